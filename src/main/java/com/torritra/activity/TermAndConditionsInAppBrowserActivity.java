/*
 * Sets up a toolbar in the stored event colour, with a back arrow that finishes the screen, then
 * loads the "link" extra in a WebView with JavaScript enabled. A missing or empty link leaves the
 * WebView blank.
 */
package com.torritra.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;

/**
 * Shows a terms, privacy or consent link inside the app: the "title" extra goes to the toolbar and
 * the "link" extra is loaded in a WebView.
 */
public class TermAndConditionsInAppBrowserActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_app_browser);
        GeneralHelper generalHelper = new GeneralHelper(getApplicationContext());

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        ((TextView) findViewById(R.id.toolbar_title)).setText(getIntent().getStringExtra("title"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps navigation from links on the page inside this WebView
        // instead of handing the URLs to an external browser.
        webView.setWebViewClient(new WebViewClient());
        String link = getIntent().getStringExtra("link");
        if (link != null && !link.isEmpty()) {
            webView.loadUrl(link);
        }
    }
}
