/*
 * Lets the user trim a video and hands the trimmed file back to the screen that asked for it.
 * onCreate reads the videopath, from and videoDuration extras and tints the bars with the stored
 * event color. It then binds views and gives the trimmer a maximum duration, this listener and the
 * file Uri. The trimmer later calls getResult, which passes the output Uri to a posting screen's
 * static interface and closes, or cancelAction, which closes. The static activity and context
 * fields let alert_dialog_notsupportVideo reach the live screen.
 */
package com.torritra.VideoTrimmer;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.VideoTrimmer.VideoTrimmer.K4LVideoTrimmer;
import com.torritra.VideoTrimmer.VideoTrimmer.interfaces.OnTrimVideoListener;
import com.torritra.activity.CreateEntryContestPostActivity;
import com.torritra.activity.CreateFeedPostActivity;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class TrimmerVideoActivity extends AppCompatActivity implements OnTrimVideoListener {

    private K4LVideoTrimmer mVideoTrimmer;

    /**
     * Static so alert_dialog_notsupportVideo can reach the last created screen; it is cleared
     * when that screen is destroyed.
     */
    public static Context context;
    /**
     * Defaults to an empty string so the equals checks against CreateContestPostActivity work when
     * the extra is absent.
     */
    private String from = "";
    /**
     * Only parsed on the contest path, where a missing or empty value makes Integer.parseInt throw
     * NumberFormatException.
     */
    private String videoDuration = "";
    private File file;
    private String videoName;
    private JSONObject jsonAdd, json_key;
    private GeneralHelper generalHelper;
    private String del_compressed_video = "";
    private String path = "";
    private EditText ed_description;
    private Toolbar toolbar;
    private TextView toolbar_title;
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at that same instance.
     */
    public static Activity activity;
    private Bundle bundle;

    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trimmer);
        context = this;
        activity = this;

        Intent intent = getIntent();
        if (intent != null) {
            // If the extra is missing, path becomes null and new File(path) below throws before
            // the trimmer is set up.
            path = intent.getStringExtra("videopath");
        }

        bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.get("from") != null) {
                from = bundle.getString("from", "");

            }
            if (bundle.get("videoDuration") != null) {
                videoDuration = bundle.getString("videoDuration", "");

            }
        }


        // The stored value must be a color string that Color.parseColor accepts, such as #RRGGBB,
        // or onCreate throws.
        String eventColor = new GeneralHelper(TrimmerVideoActivity.this).loadPreferences(Utility.EVENT_COLOR);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // Coloring the status bar needs system bar backgrounds drawn and the translucent flag
            // cleared.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(Color.parseColor(eventColor));
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
        // Must run before the block below, since it binds mVideoTrimmer and generalHelper.
        initialization();

        if (mVideoTrimmer != null) {
            Log.e("Filepath", path + "..");
            file = new File(path);
            videoName = file.getName();
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(path);
            // The retriever returns the length in milliseconds as text; a file without that
            // metadata gives null and parseLong throws.
            long duration = Long.parseLong(retriever.extractMetadata(retriever.METADATA_KEY_DURATION));
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            long durationSeconds = duration / 1000;
            long sec = TimeUnit.MILLISECONDS.toSeconds(duration);
            long min = TimeUnit.MILLISECONDS.toMinutes(duration);
            // Scales seconds by 37×1024 and divides by kilobytes: a 60 s clip of 10240 KB gives
            // 2,273,280 / 10240 = 222; a file under 1024 bytes divides by zero and throws
            // ArithmeticException.
            int max_diff = (int) ((37 * 1024 * durationSeconds) / (file.length() / 1024));
            Log.e("seconnd-length-minut", durationSeconds + "..." + file.length() / 1024 + "..." + min + max_diff);
            Log.e("maxDiff", "max_diff" + " = " + max_diff + " === " + "duration" + durationSeconds + "..." + file.length() / 1024 + "..." + min + max_diff);
            // Uses the videoDuration extra on the contest path, else the VIDEO_LENGTH preference,
            // else 15; a preference of "30" gives 30, while null or "" falls back to 15.
            int maxDuration = 15;
            if (from.equals("CreateContestPostActivity")) {
                maxDuration = Integer.parseInt(videoDuration);
            } else {
                if (generalHelper.loadPreferences(Utility.VIDEO_LENGTH) != null && !generalHelper.loadPreferences(Utility.VIDEO_LENGTH).equals("")) {
                    maxDuration = Integer.parseInt(generalHelper.loadPreferences(Utility.VIDEO_LENGTH));
                } else {
                    maxDuration = 15;
                }
            }


            mVideoTrimmer.setMaxDuration(maxDuration);
            mVideoTrimmer.setOnTrimVideoListener(this);
            // This reads the static field, which onCreate has just set to this screen.
            mVideoTrimmer.setVideoURI(Uri.fromFile(file), TrimmerVideoActivity.this.activity);
        }

    }


    /**
     * Shows a non-cancelable error dialog whose OK button finishes the screen; it reads the static
     * activity and context, so call it between that screen's onCreate and onDestroy, on the UI
     * thread.
     */
    public static void alert_dialog_notsupportVideo() {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.filterDialogTheme);
        builder.setTitle("")
                .setCancelable(false)
                .setMessage("Error while uploading video")
                .setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                }).create().show();
    }


    public void initialization() {
        generalHelper = new GeneralHelper(getApplicationContext());
        toolbar = (Toolbar) findViewById(R.id.toolbar_filter);
        toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);

        // This local shadows the application-context field and is used only for the toolbar color
        // below.
        GeneralHelper generalHelper = new GeneralHelper(TrimmerVideoActivity.this);
        String eventColor = generalHelper.loadPreferences(Utility.EVENT_COLOR);


        toolbar.setBackgroundColor(Color.parseColor(eventColor));
        final Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back);
        // Tinted white so the back arrow shows against the event-colored toolbar.
        upArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Handle the back button
                finish();
                // Called right after finish so the exit plays the slide-close animation instead of
                // the default one.
                overridePendingTransition(R.anim.still, R.anim.slide_close);
            }
        });

        // Left null if the layout has no timeLine view, in which case onCreate skips all trimmer
        // setup.
        mVideoTrimmer = (K4LVideoTrimmer) findViewById(R.id.timeLine);
        ed_description = (EditText) findViewById(R.id.ed_add_description);

    }

    @Override
    public void getResult(final Uri uri) {
        // Work is posted to the UI thread because it reads the EditText and finishes the activity,
        // whatever thread the trimmer calls from.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                String description = ed_description.getText().toString().trim();

                try {

                    Log.e("stringEntity", description + "..Uri = " + uri.toString());

                    // Routes the Uri by the from extra; if the target's static interface is null
                    // the Uri is dropped and the screen still closes.
                    if (from.equals("CreateContestPostActivity")) {
                        if (CreateEntryContestPostActivity.getVideoTrimDataInterface != null) {
                            CreateEntryContestPostActivity.getVideoTrimDataInterface.getVideoData(uri);
                        }
                    } else {
                        if (CreateFeedPostActivity.getVideoTrimDataInterface != null) {
                            CreateFeedPostActivity.getVideoTrimDataInterface.getVideoData(uri);
                        }
                    }
                    finish();


                } catch (Exception e) {

                    e.printStackTrace();
                    finish();
                }

                Log.e("descriptionTrimmer", description);

            }
        });
    }

    @Override
    public void cancelAction() {

        mVideoTrimmer.destroy();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer instance may have set the statics before this one is destroyed; the check keeps
        // its references intact.
        if (activity == this) {
            activity = null;
            context = null;
        }
    }
}
