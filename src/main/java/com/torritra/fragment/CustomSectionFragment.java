/*
 * Shows one server-defined custom section in one of three layouts, chosen by section_type_id. The
 * text type renders styled HTML in a WebView. The icon, text and image list types fill a paginated
 * RecyclerView. The images type fills a carousel ViewPager, and tapping an image opens a
 * full-screen gallery dialog. Every mode posts the same "custom_section" request through
 * AllApiCalls and stores the rows in the shared lists field, from which every adapter is built.
 * The paging fields pagenumber, totalPages, last_page and loading are shared by the scroll
 * listeners, the carousel page listener and the response handlers, so a load-more starts only when
 * no request is running and the last page has not arrived. From the gallery, a popup saves or
 * shares the current image once storage permission is granted.
 */
package com.torritra.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.torritra.R;
import com.torritra.activity.MainActivityWithSidePanel;
import com.torritra.adapter.CustomSectionImageAdapter;
import com.torritra.adapter.CustomSectionTextImageIconFragmentAdapter;
import com.torritra.adapter.GalleryImageDetailAdapter;
import com.torritra.adapter.GalleryImageDetailLinearAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ServerSettings;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.CarouselEffectTransformer;
import com.torritra.helper.CustomViewPager;
import com.torritra.helper.EqualSpacingItemDecoration;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.WrapContentLinearLayoutManager;
import com.torritra.interfaces.DailogCallBack;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Data;
import com.torritra.reponsemodels.MainResponse;

import java.util.ArrayList;
import java.util.List;

import static com.torritra.helper.Utility.CUSTOM_SECTION_ICON_TEXT_ID;
import static com.torritra.helper.Utility.CUSTOM_SECTION_ICON_TEXT_IMAGE_ID;
import static com.torritra.helper.Utility.CUSTOM_SECTION_IMAGES_ID;
import static com.torritra.helper.Utility.CUSTOM_SECTION_TEXT_ID;
import static com.torritra.helper.Utility.CUSTOM_SECTION_TEXT_IMAGES_ID;
import static com.torritra.helper.Utility.EVENT_COLOR;
import static com.torritra.helper.Utility.ORGANIZER_ID;
import static com.torritra.helper.Utility.REGULAR_FONT;

/**
 * Implementing CustomSectionImageAdapter.SelectImageItem lets the carousel adapter, which is given
 * this fragment in setupViewPager, report a tapped image through selectedItemPosition.
 */
public class CustomSectionFragment extends Fragment implements CustomSectionImageAdapter.SelectImageItem {

    private Activity activity;
    private Context context;
    /**
     * Carousel pager in the fragment layout, used by the images type. It is separate from
     * viewPager, which is the full-size pager inside the gallery dialog.
     */
    private CustomViewPager viewpager;
    /**
     * Single backing list for every mode. It is cleared when page 0 arrives, appended once per
     * later page, handed to each adapter, and read by index when saving or sharing an image.
     */
    private List<com.torritra.reponsemodels.List> lists = new ArrayList<>();
    private CustomSectionImageAdapter viewPagerAdapter = null;
    /**
     * Next page to request, starting at 0. The response handlers advance this field, not the
     * method parameter of the same name, and only when more pages remain, so a failed or offline
     * load retries the same page.
     */
    private int pagenumber = 0;
    private RecyclerView recycleCustomSection;
    /**
     * Load-more fires when the last visible row is within this many rows of the end. With 20
     * items, a last visible position of 17 triggers it (20 <= 17 + 3), while 16 does not (20 <= 19
     * is false).
     */
    private int visibleThreshold = 3;
    /**
     * Written by both scroll listeners, the fragment list and the dialog thumbnail strip, just
     * before each threshold check.
     */
    private int totalItemCount;
    /**
     * Guard against overlapping page requests. Load-more triggers and refresh set it to true, and
     * every response handler and the offline branches set it back to false.
     */
    private boolean loading;
    private WrapContentLinearLayoutManager linearLayoutManager;
    private CustomSectionTextImageIconFragmentAdapter customSectionTextImageIconFragmentAdapter;
    private boolean stopAPIcall;
    private GeneralHelper generalHelper;
    private AllApiCalls allApiCalls;
    private ProgressBar progressBar;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Set to true once the response handlers see the final page or a total of 0. This stops
     * further load-more until pull-to-refresh resets it.
     */
    private boolean last_page = false;
    private Typeface typefaceRegular;
    private WebView wvCustomText;
    private RelativeLayout relCustomSectionFragment;
    private Toolbar toolbar;
    private TextView toolbar_title;
    private String title = "";
    private ImageView imgEmpty;
    private LinearLayout lin_no_search_result_found;
    /**
     * Page total from the latest response. A value of 0 marks the section finished, and -1 keeps
     * paging open because the last-page test skips it.
     */
    private int totalPages = 0;
    /**
     * Both ids default to -1 when missing from the arguments. A type of -1 matches no branch in
     * initializeView, so no request is made.
     */
    private int section_type_id = -1, section_id = -1;
    /**
     * Full-screen gallery dialog. It is built on the first open and reused after that, which is
     * why setupViewPager can check whether it is showing.
     */
    private Dialog dialog;
    /**
     * Static callback replaced on each dialog open; calling it moves the dialog pager to the given
     * position.
     */
    public static GalleryImageDetailLinearAdapter.SelectImageItem selectImageItem;
    private ImageView imgMore, imgClose;
    private GalleryImageDetailAdapter slidingImageAdapter;
    /**
     * Horizontal manager for the dialog's thumbnail strip. Its item count and last visible
     * position drive the strip's load-more check.
     */
    private LinearLayoutManager linearLayoutManager1;
    private RecyclerView recyclerViewImages;
    private GalleryImageDetailLinearAdapter galleryLinearAdapter;
    /**
     * Holds "save" or "share", set before the permission check, so onRequestPermissionsResult can
     * resume the same action once access is granted.
     */
    private String permissionCheckFrom = "";
    private Bitmap bmp = null;
    /**
     * Index in lists of the image currently in the dialog pager. Save and share both read the row
     * at this index.
     */
    private int selectedImage = 0;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private final int PERMISSIONS_EXTERNAL_STORAGE = 550;
    /**
     * Static handle to the live fragment. It is assigned in onCreateView and cleared in
     * onDestroyView only while it still points at this instance.
     */
    public static CustomSectionImageAdapter.SelectImageItem selectImageItemInViewPager;
    /**
     * Blocks repeated opens. selectedItemPosition sets it right after starting openDialog, and
     * onPostExecute clears it once the dialog is shown.
     */
    private boolean dialogIsOpening = false;
    /**
     * Pager inside the gallery dialog. It stays null until the dialog first opens, which is why
     * setupViewPager checks it before widening its offscreen limit.
     */
    private ViewPager viewPager;

    /**
     * Packs the title and both ids into the argument bundle. onCreateView reads that bundle
     * directly, so the fragment expects to be created through this factory.
     */
    public static CustomSectionFragment newInstance(String title, int section_type_id, int section_id) {
        CustomSectionFragment homeFragment = new CustomSectionFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("section_type_id", section_type_id);
        args.putInt("section_id", section_id);
        homeFragment.setArguments(args);
        return homeFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_custom_section, container, false);
        context = getContext();
        activity = getActivity();

