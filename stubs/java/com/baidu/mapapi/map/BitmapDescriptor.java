// Stand-in for the Baidu map SDK's BitmapDescriptor (map renderer, not served): the stand-in map
// draws no icons.
package com.baidu.mapapi.map;

public class BitmapDescriptor {

	BitmapDescriptor() {
	}
}
