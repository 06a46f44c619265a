/*
 * Hosts a WebView for the news page inside a pull-to-refresh frame. onCreateView configures both,
 * then posts an automatic refresh 100 ms later. NewsRefreshHandler either reloads the current page
 * or, when no page or the home page is showing, rebuilds the home URL with the session token and
 * loads it. canGoBack and goBack let the host step back through web history until the home URL is
 * reached.
 */
package com.sk.klh.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.sk.reminder.R;
import com.sk.klh.config.HealthApi;
import com.sk.klh.dialog.ChatWebChromeClient;
import com.sk.klh.util.AppUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

@SuppressLint({"SetJavaScriptEnabled"})
public class NewsFragment
  extends Fragment
{
  // Stays empty until loadHomeUrl runs, and is compared with the WebView's URL to tell whether the
  // home page is showing.
  String homeUrl = "";
  WebView webView;
  PtrClassicFrameLayout refreshLayout;
  
  public void goBack()
  {
    AppUtils.logMessage("webView goback---");
    this.webView.goBack();
  }
  
  public boolean canGoBack()
  {
    // Returns false when nothing is loaded or the home page is showing, so back navigation stops
    // at home even if earlier history exists.
    return (this.webView.getUrl() != null) && (!this.webView.getUrl().equals(this.homeUrl));
  }
  
  protected void loadHomeUrl()
  {
    try
    {
      // The token is URL-encoded so that its characters stay inside the single query parameter.
      this.homeUrl = ("https://www.health.example/psnapp/yst/a_index.do?token=" + URLEncoder.encode(HealthApi.token, "UTF-8"));
      Log.e("message", "webview url loaded");
      this.webView.loadUrl(this.homeUrl);
    }
    catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
    }
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.fragment_news, null);
    this.webView = ((WebView)view.findViewById(R.id.webView));
    // JavaScript and DOM storage are enabled for the loaded pages, with geolocation allowed.
    this.webView.getSettings().setJavaScriptEnabled(true);
    WebSettings settings = this.webView.getSettings();
    settings.setBuiltInZoomControls(false);
    settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
    settings.setUseWideViewPort(true);
    settings.setLoadWithOverviewMode(true);
    settings.setSaveFormData(true);
    settings.setGeolocationEnabled(true);
    settings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
    settings.setDomStorageEnabled(true);
    this.webView.setWebChromeClient(new ChatWebChromeClient());
    this.webView.setWebViewClient(new NewsWebViewClient(this));
    this.refreshLayout = ((PtrClassicFrameLayout)view.findViewById(R.id.rotate_header_web_view_frame));
    this.refreshLayout.setLastUpdateTimeRelateObject(this);
    this.refreshLayout.setPtrHandler(new NewsRefreshHandler(this));
    this.refreshLayout.setResistance(1.7F);
    this.refreshLayout.setRatioOfHeaderHeightToRefresh(1.2F);
    this.refreshLayout.setDurationToClose(200);
    this.refreshLayout.setDurationToCloseHeader(1000);
    // With pull-to-refresh off, the refresh starts on release rather than once the pull passes the
    // threshold, and the header stays visible while loading.
    this.refreshLayout.setPullToRefresh(false);
    this.refreshLayout.setKeepHeaderWhenRefresh(true);
    // The delay gives the frame time to lay out before autoRefresh, which then calls
    // onRefreshBegin to make the first load.
    this.refreshLayout.postDelayed(new AutoRefreshRunnable(this), 100L);
    return view;
  }
}
