/*
 * Stores tiles through BaseMapDataBaseHandler.saveOrLoadTile with its first argument true and
 * reads them back with it false, then checks the returned bytes, expiry, offline value and
 * replace-with-parent flag, and the rows left in the shared MapDatabase. A handler is built from a
 * context, a numeric type and an optional key. The tests show that the type keeps handlers' rows
 * apart and that the key is XORed, repeating, over the stored bytes on load. Every call runs on
 * the single worker through onWorker.
 */
package org.belrotro.mapsdk.internal.layer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.carto.core.BinaryData;
import com.carto.core.MapTile;
import com.carto.datasources.components.TileData;

import org.belrotro.mapsdk.internal.database.MapDatabase;
import org.belrotro.mapsdk.internal.database.TileDao;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * MapDatabase allows no query on the main thread, so the handler runs on a worker, as the engine's
 * tile loader would.
 */
@RunWith(RobolectricTestRunner.class)
public class TileCacheTest {
    /**
     * One thread, so database calls run one at a time in the order submitted.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        worker.shutdownNow();
    }

    private <T> T onWorker(Callable<T> call) throws Exception {
        // Waits at most 10 seconds so a stuck query fails the test; an exception thrown on the
        // worker comes back wrapped in an ExecutionException.
        return worker.submit(call).get(10, TimeUnit.SECONDS);
    }

    private static TileData tile(byte[] data, long maxAge, boolean replaceWithParent) {
        TileData tileData = new TileData(new BinaryData(data));
        tileData.setMaxAge(maxAge);
        tileData.setReplaceWithParent(replaceWithParent);
        return tileData;
    }

    private BaseMapDataBaseHandler.TileDataWithState load(BaseMapDataBaseHandler handler, MapTile tile) throws Exception {
        // Loading passes no tile data and no raw bytes; only the tile picks the row.
        return onWorker(() -> handler.saveOrLoadTile(false, tile, null, null));
    }

    private void store(BaseMapDataBaseHandler handler, MapTile tile, TileData data, byte[] raw) throws Exception {
        onWorker(() -> handler.saveOrLoadTile(true, tile, data, raw));
    }

    @Test
    public void storedTileLoadsBackDecoded() throws Exception {
        BaseMapDataBaseHandler handler = new BaseMapDataBaseHandler(context, 11, new byte[]{1, 2});
        MapTile tile = new MapTile(1, 0, 2, 0);
        // The TileData given is empty, yet bytes come back, so the row holds the raw bytes rather
        // than the TileData's.
        store(handler, tile, tile(new byte[0], 60_000, false), new byte[]{5, 5, 5});

        BaseMapDataBaseHandler.TileDataWithState loaded = load(handler, tile);
        // Each raw byte is XORed with the key in turn: 5^1=4, 5^2=7, 5^1=4.
        assertArrayEquals(new byte[]{4, 7, 4}, loaded.getTileData().getData().getData());
        assertFalse(loaded.isExpired());
        // A tile saved this way reports an offline value of -1.
        assertEquals(-1, loaded.getOffline());
        // rows are kept in TMS order: y 0 at zoom 2 is row 3
        TileDao dao = MapDatabase.getMapDatabase(context).getTileDao();
        // At zoom 2 the TMS row is 2^2 - 1 - 0 = 3, and nothing is written under the unflipped 0.
        assertNotNull(onWorker(() -> dao.getTile(11, 2, 1, 3)));
        assertNull(onWorker(() -> dao.getTile(11, 2, 1, 0)));

        // Saving the same tile again replaces its bytes: 1^1 and 2^2 load as 0 and 0.
        store(handler, tile, tile(new byte[0], 60_000, false), new byte[]{1, 2});
        assertArrayEquals(new byte[]{0, 0}, load(handler, tile).getTileData().getData().getData());
        // A tile never stored still gives a result object, with null tile data.
        assertNull(load(handler, new MapTile(0, 0, 2, 0)).getTileData());
    }

    @Test
    public void replaceWithParentAndExpiryAreKept() throws Exception {
        // A null key leaves the bytes as stored.
        BaseMapDataBaseHandler handler = new BaseMapDataBaseHandler(context, 12, null);
        MapTile parent = new MapTile(0, 0, 3, 0);
        MapTile expired = new MapTile(1, 0, 3, 0);
        store(handler, parent, tile(new byte[0], 60_000, true), new byte[]{8});
        // A negative max age stores the tile already expired.
        store(handler, expired, tile(new byte[]{8}, -1_000, false), new byte[]{8});

        TileData replaced = load(handler, parent).getTileData();
        // The flag survives and no bytes come back, even though 8 was stored.
        assertTrue(replaced.isReplaceWithParent());
        assertEquals(0, replaced.getData().size());
        BaseMapDataBaseHandler.TileDataWithState old = load(handler, expired);
        assertTrue(old.isExpired());
        // An expired tile is still returned with its bytes, only marked as expired.
        assertArrayEquals(new byte[]{8}, old.getTileData().getData().getData());
    }

    @Test
    public void clearingTouchesOnlyItsOwnType() throws Exception {
        BaseMapDataBaseHandler mine = new BaseMapDataBaseHandler(context, 13, null);
        BaseMapDataBaseHandler other = new BaseMapDataBaseHandler(context, 14, null);
        MapTile fresh = new MapTile(0, 0, 1, 0);
        MapTile expired = new MapTile(1, 0, 1, 0);
        // Both types store the same two tiles, so each clearing call can be checked against the
        // other type's rows.
        for (BaseMapDataBaseHandler handler : new BaseMapDataBaseHandler[]{mine, other}) {
            store(handler, fresh, tile(new byte[0], 60_000, false), new byte[]{1});
            store(handler, expired, tile(new byte[0], -1_000, false), new byte[]{1});
        }

        onWorker(() -> {
            // Removes only this type's expired rows; its fresh tile and the other type's expired
            // one remain.
            mine.clearExpiredOfflineCache();
            return null;
        });
        assertNull(load(mine, expired).getTileData());
        assertNotNull(load(mine, fresh).getTileData());
        assertNotNull(load(other, expired).getTileData());

        onWorker(() -> {
            // Removes this type's remaining rows saved as non-offline, leaving type 14 untouched.
            mine.clearNonOfflineCache();
            return null;
        });
        assertNull(load(mine, fresh).getTileData());
        assertNotNull(load(other, fresh).getTileData());

        onWorker(() -> {
            // After this, neither of type 14's tiles loads.
            other.truncateTable();
            return null;
        });
        assertNull(load(other, fresh).getTileData());
        assertNull(load(other, expired).getTileData());
    }
}
