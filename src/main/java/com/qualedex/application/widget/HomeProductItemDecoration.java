package com.qualedex.application.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Margin around each product cell: half of spaceDp on either side, so neighbours sit spaceDp
 * apart, and spaceDp below.
 */
public class HomeProductItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public HomeProductItemDecoration(Context context, int spaceDp) {
        this.space = Math.round(spaceDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.left = space / 2;
        outRect.right = space - space / 2;
        outRect.bottom = space;
    }
}
