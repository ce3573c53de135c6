/*
 * Declares four distinct integer map style identifiers, 1 through 4, as constants of a
 * class-retained annotation.
 */
package org.belrotro.mapsdk.style;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/*
 * Map style constants
 */
@Retention(RetentionPolicy.CLASS)
public @interface BelrotroMapStyle {
  int BELROTRO = 1;
  int BELROTRO_NIGHT = 2;
  int STANDARD_DAY = 3;
  int SATELLITE = 4;
}
