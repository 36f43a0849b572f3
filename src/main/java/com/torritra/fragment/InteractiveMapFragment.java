/*
 * Shows an event's interactive venue map: it asks the server for map data, loads the map image
 * twice with Glide (first into a back layer, then into a top layer that gets tappable regions),
 * and opens a bottom sheet for the location a user taps. onCreateView reads the arguments and
 * styles the toolbar. initializeView binds the views and starts the first getMapList request, and
 * each successful response fills the shared mapLocations list that drawSecondImageCanvas turns
 * into clickable rectangles. Other components drive the screen through static callback handles
 * that point at the live instance from onCreateView until onDestroy clears them. The camefrom
 * argument decides both the toolbar style and whether a request asks for a single location or a
 * whole map.
 */
package com.torritra.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.torritra.R;
import com.torritra.activity.ChangeMapActivity;
import com.torritra.activity.MainActivityWithSidePanel;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ServerSettings;
import com.torritra.api.ApiCallResponse;
import com.torritra.clickableareasimage.DrawCanvasWithOnTouch;
import com.torritra.helper.DownloadTask;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InteractiveMapBottomSheetFragment;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.LoaderDialog;
import com.torritra.helper.Utility;
import com.torritra.helper.ZoomLayoutViewInteractiveMap;
import com.torritra.interfaces.InteractiveMapHideShowInterface;
import com.torritra.interfaces.ReloadInteractiveMap;
import com.torritra.interfaces.VenuMapLoad;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.MainResponse;
import com.torritra.reponsemodels.Map;
import com.torritra.reponsemodels.MapLocation;

import htk.lib.areasimage.ClickableArea;
import htk.lib.areasimage.ClickableAreasImage;
import htk.lib.areasimage.OnClickableAreaClickedListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the four callback interfaces so that one instance can receive a chosen map, a reload
 * request, the overlay flash and the venue map callback.
 */
public class InteractiveMapFragment extends Fragment implements ChangeMapActivity.SendSelectedMapToInteractiveMap, VenuMapLoad, InteractiveMapHideShowInterface , ReloadInteractiveMap {
    /**
     * Static handles set to this in onCreateView and nulled in onDestroy; a later instance
     * overwrites them, so they reach whichever instance created its view most recently.
     */
    public static InteractiveMapHideShowInterface interactiveMapHideShowInterface;
    public static ReloadInteractiveMap reloadInteractiveMap;
    public static ChangeMapActivity.SendSelectedMapToInteractiveMap sendSelectedMapToInteractiveMap;
    private VenuMapLoad venuMapLoad;
    private Typeface typefaceRegular;
    private GeneralHelper generalHelper;
    private Context context;
    private Activity activity;
    private String map_id;
    private ImageView backImage, topImage, ivSideBar;
    private Toolbar toolbar;
    private LoaderDialog loaderDialog;
    private ZoomLayoutViewInteractiveMap ivZoomVIew;
    private FrameLayout frameMap;
    private TextView tvMapName, tvChangeMap , toolbar_title;
    private ImageView ivMapIcon;
    /**
     * Maps offered to the change-map screen; filled only on the first load and only when the
     * server returns more than one map, so its size decides whether the change-map link appears.
     */
    private List<Map> maps = new ArrayList<>();
    private String title = "";
    /**
     * Origin screen tag: "MainActivityWithSidePanel" gives the drawer toolbar, while
     * "exhibitor_location" and "schedule_location" request one location and open its sheet
     * automatically.
     */
    private String camefrom = "";
    /**
     * Sent as map_id for location requests, and compared with each location id to pick the sheet
     * that opens automatically.
     */
    private String interactive_map_location_id = "";
    private ArrayList<Map> mapArrayList = new ArrayList<>();
    /**
     * Shared by the response handler, both Glide listeners and getClickableAreas; each successful
     * response clears it and refills it from that response.
     */
    private ArrayList<MapLocation> mapLocations = new ArrayList<>();
    private AllApiCalls allApiCalls;
    private InteractiveMapBottomSheetFragment interactiveMapBottomSheetFragment;
    private boolean fromRefresh = false, clickedOnce = false;
    private DownloadTask downloadTask;
    private LinearLayout lin_no_search_result_found;
    private ImageView imgEmpty;
    DrawCanvasWithOnTouch drawCanvasWithOnTouch;

