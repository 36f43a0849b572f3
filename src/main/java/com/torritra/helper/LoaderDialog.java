/*
 * Builds a title-less dialog whose only content is a spinner tinted with the event colour, on a
 * transparent window.
 */
package com.torritra.helper;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Borderless dialog holding one spinner in the event colour, shown while a request runs.
 */
public class LoaderDialog extends Dialog {

    public LoaderDialog(Context context, boolean cancelable) {
        super(context);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ProgressBar progressBar = new ProgressBar(context);
        String color = new GeneralHelper(context).loadPreferences(Utility.EVENT_COLOR);
        // An empty colour preference keeps the spinner's default tint and never reaches
        // Color.parseColor.
        if (!color.isEmpty()) {
            progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
        }
        setContentView(progressBar);
        if (getWindow() != null) {
            // The transparent background leaves only the spinner visible.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCancelable(cancelable);
    }
}
