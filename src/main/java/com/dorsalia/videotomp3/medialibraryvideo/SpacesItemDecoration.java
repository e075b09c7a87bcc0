/*
 * Adds fixed pixel gaps around each RecyclerView item from one space value given at construction;
 * the framework calls getItemOffsets for each child, and the Rect fields set here become that
 * child's insets.
 */
package com.dorsalia.videotomp3.medialibraryvideo;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration  extends RecyclerView.ItemDecoration {
    private int space;


    public SpacesItemDecoration(int space) {
        this.space = space;

    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        // With space 8, each item gets 8 left, 8 right and 16 below.
        outRect.bottom = space+space;

        // Only the first two items get a top spacing
        if(parent.getChildLayoutPosition(view) == 0){
            outRect.top = space;
        }else if(parent.getChildLayoutPosition(view) == 1){
            outRect.top = space;
        }else{
            outRect.top = 0;
        }

    }



}
