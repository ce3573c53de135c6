/*
 * Supplies map tiles to the Carto renderer by reading them from a local tile database through
 * BaseMapDataBaseHandler first and downloading them over HTTP with OkHttp when the cached tile is
 * missing, empty or expired. loadTile is the entry point. It returns a fresh cached tile directly,
 * returns an expired tile after a refresh attempt, and otherwise returns the download result. Each
 * download runs on a short-lived thread that the caller waits on for at most one second. A
 * successful response is XORed with the key into TileData and handed back to the cache. The
 * downloadingTilesID set and the connectivity counter are shared by all calls on an instance.
 */
package org.belrotro.mapsdk.internal.layer;

import android.content.Context;

import com.carto.core.BinaryData;
import com.carto.core.MapTile;
import com.carto.datasources.TileDataSource;
import com.carto.datasources.components.TileData;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.belrotro.mapsdk.internal.model.TileBound;
import org.belrotro.mapsdk.internal.utils.InfraUtils;

/**
 * Tile data source that loads tiles from the offline cache and falls back to an online source
 */
public class OfflineOnlineDataSource extends TileDataSource {
    /**
     * URL template whose {zoom}, {x} and {y} placeholders are filled by buildTileUrl; being public
     * and static, a change applies to every instance.
     */
    public static String SATELITE_TILE_URL = "https://sat.tiles.example/v1.0/{zoom}/{x}/{y}";
    /**
     * Number of loadOnlineTile calls that reuse isOnline before connectivity is read again.
     */
    private static final int INTERNET_CHECK_FOR_TILE_MAX = 20;
    /**
     * Longest time in milliseconds that loadOnlineTile waits for its download thread.
     */
    private static final int LOAD_TILE_SLEEP_TIME = 1000;
    private final BaseMapDataBaseHandler baseHandler;
    public static ArrayList<TileBound> parcelTileBound;
    public static final String TAG = TileDataSource.class.getName();
    /**
     * Repeating XOR key applied to downloaded bytes; null or empty leaves the bytes as they are,
     * and the same key is given to the database handler.
     */
    private final byte[] key;
    private OkHttpClient client;
    private Context context;
    private String androidId = null;
    /**
     * IDs of tiles with a download in progress; loadTile returns null at once for these, and the
     * set is a plain HashSet shared by every caller.
     */
    private HashSet<Long> downloadingTilesID = new HashSet<>();
    private int checkForInternetCounter = 0;

    private boolean isOnline;
    private String layerName;

    private int cacheId;

    public OfflineOnlineDataSource(Context context, int minZoom, int maxZoom, byte[] key, String layerName) {
        super(minZoom, maxZoom);
        this.context = context;
        this.key = key;
        buildClient();
        this.cacheId = 3;
        this.layerName = layerName;
        this.isOnline = InfraUtils.isConnectingToInternet(context);
        baseHandler = new BaseMapDataBaseHandler(context, cacheId, key);
    }

    /**
     * The 2 s connect and 3 s read timeouts exceed LOAD_TILE_SLEEP_TIME, so a waiting caller can
     * give up while the request keeps running.
     */
    private synchronized void buildClient() {
        client = new OkHttpClient()
                .newBuilder()
                .readTimeout(3, TimeUnit.SECONDS)
                .connectTimeout(2, TimeUnit.SECONDS)
                .protocols(Arrays.asList(Protocol.HTTP_2, Protocol.HTTP_1_1))
                .build();
    }

    /**
     * Output byte i is data[i] XOR key[i % key.length], so the key repeats; with a 4-byte key,
     * byte 5 uses key[1]. copyOf only sizes the result, because every element is then overwritten.
     */
    private TileData buildTileData(byte[] data) {
        BinaryData binData;
        if (key == null || key.length == 0) {
            binData = new BinaryData(data);
        } else {
            byte[] ret = Arrays.copyOf(data, data.length);

            for (int i = 0; i < data.length; i++) {
                ret[i] = (byte) (data[i] ^ key[i % key.length]);
            }
            binData = new BinaryData(ret);
        }
        return new TileData(binData);
    }

    private String buildTileUrl(MapTile tile) {
        String url = SATELITE_TILE_URL.replace("{zoom}", "" + tile.getZoom()) //
                .replace("{x}", "" + tile.getX()) //
                .replace("{y}", "" + tile.getY());

        long zoom = tile.getZoom();
        long x = tile.getX();
        long y = tile.getY();
        // Extra query values derived from the tile; for zoom 3, x 2, y 5: genX = (16 + 20) * 3 =
        // 108 and genY = (80 - 16) * 2 = 128.
        String genX = String.valueOf(((x << (int) zoom) + (y << (int) (zoom - 1))) * zoom);
        String genY = String.valueOf(((y << (int) (zoom + 1)) - (x << (int) zoom)) * (zoom - 1));

        url += "?x=" + genX + "&y=" + genY;

        return url;
    }

