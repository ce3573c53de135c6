package org.belrotro.mapsdk.internal.layer;

import android.content.Context;

import com.carto.core.BinaryData;
import com.carto.core.MapTile;
import com.carto.datasources.components.TileData;

import org.belrotro.mapsdk.internal.database.MapDatabase;
import org.belrotro.mapsdk.internal.database.TileDao;
import org.belrotro.mapsdk.internal.database.TileEntity;

/**
 * <h1>BaseMapDataBaseHandler</h1>
 * this class using in MapSDK native section
 */
public class BaseMapDataBaseHandler {
    public final static String TAG = BaseMapDataBaseHandler.class.getCanonicalName();
    private final Context mContext;
    private TileDao mDao;
    private int mType;
    private byte[] mKey;

    /**
     * Constructs a BaseMapDataBaseHandler with the given Context.
     *
     * @param context Context of application that uses SDK
     * @param type    type of the cached tiles
     * @param key     key used to decode loaded tile data
     */
    public BaseMapDataBaseHandler(Context context, int type, byte[] key) {
        mContext = context;
        mType = type;
        try {
            mDao = MapDatabase.getMapDatabase(mContext).getTileDao();
            mKey = key;
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Deletes by the same type, zoom, x and TMS-flipped y that storeTile writes, so the right row
     * is matched.
     */
    private void deleteTile(MapTile key) {
        try {
            mDao.deleteTile(mType, key.getZoom(), key.getX(), getTmsY(key));
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Converts between XYZ and TMS row order. For example, zoom 2 with y 0 gives 4 - 0 - 1 = 3.
     */
    private int getTmsY(MapTile key) {
        return (int) Math.pow(2, key.getZoom()) - key.getY() - 1;
    }

    /**
     * Never returns null. A missing tile, or a failure, gives a TileDataWithState with no tile
     * data.
     */
    private TileDataWithState loadTile(MapTile key) {
        TileDataWithState tileDataWithState = new TileDataWithState();
        long currentTimemillis = System.currentTimeMillis();
        try {
            TileEntity tile = mDao.getTile(mType, key.getZoom(), key.getX(), getTmsY(key));

            if (tile != null) {

                // An expired tile is flagged but still returned with its data.
                if (tile.getExpireTime() != 0 && tile.getExpireTime() < System.currentTimeMillis()) {
                    tileDataWithState.setExpired();
                }

                byte[] bytes = tile.getTile();
                tileDataWithState.setOffline(tile.getOffline());
                // Replace-with-parent rows return empty data with the flag set; the stored bytes
                // are not used.
                if (tile.isReplaceWithParent()) {
                    TileData tileData = new TileData(new BinaryData());
                    tileData.setReplaceWithParent(true);
                    tileDataWithState.setTileData(tileData);
                } else {
                    try {
                        // The bytes are XORed with the key repeated over their length, in place. A
                        // null or empty key leaves them unchanged.
                        if (mKey != null && mKey.length != 0) {
                            for (int i = 0; i < bytes.length; i++) {
                                bytes[i] = (byte) (bytes[i] ^ mKey[i % mKey.length]);
                            }
                        }
                        TileData tileData = new TileData(new BinaryData(bytes));
                        // The row keeps an absolute expiry time; the engine takes the age left,
                        // which is 0 once the tile has expired.
                        if (tile.getExpireTime() != 0) {
                            tileData.setMaxAge(Math.max(0, tile.getExpireTime() - currentTimemillis));
                        }
                        tileDataWithState.setTileData(tileData);
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                }
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return tileDataWithState;
    }

    private void storeTile(MapTile key, TileData tileData, byte[] cryptedData) {
        try {
            long currentTimemillis = System.currentTimeMillis();
            TileEntity tileEntity = new TileEntity(mType, key.getZoom(), key.getX(), getTmsY(key)
                    , currentTimemillis, (currentTimemillis + tileData.getMaxAge()), tileData.isReplaceWithParent(), -1, cryptedData);
            mDao.insert(tileEntity);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * delete already expired offline map caches to reuse disk space
     */
    public void clearExpiredOfflineCache() {
        try {
            mDao.deleteExpired(mType, System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * delete all caches of non offline maps
     */
    public void clearNonOfflineCache() {
        try {
            mDao.clearNonOfflineMap(mType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * used in native section of MapSDK,
     * this is cash database for map tiles
     *
     * @param isStoreRequest true if sent tile should be stored, false if tile should be loaded
     * @param key            coordinates of tile, contains x,y,z
     * @param tileData       complete date of tile, for store
     * @param cryptedData    complete crypted data of tile, for store
     * @return the loaded tile with its state, or null for store requests
     */
    public TileDataWithState saveOrLoadTile(boolean isStoreRequest, MapTile key, TileData tileData, byte[] cryptedData) {
        try {

            // The existing row for these coordinates is deleted first, so the insert replaces
            // whatever was cached for this tile.
            if (isStoreRequest) {
                this.deleteTile(key);
                storeTile(key, tileData, cryptedData);
            } else {
                return this.loadTile(key);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        // Store requests, and loads that throw, end here.
        return null;
    }

    /**
     * clear all cashed data
     */
    public void truncateTable() {
        try {
            mDao.truncate(mType);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    public static class TileDataWithState {
        private int mOffline;
        private TileData mTileData;
        private boolean mExpired;

        public int getOffline() {
            return mOffline;
        }

        public TileData getTileData() {
            return mTileData;
        }

        public boolean isExpired() {
            return mExpired;
        }

        public void setExpired() {
            mExpired = true;
        }

        public void setOffline(int offline) {
            mOffline = offline;
        }

        public void setTileData(TileData tileData) {
            mTileData = tileData;
        }
    }


}
