/*
 * Builds the whole screen in code with no layout, so a recreated activity runs onCreate again and
 * loads the page again from the same intent extras.
 */
package com.qk.plugin.checkversion;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;

/**
 * Shows the H5 pay page named by the "url" extra, sent with the "wxReferer" extra as its Referer.
 */
public class CheckActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);

        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Referer", getIntent().getStringExtra("wxReferer"));
        webView.loadUrl(getIntent().getStringExtra("url"), headers);
    }
}
