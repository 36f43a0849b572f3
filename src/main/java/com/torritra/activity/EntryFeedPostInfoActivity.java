/*
 * Declares an activity class that implements the poll-socket and feed-post update interfaces and
 * holds all the state for one feed post's detail screen. That state covers view references, the
 * post's text fields, like and comment counts, liked state and comment paging counters. The class
 * declares fields only, so each initial value below is exactly what a fresh instance holds until
 * something assigns it.
 */
package com.torritra.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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
import com.bumptech.glide.request.RequestOptions;
import com.torritra.adapter.ContestCommentListAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.helper.CircularImageView;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.LoaderDialog;
import com.torritra.helper.TwoLevelCircularProgressBar;
import com.torritra.helper.WrapContentLinearLayoutManager;
import com.torritra.interfaces.FeedPostDataUpdateInterface;
import com.torritra.interfaces.SendPollDataOverSocketInterface;
import com.torritra.reponsemodels.Comment;
import com.torritra.reponsemodels.Feed;
import com.torritra.reponsemodels.LikedBy;
import java.util.ArrayList;
import java.util.List;
import okhttp3.OkHttpClient;

/**
 * Shows the details of an entry feed post, with its comments, likes and poll.
 */
public class EntryFeedPostInfoActivity extends AppCompatActivity implements SendPollDataOverSocketInterface, FeedPostDataUpdateInterface {

    private Context context;
    private Activity activity;
    private GeneralHelper generalHelper;
    private Feed feed;
    private int EVENT_COLOR;

    private LoaderDialog loaderDialog;
    private OkHttpClient okHttpClient;
    private AllApiCalls allApiCalls;

    private NestedScrollView nested_scroll_view;
    private RecyclerView recylerViewCommentList;
    /**
     * Static, so one value is shared by every instance of this class rather than belonging to a
     * single activity, and it stays referenced until it is overwritten.
     */
    public static SendPollDataOverSocketInterface sendPollDataOverSocketInterface;
    public static FeedPostDataUpdateInterface feedPostDataUpdateInterfaceFeedInfo;
    private RelativeLayout relOfferingLookingFor;
    private TextView txtOfferingLookingFor, txtVoteCountWithTime, txtExpandText, txtDesc, tvPollQuestion, txtWinnerRank, txtExpandTextIntro, txtCaption, toolbar_title,
            txtLikeCounts, txtCommentCounts, txtPeopleLiked, txtTitle, txtUrl, txtCaptionIntro, txtName, txtOrganization, txtTime;
    private CircularImageView ivProfileImage;
    private Button btnOfferingLookingFor, btnPost;
    private ImageView ivOfferingLookingFor, ivPhotoCard, ivVideoImage, ivLike, imgFlag, ivPlay, imgEmpty, imgLink;
    private LinearLayout lin_no_search_result_found, linearCheckBox, linearPollCard, linearVideoCard, linearPhotoCard, linearLinkCard, linearLookingForCard, linearTopRow, linearBottomRow, linearPostComment, linTime, linearLike, linearComment;
    private ContestCommentListAdapter commentListAdapter;
    private WrapContentLinearLayoutManager linearLayoutManager;
    private ProgressBar progressBar, webviewProgress;
    private WebView wvVideo;
    private EditText etComment;
    private FrameLayout frmWinner;
    private View winnerDividerTop, winnerDividerBottom;
    private Toolbar toolbar;
    private TwoLevelCircularProgressBar circularProgressBarVideo, circularProgressBarPhoto, circularProgressBarLink;
    private RadioGroup radioGroupPoll;
    /**
     * The only field here without a private modifier, so other classes in com.torritra.activity can
     * read and write it directly; it starts false.
     */
    boolean pollClosed = false;
    /**
     * Like and comment counts are kept as strings starting at "0", so any arithmetic on them needs
     * parsing, and every other text field starts empty rather than null.
     */
    private String name = "", profileimage = "", placeholder = "", organization = "", posttime = "", caption = "", posttype = "", comment_count = "0", like_count = "0", image = "";
    /**
     * position starts at -1, below any valid list index, while width and height start at 0.
     */
    private int width = 0, height = 0, position = -1;
    /**
     * Liked state is a string starting at "NO" rather than a boolean, so checks on it compare
     * text.
     */
    private String isLiked = "NO";
    private String videoType = "", videoUrl = "", finalVideoUrl = "";
    private RequestOptions requestOptions;
    /**
     * Created here so the list is never null on a fresh instance, even before any like data is
     * stored in it.
     */
    private ArrayList<LikedBy> likedByArrayList = new ArrayList<>();
    private Typeface typefaceRegular;
    private String introType = "",title = "",url = "", desc = "";
    private String status="";
    private String contestId="";
    private String feedId="",postedby="",target_id="",screenfrom="";
    private String isPinned = "", cameFromScreen = "";
    // Comment paging state
    private List<Comment> commentList = new ArrayList<>();
    /**
     * Paging begins with both flags false and pagenumber at 0, so the first page to track is page
     * 0.
     */
    private boolean loading = false;
    private boolean last_page = false;
    private int pagenumber = 0;
    private int totalItemCount;
    private String feedUploadedUserId = "";
    private String endMilli = "";
    private ColorStateList colorStateList;
    /**
     * Commenting permission is an int flag starting at 1, not a boolean.
     */
    private int isAttendeeCanComment = 1;
    /**
     * Starts as the text "closed", independently of the pollClosed flag, which starts false.
     */
    private String pollTimeLeft = "closed";
    private boolean clearContextMenu=false;
    private GradientDrawable interestedBtnGradient;
    /**
     * Both start at 0: totalPages before any page count is known, and isWinner as an int flag.
     */
    private int totalPages=0;
    private int isWinner = 0;
}
