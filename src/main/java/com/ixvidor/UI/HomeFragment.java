/*
 * Drives the home screen of a VPN client. It fetches an encrypted server list, decrypts and parses
 * it, pings each host, and keeps a config picked at random from the hosts that answered; the
 * connect button then starts or stops an OpenVPN connection. A fetch runs connectToRX,
 * callEncryptedEndPoint, the observer, decryptText and parseJsonArray, which leaves the config in
 * convertedOvpnData. Connection state arrives through updateState and through "State" broadcasts,
 * both written into connectionStatus, and onButtonClick branches on that field. onResume registers
 * the receivers and binds OpenVPNService only when a status is known and the network is up, and
 * onPause undoes that.
 */
package com.ixvidor.UI;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.ixvidor.Interfaces.CallbackYesOrNo;
import com.ixvidor.Interfaces.DialogButtonListener;
import com.ixvidor.Models.Flag;
import com.ixvidor.Models.VpnListResponse;
import com.ixvidor.NetworkUtility.Constant;
import com.ixvidor.NetworkUtility.NetworkHelper;
import com.ixvidor.NetworkUtility.RetrofitEncryptedApi;
import com.ixvidor.R;
import com.ixvidor.Utils.Cypher;
import com.ixvidor.Utils.DialogManager;
import com.ixvidor.Utils.GifImageView;
import com.ixvidor.Utils.PrefManager;
import com.squareup.picasso.Picasso;

import de.blinkt.openvpn.OpenVpnApi;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.VpnStatus;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Registered with VpnStatus as a state listener from onButtonClick and removed in onDestroy, so
 * updateState keeps connectionStatus current between taps.
 */
public class HomeFragment extends Fragment implements VpnStatus.StateListener {

