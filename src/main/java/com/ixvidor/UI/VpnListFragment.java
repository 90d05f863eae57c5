/*
 * Shows VPN servers with their ping times and opens the chosen one in HomeFragment. On creation, a
 * background task reads cached rows from RoomDb. The first run on an instance always fetches the
 * encrypted list over Retrofit instead. The fetch decrypts the list into mJsonArray, pings each
 * host and builds the adapter on the main thread, and the rows shown are written to the database.
 * The auto-connect row sets fastest, so that same fetch opens the server with the lowest ping
 * instead of showing the list. Every row tap and the fastest path hand HomeFragment an ovpn string
 * and a flag URL in a bundle.
 */
package com.ixvidor.UI;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.ixvidor.Adapter.VpnListAdapter;
import com.ixvidor.DAO.RoomDb;
import com.ixvidor.Interfaces.ItemClickListener;
import com.ixvidor.Models.Flag;
import com.ixvidor.Models.VpnListResponse;
import com.ixvidor.NetworkUtility.Constant;
import com.ixvidor.NetworkUtility.RetrofitEncryptedApi;
import com.ixvidor.R;
import com.ixvidor.Utils.Cypher;
import com.ixvidor.Utils.PrefManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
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

public class VpnListFragment extends Fragment {


    public static final String TAG = "VpnListFragment";
    View view;
    VpnListAdapter mAdapter;

    @BindView(R.id.rv_list)
    RecyclerView recyclerView;

    Retrofit retrofit;
    /**
     * Holds the last decrypted server list. It is set by decryptText on the io thread and read by
     * parseJsonArray from onComplete. A failed decryption leaves the previous array in place.
     */
    JSONArray mJsonArray;
    /**
     * The rows shown after a network fetch. It is replaced on the main thread in parseJsonArray
     * and read by row taps and by the fastest search.
     */
    List<VpnListResponse> mVpnListData;
    /**
     * The cached rows read by RetrieveDbAsyn; taps on the cached list read from here.
     * PopulateDbAsyn has its own field of this name that shadows this one.
     */
    List<VpnListResponse> mVpnData;


    @BindView(R.id.rl_static)
    RelativeLayout autoConnectLayout;


    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    private Disposable disposable;

    /**
     * dbAccess starts false and turns true once a non-empty cache has led to a fetch. refresh
     * starts true and turns false for good after the first refresh tap, which makes each later
     * PopulateDbAsyn empty the table before inserting.
     */
    boolean dbAccess, refresh = true;




    boolean fastest;
    HomeFragment homeFragment;
    PrefManager mPrefManager;


