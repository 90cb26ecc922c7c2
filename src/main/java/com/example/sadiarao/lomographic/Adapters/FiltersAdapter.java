/*
 * Binds the filter thumbnail strip of the CapturedImage screen. Position 0 is a "none" cell
 * showing the bitmap passed in, and every later position shows an asset thumbnail named after its
 * index. Cells from 21 up show a lock icon unless a purchase check on the activity's bp passes;
 * for 21 to 30, a stored "FollowStatus" value in Paper also unlocks them. A tap stores the
 * position in index and rebinds all cells to move the highlight. It then asks the activity to open
 * its premium layout and applies the none state, a hipstamatic filter or a named category filter,
 * depending on the position.
 */
package com.example.sadiarao.lomographic.Adapters;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.sadiarao.lomographic.CapturedImage;
import com.example.sadiarao.lomographic.R;
import com.example.sadiarao.lomographic.Utility.DataHelper;
import com.makeramen.roundedimageview.RoundedImageView;

import io.paperdb.Paper;

import java.util.ArrayList;

import org.json.JSONObject;

import timber.log.Timber;

public class FiltersAdapter extends RecyclerView.Adapter<FiltersAdapter.ViewHolder> {

    Bitmap noneBitmap;
    /**
     * Last tapped position, public so the activity can read it; it is set only after
     * OpenPremiumLayout returns without an OutOfMemoryError.
     */
    public int selectedPosition = 0;
    /**
     * Highlighted position; 0 selects the none cell before any tap.
     */
    int index = 0;
    private ArrayList<JSONObject> data;
    private LayoutInflater mInflater;
    CapturedImage editor_activity;

    // data is passed into the constructor
    public FiltersAdapter(CapturedImage context, ArrayList<JSONObject> adapterData, Bitmap bitmap) {
        this.editor_activity = context;
        this.data = adapterData;
        this.mInflater = LayoutInflater.from(context);
        this.noneBitmap = bitmap;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_filters_new_child, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        String hipstamatic = "file:///android_asset/thumbnails/" + position + ".webp";

        if (index == position) {
            holder.frameLayout.setBackground(ContextCompat.getDrawable(editor_activity, R.drawable.filter_effect_select_bg));
        } else {
            holder.frameLayout.setBackground(ContextCompat.getDrawable(editor_activity, R.drawable.filters_child_bg));
        }


        // Position 0 is none and positions 1 to 20 are always unlocked. Positions 21 to 30 unlock
        // by purchase or follow status, and positions above 30 unlock only by purchase.
        if (position == 0) {
            holder.filterLock.setVisibility(View.GONE);
            holder.none_txt.setVisibility(View.VISIBLE);
            holder.none_txt.setAllCaps(true);
        } else if (position < 21) {
            holder.none_txt.setVisibility(View.GONE);
            holder.filterLock.setVisibility(View.GONE);
        } else if (position >= 21 && position <= 30) {
            // Any stored value counts as unlocked, whatever its content; only an absent key keeps
            // the lock.
            String isActive = Paper.book().read("FollowStatus");
            holder.none_txt.setVisibility(View.GONE);
            if (isActive == null &&
                    !editor_activity.bp.isPurchased("lomographic_all") &&
                    !editor_activity.bp.isPurchased("live_camera_filters")) {
                holder.filterLock.setVisibility(View.VISIBLE);
            } else {
                holder.filterLock.setVisibility(View.GONE);
            }
        } else if (position > 30) {
            holder.none_txt.setVisibility(View.GONE);
            if (!editor_activity.bp.isPurchased("lomographic_all") &&
                    !editor_activity.bp.isPurchased("live_camera_filters")) {
                holder.filterLock.setVisibility(View.VISIBLE);
            } else {
                holder.filterLock.setVisibility(View.GONE);
            }
        } else {
            holder.none_txt.setVisibility(View.GONE);
            holder.filterLock.setVisibility(View.GONE);
        }


        if (position == 0) {
            Glide.with(editor_activity)
                    .load(noneBitmap)
                    .into(holder.photo);
        } else {
            Glide.with(editor_activity).
                    load(hipstamatic)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(holder.photo);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index = position;
                notifyDataSetChanged();
                try {
                    // Called on every tap, locked cell or not, before any filter is applied.
                    editor_activity.OpenPremiumLayout(position);
                    selectedPosition = position;
                    if (position == 0) {
                        CapturedImage.noneBoolean = true;
                    } else {
                        CapturedImage.noneBoolean = false;
                    }

                    if (position == 0) {
                        CapturedImage.noneBoolean = true;
                        editor_activity.noneClick();
                        editor_activity.filtersClick("none", 0);
                    } else if (position > 25 && position < 31) {
                        editor_activity.ApplyHipstamatic(position);
                    } else {
                        CapturedImage.noneBoolean = false;
                        // Each category holds five filters. Position 7 gives (7-1)/5 = 1, so
                        // category 1's name is sent with filter index 6; positions 1 to 5 map to
                        // category 0.
                        String filterName = DataHelper.filterCategories.get((position - 1) / 5).getName();
                        editor_activity.filtersClick(filterName, position-1);
                    }

                } catch (OutOfMemoryError e) {
                    Timber.tag("memoreyStackEr").d(e.getMessage());
                }

                Timber.tag("qwe").e(String.valueOf(position));
            }
        });
    }

    // total number of cells
    @Override
    public int getItemCount() {
        // Adds the none cell at position 0 to the data count; binding only counts the data list
        // and never reads its items.
        return data.size() + 1;
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView filter_text, none_txt;
        RoundedImageView photo;
        RelativeLayout filterItemBtn;
        FrameLayout frameLayout;
        ImageView filterLock;

        ViewHolder(View itemView) {
            super(itemView);
            filterLock = itemView.findViewById(R.id.filterLock);
            frameLayout = itemView.findViewById(R.id.frame_layout);
            filter_text = itemView.findViewById(R.id.filter_txt);
            photo = itemView.findViewById(R.id.filtr_img);
            filterItemBtn = itemView.findViewById(R.id.filterItemBtn);
            none_txt = itemView.findViewById(R.id.none_txt);
        }
    }

}
