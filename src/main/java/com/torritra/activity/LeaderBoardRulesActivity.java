/*
 * Fetches the leaderboard rules from the "leader_board_rules" API call and lists them in a
 * RecyclerView. onCreate reads the title and loads the event color. initialization then binds the
 * views, shows a blocking loader and issues the first request, and the toolbar back icon closes
 * the screen. Pull-to-refresh resets the paging fields, cancels the pending call and requests
 * again. Each request collects results into its own list and, on a non-empty 200 response, builds
 * a new LeaderBoardRulesAdapter, so a refresh replaces the shown rules instead of adding to them.
 */
package com.torritra.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.adapter.LeaderBoardRulesAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.LoaderDialog;
import com.torritra.helper.Utility;
import com.torritra.helper.WrapContentLinearLayoutManager;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Data;
import com.torritra.reponsemodels.MainResponse;

import java.util.ArrayList;
import java.util.List;

public class LeaderBoardRulesActivity extends AppCompatActivity {

    private Activity activity;
    private Context context;
    private GeneralHelper generalHelper;
    private AllApiCalls allApiCalls;

    private LoaderDialog loaderDialog;
    private LeaderBoardRulesAdapter leaderBoardRulesAdapter;
    private WrapContentLinearLayoutManager linearLayoutManager;

    private Toolbar toolbar;
    private TextView toolbar_title, txtEmpty;
    private ProgressBar progressBar;
    private RecyclerView recycleLeaderBoardRules;
    private ImageView imgEmpty;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private String title = "", EVENT_COLOR;
    private Typeface typefaceRegular;

    /**
     * Reset on refresh; inside getLeaderBoardRulesList the parameter of the same name shadows the
     * pagenumber field.
     */
    private int pagenumber = 0, totalPages = 0;
    private boolean last_page = false, loading = false;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaderboard_rules);

        activity = LeaderBoardRulesActivity.this;
        context = getApplicationContext();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.get("title") != null)
                title = extras.getString("title", "");
        }

        // The suffix is added even without a title extra, which gives " Rules".
        title = title + " Rules";

        generalHelper = new GeneralHelper(getApplicationContext());
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        // Read here, ahead of initialization() below, because that method parses EVENT_COLOR for
        // the toolbar background.
        EVENT_COLOR = generalHelper.loadPreferences(Utility.EVENT_COLOR);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(Color.parseColor(EVENT_COLOR));
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }

        // initialization calls setSupportActionBar, so it must run before the getSupportActionBar
        // calls that follow; it also starts the first load.
        initialization();
        toolbar_title.setText(title);
        toolbar_title.setTypeface(typefaceRegular);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Tinted white with SRC_ATOP so the back arrow shows against the event-colored toolbar.
        Drawable actionBarBackDrawable = getResources().getDrawable(R.drawable.ic_arrow_back);
        actionBarBackDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(actionBarBackDrawable);

        // The navigation icon tap closes the screen directly.
        toolbar.setNavigationOnClickListener(view -> {
            finish();
        });

        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            pagenumber = 0;
            totalPages = 0;
            loading = true;
            last_page = false;

            // The first child of the content frame is the layout inflated by setContentView, which
            // is used as the host view for the toast.
            ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            generalHelper.showToastMessage(viewGroup, "" + context.getResources().getString(R.string.syncing));

            // The swipe spinner is stopped at once, so the toast is the only visible sign that a
            // refresh is running.
            mSwipeRefreshLayout.setRefreshing(false);

            // Asks allApiCalls to cancel its current main-response call before the new request is
            // issued.
            allApiCalls.cancelMainResponseCall();

            getLeaderBoardRulesList(pagenumber);
        });
    }

    public void initialization() {
        allApiCalls = AllApiCalls.singleInstance(context);

        toolbar = findViewById(R.id.toolbar);
        toolbar_title = findViewById(R.id.toolbar_title);
        txtEmpty = findViewById(R.id.txtEmpty);
        imgEmpty = findViewById(R.id.imgEmpty);
        progressBar = findViewById(R.id.progressBar);
        recycleLeaderBoardRules = findViewById(R.id.recycleLeaderBoardRules);
        mSwipeRefreshLayout = findViewById(R.id.swipeToRefresh);

        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(Color.parseColor(EVENT_COLOR));
        mSwipeRefreshLayout.setColorSchemeColors(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        imgEmpty.setImageResource(R.drawable.no_note);
        txtEmpty.setText("");

        linearLayoutManager = new WrapContentLinearLayoutManager(context);
        recycleLeaderBoardRules.setLayoutManager(linearLayoutManager);

        // Shown before the first request and dismissed again in the callbacks below.
        loaderDialog = new LoaderDialog(activity, false);
        loaderDialog.show();

        // The first load starts here, inside initialization, before onCreate finishes configuring
        // the action bar.
        getLeaderBoardRulesList(0);
    }


    /**
     * this method loads the leaderboard rules list from the API
     *
     * @param pagenumber is current page number
     */
    private void getLeaderBoardRulesList(int pagenumber) {
        BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);

        // A new list for each request; both callbacks close over it, so each response is judged
        // only by its own results.
        final List rulesList = new ArrayList<>();

        allApiCalls.mainResonseApiCall(activity, "leader_board_rules", bodyParameterClass, new ApiCallResponse() {
            @Override
            public void onSuccess(MainResponse response) {
                progressBar.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(false);

                if (response != null) {
                    // Only status 200 can fill the list; any other status is passed to
                    // statusCodeResponse with the code and message as strings, and the list stays
                    // empty.
                    if (response.getStatus() == 200) {
                        if (response.getData() != null) {
                            System.out.println("Something with forgot pwd response - " + response.getStatus());

                            Data data = response.getData();

                            if (data != null) {
                                if (data.getList() != null) {
                                    // A 200 response with an empty list leaves any previous
                                    // adapter attached, but the visibility check below hides the
                                    // RecyclerView because this request's list is empty.
                                    if (data.getList().size() > 0) {
                                        rulesList.addAll(data.getList());
                                        recycleLeaderBoardRules.setVisibility(View.VISIBLE);
                                        leaderBoardRulesAdapter = new LeaderBoardRulesAdapter(LeaderBoardRulesActivity.this, activity, context, rulesList);
                                        recycleLeaderBoardRules.setAdapter(leaderBoardRulesAdapter);
                                    }
                                }
                            }

                        }
                    } else {
                        generalHelper.statusCodeResponse(activity, context, "" + response.getStatus(), "" + response.getMessage());
                    }

                    if (loaderDialog != null)
                        loaderDialog.dismiss();

                    // Visibility follows this request's list: hidden when it is empty and shown
                    // otherwise.
                    if (rulesList.size() == 0) {
                        recycleLeaderBoardRules.setVisibility(View.GONE);
                    } else {
                        recycleLeaderBoardRules.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(String msg) {
                progressBar.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(false);

                if (loaderDialog != null)
                    loaderDialog.dismiss();

                // If the adapter currently shows a loading footer row, it is removed so no spinner
                // row remains after the failure.
                if (leaderBoardRulesAdapter != null)
                    if (leaderBoardRulesAdapter.isLoadingAdded)
                        leaderBoardRulesAdapter.removeLoadingFooter();

                if (rulesList.size() == 0) {
                    recycleLeaderBoardRules.setVisibility(View.GONE);
                } else {
                    recycleLeaderBoardRules.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