    public static final String TAG = "HomeFragment";
    /**
     * ButterKnife.bind in onCreateView fills these views; they stay null until then, so nothing
     * that touches them can run earlier.
     */
    @BindView(R.id.tap_to_connect)
    TextView mTapToConnectTextView;
    @BindView(R.id.connection_ready)
    TextView mConnectionReadyTextView;
    @BindView(R.id.ad_loader)
    ImageView mImageView;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.connection_layout)
    LinearLayout connectLayout;
    @BindView(R.id.GifImageView)
    GifImageView gifImageView;
    @BindView(R.id.connect_button)
    Button connectButton;
    @BindView(R.id.connect_card_view)
    CardView mConnectionCardView;

    /**
     * Config text from the "ovpn" argument. When set, startVpn uses it directly, and
     * parseJsonArray writes this config to the file instead of the one it picked.
     */
    private String ovpnData;
    /**
     * The "disconnect" argument; only the DISCONNECT_VPN action value makes getIntentData build
     * the disconnect dialog.
     */
    private String disconnect;
    /**
     * Flag path from the arguments; while it is null, parseJsonArray broadcasts and stores the
     * picked server's flag instead.
     */
    private String url;
    /**
     * True when the fragment is opened from the server list during a connection; a tap then stops
     * the current tunnel and starts the new one instead of asking to disconnect, and is reset to
     * false afterwards.
     */
    private boolean vpnList;
    /**
     * Config after its round trip through client.ovpn. It is null until a list has been parsed, so
     * the first tap fetches the list rather than connecting.
     */
    private String convertedOvpnData;
    /**
     * Static, so every instance shares the binding; mConnection sets it on bind and clears it on
     * disconnect, and stopVpn acts only while it is non-null.
     */
    public static OpenVPNService mVpnService;
    private PrefManager mPrefManager;
    private List<VpnListResponse> mVpnListData;
    /**
     * Set by decryptText on the io thread. If decryption or parsing throws, it keeps its earlier
     * value, which is null on the first request.
     */
    private JSONArray mJsonArray;
    private Retrofit retrofit;
    /**
     * Holds state names such as "CONNECTED", written by the arguments, broadcasts and updateState.
     * While it is null, a tap only registers the listener and rebuilds the dialog.
     */
    private String connectionStatus;
    private NetworkHelper networkHelper;
    private DialogManager dialogManager;
    private boolean click;
    /**
     * Rebuilt by disconnectDialog on every tap, and shown only when a tap comes while connected
     * and not from the list.
     */
    private CustomDialogFragment cd;
    private boolean netState;
    private Snackbar snackbar;
    private ImageView menuView;
    private String language;
    private String flagUrl;
    /**
     * Screen-size bits of the configuration, set only by broadcastReceiver. Before the first
     * broadcast it is 0, which matches none of the named sizes, so
     * settingImageOnDifferentScreenSize uses the default 0.6 scale.
     */
    private int screenSize;
    /**
     * Kept across onCreateView calls, so an earlier view can be detached from its old parent
     * before a new one is inflated.
     */
    View view;
    InterstitialAd mInterstitialAd;
    AdView mAdViewHome;
    DrawerLayout mParentLayout;
    private VpnListFragment vpnListFragment;
    private AlertDialog spotsDialog;
    /**
     * Handed over in onSubscribe and disposed in onDestroyView; it stays null when no request was
     * made.
     */
    private Disposable disposable;

    /**
     * Receives "State" intents while registered in onResume. The new status is stored in
     * connectionStatus, so the next tap follows the broadcast state. Any exception, including one
     * from missing extras, is logged and swallowed. A status not named in the switch leaves the
     * views as they are.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Recomputed on each broadcast so the scale chosen below follows the current
                // configuration.
                screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
                connectionStatus = intent.getExtras().getString("CurrentStatus");
                flagUrl = intent.getExtras().getString("Flag");
                // Without a "CurrentStatus" extra the value is null, the switch throws
                // NullPointerException, and the catch below logs it.
                switch (connectionStatus) {
                    case "CONNECTED":
                        // The toolbar shows the flag path saved by parseJsonArray, at 30 by 30.
                        if (mPrefManager.getUrl() != null) {
                            Picasso.get().load(Constant.BASE_URL + mPrefManager.getUrl()).resize(30, 30).into(menuView);
                        }
                        // The language GIF is chosen first, then scaled for the screen size.
                        settingImageOnDifferentLang();
                        settingImageOnDifferentScreenSize();
                        gifImageView.setVisibility(View.VISIBLE);
                        connectButton.setVisibility(View.VISIBLE);
                        mProgressBar.setVisibility(View.GONE);
                        connectButton.setText(getResources().getString(R.string.disconnect_disconnect));
                        connectLayout.setVisibility(View.INVISIBLE);
                        connectButton.setEnabled(true);
                        break;

                    case "NOPROCESS":
                        connectButton.setText(getResources().getString(R.string.home_connect));
                        connectLayout.setVisibility(View.VISIBLE);
                        mImageView.setVisibility(View.VISIBLE);
                        gifImageView.setVisibility(View.GONE);
                        break;
                    // Shows gif1 at full scale, hides the button behind the progress bar and
                    // starts an interstitial load. The ad only appears once it has loaded and the
                    // launch count is above 2.
                    case "VPN_GENERATE_CONFIG":
                        mImageView.setVisibility(View.GONE);
                        gifImageView.setVisibility(View.VISIBLE);
                        gifImageView.setGifImageResource(R.drawable.gif1);
                        gifImageView.setScaleX(1);
                        gifImageView.setScaleY(1);
                        // The swap to gif2 runs on the UI thread 1800 ms later.
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                gifImageView.setGifImageResource(R.drawable.gif2);
                            }
                        }, 1800);
                        connectButton.setVisibility(View.GONE);
                        mProgressBar.setVisibility(View.VISIBLE);
                        connectButton.setText(getResources().getString(R.string.home_connecting));
                        startFullScreenAd();
                        break;

                    // A retry hides the button and shows the fastest-server text again, as at the
                    // start of a connection.
                    case "CONNECTRETRY":
                        connectButton.setVisibility(View.GONE);
                        mProgressBar.setVisibility(View.VISIBLE);
                        connectLayout.setVisibility(View.VISIBLE);
                        gifImageView.setVisibility(View.GONE);
                        mConnectionReadyTextView.setText("");
                        mTapToConnectTextView.setText(getActivity().getString(R.string.home_connection_fastest_server));
                }
            } catch (Exception ex) {
                Log.e("onReceive: ", ex.toString());
            }
        }
    };
    /**
     * Receives "FLAG" intents, which parseJsonArray sends itself. The path is saved even when
     * null, but only loaded into the toolbar icon when it and menuView are both present.
     */
    private BroadcastReceiver flagBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            flagUrl = intent.getExtras().getString("Flag");

            mPrefManager.setFlagUrl(flagUrl);
            if (flagUrl != null && menuView != null) {
                Picasso.get().load(Constant.BASE_URL + flagUrl).resize(30, 30).into(menuView);
            }
        }
    };
    /**
     * Shows the connect button again when no server could be had, so that a tap fetches the list
     * again. Posted to the main thread from the request's callbacks.
     */
    private final Runnable showConnectButton = new Runnable() {
        @Override
        public void run() {
            mProgressBar.setVisibility(View.GONE);
            connectButton.setVisibility(View.VISIBLE);
            mTapToConnectTextView.setText(R.string.home_tap_start);
        }
    };
    /**
     * The binder is cast to OpenVPNService.LocalBinder to reach the service object that stopVpn
     * uses for its management interface.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mVpnService = ((OpenVPNService.LocalBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mVpnService = null;
        }
    };

    /**
     * Formats the default display's pixel size as "{width,height}"; a 1080 by 1920 portrait screen
     * gives "{1080,1920}", which settingImageOnDifferentScreenSize compares as a string. The
     * metrics follow the current orientation, so the same screen in landscape gives "{1920,1080}".
     */
    private static String getScreenResolution(Context context) {

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        Display display = wm.getDefaultDisplay();

        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        return "{" + width + "," + height + "}";
    }


    /**
     * Runs a command and returns its standard output, with every line ending in "\n". With
     * grantPermision set, the command runs as one argument of "su -c"; otherwise Runtime.exec
     * splits the string on whitespace and runs it without a shell. Any exception gives "".
     */
    public static String executeCmd(String cmd, boolean grantPermision) {

        try {
            Process process = null;
            if (!grantPermision)
                process = Runtime.getRuntime().exec(cmd);

            else
                process = Runtime.getRuntime().exec(new String[]{
                        "su", "-c", cmd});
            String output = null;

            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));

            String result = "";
            // readLine blocks until the process closes its output, so the call lasts as long as
            // the command.
            while ((output = bufferedReader.readLine()) != null)
                result += output + "\n";


            // The process is destroyed only after its output has been read to the end.
            process.destroy();


            return result;
        } catch (Exception ex) {

            ex.printStackTrace();
            return "";
        }

    }

    /**
     * Uses the default locale's display language name, which is written in that language itself,
     * and compares it with fixed native-script names. The first match picks the arabic, farsi or
     * chinese drawable, in that order; "English" and any other name both fall back to gif_latest.
     */
    private void settingImageOnDifferentLang() {
        language = Locale.getDefault().getDisplayLanguage();
        if (language.equals("\u0627\u0644\u0639\u0631\u0628\u064a\u0629")) {
            gifImageView.setGifImageResource(R.drawable.arabic);
        } else if (language.equals("\u0641\u0627\u0631\u0633\u06cc")) {
            gifImageView.setGifImageResource(R.drawable.farsi);
        } else if (language.equals("中文")) {
            gifImageView.setGifImageResource(R.drawable.chinese);
        } else if (language.equals("English")) {
            gifImageView.setGifImageResource(R.drawable.gif_latest);
        } else {
            gifImageView.setGifImageResource(R.drawable.gif_latest);
        }
    }

    // pings the server once and returns the average round-trip time, or "" if it could not be read
    private String calculatePing(Context c, String server) {

        String ping = "";
        // A host that fails isPingableHost never reaches the command line.
        if (!isPingableHost(server)) {
            return ping;
        }
        // One echo request with a one-second deadline keeps each host's check to about a second.
        String pingStr = executeCmd("ping -c 1 -w 1 " + server, false);

        // Matches the whole ping output across lines. Groups 11 to 14 are the four slash-separated
        // summary values after "=", so group 12 is the average; for "= 20.1/20.1/20.1/0.000 ms" it
        // captures "20.1".
        String regexStr = "^PING\\b[^(]*\\(([^)]*)\\)\\s([^.]*)\\..*?^(\\d+\\sbytes).*?icmp_seq=(\\d+).*?ttl=(\\d+).*?time=(.*?ms)" +
                ".*?(\\d+)\\spackets\\stransmitted.*?(\\d+)\\sreceived.*?(\\d+%)\\spacket\\sloss.*?time\\s(\\d+ms).*?=\\s([^\\/]*)\\/([^\\/]*)\\/([^\\/]*)\\/(.*?)\\sms";

        Pattern regex = Pattern.compile(regexStr, Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);
        Matcher matcher = regex.matcher(pingStr);

        // i counts matches, and only the first match is used. Groups 0 to 11 are just logged, and
        // the method returns as soon as it reaches group 12.
        int i = 0;
        while (matcher.find()) {
            for (int j = 0; j < matcher.groupCount() + 1; j++) {

                Log.e("Reg Exp", "[" + i + "][" + j + "] = " + matcher.group(j));
                if (i == 0 && j == 12) {
                    ping = matcher.group(j);
                    return ping;
                }
            }
            i++;
        }
        // Reached when the output has no summary line that matches, for example when the host did
        // not answer; the caller treats "" as no ping.
        return ping;

    }

    // a host name or address is passed to ping as a single argument and never as an option
    private static boolean isPingableHost(String server) {
        // A leading "-" would be read by ping as an option rather than a host.
        if (server == null || server.isEmpty() || server.startsWith("-")) {
            return false;
        }
        for (int k = 0; k < server.length(); k++) {
            char ch = server.charAt(k);
            // Whitespace would be split into extra arguments by Runtime.exec, and control
            // characters are rejected as well.
            if (Character.isWhitespace(ch) || Character.isISOControl(ch)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Ends the registration made by VpnStatus.addStateListener in onButtonClick.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        VpnStatus.removeStateListener(this);
    }

    @Nullable
    @Override
    public View onCreateView
            (@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
             @Nullable final Bundle savedInstanceState) {

        if (view != null) {
            container = (ViewGroup) view.getParent();
            if (container != null)
                container.removeView(view);
        }
        try {
            view = inflater.inflate(R.layout.fragment_home, container, false);
            ButterKnife.bind(this, view);
            initViews(view);
        } catch (InflateException e) {
            e.printStackTrace();
        }
        return view;

    }

    /**
     * Sets up the toolbar, drawer and menu icon, then reads the arguments and loads the banner.
     * menuView and mPrefManager must be set before getIntentData, because its connected branch
     * loads an image into menuView.
     */
    private void initViews(View view) {
        Toolbar toolbar = ((AppCompatActivity) getActivity()).findViewById(R.id.toolbar);
        TextView tv = toolbar.findViewById(R.id.toolbar_title);
        tv.setText(getResources().getString(R.string.app_name));

        networkHelper = new NetworkHelper();
        mParentLayout = ((AppCompatActivity) getActivity()).findViewById(R.id.drawer_layout);
        NavigationView navigationView = ((AppCompatActivity) getActivity()).findViewById(R.id.nav_view);
        navigationView.getMenu().getItem(0).setChecked(true);
        dialogManager = new DialogManager();
        mPrefManager = new PrefManager(getActivity());
        // This is the count shouldShowInterstitialAd reads; interstitials need it to be above 2.
        mPrefManager.increaseLaunchCount();
        menuView = toolbar.findViewById(R.id.menu_item);
        menuView.setImageResource(R.mipmap.server_icon);
        // The icon height is set in pixels; the disconnect dialog restores the same 85 when it
        // resets the icon.
        menuView.getLayoutParams().height = 85;

        //setting click listener for fragment transition
        menuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    //fragment transition effect from home to vpnlist
                    if (!(getActivity().getSupportFragmentManager().findFragmentById(R.id.frame) instanceof VpnListFragment)) {
                        vpnListFragment = new VpnListFragment();
                        openFragment(vpnListFragment, VpnListFragment.TAG);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        getIntentData();

        //inflating home ad
        connectToHomeAd(view);

        VpnStatus.initLogCache(getActivity().getApplicationContext().getCacheDir());

        // Without an argument config, the list is fetched right away when online; offline, an
        // indefinite snackbar offers the network settings instead.
        if (ovpnData == null) {
            if (NetworkHelper.getInstance().isNetworkAvailable(getActivity())) {
                connectToRX();

            } else {
                snackbar = Snackbar
                        .make(mParentLayout, "No internet connection", Snackbar.LENGTH_INDEFINITE)
                        .setAction("Internet Settings", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DialogManager.checkNetwork(getActivity());
                            }
                        });

// Changing action button text color
                snackbar.setActionTextColor(ResourcesCompat.getColor(getResources(), R.color.colorRed, null));

                snackbar.show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            connectToRX();
        }
    }

    /**
     * Replaces the content of R.id.frame and adds the change to the back stack under the tag, so
     * Back returns to this screen.
     */
    private void openFragment(VpnListFragment vpnListFragment, String tag) {
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame, vpnListFragment)
                .addToBackStack(tag)
                .commit();
    }

    /*getting all intent data which get intent from vpn list */
    private void getIntentData() {
        // The arguments are read only once, when the view is created. An argument config calls
        // onButtonClick at once, and what that does depends on the "status" argument read just
        // before.
        Bundle bundle = getArguments();
        if (bundle != null) {
            connectionStatus = bundle.getString("status");
            disconnect = bundle.getString("disconnect");
            ovpnData = bundle.getString("ovpn");
            url = bundle.getString("url");
            vpnList = bundle.getBoolean("vpnList");

            // The flag is loaded at 70 by 35 here, while the broadcast and resume paths use 30 by
            // 30.
            if (connectionStatus != null && connectionStatus.equals("CONNECTED") && url != null) {
                Picasso.get().load(Constant.BASE_URL + url).resize(70, 35).into(menuView);
            }
            if (ovpnData != null) {
                onButtonClick();
            }
            // The connected case shows the fastest-server texts with the disconnect label and
            // hides the button and placeholder image.
            if (connectionStatus != null && connectionStatus.equals("CONNECTED")) {
                settingImageOnDifferentLang();
                settingImageOnDifferentScreenSize();
                mImageView.setVisibility(View.GONE);
                connectLayout.setVisibility(View.INVISIBLE);
                connectButton.setVisibility(View.GONE);
                connectLayout.setVisibility(View.VISIBLE);
                mConnectionReadyTextView.setText("");
                mTapToConnectTextView.setText(getActivity().getString(R.string.home_connection_fastest_server));
                connectButton.setText(getActivity().getString(R.string.disconnect_disconnect));
                connectButton.setEnabled(true);
                click = true;
            }
            // disconnectDialog only builds cd; it is shown later, when a tap comes while
            // connected.
            if (!TextUtils.isEmpty(disconnect)) {
                if (disconnect.equals("de.blinkt.openvpn.DISCONNECT_VPN")) {
                    connectLayout.setVisibility(View.VISIBLE);
                    disconnectDialog();
                }
            }
        }
    }

    /**
     * Loads the banner in R.id.adView. Each listener method only calls super, so loading behaves
     * as if no listener were set.
     */
    private void connectToHomeAd(View view) {
        mAdViewHome = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdViewHome.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }
        });

        mAdViewHome.loadAd(adRequest);

    }

    @SuppressLint("ResourceType")
    @OnClick(R.id.connect_button)
    public void onButtonClick() {
        if (NetworkHelper.getInstance().isNetworkAvailable(getActivity())) {
            // Registering on each tap keeps updateState feeding connectionStatus once a connection
            // is underway.
            VpnStatus.addStateListener(HomeFragment.this);
            // cd is rebuilt on every tap, so the dialog shown below is always the newest one.
            disconnectDialog();
            if (connectionStatus != null) {
                if (!connectionStatus.equals("CONNECTED")) {
                    // A config from the arguments is used first, and vpnList is cleared so a later
                    // tap while connected asks to disconnect.
                    if (ovpnData != null) {
                        connectButton.setVisibility(View.GONE);
                        mProgressBar.setVisibility(View.VISIBLE);
                        connectLayout.setVisibility(View.VISIBLE);
                        mConnectionReadyTextView.setText("");
                        vpnList = false;
                        mTapToConnectTextView.setText(getActivity().getString(R.string.home_connection_fastest_server));
                        startVpn(ovpnData);

                    } else {
                        //new connection
                        connectButton.setVisibility(View.GONE);
                        mProgressBar.setVisibility(View.VISIBLE);
                        connectLayout.setVisibility(View.VISIBLE);
                        mConnectionReadyTextView.setText("");
                        mTapToConnectTextView.setText(getActivity().getString(R.string.home_connection_fastest_server));

                        // With no config yet, the list is fetched; that only brings the button
                        // back, so a second tap is needed to start convertedOvpnData.
                        if (convertedOvpnData == null) {
                            connectToRX();

                        } else {
                            startVpn(convertedOvpnData);
                        }

                    }

                } else if (connectionStatus.equals("CONNECTED")) {
                    //already connected: switch to the chosen server or ask to disconnect
                    connectLayout.setVisibility(View.INVISIBLE);
                    // Coming from the list while connected, the current tunnel is stopped and the
                    // new config started. The argument config wins over the fetched one.
                    if (vpnList) {
                        stopVpn();
                        connectButton.setVisibility(View.GONE);
                        connectLayout.setVisibility(View.VISIBLE);
                        mConnectionReadyTextView.setText("");
                        mTapToConnectTextView.setText(getActivity().getString(R.string.home_connection_fastest_server));

                        if (ovpnData != null) {
                            startVpn(ovpnData);

                        } else {
                            startVpn(convertedOvpnData);
                        }
                        vpnList = false;
                    } else {
                        if (cd != null) {
                            cd.show();
                        }
                    }
                }
            }
        } else {
            snackbar = Snackbar
                    .make(mParentLayout, "No internet connection", Snackbar.LENGTH_INDEFINITE)
                    .setAction("Internet Settings", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DialogManager.checkNetwork(getActivity());
                        }
                    });

