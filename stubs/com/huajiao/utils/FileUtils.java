package com.huajiao.utils;

import com.huajiao.env.AppEnv;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Scanner;

/**
 * Stand-in for the outside file helpers.
 */
public class FileUtils {
    /** The app's files folder on external storage. */
    public static File getStorageDir() {
        return AppEnv.getContext().getExternalFilesDir(null);
    }

    public static String readFile(String path) throws FileNotFoundException {
        try (Scanner scanner = new Scanner(new File(path), "UTF-8")) {
            return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
        }
    }
}
