package com.huajiao.log;

/**
 * Stand-in for the outside log library's upload modes; the app asks only for a manual upload.
 */
public enum LogUploadMode {
    MANUAL
}
