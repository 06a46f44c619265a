// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.Marker: an icon standing on a point.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.baidu.mapapi.model.LatLng;

/**
 * Unlike the Baidu SDK, which stacks markers by zIndex, this stub ignores zIndex when drawing, so
 * overlays paint in the order they were added.
 */
public final class Marker extends Overlay {

    private final LatLng position;
    private final BitmapDescriptor icon;
    private final int zIndex;

    Marker(LatLng position, BitmapDescriptor icon, int zIndex) {
        this.position = position;
        this.icon = icon;
        this.zIndex = zIndex;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public int getZIndex() {
        return zIndex;
    }

    @Override
    LatLng anchor() {
        return position;
    }

    @Override
    void draw(Canvas canvas, LatLng center, float centerX, float centerY) {
        float x = screenX(position, center, centerX);
        float y = screenY(position, center, centerY);
        Bitmap bitmap = icon != null ? icon.getBitmap() : null;
        if (bitmap != null) {
            // The icon's bottom centre stands on the point.
            canvas.drawBitmap(bitmap, x - bitmap.getWidth() / 2f, y - bitmap.getHeight(), null);
        } else {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.RED);
            canvas.drawCircle(x, y, 10, paint);
        }
    }
}
