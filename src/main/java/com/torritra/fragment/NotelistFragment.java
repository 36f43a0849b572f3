/*
 * Shows a paged list of the user's notes, loaded from the "note_list_v2" call and kept in sync
 * with notes that other screens add or edit. onCreateView reads the arguments, registers this
 * fragment in two static callback fields, and calls initialization. initialization binds the views
 * and requests page 0. After that, a scroll listener requests further pages and swipe-to-refresh
 * starts again from page 0. noteListMain is the single list that the adapter displays. The request
 * handlers and both callbacks change it, then call notifyDataSetChanged. Paging depends on
 * pagenumber, totalPages, last_page and loading, which only the response and error paths update.
 */
package com.torritra.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.activity.LoginActivity;
import com.torritra.activity.MainActivityWithSidePanel;
import com.torritra.activity.NoteListActivity;
import com.torritra.adapter.NoteListFragmentAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.Utility;
import com.torritra.helper.WrapContentLinearLayoutManager;
import com.torritra.interfaces.NoteListAddCallback;
import com.torritra.interfaces.NoteListEditCallback;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Data;
import com.torritra.reponsemodels.MainResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves both as the screen and as the receiver for note add and edit events. The adapter is
 * created around noteListMain, so any change to that list must be followed by an adapter notify
 * call or a new adapter.
 */
public class NotelistFragment extends Fragment implements NoteListEditCallback, NoteListAddCallback {

    private Context context;
    private Activity activity;
    private int visibleThreshold = 1;
    /**
     * Filled from the arguments in onCreateView. They default to -1 when a key is absent.
     */
    private int section_id = -1, section_type_id = -1;
    private Toolbar toolbar;
    private TextView toolbar_title, txtEmpty, tvNewNoteRefresh;
    private ImageView imgEmpty;
    private RecyclerView rvNotes;
    private ProgressBar progressBar;
    private WrapContentLinearLayoutManager linearLayoutManager;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private AllApiCalls allApiCalls;
    private LinearLayout linNewNote, lin_no_search_result_found;
    private NoteListFragmentAdapter noteListFragmentAdapter;
    private GeneralHelper generalHelper;
    /**
     * loading blocks a second page request while one is running. The listener sets it to true, and
     * the success, error and offline paths set it back to false. last_page stops scroll-triggered
     * loads once the server's page count is reached. loading starts as false by Java default.
     */
    private boolean loading, last_page = false;
    /**
     * pagenumber is the zero-based page that the next load-more request asks for. It advances by
     * one only after a successful response with pages left. totalItemCount is refreshed by the
     * scroll listener each time it runs.
     */
    private int pagenumber = 0, totalItemCount;
    /**
     * Static so that other screens can reach whichever instance registered itself last.
     * onCreateView sets both fields, and onDestroyView clears them only if they still point to
     * this instance.
     */
    public static NoteListAddCallback noteListAddCallback;
    public static NoteListEditCallback noteListEditCallback;
    /**
     * Passed by reference into every NoteListFragmentAdapter built here, so adding to it or
     * removing from it changes what the adapter shows once it is notified.
     */
    private List<com.torritra.reponsemodels.List> noteListMain = new ArrayList<>();
    private String title = "", cameFrom = "";
    /**
     * Taken from the server's total page count. 0 ends paging at once. -1 is never treated as the
     * end, so every successful response keeps advancing pagenumber.
     */
    private int totalPages = 0;

