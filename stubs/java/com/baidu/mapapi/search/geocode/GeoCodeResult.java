// Stand-in for the Baidu map SDK's com.baidu.mapapi.search.geocode.GeoCodeResult (the answer to a
// forward geocode, which the stand-in GeoCoder never makes).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
