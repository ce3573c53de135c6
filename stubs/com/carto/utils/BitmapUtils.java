// Stand-in for the map engine (com.carto), which no registry serves: it keeps what the code
// sets and reads back, and draws nothing. See README.
package com.carto.utils;

import com.carto.graphics.Bitmap;

public class BitmapUtils {
    public BitmapUtils(long cPtr, boolean cMemoryOwn) {
    }

    public static Bitmap createBitmapFromAndroidBitmap(android.graphics.Bitmap androidBitmap) {
        return new Bitmap(androidBitmap);
    }
}
