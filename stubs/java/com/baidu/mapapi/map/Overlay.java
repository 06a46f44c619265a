// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.Overlay: something drawn on a MapView.
// Points are placed on the view by a flat projection at a fixed scale (about 5 m a pixel).
package com.baidu.mapapi.map;

import android.graphics.Canvas;

import com.baidu.mapapi.model.LatLng;

public abstract class Overlay {

    static final float PIXELS_PER_DEGREE = 23301f;

    /** The point the view centres on while the map has no status. */
    abstract LatLng anchor();

    abstract void draw(Canvas canvas, LatLng center, float centerX, float centerY);

    static float screenX(LatLng point, LatLng center, float centerX) {
        return centerX + (float) (point.longitude - center.longitude) * PIXELS_PER_DEGREE;
    }

    static float screenY(LatLng point, LatLng center, float centerY) {
        return centerY - (float) (point.latitude - center.latitude) * PIXELS_PER_DEGREE;
    }
}
