/*
 * The static getIntent builds the launch intent, and onCreate reads its extras back through the
 * activity's own getIntent(). onCreate loads that URL into a JavaScript-enabled WebView, or
 * restores the view's history from saved state. After each page finishes, the menu is invalidated
 * so onPrepareOptionsMenu can enable back and forward from the WebView's history; the menu items
 * then drive the WebView directly.
 */
package com.prisatro.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prisatro.android.PrisatroActivity;
import com.prisatro.android.R;

/**
 * Shows one web page, given by URL, with the given title on the action bar. The menu offers back,
 * forward and refresh.
 */
public class WebViewActivity extends PrisatroActivity {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";

    WebView webView;

    /**
     * A static helper with three arguments; it does not hide Activity.getIntent(), which onCreate
     * uses to read these extras.
     */
    public static Intent getIntent(Context context, String url, String title) {
        Intent i = new Intent(context, WebViewActivity.class);
        i.putExtra(EXTRA_URL, url);
        i.putExtra(EXTRA_TITLE, title);
        return i;
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.prisatro_webview);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        onCreateDebug();

        // webView is set here and used by onSaveInstanceState and every menu callback, so those
        // rely on onCreate having run first.
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this view; the menu follows the history after each page.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                invalidateOptionsMenu();
            }
        });

        // On recreation the history written by onSaveInstanceState is restored instead, so a
        // rotation keeps the current page and the back and forward list rather than returning to
        // the starting URL.
        if (state != null) {
            webView.restoreState(state);
        } else {
            webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        // The WebView's history goes into the same bundle that onCreate later receives as state.
        webView.saveState(state);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_webview, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Back and forward are disabled, not hidden, when there is no history in that direction;
        // the invalidate after each page keeps this current.
        menu.findItem(R.id.menu_back).setEnabled(webView.canGoBack());
        menu.findItem(R.id.menu_forward).setEnabled(webView.canGoForward());
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up leaves the activity as back would; it does not step back in page history,
                // which the menu_back item does.
                onBackPressed();
                break;
            case R.id.menu_back:
                webView.goBack();
                break;
            case R.id.menu_forward:
                webView.goForward();
                break;
            case R.id.menu_refresh:
                webView.reload();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