    /**
     * try to download tile from server and return it
     *
     * @throws IOException on UnknownHostException
     */
    private TileData downloadTile(final MapTile tile) throws IOException {
        final String url = buildTileUrl(tile);
        try {
            final Response response = getResponse(url);
            // Any 2xx status counts as success, and a missing body becomes an empty array.
            if (response != null && response.code() / 100 == 2) {
                final ResponseBody body = response.body();
                byte[] tileBytes = (body == null) ? new byte[0] : body.bytes();

                TileData tileData = buildTileData(tileBytes);
                // max-age is read as seconds, defaulting to 120, and stored in milliseconds (120
                // becomes 120000); 0 leaves the max age unset, and a non-numeric value throws into
                // the catch below, which returns null.
                long maxAge = Long.parseLong(response.header("max-age", "120"));
                if (maxAge != 0) {
                    tileData.setMaxAge(maxAge * 1000);
                }
                if (response.code() == 204) {
                    // A 204 answer marks the tile so the renderer shows its parent tile instead.
                    tileData.setReplaceWithParent(true);
                }
                if (baseHandler != null) {
                    // Both the decoded TileData and the raw response bytes go to the handler.
                    baseHandler.saveOrLoadTile(true, tile, tileData, tileBytes);
                }
                return tileData;
            }
            // An unread answer holds its connection until it is closed.
            if (response != null) {
                response.close();
            }
            return null;
        } catch (Exception e) {
            // Only UnknownHostException escapes; timeouts and other failures are printed and give
            // null.
            if (e instanceof UnknownHostException) {
                throw e;
            }
            e.printStackTrace();
        }
        return null;
    }

    private Response getResponse(String url) throws IOException {
        try {
            if (androidId == null) {
                androidId = InfraUtils.getAndroidId(context);
            }
            Request request = new Request.Builder()
                    .get()
                    .url(url)
                    .header("secret", "YOUR_SECRET")
                    .addHeader("User-Agent", "OkHttp_VC: 1_UUID: " + androidId)
                    .build();
            // execute is synchronous and blocks its thread, which is the download thread started
            // in loadOnlineTile.
            return client.newCall(request).execute();
        } catch (Exception e) {
            if (e instanceof IOException) {
                throw e;
            }
            e.printStackTrace();
        }
        return null;
    }

    private BaseMapDataBaseHandler.TileDataWithState loadOfflineTile(MapTile mapTile) {
        if (baseHandler != null) {
            BaseMapDataBaseHandler.TileDataWithState tileDataWithState = baseHandler.saveOrLoadTile(false, mapTile, null, null);
            // Only tiles with data or a replace-with-parent mark count as hits; an empty entry is
            // treated as a miss so the online path runs.
            if (tileDataWithState.getTileData() != null && (tileDataWithState.getTileData().getData().size() > 0 || tileDataWithState.getTileData().isReplaceWithParent())) {
                return tileDataWithState;
            }
        }
        return null;
    }

    private TileData loadOnlineTile(final MapTile tile) {
        try {
            // The counter starts at 0, so the first call checks connectivity and leaves 19; calls
            // 2 to 20 count down to 0, and call 21 checks again.
            if (checkForInternetCounter <= 0) {
                isOnline = InfraUtils.isConnectingToInternet(context);
                checkForInternetCounter = INTERNET_CHECK_FOR_TILE_MAX;
            }
            checkForInternetCounter--;
            if (!isOnline) {
                return null;
            }

            // add returns false when this tile is already downloading, so no second download
            // starts.
            if (!this.downloadingTilesID.add(tile.getTileId())) {
                return null;
            }

            final Object lock = new Object();
            // The caller holds the lock while it starts the thread, and the thread needs the lock
            // to notify, so the notify cannot come before wait releases the lock.
            synchronized (lock) {
                final TileData[] data = {null};
                new Thread(() -> {
                    try {
                        // If downloadTile throws, no notify is sent and the caller waits the full
                        // second.
                        data[0] = downloadTile(tile);
                        synchronized (lock) {
                            lock.notifyAll();
                        }
                    } catch (IOException e) {

                        e.printStackTrace();
                    }
                }).start();
                try {
                    // After a timeout data[0] is usually still null and null is returned, yet the
                    // thread keeps running and can still pass the tile to the cache for later
                    // calls.
                    lock.wait(LOAD_TILE_SLEEP_TIME);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    // The ID is cleared once the wait ends, even while the thread is still
                    // downloading.
                    this.downloadingTilesID.remove(tile.getTileId());
                }
                return data[0];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public TileData loadTile(final MapTile tile) {
        if (downloadingTilesID.contains(tile.getTileId())) {
            return null;
        }
        BaseMapDataBaseHandler.TileDataWithState tileDataWithState = loadOfflineTile(tile);

        if (tileDataWithState == null || tileDataWithState.getTileData() == null) {
            return loadOnlineTile(tile);
        } else if (tileDataWithState.isExpired()) {
            loadOnlineTile(tile);
            return tileDataWithState.getTileData();
        } else {
            return tileDataWithState.getTileData();
        }

    }
}
