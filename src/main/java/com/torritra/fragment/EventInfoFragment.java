/*
 * Shows the details screen of one event inside MainActivityWithSidePanel. onCreateView reads the
 * arguments, binds and sizes the views in initialization, and then requests the event info. The
 * success callback fills in the name, date range, address, map preview, HTML description and
 * banner carousel. A SlidingUpPanelLayout holds the details, and its listener sets the shared
 * flags is_slideup_pannel and isBlockedScrollView; the navigation buttons and the ScrollView touch
 * listener read these flags. The colour stored under Utility.EVENT_COLOR tints the toolbars,
 * icons, button, progress bar and map marker. A Handler-posted runnable rotates the banners until
 * onDestroy removes it.
 */
package com.torritra.fragment;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.torritra.R;
import com.torritra.activity.LoginActivity;
import com.torritra.activity.MainActivityWithSidePanel;
import com.torritra.adapter.EventInfoImagePagerAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.EventInfoApiCallResponse;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.Utility;
import com.torritra.models.BodyParameterClass;
import com.torritra.models.statecall.Data;
import com.torritra.models.statecall.EventBanner;
import com.torritra.models.statecall.StateCallResponse;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

/**
 * Needs a host activity of type MainActivityWithSidePanel, because several listeners cast
 * getActivity() to it to reach its drawer and action bar.
 */
public class EventInfoFragment extends Fragment {

    private String title = "";
    /**
     * The two ids keep -1 when the arguments lack them. Only section_type_id is sent in the
     * request body. event_color is parsed once in onCreateView and reused for the toolbars and the
     * map marker.
     */
    private int section_type_id = -1, section_id = -1, event_color = 0;
    private Toolbar toolbar, toolbar_create_post, toolbar_about;
    private TextView toolbar_title, tvtitle, tvInfoName, tvInfoDate, tvInfoAddress;
    private Typeface typefaceRegular;
    private Activity activity;
    private ImageView ivSideBar, imgInfoAddress, imgInfoDate;
    private Context context;
    private Window window;
    private RelativeLayout linBlank;
    private SupportMapFragment mapFragment;
    private ScrollView scroll;
    private CardView cardInfo;
    private AllApiCalls allApiCalls;
    private ImageView imgEmpty, placeholderImg;
    private LinearLayout linAbout, linearContent, linRounded, linInfo, linInfoData, linInfoAddress, linMap, linbar;
    /**
     * isBlockedScrollView is returned by the ScrollView touch listener, so while it is true every
     * touch is consumed and the content cannot scroll. It starts false, becomes true on any slide
     * or collapse, and becomes false only when the panel is fully expanded. is_slideup_pannel is
     * true only between an expanded and a collapsed callback.
     */
    private boolean isBlockedScrollView = false, is_slideup_pannel = false;
    private CardView dragView;
    private ViewPager viewPagerInfo;
    private RelativeLayout relViewPager;
    private ImageView[] ivArrayDotsPager;
    /**
     * This index is advanced only by the auto-advance runnable. Manual swipes don't change it, so
     * the next tick moves on from the last page the timer chose, not from the page the user swiped
     * to.
     */
    private int currentPage = 0;
    private LinearLayout llPagerDots;
    /**
     * The Handler and Runnable form a self-reposting loop: each run posts itself again after
     * DELAY_MS. That is why onDestroy must remove timeCounter to end the loop.
     */
    private Handler handler;
    private Runnable timeCounter;
    /**
     * Interval between automatic banner page changes, in milliseconds (9 seconds).
     */
    private final long DELAY_MS = 9000;
    private WebView webviewInfoAboutDescription;
    private Button btnJoinNow;
    private ProgressBar progressBar;
    private Timer timer;
    private SlidingUpPanelLayout sliding_layout;
    private GeneralHelper generalHelper;

