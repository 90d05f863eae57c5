/*
 * Shows the FAQ screen. Each onCreateView inflates the layout, retitles the host activity's
 * toolbar and resets its menu icon, then fills an expandable list with questions from
 * ExpandableListDataPump through CustomExpandableListAdapter. When the url and status arguments
 * report a connection, the icon is replaced by a remote image.
 */
package com.ixvidor.UI;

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
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvidor.Adapter.CustomExpandableListAdapter;
import com.ixvidor.NetworkUtility.Constant;
import com.ixvidor.R;
import com.ixvidor.Utils.ExpandableListDataPump;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

public class FAQFragment extends Fragment {
    public static final String TAG = FAQFragment.class.getSimpleName();
    ExpandableListAdapter expandableListAdapter;
    ExpandableListView expandableListView;
    List<String> expandableListTitle;
    HashMap<String, List<String>> expandableListDetail;
    View view;
    private String mUrl, mStatus;
    private ImageView menuIcon;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Detach the previously created view from its old parent before re-inflating
        if (view != null) {
            // The old parent replaces the passed container, so the new inflation takes its layout
            // params from where the view previously lived.
            container = (ViewGroup) view.getParent();
            if (container != null) {
                container.removeView(view);
            }
        }
        try {
            view = inflater.inflate(R.layout.fragment_faq, container, false);

            // Assumes the host is an AppCompatActivity whose layout holds a toolbar with
            // toolbar_title and menu_item children.
            Toolbar toolbar = ((AppCompatActivity) getActivity()).findViewById(R.id.toolbar);
            TextView textView = toolbar.findViewById(R.id.toolbar_title);
            menuIcon = toolbar.findViewById(R.id.menu_item);
            menuIcon.setImageResource(R.mipmap.server_icon);
            // Sets the icon height to 85 pixels directly through its layout params.
            menuIcon.getLayoutParams().height = 85;

            textView.setText(getResources().getString(R.string.menu_faq));

            // Must run after menuIcon is assigned, because getIntentData may load an image into
            // it.
            getIntentData();

            expandableListView = view.findViewById(R.id.faq_exp_list);
            // Answers come keyed by question, and the titles list gives the group order the
            // adapter shows.
            expandableListDetail = ExpandableListDataPump.getData(getActivity());
            expandableListTitle = ExpandableListDataPump.getQuestions(getActivity());
            expandableListAdapter = new CustomExpandableListAdapter(getContext(), expandableListTitle, expandableListDetail);
            expandableListView.setAdapter(expandableListAdapter);

            // Passing null removes the default expand and collapse arrow.
            expandableListView.setGroupIndicator(null);
        } catch (InflateException e) {
            e.printStackTrace();
        }

        return view;
    }

    private void getIntentData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mUrl = bundle.getString("url");
            mStatus = bundle.getString("status");
            if (mStatus != null && mStatus.equals("CONNECTED")) {
                // Only when status is exactly CONNECTED is the icon replaced by the image at
                // BASE_URL plus url, resized to 30 by 30; otherwise server_icon stays.
                Picasso.get().load(Constant.BASE_URL + mUrl).resize(30, 30).into(menuIcon);
            }
        }
    }
}
