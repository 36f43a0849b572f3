/*
 * Builds and drives a side navigation drawer with three parts: a toolbar showing the signed-in
 * user's avatar and name or a login prompt, a paged strip of event logos, and a list of menu
 * entries. onCreateView inflates the layout, applies colours saved in preferences and wires every
 * click handler. sendStateCallResponse later turns a server state response into NavDrawerItem rows
 * and two parallel logo lists, then gives them to the two adapters. The host must call setUp with
 * its DrawerLayout and setDrawerListener before onItemClicked runs, because that method uses
 * mDrawerLayout, containerView and drawerListener. The static profileImageUpdate field points
 * other screens at the live instance so they can trigger an avatar refresh.
 */
package com.torritra.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torritra.R;
import com.torritra.activity.EditProfileActivityWithFragment;
import com.torritra.activity.LoginActivity;
import com.torritra.activity.MainActivityWithSidePanel;
import com.torritra.activity.PreviewAppActivity;
import com.torritra.activity.SettingsActivity;
import com.torritra.adapter.LogoViewPagerAdapter;
import com.torritra.adapter.NavigationDrawerAdapter;
import com.torritra.helper.CircularImageView;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.helper.WrapContentLinearLayoutManager;
import com.torritra.info.NavDrawerItem;
import com.torritra.interfaces.DailogCallBack;
import com.torritra.interfaces.ProfileImageUpdate;
import com.torritra.models.statecall.StateCallResponse;
import com.torritra.api.ServerSettings;

import java.util.ArrayList;
import java.util.List;

public class FragmentDrawer extends Fragment implements ProfileImageUpdate {

    private static String TAG = FragmentDrawer.class.getSimpleName();

    private static ArrayList<String> titles = new ArrayList<>();
    private static ArrayList<String> icons = new ArrayList<>();

    /**
     * Set in onCreateView to the instance whose view currently exists, and cleared in
     * onDestroyView only while it still points at that same instance. Other code can therefore
     * call profileImageUpdate on whichever drawer is showing, and an older instance being torn
     * down cannot wipe a newer instance's registration.
     */
    public static ProfileImageUpdate profileImageUpdate;

    public Context context;
    private static int MY_REQUEST_CODE = 1;
    private RecyclerView recyclerView;
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private NavigationDrawerAdapter adapter;
    private View containerView;
    /**
     * Receives the chosen menu entry from onItemClicked. Nothing there checks it for null, so
     * setDrawerListener must be called before the user can tap an item.
     */
    private FragmentDrawerListener drawerListener;

    private View layout;
    private LinearLayout linearSidePanel2;
    private RelativeLayout relativeLogo;
    private ViewPager viewPagerLogo;
    private TextView tvEventName, tvEventDate, tvLocation;
    /**
     * logoArray and logoUrlArray are parallel lists. sendStateCallResponse always adds to both
     * together, with an empty string standing in for a logo that has no link, so index i in each
     * list refers to the same logo.
     */
    private ArrayList<String> logoArray = new ArrayList<>();
    private ArrayList<String> logoUrlArray = new ArrayList<>();
    private Typeface typefaceRegular, typefaceMedium;
    private ImageView ivNext, ivPrevious, ivSettings,ivPoweredBy;
    private LinearLayout linProfile, linMainDrawer, linearImageView, linearChange;
    private Toolbar toolbar;
    private MenuItem searchItem;
    private CircularImageView toolbar_image;
    private TextView toolbar_title;
    private View viewImgBkg;
    private Activity activity;
    private RelativeLayout relBottomLogo;
    private TextView tvPoweredByTorritra;
    /**
     * Colour strings read from preferences in onCreateView and read again in sendStateCallResponse
     * once generalHelper exists. They are passed to Color.parseColor only when non-empty.
     */
    private String EVENT_COLOR;
    private String STATUS_BAR_COLOR;
    private GeneralHelper generalHelper;
    private StateCallResponse stateCallResponse;
    /**
     * profileImage holds the thumbnail URL that is loaded into the toolbar avatar. orignalProfile
     * holds the full-size URL, or an empty string when no original file name is stored, and is
     * sent as the "profileImg" extra when the edit-profile screen opens.
     */
    private String profileImage = "", orignalProfile = "";
    private ImageView ivChange;
    private TextView tvChange;
    private View viewSwitchBottom;
    private TextView tvEventNameChange;


    /**
     * Public no-argument constructor, which the Android framework needs so it can re-create the
     * fragment, for example after a configuration change.
     */
    public FragmentDrawer() {

    }

    /**
     * Stores the callback that onItemClicked notifies. Calling it again replaces the earlier
     * listener.
     */
    public void setDrawerListener(FragmentDrawerListener listener) {
        this.drawerListener = listener;
    }

