// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapView. There is no map renderer and no
// tile server: the view draws the overlays of its BaiduMap on a plain background, around the
// centre of the map status (or the first overlay while no status was set).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class MapView extends View {

    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
        invalidate();
    }

    public void onPause() {
        // Nothing renders in the background, so there is nothing to stop.
    }

    public void onDestroy() {
        map.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xF5, 0xF3, 0xF0));
        LatLng center = map.getMapStatus() != null ? map.getMapStatus().target : null;
        if (center == null && !map.getOverlays().isEmpty()) {
            center = map.getOverlays().get(0).anchor();
        }
        for (Overlay overlay : map.getOverlays()) {
            overlay.draw(canvas, center, getWidth() / 2f, getHeight() / 2f);
        }
    }
}
