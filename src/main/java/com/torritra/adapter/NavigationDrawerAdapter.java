/*
 * Binds navigation drawer rows in a RecyclerView. Each row is themed from its NavDrawerItem's
 * AppThemeSettings hex strings, with a fallback for each field, and its icon is loaded through
 * Glide. Rows whose data main type id is 6 and app widget id is 12 and that carry child items can
 * expand: onBindViewHolder rebuilds one TextView per child inside the holder's header block, and
 * the expanded or collapsed state lives in hashMaps keyed by adapter position. A click on the row
 * either toggles that state or passes the item to FragmentDrawer.onItemClicked. A click on a child
 * passes the child with the parent's position and also toggles the parent; the last-row divider
 * rule runs at the end of each bind and overrides earlier divider settings.
 */
package com.torritra.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torritra.R;
import com.torritra.fragment.FragmentDrawer;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.info.NavDrawerItem;
import com.torritra.models.statecall.AppThemeSettings;
import com.torritra.models.statecall.StateCallResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The drawer list is held by reference, so delete and the caller see the same items.
 */
public class NavigationDrawerAdapter extends RecyclerView.Adapter<NavigationDrawerAdapter.MyViewHolder> {
    List<NavDrawerItem> navDrawerItems = Collections.emptyList();
    public static int selectedPosition;
    boolean isActive;
    private LayoutInflater inflater;
    private FragmentDrawer fragment;
    private Context context;
    private GeneralHelper generalHelper;
    private Typeface typefaceRegular;
    private int dataMainTypeId = -1;
    private int dataTypeId = -1;
    private int dataId = -1;
    private String title = "";
    private String subMenu = "";
    private String url = "";
    private String urlType = "";
    /**
     * Event color string read once from preferences in the constructor; it fills the menu icon
     * background when no usable ibgc color exists, so it must be a string Color.parseColor
     * accepts.
     */
    String EVENT_COLOR;
    private StateCallResponse stateCallResponse;
    // Expand state of sub menus per position: 1 = collapsed, 0 = expanded
    private List<HashMap<Integer, Integer>> hashMaps;

    /**
     * Expects the fragment to be attached, since its activity feeds both the inflater and
     * GeneralHelper; the typeface and event color are read once here, so later preference changes
     * do not reach an existing adapter.
     */
    public NavigationDrawerAdapter(FragmentDrawer fragmentDrawer, List<NavDrawerItem> navDrawerItems) {
        fragment = fragmentDrawer;
        context = fragmentDrawer.getContext();
        inflater = LayoutInflater.from(fragmentDrawer.getActivity());
        this.navDrawerItems = navDrawerItems;
        generalHelper = new GeneralHelper(fragmentDrawer.getActivity());
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        EVENT_COLOR = generalHelper.loadPreferences(Utility.EVENT_COLOR);
        // Starts empty; onBindViewHolder adds entries lazily, and only for expandable rows.
        hashMaps = new ArrayList<>();

    }