    /**
     * Rebuilds the menu rows, the logo pager and the user header from a server response. The
     * argument must be non-null because getStatus is called on it at once. The method also needs
     * onCreateView to have run first, since it uses recyclerView, viewPagerLogo, tvEventNameChange
     * and the panel views found there.
     */
    public void sendStateCallResponse(StateCallResponse stateCallResponse) {
        this.stateCallResponse = stateCallResponse;
        System.out.println("Something with  fragment drawer data - " + stateCallResponse.getStatus());

        // A fresh list is made on every call, so each response replaces the menu completely
        // instead of adding to it.
        List<NavDrawerItem> data = new ArrayList<>();
        // generalHelper is only null before onCreateView. In that case the colour fields keep
        // whatever values they already had.
        if (generalHelper != null) {
            EVENT_COLOR = generalHelper.loadPreferences(Utility.EVENT_COLOR);
            STATUS_BAR_COLOR = generalHelper.loadPreferences(Utility.STATUS_BAR_COLOR);
        }
        if (toolbar != null && EVENT_COLOR != null && !EVENT_COLOR.equalsIgnoreCase("")) {
            // Color.parseColor throws IllegalArgumentException on a value it cannot parse, so a
            // non-empty EVENT_COLOR must hold a valid colour string when the toolbar exists.
            toolbar.setBackgroundColor(Color.parseColor(EVENT_COLOR));
        }
        // The logo lists are cleared only when the response actually carries a logo list. A
        // response without one leaves the previous logos in place.
        if (stateCallResponse != null && stateCallResponse.getData() != null && stateCallResponse.getData().getEventLogo() != null) {
            logoArray.clear();
            logoUrlArray.clear();
            for (int i = 0; i < stateCallResponse.getData().getEventLogo().size(); i++) {
                // Entries that are null or have no file name are skipped entirely, which keeps the
                // two lists the same length. Example: logos [A with link x, null, B with no link]
                // give logoArray [A, B] and logoUrlArray [x, ""].
                if (stateCallResponse.getData().getEventLogo().get(i) != null && stateCallResponse.getData().getEventLogo().get(i).getImgFileName() != null) {
                    if (stateCallResponse.getData().getEventLogo().get(i).getImgFileName() != null) {
                        logoArray.add(stateCallResponse.getData().getEventLogo().get(i).getImgFileName());
                    }
                    // A null or empty link is stored as "", so the URL list still gets one slot
                    // for each logo file.
                    if (stateCallResponse.getData().getEventLogo().get(i).getLogoUrl() != null && !stateCallResponse.getData().getEventLogo().get(i).getLogoUrl().isEmpty()) {
                        logoUrlArray.add(stateCallResponse.getData().getEventLogo().get(i).getLogoUrl());
                    } else {
                        logoUrlArray.add("");
                    }
                }
            }
        }
        if (stateCallResponse.getData() != null) {
            if (stateCallResponse.getData().getEventSetting() != null) {
                // The event name label changes only when the response supplies a name; otherwise
                // it keeps its earlier text.
                if (stateCallResponse.getData().getEventSetting().getName() != null) {
                    tvEventNameChange.setText(stateCallResponse.getData().getEventSetting().getName());
                }
            }
            // Each server side-menu entry becomes one top-level NavDrawerItem, and data keeps the
            // same order as the server list.
            if (stateCallResponse.getData().getSideMenu() != null) {
                for (int i = 0; i < stateCallResponse.getData().getSideMenu().size(); i++) {

                    // Title, icon, id, browser flag, link flag and main type id are copied
                    // unchanged and may be null. The optional string fields below are replaced
                    // with defaults when missing.
                    NavDrawerItem navDrawerItem = new NavDrawerItem();
                    navDrawerItem.setTitle(stateCallResponse.getData().getSideMenu().get(i).getName());
                    navDrawerItem.setIs_in_app_browser(stateCallResponse.getData().getSideMenu().get(i).getIsInAppBrowser());
                    navDrawerItem.setIcons(stateCallResponse.getData().getSideMenu().get(i).getIconName());
                    navDrawerItem.setId(stateCallResponse.getData().getSideMenu().get(i).getId());
                    navDrawerItem.setIs_torritra_link(stateCallResponse.getData().getSideMenu().get(i).getIs_torritra_link());
                    navDrawerItem.setData_main_type_id(stateCallResponse.getData().getSideMenu().get(i).getAppMainTypeId());
                    // A missing position becomes "0".
                    if (stateCallResponse.getData().getSideMenu().get(i).getPosition() != null) {
                        navDrawerItem.setPosition(stateCallResponse.getData().getSideMenu().get(i).getPosition());
                    } else {
                        navDrawerItem.setPosition("0");
                    }
                    if (stateCallResponse.getData().getSideMenu().get(i).getAppDefaultSectionId() != null) {
                        navDrawerItem.setApp_default_section_id(stateCallResponse.getData().getSideMenu().get(i).getAppDefaultSectionId());
                    } else {
                        navDrawerItem.setApp_default_section_id("");
                    }
                    // Theme settings are copied only when present; otherwise the item keeps
                    // whatever NavDrawerItem holds by default.
                    if (stateCallResponse.getData().getSideMenu().get(i).getAppThemeSettings() != null) {
                        navDrawerItem.setAppThemeSettings(stateCallResponse.getData().getSideMenu().get(i).getAppThemeSettings());
                    }

                    if (stateCallResponse.getData().getSideMenu().get(i).getCustomSectionTypeId() != null) {
                        navDrawerItem.setCustom_section_type_id(stateCallResponse.getData().getSideMenu().get(i).getCustomSectionTypeId());
                    } else {
                        navDrawerItem.setCustom_section_type_id("");
                    }
                    if (stateCallResponse.getData().getSideMenu().get(i).getCustomSectionId() != null) {
                        navDrawerItem.setCustom_section_id(stateCallResponse.getData().getSideMenu().get(i).getCustomSectionId());
                    } else {
                        navDrawerItem.setCustom_section_id("");
                    }

                    if (stateCallResponse.getData().getSideMenu().get(i).getSettings() != null) {
                        navDrawerItem.setSettings(stateCallResponse.getData().getSideMenu().get(i).getSettings());
                    } else {
                        navDrawerItem.setSettings("");
                    }

                    if (stateCallResponse.getData().getSideMenu().get(i).getAppWidgetId() != null) {
                        navDrawerItem.setApp_widget_id(stateCallResponse.getData().getSideMenu().get(i).getAppWidgetId());
                    } else {
                        navDrawerItem.setApp_widget_id("");
                    }

                    if (stateCallResponse.getData().getSideMenu().get(i).getAppWidgetId() != null) {
                        navDrawerItem.setApp_widget_id(stateCallResponse.getData().getSideMenu().get(i).getAppWidgetId());
                    } else {
                        navDrawerItem.setApp_widget_id("");
                    }

                    if (stateCallResponse.getData().getSideMenu().get(i).getCustomWeblinkTypeId() != null) {
                        navDrawerItem.setCustom_weblink_type_id(stateCallResponse.getData().getSideMenu().get(i).getCustomWeblinkTypeId());
                    } else {
                        navDrawerItem.setCustom_weblink_type_id(stateCallResponse.getData().getSideMenu().get(i).getCustomWeblinkTypeId());
                    }

                    // A missing visibility flag becomes "1".
                    if (stateCallResponse.getData().getSideMenu().get(i).getIsShow() != null) {
                        navDrawerItem.setIs_show(stateCallResponse.getData().getSideMenu().get(i).getIsShow());
                    } else {
                        navDrawerItem.setIs_show("1");
                    }

                    if (stateCallResponse.getData().getSideMenu().get(i).getUrl() != null) {
                        navDrawerItem.setUrl(stateCallResponse.getData().getSideMenu().get(i).getUrl());
                    } else {
                        navDrawerItem.setUrl("");
                    }

                    if (stateCallResponse.getData().getSideMenu().get(i).getIsLogin() != null) {
                        navDrawerItem.setIs_login(stateCallResponse.getData().getSideMenu().get(i).getIsLogin());
                    } else {
                        navDrawerItem.setIs_login("");
                    }

                    if (stateCallResponse.getData().getSideMenu().get(i).getWidgetType() != null) {
                        navDrawerItem.setWidget_type(stateCallResponse.getData().getSideMenu().get(i).getWidgetType());
                    } else {
                        navDrawerItem.setWidget_type("");
                    }

                    if (stateCallResponse.getData().getSideMenu().get(i).getWidgetName() != null) {
                        navDrawerItem.setWidget_name(stateCallResponse.getData().getSideMenu().get(i).getWidgetName());
                    } else {
                        navDrawerItem.setWidget_name("");
                    }

                    if (stateCallResponse.getData().getSideMenu().get(i).getWidgetDesc() != null) {
                        navDrawerItem.setWidget_desc(stateCallResponse.getData().getSideMenu().get(i).getWidgetDesc());
                    } else {
                        navDrawerItem.setWidget_desc("");
                    }

                    if (stateCallResponse.getData().getSideMenu().get(i).getWidgetIconId() != null) {
                        navDrawerItem.setWidget_icon_id(stateCallResponse.getData().getSideMenu().get(i).getWidgetIconId());
                    } else {
                        navDrawerItem.setWidget_icon_id("");
                    }

                    if (stateCallResponse.getData().getSideMenu().get(i).getWidgetIconName() != null) {
                        navDrawerItem.setWidget_icon_name(stateCallResponse.getData().getSideMenu().get(i).getWidgetIconName());
                    } else {
                        navDrawerItem.setWidget_icon_name("");
                    }

                    // Header entries become child rows attached through setNavDrawerItems. An
                    // entry without headers gets no child list set at all.
                    if (stateCallResponse.getData().getSideMenu().get(i).getHeaders() != null) {
                        ArrayList<NavDrawerItem> navDrawerItems = new ArrayList<>();
                        for (int k = 0; k < stateCallResponse.getData().getSideMenu().get(i).getHeaders().size(); k++) {
                            NavDrawerItem navDrawerItem1 = new NavDrawerItem();
                            navDrawerItem1.setTitle(stateCallResponse.getData().getSideMenu().get(i).getHeaders().get(k).getName());
                            navDrawerItem1.setIs_in_app_browser(stateCallResponse.getData().getSideMenu().get(i).getHeaders().get(k).getIsInAppBrowser());
                            navDrawerItem1.setIcons(stateCallResponse.getData().getSideMenu().get(i).getHeaders().get(k).getIconName());
                            navDrawerItem1.setId(stateCallResponse.getData().getSideMenu().get(i).getHeaders().get(k).getId());
                            navDrawerItem1.setIs_torritra_link(stateCallResponse.getData().getSideMenu().get(i).getHeaders().get(k).getIs_torritra_link());
                            navDrawerItem1.setData_main_type_id(stateCallResponse.getData().getSideMenu().get(i).getHeaders().get(k).getAppMainTypeId());
                            // Child rows take their position from the parent side-menu entry, not
                            // from the header, and fall back to "0" like the parent does.
                            if (stateCallResponse.getData().getSideMenu().get(i).getPosition() != null) {
                                navDrawerItem1.setPosition(stateCallResponse.getData().getSideMenu().get(i).getPosition());
                            } else {
                                navDrawerItem1.setPosition("0");
                            }
                            if (stateCallResponse.getData().getSideMenu().get(i).getHeaders().get(k).getAppThemeSettings() != null) {
                                navDrawerItem1.setAppThemeSettings(stateCallResponse.getData().getSideMenu().get(i).getHeaders().get(k).getAppThemeSettings());
                            }

                            if (stateCallResponse.getData().getSideMenu().get(i).getHeaders().get(k).getAppDefaultSectionId() != null) {
                                navDrawerItem1.setApp_default_section_id(stateCallResponse.getData().getSideMenu().get(i).getHeaders().get(k).getAppDefaultSectionId());
                            } else {
                                navDrawerItem1.setApp_default_section_id("");
                            }

                            if (stateCallResponse.getData().getSideMenu().get(i).getHeaders().get(k).getCustomSectionTypeId() != null) {
                                navDrawerItem1.setCustom_section_type_id(stateCallResponse.getData().getSideMenu().get(i).getHeaders().get(k).getCustomSectionTypeId());
                            } else {
                                navDrawerItem1.setCustom_section_type_id("");
                            }

                            if (stateCallResponse.getData().getSideMenu().get(i).getHeaders().get(k).getSettings() != null) {
                                navDrawerItem1.setSettings(stateCallResponse.getData().getSideMenu().get(i).getHeaders().get(k).getSettings());
                            } else {
                                navDrawerItem1.setSettings("");
                            }

                            if (stateCallResponse.getData().getSideMenu().get(i).getHeaders().get(k).getCustomSectionId() != null) {
                                navDrawerItem1.setCustom_section_id(stateCallResponse.getData().getSideMenu().get(i).getHeaders().get(k).getCustomSectionId());
                            } else {
                                navDrawerItem1.setCustom_section_id("");
                            }

                            if (stateCallResponse.getData().getSideMenu().get(i).getHeaders().get(k).getAppWidgetId() != null) {
                                navDrawerItem1.setApp_widget_id(stateCallResponse.getData().getSideMenu().get(i).getHeaders().get(k).getAppWidgetId());
                            } else {
                                navDrawerItem1.setApp_widget_id("");
                            }

                            if (stateCallResponse.getData().getSideMenu().get(i).getHeaders().get(k).getAppWidgetId() != null) {
                                navDrawerItem1.setApp_widget_id(stateCallResponse.getData().getSideMenu().get(i).getHeaders().get(k).getAppWidgetId());
                            } else {
                                navDrawerItem1.setApp_widget_id("");
                            }

                            if (stateCallResponse.getData().getSideMenu().get(i).getHeaders().get(k).getCustomWeblinkTypeId() != null) {
                                navDrawerItem1.setCustom_weblink_type_id(stateCallResponse.getData().getSideMenu().get(i).getHeaders().get(k).getCustomWeblinkTypeId());
                            } else {
                                navDrawerItem1.setCustom_weblink_type_id(stateCallResponse.getData().getSideMenu().get(i).getHeaders().get(k).getCustomWeblinkTypeId());
                            }

                            if (stateCallResponse.getData().getSideMenu().get(i).getHeaders().get(k).getIsShow() != null) {
                                navDrawerItem1.setIs_show(stateCallResponse.getData().getSideMenu().get(i).getHeaders().get(k).getIsShow());
                            } else {
                                navDrawerItem1.setIs_show("1");
                            }

                            if (stateCallResponse.getData().getSideMenu().get(i).getHeaders().get(k).getUrl() != null) {
                                navDrawerItem1.setUrl(stateCallResponse.getData().getSideMenu().get(i).getHeaders().get(k).getUrl());
                            } else {
                                navDrawerItem1.setUrl("");
                            }

                            if (stateCallResponse.getData().getSideMenu().get(i).getHeaders().get(k).getIsLogin() != null) {
                                navDrawerItem1.setIs_login(stateCallResponse.getData().getSideMenu().get(i).getHeaders().get(k).getIsLogin());
                            } else {
                                navDrawerItem1.setIs_login("");
                            }

                            if (stateCallResponse.getData().getSideMenu().get(i).getHeaders().get(k).getWidgetType() != null) {
                                navDrawerItem1.setWidget_type(stateCallResponse.getData().getSideMenu().get(i).getHeaders().get(k).getWidgetType());
                            } else {
                                navDrawerItem1.setWidget_type("");
                            }

                            if (stateCallResponse.getData().getSideMenu().get(i).getHeaders().get(k).getWidgetName() != null) {
                                navDrawerItem1.setWidget_name(stateCallResponse.getData().getSideMenu().get(i).getHeaders().get(k).getWidgetName());
                            } else {
                                navDrawerItem1.setWidget_name("");
                            }

                            if (stateCallResponse.getData().getSideMenu().get(i).getHeaders().get(k).getWidgetDesc() != null) {
                                navDrawerItem1.setWidget_desc(stateCallResponse.getData().getSideMenu().get(i).getHeaders().get(k).getWidgetDesc());
                            } else {
                                navDrawerItem1.setWidget_desc("");
                            }

                            if (stateCallResponse.getData().getSideMenu().get(i).getHeaders().get(k).getWidgetIconId() != null) {
                                navDrawerItem1.setWidget_icon_id(stateCallResponse.getData().getSideMenu().get(i).getHeaders().get(k).getWidgetIconId());
                            } else {
                                navDrawerItem1.setWidget_icon_id("");
                            }

                            if (stateCallResponse.getData().getSideMenu().get(i).getHeaders().get(k).getWidgetIconName() != null) {
                                navDrawerItem1.setWidget_icon_name(stateCallResponse.getData().getSideMenu().get(i).getHeaders().get(k).getWidgetIconName());
                            } else {
                                navDrawerItem1.setWidget_icon_name("");
                            }
                            // Child rows keep the order of the header list.
                            navDrawerItems.add(navDrawerItem1);
                        }
                        navDrawerItem.setNavDrawerItems(navDrawerItems);
                    }
                    data.add(navDrawerItem);
                }
            }
        }
        // A new adapter is created on every call and given this fragment along with the freshly
        // built rows.
        adapter = new NavigationDrawerAdapter(FragmentDrawer.this, data);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(activity));

