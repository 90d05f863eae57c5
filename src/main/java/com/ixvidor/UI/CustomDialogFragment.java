package com.ixvidor.UI;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvidor.Interfaces.CallbackYesOrNo;
import com.ixvidor.R;

/**
 * Asks whether to disconnect. Each answer goes to the callback, then the dialog closes.
 */
public class CustomDialogFragment extends Dialog {

    @BindView(R.id.disconnect_disconnect)
    TextView disconnectTextView;
    @BindView(R.id.disconnect_cancel)
    TextView cancelTextView;

    public CustomDialogFragment(Context context, final CallbackYesOrNo callbackYesOrNo) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_disconnect);
        // Binds through the window's decor view, so the content must be set first.
        ButterKnife.bind(this);
        disconnectTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callbackYesOrNo.onYesClick();
                dismiss();
            }
        });
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callbackYesOrNo.onNoClick();
                dismiss();
            }
        });
    }
}
