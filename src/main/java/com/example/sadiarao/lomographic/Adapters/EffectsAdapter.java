/*
 * Lists effect categories from a FilterItem list, one row per item with its name and a collapsible
 * button area. Taps go to the hosting CapturedImage activity, which the constructor gets by
 * casting the context. A row named "none" hides its buttons and triggers effectNoneClick. Any
 * other row calls recyclClick with its position and toggles its buttons. Holders are marked
 * non-recyclable, so each row keeps its own button visibility.
 */
package com.example.sadiarao.lomographic.Adapters;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.sadiarao.lomographic.CapturedImage;
import com.example.sadiarao.lomographic.Models.FilterItem;
import com.example.sadiarao.lomographic.Models.childItem;
import com.example.sadiarao.lomographic.R;

import java.util.ArrayList;

public class EffectsAdapter extends RecyclerView.Adapter<EffectsAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    ArrayList<FilterItem> mData;
    private Context mContext;

    ArrayAdapter<String>adapter;

    ArrayList<FilterItem> filtersList = new ArrayList<>();
    ArrayList<childItem> childList = new ArrayList<>();
    ArrayList<childItem> mDataa;
    /**
     * Time of the last accepted tap, shared by all rows, so the 1000 ms guard applies across the
     * whole list.
     */
    private long mLastClickTime = 0;
    CapturedImage editor_activity;

    public EffectsAdapter(Context context, ArrayList<FilterItem> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        mContext = context;
        // The context must be a CapturedImage; any other context throws ClassCastException here.
        editor_activity = (CapturedImage) context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.new_item_filters, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // mData is held by reference, so changes the caller makes to the list need a notify call
        // before the list redraws.
        FilterItem effects_info = mData.get(position);
        String name = effects_info.getName();
        holder.filter_text.setText(name);

        // This is an exact, case-sensitive match, while the tap handler below compares ignoring
        // case.
        if (name.equals("none")) {
            holder.buttons_layout.setVisibility(View.GONE);
        }
        // Without recycling, a holder is never reused for another position, so buttons hidden or
        // shown here stay with this row.
        holder.setIsRecyclable(false);

        // Types other than "free" and "empty" keep whatever background the layout defines.
        if (effects_info.getType().equals("free")) {
            holder.linearLayout.setBackgroundResource(R.drawable.round_corner_effects);
        } else if (effects_info.getType().equals("empty")) {
            holder.linearLayout.setBackgroundResource(R.drawable.round_corner);
        }

        if (effects_info.getType().equals("free")) {
        } else if (effects_info.getType().equals("pro")) {
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within 1000 ms of the last accepted tap are dropped.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                if (name.equalsIgnoreCase("none")) {
                    editor_activity.effectNoneClick(name);
                }
                else {
                    // isShown is false when the view or any ancestor is hidden, so the buttons
                    // become visible whenever they are not currently on screen.
                    editor_activity.recyclClick(position);
                    if (holder.buttons_layout.isShown()) {
                        holder.buttons_layout.setVisibility(View.GONE);
                    } else {
                        holder.buttons_layout.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
         TextView filter_text;
         ImageView photo;
         LinearLayout linearLayout,buttons_layout;

        ViewHolder(View itemView) {
            super(itemView);

            filter_text = itemView.findViewById(R.id.filter_txt);
            photo = itemView.findViewById(R.id.filter_icon);
            linearLayout = itemView.findViewById(R.id.filter_layout);
            buttons_layout=itemView.findViewById(R.id.buttons_layout2);

        }
    }


}