    /**
     * Packs the arguments into the fragment's Bundle, which the framework keeps across
     * re-creation; onCreateView reads back title, camefrom and interactive_map_location_id.
     */
    public static InteractiveMapFragment newInstance(String title, String camefrom, int sectionTypeId, int sectionId, String interactive_map_location_id) {
        InteractiveMapFragment interactiveMapFragment = new InteractiveMapFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("camefrom", camefrom);
        bundle.putString("interactive_map_location_id", interactive_map_location_id);
        bundle.putInt("section_type_id", sectionTypeId);
        bundle.putInt("section_id", sectionId);
        interactiveMapFragment.setArguments(bundle);
        return interactiveMapFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_interactivemap, container, false);

        // The assignments below publish this instance through the static handles and the private
        // venuMapLoad field.
        context = getContext();
        activity = getActivity();
        sendSelectedMapToInteractiveMap = this;
        interactiveMapHideShowInterface = this;
        reloadInteractiveMap = this;
        venuMapLoad = this;
        Bundle b = getArguments();
        // A value is copied only when its key is present, so a missing key leaves the field at its
        // empty-string default.
        if (b != null) {
            if (b.get("title") != null) {
                title = b.getString("title", "");
            }
            if (b.get("camefrom") != null) {
                camefrom = b.getString("camefrom", "");
            }
            if (b.get("interactive_map_location_id") != null) {
                interactive_map_location_id = b.getString("interactive_map_location_id", "");
            }
        }
        // Must run before any use of generalHelper, toolbar or toolbar_title below, because
        // initializeView creates the helper and binds those views; it also starts the first map
        // request.
        initializeView(view);
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);

        // Color.parseColor throws IllegalArgumentException when the stored event colour is not a
        // valid colour string, so that preference must hold one before this screen opens.
        toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        generalHelper.printLog("came_from_screen", camefrom);
        // Inside the side-panel activity the toolbar becomes the action bar with a hamburger that
        // toggles the left drawer; any other host gets a back arrow. Both branches replace the
        // navigation listener that initializeView set.
        if (camefrom.equalsIgnoreCase("MainActivityWithSidePanel")) {
            ((MainActivityWithSidePanel) activity).getSupportActionBar().hide();
            ((MainActivityWithSidePanel) activity).setSupportActionBar(toolbar);
            ((MainActivityWithSidePanel) activity).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))));
            ((MainActivityWithSidePanel) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            ((MainActivityWithSidePanel) activity).getSupportActionBar().setTitle(title);
            toolbar.setNavigationIcon(R.drawable.ic_hamburger);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the left drawer when it is open and opens it when it is closed.
                    if (((MainActivityWithSidePanel) activity).drawer.isDrawerOpen(Gravity.LEFT)) {
                        ((MainActivityWithSidePanel) activity).drawer.closeDrawer(Gravity.LEFT);
                    } else {
                        ((MainActivityWithSidePanel) activity).drawer.openDrawer(Gravity.LEFT);
                    }
                }
            });
        } else {
            // On this path the host must be an AppCompatActivity for the casts below to succeed.
            generalHelper.printLog("came_from_screen", camefrom);
            ((AppCompatActivity) activity).getSupportActionBar().hide();
            ((AppCompatActivity) activity).setSupportActionBar(toolbar);
            ((AppCompatActivity) activity).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))));
            ((AppCompatActivity) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((AppCompatActivity) activity).getSupportActionBar().setDisplayShowHomeEnabled(true);
            ((AppCompatActivity) activity).getSupportActionBar().setTitle(title);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
            toolbar_title.setText(title);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back finishes the whole host activity rather than popping this fragment.
                    activity.finish();
                }
            });
        }
        // From Lollipop on, the status bar takes the event colour, and the layout flags let the
        // content extend beneath it while the insets stay stable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        // Placeholder sheet; a tap or the automatic selection replaces it with an instance built
        // for a specific location.
        interactiveMapBottomSheetFragment = new InteractiveMapBottomSheetFragment();
        // Tapping the zoom container flashes the top overlay through the static handle, which is
        // null once onDestroy has run.
        ivZoomVIew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(interactiveMapHideShowInterface != null) {
                    interactiveMapHideShowInterface.interactiveMapHideShow();
                }
            }
        });
        return view;
    }

    /**
     * Creates the helpers and the loader, binds the views, tints the map icon with the event
     * colour, and starts the first load with an empty map id and no map, which getMapList treats
     * as a request for the first map the server returns.
     */
    public void initializeView(View view) {
        allApiCalls = AllApiCalls.singleInstance(context);
        generalHelper = new GeneralHelper(activity);
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        loaderDialog = new LoaderDialog(context, false);
        loaderDialog.setCancelable(false);

        ivZoomVIew = view.findViewById(R.id.ivZoomVIew);
        lin_no_search_result_found = view.findViewById(R.id.lin_no_search_result_found);
        imgEmpty = view.findViewById(R.id.imgEmpty);
        topImage = view.findViewById(R.id.topImage);
        backImage = view.findViewById(R.id.backImage);
        frameMap = view.findViewById(R.id.frameMap);

        toolbar = view.findViewById(R.id.toolbar);
        toolbar_title = view.findViewById(R.id.toolbar_title);
        ivSideBar = view.findViewById(R.id.ivSideBar);
        ivSideBar.setVisibility(View.GONE);
        int color = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));
        tvMapName = view.findViewById(R.id.tvMapName);
        tvChangeMap = view.findViewById(R.id.tvChangeMap);

        tvMapName.setTypeface(typefaceRegular);
        tvChangeMap.setTypeface(typefaceRegular);

        ivMapIcon = view.findViewById(R.id.ivMapIcon);
        ivMapIcon.setColorFilter(color);

        toolbar_title.setText(title);
        toolbar_title.setTypeface(typefaceRegular);

        // Default drawer toggle that casts the host to MainActivityWithSidePanel; onCreateView
        // then sets the final listener for the actual host.
        toolbar.setNavigationIcon(R.drawable.ic_hamburger);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((MainActivityWithSidePanel) activity).drawer.isDrawerOpen(Gravity.LEFT)) {
                    ((MainActivityWithSidePanel) activity).drawer.closeDrawer(Gravity.LEFT);
                } else {
                    ((MainActivityWithSidePanel) activity).drawer.openDrawer(Gravity.LEFT);
                }
            }
        });

        map_id = "";
        getMapList(map_id, null, camefrom);

        // Passes the full map list and the name shown now, so the picker can mark the current
        // selection; the list travels in the Intent as a Serializable ArrayList.
        tvChangeMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ChangeMapActivity.class);
                intent.putExtra("maps", (Serializable) maps);
                intent.putExtra("selected_map", tvMapName.getText().toString().trim());
                startActivity(intent);
            }
        });
    }

    /**
     * Requests map data, then chooses one of three outcomes from map_id and map. An empty id with
     * a null map is the first load and shows the response's first map. A non-empty id with a map
     * shows that map. Any other pair hides the name and the change link. The camefrom parameter,
     * not the field, chooses the request type and the link's visibility.
     */
    private void getMapList(String map_id, Map map, String camefrom) {
        // Resets the error panel before each attempt; an error or a lost connection shows it
        // again.
        imgEmpty.setImageResource(R.drawable.internet);
        lin_no_search_result_found.setVisibility(View.GONE); 
        if (InternetReachability.hasConnection(context)) {
            BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            // Location requests send the preset location id and ignore map_id; for example,
            // camefrom "schedule_location" with id "42" sends map_id "42" and type LOCATION.
            if (camefrom.equalsIgnoreCase("exhibitor_location") || camefrom.equalsIgnoreCase("schedule_location")) {
                bodyParameterClass.map_id = interactive_map_location_id;
                bodyParameterClass.type = "LOCATION";
            } else {
                bodyParameterClass.map_id = map_id;
                bodyParameterClass.type = "MAP";
            }
            // Dismissed on failure, on empty data, in the no-map branch and in the Glide
            // listeners.
            loaderDialog.show();
            allApiCalls.mainResonseApiCall(activity, "get_interactive_map", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse mainResponse) {
                    // Cleared before the branches so that areas from the previous map do not mix
                    // with the new ones.
                    if (mapLocations != null) {
                        mapLocations.clear();
                    }
                    if(mainResponse != null && mainResponse.getData() != null){
                        // Only the first load rewrites the picker list. For example, three
                        // returned maps fill it with three entries, while a single map leaves it
                        // empty.
                        if (map_id.equals("") && map == null) {
                            maps.clear();
                            if (mainResponse.getData().getMap() != null && mainResponse.getData().getMap().size() > 1) {
                                maps.addAll(mainResponse.getData().getMap());
                            }
                        }
                        // The change link shows only when there are two or more maps, and stays
                        // hidden for the two location origins, which are fixed to one spot.
                        if (maps != null && maps.size() > 1) {
                            if (camefrom.equalsIgnoreCase("exhibitor_location") || camefrom.equalsIgnoreCase("schedule_location")) {
                                tvChangeMap.setVisibility(View.GONE);
                            } else {
                                tvChangeMap.setVisibility(View.VISIBLE);
                            }
                        } else {
                            tvChangeMap.setVisibility(View.GONE);
                        }
                        // First-load case: it needs a non-empty map list whose first entry has an
                        // image name.
                        if (map_id.isEmpty() && map == null && mainResponse.getData().getMap() != null && !mainResponse.getData().getMap().isEmpty() && mainResponse.getData().getMap().get(0).getMapImg() != null && !mainResponse.getData().getMap().get(0).getMapImg().isEmpty()) {
                            // The image URL joins the media base, the organizer id from
                            // preferences and the image file name.
                            String mapLink = ServerSettings.MEDIA_URL + "interactive_map/" + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/" + mainResponse.getData().getMap().get(0).getMapImg();
                            tvMapName.setText(mainResponse.getData().getMap().get(0).getName());
                            System.out.println("Something with map link - " + mapLink);
                            if (mainResponse.getData().getMapLocation() != null) {
                                mapLocations.addAll(mainResponse.getData().getMapLocation());
                            }
                            // Skips the load once the activity is finishing, since Glide.with
                            // needs a live activity.
                            if(InteractiveMapFragment.this.activity != null && !InteractiveMapFragment.this.activity.isFinishing()) {
                            // submit() loads without a view target; the listener places the
                            // drawable on backImage itself.
                            Glide.with(activity).load(mapLink).listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object object, Target<Drawable> target, boolean b) {
                                    System.out.println("Something with glide exception - " + e.toString());
                                    if (loaderDialog != null) {
                                        loaderDialog.dismiss();
                                    }
                                    // Returning false lets Glide carry on with its normal handling
                                    // of the failure.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    if (mapLocations != null) {
                                        backImage.setImageDrawable(resource);
                                        // Clears the overlay so the previous map's top layer is
                                        // not shown over the new back image.
                                        topImage.setImageDrawable(null);
                                        topImage.setImageBitmap(null);
                                        // The overlay load starts only after the back layer is
                                        // set, and it reuses the same URL.
                                        drawSecondImageCanvas(mapLink);
                                    }
                                    if (loaderDialog != null) {
                                        loaderDialog.dismiss();
                                    }
                                    return false;
                                }
                            }).submit();
                            }
                        } else {
                            // Selected-map case: it takes the image and the name from the passed
                            // map, and the response supplies only the locations.
                            if (!map_id.isEmpty() && map != null) {
                                String mapLink = ServerSettings.MEDIA_URL + "interactive_map/" + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/" + map.getMapImg();
                                tvMapName.setText(map.getName());
                                System.out.println("Something with map link - " + mapLink);
                                if (mainResponse.getData().getMapLocation() != null) {
                                    mapLocations.addAll(mainResponse.getData().getMapLocation());
                                }
                                if(InteractiveMapFragment.this.activity != null && !InteractiveMapFragment.this.activity.isFinishing()) {
                                    Glide.with(activity).load(mapLink).listener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object object, Target<Drawable> target, boolean b) {
                                            System.out.println("Something with glide exception - " + e.toString());
                                            if (loaderDialog != null) {
                                                loaderDialog.dismiss();
                                            }
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            if (mapLocations != null) {
                                                backImage.setImageDrawable(resource);
                                                topImage.setImageDrawable(null);
                                                topImage.setImageBitmap(null);
                                                drawSecondImageCanvas(mapLink);
                                            }
                                            if (loaderDialog != null) {
                                                loaderDialog.dismiss();
                                            }
                                            return false;
                                        }
                                    }).submit();
                                }
                            } else {
                                // Neither case applies, for example a selected map with no id:
                                // nothing loads, so the name and the change link are hidden.
                                tvMapName.setVisibility(View.GONE);
                                tvChangeMap.setVisibility(View.GONE);
                                if (loaderDialog != null) {
                                    loaderDialog.dismiss();
                                }
                            }
                        }
                    }else{
                        if (loaderDialog != null) {
                            loaderDialog.dismiss();
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    if (loaderDialog != null) {
                        loaderDialog.dismiss();
                    }
                    imgEmpty.setImageResource(R.drawable.internet);
                    lin_no_search_result_found.setVisibility(View.VISIBLE);
                }
            });
        } else {
            // With no connection no request is sent, and the same panel appears at once.
            imgEmpty.setImageResource(R.drawable.internet);
            lin_no_search_result_found.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the current sheet unless it is already visible and not being removed, and only while
     * the activity is not finishing; the fixed tag names it in the fragment manager.
     */
    private void showLocationBottomSheetDialog() {
        if (interactiveMapBottomSheetFragment == null || interactiveMapBottomSheetFragment.getDialog() == null || !interactiveMapBottomSheetFragment.getDialog().isShowing() || interactiveMapBottomSheetFragment.isRemoving()) {
            if (activity != null && !activity.isFinishing()) {
                interactiveMapBottomSheetFragment.show(getFragmentManager(), "fastCheckinDialog");
            }
        }
    }

    @NonNull
    private List<ClickableArea> getClickableAreas(ArrayList<MapLocation> mapLocations) {
        List<ClickableArea> clickableAreas = new ArrayList<>();
        for (int i = 0; i < mapLocations.size(); i++) {
            if(mapLocations.get(i).getCoordinates() != null && !mapLocations.get(i).getCoordinates().isEmpty()){
                String[] coordinates = mapLocations.get(i).getCoordinates().split(",");
                int x1 = Integer.valueOf(coordinates[0]);
                int y1 = Integer.valueOf(coordinates[1]);
                int x2 = Integer.valueOf(coordinates[2]);
                int y2 = Integer.valueOf(coordinates[3]);
                String agendaIdArray = "";
                if (mapLocations.get(i).getAgendaIdArray() != null && !mapLocations.get(i).getAgendaIdArray().isEmpty()) {
                    agendaIdArray = mapLocations.get(i).getAgendaIdArray();
                }
                if (mapLocations.get(i).getExhibitorIdArray() != null && !mapLocations.get(i).getExhibitorIdArray().isEmpty()) {
                    agendaIdArray = agendaIdArray + "_" + mapLocations.get(i).getExhibitorIdArray();
                }
                // Each area carries its MapLocation in a StateObj, so the tap listener can get the
                // location back.
                clickableAreas.add(new ClickableArea(Math.round(convertPixelsToDp(activity, x1)), Math.round(convertPixelsToDp(activity, y1)), Math.round(convertPixelsToDp(activity, calculateWidth(x1, x2))), Math.round(convertPixelsToDp(activity, calculateheight(y1, y2))), new StateObj(mapLocations.get(i))));
            }
        }
        return clickableAreas;
    }

    /**
     * Links a ClickableArea to its MapLocation; the tap listener checks for this type before it
     * reads the location.
     */
    public class StateObj extends ClickableArea.State {
        private MapLocation mapLocation;

        public StateObj(MapLocation mapLocation) {
            this.mapLocation = mapLocation;
        }

        public MapLocation getMapLocation() {
            return mapLocation;
        }
    }

    /**
     * Divides by densityDpi/160, the number of pixels per dp; for example, 300 px at densityDpi
     * 480 gives 300 / 3 = 100.
     */
    public float convertPixelsToDp(Activity activity, float px) {
        Resources resources = activity.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return px / (metrics.densityDpi / 160f);
    }


    /**
     * Takes the absolute difference so corners work in either order; x1 120 with x2 40 gives 80.
     */
    private int calculateWidth(int x1, int x2) {
        return Math.abs(x2 - x1);
    }

    private int calculateheight(int y1, int y2) {
        return Math.abs(y2 - y1);
    }

    @Override
    public void venuMapPathWithName(String name, String mapLink) {
    }

    @Override
    public void sendSelectedMapData(Map map, String areaOfSelection, boolean fromChangeMapActivity) {
        if (map != null) {
            String map_id = "";
            if (map.getId() != null && !map.getId().equals("")) {
                map_id = map.getId() + "";
            }
            // Clearing both layers and invalidating the zoom container stops the old map from
            // showing while the request runs.
            backImage.setImageDrawable(null);
            topImage.setImageDrawable(null);
            topImage.setImageBitmap(null);
            backImage.invalidate();
            topImage.invalidate();
            ivZoomVIew.invalidate();
            getMapList(map_id, map, camefrom);
        }
    }

    /**
     * Loads the same URL again for the overlay layer, draws the location shapes over it with
     * DrawCanvasWithOnTouch and registers the tappable areas. For the two location origins it also
     * opens the sheet for the preset location after 200 ms.
     */
    private void drawSecondImageCanvas(String mapLink) {
        if(activity != null && !activity.isFinishing()) {
            Glide.with(activity).load(mapLink).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object object, Target<Drawable> target, boolean b) {
                    System.out.println("Something with glide exception - " + e.toString());
                    if (loaderDialog != null) {
                        loaderDialog.dismiss();
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (mapLocations != null) {
                        topImage.setImageDrawable(resource);
                        drawCanvasWithOnTouch = new DrawCanvasWithOnTouch(activity, context, topImage, mapLocations);
                        drawCanvasWithOnTouch.drawCanvas();
                        // A tap on an area builds a new sheet for its location only when no sheet
                        // is visible, so a tap while a sheet is open does nothing.
                        ClickableAreasImage clickableAreasImage = new ClickableAreasImage(topImage, new OnClickableAreaClickedListener() {
                            @Override
                            public void onClickableAreaTouched(ClickableArea.State state, float x1, float y1, float x2, float y2) {
                                if (state instanceof StateObj) {
                                    MapLocation mapLocation = ((StateObj) state).getMapLocation();
                                    if (interactiveMapBottomSheetFragment == null || interactiveMapBottomSheetFragment.getDialog() == null || !interactiveMapBottomSheetFragment.getDialog().isShowing() || interactiveMapBottomSheetFragment.isRemoving()) {
                                        interactiveMapBottomSheetFragment = InteractiveMapBottomSheetFragment.newInstance("InteractiveMapFragment", mapLocation);
                                        showLocationBottomSheetDialog();
                                    }
                                }
                            }
                        });
                        // Scaling is turned off, so ClickableAreasImage here only maps touches to
                        // areas.
                        clickableAreasImage.setEnableScalePicture(false);
                        // The areas come from the shared mapLocations, which getMapList's success
                        // handler filled before this load began.
                        clickableAreasImage.setClickableAreas(getClickableAreas(mapLocations));
                        // Reads the camefrom field, so the automatic opening follows the original
                        // origin even after a reload sent with "refresh".
                        if ((camefrom.equalsIgnoreCase("exhibitor_location") || camefrom.equalsIgnoreCase("schedule_location")) && mapLocations != null) {
                            for (int i = 0; i < mapLocations.size(); i++) {
                                // Compares the ids as strings, ignoring case; the first match wins
                                // and the loop stops.
                                if (mapLocations.get(i).getId().toString().equalsIgnoreCase(interactive_map_location_id)) {
                                    MapLocation finalMapLocation = mapLocations.get(i);
                                    // Opens that location's sheet 200 ms later, replacing the
                                    // placeholder or the previous sheet.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            interactiveMapBottomSheetFragment = InteractiveMapBottomSheetFragment.newInstance("InteractiveMapFragment", finalMapLocation);
                                            showLocationBottomSheetDialog();
                                        }
                                    }, 200);
                                    break;
                                }
                            }
                        }
                    }
                    if (loaderDialog != null) {
                        loaderDialog.dismiss();
                    }
                    return false;
                }
            }).submit();
        }
    }

    /**
     * Pulses a view: it fades from alpha 1 to 0.3 over 2 s and back over 2 s. The end listener
     * starts the set again, so the 4 s cycle repeats with no built-in stop.
     */
    public static void setAlphaAnimation(View view) {
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(view, "alpha", 1f, .3f);
        fadeOut.setDuration(2000);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view, "alpha", .3f, 1f);
        fadeIn.setDuration(2000);

        final AnimatorSet mAnimationSet = new AnimatorSet();

        mAnimationSet.play(fadeIn).after(fadeOut);

        mAnimationSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mAnimationSet.start();
            }
        });

        mAnimationSet.start();
    }

    /**
     * Makes the view fully transparent at once.
     */
    private void hide(final View view) {
        view.setAlpha(0f);
        view.animate().alpha(0f).setDuration(200);
    }

    /**
     * Makes the view fully opaque at once and schedules hide after 400 ms, so each call gives a
     * short flash; overlapping calls each schedule their own hide.
     */
    private void show(final View view){
        view.animate().alpha(1f).setDuration(200);
        view.setAlpha(1f);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hide(view);
            }
        }, 400);
    }

    @Override
    public void interactiveMapHideShow() {
        show(topImage);
    }

    @Override
    public void reloadMapWithId(String mapId, Map map) {
        if (interactiveMapBottomSheetFragment != null && (interactiveMapBottomSheetFragment.getDialog() != null && (interactiveMapBottomSheetFragment.getDialog().isShowing() && !interactiveMapBottomSheetFragment.isRemoving()))) {
            interactiveMapBottomSheetFragment.dismiss();
        }
        backImage.setImageDrawable(null);
        topImage.setImageDrawable(null);
        topImage.setImageBitmap(null);
        backImage.invalidate();
        topImage.invalidate();
        ivZoomVIew.invalidate();
        fromRefresh = true;
        getMapList(mapId, map, "refresh");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        reloadInteractiveMap = null;
        interactiveMapHideShowInterface = null;
        sendSelectedMapToInteractiveMap = null;
    }
}
