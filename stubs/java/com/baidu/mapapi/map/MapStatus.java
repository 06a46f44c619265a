// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapStatus: the centre of the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {

    public final LatLng target;

    MapStatus(LatLng target) {
        this.target = target;
    }
}
