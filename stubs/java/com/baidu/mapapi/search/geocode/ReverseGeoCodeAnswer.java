// Stand-in for the Baidu map SDK: delivers a GeoCoder's reverse geocode answer on the main thread.
package com.baidu.mapapi.search.geocode;

class ReverseGeoCodeAnswer implements Runnable {

    final GeoCoder geoCoder;
    final ReverseGeoCodeResult result;

    ReverseGeoCodeAnswer(GeoCoder geoCoder, ReverseGeoCodeResult result) {
        this.geoCoder = geoCoder;
        this.result = result;
    }

    @Override
    public void run() {
        if (geoCoder.listener != null) {
            geoCoder.listener.onGetReverseGeoCodeResult(result);
        }
    }
}
