// Stand-in for the Baidu map SDK's com.baidu.mapapi.SDKInitializer: it keeps the application
// context, from which BitmapDescriptorFactory loads the map icons.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context context;

    public static void initialize(Context context) {
        SDKInitializer.context = context.getApplicationContext();
    }

    /** The context given to initialize (read by the map package of this stand-in). */
    public static Context getContext() {
        return context;
    }
}
