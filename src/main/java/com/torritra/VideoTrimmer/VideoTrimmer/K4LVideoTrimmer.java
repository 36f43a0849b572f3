/*
 * Builds the trimmer's views in code and keeps the two seek bars, counted in milliseconds of the
 * source video, as the only record of the chosen range. setVideoURI must run before saving: it
 * reads the duration, sets both bars' maximum and the first range, while setMaxDuration may come
 * before or after it. Every bar change passes through onProgressChanged, which drags the other bar
 * along and refreshes the range label. Save reads the bars, runs the static trim on a new thread
 * and reports back through OnTrimVideoListener.
 */
package com.torritra.VideoTrimmer.VideoTrimmer;

import android.app.Activity;
import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.torritra.VideoTrimmer.TrimmerVideoActivity;
import com.torritra.VideoTrimmer.VideoTrimmer.interfaces.OnTrimVideoListener;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Locale;

/**
 * Video trimming view: a preview, two seek bars for the start and the end of the kept part (never
 * longer than the maximum duration) and cancel / save buttons. Save cuts the part out of the source
 * mp4 without re-encoding, on a worker thread, and hands the new file's path to the listener.
 */
public class K4LVideoTrimmer extends LinearLayout implements SeekBar.OnSeekBarChangeListener {

    private final VideoView videoView;
    /**
     * Both bars count milliseconds from 0 to the video's duration once setVideoURI has set their
     * maximum, and their progress values are the trim start and end.
     */
    private final SeekBar seekStart, seekEnd;
    private final TextView txtRange;
    private OnTrimVideoListener listener;
    /**
     * Used only to show the unsupported-video dialog on the UI thread when trimming fails; when it
     * is null a failure is only logged.
     */
    private Activity activity;
    private String sourcePath;
    /**
     * durationMs comes from the file's metadata; maxDurationMs stays Integer.MAX_VALUE, meaning no
     * limit, until setMaxDuration is called.
     */
    private int durationMs, maxDurationMs = Integer.MAX_VALUE;

