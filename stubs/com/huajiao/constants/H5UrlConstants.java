package com.huajiao.constants;

/**
 * Stand-in for the outside H5 addresses; the test page is on this machine.
 */
public class H5UrlConstants {
    public static final String H5_TEST = "http://localhost/h5/test.html";
}
