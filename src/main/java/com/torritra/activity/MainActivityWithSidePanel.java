/*
 * Builds the app's navigation from the saved state call, read from Realm as a detached copy, or
 * from a fresh fetch when none is saved. showStateCall fills the drawer and the bottom bar and can
 * open the first section the user may see. Tabs and drawer entries then go through displayView,
 * which sends the user to log in, shows the fragment that sectionFragment builds, or passes links
 * to openLink. Static interface fields let other screens ask for a stale state call to be fetched
 * again, for a toast, or for the bottom bar to be hidden. The back key closes the drawer first and
 * then needs two presses to leave.
 */
package com.torritra.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torritra.R;
import com.torritra.api.StateCallAPI;
import com.torritra.fragment.AttendeeFragment;
import com.torritra.fragment.BlogsFragment;
import com.torritra.fragment.BusinessCardTabFragment;
import com.torritra.fragment.ChatFragment;
import com.torritra.fragment.ContactUsFragmentList;
import com.torritra.fragment.ContestsFragment;
import com.torritra.fragment.CustomSectionFragment;
import com.torritra.fragment.CustomSectionImageFragment;
import com.torritra.fragment.EditProfileFragment;
import com.torritra.fragment.EventFeedFragment;
import com.torritra.fragment.EventHighLightFragment;
import com.torritra.fragment.FAQFragment;
import com.torritra.fragment.FavouriteListFragment;
import com.torritra.fragment.FragmentDrawer;
import com.torritra.fragment.GalleryFragment;
import com.torritra.fragment.HeaderTabFragment;
import com.torritra.fragment.InteractiveMapFragment;
import com.torritra.fragment.LeaderBoardFragment;
import com.torritra.fragment.LiveSessionFragment;
import com.torritra.fragment.LiveStreamFragment;
import com.torritra.fragment.MyMeetingsFragment;
import com.torritra.fragment.MySessionTabFragment;
import com.torritra.fragment.NewEventInfoFragment;
import com.torritra.fragment.NewQRCodeFragment;
import com.torritra.fragment.NotelistFragment;
import com.torritra.fragment.NotficationFragment;
import com.torritra.fragment.ParticipantProfileFragment;
import com.torritra.fragment.QRCodeFragment;
import com.torritra.fragment.ScheduleFragment;
import com.torritra.fragment.SectionWithGroupListFragment;
import com.torritra.fragment.SettingsFragment;
import com.torritra.fragment.SocialWallFragment;
import com.torritra.fragment.SpeakerFragment;
import com.torritra.fragment.TestimonialFragment;
import com.torritra.fragment.feed.PollsEventFeedFragment;
import com.torritra.fragment.feed.UserSpecificWebLinkFragment;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.info.NavDrawerItem;
import com.torritra.interfaces.MainActivityHideBottomPanelInterface;
import com.torritra.interfaces.MakeStateCallAPIInterface;
import com.torritra.interfaces.SendToastInformationInMainActivityInterface;
import com.torritra.models.statecall.Bottom;
import com.torritra.models.statecall.Header;
import com.torritra.models.statecall.SideMenu;
import com.torritra.models.statecall.StateCallResponse;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

/**
 * The main screen: the side panel (FragmentDrawer), the bottom bar and the sections of the state
 * call, each shown as its fragment in container_body.
 */