    /**
     * Stores the four values under the same keys that onCreateView reads back. The fragment can
     * therefore be rebuilt from its arguments alone.
     */
    public static NotelistFragment newInstance(String cameFrom, String title, int section_type_id, int section_id) {
        NotelistFragment notelistFragment = new NotelistFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("cameFrom", cameFrom);
        args.putInt("section_type_id", section_type_id);
        args.putInt("section_id", section_id);
        notelistFragment.setArguments(args);
        return notelistFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned view itself.
        View view = inflater.inflate(R.layout.activity_notes, container, false);

        context = getContext();
        activity = getActivity();

        // getString and getInt fall back to an empty string or -1 when a key was not stored.
        Bundle bundle = getArguments();
        cameFrom = bundle.getString("cameFrom", "");
        title = bundle.getString("title", "");
        section_type_id = bundle.getInt("section_type_id", -1);
        section_id = bundle.getInt("section_id", -1);

        // These static fields point at the fragment most recently created, so other screens can
        // report added or edited notes. Each new view of this fragment replaces them, and
        // destroying that view clears them.
        noteListEditCallback = this;
        noteListAddCallback = this;

        // Must come before initialization, which reads the event color and other preferences
        // through generalHelper.
        generalHelper = new GeneralHelper(context);

        // Binds every view field and starts the page-0 request. The toolbar code below relies on
        // those fields already being set.
        initialization(view);

        // Color.parseColor throws IllegalArgumentException if the stored EVENT_COLOR string is not
        // a valid color. The same preference is parsed again for the action bar, the refresh
        // spinner and the progress bar.
        toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        toolbar_title.setText(title);


        // The match is case-insensitive. Any other cameFrom value takes the else branch, which
        // casts the host to NoteListActivity, so each branch needs its matching host activity or
        // the cast throws ClassCastException.
        if (cameFrom.equalsIgnoreCase("MainActivityWithSlidePanel")) {
            generalHelper.printLog("came_from_screen", "" + cameFrom);
            toolbar.setNavigationIcon(R.drawable.ic_hamburger);
            ((MainActivityWithSidePanel) activity).getSupportActionBar().hide();
            ((MainActivityWithSidePanel) activity).setSupportActionBar(toolbar);
            ((MainActivityWithSidePanel) activity).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))));
            ((MainActivityWithSidePanel) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((MainActivityWithSidePanel) activity).getSupportActionBar().setDisplayShowHomeEnabled(true);
            ((MainActivityWithSidePanel) activity).getSupportActionBar().setTitle(title);

            // Toggles the static drawer of MainActivityWithSidePanel: it closes the drawer if open
            // on the left edge, and opens it otherwise.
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
        } else {
            generalHelper.printLog("came_from_screen", "" + cameFrom);
            // In this branch both the action bar title and toolbar_title are set to the fixed text
            // "Notes", which replaces the title argument applied above.
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
            ((NoteListActivity) activity).getSupportActionBar().hide();
            ((NoteListActivity) activity).setSupportActionBar(toolbar);
            ((NoteListActivity) activity).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))));
            ((NoteListActivity) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((NoteListActivity) activity).getSupportActionBar().setDisplayShowHomeEnabled(true);
            ((NoteListActivity) activity).getSupportActionBar().setTitle("Notes");
            toolbar_title.setText("Notes");

            // The back arrow closes the whole host activity rather than popping a fragment.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        }

        // onScrollStateChanged runs only when the scroll state changes, such as starting, settling
        // or stopping, not on every pixel moved. A load-more check therefore happens at most a few
        // times per gesture.
        rvNotes.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The new-notes banner is hidden as soon as the first row is fully on screen,
                // because the user has already reached the top.
                if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                    if (tvNewNoteRefresh.getVisibility() == View.VISIBLE)
                        tvNewNoteRefresh.setVisibility(View.GONE);
                }

                totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Loading more starts when the last visible row comes within visibleThreshold of
                // the end. With 20 items and threshold 1, that is when row 19 shows. The loading
                // flag blocks a second request until the first one ends or cannot be made.
                if (!last_page && !loading && (totalItemCount <= (lastVisibleItem + visibleThreshold))) {
                    // Set before the request is made, so another state change during the call
                    // fails the !loading test.
                    loading = true;
                    if (noteListFragmentAdapter != null) {
                        // isLoadingAdded keeps a second footer row from being added if one is
                        // already there.
                        if (!noteListFragmentAdapter.isLoadingAdded) {
                            noteListFragmentAdapter.addLoadingFooter();
                        }
                    }
                    // Requests the page held in pagenumber, which the previous success already
                    // advanced. A failed or offline attempt leaves it unchanged, so the next
                    // scroll asks for the same page again.
                    noteListAPICall(pagenumber, "load more");
                }
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets the paging state to the start. loading is set to true so the scroll
                // listener cannot start a load-more while the page-0 request is running.
                pagenumber = 0;
                totalPages = 0;
                last_page = false;
                loading = true;
                // Setting the adapter to null makes the next non-empty success build a new adapter
                // instead of notifying the old one. The old one stays attached to rvNotes until
                // then.
                noteListFragmentAdapter = null;

                // The toast is anchored on the first child of the activity's content frame, which
                // is the root of the host's layout.
                ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                generalHelper.showToastMessage(viewGroup, "" + context.getResources().getString(R.string.syncing));

                // Asks allApiCalls to cancel its current main-response call before the page-0
                // request goes out.
                allApiCalls.cancelMainResponseCall();
                // With page 0, the success handler clears noteListMain before adding the new rows.
                // The old rows stay visible until a response arrives.
                noteListAPICall(pagenumber, "swipe_refresh");
            }
        });


        linNewNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order of checks: connection first, then login state. Offline users get a toast,
                // and logged-out users are sent to LoginActivity.
                if (InternetReachability.hasConnection(context)) {
                    if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
                        // A new personal note has an empty note id and is opened at position -1.
                        // An added note then comes back through addedNoteList.
                        BodyParameterClass body = new BodyParameterClass(generalHelper);
                        body.noted_id = "";
                        body.note_type = "PERSONAL";
                        generalHelper.takeANoteDialog(activity, context, body, -1, "");
                    } else {
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Passes "HeaderTabSingleFragment" as the origin value under the
                        // "camefrom" extra.
                        intent.putExtra("camefrom", "HeaderTabSingleFragment");
                        context.startActivity(intent);
                    }
                } else {
                    ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                    generalHelper.showToastMessage(viewGroup, "No internet connection");
                }
            }
        });

        return view;
    }

    /**
     * Runs once per view. It binds the views, configures the list and colors, and immediately
     * requests page 0 with the current pagenumber. It must run after generalHelper and context are
     * set.
     */
    public void initialization(View view) {
        // allApiCalls comes from singleInstance, and the refresh handler cancels calls through
        // this same object.
        allApiCalls = AllApiCalls.singleInstance(context);

        toolbar = view.findViewById(R.id.toolbar);
        toolbar_title = view.findViewById(R.id.toolbar_title);
        txtEmpty = view.findViewById(R.id.txtEmpty);
        tvNewNoteRefresh = view.findViewById(R.id.tvNewNoteRefresh);
        imgEmpty = view.findViewById(R.id.imgEmpty);
        rvNotes = view.findViewById(R.id.rvNotes);
        progressBar = view.findViewById(R.id.progressBar);
        mSwipeRefreshLayout = view.findViewById(R.id.swipeToRefresh);
        linNewNote = view.findViewById(R.id.linNewNote);
        lin_no_search_result_found = view.findViewById(R.id.lin_no_search_result_found);

        // This layout manager is shared by the RecyclerView, the scroll listener's position checks
        // and every adapter built here.
        linearLayoutManager = new WrapContentLinearLayoutManager(context);
        rvNotes.setLayoutManager(linearLayoutManager);

        mSwipeRefreshLayout.setColorSchemeColors(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);
        imgEmpty.setImageResource(R.drawable.no_notes_found);
        // The empty-state text is cleared, so the empty state shows only the image.
        txtEmpty.setText("");

        tvNewNoteRefresh.setVisibility(View.GONE);
        // pagenumber is still 0 here on a fresh field, so this is the page-0 load that shows the
        // progress bar.
        noteListAPICall(pagenumber, "onCreate");


        // The new-note button is shown only when the stored preference equals "1", ignoring case.
        // Any other value, including an empty one, hides it.
        if (generalHelper.loadPreferences("attendee_is_note_list_show")
                .equalsIgnoreCase("1")) {
            linNewNote.setVisibility(View.VISIBLE);
        } else {
            linNewNote.setVisibility(View.GONE);
        }

        tvNewNoteRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls to the top only when there is a row to scroll to. The banner is hidden
                // either way.
                if (noteListMain.size() > 0) {
                    rvNotes.scrollToPosition(0);
                }
                tvNewNoteRefresh.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Requests one page of notes. call_from is used only in the log line. Online, it posts the
     * request and handles the reply asynchronously. Offline, it resets the loading indicators at
     * once, and on page 0 it swaps the empty-state image to the internet one.
     */
    private void noteListAPICall(int page, String call_from) {
        generalHelper.printLog("call_from", "" + call_from + " " + "Page" + " = " + page);

        // The empty-state panel is hidden at the start of every attempt. Each outcome below
        // decides again whether to show it.
        lin_no_search_result_found.setVisibility(View.GONE);

        if (InternetReachability.hasConnection(context)) {
            // Only page 0 shows the full-screen progress bar, and only when the swipe spinner is
            // not already running. This way a refresh shows a single indicator, and load-more
            // relies on the footer row instead.
            if (page == 0) {
                imgEmpty.setImageResource(R.drawable.no_notes_found);
                if (!mSwipeRefreshLayout.isRefreshing()) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            BodyParameterClass body = new BodyParameterClass(generalHelper);
            // All paging values are sent as strings. isPaginate "1" asks for paged results, and
            // target is the logged-in user's stored id.
            body.current_page = "" + page;
            body.isPaginate = "1";
            body.target = generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID);

            allApiCalls.mainResonseApiCall(activity, "note_list_v2", body, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse callResponse) {
                    progressBar.setVisibility(View.GONE);
                    rvNotes.setVisibility(View.VISIBLE);

                    // Page 0 replaces the list rather than adding to it, so a refresh does not
                    // duplicate rows.
                    if (page == 0) {
                        if (noteListMain != null) {
                            noteListMain.clear();
                        }
                    }

                    // The footer row is removed before new rows are added, so it does not remain
                    // between old and new items.
                    if (noteListFragmentAdapter != null) {
                        if (noteListFragmentAdapter.isLoadingAdded) {
                            noteListFragmentAdapter.removeLoadingFooter();
                        }
                    }

                    mSwipeRefreshLayout.setRefreshing(false);
                    loading = false;

                    if (callResponse != null) {
                        if (callResponse.getStatus() == 200) {
                            if (callResponse.getData() != null) {
                                Data data = callResponse.getData();
                                if (data != null) {
                                    // An empty page neither builds nor notifies the adapter. The
                                    // paging fields below are still updated, and noteListMain
                                    // stays as it was except for the page-0 clear.
                                    if (data.getList() != null && data.getList().size() > 0) {
                                        noteListMain.addAll(data.getList());
                                        if (noteListFragmentAdapter == null) {
                                            // The adapter receives the static
                                            // noteListEditCallback, which is this fragment unless
                                            // a newer instance has replaced it.
                                            noteListFragmentAdapter = new NoteListFragmentAdapter(activity, context, rvNotes, noteListEditCallback, noteListMain, linearLayoutManager);
                                            rvNotes.setAdapter(noteListFragmentAdapter);
                                            loading = false;
                                        } else {
                                            noteListFragmentAdapter.notifyDataSetChanged();
                                            loading = false;
                                        }

                                    }

                                    // Example: if totalPages is 3 and pagenumber is 0, pagenumber
                                    // becomes 1 and paging goes on. At pagenumber 2, 3 - 1 equals
                                    // 2, so last_page becomes true. The test reads the pagenumber
                                    // field, not the page argument.
                                    if (page == 0) {
                                        totalPages = 0;
                                    }

                                    // If the server leaves the count out, the previous value is
                                    // kept on later pages, while page 0 has just reset it to 0,
                                    // which ends paging.
                                    if (data.getTotalPages() != null) {
                                        totalPages = data.getTotalPages();
                                    }

                                    if (totalPages == 0) {
                                        last_page = true;
                                    } else if (totalPages != -1 && (totalPages - 1) == pagenumber) {
                                        last_page = true;
                                    } else {
                                        pagenumber = pagenumber + 1;
                                        last_page = false;
                                    }
                                }
                            }
                        } else {
                            // Any status other than 200 is handed to statusCodeResponse with the
                            // status and message as strings, and the paging fields are not
                            // touched.
                            generalHelper.statusCodeResponse(activity, context, "" + callResponse.getStatus(), "" + callResponse.getMessage());
                        }
                        // The empty-state panel is shown whenever the list ends up empty,
                        // including after a non-200 status. When callResponse is null, none of
                        // this runs and only the indicator resets above apply.
                        if (noteListMain != null && noteListMain.size() != 0) {
                            rvNotes.setVisibility(View.VISIBLE);
                            lin_no_search_result_found.setVisibility(View.GONE);
                        } else {
                            rvNotes.setVisibility(View.GONE);
                            lin_no_search_result_found.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onError(String message) {
                    generalHelper.printLog("Error_note_list", "" + message);
                    progressBar.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setRefreshing(false);
                    loading = false;
                    if (noteListFragmentAdapter != null) {
                        if (noteListFragmentAdapter.isLoadingAdded) {
                            noteListFragmentAdapter.removeLoadingFooter();
                        }
                    }
                    if (noteListMain != null && noteListMain.size() != 0) {
                        rvNotes.setVisibility(View.VISIBLE);
                        lin_no_search_result_found.setVisibility(View.GONE);
                    } else {
                        rvNotes.setVisibility(View.GONE);
                        lin_no_search_result_found.setVisibility(View.VISIBLE);
                    }
                }
            });


        } else {
            // Offline handling mirrors onError for the indicators. Only page 0 hides the list and
            // shows the internet image, so a failed load-more keeps the rows already shown.
            progressBar.setVisibility(View.GONE);
            mSwipeRefreshLayout.setRefreshing(false);
            loading = false;
            if (noteListFragmentAdapter != null) {
                if (noteListFragmentAdapter.isLoadingAdded) {
                    noteListFragmentAdapter.removeLoadingFooter();
                }
            }
            if (page == 0) {
                rvNotes.setVisibility(View.GONE);
                imgEmpty.setImageResource(R.drawable.internet);
                lin_no_search_result_found.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears a static field only if it still points to this instance, so a newer fragment's
        // registration survives this view being destroyed.
        if (noteListEditCallback == this)
            noteListEditCallback = null;
        if (noteListAddCallback == this)
            noteListAddCallback = null;
    }

    @Override
    public void editedNoteList(int adapter_position, String id, String note_type, String not_added) {
        if (adapter_position != -1) {
            if (noteListMain != null && noteListMain.size() > 0) {
                // Guards against a position that is out of range because the list shrank or was
                // reloaded after the position was captured.
                if (noteListMain.size() > adapter_position) {
                    com.torritra.reponsemodels.List newsFeedDatum = noteListMain.get(adapter_position);
                    if (newsFeedDatum != null) {
                        boolean isItemPresent = false;

                        if (note_type != null) {
                            // Which id is compared depends on note_type, ignoring case. AGENDA
                            // uses the agenda id, SPEAKER the numeric speaker id, PERSONAL the
                            // note's own id, and ATTENDEE or an empty type the target's id. Any
                            // other type leaves isItemPresent false.
                            if (note_type.equalsIgnoreCase("AGENDA")) {
                                if (newsFeedDatum.getAgenda() != null) {
                                    if (newsFeedDatum.getAgenda().getId() != null) {
                                        if (newsFeedDatum.getAgenda().getId().equalsIgnoreCase(id)) {
                                            isItemPresent = true;
                                        } else {
                                            isItemPresent = false;
                                        }
                                    } else {
                                        isItemPresent = false;
                                    }
                                } else {
                                    isItemPresent = false;
                                }
                            } else if (note_type.equalsIgnoreCase("SPEAKER")) {
                                if (newsFeedDatum.getSpeaker() != null) {
                                    if (newsFeedDatum.getSpeaker().getId() != null) {
                                        // Integer.parseInt throws NumberFormatException when id is
                                        // not a decimal integer. This happens only for SPEAKER
                                        // edits.
                                        if (newsFeedDatum.getSpeaker().getId() == Integer.parseInt(id)) {
                                            isItemPresent = true;
                                        } else {
                                            isItemPresent = false;
                                        }
                                    } else {
                                        isItemPresent = false;
                                    }
                                } else {
                                    isItemPresent = false;
                                }
                            } else if (note_type.equalsIgnoreCase("PERSONAL")) {
                                if (newsFeedDatum != null) {
                                    if (newsFeedDatum.get_id() != null) {
                                        if (newsFeedDatum.get_id().equalsIgnoreCase(id)) {
                                            isItemPresent = true;
                                        } else {
                                            isItemPresent = false;
                                        }
                                    } else {
                                        isItemPresent = false;
                                    }
                                } else {
                                    isItemPresent = false;
                                }
                            } else if (note_type.equalsIgnoreCase("ATTENDEE") ||
                                    note_type.equalsIgnoreCase("")) {
                                if (newsFeedDatum != null) {
                                    if (newsFeedDatum.getTarget() != null) {
                                        if (newsFeedDatum.getTarget().getId() != null) {
                                            if (newsFeedDatum.getTarget().getId().equalsIgnoreCase(id)) {
                                                isItemPresent = true;
                                            } else {
                                                isItemPresent = false;
                                            }
                                        } else {
                                            isItemPresent = false;
                                        }
                                    } else {
                                        isItemPresent = false;
                                    }
                                } else {
                                    isItemPresent = false;
                                }
                            }
                        } else {
                            if (newsFeedDatum != null) {
                                if (newsFeedDatum.getTarget() != null) {
                                    if (newsFeedDatum.getTarget().getId() != null) {
                                        if (newsFeedDatum.getTarget().getId().equalsIgnoreCase(id)) {
                                            isItemPresent = true;
                                        } else {
                                            isItemPresent = false;
                                        }
                                    } else {
                                        isItemPresent = false;
                                    }
                                } else {
                                    isItemPresent = false;
                                }
                            } else {
                                isItemPresent = false;
                            }
                        }

                        if (isItemPresent) {
                            if (noteListFragmentAdapter != null) {
                                if (noteListMain != null) {
                                    if (noteListMain.size() > 0) {
                                        // Here the row is removed only when not_added is exactly
                                        // empty. The scan branch below uses trim(), so there a
                                        // whitespace-only text also counts as empty.
                                        if (not_added.isEmpty()) {
                                            if (noteListMain != null) {
                                                if (noteListMain.size() > adapter_position) {
                                                    noteListMain.remove(adapter_position);
                                                    noteListFragmentAdapter.notifyDataSetChanged();
                                                }
                                            }
                                        } else {
                                            // The row object is changed in place, and
                                            // notifyDataSetChanged redraws it. note_type is
                                            // written only when it is not null.
                                            noteListMain.get(adapter_position).setNotes(not_added);
                                            if (note_type != null) {
                                                noteListMain.get(adapter_position).setNoteType(note_type);
                                            }
                                            noteListFragmentAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
            }
        } else {
            // Each matching row is updated or removed. After a removal, i still increases, so the
            // row that moves into index i is not examined in this pass.
            if (noteListMain != null && noteListMain.size() > 0) {
                for (int i = 0; i < noteListMain.size(); i++) {
                    com.torritra.reponsemodels.List newsFeedDatum = noteListMain.get(i);
                    if (newsFeedDatum != null) {
                        boolean isItemPresent = false;

                        if (note_type != null) {
                            if (note_type.equalsIgnoreCase("AGENDA")) {
                                if (newsFeedDatum.getAgenda() != null) {
                                    if (newsFeedDatum.getAgenda().getId() != null) {
                                        if (newsFeedDatum.getAgenda().getId().equalsIgnoreCase(id)) {
                                            isItemPresent = true;
                                        } else {
                                            isItemPresent = false;
                                        }
                                    } else {
                                        isItemPresent = false;
                                    }
                                } else {
                                    isItemPresent = false;
                                }
                            } else if (note_type.equalsIgnoreCase("SPEAKER")) {
                                if (newsFeedDatum.getSpeaker() != null) {
                                    if (newsFeedDatum.getSpeaker().getId() != null) {
                                        // As in the positional branch, a non-numeric id throws
                                        // NumberFormatException here.
                                        if (newsFeedDatum.getSpeaker().getId() == Integer.parseInt(id)) {
                                            isItemPresent = true;
                                        } else {
                                            isItemPresent = false;
                                        }
                                    } else {
                                        isItemPresent = false;
                                    }
                                } else {
                                    isItemPresent = false;
                                }
                            } else if (note_type.equalsIgnoreCase("PERSONAL")) {
                                if (newsFeedDatum != null) {
                                    if (newsFeedDatum.get_id() != null) {
                                        if (newsFeedDatum.get_id().equalsIgnoreCase(id)) {
                                            isItemPresent = true;
                                        } else {
                                            isItemPresent = false;
                                        }
                                    } else {
                                        isItemPresent = false;
                                    }
                                } else {
                                    isItemPresent = false;
                                }
                            } else if (note_type.equalsIgnoreCase("ATTENDEE") ||
                                    note_type.equalsIgnoreCase("")) {
                                if (newsFeedDatum != null) {
                                    if (newsFeedDatum.getTarget() != null) {
                                        if (newsFeedDatum.getTarget().getId() != null) {
                                            if (newsFeedDatum.getTarget().getId().equalsIgnoreCase(id)) {
                                                isItemPresent = true;
                                            } else {
                                                isItemPresent = false;
                                            }
                                        } else {
                                            isItemPresent = false;
                                        }
                                    } else {
                                        isItemPresent = false;
                                    }
                                } else {
                                    isItemPresent = false;
                                }
                            }
                        } else {
                            if (newsFeedDatum != null) {
                                if (newsFeedDatum.getTarget() != null) {
                                    if (newsFeedDatum.getTarget().getId() != null) {
                                        if (newsFeedDatum.getTarget().getId().equalsIgnoreCase(id)) {
                                            isItemPresent = true;
                                        } else {
                                            isItemPresent = false;
                                        }
                                    } else {
                                        isItemPresent = false;
                                    }
                                } else {
                                    isItemPresent = false;
                                }
                            } else {
                                isItemPresent = false;
                            }
                        }

                        if (isItemPresent) {
                            if (noteListFragmentAdapter != null) {
                                if (noteListMain != null) {
                                    if (noteListMain.size() > 0) {
                                        // Example: not_added "  " trims to empty, so the matching
                                        // row is removed rather than updated with blank text.
                                        if (not_added.trim().isEmpty()) {
                                            if (noteListMain != null) {
                                                if (noteListMain.size() > i) {
                                                    noteListMain.remove(i);
                                                    noteListFragmentAdapter.notifyDataSetChanged();
                                                }
                                            }
                                        } else {
                                            noteListMain.get(i).setNotes(not_added);
                                            if (note_type != null) {
                                                noteListMain.get(i).setNoteType(note_type);
                                            }
                                            noteListFragmentAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Recomputed after every edit, so removing the last row switches the screen to the
        // empty-state panel.
        if (noteListMain != null && noteListMain.size() != 0) {
            rvNotes.setVisibility(View.VISIBLE);
            lin_no_search_result_found.setVisibility(View.GONE);
        } else {
            rvNotes.setVisibility(View.GONE);
            lin_no_search_result_found.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void addedNoteList(String last_updated_time, String id, String note_type, String notes) {
        com.torritra.reponsemodels.List list = new com.torritra.reponsemodels.List();

        if (noteListMain != null && noteListFragmentAdapter != null) {
            // An adapter over an empty list is replaced rather than notified. The new adapter is
            // built after the row has been added.
            if (noteListMain.size() > 0) {
                list.setNoteType(note_type);
                list.set_id(id);
                list.setNotes(notes);
                list.setLocalCreatedAt(last_updated_time);

                noteListMain.add(0, list);
                noteListFragmentAdapter.notifyDataSetChanged();
            } else {
                if (noteListMain != null) {
                    list.setNoteType(note_type);
                    list.set_id(id);
                    list.setNotes(notes);
                    list.setLocalCreatedAt(last_updated_time);
                    noteListMain.add(0, list);
                }
                // Uses the static noteListEditCallback, as the load path does, so edits from rows
                // in this adapter go to the instance registered last.
                noteListFragmentAdapter = new NoteListFragmentAdapter(activity, context, rvNotes, noteListEditCallback, noteListMain, linearLayoutManager);
                rvNotes.setAdapter(noteListFragmentAdapter);

                if (noteListMain != null && noteListMain.size() != 0) {
                    rvNotes.setVisibility(View.VISIBLE);
                    lin_no_search_result_found.setVisibility(View.GONE);
                } else {
                    rvNotes.setVisibility(View.GONE);
                    lin_no_search_result_found.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // With no adapter yet, for example before the first response with rows, the new note
            // becomes the only row, and the adapter built here is notified on later pages.
            if (noteListMain != null) {
                list.setNoteType(note_type);
                list.set_id(id);
                list.setNotes(notes);
                list.setLocalCreatedAt(last_updated_time);
                noteListMain.add(0, list);
            }

            noteListFragmentAdapter = new NoteListFragmentAdapter(activity, context, rvNotes, noteListEditCallback, noteListMain, linearLayoutManager);
            rvNotes.setAdapter(noteListFragmentAdapter);

            // noteListMain has just received a row, so in the shown code this path shows the list
            // and hides the empty-state panel.
            if (noteListMain != null && noteListMain.size() != 0) {
                rvNotes.setVisibility(View.VISIBLE);
                lin_no_search_result_found.setVisibility(View.GONE);
            } else {
                rvNotes.setVisibility(View.GONE);
                lin_no_search_result_found.setVisibility(View.VISIBLE);
            }
        }
    }
}
