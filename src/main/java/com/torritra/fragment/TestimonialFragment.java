/*
 * Shows an event's testimonials as a swipeable pager of cards, fetched page by page from the
 * "static_section" API call. onCreateView reads the title and section ids from the arguments and
 * binds the views in initialization, which also requests the first page. It then themes the
 * toolbar and status bar with the event color from preferences. Each successful response appends
 * to testimonialLists, one list shared by the pager adapter and the recycler adapter, and advances
 * pagenumber until the server's total page count is reached. Selecting the last pager page appends
 * a loader placeholder and requests the next page after a delay, and every outcome of a request
 * removes that placeholder and clears the loading flag.
 */
package com.torritra.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torritra.R;
import com.torritra.activity.MainActivityWithSidePanel;
import com.torritra.adapter.TestimonialsFragmentAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ServerSettings;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.CircularImageView;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.Utility;
import com.torritra.helper.indicator_instagram.ScrollingPagerIndicator;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Data;
import com.torritra.reponsemodels.MainResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Must be hosted by MainActivityWithSidePanel, because onCreateView and the navigation listener
 * cast the activity to it, so any other host fails with ClassCastException.
 */
public class TestimonialFragment extends Fragment {
    private Activity activity;
    private Context context;
    private GeneralHelper generalHelper;
    private LinearLayout linIndicator, lin_no_search_result_found;
    private String title = "";
    private Typeface typefaceRegular;
    private Toolbar toolbar;
    private TextView toolbar_title;
    private AllApiCalls allApiCalls;

    private int totalItemCount = 0;
    /**
     * last_page becomes true once a response shows no further page. loading is true from the
     * moment a next-page request is scheduled until it succeeds, fails or finds no connection.
     * Together they gate onPageSelected.
     */
    private boolean last_page = false, loading = false;
    private TestimonialsFragmentAdapter testimonialsFragmentAdapter;
    private RecyclerView recycleSpeakers;
    private int section_type_id = -1, section_id = -1, visibleThreshold = 1;
    /**
     * Single backing list for the pager and the recycler adapter. While a request is pending it
     * can hold one trailing LOAD_MORE placeholder, so its size is not always the count of real
     * testimonials.
     */
    private List<com.torritra.reponsemodels.List> testimonialLists = new ArrayList<>();
    /**
     * pagenumber is the page the next request asks for, starting at 0. It only moves forward after
     * a successful response that reports more pages.
     */
    private int totalPages = 0, pagenumber = 0;

    private RelativeLayout relSpeakerFragment;
    private ImageView imgEmpty;
    private ProgressBar progressBar;
    private LinearLayoutManager linearLayoutManager;

    private ViewPager viewpager;
    private ScrollingPagerIndicator pagerIndicator;
    private CustomPagerAdapter customPagerAdapter;
    /**
     * Parsed once in initialization and reused for the name and about text, the selected indicator
     * dot and the loader tint.
     */
    private int eventcolor;

