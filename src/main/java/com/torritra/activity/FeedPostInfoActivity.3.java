/*
 * Displays one feed post and loads its comments one page at a time. initialization finds the
 * views, tints them with the event colour from preferences and wires the listeners. The scroll
 * listener on nested_scroll_view drives makeApiCallForCommentList. Each page is appended to the
 * shared commentList and advances pagenumber until last_page is set. The loading and last_page
 * flags shared by these two methods keep a second page request from starting while one is pending.
 * initialization reads context, generalHelper and EVENT_COLOR straight away, so those must be
 * assigned before it is called.
 */
package com.torritra.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.torritra.R;
import com.torritra.adapter.CommentListAdapter;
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

/**
 * Shows a single feed post together with its paginated comments.
 */
public class FeedPostInfoActivity extends AppCompatActivity implements SendPollDataOverSocketInterface, FeedPostDataUpdateInterface {
    private Context context;
    private Activity activity;
    private Button btnPost;
    private CircularImageView ivProfileImage;
    private ImageView ivPhotoCard, ivPlay, ivVideoImage;
    private EditText etComment;
    private RecyclerView recylerViewCommentList;
    private TextView txtOrganization, txtName, txtCaption, txtCaptionIntro, txtTime, txtCommentCounts, txtLikeCounts, txtPeopleLiked,
            txtTitle, txtDesc, txtUrl, tvPollQuestion, txtVoteCountWithTime;
    private LinearLayout linearPhotoCard, linearVideoCard, linearPollCard, linearLinkCard, linearLookingForCard,
            lin_no_search_result_found, linearCheckBox, linearPostComment;
    private WebView wvVideo;
    private TwoLevelCircularProgressBar circularProgressBarVideo, circularProgressBarPhoto, circularProgressBarLink;
    private LoaderDialog loaderDialog;
    private RequestOptions requestOptions;
    private ImageView imgLink, ivTimeClock, ivLike, ivOfferingLookingFor;
    private Toolbar toolbar;
    private TextView toolbar_title, txtExpandText, txtExpandTextIntro;
    private View viewCaptionBelow;
    private GeneralHelper generalHelper;
    private ColorStateList colorStateList;
    /**
     * Colour int used directly for the toolbar, the post button text and the offering border
     * stroke; other views parse the EVENT_COLOR preference string again instead.
     */
    private int EVENT_COLOR;
    private ProgressBar webviewProgress, progressBar;
    private CommentListAdapter commentListAdapter;
    private AllApiCalls allApiCalls;
    private Feed feed;
    private String placeholder = "";
    private String url = "";
    private LinearLayout linearLike;
    /**
     * Sent as the feed id for both comment paging and posting, so it must hold the post's id
     * before the first page is requested.
     */
    private String feedId = "";
    private ImageView imgEmpty;
    /**
     * The same list instance is handed to CommentListAdapter, so later addAll calls change what
     * the adapter shows without creating a new adapter.
     */
    private List<Comment> commentList = new ArrayList<>();
    private WrapContentLinearLayoutManager linearLayoutManager;
    /**
     * True from the moment the scroll listener schedules a page request; while it stays true,
     * further bottom-of-scroll events request nothing.
     */
    private boolean loading = false;
    /**
     * Set once the last page has been received; after that the scroll listener stops requesting
     * pages.
     */
    private boolean last_page = false;
    private NestedScrollView nested_scroll_view;
    private RadioGroup radioGroupPoll;
    private Button btnOfferingLookingFor;
    private RelativeLayout relOfferingLookingFor;
    private TextView txtOfferingLookingFor;
    /**
     * Zero-based index of the next comment page to request; it is advanced only after a successful
     * response that is not the last page.
     */
    private int pagenumber = 0;
    /**
     * Page count reported by the server; 0 means no further pages and ends paging.
     */
    private int totalPages = 0;

