/*
 * Shows custom-section entries as a horizontal card strip in a RecyclerView, with a spinner card
 * at the end while more entries load. getItemViewType treats the last position as a loader only
 * while isLoadingAdded is set, and onCreateViewHolder and the ViewHolder constructor pick the
 * layout and the child views from that type. Every created and bound view is also passed to
 * BannerAdapterHelper together with its position and the item count. The clickable flag is cleared
 * while the footer is present. When it is set, a tap reports the index through
 * CustomSectionImageFragment's static listener and smooth-scrolls the strip to that card.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.torritra.R;
import com.torritra.fragment.CustomSectionImageFragment;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.TwoLevelCircularProgressBar;
import com.torritra.helper.Utility;
import com.torritra.helper.image_gallery_recyclerview.BannerAdapterHelper;
import com.torritra.api.ServerSettings;

import java.util.ArrayList;
import java.util.List;

public class CustomSectionImageRecyclerAdapter extends RecyclerView.Adapter<CustomSectionImageRecyclerAdapter.ViewHolder> {

    /**
     * Replaced in the constructor by the caller's list object, so the footer methods change that
     * same list.
     */
    public List<com.torritra.reponsemodels.List> lists = new ArrayList<>();
    /**
     * Receives every created view and every bind, along with the position and total count, so it
     * can adjust banner layout outside this class.
     */
    private BannerAdapterHelper mBannerAdapterHelper = new BannerAdapterHelper();
    public Activity activity;
    public Context context;
    public GeneralHelper generalHelper;
    public CustomSectionImageFragment customSectionImageFragment;
    /**
     * While true, the last position is bound with the loader layout instead of the image card.
     */
    public boolean isLoadingAdded = false;
    /**
     * Card taps are ignored while false; addLoadingFooter clears it and removeLoadingFooter sets
     * it again.
     */
    public boolean clickable = true;
    private static final int LOADING = 1;
    private static final int IMAGE_ITEM = 0;

    private Typeface typefaceRegular;

    public CustomSectionImageRecyclerAdapter(CustomSectionImageFragment customSectionImageFragment, Activity activity, Context context, List<com.torritra.reponsemodels.List> lists) {
        this.activity = activity;
        this.context = context;
        this.lists = lists;
        this.customSectionImageFragment = customSectionImageFragment;
        generalHelper = new GeneralHelper(context);
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
    }

    public List<com.torritra.reponsemodels.List> getList() {
        return lists;
    }

    /**
     * Only swaps the reference; the caller has to notify the adapter so that counts and bindings
     * follow the new list.
     */
    public void setList(List<com.torritra.reponsemodels.List> lists) {
        this.lists = lists;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        CustomSectionImageRecyclerAdapter.ViewHolder viewHolder = null;
        switch (viewType) {
            case IMAGE_ITEM:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_layout_image_title, parent, false);
                mBannerAdapterHelper.onCreateViewHolder(parent, view);
                viewHolder = new ViewHolder(view, IMAGE_ITEM);
                break;
            case LOADING:
                view = LayoutInflater.from(context).inflate(R.layout.custom_section_image_loader_item, parent, false);
                mBannerAdapterHelper.onCreateViewHolder(parent, view);
                viewHolder = new ViewHolder(view, LOADING);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        // Runs before the type switch, so loader rows go through the same banner handling as image
        // cards.
        mBannerAdapterHelper.onBindViewHolder(holder.itemView, position, getItemCount());
        switch (viewType) {
            case IMAGE_ITEM:
                if (lists.get(position) != null) {
                    // Reached only for an entry marked "LOAD_MORE" that is not bound as LOADING,
                    // for example when isLoadingAdded is false; the card then shows its inline
                    // spinner in place of an image.
                    if (lists.get(position).getViewType() != null && lists.get(position).getViewType().equalsIgnoreCase("LOAD_MORE")) {
                        holder.tvTitle.setText("");
                        holder.relMain2.setBackgroundColor(context.getResources().getColor(R.color.event_feed_background1));
                        holder.relMain.setBackground(null);
                        holder.imageCover.setVisibility(View.VISIBLE);
                        holder.imageCover.setImageResource(0);
                        holder.loadMoreProgress.setVisibility(View.VISIBLE);
                    } else {
                        holder.relMain2.setBackgroundColor(context.getResources().getColor(R.color.white));
                        holder.relMain.setBackground(context.getResources().getDrawable(R.drawable.shadow_profile_card));
                        holder.loadMoreProgress.setVisibility(View.GONE);
                        holder.imageCover.setVisibility(View.VISIBLE);
                        RequestOptions options = new RequestOptions().error(R.drawable.section_image_placeholde_square).priority(Priority.HIGH);
                        String imageUrl = "";
                        if (lists.get(position).getImgFileName() != null && !lists.get(position).getImgFileName().equals("")) {
                            // For example, "a.jpg" with organizer id "12" gives MEDIA_URL +
                            // "custom_image/12/300/a.jpg".
                            imageUrl = ServerSettings.MEDIA_URL + "custom_image/"
                                    + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/" + "300/" + lists.get(position).getImgFileName();
                        }
                        if (lists.get(position).getName() != null && !lists.get(position).getName().trim().equals("")) {
                            holder.tvTitle.setText(lists.get(position).getName().trim());
                        } else {
                            holder.tvTitle.setText("");
                        }
                        if (!imageUrl.isEmpty()) {
                            // setDefaultRequestOptions changes the defaults of the request manager
                            // for this context, so later loads through it also get the error
                            // placeholder and high priority.
                            Glide.with(context).setDefaultRequestOptions(options).load(imageUrl).into(holder.imageCover);
                        } else {
                            // Clearing cancels any request still bound to this recycled view, so a
                            // late result from an earlier item cannot replace the placeholder.
                            Glide.with(context).clear(holder.imageCover);
                            holder.imageCover.setImageResource(R.drawable.section_image_placeholde_square);
                        }
                    }
                }
                // Attached even to null entries. The position is captured at bind time, so it can
                // go stale if items move without a rebind.
                holder.imageCover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickable) {
                            if (CustomSectionImageFragment.selectImageItemInViewPager != null) {
                                CustomSectionImageFragment.selectImageItemInViewPager.selectedItemPosition(position);
                            }
                            // The item view's parent is the RecyclerView itself, which is why the
                            // cast works.
                            RecyclerView rv = (RecyclerView) holder.itemView.getParent();
                            // Scrolling to the tapped card after reporting it brings the selected
                            // card into view.
                            rv.smoothScrollToPosition(position);
                        }
                    }
                });
                break;
            case LOADING:
                // The loader spinner takes the event colour saved in preferences. Color.parseColor
                // throws if that stored value is not a valid colour string.
                holder.progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), android.graphics.PorterDuff.Mode.SRC_IN);
                break;

        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 entries and isLoadingAdded true, position 4 is LOADING and positions 0 to 3 are
        // IMAGE_ITEM. With the flag false, all five positions are IMAGE_ITEM.
        return (position == lists.size() - 1 && isLoadingAdded) ? LOADING : IMAGE_ITEM;
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    /**
     * The full notify rebinds every card, after which taps are disabled until removeLoadingFooter
     * runs.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        com.torritra.reponsemodels.List item = new com.torritra.reponsemodels.List();
        item.setViewType("LOAD_MORE");
        lists.add(lists.size(), item);
        notifyDataSetChanged();
        clickable = false;
    }

    /**
     * Removes the last entry if it is non-null. Taps are re-enabled only when the list was
     * non-empty.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;
        if (lists != null && lists.size() > 0) {
            int position = lists.size() - 1;
            Object object = lists.get(position);
            if (object != null) {
                lists.remove(position);
                notifyDataSetChanged();
            }
            clickable = true;
        }
    }

    /**
     * Only the child views that exist for the holder's type are looked up; the rest stay null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        ImageView imageCover;
        RelativeLayout relMain;
        RelativeLayout relMain2;
        LinearLayout linMain;
        TwoLevelCircularProgressBar circularProgressBar;
        ProgressBar progressBar;
        ProgressBar loadMoreProgress;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            switch (viewType) {
                case IMAGE_ITEM:
                    tvTitle = itemView.findViewById(R.id.tvTitle);
                    imageCover = itemView.findViewById(R.id.ivImage);
                    linMain = (LinearLayout) itemView.findViewById(R.id.linMain);
                    loadMoreProgress = itemView.findViewById(R.id.loadMoreProgress);
                    relMain2 = itemView.findViewById(R.id.relMain2);
                    relMain = itemView.findViewById(R.id.relMain);
                    // In the image card layout, R.id.progressBar is the two-level circular bar
                    // used while an image loads.
                    circularProgressBar = itemView.findViewById(R.id.progressBar);
                    break;
                default:
                    // In the loader layout, the same id is a plain ProgressBar, which is tinted
                    // during binding.
                    progressBar = itemView.findViewById(R.id.progressBar);
                    break;
            }
        }
    }

    /**
     * Callback shape for reporting the index of a tapped card.
     */
    public interface SelectImageItem {
        void selectedItemPosition(int position);
    }
}
