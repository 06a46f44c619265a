/*
 * Full-screen web page with pull-to-refresh. The page address comes from the "link" extra,
 * JavaScript is on and zoom is off. A refresh starts on its own 100 ms after creation through
 * AutoRefreshRunnable, and the back key steps back in the page history instead of leaving.
 */
package com.sk.klh.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.sk.reminder.R;
import com.sk.klh.dialog.ChatWebChromeClient;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

@SuppressLint("SetJavaScriptEnabled")
public class MyWebViewActivity extends BaseActivity {

	WebView webView;
	
	PtrClassicFrameLayout refreshLayout;
	
	String url = "";
	
	String closeUrl = "chat.html";
	
	/**
	 * Re-reads the link extra on every call, so each reload uses the address the activity was
	 * started with.
	 */
	protected void loadUrl(){
		url = getIntent().getStringExtra("link");
				
		Log.e("message", "webview url : " + url);
		this.webView.loadUrl(url);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_news);
		webView = (WebView) findViewById(R.id.webView);
		
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(false);
		webView.setWebChromeClient(new ChatWebChromeClient());
		webView.setWebViewClient(new MyWebViewClient(this));
		
		refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_web_view_frame);
		refreshLayout.setLastUpdateTimeRelateObject(this);
		refreshLayout.setPtrHandler(new PtrRefreshHandler(this));
		refreshLayout.setResistance(1.7f);
		refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(1000);
        // With pull-to-refresh off, the refresh starts on release, after a pull of 1.2 times the
        // header height against a resistance of 1.7.
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        refreshLayout.postDelayed(new AutoRefreshRunnable(this), 100);
	}
	
	@Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        // Only the first key-down of a press is handled, and it is always consumed, so the back
        // key never reaches the default handling that would close this activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {  
        	webView.goBack();
            return true;  
        }  
        return super.onKeyDown(keyCode, event);  
    }  
}
