/*
 * Pads every RecyclerView cell equally on all four sides, so neighbouring cells sit twice that
 * padding apart.
 */
package com.lorlavo.muzicalwallpapers;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** An even spacing of two density-independent pixels around each grid cell. */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int halfSpacing;

    public GridSpacingDecoration(Context context) {
        // This is one dp rounded to whole pixels: a density of 1.5 gives 2px per side and 4px
        // between cells.
        this.halfSpacing = Math.round(context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
