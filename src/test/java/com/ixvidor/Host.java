package com.ixvidor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvidor.DAO.RoomDb;
import com.ixvidor.NetworkUtility.Constant;
import com.squareup.picasso.PicassoProvider;

import io.reactivex.plugins.RxJavaPlugins;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.security.Permission;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import backend.BackendServer;
import de.blinkt.openvpn.core.OpenVPNService;

/**
 * Does the host's part, as Android would at start: the backend stand-in behind Constant.BASE_URL,
 * Picasso's content provider and the OpenVPN service binding. The VPN starts disconnected. It also
 * sees where ping runs and what the app's callbacks throw, which on a device freezes or ends it.
 */
public final class Host {

    public static BackendServer backend;

    /**
     * Set once ping has run on the main thread, where it freezes the screen.
     */
    public static volatile boolean pingedOnMain;

    /**
     * While set, ping cannot start, as on a network where no server answers it.
     */
    public static volatile boolean pingRefused;

    /**
     * What a callback of the app threw; on a device it would end the app.
     */
    private static volatile Throwable crash;

    public static void start() throws Exception {
        pingedOnMain = false;
        pingRefused = false;
        crash = null;
        RxJavaPlugins.setErrorHandler(error -> crash = error);
        System.setSecurityManager(new PingWatch(Thread.currentThread()));
        if (backend == null) {
            backend = new BackendServer(0);
        }
        Constant.BASE_URL = backend.baseUrl();
        Robolectric.setupContentProvider(PicassoProvider.class);
        Application app = RuntimeEnvironment.getApplication();
        OpenVPNService service = Robolectric.buildService(OpenVPNService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, OpenVPNService.class), service.onBind(null));
        service.getManagement().stopVPN(false);
        // Each test has its own files, so the process-wide database of an earlier test is gone.
        Field instance = RoomDb.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * The config that stubs/backend/servers.json gives the reachable server at host.
     */
    public static String config(String host) {
        return "client\ndev tun\nproto udp\nremote " + host + " 1194\nnobind\n";
    }

    /**
     * The configs of the reachable servers of stubs/backend/servers.json, in its order.
     */
    public static final List<String> CONFIGS = Arrays.asList(config("127.0.0.1"), config("127.0.0.2"), config("127.0.0.3"));

    /**
     * An address on this machine where no server listens, so a request to it fails.
     */
    public static String deadUrl() throws Exception {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
    }

    /**
     * Sees each program that the app starts and permits everything but a refused ping.
     */
    private static final class PingWatch extends SecurityManager {

        private final Thread main;

        PingWatch(Thread main) {
            this.main = main;
        }

        @Override
        public void checkPermission(Permission permission) {
        }

        @Override
        public void checkPermission(Permission permission, Object context) {
        }

        @Override
        public void checkExec(String program) {
            if ("ping".equals(program)) {
                pingedOnMain |= Thread.currentThread() == main;
                if (pingRefused) {
                    throw new SecurityException("ping refused");
                }
            }
        }
    }

    public interface Condition {
        boolean holds() throws Exception;
    }

    /**
     * Runs the main looper until the condition holds, while background work (HTTP, ping, Room)
     * goes on.
     */
    public static void waitFor(String what, Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (crash != null) {
                throw new AssertionError("the app crashed", crash);
            }
            if (condition.holds()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    /**
     * Runs the call on another thread, as Room's DAO needs, and gives its result.
     */
    public static <T> T offMain(Callable<T> call) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(call).get();
        } finally {
            executor.shutdown();
        }
    }

    /**
     * The texts a person sees on the screen under root, in order.
     */
    public static String visibleTexts(View root) {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
