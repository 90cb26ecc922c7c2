/* Stand-in for the image slider library (not served here): see README, "Stand-ins". */
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Shows the adapter's pages one at a time; auto cycling moves to the next (or previous) page every few seconds. */
public class SliderView extends FrameLayout {
    private SliderViewAdapter adapter;
    private int page;
    private int direction = 1;
    private int scrollTimeInSec = 2;
    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.getCount() > 0) {
                page = (page + direction + adapter.getCount()) % adapter.getCount();
                showPage();
            }
            postDelayed(this, scrollTimeInSec * 1000L);
        }
    };

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSliderAdapter(SliderViewAdapter adapter) {
        this.adapter = adapter;
        adapter.attach(this);
        page = 0;
        showPage();
    }

    @SuppressWarnings("unchecked")
    void showPage() {
        removeAllViews();
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        SliderViewAdapter.ViewHolder holder = adapter.onCreateViewHolder(this);
        adapter.onBindViewHolder(holder, page);
        addView(holder.itemView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * An empty body here, so the animation is ignored; the library's SliderView applies it to its
     * page indicator.
     */
    public void setIndicatorAnimation(IndicatorAnimations animation) {
    }

    /**
     * Also ignored here, whereas the library applies the chosen page transformation while sliding.
     */
    public void setSliderTransformAnimation(SliderAnimations animation) {
    }

    /** 0 cycles backwards; any other direction forwards. */
    public void setAutoCycleDirection(int direction) {
        this.direction = direction == 0 ? -1 : 1;
    }

    public void setScrollTimeInSec(int seconds) {
        this.scrollTimeInSec = seconds;
    }

    public void startAutoCycle() {
        removeCallbacks(cycle);
        postDelayed(cycle, scrollTimeInSec * 1000L);
    }
}
