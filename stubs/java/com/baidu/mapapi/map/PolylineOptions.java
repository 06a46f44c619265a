// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.PolylineOptions. The custom textures are
// kept but the stand-in Polyline draws a plain line.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class PolylineOptions extends OverlayOptions {

    private int width = 5;
    private List<LatLng> points;
    private boolean dottedLine;
    private List<BitmapDescriptor> customTextureList;
    private List<Integer> textureIndex;

    public PolylineOptions width(int width) {
        this.width = width;
        return this;
    }

    public PolylineOptions points(List<LatLng> points) {
        this.points = points;
        return this;
    }

    public PolylineOptions dottedLine(boolean dottedLine) {
        this.dottedLine = dottedLine;
        return this;
    }

    public PolylineOptions customTextureList(List<BitmapDescriptor> customTextureList) {
        this.customTextureList = customTextureList;
        return this;
    }

    public PolylineOptions textureIndex(List<Integer> textureIndex) {
        this.textureIndex = textureIndex;
        return this;
    }

    /**
     * Textures are dropped and the number of points is not checked. The Baidu SDK draws the
     * textures and rejects a polyline with fewer than two points.
     */
    @Override
    Overlay newOverlay() {
        return new Polyline(points, width, dottedLine);
    }
}
