// Stand-in for the map engine (com.carto), which no registry serves: it keeps what the code
// sets and reads back, and draws nothing. See README.
package com.carto.styles;

import com.carto.utils.ZippedAssetPackage;

public class CompiledStyleSet {
    private final ZippedAssetPackage assetPackage;
    private final String styleName;

    public CompiledStyleSet(ZippedAssetPackage assetPackage, String styleName) {
        this.assetPackage = assetPackage;
        this.styleName = styleName;
    }
}
