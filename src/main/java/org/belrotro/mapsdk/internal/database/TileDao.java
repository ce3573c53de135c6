package org.belrotro.mapsdk.internal.database;

import java.util.List;

/**
 * mapId is stored in the type column, so every operation is scoped to a single map.
 */
public interface TileDao {

    void insert(List<TileEntity> tileData);

    void insert(TileEntity tileData);

    TileEntity getTile(int mapId, int zoom, int column, int row);

    void deleteTile(int mapId, int zoom, int column, int row);


    /**
     * Deletes only the rows whose offline column equals offlineState exactly.
     */
    void deleteState(int mapId, int offlineState);

    void truncate(int mapId);

    // Removes tiles of the map that are not stored for offline use
    void clearNonOfflineMap(int mapId);

    /**
     * Strict comparison. For example, with time 1000 a tile expiring at 1000 is kept and one
     * expiring at 999 is deleted.
     */
    void deleteExpired(int mapId, long time);

}