// Changing action button text color
            snackbar.setActionTextColor(ResourcesCompat.getColor(getResources(), R.color.colorRed, null));

            snackbar.show();
        }

    }


    /**
     * Builds the dialog held in cd. Yes stops the VPN and returns the screen to its tap-to-start
     * state with the default menu icon; No does nothing.
     */
    private void disconnectDialog() {
        cd = new CustomDialogFragment(getActivity(), new CallbackYesOrNo() {
            @Override
            public void onYesClick() {
                connectButton.setText(getActivity().getString(R.string.disconnect_disconnect));
                stopVpn();
                gifImageView.setVisibility(View.GONE);
                connectLayout.setVisibility(View.VISIBLE);
                mTapToConnectTextView.setText(getActivity().getString(R.string.home_tap_start));
                mConnectionReadyTextView.setText(getActivity().getString(R.string.home_connection_read));
                mImageView.setVisibility(View.VISIBLE);
                menuView.setImageResource(R.mipmap.server_icon);
                menuView.getLayoutParams().height = 85;


            }

            @Override
            public void onNoClick() {

            }
        });
        // A transparent window background leaves only the dialog's own layout visible.
        cd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }


    /**
     * Creates a new interstitial on each call and shows it from onAdLoaded, so it appears as soon
     * as it has loaded.
     */
    private void startFullScreenAd() {
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
                super.onAdLoaded();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
        });

    }

    private void showInterstitial() {
        // Showing needs both a loaded ad and a launch count above 2; otherwise the loaded ad is
        // dropped.
        if (mInterstitialAd.isLoaded() && shouldShowInterstitialAd()) {
            mInterstitialAd.show();
        }
    }

    private boolean shouldShowInterstitialAd() {
        // Any exception while reading the count yields false, so no ad is shown.
        try {
            return new PrefManager(getActivity()).getLaunchCount() > 2;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    @Override
    public void onResume() {
        super.onResume();

        if (!TextUtils.isEmpty(connectionStatus)) {
            if (NetworkHelper.getInstance().isNetworkAvailable(getActivity())) {
                if (connectionStatus.equals("CONNECTED")) {
                    settingImageOnDifferentLang();
                    settingImageOnDifferentScreenSize();
                    mProgressBar.setVisibility(View.GONE);
                    connectButton.setVisibility(View.VISIBLE);
                    connectLayout.setVisibility(View.INVISIBLE);
                    mImageView.setVisibility(View.GONE);
                    connectButton.setText(getResources().getString(R.string.disconnect_disconnect));
                    connectButton.setEnabled(true);
                }

                // Restores the toolbar flag from the path that parseJsonArray saved.
                if (connectionStatus.equals("CONNECTED") && mPrefManager.getUrl() != null && menuView != null) {
                    Picasso.get().load(Constant.BASE_URL + mPrefManager.getUrl()).resize(30, 30).into(menuView);
                }
                getActivity().registerReceiver(flagBroadcastReceiver, new IntentFilter("FLAG"));

                getActivity().registerReceiver(broadcastReceiver, new IntentFilter("State"));
                Intent intent = new Intent(getActivity(), OpenVPNService.class);
                intent.setAction("de.blinkt.openvpn.START_SERVICE");
                // BIND_AUTO_CREATE creates the service if it is not running; mConnection receives
                // its binder.
                getActivity().bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
            } else {
                snackbar = Snackbar
                        .make(mParentLayout, "No internet connection", Snackbar.LENGTH_INDEFINITE)
                        .setAction("Internet Settings", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DialogManager.checkNetwork(getActivity());
                            }
                        });

// Changing action button text color
                snackbar.setActionTextColor(ResourcesCompat.getColor(getResources(), R.color.colorRed, null));

                snackbar.show();
            }
        }
    }

    /**
     * Picks a GIF scale from screenSize: small gives 0.5, large 0.7, and other sizes 0.6. Normal
     * screens give 0.7 only when the resolution string is exactly "{1080,1920}", and 0.6
     * otherwise.
     */
    private void settingImageOnDifferentScreenSize() {
        switch (screenSize) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                gifImageView.setScaleX(0.5F);
                gifImageView.setScaleY(0.5F);
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                Log.e("screensize", getScreenResolution(getActivity()));
                if (getScreenResolution(getActivity()).equals("{1080,1920}")) {
                    gifImageView.setScaleX(0.7F);
                    gifImageView.setScaleY(0.7F);
                } else {
                    gifImageView.setScaleX(0.6F);
                    gifImageView.setScaleY(0.6F);
                }
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                gifImageView.setScaleX(0.7F);
                gifImageView.setScaleY(0.7F);
                break;
            default:
                gifImageView.setScaleX(0.6F);
                gifImageView.setScaleY(0.6F);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (networkHelper.isNetworkAvailable(getActivity())) {
            try {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered, which happens when onResume skipped registration and the binding.
                // That exception is ignored here.
                getActivity().unregisterReceiver(broadcastReceiver);
                getActivity().unregisterReceiver(flagBroadcastReceiver);
                getActivity().unbindService(mConnection);
            } catch (Exception ex) {
            }

        } else {
            if (netState) {
                DialogManager.buildInternetSetting(getActivity(), "No internet connection"
                        , "Do you want to connect the internet?", new DialogButtonListener() {

                            @Override
                            public void yesClick() {
                                startActivityForResult(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS), 0);
                            }

                            @Override
                            public void noClick() {

                            }
                        });
            }

        }

    }


    /**
     * The parameter hides the field of the same name, so exactly the config passed in is started.
     * The GIF runs gif1 at full scale, then gif2 1800 ms later, while OpenVpnApi.startVpn starts
     * the tunnel; a RemoteException is shown as a toast.
     */
    private void startVpn(String ovpnData) {

        try {
            gifImageView.setVisibility(View.VISIBLE);
            gifImageView.setGifImageResource(R.drawable.gif1);
            gifImageView.setScaleX(1);
            gifImageView.setScaleY(1);
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    gifImageView.setGifImageResource(R.drawable.gif2);
                }
            }, 1800);
            OpenVpnApi.startVpn(getActivity(), ovpnData, null, null);
        } catch (RemoteException e) {
            Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the best-server text with the progress bar, then builds a new OkHttp client and
     * Retrofit instance on each call. The interceptor adds a Content-Encoding header to every
     * request, and the converter keeps bodies as plain strings for Cypher.
     */
    private void connectToRX() {
        connectButton.setVisibility(View.GONE);
        mTapToConnectTextView.setText(getActivity().getString(R.string.home_best_server));
        mConnectionReadyTextView.setText("");
        mProgressBar.setVisibility(View.VISIBLE);

        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {

                Request newRequest = chain.request().newBuilder()
                        .addHeader("Content-Encoding", "UTF-8")
                        .build();
                return chain.proceed(newRequest);
            }
        };
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).build();
        retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(new ToStringConverterFactory())
                .build();

        // callEncryptedEndPoint needs the retrofit field built just above.
        callEncryptedEndPoint();

    }

    /**
     * Subscribes without observeOn, so each observer callback also runs on an io thread.
     */
    private void callEncryptedEndPoint() {
        RetrofitEncryptedApi apiInput = retrofit.create(RetrofitEncryptedApi.class);
        Observer<String> observer = getEncryptedVpnList();
        // The request, decryption and pings run on the io scheduler, and the views are updated
        // through posts to the main thread.
        apiInput.getVpnList()
                .subscribeOn(Schedulers.io())
                .subscribeWith(observer);


    }

    /**
     * onNext decrypts each body into mJsonArray. onComplete parses it on the same io thread, or
     * brings the button back when nothing could be decrypted. onError brings the button back
     * through a post to the main thread.
     */
    private Observer<String> getEncryptedVpnList() {
        return new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(String s) {
                Log.e("Response", "" + s);
                decryptText(s);

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                connectButton.post(showConnectButton);
            }

            /*called when response is completed*/
            @Override
            public void onComplete() {
                if (mJsonArray != null) {
                    parseJsonArray();
                } else {
                    connectButton.post(showConnectButton);
                }
            }
        };
    }


    /**
     * Runs on the io thread from onComplete, pinging each listed host in turn. Entries whose
     * "ovpn" is empty or the text "null" are skipped. A JSONException drops only that entry. Only
     * hosts that answered the ping are kept.
     */
    private void parseJsonArray() {

        mVpnListData = new ArrayList<>();
        List<Integer> pingData = new ArrayList<>();
        List<String> ovpn = new ArrayList<>();

        for (int i = 0; i < mJsonArray.length(); i++) {
            JSONObject jsonObject;
            try {
                jsonObject = mJsonArray.getJSONObject(i);
                VpnListResponse rxVpnModel = new VpnListResponse();
                Flag flag = new Flag();
                // getString throws JSONException for a missing key, which drops this entry in the
                // catch below.
                if (!jsonObject.getString("ovpn").equals("null") && !jsonObject.getString("ovpn").isEmpty()) {
                    rxVpnModel.setHost(jsonObject.getString("host"));
                    rxVpnModel.setName(jsonObject.getString("name"));
                    rxVpnModel.setOvpn(jsonObject.getString("ovpn"));
                    flag.setUrl(jsonObject.getJSONObject("flag").getString("url"));
                    // Pings run one after another, each with a one-second deadline, so a list of
                    // 10 hosts can take about 10 seconds.
                    String ping = calculatePing(getActivity(), jsonObject.getString("host"));
                    if (!TextUtils.isEmpty(ping)) {
                        // The average is cut to whole milliseconds: "20.1" becomes 20.
                        int pingInt = (int) Double.parseDouble(ping);
                        rxVpnModel.setPing(pingInt);
                        rxVpnModel.setFlag(flag);
                        pingData.add(pingInt);
                        ovpn.add(jsonObject.getString("ovpn"));
                        mVpnListData.add(rxVpnModel);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // With no server that answered there is nothing to pick, so only the button comes back.
        if (mVpnListData.isEmpty()) {
            connectButton.post(showConnectButton);
            return;
        }

        // The server is picked at random from those that answered, not by lowest ping; with 3
        // entries, the index is 0, 1 or 2.
        Random random = new Random();
        int index = 0;
        if (mVpnListData.size() > 1) {
            index = random.nextInt(mVpnListData.size());
        }
        String ovpnData = mVpnListData.get(index).getOvpn();


        // An argument config replaces the picked config, but the flag still comes from the picked
        // entry when url is null.
        if (this.ovpnData != null) {
            convertedOvpnData = connectStringToFile(this.ovpnData);
            if (url == null) {
                try {
                    // flagBroadcastReceiver takes this only while registered; the saved path lets
                    // the CONNECTED state show the flag later.
                    getActivity().sendBroadcast(new Intent().setAction("FLAG").putExtra("Flag", mVpnListData.get(index).getFlag().getUrl()));
                    mPrefManager.setUrl(mVpnListData.get(index).getFlag().getUrl());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else {
            convertedOvpnData = connectStringToFile(ovpnData);
            if (url == null) {
                try {
                    getActivity().sendBroadcast(new Intent().setAction("FLAG").putExtra("Flag", mVpnListData.get(index).getFlag().getUrl()));
                    mPrefManager.setUrl(mVpnListData.get(index).getFlag().getUrl());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        // View changes are posted because this method runs on the io thread.
        connectButton.post(new Runnable() {
            @Override
            public void run() {
                connectButton.setVisibility(View.VISIBLE);
                mConnectionReadyTextView.setText(getActivity().getString(R.string.home_connection_read));
                mTapToConnectTextView.setText(getActivity().getString(R.string.home_tap_start));
                mProgressBar.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Cypher.decrypt's text must be a JSON array; any exception is logged and leaves mJsonArray
     * unchanged.
     */
    private void decryptText(String s) {
        try {
            mJsonArray = new JSONArray(Cypher.decrypt(s));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            disposable.dispose();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the config to client.ovpn in the app's files directory, then reads it back through
     * getConfigFromStream. Write errors are only logged. If no file object exists, the stream
     * stays null and the result is "".
     */
    private String connectStringToFile(String convertString) {
        File path = null;
        File file = null;
        InputStream inputStream = null;

        try {
            path = getActivity().getFilesDir();
            file = new File(path, "client.ovpn");

            // createNewFile does nothing for an existing file, and FileOutputStream truncates it,
            // so each call replaces the previous config.
            file.createNewFile();

            FileOutputStream stream = new FileOutputStream(file);

            OutputStreamWriter myOutWriter =
                    new OutputStreamWriter(stream);
            // The writer uses the platform default charset.
            myOutWriter.append(convertString);

            myOutWriter.close();

            stream.flush();
            stream.close();
        } catch (IOException | NullPointerException ex) {
            Log.e("Exception", "File write failed: " + ex.toString());
        }
        try {
            inputStream = new FileInputStream(file);
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
        }
        // Reading back normalizes line endings: "a\r\nb" comes back as "a\nb\n".
        return getConfigFromStream(inputStream);

    }


    /**
     * The connected profile is marked disconnected even when no service is bound. The tunnel is
     * stopped and the button shown only while mVpnService and its management interface exist.
     */
    private void stopVpn() {
        ProfileManager.setConntectedVpnProfileDisconnected(getActivity());
        if (mVpnService != null && mVpnService.getManagement() != null) {
            mVpnService.getManagement().stopVPN(false);

            connectButton.setVisibility(View.VISIBLE);

        }
    }


    /**
     * Joins the stream's lines, each ending in "\n". A null stream causes a NullPointerException,
     * which is caught, so the result is "". Closing the reader also closes the stream.
     */
    private String getConfigFromStream(InputStream inputStream) {

        String line;
        String ovpnConfig = "";


        try {

            InputStreamReader inputStreamReader =
                    new InputStreamReader(inputStream);

            BufferedReader bufferedReader =
                    new BufferedReader(inputStreamReader);

            while ((line = bufferedReader.readLine()) != null) {
                ovpnConfig += line + "\n";
            }
            bufferedReader.close();

        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
        }

        return ovpnConfig;
    }

    /*get changed connection status*/

    @Override
    public void updateState(String state, String logmessage, int localizedResId, VpnStatus.ConnectionStatus level) {
        // Only the status is stored here; view changes come from broadcastReceiver and the next
        // tap.
        connectionStatus = state;
        Log.e("updateState: ", connectionStatus);

    }

    /**
     * Converts bodies to and from String for String-typed calls only. Returning null for other
     * types makes Retrofit try the next converter factory.
     */
    public class ToStringConverterFactory extends Converter.Factory {

        /**
         * Outgoing String bodies are sent as text/plain.
         */
        private final MediaType MEDIA_TYPE = MediaType.parse("text/plain");

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            if (String.class.equals(type)) {
                return new Converter<ResponseBody, String>() {
                    @Override
                    public String convert(ResponseBody value) throws IOException {
                        // Reads the whole response body into memory as one string.
                        return value.string();
                    }
                };
            }
            return null;
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
            if (String.class.equals(type)) {
                return new Converter<String, RequestBody>() {
                    @Override
                    public RequestBody convert(String value) throws IOException {
                        return RequestBody.create(MEDIA_TYPE, value);
                    }
                };
            }
            return null;
        }
    }
}