    public void initialization() {
        // The loader dialog cannot be dismissed by the user, because setCancelable(false) follows.
        loaderDialog = new LoaderDialog(context, false);
        loaderDialog.setCancelable(false);

        // Glide options that show default_bg_feed while an image loads and the wide section
        // placeholder if loading fails.
        requestOptions = new RequestOptions();
        requestOptions.priority(Priority.HIGH);
        requestOptions.placeholder(R.drawable.default_bg_feed);
        requestOptions.error(R.drawable.section_image_placeholde_wide);
        requestOptions.priority(Priority.HIGH);

        toolbar = findViewById(R.id.toolbar);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("");

        recylerViewCommentList = findViewById(R.id.commentList);
        etComment = findViewById(R.id.etComment);
        // Colours the comment cursor with the event colour; Color.parseColor throws if the stored
        // preference is not a valid colour string.
        generalHelper.setCursorDrawableColor(etComment, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        btnPost = findViewById(R.id.btnPost);
        progressBar = findViewById(R.id.progressBar);
        // SRC_IN replaces the spinner's own colour with the event colour while keeping its shape.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)),
                android.graphics.PorterDuff.Mode.SRC_IN);
        nested_scroll_view = findViewById(R.id.nested_scroll_view);

        toolbar.setBackgroundColor(EVENT_COLOR);
        btnPost.setTextColor(EVENT_COLOR);
        final Drawable backArrow = getResources().getDrawable(R.drawable.ic_arrow_back);
        // SRC_ATOP tints the back arrow white so it stays visible on the event-coloured toolbar.
        backArrow.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationIcon(backArrow);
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
        ivTimeClock = findViewById(R.id.ivTimeClock);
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

        // Value 0 with second value 100 sets the two levels of the circular bar before any image
        // progress is reported.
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

        txtCaption.setMovementMethod(LinkMovementMethod.getInstance());
        txtCaptionIntro.setMovementMethod(LinkMovementMethod.getInstance());
        ((GradientDrawable) relOfferingLookingFor.getBackground()).setStroke((int) generalHelper.dipToPixels(context, context.getResources().getDimension(R.dimen._1dp)), EVENT_COLOR);
        txtOfferingLookingFor.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        ivOfferingLookingFor.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));


        linearPhotoCard = findViewById(R.id.linearPhotoCard);
        linearVideoCard = findViewById(R.id.linearVideoCard);
        linearLinkCard = findViewById(R.id.linearLinkCard);
        linearPollCard = findViewById(R.id.linearPollCard);
        linearLookingForCard = findViewById(R.id.linearLookingForCard);
        viewCaptionBelow = findViewById(R.id.viewCaptionBelow);
        imgLink = findViewById(R.id.imgLink);
        txtTitle = findViewById(R.id.txtTitle);
        txtDesc = findViewById(R.id.txtDesc);
        txtUrl = findViewById(R.id.txtUrl);
        radioGroupPoll = findViewById(R.id.radioGroupPoll);
        linearCheckBox = findViewById(R.id.linearCheckBox);
        linearPostComment = findViewById(R.id.linearPostComment);
        txtVoteCountWithTime = findViewById(R.id.txtVoteCountWithTime);
        tvPollQuestion = findViewById(R.id.tvPollQuestion);

        // Only the case-insensitive value "NO" hides the comment input row; any other stored value
        // shows it.
        if (generalHelper.loadPreferences("comment_functionality").equalsIgnoreCase("NO")) {
            linearPostComment.setVisibility(View.GONE);
        } else {
            linearPostComment.setVisibility(View.VISIBLE);
        }

        linearLayoutManager = new WrapContentLinearLayoutManager(context);
        recylerViewCommentList.setLayoutManager(linearLayoutManager);
        // Turning off nested scrolling makes the list scroll as part of nested_scroll_view, which
        // is why paging is driven from that view's scroll listener rather than from the
        // RecyclerView.
        recylerViewCommentList.setNestedScrollingEnabled(false);

        // Maps the unchecked state (the negated attribute means "not checked") to grey #BDBDBD and
        // the checked state to the event colour.
        colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked},
                        new int[]{android.R.attr.state_checked},
                },
                new int[]{Color.parseColor("#BDBDBD"), Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))}
        );

        /** Enable the post button only while the comment has text **/
        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is stripped of HTML tags and trimmed first, so input made only of tags
                // or whitespace keeps the post button disabled.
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

        /** scroll to bottom on click of comment edittext to show all content for responsiveness */
        etComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scrolls the outer view to its end so the input and the latest comments are
                // visible above the keyboard, then keeps focus on the field.
                nested_scroll_view.fullScroll(View.FOCUS_DOWN);
                etComment.requestFocus();
            }
        });

        btnPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same sanitise-and-trim check as the text watcher guards against posting
                // empty content.
                if (!generalHelper.sanitizedHTMLtag(etComment.getText().toString()).trim().equalsIgnoreCase("")) {
                    // The button is disabled before the request is sent so a second tap cannot
                    // post the same comment twice.
                    btnPost.setClickable(false);
                    btnPost.setEnabled(false);
                    postCommentAPI(feedId, generalHelper.sanitizedHTMLtag(etComment.getText().toString()).trim());
                }
            }
        });

        txtLikeCounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The like list opens only once a feed with an id is loaded; before that, taps are
                // ignored.
                if (feed != null && feed.getId() != null) {
                    Intent intent = new Intent(activity, FeedLikeListActivity.class);
                    intent.putExtra("cameFrom", "feedLikeList");
                    intent.putExtra("feedId", feed.getId());
                    activity.startActivity(intent);
                }
            }
        });

        linearLinkCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Uri uri = Uri.parse(txtUrl.getText().toString().trim());

                    if (!(url.trim().startsWith("http://") || url.trim().startsWith("https://"))) {
                        uri = Uri.parse("http://" + url.trim());
                    }

                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setData(uri);
                    // FLAG_ACTIVITY_NEW_TASK allows the view intent to be started through context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // When no installed app can handle the URI, the tap does nothing instead of
                    // throwing ActivityNotFoundException.
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                    // Any failure while parsing or launching is only logged, so a bad link never
                    // crashes the screen.
                    e.printStackTrace();
                    generalHelper.printLog("Error_loading_url", e.getMessage() + " ");
                }
            }
        });

        nested_scroll_view.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The last child of the scroll view holds the content, and its height decides
                // where the bottom is.
                View view = v.getChildAt(v.getChildCount() - 1);
                if (view != null) {
                    // diff is the largest scroll offset possible. For example, content 2000 px
                    // tall in an 800 px viewport gives diff 1200, so the bottom is reached at
                    // scrollY 1200.
                    int diff = (view.getMeasuredHeight() - v.getMeasuredHeight());
                    if (scrollY >= diff) {
                        // Only downward scrolling that reaches the bottom triggers a load;
                        // scrolling back up at the bottom does not.
                        if (oldScrollY < scrollY) {
                            if (!last_page) {
                                if (!loading) {
                                    // The flag is set before the delayed request is posted, so
                                    // scroll events during the 500 ms delay do not queue extra
                                    // requests.
                                    loading = true;
                                    progressBar.setVisibility(View.VISIBLE);
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                            // pagenumber is read when the runnable runs, not when
                                            // it is posted, so the page requested is whatever
                                            // pagenumber holds after the delay.
                                            makeApiCallForCommentList(String.valueOf(pagenumber));
                                        }
                                    }, 500);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Requests one comment page for feedId. It appends the results and updates the paging state
     * that the scroll listener checks.
     */
    private void makeApiCallForCommentList(String current_page) {
        // Without a connection no request is sent and nothing in this method changes loading or
        // the progress bar.
        if (InternetReachability.hasConnection(context)) {
            BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            bodyParameterClass.feedId = feedId;
            bodyParameterClass.current_page = current_page;
            progressBar.setVisibility(View.VISIBLE);
            allApiCalls.mainResonseApiCall(activity, "paginate_comment", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse response) {
                    progressBar.setVisibility(View.GONE);
                    // Any loading footer row is removed first so it does not stay below the real
                    // comments.
                    if (commentListAdapter != null && commentListAdapter.isLoadingAdded) {
                        commentListAdapter.removeLoadingFooter();
                    }
                    if (response != null) {
                        if (response.getStatus() == 200) {
                            if (response.getData() != null) {
                                Data data = response.getData();
                                if (data != null) {
                                    if (data.getUserRole() != null && !data.getUserRole().equalsIgnoreCase("")) {
                                        // A non-empty user role from the response is stored in
                                        // preferences; a null or empty role leaves the stored
                                        // value unchanged.
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_ROLE, data.getUserRole());
                                    }
                                    if (data.getComments() != null && data.getComments().size() > 0) {
                                        commentList.addAll(data.getComments());
                                        if (commentListAdapter == null) {
                                            // The adapter is created on the first page that
                                            // contains comments and then reused for later pages.
                                            commentListAdapter = new CommentListAdapter(activity, context, commentList, "FEED_COMMENT");
                                            recylerViewCommentList.setAdapter(commentListAdapter);
                                            // Clearing loading here lets the scroll listener
                                            // request the next page.
                                            loading = false;
                                        } else {
                                            commentListAdapter.notifyItemRangeInserted(commentListAdapter.getItemCount() - 1, commentList.size());
                                            loading = false;
                                        }
                                    }
                                    // Page 0 resets totalPages so a count from an earlier load is
                                    // not reused when the server omits it.
                                    if (Integer.parseInt(current_page) == 0) {
                                        totalPages = 0;
                                    }
                                    if (data.getTotalPages() != null) {
                                        totalPages = data.getTotalPages();
                                    }
                                    // For example, with totalPages 3, pages 0 and 1 advance
                                    // pagenumber to 1 and then 2. Page 2 matches totalPages - 1
                                    // and sets last_page. A null count on page 0 leaves totalPages
                                    // 0, which ends paging at once.
                                    if (totalPages == 0) {
                                        last_page = true;
                                    } else if (totalPages - 1 == pagenumber) {
                                        last_page = true;
                                    } else {
                                        pagenumber++;
                                    }

                                }
                            }

                        } else {
                            // Any status other than 200 is handed to the shared status handler,
                            // with the status and message converted to strings.
                            generalHelper.statusCodeResponse(activity, context, response.getStatus() + "", response.getMessage() + "");
                        }
                    }
                }

                @Override
                public void onError(String message) {
                    // On a failed request the spinner and any footer row are removed; pagenumber
                    // is unchanged.
                    progressBar.setVisibility(View.GONE);
                    if (commentListAdapter != null && commentListAdapter.isLoadingAdded) {
                        commentListAdapter.removeLoadingFooter();
                    }
                }
            });
        }
    }

}
