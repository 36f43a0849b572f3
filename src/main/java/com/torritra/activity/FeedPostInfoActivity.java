/*
 * Declares the Android screen for a single feed post, which also acts as the callback for sending
 * poll data over a socket and for feed post updates. The class holds three kinds of state: view
 * references for each post card type (poll, link, video, photo, looking-for), the comment list
 * with its paging counters, and post metadata kept mostly as strings with non-null defaults. No
 * behaviour is declared here, so every field keeps its initial value until other members of the
 * class assign it.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bumptech.glide.request.RequestOptions;
import com.torritra.adapter.CommentListAdapter;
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

public class FeedPostInfoActivity extends AppCompatActivity implements SendPollDataOverSocketInterface, FeedPostDataUpdateInterface {

    /**
     * Being static, this field and the one below hold one value shared by all instances, and other
     * classes can reach it without an activity reference; its type matches an interface this class
     * implements.
     */
    public static SendPollDataOverSocketInterface sendPollDataOverSocketInterface;
    public static FeedPostDataUpdateInterface feedPostDataUpdateInterfaceFeedInfo;
    private Context           context;
    private Activity          activity;
    private RecyclerView       recylerViewCommentList;
    private ColorStateList      colorStateList;

    private RequestOptions     requestOptions;

    private CommentListAdapter commentListAdapter;

    private GeneralHelper generalHelper;
    private LoaderDialog loaderDialog;
    private AllApiCalls allApiCalls;
    private OkHttpClient okHttpClient;

    private LinearLayout lin_no_search_result_found;
    private LinearLayout linearPostComment;


    private RadioGroup radioGroupPoll;

    private ImageView ivLike;
    private ImageView ivVideoImage;
    private ImageView ivOfferingLookingFor;
    private ImageView ivPlay;
    private ImageView ivTimeClock;
    private ImageView imgLink;
    private ImageView ivPhotoCard;
    private ImageView imgEmpty;

    private LinearLayout linearCheckBox;
    private LinearLayout linearLike;
    private LinearLayout linearPollCard;
    private LinearLayout linearLinkCard;
    private LinearLayout linearVideoCard;
    private LinearLayout linearPhotoCard;
    private LinearLayout linearLookingForCard;

    private TextView txtName;
    private TextView txtTime;
    private TextView txtOrganization;
    private TextView txtDesc;
    private TextView txtLikeCounts;
    private TextView txtCommentCounts;
    private TextView txtUrl;
    private TextView txtTitle;
    private TextView txtVoteCountWithTime;
    private TextView tvPollQuestion;
    private TextView txtExpandText;
    private TextView txtExpandTextIntro;
    private TextView txtPeopleLiked;
    private TextView toolbar_title;
    private TextView txtCaption;
    private TextView txtCaptionIntro;
    private TextView txtOfferingLookingFor;

    private View viewCaptionBelow;

    private ProgressBar progressBar;

    private Button btnPost;
    private Button btnOfferingLookingFor;

    private EditText etComment;

    private WebView wvVideo;

    private WrapContentLinearLayoutManager linearLayoutManager;
    private Feed feed;

    private RelativeLayout relOfferingLookingFor;
    /**
     * Each metadata string starts as an empty string rather than null, so it can be read, compared
     * or shown before the post data is assigned.
     */
    private String              name = "";
    private String              profileimage = "";
    private String              placeholder = "";
    private String              organization = "";
    private String              posttime = "";
    private String              caption = "";
    private String              posttype = "";
    /**
     * The like and comment counts are kept as strings starting at "0", so a count can be placed
     * straight into a text view and is never null before assignment.
     */
    private String              comment_count = "0";
    private String              like_count = "0";
    private String              image = "";
    /**
     * Width and height both start at 0 and stay 0 until assigned.
     */
    private int width = 0;
    private int height = 0;
    private TwoLevelCircularProgressBar circularProgressBarPhoto;
    private TwoLevelCircularProgressBar circularProgressBarVideo;
    private TwoLevelCircularProgressBar circularProgressBarLink;
    private CircularImageView ivProfileImage;
    private Typeface                    typefaceRegular;
    private NestedScrollView nested_scroll_view;
    /**
     * The value -1 lies outside every valid list index, so it can't be mistaken for a real item
     * position.
     */
    private int                            position = -1;
    private int EVENT_COLOR;
    /**
     * The like state is a string starting at "NO" rather than a boolean, so any check must compare
     * text.
     */
    private String                             isLiked = "NO";
    private String                             videoType = "";
    private String                             videoUrl = "";
    private String                             finalVideoUrl = "";
    /**
     * The list is created when the object is built, so it is empty rather than null before use;
     * the comment list below follows the same rule.
     */
    private ArrayList<LikedBy> likedByArrayList = new ArrayList<>();
    private String                             introType = "";
    private String                             title = "";
    private String                             url = "";
    private String                             desc = "";
    private GradientDrawable                         interestedBtnGradient;
    private String                             feedId = "";
    private String                             postedby = "";
    private String                             target_id = "";
    private String                             screenfrom = "";
    private String                             isPinned = "";
    private String                             cameFromScreen = "";
    private List<Comment> commentList = new ArrayList<>();
    /**
     * The total item count has no initializer, so as an int field it starts at 0.
     */
    private int totalItemCount;
    /**
     * Both flags start false, meaning no page request is in progress and the last page has not
     * been reached.
     */
    private boolean loading = false, last_page = false;
    /**
     * The page number starts at 0, and the total page count further down also starts at 0.
     */
    private int pagenumber = 0;
    private ProgressBar webviewProgress;
    private String feedUploadedUserId = "";
    /**
     * The poll time text starts as "closed", while the pollClosed flag below starts false; no code
     * shown ties the two values together.
     */
    private String pollTimeLeft = "closed";
    /**
     * This flag has no access modifier, so any class in the same package can read or set it.
     */
    boolean pollClosed = false;
    private Toolbar toolbar;
    /**
     * The flag starts false.
     */
    private boolean clearContextMenu=false;
    private int totalPages = 0;

}
