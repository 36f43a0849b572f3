/*
 * Shows one entry of a contest feed with its comments, and pages in more comments as the user
 * scrolls. initialization binds the views and tints them with the event colour. It also wires
 * listeners for typing and posting a comment, opening the like list, opening a link card and
 * scrolling. Reaching the bottom of the scroll view calls makeApiCallForCommentList after a short
 * delay, which appends the returned comments to commentList and advances the shared paging state
 * in pagenumber, totalPages, last_page and loading. initialization needs context, activity,
 * generalHelper and allApiCalls assigned first, and the page request needs feedId and contestId
 * set.
 */
package com.torritra.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.torritra.R;
import com.torritra.adapter.ContestCommentListAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.CircularImageView;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.LoaderDialog;
import com.torritra.helper.TwoLevelCircularProgressBar;
import com.torritra.helper.Utility;
import com.torritra.helper.WrapContentLinearLayoutManager;
import com.torritra.interfaces.FeedPostDataUpdateInterface;
import com.torritra.interfaces.SendPollDataOverSocketInterface;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Comment;
import com.torritra.reponsemodels.Data;
import com.torritra.reponsemodels.Feed;
import com.torritra.reponsemodels.MainResponse;
import java.util.ArrayList;
import java.util.List;

public class EntryFeedPostInfoActivity extends AppCompatActivity implements SendPollDataOverSocketInterface, FeedPostDataUpdateInterface {

    private AllApiCalls allApiCalls;
    private ProgressBar progressBar;
    /**
     * Colour as an int, applied as is to the toolbar, the post button text and the card stroke;
     * other views instead parse the EVENT_COLOR string from preferences each time.
     */
    private int EVENT_COLOR;

    private GeneralHelper generalHelper;
    private Context context;
    private String url = "";

    /**
     * Read only by the like-count click handler, which opens the like list just when this holds a
     * non-null id.
     */
    private Feed feed;

    private LinearLayout linearLike, lin_no_search_result_found, linearLookingForCard, linearPollCard, linearLinkCard, linearVideoCard, linearPhotoCard, linearTopRow, linearBottomRow, linearComment, linearPostComment, linearCheckBox, linTime;
    private RelativeLayout relOfferingLookingFor;
    private ImageView ivVideoImage, ivLike, imgEmpty, ivPhotoCard, ivPlay, ivOfferingLookingFor, imgLink, imgFlag;
    private TextView toolbar_title, txtExpandText, txtExpandTextIntro, txtWinnerRank, txtCaption, txtCommentCounts, txtLikeCounts, txtPeopleLiked, txtTitle, txtDesc, txtUrl, txtOfferingLookingFor, txtCaptionIntro, txtName, txtOrganization, txtTime, txtVoteCountWithTime, tvPollQuestion;
    private RadioGroup radioGroupPoll;
    private Toolbar toolbar;

    private WebView wvVideo;
    private Button btnPost, btnOfferingLookingFor;
    private EditText etComment;
    private RecyclerView recylerViewCommentList;

    private WrapContentLinearLayoutManager linearLayoutManager;
    private CircularImageView ivProfileImage;
    /**
     * Identifies the post whose comments are paged and to which new comments are posted.
     */
    private String feedId = "";
    private ProgressBar webviewProgress;
    private NestedScrollView nested_scroll_view;
    private Activity activity;
    private LoaderDialog loaderDialog;
    private RequestOptions requestOptions;
    private TwoLevelCircularProgressBar circularProgressBarVideo, circularProgressBarLink, circularProgressBarPhoto;
    /**
     * Each fetched page is appended here, and the list is handed to the adapter when the first
     * non-empty page arrives.
     */
    private List<Comment> commentList = new ArrayList<>();
    private ContestCommentListAdapter commentListAdapter;

    /**
     * Set when a scroll starts a page request and cleared only after a response that carries
     * comments, so at most one page request is pending; a page with no comments, an error or no
     * connection leaves it set and no further page is requested.
     */
    private boolean loading = false;
    /**
     * Once true, scrolling never starts another page request.
     */
    private boolean last_page = false;
    /**
     * Index of the next page to request, starting at 0 and advanced in the success handler only
     * while more pages remain.
     */
    private int pagenumber = 0;
    /**
     * contestId is sent with each page request; status and endMilli are only passed on to the
     * comment adapter.
     */
    private String contestId = "",endMilli="",status="";
    private ColorStateList colorStateList;
    private FrameLayout frmWinner;
    private View winnerDividerTop,winnerDividerBottom;
    /**
     * isAttendeeCanComment decides in initialization whether the comment list is shown; totalPages
     * holds the page count from the last response, and 0 means no further pages.
     */
    private int isAttendeeCanComment = 1, totalPages = 0;

