package org.belrotro.mapsdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.carto.components.PanningMode;
import com.carto.core.BinaryData;
import com.carto.core.MapBounds;
import com.carto.core.MapPos;
import com.carto.core.MapRange;
import com.carto.core.ScreenBounds;
import com.carto.core.ScreenPos;
import com.carto.core.Variant;
import com.carto.datasources.LocalVectorDataSource;
import com.carto.datasources.BelrotroOnlineDataSource;
import com.carto.datasources.PersistentCacheTileDataSource;
import com.carto.datasources.TileDataSource;
import com.carto.layers.ClusteredVectorLayer;
import com.carto.layers.Layer;
import com.carto.layers.RasterTileLayer;
import com.carto.layers.VectorElementEventListener;
import com.carto.layers.VectorLayer;
import com.carto.layers.VectorTileLayer;
import com.carto.layers.VectorTileRenderOrder;
import com.carto.projections.EPSG3857;
import com.carto.projections.Projection;
import com.carto.styles.BalloonPopupMargins;
import com.carto.styles.BalloonPopupStyle;
import com.carto.styles.BalloonPopupStyleBuilder;
import com.carto.styles.CompiledStyleSet;
import com.carto.ui.BalloonPopupButtonClickInfo;
import com.carto.ui.ClickType;
import com.carto.ui.MapClickInfo;
import com.carto.ui.MapEventListener;
import com.carto.ui.VectorElementClickInfo;
import com.carto.utils.BitmapUtils;
import com.carto.utils.ZippedAssetPackage;
import com.carto.vectorelements.BalloonPopup;
import com.carto.vectorelements.BalloonPopupEventListener;
import com.carto.vectorelements.VectorElement;
import com.carto.vectortiles.MBVectorTileDecoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.UUID;

import org.belrotro.common.model.LatLng;
import org.belrotro.common.model.LatLngBounds;
import org.belrotro.mapsdk.exceptions.NullProjectionException;
import org.belrotro.mapsdk.internal.elements.MapElement;
import org.belrotro.mapsdk.internal.elements.MyLocationPointerCircle;
import org.belrotro.mapsdk.internal.layer.BelrotroClusterElementBuilder;
import org.belrotro.mapsdk.internal.layer.OfflineOnlineDataSource;
import org.belrotro.mapsdk.internal.settings.MapSettingsDelegate;
import org.belrotro.mapsdk.internal.utils.LatLngUtils;
import org.belrotro.mapsdk.internal.utils.UserLocationUpdater;
import org.belrotro.mapsdk.internal.view.LocationWatcherView;
import org.belrotro.mapsdk.model.Circle;
import org.belrotro.mapsdk.model.Label;
import org.belrotro.mapsdk.model.Marker;
import org.belrotro.mapsdk.model.Polygon;
import org.belrotro.mapsdk.model.Polyline;
import org.belrotro.mapsdk.style.BelrotroMapStyle;

/**
 * MapView is the view that holds an instance of Carto Map View
 * It's responsible for drawing tiles, markers, shapes, etc and Holds all the functions related to map behavior
 *
 * @see org.belrotro.mapsdk.model.Marker
 * @see org.belrotro.mapsdk.model.Polygon
 * @see org.belrotro.mapsdk.model.Polyline
 * @see org.belrotro.mapsdk.model.Label
 * @see org.belrotro.mapsdk.model.Circle
 */
public class MapView extends LocationWatcherView implements Observer {

    private File cachePath;
    /**
     * In megabytes. getDataSource multiplies by 1024 × 1024 to get the byte capacity.
     */
    private int cacheSize = 10; //default is 10 MB
    @SuppressWarnings("unused")
    private CompiledStyleSet compiledStyleSet;
    /**
     * Parallel to map.getLayers(): the entry at index i names the layer at index i. removeLayer
     * depends on this.
     */
    private ArrayList<String> layersOrder = new ArrayList<>();
    private boolean isTrafficEnabled = false;
    private boolean isPoiEnabled = false;
    // 1 = day, 2 = night, 3 = navigation day, 4 = satellite
    private int mapStyle = BelrotroMapStyle.BELROTRO;
    private ImageButton zoomInBtn;
    private ImageButton zoomOutBtn;
    private ImageButton myLocationBtn;
    private ImageButton compassBtn;
    private ImageView belrotroLogo;
    private Settings settings;
    private com.carto.ui.MapView map;
    private BelrotroClusterElementBuilder clusterElementBuilder;

    private VectorLayer markersWindowInfoLayer;
    private LocalVectorDataSource markersWindowInfoLayerDataSource;
    /**
     * At most one popup is tracked. It is null when none is shown.
     */
    private BalloonPopup visibleWindowInfoPopup;

    private VectorLayer userMarkersLayer;
    private LocalVectorDataSource userMarkersLayerDataSource;
    /**
     * Holds markers from both the clustered and the non-clustered layers, keyed by UUID. Click
     * handling and info windows look markers up here.
     */
    private HashMap<UUID, Marker> userMarkers = new HashMap<>();

    private VectorLayer userNoClusterMarkersLayer;
    private LocalVectorDataSource userNoClusterMarkersLayerDataSource;

    private ClusteredVectorLayer userClusterdMarkersLayer;

    private VectorLayer userElementsLayer;
    private LocalVectorDataSource userElementsLayerDataSource;
    private HashMap<UUID, MapElement> userElements = new HashMap<>();

    private boolean myLocationEnabled;
    private LocalVectorDataSource myLocationPointerLayerDataSource;
    private VectorLayer myLocationPointerLayer;
    private MyLocationPointerCircle myLocationPointerCircle;

    @TouchState
    private int mTouchState = TouchState.NONE;

    @CameraMoveType
    private int lastCameraMoveType = CameraMoveType.INITIAL_MOVE;
    private OnCameraMoveFinishedListener localOnCameraMoveFinishedListener;

    private OnMapClickListener onMapClickListener;
    private OnMapLongClickListener onMapLongClickListener;
    private OnMapDoubleClickListener onMapDoubleClickListener;

    private OnCameraIdleListener onCameraIdleListener;
    private OnCameraMoveListener onCameraMoveListener;
    private OnCameraMoveStartListener onCameraMoveStartListener;
    private OnCameraMoveFinishedListener onCameraMoveFinishedListener;

    private OnMyLocationButtonClickListener onMyLocationButtonClickListener;
    private OnMyLocationClickListener onMyLocationClickListener;

    private OnInfoWindowClickListener onInfoWindowClickListener;

    private OnMarkerClickListener onMarkerClickListener;
    private OnMarkerLongClickListener onMarkerLongClickListener;
    private OnMarkerDoubleClickListener onMarkerDoubleClickListener;

    private OnCircleClickListener onCircleClickListener;
    private OnCircleLongClickListener onCircleLongClickListener;
    private OnCircleDoubleClickListener onCircleDoubleClickListener;

    private OnLabelClickListener onLabelClickListener;
    private OnLabelLongClickListener onLabelLongClickListener;
    private OnLabelDoubleClickListener onLabelDoubleClickListener;

    private OnPolygonClickListener onPolygonClickListener;
    private OnPolygonLongClickListener onPolygonLongClickListener;
    private OnPolygonDoubleClickListener onPolygonDoubleClickListener;

    private OnPolylineClickListener onPolylineClickListener;
    private OnPolylineLongClickListener onPolylineLongClickListener;
    private OnPolylineDoubleClickListener onPolylineDoubleClickListener;
    private SensorEventListener mSensorEventListener;
    /**
     * Buffers compass readings until two are collected. It is emptied after every averaged update.
     */
    private ArrayList<Float> sensorDegreeAverage;
    private SensorManager mSensorManager;

