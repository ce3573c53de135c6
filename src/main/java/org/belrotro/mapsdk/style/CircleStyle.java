package org.belrotro.mapsdk.style;

import com.carto.styles.PolygonStyle;

/*
 * Style for circles
 * 
 * Extends PolygonStyle and provides no additional methods.
 */
public class CircleStyle extends PolygonStyle {
    /**
     * Both arguments pass unchanged to PolygonStyle; this class keeps no state of its own.
     */
    public CircleStyle(long pointer, boolean taken) {
      super(pointer, taken);
    }
}
