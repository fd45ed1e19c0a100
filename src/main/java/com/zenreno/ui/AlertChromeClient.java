/*
 * Lets the AWebView's AlertListener take over script alerts. When the listener returns true, the
 * alert is cancelled and the default dialog is skipped; otherwise default handling runs.
 */
package com.zenreno.ui;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class AlertChromeClient extends WebChromeClient {

    final AWebView webView;

    AlertChromeClient(AWebView view) {
        this.webView = view;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message,
                             JsResult result) {
        if (webView.alertListener != null
                && webView.alertListener.onAlert(url, message)) {
            result.cancel();
        } else {
            return super.onJsAlert(view, url, message, result);
        }

        return true;
    }

}
