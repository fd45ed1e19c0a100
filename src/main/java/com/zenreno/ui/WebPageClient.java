/*
 * Forwards AWebView's page-finished and link events to its listeners. It sets pageLoaded before
 * calling the load listener. The link listener's boolean decides whether the web view skips
 * loading a URL, and with no listener set default handling runs.
 */
package com.zenreno.ui;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageClient extends WebViewClient {

    final AWebView webView;

    WebPageClient(AWebView view) {
        this.webView = view;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.pageLoaded = true;

        if (webView.pageLoadListener != null) {
            webView.pageLoadListener.onPageLoaded();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (webView.linkClickListener != null) {
            return webView.linkClickListener.onLinkClicked(Uri.parse(url));
        }

        return super.shouldOverrideUrlLoading(view, url);
    }

}
