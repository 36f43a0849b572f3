/*
 * Shows one custom section's images as a horizontal paged gallery, opens a tapped image in a
 * full-screen dialog with a view pager and a thumbnail strip, and lets the user save or share the
 * image shown. onCreateView reads the section from the arguments, colors the toolbar and status
 * bar with the stored event color, and starts loading page 0 only for the images section type.
 * customSectionWithImageAPICall appends each page to the one lists collection that the grid
 * adapter, the thumbnail adapter and the pager adapter all read, then advances pagenumber and
 * last_page from the server's page count. The grid and the thumbnail strip both ask for the next
 * page when scrolled near their end, and they share the loading flag, so a scroll in one does not
 * start a second request while one is pending. Save and share first check the storage permission;
 * when it has to be requested, onRequestPermissionsResult repeats the chosen action using
 * permissionCheckFrom and selectedImage.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.torritra.R;
import com.torritra.activity.MainActivityWithSidePanel;
import com.torritra.adapter.CustomSectionImageRecyclerAdapter;
import com.torritra.adapter.GalleryImageDetailAdapter;
import com.torritra.adapter.GalleryImageDetailLinearAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ServerSettings;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.WrapContentLinearLayoutManager;
import com.torritra.helper.image_gallery_recyclerview.BannerRecyclerView;
import com.torritra.helper.image_gallery_recyclerview.BannerScaleHelper;
import com.torritra.helper.image_gallery_recyclerview.VpSwipeRefreshLayout;
import com.torritra.interfaces.DailogCallBack;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Data;
import com.torritra.reponsemodels.MainResponse;

import java.util.ArrayList;
import java.util.List;

import static com.torritra.helper.Utility.CUSTOM_SECTION_IMAGES_ID;
import static com.torritra.helper.Utility.EVENT_COLOR;
import static com.torritra.helper.Utility.ORGANIZER_ID;
import static com.torritra.helper.Utility.REGULAR_FONT;

/**
 * Serves as the refresh listener of the gallery's swipe layout and as the grid adapter's tap
 * callback; the adapter receives this fragment in its constructor.
 */
public class CustomSectionImageFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener , CustomSectionImageRecyclerAdapter.SelectImageItem{
    private Context context;
    private Activity activity;
    private GeneralHelper generalHelper;
    private AllApiCalls allApiCalls;
    private String type = "";
    private Toolbar toolbar;
    private TextView toolbar_title;

    /*Image Gallery*/
    private LinearLayout lin_no_search_result_found;
    private VpSwipeRefreshLayout swipeLayoutImageGallery;
    private ImageView imgEmpty;
    private ProgressBar progressBar;
    private CustomSectionImageRecyclerAdapter customSectionImageRecyclerAdapter;
    private LinearLayoutManager linearLayoutManager;
    private Typeface typefaceRegular;
    /**
     * Single backing list for every adapter here: the grid adapter, the thumbnail strip and the
     * pager are all built on this same instance, so pages appended to it show in each of them once
     * that adapter is notified.
     */
    private List<com.torritra.reponsemodels.List> lists = new ArrayList<>();
    private BannerScaleHelper mBannerScaleHelper;
    private BannerRecyclerView recyclerViewImageGallery;
    private WrapContentLinearLayoutManager linearLayoutManager1;
    /**
     * True from the moment a load-more is triggered until the success, error or offline path
     * resets it; both scroll listeners check it before they request.
     */
    private boolean loading;
    /**
     * pagenumber is the next page to request, starting at 0 and raised only after a successful
     * page that is not the last; totalPages holds the server's page count; a load-more fires when
     * the last visible item is within visibleThreshold of the end; totalItemCount is scratch space
     * written by the scroll listeners.
     */
    private int pagenumber = 0, totalPages = 0, visibleThreshold = 3, totalItemCount;
    /**
     * Set once the page count shows that the page just loaded is the last one, or that there are
     * none; it stops both scroll listeners from loading more.
     */
    private boolean last_page = false;
    private String title = "";
    /**
     * Both stay -1 when the arguments lack them; section_type_id decides in onCreateView whether
     * any load starts.
     */
    private int section_type_id = -1, section_id = -1;
    private boolean stopAPIcall;

