/*
 * Shows one image per ViewPager page, loading each with Glide from Utility.IMAGE_PATH_LOGO, the
 * stored organiser id, a fixed "/300/" segment and the file name at that index. A second list,
 * matched by index, holds link targets. Tapping an image that has a non-empty target opens a
 * confirmation dialog, and confirming opens the target in an app that handles web links.
 */
package com.torritra.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torritra.R;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.interfaces.DailogCallBack;

import java.util.ArrayList;

public class LogoViewPagerAdapter extends PagerAdapter implements View.OnClickListener {

    private Activity activity;
    private LayoutInflater mLayoutInflater;
    private ArrayList<String> logoArray;
    private GeneralHelper generalHelper;
    private Typeface typeface;
    /**
     * Matched to logoArray by position; it may be null or shorter, which the click handler checks
     * before reading it.
     */
    private ArrayList<String> logoUrlArray;

    public LogoViewPagerAdapter(Activity activity, ArrayList<String> arrImages, ArrayList<String> mArrUrl) {
        this.activity = activity;
        this.logoArray = arrImages;
        this.logoUrlArray = mArrUrl;
        mLayoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        generalHelper =new GeneralHelper(activity);
        typeface = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
    }

    @Override
    public int getCount() {
        // The page count follows the image list alone, so link entries past its length are never
        // used.
        return logoArray.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the inflated root view, which must be a LinearLayout because this
        // method and destroyItem both cast to it.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {

        View itemView = mLayoutInflater.inflate(R.layout.single_layout_logo_viewpager, container, false);

        ImageView ivIntro = itemView.findViewById(R.id.ivIntro);

        // For file "a.png" the path is IMAGE_PATH_LOGO + organiser id + "/300/a.png".
        String logoImageUrl = Utility.IMAGE_PATH_LOGO + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/300/" + logoArray.get(position);
        // Loading through the application context ties the Glide request to the application rather
        // than to the activity's lifecycle.
        Glide.with(activity.getApplicationContext())
                .load(logoImageUrl)
                .into(ivIntro);

        TextView tvTitle=itemView.findViewById(R.id.tvTitle);
        tvTitle.setTypeface(typeface);
        // The title is styled but always hidden, so pages show only the image.
        tvTitle.setVisibility(View.GONE);

        ivIntro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The checks run left to right, so the null and size tests come before get and
                    // isEmpty; a missing or empty link makes the tap do nothing.
                    if (logoUrlArray != null && logoUrlArray.size() > 0 && logoUrlArray.size() > position && logoUrlArray.get(position) != null && !logoUrlArray.get(position).isEmpty()) {
                        generalHelper.openAlertDialog(activity,activity,activity.getResources().getString(R.string.open),logoUrlArray.get(position),activity.getResources().getString(R.string.open),activity.getResources().getString(R.string.cancel),new DailogCallBack() {
                            @Override
                            public void onPositiveClick() {
                                String url="";

                                url=logoUrlArray.get(position).trim();
                                Uri uri = Uri.parse(logoUrlArray.get(position).trim());

                                if (!url.trim().startsWith("http://") && !url.trim().startsWith("https://")) {
                                    uri = Uri.parse("http://" + url.trim());
                                }

                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                intent.setData(uri);
                                // NEW_TASK is required because the activity is started from the
                                // application context.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // Verify it resolves
                                if (intent.resolveActivity(activity.getApplicationContext().getPackageManager()) != null) {
                                    activity.getApplicationContext().startActivity(intent);
                                }
                            }

                            @Override
                            public void onNegativeClick() {

                            }
                        });
                    }
                }catch (Exception ex) {
                    // A failure while building the dialog is printed and logged, and the pager
                    // stays usable.
                    ex.printStackTrace();
                    generalHelper.printLog("Error_loading_url", ex.getMessage()+" ");
                }
            }
        });

        // PagerAdapter expects instantiateItem to attach the page to the container itself before
        // returning it.
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
