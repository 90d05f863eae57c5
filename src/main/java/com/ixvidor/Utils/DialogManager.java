/*
 * Holds two static helpers for network prompts. One jumps to the wireless settings screen; the
 * other shows a yes/no AlertDialog that forwards the pressed button to a DialogButtonListener.
 */
package com.ixvidor.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.ixvidor.Interfaces.DialogButtonListener;

public class DialogManager {

    /**
     * Opens the system's wireless settings.
     */
    public static void checkNetwork(Activity activity) {
        // This is the same action HomeTest expects after the no-internet snackbar's button.
        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }

    /**
     * Shows a yes/no dialog whose buttons call the listener's yesClick and noClick.
     */
    public static void buildInternetSetting(Activity activity, String title, String message, final DialogButtonListener listener) {
        // Both buttons close the dialog after calling the listener; Back cancels it without
        // calling yesClick or noClick.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.yesClick();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.noClick();
                    }
                })
                .show();
    }
}
