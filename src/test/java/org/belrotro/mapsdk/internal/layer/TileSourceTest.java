/*
 * Serves tiles from a local HttpServer, points OfflineOnlineDataSource.SATELITE_TILE_URL at it and
 * calls loadTile on worker threads. The handler picks its answer by the last path segment, which
 * is the tile's y: 13 gets an empty 204, 14 a 500 with a body, and 15 is held until released.
 * Anything else gets BODY with a max-age header of 60. Each request is logged with its client port
 * so tests can count downloads and connections, and tiles pass through the type-3 rows of the tile
 * database, which setUp empties.
 */
package org.belrotro.mapsdk.internal.layer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.carto.core.MapTile;
import com.carto.datasources.TileDataSource;
import com.carto.datasources.components.TileData;
import com.sun.net.httpserver.HttpServer;

import org.belrotro.delivery.activity.MainActivity;
import org.belrotro.mapsdk.MapView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * The engine asks tile sources for tiles from its worker threads; these tests do its part.
 */
@RunWith(RobolectricTestRunner.class)
public class TileSourceTest {
    private static final byte[] BODY = {1, 2, 3, 4, 5};
    private static final byte[] KEY = {7, 9};
    /**
     * Path and query of each request, in arrival order; copy-on-write because the server thread
     * writes while the test thread reads.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Client port of each request; one distinct value means a single connection was reused.
     */
    private final List<Integer> ports = new CopyOnWriteArrayList<>();
    /**
     * slowArrived opens when the y-15 request reaches the server; slowRelease lets that request
     * answer.
     */
    private final CountDownLatch slowArrived = new CountDownLatch(1);
    private final CountDownLatch slowRelease = new CountDownLatch(1);
    /**
     * A cached pool lets the slow download and a second load run at once; a single thread would
     * queue the second behind the first.
     */
    private final ExecutorService worker = Executors.newCachedThreadPool();
    private HttpServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Port 0 takes any free port, which is read back below for the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(path + "?" + exchange.getRequestURI().getQuery());
            ports.add(exchange.getRemoteAddress().getPort());
            if (path.endsWith("/13")) {
                // A length of -1 sends the status with no body.
                exchange.sendResponseHeaders(204, -1);
            } else if (path.endsWith("/14")) {
                exchange.sendResponseHeaders(500, BODY.length);
                exchange.getResponseBody().write(BODY);
            } else {
                if (path.endsWith("/15")) {
                    slowArrived.countDown();
                    try {
                        // The wait is capped at 2 seconds, so the request answers even if never
                        // released.
                        slowRelease.await(2, TimeUnit.SECONDS);
                    } catch (InterruptedException ignored) {
                    }
                }
                // max-age is sent as a header of its own, in seconds; the first test shows it read
                // back as 60_000 ms.
                exchange.getResponseHeaders().add("max-age", "60");
                exchange.sendResponseHeaders(200, BODY.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(BODY);
                }
            }
            exchange.close();
        });
        server.start();
        // The URL is a static field, so each test points it at its own server before any source is
        // built.
        OfflineOnlineDataSource.SATELITE_TILE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/{zoom}/{x}/{y}";
        onWorker(() -> {
            // The satellite source keeps its tiles under type 3, as
            // keyedDownloadsAreDecodedAndStoredRaw shows, so emptying it means each test starts
            // with nothing cached.
            new BaseMapDataBaseHandler(context, 3, null).truncateTable();
            return null;
        });
    }

    @After
    public void tearDown() {
        // The held request is released first so its handler thread ends before the server stops.
        slowRelease.countDown();
        server.stop(0);
        worker.shutdownNow();
    }

    private <T> T onWorker(Callable<T> call) throws Exception {
        return worker.submit(call).get(10, TimeUnit.SECONDS);
    }

    private TileData load(TileDataSource source, int x, int y, int zoom) throws Exception {
        return onWorker(() -> source.loadTile(new MapTile(x, y, zoom, 0)));
    }

    /**
     * Repeats KEY over the data as the keyed source decodes it: BODY 1,2,3,4,5 gives 6,11,4,13,2.
     */
    private static byte[] xor(byte[] data) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ KEY[i % KEY.length]);
        }
        return out;
    }

    @Test
    public void satelliteLayerDownloadsOnceThenReadsTheCache() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MapView map = activity.findViewById(org.belrotro.delivery.R.id.mapview);
        // The layer comes from the activity's own map, so this checks the source the map really
        // builds.
        TileDataSource source = map.createSatelliteMapLayer(activity).getDataSource();

        TileData first = load(source, 10, 12, 5);
        assertArrayEquals(BODY, first.getData().getData());
        // The 60-second header becomes 60_000 ms.
        assertEquals(60_000, first.getMaxAge());
        // x = ((10 << 5) + (12 << 4)) * 5, y = ((12 << 6) - (10 << 5)) * 4
        assertEquals(List.of("/5/10/12?x=2560&y=1792"), requests);

        // Read from the cache: the request count stays at 1.
        TileData second = load(source, 10, 12, 5);
        assertArrayEquals(BODY, second.getData().getData());
        assertTrue("the age left, not the expiry time", second.getMaxAge() > 0 && second.getMaxAge() <= 60_000);
        assertEquals(1, requests.size());
    }

    @Test
    public void keyedDownloadsAreDecodedAndStoredRaw() throws Exception {
        // The source gets KEY, so downloads are decoded before being returned.
        OfflineOnlineDataSource source = new OfflineOnlineDataSource(context, 1, 19, KEY, "satelliteRaster");
        assertArrayEquals(xor(BODY), load(source, 10, 12, 5).getData().getData());
        // A type-3 handler without a key reads the row exactly as downloaded, so the key is
        // applied when serving, not when storing.
        BaseMapDataBaseHandler unkeyed = new BaseMapDataBaseHandler(context, 3, null);
        TileData stored = onWorker(() -> unkeyed.saveOrLoadTile(false, new MapTile(10, 12, 5, 0), null, null).getTileData());
        assertArrayEquals(BODY, stored.getData().getData());
        // The cached tile is decoded again when served, giving the same bytes as the download.
        assertArrayEquals(xor(BODY), load(source, 10, 12, 5).getData().getData());
    }

    @Test
    public void emptyAnswerIsReplacedWithParentAndErrorsGiveNothing() throws Exception {
        OfflineOnlineDataSource source = new OfflineOnlineDataSource(context, 1, 19, null, "satelliteRaster");
        // A 204 becomes a tile replaced with its parent, and that result is cached: the second
        // load sends no request.
        assertTrue(load(source, 10, 13, 5).isReplaceWithParent());
        assertTrue(load(source, 10, 13, 5).isReplaceWithParent());
        assertEquals(1, requests.size());

        // A 500 gives null both times and is not stored, so each load asks again.
        assertNull(load(source, 10, 14, 5));
        assertNull(load(source, 10, 14, 5));
        assertEquals("nothing stored, so asked again", 3, requests.size());
        assertEquals("error answers are closed, so one connection serves all", 1, new HashSet<>(ports).size());
    }

    @Test
    public void expiredTileIsReturnedAndFetchedAgain() throws Exception {
        BaseMapDataBaseHandler handler = new BaseMapDataBaseHandler(context, 3, null);
        TileData old = new TileData(new com.carto.core.BinaryData(new byte[]{9}));
        old.setMaxAge(-10_000);
        MapTile tile = new MapTile(10, 12, 5, 0);
        onWorker(() -> handler.saveOrLoadTile(true, tile, old, new byte[]{9}));

        OfflineOnlineDataSource source = new OfflineOnlineDataSource(context, 1, 19, null, "satelliteRaster");
        // The expired tile is served at once while a download is made: one request by the time the
        // load returns.
        assertArrayEquals(new byte[]{9}, load(source, 10, 12, 5).getData().getData());
        assertEquals(1, requests.size());
        // The new tile replaced the expired one, so this load needs no second request.
        assertArrayEquals(BODY, load(source, 10, 12, 5).getData().getData());
        assertEquals(1, requests.size());
    }

    @Test
    public void withoutNetworkNothingIsFetched() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the source returns null without trying a request.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        OfflineOnlineDataSource source = new OfflineOnlineDataSource(context, 1, 19, null, "satelliteRaster");
        assertNull(load(source, 10, 12, 5));
        assertTrue(requests.isEmpty());
    }

    @Test
    public void tileBeingDownloadedIsNotFetchedTwice() throws Exception {
        OfflineOnlineDataSource source = new OfflineOnlineDataSource(context, 1, 19, null, "satelliteRaster");
        // Starts a download for y 15 and waits until the server is holding it.
        Future<TileData> slow = worker.submit(() -> source.loadTile(new MapTile(10, 15, 5, 0)));
        assertTrue(slowArrived.await(5, TimeUnit.SECONDS));
        // A second load for the tile in flight returns null and sends no request of its own.
        assertNull(load(source, 10, 15, 5));
        assertNull("the caller stops waiting after a second", slow.get(5, TimeUnit.SECONDS));
        assertEquals(1, requests.size());
    }
}
