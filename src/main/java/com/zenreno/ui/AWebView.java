/*
 * Configures a WebView with JavaScript on and caching off, whose page, alert and link events are
 * handled by WebPageClient and AlertChromeClient. Those clients read the package-private listener
 * fields and the pageLoaded flag kept here, so listeners may be set after construction.
 */
package com.zenreno.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zenreno.util.ScriptUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AWebView extends WebView {
    private static Logger LOG = LoggerFactory.getLogger(AWebView.class);

    /**
     * WebPageClient sets this to true when a page finishes loading.
     */
    boolean pageLoaded;
    PageLoadListener pageLoadListener;
    LinkClickListener linkClickListener;
    AlertListener alertListener;

    public AWebView(Context context) {
        super(context);
        initWebView();
    }

    public AWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        setWebChromeClient(new AlertChromeClient(this));
        setWebViewClient(new WebPageClient(this));

        setScrollContainer(true);
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    /**
     * Runs a script function by loading a javascript: URL. For a function named show it loads
     * javascript:show(...); with the text ScriptUtils.joinArguments returns for params placed
     * between the parentheses.
     */
    public void callFunction(String function, String[] params) {
        String url = "javascript:" + function + "(" + ScriptUtils.joinArguments(params) + ");";
        loadUrl(url);
        LOG.debug("callFunction: {} ({});", function, ScriptUtils.joinArguments(params));
    }

    public void setOnAlertListener(AlertListener listener) {
        alertListener = listener;
    }

    public void setOnLinkClickedListener(LinkClickListener listener) {
        linkClickListener = listener;
    }

    public void setOnPageLoadListener(PageLoadListener listener) {
        pageLoadListener = listener;
    }
}
