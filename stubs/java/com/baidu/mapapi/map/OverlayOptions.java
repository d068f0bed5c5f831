// Stand-in for the Baidu map SDK's OverlayOptions (map renderer, not served).
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

	abstract Marker create();
}
