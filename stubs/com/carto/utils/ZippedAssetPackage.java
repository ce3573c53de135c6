// Stand-in for the map engine (com.carto), which no registry serves: it keeps what the code
// sets and reads back, and draws nothing. See README.
package com.carto.utils;

import com.carto.core.BinaryData;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Reads the names of the entries of a zipped asset package.
 */
public class ZippedAssetPackage {
    private final List<String> assetNames = new ArrayList<>();

    public ZippedAssetPackage(BinaryData zipData) {
        if (zipData == null) {
            throw new NullPointerException("Argument is null");
        }
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(zipData.getData()))) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                assetNames.add(entry.getName());
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Not a zip package", e);
        }
    }
}