public class MainActivityWithSidePanel extends AppCompatActivity implements FragmentDrawer.FragmentDrawerListener,
        MakeStateCallAPIInterface, SendToastInformationInMainActivityInterface, MainActivityHideBottomPanelInterface {

    /**
     * Shared statically; onBackPressed closes it before doing anything else.
     */
    public static DrawerLayout drawer;
    /**
     * 0 after a section is chosen; a back press sets it to 1 and a second one closes the app.
     */
    public static int flag = 0;
    /**
     * These point at this activity from onCreate on; onDestroy clears them only while they still
     * point at it, so a newer instance keeps its hooks.
     */
    public static MakeStateCallAPIInterface makeStateCallAPIInterface;
    public static SendToastInformationInMainActivityInterface sendToastInformationInMainActivityInterface;
    public static MainActivityHideBottomPanelInterface mainActivityHideBottomPanelInterface;
    public Toolbar toolbar;
    private FragmentDrawer drawerFragment;
    private GeneralHelper generalHelper;
    private LinearLayout linBottom;
    /**
     * An item's index here equals its tab's child index in linBottom, because addBottomTab adds to
     * both in the same order; selectBottomTab and the tab clicks rely on this.
     */
    private final List<NavDrawerItem> bottomItems = new ArrayList<>();
    /**
     * Set while a fetch is under way so that makeStateCallData does not start a second one.
     */
    private boolean stateCallRunning = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_with_side_panel);
        generalHelper = new GeneralHelper(this);
        toolbar = findViewById(R.id.toolbar);
        // The saved event color must parse with Color.parseColor, or it throws.
        toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        setSupportActionBar(toolbar);
        drawer = findViewById(R.id.drawer_layout);
        linBottom = findViewById(R.id.linBottom);
        drawerFragment = (FragmentDrawer) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        // The drawer fragment has to be in this layout; setUp ties it to the drawer and the
        // toolbar.
        drawerFragment.setUp(R.id.fragment_navigation_drawer, drawer, toolbar);
        drawerFragment.setDrawerListener(this);
        // A new screen starts with no exit pending.
        flag = 0;
        makeStateCallAPIInterface = this;
        sendToastInformationInMainActivityInterface = this;
        mainActivityHideBottomPanelInterface = this;

        // copyFromRealm gives a detached copy that stays readable after the Realm is closed two
        // lines below; only the first saved record is used.
        Realm realm = Realm.getDefaultInstance();
        StateCallResponse saved = realm.where(StateCallResponse.class).findFirst();
        StateCallResponse stateCallResponse = saved != null ? realm.copyFromRealm(saved) : null;
        realm.close();
        if (stateCallResponse != null) {
            showStateCall(stateCallResponse, true);
        } else {
            // Nothing is saved yet, so it is fetched, and the first allowed section opens when the
            // answer arrives.
            makeStateCall(true);
        }
    }

    /**
     * openFirst decides whether the answer may open a section; a refetch passes false so the
     * section the user is on stays on screen.
     */
    private void makeStateCall(final boolean openFirst) {
        stateCallRunning = true;
        new StateCallAPI(this, "MainActivityWithSidePanel", !openFirst, new StateCallAPI.StateCallInterface() {
            @Override
            public void stateCallData(String status, String message, StateCallResponse stateCallResponse) {
                // Cleared before the response is checked, so a failed fetch does not block a later
                // one; answers that arrive while the activity is finishing are dropped.
                stateCallRunning = false;
                if (stateCallResponse != null && !isFinishing()) {
                    showStateCall(stateCallResponse, openFirst);
                }
            }
        });
    }

    /**
     * Fills the side panel and the bottom bar; on start it opens the first bottom tab, or else the
     * first side menu section, that the user may see without logging in.
     */
    private void showStateCall(StateCallResponse stateCallResponse, boolean openFirst) {
        // The drawer builds its own menu from the whole response.
        drawerFragment.sendStateCallResponse(stateCallResponse);
        // Both are emptied so that rebuilding after a refetch does not double the tabs.
        bottomItems.clear();
        linBottom.removeAllViews();
        List<NavDrawerItem> candidates = new ArrayList<>();
        if (stateCallResponse.getData() != null && stateCallResponse.getData().getBottom() != null) {
            for (Bottom b : stateCallResponse.getData().getBottom()) {
                // Each bottom entry becomes a tab that carries its header entries as children.
                addBottomTab(withHeaders(item(b.getName(), b.getIconName(), b.getId(), b.getAppMainTypeId(), b.getAppDefaultSectionId(),
                        b.getCustomSectionTypeId(), b.getCustomSectionId(), b.getAppWidgetId(), b.getCustomWeblinkTypeId(),
                        b.getUrl(), b.getIsInAppBrowser(), b.getIsLogin(), b.getSettings()), b.getHeaders()));
            }
        }
        // Bottom tabs come first and side menu entries follow, so a tab wins over a drawer entry
        // when the first section is chosen.
        candidates.addAll(bottomItems);
        if (stateCallResponse.getData() != null && stateCallResponse.getData().getSideMenu() != null) {
            for (SideMenu m : stateCallResponse.getData().getSideMenu()) {
                candidates.add(withHeaders(item(m.getName(), m.getIconName(), m.getId(), m.getAppMainTypeId(), m.getAppDefaultSectionId(),
                        m.getCustomSectionTypeId(), m.getCustomSectionId(), m.getAppWidgetId(), m.getCustomWeblinkTypeId(),
                        m.getUrl(), m.getIsInAppBrowser(), m.getIsLogin(), m.getSettings()), m.getHeaders()));
            }
        }
        // The bar is hidden when there are no tabs.
        linBottom.setVisibility(bottomItems.isEmpty() ? View.GONE : View.VISIBLE);
        if (openFirst) {
            for (NavDrawerItem item : candidates) {
                // An item qualifies when it needs no login, or the user is logged in, and it has a
                // fragment; link-only entries are passed over. The fragment built for this test is
                // thrown away, and displayView builds another.
                if ((!"1".equals(item.getIs_login()) || generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN))
                        && sectionFragment(item) != null) {
                    // indexOf gives -1 when the item is not a tab, and selectBottomTab(-1) leaves
                    // every tab unselected.
                    selectBottomTab(bottomItems.indexOf(item));
                    // The login check already passed above, so this shows the section.
                    displayView(item);
                    break;
                }
            }
        }
    }

    /**
     * Every null field is stored as "", so later "1".equals and toInt calls never see null.
     */
    private static NavDrawerItem item(String title, String icon, String id, String mainType, String defaultId, String typeId, String sectionId,
                                      String widgetId, String weblinkType, String url, String inApp, String login, String settings) {
        NavDrawerItem item = new NavDrawerItem();
        item.setTitle(s(title));
        item.setIcons(s(icon));
        item.setId(s(id));
        item.setData_main_type_id(s(mainType));
        item.setApp_default_section_id(s(defaultId));
        item.setCustom_section_type_id(s(typeId));
        item.setCustom_section_id(s(sectionId));
        item.setApp_widget_id(s(widgetId));
        item.setCustom_weblink_type_id(s(weblinkType));
        item.setUrl(s(url));
        item.setIs_in_app_browser(s(inApp));
        item.setIs_login(s(login));
        item.setSettings(s(settings));
        return item;
    }

    /**
     * Always sets a child list, empty when there are no headers; HeaderTabFragment receives these
     * children as its tabs.
     */
    private static NavDrawerItem withHeaders(NavDrawerItem item, List<Header> headers) {
        ArrayList<NavDrawerItem> items = new ArrayList<>();
        if (headers != null) {
            for (Header h : headers) {
                items.add(item(h.getName(), h.getIconName(), h.getId(), h.getAppMainTypeId(), h.getAppDefaultSectionId(),
                        h.getCustomSectionTypeId(), h.getCustomSectionId(), h.getAppWidgetId(), h.getCustomWeblinkTypeId(),
                        h.getUrl(), h.getIsInAppBrowser(), h.getIsLogin(), h.getSettings()));
            }
        }
        item.setNavDrawerItems(items);
        return item;
    }

    /**
     * Turns null into "" and keeps any other text unchanged.
     */
    private static String s(String value) {
        return value == null ? "" : value;
    }

    /**
     * Any failure gives -1: null, "" and "abc" all give -1, while " 12 " gives 12 once trimmed.
     */
    private static int toInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Adds the item to bottomItems and its view to linBottom together, and wires the tab to open
     * its section.
     */
    private void addBottomTab(final NavDrawerItem item) {
        // Taken before the add, so it is this tab's position in both bottomItems and linBottom.
        final int index = bottomItems.size();
        bottomItems.add(item);
        View tab = getLayoutInflater().inflate(R.layout.single_layout_bottom_tab, linBottom, false);
        ((TextView) tab.findViewById(R.id.tvBottomTab)).setText(item.getTitle());
        // The icon name is appended to the sidebar icon path.
        Glide.with(getApplicationContext()).load(Utility.IMAGE_PATH_SIDEBAR_ICON + item.getIcons()).into((ImageView) tab.findViewById(R.id.ivBottomTab));
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = 0;
                // The tab is coloured only when a fragment was shown; a login prompt or a link
                // leaves the current selection alone.
                if (displayView(item)) {
                    selectBottomTab(index);
                }
            }
        });
        linBottom.addView(tab);
    }

    /**
     * Saves the index as a string under TAB_POSITION, -1 included, then paints the chosen tab in
     * the event color and the others in unselect_tab.
     */
    private void selectBottomTab(int index) {
        generalHelper.savePreferences(Utility.TAB_POSITION, String.valueOf(index));
        int eventColor = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));
        for (int i = 0; i < linBottom.getChildCount(); i++) {
            int color = i == index ? eventColor : getResources().getColor(R.color.unselect_tab);
            ((TextView) linBottom.getChildAt(i).findViewById(R.id.tvBottomTab)).setTextColor(color);
            ((ImageView) linBottom.getChildAt(i).findViewById(R.id.ivBottomTab)).setColorFilter(color);
        }
    }

    @Override
    public void onDrawerItemSelected(NavDrawerItem navDrawerItem) {
        flag = 0;
        if (displayView(navDrawerItem)) {
            // -1 unselects every tab, because a drawer section is none of them.
            selectBottomTab(-1);
        }
    }

    /**
     * Opens one section: its fragment in container_body, or the login screen, an in-app or outside
     * browser for links. Returns true when a fragment was shown.
     */
    public boolean displayView(NavDrawerItem item) {
        // A section that needs login sends a logged-out user to the login screen and shows
        // nothing.
        if ("1".equals(item.getIs_login()) && !generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
            Intent login = new Intent(this, LoginActivity.class);
            login.putExtra("camefrom", "SimpleFinishLogin");
            startActivity(login);
            return false;
        }
        Fragment fragment = sectionFragment(item);
        // No fragment means a link or an unknown type.
        if (fragment == null) {
            openLink(item);
            return false;
        }
        // Restores this toolbar as the shown, titled action bar and re-attaches the drawer toggle
        // to it before the new section appears.
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        getSupportActionBar().setTitle(item.getTitle());
        drawerFragment.setUp(R.id.fragment_navigation_drawer, drawer, toolbar);
        // commitAllowingStateLoss lets a selection that arrives after the state was saved, such as
        // one from a late state call answer, go through instead of throwing; such a change can be
        // lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_body, fragment, "Fragment Opened").commitAllowingStateLoss();
        return true;
    }

    private void openLink(NavDrawerItem item) {
        // A null or blank URL does nothing.
        String url = item.getUrl() == null ? "" : item.getUrl().trim();
        if (url.isEmpty()) {
            return;
        }
        if ("1".equals(item.getIs_in_app_browser())) {
            Intent web = new Intent(this, WebActivity.class);
            web.putExtra("title", item.getTitle());
            // The weblink type is passed as a number, -1 when it cannot be read.
            web.putExtra("typeOfWebLink", toInt(item.getCustom_weblink_type_id()));
            web.putExtra("link", url);
            startActivity(web);
        } else {
            try {
                // Opens the URL outside the app; when no app can open it, the exception becomes a
                // toast.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                generalHelper.showToastMessage(null, "No application can open this link");
            }
        }
    }

    /**
     * The fragment of a section by its main type: custom section, default section (or profile
     * section), header tabs or widget. Links and unknown types have none.
     */
    private Fragment sectionFragment(NavDrawerItem item) {
        // The main type picks the branch; an unreadable number becomes -1 through toInt.
        String title = item.getTitle();
        int mainType = toInt(item.getData_main_type_id());
        int widget = toInt(item.getApp_widget_id());
        int sectionId = toInt(item.getCustom_section_id());
        // Checked first, so a widget of header type shows tabs instead of reaching the widget
        // switch.
        if (mainType == Utility.APP_DATA_MAIN_TYPE_ID_HEADER || (mainType == Utility.APP_DATA_MAIN_TYPE_ID_WIDGET && widget == Utility.WIDGET_TYPE_HEADER)) {
            return HeaderTabFragment.newInstance(title, item.getNavDrawerItems());
        }
        if (mainType == Utility.APP_DATA_MAIN_TYPE_ID_CUSTOM) {
            int typeId = toInt(item.getCustom_section_type_id());
            switch (typeId) {
                case Utility.CUSTOM_SECTION_PEOPLE_ID:
                    return SpeakerFragment.newInstance(title, typeId, sectionId);
                case Utility.CUSTOM_SECTION_LOGO_ID:
                    return SectionWithGroupListFragment.newInstance(title, typeId, sectionId);
                case Utility.CUSTOM_SECTION_ICON_TEXT_ID:
                case Utility.CUSTOM_SECTION_ICON_TEXT_IMAGE_ID:
                case Utility.CUSTOM_SECTION_TEXT_IMAGES_ID:
                case Utility.CUSTOM_SECTION_TEXT_ID:
                    return CustomSectionFragment.newInstance(title, typeId, sectionId);
                case Utility.CUSTOM_SECTION_IMAGES_ID:
                    return CustomSectionImageFragment.newInstance(title, typeId, sectionId);
            }
            // An unknown custom type has no fragment.
            return null;
        }
        if (mainType == Utility.APP_DATA_MAIN_TYPE_ID_WIDGET) {
            switch (widget) {
                case Utility.WIDGET_TYPE_INTERACTIVE_MAP:
                    return InteractiveMapFragment.newInstance(title, "MainActivityWithSidePanel", Utility.DEFAULT_TYPE_INTERACTVE_MAP, sectionId, "");
                case Utility.WIDGET_TYPE_LIVE_POLL:
                    return PollsEventFeedFragment.newInstance(title, "MainActivityWithSidePanel", widget, sectionId);
                case Utility.WIDGET_TYPE_QRCODE:
                    return NewQRCodeFragment.newInstance(title, "", widget, sectionId);
                case Utility.WIDGET_TYPE_QRCODE_SCANNER:
                    return QRCodeFragment.newInstance(title, "", widget, sectionId);
                case Utility.WIDGET_TYPE_LEADERBOARD:
                    return LeaderBoardFragment.newInstance(title, "MainActivityWithSidePanel", widget, sectionId, "NO");
                case Utility.WIDGET_TYPE_USER_DOCUMENT:
                    return UserSpecificWebLinkFragment.newInstance(title, item.getId());
                case Utility.WIDGET_TYPE_Q_A:
                    return LiveSessionFragment.newInstance(title, "MainActivityWithSidePanel", widget, sectionId);
                case Utility.WIDGET_TYPE_PEOPLE:
                    String groupId = "";
                    try {
                        // Settings is "" when absent, which JSONObject rejects; the settings are
                        // then logged and the group id stays "", as it also does when
                        // member_group_id is missing.
                        groupId = new JSONObject(item.getSettings()).optString("member_group_id");
                    } catch (Exception e) {
                        generalHelper.printLog("people_widget_settings", item.getSettings());
                    }
                    return AttendeeFragment.newInstance(title, "PEOPLE_WIDGET", groupId);
                case Utility.WIDGET_TYPE_CONTEST:
                    return ContestsFragment.newInstance(title, "MainActivityWithSidePanel", widget, sectionId);
            }
            return null;
        }
        // Only default and profile sections go on to the default switch; any other main type has
        // no fragment.
        if (mainType != Utility.APP_DATA_MAIN_TYPE_ID_DEFAULT && mainType != Utility.APP_DATA_MAIN_TYPE_ID_PROFILE) {
            return null;
        }
        // Default and profile sections alike are picked by app_default_section_id.
        int typeId = toInt(item.getApp_default_section_id());
        switch (typeId) {
            case Utility.DEFAULT_DATA_TYPE_ID_EVENT_INFO:
                return NewEventInfoFragment.newInstance(title, typeId, sectionId);
            case Utility.DEFAULT_DATA_TYPE_ID_PARTICIPANT_PROFILE:
                return ParticipantProfileFragment.newInstance(title, typeId, sectionId);
            case Utility.DEFAULT_DATA_TYPE_ID_EVENT_HIGHLIGHTS:
                return EventHighLightFragment.newInstance(title, typeId, sectionId);
            case Utility.DEFAULT_DATA_TYPE_ID_SCHEDULE:
                // The schedule gets only its title as an argument.
                Fragment schedule = new ScheduleFragment();
                Bundle args = new Bundle();
                args.putString("title", title);
                schedule.setArguments(args);
                return schedule;
            case Utility.DEFAULT_DATA_TYPE_ID_SPEAKER:
            case Utility.DEFAULT_DATA_TYPE_ID_EXHIBITORS:
                return SpeakerFragment.newInstance(title, typeId, sectionId);
            case Utility.DEFAULT_DATA_TYPE_ID_ATTENDEE:
                return AttendeeFragment.newInstance(title);
            case Utility.DEFAULT_DATA_TYPE_ID_SPONSORS:
                return SectionWithGroupListFragment.newInstance(title, typeId, sectionId);
            case Utility.DEFAULT_DATA_TYPE_ID_GALLARY:
            case Utility.DEFAULT_DATA_TYPE_ID_VIDEO_GALLERY:
                // Image and video galleries share GalleryFragment, which receives the raw settings
                // and the type id.
                return GalleryFragment.newInstance(title, item.getSettings(), typeId, sectionId);
            case Utility.DEFAULT_DATA_TYPE_ID_TESTIMONIAL:
                return TestimonialFragment.newInstance(title, typeId, sectionId);
            case Utility.DEFAULT_DATA_TYPE_ID_FAQ:
                return FAQFragment.newInstance(title, typeId, sectionId);
            case Utility.DEFAULT_DATA_TYPE_ID_CONTACT_US:
                return ContactUsFragmentList.newInstance(title, typeId, sectionId);
            case Utility.DEFAULT_DATA_TYPE_ID_BLOG:
                return BlogsFragment.newInstance(title, typeId, sectionId);
            case Utility.DEFAULT_DATA_TYPE_ID_LIVE_STREAMING:
                return LiveStreamFragment.newInstance(title, typeId, sectionId);
            case Utility.DEFAULT_DATA_TYPE_ID_TWEETWALL:
                return SocialWallFragment.newInstance(title, typeId, sectionId);
            case Utility.DEFAULT_DATA_TYPE_ID_MEETING:
                return MyMeetingsFragment.newInstance(title, "MainActivityWithSlidePanel", "");
            case Utility.DEFAULT_DATA_TYPE_ID_EVENT_FEED:
                return EventFeedFragment.newInstance(title, typeId, sectionId);
            case Utility.DEFAULT_DATA_TYPE_ID_MY_NOTES:
                return NotelistFragment.newInstance("MainActivityWithSlidePanel", title, typeId, sectionId);
            case Utility.DEFAULT_DATA_TYPE_ID_EDIT_PROFILE:
                return EditProfileFragment.newInstance("MainActivityWithSlidePanel", title, typeId, sectionId,
                        generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID),
                        generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME) + " " + generalHelper.loadPreferences(Utility.LOGGED_IN_USER_LASTNAME),
                        generalHelper.loadPreferences(Utility.LOGGED_IN_USER_DESIGNATION),
                        generalHelper.loadPreferences(Utility.LOGGED_IN_USER_ORGANISATION_NAME),
                        generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_ORIGINAL));
            case Utility.DEFAULT_DATA_TYPE_ID_MY_FAVORITES:
                return FavouriteListFragment.newInstance(title, typeId, sectionId);
            case Utility.DEFAULT_DATA_TYPE_ID_MY_AGENDA:
                return MySessionTabFragment.newInstance("MainActivityWithSidePanel", title);
            case Utility.DEFAULT_DATA_TYPE_ID_BUSINESS_CARD:
                return BusinessCardTabFragment.newInstance("MainActivityWithSlidePanel", title, "", typeId, sectionId);
            case Utility.DEFAULT_DATA_TYPE_ID_SETTINGS:
                return SettingsFragment.newInstance(title, typeId, sectionId);
            case Utility.DEFAULT_DATA_TYPE_ID_NOTIFICATION:
                return NotficationFragment.newInstance(title, typeId, sectionId);
            case Utility.DEFAULT_DATA_TYPE_ID_CHAT:
                return ChatFragment.newInstance(title);
            case Utility.DEFAULT_TYPE_INTERACTVE_MAP:
                return InteractiveMapFragment.newInstance(title, "MainActivityWithSidePanel", typeId, sectionId, "");
        }
        // An unknown default type falls through to null, which displayView treats as a link.
        return null;
    }

    /**
     * A response whose event time stamp is older than the saved one (status false) means the saved
     * state call is stale: it is fetched again in the background and the menus are rebuilt.
     */
    @Override
    public void makeStateCallData(boolean status, String countryId) {
        // Fetches again only when no fetch is running and the screen is not closing; passing false
        // keeps the current section instead of opening the first one.
        if (!status && !stateCallRunning && !isFinishing()) {
            makeStateCall(false);
        }
    }

    @Override
    public void sendToastData(String message, String status) {
        // The toast is anchored at the root view of this screen's content and shows the status
        // argument.
        generalHelper.showToastMessage((ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), status);
    }

    @Override
    public void mainActivityHideBottom(String fragTag, String hide) {
        // "YES", in any letter case, hides the bar; the bar also stays hidden when there are no
        // tabs.
        linBottom.setVisibility(hide.equalsIgnoreCase("YES") || bottomItems.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // An open drawer closes first. Otherwise the first press arms flag and the second calls
        // finishAffinity, which closes this activity and those below it. Choosing a section resets
        // flag, so the two presses must follow each other with no section chosen in between.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(Gravity.LEFT);
        } else if (flag == 1) {
            finishAffinity();
        } else {
            flag = 1;
            generalHelper.showToastMessage(null, "Press back again to exit");
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the hooks only if this instance still owns them.
        if (makeStateCallAPIInterface == this) {
            makeStateCallAPIInterface = null;
            sendToastInformationInMainActivityInterface = null;
            mainActivityHideBottomPanelInterface = null;
        }
        super.onDestroy();
    }
}
