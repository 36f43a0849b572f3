/*
 * Binds a list of NavDrawerItem entries into tappable rows, each with a trimmed title and an icon
 * that Glide loads from the sidebar icon path and tints with the event colour from preferences. A
 * tap on a row decides where to go from the item's fields and the stored login state. Widget id 16
 * opens WebActivity by app_setting_id. Other items either open their URL in WebActivity or in an
 * outside browser, or, for a signed-out user on an item flagged as needing login, open
 * LoginActivity. delete removes a row from the same list the clicks read.
 */
package com.torritra.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torritra.R;
import com.torritra.activity.LoginActivity;
import com.torritra.activity.WebActivity;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.info.NavDrawerItem;

import java.util.Collections;
import java.util.List;

public class HeaderTabListAdapter extends RecyclerView.Adapter<HeaderTabListAdapter.MyViewHolder> {

    /**
     * The constructor replaces this empty list with the caller's list, so delete only works if the
     * passed list supports remove.
     */
    List<NavDrawerItem> navDrawerItems = Collections.emptyList();
    private LayoutInflater inflater;
    private GeneralHelper generalHelper;
    private Typeface typefaceRegular;
    private Activity activity;
    /**
     * Read once at construction and parsed by Color.parseColor on every bind, so the stored
     * preference must be a colour string that method accepts, or binding throws.
     */
    String EVENT_COLOR;
    public static int selectedPosition = 0;
    boolean isActive = false;