    AdView mAdViewHome;

    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view kept from an earlier call is detached from its old parent before a new view is
        // inflated into the field.
        if (view != null) {
            container = (ViewGroup) view.getParent();
            if (container != null) {
                container.removeView(view);
            }
        }
        try {
            view = inflater.inflate(R.layout.activity_signal_strength, container, false);

            // The toolbar belongs to the host activity. The cast and lookups need the fragment
            // attached to an AppCompatActivity whose layout has R.id.toolbar with toolbar_title
            // and menu_item inside.
            Toolbar toolbar = ((AppCompatActivity) getActivity()).findViewById(R.id.toolbar);
            ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(getResources().getString(R.string.server_title));
            ImageView mImageView = toolbar.findViewById(R.id.menu_item);

            mImageView.setImageResource(R.mipmap.refresh);
            mImageView.getLayoutParams().height = 85;
            // Binding fills recyclerView, autoConnectLayout and mProgressBar from the new view;
            // the refresh listener and the fetch callbacks use them.
            ButterKnife.bind(this, view);
            mAdViewHome = view.findViewById(R.id.adView);
            connectToHomeAd();
            mPrefManager = new PrefManager(getActivity());
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Marks a manual refresh, so the PopulateDbAsyn after this fetch empties the
                    // stored rows first. The list stays hidden until parseJsonArray or onError
                    // shows it again.
                    refresh = false;
                    recyclerView.setVisibility(View.GONE);
                    connectToRx();
                }
            });


            // Chooses between cached rows and a network fetch; see RetrieveDbAsyn.onPostExecute.
            new RetrieveDbAsyn().execute();




        } catch (InflateException e) {
            // When inflate throws, view is not reassigned, so the earlier view, or null on the
            // first call, is returned.
            e.printStackTrace();
        }


        return view;
    }

    /**
     * Loads one banner into the layout's adView. Each listener callback only calls the base class,
     * so ad events change nothing here.
     */
    private void connectToHomeAd() {

        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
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

    @OnClick(R.id.rl_static)
    void OnAutoConnect() {
        // With fastest set, the next parseJsonArray opens the lowest-ping server instead of
        // showing the list, and resets the flag, so later fetches by this instance show the list.
        fastest = true;
        // The spinner is brought in front of the list while the fetch and the pings run. The
        // fastest branch of parseJsonArray, or onError, hides it.
        mProgressBar.setVisibility(View.VISIBLE);
        mProgressBar.bringToFront();
        connectToRx();

    }

    /**
     * Builds a new OkHttp client and Retrofit instance on each call, then starts the fetch. The
     * interceptor rebuilds each request unchanged and passes it on. ToStringConverterFactory hands
     * the raw body to the observer as a String.
     */
    private void connectToRx() {
        Interceptor headerInterceptor = new Interceptor() {
            @Override
            public Response intercept(@NonNull Chain chain) throws IOException {
                Request request = chain.request();
                request = request.newBuilder().build();
                return chain.proceed(request);
            }
        };

        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(headerInterceptor)
                .build();

        retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(new ToStringConverterFactory())
                .build();

        callEndPoint();
    }

    private void callEndPoint() {
        // Each call subscribes a new observer whose onSubscribe overwrites disposable, so only the
        // latest fetch can be disposed in onDestroyView.
        RetrofitEncryptedApi retrofitApi = retrofit.create(RetrofitEncryptedApi.class);
        Observer<String> vpnListObserver = getVpnListObserver();

        // The network call, parsing and every ping run on the io scheduler. The views are updated
        // through posts to the main thread.
        retrofitApi.getVpnList()
                .subscribeOn(Schedulers.io())
                .subscribeWith(vpnListObserver);
    }

    private Observer<String> getVpnListObserver() {
        return new Observer<String>() {

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(String value) {
                Log.e("onNext: ", value);
                // This only fills mJsonArray; parsing waits until onComplete.
                decryptText(value);
            }

            @Override
            public void onError(Throwable e) {
                // The spinner stops and the list that was there comes back.
                Log.e("onError: ", e.toString());
                // fastest is not reset here, so after a failed auto-connect, the next successful
                // fetch, even a refresh tap, still opens the lowest-ping server.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        mProgressBar.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onComplete() {
                Log.e("OnCompleted: ", "");
                // mJsonArray is null only until a decryption first succeeds. After that, a fetch
                // whose decryption fails parses the previous array again.
                if (mJsonArray != null) {
                    parseJsonArray();
                }
            }
        };
    }


    /**
     * Returns the average round-trip time of one ping to host as text, or an empty string when
     * host is null, fails Patterns.DOMAIN_NAME, or the output does not match. ping -c 1 -w 1 sends
     * one packet with a one-second deadline through HomeFragment.executeCmd. Both callers run it
     * off the main thread, once per host.
     */
    private String calculatePing(String host) {

        if (host == null || !Patterns.DOMAIN_NAME.matcher(host).matches()) {
            return "";
        }
        String pingResult = HomeFragment.executeCmd("ping -c 1 -w 1 " + host, false);
        int groupSize;
        // Reads, across lines, the header address, the first reply's bytes, icmp_seq, ttl and
        // time, then the sent, received, loss and total-time counts, then four slash-separated
        // figures as groups 11 to 14. For "rtt min/avg/max/mdev = 20.1/23.4/25.0/1.2 ms", group 12
        // is 23.4.
        final String REGEX = "^PING\\b[^(]*\\(([^)]*)\\)\\s([^.]*)\\..*?^(\\d+\\sbytes).*?icmp_seq=(\\d+).*?ttl=(\\d+).*?time=(.*?ms).*?(\\d+)\\spackets\\stransmitted.*?(\\d+)\\sreceived.*?(\\d+%)\\spacket\\sloss.*?time\\s(\\d+ms).*?=\\s([^\\/]*)\\/([^\\/]*)\\/([^\\/]*)\\/(.*?)\\sms";

        Pattern PATTERN_REG = Pattern.compile(REGEX, Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE);


        Matcher regexMatcher = PATTERN_REG.matcher(pingResult);
        int i = 0;
        // The first match returns at group 12 after logging groups 0 to 12. A second match is
        // never reached, and only a failed match falls through to the empty string.
        while (regexMatcher.find()) {
            groupSize = regexMatcher.groupCount();

            for (int c = 0; c < groupSize + 1; c++) {
                Log.e("Reg Exp", "[" + i + "][" + c + "] = " + regexMatcher.group(c));
                // group 12 of the first match is the average round-trip time
                if (i == 0 && c == 12) {
                    return regexMatcher.group(c);
                }
            }
            i++;
        }
        return "";
    }


    /**
     * Runs on the io thread from onComplete. It keeps only entries whose ovpn is neither empty nor
     * the text "null" and whose host answered a ping.
     */
    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    private void parseJsonArray() {

        // Filled here, off the main thread, and handed to mVpnListData on the main thread, so a
        // row tap never reads a list that is still being filled.
        final List<VpnListResponse> vpnListData = new ArrayList<>();
        List<Integer> mPingArray = new ArrayList<>();
        List<String> mOvpnArray = new ArrayList<>();

        for (int i = 0; i < mJsonArray.length(); i++) {

            Flag mFlag = new Flag();
            try {
                JSONObject jsonObject = mJsonArray.getJSONObject(i);

                VpnListResponse vpnListResponse = new VpnListResponse();

                // getString throws JSONException for a missing key, and the catch below then skips
                // just this entry.
                if (!TextUtils.isEmpty(jsonObject.getString("ovpn")) && !jsonObject.getString("ovpn").equals("null")) {


                    vpnListResponse.setHost(jsonObject.getString("host"));
                    vpnListResponse.setOvpn(jsonObject.getString("ovpn"));
                    vpnListResponse.setName(jsonObject.getString("name"));


                    String ping = calculatePing(jsonObject.getString("host"));


                    if (!TextUtils.isEmpty(ping)) {
                        // The cast truncates toward zero, so "23.9" is stored as 23.
                        int pingInt = (int) Double.parseDouble(ping);


                        vpnListResponse.setPing(pingInt);

                        // A missing or non-object flag throws here, before anything is added, so
                        // the entry is left out of every list.
                        JSONObject mFlagObj = jsonObject.getJSONObject("flag");

                        mFlag.setUrl(mFlagObj.getString("url"));

                        vpnListResponse.setFlagUrl(mFlagObj.getString("url"));
                        vpnListResponse.setFlag(mFlag);

                        // mPingArray and vpnListData gain one element together, so their sizes
                        // always match.
                        mPingArray.add(pingInt);
                        mOvpnArray.add(jsonObject.getString("ovpn"));


                        vpnListData.add(vpnListResponse);


                    }
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }


        }


        // The views and fragments are only touched on the main thread.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                mVpnListData = vpnListData;
                // Without fastest, the list is shown and saved. With fastest, nothing is shown and
                // the rows are not written to the database.
                if (!fastest) {
                    mAdapter = new VpnListAdapter(getActivity(), mVpnListData, new ItemClickListener() {
                        @Override
                        public void onClick(int position) {
                            // A tap while HomeFragment already fills the frame does nothing.
                            // Otherwise the row's ovpn and flag URL go into the bundle, and the
                            // URL is also stored through PrefManager.
                            Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.frame);
                            boolean isHome = fragment instanceof HomeFragment;
                            if (!isHome) {
                                String ovpn = mVpnListData.get(position).getOvpn();
                                // Rows from the network carry a Flag object; the cached-row
                                // handler reads getFlagUrl instead.
                                String flagUrl = mVpnListData.get(position).getFlag().getUrl();
                                mPrefManager.setUrl(flagUrl);
                                homeFragment = new HomeFragment();

                                Bundle bundle = new Bundle();
                                bundle.putString("ovpn", ovpn);
                                bundle.putString("url", flagUrl);
                                bundle.putBoolean("vpnList", true);
                                homeFragment.setArguments(bundle);

                                openFragment(homeFragment, HomeFragment.TAG);
                            }
                        }
                    });
                    recyclerView.setVisibility(View.VISIBLE);

                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                    recyclerView.setLayoutManager(mLayoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(mAdapter);


                    // Saves the shown rows; whether the table is emptied first depends on refresh.
                    new PopulateDbAsyn(mVpnListData).execute();


                } else {
                    fastest = false;
                    // toArray copies into a new array, so sorting it in getMinValue leaves
                    // mPingArray's order, which matches vpnListData, untouched.
                    Integer[] pings = mPingArray.toArray(new Integer[mPingArray.size()]);
                    // If no server answered a ping, the spinner stops and the list stays as it was.
                    if (pings.length > 0) {
                        // For pings 40, 23 and 31, the sorted copy gives 23, and the loop below
                        // opens the second row.
                        int min = getMinValue(pings);
                        Log.e("FastPing", min + "");
                        for (int i = 0; i < mVpnListData.size(); i++) {
                            // Pings are whole numbers and can tie, so the loop stops at the
                            // first entry equal to min.
                            if (min == mVpnListData.get(i).getPing()) {
                                String ovpn = mVpnListData.get(i).getOvpn();

                                Fragment fragment = null;
                                // When the activity is gone, the lookup throws and fragment stays
                                // null, which counts as not HomeFragment.
                                try {
                                    fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.frame);
                                } catch (Exception e) {

                                }

                                String flag = mVpnListData.get(i).getFlag().getUrl();

                                mProgressBar.setVisibility(View.GONE);
                                boolean isHome = fragment instanceof HomeFragment;
                                if (!isHome) {
                                    mPrefManager.setUrl(flag);
                                    homeFragment = new HomeFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("ovpn", ovpn);
                                    bundle.putString("url", flag);
                                    bundle.putBoolean("vpnList", true);
                                    homeFragment.setArguments(bundle);

                                    openFragment(homeFragment, HomeFragment.TAG);
                                }
                                break;
                            }
                        }
                    } else {
                        mProgressBar.setVisibility(View.GONE);
                    }


                }
            }
        });
    }

    /**
     * Sorts the given array in place and returns its first element. The array must not be empty,
     * since numbers[0] would then throw ArrayIndexOutOfBoundsException; parseJsonArray checks the
     * length first.
     */
    private int getMinValue(Integer[] numbers) {
        Arrays.sort(numbers);
        return numbers[0];
    }

    /**
     * Replaces whatever fills R.id.frame and records the change on the back stack under the given
     * name, so Back returns to this list. An exception, such as from a null activity, is printed
     * and the switch does not happen.
     */
    private void openFragment(Fragment fragment, String backStackString) {
        try {
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.frame, fragment)
                    .addToBackStack(backStackString)
                    .commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Decrypts the body with Cypher and parses it as a JSON array into mJsonArray. A failure in
     * either step is printed and leaves mJsonArray unchanged. The text is decrypted a second time
     * only for the log line.
     */
    private void decryptText(String encData) {
        try {
            mJsonArray = new JSONArray(Cypher.decrypt(encData));

            Log.e("decryptText: ", Cypher.decrypt(encData) + "");

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A fetch still in flight is dropped, so its results never reach a screen that is gone.
        if (disposable != null) {
            disposable.dispose();
        }
    }


    /**
     * Writes the given rows to the Room table on a background thread. While refresh is still true,
     * the rows are inserted next to those already stored. After a manual refresh, the table is
     * emptied first.
     */
    public class PopulateDbAsyn extends AsyncTask<Void, Void, Void> {

        private List<VpnListResponse> mVpnData;

        public PopulateDbAsyn(List<VpnListResponse> mVpnListData) {
            this.mVpnData = mVpnListData;
        }

        @TargetApi(Build.VERSION_CODES.CUPCAKE)
        @Override
        protected Void doInBackground(Void... params) {
            if (refresh) {
                RoomDb.getInstance(getActivity()).getRepoDao().insert(mVpnData);
            } else {
                RoomDb.getInstance(getActivity()).getRepoDao().deleteAll();
                RoomDb.getInstance(getActivity()).getRepoDao().insert(mVpnData);
            }
            return null;
        }
    }


    /**
     * Lets Retrofit read and send bodies as plain Strings: a String response is the whole body
     * text, and a String request body goes out as text/plain. For any other type it returns null,
     * which makes Retrofit try its next converter factory.
     */
    public class ToStringConverterFactory extends Converter.Factory {
        private final MediaType MEDIA_TYPE = MediaType.parse("text/plain");

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            if (String.class.equals(type)) {
                return new Converter<ResponseBody, String>() {
                    @Override
                    public String convert(ResponseBody value) throws IOException {
                        // ResponseBody.string reads the whole body into memory and closes it.
                        return value.string();
                    }
                };
            }
            return null;
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                              Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations,
                                                              Retrofit retrofit) {
            if (String.class.equals(type)) {
                return new Converter<String, RequestBody>() {
                    @Override
                    public RequestBody convert(@NonNull String value) throws IOException {
                        return RequestBody.create(MEDIA_TYPE, value);
                    }
                };
            }
            return null;
        }

    }


    /**
     * Reads the cached rows in the background, then decides on the main thread whether to fetch or
     * to show them.
     */
    @SuppressLint("StaticFieldLeak")
    public class RetrieveDbAsyn extends AsyncTask<Void, Void, Void> {

        @TargetApi(Build.VERSION_CODES.CUPCAKE)
        @SuppressLint("StaticFieldLeak")
        @Override
        protected Void doInBackground(Void... params) {

            // This replaces the fragment's mVpnData on every run, even a first run, where the rows
            // only decide whether to fetch.
            mVpnData = RoomDb.getInstance(getActivity()).getRepoDao().getVpnList();

            // onPostExecute shows the cached rows once this instance has fetched; their hosts are
            // pinged here, off the main thread.
            if (dbAccess && mVpnData != null) {
                for (int i = 0; i < mVpnData.size(); i++) {
                    String ping = calculatePing(mVpnData.get(i).getHost());
                    if (!TextUtils.isEmpty(ping)) {
                        int pingInt = (int) Double.parseDouble(ping);
                        // A host whose ping fails keeps the ping stored with its cached row.
                        mVpnData.get(i).setPing(pingInt);
                    }

                }
            }

            return null;

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A null or empty cache leads to a fetch without setting dbAccess. The next run
            // therefore fetches again, even once rows have been saved.
            if (mVpnData != null) {
                if (mVpnData.size() != 0) {
                    // Even with cached rows, the first run on this instance fetches from the
                    // network. Later runs show the cached rows with the fresh pings of
                    // doInBackground.
                    if (!dbAccess) {
                        connectToRx();
                        dbAccess = true;
                    } else {
                        // Cached rows are shown here without being written back to the database,
                        // and the progress bar is left alone.
                        mAdapter = new VpnListAdapter(getActivity(), mVpnData, new ItemClickListener() {
                            @Override
                            public void onClick(int position) {
                                Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.frame);
                                boolean isHome = fragment instanceof HomeFragment;
                                if (!isHome) {
                                    String ovpn = mVpnData.get(position).getOvpn();
                                    String flagUrl = mVpnData.get(position).getFlagUrl();
                                    mPrefManager.setUrl(flagUrl);
                                    homeFragment = new HomeFragment();

                                    Bundle bundle = new Bundle();
                                    bundle.putString("ovpn", ovpn);
                                    bundle.putString("url", flagUrl);
                                    bundle.putBoolean("vpnList", true);
                                    homeFragment.setArguments(bundle);

                                    openFragment(homeFragment, HomeFragment.TAG);
                                }
                            }
                        });

                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                        recyclerView.setLayoutManager(mLayoutManager);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        recyclerView.setAdapter(mAdapter);
                    }
                } else {
                    connectToRx();
                }
            } else {
                connectToRx();

            }

        }
    }

}
