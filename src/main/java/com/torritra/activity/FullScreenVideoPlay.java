/*
 * Attaches a MediaController to the VideoView, starts playback as soon as the player is prepared
 * and stops it when the activity is destroyed.
 */
package com.torritra.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.torritra.R;

/** Plays the video of the "videoUrl" extra (a file path or a URL) over the whole screen, with playback controls. */
public class FullScreenVideoPlay extends AppCompatActivity {

    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_video);
        videoView = findViewById(R.id.videoView);
        final ProgressBar progressBar = findViewById(R.id.progressBar);
        MediaController controller = new MediaController(this);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        // The spinner stays until the player is prepared, and then playback starts without a tap.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                progressBar.setVisibility(View.GONE);
                videoView.start();
            }
        });
        // Uri.parse accepts both forms of the extra, and a plain path gives a Uri without a
        // scheme, which the player opens as a local file.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("videoUrl")));
        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stopping before super.onDestroy releases the media player when the screen closes.
        videoView.stopPlayback();
        super.onDestroy();
    }
}
