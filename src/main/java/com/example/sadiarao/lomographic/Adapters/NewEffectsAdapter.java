/*
 * Lists effect categories by name and drives a single child RecyclerView owned by the
 * CapturedImage activity, which every row shares. Tapping a name installs a new EffectChildAdapter
 * with five thumbnails for that category in the child list. The tap also stores the category's
 * folder path under "stickerPath" in the "LabelMaker" preferences, records the row in index and
 * rebinds all rows so only that name is highlighted. When row 0 is bound while it matches index,
 * it also fills the child list with the first category; since index starts at 0, this gives the
 * list its initial content.
 */
package com.example.sadiarao.lomographic.Adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.sadiarao.lomographic.CapturedImage;
import com.example.sadiarao.lomographic.Common;
import com.example.sadiarao.lomographic.Models.FilterItem;
import com.example.sadiarao.lomographic.Models.childItem;
import com.example.sadiarao.lomographic.R;

import java.util.ArrayList;

import timber.log.Timber;

public class NewEffectsAdapter extends RecyclerView.Adapter<NewEffectsAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    ArrayList<FilterItem> mData;
    private Context mContext;
    /**
     * Current child adapter; it is replaced on every name tap and whenever row 0 is bound while
     * selected.
     */
    EffectChildAdapter effectChildAdapter;
    ArrayAdapter<String>adapter;

    ArrayList<FilterItem> filtersList = new ArrayList<>();
    ArrayList<childItem> childList = new ArrayList<>();
    ArrayList<childItem> mDataa;
    private long mLastClickTime = 0;
    CapturedImage editor_activity;
    /**
     * Selected row; it defaults to 0, so the first category is highlighted and loaded before any
     * tap.
     */
    int index;
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    public NewEffectsAdapter(Context context, ArrayList<FilterItem> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        mContext = context;
        editor_activity = (CapturedImage) context;
        Timber.tag("dataSize").e(String.valueOf(data.size()));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.new_item_filters, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        FilterItem effects_info = mData.get(position);
        String name = effects_info.getName();
        String icon=effects_info.geticon();
        String upperName=name.toUpperCase();
        holder.filter_text.setText(upperName);
        holder.filter_text.setTextColor(Color.parseColor("#FFFFFF"));
        Timber.tag("pathname").e(icon);
        pref = mContext.getSharedPreferences("LabelMaker", Context.MODE_PRIVATE);
        editor = pref.edit();

        // The shared child list gets its horizontal layout manager on the first bind only, so it
        // keeps its scroll state.
        if (holder.recyclerView.getLayoutManager() == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false);
            holder.recyclerView.setLayoutManager(layoutManager);
        }
        // Because the whole list rebinds after each tap, row 0 recreates the child adapter only
        // while it is the selected row.
        if (index == position) {
            if(position==0){
                 // The initial load passes the lower-cased name as the folder under the save
                 // directory; "Grain", for example, becomes folder "grain".
                 effectChildAdapter=new EffectChildAdapter(mContext,name.toLowerCase(),5,editor_activity);
                 holder.recyclerView.setAdapter(effectChildAdapter);
            }

            holder.filter_text.setTextColor(Color.parseColor("#D95C00"));
            holder.view1.setBackgroundColor(Color.parseColor("#D95C00"));


        } else {
            holder.filter_text.setTextColor(Color.WHITE);
            holder.view1.setBackgroundColor(Color.BLACK);


        }

        holder.filter_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the name exactly as stored, so the child adapter's folder is the unchanged
                // name.
                effectChildAdapter = new EffectChildAdapter(mContext,name,5,editor_activity);
                holder.recyclerView.setAdapter(effectChildAdapter);
                Timber.tag("efectPosition").e(String.valueOf(position));
                editor.putString("stickerPath",String.valueOf(Uri.parse(Common.SAVE_DIRECTORY + "/bottomeffects/"+name)));
                editor.apply();
                Timber.tag("pathnamess").e(String.valueOf(Uri.parse(Common.SAVE_DIRECTORY + "/bottomeffects/"+name)));
                index = position;
                // Rebinding updates the highlight colors. The child adapter set above is kept
                // unless row 0 was tapped; in that case index is 0 and row 0's bind rebuilds it
                // with the lower-cased name.
                notifyDataSetChanged();

            }
        });
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
         TextView filter_text;
        LinearLayout linearLayout;
        View view1;
        RecyclerView recyclerView;

        ViewHolder(View itemView) {
            super(itemView);
            view1=itemView.findViewById(R.id.view1);

            filter_text = itemView.findViewById(R.id.filter_txt);
            linearLayout = itemView.findViewById(R.id.filterItemBtnnnn);
            // the child list lives in the activity, shared by all rows
            recyclerView=editor_activity.findViewById(R.id.effect_child_recyclr);

        }


    }
}
