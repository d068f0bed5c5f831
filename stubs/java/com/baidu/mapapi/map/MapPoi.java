// Stand-in for the Baidu map SDK's MapPoi (map renderer, not served): the stand-in map has none.
package com.baidu.mapapi.map;

public class MapPoi {
}
