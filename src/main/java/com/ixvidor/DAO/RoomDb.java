package com.ixvidor.DAO;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.ixvidor.Models.VpnListResponse;

/**
 * The server cache. Room builds RoomDb_Impl, found by its name; one instance serves the process.
 * Its DAO must be called off the main thread.
 */
@Database(entities = {VpnListResponse.class}, version = 5)
public abstract class RoomDb extends RoomDatabase {

    private static RoomDb instance;

    public abstract RepoInterface getRepoDao();

    public static synchronized RoomDb getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), RoomDb.class, "vpn_list.db").build();
        }
        return instance;
    }
}
