/*
 * Shows the event's live Q&A sessions. It fetches them page by page from the "q_a_session" call
 * and lists them in a RecyclerView when several come back. When exactly one comes back, it shows
 * an ask-question panel whose text is posted through "create_commnent". onCreateView binds the
 * views through intialization, which also sends the first request, and then wires the drawer
 * button, endless scroll, swipe-to-refresh, submit and checkbox listeners. Every load goes through
 * liveSessionApiCall, which shares the pagenumber, totalPages, last_page and loading fields with
 * those listeners and appends results to agendaList.
 */
package com.torritra.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.activity.LoginActivity;
import com.torritra.activity.MainActivityWithSidePanel;
import com.torritra.activity.ScheduleInfoActivity;
import com.torritra.adapter.LiveSessionAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.LoaderDialog;
import com.torritra.helper.Utility;
import com.torritra.helper.WrapContentLinearLayoutManager;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Agenda;
import com.torritra.reponsemodels.Data;
import com.torritra.reponsemodels.MainResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class LiveSessionFragment extends Fragment implements View.OnFocusChangeListener {

    /**
     * Filled from the fragment arguments; title is shown both as the action bar title and in
     * toolbar_title.
     */
    private String title = "", cameFrom = "";
    private Toolbar toolbar;
    private TextView toolbar_title;
    private GeneralHelper generalHelper;
    private EditText etQuestion;
    private Activity activity;
    private RelativeLayout relAskQuestion;
    private TextView txtName;
    private Button btnSubmit;
    private AppCompatCheckBox askAnonymouslyChckBx;
    private RecyclerView rvNotes;
    private TextView txtEmpty;
    private ProgressBar progressBar;
    private ImageView imgEmpty;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private Context context;
    private AllApiCalls allApiCalls;
    /**
     * Guards against starting a second paged request while one is in flight; set by the scroll and
     * refresh listeners and cleared when a result with several agendas is shown.
     */
    private boolean loading = false;
    /**
     * True once the response shows no further pages, which stops the scroll listener from
     * requesting more.
     */
    private boolean last_page = false;
    private Typeface typefaceRegular;
    private RelativeLayout relMultipleLiveSession;
    private LinearLayout linLiveSession;
    private LiveSessionAdapter liveSessionAdapter;
    private LinearLayout lin_no_search_result_found;
    private int section_type_id = -1, section_id = -1;

    private WrapContentLinearLayoutManager linearLayoutManager;
    /**
     * How close to the end of the list the last visible row must be before the next page is
     * requested; with 1, the request fires once the final row is on screen.
     */
    private int visibleThreshold = 1;
    /**
     * Page index for the next request; starts at 0 and is advanced only in onSuccess, so a failed
     * load asks for the same page again.
     */
    private int pagenumber = 0;
    private int totalItemCount = 0;
    /**
     * Page count reported by the server for the current load; 0 means nothing more to fetch, and
     * -1 keeps paging open indefinitely.
     */
    private int totalPages = 0;
    /**
     * Accumulates agendas across pages; this same list instance is handed to LiveSessionAdapter
     * and then appended to here before notifyDataSetChanged.
     */
    private List<Agenda> agendaList = new ArrayList<>();
    /**
     * name and id come from the single returned agenda; id is the feedId sent when a question is
     * submitted.
     */
    private String name = "";
    private String id = "";
    /**
     * Mirrors the anonymous checkbox and decides both whether a logged-out user may post and the
     * is_anonymous value sent.
     */
    private boolean isAnonynousUserPostEnable = false;
    private LoaderDialog loaderDialog;
    private ColorStateList colorStateList;

    public LiveSessionFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the title, origin tag and section ids into the argument Bundle so they survive
     * fragment re-creation; onCreateView reads the title back from it.
     */
    public static LiveSessionFragment newInstance(String title, String cameFrom, int sectiontypeid, int sectionid) {
        LiveSessionFragment liveSessionFragment = new LiveSessionFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("cameFrom", cameFrom);
        args.putInt("section_type_id", sectiontypeid);
        args.putInt("section_id", sectionid);
        liveSessionFragment.setArguments(args);
        return liveSessionFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_live_session, container, false);

        // context, activity and generalHelper must be set before intialization, because it uses
        // them to build the layout manager, loader dialog and colours and to start the first
        // request.
        context = getContext();
        activity = getActivity();
        allApiCalls = new AllApiCalls(context);

        generalHelper = new GeneralHelper(activity);

        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);

        if (activity != null) {
            // Keeps the keyboard hidden on entry and pans the window instead of resizing it when
            // the question field is focused.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Color.parseColor throws IllegalArgumentException if the stored EVENT_COLOR
            // preference is not a valid colour string, and the same holds for every other use of
            // that preference here.
            activity.getWindow().setStatusBarColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        }
        Bundle bundle = getArguments();
        // Without a "title" argument the field stays as its empty default.
        if (bundle != null && bundle.get("title") != null) {
            title = bundle.getString("title", "");
        }

        Typeface typeface = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        // Binds all views and sends the first page request, so every listener set below works
        // against views that are already bound.
        intialization(v);

        toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        ((MainActivityWithSidePanel) activity).getSupportActionBar().hide();
        ((MainActivityWithSidePanel) activity).setSupportActionBar(toolbar);
        ((MainActivityWithSidePanel) activity).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))));
        ((MainActivityWithSidePanel) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((MainActivityWithSidePanel) activity).getSupportActionBar().setTitle(title);
        // The fragment's own toolbar replaces the activity's action bar, so the activity's action
        // bar is hidden first and then pointed at this toolbar.
        toolbar_title.setText(title);
        toolbar_title.setTypeface(typeface);

        toolbar.setNavigationIcon(R.drawable.ic_hamburger);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the side drawer: closes it if the left drawer is open, otherwise opens
                // it.
                if (MainActivityWithSidePanel.drawer.isDrawerOpen(Gravity.LEFT)) {
                    ((MainActivityWithSidePanel) activity).drawer.closeDrawer(Gravity.LEFT);
                } else {
                    ((MainActivityWithSidePanel) activity).drawer.openDrawer(Gravity.LEFT);
                }
            }
        });

        rvNotes.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Scroll-triggered paging example: with 10 items and the last visible at position
                // 9, 10 <= 9 + 1 holds and the next page is requested unless loading or last_page
                // blocks it.
                totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                if (!last_page && !loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    // loading is set before the request so further scroll events during the call
                    // do not queue duplicate requests.
                    loading = true;
                    // The footer is added only when none is shown already, and only if an adapter
                    // exists yet.
                    if (liveSessionAdapter != null && !liveSessionAdapter.isLoadingAdded) {
                        liveSessionAdapter.addLoadingFooter();
                    }
                    // pagenumber already points at the next page, because onSuccess advanced it
                    // after the previous load.
                    liveSessionApiCall(pagenumber, "load more");
                }
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh resets paging to page 0 and drops the adapter reference, so onSuccess
                // builds a fresh adapter over the cleared agendaList.
                pagenumber = 0;
                totalPages = 0;
                last_page = false;
                loading = true;
                liveSessionAdapter = null;

                ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
                ViewGroup v = (ViewGroup) viewGroup.getChildAt(0);
                generalHelper.showToastMessage(v, "" + context.getResources().getString(R.string.syncing));

                // Any in-flight list request is cancelled first so a late page response cannot
                // land after the reset state.
                allApiCalls.cancelMainResponseCall();

                liveSessionApiCall(pagenumber, "swipe_refresh");
            }
        });


        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Logged-in users can always post; logged-out users may post only when the
                // anonymous box is ticked, and otherwise are sent to LoginActivity.
                if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {

                    // The text is sanitized through sanitizedHTMLtag and trimmed; if nothing is
                    // left, the click does nothing.
                    if (!generalHelper.sanitizedHTMLtag(etQuestion.getText().toString()).trim().equalsIgnoreCase("")) {
                        // The button is made unclickable until askQuestionApiCall reports success,
                        // error or no connection, which prevents duplicate posts of the same
                        // question.
                        btnSubmit.setClickable(false);
                        generalHelper.hideSoftKeyboard(activity);
                        askQuestionApiCall(id, generalHelper.sanitizedHTMLtag(etQuestion.getText().toString()).trim());
                    }

                } else {

                    if (isAnonynousUserPostEnable) {
                        if (!generalHelper.sanitizedHTMLtag(etQuestion.getText().toString()).trim().equalsIgnoreCase("")) {
                            btnSubmit.setClickable(false);
                            generalHelper.hideSoftKeyboard(activity);
                            askQuestionApiCall(id, generalHelper.sanitizedHTMLtag(etQuestion.getText().toString()).trim());
                        }
                    } else {
                        // FLAG_ACTIVITY_NEW_TASK lets the intent start from the stored context,
                        // and the "camefrom" extra tells LoginActivity where the request came
                        // from.
                        Intent i = new Intent(context, LoginActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtra("camefrom", "HeaderTabSingleFragment");
                        startActivity(i);
                    }
                }
            }
        });

        askAnonymouslyChckBx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isAnonynousUserPostEnable = true;
                } else {
                    isAnonynousUserPostEnable = false;
                }
            }
        });

        linLiveSession.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the first agenda's detail screen. The guard skips the click when no agenda
                // has loaded yet or the first entry is null.
                if (agendaList != null && !agendaList.isEmpty() && agendaList.get(0) != null) {
                    Intent i = new Intent(context, ScheduleInfoActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Agenda and the list are passed as Serializable extras, so their contents
                    // must be serializable at runtime or putExtra fails.
                    i.putExtra("agendaData", agendaList.get(0));
                    i.putExtra("agendaListData", (Serializable) agendaList);
                    i.putExtra("position", 0);
                    i.putExtra("cameFrom", "NoteListFragmentAdapter");
                    i.putExtra("show_toolbar_icon", false);
                    context.startActivity(i);
                }
            }
        });
        return v;
    }

    /**
     * Looks up every view, applies the event colour and fonts, decides whether the anonymous
     * option is offered, and finally requests page 0. The views must be assigned before that
     * request, since its callbacks touch them.
     */
    public void intialization(View view) {

        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar_title = (TextView) view.findViewById(R.id.toolbar_title);
        txtEmpty = (TextView) view.findViewById(R.id.txtEmpty);
        imgEmpty = (ImageView) view.findViewById(R.id.imgEmpty);

        rvNotes = (RecyclerView) view.findViewById(R.id.rvNotes);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeToRefresh);

        relMultipleLiveSession = (RelativeLayout) view.findViewById(R.id.relMultipleLiveSession);
        relAskQuestion = (RelativeLayout) view.findViewById(R.id.relAskQuestion);
        txtName = (TextView) view.findViewById(R.id.txtName);

        btnSubmit = (Button) view.findViewById(R.id.btnSubmit);
        etQuestion = (EditText) view.findViewById(R.id.etQuestion);
        askAnonymouslyChckBx = (AppCompatCheckBox) view.findViewById(R.id.askAnonymouslyChckBx);
        etQuestion.setTypeface(typefaceRegular);

        lin_no_search_result_found = (LinearLayout) view.findViewById(R.id.lin_no_search_result_found);
        linLiveSession = (LinearLayout) view.findViewById(R.id.linLiveSession);


        // The same layout manager is read by the scroll listener to find the item count and the
        // last visible position.
        linearLayoutManager = new WrapContentLinearLayoutManager(context);
        rvNotes.setLayoutManager(linearLayoutManager);

        mSwipeRefreshLayout.setColorSchemeColors(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)),
                PorterDuff.Mode.SRC_IN);
        imgEmpty.setImageResource(R.drawable.empty_q_a);
        txtEmpty.setText("");

        // A single non-cancelable loader dialog is reused for every question submission.
        loaderDialog = new LoaderDialog(context, false);
        loaderDialog.setCancelable(false);

        btnSubmit.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        etQuestion.setOnFocusChangeListener(this);

        // Two-state tint for the anonymous checkbox: grey when unchecked and the event colour when
        // checked; button tint lists exist only from API 21, hence the version check.
        colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked}, // unchecked
                        new int[]{android.R.attr.state_checked}  // checked
                },
                new int[]{

                        Color.parseColor("#BDBDBD"),
                        Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)),
                }
        );
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            askAnonymouslyChckBx.setButtonTintList(colorStateList);
        }

        // The anonymous option is shown only when a non-empty ANONYMOUS_ID preference is stored.
        if (generalHelper.loadPreferences(Utility.ANONYMOUS_ID) != null && !generalHelper.loadPreferences(Utility.ANONYMOUS_ID).equalsIgnoreCase("")) {
            askAnonymouslyChckBx.setVisibility(View.VISIBLE);
        } else {
            askAnonymouslyChckBx.setVisibility(View.GONE);
        }

        // First load, sent with pagenumber still 0.
        liveSessionApiCall(pagenumber, "onCreate");
    }

    /**
     * Loads one page of sessions and updates both layouts from the result. page 0 clears
     * agendaList on success and shows the full-screen spinner unless a swipe refresh is already
     * showing its own indicator. from is used only for logging.
     */
    public void liveSessionApiCall(final int page, String from) {
        generalHelper.printLog("call_from", "" + from + " Page = " + page);
        lin_no_search_result_found.setVisibility(View.GONE);

        if (InternetReachability.hasConnection(context)) {

            if (page == 0) {
                imgEmpty.setImageResource(R.drawable.empty_q_a);
                if (!mSwipeRefreshLayout.isRefreshing()) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            // Paginated request for the given page, stamped with the current epoch milliseconds as
            // agenda_time.
            bodyParameterClass.current_page = "" + page;
            bodyParameterClass.isPaginate = "1";
            bodyParameterClass.agenda_time = "" + System.currentTimeMillis();

            allApiCalls.mainResonseApiCall(activity, "q_a_session", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse success) {

                    progressBar.setVisibility(View.GONE);
                    rvNotes.setVisibility(View.VISIBLE);
                    // The clear happens only when the response arrives, so the old list stays
                    // visible during a refresh.
                    if (page == 0) {
                        if (agendaList != null) {
                            agendaList.clear();
                        }
                    }
                    // The footer added by the scroll listener is removed before new rows are
                    // appended, so it does not sit in the middle of the list.
                    if (liveSessionAdapter != null && liveSessionAdapter.isLoadingAdded) {
                        liveSessionAdapter.removeLoadingFooter();
                    }

                    mSwipeRefreshLayout.setRefreshing(false);
                    loading = false;
                    if (success != null) {
                        if (success.getStatus() == 200) {
                            if (success.getData() != null) {
                                Data data = success.getData();
                                if (data != null) {

                                    // More than one agenda gives the list mode: the rows are
                                    // appended, and the adapter is created on first use or
                                    // otherwise notified. loading is released here so scrolling
                                    // can fetch the next page.
                                    if (data.getAgendas() != null && data.getAgendas().size() > 1) {

                                        relMultipleLiveSession.setVisibility(View.VISIBLE);
                                        relAskQuestion.setVisibility(View.GONE);
                                        mSwipeRefreshLayout.setEnabled(true);
                                        agendaList.addAll(data.getAgendas());
                                        if (liveSessionAdapter == null) {
                                            liveSessionAdapter = new LiveSessionAdapter(activity, context, agendaList);
                                            rvNotes.setAdapter(liveSessionAdapter);
                                            loading = false;
                                        } else {
                                            liveSessionAdapter.notifyDataSetChanged();
                                            loading = false;
                                        }

                                    } else if (data.getAgendas() != null && data.getAgendas().size() == 1) {
                                        relMultipleLiveSession.setVisibility(View.GONE);
                                        relAskQuestion.setVisibility(View.VISIBLE);
                                        mSwipeRefreshLayout.setEnabled(false);

                                        agendaList.addAll(data.getAgendas());
                                        Agenda agenda = data.getAgendas().get(0);
                                        if (agenda != null) {
                                            if (agenda.getName() != null && !agenda.getName().isEmpty()) {
                                                name = agenda.getName();
                                            }
                                            if (agenda.get_id() != null && !agenda.get_id().isEmpty()) {
                                                id = agenda.get_id();
                                            }
                                            if (name != null) {
                                                txtName.setTypeface(typefaceRegular);
                                                txtName.setText(name);
                                            }
                                        }
                                    } else {
                                        relMultipleLiveSession.setVisibility(View.VISIBLE);
                                        relAskQuestion.setVisibility(View.GONE);
                                        mSwipeRefreshLayout.setEnabled(true);
                                    }

                                    if (page == 0) {
                                        totalPages = 0;
                                    }

                                    // A null total keeps the previous value, which is 0 on a first
                                    // page.
                                    if (data.getTotalPages() != null) {
                                        totalPages = data.getTotalPages();
                                    }

                                    // The field pagenumber, not the page argument, is compared.
                                    // Example with totalPages = 3: after page 0 it becomes 1,
                                    // after page 1 it becomes 2, and after page 2 it holds 2 == 3
                                    // - 1, so last_page becomes true.
                                    if (totalPages == 0) {
                                        last_page = true;
                                    } else if (totalPages != -1 && (totalPages - 1) == pagenumber) {
                                        last_page = true;
                                    } else {
                                        pagenumber++;
                                        last_page = false;
                                    }
                                }
                            }
                        } else {
                            // For non-200 statuses the status code and message are passed to
                            // statusCodeResponse, and the list and layouts are left as they were.
                            generalHelper.statusCodeResponse(activity, context, "" + success.getStatus(), "" + success.getMessage());
                        }

                        // The empty state is chosen from the accumulated list, not from this page
                        // alone, so an empty later page keeps earlier rows visible.
                        if (agendaList == null || agendaList.size() == 0) {
                            rvNotes.setVisibility(View.GONE);
                            lin_no_search_result_found.setVisibility(View.VISIBLE);
                        } else {
                            rvNotes.setVisibility(View.VISIBLE);
                            lin_no_search_result_found.setVisibility(View.GONE);
                        }
                    }
                }

                // On failure, paging counters are left untouched and the layout is rebuilt from
                // whatever agendaList already holds: empty means the empty state, one agenda means
                // the question panel, and more means the list.
                @Override
                public void onError(String error) {
                    generalHelper.printLog("Error_note_list", "" + error);

                    progressBar.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setRefreshing(false);
                    loading = false;
                    if (liveSessionAdapter != null && liveSessionAdapter.isLoadingAdded) {
                        liveSessionAdapter.removeLoadingFooter();
                    }

                    if (agendaList == null || agendaList.size() == 0) {
                        rvNotes.setVisibility(View.GONE);
                        lin_no_search_result_found.setVisibility(View.VISIBLE);
                        relMultipleLiveSession.setVisibility(View.VISIBLE);
                        relAskQuestion.setVisibility(View.GONE);
                        mSwipeRefreshLayout.setEnabled(true);
                    } else {
                        lin_no_search_result_found.setVisibility(View.GONE);
                        if (agendaList.size() == 1) {
                            relMultipleLiveSession.setVisibility(View.GONE);
                            relAskQuestion.setVisibility(View.VISIBLE);
                            mSwipeRefreshLayout.setEnabled(false);
                        } else {
                            rvNotes.setVisibility(View.VISIBLE);
                            relMultipleLiveSession.setVisibility(View.VISIBLE);
                            relAskQuestion.setVisibility(View.GONE);
                            mSwipeRefreshLayout.setEnabled(true);
                        }

                    }
                }
            });
        } else {
            // With no connection, the spinners and footer are cleared. The internet image replaces
            // the list only for a first-page load, so later pages keep their existing rows.
            progressBar.setVisibility(View.GONE);
            mSwipeRefreshLayout.setRefreshing(false);
            loading = false;
            if (liveSessionAdapter != null && liveSessionAdapter.isLoadingAdded) {
                liveSessionAdapter.removeLoadingFooter();
            }
            if (page == 0) {
                rvNotes.setVisibility(View.GONE);
                imgEmpty.setImageResource(R.drawable.internet);
                lin_no_search_result_found.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Posts one question against feedId, with is_anonymous taken from the checkbox. The loader
     * dialog is shown for the call, and the submit button is made clickable again on every
     * outcome.
     */
    public void askQuestionApiCall(String feedId, String comment) {

        if (InternetReachability.hasConnection(context)) {

            // show() and dismiss() are wrapped because the dialog may fail if the activity window
            // is gone; the failure is only printed.
            try {
                loaderDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

            BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            bodyParameterClass.feedId = feedId;
            bodyParameterClass.comment = comment;
            if (isAnonynousUserPostEnable) {
                bodyParameterClass.is_anonymous = "YES";
            } else {
                bodyParameterClass.is_anonymous = "NO";
            }
            allApiCalls.mainResonseApiCall(activity, "create_commnent", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse success) {
                    btnSubmit.setClickable(true);

                    if (success != null) {
                        if (success.getStatus() == 200) {
                            // The field is cleared on any non-null response, including error
                            // statuses, which are then passed to statusCodeResponse.
                            etQuestion.setText("");
                        } else {
                            etQuestion.setText("");
                            generalHelper.statusCodeResponse(activity, context, "" + success.getStatus(), "" + success.getMessage());
                        }
                    }

                    try {
                        loaderDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String error) {
                    btnSubmit.setClickable(true);
                    try {
                        loaderDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // In the no-connection branch the dialog was never shown; the dismiss is wrapped the
            // same way, and the button is re-enabled so the user can retry.
            try {
                loaderDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            btnSubmit.setClickable(true);
            // The message is anchored to the first child of the activity's content view.
            ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
            ViewGroup v = (ViewGroup) viewGroup.getChildAt(0);
            generalHelper.showToastMessage(v, "No internet connection");
        }
    }


    /**
     * Registered as the focus listener of etQuestion in intialization.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        AnimationUtils.loadAnimation(context, R.anim.scale_text);
        view.getId();
    }
}