        // Registers this instance in the static field while the view is built; onDestroyView
        // removes it again.
        selectImageItemInViewPager = this;

        // The keys read here must match the ones written in newInstance; missing ids fall back to
        // -1.
        Bundle bundle = getArguments();
        title = bundle.getString("title", "");
        section_type_id = bundle.getInt("section_type_id", -1);
        section_id = bundle.getInt("section_id", -1);

        // initializeView creates generalHelper and allApiCalls, so it must run before the font and
        // color lookups below use generalHelper. It also starts the first request for the section.
        initializeView(rootView);
        setHasOptionsMenu(true);
        typefaceRegular = generalHelper.fontTypeFace(REGULAR_FONT);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
        // stored EVENT_COLOR preference must hold a valid color. The following lines also cast the
        // host to MainActivityWithSidePanel, so the fragment must be hosted by that activity.
        toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(EVENT_COLOR)));
        ((MainActivityWithSidePanel) activity).getSupportActionBar().hide();
        ((MainActivityWithSidePanel) activity).setSupportActionBar(toolbar);
        ((MainActivityWithSidePanel) activity).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(generalHelper.loadPreferences(EVENT_COLOR))));
        ((MainActivityWithSidePanel) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((MainActivityWithSidePanel) activity).getSupportActionBar().setTitle(title);
        // The title is set both on the action bar and on the custom toolbar_title view, and the
        // view is given the regular typeface.
        toolbar_title.setText(title);
        toolbar_title.setTypeface(typefaceRegular);

        // The hamburger icon toggles the host activity's left drawer, closing it if it is open and
        // opening it otherwise.
        toolbar.setNavigationIcon(R.drawable.ic_hamburger);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (((MainActivityWithSidePanel) activity).drawer.isDrawerOpen(Gravity.LEFT)) {
                    ((MainActivityWithSidePanel) activity).drawer.closeDrawer(Gravity.LEFT);
                } else {
                    ((MainActivityWithSidePanel) activity).drawer.openDrawer(Gravity.LEFT);
                }
            }
        });

        //Changing statusbar color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21, the status bar is painted in the event color. The window is told to
            // draw system bar backgrounds, translucency is cleared, and the layout flags let
            // content extend under the status bar while keeping insets stable.
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.parseColor(generalHelper.loadPreferences(EVENT_COLOR)));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        return rootView;
    }

    /**
     * Binds the views, configures the list, carousel and swipe refresh, and attaches their
     * listeners. It then issues the first request for whichever mode section_type_id selects. The
     * helpers are created first because the color lookups and every request depend on them.
     */
    public void initializeView(View rootView) {
        allApiCalls = AllApiCalls.singleInstance(context);
        generalHelper = new GeneralHelper(activity);
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        toolbar_title = (TextView) rootView.findViewById(R.id.toolbar_title);
        lin_no_search_result_found = (LinearLayout) rootView.findViewById(R.id.lin_no_search_result_found);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeToRefresh);
        relCustomSectionFragment = (RelativeLayout) rootView.findViewById(R.id.relCustomSectionFragment);
        imgEmpty = (ImageView) rootView.findViewById(R.id.imgEmpty);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        // The indeterminate spinner is tinted with the event color using SRC_IN, so only its shape
        // takes the color.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(EVENT_COLOR)),
                PorterDuff.Mode.SRC_IN);
        recycleCustomSection = (RecyclerView) rootView.findViewById(R.id.recycleCustomSection);
        wvCustomText = (WebView) rootView.findViewById(R.id.wvCustomText);
        linearLayoutManager = new WrapContentLinearLayoutManager(context);
        recycleCustomSection.setLayoutManager(linearLayoutManager);
        // Item decoration spacing uses the _8dp dimension between rows.
        recycleCustomSection.addItemDecoration(new EqualSpacingItemDecoration((int) context.getResources().getDimension(R.dimen._8dp),
                1));
        int colorSchemeColors = Color.parseColor(generalHelper.loadPreferences(EVENT_COLOR));
        mSwipeRefreshLayout.setColorSchemeColors(colorSchemeColors);
        viewpager = (CustomViewPager) rootView.findViewById(R.id.viewpager);
        // Turning off child clipping, adding an _8dp page margin and using the carousel
        // transformer lets pages be drawn beyond the pager's own bounds beside the current page.
        viewpager.setClipChildren(false);
        viewpager.setPageMargin(context.getResources().getDimensionPixelOffset(R.dimen._8dp));
        // Keeps one page on each side of the current page alive.
        viewpager.setOffscreenPageLimit(1);
        viewpager.setPageTransformer(false, new CarouselEffectTransformer(context));//Set transformer
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private int index = 0;

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                index = i;
                // Selecting the last carousel page starts the next page only when more pages exist
                // and no request is running. loading is set before the delayed call, so page
                // changes during the wait do not queue more requests.
                if (i == viewPagerAdapter.getCount() - 1 && !last_page && !loading) {
                    loading = true;
                    // The footer added here is removed by the response handlers of
                    // customSectionWithImageAPICall.
                    if (section_type_id == CUSTOM_SECTION_IMAGES_ID && viewPagerAdapter != null) {
                        viewPagerAdapter.addLoadingFooter();

                        // The request runs 3000 ms later and reads the pagenumber field at that
                        // moment.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                customSectionWithImageAPICall(pagenumber, "load more");
                            }
                        }, 3000);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Checks on every scroll state change whether the list is near its end; the threshold rule
        // is described on visibleThreshold.
        recycleCustomSection.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                if (!last_page) {
                    if (!loading && (totalItemCount <= (lastVisibleItem + visibleThreshold))) {
                        loading = true;
                        //You have to fire API here to load more items
                        generalHelper.printLog("loadmore_cat", "" + pagenumber);
                        // The footer is added only when the adapter already has rows, so an empty
                        // list never shows a lone loading row.
                        if (section_type_id == CUSTOM_SECTION_ICON_TEXT_IMAGE_ID || section_type_id == CUSTOM_SECTION_ICON_TEXT_ID || section_type_id == CUSTOM_SECTION_TEXT_IMAGES_ID) {
                            if (customSectionTextImageIconFragmentAdapter != null && customSectionTextImageIconFragmentAdapter.getItemCount() > 0) {
                                customSectionTextImageIconFragmentAdapter.addLoadingFooter();
                            }
                        }

                        if (section_type_id == CUSTOM_SECTION_ICON_TEXT_IMAGE_ID || section_type_id == CUSTOM_SECTION_ICON_TEXT_ID || section_type_id == CUSTOM_SECTION_TEXT_IMAGES_ID) {
                            // The request is deferred by 1000 ms. loading stays true meanwhile, so
                            // further scrolls do nothing.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    customSectionWithTextImageIconListAPICall(pagenumber, "load more");
                                }
                            }, 1000);
                        }
                    }
                }
            }
        });
        // Pull-to-refresh restarts paging from page 0. The adapter reference is dropped so the
        // next successful response builds and attaches a fresh one. lists is only cleared when
        // page 0 arrives, so the old rows stay on screen until then.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //do initialise here
                pagenumber = 0;
                totalPages = 0;
                last_page = false;
                // Setting loading blocks scroll load-more while the refresh request is pending.
                loading = true;
                wvCustomText.setVisibility(View.GONE);
                // The pending main-response call is cancelled through allApiCalls before the new
                // request is issued.
                allApiCalls.cancelMainResponseCall();
                customSectionTextImageIconFragmentAdapter = null;
                // Only the list types issue a request here, and the setup below enables refresh
                // only for those types.
                if (section_type_id == CUSTOM_SECTION_ICON_TEXT_IMAGE_ID || section_type_id == CUSTOM_SECTION_ICON_TEXT_ID || section_type_id == CUSTOM_SECTION_TEXT_IMAGES_ID) {
                    // The toast is parented to the first child of the activity's content view.
                    ViewGroup decorView = (ViewGroup) CustomSectionFragment.this.activity.findViewById(android.R.id.content);
                    ViewGroup viewGroup = (ViewGroup) decorView.getChildAt(0);
                    generalHelper.showToastMessage(viewGroup, "" + context.getResources().getString(R.string.syncing));
                    customSectionWithTextImageIconListAPICall(pagenumber, "initialize");
                }
            }
        });

        // Dispatch by type. The text type runs without refresh, the list types enable refresh and
        // show the spinner up front, and the images type runs without refresh. Any other value,
        // including -1, starts no request.
        if (section_type_id == CUSTOM_SECTION_TEXT_ID) {
            mSwipeRefreshLayout.setEnabled(false);
            mSwipeRefreshLayout.setRefreshing(false);
            customSectionWithTextListAPICall(pagenumber, "on create");
        } else if (section_type_id == CUSTOM_SECTION_ICON_TEXT_IMAGE_ID || section_type_id == CUSTOM_SECTION_ICON_TEXT_ID || section_type_id == CUSTOM_SECTION_TEXT_IMAGES_ID) {
            mSwipeRefreshLayout.setEnabled(true);
            progressBar.setVisibility(View.VISIBLE);
            customSectionWithTextImageIconListAPICall(pagenumber, "on create");
        } else if (section_type_id == CUSTOM_SECTION_IMAGES_ID) {
            recycleCustomSection.setLayoutManager(linearLayoutManager);
            mSwipeRefreshLayout.setEnabled(false);
            customSectionWithImageAPICall(pagenumber, "on create");
        }
    }

    /**
     * Loads the text type. It requests page 0 and renders the first returned item's description as
     * HTML in wvCustomText. It never changes pagenumber, totalPages, last_page or loading, and in
     * this code it is only called from initializeView, so this mode loads once.
     */
    private void customSectionWithTextListAPICall(int pagenumber, String call_from) {

        generalHelper.printLog("call_from", call_from + " Page = " + pagenumber);

        // The empty state is hidden while the request runs; the handlers decide it again
        // afterwards.
        lin_no_search_result_found.setVisibility(View.GONE);


        // Without a connection, no request is made and the offline branch at the end shows the
        // internet image instead.
        if (InternetReachability.hasConnection(context)) {

            // The empty-state image defaults to the no-result picture, and the offline branches
            // swap in the internet picture.
            imgEmpty.setImageResource(R.drawable.no_search_result);
            // The spinner is shown only for the first page, and only when pull-to-refresh is not
            // already showing its own indicator.
            if (pagenumber == 0 && !mSwipeRefreshLayout.isRefreshing()) {
                progressBar.setVisibility(View.VISIBLE);
            }

            stopAPIcall = false;

            // The request body carries the page, the paginate flag, the section type and the
            // section id, all as strings.
            BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            bodyParameterClass.current_page = "" + pagenumber;
            bodyParameterClass.isPaginate = "1";
            bodyParameterClass.custom_section_type_id = "" + section_type_id;
            bodyParameterClass.custom_section_id = "" + section_id;

            allApiCalls.mainResonseApiCall(activity, "custom_section", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse mainResponse) {
                    progressBar.setVisibility(View.GONE);
                    recycleCustomSection.setVisibility(View.GONE);
                    wvCustomText.setVisibility(View.VISIBLE);
                    // A page-0 response replaces any earlier rows instead of appending to them.
                    if (pagenumber == 0 && lists != null) {
                        lists.clear();
                    }

                    mSwipeRefreshLayout.setRefreshing(false);
                    if (mainResponse != null) {
                        if (mainResponse.getStatus() == 200) {
                            if (mainResponse.getData() != null) {
                                System.out.println("Something with forgot pwd response - " + mainResponse.getStatus());
                                Data data = mainResponse.getData();
                                if (data != null) {
                                    // Only the first row's description is rendered. If it is null
                                    // or blank, the web view is hidden at this point.
                                    if (data.getList() != null && data.getList().size() > 0) {
                                        lists.addAll(data.getList());

                                        //to show web view and render html text
                                        if (lists != null && lists.get(0) != null && lists.get(0).getDescription() != null && !lists.get(0).getDescription().trim().isEmpty()) {
                                            // Settings are reapplied on every successful response.
                                            // JavaScript is enabled, zoom is disabled, the default
                                            // font size comes from _14sp, and the wide viewport
                                            // with overview mode makes the page fit the screen
                                            // width.
                                            WebSettings webSettings = wvCustomText.getSettings();
                                            wvCustomText.setPadding(0, 0, 0, 0);
                                            webSettings.setAllowFileAccess(true);
                                            webSettings.setPluginState(WebSettings.PluginState.ON);
                                            webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
                                            webSettings.setJavaScriptEnabled(true);
                                            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                                            webSettings.setDefaultFontSize((int) context.getResources().getDimension(R.dimen._14sp));
                                            webSettings.setBuiltInZoomControls(false);
                                            webSettings.setSupportZoom(false);
                                            webSettings.setLoadWithOverviewMode(true);
                                            webSettings.setUseWideViewPort(true);
                                            wvCustomText.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                                            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
                                            // Links with an http or https scheme are handed to an
                                            // external ACTION_VIEW activity, and returning true
                                            // stops the WebView from loading them. Any other URL
                                            // returns false and loads inside the WebView.
                                            wvCustomText.setWebViewClient(new WebViewClient() {

                                                @Override
                                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                                    if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                                                        view.getContext().startActivity(
                                                                new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                                        return true;
                                                    } else {
                                                        return false;
                                                    }
                                                }
                                            });

                                            // Wraps the description in an HTML page whose
                                            // stylesheet forces grey text, 14px size and normal
                                            // weight and style on body, headings, paragraphs,
                                            // lists, table cells, spans and divs. Because the
                                            // rules use !important, they override inline styles in
                                            // the description. Links are forced blue.
                                            String header = "<html><head><meta name=\"viewport\" content=\'width=device-width, initial-scale=1.0," +
                                                    "text/html,charset=utf-8\' >" +
                                                    "<style type=\"text/css\">" +
                                                    "body{color: rgba(0,0,0,0.54) !important; background-color: %23fff !important; font-size:" + "14px !important; font-family:Roboto, Regular !important; font-style:normal !important; font-weight: normal !important;}"
                                                    + " span{color: rgba(0,0,0,0.54) !important; font-family:Roboto, Regular !important; font-size:" +
                                                    "14px !important; font-style:normal !important; font-weight: normal !important;}"
                                                    + " tr td{color: rgba(0,0,0,0.54) !important; font-family:Roboto, Regular !important; font-size:" +
                                                    "14px !important; font-style:normal !important; font-weight: normal !important;}"
                                                    + " div{color: rgba(0,0,0,0.54) !important; font-family:Roboto, Regular !important; font-size:" +
                                                    "14px !important; font-style:normal !important; font-weight: normal !important;}"
                                                    + " ul li{color: rgba(0,0,0,0.54) !important; font-family:Roboto, Regular !important; font-size:" +
                                                    "14px !important; font-style:normal !important; font-weight: normal !important;}"
                                                    + " ol li a{color: rgba(0,0,0,0.54) !important; font-family:Roboto, Regular !important; font-size:" +
                                                    "14px !important; font-style:normal !important; font-weight: normal !important;}"
                                                    + " a{color: blue !important; font-family:Roboto, Regular !important; font-size:" +
                                                    "14px !important; font-style:normal !important; font-weight: normal !important;}" +
                                                    "p{color: rgba(0,0,0,0.54) !important; font-family:Roboto, Regular !important; " +
                                                    " font-size:14px !important; font-style:normal !important; font-weight: normal !important;}" +

                                                    "h1{color: rgba(0,0,0,0.54) !important; font-family:Roboto, Regular !important; font-size:" +
                                                    "14px !important; font-style:normal !important; font-weight: normal !important;}" +
                                                    "h2{color: rgba(0,0,0,0.54) !important; font-family:Roboto, Regular !important; font-size:" +
                                                    "14px !important; font-style:normal !important; font-weight: normal !important;}" +
                                                    "h3{color: rgba(0,0,0,0.54) !important; font-family:Roboto, Regular !important; font-size:" +
                                                    "14px !important; font-style:normal !important; font-weight: normal !important;}" +
                                                    "h4{color: rgba(0,0,0,0.54) !important; font-family:Roboto, Regular !important; font-size:" +
                                                    "14px !important; font-style:normal !important; font-weight: normal !important;}" +
                                                    "h5{color: rgba(0,0,0,0.54) !important; font-family:Roboto, Regular !important; font-size:" +
                                                    "14px !important; font-style:normal !important; font-weight: normal !important;}" +
                                                    "h6{color: rgba(0,0,0,0.54) !important; font-family:Roboto, Regular !important; font-size:" +
                                                    "14px !important; font-style:normal !important; font-weight: normal !important;}" +
                                                    "</style>" +
                                                    "</head><body>";
                                            String footer = "</body></html>";
                                            // loadData treats the content as a data URL, where a
                                            // raw '#' would start a fragment. Each "color:#" in
                                            // the description is therefore rewritten as
                                            // "color:%23", the percent-encoded '#'; for example,
                                            // "color:#ff0000" becomes "color:%23ff0000". The
                                            // header already writes its background color in that
                                            // form.
                                            String html = header + lists.get(0).getDescription().replaceAll("color:#", "color:%23") + footer;

                                            // Clearing the cache and history means a new load
                                            // neither shows the earlier document nor lets the user
                                            // go back to it.
                                            wvCustomText.clearCache(true);
                                            wvCustomText.clearHistory();
                                            wvCustomText.loadData(html.replaceAll("color:#", "color:%23"), "text/html; video/mpeg", "UTF-8");
                                        } else {
                                            wvCustomText.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                        } else {
                            // A non-200 status is passed to generalHelper along with the server
                            // message, both as strings.
                            generalHelper.statusCodeResponse(activity, context, "" + mainResponse.getStatus(), "" + mainResponse.getMessage());
                        }

                        // Final visibility: the web view is shown when rows exist, otherwise the
                        // empty state. The list and carousel stay hidden in this mode.
                        if (lists != null && lists.size() != 0) {
                            viewpager.setVisibility(View.GONE);
                            wvCustomText.setVisibility(View.VISIBLE);
                            recycleCustomSection.setVisibility(View.GONE);
                            lin_no_search_result_found.setVisibility(View.GONE);
                        } else {
                            recycleCustomSection.setVisibility(View.GONE);
                            viewpager.setVisibility(View.GONE);
                            wvCustomText.setVisibility(View.GONE);
                            lin_no_search_result_found.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    progressBar.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setRefreshing(false);
                    // After an error, earlier rows keep the web view visible; with none, the empty
                    // state is shown.
                    if (lists != null && lists.size() != 0) {
                        viewpager.setVisibility(View.GONE);
                        wvCustomText.setVisibility(View.VISIBLE);
                        recycleCustomSection.setVisibility(View.GONE);
                        lin_no_search_result_found.setVisibility(View.GONE);
                    } else {
                        viewpager.setVisibility(View.GONE);
                        wvCustomText.setVisibility(View.GONE);
                        recycleCustomSection.setVisibility(View.GONE);
                        lin_no_search_result_found.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            progressBar.setVisibility(View.GONE);
            mSwipeRefreshLayout.setRefreshing(false);
            // When offline on page 0, the empty state shows the internet image and hides every
            // content view.
            if (pagenumber == 0) {
                viewpager.setVisibility(View.GONE);
                wvCustomText.setVisibility(View.GONE);
                recycleCustomSection.setVisibility(View.GONE);
                imgEmpty.setImageResource(R.drawable.internet);
                lin_no_search_result_found.setVisibility(View.VISIBLE);
            }
        }
    }

    /******
     * Custom section api call type 4, 3, 5
     ****/
    private void customSectionWithTextImageIconListAPICall(int pagenumber, String call_from) {

        // Fetches one page for the list types and appends it to lists. Setup and refresh call it
        // with page 0, and load-more calls it with the pagenumber field. The handlers reset
        // loading, remove the loading footer and update the paging state.
        generalHelper.printLog("call_from", call_from + " Page = " + pagenumber);

        lin_no_search_result_found.setVisibility(View.GONE);


        if (InternetReachability.hasConnection(context)) {

            imgEmpty.setImageResource(R.drawable.no_search_result);
            if (pagenumber == 0 && !mSwipeRefreshLayout.isRefreshing()) {
                progressBar.setVisibility(View.VISIBLE);
            }

            stopAPIcall = false;

            BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            bodyParameterClass.current_page = "" + pagenumber;
            bodyParameterClass.isPaginate = "1";
            bodyParameterClass.custom_section_type_id = "" + section_type_id;
            bodyParameterClass.custom_section_id = "" + section_id;

            allApiCalls.mainResonseApiCall(activity, "custom_section", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse mainResponse) {
                    progressBar.setVisibility(View.GONE);
                    wvCustomText.setVisibility(View.GONE);
                    recycleCustomSection.setVisibility(View.VISIBLE);

                    // Page 0 clears lists before appending, so a refresh replaces rows instead of
                    // duplicating them.
                    if (pagenumber == 0 && lists != null) {
                        lists.clear();
                    }

                    // The footer added by load-more is taken off first, for any response outcome.
                    if (customSectionTextImageIconFragmentAdapter != null && customSectionTextImageIconFragmentAdapter.isLoadingAdded) {
                        customSectionTextImageIconFragmentAdapter.removeLoadingFooter();
                    }

                    mSwipeRefreshLayout.setRefreshing(false);
                    // loading is cleared as soon as any response arrives, including non-200 or
                    // empty ones, so a later scroll can try again.
                    loading = false;
                    if (mainResponse != null) {
                        if (mainResponse.getStatus() == 200) {
                            if (mainResponse.getData() != null) {
                                System.out.println("Something with forgot pwd response - " + mainResponse.getStatus());
                                Data data = mainResponse.getData();
                                if (data != null) {
                                    if (data.getList() != null && data.getList().size() > 0) {
                                        lists.addAll(data.getList());

                                        // The first page with rows builds the adapter over lists
                                        // and attaches it. Later pages notify only the appended
                                        // range: if getItemCount returns 15 after a 5-row page,
                                        // the call is notifyItemRangeInserted(10, 5).
                                        if (customSectionTextImageIconFragmentAdapter == null) {
                                            customSectionTextImageIconFragmentAdapter = new CustomSectionTextImageIconFragmentAdapter(activity, relCustomSectionFragment,
                                                    context, section_type_id, lists);
                                            recycleCustomSection.setAdapter(customSectionTextImageIconFragmentAdapter);
                                            loading = false;
                                        } else {
                                            customSectionTextImageIconFragmentAdapter.notifyItemRangeInserted(customSectionTextImageIconFragmentAdapter.getItemCount() - data.getList().size(), data.getList().size());
                                            loading = false;
                                        }


                                    }

                                    /*      get total page number from response*/
                                    if (pagenumber == 0) {
                                        // Page 0 drops any total from an earlier load. A response
                                        // without a total page count then leaves 0, which marks
                                        // the section finished.
                                        totalPages = 0;
                                    }
                                    //page change
                                    if (data.getTotalPages() != null) {
                                        // A total present in the response replaces the stored one,
                                        // even on later pages.
                                        totalPages = data.getTotalPages();
                                    }

                                    //page change
                                    if (totalPages == 0) {
                                        // A total of 0 means no further pages are requested.
                                        last_page = true;
                                    } else {
                                        // Worked example with 3 total pages: pages 0 and 1 each
                                        // advance the pagenumber field, to 1 and then 2. When page
                                        // 2 arrives, totalPages - 1 equals the field, so last_page
                                        // becomes true and the field stays 2. The test uses
                                        // this.pagenumber because the parameter shadows the field.
                                        if (totalPages != -1 && (totalPages - 1) == CustomSectionFragment.this.pagenumber) {
                                            last_page = true;
                                        } else {
                                            CustomSectionFragment.this.pagenumber++;
                                            last_page = false;
                                        }
                                    }
                                }
                            }
                        } else {
                            // A non-200 status is reported through generalHelper. The paging state
                            // is left unchanged, so the same page can be requested again.
                            generalHelper.statusCodeResponse(activity, context, "" + mainResponse.getStatus(), "" + mainResponse.getMessage());
                        }
                        // With rows, the list is shown; with none, the empty state appears with
                        // whichever image was chosen earlier in this call.
                        if (lists != null && lists.size() != 0) {
                            viewpager.setVisibility(View.VISIBLE);
                            wvCustomText.setVisibility(View.GONE);
                            recycleCustomSection.setVisibility(View.VISIBLE);
                            lin_no_search_result_found.setVisibility(View.GONE);
                        } else {
                            viewpager.setVisibility(View.GONE);
                            wvCustomText.setVisibility(View.GONE);
                            recycleCustomSection.setVisibility(View.GONE);
                            lin_no_search_result_found.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    // On error the footer is removed and loading is cleared. pagenumber did not
                    // advance, so the next scroll retries the same page.
                    progressBar.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setRefreshing(false);
                    loading = false;
                    if (customSectionTextImageIconFragmentAdapter != null && customSectionTextImageIconFragmentAdapter.isLoadingAdded) {
                        customSectionTextImageIconFragmentAdapter.removeLoadingFooter();
                    }
                    if (lists != null && lists.size() != 0) {
                        viewpager.setVisibility(View.GONE);
                        wvCustomText.setVisibility(View.GONE);
                        recycleCustomSection.setVisibility(View.VISIBLE);
                        lin_no_search_result_found.setVisibility(View.GONE);
                    } else {
                        viewpager.setVisibility(View.GONE);
                        wvCustomText.setVisibility(View.GONE);
                        recycleCustomSection.setVisibility(View.GONE);
                        lin_no_search_result_found.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            // The offline branch performs the same cleanup as an error and also switches the
            // empty-state image to the internet picture.
            progressBar.setVisibility(View.GONE);
            mSwipeRefreshLayout.setRefreshing(false);
            loading = false;
            imgEmpty.setImageResource(R.drawable.internet);
            if (customSectionTextImageIconFragmentAdapter != null && customSectionTextImageIconFragmentAdapter.isLoadingAdded) {
                customSectionTextImageIconFragmentAdapter.removeLoadingFooter();
            }
            if (lists != null && lists.size() != 0) {
                viewpager.setVisibility(View.GONE);
                wvCustomText.setVisibility(View.GONE);
                recycleCustomSection.setVisibility(View.VISIBLE);
                lin_no_search_result_found.setVisibility(View.GONE);
            } else {
                viewpager.setVisibility(View.GONE);
                wvCustomText.setVisibility(View.GONE);
                recycleCustomSection.setVisibility(View.GONE);
                lin_no_search_result_found.setVisibility(View.VISIBLE);
            }
        }
    }

    /****** Custom section api call type 8 *****/
    private void customSectionWithImageAPICall(int pagenumber, String call_from) {

        // Fetches one page for the images type. Page 0 comes from setup, and later pages come from
        // the carousel page listener and the dialog thumbnail strip. Rows from a successful
        // response go through setupViewPager, which either builds the carousel adapter or
        // refreshes every adapter bound to lists.
        generalHelper.printLog("call_from", call_from + " Page = " + pagenumber);

        lin_no_search_result_found.setVisibility(View.GONE);


        if (InternetReachability.hasConnection(context)) {

            imgEmpty.setImageResource(R.drawable.no_search_result);
            if (pagenumber == 0 && !mSwipeRefreshLayout.isRefreshing()) {
                progressBar.setVisibility(View.VISIBLE);
            }

            stopAPIcall = false;

            BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            bodyParameterClass.current_page = "" + pagenumber;
            bodyParameterClass.isPaginate = "1";
            bodyParameterClass.custom_section_type_id = "" + section_type_id;
            bodyParameterClass.custom_section_id = "" + section_id;

            allApiCalls.mainResonseApiCall(activity, "custom_section", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse mainResponse) {
                    progressBar.setVisibility(View.GONE);
                    wvCustomText.setVisibility(View.GONE);
                    recycleCustomSection.setVisibility(View.GONE);

                    // Page 0 replaces any earlier images instead of appending.
                    if (pagenumber == 0 && lists != null) {
                        lists.clear();
                    }

                    // Footers are removed from both the carousel and the dialog strip, because
                    // either one may have triggered this load.
                    if (viewPagerAdapter != null && viewPagerAdapter.isLoadingAdded) {
                        viewPagerAdapter.removeLoadingFooter();
                    }
                    if (galleryLinearAdapter != null && galleryLinearAdapter.isLoadingAdded) {
                        galleryLinearAdapter.removeLoadingFooter();
                    }

                    mSwipeRefreshLayout.setRefreshing(false);
                    loading = false;
                    if (mainResponse != null) {
                        if (mainResponse.getStatus() == 200) {
                            if (mainResponse.getData() != null) {
                                System.out.println("Something with forgot pwd response - " + mainResponse.getStatus());
                                Data data = mainResponse.getData();
                                if (data != null) {
                                    if (data.getList() != null && data.getList().size() > 0) {
                                        lists.addAll(data.getList());
                                        // The parameter is passed on, so page 0 builds a new
                                        // carousel adapter and later pages only notify the
                                        // existing adapters.
                                        setupViewPager(pagenumber);
                                        loading = false;
                                    }

                                    /*      get total page number from response*/
                                    if (pagenumber == 0) {
                                        // As in the list mode, a page-0 response without a total
                                        // counts as finished.
                                        totalPages = 0;
                                    }
                                    //page change
                                    if (data.getTotalPages() != null) {
                                        totalPages = data.getTotalPages();
                                    }
                                    //page change
                                    if (totalPages == 0) {
                                        last_page = true;
                                    } else {
                                        // Uses the same last-page rule on the shared field as
                                        // customSectionWithTextImageIconListAPICall.
                                        if (totalPages != -1 && (totalPages - 1) == CustomSectionFragment.this.pagenumber) {
                                            last_page = true;
                                        } else {
                                            CustomSectionFragment.this.pagenumber++;
                                            last_page = false;
                                        }
                                    }
                                }
                            }
                        } else {
                            generalHelper.statusCodeResponse(activity, context, "" + mainResponse.getStatus(), "" + mainResponse.getMessage());
                        }


                        // With images the carousel is shown; without them the empty state is
                        // shown. The list and web view stay hidden in this mode.
                        if (lists != null && lists.size() != 0) {
                            viewpager.setVisibility(View.VISIBLE);
                            wvCustomText.setVisibility(View.GONE);
                            recycleCustomSection.setVisibility(View.GONE);
                            lin_no_search_result_found.setVisibility(View.GONE);
                        } else {
                            viewpager.setVisibility(View.GONE);
                            wvCustomText.setVisibility(View.GONE);
                            recycleCustomSection.setVisibility(View.GONE);
                            lin_no_search_result_found.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    progressBar.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setRefreshing(false);
                    // Clearing loading after an error lets the next carousel page change or strip
                    // scroll retry the same page.
                    loading = false;
                    if (viewPagerAdapter != null && viewPagerAdapter.isLoadingAdded) {
                        viewPagerAdapter.removeLoadingFooter();
                    }
                    if (lists != null && lists.size() != 0) {
                        viewpager.setVisibility(View.VISIBLE);
                        wvCustomText.setVisibility(View.GONE);
                        recycleCustomSection.setVisibility(View.GONE);
                        lin_no_search_result_found.setVisibility(View.GONE);
                    } else {
                        viewpager.setVisibility(View.GONE);
                        wvCustomText.setVisibility(View.GONE);
                        recycleCustomSection.setVisibility(View.GONE);
                        lin_no_search_result_found.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            progressBar.setVisibility(View.GONE);
            mSwipeRefreshLayout.setRefreshing(false);
            loading = false;
            // When offline, the empty state uses the internet image; the carousel stays visible if
            // images were already loaded.
            imgEmpty.setImageResource(R.drawable.internet);
            if (viewPagerAdapter != null && viewPagerAdapter.isLoadingAdded) {
                viewPagerAdapter.removeLoadingFooter();
            }
            if (lists != null && lists.size() != 0) {
                viewpager.setVisibility(View.VISIBLE);
                wvCustomText.setVisibility(View.GONE);
                recycleCustomSection.setVisibility(View.GONE);
                lin_no_search_result_found.setVisibility(View.GONE);
            } else {
                viewpager.setVisibility(View.GONE);
                wvCustomText.setVisibility(View.GONE);
                recycleCustomSection.setVisibility(View.GONE);
                lin_no_search_result_found.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Page 0 creates a carousel adapter over lists, with this fragment as its selection callback,
     * and attaches it, replacing any earlier adapter. Later pages notify every adapter bound to
     * lists that rows were appended.
     */
    private void setupViewPager(int pagenumber) {
        if (pagenumber == 0) {
            viewPagerAdapter = new CustomSectionImageAdapter(this,activity, context, lists);
            viewpager.setAdapter(viewPagerAdapter);
        } else {
            // While the dialog is showing, the carousel is not notified. imgClose's click handler
            // notifies it after the dialog is dismissed.
            if (dialog == null || !dialog.isShowing()) {
                if (viewPagerAdapter != null) {
                    viewPagerAdapter.notifyDataSetChanged();
                }
            }

            // The dialog strip and pager are refreshed so newly loaded images appear in an open
            // gallery.
            if (galleryLinearAdapter != null) {
                galleryLinearAdapter.notifyDataSetChanged();
            }

            if (slidingImageAdapter != null) {
                slidingImageAdapter.notifyDataSetChanged();
            }

            // Keeps every page of the dialog pager in memory as the list grows, matching the limit
            // set in openDialog.
            if (viewPager != null) {
                viewPager.setOffscreenPageLimit(lists.size());
            }
        }
    }

    /**
     * Opens the gallery at pos using an AsyncTask whose doInBackground does nothing. Inside
     * execute(), onPreExecute runs on the calling main thread to build or reuse the dialog and its
     * adapters. onPostExecute then runs later on the main thread to show the dialog and attach its
     * listeners. AsyncTask requires execute() to be called from the main thread.
     */
    public void openDialog(final int pos) {

        new AsyncTask() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // The dialog is built only once, with a translucent no-title theme, centred, with
                // blur cleared and the full-screen flag set. Later opens reuse it.
                if (dialog == null) {
                    dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.activity_photo);

                    Window window = dialog.getWindow();
                    WindowManager.LayoutParams wlp = window.getAttributes();

                    wlp.gravity = Gravity.CENTER;
                    wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
                    window.setAttributes(wlp);

                    dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
                // Views are looked up again on each open; since the dialog is reused, the lookups
                // return the same views.
                imgClose = (ImageView) dialog.findViewById(R.id.imgClose);
                imgMore = (ImageView) dialog.findViewById(R.id.imgMore);
                viewPager = (ViewPager) dialog.findViewById(R.id.viewPager);
                try {
                    recyclerViewImages = (RecyclerView) dialog.findViewById(R.id.recyclerViewImages);

                    // A new layout manager is created on each open. The strip's scroll listener
                    // reads linearLayoutManager1, so the field must hold the manager that is
                    // actually attached.
                    linearLayoutManager1 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                    recyclerViewImages.setLayoutManager(linearLayoutManager1);

                    // The strip adapter is created once and only notified after that, while the
                    // full-size pager gets a new adapter on every open.
                    if (galleryLinearAdapter == null) {
                        galleryLinearAdapter = new GalleryImageDetailLinearAdapter(activity, context, "custom_image", "image_list", lists);
                        galleryLinearAdapter.setType("image_list");
                        recyclerViewImages.setAdapter(galleryLinearAdapter);
                    } else {
                        galleryLinearAdapter.notifyDataSetChanged();
                    }

                    slidingImageAdapter = new GalleryImageDetailAdapter(activity, context, "custom_image", lists);
                    viewPager.setAdapter(slidingImageAdapter);

                    // pos is the tapped carousel position, used as an index into lists. Every page
                    // is then kept alive.
                    viewPager.setCurrentItem(pos);
                    viewPager.setOffscreenPageLimit(lists.size());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected Object doInBackground(Object[] params) {
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                // The flag is cleared before showing, so a later tap can open the gallery again.
                dialogIsOpening = false;

                try {
                    // show() is skipped when the dialog is already on screen; failures are
                    // printed.
                    if (!dialog.isShowing())
                        dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Hides the spinner that selectedItemPosition showed.
                progressBar.setVisibility(View.GONE);

                // Old listeners are cleared before a new one is added, so reopening the dialog
                // does not stack duplicate load-more triggers.
                recyclerViewImages.clearOnScrollListeners();
                recyclerViewImages.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        totalItemCount = linearLayoutManager1.getItemCount();
                        int lastVisibleItem = linearLayoutManager1.findLastVisibleItemPosition();
                        if (!last_page) {
                            // Uses the same threshold rule as the fragment list, but requests
                            // immediately without a delay. The footer is added only if it is not
                            // already present.
                            if (!loading && (totalItemCount <= (lastVisibleItem + visibleThreshold))) {
                                loading = true;
                                //You have to fire API here to load more items
                                generalHelper.printLog("loadmore_cat", "" + pagenumber);
                                if (galleryLinearAdapter != null && !galleryLinearAdapter.isLoadingAdded) {
                                    galleryLinearAdapter.addLoadingFooter();
                                }

                                // Requests the page held in the pagenumber field.
                                customSectionWithImageAPICall(pagenumber, "view_pager_recycler");
                            }
                        }
                    }
                });

                // Old page listeners are cleared before the new one is added, for the same reason
                // as the strip.
                viewPager.clearOnPageChangeListeners();
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                        // The selection is updated whenever the position passed to onPageScrolled
                        // changes. The thumbnail strip is then highlighted and scrolled to match,
                        // and save and share use the new index.
                        if (selectedImage != i) {
                            selectedImage = i;
                            if (galleryLinearAdapter != null) {
                                galleryLinearAdapter.itemSelectedListener(i);
                            }
                            recyclerViewImages.scrollToPosition(i);
                        }
                    }

                    @Override
                    public void onPageSelected(int i) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {
                    }
                });

                // Closing dismisses the dialog and notifies the carousel, which catches up on
                // pages loaded while the dialog was open, since setupViewPager skipped them.
                imgClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                        if (viewPagerAdapter != null) {
                            viewPagerAdapter.notifyDataSetChanged();
                        }
                    }
                });

                imgMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The overflow button opens the save and share popup anchored to itself.
                        openpopup(v);
                    }
                });

                // Replaced on each open so that it always drives this dialog's viewPager.
                selectImageItem = new GalleryImageDetailLinearAdapter.SelectImageItem() {
                    @Override
                    public void selectedItemPosition(int position) {
                        viewPager.setCurrentItem(position);
                    }
                };
            }
        }.execute();
    }

    /**
     * Builds a popup menu with share and download items, anchored to imgMore, and places it above
     * or below depending on where imgMore sits on screen. Both actions work on the image at
     * selectedImage.
     */
    public void openpopup(View v) {

        final PopupWindow popupWindow = new PopupWindow(v.getContext());
        LayoutInflater layoutInflater = (LayoutInflater) v.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View menu_ = layoutInflater.inflate(R.layout.layout_popup_menu_image, null);

        // A focusable popup takes input focus while it is open.
        popupWindow.setFocusable(true);
        /*transparent background for dismissing popup window*/
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        /*assign width*/
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        /*assign height*/
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setContentView(menu_);


        // imgMore's position in window coordinates; only the y value is used.
        int[] coordinates = new int[2];
        imgMore.getLocationInWindow(coordinates);
        int startingYposition = coordinates[1];
        System.out.println("Position Y:" + startingYposition);

        int totalHeight = context.getResources().getDisplayMetrics().heightPixels;
        // Two thirds of the display height; on a 1920 px tall display the limit is 1280.
        int measuredHeightOfScreenNotUsed = (totalHeight * 2) / 3;
        System.out.println("Height:" + measuredHeightOfScreenNotUsed);

        // The button height minus 20 px, used as an upward offset so the popup overlaps the
        // button.
        int height = imgMore.getHeight() - 20;

        // The measured content height is only logged.
        int popUpWindowHeight = popupWindow.getContentView().getMeasuredHeight();
        System.out.println("Menu:" + popUpWindowHeight);

        // Worked example on a 1920 px display: imgMore at y 1400 is past 1280, so the popup opens
        // with a y offset of -620; at y 100 it opens with an offset of -(imgMore height - 20).
        if (startingYposition > measuredHeightOfScreenNotUsed) {
            popupWindow.showAsDropDown(imgMore, 0, -620);
            System.out.println("Open Top");
        } else {
            popupWindow.showAsDropDown(imgMore, 0, -height);
            System.out.println("Open Bottom");
        }

        LinearLayout menuImageShare = (LinearLayout) popupWindow.getContentView().findViewById(R.id.menuImageShare);

        LinearLayout menuImageDownload = (LinearLayout) popupWindow.getContentView().findViewById(R.id.menuImageDownload);
        menuImageDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is dismissed first. "save" is recorded so the permission result can
                // replay this action if a request is needed.
                popupWindow.dismiss();
                permissionCheckFrom = "save";
                // If permission is missing, checkForPermission requests it and returns false, and
                // onRequestPermissionsResult continues the save.
                if (checkForPermission()) {
                    // selectedImage must be a valid index into lists.
                    if (lists.get(selectedImage) != null && lists.get(selectedImage).getImgFileName() != null) {
                        // The image URL is MEDIA_URL, then "custom_image/", the organizer id,
                        // "/300/" and the file name; the share and permission paths build the same
                        // URL.
                        String imageUrl = ServerSettings.MEDIA_URL + "custom_image/" + generalHelper.loadPreferences(ORGANIZER_ID) + "/300/" + lists.get(selectedImage).getImgFileName();
                        // submit() loads the bitmap without a view target, and the listener
                        // receives the result. Returning false lets Glide continue its normal
                        // handling.
                        Glide.with(context).asBitmap().load(imageUrl).listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                // The bitmap is added to MediaStore with the title "new_picture"
                                // plus the current time and the app name followed by " Images" as
                                // its description.
                                bmp = bitmap;
                                MediaStore.Images.Media.insertImage(context.getContentResolver(), bmp, "new_picture" + generalHelper.getCurrentTimeInTimeZone(),
                                        context.getResources().getString(R.string.app_name) + " Images");

                                ViewGroup decorView = (ViewGroup) CustomSectionFragment.this.activity.findViewById(android.R.id.content);
                                ViewGroup viewGroup = (ViewGroup) decorView.getChildAt(0);
                                generalHelper.showToastMessage(null, "" + context.getResources().getString(R.string.image_saved_msg));
                                return false;
                            }
                        }).submit();
                    }
                }
            }
        });

        menuImageShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // "share" is recorded so the permission result can replay the share after a grant.
                permissionCheckFrom = "share";
                if (checkForPermission()) {
                    if (lists.get(selectedImage) != null && lists.get(selectedImage).getImgFileName() != null) {
                        String imageUrl = ServerSettings.MEDIA_URL + "custom_image/" + generalHelper.loadPreferences(ORGANIZER_ID) + "/300/" + lists.get(selectedImage).getImgFileName();
                        Glide.with(context).asBitmap().load(imageUrl).listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                // insertImage returns the new image's content URI as a string, or
                                // null on failure. A null result ends the share without opening
                                // the chooser.
                                bmp = bitmap;
                                String bitmapPath = MediaStore.Images.Media.insertImage(context.getContentResolver(), bmp, "new_picture" + generalHelper.getCurrentTimeInTimeZone(),
                                        context.getResources().getString(R.string.app_name) + " Images");
                                if (bitmapPath == null) {
                                    return false;
                                }
                                Uri bmpUri = Uri.parse(bitmapPath);
                                // The saved image's URI is sent as EXTRA_STREAM in a chooser
                                // titled "Share Image".
                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.setType("image/jpeg");
                                shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);

                                startActivity(Intent.createChooser(shareIntent, "Share Image"));
                                return false;
                            }

                        }).submit();
                    }
                }
            }

        });
    }

    /**
     * Returns true when WRITE_EXTERNAL_STORAGE is already granted. Otherwise it requests the
     * permission through the fragment and returns false, and the answer arrives in
     * onRequestPermissionsResult with PERMISSIONS_EXTERNAL_STORAGE.
     */
    public boolean checkForPermission() {
        boolean value;
        int hasWriteStoragePermission = ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
            value = false;
            requestPermissions(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSIONS_EXTERNAL_STORAGE);
        } else {
            value = true;
        }
        return value;
    }

    public static void addImageToGallery(final String filePath, final Context context) {

        ContentValues values = new ContentValues();

        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
        values.put(MediaStore.MediaColumns.DATA, filePath);

        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Once access is granted, replays the action stored in permissionCheckFrom. A denial, or an
     * empty result when the request was interrupted, shows an alert that offers the app settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {

            case PERMISSIONS_EXTERNAL_STORAGE: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
                    if (permissionCheckFrom.equalsIgnoreCase("share")) {

                        if (lists.get(selectedImage) != null && lists.get(selectedImage).getImgFileName() != null) {
                            String imageUrl = ServerSettings.MEDIA_URL + "custom_image/" + generalHelper.loadPreferences(ORGANIZER_ID) + "/300/" + lists.get(selectedImage).getImgFileName();
                            Glide.with(context).asBitmap().load(imageUrl).listener(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                    // A load failure is only logged; nothing is shown to the user.
                                    generalHelper.printLog("glide_share_exc", e.getMessage());
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    bmp = bitmap;
                                    String bitmapPath = MediaStore.Images.Media.insertImage(context.getContentResolver(), bmp, "new_picture" + generalHelper.getCurrentTimeInTimeZone(),
                                            context.getResources().getString(R.string.app_name) + " Images");
                                    // A null path from insertImage ends the share without a
                                    // chooser.
                                    if (bitmapPath == null) {
                                        return false;
                                    }
                                    Uri bmpUri = Uri.parse(bitmapPath);
                                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                    shareIntent.setType("image/*");
                                    shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);

                                    startActivity(Intent.createChooser(shareIntent, "Share Image"));
                                    return false;
                                }

                            }).submit();
                        }
                    } else if (permissionCheckFrom.equalsIgnoreCase("save")) {
                        // Save path: it stores the bitmap in MediaStore and shows the saved toast
                        // on the content view's first child.
                        if (lists.get(selectedImage) != null && lists.get(selectedImage).getImgFileName() != null) {
                            String imageUrl = ServerSettings.MEDIA_URL + "custom_image/" + generalHelper.loadPreferences(ORGANIZER_ID) + "/300/" + lists.get(selectedImage).getImgFileName();
                            Glide.with(context).asBitmap().load(imageUrl).listener(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                    generalHelper.printLog("glide_save_exc", e.getMessage());
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    bmp = bitmap;
                                    MediaStore.Images.Media.insertImage(context.getContentResolver(), bmp, "new_picture" + generalHelper.getCurrentTimeInTimeZone(),
                                            context.getResources().getString(R.string.app_name) + " Images");

                                    ViewGroup decorView = (ViewGroup) CustomSectionFragment.this.activity.findViewById(android.R.id.content);
                                    ViewGroup viewGroup = (ViewGroup) decorView.getChildAt(0);
                                    generalHelper.showToastMessage(viewGroup, "" + context.getResources().getString(R.string.image_saved_msg));
                                    return false;
                                }
                            }).submit();
                        }
                    }
                } else {
                    // The alert offers settings and cancel. The positive button opens this app's
                    // details screen in system settings, and the negative button does nothing.
                    generalHelper.openAlertDialog(activity, context, context.getResources().getString(R.string.permission), context.getResources().getString(R.string.storage_permission_msg),
                            context.getResources().getString(R.string.settings), context.getResources().getString(R.string.cancel), new DailogCallBack() {
                                @Override
                                public void onPositiveClick() {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    // The "package" URI is built from the context's package name,
                                    // which selects this app's settings page.
                                    Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                                    intent.setData(uri);
                                    startActivity(intent);
                                }

                                @Override
                                public void onNegativeClick() {

                                }
                            });
                }
            }
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Asks the runtime to run garbage collection when the system reports low memory.
        Runtime.getRuntime().gc();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The static handle is cleared only if it still points here, so a newer fragment instance
        // that registered itself is not wiped.
        if (selectImageItemInViewPager == this) {
            selectImageItemInViewPager = null;
        }
    }

    @Override
    public void selectedItemPosition(int position) {
        // Handles a carousel selection. It requests garbage collection, shows the spinner until
        // onPostExecute hides it, and ignores taps while an open is in progress. The flag is set
        // after openDialog returns; onPostExecute is posted to run later, so it cannot clear the
        // flag before it is set.
        Runtime.getRuntime().gc();
        progressBar.setVisibility(View.VISIBLE);
        if (!dialogIsOpening) {
            openDialog(position);
            dialogIsOpening = true;
        }
    }
}
