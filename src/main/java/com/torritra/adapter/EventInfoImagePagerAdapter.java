/*
 * Supplies a view pager with one page per event banner, each page an image that Glide loads from
 * the media server or a fixed placeholder. instantiateItem inflates a page, adds it to the
 * container and returns the view itself as the page key. For that reason isViewFromObject compares
 * by identity, and destroyItem removes that same object from the container.
 */
package com.torritra.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torritra.R;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.models.statecall.EventBanner;
import com.torritra.api.ServerSettings;

import java.util.List;

public class EventInfoImagePagerAdapter extends PagerAdapter {
    private Context context;
    private List<EventBanner> listItems;
    private GeneralHelper generalHelper;
    private int adapterType;
    private boolean mIsDefaultItemSelected = false;

    public EventInfoImagePagerAdapter(Context context, List<EventBanner> listItems) {
        this.context = context;
        this.listItems = listItems;
        generalHelper = new GeneralHelper(context);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String bannerImageUrl = "";
        View view = LayoutInflater.from(context).inflate(R.layout.single_layout_event_info_image, container, false);

        try {
            ImageView ivEventInfo = view.findViewById(R.id.ivEventInfo);
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(R.drawable.placeholder_event_info_banner);
            requestOptions.error(R.drawable.placeholder_event_info_banner);
            // A banner without a file name keeps its image view visible and shows the placeholder
            // set below.
            if (listItems.get(position).getImgFileName() != null && !listItems.get(position).getImgFileName().equals("")) {
                ivEventInfo.setVisibility(View.VISIBLE);
                // Example: a stored organizer id of 7 and a file named top.jpg give MEDIA_URL
                // followed by app_banner/7/800/top.jpg.
                bannerImageUrl = ServerSettings.MEDIA_URL + "app_banner/" + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/800/" + listItems.get(position).getImgFileName();

            } else {
                ivEventInfo.setVisibility(View.VISIBLE);

            }
            generalHelper.printLog("banner_url", bannerImageUrl + " ");

            // An empty URL, which means no file name, sets the placeholder directly rather than
            // handing Glide nothing to load.
            if (!bannerImageUrl.isEmpty()) {
                Glide.with(context).load(bannerImageUrl).apply(requestOptions).into(ivEventInfo);
            } else {
                ivEventInfo.setImageResource(R.drawable.placeholder_event_info_banner);
            }

            // The page is added to the container here, and destroyItem removes it when the pager
            // lets it go.
            container.addView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // One page per banner in listItems.
        return listItems.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
