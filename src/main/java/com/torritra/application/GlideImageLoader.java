/*
 * Loads a picture into an ImageView with Glide while a two-level circular progress bar stays on
 * screen. The load method resets and shows the bar, then starts the request. The request listener
 * hides the bar when the request ends, whether it succeeds or fails. Both the view and the bar are
 * fixed at construction, so one loader serves one card.
 */
package com.torritra.application;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.torritra.helper.TwoLevelCircularProgressBar;

/**
 * Loads an image into a card while its circular progress bar shows; the bar fills and hides when
 * the image is in, and hides when the load fails.
 */
public class GlideImageLoader {
    private final ImageView imageView;
    private final TwoLevelCircularProgressBar progressBar;

    public GlideImageLoader(ImageView imageView, TwoLevelCircularProgressBar progressBar) {
        this.imageView = imageView;
        this.progressBar = progressBar;
    }

    public void load(String url, RequestOptions options, Context context) {
        // The bar is reset to 0 before the request so a reused card never starts from the previous
        // load's progress.
        progressBar.setProgressValue(0);
        progressBar.setVisibility(View.VISIBLE);
        Glide.with(context).load(url).apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                // Returning false lets Glide carry on as usual, for example showing any error
                // drawable set in the options.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                progressBar.setProgressValue(100);
                progressBar.setVisibility(View.GONE);
                // Returning false again leaves Glide to put the drawable into imageView itself;
                // the listener only handles the bar.
                return false;
            }
        }).into(imageView);
    }
}
