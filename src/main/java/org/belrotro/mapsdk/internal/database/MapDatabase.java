/*
 * Keeps one shared Room database named "map" for the process, with TileDao as its only DAO.
 * getMapDatabase builds it on the first call from the application context, and later calls return
 * the same instance. If the stored schema version is higher than this code's, the builder drops
 * the tables and recreates them instead of failing.
 */
package org.belrotro.mapsdk.internal.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class MapDatabase extends RoomDatabase {

    private static MapDatabase INSTANCE;

    /**
     * Synchronized so that two threads making the first call at the same time cannot each build a
     * separate database.
     */
    public synchronized static MapDatabase getMapDatabase(Context context) {
        if (INSTANCE == null) {
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                    MapDatabase.class, "map")
                    .fallbackToDestructiveMigrationOnDowngrade()
                    .build();
        }
        return INSTANCE;
    }

    public abstract TileDao getTileDao();
}
