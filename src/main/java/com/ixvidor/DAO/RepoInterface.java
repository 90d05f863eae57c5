/*
 * Declares Room data access for the VpnListResponse table: batch insert, delete and update of
 * entity lists, a wipe of every row, and a read of all rows. Room supplies the implementation.
 */
package com.ixvidor.DAO;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.ixvidor.Models.VpnListResponse;

import java.util.List;

@Dao
public interface RepoInterface {

    @Insert
    void insert(List<VpnListResponse> listResponses);

    @Delete
    void delete(List<VpnListResponse> listResponses);

    @Update
    void update(List<VpnListResponse> listResponses);

    @Query("DELETE FROM vpnlistresponse")
    public void deleteAll();

    @Query("SELECT * FROM vpnlistresponse")
    public List<VpnListResponse> getVpnList();
}
