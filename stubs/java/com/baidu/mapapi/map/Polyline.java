// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.Polyline: a line through points, drawn in
// one colour (textures are not drawn).
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Every polyline is drawn as a solid or dashed line in one fixed green. The Baidu SDK instead
 * draws the colour or textures set in the polyline's options.
 */
public final class Polyline extends Overlay {

    private final List<LatLng> points;
    private final int width;
    private final boolean dottedLine;

    Polyline(List<LatLng> points, int width, boolean dottedLine) {
        this.points = new ArrayList<LatLng>(points);
        this.width = width;
        this.dottedLine = dottedLine;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getWidth() {
        return width;
    }

    public boolean isDottedLine() {
        return dottedLine;
    }

    @Override
    LatLng anchor() {
        return points.get(0);
    }

    @Override
    void draw(Canvas canvas, LatLng center, float centerX, float centerY) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            float x = screenX(points.get(i), center, centerX);
            float y = screenY(points.get(i), center, centerY);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setColor(Color.rgb(0x2E, 0xB8, 0x4B));
        if (dottedLine) {
            paint.setPathEffect(new DashPathEffect(new float[] {width * 2f, width}, 0));
        }
        canvas.drawPath(path, paint);
    }
}
