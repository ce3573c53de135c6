// Stand-in for the map engine (com.carto), which no registry serves: it keeps what the code
// sets and reads back, and draws nothing. See README.
package com.carto.vectortiles;

import com.carto.styles.CompiledStyleSet;

import java.util.HashMap;
import java.util.Map;

public class MBVectorTileDecoder extends VectorTileDecoder {
    private final CompiledStyleSet compiledStyleSet;
    private final Map<String, String> styleParameters = new HashMap<>();

    public MBVectorTileDecoder(CompiledStyleSet compiledStyleSet) {
        this.compiledStyleSet = compiledStyleSet;
    }

    public String getStyleParameter(String param) {
        return styleParameters.get(param);
    }

    public boolean setStyleParameter(String param, String value) {
        styleParameters.put(param, value);
        return true;
    }
}
