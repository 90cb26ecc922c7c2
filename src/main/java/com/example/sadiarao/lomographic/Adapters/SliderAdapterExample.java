/*
 * Feeds an auto image slider with six pages, each loading an image from a static field of
 * PremiumActivityCamera through Glide. onCreateViewHolder inflates image_slider_layout_item, and
 * the holder caches its ImageFilterView. onBindViewHolder then picks the image source and a
 * bundled placeholder drawable by position. The Context given to the constructor is used only to
 * resolve those placeholders, so it has to stay valid while pages are bound.
 */
package com.example.sadiarao.lomographic.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.sadiarao.lomographic.PremiumActivityCamera;
import com.example.sadiarao.lomographic.R;
import com.smarteist.autoimageslider.SliderViewAdapter;

public class SliderAdapterExample extends SliderViewAdapter<SliderAdapterExample.SliderAdapterVH> {

    private Context context;

    public SliderAdapterExample(Context context) {
        this.context = context;
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        // Inflated with a null root, so the item's root layout params from XML are not resolved
        // against the slider's container.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_layout_item, null);
        return new SliderAdapterVH(inflate);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, final int position) {

        // Glide ties each load to the lifecycle of the screen holding the item view and shows the
        // placeholder until the image arrives; page 2, for example, shows drawable c while loading
        // vintage.
        if (position == 0) {
            Glide.with(viewHolder.itemView)
                    .load(PremiumActivityCamera.Lomo)
                    .placeholder(context.getResources().getDrawable(R.drawable.a))
                    .into(viewHolder.ImageFilterView);

        } else if (position == 1) {
            Glide.with(viewHolder.itemView)
                    .load(PremiumActivityCamera.Hipsta)
                    .placeholder(context.getResources().getDrawable(R.drawable.b))
                    .into(viewHolder.ImageFilterView);


        } else if (position == 2) {
            Glide.with(viewHolder.itemView)
                    .load(PremiumActivityCamera.vintage)
                    .placeholder(context.getResources().getDrawable(R.drawable.c))
                    .into(viewHolder.ImageFilterView);


        } else if (position == 3) {
            Glide.with(viewHolder.itemView)
                    .load(PremiumActivityCamera.Retro)
                    .placeholder(context.getResources().getDrawable(R.drawable.d))
                    .into(viewHolder.ImageFilterView);


        } else if (position == 4) {
            Glide.with(viewHolder.itemView)
                    .load(PremiumActivityCamera.LightLeak)
                    .placeholder(context.getResources().getDrawable(R.drawable.f))
                    .into(viewHolder.ImageFilterView);


        } else if (position == 5) {
            Glide.with(viewHolder.itemView)
                    .load(PremiumActivityCamera.BW)
                    .placeholder(context.getResources().getDrawable(R.drawable.d))
                    .into(viewHolder.ImageFilterView);


        }


    }

    /**
     * Six pages, matching the position branches 0 to 5 in onBindViewHolder; any higher position
     * would bind no image.
     */
    @Override
    public int getCount() {
        //slider view count could be dynamic size
        return 6;
    }




    class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

        /**
         * Stored here so onBindViewHolder can pass it to Glide.with.
         */
        View itemView;
        ImageView ImageFilterView;

        public SliderAdapterVH(View itemView) {
            super(itemView);
            ImageFilterView = itemView.findViewById(R.id.ImageFilterView);
            this.itemView = itemView;
        }
    }
}
