package com.torritra.helper;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts the same spacing (in pixels) around and between items. displayMode 0 is a horizontal
 * list, 1 a vertical list and 2 a grid.
 */
public class EqualSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final int displayMode;

    public EqualSpacingItemDecoration(int spacing, int displayMode) {
        this.spacing = spacing;
        this.displayMode = displayMode;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        boolean last = position == state.getItemCount() - 1;
        if (displayMode == 0) {
            outRect.set(spacing, spacing, last ? spacing : 0, spacing);
        } else if (displayMode == 1) {
            outRect.set(spacing, spacing, spacing, last ? spacing : 0);
        } else {
            int columns = parent.getLayoutManager() instanceof GridLayoutManager
                    ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
            int column = position % columns;
            // Each column gives up an equal share of the edge spacing, so all cells keep one width.
            outRect.set(spacing - column * spacing / columns, spacing, (column + 1) * spacing / columns,
                    position / columns == (state.getItemCount() - 1) / columns ? spacing : 0);
        }
    }
}
