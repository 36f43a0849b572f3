package com.torritra.helper.image_gallery_recyclerview;

import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes banner cards so one sits centred in the list with the edges of its neighbours peeking in
 * on both sides.
 */
public class BannerAdapterHelper {
    private static final int PAGE_PADDING_DP = 15, PEEK_DP = 15;

    public void onCreateViewHolder(ViewGroup parent, View itemView) {
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        int inset = 2 * dp(itemView, PAGE_PADDING_DP + PEEK_DP);
        params.width = parent.getWidth() > inset ? parent.getWidth() - inset : ViewGroup.LayoutParams.MATCH_PARENT;
        itemView.setLayoutParams(params);
    }

    /**
     * Cards are half a page padding apart; the first and last get the outer inset so they too can
     * scroll to the centre.
     */
    public void onBindViewHolder(View itemView, int position, int itemCount) {
        int half = dp(itemView, PAGE_PADDING_DP) / 2, outer = dp(itemView, PAGE_PADDING_DP + PEEK_DP);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        params.setMargins(position == 0 ? outer : half, 0, position == itemCount - 1 ? outer : half, 0);
        itemView.setLayoutParams(params);
    }

    private static int dp(View view, int dp) {
        return (int) (dp * view.getResources().getDisplayMetrics().density);
    }
}
