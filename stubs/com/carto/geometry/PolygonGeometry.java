// Stand-in for the map engine (com.carto), which no registry serves: it keeps what the code
// sets and reads back, and draws nothing. See README.
package com.carto.geometry;

import com.carto.core.MapPosVector;
import com.carto.core.MapPosVectorVector;

public class PolygonGeometry {
    private final MapPosVector poses;
    private final MapPosVectorVector holes;

    public PolygonGeometry(MapPosVector poses, MapPosVectorVector holes) {
        this.poses = poses;
        this.holes = holes;
    }

    public MapPosVector getPoses() {
        return poses;
    }

    public MapPosVectorVector getHoles() {
        return holes;
    }
}
