/*
 * Runs a filter screen that several list screens share. The `camefrom` extra picks which filter
 * keys it uses and which option rows it shows. On opening, onCreate copies each committed
 * preference (for example `selected_speaker_sort`) into a working `_tmp` key. The sort toggle and
 * the child category and tag screens work only on those `_tmp` keys. Apply copies the `_tmp`
 * values back to the committed keys and tells the caller's listener whether any filter is active.
 * Leaving through the toolbar skips that copy, so the committed values stay as they were.
 */
package com.torritra.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.fragment.ScheduleFragment;
import com.torritra.fragment.SectionWithGroupListFragment;
import com.torritra.fragment.SpeakerFragment;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;

/**
 * Screen that edits a temporary copy of the sort, category and tag choices for one list, then
 * commits them to preferences on Apply. The `_tmp` copy lets the user back out without changing
 * the list that opened it.
 */
public class SpeakerFilterActivity extends AppCompatActivity {


    private Context context;
    private Activity activity;
    private Toolbar toolbar;
    private GeneralHelper generalHelper;
    private Typeface typefaceRegular;
    private String EVENT_COLOR;
    private String STATUS_BAR_COLOR;
    /**
     * Callbacks taken from static fields on the list fragments. Only the one that matches
     * `cameFrom` is ever called, and each may be null, so every call is guarded.
     */
    private ApplySpeakerFilterInterface applySpeakerFilterInterface;
    private ApplyExhibitorFilterInterface applyExhibitorFilterInterface;
    private ApplySponsorsFilterInterface applySponsorsFilterInterface;
    private ApplyCustomPeopleFilterInterface applyCustomPeopleFilterInterface;
    private ApplyCustomLogoFilterInterface applyCustomlogoFilterInterface;
    private ApplyScheduleFilterInterface applyScheduleFilterInterface;

    private TextView toolbar_title, tvSortByHeading, tvSortbyName, tvSpeakerCategory, tvSpeakerCustomTag, tvFilterByHeading;
    private ImageView ivSortFilter, ivSpeakerCategory, ivSpeakerCustomTag;
    private LinearLayout linearCategories, linearCustomTag;
    private RelativeLayout relSort;
    private Button btnApply;