        // The logo pager gets a new adapter built from the two parallel lists, so page i shows
        // logoArray[i] together with logoUrlArray[i].
        LogoViewPagerAdapter mAdapter = new LogoViewPagerAdapter(activity, logoArray, logoUrlArray);
        viewPagerLogo.setAdapter(mAdapter);

        // When logos exist, both logo panels are shown. With exactly one logo both arrows are
        // hidden. With more than one, only Next is shown, which matches the first page;
        // onPageSelected adjusts the arrows after that.
        if (!logoArray.isEmpty() && logoArray != null) {
            linearSidePanel2.setVisibility(View.VISIBLE);
            relativeLogo.setVisibility(View.VISIBLE);
            if (logoArray.size() == 1) {
                ivPrevious.setVisibility(View.GONE);
                ivNext.setVisibility(View.GONE);

            } else {
                ivPrevious.setVisibility(View.GONE);
                ivNext.setVisibility(View.VISIBLE);
            }

        } else {
            // With no logos, preview-app mode hides only the logo block and keeps linearSidePanel2
            // visible; in every other mode the whole panel is hidden.
            if (generalHelper.loadPreferences(Utility.IS_PREVIEW_APP) != null && generalHelper.loadPreferences(Utility.IS_PREVIEW_APP).equalsIgnoreCase("YES")) {
                relativeLogo.setVisibility(View.GONE);
            } else {
                linearSidePanel2.setVisibility(View.GONE);
            }
        }

