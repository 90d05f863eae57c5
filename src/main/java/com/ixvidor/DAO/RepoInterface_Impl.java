/*
 * Implements the VPN list data access against Room with prepared SQL. The constructor builds one
 * adapter per write kind: an insert writing all sixteen columns, a delete and an update both keyed
 * on primaryId, and a shared delete-all statement. Every write runs inside a database transaction,
 * so a failing batch leaves the table unchanged. getVpnList reads all rows through a cursor and
 * maps each column back onto a new entity.
 */
package com.ixvidor.DAO;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.ixvidor.Models.VpnListResponse;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class RepoInterface_Impl implements RepoInterface {
  /**
   * This database owns the connection and the transactions, and every adapter below is created
   * against it.
   */
  private final RoomDatabase __db;

  /**
   * Holds the compiled INSERT, whose bind fills sixteen placeholders from one entity.
   */
  private final EntityInsertionAdapter __insertionAdapterOfVpnListResponse;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfVpnListResponse;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfVpnListResponse;

  /**
   * Compiled once and reused between deleteAll calls through acquire and release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public RepoInterface_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVpnListResponse = new EntityInsertionAdapter<VpnListResponse>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a key conflict fail the statement. nullif turns a primaryId of 0 into
        // NULL, so an entity whose key is still 0 is inserted without one and the database
        // supplies it.
        return "INSERT OR ABORT INTO `VpnListResponse`(`id`,`primaryId`,`updatedAt`,`username`,`host`,`createdAt`,`name`,`__v`,`ovpn`,`ipsec_psk`,`password`,`email`,`flagUrl`,`reason`,`message`,`ping`) VALUES (?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VpnListResponse value) {
        // Placeholder numbers follow the column order in the query above, so changing one requires
        // changing the other.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getPrimaryId());
        // Each nullable String is bound as SQL NULL when absent, since bindString does not take
        // null.
        if (value.getUpdatedAt() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUpdatedAt());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUsername());
        }
        if (value.getHost() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getHost());
        }
        if (value.getCreatedAt() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCreatedAt());
        }
        if (value.getName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getName());
        }
        if (value.get__v() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.get__v());
        }
        if (value.getOvpn() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getOvpn());
        }
        if (value.getIpsec_psk() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getIpsec_psk());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPassword());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getEmail());
        }
        if (value.getFlagUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getFlagUrl());
        }
        if (value.getReason() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getReason());
        }
        if (value.getMessage() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getMessage());
        }
        // ping is a primitive, so it is bound as a number and never as NULL.
        stmt.bindLong(16, value.getPing());
      }
    };
    this.__deletionAdapterOfVpnListResponse = new EntityDeletionOrUpdateAdapter<VpnListResponse>(__db) {
      @Override
      public String createQuery() {
        // Only the key is matched, and every other field of the passed entity is ignored. An
        // entity with no matching row deletes nothing.
        return "DELETE FROM `VpnListResponse` WHERE `primaryId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VpnListResponse value) {
        stmt.bindLong(1, value.getPrimaryId());
      }
    };
    this.__updateAdapterOfVpnListResponse = new EntityDeletionOrUpdateAdapter<VpnListResponse>(__db) {
      @Override
      public String createQuery() {
        // Rewrites every column, primaryId included, of the row whose primaryId matches.
        // Placeholders 1 to 16 follow the insert's column order, and 17 is the match key.
        return "UPDATE OR ABORT `VpnListResponse` SET `id` = ?,`primaryId` = ?,`updatedAt` = ?,`username` = ?,`host` = ?,`createdAt` = ?,`name` = ?,`__v` = ?,`ovpn` = ?,`ipsec_psk` = ?,`password` = ?,`email` = ?,`flagUrl` = ?,`reason` = ?,`message` = ?,`ping` = ? WHERE `primaryId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VpnListResponse value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getPrimaryId());
        if (value.getUpdatedAt() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUpdatedAt());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUsername());
        }
        if (value.getHost() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getHost());
        }
        if (value.getCreatedAt() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCreatedAt());
        }
        if (value.getName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getName());
        }
        if (value.get__v() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.get__v());
        }
        if (value.getOvpn() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getOvpn());
        }
        if (value.getIpsec_psk() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getIpsec_psk());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPassword());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getEmail());
        }
        if (value.getFlagUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getFlagUrl());
        }
        if (value.getReason() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getReason());
        }
        if (value.getMessage() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getMessage());
        }
        stmt.bindLong(16, value.getPing());
        // The same primaryId is bound as both the new value (2) and the match key (17), so an
        // updated row keeps its key.
        stmt.bindLong(17, value.getPrimaryId());
      }
    };
    // acquire hands out the compiled statement, and release returns it for the next deleteAll.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM vpnlistresponse";
        return _query;
      }
    };
  }

  @Override
  public void insert(List<VpnListResponse> listResponses) {
    // setTransactionSuccessful is reached only if every insert succeeds, and endTransaction in
    // finally then commits; otherwise it rolls back. For example, if three entities are inserted
    // and the second repeats an existing key, that insert aborts and the first is undone too.
    __db.beginTransaction();
    try {
      __insertionAdapterOfVpnListResponse.insert(listResponses);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<VpnListResponse> listResponses) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the keyed statement once per entity inside this one transaction.
      __deletionAdapterOfVpnListResponse.handleMultiple(listResponses);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(List<VpnListResponse> listResponses) {
    __db.beginTransaction();
    try {
      // As with delete, an entity whose primaryId has no row changes nothing and raises no error.
      __updateAdapterOfVpnListResponse.handleMultiple(listResponses);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released only after endTransaction, so
    // it is returned whether the delete succeeds or throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<VpnListResponse> getVpnList() {
    final String _sql = "SELECT * FROM vpnlistresponse";
    // The query takes zero bound arguments because it has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Unlike the writes, the read runs outside an explicit transaction.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are resolved once by name before the loop, so a missing column throws
      // here rather than partway through the read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPrimaryId = _cursor.getColumnIndexOrThrow("primaryId");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
      final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("username");
      final int _cursorIndexOfHost = _cursor.getColumnIndexOrThrow("host");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfV = _cursor.getColumnIndexOrThrow("__v");
      final int _cursorIndexOfOvpn = _cursor.getColumnIndexOrThrow("ovpn");
      final int _cursorIndexOfIpsecPsk = _cursor.getColumnIndexOrThrow("ipsec_psk");
      final int _cursorIndexOfPassword = _cursor.getColumnIndexOrThrow("password");
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
      final int _cursorIndexOfFlagUrl = _cursor.getColumnIndexOrThrow("flagUrl");
      final int _cursorIndexOfReason = _cursor.getColumnIndexOrThrow("reason");
      final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
      final int _cursorIndexOfPing = _cursor.getColumnIndexOrThrow("ping");
      // The list is sized to the row count up front, so an empty table yields an empty list rather
      // than null.
      final List<VpnListResponse> _result = new ArrayList<VpnListResponse>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VpnListResponse _item;
        _item = new VpnListResponse();
        final int _tmpId;
        // Each row becomes a fresh entity filled through its setters, one column at a time, in the
        // same order as the indexes above.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpPrimaryId;
        _tmpPrimaryId = _cursor.getInt(_cursorIndexOfPrimaryId);
        _item.setPrimaryId(_tmpPrimaryId);
        final String _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
        _item.setUpdatedAt(_tmpUpdatedAt);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        _item.setUsername(_tmpUsername);
        final String _tmpHost;
        _tmpHost = _cursor.getString(_cursorIndexOfHost);
        _item.setHost(_tmpHost);
        final String _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
        _item.setCreatedAt(_tmpCreatedAt);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpV;
        _tmpV = _cursor.getString(_cursorIndexOfV);
        _item.set__v(_tmpV);
        final String _tmpOvpn;
        _tmpOvpn = _cursor.getString(_cursorIndexOfOvpn);
        _item.setOvpn(_tmpOvpn);
        final String _tmpIpsec_psk;
        _tmpIpsec_psk = _cursor.getString(_cursorIndexOfIpsecPsk);
        _item.setIpsec_psk(_tmpIpsec_psk);
        final String _tmpPassword;
        _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        _item.setPassword(_tmpPassword);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        _item.setEmail(_tmpEmail);
        final String _tmpFlagUrl;
        _tmpFlagUrl = _cursor.getString(_cursorIndexOfFlagUrl);
        _item.setFlagUrl(_tmpFlagUrl);
        final String _tmpReason;
        _tmpReason = _cursor.getString(_cursorIndexOfReason);
        _item.setReason(_tmpReason);
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _item.setMessage(_tmpMessage);
        final int _tmpPing;
        _tmpPing = _cursor.getInt(_cursorIndexOfPing);
        _item.setPing(_tmpPing);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
