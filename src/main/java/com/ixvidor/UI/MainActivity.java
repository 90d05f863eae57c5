/*
 * Sets up the drawer in onCreate, registers for VPN state changes, and on a fresh start opens
 * HomeFragment. After that, each drawer choice replaces the fragment in frame with a new instance.
 * A screen's arguments are fixed when it is opened, so status and url reflect their values at that
 * moment only. The state listener is removed in onDestroy.
 */
package com.ixvidor.UI;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.ixvidor.DisconnectDialogFragment;
import com.ixvidor.R;
import com.ixvidor.ShareFragment;
import com.ixvidor.Utils.PrefManager;

import de.blinkt.openvpn.core.VpnStatus;

/**
 * Hosts the toolbar, the drawer and the screens in frame. It keeps the latest VPN state and hands
 * it with the chosen flag's url to each screen as "status" and "url".
 */
public class MainActivity extends AppCompatActivity implements VpnStatus.StateListener,
        NavigationView.OnNavigationItemSelectedListener {

    /**
     * Matched against the action of the intent that started the activity.
     */
    private static final String DISCONNECT_VPN = "de.blinkt.openvpn.DISCONNECT_VPN";

    private DrawerLayout drawerLayout;
    /**
     * Null until the first updateState call.
     */
    private String status;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);

        // Tells the current state at once, so status is known before Home opens.
        VpnStatus.addStateListener(this);
        // On recreation the fragment manager restores the shown screen with its arguments, so none
        // is opened here.
        if (savedInstanceState == null) {
            HomeFragment homeFragment = new HomeFragment();
            openFragment(homeFragment);
            // The VPN notification's disconnect action.
            if (DISCONNECT_VPN.equals(getIntent().getAction())) {
                // getArguments returns the bundle openFragment just set, and commit only schedules
                // the transaction, so this key is in place before the transaction runs.
                homeFragment.getArguments().putString("disconnect", DISCONNECT_VPN);
                new DisconnectDialogFragment().show(getSupportFragmentManager(), "disconnect");
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Home and any unknown item fall to the default branch.
        switch (item.getItemId()) {
            case R.id.nav_feedback:
                openFragment(new FeedbackFragment());
                break;
            case R.id.nav_faq:
                openFragment(new FAQFragment());
                break;
            case R.id.nav_share:
                openFragment(new ShareFragment());
                break;
            default:
                openFragment(new HomeFragment());
        }
        drawerLayout.closeDrawers();
        // Returning true marks the item as selected in the drawer.
        return true;
    }

    private void openFragment(Fragment fragment) {
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        bundle.putString("url", new PrefManager(this).getUrl());
        fragment.setArguments(bundle);
        // No back stack entry is added, so Back leaves the activity instead of returning to the
        // previous screen.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, fragment).commit();
    }

    @Override
    protected void onDestroy() {
        // Stops VpnStatus from calling, and holding, this destroyed activity.
        VpnStatus.removeStateListener(this);
        super.onDestroy();
    }

    @Override
    public void updateState(String state, String logmessage, int localizedResId, VpnStatus.ConnectionStatus level) {
        status = state;
    }
}
