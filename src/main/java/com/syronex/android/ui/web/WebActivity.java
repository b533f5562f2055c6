/*
 * Loads the URL from "extra_value" in a WebView with JavaScript on, and shows each page's title in
 * the toolbar.
 */
package com.syronex.android.ui.web;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.syronex.android.R;
import com.syronex.android.base.BaseActivity;

/**
 * Shows the page at "extra_value"; "extra_hide_toolbar" = 1 hides the toolbar.
 */
public class WebActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        final TextView toolbarTitle = findViewById(R.id.toolbarTitle);
        findViewById(R.id.toolbarLeft).setOnClickListener(v -> finish());
        // Any other value, or no extra at all, keeps the toolbar visible.
        if (getIntent().getIntExtra("extra_hide_toolbar", 0) == 1) {
            findViewById(R.id.toolbarLayout).setVisibility(View.GONE);
        }
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a client set, links the page follows load in this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Each page title that arrives replaces the toolbar's text, so the toolbar shows
                // the current page's title.
                toolbarTitle.setText(title);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("extra_value"));
    }
}