    public MapView(Context context) {
        super(context);
        initial(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initial(context);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initial(context);
    }

    private void addBaseMapLayer() {
        // Style 4 uses a raster satellite layer. Every other value uses vector tiles.
        if (mapStyle == BelrotroMapStyle.SATELLITE) {
            addLayer(LayerType.BASE_MAP, createSatelliteMapLayer(getContext()));
        } else {
            MBVectorTileDecoder mbVectorTileDecoder = new MBVectorTileDecoder(getCompiledStyleSet(LayerType.BASE_MAP));
            TileDataSource source = getDataSource(LayerType.BASE_MAP);
            VectorTileLayer baseLayer = new VectorTileLayer(source, mbVectorTileDecoder);
            // Labels are drawn after all other tile features.
            baseLayer.setLabelRenderOrder(VectorTileRenderOrder.VECTOR_TILE_RENDER_ORDER_LAST);

            String styleVariant;
            // Any value other than 2 or 3 falls back to the day parameters.
            switch (mapStyle) {
                case BelrotroMapStyle.BELROTRO: // day
                default:
                    styleVariant = "day";
                    break;
                case BelrotroMapStyle.BELROTRO_NIGHT:
                    styleVariant = "night";
                    break;
                case BelrotroMapStyle.STANDARD_DAY: // navigation day
                    styleVariant = "nav_day";
                    break;
            }
            setMapStyleParams(baseLayer, styleVariant);
            addLayer(LayerType.BASE_MAP, baseLayer);
        }
    }

    /**
     * Keeps layersOrder aligned index-for-index with map.getLayers(). A name already present is
     * ignored, so adding a layer twice under the same name is a no-op. The base map always goes to
     * index 0 and every other layer is appended, so later layers sit after earlier ones in the
     * list.
     */
    private void addLayer(String layerName, Layer layer) {
        if (!layersOrder.contains(layerName)) {
            if (layerName.equals(LayerType.BASE_MAP)) { //make sure to add base map at first position
                map.getLayers().insert(0, layer);
                layersOrder.add(0, layerName);
            } else {
                map.getLayers().add(layer);
                layersOrder.add(layerName);
            }
        }
    }

    /**
     * Adds POI(Point Of Interest) data to the map
     */
    private void addPoiLayer() {
        MBVectorTileDecoder mbVectorTileDecoder = new MBVectorTileDecoder(getCompiledStyleSet(LayerType.POI_LAYER));
        TileDataSource source = getDataSource(LayerType.POI_LAYER);
        VectorTileLayer vectorTileLayer = new VectorTileLayer(source, mbVectorTileDecoder);
        String styleVariant;
        // POI has only day and night looks. Navigation day and satellite both use day.
        if (mapStyle == BelrotroMapStyle.BELROTRO_NIGHT) {
            styleVariant = "night";
        } else {
            styleVariant = "day";
        }
        setMapStyleParams(vectorTileLayer, styleVariant);
        addLayer(LayerType.POI_LAYER, vectorTileLayer);
    }

    /**
     * A UUID already recorded is ignored, so adding the same element twice does nothing.
     */
    private void addShape(MapElement mapElement) {
        if (userElements.containsKey(mapElement.getUuid())) {
            return;
        }
        try {
            userElementsLayerDataSource.add(mapElement.getRealElement());
        } catch (NullProjectionException e) {
            mapElement.setBaseProjection(getBaseProjection());
            addShape(mapElement);
            return;
        }
        userElements.put(mapElement.getUuid(), mapElement);

    }

    /**
     * Adds traffic data to the map
     */
    private void addTrafficLayer() {
        MBVectorTileDecoder mbVectorTileDecoder = new MBVectorTileDecoder(getCompiledStyleSet(LayerType.TRAFFIC_LAYER));
        TileDataSource source = getDataSource(LayerType.TRAFFIC_LAYER);
        VectorTileLayer trafficLayer = new VectorTileLayer(source, mbVectorTileDecoder);
        // Traffic is always styled with the day parameters, whatever mapStyle is.
        setMapStyleParams(trafficLayer, "day");
        addLayer(LayerType.TRAFFIC_LAYER, trafficLayer);
    }

    /**
     * Reads the license key from the raw "belrotro.license" resource
     * and registers it with the map engine
     */
    private void authenticate() {

        String license = null;
        try {
            InputStream licenseFile = getResources().openRawResource(R.raw.belrotro);
            // available() is taken as the full file size and read in a single call. CRLF line
            // endings are then normalised to LF.
            byte[] licenseBytes = new byte[licenseFile.available()];
            //noinspection ResultOfMethodCallIgnored
            licenseFile.read(licenseBytes);
            license = new String(licenseBytes);
            license = license.replace("\r\n", "\n");
        } catch (Exception e) {
            e.printStackTrace();
            // On any read failure this fixed message string is what gets registered as the
            // license.
            license = "Error: can't find belrotro.license in raw folder.";
        }
        if (license == null || license.length() == 0) {
            Log.e("Authentication Error", "Error: can't find belrotro.license in raw folder.");
        }
        // Runs whether or not a license was read. The error is only logged, never thrown.
        com.carto.ui.MapView.registerLicense(license, getContext());
    }

    /**
     * Notify that the camera is in animation with type of animation
     *
     * @param cameraMoveType type of the camera animation
     */
    private void cameraMoveStarted(@CameraMoveType int cameraMoveType) {
        if (onCameraMoveStartListener != null) {
            onCameraMoveStartListener.onCameraMoveStart(cameraMoveType);
        }
        lastCameraMoveType = cameraMoveType;

        // One-shot callback armed for the current move. onMapStable fires it once and then clears
        // it. It reports lastCameraMoveType at firing time, so a second move started before the
        // map settles overrides the type of the first.
        localOnCameraMoveFinishedListener = cameraType -> {
            if (onCameraMoveFinishedListener != null) {
                onCameraMoveFinishedListener.onCameraMoveFinished(lastCameraMoveType);
            }
        };
    }

    private Projection getBaseProjection() {
        return map.getOptions().getBaseProjection();
    }

    /**
     * Creates a {@link CompiledStyleSet CompiledStyleSet} from the style assets
     *
     * @param styleName name of the style to get compiled style
     * @return {@link CompiledStyleSet CompiledStyleSet} instance
     */
    private CompiledStyleSet getCompiledStyleSet(String styleName) {
        // The style asset is loaded and unzipped again on every call. Nothing is reused between
        // layers.
        ZippedAssetPackage assetPackage = new ZippedAssetPackage(getAssetsBaseStyle());
        compiledStyleSet = new CompiledStyleSet(assetPackage, styleName);
        return compiledStyleSet;
    }

    /**
     * Creates a {@link TileDataSource TileDataSource} for the sourceName passed
     * if cache path has been set for this, runtime cache will be applied
     *
     * @param sourceName the name of the source to get data source for, can be {@link LayerType LayerType#BASE_MAP}/{@link LayerType LayerType#TRAFFIC_LAYER}/{@link LayerType LayerType#POI_LAYER}
     */
    private TileDataSource getDataSource(String sourceName) {
        // A source name matching no case keeps this first instance and gets no cache.
        BelrotroOnlineDataSource belrotroOnlineDataSource = new BelrotroOnlineDataSource("", "");

        String cacheFolderName = null;
        switch (sourceName) {
            case LayerType.BASE_MAP:
                belrotroOnlineDataSource = new BelrotroOnlineDataSource("mobile-quota", "v1");
                cacheFolderName = "/basemap";
                break;
            case LayerType.POI_LAYER:
                belrotroOnlineDataSource = new BelrotroOnlineDataSource("poi-quota", "v2");
                cacheFolderName = "/poi";
                break;
            case LayerType.TRAFFIC_LAYER:
                belrotroOnlineDataSource = new BelrotroOnlineDataSource("traffic-quota", "v1");
                break;
            case LayerType.PARCEL_LAYER:
                belrotroOnlineDataSource = new BelrotroOnlineDataSource("parcel-quota", "v1");
                break;
        }

        // Only the base map and POI set cacheFolderName. Traffic and parcel sources are never
        // wrapped in a persistent cache, even when cachePath is set. Each cached source gets its
        // own subfolder under cachePath.
        if (cachePath != null && cacheFolderName != null) {
            PersistentCacheTileDataSource persistentCacheTileDataSource = new PersistentCacheTileDataSource(belrotroOnlineDataSource, cachePath.getPath() + cacheFolderName);
            // The size is in megabytes and converted to bytes. For example, the default 10 gives
            // 10 × 1024 × 1024 = 10,485,760. The int product fits only for sizes up to 2047.
            persistentCacheTileDataSource.setCapacity(getCacheSize() * 1024 * 1024);
            return persistentCacheTileDataSource;
        }
        return belrotroOnlineDataSource;
    }

    /**
     * Hides the markers Info window popup balloon
     * If an info window is already visible
     * if removes it from the map to cause it disappear
     */
    private void hideVisibleMarkerWindowInfo() {
        // Without a visible popup this does nothing, so calling it repeatedly is harmless.
        if (visibleWindowInfoPopup != null) {
            markersWindowInfoLayerDataSource.remove(visibleWindowInfoPopup);
            visibleWindowInfoPopup = null;
        }
    }

    /**
     * Finds and initializes view elements
     */
    private void initComponents(View view) {
        map = view.findViewById(R.id.carto_map);
        zoomInBtn = view.findViewById(R.id.zoom_in_btn);
        zoomOutBtn = view.findViewById(R.id.zoom_out_btn);
        myLocationBtn = view.findViewById(R.id.my_location_btn);
        compassBtn = view.findViewById(R.id.compass_btn);
        belrotroLogo = view.findViewById(R.id.belrotro_logo_iv);
    }

    /**
     * Set initial behaviour and attachment of initialised components.
     */
    private void initComponentsBehaviour() {

        // initial buttons state based on default settings
        settings.setZoomControlsEnabled(settings.isZoomControlsEnabled());
        // Re-applying the current values pushes the default settings into button visibility, since
        // the views start in their layout state.
        settings.setMyLocationButtonEnabled(settings.isMyLocationButtonEnabled());
        Resources resources = getContext().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Converts 10dp to pixels, rounded to nearest. For example, density 2.75 gives 27.5 + 0.5
        // = 28, and density 3 gives 30.5, truncated to 30.
        int margin = (int) ((10 * metrics.density) + 0.5f);
        settings.setBelrotroLogoMargins(margin, margin);

        // set listeners on buttons to do nessesary actions if clicked
        zoomInBtn.setOnClickListener(view -> {
            // Each button press zooms by exactly one level over 0.3 s and is reported as
            // API_ANIMATION.
            map.setZoom(map.getZoom() + 1, 0.3f);
            cameraMoveStarted(CameraMoveType.API_ANIMATION);
        });
        zoomOutBtn.setOnClickListener(view -> {
            map.setZoom(map.getZoom() - 1, 0.3f);
            cameraMoveStarted(CameraMoveType.API_ANIMATION);
        });
        myLocationBtn.setOnClickListener(view -> {
            boolean isDefaultBehavior = true;
            if (onMyLocationButtonClickListener != null) {
                // A listener returning true means it handled the click, which suppresses the
                // default behaviour.
                isDefaultBehavior = !onMyLocationButtonClickListener.OnMyLocationButtonClick();
            }
            if (isDefaultBehavior) {
                // The default fetches one position, animates the focus there over 1 s, and then
                // pauses updates. It does not keep tracking.
                new UserLocationUpdater(getContext()) {
                    @Override
                    public void onLocationChanged(Location location) {
                        if (map != null) {
                            map.setFocusPos(getBaseProjection().fromLatLong(location.getLatitude(), location.getLongitude()), 1f);
                            cameraMoveStarted(CameraMoveType.API_ANIMATION);
                        }
                        pauseLocationUpdate();
                    }
                }.startLocationUpdate();
            }
        });
        compassBtn.setOnClickListener(view -> {
            // Resets rotation to north over 0.5 s. onMapStable then hides the compass once the
            // rotation is within 5 degrees.
            map.setMapRotation(0f, 0.5f);
            cameraMoveStarted(CameraMoveType.API_ANIMATION);
        });
        belrotroLogo.setOnClickListener(view -> {
            getContext().startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse("http://platform.belrotro.org"))
            );
        });

