/*
 * Supplies the vector element that Carto's clustering layer draws for each cluster. A
 * MarkerClusterer, when set, may provide a custom marker for the cluster's centre (converted to
 * lat/lng) and size. Otherwise the builder draws the item count on a cluster icon and caches the
 * resulting style per count. A one-item cluster reuses that item's own marker style.
 */
package org.belrotro.mapsdk.internal.layer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.carto.core.MapPos;
import com.carto.layers.ClusterElementBuilder;
import com.carto.projections.Projection;
import com.carto.styles.MarkerStyle;
import com.carto.styles.MarkerStyleBuilder;
import com.carto.utils.BitmapUtils;
import com.carto.vectorelements.VectorElement;
import com.carto.vectorelements.VectorElementVector;

import java.util.HashMap;
import java.util.Map;

import org.belrotro.mapsdk.MarkerClusterer;
import org.belrotro.mapsdk.R;
import org.belrotro.mapsdk.internal.utils.LatLngUtils;
import org.belrotro.mapsdk.model.Marker;

public class BelrotroClusterElementBuilder extends ClusterElementBuilder {

    private Projection baseProjection;
    private MarkerClusterer markerClusterer;
    private Bitmap markerBitmap;
    /**
     * Styles already drawn, keyed by cluster item count, so each count's bitmap is rendered only
     * once.
     */
    private Map<Integer, MarkerStyle> markerStyles = new HashMap<>();

    /**
     * Constructs an BelrotroClusterElementBuilder object from the given source.
     *
     * @param context The context of the cluster item
     * @param baseProjection the base projection of builder
     */
    public BelrotroClusterElementBuilder(Context context, Projection baseProjection) {
        markerBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_cluster_marker_blue);
        markerBitmap = Bitmap.createBitmap(markerBitmap);
        this.baseProjection = baseProjection;
    }

    @Override
    public VectorElement buildClusterElement(MapPos mapPos, VectorElementVector vectorElementVector) {
        if (markerClusterer != null) {
            // The cluster position is converted to lat/lng with baseProjection before it is handed
            // to the clusterer.
            Marker marker = markerClusterer.getClusterMarker(LatLngUtils.fromMapPos(mapPos, baseProjection), (int) vectorElementVector.size());
            if (marker != null) {
                try {
                    // Any failure building the custom marker falls through to the default count
                    // icon below.
                    return marker.setBaseProjection(baseProjection).getRealElement();
                } catch (Exception e) {
                    // ignore
                }
            }
        }

        int numOfItemsInCluster = (int) vectorElementVector.size();
        // For one item the element's own style wins. The cast requires that element to be a Carto
        // Marker, and that style is not cached, since the block below only runs when markerStyle
        // is null.
        MarkerStyle markerStyle = markerStyles.get(numOfItemsInCluster);
        if (numOfItemsInCluster == 1) {
            markerStyle = ((com.carto.vectorelements.Marker) vectorElementVector.get(0)).getStyle();
        }
        if (markerStyle == null) {

            // Canvas needs a mutable bitmap; drawing on a copy also leaves the shared icon
            // untouched for later counts.
            Bitmap bitmap = getClustersIconBitmap().copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(bitmap);

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(280);
            paint.setFakeBoldText(true);
            paint.setColor(Color.BLACK);
            // Text is centred horizontally; the baseline sits 5 px above the vertical middle of
            // the icon.
            canvas.drawText(Integer.toString(numOfItemsInCluster) , getClustersIconBitmap().getWidth() / 2, getClustersIconBitmap().getHeight() / 2 - 5, paint);

            MarkerStyleBuilder markerStyleBuilder = new MarkerStyleBuilder();
            markerStyleBuilder.setBitmap(BitmapUtils.createBitmapFromAndroidBitmap(bitmap));

            markerStyleBuilder.setSize(30);
            // Priority equals the item count, so a cluster of 12 gets priority 12 and larger
            // clusters rank higher when placing overlapping markers.
            markerStyleBuilder.setPlacementPriority(numOfItemsInCluster);
            markerStyle = markerStyleBuilder.buildStyle();

            markerStyles.put(numOfItemsInCluster, markerStyle);
        }

        return new com.carto.vectorelements.Marker(mapPos, markerStyle);
    }

    /**
     * @return the bitmap of clusters icon
     */
    public Bitmap getClustersIconBitmap() {
        // A clusterer's icon takes precedence; the bundled blue icon is the fallback.
        if (markerClusterer != null && markerClusterer.getClustersIconBitmap() != null)
            return markerClusterer.getClustersIconBitmap();
        return markerBitmap;
    }

    /**
     * sets base projection for creating element positions
     *
     * @param projection base projection
     * @return the Builder instance
     */
    public BelrotroClusterElementBuilder setBaseProjection(Projection projection) {
        // Affects only later conversions and custom markers; existing elements keep their
        // positions.
        this.baseProjection = projection;
        return this;
    }

    /**
     * sets the markerClusterer that have builder for it
     * @param markerClusterer the markerClusterer have the builder
     * @return the Builder instance
     */
    public BelrotroClusterElementBuilder setMarkerClusterer(MarkerClusterer markerClusterer) {
        this.markerClusterer = markerClusterer;
        return this;
    }

}
