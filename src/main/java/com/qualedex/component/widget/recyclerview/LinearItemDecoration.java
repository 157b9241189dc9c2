/*
 * Adds a gap after list items and can paint it. hasGap decides per child: items without an adapter
 * position get none, and the last item gets one only with includeLast. getItemOffsets reserves the
 * gap below or to the right of the item. onDraw fills that same area with the paint for each
 * visible child, and skips all drawing when no color was given.
 */
package com.qualedex.component.widget.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gap of spaceDp after each item of a vertical (1) or horizontal (0) list, painted in color
 * (0 leaves it transparent). The last item gets the gap only when includeLast is true.
 */
public class LinearItemDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int space;
    private final boolean includeLast;
    private final Paint paint;

    public LinearItemDecoration(Context context, int orientation, int spaceDp) {
        this(context, orientation, spaceDp, 0, false);
    }

    public LinearItemDecoration(Context context, int orientation, int spaceDp, int color, boolean includeLast) {
        this.orientation = orientation;
        this.space = Math.round(spaceDp * context.getResources().getDisplayMetrics().density);
        this.includeLast = includeLast;
        if (color != 0) {
            paint = new Paint();
            paint.setColor(color);
        } else {
            paint = null;
        }
    }

    private boolean hasGap(View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With 5 items and includeLast false, positions 0 to 3 get a gap and position 4 does not.
        return position != RecyclerView.NO_POSITION && (includeLast || position < state.getItemCount() - 1);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (!hasGap(view, parent, state)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, space);
        } else {
            outRect.set(0, 0, space, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (paint == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasGap(child, parent, state)) {
                continue;
            }
            if (orientation == RecyclerView.VERTICAL) {
                // Fills the strip below the child that getItemOffsets reserved, across the child's
                // width.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + space, paint);
            } else {
                // In horizontal lists, fills the strip right of the child, over the child's
                // height.
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + space, child.getBottom(), paint);
            }
        }
    }
}
