/*
 * Streams a file as an OkHttp body in 2048-byte chunks. After each chunk it posts the percentage
 * written to the main thread. When the stream ends it posts onFinish; on an IOException it posts
 * onError and rethrows. Content type and length come from the file's name and size.
 */
package com.torritra.helper;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * File request body that reports the share of bytes written, on the main thread.
 */
public class ProgressRequestBody extends RequestBody {
    private static final int BUFFER_SIZE = 2048;
    private final File file;
    private final UploadCallbacks listener;

    public interface UploadCallbacks {
        void onProgressUpdate(int percentage);

        void onError();

        void onFinish();
    }

    public ProgressRequestBody(File file, UploadCallbacks listener) {
        this.file = file;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        // The type is guessed from the file extension. An unknown extension falls back to
        // application/octet-stream.
        String type = URLConnection.guessContentTypeFromName(file.getName());
        return MediaType.parse(type != null ? type : "application/octet-stream");
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long total = file.length();
        long uploaded = 0;
        byte[] buffer = new byte[BUFFER_SIZE];
        // writeTo runs on OkHttp's thread, so every callback is posted to the main looper for UI
        // updates.
        Handler handler = new Handler(Looper.getMainLooper());
        try (FileInputStream in = new FileInputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                uploaded += read;
                sink.write(buffer, 0, read);
                // For a 10000-byte file the first chunk gives 100 * 2048 / 10000 = 20. A zero
                // total is never divided by. Each posted Runnable captures its own percent.
                final int percent = total > 0 ? (int) (100 * uploaded / total) : 100;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onProgressUpdate(percent);
                    }
                });
            }
        } catch (IOException e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onError();
                }
            });
            // The exception is rethrown after onError is queued, so the request itself still
            // fails.
            throw e;
        }
        // onFinish is posted only after the whole file was written without an IOException.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onFinish();
            }
        });
    }
}
