/*
 * Checks HomeFragment's connection flow inside MainActivity under Robolectric. Each test starts
 * Host, then either waits for the ready state or first arranges a failure: refused pings,
 * Host.deadUrl() as BASE_URL, no active network, or a config without a remote. Results are read
 * from the visible texts, the client.ovpn file in the app's files directory, the stored flag url,
 * ProfileManager's connected config, and the latest dialog or toast. Tests that change BASE_URL
 * set it back to Host.backend.baseUrl() before the step that must succeed.
 */
package com.ixvidor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixvidor.Models.VpnListResponse;
import com.ixvidor.NetworkUtility.Constant;
import com.ixvidor.UI.HomeFragment;
import com.ixvidor.UI.MainActivity;
import com.ixvidor.Utils.PrefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.blinkt.openvpn.core.ProfileManager;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Flag urls in the order of the servers Red, Blue and Yellow. The first test pairs this index
     * with the index of the written config in Host.CONFIGS, so config 1 must come with
     * "flags/blue.png".
     */
    private static final List<String> FLAGS = Arrays.asList("flags/red.png", "flags/blue.png", "flags/yellow.png");

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    private void startHomeReady() throws Exception {
        activity = Robolectric.setupActivity(MainActivity.class);
        // Ready means the tap_to_connect text reads "Tap to start".
        Host.waitFor("tap to start", () -> "Tap to start".equals(text(R.id.tap_to_connect)));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String written() throws Exception {
        // Read fresh on each call, so it shows the config written last.
        return new String(Files.readAllBytes(new File(activity.getFilesDir(), "client.ovpn").toPath()), "UTF-8");
    }

    private void tapConnect() throws Exception {
        activity.findViewById(R.id.connect_button).performClick();
        Host.waitFor("the tap", () -> true);
    }

    @Test
    public void fetchesTheListAndOffersAReachableServer() throws Exception {
        startHomeReady();
        assertEquals("Connection ready", text(R.id.connection_ready));
        assertEquals("Secure VPN", text(R.id.toolbar_title));

        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame);
        // The private field mVpnListData is read by reflection, so renaming it breaks this test.
        Field field = HomeFragment.class.getDeclaredField("mVpnListData");
        field.setAccessible(true);
        List<String> names = new ArrayList<>();
        for (VpnListResponse server : (List<VpnListResponse>) field.get(home)) {
            names.add(server.getName());
        }
        assertEquals(Arrays.asList("Red", "Blue", "Yellow"), names);

        String written = written();
        // The file must equal one server's config exactly, and the stored url must be that
        // server's flag.
        assertTrue(written, Host.CONFIGS.contains(written));
        String flag = new PrefManager(activity).getUrl();
        assertEquals(Host.CONFIGS.indexOf(written), FLAGS.indexOf(flag));
        // Host.pingedOnMain must stay false, meaning no ping ran on the main thread.
        assertFalse("pinged on the main thread", Host.pingedOnMain);
    }

    @Test
    public void withNoServerToBeHadTheButtonComesBackAndATapFetchesAgain() throws Exception {
        // With pings refused no server answers, and the button returns with the progress bar gone.
        Host.pingRefused = true;
        activity = Robolectric.setupActivity(MainActivity.class);
        Host.waitFor("the button after no server answered", this::idleWithButton);

        Host.pingRefused = false;
        // Next, a tap with a dead list URL fails the fetch and leaves the button again. Only the
        // third tap, with the real URL, fetches the list and ends ready.
        Constant.BASE_URL = Host.deadUrl();
        tapConnect();
        Host.waitFor("the button after the failed request", this::idleWithButton);

        Constant.BASE_URL = Host.backend.baseUrl();
        tapConnect();
        Host.waitFor("connection ready", () -> "Connection ready".equals(text(R.id.connection_ready)));
        assertTrue(Host.CONFIGS.contains(written()));
    }

    private boolean idleWithButton() {
        return activity.findViewById(R.id.connect_button).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.progress_bar).getVisibility() == View.GONE;
    }

    @Test
    public void tapConnectsWithTheWrittenConfig() throws Exception {
        startHomeReady();
        tapConnect();

        String written = written();
        // Connecting uses exactly the text that was written to client.ovpn.
        assertEquals(written, ProfileManager.getConnectedConfig());
        Button connect = activity.findViewById(R.id.connect_button);
        assertEquals("Disconnect", connect.getText().toString());
        assertEquals(View.VISIBLE, connect.getVisibility());
    }

    @Test
    public void disconnectAsksFirstAndCancelKeepsTheConnection() throws Exception {
        startHomeReady();
        tapConnect();

        // A tap while connected asks first; cancel closes the dialog, and the button still reads
        // "Disconnect".
        tapConnect();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.disconnect_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Disconnect", text(R.id.connect_button));

        tapConnect();
        // Confirming disconnects: the button reads "Connect", the prompt is back and no config is
        // connected.
        ShadowDialog.getLatestDialog().findViewById(R.id.disconnect_disconnect).performClick();
        Host.waitFor("disconnected", () -> "Connect".equals(text(R.id.connect_button)));
        assertEquals("Tap to start", text(R.id.tap_to_connect));
        assertNull(ProfileManager.getConnectedConfig());
    }

    @Test
    public void withoutNetworkTheSnackbarOpensTheWirelessSettings() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // There is no active network before the activity starts, so the home screen finds none.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity = Robolectric.setupActivity(MainActivity.class);
        Host.waitFor("the snackbar", () -> Host.visibleTexts(activity.getWindow().getDecorView()).contains("No internet connection"));

        View action = activity.findViewById(android.support.design.R.id.snackbar_action);
        assertEquals("Internet Settings", ((TextView) action).getText().toString());
        action.performClick();
        // The snackbar's button starts the wireless settings screen.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void aConfigWithoutRemoteEndsInAToast() throws Exception {
        activity = Robolectric.setupActivity(MainActivity.class);
        HomeFragment home = new HomeFragment();
        Bundle bundle = new Bundle();
        // Holds only client and dev lines, with no remote line; "vpnList" is set true alongside
        // it.
        bundle.putString("ovpn", "client\ndev tun\n");
        bundle.putBoolean("vpnList", true);
        home.setArguments(bundle);
        // commitNow runs the transaction at once, so the toast exists before the next line checks
        // it.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.frame, home).commitNow();

        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("RemoteException"));
        // The failure must leave nothing connected.
        assertNull(ProfileManager.getConnectedConfig());
    }
}