    public K4LVideoTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        videoView = new VideoView(context);
        // Height 0 with weight 1 lets the preview take all the height left over by the label, the
        // bars and the buttons.
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        videoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap toggles playback, and resuming restarts from the start bar's position
                // rather than from where it paused.
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoView.seekTo(seekStart.getProgress());
                    videoView.start();
                }
            }
        });
        txtRange = new TextView(context);
        txtRange.setGravity(Gravity.CENTER);
        addView(txtRange);
        seekStart = new SeekBar(context);
        seekEnd = new SeekBar(context);
        addView(seekStart);
        addView(seekEnd);
        seekStart.setOnSeekBarChangeListener(this);
        seekEnd.setOnSeekBarChangeListener(this);
        LinearLayout buttons = new LinearLayout(context);
        Button btnCancel = new Button(context);
        btnCancel.setText(android.R.string.cancel);
        Button btnSave = new Button(context);
        btnSave.setText("Save");
        buttons.addView(btnCancel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(btnSave, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(buttons);
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.cancelAction();
            }
        });
        btnSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTrimmedVideo();
            }
        });
    }

    /** Longest part that may be kept, in seconds. */
    public void setMaxDuration(int seconds) {
        // Seconds become milliseconds, so 15 gives 15000. Re-running the end bar's check applies
        // the new limit at once: with start 0 and end 60000, the start bar moves up to 45000.
        maxDurationMs = seconds * 1000;
        onProgressChanged(seekEnd, seekEnd.getProgress(), false);
    }

    public void setOnTrimVideoListener(OnTrimVideoListener listener) {
        this.listener = listener;
    }

    public void setVideoURI(Uri uri, Activity activity) {
        this.activity = activity;
        sourcePath = uri.getPath();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(sourcePath);
            durationMs = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        // Maxima are set before the progress values because a SeekBar clamps progress to its
        // current maximum.
        seekStart.setMax(durationMs);
        seekEnd.setMax(durationMs);
        seekStart.setProgress(0);
        // The first range is as long as allowed, so a 45000 ms video with a 30 s limit starts as 0
        // to 30000.
        seekEnd.setProgress(Math.min(durationMs, maxDurationMs));
        showRange();
        videoView.setVideoURI(uri);
    }

    public void destroy() {
        videoView.stopPlayback();
    }

    private int getStartMs() {
        return seekStart.getProgress();
    }

    private int getEndMs() {
        return seekEnd.getProgress();
    }

    /** Keeps start before end and the kept part within the maximum duration. */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Setting the other bar's progress calls back into this method for that bar, so a
        // correction settles in one extra pass. With a 30000 ms limit, moving start to 40000 while
        // end is 80000 sets end to 70000, and the re-entry for the end bar finds a gap of exactly
        // 30000 and changes nothing.
        if (seekBar == seekStart) {
            if (seekEnd.getProgress() < progress) seekEnd.setProgress(progress);
            if (seekEnd.getProgress() - progress > maxDurationMs) seekEnd.setProgress(progress + maxDurationMs);
        } else {
            // Moving the end bar pushes the start bar instead, keeping the same two rules from the
            // other side.
            if (seekStart.getProgress() > progress) seekStart.setProgress(progress);
            if (progress - seekStart.getProgress() > maxDurationMs) seekStart.setProgress(progress - maxDurationMs);
        }
        showRange();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // After a drag, the preview shows the frame at the released bar's position.
        videoView.seekTo(seekBar.getProgress());
    }

    private void showRange() {
        // The length is in whole seconds by integer division, so start 5500 and end 12300 show
        // "00:05 - 00:12 (6 s)".
        txtRange.setText(String.format(Locale.US, "%s - %s (%d s)", time(getStartMs()), time(getEndMs()), (getEndMs() - getStartMs()) / 1000));
    }

    private static String time(int ms) {
        // Minutes are not wrapped at 60, so 3725000 ms shows as 62:05.
        return String.format(Locale.US, "%02d:%02d", ms / 60000, ms / 1000 % 60);
    }

    private void saveTrimmedVideo() {
        videoView.pause();
        // Times are read on the UI thread before the worker starts, and the 1000L factor turns
        // milliseconds into microseconds in long arithmetic.
        final long startUs = getStartMs() * 1000L, endUs = getEndMs() * 1000L;
        // The output goes to the app's cache directory and is named after the source file with a
        // "trimmed_" prefix.
        final File out = new File(getContext().getCacheDir(), "trimmed_" + new File(sourcePath).getName());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    trim(sourcePath, out.getPath(), startUs, endUs);
                    // getResult runs on this worker thread, and the Uri is parsed from a bare file
                    // path, so it has no scheme.
                    if (listener != null) listener.getResult(Uri.parse(out.getPath()));
                } catch (Exception e) {
                    e.printStackTrace();
                    // On any failure the possibly partial output file is removed before the dialog
                    // is posted to the UI thread.
                    out.delete();
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                TrimmerVideoActivity.alert_dialog_notsupportVideo();
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /** Copies every track's samples from startUs (its preceding key frame) up to endUs into destPath. */
    public static void trim(String sourcePath, String destPath, long startUs, long endUs) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(sourcePath);
            muxer = new MediaMuxer(destPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // Maps each extractor track index to the index the muxer returned for it, which is
            // used when each sample is written.
            int[] tracks = new int[extractor.getTrackCount()];
            // The read buffer starts at 1 MiB (1 << 20 bytes) and grows to the largest
            // KEY_MAX_INPUT_SIZE that any track declares.
            int bufferSize = 1 << 20;
            for (int i = 0; i < tracks.length; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                // Every track is selected, so the extractor returns the samples of all of them
                // interleaved in file order.
                extractor.selectTrack(i);
                tracks[i] = muxer.addTrack(format);
                if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                }
            }
            // Seeking to the previous sync sample lets the output begin slightly before startUs,
            // so that it opens on a key frame without re-encoding.
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long firstUs = -1;
            // The muxer is started only after all tracks are added, since MediaMuxer requires that
            // before any sample is written.
            muxer.start();
            // The loop ends at the end of the data, where the size is negative, or at the first
            // sample of any track that is later than endUs.
            while ((info.size = extractor.readSampleData(buffer, 0)) >= 0 && extractor.getSampleTime() <= endUs) {
                // Timestamps are shifted so that the first copied sample is at 0: with a key frame
                // at 4800000 us and startUs 5000000, the sample at 5000000 is written at 200000.
                if (firstUs < 0) firstUs = extractor.getSampleTime();
                info.offset = 0;
                info.presentationTimeUs = extractor.getSampleTime() - firstUs;
                // Sample flags are passed through so that the muxer keeps the key-frame marks.
                info.flags = extractor.getSampleFlags();
                muxer.writeSampleData(tracks[extractor.getSampleTrackIndex()], buffer, info);
                extractor.advance();
            }
            // stop finishes the file, and the finally block still releases both objects if an
            // exception skips it.
            muxer.stop();
        } finally {
            if (muxer != null) muxer.release();
            extractor.release();
        }
    }
}
