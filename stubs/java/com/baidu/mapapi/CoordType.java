// Stand-in for the Baidu map SDK's com.baidu.mapapi.CoordType (not served by a registry): the
// coordinate systems the SDK can be set to.
package com.baidu.mapapi;

public enum CoordType {
    BD09LL,
    GCJ02
}
