/*
 * Shows a row of upper-cased filter category names, with the count fixed by the constructor, and
 * highlights the row in selectedItem in orange. Names come from the "all" effect list, which
 * JsonParser parses on each bind, and are read by position. A tap, accepted at most once per
 * second, notifies the activity through itemClick. It also scrolls the activity's static
 * filtersNames_rv to the row, saves the position under "nameclickPos" and moves the highlight.
 * setSelection moves the highlight without those side effects.
 */
package com.example.sadiarao.lomographic.Adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.sadiarao.lomographic.CapturedImage;
import com.example.sadiarao.lomographic.Models.FilterItem;
import com.example.sadiarao.lomographic.R;
import com.example.sadiarao.lomographic.Utility.JsonParser;

import java.util.ArrayList;

public class FiltersNamesAdapter extends RecyclerView.Adapter<FiltersNamesAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private Context mContext;
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    ArrayList<FilterItem> filtersList = new ArrayList<>();
    String folderName;
    /**
     * -1 means no name is highlighted until a tap or setSelection.
     */
    public int selectedItem = -1;
    /**
     * Holds the position bound most recently, not the one tapped.
     */
    public int lastSelected = 0;
    private long mLastClickTime = 0;

    /**
     * Item count; it must not exceed the parsed list's size, or get(position) throws.
     */
    int mData;
    CapturedImage editor_activity;


    public FiltersNamesAdapter(Context context, String names, int size) {
        this.mInflater = LayoutInflater.from(context);
        mContext = context;
        folderName = names;
        editor_activity = (CapturedImage) context;
        this.mData = size;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_filters, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        filtersList = JsonParser.loadEffectListJsonFromRaw(mContext, "all");
        FilterItem effects_info = filtersList.get(position);
        String name = effects_info.getName();
        // The name ends up fully upper-case; an empty name throws at substring(0, 1).
        name = name.substring(0, 1).toUpperCase() + name.substring(1);
        name = name.toUpperCase();
        holder.filter_text.setText(name);

        lastSelected = position;
        // Uses the preferences file "lomography", separate from the "LabelMaker" file used by the
        // effect adapters.
        pref = mContext.getSharedPreferences("lomography", Context.MODE_PRIVATE);
        editor=pref.edit();


        if (selectedItem == position) {
            // Here I am just highlighting the background
            holder.filter_text.setTextColor(Color.parseColor("#D95C00"));
            holder.flterNameview.setBackgroundColor(Color.parseColor("#D95C00"));


        } else {
            holder.filter_text.setTextColor(Color.WHITE);
            holder.flterNameview.setBackgroundColor(Color.BLACK);


        }
        holder.filter_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within 1000 ms of the last accepted tap are dropped.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                editor_activity.itemClick(position);
                CapturedImage.filtersNames_rv.smoothScrollToPosition(position);
                // commit writes synchronously, so the stored position is saved before the
                // highlight changes.
                editor.putInt("nameclickPos",position);
                editor.commit();
                selectedItem = position;
                // Rebinding every row clears the old highlight and paints the new one.
                notifyDataSetChanged();

            }
        });
    }


    @Override
    public int getItemCount() {
        return mData;
    }
    /**
     * Lets the activity highlight a row without triggering itemClick, scrolling or saving.
     */
    public void setSelection(int position) {
        selectedItem = position;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView filter_text;
        View flterNameview;


        ViewHolder(View itemView) {
            super(itemView);


            filter_text = itemView.findViewById(R.id.filter_txt);
            flterNameview = itemView.findViewById(R.id.flterNameview);

        }


    }
}
