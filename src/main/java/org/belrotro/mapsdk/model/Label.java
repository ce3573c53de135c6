package org.belrotro.mapsdk.model;

import com.carto.core.MapPos;
import com.carto.core.Variant;
import com.carto.projections.Projection;
import com.carto.styles.TextStyle;
import com.carto.vectorelements.Text;
import com.carto.vectorelements.VectorElement;

import org.belrotro.common.model.LatLng;
import org.belrotro.mapsdk.exceptions.NullProjectionException;
import org.belrotro.mapsdk.internal.elements.MapElement;

/**
 * Represents label shape and enables some functions related to it
 */
public class Label extends MapElement {
    private String text;
    private LatLng latLng;
    private TextStyle style;
    private Projection baseProjection;
    private Text realText;

    private MapPos getPos(LatLng latLng) throws NullProjectionException {
        if (baseProjection == null) {
            throw new NullProjectionException();
        }
        return baseProjection.fromLatLong(latLng.getLatitude(), latLng.getLongitude());
    }

    /**
     * Amount of Latitude and Longitude {@link Label}
     */
    public LatLng getLatLng() {
        return latLng;
    }

    /**
     * @see MapElement#getRealElement()
     */
    @Override
    public VectorElement getRealElement() throws NullProjectionException {
        // There is no up-front projection check. getPos throws only on the first build, and once
        // cached the text is returned even without a projection.
        if (realText == null) {
            realText = new Text(getPos(latLng), style, text);
            realText.setMetaDataElement(META_DATA_ID_KEY, new Variant(uuid.toString()));
            realText.setMetaDataElement(META_DATA_TYPE_KEY, new Variant(this.getClass().getSimpleName()));
        }
        return realText;
    }

    /**
     * @return text of {@link Label}
     */
    public String getText() {
        return text;
    }

    /**
     * Internal function. Do not use in your class.
     */
    @Override
    public MapElement setBaseProjection(Projection projection) {
        baseProjection = projection;
        return this;
    }

    /**
     * Set amount of Latitude and Longitude {@link Label}
     *
     * @param latLng new Latitude and Longitude
     * @return updated {@link Label}
     */
    public Label setLatLng(LatLng latLng) {
        // The field is updated first. If the projection is missing, the exception is printed and
        // swallowed, so getLatLng reports the new value while the drawn text stays at its old
        // position.
        this.latLng = latLng;
        if (realText != null) {
            try {
                realText.setPos(getPos(latLng));
            } catch (NullProjectionException e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    /**
     * Set style of {@link Label}
     *
     * @param textStyle new {@link TextStyle}
     * @return updated {@link Label}
     */
    public Label setStyle(TextStyle textStyle) {
        this.style = textStyle;
        // Before the first build only the field is used. Afterwards the built text is updated as
        // well.
        if (realText != null)
            realText.setStyle(textStyle);
        return this;
    }

    /**
     * Set text of {@link Label}
     *
     * @param text new text
     * @return updated {@link Label}
     */
    public Label setText(String text) {
        this.text = text;
        // Same rule as setStyle: the built text is touched only once it exists.
        if (realText != null)
            realText.setText(text);
        return this;
    }

    /**
     * Constructor method
     *
     * @param latLng is amount of Latitude and Longitude {@link Label}
     * @param style  is style of {@link Label}
     * @param text   is text of {@link Label}
     */
    public Label(LatLng latLng, TextStyle style, String text) {
        // Nothing here needs a projection. It is required only when getRealElement or setLatLng
        // converts the position.
        this.text = text;
        this.latLng = latLng;
        this.style = style;
    }
}