    /**
     * Arguments go into the Bundle rather than fields so they survive the system recreating the
     * fragment, and onCreateView reads them back under the same keys.
     */
    public static TestimonialFragment newInstance(String title, int section_type_id, int section_id) {
        TestimonialFragment testimonialFragment = new TestimonialFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("section_type_id", section_type_id);
        args.putInt("section_id", section_id);
        testimonialFragment.setArguments(args);
        return testimonialFragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View rootView = inflater.inflate(R.layout.fragment_testimonials, container, false);
        context = getContext();
        activity = getActivity();
        // Each missing key falls back to its field's default: an empty title and -1 ids.
        // section_type_id is what the request sends as default_section_id, while section_id is
        // only stored.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.get("title") != null)
                title = bundle.getString("title", "");
            if (bundle.get("section_type_id") != null)
                section_type_id = bundle.getInt("section_type_id", -1);
            if (bundle.get("section_id") != null)
                section_id = bundle.getInt("section_id", -1);
        }
        // Must run before the lines below, since it creates generalHelper and finds toolbar and
        // toolbar_title, which would otherwise still be null here.
        initialization(rootView);
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        // Color.parseColor throws IllegalArgumentException when the string is not a color it can
        // parse, so the EVENT_COLOR preference must hold one, such as a #RRGGBB value.
        toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        ((MainActivityWithSidePanel) activity).getSupportActionBar().hide();
        ((MainActivityWithSidePanel) activity).setSupportActionBar(toolbar);
        ((MainActivityWithSidePanel) activity).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))));

        ((MainActivityWithSidePanel) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((MainActivityWithSidePanel) activity).getSupportActionBar().setTitle(title);
        // The title is set on the action bar and also in the custom toolbar_title view, which is
        // styled with the regular font loaded above.
        toolbar_title.setText(title);
        toolbar_title.setTypeface(typefaceRegular);

        toolbar.setNavigationIcon(R.drawable.ic_hamburger);
        // The hamburger icon replaces the up arrow, so the toolbar's navigation button controls
        // the host's side drawer instead of going back.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // drawer is a field of the host activity. A click closes it when it is open on the
                // left and opens it otherwise.
                if (((MainActivityWithSidePanel) activity).drawer.isDrawerOpen(Gravity.LEFT)) {
                    ((MainActivityWithSidePanel) activity).drawer.closeDrawer(Gravity.LEFT);
                } else {
                    ((MainActivityWithSidePanel) activity).drawer.openDrawer(Gravity.LEFT);
                }
            }
        });

        // setStatusBarColor exists only from API 21, hence the version check. For the color to
        // show, the translucent-status flag has to be cleared and the bar-background flag set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            // Lets content lay out under the status bar while keeping system insets stable.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        return rootView;
    }

    public void initialization(View view) {
        // Fields are assigned here rather than in onCreateView, so anything using allApiCalls or
        // generalHelper has to run after this method.
        allApiCalls = AllApiCalls.singleInstance(context);
        generalHelper = new GeneralHelper(activity);
        toolbar = view.findViewById(R.id.toolbar);
        toolbar_title = view.findViewById(R.id.toolbar_title);
        recycleSpeakers = view.findViewById(R.id.recycleSpeakers);
        lin_no_search_result_found = view.findViewById(R.id.lin_no_search_result_found);
        linIndicator = view.findViewById(R.id.linIndicator);
        imgEmpty = view.findViewById(R.id.imgEmpty);
        progressBar = view.findViewById(R.id.progressBar);

        viewpager = view.findViewById(R.id.viewpager);
        pagerIndicator = view.findViewById(R.id.indicator);
        eventcolor = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));

        // Drives paging: the pager, not the RecyclerView, decides when the next page is requested.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private int index = 0;

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                index = i;
                // Paging starts when the last page is selected; the loading flag blocks a second
                // request until the request ends or cannot be made, and last_page stops
                // requests once the server has no more pages.
                if (i == (customPagerAdapter.getCount() - 1) && !last_page && !loading) { // End of list
                    loading = true;
                    if (customPagerAdapter != null) {
                        // The placeholder becomes the new last page, so the pager shows a spinner
                        // while the delayed request waits. Every branch of makeTestimonialApiCall
                        // removes it again.
                        customPagerAdapter.addLoadMoreLoader();
                        // The request is posted 3000 ms later to the looper of the thread creating
                        // this Handler, here the main thread. pagenumber is read when the runnable
                        // runs, not when it is posted.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                makeTestimonialApiCall(pagenumber);
                            }
                        }, 3000);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // The first request uses pagenumber, still 0 here, so it takes the first-page branches:
        // progress bar, list reset and a new pager adapter.
        makeTestimonialApiCall(pagenumber);

    }

    /**
     * Requests one page of testimonials and updates the lists and empty-state views. A
     * current_page of 0 means a fresh load, and only then is the progress bar shown, the list
     * cleared and the pager adapter rebuilt. The success, error and offline paths all reset
     * loading and remove any loader placeholder so paging can resume.
     */
    public void makeTestimonialApiCall(final int current_page) {
        // Hidden up front, then shown again by whichever outcome finds nothing to display.
        lin_no_search_result_found.setVisibility(View.GONE);
        if (InternetReachability.hasConnection(context)) {

            if (current_page == 0) progressBar.setVisibility(View.VISIBLE);
            final BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            // Every body value is sent as a string. isPaginate "1" asks for paged results, and the
            // page index comes from the caller.
            bodyParameterClass.current_page = "" + current_page;
            bodyParameterClass.isPaginate = "1";
            bodyParameterClass.default_section_id = "" + section_type_id;
            allApiCalls.mainResonseApiCall(activity, "static_section", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse response) {
                    progressBar.setVisibility(View.GONE);
                    loading = false;
                    recycleSpeakers.setVisibility(View.VISIBLE);
                    // The list is cleared only for the first page, so later pages append to what
                    // is already shown.
                    if (current_page == 0) {
                        if (testimonialLists != null) testimonialLists.clear();
                    }
                    // The placeholder is removed before addAll because it is the last element and
                    // removeLoadMoreLoader drops whatever is last. Removing it after appending
                    // would discard a real testimonial instead.
                    if (customPagerAdapter != null && customPagerAdapter.isLoadingAdded)
                        customPagerAdapter.removeLoadMoreLoader();
                    if (testimonialsFragmentAdapter != null && testimonialsFragmentAdapter.isLoadingAdded)
                        testimonialsFragmentAdapter.removeLoadingFooter();
                    if (response != null) {
                        if (response.getStatus() == 200) {
                            if (response.getData() != null) {
                                System.out.println("Something with forgot pwd response - " + response.getStatus());
                                Data data = response.getData();
                                if (data != null) {
                                    // An empty or missing list adds nothing and leaves both
                                    // adapters as they are, but the page counters below are still
                                    // updated.
                                    if (data.getList() != null && data.getList().size() > 0) {
                                        testimonialLists.addAll(data.getList());

                                        // Runs after addAll so a new or refreshed pager adapter
                                        // sees the appended items.
                                        setUpViewPager(current_page);

                                        if (testimonialsFragmentAdapter == null) {
                                            testimonialsFragmentAdapter = new TestimonialsFragmentAdapter(activity, relSpeakerFragment, context, section_type_id, testimonialLists);
                                            recycleSpeakers.setAdapter(testimonialsFragmentAdapter);
                                            loading = false;
                                        } else {
                                            // The inserted range starts at the old size. With 10
                                            // items shown and 5 received, size is now 15, so
                                            // positions 10 to 14 are announced.
                                            testimonialsFragmentAdapter.notifyItemRangeInserted(testimonialLists.size() - data.getList().size(), data.getList().size());
                                            loading = false;
                                        }
                                    }
                                    // Resetting on the first page means a response without a total
                                    // is treated as having no pages.
                                    if (current_page == 0) totalPages = 0;
                                    if (data.getTotalPages() != null) {
                                        totalPages = data.getTotalPages();
                                    }
                                    // With totalPages 3, page 0 moves pagenumber to 1 and page 1
                                    // moves it to 2. After page 2, the check 3 - 1 == 2 sets
                                    // last_page, so no further request is made. A count of 0 ends
                                    // paging at once.
                                    if (totalPages == 0) {
                                        last_page = true;
                                    } else if ((totalPages - 1) == (pagenumber)) {
                                        last_page = true;
                                    } else {
                                        pagenumber++;
                                        last_page = false;
                                    }
                                }
                            }
                        } else {
                            // A non-200 status is handed to generalHelper with its message, and
                            // the list and counters stay unchanged.
                            generalHelper.statusCodeResponse(activity, context, "" + response.getStatus(), "" + response.getMessage());
                        }
                        // The dot indicator appears only with two or more entries, since a single
                        // card needs no dots.
                        if (testimonialLists != null && testimonialLists.size() > 1) {
                            linIndicator.setVisibility(View.VISIBLE);
                        } else {
                            linIndicator.setVisibility(View.GONE);
                        }
                        // An empty list swaps the pager area for the no-result view. A null
                        // response skips this whole block and leaves those views as they were.
                        if (testimonialLists != null && testimonialLists.size() != 0) {
                            recycleSpeakers.setVisibility(View.VISIBLE);
                            lin_no_search_result_found.setVisibility(View.GONE);

                        } else {
                            recycleSpeakers.setVisibility(View.GONE);
                            lin_no_search_result_found.setVisibility(View.VISIBLE);

                        }
                    }
                }

                @Override
                public void onError(String error) {
                    // Leaves the list and page counters untouched, so selecting the last page
                    // again retries the same pagenumber.
                    progressBar.setVisibility(View.GONE);
                    loading = false;
                    if (testimonialsFragmentAdapter != null && testimonialsFragmentAdapter.isLoadingAdded)
                        testimonialsFragmentAdapter.removeLoadingFooter();
                    if (customPagerAdapter != null && customPagerAdapter.isLoadingAdded)
                        customPagerAdapter.removeLoadMoreLoader();
                    if (testimonialLists != null && testimonialLists.size() > 1) {
                        linIndicator.setVisibility(View.VISIBLE);
                    } else {
                        linIndicator.setVisibility(View.GONE);
                    }
                    if (testimonialLists != null && testimonialLists.size() != 0) {
                        recycleSpeakers.setVisibility(View.VISIBLE);
                        lin_no_search_result_found.setVisibility(View.GONE);

                    } else {
                        recycleSpeakers.setVisibility(View.GONE);
                        lin_no_search_result_found.setVisibility(View.VISIBLE);

                    }

                }
            });
        } else {
            // Nothing is requested and pagenumber is unchanged, so a later selection of the last
            // page retries the same page.
            progressBar.setVisibility(View.GONE);
            loading = false;
            if (testimonialsFragmentAdapter != null && testimonialsFragmentAdapter.isLoadingAdded)
                testimonialsFragmentAdapter.removeLoadingFooter();
            if (customPagerAdapter != null && customPagerAdapter.isLoadingAdded)
                customPagerAdapter.removeLoadMoreLoader();
            // Only a first-page failure shows the no-internet image. On later pages the cards
            // already loaded stay visible.
            if (current_page == 0) {
                recycleSpeakers.setVisibility(View.GONE);
                imgEmpty.setImageResource(R.drawable.internet);
                lin_no_search_result_found.setVisibility(View.VISIBLE);
                if (testimonialLists != null && testimonialLists.size() > 1) {
                    linIndicator.setVisibility(View.VISIBLE);
                } else {
                    linIndicator.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Either builds the pager for a fresh list or refreshes it after more items were appended to
     * the shared list.
     */
    public void setUpViewPager(int current_page) {
        if (current_page == 0) {
            // A new adapter on page 0 resets the pager to its first card, and the indicator is
            // reattached and recolored for it.
            customPagerAdapter = new CustomPagerAdapter(context);
            viewpager.setAdapter(customPagerAdapter);
            pagerIndicator.attachToPager(viewpager);
            pagerIndicator.setDotColor(context.getResources().getColor(R.color.black_opactiy_12));
            pagerIndicator.setSelectedDotColor(eventcolor);
        } else {
            // The null check covers a later page arriving before any first-page adapter was made.
            if (customPagerAdapter != null) customPagerAdapter.notifyDataSetChanged();
            // Raising the offscreen limit to the list size keeps every page's view alive, so
            // swiping back does not rebuild cards.
            if (viewpager != null) viewpager.setOffscreenPageLimit(testimonialLists.size());
        }
    }


    /**
     * An inner, non-static class that reads the fragment's testimonialLists, eventcolor and
     * generalHelper directly, so its pages always reflect the shared list's current contents.
     */
    public class CustomPagerAdapter extends PagerAdapter {
        private Context mContext;
        /**
         * The fragment reads this flag before calling removeLoadMoreLoader.
         */
        private boolean isLoadingAdded;

        public CustomPagerAdapter(Context context) {
            mContext = context;
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            ViewGroup relativeLayout;

            // An entry whose view type is "LOAD_MORE" is the placeholder added by
            // addLoadMoreLoader and gets a spinner page instead of a card.
            if (testimonialLists.get(position).getViewType() != null && testimonialLists.get(position).getViewType().equals("LOAD_MORE")) {
                relativeLayout = (ViewGroup) inflater.inflate(R.layout.layout_side_loader, collection, false);
                LinearLayout linSideLoader = relativeLayout.findViewById(R.id.linBottomLoader);
                ProgressBar progressBar = relativeLayout.findViewById(R.id.progressBar);
                linSideLoader.setBackgroundColor(mContext.getResources().getColor(R.color.sidebar_collapse_bkg));
                progressBar.setVisibility(View.VISIBLE);
                // SRC_IN tints the indeterminate spinner in the event color.
                progressBar.getIndeterminateDrawable().setColorFilter(eventcolor, android.graphics.PorterDuff.Mode.SRC_IN);
            } else {
                relativeLayout = (ViewGroup) inflater.inflate(R.layout.single_item_testimonial, collection, false);
                CircularImageView imgProfile = relativeLayout.findViewById(R.id.imgProfile);
                TextView txtName = relativeLayout.findViewById(R.id.txtName);
                TextView txtAbout = relativeLayout.findViewById(R.id.txtAbout);
                TextView txtTestimonial = relativeLayout.findViewById(R.id.txtTestimonial);

                txtName.setTextColor(eventcolor);
                txtAbout.setTextColor(eventcolor);

                String profilePath = "";
                String firstLetterPath = "";

                // A profile image URL is built only when a file name is present, from the media
                // URL, the organizer id preference and the file name.
                if (testimonialLists.get(position).getImgFileName() != null && !testimonialLists.get(position).getImgFileName().equals("")){
                    profilePath = ServerSettings.MEDIA_URL + "testimonials/" + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/350/" + testimonialLists.get(position).getImgFileName();
                }else{
                    profilePath = "";
                }
                String name = "";
                if (testimonialLists.get(position).getName() != null && !testimonialLists.get(position).getName().equals(""))
                    name = testimonialLists.get(position).getName();
                else name = "";

                // The letter image uses the name's uppercased first character when
                // checkForFirstLetter accepts it, and otherwise the generic image requested with
                // an empty letter and false.
                if (!name.equals("")) {
                    if (GeneralHelper.checkForFirstLetter("" + name.charAt(0))) {
                        firstLetterPath = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, ("" + name.charAt(0)).toUpperCase(), true);
                    } else {
                        firstLetterPath = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                    }
                } else {
                    firstLetterPath = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                }

                imgProfile.setBorderColor(context.getResources().getColor(R.color.speaker_agenda_border_color));
                imgProfile.setBorderWidth((int) context.getResources().getDimension(R.dimen._1dp));

                // When there is a letter image, it serves as the thumbnail while the profile image
                // loads, or it is loaded as the only image when there is no profile path. The
                // profile image alone is used only if the letter path is empty.
                if (!firstLetterPath.isEmpty()) {
                    imgProfile.setVisibility(View.VISIBLE);
                    if (!profilePath.isEmpty()) {
                        Glide.with(context).load(profilePath).thumbnail(Glide.with(context).load(firstLetterPath)).into(imgProfile);
                    } else {
                        Glide.with(context).load(firstLetterPath).thumbnail(Glide.with(context).load(firstLetterPath)).into(imgProfile);
                    }

                } else if (!profilePath.isEmpty()) {
                    imgProfile.setVisibility(View.VISIBLE);
                    Glide.with(context).load(profilePath).into(imgProfile);

                } else if (firstLetterPath.isEmpty() && profilePath.isEmpty()) {
                    // INVISIBLE rather than GONE keeps the avatar's space, so the text below does
                    // not shift.
                    imgProfile.setVisibility(View.INVISIBLE);

                }
                // Each text is trimmed and its newlines turned into <br>, because Html.fromHtml
                // treats plain newlines as whitespace. Empty fields are hidden with GONE and
                // cleared.
                if (name != null && !name.equals("")) {
                    txtName.setVisibility(View.VISIBLE);
                    txtName.setText(Html.fromHtml(testimonialLists.get(position).getName().trim().replace("\n", "<br>")));
                } else {
                    txtName.setVisibility(View.GONE);
                    txtName.setText("");
                }

                if (testimonialLists.get(position).getAbout() != null && !testimonialLists.get(position).getAbout().equals("")) {
                    txtAbout.setVisibility(View.VISIBLE);
                    txtAbout.setText(Html.fromHtml(testimonialLists.get(position).getAbout().trim().replace("\n", "<br>")));
                } else {
                    txtAbout.setVisibility(View.GONE);
                    txtAbout.setText("");
                }

                if (testimonialLists.get(position).getTestimonial() != null && !testimonialLists.get(position).getTestimonial().equals("")) {
                    txtTestimonial.setVisibility(View.VISIBLE);
                    txtTestimonial.setText(Html.fromHtml(testimonialLists.get(position).getTestimonial().trim().replace("\n", "<br>")));
                } else {
                    txtTestimonial.setVisibility(View.GONE);
                    txtTestimonial.setText("");
                }


            }


            // The inflated view is added to the pager and returned as the page key, which
            // isViewFromObject compares by identity.
            collection.addView(relativeLayout);
            return relativeLayout;
        }

        @Override
        public int getCount() {
            return testimonialLists.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager destroy and recreate every page on
            // notifyDataSetChanged, which is how a placeholder page gets replaced by real cards.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup arg0, int arg1, Object arg2) {
            // Pairs with instantiateItem by removing the same view that was added as the page.
            arg0.removeView((View) arg2);
        }

        /**
         * Appends the placeholder to the shared list and refreshes the pager, so it appears as a
         * new last page.
         */
        public void addLoadMoreLoader() {
            isLoadingAdded = true;
            com.torritra.reponsemodels.List testimonial = new com.torritra.reponsemodels.List();
            testimonial.setViewType("LOAD_MORE");
            testimonialLists.add(testimonialLists.size(), testimonial);
            this.notifyDataSetChanged();
        }

        /**
         * Removes whatever entry is last without checking its view type, so call it only while
         * isLoadingAdded is true, as every caller here does.
         */
        public void removeLoadMoreLoader() {
            isLoadingAdded = false;

            if (testimonialLists != null && testimonialLists.size() > 0) {
                int postion = testimonialLists.size() - 1;
                com.torritra.reponsemodels.List testimonial = testimonialLists.get(postion);
                // The size and null checks make this a no-op on an empty list or a null last
                // entry, though the flag is already cleared.
                if (testimonial != null) {
                    testimonialLists.remove(postion);
                    this.notifyDataSetChanged();
                }
            }
        }
    }

}
