/*
 * After each page load, calls a script function in the browser's web view chosen by the handler
 * name. "loadData" receives the page content, and "challenge" receives the content, the current
 * question id and a level string; any other name calls nothing.
 */
package com.zenreno.firstaid;

import com.zenreno.ui.PageLoadListener;

class BrowserPageLoadListener implements PageLoadListener {
	final BrowserActivity browser;
	
	BrowserPageLoadListener(BrowserActivity browser){
		this.browser = browser;
	}

	@Override
	public boolean onPageLoaded() {
		if ("loadData".equals(browser.handlerFunctionName)){
			browser.webView.callFunction(browser.handlerFunctionName, new String[]{browser.pageContent});
		}else if("challenge".equals(browser.handlerFunctionName)){
			browser.webView.callFunction(browser.handlerFunctionName, new String[]{browser.pageContent, browser.currentQuestionId, "\"high\""});
		}
		return true;
	}

}
