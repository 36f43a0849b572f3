package com.torritra.helper;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * Dialog that shows a running horizontal progress bar while a long task works.
 */
public class HorizontalProgressBarDialog extends Dialog {
    public HorizontalProgressBarDialog(Context context, boolean cancelable) {
        super(context);
        setCancelable(cancelable);
        ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bar.setIndeterminate(true);
        setContentView(bar);
    }
}
