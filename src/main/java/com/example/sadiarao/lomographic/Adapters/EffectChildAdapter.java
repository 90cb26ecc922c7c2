/*
 * Shows a fixed number of effect thumbnails for one category and reports taps to the capturing
 * activity. Each thumbnail is loaded from a .webp file under the category's folder in the save
 * directory. A tap records the tapped position in index and rebinds every row, so only that row
 * gets the selected background. The activity then receives the category name and position through
 * effectsClick.
 */
package com.example.sadiarao.lomographic.Adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.sadiarao.lomographic.CapturedImage;
import com.example.sadiarao.lomographic.Common;
import com.example.sadiarao.lomographic.R;
import com.example.sadiarao.lomographic.Utility.Utils;
import com.makeramen.roundedimageview.RoundedImageView;

public class EffectChildAdapter extends RecyclerView.Adapter<EffectChildAdapter.ViewHolder> {

    /**
     * Number of thumbnails shown; the constructor overwrites the default 5, and rows request files
     * 0.webp up to (counter-1).webp.
     */
    int counter=5;
    String catName;
    Boolean click = false;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Position of the tapped row; -1 means no row is highlighted until the first tap.
     */
    int index = -1;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    String stickerPath;
    CapturedImage editorActivity;

    public EffectChildAdapter(Context context, String name, int count,CapturedImage editor_activity) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.catName = name;
        this.counter=count;
        this.editorActivity=editor_activity;
    }

    @Override
    public EffectChildAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_stickers_dtail, parent, false);
        return new EffectChildAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final EffectChildAdapter.ViewHolder holder, final int position) {
        pref = mContext.getSharedPreferences("LabelMaker", Context.MODE_PRIVATE);
        editor = pref.edit();
        stickerPath="file://"+ Common.SAVE_DIRECTORY + "/"+ catName + "/" + position+".webp";

        Glide.with(mContext)
                .load(stickerPath)
                .into(holder.dtailsStickr_iv);

        // Every bound row sets its background in both branches, because a recycled view may still
        // carry the selected drawable.
        if (index == position) {
            holder.relativeLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.filter_effect_select_bg));
        } else {
            holder.relativeLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.effect_child_bg));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // notifyDataSetChanged rebinds all rows, so the previously selected row loses its
                // highlight and this one gains it.
                index = position;
                notifyDataSetChanged();
                editorActivity.effectsClick(catName,position);
                Utils.resetLayoutEfeects2(mContext,5,holder.relativeLayout);
            }
        });
    }

    @Override
    public int getItemCount() {
        return counter;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView dtailsStickr_iv;
        RelativeLayout relativeLayout;
        ViewHolder(View itemView) {
            super(itemView);
            dtailsStickr_iv=itemView.findViewById(R.id.dtailsStickr_iv);
            relativeLayout=itemView.findViewById(R.id.filterItemBt2n);

        }
    }
}