    /**
     * Fonts, helper and event colour are loaded once here, so a later change to the colour
     * preference is only seen by a newly built adapter.
     */
    public HeaderTabListAdapter(Activity activity, List<NavDrawerItem> navDrawerItems) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.navDrawerItems = navDrawerItems;
        generalHelper = new GeneralHelper(activity);
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        EVENT_COLOR = generalHelper.loadPreferences(Utility.EVENT_COLOR);
    }

    /**
     * Removes from the shared list and announces just that one removal, which lets RecyclerView
     * animate the row out instead of redrawing the whole list.
     */
    public void delete(int position) {
        navDrawerItems.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = inflater.inflate(R.layout.single_layout_headertab_item, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        NavDrawerItem current = navDrawerItems.get(position);
        holder.title.setText(current.getTitle().trim());

        System.out.println("Image:" + current.getIcons());
        // The image address is the base path with the icon name appended directly, and the
        // application context ties the load to the app rather than to this activity.
        Glide.with(activity.getApplicationContext())
                .load(Utility.IMAGE_PATH_SIDEBAR_ICON+current.getIcons())
                .into(holder.imgViewIcon);

        // Every row gets the same text colour and tint, so no row looks selected.
        holder.title.setTextColor(activity.getResources().getColor(R.color.event_feed_textPrimaryDark));
        holder.imgViewIcon.setColorFilter(Color.parseColor(EVENT_COLOR));


        holder.linMainHeaderTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (navDrawerItems.get(position) != null) {
                    // The widget id is compared as text with "16", case-insensitively;
                    // getApp_widget_id is expected to be non-null here.
                    if (navDrawerItems.get(position).getApp_widget_id().equalsIgnoreCase(String.valueOf(16))) {

                        String title = navDrawerItems.get(position).getTitle();
                        String app_setting_id = navDrawerItems.get(position).getId();

                        Intent intent = new Intent(activity, WebActivity.class);
                        // NO_HISTORY keeps WebActivity out of the back stack once the user leaves
                        // it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.putExtra("app_setting_id", app_setting_id);
                        intent.putExtra("title", title.trim());
                        activity.startActivity(intent);

                    } else {

                        // Login state is read when the row is tapped, not when it is bound, so
                        // logging in changes the behaviour of rows already on screen.
                        if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {

                            String custom_weblink_type_id = navDrawerItems.get(position).getCustom_weblink_type_id();
                            String title = navDrawerItems.get(position).getTitle();

                            String url = navDrawerItems.get(position).getUrl();

                            // Only the flag value "1" opens the link inside the app; any other
                            // value sends it to an outside browser.
                            if (navDrawerItems.get(position).getIs_in_app_browser().equalsIgnoreCase("1")) {

                                // Both the link type id and the URL must be non-blank; otherwise
                                // the tap does nothing. The type id is passed on as an int.
                                if (custom_weblink_type_id != null && !custom_weblink_type_id.trim().equalsIgnoreCase("") && url != null && !url.trim().equalsIgnoreCase("")) {
                                    Intent intent = new Intent(activity, WebActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.putExtra("title", title.trim());
                                    intent.putExtra("typeOfWebLink", Integer.parseInt(custom_weblink_type_id.trim()));
                                    intent.putExtra("link", url.trim());
                                    activity.startActivity(intent);
                                }
                            } else {
                                if (url != null && !url.equalsIgnoreCase("")) {
                                    // ACTION_VIEW lets the system pick an app for the URL; if none
                                    // can handle it, the exception is logged and the tap has no
                                    // visible effect.
                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                                    browserIntent.setData(Uri.parse(url.trim()));
                                    try {
                                        activity.startActivity(browserIntent);
                                    } catch (ActivityNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {

                            // A signed-out user tapping an item whose login flag is "1" is sent to
                            // LoginActivity with a marker naming where they came from.
                            if (navDrawerItems.get(position).getIs_login().equalsIgnoreCase("1")) {
                                Intent intent = new Intent(activity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("camefrom", "HeaderTabSingleFragment");
                                activity.startActivity(intent);
                            } else {
                                // A signed-out user on an item that needs no login gets the same
                                // link routing as a logged-in user.
                                String custom_weblink_type_id = navDrawerItems.get(position).getCustom_weblink_type_id();
                                String title = navDrawerItems.get(position).getTitle();

                                String url = navDrawerItems.get(position).getUrl();

                                if (navDrawerItems.get(position).getIs_in_app_browser().equalsIgnoreCase("1")) {

                                    if (custom_weblink_type_id != null && !custom_weblink_type_id.trim().equalsIgnoreCase("") && url != null && !url.trim().equalsIgnoreCase("")) {
                                        Intent intent = new Intent(activity, WebActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                        intent.putExtra("title", title.trim());
                                        intent.putExtra("typeOfWebLink", Integer.parseInt(custom_weblink_type_id.trim()));
                                        intent.putExtra("link", url.trim());
                                        activity.startActivity(intent);
                                    }
                                } else {
                                    if (url != null && !url.trim().equalsIgnoreCase("")) {
                                        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                                        browserIntent.setData(Uri.parse(url.trim()));
                                        try {
                                            activity.startActivity(browserIntent);
                                        } catch (ActivityNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return navDrawerItems.size();
    }

    /**
     * Caches the row's views once, so binding only sets text, image and colours. Typefaces are
     * applied here, so rebinding never sets them again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView title, tvNotification;
        ImageView imgViewIcon, ivArrowCollapse;
        LinearLayout linMainHeaderTab, linearHeader, linearHeaderInner;
        View viewDivider;

        public MyViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tvMenuName);
            imgViewIcon = (ImageView) itemView.findViewById(R.id.ivMenuIcon);
            linMainHeaderTab = (LinearLayout) itemView.findViewById(R.id.linMainHeaderTab);
            tvNotification = (TextView) itemView.findViewById(R.id.tvNotification);
            linearHeader = (LinearLayout) itemView.findViewById(R.id.linearHeader);
            linearHeaderInner = (LinearLayout) itemView.findViewById(R.id.linearHeaderInner);
            viewDivider = (View) itemView.findViewById(R.id.viewDivider);
            ivArrowCollapse = (ImageView) itemView.findViewById(R.id.ivArrowCollapse);

            title.setTypeface(typefaceRegular);
            tvNotification.setTypeface(typefaceRegular);
        }
    }
}
