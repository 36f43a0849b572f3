/*
 * Shows a contest's document (the entry, quiz or respond rules file) in a WebView. typeOfDoc comes
 * from the contest's custom_web_link: 1 means "url" is a web link opened as it is; otherwise "url"
 * is a file uploaded for the contest, served from the CDN under contest/<event id>/documents/.
 */
package com.torritra.activity;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.api.ServerSettings;

public class ContestDocumentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contest_document);
        GeneralHelper generalHelper = new GeneralHelper(getApplicationContext());
        // Color.parseColor throws on a malformed value, so the stored event colour must be a valid
        // colour string.
        int eventColor = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));
        Bundle extras = getIntent().getExtras();
        String title = "", url = "";
        // Stays -1 when the extra is missing, and then the url is treated as an uploaded file
        // name.
        int typeOfDoc = -1;
        if (extras != null) {
            title = extras.getString("title", "");
            url = extras.getString("url", "");
            typeOfDoc = extras.getInt("typeOfDoc", -1);
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(eventColor);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.toolbar_title)).setText(title);

        final ProgressBar progressBar = findViewById(R.id.progressBar);
        // The spinner is tinted with the event colour and is hidden once the page finishes
        // loading.
        progressBar.getIndeterminateDrawable().setColorFilter(eventColor, PorterDuff.Mode.SRC_IN);
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String loaded) {
                progressBar.setVisibility(View.GONE);
            }
        });
        if (typeOfDoc == 1) {
            if (!url.startsWith("http://") && !url.startsWith("https://")) url = "http://" + url;
        } else {
            // For event 12 and the file "rules.pdf", this loads MEDIA_URL followed by
            // "contest/12/documents/rules.pdf".
            url = ServerSettings.MEDIA_URL + "contest/" + generalHelper.loadPreferences(Utility.EVENT_ID) + "/documents/" + url;
        }
        webView.loadUrl(url);
    }
}