        // set map touch listener to find out if there is new or handeled move happening
        map.setOnTouchListener(new OnTouchListener() {
            private float x, y;
            private GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // A double tap zooms without any ACTION_MOVE. Marking it here lets onMapMoved
                    // report that zoom as a gesture.
                    if (mTouchState == TouchState.NONE) {
                        mTouchState = TouchState.NEW_MOVE;
                    }
                    return false;
                }
            });

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        x = event.getX();
                        y = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float x2 = x - event.getX();
                        float y2 = y - event.getY();
                        // Any non-zero displacement since ACTION_DOWN counts as a new move. For
                        // example, a shift of (3, 4) pixels gives a distance of 5.
                        if (Math.sqrt((x2 * x2) + (y2 * y2)) > 0) {
                            if (mTouchState == TouchState.NONE) {
                                mTouchState = TouchState.NEW_MOVE;
                            }
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        mTouchState = TouchState.NONE;
                        break;
                }
                // Returning false leaves the event unconsumed, so the map still receives the touch
                // and handles panning and zooming itself.
                return false;
            }
        });

        // set carto map event listener to detect click events
        map.setMapEventListener(new MapEventListener() {
            @Override
            public void onMapClicked(MapClickInfo mapClickInfo) {
                super.onMapClicked(mapClickInfo);
                switch (mapClickInfo.getClickType()) {
                    case CLICK_TYPE_SINGLE:
                        // hide any inforwindow visible
                        hideVisibleMarkerWindowInfo();
                        if (onMapClickListener != null) {
                            onMapClickListener.onMapClick(LatLngUtils.fromMapPos(mapClickInfo.getClickPos(), getBaseProjection()));
                        }
                        break;
                    case CLICK_TYPE_DOUBLE:
                        //map zoom in
                        map.setZoom(map.getZoom() + 1, mapClickInfo.getClickPos(), 0.3f);
                        if (onMapDoubleClickListener != null) {
                            onMapDoubleClickListener.onMapDoubleClick(LatLngUtils.fromMapPos(mapClickInfo.getClickPos(), getBaseProjection()));
                        }
                        cameraMoveStarted(CameraMoveType.GESTURE);
                        break;
                    case CLICK_TYPE_LONG:
                        if (onMapLongClickListener != null) {
                            onMapLongClickListener.onMapLongClick(LatLngUtils.fromMapPos(mapClickInfo.getClickPos(), getBaseProjection()));
                        }
                        break;
                    case CLICK_TYPE_DUAL:
                        break;
                }
            }

            @Override
            public void onMapIdle() {
                super.onMapIdle();
                if (onCameraIdleListener != null) {
                    onCameraIdleListener.onCameraIdle();
                }
            }

            @Override
            public void onMapMoved() {
                super.onMapMoved();

                // new move is handled here
                if (mTouchState == TouchState.NEW_MOVE) {
                    mTouchState = TouchState.HANDLED_MOVE;
                    cameraMoveStarted(CameraMoveType.GESTURE);
                }
                compassBtn.setRotation(map.getMapRotation());

                if (onCameraMoveListener != null) {
                    onCameraMoveListener.onCameraMove();
                }
            }

            @Override
            public void onMapStable() {
                super.onMapStable();
                try {
                    compassBtn.post(() -> {
                        // The compass is shown only when the rotation is more than 5 degrees
                        // either way. For example, -6 shows it and 4.5 hides it.
                        if (Math.abs(map.getMapRotation()) > 5) {
                            compassBtn.setVisibility(VISIBLE);
                        } else {
                            compassBtn.setVisibility(GONE);
                        }
                    });
                } catch (Exception ignored) {
                }

                // notify the end of the camera move started last
                if (localOnCameraMoveFinishedListener != null) {
                    localOnCameraMoveFinishedListener.onCameraMoveFinished(lastCameraMoveType);
                    localOnCameraMoveFinishedListener = null;
                }
            }
        });
    }

    /**
     * initialise the map view with belrotro default settings
     */
    private void initMap() {
        // The projection must be set before fromLatLong below and before any layer data source
        // asks for it.
        map.getOptions().setBaseProjection(new EPSG3857());
        map.getOptions().setPanningMode(PanningMode.PANNING_MODE_STICKY);
        // The initial camera centre and zoom 14 are applied instantly, with time 0.
        map.setFocusPos(getBaseProjection().fromLatLong(35.69997, 51.338), 0);
        map.setZoom(14f, 0);
        addBaseMapLayer();
        // Runs after the base map is added. It picks the night bitmap only for style 2.
        updateMapBackground();
    }

    /**
     * Initial markers related layers no marker will be added to map even here
     */
    private void initMarkersLayers() {
        // The popup layer is added before the marker layers, so it comes earlier in the layer
        // order.
        markersWindowInfoLayerDataSource = new LocalVectorDataSource(getBaseProjection());
        markersWindowInfoLayer = new VectorLayer(markersWindowInfoLayerDataSource);
        markersWindowInfoLayer.setVectorElementEventListener(new VectorElementEventListener() {
            @Override
            public boolean onVectorElementClicked(VectorElementClickInfo vectorElementClickInfo) {
                onMarkerWindowInfoLayerElementClicked(vectorElementClickInfo);
                return super.onVectorElementClicked(vectorElementClickInfo);
            }
        });
        addLayer(LayerType.MARKER_WINDOW_INFO_LAYER, markersWindowInfoLayer);

        // A separate source for markers added with clustering off. It is always attached,
        // regardless of the clustering setting.
        userNoClusterMarkersLayerDataSource = new LocalVectorDataSource(getBaseProjection());
        userNoClusterMarkersLayer = new VectorLayer(userNoClusterMarkersLayerDataSource);
        userNoClusterMarkersLayer.setVectorElementEventListener(new VectorElementEventListener() {
            @Override
            public boolean onVectorElementClicked(VectorElementClickInfo vectorElementClickInfo) {
                onMarkerLayerElementClicked(vectorElementClickInfo);
                return super.onVectorElementClicked(vectorElementClickInfo);
            }
        });
        addLayer(LayerType.USER_NO_CLUSTER_MARKER_LAYER, userNoClusterMarkersLayer);

        userMarkersLayerDataSource = new LocalVectorDataSource(getBaseProjection());
        userMarkersLayer = new VectorLayer(userMarkersLayerDataSource);
        userMarkersLayer.setVectorElementEventListener(new VectorElementEventListener() {
            @Override
            public boolean onVectorElementClicked(VectorElementClickInfo vectorElementClickInfo) {
                onMarkerLayerElementClicked(vectorElementClickInfo);
                return super.onVectorElementClicked(vectorElementClickInfo);
            }
        });

        clusterElementBuilder = new BelrotroClusterElementBuilder(getContext(), getBaseProjection());
        // The clustered layer and userMarkersLayer share one data source. Toggling clustering only
        // swaps which layer is attached, and the markers are kept.
        userClusterdMarkersLayer = new ClusteredVectorLayer(userMarkersLayerDataSource, clusterElementBuilder);
        userClusterdMarkersLayer.setVectorElementEventListener(new VectorElementEventListener() {
            @Override
            public boolean onVectorElementClicked(VectorElementClickInfo vectorElementClickInfo) {
                onMarkerLayerElementClicked(vectorElementClickInfo);
                return super.onVectorElementClicked(vectorElementClickInfo);
            }
        });

        // Only one of the two marker layers is attached at a time, always under the
        // USER_MARKER_LAYER name.
        addLayer(LayerType.USER_MARKER_LAYER, settings.isMarkerClusteringEnabled() ? userClusterdMarkersLayer : userMarkersLayer);
    }

    /**
     * Initial sensor listener that observe compass direction
     */
    private void initSensor() {
        sensorDegreeAverage = new ArrayList<>();
        mSensorEventListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                // Readings are rounded to whole degrees before averaging.
                float degree = Math.round(event.values[0]);

                sensorDegreeAverage.add(degree);
                int length = 2;
                // Readings are collected in pairs. The list is cleared after each pair, so
                // dividing by length gives their mean. For example, 90 and 92 give 91. A reading
                // is taken on the first one's side of north, so 358 and 2 give 0, not 180.
                if (sensorDegreeAverage.size() < length) return;

                float sensorDegreeAverageValue = 0;
                for (int i = 0; i < sensorDegreeAverage.size(); i++) {
                    float reading = sensorDegreeAverage.get(i);
                    sensorDegreeAverageValue += reading - 360 * Math.round((reading - sensorDegreeAverage.get(0)) / 360);
                }
                sensorDegreeAverageValue = (sensorDegreeAverageValue / length + 360) % 360;
                sensorDegreeAverage.clear();
                // Only the bearing changes. NO_CHANGE keeps the current accuracy and state of the
                // pointer.
                if (myLocationPointerCircle != null) {
                    myLocationPointerCircle.updatePoint(myLocationPointerCircle.getCurrentMapPos(),
                            MyLocationPointerCircle.NO_CHANGE,
                            sensorDegreeAverageValue,
                            MyLocationPointerCircle.NO_CHANGE);
                }

            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        };

        mSensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        if (mSensorManager != null) {
            // Uses the orientation sensor at UI rate. Nothing is registered if the system has no
            // SensorManager.
            mSensorManager.registerListener(mSensorEventListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_UI);
        }
    }

    /**
     * Listens to the compass again after a detach. A listener that is registered already is not
     * added twice.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mSensorManager != null) {
            mSensorManager.registerListener(mSensorEventListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_UI);
        }
    }

    /**
     * Stops listening to the compass, so a detached map holds no sensor.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(mSensorEventListener);
        }
    }

    /**
     * Initial map view object
     * BelrotroSDK layers on map
     * and all that is needed to have a functional-usable Map
     *
     * @param context the context of the layout calling map view
     */
    private void initial(Context context) {
        // The delegate touches buttons and the map, which exist only after inflation and
        // initComponents. It must not be invoked before those run. initComponentsBehaviour is the
        // first caller.
        settings = new Settings(new MapSettingsDelegate() {
            @Override
            public void setZoomButtonsEnabled(boolean zoomButtonsEnabled) {
                zoomInBtn.setVisibility(settings.isZoomControlsEnabled() ? View.VISIBLE : View.GONE);
                zoomOutBtn.setVisibility(settings.isZoomControlsEnabled() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void setMyLocationButtonEnabled(boolean myLocationButtonEnabled) {
                myLocationBtn.setVisibility(settings.isMyLocationButtonEnabled() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void setMapRotationEnabled(boolean isMapRotationEnabled) {
                map.getOptions().setRotatable(isMapRotationEnabled);
            }

            @Override
            public void setZoomGesturesEnabled(boolean zoomGesturesEnabled) {
                map.getOptions().setZoomGestures(zoomGesturesEnabled);
            }

            @Override
            public void setTiltRange(MapRange tiltRange) {
                map.getOptions().setTiltRange(tiltRange);
            }

            @Override
            public MapRange getTiltRange() {
                return map.getOptions().getTiltRange();
            }

            @Override
            public void setZoomRange(MapRange zoomRange) {
                map.getOptions().setZoomRange(zoomRange);
            }

            @Override
            public MapRange getZoomRange() {
                return map.getOptions().getZoomRange();
            }

            @Override
            public void setBelrotroLogoMargins(int startMargin, int bottomMargin) {
                ((ConstraintLayout.LayoutParams) belrotroLogo.getLayoutParams()).setMargins(0, 0, 0, bottomMargin);
                ((ConstraintLayout.LayoutParams) belrotroLogo.getLayoutParams()).setMarginStart(startMargin);
                belrotroLogo.setLayoutParams(belrotroLogo.getLayoutParams());
            }

            @Override
            public void setMarkerClusteringEnabled(boolean markerClusteringEnabled) {
                // Removing and re-adding moves the marker layer to the end of the layer order,
                // after any layers added since startup.
                removeLayer(LayerType.USER_MARKER_LAYER);
                addLayer(LayerType.USER_MARKER_LAYER, markerClusteringEnabled ? userClusterdMarkersLayer : userMarkersLayer);
            }
        });

        // Defaults to the app's cache directory, so base map and POI tiles are cached from the
        // start without calling setCachePath.
        cachePath = context.getCacheDir();

        View view = LayoutInflater.from(context).inflate(R.layout.map_view, this, true);
        initComponents(view);
        initComponentsBehaviour();

        // Order matters here. Views must be found before initComponentsBehaviour uses them.
        // initMap sets the base projection that initMarkersLayers and the user element layer read
        // through getBaseProjection, so it must run before them. The license is registered before
        // any layer is created.
        initSensor();
        authenticate();
        initMap();
        initMarkersLayers();

        userElementsLayerDataSource = new LocalVectorDataSource(getBaseProjection());
        userElementsLayer = new VectorLayer(userElementsLayerDataSource);
        userElementsLayer.setVectorElementEventListener(new VectorElementEventListener() {
            @Override
            public boolean onVectorElementClicked(VectorElementClickInfo vectorElementClickInfo) {
                onUserElementLayerClicked(vectorElementClickInfo);
                return super.onVectorElementClicked(vectorElementClickInfo);
            }
        });

        // Added last, so in layersOrder it comes after the base map and all marker layers.
        addLayer(LayerType.USER_ELEMENT_LAYER, userElementsLayer);
    }

    /**
     * Initial Pointer Circle Layer and it's click listener
     */
    private void initialMyLocationPointerLayer() {
        // The layer and its listener are created once, on the first location update.
        if (myLocationPointerLayer == null) {
            myLocationPointerLayerDataSource = new LocalVectorDataSource(getBaseProjection());
            myLocationPointerLayer = new VectorLayer(myLocationPointerLayerDataSource);
            addLayer(LayerType.POINTER_LAYER, myLocationPointerLayer);

            //set click listener for MyLocation Pointer
            myLocationPointerLayer.setVectorElementEventListener(new VectorElementEventListener() {
                @Override
                public boolean onVectorElementClicked(VectorElementClickInfo vectorElementClickInfo) {
                    // Only elements tagged with the "pointer" metadata key count as a click on the
                    // user's location.
                    if (vectorElementClickInfo.getVectorElement().containsMetaDataKey(MyLocationPointerCircle.POINTER_META_DATA_KEY)) {
                        if (onMyLocationClickListener != null) {
                            onMyLocationClickListener.OnMyLocationClick(
                                    LatLngUtils.fromMapPos(vectorElementClickInfo.getClickPos(), getBaseProjection())
                            );
                        }
                    }
                    return super.onVectorElementClicked(vectorElementClickInfo);
                }
            });
        }
    }

    /**
     * Caller on click in marker layers will call this function
     * this find the marker and if set Listeners on it, will call it
     * MARKER CLICKED CALLER
     *
     * @param vectorElementClickInfo click info object contains data about click location and elements
     */
    private void onMarkerLayerElementClicked(final VectorElementClickInfo vectorElementClickInfo) {
        try {
            VectorElement clickedVectorElement = vectorElementClickInfo.getVectorElement();
            // meta_id must hold the marker's UUID as a string. Elements without a parseable
            // meta_id, or with a UUID not in userMarkers, produce no callback because the
            // exception is swallowed.
            Variant metaData = clickedVectorElement.getMetaDataElement(MapElement.META_DATA_ID_KEY);
            UUID uuid = UUID.fromString(metaData.getString());

            if (userMarkers.containsKey(uuid)) {
                Marker clickedMarker = userMarkers.get(uuid);

                ClickType clickType = vectorElementClickInfo.getClickType();
                // A click is exactly one type, so at most one of these three listeners fires.
                if (clickType.equals(ClickType.CLICK_TYPE_SINGLE)) {
                    if (onMarkerClickListener != null) {
                        onMarkerClickListener.OnMarkerClicked(clickedMarker);
                    }
                }
                if (clickType.equals(ClickType.CLICK_TYPE_DOUBLE)) {
                    if (onMarkerDoubleClickListener != null) {
                        onMarkerDoubleClickListener.OnMarkerDoubleClicked(clickedMarker);
                    }
                }
                if (clickType.equals(ClickType.CLICK_TYPE_LONG)) {
                    if (onMarkerLongClickListener != null) {
                        onMarkerLongClickListener.OnMarkerLongClicked(clickedMarker);
                    }
                }
            }
        }catch (Exception ignore){ }
    }

    /**
     * Caller on click in marker window info layers will call this function
     * this find the marker's inforWindow and if set Listeners on it, will call it
     * MARKER WINDOW INFO CLICKED CALLER
     *
     * @param vectorElementClickInfo click info object contains data about click location and elements
     */
    private void onMarkerWindowInfoLayerElementClicked(VectorElementClickInfo vectorElementClickInfo) {
        try {
            VectorElement clickedVectorElement = vectorElementClickInfo.getVectorElement();
            // On a popup, meta_id is the popup's own random UUID and meta_marker_id is the UUID of
            // the marker it belongs to.
            Variant infoId = clickedVectorElement.getMetaDataElement(MapElement.META_DATA_ID_KEY);
            UUID infoUuid = UUID.fromString(infoId.getString());

            if (onInfoWindowClickListener != null) {
                // A click is passed on only when it hits the popup currently shown. Stale popups
                // with another meta_id are ignored.
                if (visibleWindowInfoPopup != null &&
                        visibleWindowInfoPopup.containsMetaDataKey(MapElement.META_DATA_ID_KEY) &&
                        infoUuid.toString().equals(visibleWindowInfoPopup.getMetaDataElement(MapElement.META_DATA_ID_KEY).getString())) {

                    Variant markerId = clickedVectorElement.getMetaDataElement(MapElement.META_DATA_MARKER_ID_KEY);
                    UUID markerUuid = UUID.fromString(markerId.getString());
                    onInfoWindowClickListener.OnInfoWindowClick(userMarkers.get(markerUuid));
                }
            }
        }catch (Exception ignore){ }
    }

    /**
     * Caller on click in user elements layers will call this function
     * this find the user element and if set Listeners on it, will call it
     *
     * @param vectorElementClickInfo click info object contains data about click location and elements
     */
    private void onUserElementLayerClicked(final VectorElementClickInfo vectorElementClickInfo) {

        // Every element in this layer is expected to carry a meta_id UUID string. Unlike the
        // marker handlers, nothing here catches a missing or malformed value.
        VectorElement clickedVectorElement = vectorElementClickInfo.getVectorElement();
        Variant metaData = clickedVectorElement.getMetaDataElement(MapElement.META_DATA_ID_KEY);
        UUID uuid = UUID.fromString(metaData.getString());

        if (userElements.containsKey(uuid)) {
            // Dispatch is by runtime type. An element of any other MapElement type is found but
            // triggers no listener.
            Object clickedUserElement = userElements.get(uuid);
            ClickType clickType = vectorElementClickInfo.getClickType();
            if (clickedUserElement instanceof Circle) {
                if (clickType.equals(ClickType.CLICK_TYPE_SINGLE)) {
                    if (onCircleClickListener != null) {
                        onCircleClickListener.OnCircleClicked((Circle) clickedUserElement);
                    }
                }
                if (clickType.equals(ClickType.CLICK_TYPE_DOUBLE)) {
                    if (onCircleDoubleClickListener != null) {
                        onCircleDoubleClickListener.OnCircleDoubleClicked((Circle) clickedUserElement);
                    }
                }
                if (clickType.equals(ClickType.CLICK_TYPE_LONG)) {
                    if (onCircleLongClickListener != null) {
                        onCircleLongClickListener.OnCircleLongClicked((Circle) clickedUserElement);
                    }
                }
            } else if (clickedUserElement instanceof Label) {
                if (clickType.equals(ClickType.CLICK_TYPE_SINGLE)) {
                    if (onLabelClickListener != null) {
                        onLabelClickListener.OnLabelClicked((Label) clickedUserElement);
                    }
                }
                if (clickType.equals(ClickType.CLICK_TYPE_DOUBLE)) {
                    if (onLabelDoubleClickListener != null) {
                        onLabelDoubleClickListener.OnLabelDoubleClicked((Label) clickedUserElement);
                    }
                }
                if (clickType.equals(ClickType.CLICK_TYPE_LONG)) {
                    if (onLabelLongClickListener != null) {
                        onLabelLongClickListener.OnLabelLongClicked((Label) clickedUserElement);
                    }
                }
            } else if (clickedUserElement instanceof Polygon) {
                if (clickType.equals(ClickType.CLICK_TYPE_SINGLE)) {
                    if (onPolygonClickListener != null) {
                        onPolygonClickListener.OnPolygonClicked((Polygon) clickedUserElement);
                    }
                }
                if (clickType.equals(ClickType.CLICK_TYPE_DOUBLE)) {
                    if (onPolygonDoubleClickListener != null) {
                        onPolygonDoubleClickListener.OnPolygonDoubleClicked((Polygon) clickedUserElement);
                    }
                }
                if (clickType.equals(ClickType.CLICK_TYPE_LONG)) {
                    if (onPolygonLongClickListener != null) {
                        onPolygonLongClickListener.OnPolygonLongClicked((Polygon) clickedUserElement);
                    }
                }
            } else if (clickedUserElement instanceof Polyline) {
                if (clickType.equals(ClickType.CLICK_TYPE_SINGLE)) {
                    if (onPolylineClickListener != null) {
                        onPolylineClickListener.OnPolylineClicked((Polyline) clickedUserElement);
                    }
                }
                if (clickType.equals(ClickType.CLICK_TYPE_DOUBLE)) {
                    if (onPolylineDoubleClickListener != null) {
                        onPolylineDoubleClickListener.OnPolylineDoubleClicked((Polyline) clickedUserElement);
                    }
                }
                if (clickType.equals(ClickType.CLICK_TYPE_LONG)) {
                    if (onPolylineLongClickListener != null) {
                        onPolylineLongClickListener.OnPolylineLongClicked((Polyline) clickedUserElement);
                    }
                }
            }
        }
    }

    /**
     * The index in layersOrder is used as the index into the map's layer list. This only holds
     * while every layer goes through addLayer and removeLayer, so the two lists change in step.
     */
    private void removeLayer(String layerName) {
        int layerIndex = layersOrder.indexOf(layerName);
        if (layerIndex >= 0) {
            map.getLayers().remove(map.getLayers().get(layerIndex));
            layersOrder.remove(layerIndex);
        }
    }

    /**
     * Removes the marker from the given data source
     *
     * @param marker to be removed
     */
    private void removeMarker(Marker marker, LocalVectorDataSource localVectorDataSource) {
        // Same projection retry as addShape. The element is assigned the base projection and
        // removal is attempted again.
        try {
            localVectorDataSource.remove(marker.getRealElement());
        } catch (NullProjectionException e) {
            marker.setBaseProjection(getBaseProjection());
            removeMarker(marker, localVectorDataSource);
            return;
        }
    }

    /**
     * To remove custom shapes on the map i.e. Label, Polyline, etc
     * Used buy corresponding shape functions
     *
     * @param mapElement shape element to be removed
     */
    private void removeShape(MapElement mapElement) {
        try {
            userElementsLayerDataSource.remove(mapElement.getRealElement());
        } catch (NullProjectionException e) {
            mapElement.setBaseProjection(getBaseProjection());
            removeShape(mapElement);
            return;
        }
        userElements.remove(mapElement.getUuid());
    }

    /**
     * Set style and properties of the markers info window
     * and if exists mark title and snippet inside the popup balloon on the map
     *
     * @param marker whose info window is to be shown
     */
    private void showMarkerWindowInfo(Marker marker) {
        BalloonPopupStyle balloonPopupStyle;
        // When the marker gives no style, a default is built: corner radius 20, asymmetric left
        // and right margins, and placement priority 1.
        if (marker.getInfoWindowStyle() == null) {
            BalloonPopupStyleBuilder balloonPopupStyleBuilder = new BalloonPopupStyleBuilder();
            balloonPopupStyleBuilder.setCornerRadius(20);
            balloonPopupStyleBuilder.setLeftMargins(new BalloonPopupMargins(6, 6, 6, 6));
            balloonPopupStyleBuilder.setRightMargins(new BalloonPopupMargins(2, 6, 12, 6));
            balloonPopupStyleBuilder.setPlacementPriority(1);
            balloonPopupStyle = balloonPopupStyleBuilder.buildStyle();
        } else {
            balloonPopupStyle = marker.getInfoWindowStyle();
        }
        MapPos balloonPopupPosition = getBaseProjection().fromLatLong(marker.getLatLng().getLatitude(), marker.getLatLng().getLongitude());
        // A null title or description is shown as an empty line rather than passed through.
        BalloonPopup balloonPopup = new BalloonPopup(balloonPopupPosition, balloonPopupStyle, marker.getTitle() != null ? marker.getTitle() : "", marker.getDescription() != null ? marker.getDescription() : "");
        balloonPopup.setBalloonPopupEventListener(new BalloonPopupEventListener() {
            @Override
            public boolean onButtonClicked(BalloonPopupButtonClickInfo balloonPopupClickInfo) {
                return super.onButtonClicked(balloonPopupClickInfo);
            }
        });
        // meta_marker_id links the popup back to its marker for OnInfoWindowClick. meta_id is a
        // fresh UUID per popup, so an old popup never matches the visible one.
        balloonPopup.setMetaDataElement(MapElement.META_DATA_MARKER_ID_KEY, new Variant(marker.getUuid().toString()));
        balloonPopup.setMetaDataElement(MapElement.META_DATA_ID_KEY, new Variant(UUID.randomUUID().toString()));

        markersWindowInfoLayerDataSource.add(balloonPopup);
        // The only popup that hideVisibleMarkerWindowInfo can remove.
        visibleWindowInfoPopup = balloonPopup;
    }

    /**
     * if any cache related property has been changed,
     * then stop cachable layers and start them again with new cache properties
     */
    private void updateCachableLayers() {
        // The base map is re-inserted at index 0, so it stays below everything else. Traffic uses
        // no cache and is not rebuilt.
        removeLayer(LayerType.BASE_MAP);
        addBaseMapLayer();

        // The POI layer is rebuilt only if it is currently shown, so disabling POI never re-adds
        // it.
        if (isPoiEnabled) {
            removeLayer(LayerType.POI_LAYER);
            addPoiLayer();
        }
    }

    /**
     * Set day/night bitmap background based on the map style
     */
    private void updateMapBackground(){
        // Only style 2 gets the night background. Navigation day and satellite use the day one.
        int id = R.drawable.map_background_day;
        if (mapStyle == BelrotroMapStyle.BELROTRO_NIGHT) {
            id = R.drawable.map_background_night;
        }
        Bitmap backgroundBitmap = BitmapFactory.decodeResource(getContext().getResources(), id);
        map.getOptions().setBackgroundBitmap(BitmapUtils.createBitmapFromAndroidBitmap(backgroundBitmap));
    }

    /**
     * Set graphical views
     * to pointer on map to show user current location
     *
     * @param location is the location of user to show in the map
     * @implNote this function is called from onLocationChanged function
     */
    private void updateMyLocationPointer(Location location) {
        initialMyLocationPointerLayer();

        // The pointer graphic is created lazily, so it is null until the first location arrives
        // while enabled.
        if (myLocationPointerCircle == null) {
            // create a new instance of MyLocationPointerCircle
            myLocationPointerCircle = new MyLocationPointerCircle(getContext(), myLocationPointerLayerDataSource);
        }
        myLocationPointerCircle.updatePoint(
                getBaseProjection().fromLatLong(location.getLatitude(), location.getLongitude()),
                location.getAccuracy(),
                location.getBearing(),
                MyLocationPointerCircle.LOCATION_LIVE);

        myLocationPointerCircle.setVisible(true);
    }

    /**
     * Add a circle to the map attached to the user elements layer
     *
     * @param circle is the circle to be shown on map
     */
    public void addCircle(Circle circle) {
        addShape(circle);
    }

    /**
     * Add a label to the map attached to the user elements layer
     *
     * @param label is the label to be shown on map
     */
    public void addLabel(Label label) {
        addShape(label);
    }

    /**
     * Add a marker to the map attached to ClusterdMarker layer
     *
     * @param marker to be added to the layers and supervised by clustering process
     */
    public void addMarker(Marker marker) {
        // A marker already tracked by UUID is ignored. The observer is attached before the native
        // add so that info-window requests reach update().
        if (userMarkers.containsKey(marker.getUuid())) {
            return;
        } else {
            marker.addObserver(this);
        }
        try {
            userMarkersLayerDataSource.add(marker.getRealElement());
        } catch (NullProjectionException e) {
            // Retried once the projection is set. The marker enters userMarkers only after the
            // native element has been added.
            marker.setBaseProjection(getBaseProjection());
            addMarker(marker);
            return;
        }
        userMarkers.put(marker.getUuid(), marker);
    }

    /**
     * Add a marker to the map attached to clustered or nonclustered layer
     *
     * @param marker         is the marker to be supervised by clustering process
     * @param isMarkerClustringEnabled if marker clustering is to be applied for this
     */
    public void addMarker(Marker marker, boolean isMarkerClustringEnabled) {
        if (userMarkers.containsKey(marker.getUuid())) {
            return;
        }
        // With clustering on, this defers to addMarker, which puts the marker in the shared
        // clustered or plain source. Otherwise the marker goes to the separate non-clustered
        // layer, which is never clustered.
        if (isMarkerClustringEnabled) {
            addMarker(marker);
        } else {
            marker.addObserver(this);

            try {
                userNoClusterMarkersLayerDataSource.add(marker.getRealElement());
            } catch (NullProjectionException e) {
                marker.setBaseProjection(getBaseProjection());
                addMarker(marker, isMarkerClustringEnabled);
                return;
            }
            userMarkers.put(marker.getUuid(), marker);
        }
    }

    /**
     * Add a list of markers to the map attached to ClusterdMarker layer
     *
     * @param markers to be added to the layers and supervised by clustering process
     */
    public void addMarkers(List<Marker> markers) {
        for (Marker marker : markers) {
            // The projection is set before each add, so no NullProjectionException retry is needed
            // here.
            marker.setBaseProjection(getBaseProjection());
            // A marker already on the map is skipped; the rest of the list is still added.
            if (userMarkers.containsKey(marker.getUuid())) {
                continue;
            } else {
                marker.addObserver(this);
            }

            try {
                userMarkersLayerDataSource.add(marker.getRealElement());
            } catch (NullProjectionException e) {
                return;
            }
            userMarkers.put(marker.getUuid(), marker);
        }
    }

    /**
     * Add a polygon to the map attached to the user elements layer
     *
     * @param polygon is the polygon to be shown on map
     */
    public void addPolygon(Polygon polygon) {
        addShape(polygon);
    }

    /**
     * Add a polyline to the map attached to the user elements layer
     *
     * @param polyline is the polyline to be shown on map
     */
    public void addPolyline(Polyline polyline) {
        addShape(polyline);
    }

    public void clearMarkers() {
        for (Marker marker : new ArrayList<>(userMarkers.values())) {
            removeMarker(marker);
        }
    }

    /**
     * Creates satellite layer {@link RasterTileLayer RasterTileLayer} that displays the digital globe data
     *
     * @param context the application context
     * @return {@link RasterTileLayer RasterTileLayer} instance
     */
    public RasterTileLayer createSatelliteMapLayer(Context context) {
        // The satellite source covers zoom levels 1 to 19.
        OfflineOnlineDataSource offlineOnlineDataSource = new OfflineOnlineDataSource(context, 1, 19, null, "satelliteRaster");
        RasterTileLayer rasterTileLayer = new RasterTileLayer(offlineOnlineDataSource);
        // A positive bias loads tiles as if zoomed in further, giving sharper imagery at the cost
        // of more tiles.
        rasterTileLayer.setZoomLevelBias(1.5f);
        // 40 MB of texture cache, which is 41,943,040 bytes.
        rasterTileLayer.setTextureCacheCapacity(40 * 1024 * 1024);
        rasterTileLayer.setVisibleZoomRange(new MapRange(1, 19));
        rasterTileLayer.setUpdatePriority(6);
        return rasterTileLayer;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps the parent from stealing the drag while the map is being panned. The claim
                // is released only on ACTION_UP.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Get style file that is inside assets folder
     *
     * @return {@link BinaryData BinaryData} that contains all style files
     */
    public BinaryData getAssetsBaseStyle() {
        // Only the asset root is searched. The first name starting with "styles_" in the order
        // list() returns is used. If no such asset exists, or reading fails, null is returned.
        try {
            AssetManager assetManager = getContext().getAssets();
            String[] asset = assetManager.list("");
            String foundAsset = null;
            // Find the style asset from assets:
            for (String current : asset) {
                if (current.startsWith("styles_")) {
                    foundAsset = current;
                    break;
                }
            }

            if (foundAsset != null) {
                InputStream inputStream = getContext().getAssets().open(foundAsset);

                // The stream is read in 2048-byte chunks until EOF, so assets of any size load
                // whole.
                byte[] buffer = new byte[2048];
                int len;

                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                while ((len = inputStream.read(buffer)) != -1) {
                    bos.write(buffer, 0, len);
                }
                inputStream.close();
                return new BinaryData(bos.toByteArray());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Gets the bearing of the camera to north
     *
     * @return the last rotation set
     */
    public float getBearing(){
        return map.getMapRotation();
    }

    /**
     * Gets the cache path if the caller currently set one
     *
     * @return cache path or null if not specified
     */
    public File getCachePath(){
        return cachePath;
    }

    /**
     * Gets the cache size if the caller currently set one
     *
     * @return cache size or default size
     */
    public int getCacheSize(){
        return cacheSize;
    }

    /**
     * Gets the camera target position
     *
     * @return the point {@link LatLng LatLng} that camera is targeting it
     */
    public LatLng getCameraTargetPosition(){
        return LatLngUtils.fromMapPos(map.getFocusPos(), getBaseProjection());
    }

    public int getMapStyle(){
        return mapStyle;
    }

    /**
     * Get whether the location layer enabled by user
     *
     * @return true if the location layer has been enabled
     * @see #getSettings()
     */
    public boolean getMyLocationEnabled() {
        return myLocationEnabled;
    }

    public Settings getSettings(){
        return settings;
    }

    /**
     * Gets the tilt angle of the map
     *
     * @return the last tilt set
     */
    public float getTilt() {
        return map.getTilt();
    }

    /**
     * Gets the zoom level of the map
     *
     * @return the last zoom set
     */
    public float getZoom() {
        return map.getZoom();
    }

    /**
     * Check whether poi layer is enabled
     * @return true if poi has been enabled
     */
    public boolean isPoiEnabled() {
        return isPoiEnabled;
    }

    /**
     * Check whether traffic layer is enabled
     * @return true if traffic has been enabled
     */
    public boolean isTrafficEnabled() {
        return isTrafficEnabled;
    }

    /**
     * Set camera position
     * @param targetLatLng the new position to move camera to it
     * @param time viewportTransition determines in seconds the time the viewport should animate if nonzero
     */
    public void moveCamera(LatLng targetLatLng, float time) {

        map.setFocusPos(getBaseProjection().fromLatLong(targetLatLng.getLatitude(), targetLatLng.getLongitude()), time);
        // Developer-initiated moves are reported as DEVELOPER_ANIMATION, unlike the API_ANIMATION
        // used by the built-in buttons.
        cameraMoveStarted(CameraMoveType.DEVELOPER_ANIMATION);
    }

    /**
     * Moves the camera to fit the given bounds
     *
     * @param latLngBounds the new focus position bounds to move it
     * @param boundsOffsets the camera move bound inner offset
     * @param animation if animation is needed
     * @param time the duration of camera animation
     */
    public void moveToCameraBounds(LatLngBounds latLngBounds, ScreenBounds boundsOffsets, boolean animation, float time) {

        map.moveToFitBounds(LatLngUtils.latLngBoundsToMapBounds(latLngBounds, getBaseProjection()), boundsOffsets, animation, time);
        cameraMoveStarted(CameraMoveType.DEVELOPER_ANIMATION);
    }

    /**
     * Moves the camera to fit the given bounds
     *
     * @param latLngBounds the new focus position bounds to move it
     * @param boundsOffsets the camera move bound inner offset
     * @param animation if animation is needed
     * @param keepBestZoom if bast zoom level need to be kept
     * @param keepBestTilt if bast tilt level need to be kept
     * @param time the duration of camera animation
     */
    public void moveToCameraBounds(LatLngBounds latLngBounds, ScreenBounds boundsOffsets, boolean animation, boolean keepBestZoom, boolean keepBestTilt, float time) {

        map.moveToFitBounds(LatLngUtils.latLngBoundsToMapBounds(latLngBounds, getBaseProjection()), boundsOffsets, animation, keepBestZoom, keepBestTilt, time);
        cameraMoveStarted(CameraMoveType.DEVELOPER_ANIMATION);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Location updates draw the pointer only while the my-location layer is enabled.
        if (myLocationEnabled) {
            updateMyLocationPointer(location);
        }
    }

    /**
     * To remove custom shapes on the map i.e. Label, Polyline, etc
     * Used buy corresponding shape functions
     *
     * @param circle to be removed from map
     */
    public void removeCircle(Circle circle) {
        removeShape(circle);
    }

    /**
     * To remove custom shapes on the map i.e. Label, Polyline, etc
     * Used buy corresponding shape functions
     *
     * @param label to be removed from map
     */
    public void removeLabel(Label label) {
        removeShape(label);
    }

    /**
     * Removes the marker from the clustered or the non clustered marker layer
     *
     * @param marker to be removed
     */
    public void removeMarker(Marker marker) {
        // Removing from a source that does not hold the marker does nothing, so both sources are
        // asked. The UUID is dropped from userMarkers whether or not either removal succeeded.
        try {
            removeMarker(marker, userMarkersLayerDataSource);
            removeMarker(marker, userNoClusterMarkersLayerDataSource);
        } catch (Exception ignore) { }
        userMarkers.remove(marker.getUuid());
    }

    /**
     * Removes polygon from the map
     * Used buy corresponding shape functions
     *
     * @param polygon to be removed from map
     */
    public void removePolygon(Polygon polygon) {
        removeShape(polygon);
    }


    /**
     * Removes polyline from the map
     * Used buy corresponding shape functions
     *
     * @param polyline to be removed from map
     */
    public void removePolyline(Polyline polyline) {
        removeShape(polyline);
    }

    /**
     * Sets the bearing of the camera
     *
     * @param bearingDegree the new bearing value
     * @param time the duration of camera animation
     */
    public void setBearing(float bearingDegree, float time) {

        map.setMapRotation(bearingDegree, time);
        cameraMoveStarted(CameraMoveType.DEVELOPER_ANIMATION);
    }

    /**
     * Set cache path for cacheable layers
     *
     * @param cachePath is the path to store tmp files to use at next times in app uses internet to load tiles
     * @implNote this method runs {@link #updateCachableLayers()}
     */
    public void setCachePath(File cachePath) {
        this.cachePath = cachePath;
        // Rebuilding is what makes the new path take effect. Layers built earlier keep the cache
        // they were created with.
        updateCachableLayers();
    }

    /**
     * set Cache Size for cacheable layers in megaBytes
     *
     * @param cacheSize the size of the cash storage
     * @implNote this method runs {@link #updateCachableLayers()}
     */
    public void setCacheSize(int cacheSize) {
        this.cacheSize = cacheSize;
        // As with setCachePath, existing base map and POI layers are recreated so the new capacity
        // applies.
        updateCachableLayers();
    }

    public void setLatLngBoundsForCameraTarget(LatLngBounds restrictingLatLngBounds){
        if(restrictingLatLngBounds != null) {
            map.getOptions().setPanBounds(LatLngUtils.latLngBoundsToMapBounds(restrictingLatLngBounds, getBaseProjection()));
        } else {
            map.getOptions().setPanBounds(
                    new MapBounds(
                            new MapPos(-Double.MAX_VALUE, -Double.MAX_VALUE),
                            new MapPos(Double.MAX_VALUE, Double.MAX_VALUE)
                    )
            );
        }

    }

    public void setMapFocusPointOffset(ScreenPos screenPos){
        map.getOptions().setFocusPointOffset(screenPos);
    }

    /**
     * Set map style
     * 1 = day, 2 = night, 3 = navigation day, 4 = satellite
     *
     * @param mapStyle is the style definition for map look
     */
    public MapView setMapStyle(int mapStyle) {
        this.mapStyle = mapStyle;
        // The style is baked into each layer when it is built, so the base map is replaced rather
        // than restyled in place.
        removeLayer(LayerType.BASE_MAP);
        addBaseMapLayer();
        updateMapBackground();

        // POI styling follows the day/night choice, so its layer is rebuilt too when shown.
        if (isPoiEnabled) {
            removeLayer(LayerType.POI_LAYER);
            addPoiLayer();
        }
        return this;
    }

    /**
     * The layer's decoder must be an MBVectorTileDecoder or the cast throws. Every listed
     * parameter receives the same value, such as "night", so each rule in the style picks its
     * variant from that one name.
     */
    public void setMapStyleParams(VectorTileLayer layer, String styleVariant) {
        MBVectorTileDecoder decoder = (MBVectorTileDecoder)layer.getTileDecoder();
        //background CSS parameters
        decoder.setStyleParameter("park", styleVariant);
        decoder.setStyleParameter("water", styleVariant);

        //landuse-public css parameters
        decoder.setStyleParameter("hospital", styleVariant);
        decoder.setStyleParameter("hospital_border", styleVariant);
        decoder.setStyleParameter("military", styleVariant);
        decoder.setStyleParameter("military_border", styleVariant);
        decoder.setStyleParameter("school", styleVariant);
        decoder.setStyleParameter("school_border", styleVariant);
        decoder.setStyleParameter("industrial", styleVariant);
        decoder.setStyleParameter("industrial_border", styleVariant);
        decoder.setStyleParameter("aeroway", styleVariant);
        decoder.setStyleParameter("aeroway_border", styleVariant);
        decoder.setStyleParameter("fair", styleVariant);
        decoder.setStyleParameter("fair_border", styleVariant);
        decoder.setStyleParameter("cemetery", styleVariant);
        decoder.setStyleParameter("cemetery_border", styleVariant);

        //roads CSS parameters
        decoder.setStyleParameter("residential_area", styleVariant);
        decoder.setStyleParameter("cycleway", styleVariant);
        decoder.setStyleParameter("street", styleVariant);
        decoder.setStyleParameter("trunk_10", styleVariant);
        decoder.setStyleParameter("trunk_12", styleVariant);
        decoder.setStyleParameter("trunk_tunnel_fill", styleVariant);
        decoder.setStyleParameter("trunk", styleVariant);
        decoder.setStyleParameter("trunk_border", styleVariant);

        //admin_border CSS parameters
        decoder.setStyleParameter("border_15", styleVariant);
        decoder.setStyleParameter("border_10", styleVariant);
        decoder.setStyleParameter("border_5", styleVariant);

        //other CSS parameters
        decoder.setStyleParameter("text-fill", styleVariant);
        decoder.setStyleParameter("place-text-fill", styleVariant);
        decoder.setStyleParameter("text-halo", styleVariant);
        decoder.setStyleParameter("marker-comp-op", styleVariant);
        decoder.setStyleParameter("marker-opacity", styleVariant);
        decoder.setStyleParameter("countries_border", styleVariant);
        decoder.setStyleParameter("provinces_border", styleVariant);
        decoder.setStyleParameter("trunk-text-halo", styleVariant);
        decoder.setStyleParameter("text-placement", styleVariant);
        decoder.setStyleParameter("text-face-name", styleVariant);
        decoder.setStyleParameter("text-size-1", styleVariant);
        decoder.setStyleParameter("text-size-2", styleVariant);
        decoder.setStyleParameter("text-size-3", styleVariant);
    }

    public void setMarkerClusterer(MarkerClusterer clusterer) {
        clusterElementBuilder.setMarkerClusterer(clusterer);
        if (clusterer != null) {
            userClusterdMarkersLayer.setMinimumClusterDistance(clusterer.getMinimumClusterDistance());
        }
    }

    public MapView setMyLocationEnabled(boolean myLocationEnabled) {
        this.myLocationEnabled = myLocationEnabled;

        if (myLocationEnabled) {
            // Before the first location fix there is no pointer yet. Only the watcher is started,
            // and the pointer appears on the next update.
            if (myLocationPointerCircle != null) {
                myLocationPointerCircle.setVisible(true);
            }
            startLocationWatcher();
        } else {
            if (myLocationPointerCircle != null) {
                myLocationPointerCircle.setVisible(false);
            }
            pauseLocationViewer();
        }
        return this;
    }

    public MapView setOnCameraIdleListener(OnCameraIdleListener onCameraIdleListener) {
        this.onCameraIdleListener = onCameraIdleListener;
        return this;
    }

    public MapView setOnCameraMoveFinishedListener(OnCameraMoveFinishedListener onCameraMoveFinishedListener) {
        this.onCameraMoveFinishedListener = onCameraMoveFinishedListener;
        return this;
    }

    public MapView setOnCameraMoveListener(OnCameraMoveListener onCameraMoveListener) {
        this.onCameraMoveListener = onCameraMoveListener;
        return this;
    }

    public MapView setOnCameraMoveStartListener(OnCameraMoveStartListener onCameraMoveStartListener) {
        this.onCameraMoveStartListener = onCameraMoveStartListener;
        return this;
    }

    public MapView setOnCircleClickListener(OnCircleClickListener onCircleClickListener) {
        this.onCircleClickListener = onCircleClickListener;
        return this;
    }

    public MapView setOnCircleDoubleClickListener(OnCircleDoubleClickListener onCircleDoubleClickListener) {
        this.onCircleDoubleClickListener = onCircleDoubleClickListener;
        return this;
    }

    public MapView setOnCircleLongClickListener(OnCircleLongClickListener onCircleLongClickListener) {
        this.onCircleLongClickListener = onCircleLongClickListener;
        return this;
    }

    public MapView setOnInfoWindowClickListener(OnInfoWindowClickListener onInfoWindowClickListener) {
        this.onInfoWindowClickListener = onInfoWindowClickListener;
        return this;
    }

    public MapView setOnLabelClickListener(OnLabelClickListener onLabelClickListener) {
        this.onLabelClickListener = onLabelClickListener;
        return this;
    }

    public MapView setOnLabelDoubleClickListener(OnLabelDoubleClickListener onLabelDoubleClickListener) {
        this.onLabelDoubleClickListener = onLabelDoubleClickListener;
        return this;
    }

    public MapView setOnLabelLongClickListener(OnLabelLongClickListener onLabelLongClickListener) {
        this.onLabelLongClickListener = onLabelLongClickListener;
        return this;
    }

    public MapView setOnMapClickListener(OnMapClickListener onMapClickListener) {
        this.onMapClickListener = onMapClickListener;
        return this;
    }

    public MapView setOnMapDoubleClickListener(OnMapDoubleClickListener onMapDoubleClickListener) {
        this.onMapDoubleClickListener = onMapDoubleClickListener;
        return this;
    }

    public MapView setOnMapLongClickListener(OnMapLongClickListener onMapLongClickListener) {
        this.onMapLongClickListener = onMapLongClickListener;
        return this;
    }

    public MapView setOnMarkerClickListener(OnMarkerClickListener onMarkerClickListener) {
        this.onMarkerClickListener = onMarkerClickListener;
        return this;
    }

    public MapView setOnMarkerDoubleClickListener(OnMarkerDoubleClickListener onMarkerDoubleClickListener) {
        this.onMarkerDoubleClickListener = onMarkerDoubleClickListener;
        return this;
    }

    public MapView setOnMarkerLongClickListener(OnMarkerLongClickListener onMarkerLongClickListener) {
        this.onMarkerLongClickListener = onMarkerLongClickListener;
        return this;
    }

    public MapView setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener onMyLocationButtonClickListener) {
        this.onMyLocationButtonClickListener = onMyLocationButtonClickListener;
        return this;
    }

    public MapView setOnMyLocationClickListener(OnMyLocationClickListener onMyLocationClickListener) {
        this.onMyLocationClickListener = onMyLocationClickListener;
        return this;
    }

    public MapView setOnPolygonClickListener(OnPolygonClickListener onPolygonClickListener) {
        this.onPolygonClickListener = onPolygonClickListener;
        return this;
    }

    public MapView setOnPolygonDoubleClickListener(OnPolygonDoubleClickListener onPolygonDoubleClickListener) {
        this.onPolygonDoubleClickListener = onPolygonDoubleClickListener;
        return this;
    }

    public MapView setOnPolygonLongClickListener(OnPolygonLongClickListener onPolygonLongClickListener) {
        this.onPolygonLongClickListener = onPolygonLongClickListener;
        return this;
    }

    public MapView setOnPolylineClickListener(OnPolylineClickListener onPolylineClickListener) {
        this.onPolylineClickListener = onPolylineClickListener;
        return this;

    }

    public MapView setOnPolylineDoubleClickListener(OnPolylineDoubleClickListener onPolylineDoubleClickListener) {
        this.onPolylineDoubleClickListener = onPolylineDoubleClickListener;
        return this;
    }

    public MapView setOnPolylineLongClickListener(OnPolylineLongClickListener onPolylineLongClickListener) {
        this.onPolylineLongClickListener = onPolylineLongClickListener;
        return this;
    }

    public MapView setPoiEnabled(boolean poiEnabled) {
        // The layer is touched only when the state changes, so repeated enables do not rebuild it.
        if (poiEnabled != this.isPoiEnabled) {
            if(poiEnabled){
                addPoiLayer();
            } else {
                removeLayer(LayerType.POI_LAYER);
            }
        }
        this.isPoiEnabled = poiEnabled;
        return this;

    }

    /**
     * Sets the tilt angle of the map
     *
     * @param tiltDegree the new tilt value
     * @param time the duration of camera animation
     */
    public void setTilt(float tiltDegree, float time) {

        map.setTilt(tiltDegree, time);
        cameraMoveStarted(CameraMoveType.DEVELOPER_ANIMATION);
    }

    public MapView setTrafficEnabled(boolean trafficEnabled) {
        // Traffic is added or removed only on a state change.
        if (trafficEnabled != this.isTrafficEnabled) {
            if(trafficEnabled){
                addTrafficLayer();
            } else {
                removeLayer(LayerType.TRAFFIC_LAYER);
            }
        }
        this.isTrafficEnabled = trafficEnabled;
        return this;

    }


    /**
     * Sets the zoom level of the map if needed
     *
     * @param zoom is the new zoom level
     * @param time viewportTransition determines in seconds the time the viewport should animate if nonzero
     */
    public void setZoom(float zoom, float time) {
        map.setZoom(zoom, time);
        cameraMoveStarted(CameraMoveType.DEVELOPER_ANIMATION);
    }

    @Override
    public void update(Observable observable, Object arg) {
        if (observable.getClass().equals(Marker.InfoWindowObservable.class)) {
            // Any open popup is removed first, so at most one info window exists at a time. A
            // type-1 request replaces the current popup instead of stacking another.
            hideVisibleMarkerWindowInfo();

            Marker.InfoWindowObservableData data = (Marker.InfoWindowObservableData) arg;
            switch (data.getType()) {
                case Marker.InfoWindowObservableNotifyType.SHOW:
                    Marker marker = data.getMarker();
                    showMarkerWindowInfo(marker);
                    break;

                case Marker.InfoWindowObservableNotifyType.HIDE:
                    hideVisibleMarkerWindowInfo();
                    break;
            }
        }

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface LayerType {
        /**
         * These strings are the keys stored in layersOrder, so they must stay distinct. BASE_MAP
         * is also passed to getCompiledStyleSet and getDataSource, so changing its value changes
         * which style is compiled, not just the layer key.
         */
        String BASE_MAP = "day";
        String TRAFFIC_LAYER = "traffic";
        String PARCEL_LAYER = "parcel";
        String POI_LAYER = "poi";
        String POINTER_LAYER = "pointer";
        String USER_NO_CLUSTER_MARKER_LAYER = "no_cluster_marker";
        String MARKER_WINDOW_INFO_LAYER = "window_info";
        String USER_MARKER_LAYER = "marker";
        String USER_ELEMENT_LAYER = "element";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface TouchState {
        /**
         * NONE means no touch is in progress. NEW_MOVE means movement was seen but not yet
         * reported. HANDLED_MOVE means this touch's gesture start has been reported.
         */
        int NEW_MOVE = 1;
        int HANDLED_MOVE = 2;
        int NONE = 3;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface CameraMoveType {
        /**
         * Value reported before any camera move has been started.
         */
        int INITIAL_MOVE = 4;
        int DEVELOPER_ANIMATION = 1;
        int API_ANIMATION = 2;
        int GESTURE = 3;
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveFinishedListener {
        void onCameraMoveFinished(@CameraMoveType int cameraMoveType);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraMoveStartListener {
        void onCameraMoveStart(@CameraMoveType int cameraMoveType);
    }

    public interface OnCircleClickListener {
        void OnCircleClicked(Circle circle);
    }

    public interface OnCircleDoubleClickListener {
        void OnCircleDoubleClicked(Circle circle);
    }

    public interface OnCircleLongClickListener {
        void OnCircleLongClicked(Circle circle);
    }

    public interface OnInfoWindowClickListener {
        void OnInfoWindowClick(Marker markerOfInfoWindow);
    }

    public interface OnLabelClickListener {
        void OnLabelClicked(Label label);
    }

    public interface OnLabelDoubleClickListener {
        void OnLabelDoubleClicked(Label label);
    }

    public interface OnLabelLongClickListener {
        void OnLabelLongClicked(Label label);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapDoubleClickListener {
        void onMapDoubleClick(LatLng latLng);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        void OnMarkerClicked(Marker marker);
    }

    public interface OnMarkerDoubleClickListener {
        void OnMarkerDoubleClicked(Marker marker);
    }

    public interface OnMarkerLongClickListener {
        void OnMarkerLongClicked(Marker marker);
    }

    /**
     * Return true to consume the click and skip centring on the user's location.
     */
    public interface OnMyLocationButtonClickListener {
        boolean OnMyLocationButtonClick();
    }

    public interface OnMyLocationClickListener {
        void OnMyLocationClick(LatLng latLng);
    }

    public interface OnPolygonClickListener {
        void OnPolygonClicked(Polygon polygon);
    }

    public interface OnPolygonDoubleClickListener {
        void OnPolygonDoubleClicked(Polygon polygon);
    }

    public interface OnPolygonLongClickListener {
        void OnPolygonLongClicked(Polygon polygon);
    }

    public interface OnPolylineClickListener {
        void OnPolylineClicked(Polyline polyline);
    }

    public interface OnPolylineDoubleClickListener {
        void OnPolylineDoubleClicked(Polyline polyline);
    }

    public interface OnPolylineLongClickListener {
        void OnPolylineLongClicked(Polyline polyline);
    }

}