    //Image view pager
    private ViewPager viewPager;
    private ImageView imgClose, imgMore;
    private RecyclerView recyclerViewImages;
    private GalleryImageDetailLinearAdapter galleryLinearAdapter;
    private GalleryImageDetailAdapter slidingImageAdapter;
    /**
     * Set in openDialog to a listener that moves the dialog's pager to the given position; because
     * it is static, it always holds the listener of the most recently opened viewer.
     */
    public static GalleryImageDetailLinearAdapter.SelectImageItem selectImageItem;
    /**
     * Static handle to the fragment whose view currently exists; onCreateView sets it and
     * onDestroyView clears it.
     */
    public static CustomSectionImageRecyclerAdapter.SelectImageItem selectImageItemInViewPager;

    //View pager menu
    private String permissionCheckFrom = "";
    /**
     * Last bitmap that Glide delivered for a save or share; each load overwrites it.
     */
    private Bitmap bmp = null;
    /**
     * Index into lists of the image the pager shows; the save and share paths read it. It starts
     * at 0 and only the pager's scroll callback updates it.
     */
    private int selectedImage = 0;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private final int PERMISSIONS_EXTERNAL_STORAGE = 550;
    /**
     * Built on the first open and then reused; later opens only rebind its pager and thumbnail
     * strip.
     */
    private Dialog dialog;
    /**
     * Guards against opening the viewer twice: selectedItemPosition sets it after starting
     * openDialog, and onPostExecute clears it.
     */
    private boolean dialogIsOpening = false;


