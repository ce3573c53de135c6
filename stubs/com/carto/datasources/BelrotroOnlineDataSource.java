// Stand-in for the map engine (com.carto), which no registry serves: it keeps what the code
// sets and reads back, and draws nothing. See README.
package com.carto.datasources;

/**
 * The maker's online tile source. Its server can't be had here, so it loads nothing.
 */
public class BelrotroOnlineDataSource extends TileDataSource {
    private final String source;
    private final String version;

    public BelrotroOnlineDataSource(String source, String version) {
        super(0, 24);
        this.source = source;
        this.version = version;
    }

    public String getSource() {
        return source;
    }

    public String getVersion() {
        return version;
    }
}
