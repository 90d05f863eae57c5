/*
 * Drives the Room DAO for the cached server list directly: insert, read, update, delete, clear,
 * and an insert that hits an existing key. Host.start() clears RoomDb's singleton, so each test
 * opens a fresh database. Every DAO call goes through Host.offMain, because Room rejects queries
 * on the main thread by default. names() turns the rows into "name:ping" strings, so one assertion
 * checks order and values together.
 */
package com.ixvidor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.sqlite.SQLiteConstraintException;

import com.ixvidor.DAO.RepoInterface;
import com.ixvidor.DAO.RoomDb;
import com.ixvidor.Models.VpnListResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RoomDbTest {

    private RepoInterface dao;

    @Before
    public void setUp() throws Exception {
        Host.start();
        dao = RoomDb.getInstance(RuntimeEnvironment.getApplication()).getRepoDao();
    }

    /**
     * Builds a row that has not been stored yet. Its primary id is left unset, and the test later
     * shows it becomes positive once inserted.
     */
    private static VpnListResponse server(String name, int ping) {
        VpnListResponse server = new VpnListResponse();
        server.setName(name);
        server.setHost("127.0.0.1");
        server.setOvpn("remote 127.0.0.1 1194");
        server.setFlagUrl("flags/" + name + ".png");
        server.setPing(ping);
        return server;
    }

    private List<String> names() throws Exception {
        List<String> names = new ArrayList<>();
        for (VpnListResponse row : Host.offMain(() -> dao.getVpnList())) {
            names.add(row.getName() + ":" + row.getPing());
        }
        return names;
    }

    @Test
    public void rowsRoundTripThroughTheDao() throws Exception {
        Host.offMain(() -> {
            dao.insert(Arrays.asList(server("red", 10), server("blue", 200)));
            return null;
        });
        // The rows are read back separately so the test holds entities with their assigned keys.
        // update and delete match rows by that key.
        List<VpnListResponse> rows = Host.offMain(() -> dao.getVpnList());
        assertEquals(Arrays.asList("red:10", "blue:200"), names());
        assertEquals("flags/red.png", rows.get(0).getFlagUrl());
        assertEquals("remote 127.0.0.1 1194", rows.get(0).getOvpn());
        assertTrue(rows.get(0).getPrimaryId() > 0);

        // After blue's ping becomes 400, updating blue and deleting red leave exactly
        // ["blue:400"].
        rows.get(1).setPing(400);
        Host.offMain(() -> {
            dao.update(Arrays.asList(rows.get(1)));
            dao.delete(Arrays.asList(rows.get(0)));
            return null;
        });
        assertEquals(Arrays.asList("blue:400"), names());

        Host.offMain(() -> {
            dao.deleteAll();
            return null;
        });
        assertEquals(new ArrayList<String>(), names());
    }

    @Test
    public void aDuplicateKeyAbortsTheWholeInsert() throws Exception {
        Host.offMain(() -> {
            dao.insert(Arrays.asList(server("red", 10)));
            return null;
        });
        // stored carries red's assigned key, so inserting it again collides with the existing row.
        VpnListResponse stored = Host.offMain(() -> dao.getVpnList()).get(0);
        try {
            Host.offMain(() -> {
                // blue comes before the duplicate in the list. The final assertion shows blue was
                // not kept either, so the whole batch was rolled back.
                dao.insert(Arrays.asList(server("blue", 20), stored));
                return null;
            });
            fail("the duplicate was inserted");
        } catch (java.util.concurrent.ExecutionException e) {
            assertTrue(e.getCause().toString(), e.getCause() instanceof SQLiteConstraintException);
        }
        assertEquals(Arrays.asList("red:10"), names());
    }
}
