package org.belrotro.mapsdk.style;

import com.carto.styles.StyleBuilder;

/*
 * Builder class for CircleStyle objects.
 */
public class CircleStyleBuilder extends StyleBuilder {
    /**
     * Both arguments go straight to StyleBuilder; no state or methods are added.
     */
    public CircleStyleBuilder(long pointer, boolean taken) {
      super(pointer, taken);
    }
}