    /**
     * Must run after context, activity, generalHelper and allApiCalls are assigned, because it
     * dereferences them at once; EVENT_COLOR should also be set, since the toolbar and button take
     * it unparsed.
     */
    public void initialization() {
        loaderDialog = new LoaderDialog(context, false);
        loaderDialog.setCancelable(false);
        // Glide options that load at high priority and fall back to the wide placeholder drawable
        // when a load fails.
        requestOptions = new RequestOptions();
        requestOptions.priority(Priority.HIGH);
        requestOptions.error(R.drawable.section_image_placeholde_wide);
        toolbar = findViewById(R.id.toolbar);
        frmWinner = findViewById(R.id.frmWinner);
        imgFlag = findViewById(R.id.imgFlag);
        linTime = findViewById(R.id.linTime);
        txtWinnerRank = findViewById(R.id.txtWinnerRank);
        winnerDividerTop = findViewById(R.id.winnerDividerTop);
        winnerDividerBottom = findViewById(R.id.winnerDividerBottom);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("");
        recylerViewCommentList = findViewById(R.id.commentList);
        etComment = findViewById(R.id.etComment);
        generalHelper.setCursorDrawableColor(etComment, (Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)))); // set cursor drawable color by event color
        btnPost = findViewById(R.id.btnPost);
        progressBar = findViewById(R.id.progressBar);
        // SRC_IN tints only the spinner drawable's own pixels with the event colour.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);

        nested_scroll_view = findViewById(R.id.nested_scroll_view);

        toolbar.setBackgroundColor(EVENT_COLOR);
        btnPost.setTextColor(EVENT_COLOR);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        txtExpandText = findViewById(R.id.txtExpandText);
        txtExpandTextIntro = findViewById(R.id.txtExpandTextIntro);
        lin_no_search_result_found = findViewById(R.id.lin_no_search_result_found);
        imgEmpty = findViewById(R.id.imgEmpty);
        webviewProgress = findViewById(R.id.webviewProgress);

        ivProfileImage = findViewById(R.id.ivProfileImage);
        txtOrganization = findViewById(R.id.txtOrganization);
        txtName = findViewById(R.id.txtName);
        txtCaption = findViewById(R.id.txtCaption);
        txtTime = findViewById(R.id.txtTime);
        txtCommentCounts = findViewById(R.id.txtCommentCounts);
        txtLikeCounts = findViewById(R.id.txtLikeCounts);
        txtPeopleLiked = findViewById(R.id.txtPeopleLiked);
        ivPhotoCard = findViewById(R.id.ivPhotoCard);
        ivLike = findViewById(R.id.ivLike);
        ivPlay = findViewById(R.id.ivPlay);
        ivVideoImage = findViewById(R.id.ivVideoImage);
        wvVideo = findViewById(R.id.wvVideo);
        circularProgressBarVideo = findViewById(R.id.circularProgressBarVideo);
        circularProgressBarPhoto = findViewById(R.id.circularProgressBarPhoto);
        circularProgressBarLink = findViewById(R.id.circularProgressBarLink);
        // The two-level bars start with a first value of 0 and a second value of 100, drawn in the
        // event colour.
        circularProgressBarLink.setProgressValue(0);
        circularProgressBarLink.setProgressValue2(100);
        circularProgressBarLink.setProgressColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        circularProgressBarPhoto.setProgressValue(0);
        circularProgressBarPhoto.setProgressValue2(100);
        circularProgressBarPhoto.setProgressColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        circularProgressBarLink.setProgressValue(0);
        circularProgressBarLink.setProgressValue2(100);
        circularProgressBarLink.setProgressColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        btnOfferingLookingFor = findViewById(R.id.btnOfferingLookingFor);
        ivOfferingLookingFor = findViewById(R.id.ivOfferingLookingFor);
        relOfferingLookingFor = findViewById(R.id.relOfferingLookingFor);
        txtCaptionIntro = findViewById(R.id.txtCaptionIntro);
        txtOfferingLookingFor = findViewById(R.id.txtOfferingLookingFor);
        linearLike = findViewById(R.id.linearLike);
        // LinkMovementMethod makes link spans inside the captions respond to taps.
        txtCaption.setMovementMethod(LinkMovementMethod.getInstance());
        txtCaptionIntro.setMovementMethod(LinkMovementMethod.getInstance());

        // The background is cast to GradientDrawable, so relOfferingLookingFor must have a shape
        // drawable background in the layout or this throws ClassCastException.
        GradientDrawable drawable = (GradientDrawable) relOfferingLookingFor.getBackground();
        drawable.setStroke((int) generalHelper.dipToPixels(context, context.getResources().getDimension(R.dimen._1dp)), EVENT_COLOR); // set stroke width and stroke color
        txtOfferingLookingFor.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        ivOfferingLookingFor.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        linearPhotoCard = findViewById(R.id.linearPhotoCard);
        linearVideoCard = findViewById(R.id.linearVideoCard);
        linearLinkCard = findViewById(R.id.linearLinkCard);
        linearPollCard = findViewById(R.id.linearPollCard);
        linearLookingForCard = findViewById(R.id.linearLookingForCard);
        imgLink = findViewById(R.id.imgLink);
        txtTitle = findViewById(R.id.txtTitle);
        txtDesc = findViewById(R.id.txtDesc);
        txtUrl = findViewById(R.id.txtUrl);
        radioGroupPoll = findViewById(R.id.radioGroupPoll);
        linearCheckBox = findViewById(R.id.linearCheckBox);
        linearTopRow = findViewById(R.id.linearTopRow);
        linearBottomRow = findViewById(R.id.linearBottomRow);
        linearPostComment = findViewById(R.id.linearPostComment);
        linearComment = findViewById(R.id.linearComment);
        txtVoteCountWithTime = findViewById(R.id.txtVoteCountWithTime);
        tvPollQuestion = findViewById(R.id.tvPollQuestion);
        linearBottomRow.setVisibility(View.VISIBLE);
        linearTopRow.setVisibility(View.VISIBLE);
        linearLayoutManager = new WrapContentLinearLayoutManager(context);
        recylerViewCommentList.setLayoutManager(linearLayoutManager);
        // Nested scrolling is off on the list so the outer NestedScrollView does all scrolling,
        // which is what lets its scroll listener detect the bottom for paging.
        recylerViewCommentList.setNestedScrollingEnabled(false);
        // isAttendeeCanComment is 1 unless changed before this runs; any other value hides the
        // comment list.
        if (isAttendeeCanComment == 1) {
            recylerViewCommentList.setVisibility(View.VISIBLE);
        } else {
            recylerViewCommentList.setVisibility(View.GONE);
        }
        // Two-state tint with entries tried in order, first match winning: the first matches any
        // state without state_checked (grey), the second matches checked (event colour).
        colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked}, // unchecked
                        new int[]{android.R.attr.state_checked}  // checked
                },
                new int[]{

                        Color.parseColor("#BDBDBD"),
                        Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))
                }
        );
        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The post button is enabled only while the text, after sanitizedHTMLtag and trim,
                // is non-empty; typing only spaces, for example, leaves it disabled.
                if (generalHelper.sanitizedHTMLtag(s.toString()).trim().isEmpty()) {
                    btnPost.setClickable(false);
                    btnPost.setEnabled(false);
                } else {
                    btnPost.setClickable(true);
                    btnPost.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Scrolls the page to its bottom so the input stays in view when tapped.
                nested_scroll_view.fullScroll(View.FOCUS_DOWN);
                etComment.requestFocus();
            }
        });

        btnPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked again because the button state only follows text changes; the button is
                // disabled before the request so repeat taps cannot post twice, and the same
                // sanitized, trimmed text is sent with feedId.
                if (!generalHelper.sanitizedHTMLtag(etComment.getText().toString()).trim().equalsIgnoreCase("")) {
                    btnPost.setClickable(false);
                    btnPost.setEnabled(false);
                    generalHelper.hideSoftKeyboard(activity);

                    postCommentAPI(feedId, generalHelper.sanitizedHTMLtag(etComment.getText().toString()).trim());
                }
            }
        });
        txtLikeCounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No list is opened when the counter text is exactly "00".
                if (!txtLikeCounts.getText().toString().equalsIgnoreCase("00")) {
                    if (feed != null && feed.getId() != null) {
                        Intent intent = new Intent(activity, FeedLikeListActivity.class);
                        intent.putExtra("cameFrom", "entryContestAdapter");
                        intent.putExtra("feedId", feed.getId());
                        activity.startActivity(intent);
                    }
                }
            }
        });
        linearLinkCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Uri uri = Uri.parse(txtUrl.getText().toString().trim());
                    if (!url.trim().startsWith("http://") && !url.trim().startsWith("https://")) {

                        uri = Uri.parse("http://" + url.trim());
                    }
                    // FLAG_ACTIVITY_NEW_TASK is set because the intent is started through context
                    // rather than activity; if resolveActivity returns null no app can open the
                    // link and nothing starts, and any exception is only logged.
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setData(uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // Verify that the intent will resolve to an activity
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(intent);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    generalHelper.printLog("Error_loading_url", e.getMessage() + " ");
                }
            }
        });
        // Load the next page of comments when scrolled down to the bottom
        nested_scroll_view.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The last child of the scroll view is its content, and the bottom is reached when
                // scrollY is at least the content height minus the viewport height, while moving
                // down. For example, with content 2000 px and viewport 800 px, a downward scroll
                // to 1200 or more triggers a load.
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    if (scrollY >= v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight() &&
                            scrollY > oldScrollY) {

                        // loading is set before the delayed post, so scroll events during the 500
                        // ms wait and the request do not queue duplicate loads; the no-argument
                        // Handler posts to the scroll callback's thread, and pagenumber is read
                        // when the runnable runs, not when it is posted.
                        if (!last_page && !loading) {
                            loading = true;
                            progressBar.setVisibility(View.VISIBLE);
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    makeApiCallForCommentList(String.valueOf(pagenumber));
                                }
                            }, 500);
                        }

                    }
                }
            }
        });
    }

    /**
     * Fetches one page of comments for feedId within contestId through the
     * paginate_contest_feed_comment call; without a connection nothing is sent, and the spinner
     * shown by the scroll listener stays visible.
     */
    private void makeApiCallForCommentList(String current_page) {
        if (InternetReachability.hasConnection(context)) {
            BodyParameterClass bpc = new BodyParameterClass(generalHelper);
            bpc.feedId = feedId;
            bpc.contestId = contestId;
            bpc.current_page = current_page;
            progressBar.setVisibility(View.VISIBLE);
            allApiCalls.mainResonseApiCall(activity, "paginate_contest_feed_comment", bpc, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse response) {
                    progressBar.setVisibility(View.GONE);
                    // Any loading footer in the adapter is removed before results are handled, on
                    // success and on error alike.
                    if (commentListAdapter != null && commentListAdapter.isLoadingAdded) {
                        commentListAdapter.removeLoadingFooter();
                    }
                    if (response != null) {
                        if (response.getStatus() == 200) {
                            if (response.getData() != null) {
                                Data data = response.getData();
                                if (data != null) {
                                    // A non-empty user role in the response is saved to
                                    // preferences as the logged-in user role.
                                    if (data.getUserRole() != null && !data.getUserRole().equalsIgnoreCase("")) {
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_ROLE, data.getUserRole());
                                    }

                                    if (data.getComments() != null && data.getComments().size() > 0) {
                                        commentList.addAll(data.getComments());
                                        // The first non-empty page creates the adapter over
                                        // commentList with the ENTRY_CONTEST mode plus status and
                                        // endMilli; later pages only notify the adapter of
                                        // inserted rows.
                                        if (commentListAdapter == null) {
                                            commentListAdapter = new ContestCommentListAdapter(activity, context, commentList, "ENTRY_CONTEST",status,endMilli);
                                            recylerViewCommentList.setAdapter(commentListAdapter);
                                            loading = false;
                                        } else {
                                            commentListAdapter.notifyItemRangeInserted(commentListAdapter.getItemCount() - 1, commentList.size());
                                            loading = false;
                                        }
                                    }
                                    // Page 0 resets totalPages so an old count cannot carry over;
                                    // a response without totalPages then leaves it at 0 and marks
                                    // the last page.
                                    if (Integer.parseInt(current_page) == 0) {
                                        totalPages = 0;
                                    }
                                    if (data.getTotalPages() != null) {
                                        totalPages = data.getTotalPages();
                                    }
                                    // Worked example with totalPages 3: the page 0 response raises
                                    // pagenumber to 1, and page 1 raises it to 2. On page 2,
                                    // totalPages minus 1 equals pagenumber, so last_page becomes
                                    // true and scrolling stops requesting.
                                    if (totalPages == 0) {
                                        last_page = true;
                                    } else if ((totalPages - 1) == pagenumber) {
                                        last_page = true;
                                    } else {
                                        pagenumber++;
                                    }
                                }
                            }
                        } else {
                            // Any status other than 200 goes to statusCodeResponse with the status
                            // and message as strings, and the paging state is left unchanged.
                            generalHelper.statusCodeResponse(activity, context, response.getStatus() + "", response.getMessage() + "");
                        }
                    }
                }

                @Override
                public void onError(String response) {
                    // On error only the spinner and footer are cleared; pagenumber, last_page and
                    // loading stay as they were.
                    progressBar.setVisibility(View.GONE);
                    if (commentListAdapter != null && commentListAdapter.isLoadingAdded)
                        commentListAdapter.removeLoadingFooter();
                }
            });
        }
    }
}