    /**
     * Defaults to an empty string so the many equalsIgnoreCase checks never run on null. With no
     * extra, no setup branch and no Apply branch matches, and Apply only closes the screen.
     */
    private String cameFrom = "";
    private String title = "";
    private String type = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.speaker_filter_activity);
        activity = this;
        context = this.getApplicationContext();
        // The static fragment fields are read once here. A listener a fragment assigns after this
        // screen is created is not seen until the screen is opened again.
        applySpeakerFilterInterface = SpeakerFragment.applySpeakerFilterInterface;
        applyExhibitorFilterInterface = SpeakerFragment.applyExhibitorFilterInterface;
        applyCustomPeopleFilterInterface = SpeakerFragment.applyCustomPeopleFilterInterface;
        applySponsorsFilterInterface = SectionWithGroupListFragment.applySponsorsFilterInterface;
        applyCustomlogoFilterInterface = SectionWithGroupListFragment.applyCustomLogoFilterInterface;
        applyScheduleFilterInterface = ScheduleFragment.applyScheduleFilterInterface;
        generalHelper = new GeneralHelper(this.getApplicationContext());
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        EVENT_COLOR = generalHelper.loadPreferences(Utility.EVENT_COLOR);
        STATUS_BAR_COLOR = generalHelper.loadPreferences(Utility.STATUS_BAR_COLOR);
        // Lets content draw behind the status bar on API 16 and above. The colour is set only in
        // the inner Lollipop branch, because Window.setStatusBarColor exists from API 21.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // Color.parseColor throws IllegalArgumentException if the stored status bar colour
                // is not a parseable colour string.
                w.setStatusBarColor(Color.parseColor(STATUS_BAR_COLOR));
                w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
        // Each extra is read only when present. getString with an `""` default keeps the fields
        // non-null even if the stored value is missing or not a String.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.get("camefrom") != null) {
                cameFrom = bundle.getString("camefrom", "");
            }
            if (bundle.get("title") != null) {
                title = bundle.getString("title", "");
            }
            if (bundle.get("type") != null) {
                type = bundle.getString("type", "");
            }
        }
        // Must run before the listeners below are attached and before the setup branches, because
        // it fills in every view field these use. Until then they are null.
        initailization();

        linearCategories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The category picker gets the working `_tmp` category ids, not the committed
                // ones. The ids it opens with therefore include any edits not yet applied.
                Intent intent = new Intent(context, SpeakerCategories.class);
                intent.putExtra("camefrom", "SpeakerFilterActivity");
                intent.putExtra("title", "Categories");
                // selected_speaker_categories_tmp is seeded only in the speaker_filter setup
                // branch. The category row is visible only in that mode.
                intent.putExtra("selectedCategoryIds", generalHelper.loadPreferences("selected_speaker_categories_tmp"));
                startActivity(intent);
            }
        });
        linearCustomTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The extra key here is camelCase `cameFrom`, unlike the lowercase `camefrom` this
                // screen reads in onCreate and sends to the category screen.
                Intent intent = new Intent(context, CustomTagFilterActivity.class);
                intent.putExtra("cameFrom", cameFrom);
                intent.putExtra("title", "Tags");
                intent.putExtra("type", type);
                // Picks the `_tmp` tag key that belongs to the calling list. When `cameFrom`
                // matches none of these, the intent goes out with no selectedCategoryIds extra.
                if (cameFrom.equalsIgnoreCase("speaker_filter")) {
                    intent.putExtra("selectedCategoryIds", generalHelper.loadPreferences("selected_speaker_custom_tag_tmp"));
                } else if (cameFrom.equalsIgnoreCase("exhibitor_filter")) {
                    intent.putExtra("selectedCategoryIds", generalHelper.loadPreferences("selected_exhibitor_custom_tag_tmp"));
                } else if (cameFrom.equalsIgnoreCase("sponsor_filter")) {
                    intent.putExtra("selectedCategoryIds", generalHelper.loadPreferences("selected_sponsors_custom_tag_tmp"));
                } else if (cameFrom.equalsIgnoreCase("custom_people_filter")) {
                    intent.putExtra("selectedCategoryIds", generalHelper.loadPreferences("selected_custom_people_custom_tag_tmp"));
                } else if (cameFrom.equalsIgnoreCase("custom_logo_filter")) {
                    intent.putExtra("selectedCategoryIds", generalHelper.loadPreferences("selected_custom_logo_custom_tag_tmp"));
                } else if (cameFrom.equalsIgnoreCase("schedule_filter")) {
                    intent.putExtra("selectedCategoryIds", generalHelper.loadPreferences("selected_schedule_custom_tag_tmp"));
                } else if (cameFrom.equalsIgnoreCase("feed_advance_filter")) {
                    intent.putExtra("selectedCategoryIds", generalHelper.loadPreferences("selected_feed_custom_tag_tmp"));
                }
                startActivity(intent);
            }
        });

        // Cycles the sort order: 1 (A-Z) -> 2 (Z-A) -> 3 (none) -> 1
        relSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                {
                    // The cycle moves only from a stored `1`, `2` or `3`, and an empty `_tmp` sort
                    // counts as `3`. For any other value, a tap changes neither the preference nor the icon.
                    // Each step saves the new value and updates the icon together, so the icon
                    // always shows the stored state.
                    if (cameFrom.equalsIgnoreCase("speaker_filter")) {
                        if (generalHelper.loadPreferences("selected_speaker_sort_tmp").equalsIgnoreCase("1")) {
                            generalHelper.savePreferences("selected_speaker_sort_tmp", "2");
                            ivSortFilter.setImageResource(R.drawable.sort_z_a);
                            ivSortFilter.setColorFilter(Color.parseColor(EVENT_COLOR));
                        } else if (generalHelper.loadPreferences("selected_speaker_sort_tmp").equalsIgnoreCase("2")) {
                            generalHelper.savePreferences("selected_speaker_sort_tmp", "3");
                            ivSortFilter.setImageResource(R.drawable.ic_arrow_sort_asc);
                            // Clearing the tint leaves the plain ascending icon, which shows state
                            // `3` differently from the tinted ascending icon of state `1`.
                            ivSortFilter.setColorFilter(null);
                        } else if (generalHelper.loadPreferences("selected_speaker_sort_tmp").equalsIgnoreCase("3") || generalHelper.loadPreferences("selected_speaker_sort_tmp").equalsIgnoreCase("")) {
                            generalHelper.savePreferences("selected_speaker_sort_tmp", "1");
                            ivSortFilter.setImageResource(R.drawable.ic_arrow_sort_asc);
                            ivSortFilter.setColorFilter(Color.parseColor(EVENT_COLOR));
                        }
                    }
                    // Same three-step cycle as the speaker branch, but on the exhibitor key. Other
                    // modes hide relSort, so only these two modes can reach this listener.
                    if (cameFrom.equalsIgnoreCase("exhibitor_filter")) {
                        if (generalHelper.loadPreferences("selected_exhibitor_sort_tmp").equalsIgnoreCase("1")) {
                            generalHelper.savePreferences("selected_exhibitor_sort_tmp", "2");
                            ivSortFilter.setImageResource(R.drawable.sort_z_a);
                            ivSortFilter.setColorFilter(Color.parseColor(EVENT_COLOR));
                        } else if (generalHelper.loadPreferences("selected_exhibitor_sort_tmp").equalsIgnoreCase("2")) {
                            generalHelper.savePreferences("selected_exhibitor_sort_tmp", "3");
                            ivSortFilter.setImageResource(R.drawable.ic_arrow_sort_asc);
                            ivSortFilter.setColorFilter(null);
                        } else if (generalHelper.loadPreferences("selected_exhibitor_sort_tmp").equalsIgnoreCase("3") || generalHelper.loadPreferences("selected_exhibitor_sort_tmp").equalsIgnoreCase("")) {
                            generalHelper.savePreferences("selected_exhibitor_sort_tmp", "1");
                            ivSortFilter.setImageResource(R.drawable.ic_arrow_sort_asc);
                            ivSortFilter.setColorFilter(Color.parseColor(EVENT_COLOR));
                        }
                    }
                }

            }
        });

        // Seeds all three speaker `_tmp` keys from their committed values. From here until Apply,
        // edits touch only the `_tmp` copies.
        if (cameFrom.equalsIgnoreCase("speaker_filter")) {
            toolbar_title.setText("Filters");
            linearCategories.setVisibility(View.VISIBLE);
            linearCustomTag.setVisibility(View.VISIBLE);
            tvFilterByHeading.setVisibility(View.VISIBLE);
            tvSortbyName.setText("Names");
            generalHelper.savePreferences("selected_speaker_sort_tmp", generalHelper.loadPreferences("selected_speaker_sort"));
            generalHelper.savePreferences("selected_speaker_custom_tag_tmp", generalHelper.loadPreferences("selected_speaker_custom_tag"));
            generalHelper.savePreferences("selected_speaker_categories_tmp", generalHelper.loadPreferences("selected_speaker_categories"));

            // Sets the sort icon to match the seeded value. `1` gives a tinted ascending icon, `2`
            // a tinted Z-A icon, and `3` or anything else the untinted ascending icon.
            if (generalHelper.loadPreferences("selected_speaker_sort_tmp").equalsIgnoreCase("1")) {
                ivSortFilter.setImageResource(R.drawable.ic_arrow_sort_asc);
                ivSortFilter.setColorFilter(Color.parseColor(EVENT_COLOR));
            } else if (generalHelper.loadPreferences("selected_speaker_sort_tmp").equalsIgnoreCase("2")) {
                ivSortFilter.setImageResource(R.drawable.sort_z_a);
                ivSortFilter.setColorFilter(Color.parseColor(EVENT_COLOR));
            } else if (generalHelper.loadPreferences("selected_speaker_sort_tmp").equalsIgnoreCase("3")) {
                ivSortFilter.setImageResource(R.drawable.ic_arrow_sort_asc);
                ivSortFilter.setColorFilter(null);
            } else {
                ivSortFilter.setImageResource(R.drawable.ic_arrow_sort_asc);
                ivSortFilter.setColorFilter(null);
            }
        }
        // Exhibitors get sort and tags but no category row. The sort icon has no fallback branch,
        // so an empty value leaves the icon as the layout set it.
        if (cameFrom.equalsIgnoreCase("exhibitor_filter")) {
            toolbar_title.setText("Filters");
            linearCategories.setVisibility(View.GONE);
            linearCustomTag.setVisibility(View.VISIBLE);
            tvFilterByHeading.setVisibility(View.VISIBLE);
            tvSortbyName.setText("Names");
            generalHelper.savePreferences("selected_exhibitor_sort_tmp", generalHelper.loadPreferences("selected_exhibitor_sort"));
            generalHelper.savePreferences("selected_exhibitor_custom_tag_tmp", generalHelper.loadPreferences("selected_exhibitor_custom_tag"));
            if (generalHelper.loadPreferences("selected_exhibitor_sort_tmp").equalsIgnoreCase("1")) {
                ivSortFilter.setImageResource(R.drawable.ic_arrow_sort_asc);
                ivSortFilter.setColorFilter(Color.parseColor(EVENT_COLOR));
            } else if (generalHelper.loadPreferences("selected_exhibitor_sort_tmp").equalsIgnoreCase("2")) {
                ivSortFilter.setImageResource(R.drawable.sort_z_a);
                ivSortFilter.setColorFilter(Color.parseColor(EVENT_COLOR));
            } else if (generalHelper.loadPreferences("selected_exhibitor_sort_tmp").equalsIgnoreCase("3")) {
                ivSortFilter.setImageResource(R.drawable.ic_arrow_sort_asc);
                ivSortFilter.setColorFilter(null);
            }
        }
        // The four tag-only modes share one layout. Each seeds only its own tag `_tmp` key, then
        // hides both headings and the sort row.
        if (cameFrom.equalsIgnoreCase("sponsor_filter") || cameFrom.equalsIgnoreCase("custom_people_filter") || cameFrom.equalsIgnoreCase("custom_logo_filter") || cameFrom.equalsIgnoreCase("schedule_filter")) {
            if (cameFrom.equalsIgnoreCase("sponsor_filter"))
                generalHelper.savePreferences("selected_sponsors_custom_tag_tmp", generalHelper.loadPreferences("selected_sponsors_custom_tag"));
            else if (cameFrom.equalsIgnoreCase("custom_people_filter"))
                generalHelper.savePreferences("selected_custom_people_custom_tag_tmp", generalHelper.loadPreferences("selected_custom_people_custom_tag"));
            else if (cameFrom.equalsIgnoreCase("custom_logo_filter"))
                generalHelper.savePreferences("selected_custom_logo_custom_tag_tmp", generalHelper.loadPreferences("selected_custom_logo_custom_tag"));
            else if (cameFrom.equalsIgnoreCase("schedule_filter"))
                generalHelper.savePreferences("selected_schedule_custom_tag_tmp", generalHelper.loadPreferences("selected_schedule_custom_tag"));
            toolbar_title.setText("Filters");
            linearCategories.setVisibility(View.GONE);
            linearCustomTag.setVisibility(View.VISIBLE);
            tvFilterByHeading.setVisibility(View.VISIBLE);
            tvSortbyName.setText("Names");
            tvSortByHeading.setVisibility(View.GONE);
            // This runs after the line above that set the filter heading VISIBLE, so the heading
            // ends up hidden in these modes.
            tvFilterByHeading.setVisibility(View.GONE);
            relSort.setVisibility(View.GONE);
            // The icon set here belongs to relSort, which was just hidden, so these modes show no
            // visible result from it.
            if (generalHelper.loadPreferences("selected_exhibitor_sort_tmp").equalsIgnoreCase("1")) {
                ivSortFilter.setImageResource(R.drawable.ic_arrow_sort_asc);
                ivSortFilter.setColorFilter(Color.parseColor(EVENT_COLOR));
            } else if (generalHelper.loadPreferences("selected_exhibitor_sort_tmp").equalsIgnoreCase("2")) {
                ivSortFilter.setImageResource(R.drawable.sort_z_a);
                ivSortFilter.setColorFilter(Color.parseColor(EVENT_COLOR));
            } else if (generalHelper.loadPreferences("selected_exhibitor_sort_tmp").equalsIgnoreCase("3")) {
                ivSortFilter.setImageResource(R.drawable.ic_arrow_sort_asc);
                ivSortFilter.setColorFilter(null);
            }
        }
        // Commits the working copy for the current mode, calls that mode's listener, and always
        // finishes. A listener is called only after its committed keys are written, so it reads
        // the new values.
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cameFrom.equalsIgnoreCase("speaker_filter")) {
                    // An empty `_tmp` sort is committed as `3`. Example: a new user who never taps
                    // sort has `""` in the `_tmp` key, and Apply stores `3`.
                    if (generalHelper.loadPreferences("selected_speaker_sort_tmp") != null && !generalHelper.loadPreferences("selected_speaker_sort_tmp").equalsIgnoreCase(""))
                        generalHelper.savePreferences("selected_speaker_sort", generalHelper.loadPreferences("selected_speaker_sort_tmp"));
                    else
                        generalHelper.savePreferences("selected_speaker_sort", "3");

                    // Empty categories and tags are committed as `""`, so the YES/NO test below
                    // can compare with the empty string.
                    if (generalHelper.loadPreferences("selected_speaker_categories_tmp") != null && !generalHelper.loadPreferences("selected_speaker_categories_tmp").equalsIgnoreCase(""))
                        generalHelper.savePreferences("selected_speaker_categories", generalHelper.loadPreferences("selected_speaker_categories_tmp"));
                    else
                        generalHelper.savePreferences("selected_speaker_categories", "");
                    if (generalHelper.loadPreferences("selected_speaker_custom_tag_tmp") != null && !generalHelper.loadPreferences("selected_speaker_custom_tag_tmp").equalsIgnoreCase(""))
                        generalHelper.savePreferences("selected_speaker_custom_tag", generalHelper.loadPreferences("selected_speaker_custom_tag_tmp"));
                    else
                        generalHelper.savePreferences("selected_speaker_custom_tag", "");


                    if (applySpeakerFilterInterface != null) {
                        // Reports `NO` only when sort is `3` and both categories and tags are
                        // empty. Example: sort `2` with no categories or tags still reports `YES`.
                        if (generalHelper.loadPreferences("selected_speaker_sort").equalsIgnoreCase("3") && generalHelper.loadPreferences("selected_speaker_categories").equalsIgnoreCase("") && generalHelper.loadPreferences("selected_speaker_custom_tag").equalsIgnoreCase(""))
                            applySpeakerFilterInterface.appFilterSpeakerData("NO");
                        else
                            applySpeakerFilterInterface.appFilterSpeakerData("YES");
                    }
                } else if (cameFrom.equalsIgnoreCase("exhibitor_filter")) {
                    // Same commit rule as the speaker branch: an empty sort becomes `3` and an
                    // empty tag list becomes `""`. There are no categories in this mode.
                    if (generalHelper.loadPreferences("selected_exhibitor_sort_tmp") != null && !generalHelper.loadPreferences("selected_exhibitor_sort_tmp").equalsIgnoreCase(""))
                        generalHelper.savePreferences("selected_exhibitor_sort", generalHelper.loadPreferences("selected_exhibitor_sort_tmp"));
                    else
                        generalHelper.savePreferences("selected_exhibitor_sort", "3");
                    if (generalHelper.loadPreferences("selected_exhibitor_custom_tag_tmp") != null && !generalHelper.loadPreferences("selected_exhibitor_custom_tag_tmp").equalsIgnoreCase(""))
                        generalHelper.savePreferences("selected_exhibitor_custom_tag", generalHelper.loadPreferences("selected_exhibitor_custom_tag_tmp"));
                    else
                        generalHelper.savePreferences("selected_exhibitor_custom_tag", "");
                    if (applyExhibitorFilterInterface != null) {
                        // `NO` needs both an empty tag list and sort `3`. Any stored tag or a sort
                        // of `1` or `2` gives `YES`.
                        if (generalHelper.loadPreferences("selected_exhibitor_custom_tag").equalsIgnoreCase("") && generalHelper.loadPreferences("selected_exhibitor_sort").equalsIgnoreCase("3"))
                            applyExhibitorFilterInterface.appFilterExhibitorData("NO");
                        else
                            applyExhibitorFilterInterface.appFilterExhibitorData("YES");
                    }
                } else if (cameFrom.equalsIgnoreCase("sponsor_filter")) {
                    // Sponsors have only tags, so the committed tag list alone decides the result.
                    if (generalHelper.loadPreferences("selected_sponsors_custom_tag_tmp") != null && !generalHelper.loadPreferences("selected_sponsors_custom_tag_tmp").equalsIgnoreCase(""))
                        generalHelper.savePreferences("selected_sponsors_custom_tag", generalHelper.loadPreferences("selected_sponsors_custom_tag_tmp"));
                    else
                        generalHelper.savePreferences("selected_sponsors_custom_tag", "");

                    if (applySponsorsFilterInterface != null) {
                        // An empty committed tag string gives `NO`, and anything else gives `YES`.
                        if (generalHelper.loadPreferences("selected_sponsors_custom_tag").equalsIgnoreCase(""))
                            applySponsorsFilterInterface.appFilterSponsorData("NO");
                        else
                            applySponsorsFilterInterface.appFilterSponsorData("YES");
                    }
                } else if (cameFrom.equalsIgnoreCase("custom_people_filter")) {
                    // Same tag-only commit and YES/NO rule as sponsors, on the custom people keys.
                    if (generalHelper.loadPreferences("selected_custom_people_custom_tag_tmp") != null && !generalHelper.loadPreferences("selected_custom_people_custom_tag_tmp").equalsIgnoreCase(""))
                        generalHelper.savePreferences("selected_custom_people_custom_tag", generalHelper.loadPreferences("selected_custom_people_custom_tag_tmp"));
                    else
                        generalHelper.savePreferences("selected_custom_people_custom_tag", "");
                    if (applyCustomPeopleFilterInterface != null) {
                        if (generalHelper.loadPreferences("selected_custom_people_custom_tag").equalsIgnoreCase(""))
                            applyCustomPeopleFilterInterface.appFilterCustomPeopleData("NO");
                        else
                            applyCustomPeopleFilterInterface.appFilterCustomPeopleData("YES");
                    }
                } else if (cameFrom.equalsIgnoreCase("custom_logo_filter")) {
                    // Same tag-only commit and YES/NO rule, on the custom logo keys.
                    if (generalHelper.loadPreferences("selected_custom_logo_custom_tag_tmp") != null && !generalHelper.loadPreferences("selected_custom_logo_custom_tag_tmp").equalsIgnoreCase(""))
                        generalHelper.savePreferences("selected_custom_logo_custom_tag", generalHelper.loadPreferences("selected_custom_logo_custom_tag_tmp"));
                    else
                        generalHelper.savePreferences("selected_custom_logo_custom_tag", "");
                    if (applyCustomlogoFilterInterface != null) {
                        if (generalHelper.loadPreferences("selected_custom_logo_custom_tag").equalsIgnoreCase(""))
                            applyCustomlogoFilterInterface.appFilterCustomLogoData("NO");
                        else
                            applyCustomlogoFilterInterface.appFilterCustomLogoData("YES");
                    }
                } else if (cameFrom.equalsIgnoreCase("schedule_filter")) {
                    // Commits the schedule tags like the other tag-only modes.
                    if (generalHelper.loadPreferences("selected_schedule_custom_tag_tmp") != null && !generalHelper.loadPreferences("selected_schedule_custom_tag_tmp").equalsIgnoreCase(""))
                        generalHelper.savePreferences("selected_schedule_custom_tag", generalHelper.loadPreferences("selected_schedule_custom_tag_tmp"));
                    else
                        generalHelper.savePreferences("selected_schedule_custom_tag", "");
                    // Unlike the other modes, the schedule listener always gets `YES`, even when
                    // the committed tag list is empty.
                    if (applyScheduleFilterInterface != null) {
                        applyScheduleFilterInterface.appFilterScheduleData("YES");
                    }
                }
                // Runs in every mode, including an unknown or empty `cameFrom`. In that case
                // nothing is committed and no listener is called.
                finish();
            }
        });
    }

    /**
     * Callback for the speaker list. Its argument is `YES` when a sort other than `3`, or any
     * category or tag, is committed, and `NO` otherwise.
     */
    public interface ApplySpeakerFilterInterface {
        public void appFilterSpeakerData(String isFilterApplied);
    }

    /**
     * Callback for the exhibitor list. It gets `YES` or `NO` from the committed exhibitor sort and
     * tag values.
     */
    public interface ApplyExhibitorFilterInterface {
        public void appFilterExhibitorData(String isFilterApplied);
    }

    /**
     * Callback for the sponsor list. It gets `YES` only when the committed sponsor tag string is
     * non-empty.
     */
    public interface ApplySponsorsFilterInterface {
        public void appFilterSponsorData(String isFilterApplied);
    }

    /**
     * Callback for the custom people list. It gets `YES` only when its committed tag string is
     * non-empty.
     */
    public interface ApplyCustomPeopleFilterInterface {
        public void appFilterCustomPeopleData(String isFilterApplied);
    }

    /**
     * Callback for the custom logo list. It gets `YES` only when its committed tag string is
     * non-empty.
     */
    public interface ApplyCustomLogoFilterInterface {
        public void appFilterCustomLogoData(String isFilterApplied);
    }

    /**
     * Callback for the schedule list. This screen always passes `YES`.
     */
    public interface ApplyScheduleFilterInterface {
        public void appFilterScheduleData(String isFilterApplied);
    }

    /**
     * Binds every view field and applies the font and event colour. onCreate calls it once, after
     * typefaceRegular and EVENT_COLOR are loaded, since both are used here.
     */
    public void initailization() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_filter);
        // The title view is looked up inside the toolbar rather than the whole layout.
        toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tvSortByHeading = (TextView) findViewById(R.id.tvSortByHeading);
        tvFilterByHeading = (TextView) findViewById(R.id.tvFilterByHeading);
        tvSpeakerCategory = (TextView) findViewById(R.id.tvSpeakerCategory);
        tvSpeakerCustomTag = (TextView) findViewById(R.id.tvSpeakerCustomTag);
        tvSortbyName = (TextView) findViewById(R.id.tvSortbyName);
        linearCategories = (LinearLayout) findViewById(R.id.linearCategories);
        linearCustomTag = (LinearLayout) findViewById(R.id.linearCustomTag);
        relSort = (RelativeLayout) findViewById(R.id.relSort);
        ivSortFilter = (ImageView) findViewById(R.id.ivSortFilter);
        ivSpeakerCategory = (ImageView) findViewById(R.id.ivSpeakerCategory);
        ivSpeakerCustomTag = (ImageView) findViewById(R.id.ivSpeakerCustomTag);
        btnApply = (Button) findViewById(R.id.btnApply);
        toolbar_title.setTypeface(typefaceRegular);
        tvSortByHeading.setTypeface(typefaceRegular);
        tvFilterByHeading.setTypeface(typefaceRegular);
        tvSortbyName.setTypeface(typefaceRegular);
        tvSpeakerCategory.setTypeface(typefaceRegular);
        tvSpeakerCustomTag.setTypeface(typefaceRegular);
        // setSupportActionBar must come before getSupportActionBar, which would return null
        // without it.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Toolbar and Apply button take the event colour. Color.parseColor throws if EVENT_COLOR
        // is not a parseable colour.
        toolbar.setBackgroundColor(Color.parseColor(EVENT_COLOR));
        btnApply.setBackgroundColor(Color.parseColor(EVENT_COLOR));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Up navigation finishes without committing, so the `_tmp` edits never reach the
                // committed keys. A custom exit animation replaces the default transition.
                finish();
                overridePendingTransition(0, R.anim.slide_close);
            }
        });
    }

    /**
     * Runs on first display and again each time a child picker returns. The icon tints therefore
     * follow the current `_tmp` values rather than only those seeded in onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The category icon is tinted from the speaker category `_tmp` key whatever the mode. Its
        // row is visible only in speaker mode.
        if (generalHelper.loadPreferences("selected_speaker_categories_tmp").equalsIgnoreCase("")) {
            ivSpeakerCategory.setColorFilter(null);
        } else {
            ivSpeakerCategory.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        }
        // Tints the tag icon when the current mode's `_tmp` tag string is non-empty and clears the
        // tint when it is empty. For example, one chosen tag gives the event colour. An empty or
        // unknown `cameFrom` leaves the tint untouched.
        if (cameFrom.equalsIgnoreCase("speaker_filter")) {
            if (generalHelper.loadPreferences("selected_speaker_custom_tag_tmp").equalsIgnoreCase("")) {
                ivSpeakerCustomTag.setColorFilter(null);
            } else {
                ivSpeakerCustomTag.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            }
        } else if (cameFrom.equalsIgnoreCase("exhibitor_filter")) {
            if (generalHelper.loadPreferences("selected_exhibitor_custom_tag_tmp").equalsIgnoreCase("")) {
                ivSpeakerCustomTag.setColorFilter(null);
            } else {
                ivSpeakerCustomTag.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            }
        } else if (cameFrom.equalsIgnoreCase("sponsor_filter")) {
            if (generalHelper.loadPreferences("selected_sponsors_custom_tag_tmp").equalsIgnoreCase("")) {
                ivSpeakerCustomTag.setColorFilter(null);
            } else {
                ivSpeakerCustomTag.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            }
        } else if (cameFrom.equalsIgnoreCase("custom_people_filter")) {
            if (generalHelper.loadPreferences("selected_custom_people_custom_tag_tmp").equalsIgnoreCase("")) {
                ivSpeakerCustomTag.setColorFilter(null);
            } else {
                ivSpeakerCustomTag.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            }
        } else if (cameFrom.equalsIgnoreCase("custom_logo_filter")) {
            if (generalHelper.loadPreferences("selected_custom_logo_custom_tag_tmp").equalsIgnoreCase("")) {
                ivSpeakerCustomTag.setColorFilter(null);
            } else {
                ivSpeakerCustomTag.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            }
        } else if (cameFrom.equalsIgnoreCase("schedule_filter")) {
            if (generalHelper.loadPreferences("selected_schedule_custom_tag_tmp").equalsIgnoreCase("")) {
                ivSpeakerCustomTag.setColorFilter(null);
            } else {
                ivSpeakerCustomTag.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            }
        }
    }
}