    public EventInfoFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the title and both section ids in the argument bundle. onCreateView reads them back
     * under the same keys, so a key renamed here must also be renamed there.
     */
    public static EventInfoFragment newInstance(String title, int section_type_id,
                                                int section_id) {
        EventInfoFragment fragment = new EventInfoFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("section_type_id", section_type_id);
        args.putInt("section_id", section_id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set-up order matters. The arguments, generalHelper and typefaceRegular must exist before
     * initialization, which uses them to tint and style views. initialization must finish before
     * eventInfoApiCall, which touches progressBar, allApiCalls and the other views it binds.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container
            , @Nullable Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.activity_event_info, container, false);

        context = getContext();
        activity = getActivity();
        // getArguments returns null when the fragment was not built through newInstance, and
        // reading from it on the next line would then throw.
        Bundle bundle = getArguments();
        title = bundle.getString("title", "");

        section_type_id = bundle.getInt("section_type_id", -1);

        section_id = bundle.getInt("section_id",
                -1);

        generalHelper = new GeneralHelper(context);
        // Color.parseColor throws IllegalArgumentException if the stored preference is not a valid
        // colour string, so the preference must be saved before this screen opens.
        event_color = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));

        window = activity.getWindow();


        typefaceRegular = generalHelper
                .fontTypeFace(Utility.REGULAR_FONT);

        initialization(view);
        setHasOptionsMenu(true);

        // Starts the single data load for this fragment. The argument is only written to the log.
        eventInfoApiCall("");

        ((MainActivityWithSidePanel) activity)
                .getSupportActionBar()
                .hide(); 
        // The fragment supplies its own toolbars, so the activity's action bar is hidden above.
        // The about toolbar gets a collapse arrow, and both toolbars take the event colour.
        toolbar_about.setNavigationIcon(R.drawable.ic_expand_less);
        toolbar_about.setBackgroundColor(event_color);
        toolbar_create_post.setBackgroundColor(event_color);
        // From Lollipop on, the status bar is made transparent. The layout flags let the content
        // draw behind it while keeping stable insets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window = activity.getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            window.setStatusBarColor(Color.TRANSPARENT);

            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        toolbar.setNavigationIcon(R.drawable.ic_hamburger);
        ivSideBar.setImageResource(R.drawable.ic_hamburger);


        // When the panel is not expanded, the hamburger toggles the activity's left drawer,
        // closing it if open and opening it otherwise. When the panel is expanded, the same tap
        // collapses the panel instead, which resets is_slideup_pannel through onPanelCollapsed.
        ivSideBar.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (!is_slideup_pannel) {
                            if (((MainActivityWithSidePanel) activity)
                                    .drawer
                                    .isDrawerOpen(Gravity.LEFT)) {

                                ((MainActivityWithSidePanel) activity)
                                        .drawer
                                        .closeDrawer(Gravity.LEFT);

                            } else {
                                ((MainActivityWithSidePanel) activity)
                                        .drawer
                                        .openDrawer(Gravity.LEFT);

                            }
                        } else {
                            sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                        }
                    }
                });


        // Same rule as the side-bar icon: toggle the drawer normally, collapse the panel when it
        // is expanded.
        toolbar.setNavigationOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (!is_slideup_pannel) {
                            if (((MainActivityWithSidePanel) activity)
                                    .drawer
                                    .isDrawerOpen(Gravity.LEFT)) {

                                ((MainActivityWithSidePanel) activity)
                                        .drawer
                                        .closeDrawer(Gravity.LEFT);

                            } else {
                                ((MainActivityWithSidePanel) activity)
                                        .drawer
                                        .openDrawer(Gravity.LEFT);

                            }
                        } else {
                            sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

                        }

                    }
                });

        // The about toolbar is visible only while the panel is open, so its arrow always collapses
        // the panel.
        toolbar_about.setNavigationOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    }
                });

        return view;

    }

    /**
     * Places a single marker at the event coordinates once the map is ready and turns the map into
     * a fixed preview. Taps on the map, or on the row around it, hand the coordinates to
     * generalHelper's "map_navigate" dialog. Both listeners capture latitude and longitude as
     * final parameters.
     */
    private void setMapPositon(final Double latitude, final Double longitude) {
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {

                LatLng eventLocation = new LatLng(latitude,
                        longitude);

                // The marker resource is tinted with the event colour only if it is a
                // ShapeDrawable or GradientDrawable. It is then read as a BitmapDrawable, so the
                // resource has to resolve to a BitmapDrawable for the cast below to succeed.
                Drawable myIcon = context.getResources()
                        .getDrawable(R.drawable.map_marker);

                if (myIcon instanceof ShapeDrawable) {
                    ((ShapeDrawable) myIcon).getPaint().setColor(event_color);

                } else if (myIcon instanceof GradientDrawable) {
                    ((GradientDrawable) myIcon).setColor(event_color);

                }

                Bitmap b = ((BitmapDrawable) myIcon).getBitmap();

                MarkerOptions markerOptions = new MarkerOptions()
                        .position(eventLocation);

                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(b));
                googleMap.addMarker(markerOptions);

                // Centres on the event at zoom level 14. Scroll, zoom, rotate and tilt gestures
                // are all disabled, so the camera never leaves the marker.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                        eventLocation, 14));
                googleMap.getUiSettings().setScrollGesturesEnabled(false);
                googleMap.getUiSettings().setZoomGesturesEnabled(false);
                googleMap.getUiSettings().setRotateGesturesEnabled(false);
                googleMap.getUiSettings().setTiltGesturesEnabled(false);


                googleMap.setOnMapClickListener(
                        new GoogleMap.OnMapClickListener() {
                            @Override
                            public void onMapClick(LatLng latLng) {
                                generalHelper.openDialogAndRedirect(
                                        activity,
                                        "map_navigate",
                                        "",
                                        latitude,
                                        longitude);

                            }
                        });
            }
        });

        // The surrounding row gets the same navigate action, so taps next to the map also work.
        linMap.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        generalHelper.openDialogAndRedirect(
                                activity,
                                "map_navigate",
                                "",
                                latitude,
                                longitude);

                    }
                });
    }

    /**
     * Binds all views, applies the stored colour and typeface, and on phones sizes the info card
     * and panel from the screen's physical diagonal. It then wires the button, panel and scroll
     * listeners. It relies on generalHelper and typefaceRegular already being set by onCreateView.
     */
    public void initialization(View view) {

        allApiCalls = AllApiCalls.singleInstance(context);

        scroll = view.findViewById(R.id.scroll);
        progressBar = view.findViewById(R.id.progressBar);
        // SRC_IN tints the spinner's indeterminate drawable with the event colour while keeping
        // its shape.
        progressBar
                .getIndeterminateDrawable()
                .setColorFilter(
                        Color.parseColor(
                                generalHelper
                                        .loadPreferences(
                                                Utility.EVENT_COLOR
                                        )
                        ),
                        PorterDuff.Mode.SRC_IN
                );

        dragView = view.findViewById(R.id.dragView);
        linRounded = view.findViewById(R.id.linRounded);
        linAbout = view.findViewById(R.id.linAbout);
        linMap = view.findViewById(R.id.linMap);
        relViewPager = view.findViewById(R.id.relViewPager);
        linInfo = view.findViewById(R.id.linInfo);
        llPagerDots = view.findViewById(R.id.pager_dots);
        linbar = view.findViewById(R.id.linbar);

        webviewInfoAboutDescription = view.findViewById(R.id.webviewInfoAboutDescription);

        sliding_layout = view.findViewById(R.id.sliding_layout);
        toolbar = view.findViewById(R.id.toolbar);
        toolbar_about = view.findViewById(R.id.toolbar_about);
        // Hidden at start. The panel listener shows it when the panel slides up and hides it again
        // on collapse.
        toolbar_about.setVisibility(View.GONE);
        toolbar_create_post = view.findViewById(R.id.toolbar_create_post);
        toolbar_title = view.findViewById(R.id.toolbar_title);
        toolbar_title.setText("About");
        toolbar_title.setTypeface(typefaceRegular);
        tvtitle = view.findViewById(R.id.tvtitle);
        tvtitle.setTypeface(typefaceRegular);
        ivSideBar = view.findViewById(R.id.ivSideBar);

        imgEmpty = view.findViewById(R.id.imgEmpty);
        viewPagerInfo = view.findViewById(R.id.viewPagerInfo);
        placeholderImg = view.findViewById(R.id.placeholderImg);
        linInfoData = view.findViewById(R.id.linInfoData);
        btnJoinNow = view.findViewById(R.id.btnJoinNow);

        tvInfoName = view.findViewById(R.id.tvInfoName);
        tvInfoDate = view.findViewById(R.id.tvInfoDate);
        tvInfoAddress = view.findViewById(R.id.tvInfoAddress);
        imgInfoAddress = view.findViewById(R.id.imgInfoAddress);
        imgInfoDate = view.findViewById(R.id.imgInfoDate);
        linInfoAddress = view.findViewById(R.id.linInfoAddress);
        linBlank = view.findViewById(R.id.linBlank);
        linearContent = view.findViewById(R.id.linearContent);

        tvInfoAddress.setTypeface(typefaceRegular);
        tvInfoDate.setTypeface(typefaceRegular);
        tvInfoName.setTypeface(typefaceRegular);
        btnJoinNow.setTypeface(typefaceRegular);

        cardInfo = view.findViewById(R.id.cardInfo);

        // Only phones get the diagonal-based layout. On tablets the card and panel keep the sizes
        // from the layout file.
        if (!getResources().getBoolean(R.bool.isTablet)) {

            Display display = getActivity().getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            int realWidth = outMetrics.widthPixels, realHeight = outMetrics.heightPixels;

            // On API levels 14 to 16, the hidden getRawWidth and getRawHeight methods are called
            // by reflection. widthPixels and heightPixels can leave out system decor areas, which
            // these methods include. Any reflection failure is ignored, so the metric sizes from
            // above remain.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    realWidth = (Integer) Display.class
                            .getMethod("getRawWidth")
                            .invoke(display);
                    realHeight = (Integer) Display.class
                            .getMethod("getRawHeight")
                            .invoke(display);
                } catch (Exception ex) {
                }

            }
            // On API 17 and later, getRealSize gives the full display size. It is also called by
            // reflection, and any exception keeps the earlier values.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    Point realSize = new Point();
                    Display.class
                            .getMethod("getRealSize", Point.class)
                            .invoke(display, realSize);

                    realWidth = realSize.x;
                    realHeight = realSize.y;
                } catch (Exception ex) {
                }

            }

            DisplayMetrics dm = new DisplayMetrics();
            activity
                    .getWindowManager()
                    .getDefaultDisplay()
                    .getMetrics(dm);
            // Diagonal in inches = sqrt((width/xdpi)² + (height/ydpi)²). Example: 1080×1920 px at
            // 401 dpi gives 2.693² + 4.788² ≈ 7.25 + 22.93 = 30.18, and the square root is about
            // 5.49 inches.
            double x = Math
                    .pow(realWidth / dm.xdpi, 2);
            double y = Math
                    .pow(realHeight / dm.ydpi, 2);
            double screenInches = Math
                    .sqrt(x + y);

            // Rounds the diagonal to one decimal with the default HALF_EVEN mode, so 5.49 becomes
            // 5.5. Locale.US forces a dot as the decimal separator, so Double.valueOf can parse
            // the text back.
            DecimalFormat df = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US));
            double inch = Double
                    .valueOf(df.format(screenInches));

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT);

            // The top margin pushes the info card down, and the panel peek height changes with it.
            // Diagonals of 6 or more use 230sdp/140sdp. Diagonals from 5 to 5.5 use 175sdp or
            // 170sdp, with 100sdp. Everything else, including values between 5.5 and 6 such as
            // 5.7, and anything under 5, uses 140sdp/80sdp.
            if (inch >= 6) {

                layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen._8sdp)
                        , getResources().getDimensionPixelSize(R.dimen._230sdp)
                        , getResources().getDimensionPixelSize(R.dimen._8sdp)
                        , 0);

                sliding_layout.setPanelHeight(getResources().getDimensionPixelOffset(R.dimen._140sdp));
            } else if (inch >= 5 && inch <= 5.5) {

                // Within the 5–5.5 inch range, screens at least 1080 px wide get a slightly larger
                // top margin. The earlier example (1080 px, 5.5") takes this branch.
                if (realWidth >= 1080) {
                    layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen._8sdp)
                            , getResources().getDimensionPixelSize(R.dimen._175sdp)
                            , getResources().getDimensionPixelSize(R.dimen._8sdp)
                            , 0);
                    sliding_layout.setPanelHeight(getResources().getDimensionPixelOffset(R.dimen._100sdp));

                } else {

                    layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen._8sdp)
                            , getResources().getDimensionPixelSize(R.dimen._170sdp)
                            , getResources().getDimensionPixelSize(R.dimen._8sdp)
                            , 0);
                    sliding_layout.setPanelHeight(getResources().getDimensionPixelOffset(R.dimen._100sdp));

                }
            } else {
                layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen._8sdp)
                        , getResources().getDimensionPixelSize(R.dimen._140sdp)
                        , getResources().getDimensionPixelSize(R.dimen._8sdp)
                        , 0);
                sliding_layout.setPanelHeight(getResources().getDimensionPixelOffset(R.dimen._80sdp));

            }

            cardInfo.setLayoutParams(layoutParams);
        }

        // The map is a child fragment declared in the layout, so it is found through the child
        // fragment manager. setMapPositon depends on it.
        mapFragment = (SupportMapFragment) this
                .getChildFragmentManager()
                .findFragmentById(R.id.map);

        imgInfoAddress
                .setColorFilter(
                        Color.parseColor(
                                generalHelper.loadPreferences(Utility.EVENT_COLOR)
                        )
                );

        imgInfoDate
                .setColorFilter
                        (Color.parseColor(
                                generalHelper.loadPreferences(Utility.EVENT_COLOR)
                        ));

        ((GradientDrawable) btnJoinNow.getBackground())
                .setColor(
                        Color.parseColor(
                                generalHelper.loadPreferences(Utility.EVENT_COLOR)
                        )
                );

        // Opens LoginActivity with the "camefrom" extra. The button is made visible only for users
        // who are not logged in, after the data loads.
        btnJoinNow.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent i = new Intent(context, LoginActivity.class);
                        i.putExtra("camefrom", "HeaderTabSingleFragment");
                        startActivity(i);

                    }
                });

        // Drives the screen's look from the panel's slide offset, from 0 when collapsed to 1 when
        // expanded. It also keeps the two flags that the navigation listeners and the scroll
        // blocker read.
        sliding_layout.setPanelSlideListener(
                new SlidingUpPanelLayout.PanelSlideListener() {

                    // The previous offset, kept between callbacks, so the direction of each slide
                    // can be told by comparison.
                    private float last = 0;

                    @Override
                    public void onPanelSlide(View panel, float slideOffset) {

                        // Both the about toolbar and its title fade in step with the offset, fully
                        // transparent at 0 and opaque at 1.
                        toolbar_about.setAlpha(slideOffset);
                        toolbar_title.setAlpha(slideOffset);

                        // Blocks ScrollView touches while the panel is moving, so the drag goes to
                        // the panel and not to the inner scroll.
                        isBlockedScrollView = true;

                        // From 80% open, the hamburger and the rounded white background are
                        // removed. Below that, both are restored.
                        if (slideOffset >= 0.8f) {
                            ivSideBar.setImageResource(0);
                            linRounded.setBackgroundResource(0);

                        } else {
                            linRounded.setBackgroundResource(R.drawable.rounded_corner_shape_white_bg);
                            ivSideBar.setImageResource(R.drawable.ic_hamburger);
                        }

                        // Direction comes from the change since the last callback. An equal offset
                        // counts as neither direction, so nothing in that block changes.
                        boolean upScroll = slideOffset > last;
                        boolean downScroll = slideOffset < last;

                        if (upScroll) {
                            toolbar_about.setVisibility(View.VISIBLE);
                            generalHelper.printLog("open_pannel", "opening ");
                        } else if (downScroll) {
                            generalHelper.printLog("close_pannel", "closing");
                            if (slideOffset <= 0.9f) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    activity.getWindow().getStatusBarColor();
                                    context.getResources().getColor(R.color.transparent);
                                }
                            }
                        }

                        last = slideOffset;

                        // linAbout is shown only while the panel is below 20% open.
                        if (slideOffset >= 0.2) {
                            linAbout.setVisibility(View.GONE);

                        } else {
                            linAbout.setVisibility(View.VISIBLE);

                        }
                        generalHelper.printLog("sliding_up_offset", slideOffset + " ==");
                    }

                    @Override
                    public void onPanelExpanded(View panel) {

                        // Marks the panel as expanded, so the navigation buttons now collapse it
                        // instead of toggling the drawer. Scrolling is unblocked inside the
                        // UI-thread runnable, which allows the content to scroll only in this
                        // state.
                        is_slideup_pannel = true;

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                isBlockedScrollView = false;
                                tvtitle.setText("");
                                ivSideBar.setImageResource(0);
                                dragView.setRadius(0);
                            }
                        });
                    }

                    @Override
                    public void onPanelCollapsed(View panel) {

                        // Clears the expanded flag, blocks scrolling again and hides the about
                        // toolbar. It then restores the card's rounded corners and the hamburger.
                        is_slideup_pannel = false;

                        isBlockedScrollView = true;

                        toolbar_about.setVisibility(View.GONE);

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dragView.setRadius(context.getResources().getDimension(R.dimen._6dp));
                                tvtitle.setText("");
                                ivSideBar.setImageResource(R.drawable.ic_hamburger);

                                // Returns the content to the top, so the next expansion starts
                                // from the beginning. A fresh HelpClient is installed on the
                                // description WebView.
                                scroll.smoothScrollTo(0, 0);
                                webviewInfoAboutDescription.setWebViewClient(new HelpClient());
                            }
                        });


                    }

                    @Override
                    public void onPanelAnchored(View panel) {

                    }

                    @Override
                    public void onPanelHidden(View panel) {
                    }
                });

        scroll.setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Returning true consumes the touch, so the ScrollView scrolls only while
                        // isBlockedScrollView is false.
                        return isBlockedScrollView;
                    }
                });

    }

    /**
     * Shows the spinner and hides the empty-state views, then branches on connectivity. Offline,
     * it shows the empty image and toolbar at once. Online, it posts section_type_id and fills the
     * screen in the callback. Errors only hide the spinner and leave the rest of the screen
     * unchanged.
     */
    private void eventInfoApiCall(String called_from) {

        progressBar.setVisibility(View.VISIBLE);
        toolbar_create_post.setVisibility(View.GONE);

        imgEmpty.setVisibility(View.GONE);

        generalHelper.printLog("call_from", called_from);

        if (InternetReachability.hasConnection(context)) {

            BodyParameterClass bpc = new BodyParameterClass(generalHelper);
            bpc.custom_section_type_id = "" + section_type_id;

            allApiCalls.eventInfoApiCall(
                    activity,
                    "event_info",
                    bpc,
                    new EventInfoApiCallResponse() {
                        @Override
                        public void onSuccess(StateCallResponse stateCallResponse) {

                            progressBar.setVisibility(View.GONE);

                            if (stateCallResponse != null) {
                                // Success means the status text equals "200", ignoring case. Any
                                // other status goes to generalHelper.statusCodeResponse, together
                                // with the message.
                                if (stateCallResponse.getStatus().equalsIgnoreCase("200")) {

                                    if (stateCallResponse.getData() != null) {
                                        System.out.println("Something with forgot pwd response - " + stateCallResponse.getStatus());

                                        Data data = stateCallResponse.getData();

                                        if (data != null) {

                                            linBlank.setVisibility(View.GONE);

                                            // The name may hold HTML markup. It is trimmed and
                                            // rendered with Html.fromHtml, and it falls back to
                                            // empty text when the event setting or its name is
                                            // missing.
                                            if (data.getEventSetting() != null && data.getEventSetting().getName() != null) {
                                                tvInfoName.setText(Html.fromHtml(data.getEventSetting().getName().trim()));
                                            } else {
                                                tvInfoName.setText("");
                                            }

                                            if (data.getEventSetting() != null) {
                                                // The timezone name defaults to an empty string and
                                                // is passed as is to the formatter. Start and end
                                                // are formatted only when their millisecond strings
                                                // are present and not empty.
                                                String start_datetime = "", end_datetime = "";
                                                String timezoneName = "";

                                                if (data.getEventSetting().getTimezoneName() != null) {
                                                    timezoneName = data.getEventSetting().getTimezoneName();

                                                }
                                                if (data.getEventSetting().getStartTimeMilli() != null && !data.getEventSetting().getStartTimeMilli().isEmpty()) {

                                                    start_datetime = generalHelper.getDateFormatFromMillisEventInfo(data.getEventSetting().getStartTimeMilli(), timezoneName);
                                                }

                                                if (data.getEventSetting().getEndTimeMilli() != null && !data.getEventSetting().getEndTimeMilli().isEmpty()) {
                                                    end_datetime = generalHelper.getDateFormatFromMillisEventInfo(data.getEventSetting().getEndTimeMilli(), timezoneName);
                                                }

                                                // The formatted dates are split on "-" and need at
                                                // least three parts each. When start and end share
                                                // the same third part, that part is written only
                                                // once: start "a-b-c" and end "d-e-c" give "a b - d
                                                // e, c". Otherwise both are written in full: "a b, c
                                                // - d e, f".
                                                if (!start_datetime.isEmpty() && !end_datetime.isEmpty()) {

                                                    String str[] = start_datetime.split("-");

                                                    String enddatestr[] = end_datetime.split("-");

                                                    if (str[2].equalsIgnoreCase(enddatestr[2])) {
                                                        tvInfoDate.setText(str[0] + " " + str[1] + " - " + enddatestr[0] + " " + enddatestr[1] + ", " + enddatestr[2]);

                                                    } else {
                                                        tvInfoDate.setText(str[0] + " " + str[1] + ", " + str[2] + " - " + enddatestr[0] + " " + enddatestr[1] + ", " + enddatestr[2]);

                                                    }

                                                } else if (!start_datetime.isEmpty()) {
                                                    // With only one end known, a single "x y, z" date is
                                                    // shown. With neither, the whole date row is hidden.
                                                    String str[] = start_datetime.split("-");
                                                    tvInfoDate.setText(str[0] + " " + str[1] + ", " + str[2]);

                                                } else if (!end_datetime.isEmpty()) {
                                                    String enddatestr[] = end_datetime.split("-");
                                                    tvInfoDate.setText(enddatestr[0] + " " + enddatestr[1] + ", " + enddatestr[2]);
                                                } else {
                                                    linInfoData.setVisibility(View.GONE);
                                                }

                                                // Without an address, the map and address row are
                                                // hidden, and the panel peek height is recalculated
                                                // as content height − (pager height + info height −
                                                // 40dp). Example: 1200 − (500 + (300 − 100)) = 500
                                                // px. getHeight returns 0 for views not yet laid
                                                // out.
                                                if (data.getEventSetting().getAddress() != null
                                                        && !data.getEventSetting().getAddress().isEmpty()) {
                                                    tvInfoAddress.setText(Html.fromHtml(data.getEventSetting().getAddress().trim()));
                                                } else {

                                                    int totalLinearContentHeight = linearContent.getHeight();

                                                    int relViewPagerHeight = relViewPager.getHeight();
                                                    int linInfoHeight = linInfo.getHeight() - (int) context.getResources().getDimension(R.dimen._40dp);
                                                    totalLinearContentHeight = totalLinearContentHeight - (relViewPagerHeight + linInfoHeight);
                                                    sliding_layout.setPanelHeight(totalLinearContentHeight);

                                                    mapFragment.getView().setVisibility(View.GONE);
                                                    linInfoAddress.setVisibility(View.GONE);

                                                }

                                                // The map is positioned whenever both coordinates
                                                // exist, even if the address branch above has
                                                // already hidden the map view.
                                                if (data.getEventSetting().getLat() != null
                                                        && data.getEventSetting().getLng() != null) {
                                                    setMapPositon(
                                                            data.getEventSetting().getLat(),
                                                            data.getEventSetting().getLng());

                                                }

                                                // The button is only ever made visible here; nothing
                                                // in this code hides it again.
                                                if (!generalHelper
                                                        .loadBoolPreferences(
                                                                Utility.IS_USER_LOGGED_IN)) {
                                                    btnJoinNow.setVisibility(View.VISIBLE);
                                                }

                                                // Only a non-empty description is loaded; otherwise
                                                // the WebView is hidden. Cache and history are
                                                // cleared first, so the earlier content is not kept.
                                                if (data.getEventSetting().getDescription() != null
                                                        && !data.getEventSetting().getDescription().isEmpty()) {

                                                    WebSettings settings = webviewInfoAboutDescription.getSettings();
                                                    webviewInfoAboutDescription.clearCache(true);
                                                    webviewInfoAboutDescription.clearHistory();

                                                    settings.setAllowFileAccess(true);
                                                    settings.setPluginState(WebSettings.PluginState.ON);
                                                    settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
                                                    settings.setJavaScriptEnabled(true);
                                                    settings.setJavaScriptCanOpenWindowsAutomatically(true);

                                                    // The WebView's default font size comes from the
                                                    // 14sp dimension, converted to pixels by
                                                    // getDimension.
                                                    settings.setDefaultFontSize((int) context.getResources().getDimension(R.dimen._14sp));

                                                    settings.setBuiltInZoomControls(false);
                                                    settings.setSupportZoom(false);
                                                    settings.setLoadWithOverviewMode(true);
                                                    settings.setUseWideViewPort(true);

                                                    webviewInfoAboutDescription.setWebViewClient(new HelpClient());

                                                    // Consuming the long click and turning off
                                                    // long-clickability and haptic feedback stops the
                                                    // text-selection menu and its vibration in the
                                                    // description.
                                                    webviewInfoAboutDescription.setOnLongClickListener(new View.OnLongClickListener() {
                                                        @Override
                                                        public boolean onLongClick(View v) {
                                                            return true;
                                                        }
                                                    });
                                                    webviewInfoAboutDescription.setLongClickable(false);
                                                    webviewInfoAboutDescription.setHapticFeedbackEnabled(false);

                                                    // Wraps the description in a page whose stylesheet
                                                    // forces one grey colour, font and 14px size onto
                                                    // body text, spans, table cells, list items,
                                                    // paragraphs and headings h1–h6. Links are forced to
                                                    // blue. The template's own "#fff" is already written
                                                    // as "%23fff".
                                                    String html = "<html>" +
                                                            "<head>" +
                                                            "<meta name=\"viewport\" content='width=device-width, initial-scale=1.0,text/html,charset=utf-8' >" +
                                                            "<style type=\"text/css\">" +
                                                            "body{color: rgba(0,0,0,0.54) !important; " +
                                                            "background-color: %23fff !important; " +
                                                            "font-size:14px !important; " +
                                                            "font-family:Roboto, Regular !important; " +
                                                            "font-style:normal !important; " +
                                                            "font-weight: normal !important;} " +

                                                            "span{color: rgba(0,0,0,0.54) !important; " +
                                                            "font-family:Roboto, Regular !important; " +
                                                            "font-size:14px !important; " +
                                                            "font-style:normal !important; " +
                                                            "font-weight: normal !important;} " +

                                                            "tr td{color: rgba(0,0,0,0.54) !important; " +
                                                            "font-family:Roboto, Regular !important; " +
                                                            "font-size:14px !important; " +
                                                            "font-style:normal !important; " +
                                                            "font-weight: normal !important;} " +

                                                            "div{color: rgba(0,0,0,0.54) !important; " +
                                                            "font-family:Roboto, Regular !important; " +
                                                            "font-size:14px !important; " +
                                                            "font-style:normal !important; " +
                                                            "font-weight: normal !important;} " +

                                                            "ul li{color: rgba(0,0,0,0.54) !important; " +
                                                            "font-family:Roboto, Regular !important; " +
                                                            "font-size:14px !important; " +
                                                            "font-style:normal !important; " +
                                                            "font-weight: normal !important;} " +

                                                            "ol li a{color: rgba(0,0,0,0.54) !important; " +
                                                            "font-family:Roboto, Regular !important; " +
                                                            "font-size:14px !important; " +
                                                            "font-style:normal !important; " +
                                                            "font-weight: normal !important;} " +

                                                            "a{color: blue !important; " +
                                                            "font-family:Roboto, Regular !important; " +
                                                            "font-size:14px !important; " +
                                                            "font-style:normal !important; " +
                                                            "font-weight: normal !important;} " +

                                                            "p{color: rgba(0,0,0,0.54) !important; " +
                                                            "font-family:Roboto, Regular !important;  " +
                                                            "font-size:14px !important; " +
                                                            "font-style:normal !important; " +
                                                            "font-weight: normal !important;}" +

                                                            "h1{color: rgba(0,0,0,0.54) !important; " +
                                                            "font-family:Roboto, Regular !important; " +
                                                            "font-size:14px !important; " +
                                                            "font-style:normal !important; " +
                                                            "font-weight: normal !important;}" +

                                                            "h2{color: rgba(0,0,0,0.54) !important; " +
                                                            "font-family:Roboto, Regular !important; " +
                                                            "font-size:14px !important; " +
                                                            "font-style:normal !important; " +
                                                            "font-weight: normal !important;}" +

                                                            "h3{color: rgba(0,0,0,0.54) !important; " +
                                                            "font-family:Roboto, Regular !important; " +
                                                            "font-size:14px !important; " +
                                                            "font-style:normal !important; " +
                                                            "font-weight: normal !important;}" +

                                                            "h4{color: rgba(0,0,0,0.54) !important; " +
                                                            "font-family:Roboto, Regular !important; " +
                                                            "font-size:14px !important; " +
                                                            "font-style:normal !important; " +
                                                            "font-weight: normal !important;}" +

                                                            "h5{color: rgba(0,0,0,0.54) !important; " +
                                                            "font-family:Roboto, Regular !important; " +
                                                            "font-size:14px !important; " +
                                                            "font-style:normal !important; " +
                                                            "font-weight: normal !important;}" +

                                                            "h6{color: rgba(0,0,0,0.54) !important; " +
                                                            "font-family:Roboto, Regular !important; " +
                                                            "font-size:14px !important; " +
                                                            "font-style:normal !important; " +
                                                            "font-weight: normal !important;}" +

                                                            "</style>" +
                                                            "</head>" +
                                                            "<body>" +
                                                            data.getEventSetting().getDescription()
                                                                    .replaceAll("color:#", "color:%23") +
                                                            "</body></html>";

                                                    // loadData reads its data as URL-encoded text, where
                                                    // a raw '#' would start a fragment and cut off the
                                                    // page. Each "color:#" is therefore rewritten to
                                                    // "color:%23", once in the description and once
                                                    // across the whole page. Only that exact text,
                                                    // without a space, is matched.
                                                    webviewInfoAboutDescription.loadData(
                                                            html.replaceAll("color:#", "color:%23")
                                                            , "text/html"
                                                            , "utf-8");
                                                } else {
                                                    webviewInfoAboutDescription.setVisibility(View.GONE);
                                                }

                                            }

                                            // A non-empty banner list replaces the placeholder
                                            // image with the pager and dots. An empty or missing
                                            // list shows the placeholder instead.
                                            if (data.getEventBanner() != null
                                                    && data.getEventBanner().size() > 0) {
                                                placeholderImg.setVisibility(View.GONE);
                                                viewPagerInfo.setVisibility(View.VISIBLE);
                                                llPagerDots.setVisibility(View.VISIBLE);
                                                setupViewPager(data.getEventBanner());
                                            } else {
                                                placeholderImg.setVisibility(View.VISIBLE);
                                                viewPagerInfo.setVisibility(View.GONE);
                                                llPagerDots.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                } else {
                                    generalHelper
                                            .statusCodeResponse(
                                                    activity,
                                                    context,
                                                    "" + stateCallResponse.getStatus(),
                                                    "" + stateCallResponse.getMessage());

                                }
                            }
                        }

                        // Only the spinner is hidden, and no message is shown.
                        @Override
                        public void onError(String error) {
                            progressBar.setVisibility(View.GONE);
                        }
                    });
        } else {

            // Offline: the empty-state image and the toolbar are shown, and no request is sent.
            imgEmpty.setVisibility(View.VISIBLE);
            toolbar_create_post.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

        }
    }

    /**
     * Sends web links from the description to an outside app and keeps other URLs inside the
     * WebView.
     */
    private class HelpClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // http and https URLs are opened with ACTION_VIEW, and returning true stops the
            // WebView from loading them itself. Any other scheme, or null, returns false, so the
            // WebView handles it.
            if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                view.getContext().startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            } else {
                return false;
            }
        }

        /**
         * Each finished page is scrolled to the top.
         */
        @Override
        public void onPageFinished(WebView webView, String url) {
            webView.scrollTo(0, 0);
        }
    }

    /**
     * Shows the banners in the pager, builds indicator dots only when there are at least two, and
     * starts the auto-advance loop. The page listener then keeps the highlighted dot in step with
     * the selected page.
     */
    private void setupViewPager(List<EventBanner> eventBanners) {

        EventInfoImagePagerAdapter adapter =
                new EventInfoImagePagerAdapter(
                        context,
                        eventBanners);
        viewPagerInfo.setAdapter(adapter);

        // With two or more banners, the dots are built and the first is marked selected, matching
        // page 0. With one banner, the dot row is hidden and ivArrayDotsPager is left unset.
        if (eventBanners.size() > 1) {
            setupPagerIndidcatorDots(eventBanners.size());
            ivArrayDotsPager[0]
                    .setImageResource(R.drawable.selected_indicator_dot);
        } else {
            llPagerDots.setVisibility(View.GONE);
        }

        handler = new Handler();
        timeCounter = new Runnable() {
            public void run() {
                // Advances one page every tick and wraps at the end. With three banners the pages
                // go 0 → 1 → 2 → 0. The runnable then posts itself again, so it repeats until
                // onDestroy removes it.
                if (currentPage + 1 >= eventBanners.size()) {
                    currentPage = 0;
                } else {
                    currentPage++;
                }
                viewPagerInfo
                        .setCurrentItem(currentPage);
                handler
                        .postDelayed(
                                timeCounter, DELAY_MS);

            }
        };
        // The first tick comes DELAY_MS after set-up, so the first banner stays on screen for the
        // full interval.
        handler.
                postDelayed(timeCounter, DELAY_MS);

        viewPagerInfo
                .addOnPageChangeListener(
                        new ViewPager.OnPageChangeListener() {
                            private int index = 0;

                            @Override
                            public void onPageSelected(int index) {

                                // Marks every dot unselected, then marks the new index selected,
                                // so exactly one dot is highlighted. The index comes from the
                                // pager and so stays within the dot array when the dot count
                                // matches the banners.
                                this.index = index;
                                for (int i = 0; i < ivArrayDotsPager.length; i++) {
                                    ivArrayDotsPager[i]
                                            .setImageResource(R.drawable.unselected_indicator_dot);
                                }
                                ivArrayDotsPager[index]
                                        .setImageResource(R.drawable.selected_indicator_dot);

                            }

                            @Override
                            public void onPageScrolled(int i, float v, int i1) {

                            }

                            @Override
                            public void onPageScrollStateChanged(int i) {

                            }
                        });

    }

    /**
     * Removes the pending runnable, so the reposting loop stops and no longer drives the pager
     * after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(timeCounter);
        }
    }

    /**
     * Creates one unselected ImageView per banner and appends it to llPagerDots.
     */
    private void setupPagerIndidcatorDots(int size) {

        ivArrayDotsPager = new ImageView[size];

        for (int i = 0; i < ivArrayDotsPager.length; i++) {
            ivArrayDotsPager[i] = new ImageView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The margins are raw pixels, not dp, so the gap between dots shrinks on denser
            // screens.
            layoutParams.setMargins(5, 0, 5, 0);
            ivArrayDotsPager[i].setLayoutParams(layoutParams);
            ivArrayDotsPager[i]
                    .setImageResource(R.drawable.unselected_indicator_dot);
            ivArrayDotsPager[i].
                    setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Tapping a dot only sets its alpha to 1. It does not change
                                    // the page.
                                    view.setAlpha(1);
                                }
                            });
            llPagerDots.addView(ivArrayDotsPager[i]);
            // Keeps the dot row drawn above its siblings, so the pager does not cover it.
            llPagerDots.bringToFront();
        }
    }

    /**
     * Animates the view's "backgroundColor" property from one colour to the other with
     * ArgbEvaluator. With zero duration, the animator jumps straight to last_color as soon as it
     * starts.
     */
    public void changeColorWithFadeEffect(View view, int from, int last_color) {

        ObjectAnimator colorFade =
                ObjectAnimator.ofObject(
                        view,
                        "backgroundColor",
                        new ArgbEvaluator(),
                        from,
                        last_color);
        colorFade.setDuration(0);
        colorFade.start();
    }

    /**
     * Runs a 500 ms animation whose fraction goes from 0 to 1. On every frame on Lollipop and
     * later, it sets the window's status bar colour to statusBarToColor. Each frame also computes
     * blended values through blendColors.
     */
    private void tintSystemBars(final Window window, final int statusBarColor,
                                final int statusBarToColor) {

        // Animate the color
        ValueAnimator anim = ValueAnimator.ofFloat(0, 1);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                final float position = animation.getAnimatedFraction();

                final int blended = blendColors(statusBarColor, statusBarToColor, position);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.setStatusBarColor(statusBarToColor);
                }
                final int blendedToolbar = blendColors(statusBarColor, statusBarToColor, position);
                new ColorDrawable(blendedToolbar);
            }
        });

        anim.setDuration(500).start();

    }

    // Blend between two colors
    private int blendColors(int from, int to, float ratio) {
        // Each RGB channel is interpolated linearly and then truncated to an int. Example: from
        // (255,0,0) to (0,0,255) at ratio 0.25 gives r = 255×0.75 = 191.25 → 191, g = 0, and b =
        // 255×0.25 = 63.75 → 63.
        final float inverseRatio = 1f - ratio;

        final float r = Color.red(to) * ratio + Color.red(from) * inverseRatio;
        final float g = Color.green(to) * ratio + Color.green(from) * inverseRatio;
        final float b = Color.blue(to) * ratio + Color.blue(from) * inverseRatio;

        // Color.rgb returns a fully opaque colour, so the alpha of both inputs is dropped.
        return Color.rgb((int) r, (int) g, (int) b);
    }

}
