/*
 * Shows the page named by the "link" extra in a JavaScript-enabled WebView inside a
 * pull-to-refresh frame, adding the session token to the URL. reloadPage rebuilds and loads that
 * URL. WebViewRefreshHandler and WebViewRefreshTask receive this activity, so they can reach
 * reloadPage and the package-visible webView and refreshLayout.
 */
package com.sk.klh.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.sk.reminder.R;
import com.sk.klh.config.HealthApi;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 带token加载网页的界面
 *
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends BaseActivity {
	WebView webView;
	PtrClassicFrameLayout refreshLayout;
	String originUrl = "";

	String closeUrl = "chat.html";

	protected void reloadPage() {
		try {
			// The token is URL-encoded so that characters such as & or = cannot split the query.
			// UTF-8 is a charset every Java platform must support, so the catch is not reached for
			// that reason.
			String encodedToken = URLEncoder.encode(HealthApi.token, "UTF-8");
			// The link must already contain a query string, since the token is appended with &
			// rather than ?.
			originUrl = getIntent().getStringExtra("link") + "&token="
					+ encodedToken + "&_f=1";
			webView.loadUrl(originUrl);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_news);
		webView = (WebView) this.findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(false);
		webView.setWebChromeClient(new WebViewChromeClient(this));
		webView.setWebViewClient(new WebViewPageClient(this));
		// init pull refresh view
		refreshLayout = (PtrClassicFrameLayout) this
				.findViewById(R.id.rotate_header_web_view_frame);
		refreshLayout.setLastUpdateTimeRelateObject(this);
		refreshLayout.setPtrHandler(new WebViewRefreshHandler(this));
		// A resistance of 1.7 makes the header move slower than the finger, and a refresh needs a
		// pull of 1.2 times the header height. With pull-to-refresh off, the refresh fires on
		// release, and the header stays visible while refreshing.
		refreshLayout.setResistance(1.7f);
		refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
		refreshLayout.setDurationToClose(200);
		refreshLayout.setDurationToCloseHeader(1000);
		refreshLayout.setPullToRefresh(false);
		refreshLayout.setKeepHeaderWhenRefresh(true);
		// Runs WebViewRefreshTask on the UI thread 100 ms after creation.
		refreshLayout.postDelayed(new WebViewRefreshTask(this), 100);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every first back press is consumed and sent to the WebView history. Held repeats fall
		// through to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
