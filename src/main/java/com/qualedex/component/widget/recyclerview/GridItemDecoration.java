/*
 * Computes the offsets of each cell from its adapter position, taking the column as position
 * modulo spanCount, so each item is counted as one span.
 */
package com.qualedex.component.widget.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing of spaceDp between the cells of a grid with spanCount columns. With includeEdge
 * the outer edges get the same space; without, only the gaps between cells do.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int space;
    private final boolean includeEdge;

    public GridItemDecoration(Context context, int spanCount, int spaceDp, boolean includeEdge) {
        this.spanCount = spanCount;
        this.space = Math.round(spaceDp * context.getResources().getDisplayMetrics().density);
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;
        if (includeEdge) {
            // With spanCount 3 and space 30, columns 0, 1 and 2 get left 30, 20, 10 and right 10,
            // 20, 30, so every gap and both outer edges total 30.
            outRect.left = space - column * space / spanCount;
            outRect.right = (column + 1) * space / spanCount;
            if (position < spanCount) {
                outRect.top = space;
            }
            outRect.bottom = space;
        } else {
            // The same numbers give left 0, 10, 20 and right 20, 10, 0: gaps of 30 and nothing at
            // the sides. Only rows after the first get top space.
            outRect.left = column * space / spanCount;
            outRect.right = space - (column + 1) * space / spanCount;
            if (position >= spanCount) {
                outRect.top = space;
            }
        }
    }
}
