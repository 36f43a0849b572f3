/*
 * Shows a list of custom-section entries as swipeable pages, each with a title and an image, plus
 * an optional trailing "load more" page. instantiateItem inflates one page per position and
 * chooses between the normal tile and the loader tile from the entry's view type. The adapter
 * holds a reference to the caller's list, and addLoadingFooter and removeLoadingFooter append or
 * drop the last entry of that same list. Because getItemPosition returns POSITION_NONE, every
 * notifyDataSetChanged rebuilds all pages. Taps on an image are passed as a page index through the
 * static listener held by CustomSectionFragment.
 */
package com.torritra.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.torritra.R;
import com.torritra.application.GlideImageLoader;
import com.torritra.fragment.CustomSectionFragment;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.TwoLevelCircularProgressBar;
import com.torritra.helper.Utility;
import com.torritra.api.ServerSettings;

import java.util.List;

public class CustomSectionImageAdapter extends PagerAdapter {

    private Activity activity;
    /**
     * This is the caller's list object, not a copy, so the footer entry added here is visible to
     * the owner of the list, and changes made by the owner show up here after the next notify.
     */
    private List<com.torritra.reponsemodels.List> listItems;
    private Context context;
    private GeneralHelper generalHelper;
    private CustomSectionFragment customSectionFragment;
    private boolean mIsDefaultItemSelected = false;
    /**
     * Set by addLoadingFooter and cleared by removeLoadingFooter, so callers can check whether a
     * loader page is currently at the end of the list.
     */
    public boolean isLoadingAdded = false;
    private boolean itemClicked = false;


    /**
     * Callback shape for reporting the index of a tapped page.
     */
    public interface SelectImageItem {
        void selectedItemPosition(int position);
    }

    public CustomSectionImageAdapter(CustomSectionFragment customSectionFragment , Activity activity, Context context, List<com.torritra.reponsemodels.List> listItems) {
        this.activity = activity;
        this.context = context;
        this.customSectionFragment = customSectionFragment;
        this.listItems = listItems;
        generalHelper = new GeneralHelper(context);
    }

    @Override
    public Object instantiateItem(ViewGroup collection, final int position) {
        View layout = LayoutInflater.from(context).inflate(R.layout.single_layout_image_title, collection, false);

        TextView tvTitle = layout.findViewById(R.id.tvTitle);
        final ImageView imageCover = layout.findViewById(R.id.ivImage);
        LinearLayout linMain = layout.findViewById(R.id.linMain);
        ProgressBar loadMoreProgress = layout.findViewById(R.id.loadMoreProgress);
        RelativeLayout relMain2 = layout.findViewById(R.id.relMain2);
        RelativeLayout relMain = layout.findViewById(R.id.relMain);
        TwoLevelCircularProgressBar circularProgressBar = layout.findViewById(R.id.progressBar);
        // A null entry still gets a page, but it keeps the inflated layout defaults: no title, no
        // image and no click handler.
        if (listItems.get(position) != null) {
            // The footer entry has no name or file; only its "LOAD_MORE" view type marks it,
            // compared case-insensitively.
            if (listItems.get(position).getViewType() != null && listItems.get(position).getViewType().equalsIgnoreCase("LOAD_MORE")) {
                tvTitle.setText("");
                relMain2.setBackgroundColor(context.getResources().getColor(R.color.event_feed_background1));
                relMain.setBackground(null);
                imageCover.setVisibility(View.VISIBLE);
                // Resource id 0 clears any drawable, so only the loader spinner is visible on this
                // page.
                imageCover.setImageResource(0);
                loadMoreProgress.setVisibility(View.VISIBLE);
            } else {
                relMain2.setBackgroundColor(context.getResources().getColor(R.color.white));
                relMain.setBackground(context.getResources().getDrawable(R.drawable.shadow_profile_card));
                loadMoreProgress.setVisibility(View.GONE);
                imageCover.setVisibility(View.VISIBLE);
                RequestOptions options = new RequestOptions().error(R.drawable.section_image_placeholde_square).priority(Priority.HIGH);
                String imageUrl = "";
                if (listItems.get(position).getImgFileName() != null && !listItems.get(position).getImgFileName().equals("")) {
                    // For example, file name "a.jpg" with the stored organizer id "12" gives
                    // MEDIA_URL + "custom_image/12/300/a.jpg". When the file name is null or
                    // empty, the URL stays empty and the square placeholder is shown instead.
                    imageUrl = ServerSettings.MEDIA_URL + "custom_image/"
                            + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/" + "300/" + listItems.get(position).getImgFileName();
                }
                if (listItems.get(position).getName() != null && !listItems.get(position).getName().trim().equals("")) {
                    tvTitle.setText(listItems.get(position).getName().trim());
                } else {
                    tvTitle.setText("");
                }
                if (!imageUrl.isEmpty()) {
                    // The circular progress bar is passed along with the image view so the loader
                    // can report progress while the image is fetched; the options show the square
                    // placeholder on error and request high priority.
                    new GlideImageLoader(imageCover, circularProgressBar).load(imageUrl, options, activity);
                } else {
                    imageCover.setImageResource(R.drawable.section_image_placeholde_square);
                }
                linMain.setTag(position);
                imageCover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The image is disabled only while the listener call runs, and it is
                        // enabled again straight after.
                        imageCover.setEnabled(false);
                        if (CustomSectionFragment.selectImageItemInViewPager != null) {
                            // The position here is the index this page was built for, captured
                            // when the page was created.
                            CustomSectionFragment.selectImageItemInViewPager.selectedItemPosition(position);
                        }
                        imageCover.setEnabled(true);
                    }
                });
            }
        }
        // PagerAdapter expects instantiateItem to attach the page to the container itself, and
        // destroyItem to detach it again.
        collection.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }


    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void addLoadingFooter() {
        isLoadingAdded = true;
        com.torritra.reponsemodels.List item = new com.torritra.reponsemodels.List();
        item.setViewType("LOAD_MORE");
        // Adding at index size() appends, so the loader entry is always the last entry right after
        // this call.
        listItems.add(listItems.size(), item);
        notifyDataSetChanged();
    }


    public void removeLoadingFooter() {
        isLoadingAdded = false;
        if (listItems != null && listItems.size() > 0) {
            // Drops whatever entry is currently last, provided it is non-null.
            int position = listItems.size() - 1;
            Object object = listItems.get(position);
            if (object != null) {
                listItems.remove(position);
                notifyDataSetChanged();
            }
        }
    }

    // Forces every page to be recreated on notifyDataSetChanged
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
