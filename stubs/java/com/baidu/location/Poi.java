// Stand-in for the Baidu location SDK's Poi (a place near a fix); the app only names the type.
package com.baidu.location;

public class Poi {
}
