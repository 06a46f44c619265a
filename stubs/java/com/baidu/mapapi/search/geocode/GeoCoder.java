// Stand-in for the Baidu map SDK's com.baidu.mapapi.search.geocode.GeoCoder. There is no address
// service: reverseGeoCode answers on the main thread with the location it was asked about,
// NO_ERROR, and an address made of the coordinates.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.Locale;

public class GeoCoder {

    private final Handler handler = new Handler(Looper.getMainLooper());
    OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        String address = String.format(Locale.US, "%.6f, %.6f",
                option.location.latitude, option.location.longitude);
        ReverseGeoCodeResult result = new ReverseGeoCodeResult(option.location, address);
        result.error = SearchResult.ERRORNO.NO_ERROR;
        return handler.post(new ReverseGeoCodeAnswer(this, result));
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
