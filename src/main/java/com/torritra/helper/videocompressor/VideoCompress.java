/*
 * Copies a video's tracks into a new MP4 on an AsyncTask. compressVideoMedium starts a
 * CompressTask and keeps it in a static field that cancelTask uses. The task calls onStart on the
 * UI thread, then in the background selects the audio and video tracks, adds them to a muxer and
 * copies samples until the input ends or the task is cancelled. Progress is each sample's time
 * over the longest track duration. onPostExecute reports success or failure.
 */
package com.torritra.helper.videocompressor;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.AsyncTask;

import java.nio.ByteBuffer;

/**
 * Writes a picked video into a fresh MP4 at destPath on a background task, copying its audio and
 * video tracks sample by sample (no re-encoding) and reporting progress by presentation time.
 */
public class VideoCompress {
    /**
     * Holds only the latest task. A new call overwrites it without cancelling the earlier one, so
     * cancelTask reaches only the most recent task.
     */
    private static CompressTask task;

    public interface CompressListener {
        void onStart();

        void onSuccess();

        void onFail();

        void onProgress(float percent);
    }

    public static void compressVideoMedium(String srcPath, String destPath, CompressListener listener) {
        task = new CompressTask(listener);
        task.execute(srcPath, destPath);
    }

    public static void cancelTask() {
        if (task != null) {
            // The copy loop checks isCancelled per sample and then returns false. A cancelled
            // AsyncTask skips onPostExecute, so the listener hears neither onSuccess nor onFail.
            task.cancel(true);
            task = null;
        }
    }

    private static class CompressTask extends AsyncTask<String, Float, Boolean> {
        private final CompressListener listener;

        CompressTask(CompressListener listener) {
            this.listener = listener;
        }

        @Override
        protected void onPreExecute() {
            listener.onStart();
        }

        @Override
        protected Boolean doInBackground(String... paths) {
            MediaExtractor extractor = new MediaExtractor();
            MediaMuxer muxer = null;
            try {
                extractor.setDataSource(paths[0]);
                muxer = new MediaMuxer(paths[1], MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                int count = extractor.getTrackCount();
                int[] targets = new int[count];
                // Starting at 1 keeps the progress division from dividing by zero when no track
                // reports a duration.
                long duration = 1;
                for (int i = 0; i < count; i++) {
                    MediaFormat format = extractor.getTrackFormat(i);
                    String mime = format.getString(MediaFormat.KEY_MIME);
                    // -1 marks a track that is not copied; its samples are skipped.
                    targets[i] = -1;
                    if (mime != null && (mime.startsWith("video/") || mime.startsWith("audio/"))) {
                        extractor.selectTrack(i);
                        // Muxer track indices can differ from extractor indices, so targets maps
                        // one to the other.
                        targets[i] = muxer.addTrack(format);
                        if (format.containsKey(MediaFormat.KEY_DURATION)) {
                            // Durations are in microseconds and the longest one is kept. With
                            // 10,000,000 µs, a sample at 2,500,000 µs reports 25%.
                            duration = Math.max(duration, format.getLong(MediaFormat.KEY_DURATION));
                        }
                    }
                }
                // The muxer starts only after every track has been added.
                muxer.start();
                // Each sample is read into the same 1 MiB buffer at offset 0.
                ByteBuffer buffer = ByteBuffer.allocate(1 << 20);
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                while (!isCancelled()) {
                    info.size = extractor.readSampleData(buffer, 0);
                    // A negative size means no samples remain.
                    if (info.size < 0) {
                        break;
                    }
                    info.offset = 0;
                    info.presentationTimeUs = extractor.getSampleTime();
                    // Only the sync flag is carried over, as a key-frame flag.
                    info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                    int target = targets[extractor.getSampleTrackIndex()];
                    if (target >= 0) {
                        muxer.writeSampleData(target, buffer, info);
                    }
                    // Capped at 100 because sample times can pass the longest reported duration.
                    publishProgress(Math.min(100f, 100f * info.presentationTimeUs / duration));
                    extractor.advance();
                }
                // Also reached after a cancel, in which case the result is false.
                muxer.stop();
                return !isCancelled();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                extractor.release();
                if (muxer != null) {
                    try {
                        // An error while releasing the muxer is swallowed, so it cannot replace
                        // the result already being returned.
                        muxer.release();
                    } catch (Exception ignored) {
                    }
                }
            }
        }

        @Override
        protected void onProgressUpdate(Float... percent) {
            listener.onProgress(percent[0]);
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // Runs on the UI thread with the background result.
            if (success) {
                listener.onSuccess();
            } else {
                listener.onFail();
            }
        }
    }
}
