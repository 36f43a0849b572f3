/*
 * Shows leaderboard rules, each as a rule text with its point score, from the caller's list, plus
 * a spinner footer row while more rules load. addLoadingFooter appends an item marked "LOAD_MORE",
 * sets isLoadingAdded and clears clickable. removeLoadingFooter removes the last element and sets
 * clickable back. getItemViewType treats the last position as the footer while the flag is set.
 * Both footer methods redraw the whole list with notifyDataSetChanged instead of notifying a
 * single position.
 */
package com.torritra.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.activity.LeaderBoardRulesActivity;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;

import java.util.ArrayList;
import java.util.List;

public class LeaderBoardRulesAdapter extends RecyclerView.Adapter<LeaderBoardRulesAdapter.ViewHolder> {

    /**
     * False while a loading footer is present, and set back to true by removeLoadingFooter.
     */
    public boolean clickable = true;
    /**
     * The constructor replaces this empty list with the caller's list, so the footer methods
     * change that same list object.
     */
    public List<com.torritra.reponsemodels.List> lists = new ArrayList<>();
    public GeneralHelper generalHelper;
    public Activity activity;
    public Context context;
    public boolean isLoadingAdded = false;
    private Typeface typefaceRegular;
    private LeaderBoardRulesActivity leaderBoardRulesActivity;

    private static final int ITEM = 0;
    private static final int LOADING = 1;

    /**
     * The regular typeface is loaded once here.
     */
    public LeaderBoardRulesAdapter(LeaderBoardRulesActivity leaderBoardRulesActivity, Activity activity, Context context, List<com.torritra.reponsemodels.List> lists) {
        this.activity = activity;
        this.context = context;
        this.lists = lists;
        this.leaderBoardRulesActivity = leaderBoardRulesActivity;

        generalHelper = new GeneralHelper(context);
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
    }

    @Override
    public LeaderBoardRulesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        LayoutInflater inflater;
        ViewHolder viewHolder = null;
        switch (viewType) {
            case ITEM:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_leader_board_rules, parent, false);
                viewHolder = new ViewHolder(v, ITEM);
                break;

            case LOADING:
                inflater = LayoutInflater.from(context);
                v = inflater.inflate(R.layout.custom_section_image_loader_item, parent, false);
                viewHolder = new ViewHolder(v, LOADING);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case ITEM:
                // A rule with no rule text or score shows empty text.
                com.torritra.reponsemodels.List list = this.lists.get(position);
                if (list.getRule() != null) {
                    holder.tvRuleTitle.setText(this.lists.get(position).getRule());
                } else {
                    holder.tvRuleTitle.setText("");
                }

                if (list.getScore() != null) {
                    holder.tvPointsCount.setText(this.lists.get(position).getScore());
                } else {
                    holder.tvPointsCount.setText("");
                }
                break;

            case LOADING:
                // Reached for the loading footer. A missing event colour would throw here.
                holder.progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);
                break;
        }

    }

    @Override
    public int getItemCount() {
        // The count includes the footer item while one is present.
        return lists.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The last row is the loading footer while one has been added.
        return (isLoadingAdded && position == lists.size() - 1) ? LOADING : ITEM;
    }

    public void addLoadingFooter() {
        isLoadingAdded = true;
        com.torritra.reponsemodels.List list = new com.torritra.reponsemodels.List();
        list.setViewType("LOAD_MORE");
        // Inserting at index size appends the footer as the last element, which is the position
        // getItemViewType checks.
        lists.add(lists.size(), list);
        notifyDataSetChanged();
        clickable = false;
    }

    /**
     * This removes the last element if it is non-null, so it must follow addLoadingFooter.
     * clickable is restored only when the list is non-empty.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        if (lists != null && lists.size() > 0) {
            int position = lists.size() - 1;
            com.torritra.reponsemodels.List result = lists.get(position);

            if (result != null) {
                lists.remove(position);
                notifyDataSetChanged();
            }
            clickable = true;
        }
    }

    public interface SelectImageItem {
        void selectedItemPosition(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvRuleTitle;
        TextView tvPointsCount;
        ProgressBar progressBar;

        /**
         * Item holders get the two text views, and footer holders get only progressBar. The fields
         * for the other layout stay null.
         */
        public ViewHolder(View itemView, int VIEW_TYPE) {
            super(itemView);
            if (VIEW_TYPE == LeaderBoardRulesAdapter.ITEM) {
                tvPointsCount = (TextView) itemView.findViewById(R.id.tvPointsCount);
                tvRuleTitle = (TextView) itemView.findViewById(R.id.tvRuleTitle);

            } else {
                progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            }
        }
    }
}
