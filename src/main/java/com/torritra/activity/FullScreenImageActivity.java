/*
 * Sets the caption and hides its view when the caption is null or empty, then lets Glide load the
 * image URL into the full-screen view; the close icon ends the screen.
 */
package com.torritra.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torritra.R;

/** Shows the image of the "image_url" extra over the whole screen, with its "caption" below. */
public class FullScreenImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image);
        String caption = getIntent().getStringExtra("caption");
        TextView txtCaption = findViewById(R.id.txtCaption);
        txtCaption.setText(caption);
        txtCaption.setVisibility(TextUtils.isEmpty(caption) ? View.GONE : View.VISIBLE);
        // Glide ties the load to this activity, so it stops when the screen is destroyed.
        Glide.with(this).load(getIntent().getStringExtra("image_url")).into((ImageView) findViewById(R.id.ivFullScreen));
        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
