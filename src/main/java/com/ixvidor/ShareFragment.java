/*
 * Inflates the share screen and sets the host activity's toolbar to show the share title and menu
 * icon. The inflated view is kept in a field across onCreateView calls.
 */
package com.ixvidor;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ShareFragment extends Fragment {

    public static final String TAG = "ShareFragment";

    View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view kept from a prior call is detached from its old parent before a new one is
        // inflated.
        if (view != null) {
            container = (ViewGroup) view.getParent();
            if (null != container)
                container.removeView(view);
        }
        try {
            view = inflater.inflate(R.layout.fragment_share, container, false);


            // The host activity must be an AppCompatActivity whose layout holds a toolbar with the
            // title and menu ids. Otherwise the cast fails or a lookup returns null.
            Toolbar toolbar = ((AppCompatActivity) getActivity()).findViewById(R.id.toolbar);
            TextView tv_title = toolbar.findViewById(R.id.toolbar_title);
            ImageView menu_icon = toolbar.findViewById(R.id.menu_item);
            menu_icon.setImageResource(R.drawable.menu_icon);

            tv_title.setText(getResources().getString(R.string.share_title));
        } catch (InflateException e) {
            e.printStackTrace();
        }
        return view;
    }
}
