/*
 * Declares an empty support fragment that exposes only a tag constant.
 */
package com.ixvidor;

import android.support.v4.app.Fragment;

public class SettingsFragment extends Fragment {
    public static final String TAG = "SettingsFragment";

}
