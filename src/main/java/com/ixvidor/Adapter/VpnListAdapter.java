/*
 * Shows a list of VPN servers in a RecyclerView, one row per entry, each with a name, a flag image
 * fetched relative to the server base URL, and a three-level signal bar coloured by ping.
 * onCreateViewHolder inflates a row and lets the holder find its views. onBindViewHolder fills the
 * row from the list entry at that position and stores the position as the row's tag, so one click
 * handler can report which row was tapped to the supplied listener.
 */
package com.ixvidor.Adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvidor.Interfaces.ItemClickListener;
import com.ixvidor.Models.VpnListResponse;
import com.ixvidor.NetworkUtility.Constant;
import com.ixvidor.R;
import com.ixvidor.Utils.SignalView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class VpnListAdapter extends RecyclerView.Adapter<VpnListAdapter.MyViewHolder> {

    private List<VpnListResponse> mVpnData;
    private Context mContext;
    private ItemClickListener mClickListener;

    public VpnListAdapter(Context mContext, List<VpnListResponse> mVpnData, ItemClickListener mClickListener) {
        this.mVpnData = mVpnData;
        this.mContext = mContext;
        this.mClickListener = mClickListener;

    }


    @TargetApi(Build.VERSION_CODES.M)
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vpn_list_item, parent, false);
        return new MyViewHolder(view);

    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        VpnListResponse response = mVpnData.get(position);

        holder.countryName.setText(response.getName());
        Picasso.get().load(Constant.BASE_URL + response.getFlagUrl()).into(holder.mCountryIcon);

        // The buckets cover every ping: under 150 gives three green bars, 150 to 299 gives two
        // orange bars, and 300 or more gives one red bar. A ping of exactly 150, for example,
        // fails the first test and lands in the middle branch.
        if (response.getPing() < 150) {

            holder.strength.setProgress(3);
            holder.strength.setStrokeColor(mContext.getResources().getColor(R.color.colorGreen));
            holder.strength.setColor(mContext.getResources().getColor(R.color.colorGreen));
        } else if (response.getPing() >= 150 && response.getPing() < 300) {
            holder.strength.setProgress(2);

            holder.strength.setStrokeColor(mContext.getResources().getColor(R.color.color_FF9800));
            holder.strength.setColor(mContext.getResources().getColor(R.color.color_FF9800));
        } else if (response.getPing() >= 300) {
            holder.strength.setProgress(1);

            holder.strength.setStrokeColor(mContext.getResources().getColor(R.color.colorRed));
            holder.strength.setColor(mContext.getResources().getColor(R.color.colorRed));
        }

        // The tag is rewritten on every bind because holders are reused for other positions.
        holder.mRootView.setTag(position);
        holder.mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed, and taps are then ignored.
                if (mClickListener != null) {
                    mClickListener.onClick((Integer) v.getTag());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mVpnData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        CircleImageView mCountryIcon;
        @BindView(R.id.parent_view)
        RelativeLayout mRootView;
        @BindView(R.id.tv_select)
        TextView countryName;
        @BindView(R.id.iv_static)
        SignalView strength;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The flag view has no @BindView, so it is looked up here. ButterKnife.bind then fills
            // the other three fields.
            mCountryIcon = itemView.findViewById(R.id.cv_country);

            ButterKnife.bind(this, itemView);
        }
    }
}
