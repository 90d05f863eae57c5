package com.ixvidor;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric, the host here: the backend stand-in, Picasso's provider and the
 * OpenVPN service binding (Host), then the launcher activity as Android would, and prints what the
 * screen shows. Not a test: run it with mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Host.start();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.ixvidor");
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        Host.waitFor("the screen", () -> true);
        System.out.println("Backend stand-in: " + Host.backend.baseUrl());
        System.out.println("Screen of " + launcher.getSimpleName() + ":");
        System.out.println(Host.visibleTexts(activity.getWindow().getDecorView()));
    }
}
