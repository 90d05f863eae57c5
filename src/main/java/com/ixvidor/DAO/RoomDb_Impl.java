/*
 * Sets up the Room database for a single table, VpnListResponse. createOpenHelper builds the
 * SQLite helper whose delegate creates, drops, validates and opens that table.
 * createInvalidationTracker watches the same table, clearAllTables empties it, and getRepoDao
 * hands out one shared RepoInterface_Impl per database instance. onOpen stores the open database
 * and starts invalidation tracking before any registered callbacks run, so tracking is ready
 * before those callbacks see the database.
 */
package com.ixvidor.DAO;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class RoomDb_Impl extends RoomDb {
  /**
   * Cached DAO; volatile so the unlocked first check in getRepoDao sees a fully built instance
   * published by another thread.
   */
  private volatile RepoInterface _repoInterface;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper uses version 5 and the two hash strings to compare the stored schema identity
    // with this one, and from that decides whether to create, migrate or validate the tables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // primaryId is the auto-incrementing row key; id and ping are NOT NULL integers and every
        // other column is nullable text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VpnListResponse` (`id` INTEGER NOT NULL, `primaryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `updatedAt` TEXT, `username` TEXT, `host` TEXT, `createdAt` TEXT, `name` TEXT, `__v` TEXT, `ovpn` TEXT, `ipsec_psk` TEXT, `password` TEXT, `email` TEXT, `flagUrl` TEXT, `reason` TEXT, `message` TEXT, `ping` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores this schema's identity hash in one fixed row, so later opens can detect that the
        // database was built from a different schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"ef9de6ef761dab4af48063cd034a25fe\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `VpnListResponse`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Assigned before the tracker and callbacks run, so both work against this open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Rebuilds the expected description of the table (column name, type, not-null flag,
        // primary-key position) and compares it with what the database holds after a migration.
        // Any difference, such as a missing, extra or retyped column or an unexpected index,
        // throws with both descriptions.
        final HashMap<String, TableInfo.Column> _columnsVpnListResponse = new HashMap<String, TableInfo.Column>(16);
        _columnsVpnListResponse.put("id", new TableInfo.Column("id", "INTEGER", true, 0));
        _columnsVpnListResponse.put("primaryId", new TableInfo.Column("primaryId", "INTEGER", true, 1));
        _columnsVpnListResponse.put("updatedAt", new TableInfo.Column("updatedAt", "TEXT", false, 0));
        _columnsVpnListResponse.put("username", new TableInfo.Column("username", "TEXT", false, 0));
        _columnsVpnListResponse.put("host", new TableInfo.Column("host", "TEXT", false, 0));
        _columnsVpnListResponse.put("createdAt", new TableInfo.Column("createdAt", "TEXT", false, 0));
        _columnsVpnListResponse.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsVpnListResponse.put("__v", new TableInfo.Column("__v", "TEXT", false, 0));
        _columnsVpnListResponse.put("ovpn", new TableInfo.Column("ovpn", "TEXT", false, 0));
        _columnsVpnListResponse.put("ipsec_psk", new TableInfo.Column("ipsec_psk", "TEXT", false, 0));
        _columnsVpnListResponse.put("password", new TableInfo.Column("password", "TEXT", false, 0));
        _columnsVpnListResponse.put("email", new TableInfo.Column("email", "TEXT", false, 0));
        _columnsVpnListResponse.put("flagUrl", new TableInfo.Column("flagUrl", "TEXT", false, 0));
        _columnsVpnListResponse.put("reason", new TableInfo.Column("reason", "TEXT", false, 0));
        _columnsVpnListResponse.put("message", new TableInfo.Column("message", "TEXT", false, 0));
        _columnsVpnListResponse.put("ping", new TableInfo.Column("ping", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVpnListResponse = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVpnListResponse = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVpnListResponse = new TableInfo("VpnListResponse", _columnsVpnListResponse, _foreignKeysVpnListResponse, _indicesVpnListResponse);
        final TableInfo _existingVpnListResponse = TableInfo.read(_db, "VpnListResponse");
        if (! _infoVpnListResponse.equals(_existingVpnListResponse)) {
          throw new IllegalStateException("Migration didn't properly handle VpnListResponse(com.ixvidor.Models.VpnListResponse).\n"
                  + " Expected:\n" + _infoVpnListResponse + "\n"
                  + " Found:\n" + _existingVpnListResponse);
        }
      }
    }, "ef9de6ef761dab4af48063cd034a25fe", "63b715a7d2076e306a8a12aa0d7c60f6");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory taken from the configuration picks the concrete SQLite helper, and this callback
    // drives table creation and opening.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only VpnListResponse is observed, so observers are notified of writes to that table alone.
    return new InvalidationTracker(this, "VpnListResponse");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, because the delete, the checkpoint and the vacuum all
    // block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `VpnListResponse`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even if the delete failed, because it sits in the finally block. A full WAL
      // checkpoint flushes the log, and VACUUM runs only outside a transaction, since SQLite
      // rejects VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public RepoInterface getRepoDao() {
    // Double-checked locking: a fast path with no lock, then a recheck under the lock, so two
    // threads racing here still get the same RepoInterface_Impl.
    if (_repoInterface != null) {
      return _repoInterface;
    } else {
      synchronized(this) {
        if(_repoInterface == null) {
          _repoInterface = new RepoInterface_Impl(this);
        }
        return _repoInterface;
      }
    }
  }
}
