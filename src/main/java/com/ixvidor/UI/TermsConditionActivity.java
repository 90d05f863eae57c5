/*
 * Shows the terms screen and routes on a stored acceptance flag. onCreate creates a PrefManager
 * and, when its isTermAccept flag reads false, starts MainActivity and finishes. The accept button
 * takes that same path, while the exit button stores true for that flag and for the first-launch
 * flag, then ends the process.
 */
package com.ixvidor.UI;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvidor.R;
import com.ixvidor.Utils.PrefManager;

public class TermsConditionActivity extends AppCompatActivity {


    PrefManager prefManager;
    @BindView(R.id.terms_accept_button)
    Button termAcceptButton;
    @BindView(R.id.terms_exit)
    Button termExitButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before setContentView. When it finishes the activity, onCreate still goes on
        // to set the layout and bind the buttons.
        checkForFirstTime();

        setContentView(R.layout.activity_termscondition);
        ButterKnife.bind(this);


    }

    private void checkForFirstTime() {
        prefManager = new PrefManager(this);

        if (!prefManager.isTermAccept()) {
            launchHomeScreen();
        }
    }

    private void launchHomeScreen() {
        // Storing false here means each later onCreate of this activity takes the direct path to
        // MainActivity.
        prefManager.setTermAccept(false);
        startActivity(new Intent(TermsConditionActivity.this, MainActivity.class));
        finish();
    }


    @OnClick(R.id.terms_accept_button)
    void onClickAccept(View view) {
        launchHomeScreen();
    }

    @OnClick(R.id.terms_exit)
    void OnClickExit(View view) {
        prefManager.setTermAccept(true);
        prefManager.setFirstTimeLaunch(true);
        System.exit(0);
        finish();
    }
}
