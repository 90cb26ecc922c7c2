/*
 * Supplies a RecyclerView with a fixed list of seven premium effect cards, each an image and a
 * caption. onCreateViewHolder inflates pro_item, and the ViewHolder caches its image and text
 * views once. onBindViewHolder then fills those views from a hard-coded table keyed by position,
 * and getItemCount limits positions to 0 through 6.
 */
package com.example.sadiarao.lomographic.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.sadiarao.lomographic.R;

public class PremiumAdapter extends RecyclerView.Adapter<PremiumAdapter.ViewHolder> {

    private LayoutInflater mInflater;


    public PremiumAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);

    }


    @Override
    public PremiumAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so pro_item's layout params are resolved against it, while
        // attachToRoot is false because RecyclerView attaches the returned view itself.
        View view = mInflater.inflate(R.layout.pro_item, parent, false);
        return new PremiumAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PremiumAdapter.ViewHolder holder, int position) {
        // Holders are recycled, so each branch sets both the image and the caption; position 4,
        // for example, replaces whatever a previous binding left with drawable i and "Night
        // Smoke".
        if (position == 0) {
            holder.img.setImageResource(R.drawable.a);
            holder.text.setText("Light Leak");
        }
        if (position == 1) {
            holder.img.setImageResource(R.drawable.b);
            holder.text.setText("Duo Tone");
        }
        if (position == 2) {
            holder.img.setImageResource(R.drawable.c);
            holder.text.setText("Bokeh");
        }
        if (position == 3) {
            holder.img.setImageResource(R.drawable.d);
            holder.text.setText("Vintage");
        }
        if (position == 4) {
            holder.img.setImageResource(R.drawable.i);
            holder.text.setText("Night Smoke");
        }
        if (position == 5) {
            holder.text.setText("Classic snow");
            holder.img.setImageResource(R.drawable.j);
        }
        if (position == 6) {
            holder.text.setText("Retro");
            holder.img.setImageResource(R.drawable.k);
        }


    }

    /**
     * Must stay equal to the number of position branches in onBindViewHolder, or rows past
     * position 6 would keep the content of whatever row last used their holder.
     */
    @Override
    public int getItemCount() {
        return 7;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView img;
        TextView text;


        ViewHolder(View itemView) {

            super(itemView);
            // The image is looked up by R.id.textView in pro_item, so the view with that id must
            // be an ImageView or this assignment throws.
            img = itemView.findViewById(R.id.textView);
            text = itemView.findViewById(R.id.fltrText);


        }

    }


}
