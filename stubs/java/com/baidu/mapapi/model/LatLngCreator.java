// Stand-in for the Baidu map SDK: the Parcelable.Creator of com.baidu.mapapi.model.LatLng.
package com.baidu.mapapi.model;

import android.os.Parcel;
import android.os.Parcelable;

class LatLngCreator implements Parcelable.Creator<LatLng> {

    @Override
    public LatLng createFromParcel(Parcel source) {
        double latitude = source.readDouble();
        double longitude = source.readDouble();
        return new LatLng(latitude, longitude);
    }

    @Override
    public LatLng[] newArray(int size) {
        return new LatLng[size];
    }
}
