/*
 * Adds a left gap before every fifth item in a RecyclerView, starting at position 1, and sets no
 * other offset.
 */
package com.example.sadiarao.lomographic.Utility;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int horizontalSpace;
    private int verticalSpace;

    public SpacesItemDecoration(int horizontalSpace) {
        this.verticalSpace = horizontalSpace;
        this.horizontalSpace = horizontalSpace;
    }

    public SpacesItemDecoration(int horizontalSpace, int verticalSpace) {
        this.verticalSpace = verticalSpace;
        this.horizontalSpace = horizontalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {


         // Positions 1, 6, 11 and so on get horizontalSpace on the left and all others get 0;
         // NO_POSITION (-1) gives -1 % 5 = -1 in Java, so it gets no gap.
         if(parent.getChildLayoutPosition(view)%5 == 1  || parent.getChildLayoutPosition(view) ==1)
               outRect.left = horizontalSpace;

       else
           outRect.left=0;


    }
}