    /**
     * Stores the three values under the keys that onCreateView reads back; fragment arguments are
     * kept by the framework when it recreates the fragment, unlike plain fields.
     */
    public static CustomSectionImageFragment newInstance(String title, int section_type_id, int section_id) {
        CustomSectionImageFragment fragment = new CustomSectionImageFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("section_type_id", section_type_id);
        args.putInt("section_id", section_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_custom_section_image, container, false);
        context = getContext();
        activity = getActivity();
        selectImageItemInViewPager = this;

        Bundle bundle = this.getArguments();
        // Without arguments the field defaults stay in place, including -1 for both ids.
        if (bundle != null) {
            title = bundle.getString("title", "");
            section_type_id = bundle.getInt("section_type_id", -1);
            section_id = bundle.getInt("section_id", -1);
        }

        // initialization has to run before the toolbar lines, because it creates generalHelper and
        // finds the toolbar views they use.
        initialization(v);
        typefaceRegular = generalHelper.fontTypeFace(REGULAR_FONT);

        // The event color is stored as a color string in preferences and parsed wherever it is
        // applied; Color.parseColor throws if the string is not a valid color. The activity's
        // current action bar is then hidden and this toolbar is installed in its place, with the
        // section title and no up button.
        toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(EVENT_COLOR)));
        ((MainActivityWithSidePanel) activity).getSupportActionBar().hide();
        ((MainActivityWithSidePanel) activity).setSupportActionBar(toolbar);
        ((MainActivityWithSidePanel) activity).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(generalHelper.loadPreferences(EVENT_COLOR))));
        ((MainActivityWithSidePanel) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((MainActivityWithSidePanel) activity).getSupportActionBar().setTitle(title);
        toolbar_title.setText(title);
        toolbar_title.setTypeface(typefaceRegular);
        // The navigation icon toggles the activity's static left drawer, closing it when open and
        // opening it otherwise.
        toolbar.setNavigationIcon(R.drawable.ic_hamburger);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainActivityWithSidePanel.drawer.isDrawerOpen(Gravity.LEFT)) {
                    MainActivityWithSidePanel.drawer.closeDrawer(Gravity.LEFT);
                } else {
                    MainActivityWithSidePanel.drawer.openDrawer(Gravity.LEFT);
                }
            }
        });

        // Coloring the status bar needs API 21; on older versions the bar keeps its default look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();

            // draw the status bar background and clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // finally change the color
            window.setStatusBarColor(Color.parseColor(generalHelper.loadPreferences(EVENT_COLOR)));
            // LAYOUT_STABLE together with LAYOUT_FULLSCREEN lets the content extend under the
            // status bar while its insets stay stable.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        // Only the images section type starts a load; pagenumber is still 0 here, so this asks for
        // the first page.
        if (section_type_id == CUSTOM_SECTION_IMAGES_ID) {
            customSectionWithImageAPICall(pagenumber, "on create");
        }

        return v;
    }

    /**
     * Asks the runtime for a garbage collection when the system reports low memory; Runtime.gc is
     * only a request.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Runtime.getRuntime().gc();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The identity check leaves the handle alone if a newer fragment has already registered
        // itself in it.
        if (selectImageItemInViewPager == this) {
            selectImageItemInViewPager = null;
        }
    }

    /**
     * Creates the API and helper objects, then wires the horizontal gallery, its adapter over
     * lists, the progress bar and swipe colors, and the load-more scroll listener. It must run
     * once per view and before any request, because the request paths use every view found here.
     */
    public void initialization(View v) {
        allApiCalls = AllApiCalls.singleInstance(context);
        generalHelper = new GeneralHelper(activity);

        toolbar = v.findViewById(R.id.toolbar);
        toolbar_title = v.findViewById(R.id.toolbar_title);
        lin_no_search_result_found = v.findViewById(R.id.lin_no_search_result_found);
        swipeLayoutImageGallery = v.findViewById(R.id.swipeLayoutImageGallery);
        imgEmpty = v.findViewById(R.id.imgEmpty);
        progressBar = v.findViewById(R.id.progressBar);
        recyclerViewImageGallery = v.findViewById(R.id.recyclerViewImageGallery);

        /*Image Gallery*/
        linearLayoutManager = new WrapContentLinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        // The field is typed as LinearLayoutManager but holds a WrapContentLinearLayoutManager;
        // the scroll listener reads its item counts from it.
        recyclerViewImageGallery.setLayoutManager(linearLayoutManager);
        // The adapter gets this fragment as its tap callback and the shared lists instance, so
        // later appends to lists reach it without building a new adapter.
        customSectionImageRecyclerAdapter = new CustomSectionImageRecyclerAdapter(this, activity, context, lists);
        recyclerViewImageGallery.setAdapter(customSectionImageRecyclerAdapter);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(EVENT_COLOR)), android.graphics.PorterDuff.Mode.SRC_IN);
        /*ImageGalleryImage swipe layout*/
        swipeLayoutImageGallery.setColorSchemeColors(Color.parseColor(generalHelper.loadPreferences(EVENT_COLOR)));
        swipeLayoutImageGallery.setOnRefreshListener(this);
        // Pull-to-refresh stays switched off; the layout is still used for its refreshing state,
        // which every request path resets.
        swipeLayoutImageGallery.setEnabled(false);

        recyclerViewImageGallery.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Runs only when the scroll state changes, not on every scrolled pixel. Example:
                // with 20 items and position 17 as the last visible one, 20 <= 17 + 3 holds and
                // the next page is requested; at position 16 the test fails.
                totalItemCount = linearLayoutManager.getItemCount();
                int end_pos = linearLayoutManager.findLastVisibleItemPosition();
                // loading blocks further triggers until the request ends, and last_page
                // blocks them once the server reports no more pages.
                if (!last_page && !loading && totalItemCount <= end_pos + visibleThreshold) {
                    loading = true;
                    // isLoadingAdded keeps the grid from getting a second footer row.
                    if (customSectionImageRecyclerAdapter != null && !customSectionImageRecyclerAdapter.isLoadingAdded)
                        customSectionImageRecyclerAdapter.addLoadingFooter();
                    // The request is posted 400 ms later through a Handler on this thread;
                    // pagenumber is read when the runnable runs, not when the scroll happened.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            customSectionWithImageAPICall((pagenumber), "load more");
                        }
                    }, 400);
                }

            }
        });

    }

    @Override
    public void onRefresh() {
        // Resets paging to the first page without starting a request or clearing last_page; a
        // later request then asks for page 0, whose success clears lists before adding to it.
        pagenumber = 0;
    }

    /*Custom Section with image API Call*/
    private void customSectionWithImageAPICall(final int page, String call_from) {
        // Fetches one page of the section's images and merges it into lists. Each path (success,
        // error and no connection) hides the progress bar, removes any loading footers, stops the
        // refresh spinner and clears loading, so a load-more never stays pending. Every path
        // except a null response also shows the empty view when lists is empty; only a successful
        // 200 response moves pagenumber and last_page.
        generalHelper.printLog("call_from", "" + call_from + " Page = " + page);
        // The empty view is hidden while loading and shown again by the callback if lists is still
        // empty.
        lin_no_search_result_found.setVisibility(View.GONE);
        if (InternetReachability.hasConnection(context)) {
            imgEmpty.setImageResource(R.drawable.no_search_result);
            // The full-screen spinner appears only for the first page, and not while the swipe
            // layout shows its own; later pages rely on the adapters' loading footers.
            if (page == 0 && !swipeLayoutImageGallery.isRefreshing()) {
                progressBar.setVisibility(View.VISIBLE);
            }
            stopAPIcall = false;
            // Each field is sent as a string; the page number comes from the page argument, not
            // from the pagenumber field.
            final BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            bodyParameterClass.current_page = "" + page;
            bodyParameterClass.isPaginate = "1";
            bodyParameterClass.custom_section_type_id = "" + section_type_id;
            bodyParameterClass.custom_section_id = "" + section_id;
            allApiCalls.mainResonseApiCall(activity, "custom_section", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse mainResponse) {
                    progressBar.setVisibility(View.GONE);
                    // Page 0 replaces the list's contents instead of appending, so loading again
                    // from the start does not duplicate rows.
                    if (page == 0 && lists != null) {
                        lists.clear();
                    }
                    // The grid's and the thumbnail strip's footers are removed before new rows are
                    // added, so neither sits in the middle of the list.
                    if (customSectionImageRecyclerAdapter != null && customSectionImageRecyclerAdapter.isLoadingAdded) {
                        customSectionImageRecyclerAdapter.removeLoadingFooter();
                    }
                    if (galleryLinearAdapter != null && galleryLinearAdapter.isLoadingAdded) {
                        galleryLinearAdapter.removeLoadingFooter();
                    }
                    swipeLayoutImageGallery.setRefreshing(false);
                    loading = false;
                    if (mainResponse != null) {
                        // Only status 200 changes the list or the paging; any other status goes to
                        // statusCodeResponse and leaves pagenumber as it was, so the next
                        // qualifying scroll asks for the same page again.
                        if (mainResponse.getStatus() == 200) {
                            if (mainResponse.getData() != null) {
                                System.out.println("Something with forgot pwd response - " + mainResponse.getStatus());
                                Data data = mainResponse.getData();
                                if (data != null) {
                                    // An empty page adds nothing and notifies no adapter, yet the
                                    // paging below still updates from totalPages.
                                    if (data.getList() != null && data.getList().size() > 0) {
                                        lists.addAll(data.getList());
                                        customSectionImageRecyclerAdapter.setList(lists);
                                        // A full rebind and a new BannerScaleHelper are used only
                                        // for the first page. Later pages just report the inserted
                                        // range, to the strip as well; the open pager is told of
                                        // the new rows either way.
                                        if (page == 0 && lists != null && lists.size() > 0) {
                                            customSectionImageRecyclerAdapter.notifyDataSetChanged();
                                            mBannerScaleHelper = new BannerScaleHelper();
                                            mBannerScaleHelper.setFirstItemPos(0);
                                            mBannerScaleHelper.attachToRecyclerView(recyclerViewImageGallery);
                                        } else {
                                            // The reported range starts where the new rows begin.
                                            // Example: 10 rows before and 5 received gives a list
                                            // size of 15, so the range starts at 15 - 5 = 10 and
                                            // covers positions 10 to 14.
                                            customSectionImageRecyclerAdapter.notifyItemRangeInserted(lists.size() - data.getList().size(), data.getList().size());
                                            if (galleryLinearAdapter != null) {
                                                galleryLinearAdapter.notifyItemRangeInserted(lists.size() - data.getList().size(), data.getList().size());
                                            }
                                        }
                                        if (slidingImageAdapter != null) {
                                            slidingImageAdapter.notifyDataSetChanged();
                                        }

                                        loading = false;
                                    }

                                    // totalPages is reset on page 0, so a count from an earlier
                                    // pass does not carry over when this response has none.
                                    if (page == 0) {
                                        totalPages = 0;
                                    }
                                    if (data.getTotalPages() != null) {
                                        totalPages = data.getTotalPages();
                                    }
                                    // Example with totalPages 3: after page 0 pagenumber becomes
                                    // 1, after page 1 it becomes 2, and after page 2 the test 3 -
                                    // 1 == 2 sets last_page. The test uses the pagenumber field,
                                    // not the page argument. With -1 the else branch always runs,
                                    // so paging never ends; with 0 it ends at once.
                                    if (totalPages == 0) {
                                        last_page = true;
                                    } else if (totalPages != -1 && ((totalPages - 1) == pagenumber)) {
                                        last_page = true;
                                    } else {
                                        pagenumber = pagenumber + 1;
                                        last_page = false;
                                    }
                                }
                            }
                        } else {
                            generalHelper.statusCodeResponse(activity, context, "" + mainResponse.getStatus(), "" + mainResponse.getMessage());
                        }
                        // Runs for every non-null response, error statuses included, so the empty
                        // view matches whatever lists now holds.
                        if (lists == null || lists.size() == 0) {
                            lin_no_search_result_found.setVisibility(View.VISIBLE);
                        } else {
                            lin_no_search_result_found.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onError(String message) {
                    // Runs the same cleanup as success, but lists and paging stay as they were, so
                    // the same page can be requested again.
                    progressBar.setVisibility(View.GONE);
                    if (customSectionImageRecyclerAdapter != null && customSectionImageRecyclerAdapter.isLoadingAdded) {
                        customSectionImageRecyclerAdapter.removeLoadingFooter();
                    }
                    if (galleryLinearAdapter != null && galleryLinearAdapter.isLoadingAdded) {
                        galleryLinearAdapter.removeLoadingFooter();
                    }
                    swipeLayoutImageGallery.setRefreshing(false);
                    loading = false;
                    if (lists == null || lists.size() == 0) {
                        lin_no_search_result_found.setVisibility(View.VISIBLE);
                    } else {
                        lin_no_search_result_found.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            // Without a connection nothing is sent; the same cleanup runs and the empty view
            // switches to the offline image.
            progressBar.setVisibility(View.GONE);
            if (customSectionImageRecyclerAdapter != null && customSectionImageRecyclerAdapter.isLoadingAdded) {
                customSectionImageRecyclerAdapter.removeLoadingFooter();
            }
            if (galleryLinearAdapter != null && galleryLinearAdapter.isLoadingAdded) {
                galleryLinearAdapter.removeLoadingFooter();
            }
            swipeLayoutImageGallery.setRefreshing(false);
            loading = false;
            imgEmpty.setImageResource(R.drawable.internet);
            if (lists == null || lists.size() == 0) {
                lin_no_search_result_found.setVisibility(View.VISIBLE);
            } else {
                lin_no_search_result_found.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens the full-screen viewer at pos. The AsyncTask does no background work: execute() runs
     * onPreExecute synchronously on the main thread to bind the adapters, and onPostExecute runs
     * later on the main thread to show the dialog and attach its listeners.
     */
    public void openDialog(final int pos){
        new AsyncTask(){
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The dialog and its layout are created only on the first open; later opens reuse
                // them and rebind below.
                if (dialog == null){
                    dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.activity_photo);

                    Window window = dialog.getWindow();
                    WindowManager.LayoutParams wlp = window.getAttributes();

                    wlp.gravity = Gravity.CENTER;
                    // Clears the blur flag and sets fullscreen, so the viewer covers the status
                    // bar without blurring what lies behind it.
                    wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
                    window.setAttributes(wlp);
                    dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
                // Views are looked up again on every open; because the dialog is reused, these are
                // the same views each time.
                imgClose = dialog.findViewById(R.id.imgClose);
                imgMore = dialog.findViewById(R.id.imgMore);
                viewPager = dialog.findViewById(R.id.viewPager);
                try {
                    recyclerViewImages = dialog.findViewById(R.id.recyclerViewImages);

                    // Each open sets a new layout manager on the strip; the strip's load-more
                    // listener reads its counts from this one through linearLayoutManager1.
                    linearLayoutManager1 = new WrapContentLinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
                    recyclerViewImages.setLayoutManager(linearLayoutManager1);
                    // The thumbnail adapter is built once over lists and kept, so later opens only
                    // refresh it; the request paths add and remove its page footer.
                    if (galleryLinearAdapter == null) {
                        galleryLinearAdapter = new GalleryImageDetailLinearAdapter(activity, context, "custom_image", "image_list", lists);
                        galleryLinearAdapter.setType("image_list");
                        recyclerViewImages.setAdapter(galleryLinearAdapter);
                    } else {
                        galleryLinearAdapter.notifyDataSetChanged();
                    }

                    // The pager adapter is rebuilt on every open over the same lists and moved to
                    // the tapped index; the offscreen limit keeps as many pages alive as lists
                    // holds at this moment.
                    slidingImageAdapter = new GalleryImageDetailAdapter(activity, context, "custom_image", lists);
                    viewPager.setAdapter(slidingImageAdapter);
                    viewPager.setCurrentItem(pos);
                    viewPager.setOffscreenPageLimit(lists.size());
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            protected Object doInBackground(Object[] objects) {
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                // Cleared before showing, so the next tap can open the viewer again.
                dialogIsOpening = false;
                try {
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
                // Hides the spinner that selectedItemPosition showed for the tap.
                progressBar.setVisibility(View.GONE);
                // Each open replaces the scroll listener on the reused thumbnail strip.
                recyclerViewImages.clearOnScrollListeners();
                recyclerViewImages.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        totalItemCount = linearLayoutManager1.getItemCount();
                        int end_pos = linearLayoutManager1.findLastVisibleItemPosition();
                        // Uses the same threshold test as the gallery's listener, but the request
                        // starts at once without a delay, and the footer goes on the thumbnail
                        // strip.
                        if (!last_page && !loading && totalItemCount <= end_pos + visibleThreshold) {
                            loading = true;
                            generalHelper.printLog("loadmore_cat", "" + pagenumber);
                            if (galleryLinearAdapter != null && !galleryLinearAdapter.isLoadingAdded)
                                galleryLinearAdapter.addLoadingFooter();
                            customSectionWithImageAPICall((pagenumber), "view_pager_recycler");


                        }

                    }
                });

                // Listeners are cleared first because the pager is reused; otherwise every open
                // would add one more.
                viewPager.clearOnPageChangeListeners();
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {
                        // onPageScrolled fires many times during a swipe, with i as the first page
                        // currently shown; the comparison highlights and scrolls the strip only
                        // when that index changes.
                        if (selectedImage != i){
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
                imgClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                imgMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openpopup(v);
                    }
                });

                // Replaced on every open, so it always targets this dialog's pager.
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
     * Shows the save/share menu anchored to the More button and wires its two items. Each item
     * dismisses the menu, records its source and acts only if the storage permission is already
     * granted; otherwise checkForPermission starts a request and onRequestPermissionsResult
     * repeats the action.
     */
    public void openpopup(final View view){
        final PopupWindow popupWindow = new PopupWindow(view.getContext());
        LayoutInflater inflater = (LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View sview = inflater.inflate(R.layout.layout_popup_menu_image, null);

        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(sview);

        // posY is the top edge of the button in window coordinates.
        int[] location = new int[2];
        imgMore.getLocationInWindow(location);
        int posY = location[1];
        System.out.println("Position Y:"+posY);

        // Example: on a 1920-pixel-high screen the threshold is 1280, so a button at y 1500 opens
        // the menu 620 pixels up, while one at y 100 opens it below, pulled up by the button's
        // height minus 20 pixels.
        int height = ((context.getResources().getDisplayMetrics().heightPixels)*2)/3;
        System.out.println("Height:"+height);

        int offset = imgMore.getHeight()-20;
        int menu_height = popupWindow.getContentView().getMeasuredHeight();
        System.out.println("Menu:"+menu_height);
        // open above the button when it sits in the lower third of the screen
        if (posY > height) {
            popupWindow.showAsDropDown(imgMore, 0, -620);
            System.out.println("Open Top");
        }else{
            popupWindow.showAsDropDown(imgMore, 0, -offset);
            System.out.println("Open Bottom");
        }

        LinearLayout shareLinearLayout = popupWindow.getContentView().findViewById(R.id.menuImageShare);
        LinearLayout saveLinearLayout = popupWindow.getContentView().findViewById(R.id.menuImageDownload);
        saveLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                permissionCheckFrom = "save";
                // The permission check runs first; when it returns false a request is already
                // under way and nothing else happens here.
                if (checkForPermission() && lists.get(selectedImage)!= null && lists.get(selectedImage).getImgFileName() != null) {
                    // The URL is the media host, the custom_image folder, the organizer id from
                    // preferences, the literal "300" segment and then the file name.
                    String url = ServerSettings.MEDIA_URL + "custom_image/" + generalHelper.loadPreferences(ORGANIZER_ID) + "/300/" + lists.get(selectedImage).getImgFileName();
                    // submit() starts the load without a view target, so the listener alone
                    // receives the bitmap; returning false lets Glide finish its normal handling.
                    Glide.with(context).asBitmap().load(url).listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            bmp = resource;
                            // insertImage writes the bitmap to MediaStore and returns its content
                            // URI string, or null on failure.
                            MediaStore.Images.Media.insertImage(context.getContentResolver(), bmp, "new_picture" + generalHelper.getCurrentTimeInTimeZone(), context.getResources().getString(R.string.app_name) + " Images");
                            ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                            generalHelper.showToastMessage(null, context.getResources().getString(R.string.image_saved_msg));
                            return false;
                        }
                    }).submit();
                }

            }
        });

        shareLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                permissionCheckFrom = "share";
                // Follows the save path, but the image is then handed to a chooser as a stream
                // instead of only being stored.
                if (checkForPermission() && lists.get(selectedImage)!= null && lists.get(selectedImage).getImgFileName() != null) {
                    String url = ServerSettings.MEDIA_URL + "custom_image/" + generalHelper.loadPreferences(ORGANIZER_ID) + "/300/" + lists.get(selectedImage).getImgFileName();
                    Glide.with(context).asBitmap().load(url).listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            bmp = resource;
                            // A failed insert returns null, which ends the share here.
                            String bitmapPath = MediaStore.Images.Media.insertImage(context.getContentResolver(), bmp, "new_picture" + generalHelper.getCurrentTimeInTimeZone(), context.getResources().getString(R.string.app_name) + " Images");
                            if (bitmapPath == null) {
                                return false;
                            }
                            Uri bitmapUri = Uri.parse(bitmapPath);
                            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                            shareIntent.setType("image/jpeg");
                            shareIntent.putExtra(Intent.EXTRA_STREAM, bitmapUri);
                            startActivity(Intent.createChooser(shareIntent, "Share Image"));
                            return false;
                        }
                    }).submit();
                }
            }
        });
    }

    /**
     * Returns true when WRITE_EXTERNAL_STORAGE is already granted. Otherwise it asks for it
     * through this fragment's requestPermissions, so the answer comes back to
     * onRequestPermissionsResult here, and returns false so that the caller does nothing yet.
     */
    public boolean checkForPermission() {
        boolean IS_PERMISSION = true;

        int write_external = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (write_external != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_EXTERNAL_STORAGE);
            IS_PERMISSION = false;
        }
        return IS_PERMISSION;
    }

    /**
     * Registers an existing file with MediaStore by inserting a row with its path in DATA, the
     * current time as DATE_TAKEN and a generic image MIME type; nothing here writes image data.
     */
    public static void addImageToGallery(final String filePath, final Context context) {

        ContentValues values = new ContentValues();

        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
        values.put(MediaStore.MediaColumns.DATA, filePath);

        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only the storage request code; a grant repeats the menu action recorded in
        // permissionCheckFrom for the image at selectedImage, read at the time of the grant.
        switch (requestCode) {
            case PERMISSIONS_EXTERNAL_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (permissionCheckFrom.equalsIgnoreCase("share")) {
                        // The share is repeated for the selected image.
                            if (lists.get(selectedImage) != null && lists.get(selectedImage).getImgFileName() != null) {
                                String url = ServerSettings.MEDIA_URL + "custom_image/" + generalHelper.loadPreferences(ORGANIZER_ID) + "/300/" + lists.get(selectedImage).getImgFileName();
                                Glide.with(context).asBitmap().load(url).listener(new RequestListener<Bitmap>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                        generalHelper.printLog("glide_share_exc", e.getMessage());
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                        bmp = resource;
                                        String bitmapPath = MediaStore.Images.Media.insertImage(context.getContentResolver(), bmp, "new_picture" + generalHelper.getCurrentTimeInTimeZone(), context.getResources().getString(R.string.app_name) + " Images");
                                        if (bitmapPath == null) {
                                            return false;
                                        }
                                        Uri bitmapUri = Uri.parse(bitmapPath);
                                        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                                        shareIntent.setType("image/*");
                                        shareIntent.putExtra(Intent.EXTRA_STREAM, bitmapUri);
                                        startActivity(Intent.createChooser(shareIntent, "Share Image"));
                                        return false;
                                    }
                                }).submit();
                            }
                    } else if (permissionCheckFrom.equalsIgnoreCase("save")){
                        // Same save path as the menu item, except that the activity's first
                        // content child is passed to showToastMessage.
                        if (lists.get(selectedImage) != null && lists.get(selectedImage).getImgFileName() != null) {
                            String url = ServerSettings.MEDIA_URL + "custom_image/" + generalHelper.loadPreferences(ORGANIZER_ID) + "/300/" + lists.get(selectedImage).getImgFileName();
                            Glide.with(context).asBitmap().load(url).listener(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                    generalHelper.printLog("glide_save_exc", e.getMessage());
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    bmp = resource;
                                    MediaStore.Images.Media.insertImage(context.getContentResolver(), bmp, "new_picture" + generalHelper.getCurrentTimeInTimeZone(), context.getResources().getString(R.string.app_name) + " Images");
                                    ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                                    generalHelper.showToastMessage(root, context.getResources().getString(R.string.image_saved_msg));
                                    return false;
                                }
                            }).submit();
                        }
                    }
                } else {
                    // On denial, or a cancelled request with empty grantResults, the user is
                    // offered the app's system settings page; Cancel does nothing.
                    generalHelper.openAlertDialog(activity, context, context.getResources().getString(R.string.permission), context.getResources().getString(R.string.storage_permission_msg), context.getResources().getString(R.string.settings), context.getResources().getString(R.string.cancel), new DailogCallBack() {
                        @Override
                        public void onPositiveClick() {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package",
                                    context.getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }

                        @Override
                        public void onNegativeClick() {

                        }
                    });
                }
                break;
        }
    }

    @Override
    public void selectedItemPosition(final int position) {
        // Tap callback handed to the grid adapter. The spinner stays visible until onPostExecute
        // hides it. Setting dialogIsOpening after openDialog still guards in time: execute() runs
        // onPreExecute synchronously, and onPostExecute, which clears the flag, runs only later on
        // the main thread, so a second tap in between is ignored.
        Runtime.getRuntime().gc();
        progressBar.setVisibility(View.VISIBLE);
        if (!dialogIsOpening) {
            openDialog(position);
            dialogIsOpening = true;
        }


    }
}