        // Runs last so the header reflects the current login state each time a response arrives.
        updateDrawerUserData();

    }

    /**
     * Declares an options-menu interest so the framework calls onCreateOptionsMenu and
     * onOptionsItemSelected on this fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

    }

    /**
     * Inflates side_panel, looks up every view, applies colours from preferences and attaches all
     * click and page listeners. The order of steps matters: the header refresh near the end needs
     * the toolbar, avatar and title views that are looked up earlier.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        activity = getActivity();
        setHasOptionsMenu(true);

        // Registers this instance as the target for avatar updates; onDestroyView undoes it.
        profileImageUpdate = this;

        // The helper is created here, so every later preference read in this class depends on this
        // line having run first.
        generalHelper = new GeneralHelper(context);

        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        typefaceMedium = generalHelper.fontTypeFace(Utility.MEDIUM_FONT);
        EVENT_COLOR = generalHelper.loadPreferences(Utility.EVENT_COLOR);
        STATUS_BAR_COLOR = generalHelper.loadPreferences(Utility.STATUS_BAR_COLOR);
        layout = inflater.inflate(R.layout.side_panel, container, false);

        recyclerView = (RecyclerView) layout.findViewById(R.id.rvSideMenu);
        viewPagerLogo = (ViewPager) layout.findViewById(R.id.viewPagerLogo);
        tvEventName = (TextView) layout.findViewById(R.id.tvEventName);
        tvEventDate = (TextView) layout.findViewById(R.id.tvEventDate);

        relBottomLogo = (RelativeLayout) layout.findViewById(R.id.relBottomLogo);
        tvPoweredByTorritra = (TextView) layout.findViewById(R.id.tvPoweredByTorritra);
        ivPoweredBy = (ImageView) layout.findViewById(R.id.ivPoweredBy);

        tvLocation = (TextView) layout.findViewById(R.id.tvLocation);
        ivNext = (ImageView) layout.findViewById(R.id.ivNext);
        linearImageView = (LinearLayout) layout.findViewById(R.id.linearImageView);
        linearSidePanel2 = (LinearLayout) layout.findViewById(R.id.linearSidePanel2);
        ivSettings = (ImageView) layout.findViewById(R.id.ivSettings);
        linProfile = (LinearLayout) layout.findViewById(R.id.linProfile);
        ivPrevious = (ImageView) layout.findViewById(R.id.ivPrevious);
        linMainDrawer = (LinearLayout) layout.findViewById(R.id.linMainDrawer);
        relativeLogo = (RelativeLayout) layout.findViewById(R.id.relativeLogo);


        ivChange = (ImageView) layout.findViewById(R.id.ivChange);
        tvEventNameChange = (TextView) layout.findViewById(R.id.tvEventNameChange);
        tvChange = (TextView) layout.findViewById(R.id.tvChange);
        linearChange = (LinearLayout) layout.findViewById(R.id.linearChange);
        viewSwitchBottom = (View) layout.findViewById(R.id.viewSwitchBottom);

        // Each of these colour preferences is applied only when it is non-null and non-empty.
        // Color.parseColor throws IllegalArgumentException on text it cannot parse, so a stored
        // value must be a valid colour string.
        if (generalHelper.loadPreferences("side_pannel_bg_color") != null && !generalHelper.loadPreferences("side_pannel_bg_color").isEmpty()) {
            linMainDrawer.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences("side_pannel_bg_color")));
        }

        if (generalHelper.loadPreferences("logo_pannel_bg_color") != null && !generalHelper.loadPreferences("logo_pannel_bg_color").isEmpty()) {
            relativeLogo.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences("logo_pannel_bg_color")));
        }

        // The same navigation icon colour tints both the Previous and Next arrows.
        if (generalHelper.loadPreferences("navigation_icon_color") != null && !generalHelper.loadPreferences("navigation_icon_color").isEmpty()) {
            ivPrevious.setColorFilter(Color.parseColor(generalHelper.loadPreferences("navigation_icon_color")));
        }
        if (generalHelper.loadPreferences("navigation_icon_color") != null && !generalHelper.loadPreferences("navigation_icon_color").isEmpty()) {
            ivNext.setColorFilter(Color.parseColor(generalHelper.loadPreferences("navigation_icon_color")));
        }

        // The cast requires the bottom divider's background to be a GradientDrawable, such as a
        // shape drawable; any other background type throws ClassCastException here.
        GradientDrawable gdDefault = (GradientDrawable) viewSwitchBottom.getBackground();
        // The event colour fills the divider and tints both the change-event icon and its label.
        if (EVENT_COLOR != null && !EVENT_COLOR.equalsIgnoreCase("")) {
            gdDefault.setColor(Color.parseColor(EVENT_COLOR));
            ivChange.setColorFilter(Color.parseColor(EVENT_COLOR));
            tvChange.setTextColor(Color.parseColor(EVENT_COLOR));
        }

        // The powered-by block is shown only when the flag preference is "1" and an image URL is
        // stored. In every other case its container, text and image are all set to GONE.
        if (generalHelper.loadPreferences(Utility.IS_POWERED_BY_TORRITRA).equalsIgnoreCase("1")) {
            String powered_by_img = generalHelper.loadPreferences(Utility.POWERED_BY_IMG);
            if (powered_by_img != null && !powered_by_img.isEmpty()) {
                relBottomLogo.setVisibility(View.VISIBLE);
                tvPoweredByTorritra.setVisibility(View.VISIBLE);
                ivPoweredBy.setVisibility(View.VISIBLE);
                // Glide loads the image asynchronously as a bitmap into the view.
                Glide.with(context).asBitmap().load(powered_by_img).into(ivPoweredBy);
            } else {
                relBottomLogo.setVisibility(View.GONE);
                tvPoweredByTorritra.setVisibility(View.GONE);
                ivPoweredBy.setVisibility(View.GONE);
            }

        } else {
            tvPoweredByTorritra.setVisibility(View.GONE);
            relBottomLogo.setVisibility(View.GONE);
            ivPoweredBy.setVisibility(View.GONE);
        }
        // One colour tints both the powered-by image and its text.
        if (generalHelper.loadPreferences("powered_by_logo_color") != null && !generalHelper.loadPreferences("powered_by_logo_color").isEmpty()) {
            ivPoweredBy.setColorFilter(Color.parseColor(generalHelper.loadPreferences("powered_by_logo_color")));
            tvPoweredByTorritra.setTextColor(Color.parseColor(generalHelper.loadPreferences("powered_by_logo_color")));
        }


        // getCompoundDrawables returns four slots, with null for any side that has no drawable.
        // SRC_IN keeps each icon's shape but paints it solid white.
        for (Drawable drawable : tvLocation.getCompoundDrawables()) {
            if (drawable != null) {
                drawable.setColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            }
        }

        // The toolbar comes from this fragment's own layout and is later installed as the
        // activity's support action bar.
        toolbar = layout.findViewById(R.id.toolbar);
        if (EVENT_COLOR != null && !EVENT_COLOR.equalsIgnoreCase("")) {
            toolbar.setBackgroundColor(Color.parseColor(EVENT_COLOR));
        }

        toolbar_image = layout.findViewById(R.id.toolbar_image);
        toolbar_title = layout.findViewById(R.id.toolbar_title);
        viewImgBkg = (View) layout.findViewById(R.id.viewImgBkg);

        // The change-event row exists only in preview-app mode.
        if (generalHelper.loadPreferences(Utility.IS_PREVIEW_APP) != null && generalHelper.loadPreferences(Utility.IS_PREVIEW_APP).equalsIgnoreCase("YES")) {
            linearChange.setVisibility(View.VISIBLE);
        } else {
            linearChange.setVisibility(View.GONE);
        }

        // Asks for confirmation first. On YES it clears the preview-event login flag and starts
        // PreviewAppActivity as a new task; finishAffinity then closes the current activity and
        // the ones below it in its task, so Back cannot return to the old event.
        linearChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generalHelper.openAlertDialog(activity, context, "Change event",
                        "Are you sure you want to change event?",
                        "YES", "NO", new DailogCallBack() {
                            @Override
                            public void onPositiveClick() {
                                generalHelper.saveBoolPreferences(Utility.IS_PREVIEW_APP_EVENT_LOGGEDIN, false);
                                Intent newIntent = new Intent(context, PreviewAppActivity.class);
                                newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(newIntent);
                                activity.finishAffinity();
                            }

                            @Override
                            public void onNegativeClick() {

                            }
                        });
            }
        });
        // Fills the avatar and name before the toolbar is handed to the activity, using views
        // looked up above.
        updateDrawerUserData();
        ((AppCompatActivity) activity).setSupportActionBar(toolbar);

        toolbar_title.setTypeface(typefaceRegular);
        tvEventName.setTypeface(typefaceRegular);
        tvLocation.setTypeface(typefaceRegular);
        tvEventDate.setTypeface(typefaceRegular);
        toolbar_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.getId();
            }
        });
        // The Next and Previous arrows step the pager by one page with animation. onPageSelected
        // hides whichever arrow points past an end.
        ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPagerLogo.setCurrentItem(viewPagerLogo.getCurrentItem() + 1, true);
            }
        });
        ivPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPagerLogo.setCurrentItem(viewPagerLogo.getCurrentItem() - 1, true);
            }
        });
        viewPagerLogo.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Example with 3 logos: page 0 shows only Next, page 2 shows only Previous, and
                // page 1 shows both.
                if(position == 0){
                    ivNext.setVisibility(View.VISIBLE);
                    ivPrevious.setVisibility(View.GONE);
                }else if(position == logoArray.size() -1){
                    ivNext.setVisibility(View.GONE);
                    ivPrevious.setVisibility(View.VISIBLE);
                }else {
                    ivNext.setVisibility(View.VISIBLE);
                    ivPrevious.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // If a user is logged in, this opens the edit-profile screen with the stored designation,
        // the displayed name, the full-size image URL and the user id. If not, it closes the host
        // drawer when open and then opens the login screen.
        toolbar_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
                    Intent intent = new Intent(context, EditProfileActivityWithFragment.class);
                    intent.putExtra("cameFrom", "FragmentDrawer");
                    intent.putExtra("designation", generalHelper.loadPreferences(Utility.LOGGED_IN_USER_DESIGNATION));
                    intent.putExtra("name", "" + toolbar_title.getText().toString());
                    intent.putExtra("profileImg", orignalProfile);
                    intent.putExtra("targetId", generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID));
                    startActivity(intent);
                } else {
                    if (MainActivityWithSidePanel.drawer != null && MainActivityWithSidePanel.drawer.isDrawerOpen(Gravity.LEFT)) {
                        MainActivityWithSidePanel.drawer.closeDrawer(Gravity.LEFT);
                    }
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("camefrom", "SimpleFinishLogin");
                    startActivity(intent);
                }
            }
        });
        // Tapping the avatar area does the same as tapping the name.
        linearImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
                    Intent intent = new Intent(context, EditProfileActivityWithFragment.class);
                    intent.putExtra("cameFrom", "FragmentDrawer");
                    intent.putExtra("designation", generalHelper.loadPreferences(Utility.LOGGED_IN_USER_DESIGNATION));
                    intent.putExtra("name", "" + toolbar_title.getText().toString());
                    intent.putExtra("profileImg", orignalProfile);
                    intent.putExtra("targetId", generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID));
                    startActivity(intent);
                } else {
                    if (MainActivityWithSidePanel.drawer != null && MainActivityWithSidePanel.drawer.isDrawerOpen(Gravity.LEFT)) {
                        MainActivityWithSidePanel.drawer.closeDrawer(Gravity.LEFT);
                    }
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("camefrom", "SimpleFinishLogin");
                    startActivity(intent);
                }
            }
        });

        ivSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, SettingsActivity.class));
            }
        });

        return layout;

    }


    /**
     * menu.clear removes every item already in the menu, not only items this fragment added, so no
     * options items remain while this fragment takes part in the menu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
    }

    /**
     * Only the side-panel settings id is handled here. The super result is returned either way, so
     * the event is never marked as consumed by this fragment.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.settings_side_panel:
                startActivity(new Intent(context, SettingsActivity.class));
                break;
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * The identity check stops a newer instance's registration from being cleared when an older
     * view is destroyed later.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (profileImageUpdate == this) {
            profileImageUpdate = null;
        }
    }

    /**
     * Connects the drawer to the host's DrawerLayout and toolbar. fragmentId is looked up in the
     * activity, so the drawer container must already be in the activity's view tree; onCreateView
     * must also have run, because activity is set there.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, final Toolbar toolbar) {
        containerView = activity.findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        // Opening or closing the drawer invalidates the options menu so it is rebuilt. Sliding
        // fades the toolbar with alpha = 1 - offset / 2: fully closed gives 1.0, half open gives
        // 0.75, and fully open gives 0.5.
        mDrawerToggle = new ActionBarDrawerToggle(activity, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                activity.invalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                activity.invalidateOptionsMenu();
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                toolbar.setAlpha(1 - slideOffset / 2);
            }
        };
        // setDrawerListener replaces any listener the layout already had, leaving the toggle as
        // its only listener.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // syncState is posted so it runs after the current layout pass, once the drawer's open or
        // closed state is settled and the toggle icon can match it.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });

    }

    /**
     * Implemented by the host to act on a chosen menu entry.
     */
    public interface FragmentDrawerListener {
        public void onDrawerItemSelected(NavDrawerItem navDrawerItem);
    }

    /**
     * Closes the host's static drawer straight away, then does the rest 300 ms later, after the
     * close has started. The delayed step resets the host flag, records the tapped row in the
     * adapter's static selectedPosition, notifies the listener, closes the drawer again through
     * mDrawerLayout, and redraws the list so the selection highlight moves. The Handler is bound
     * to the calling thread's looper, so this must be called on a thread that has one, normally
     * the main thread.
     */
    public void onItemClicked(final NavDrawerItem navDrawerItem, final int position) {
        MainActivityWithSidePanel.drawer.closeDrawer(Gravity.LEFT);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MainActivityWithSidePanel.flag = 0;
                NavigationDrawerAdapter.selectedPosition = position;
                drawerListener.onDrawerItemSelected(navDrawerItem);
                mDrawerLayout.closeDrawer(containerView);
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }, 300);


    }

    /**
     * Callback used when the profile image changes elsewhere. It reloads the image and name from
     * preferences rather than from the image argument. Like updateDrawerUserData, the full-size
     * URL is built from the original file name.
     */
    @Override
    public void profileImageUpdate(String image) {
        // Unlike updateDrawerUserData, this path does not check the logged-in flag and leaves the
        // settings icon untouched. It requires only a stored thumbnail file name.
        if (generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB) != null) {

            String placeHolder;
            //display first letter image here
            if (!generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME).equals("")) {
                // The placeholder uses the first letter of the first name, upper-cased, when
                // checkForFirstLetter accepts it; for example, a name starting with "j" gives "J".
                // An empty name, or a letter that is rejected, gets the generic placeholder.
                if (generalHelper.checkForFirstLetter("" + generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME).charAt(0))) {
                    placeHolder = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, ("" + generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME).charAt(0)).toUpperCase(), true);

                } else {
                    placeHolder = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                }
            } else {
                placeHolder = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
            }


            // The thumbnail URL is MEDIA_URL + "profile/thumb/" + file name, while the full-size
            // URL drops "thumb/". An empty original file name yields "" rather than a bare folder
            // URL.
            profileImage = ServerSettings.MEDIA_URL + "profile/thumb/" + generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB);
            orignalProfile = generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_ORIGINAL).isEmpty() ? "" : ServerSettings.MEDIA_URL + "profile/" + generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_ORIGINAL);
            generalHelper.printLog("profile_image__path", "orignal_path = https://cdn.eventhost.example/profile/thumb/" + generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB) + "  \n Place holder = " + placeHolder);

            try {
                // The placeholder is loaded as a thumbnail request, so it shows until the real
                // thumbnail arrives. Glide.with throws IllegalArgumentException when the context's
                // activity has been destroyed, which is why the load is wrapped in a try.
                Glide.with(context)
                        .asBitmap()
                        .load(profileImage)
                        .thumbnail(Glide.with(context).asBitmap()
                                .load(placeHolder))
                        .into(toolbar_image);

            } catch (IllegalArgumentException i) {
                System.out.println("Something with glide exception -- " + i.toString());
            }


            // The avatar, its backing view and the tappable container are shown together.
            toolbar_image.setVisibility(View.VISIBLE);
            viewImgBkg.setVisibility(View.VISIBLE);
            linearImageView.setVisibility(View.VISIBLE);

        }
        // The name is built as first + " " + last only when both are non-null; otherwise the title
        // is blanked.
        if (generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME) != null && generalHelper.loadPreferences(Utility.LOGGED_IN_USER_LASTNAME) != null) {
            toolbar_title.setText(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME) + " " + generalHelper.loadPreferences(Utility.LOGGED_IN_USER_LASTNAME));
        } else {
            toolbar_title.setText("");
        }
    }


    /**
     * Switches the toolbar header between the signed-in view (avatar and full name) and a login
     * prompt, and shows the settings icon only to a signed-in user. Both onCreateView and
     * sendStateCallResponse call it, so it uses only views looked up in onCreateView.
     */
    private void updateDrawerUserData() {
        if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
            // The placeholder and URL rules here match profileImageUpdate: first-letter
            // placeholder, MEDIA_URL + "profile/thumb/" for the thumbnail, and "" for the
            // full-size URL when no original is stored.
            if (generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB) != null) {
                String placeHolder;
                //display first letter image here
                if (!generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME).equals("")) {
                    if (generalHelper.checkForFirstLetter("" + generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME).charAt(0))) {
                        placeHolder = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, ("" + generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME).charAt(0)).toUpperCase(), true);

                    } else {
                        placeHolder = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                    }
                } else {
                    placeHolder = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                }
                profileImage = ServerSettings.MEDIA_URL + "profile/thumb/" + generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB);
                orignalProfile = generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_ORIGINAL).isEmpty() ? "" : ServerSettings.MEDIA_URL + "profile/" + generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_ORIGINAL);
                generalHelper.printLog("profile_image__path", "orignal_path = https://cdn.eventhost.example/profile/thumb/" + generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB) + "  \n Place holder = " + placeHolder);

                // Same destroyed-activity guard as in profileImageUpdate.
                try {
                    Glide.with(context)
                            .asBitmap()
                            .load(profileImage)
                            .thumbnail(Glide.with(context).asBitmap()
                                    .load(placeHolder))
                            .into(toolbar_image);
                } catch (IllegalArgumentException i) {
                    System.out.println("Something with glide exception -- " + i.toString());
                }


                toolbar_image.setVisibility(View.VISIBLE);
                viewImgBkg.setVisibility(View.VISIBLE);
                linearImageView.setVisibility(View.VISIBLE);

            }
            generalHelper.printLog("profile_image__path111", "orignal_path = https://cdn.eventhost.example/profile/thumb/" + generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB));
            if (generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME) != null && generalHelper.loadPreferences(Utility.LOGGED_IN_USER_LASTNAME) != null) {
                toolbar_title.setText(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME) + " " + generalHelper.loadPreferences(Utility.LOGGED_IN_USER_LASTNAME));
            } else {
                toolbar_title.setText("");
            }
        } else {
            // Signed out: the avatar slot stays visible to act as a login button, and the backing
            // view behind it is hidden.
            linearImageView.setVisibility(View.VISIBLE);
            toolbar_image.setVisibility(View.VISIBLE);
            viewImgBkg.setVisibility(View.GONE);
            // The login icon is set as the background, so any image loaded earlier into the view
            // is cleared first so it does not sit on top of it.
            try {
                Glide.with(context).clear(toolbar_image);
            } catch (IllegalArgumentException i) {
                System.out.println("Something with glide exception -- " + i.toString());
            }
            toolbar_image.setBackgroundResource(R.drawable.login_icon);
            toolbar_title.setText("Tap here to login");
        }
        // Settings are offered only to a signed-in user.
        if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
            ivSettings.setVisibility(View.VISIBLE);
        } else {
            ivSettings.setVisibility(View.GONE);
        }
    }

}
