package com.ixvidor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixvidor.Adapter.VpnListAdapter;
import com.ixvidor.DAO.RoomDb;
import com.ixvidor.Models.VpnListResponse;
import com.ixvidor.NetworkUtility.Constant;
import com.ixvidor.UI.HomeFragment;
import com.ixvidor.UI.MainActivity;
import com.ixvidor.UI.VpnListFragment;
import com.ixvidor.Utils.SignalView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.blinkt.openvpn.core.ProfileManager;

@RunWith(RobolectricTestRunner.class)
public class ServerListTest {

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Host.start();
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /**
     * Waits for Home, taps menu_item to open the list, then waits until the adapter is set and
     * three rows are laid out, one for each server the backend serves.
     */
    private RecyclerView openList() throws Exception {
        Host.waitFor("home", () -> shown() instanceof HomeFragment);
        activity.findViewById(R.id.menu_item).performClick();
        Host.waitFor("the list", () -> shown() instanceof VpnListFragment);
        RecyclerView list = activity.findViewById(R.id.rv_list);
        Host.waitFor("three rows", () -> list.getAdapter() != null && list.getChildCount() == 3);
        return list;
    }

    /**
     * Collects the tv_select text of each laid-out row, in layout order.
     */
    private List<String> rowNames(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_select)).getText().toString());
        }
        return names;
    }

    private List<VpnListResponse> cache() throws Exception {
        return Host.offMain(() -> RoomDb.getInstance(activity).getRepoDao().getVpnList());
    }

    @Test
    public void showsTheReachableServersAndCachesThem() throws Exception {
        RecyclerView list = openList();
        assertEquals("Servers", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(Arrays.asList("Red", "Blue", "Yellow"), rowNames(list));

        // The cache is written after the list appears, so the test waits for three rows before
        // reading them.
        Host.waitFor("the cache", () -> cache().size() == 3);
        VpnListResponse cached = cache().get(1);
        assertEquals("Blue", cached.getName());
        assertEquals("127.0.0.2", cached.getHost());
        assertEquals(Host.config("127.0.0.2"), cached.getOvpn());
        assertEquals("flags/blue.png", cached.getFlagUrl());
        assertFalse("pinged on the main thread", Host.pingedOnMain);
    }

    @Test
    public void refreshReplacesTheCache() throws Exception {
        openList();
        Host.waitFor("the cache", () -> cache().size() == 3);
        // Keeps the largest key of the first cache. A refreshed cache is recognised by its first
        // row's key exceeding it.
        int firstKey = 0;
        for (VpnListResponse row : cache()) {
            firstKey = Math.max(firstKey, row.getPrimaryId());
        }

        // While the list is shown, menu_item refreshes it instead of opening it.
        activity.findViewById(R.id.menu_item).performClick();
        final int oldKey = firstKey;
        Host.waitFor("the fresh cache", () -> {
            List<VpnListResponse> rows = cache();
            return rows.size() == 3 && rows.get(0).getPrimaryId() > oldKey;
        });
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.rv_list)).getAdapter().getItemCount());
    }

    @Test
    public void aPickedServerConnectsAtOnceAndAnotherPickSwitches() throws Exception {
        RecyclerView list = openList();
        // Tapping the first row, Red, should connect with its config and return to Home, where the
        // button then offers Disconnect.
        list.getChildAt(0).performClick();
        Host.waitFor("home", () -> shown() instanceof HomeFragment);
        assertEquals(Host.config("127.0.0.1"), ProfileManager.getConnectedConfig());
        assertEquals("Disconnect", ((TextView) activity.findViewById(R.id.connect_button)).getText().toString());

        // Back to the list, fetched again.
        backToTheList().getChildAt(2).performClick();
        Host.waitFor("home", () -> shown() instanceof HomeFragment);
        // The third row, Yellow, replaces the earlier connection.
        assertEquals(Host.config("127.0.0.3"), ProfileManager.getConnectedConfig());

        // The next visit shows the cached rows with fresh pings.
        backToTheList();
        assertFalse("pinged on the main thread", Host.pingedOnMain);
    }

    /**
     * Popping the back stack leaves Home and returns to the list. The wait allows three or more
     * rows, because the list is fetched again.
     */
    private RecyclerView backToTheList() throws Exception {
        activity.getSupportFragmentManager().popBackStack();
        Host.waitFor("the list", () -> shown() instanceof VpnListFragment
                && ((RecyclerView) activity.findViewById(R.id.rv_list)).getChildCount() >= 3);
        return activity.findViewById(R.id.rv_list);
    }

    @Test
    public void autoConnectOpensHomeWithAFastestServer() throws Exception {
        openList();
        activity.findViewById(R.id.rl_static).performClick();
        Host.waitFor("home", () -> shown() instanceof HomeFragment);
        // The connection may finish after Home is shown, so the test waits for it separately.
        Host.waitFor("connected", () -> ProfileManager.getConnectedConfig() != null);

        // Home gets the chosen config in its "ovpn" argument. Any of the three is accepted,
        // because the servers' pings can tie.
        String picked = shown().getArguments().getString("ovpn");
        assertEquals(picked, ProfileManager.getConnectedConfig());
        assertTrue(picked, Host.CONFIGS.contains(picked));
        // One Home, even when pings tie, so Back returns to the list.
        assertEquals(2, activity.getSupportFragmentManager().getBackStackEntryCount());

        // Later visits and refreshes show the list again instead of connecting.
        backToTheList();
        activity.findViewById(R.id.menu_item).performClick();
        // The wait ends either when the list is replaced or when rv_list shows again. The next
        // assertion then tells a refresh from an unwanted auto-connect.
        Host.waitFor("the refreshed list", () -> !(shown() instanceof VpnListFragment)
                || activity.findViewById(R.id.rv_list).getVisibility() == View.VISIBLE);
        assertTrue(shown() instanceof VpnListFragment);
    }

    @Test
    public void withNoServerToBeHadTheSpinnerStopsAndTheListStays() throws Exception {
        openList();
        // With ping refused, no server can be measured, so auto-connect has nothing to choose
        // from.
        Host.pingRefused = true;
        activity.findViewById(R.id.rl_static).performClick();
        Host.waitFor("the spinner to stop", () -> activity.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        assertTrue(shown() instanceof VpnListFragment);

        // deadUrl is a loopback port with nothing listening. The refresh fails, and the three rows
        // loaded earlier must stay.
        Constant.BASE_URL = Host.deadUrl();
        activity.findViewById(R.id.menu_item).performClick();
        Host.waitFor("the list after the failed refresh", () -> activity.findViewById(R.id.rv_list).getVisibility() == View.VISIBLE);
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.rv_list)).getAdapter().getItemCount());
    }

    @Test
    public void signalBarsFollowThePing() {
        // Each case is {ping, expected bars, expected colour}. 149 and 150 sit on either side of
        // the bound between three green bars and two orange ones, and 300 gives one red bar.
        int[][] cases = {
                {149, 3, R.color.colorGreen},
                {150, 2, R.color.color_FF9800},
                {300, 1, R.color.colorRed}};
        for (int[] c : cases) {
            VpnListResponse server = new VpnListResponse();
            server.setName("Red");
            server.setFlagUrl("flags/red.png");
            server.setPing(c[0]);
            // The adapter is built directly with a single row and null as its third argument. It
            // is bound into a throwaway FrameLayout parent, so no list screen is needed.
            VpnListAdapter adapter = new VpnListAdapter(activity, Arrays.asList(server), null);
            VpnListAdapter.MyViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
            adapter.onBindViewHolder(holder, 0);
            SignalView bars = holder.itemView.findViewById(R.id.iv_static);
            assertEquals("ping " + c[0], c[1], bars.getProgress());
            assertEquals("ping " + c[0], activity.getResources().getColor(c[2]), bars.getColor());
        }
    }
}
