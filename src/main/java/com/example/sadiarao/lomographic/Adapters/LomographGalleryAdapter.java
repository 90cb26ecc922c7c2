/*
 * Displays gallery items from a list of Image objects as thumbnails, in the reverse of the order
 * they were passed in. Items whose URL ends in mp4 are marked with a label. A tap hands the item's
 * URL to the gallery activity's imagePopUp.
 */
package com.example.sadiarao.lomographic.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.sadiarao.lomographic.LomographGalleryFolder;
import com.example.sadiarao.lomographic.R;

import java.util.ArrayList;
import java.util.Collections;

public class LomographGalleryAdapter extends RecyclerView.Adapter<LomographGalleryAdapter.ViewHolder> {

    LomographGalleryFolder galleryFolder;
    ArrayList<Image> imageArrayList;
    private LayoutInflater mInflater;

    // data is passed into the constructor
    public LomographGalleryAdapter(LomographGalleryFolder context, ArrayList<Image> adapterData) {
        this.galleryFolder = context;
        this.mInflater = LayoutInflater.from(context);
        this.imageArrayList = adapterData;
        // Reverses the caller's list in place, so the caller sees the new order too; building a
        // second adapter on the same list flips it back.
        Collections.reverse(imageArrayList);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.gallery_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        Glide.with(galleryFolder)
                .load(imageArrayList.get(position).getImageUrl())
                .into(holder.ivGalleryImage);

        // Matches any URL ending in "mp4", with or without a dot, case-sensitively. Both branches
        // set visibility because views are recycled.
        if (imageArrayList.get(position).getImageUrl().endsWith("mp4")) {
            holder.ImageLabel.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.ImageLabel.setVisibility(View.GONE);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the list at the bound position only when tapped, so the result depends on
                // the list's contents at that moment.
                galleryFolder.imagePopUp(imageArrayList.get(position).getImageUrl());
            }
        });
    }

    // total number of cells
    @Override
    public int getItemCount() {
        return imageArrayList.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivGalleryImage,ImageLabel;
        ViewHolder(View itemView) {
            super(itemView);

            ivGalleryImage = itemView.findViewById(com.dazzcamera.baidu.R.id.ivGalleryImage);
            ImageLabel=itemView.findViewById(R.id.ImageLabel);
        }
    }
}