    /**
     * Removes the item in place, so the list given to the constructor must support remove; expand
     * states in hashMaps are keyed by position and are left unchanged here.
     */
    public void delete(int position) {
        navDrawerItems.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses this one layout; the expandable block is part of it and is filled or
        // hidden during binding.
        View view = inflater.inflate(R.layout.single_layout_side_panel, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final NavDrawerItem navDrawerItem = navDrawerItems.get(position);
        holder.title.setText(navDrawerItem.getTitle());
        System.out.println("Image:" + navDrawerItem.getIcons());
        int themeTextColor;
        int themeIconColor;
        int themeBackgroundColor;
        int menuIconColor;
        int verticalLineColor;
        String AppThemeSettingsBg = "";
        String AppThemeSettingsTxt = "";
        String AppThemeSettingsIcon = "";
        int CollapseArrowColor;
        // Without theme settings, every view gets the same defaults the per-field fallbacks below
        // use, and the three sub-menu strings stay empty, so child rows later take the plain
        // default colors.
        if (navDrawerItem.getAppThemeSettings() != null) {
            AppThemeSettings appThemeSettings = navDrawerItem.getAppThemeSettings();
            // Each theme field is used only if it is non-null and at least 7 characters long, the
            // length of a #RRGGBB value such as #1A2B3C; otherwise only that field falls back, so
            // one bad entry does not reset the others.
            if (appThemeSettings.getAc() != null && !appThemeSettings.getAc().isEmpty() && appThemeSettings.getAc().length() >= 7) {
                verticalLineColor = Color.parseColor(appThemeSettings.getAc());
                holder.verticalLineMain.setBackgroundColor(verticalLineColor);
            } else {
                verticalLineColor = Color.parseColor("#FFFFFF");
                holder.verticalLineMain.setBackgroundColor(verticalLineColor);
            }
            if (appThemeSettings.getIc() != null && !appThemeSettings.getIc().isEmpty() && appThemeSettings.getIc().length() >= 7) {
                menuIconColor = Color.parseColor(appThemeSettings.getIc());
                holder.imgViewIcon.setColorFilter(menuIconColor);
            } else {
                menuIconColor = context.getResources().getColor(R.color.unselect_tab);
                holder.imgViewIcon.setColorFilter(menuIconColor);
            }
            if (appThemeSettings.getTc() != null && !appThemeSettings.getTc().isEmpty() && appThemeSettings.getTc().length() >= 7) {
                themeTextColor = Color.parseColor(appThemeSettings.getTc());
                holder.title.setTextColor(themeTextColor);
            } else {
                themeTextColor = context.getResources().getColor(R.color.unselect_tab);
                holder.title.setTextColor(themeTextColor);
            }
            if (appThemeSettings.getSbgc() != null && !appThemeSettings.getSbgc().isEmpty() && appThemeSettings.getSbgc().length() >= 7) {
                themeBackgroundColor = Color.parseColor(appThemeSettings.getSbgc());
                holder.linDrawerMain.setBackgroundColor(themeBackgroundColor);
            } else {
                themeBackgroundColor = Color.parseColor("#FFFFFF");
                holder.linDrawerMain.setBackgroundColor(themeBackgroundColor);
            }
            // The cast requires the ivMenuBkg background in the layout to be a GradientDrawable;
            // only its fill color changes, so its shape is kept.
            if (appThemeSettings.getIbgc() != null && !appThemeSettings.getIbgc().isEmpty() && appThemeSettings.getIbgc().length() >= 7) {
                ((GradientDrawable) holder.ivMenuBkg.getBackground()).setColor(Color.parseColor(appThemeSettings.getIbgc()));
            } else {
                ((GradientDrawable) holder.ivMenuBkg.getBackground()).setColor(Color.parseColor(EVENT_COLOR));
            }
            if (appThemeSettings.getSc() != null && !appThemeSettings.getSc().isEmpty() && appThemeSettings.getSc().length() >= 7) {
                // The divider color comes from getColorWithOpacity with the opacity argument "10"
                // and the sc value, and the returned string is then parsed.
                holder.viewDivider.setBackgroundColor(Color.parseColor(generalHelper.getColorWithOpacity("10", appThemeSettings.getSc())));
            } else {
                holder.viewDivider.setBackgroundColor(context.getResources().getColor(R.color.line_color));
            }
            if (appThemeSettings.getCac() != null && !appThemeSettings.getCac().isEmpty() && appThemeSettings.getCac().length() >= 7) {
                CollapseArrowColor = Color.parseColor(appThemeSettings.getCac());
                holder.ivArrowCollapse.setColorFilter(CollapseArrowColor);
            } else {
                CollapseArrowColor = context.getResources().getColor(R.color.sidebar_collapse_bkg_line);
                holder.ivArrowCollapse.setColorFilter(CollapseArrowColor);
            }
            // The sub-menu background, text and line colors are only stored here and are applied
            // when child rows are built; text falls back to #757575, the other two to an empty
            // string.
            if (appThemeSettings.getSmbgc() != null && !appThemeSettings.getSmbgc().isEmpty() && appThemeSettings.getSmbgc().length() >= 7) {
                AppThemeSettingsBg = appThemeSettings.getSmbgc();
            } else {
                AppThemeSettingsBg = "";
            }

            if (appThemeSettings.getSmtc() != null && !appThemeSettings.getSmtc().isEmpty() && appThemeSettings.getSmtc().length() >= 7) {
                AppThemeSettingsTxt = appThemeSettings.getSmtc();
            } else {
                AppThemeSettingsTxt = "#757575";
            }
            if (appThemeSettings.getClc() != null && !appThemeSettings.getClc().isEmpty() && appThemeSettings.getClc().length() >= 7) {
                AppThemeSettingsIcon = appThemeSettings.getClc();
            } else {
                AppThemeSettingsIcon = "";
            }
        } else {
            int verticalLine = Color.parseColor("#FFFFFF");
            holder.verticalLineMain.setBackgroundColor(verticalLine);

            themeTextColor = context.getResources().getColor(R.color.unselect_tab);
            holder.title.setTextColor(themeTextColor);

            menuIconColor = context.getResources().getColor(R.color.unselect_tab);
            holder.imgViewIcon.setColorFilter(menuIconColor);

            themeBackgroundColor = Color.parseColor("#FFFFFF");
            holder.linDrawerMain.setBackgroundColor(themeBackgroundColor);

            ((GradientDrawable) holder.ivMenuBkg.getBackground()).setColor(Color.parseColor(EVENT_COLOR));

            holder.viewDivider.setBackgroundColor(context.getResources().getColor(R.color.line_color));

            CollapseArrowColor = context.getResources().getColor(R.color.sidebar_collapse_bkg_line);
            holder.ivArrowCollapse.setColorFilter(CollapseArrowColor);
        }
        // An IllegalArgumentException is caught and printed so that a failed icon load does not
        // stop the rest of the bind.
        try {
            Glide.with(context).load(Utility.IMAGE_PATH_SIDEBAR_ICON + navDrawerItem.getIcons()).into(holder.imgViewIcon);
        } catch (IllegalArgumentException e) {
            System.out.println("Something with glide exception -- " + e.toString());
        }
        // Both ids are numeric strings parsed on every bind, and a non-numeric or null value
        // throws here. Only type 6 with widget 12 and at least one child gets the expandable
        // block; every other case hides the arrow, the block and the divider.
        if (Integer.parseInt(navDrawerItem.getData_main_type_id()) == 6) {
            if (Integer.parseInt(navDrawerItem.getApp_widget_id()) == 12) {
                if (!navDrawerItem.getNavDrawerItems().isEmpty()) {
                    // The holder may be recycled from another row, so its old child views are
                    // removed before this row's children are added.
                    holder.linearHeaderInner.removeAllViews();
                    final TextView[] tvChild = new TextView[navDrawerItem.getNavDrawerItems().size()];
                    final LinearLayout[] linChild = new LinearLayout[navDrawerItem.getNavDrawerItems().size()];
                    holder.ivArrowCollapse.setVisibility(View.VISIBLE);
                    // The first bind of a position adds its map entry as collapsed (1); later binds
                    // read that entry, and the block and arrow follow it, so a recycled holder does
                    // not keep the state of the row it showed before.
                    HashMap<Integer, Integer> tempMap = null;
                    // hashMaps holds one single-entry map per expandable position, so the search
                    // stops at the first map that has this position as its key.
                    for (int j = 0; j < hashMaps.size() && tempMap == null; j++) {
                        if (hashMaps.get(j).containsKey(position)) {
                            tempMap = hashMaps.get(j);
                        }
                    }
                    if (tempMap == null) {
                        tempMap = new HashMap<>();
                        tempMap.put(position, 1);
                        hashMaps.add(tempMap);
                    }
                    // State 1 hides the block with the arrow at 0 degrees; state 0 shows it with
                    // the arrow turned 180 degrees.
                    holder.linearHeader.setVisibility(tempMap.get(position) == 1 ? View.GONE : View.VISIBLE);
                    holder.ivArrowCollapse.setRotation(tempMap.get(position) == 1 ? 0 : 180);

                    for (int i = 0; i < navDrawerItem.getNavDrawerItems().size(); i++) {
                        tvChild[i] = new TextView(context);
                        linChild[i] = new LinearLayout(context);
                        // Themed colors apply only when the sub-menu background, text and line
                        // strings are all non-empty, which needs valid smbgc and clc values.
                        // Otherwise the child text is #757575 and the block and line use resource
                        // colors. The block colors are set again on each pass with the same
                        // values.
                        if (AppThemeSettingsIcon != null && !AppThemeSettingsIcon.isEmpty() && AppThemeSettingsBg != null && !AppThemeSettingsBg.isEmpty() && AppThemeSettingsTxt != null && !AppThemeSettingsTxt.isEmpty()) {
                            if (AppThemeSettingsBg != null && !AppThemeSettingsBg.isEmpty()) {
                                holder.linearHeader.setBackgroundColor(Color.parseColor(AppThemeSettingsBg));
                                holder.linearHeaderInner.setBackgroundColor(Color.parseColor(AppThemeSettingsBg));
                            } else {
                                holder.linearHeader.setBackgroundColor(context.getResources().getColor(R.color.sidebar_collapse_bkg));
                                holder.linearHeaderInner.setBackgroundColor(context.getResources().getColor(R.color.sidebar_collapse_bkg));
                            }
                            if (AppThemeSettingsTxt != null && !AppThemeSettingsTxt.isEmpty()) {
                                tvChild[i].setTextColor(Color.parseColor(AppThemeSettingsTxt));
                            } else {
                                tvChild[i].setTextColor(Color.parseColor("#757575"));
                            }

                            if (AppThemeSettingsIcon != null && !AppThemeSettingsIcon.isEmpty()) {
                                // The vertical line color comes from getColorWithOpacity with the
                                // opacity argument "20" and the clc value.
                                holder.verticleDividerCollapse.setBackgroundColor(Color.parseColor(generalHelper.getColorWithOpacity("20", AppThemeSettingsIcon)));
                            } else {
                                holder.verticleDividerCollapse.setBackgroundColor(context.getResources().getColor(R.color.sidebar_collapse_bkg_line));
                            }
                        } else {
                            tvChild[i].setTextColor(Color.parseColor("#757575"));
                            holder.verticleDividerCollapse.setBackgroundColor(context.getResources().getColor(R.color.sidebar_collapse_bkg_line));
                            holder.linearHeader.setBackgroundColor(context.getResources().getColor(R.color.sidebar_collapse_bkg));
                            holder.linearHeaderInner.setBackgroundColor(context.getResources().getColor(R.color.sidebar_collapse_bkg));
                        }
                        final NavDrawerItem subNavDrawerItem = navDrawerItem.getNavDrawerItems().get(i);
                        tvChild[i].setText(subNavDrawerItem.getTitle());
                        tvChild[i].setTextSize(14);
                        tvChild[i].setSingleLine(true);
                        tvChild[i].setEllipsize(TextUtils.TruncateAt.END);
                        // The 20 dp of top and bottom padding and the 16 dp right margin are
                        // converted to pixels through GeneralHelper.
                        tvChild[i].setPadding(0, generalHelper.convertDipToPixels(context, 20), 0, generalHelper.convertDipToPixels(context, 20));
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        LinearLayout.LayoutParams layoutParamsLiner = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        layoutParams.setMargins(0, 0, generalHelper.convertDipToPixels(context, 16), 0);
                        tvChild[i].setLayoutParams(layoutParams);
                        linChild[i].setLayoutParams(layoutParamsLiner);

                        linChild[i].addView(tvChild[i]);
                        holder.linearHeaderInner.addView(linChild[i]);

                        // A child click passes the child item but the parent row's position to the
                        // fragment, then toggles the parent like a header click. From state 1 it
                        // shows the block, hides the divider, stores 0 and turns the arrow to 180
                        // degrees; from state 0 it reverses all four.
                        linChild[i].setOnClickListener(new View.OnClickListener() {
                            @SuppressLint("NewApi")
                            @Override
                            public void onClick(View view) {
                                fragment.onItemClicked(subNavDrawerItem, position);
                                for (int j = 0; j < hashMaps.size(); j++) {
                                    if (hashMaps.get(j).containsKey(position)) {
                                        if (hashMaps.get(j).get(position) == 1) {
                                            holder.linearHeader.setVisibility(View.VISIBLE);
                                            holder.viewDivider.setVisibility(View.GONE);
                                            // The map is changed in place; set stores the same
                                            // object back at index j.
                                            HashMap tempMap = hashMaps.get(j);
                                            tempMap.put(position, 0);
                                            hashMaps.set(j, tempMap);
                                            holder.ivArrowCollapse.setRotation(180);
                                        } else {
                                            holder.linearHeader.setVisibility(View.GONE);
                                            holder.viewDivider.setVisibility(View.VISIBLE);
                                            HashMap tempMap = hashMaps.get(j);
                                            tempMap.put(position, 1);
                                            hashMaps.set(j, tempMap);
                                            holder.ivArrowCollapse.setRotation(0);
                                        }
                                        break;
                                    }
                                }

                            }
                        });
                    }
                } else {
                    holder.ivArrowCollapse.setVisibility(View.GONE);
                    holder.linearHeader.setVisibility(View.GONE);
                    holder.viewDivider.setVisibility(View.GONE);
                }
            } else {
                holder.ivArrowCollapse.setVisibility(View.GONE);
                holder.linearHeader.setVisibility(View.GONE);
                holder.viewDivider.setVisibility(View.GONE);
            }
        } else {
            holder.ivArrowCollapse.setVisibility(View.GONE);
            holder.linearHeader.setVisibility(View.GONE);
            holder.viewDivider.setVisibility(View.GONE);
        }
        // For an expandable row the click only toggles the stored state and does not call
        // onItemClicked. A type 6, widget 12 row without children has no map entry, so the loop
        // finds nothing and the click does nothing. All other rows hide the block and forward the
        // item with its position.
        holder.rowNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Integer.parseInt(navDrawerItem.getData_main_type_id()) == 6) {
                    if (Integer.parseInt(navDrawerItem.getApp_widget_id()) == 12) {
                        for (int j = 0; j < hashMaps.size(); j++) {
                            if (hashMaps.get(j).containsKey(position)) {
                                if (hashMaps.get(j).get(position) == 1) {
                                    holder.linearHeader.setVisibility(View.VISIBLE);
                                    holder.viewDivider.setVisibility(View.GONE);
                                    HashMap tempMap = hashMaps.get(j);
                                    tempMap.put(position, 0);
                                    hashMaps.set(j, tempMap);
                                    holder.ivArrowCollapse.setRotation(180);
                                } else {
                                    holder.linearHeader.setVisibility(View.GONE);
                                    holder.viewDivider.setVisibility(View.VISIBLE);
                                    HashMap tempMap = hashMaps.get(j);
                                    tempMap.put(position, 1);
                                    hashMaps.set(j, tempMap);
                                    holder.ivArrowCollapse.setRotation(0);
                                }
                                break;
                            }
                        }
                    } else {
                        holder.linearHeader.setVisibility(View.GONE);
                        fragment.onItemClicked(navDrawerItem, position);
                    }

                } else {
                    fragment.onItemClicked(navDrawerItem, position);
                    holder.linearHeader.setVisibility(View.GONE);
                }


            }
        });
        // Runs after every branch above and overrides their divider visibility: only the last row
        // hides it, so a collapsed expandable row, or a plain row not at the end, shows the
        // divider when bound.
        if (position == navDrawerItems.size() - 1) {
            holder.viewDivider.setVisibility(View.GONE);
        } else {
            holder.viewDivider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return navDrawerItems.size();
    }

    /**
     * A non-static inner holder, so it can read the adapter's typeface; its views are looked up
     * once per created holder and reused across binds.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView imgViewIcon, ivMenuBkg, ivArrowCollapse;
        TableRow rowNav;
        TextView tvNotification;
        LinearLayout linDrawerMain, linearHeaderInner, linearHeader;
        View viewDivider, verticalLineMain, verticleDividerCollapse;

        public MyViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tvMenuName);
            imgViewIcon = (ImageView) itemView.findViewById(R.id.ivMenuIcon);
            ivMenuBkg = (ImageView) itemView.findViewById(R.id.ivMenuBkg);
            rowNav = (TableRow) itemView.findViewById(R.id.rowNav);
            tvNotification = (TextView) itemView.findViewById(R.id.tvNotification);
            linDrawerMain = (LinearLayout) itemView.findViewById(R.id.linDrawerMain);
            linearHeader = (LinearLayout) itemView.findViewById(R.id.linearHeader);
            linearHeaderInner = (LinearLayout) itemView.findViewById(R.id.linearHeaderInner);
            verticalLineMain = (View) itemView.findViewById(R.id.verticalLineMain);
            // The collapse line view is found under the verticleDivider id.
            verticleDividerCollapse = (View) itemView.findViewById(R.id.verticleDivider);
            viewDivider = (View) itemView.findViewById(R.id.viewDivider);
            ivArrowCollapse = (ImageView) itemView.findViewById(R.id.ivArrowCollapse);
            title.setTypeface(typefaceRegular);
            tvNotification.setTypeface(typefaceRegular);
        }
    }
}
