/*
 * Shows one profile screen for a speaker, exhibitor, sponsor or custom-section entry, choosing
 * which model and which layout blocks to use from the cameFrom and type extras of the launching
 * intent. onCreate reads the serialized model from the extras, binds the views in initialization
 * and fills them from that model in fillAllData. For speaker, exhibitor and sponsor sources it
 * then records a view event and sends a profile request whose callback overwrites the same views
 * with the server's data. Taps, the rating bar and the bookmark, note, phone and link handlers
 * send rating and bookmark requests or open map, browser, mail, dialer or settings screens.
 * Bookmark changes show at once, are rolled back on failure, and are passed to listener objects
 * held in static fields of other screens.
 */
package com.torritra.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.torritra.R;
import com.torritra.adapter.AgendaSpeakerAdapter;
import com.torritra.adapter.UserInterestGridBaseAdatper;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ServerSettings;
import com.torritra.api.ApiCallResponse;
import com.torritra.fragment.FavouriteListFragment;
import com.torritra.fragment.SectionWithGroupListFragment;
import com.torritra.fragment.SpeakerFragment;
import com.torritra.helper.AnalyticsDB;
import com.torritra.helper.EqualSpacingItemDecoration;
import com.torritra.helper.ExpandableGridView;
import com.torritra.helper.FlowLayout;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.LoaderDialog;
import com.torritra.helper.MyTagHandler;
import com.torritra.helper.Utility;
import com.torritra.helper.WrapContentLinearLayoutManager;
import com.torritra.helper.expandableText.ExpandableTextView;
import com.torritra.helper.scrolling.ObservableScrollView;
import com.torritra.helper.scrolling.ScrollState;
import com.torritra.helper.scrolling.interfaces.ObservableScrollViewCallbacks;
import com.torritra.interfaces.DailogCallBack;
import com.torritra.interfaces.UpdateBookmarkMessage;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Agenda;
import com.torritra.reponsemodels.Exhibitor;
import com.torritra.reponsemodels.List;
import com.torritra.reponsemodels.MainResponse;
import com.torritra.reponsemodels.Speaker;
import com.torritra.reponsemodels.Sponsor;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * One activity serves as the click listener for every tappable view, and onClick tells them apart
 * by view id. It is also the scroll callback for the observable scroll view. Of the three scroll
 * callbacks, only onScrollChanged does any work: it fades the toolbar image and the title in as
 * the header scrolls away.
 */
public class SpeakerProfileActivity extends AppCompatActivity implements View.OnClickListener,ObservableScrollViewCallbacks {
    /**
     * Holds the tag chips that buildIntrestItem creates. fillAllData appends chips to it once,
     * during creation. The response callbacks call removeAllViews before they add chips, so a
     * refresh replaces the tags instead of doubling them.
     */
    public FlowLayout flowLayout;
    private ImageView ivLogo,ivLogoRound,ivExhibitionLocation,ivBookmark,ivBackButton,toolbar_image, ivBackground;
    private Toolbar toolbar;
    private TextView tvTitle,tvPhone,tvExhibitionLocation,tvSpeakerInfo,tvTagHeader,tvExhibitionStallNumber,tvExhibitionVenueLocation,tvShortDesc,tvDescription,tvBookmark,tvEmailID,tvFacebook,tvTwitter,tvLinkedin,tvWebsite,tvConnect,tvAttachment,toolbar_title;
    private TextView tvTakeNote, expandableText;
    private LinearLayout linearSpeakerInfo,linDescriptionAttachment,linearTags,linearLogoRound,linearLocationAddress,linearShadowRound, linRating,linearBookmark,linearOtherProfile,linProfileContact,linearExhibitorInfo,linProfileContent,linearLogo,linearTakeNote;
    private AllApiCalls allApiCalls;
    private AgendaSpeakerAdapter agendaSpeakerAdapter;
    private LoaderDialog loaderDialog;
    private GeneralHelper generalHelper;
    private BodyParameterClass bodyParameterClass;
    private Intent phoneCall;
    /**
     * Request code passed to requestPermissions when CALL_PHONE is missing.
     * onRequestPermissionsResult matches it before it starts the pending call. Results with any
     * other code fall through that switch and nothing happens.
     */
    private final int REQUEST_PHONE_CALL = 1000;
    private Typeface typefaceRegular;
    private View viewRating, viewEmailandPhone,attachmentDivder,dividerBookMarkTakeNote;
    private TextView txtRating;
    /**
     * Plain copy of the displayed title, used to build the "Rate <name>: " label in onResume and
     * in the exhibitor and sponsor callbacks. It stays an empty string when the model has no name,
     * which gives the label "Rate : ".
     */
    private String toolbar_title_txt = "";
    private RatingBar ratingBar1;
    /**
     * Last rating the server confirmed, or 0 when there is none. It is always assigned from
     * intValue(), so it holds a whole number. rateApiCall and its error path put the bar back to
     * this value whenever a rating request fails, so the bar never keeps a value the server did
     * not accept.
     */
    private float previousRating = 0;
    /**
     * type is the lower-case source kind that the rating code compares against "speaker",
     * "sponsor" and "exhibitor". Event_Color is the event color string fed to Color.parseColor for
     * every tint. presentationLink is the full download URL opened by the attachment tap, or empty
     * when there is none. interactive_map_location_id is the map target, taken from the intent or
     * from the exhibitor response.
     */
    private String type = "",Event_Color,presentationLink,interactive_map_location_id="";

    /**
     * Item index handed back to the bookmark listeners and to the note dialog so the calling
     * screen can update the right row. It stays -1 when the intent carries no position.
     */
    private int position = -1;
    private AnalyticsDB analyticsDB;
    /**
     * Scratch result of the latest analyticsDB.isAlreadyViewed check. The view check in onCreate
     * and the download check in onClick both reuse it, so it only reflects whichever check ran
     * last.
     */
    private boolean alreadyViewed ;
    private ExpandableTextView expandableTextView;
    private ObservableScrollView mScrollView;
    /**
     * Scroll distance in pixels over which the toolbar image fades from transparent to opaque. It
     * is read from the _220dp dimension resource, so it scales with screen density.
     */
    private int mParallaxImageHeight;
    private FrameLayout frame_tool,main_content;
    private RecyclerView rvAgendaSpeaker;
    private WrapContentLinearLayoutManager linearLayoutManager;
    /**
     * The same list instance is handed to AgendaSpeakerAdapter in initialization.
     * speakerAgendaApiCall refills it with clear and addAll and then notifies the adapter. If the
     * field were reassigned instead, the adapter would keep showing the old list.
     */
    private java.util.List<Agenda> agendaList = new ArrayList<>();
    private LinearLayout linearAgenda;

    /**
     * Each of these four models is set only when the matching extra is present in the intent.
     * Which one is read is decided by cameFrom, and the click handlers probe them in a fixed order
     * of priority.
     */
    private Speaker speaker;
    private Exhibitor exhibitor;
    private Sponsor sponsor;
    private List lists;
    private ExpandableGridView gridTags;
    /**
     * Name of the launching screen. It is matched case-insensitively against fixed adapter names
     * to pick a fill branch, an analytics type and a refresh request. onCreate and fillAllData
     * dereference it without a null check, so every caller must pass the extra.
     */
    private String cameFrom;
    /**
     * Latest bitmap returned by generalHelper.blurRenderScript, shown in both ivBackground and
     * toolbar_image. Every new image result replaces it.
     */
    private Bitmap blurred;
    /**
     * onCreate copies the speaker, schedule-detail and sponsor listeners from static fields of
     * other screens. The copy is taken once, so a screen that registers later is not seen. A null
     * listener is skipped when bookmark results are reported.
     */
    private UpdateBookmarkMessage updateBookmarkMessage,updateBookmarkMessageScheduleFragment, updateBookmarkMessageScheduleDetail, updateBookmarkMessageSponser;

    /**
     * Builds the screen in a fixed order. Extras are read first, then the views are bound, then
     * they are filled from the intent model and tinted, then the click targets and rating rules
     * are set up. Only after that does the refresh request go out, and its callback overwrites
     * what the intent data filled in.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speakers_profile);

        generalHelper = new GeneralHelper(getApplicationContext());
        generalHelper.setUpDecorView(getApplicationContext(),getWindow(),true,R.color.transparent);
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);

        analyticsDB = AnalyticsDB.newInstance(getApplicationContext());

        // Every key is read only when it is present, so missing extras leave the field defaults:
        // empty type, null models and position -1. The models arrive through getSerializable and
        // are cast to their types here.
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {

            if (bundle.get("cameFrom")!=null) {
                cameFrom = bundle.getString("cameFrom");
            }
            if (bundle.get("type")!=null) {
                type = bundle.getString("type");
            }
            if (bundle.get("speaker")!=null) {
                speaker = (Speaker) bundle.getSerializable("speaker");
            }
            if (bundle.get("exhibitor")!=null) {
                exhibitor = (Exhibitor) bundle.getSerializable("exhibitor");
            }
            if (bundle.get("list")!=null) {
                lists = (List) bundle.getSerializable("list");
            }
            if (bundle.get("sponsor")!=null) {
                sponsor = (Sponsor) bundle.getSerializable("sponsor");
            }
            if (bundle.get("position")!=null) {
                position = bundle.getInt("position",-1);
            }

            if (bundle.get("interactive_map_location_id")!=null) {
                interactive_map_location_id = bundle.getString("interactive_map_location_id");
            }

        }

        // The static listener fields are read at this moment, and the copies are what
        // bookMarkApiCall later checks for null before reporting a change.
        updateBookmarkMessage = SpeakerFragment.updateBookmarkMessage;
        updateBookmarkMessageScheduleDetail = ScheduleInfoActivity.updateBookmarkMessageScheduleDetail;
        updateBookmarkMessageSponser = SectionWithGroupListFragment.updateBookmarkMessage;

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // Navigation clicks on the toolbar are taken and do nothing. Leaving the screen goes
        // through the ivBackButton case in onClick.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        main_content = (FrameLayout)findViewById(R.id.main_content);

        // The scroll callback is registered before any data arrives, so onScrollChanged can fire
        // as soon as the content is tall enough to scroll.
        mScrollView = (ObservableScrollView) findViewById(R.id.scroll);
        mScrollView.setScrollViewCallbacks(this);
        mParallaxImageHeight = getResources().getDimensionPixelSize(R.dimen._220dp);

        // initialization must run first: it binds every view and sets Event_Color, and both
        // fillAllData and setTint rely on those fields. Calling fillAllData earlier would
        // dereference views that are still null.
        initialization();
        tvSpeakerInfo.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        // Fills the screen from the intent's model at once, so content shows before the network
        // request returns or when the device is offline.
        fillAllData();


        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // 255 is full opacity on the 0 to 255 drawable alpha scale, so the back arrow stays solid
        // whatever the scroll fade does to the toolbar.
        ivBackButton.getDrawable().setAlpha(255);

        // Runs after fillAllData so the tint reaches the compound drawables on the email, phone
        // and attachment views as they are once filled.
        setTint();

        // All of these views share onClick, which tells them apart by view id. Views without a
        // case in the switch, or without a listener here, do nothing when tapped.
        tvAttachment.setOnClickListener(this);
        ivBackButton.setOnClickListener(this);
        linearBookmark.setOnClickListener(this);
        linearTakeNote.setOnClickListener(this);
        tvEmailID.setOnClickListener(this);
        tvFacebook.setOnClickListener(this);
        tvTwitter.setOnClickListener(this);
        tvLinkedin.setOnClickListener(this);
        tvWebsite.setOnClickListener(this);
        tvPhone.setOnClickListener(this);
        linearExhibitorInfo.setOnClickListener(this);
        tvExhibitionStallNumber.setOnClickListener(this);
        tvExhibitionVenueLocation.setOnClickListener(this);

        //setting fonts

        txtRating.setTypeface(typefaceRegular);
        tvEmailID.setTypeface(typefaceRegular);
        tvLinkedin.setTypeface(typefaceRegular);
        tvTwitter.setTypeface(typefaceRegular);
        tvWebsite.setTypeface(typefaceRegular);
        tvFacebook.setTypeface(typefaceRegular);
        tvAttachment.setTypeface(typefaceRegular);
        expandableText.setTypeface(typefaceRegular);
        tvDescription.setTypeface(typefaceRegular);
        tvShortDesc.setTypeface(typefaceRegular);
        tvPhone.setTypeface(typefaceRegular);
        tvSpeakerInfo.setTypeface(typefaceRegular);
        tvBookmark.setTypeface(typefaceRegular);
        tvTakeNote.setTypeface(typefaceRegular);
        tvTagHeader.setTypeface(typefaceRegular);

        // The rating row is shown only for the three rateable kinds. For any other type, such as
        // the custom-section sources, it is always hidden.
        if(type.equals("speaker")||type.equals("sponsor")||type.equals("exhibitor")) {

            // The nested ternary reads is_rating from the model that matches the type: speaker,
            // then sponsor, then exhibitor. It needs a non-null value other than 0. For example, a
            // sponsor with is_rating 1 gives true, and one with null or 0 gives false. The
            // matching model must be non-null, because it is dereferenced directly.
            boolean hasToShowRating = type.equals("speaker") ? (speaker.getIs_rating()!=null && speaker.getIs_rating()!=0) :
                    (type.equals("sponsor")?(sponsor.getIs_rating()!=null && sponsor.getIs_rating()!=0):(type.equals("exhibitor") && exhibitor.getIs_rating()!=null && exhibitor.getIs_rating()!=0));

            // Rating needs a logged-in user as well as the model's flag. The refresh callbacks
            // apply the rule again later, but they accept only the value 1.
            if(generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)&&hasToShowRating) {
                viewRating.setVisibility(View.VISIBLE);
                linRating.setVisibility(View.VISIBLE);
            } else {
                linRating.setVisibility(View.GONE);
                viewRating.setVisibility(View.GONE);
            }
        } else {
            viewRating.setVisibility(View.GONE);
            linRating.setVisibility(View.GONE);
        }


        // Only speaker, note, exhibitor and sponsor sources are tracked and refreshed. In each
        // case analyticsCall runs only when analyticsDB.isAlreadyViewed returns false for the same
        // entity type, id and "VIEW" action. The matching refresh request is sent whether or not
        // the view was recorded.
        if(cameFrom.equalsIgnoreCase("SpeakerListFragmentAdapter") ||
                cameFrom.equalsIgnoreCase("NoteListFragmentAdapter")) {
            alreadyViewed = analyticsDB.isAlreadyViewed("SPEAKER",""+speaker.getId(),"VIEW");
            if (!alreadyViewed) {
                generalHelper.analyticsCall(this, getApplicationContext(),
                        "SPEAKER", "" + speaker.getId(), "VIEW");
            }
            speakerAgendaApiCall();
        } else if (cameFrom.equalsIgnoreCase("ExhibitorsListFragmentAdapter")) {
            alreadyViewed = analyticsDB.isAlreadyViewed("EXHIBITOR",""+exhibitor.getId(),"VIEW");
            if (!alreadyViewed) {
                generalHelper.analyticsCall(this,getApplicationContext(),
                        "EXHIBITOR","" + exhibitor.getId(),"VIEW");
            }
            exhibitorApiCall();
        } else if (cameFrom.equalsIgnoreCase("SponsorListFragmentAdapter")) {
            alreadyViewed = analyticsDB.isAlreadyViewed("SPONSER",""+ sponsor.getId(),"VIEW");
            if (!alreadyViewed) {
                generalHelper.analyticsCall(this,getApplicationContext(),
                        "SPONSER","" + sponsor.getId(),"VIEW");
            }
            sponserApiCall();
        }

        // The rating bar's progress drawable is a layer list. Layers 2 and 1, the progress and
        // secondary progress layers, take the event color. Layer 0, the background, takes
        // textPrimary, so empty stars stay neutral. SRC_ATOP keeps each layer's shape and replaces
        // its color.
        LayerDrawable stars = (LayerDrawable) ratingBar1.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(1).setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(0).setColorFilter(getResources().getColor(R.color.textPrimary), PorterDuff.Mode.SRC_ATOP);
        // Only the finger's lift is acted on. The star count comes from the lift position. For
        // example, a lift at x = 230 on a 500-pixel bar gives 230 / 500 * 5 = 2.3, which casts to
        // 2, plus one gives 3 stars. Any lift within the first fifth of the width gives 1 star, so
        // the bar cannot be set to 0 by touch.
        ratingBar1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    float touchPositionX = motionEvent.getX();
                    float width = ratingBar1.getWidth();
                    float starsf = touchPositionX / width * 5.0f;
                    int stars = (int) starsf + 1;
                    ratingBar1.setRating(stars);
                    System.out.print("rating clicked " + stars);


                    // The id comes from the model that matches type. It stays an empty string when
                    // that model or its id is null, and the request is still sent with the empty
                    // id.
                    String id = "";

                    if(type.equalsIgnoreCase("speaker") && speaker!=null) {
                        id = ""+(speaker!=null && speaker.getId()!=null? speaker.getId() :"");
                    } else if(type.equalsIgnoreCase("exhibitor") && exhibitor!=null) {
                        id = ""+(exhibitor!=null && exhibitor.getId()!=null? exhibitor.getId() :"");
                    } else if(type.equalsIgnoreCase("sponsor") && sponsor!=null) {
                        id = ""+(sponsor!=null && sponsor.getId()!=null? sponsor.getId() :"");
                    }

                    // type is upper-cased here, so "sponsor" becomes "SPONSOR", and rateApiCall
                    // maps that to "SPONSER". The rating is sent as a whole-number string, for
                    // example "3".
                    rateApiCall(type.toUpperCase(), id, ""+Math.round(ratingBar1.getRating()));

                }
                // Returning true consumes every touch event, so the rating bar's own drag handling
                // never runs. The bar changes only through the setRating calls in this listener
                // and in the response callbacks.
                return true;
            }
        });
    }

    /**
     * Part of the scroll callback interface. No action is needed when a touch starts.
     */
    @Override
    public void onDownMotionEvent() {

    }

    /**
     * Part of the scroll callback interface. The fade depends only on the position reported to
     * onScrollChanged, not on when the gesture ends.
     */
    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    /**
     * After a restore, the scroll view may come back at a non-zero offset without reporting a
     * scroll. Calling onScrollChanged with the current offset makes the toolbar fade match that
     * position again.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        onScrollChanged(mScrollView.getCurrentScrollY(), false, false);
    }

    /**
     * ratio is the scrolled share of the header height, capped at 1. For example, with a 660 px
     * header, scrollY 330 gives ratio 0.5: the image alpha is 0.5, and since 0.5 / 2 = 0.25 the
     * title shows at 0.7. scrollY 200 gives ratio of about 0.30, so the title stays at 0. The
     * title therefore appears only from half the header height onward.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        float ratio = Math.min(1.0f, (float) scrollY / mParallaxImageHeight);

        toolbar_image.setAlpha(ratio);
        if(ratio/2 >= 0.25) {
            toolbar_title.setAlpha(ratio + 0.2f);
        } else {
            toolbar_title.setAlpha(0);
        }
    }

    /**
     * Binds every view used elsewhere and builds the shared helpers: the API client, the loader,
     * the request body used for bookmarks, the event color and the agenda list. Every other method
     * depends on these fields, so this must run before fillAllData, setTint or any request.
     */
    public void initialization() {
        toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        linearExhibitorInfo = (LinearLayout) findViewById(R.id.linearExhibitorInfo);
        linearSpeakerInfo = (LinearLayout) findViewById(R.id.linearSpeakerInfo);
        expandableTextView = (ExpandableTextView) findViewById(R.id.expand_text_view);
        expandableText = (TextView) findViewById(R.id.expandable_text);
        // Taps on the text itself do nothing. Links inside it become tappable once fillAllData or
        // a response callback installs LinkMovementMethod.
        expandableText.setClickable(false);
        expandableText.setLinksClickable(true);
        expandableText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        viewRating = (View) findViewById(R.id.viewRating);
        linRating = (LinearLayout) findViewById(R.id.linRating);
        ratingBar1 = (RatingBar) findViewById(R.id.ratingBar1);
        ivLogo = (ImageView) findViewById(R.id.ivLogo);
        ivLogoRound = (ImageView) findViewById(R.id.ivLogoRound);
        ivBackground=(ImageView)findViewById(R.id.ivBackground);
        ivBackButton=(ImageView)findViewById(R.id.ivBackButton);
        frame_tool=(FrameLayout)findViewById(R.id.frame_tool);
        linearShadowRound = (LinearLayout) findViewById(R.id.linearShadowRound);
        linearLogoRound = (LinearLayout) findViewById(R.id.linearLogoRound);
        linearAgenda = (LinearLayout) findViewById(R.id.linearAgenda);
        linDescriptionAttachment=(LinearLayout) findViewById(R.id.linDescriptionAttachment);
        linearLogo= (LinearLayout) findViewById(R.id.linearLogo);
        toolbar_image= (ImageView) findViewById(R.id.toolbar_image);
        tvExhibitionStallNumber = (TextView) findViewById(R.id.tvExhibitionStallNumber);
        tvExhibitionLocation = (TextView) findViewById(R.id.tvExhibitionLocation);
        ivExhibitionLocation=(ImageView)findViewById(R.id.ivExhibitionLocation);
        tvExhibitionVenueLocation = (TextView) findViewById(R.id.tvExhibitionVenueLocation);
        tvTitle=(TextView)findViewById(R.id.tvTitle);
        txtRating=(TextView)findViewById(R.id.txtRating);
        ivBookmark=(ImageView)findViewById(R.id.ivBookmark);
        tvBookmark=(TextView)findViewById(R.id.tvBookmark);
        tvTakeNote=(TextView)findViewById(R.id.tvTakeNote);
        dividerBookMarkTakeNote = findViewById(R.id.dividerBookMarkTakeNote);
        linearTakeNote=(LinearLayout)findViewById(R.id.linearTakeNote);
        linearBookmark=(LinearLayout)findViewById(R.id.linearBookmark);
        linearOtherProfile=(LinearLayout)findViewById(R.id.linearOtherProfile);
        linearLocationAddress=(LinearLayout)findViewById(R.id.linearLocationAddress);
        tvEmailID=(TextView)findViewById(R.id.tvEmailID);
        tvFacebook=(TextView)findViewById(R.id.tvFacebook);
        tvTwitter=(TextView)findViewById(R.id.tvTwitter);
        tvConnect=(TextView)findViewById(R.id.tvConnect);
        tvLinkedin=(TextView)findViewById(R.id.tvLinkedin);
        tvWebsite=(TextView)findViewById(R.id.tvWebsite);
        viewEmailandPhone=(View)findViewById(R.id.viewEmailandPhone);
        linProfileContent=(LinearLayout)findViewById(R.id.linProfileContent);
        linProfileContact=(LinearLayout)findViewById(R.id.linProfileContact);
        tvPhone=(TextView)findViewById(R.id.tvPhone);
        tvAttachment=(TextView)findViewById(R.id.tvAttachment);
        attachmentDivder=(View)findViewById(R.id.attachmentDivder);
        tvSpeakerInfo=(TextView)findViewById(R.id.tvSpeakerInfo);
        tvShortDesc=(TextView)findViewById(R.id.tvShortDesc);
        tvDescription=(TextView)findViewById(R.id.tvDescription);
        linearTags=(LinearLayout)findViewById(R.id.linearTags);
        tvTagHeader=(TextView)findViewById(R.id.tvTagHeader);
        // The grid is set up as an expanded, three-column, stretch-width grid and later receives a
        // tag adapter. Every fill path keeps it hidden, though, and shows the tags in flowLayout.
        gridTags = (ExpandableGridView)findViewById(R.id.gridTags);
        flowLayout = (FlowLayout)findViewById(R.id.flow);
        gridTags.setExpanded(true);
        gridTags.setColumnWidth(GridView.AUTO_FIT);
        gridTags.setNumColumns(3);
        gridTags.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        // previousRating is still 0 here, so the bar starts empty until a refresh response
        // supplies the stored rating.
        ratingBar1.setRating(previousRating);
        allApiCalls = AllApiCalls.singleInstance(getApplicationContext());
        // The loader cannot be cancelled by the user. It closes only through dismiss in the
        // success or error callbacks of the refresh requests.
        loaderDialog = new LoaderDialog(this,false);
        loaderDialog.setCancelable(false);
        // This single body object is reused by every bookMarkApiCall. Its user_id, user_type and
        // bookmark fields are rewritten on each tap and read again in that request's callback.
        bodyParameterClass = new BodyParameterClass(generalHelper);
        // Event_Color is read once here and reused for every tint. Color.parseColor will throw if
        // the stored preference is not a valid color string.
        Event_Color=generalHelper.loadPreferences(Utility.EVENT_COLOR);

        // The agenda list starts empty and is filled only by speakerAgendaApiCall. The item
        // decoration adds _8dp spacing, and its second argument is 1.
        rvAgendaSpeaker = (RecyclerView) findViewById(R.id.rvAgendaSpeaker);
        linearLayoutManager = new WrapContentLinearLayoutManager(getApplicationContext());
        rvAgendaSpeaker.setLayoutManager(linearLayoutManager);
        agendaSpeakerAdapter = new AgendaSpeakerAdapter(this,null, getApplicationContext(), agendaList);
        rvAgendaSpeaker.setAdapter(agendaSpeakerAdapter);
        rvAgendaSpeaker.addItemDecoration(new EqualSpacingItemDecoration((int) getResources().getDimension(R.dimen._8dp), 1));
    }

    // Fill all the data from bundle to view
    public void fillAllData(){

        // Five branches, chosen by cameFrom, fill the screen from the intent model. Each also
        // needs the matching model to be non-null. If no branch matches, the layout keeps its
        // defaults. Every branch sets the title, the descriptions, the contact row, the social
        // links and the tags, and all but the last two also set the bookmark state.
        if ((cameFrom.equalsIgnoreCase("SpeakerListFragmentAdapter")
        || cameFrom.equalsIgnoreCase("NoteListFragmentAdapter")) && speaker!=null) {
            linearLogoRound.setVisibility(View.VISIBLE);
            linearSpeakerInfo.setVisibility(View.VISIBLE);
            linearExhibitorInfo.setVisibility(View.GONE);
            linearLogo.setVisibility(View.GONE);
            if (speaker.getName()!=null) {
                tvTitle.setText(speaker.getName().trim());
                toolbar_title_txt = speaker.getName().trim();
                toolbar_title.setText(speaker.getName().trim());
                tvTitle.setVisibility(View.VISIBLE);
            } else {
                toolbar_title.setText("");
                toolbar_title_txt = "";
                tvTitle.setVisibility(View.INVISIBLE);
            }

            // The take-note row appears only when the stored preference equals "1". This branch is
            // the only place that makes the row visible, which matters because the take-note click
            // handler reads speaker.
            if(generalHelper.loadPreferences("attendee_is_note_list_show").equalsIgnoreCase("1")) {
                dividerBookMarkTakeNote.setVisibility(View.VISIBLE);
                linearTakeNote.setVisibility(View.VISIBLE);
            } else {
                dividerBookMarkTakeNote.setVisibility(View.GONE);
                linearTakeNote.setVisibility(View.GONE);
            }

            if (speaker.getIsFav() != null&&speaker.getIsFav().equalsIgnoreCase("YES"))
                tvBookmark.setText(getResources().getString(R.string.bookmarked));
            else
                tvBookmark.setText(getResources().getString(R.string.bookmark));
            // The short description is rendered as HTML. MyTagHandler receives any tags the
            // standard parser does not handle. Text that is empty or only whitespace hides the
            // view.
            if (speaker.getShortDescription() != null && !speaker.getShortDescription().trim().equals("")) {
                tvShortDesc.setText(Html.fromHtml(speaker.getShortDescription().trim(), null, new MyTagHandler()));
            } else {
                tvShortDesc.setVisibility(View.GONE);
            }
            // The long description is written twice. tvDescription gets the rendered HTML, and the
            // expandable view gets the raw trimmed string. Both are hidden when the text is
            // missing.
            if (speaker.getLongDescription() != null && !speaker.getLongDescription().trim().equals("")) {
                expandableTextView.setVisibility(View.VISIBLE);
                expandableText.setMovementMethod(LinkMovementMethod.getInstance());
                tvDescription.setText(Html.fromHtml(speaker.getLongDescription().trim(), null, new MyTagHandler()));
                expandableTextView.setText(speaker.getLongDescription().trim());
            } else {
                tvDescription.setVisibility(View.GONE);
                expandableTextView.setVisibility(View.GONE);
            }
            if (speaker.getCategoryName() != null && !speaker.getCategoryName().trim().equals("")) {
                tvSpeakerInfo.setText(speaker.getCategoryName().trim());
            } else {
                tvSpeakerInfo.setVisibility(View.GONE);
            }

            // The title's top margin depends on the exact, case-sensitive source name.
            // "SpeakerListFragmentAdapter" gets _70dp and also hides the phone view. The note
            // source keeps the phone view and gets _62dp. Left and right are _16dp, and the bottom
            // is a raw 10 px.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            if (cameFrom.equals("SpeakerListFragmentAdapter")) {
                tvPhone.setVisibility(View.GONE);
                params.setMargins((int) getResources().getDimension(R.dimen._16dp), (int) getResources().getDimension(R.dimen._70dp), (int) getResources().getDimension(R.dimen._16dp), 10);
            } else {
                params.setMargins((int) getResources().getDimension(R.dimen._16dp), (int) getResources().getDimension(R.dimen._62dp), (int) getResources().getDimension(R.dimen._16dp), 10);
            }
            tvTitle.setLayoutParams(params);
            // A speaker without an email hides the whole contact block, not just the email,
            // because this branch never shows a phone number of its own.
            if (speaker.getEmail() != null && !speaker.getEmail().equals("")) {
                tvEmailID.setText(speaker.getEmail());
            } else {
                tvEmailID.setVisibility(View.GONE);
                viewEmailandPhone.setVisibility(View.GONE);
                linProfileContact.setVisibility(View.GONE);
            }
            // The attachment divider separates the description from the attachment, so it is
            // hidden when there is no description above it.
            if (speaker.getPresentation() != null && !speaker.getPresentation().equals("")) {
                tvAttachment.setVisibility(View.VISIBLE);
                tvAttachment.setText(speaker.getPresentation());
                if(expandableTextView.getVisibility()==View.GONE)
                {
                    attachmentDivder.setVisibility(View.GONE);
                }
            } else {
                tvAttachment.setVisibility(View.GONE);
                attachmentDivder.setVisibility(View.GONE);
            }
            // The container holding the description and the attachment is hidden only when both of
            // them are gone. This check must follow both visibility decisions above it.
            if(expandableTextView.getVisibility()==View.GONE && tvAttachment.getVisibility()==View.GONE)
            {
                linDescriptionAttachment.setVisibility(View.GONE);
            }
            else
            {
                linDescriptionAttachment.setVisibility(View.VISIBLE);
            }
            // The link is MEDIA_URL + "brochure/" + organizer id + "/" + file name. For example,
            // organizer id 42 and file deck.pdf give MEDIA_URL followed by brochure/42/deck.pdf.
            // An empty link makes the attachment tap do nothing.
            if (speaker.getPresentationFileName() != null && !speaker.getPresentationFileName().equals("")) {
                presentationLink = ServerSettings.MEDIA_URL + "brochure/" + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/" + speaker.getPresentationFileName();
            } else {
                presentationLink = "";
            }

            if (speaker.getFbUrl() != null && !speaker.getFbUrl().equals("")) {
                tvFacebook.setVisibility(View.VISIBLE);
            } else {
                tvFacebook.setVisibility(View.GONE);
            }
            if (speaker.getLinkedinUrl() != null && !speaker.getLinkedinUrl().equals("")) {

                tvLinkedin.setVisibility(View.VISIBLE);
            } else {
                tvLinkedin.setVisibility(View.GONE);
            }
            if (speaker.getTwitterUrl() != null && !speaker.getTwitterUrl().equals("")) {
                tvTwitter.setVisibility(View.VISIBLE);
            } else {
                tvTwitter.setVisibility(View.GONE);
            }
            // The "connect" header is shown only when at least one social link is visible. A
            // speaker has no website field, so tvWebsite is not part of this check.
            if (tvTwitter.getVisibility() == View.GONE && tvLinkedin.getVisibility() == View.GONE && tvFacebook.getVisibility() == View.GONE) {
                tvConnect.setVisibility(View.GONE);
            } else {
                tvConnect.setVisibility(View.VISIBLE);
            }

            // finalProfileImg becomes a letter image from getFirstLetterImage. When the trimmed
            // name is non-empty and checkForFirstLetter accepts its first character, that
            // character is upper-cased and passed in, so "  ada" gives "A". Otherwise an empty
            // letter is passed with false.
            String finalProfileImg = "";
            if (speaker.getProfileImg() != null && !speaker.getProfileImg().equals("")) {
                if(!speaker.getName().trim().equals("") && GeneralHelper.checkForFirstLetter(speaker.getName().trim().charAt(0)+"")) {
                    finalProfileImg=generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL,(speaker.getName().trim().charAt(0)+"").toUpperCase(),true);
                } else {
                    finalProfileImg=generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL,"",false);
                }
                // The real photo comes from MEDIA_URL + "speaker/" + organizer id + "/350/" + file
                // name. The letter image loads as a thumbnail, so it shows until the full photo
                // arrives.
                Glide.with(getApplicationContext())
                        .asBitmap()
                        .load(ServerSettings.MEDIA_URL + "speaker/" + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/350/" + speaker.getProfileImg())
                        .thumbnail(Glide.with(getApplicationContext()).asBitmap().load(finalProfileImg))
                        .into(ivLogoRound);
                // The same photo, with the letter image as its placeholder, feeds the background
                // through setBackgourndImage, so the background follows whichever image arrives.
                setBackgourndImage(finalProfileImg,ServerSettings.MEDIA_URL + "speaker/" + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/350/" + speaker.getProfileImg());
                String finalProfileImg1 = finalProfileImg;
                // A copy of the letter-image string is kept in its own variable so the click
                // listener can use it. Tapping the avatar passes the full photo URL, the letter
                // image and the current title to showExpandableImage.
                ivLogoRound.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        generalHelper.showExpandableImage(SpeakerProfileActivity.this,ServerSettings.MEDIA_URL + "speaker/" + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/350/" + speaker.getProfileImg(),"SpeakerProfileActivity", finalProfileImg1,""+toolbar_title.getText().toString().trim(),ivLogoRound);
                    }
                });
            } else {
                // With no photo, the letter image is both the avatar and the background source.
                // setBackgourndImage is called with an empty placeholder, so it loads that one
                // image as its own thumbnail.
                if(!speaker.getName().trim().equals("") && GeneralHelper.checkForFirstLetter(speaker.getName().trim().charAt(0)+"")) {
                    finalProfileImg=generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL,(speaker.getName().trim().charAt(0)+"").toUpperCase(),true);
                    Glide.with(getApplicationContext())
                            .asBitmap()
                            .load(finalProfileImg)
                            .into(ivLogoRound);
                    setBackgourndImage("",finalProfileImg);
                } else {
                    finalProfileImg=generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL,"",false);
                    Glide.with(getApplicationContext())
                            .asBitmap()
                            .load(finalProfileImg)
                            .into(ivLogoRound);
                    setBackgourndImage("",finalProfileImg);
                }
            }

            // This sets the same icon, color, label and selected state that showBookmarkState
            // applies. The selected flag on tvBookmark is what bookMarkApiCall reads to decide the
            // next request, so it must match the icon shown.
            if (speaker.getIsFav() != null && speaker.getIsFav().equalsIgnoreCase("YES")) {
                ivBookmark.setImageResource(R.drawable.bookmark_filled);
                ivBookmark.setColorFilter(Color.parseColor(Event_Color));
                tvBookmark.setText(getResources().getString(R.string.bookmarked));
                tvBookmark.setTextColor(Color.parseColor(Event_Color));
                tvBookmark.setSelected(true);
            } else {
                ivBookmark.setImageResource(R.drawable.bookmark_hollow);
                ivBookmark.setColorFilter(getResources().getColor(R.color.textPrimary));
                tvBookmark.setText(getResources().getString(R.string.bookmark));
                tvBookmark.setTextColor(getResources().getColor(R.color.textPrimary));
                tvBookmark.setSelected(false);
            }
            // Tags are split on commas, with any spaces around each comma removed. For example,
            // "AI , Cloud,Data" gives AI, Cloud and Data. A string of only commas, such as ", ,",
            // gives an empty list because split drops trailing empty pieces, and that hides the
            // tag section. Each item becomes one chip in flowLayout.
            if (speaker.getTags() != null && !speaker.getTags().isEmpty()) {
                java.util.List<String> items = Arrays.asList(speaker.getTags().split("\\s*,\\s*"));
                if(items!=null && !items.isEmpty()) {
                    UserInterestGridBaseAdatper userInterestGridBaseAdatper = new UserInterestGridBaseAdatper(SpeakerProfileActivity.this, items);
                    gridTags.setAdapter(userInterestGridBaseAdatper);
                    gridTags.setVisibility(View.GONE);
                    linearTags.setVisibility(View.VISIBLE);
                    flowLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < items.size(); i++) {
                        flowLayout.addView(buildIntrestItem(items.get(i)));
                    }
                } else {
                    flowLayout.setVisibility(View.GONE);
                    gridTags.setVisibility(View.GONE);
                    linearTags.setVisibility(View.GONE);
                }
            } else {
                flowLayout.setVisibility(View.GONE);
                linearTags.setVisibility(View.GONE);
                gridTags.setVisibility(View.GONE);
            }

        } else if (cameFrom.equalsIgnoreCase("ExhibitorsListFragmentAdapter") && exhibitor!=null) {
            // Exhibitors use the square logo block instead of the round avatar. The exhibitor info
            // row stays hidden until a stall number is found below.
            linearLogoRound.setVisibility(View.GONE);
            linearSpeakerInfo.setVisibility(View.GONE);
            linearExhibitorInfo.setVisibility(View.GONE);
            linearLogo.setVisibility(View.VISIBLE);
            getResources().getString(R.string.link);
            if (exhibitor.getName()!=null) {
                tvTitle.setText(exhibitor.getName());
                toolbar_title_txt = exhibitor.getName();
                toolbar_title.setText(exhibitor.getName());
                tvTitle.setVisibility(View.VISIBLE);
            } else {
                toolbar_title.setText("");
                toolbar_title_txt = "";
                tvTitle.setVisibility(View.INVISIBLE);
            }

            // The bundled placeholder bitmap is passed through blurRenderScript first, so the
            // background is filled before any network image arrives. A later onResourceReady
            // replaces it.
            Bitmap bm = ((BitmapDrawable) getResources().getDrawable(R.drawable.exhibitor_placeholder)).getBitmap();
            blurred = generalHelper.blurRenderScript(getApplicationContext(), bm, 10);
            ivBackground.setImageBitmap(blurred);
            toolbar_image.setImageBitmap(blurred);

            // The logo loads with the placeholder drawable both while loading and on error. The
            // image URL is MEDIA_URL + "exhibitor/" + organizer id + "/300/" + file name.
            if (exhibitor.getProfileImg() != null && !exhibitor.getProfileImg().equals("")) {

                RequestOptions requestOptions = new RequestOptions();
                requestOptions = requestOptions.placeholder(R.drawable.exhibitor_placeholder);
                requestOptions = requestOptions.error(R.drawable.exhibitor_placeholder);

                Glide.with(getApplicationContext())
                        .asBitmap()
                        .load(ServerSettings.MEDIA_URL + "exhibitor/" + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/300/" + exhibitor.getProfileImg())
                        .apply(requestOptions)
                        .into(ivLogo);
                ivLogo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        generalHelper.showExpandableImage(SpeakerProfileActivity.this,ServerSettings.MEDIA_URL + "exhibitor/" + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/300/" + exhibitor.getProfileImg(),"SpeakerProfileActivity", "",""+toolbar_title.getText().toString().trim(),ivLogo);
                    }
                });

                // A second, separate load of the same URL goes into a SimpleTarget, whose result
                // is passed to blurRenderScript and shown in the background and the toolbar. The
                // logo view keeps the plain image.
                Glide.with(getApplicationContext())
                        .asBitmap().
                        load(ServerSettings.MEDIA_URL + "exhibitor/" + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/300/" + exhibitor.getProfileImg()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                        blurred = generalHelper.blurRenderScript(getApplicationContext(), resource, 10);
                        ivBackground.setImageBitmap(blurred);
                        toolbar_image.setImageBitmap(blurred);

                    }
                });
            } else {
                ivLogo.setImageResource(R.drawable.exhibitor_placeholder);
            }
            // The stall-number row is also a click target that opens the interactive map, so
            // hiding the row also removes that way in.
            if (exhibitor.getStallNo() != null && !exhibitor.getStallNo().isEmpty()) {
                tvExhibitionStallNumber.setText(exhibitor.getStallNo());
                linearExhibitorInfo.setVisibility(View.VISIBLE);
            } else {
                linearExhibitorInfo.setVisibility(View.GONE);
            }
            if (exhibitor.getLocation() != null && !exhibitor.getLocation().isEmpty()) {
                tvExhibitionLocation.setVisibility(View.VISIBLE);
                linearLocationAddress.setVisibility(View.VISIBLE);
                tvExhibitionLocation.setText(exhibitor.getLocation());
            } else {
                tvExhibitionLocation.setVisibility(View.GONE);
                linearLocationAddress.setVisibility(View.GONE);
            }
            if (exhibitor.getDescription()!=null && !exhibitor.getDescription().trim().equals("")) {
                expandableText.setMovementMethod(LinkMovementMethod.getInstance());
                tvDescription.setText(Html.fromHtml(exhibitor.getDescription().trim(), null, new MyTagHandler()));
                expandableTextView.setText(exhibitor.getDescription());
            } else {
                tvDescription.setVisibility(View.GONE);
                expandableTextView.setVisibility(View.GONE);
                linDescriptionAttachment.setVisibility(View.GONE);
            }
            if (exhibitor.getEmail() != null && !exhibitor.getEmail().equals("")) {
                tvEmailID.setText(exhibitor.getEmail());
            } else {
                tvEmailID.setVisibility(View.GONE);
            }
            if (exhibitor.getPhone() != null && !exhibitor.getPhone().equals("")) {
                tvPhone.setText(exhibitor.getPhone());
            } else {
                tvPhone.setVisibility(View.GONE);
            }
            // The divider between email and phone shows only when both are visible. With an email
            // but no phone, the divider is hidden and the container stays. With neither, the
            // container is hidden as well.
            if (tvEmailID.getVisibility() == View.GONE && tvPhone.getVisibility() == View.GONE) {

                viewEmailandPhone.setVisibility(View.GONE);
                linProfileContact.setVisibility(View.GONE);

            } else if (tvEmailID.getVisibility() == View.GONE) {

                viewEmailandPhone.setVisibility(View.GONE);

            } else if (tvPhone.getVisibility() == View.GONE) {

                viewEmailandPhone.setVisibility(View.GONE);

            }

            // The brochure plays the role of the attachment. It is shown as text, and its file
            // name builds presentationLink below.
            if (exhibitor.getBrochure() != null && !exhibitor.getBrochure().equals("")) {
                tvAttachment.setVisibility(View.VISIBLE);
                tvAttachment.setText(exhibitor.getBrochure());
                if(expandableTextView.getVisibility()==View.GONE)
                    attachmentDivder.setVisibility(View.GONE);
            } else {
                tvAttachment.setVisibility(View.GONE);
                attachmentDivder.setVisibility(View.GONE);
            }
            if(expandableTextView.getVisibility() == View.GONE && tvAttachment.getVisibility() == View.GONE) {
                linDescriptionAttachment.setVisibility(View.GONE);
            }
            else{
                linDescriptionAttachment.setVisibility(View.VISIBLE);
            }
            if (exhibitor.getBrochureFileName() != null && !exhibitor.getBrochureFileName().equals("")) {
                presentationLink = ServerSettings.MEDIA_URL + "brochure/" + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/" + exhibitor.getBrochureFileName();
            } else {
                presentationLink = "";
            }

            if (exhibitor.getFbUrl() != null && !exhibitor.getFbUrl().equals("")) {
                tvFacebook.setVisibility(View.VISIBLE);
            } else {
                tvFacebook.setVisibility(View.GONE);
            }
            if (exhibitor.getLinkedUrl() != null && !exhibitor.getLinkedUrl().equals("")) {

                tvLinkedin.setVisibility(View.VISIBLE);
            } else {
                tvLinkedin.setVisibility(View.GONE);
            }
            if (exhibitor.getTwitterUrl() != null && !exhibitor.getTwitterUrl().equals("")) {
                tvTwitter.setVisibility(View.VISIBLE);
            } else {
                tvTwitter.setVisibility(View.GONE);
            }

            if (exhibitor.getWebsiteUrl() != null && !exhibitor.getWebsiteUrl().equals("")) {

                tvWebsite.setVisibility(View.VISIBLE);
            } else {
                tvWebsite.setVisibility(View.GONE);
            }


            // For exhibitors the connect header also counts the website link, so any one of the
            // four visible links keeps the header.
            if (tvTwitter.getVisibility() == View.GONE && tvLinkedin.getVisibility() == View.GONE && tvWebsite.getVisibility() == View.GONE && tvFacebook.getVisibility() == View.GONE) {
                tvConnect.setVisibility(View.GONE);
            } else {
                tvConnect.setVisibility(View.VISIBLE);
            }
            if (exhibitor.getIsFav() != null && exhibitor.getIsFav().equalsIgnoreCase("YES")) {
                ivBookmark.setImageResource(R.drawable.bookmark_filled);
                ivBookmark.setColorFilter(Color.parseColor(Event_Color));
                tvBookmark.setText(getResources().getString(R.string.bookmarked));
                tvBookmark.setTextColor(Color.parseColor(Event_Color));
                tvBookmark.setSelected(true);
            } else {
                ivBookmark.setImageResource(R.drawable.bookmark_hollow);
                ivBookmark.setColorFilter(getResources().getColor(R.color.textPrimary));
                tvBookmark.setText(getResources().getString(R.string.bookmark));
                tvBookmark.setTextColor(getResources().getColor(R.color.textPrimary));
                tvBookmark.setSelected(false);
            }
            // The tags follow the same comma-split and chip rules as the speaker branch.
            if (exhibitor.getTags() != null && !exhibitor.getTags().isEmpty()) {
                java.util.List<String> items = Arrays.asList(exhibitor.getTags().split("\\s*,\\s*"));
                if(items!=null && !items.isEmpty()) {
                    UserInterestGridBaseAdatper userInterestGridBaseAdatper = new UserInterestGridBaseAdatper(SpeakerProfileActivity.this, items);
                    gridTags.setAdapter(userInterestGridBaseAdatper);
                    gridTags.setVisibility(View.GONE);
                    linearTags.setVisibility(View.VISIBLE);
                    flowLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < items.size(); i++) {
                        flowLayout.addView(buildIntrestItem(items.get(i)));
                    }
                } else {
                    flowLayout.setVisibility(View.GONE);
                    gridTags.setVisibility(View.GONE);
                    linearTags.setVisibility(View.GONE);
                }
            } else {
                flowLayout.setVisibility(View.GONE);
                linearTags.setVisibility(View.GONE);
                gridTags.setVisibility(View.GONE);
            }
        } else if (cameFrom.equalsIgnoreCase("SponsorListFragmentAdapter") && sponsor!=null) {

            // Sponsors use the logo block. linearSpeakerInfo stays visible while tvSpeakerInfo is
            // hidden, and the phone is hidden up front, so the contact checks below depend only on
            // the email.
            linearLogoRound.setVisibility(View.GONE);
            linearSpeakerInfo.setVisibility(View.VISIBLE);
            linearExhibitorInfo.setVisibility(View.GONE);
            linearLogo.setVisibility(View.VISIBLE);
            tvSpeakerInfo.setVisibility(View.GONE);
            tvPhone.setVisibility(View.GONE);
            if (sponsor.getName()!=null) {
                tvTitle.setText(sponsor.getName().trim());
                toolbar_title_txt = sponsor.getName().trim();
                toolbar_title.setText(sponsor.getName().trim());
                tvTitle.setVisibility(View.VISIBLE);
            } else {
                toolbar_title.setText("");
                toolbar_title_txt = "";
                tvTitle.setVisibility(View.INVISIBLE);
            }

            Bitmap bm = ((BitmapDrawable) getResources().getDrawable(R.drawable.exhibitor_placeholder)).getBitmap();

            blurred = generalHelper.blurRenderScript(getApplicationContext(), bm, 10);
            ivBackground.setImageBitmap(blurred);
            toolbar_image.setImageBitmap(blurred);


            // The sponsor image path uses "sponsor/" and size 300, and the image is loaded once
            // for the logo and once for the processed background.
            if (sponsor.getImgFileName() != null && !sponsor.getImgFileName().equals("")) {
                RequestOptions requestOptions = new RequestOptions();
                requestOptions = requestOptions.placeholder(R.drawable.exhibitor_placeholder);
                requestOptions = requestOptions.error(R.drawable.exhibitor_placeholder);

                Glide.with(getApplicationContext())
                        .asBitmap()
                        .load(ServerSettings.MEDIA_URL + "sponsor/" + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/300/" + sponsor.getImgFileName())
                        .apply(requestOptions)
                        .into(ivLogo);
                ivLogo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        generalHelper.showExpandableImage(SpeakerProfileActivity.this,ServerSettings.MEDIA_URL + "sponsor/" + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/300/" + sponsor.getImgFileName(),"SpeakerProfileActivity", "",""+toolbar_title.getText().toString().trim(),ivLogo);
                    }
                });
                Glide.with(getApplicationContext())
                        .asBitmap()
                        .load(ServerSettings.MEDIA_URL + "sponsor/" + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/300/" + sponsor.getImgFileName()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                        blurred = generalHelper.blurRenderScript(getApplicationContext(), resource, 10);
                        ivBackground.setImageBitmap(blurred);
                        toolbar_image.setImageBitmap(blurred);
                    }
                });
            } else {
                ivLogo.setImageResource(R.drawable.exhibitor_placeholder);
            }

            // For sponsors, the sponsor title takes the short-description slot and is rendered as
            // HTML.
            if (sponsor.getSponsorTitle() != null && !sponsor.getSponsorTitle().trim().equals("")) {
                tvShortDesc.setText(Html.fromHtml(sponsor.getSponsorTitle().trim(), null, new MyTagHandler()));
            } else {
                tvShortDesc.setVisibility(View.GONE);
            }

            if (sponsor.getDescription()!=null && !sponsor.getDescription().trim().equals("")) {
                expandableText.setMovementMethod(LinkMovementMethod.getInstance());
                tvDescription.setText(Html.fromHtml(sponsor.getDescription().trim(), null, new MyTagHandler()));
                expandableTextView.setText(sponsor.getDescription().trim());
            } else {
                tvDescription.setVisibility(View.GONE);
                expandableTextView.setVisibility(View.GONE);
                linDescriptionAttachment.setVisibility(View.GONE);
            }
            if (sponsor.getEmail() != null && !sponsor.getEmail().equals("")) {
                tvEmailID.setText(sponsor.getEmail());
            } else {
                tvEmailID.setVisibility(View.GONE);
            }

            // The phone view is already gone in this branch, so a missing email hides the whole
            // contact block, and a present email still hides the divider.
            if (tvEmailID.getVisibility() == View.GONE && tvPhone.getVisibility() == View.GONE) {

                viewEmailandPhone.setVisibility(View.GONE);
                linProfileContact.setVisibility(View.GONE);

            } else if (tvEmailID.getVisibility() == View.GONE) {

                viewEmailandPhone.setVisibility(View.GONE);

            } else if (tvPhone.getVisibility() == View.GONE) {

                viewEmailandPhone.setVisibility(View.GONE);

            }

            if (sponsor.getBrochure() != null && !sponsor.getBrochure().equals("")) {
                tvAttachment.setVisibility(View.VISIBLE);
                tvAttachment.setText(sponsor.getBrochure());
                if(expandableTextView.getVisibility()==View.GONE)
                    attachmentDivder.setVisibility(View.GONE);
            } else {
                tvAttachment.setVisibility(View.GONE);
                attachmentDivder.setVisibility(View.GONE);
            }
            if(expandableTextView.getVisibility()==View.GONE && tvAttachment.getVisibility()==View.GONE)
            {
                linDescriptionAttachment.setVisibility(View.GONE);
            }
            else
            {
                linDescriptionAttachment.setVisibility(View.VISIBLE);
            }
            if (sponsor.getBrochureFileName() != null && !sponsor.getBrochureFileName().equals("")) {
                presentationLink = ServerSettings.MEDIA_URL + "brochure/" + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/" + sponsor.getBrochureFileName();
            } else {
                presentationLink = "";
            }

            if (sponsor.getFbUrl() != null && !sponsor.getFbUrl().equals("")) {
                tvFacebook.setVisibility(View.VISIBLE);
            } else {
                tvFacebook.setVisibility(View.GONE);
            }
            if (sponsor.getLinkedinUrl() != null && !sponsor.getLinkedinUrl().equals("")) {

                tvLinkedin.setVisibility(View.VISIBLE);
            } else {
                tvLinkedin.setVisibility(View.GONE);
            }
            if (sponsor.getTwitterUrl() != null && !sponsor.getTwitterUrl().equals("")) {
                tvTwitter.setVisibility(View.VISIBLE);
            } else {
                tvTwitter.setVisibility(View.GONE);
            }

            if (sponsor.getWebsiteUrl() != null && !sponsor.getWebsiteUrl().equals("")) {

                tvWebsite.setVisibility(View.VISIBLE);
            } else {
                tvWebsite.setVisibility(View.GONE);
            }

            if (tvTwitter.getVisibility() == View.GONE && tvLinkedin.getVisibility() == View.GONE && tvWebsite.getVisibility() == View.GONE && tvFacebook.getVisibility() == View.GONE) {
                tvConnect.setVisibility(View.GONE);
            } else {
                tvConnect.setVisibility(View.VISIBLE);
            }
            if (sponsor.getIsFav() != null && sponsor.getIsFav().equalsIgnoreCase("YES")) {
                ivBookmark.setImageResource(R.drawable.bookmark_filled);
                ivBookmark.setColorFilter(Color.parseColor(Event_Color));
                tvBookmark.setText(getResources().getString(R.string.bookmarked));
                tvBookmark.setTextColor(Color.parseColor(Event_Color));
                tvBookmark.setSelected(true);
            } else {
                ivBookmark.setImageResource(R.drawable.bookmark_hollow);
                ivBookmark.setColorFilter(getResources().getColor(R.color.textPrimary));
                tvBookmark.setText(getResources().getString(R.string.bookmark));
                tvBookmark.setTextColor(getResources().getColor(R.color.textPrimary));
                tvBookmark.setSelected(false);
            }
            if (sponsor.getTags() != null && !sponsor.getTags().isEmpty()) {
                java.util.List<String> items = Arrays.asList(sponsor.getTags().split("\\s*,\\s*"));
                if(items!=null && !items.isEmpty()) {
                    UserInterestGridBaseAdatper userInterestGridBaseAdatper = new UserInterestGridBaseAdatper(SpeakerProfileActivity.this, items);
                    gridTags.setAdapter(userInterestGridBaseAdatper);
                    gridTags.setVisibility(View.GONE);
                    linearTags.setVisibility(View.VISIBLE);
                    flowLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < items.size(); i++) {
                        flowLayout.addView(buildIntrestItem(items.get(i)));
                    }
                } else {
                    flowLayout.setVisibility(View.GONE);
                    gridTags.setVisibility(View.GONE);
                    linearTags.setVisibility(View.GONE);
                }
            } else {
                flowLayout.setVisibility(View.GONE);
                linearTags.setVisibility(View.GONE);
                gridTags.setVisibility(View.GONE);
            }

        } else if (cameFrom.equalsIgnoreCase("CustomSectionWithLogoListFragmentAdapter") && lists!=null) {

            // Custom entries with a logo show no other-profile section and no attachment. Their
            // images come from the "custom_organisation/" path at size 300.
            linearLogoRound.setVisibility(View.GONE);
            linearSpeakerInfo.setVisibility(View.VISIBLE);
            linearExhibitorInfo.setVisibility(View.GONE);
            linearLogo.setVisibility(View.VISIBLE);
            tvSpeakerInfo.setVisibility(View.GONE);
            tvPhone.setVisibility(View.GONE);
            linearOtherProfile.setVisibility(View.GONE);
            tvAttachment.setVisibility(View.GONE);
            attachmentDivder.setVisibility(View.GONE);
            if (lists.getName()!=null) {
                tvTitle.setText(lists.getName());
                toolbar_title_txt = lists.getName();
                toolbar_title.setText(lists.getName());
                tvTitle.setVisibility(View.VISIBLE);
            } else {
                toolbar_title.setText("");
                toolbar_title_txt = "";
                tvTitle.setVisibility(View.INVISIBLE);
            }

            Bitmap bm = ((BitmapDrawable) getResources().getDrawable(R.drawable.exhibitor_placeholder)).getBitmap();

            blurred = generalHelper.blurRenderScript(getApplicationContext(), bm, 10);
            ivBackground.setImageBitmap(blurred);
            toolbar_image.setImageBitmap(blurred);


            // The logo uses the placeholder and error drawables. A second load of the same URL
            // feeds the processed background.
            if (lists.getImgFileName() != null && !lists.getImgFileName().equals("")) {

                RequestOptions requestOptions = new RequestOptions();
                requestOptions = requestOptions.placeholder(R.drawable.exhibitor_placeholder);
                requestOptions = requestOptions.error(R.drawable.exhibitor_placeholder);

                Glide.with(getApplicationContext())
                        .asBitmap()
                        .load(ServerSettings.MEDIA_URL + "custom_organisation/" + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/300/" + lists.getImgFileName())
                        .apply(requestOptions)
                        .into(ivLogo);
                ivLogo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        generalHelper.showExpandableImage(SpeakerProfileActivity.this,ServerSettings.MEDIA_URL + "custom_organisation/" + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/300/" + lists.getImgFileName(),"SpeakerProfileActivity", "",""+toolbar_title.getText().toString().trim(),ivLogo);
                    }
                });
                Glide.with(getApplicationContext())
                        .asBitmap()
                        .load(ServerSettings.MEDIA_URL + "custom_organisation/" + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/300/" + lists.getImgFileName()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                        blurred = generalHelper.blurRenderScript(getApplicationContext(), resource, 10);
                        ivBackground.setImageBitmap(blurred);
                        toolbar_image.setImageBitmap(blurred);
                    }
                });
            } else {
                ivLogo.setImageResource(R.drawable.exhibitor_placeholder);
            }

            if (lists.getSponsorTitle() != null && !lists.getSponsorTitle().trim().equals("")) {
                tvShortDesc.setText(Html.fromHtml(lists.getSponsorTitle().trim(), null, new MyTagHandler()));
            } else {
                tvShortDesc.setVisibility(View.GONE);
            }
            if (lists.getDescription()!=null && !lists.getDescription().trim().equals("")) {
                expandableText.setMovementMethod(LinkMovementMethod.getInstance());
                tvDescription.setText(Html.fromHtml(lists.getDescription().trim(), null, new MyTagHandler()));
                expandableTextView.setText(lists.getDescription().trim());
            } else {
                tvDescription.setVisibility(View.GONE);
                expandableTextView.setVisibility(View.GONE);
                linDescriptionAttachment.setVisibility(View.GONE);
            }
            if (lists.getEmail() != null && !lists.getEmail().equals("")) {
                tvEmailID.setText(lists.getEmail());
            } else {
                tvEmailID.setVisibility(View.GONE);
            }
            // The phone view was hidden at the start of this branch, so this check reduces to the
            // email alone.
            if (tvEmailID.getVisibility() == View.GONE && tvPhone.getVisibility() == View.GONE) {
                viewEmailandPhone.setVisibility(View.GONE);
                linProfileContact.setVisibility(View.GONE);

            } else if (tvEmailID.getVisibility() == View.GONE) {
                viewEmailandPhone.setVisibility(View.GONE);
            } else if (tvPhone.getVisibility() == View.GONE) {
                viewEmailandPhone.setVisibility(View.GONE);
            }
            if(expandableTextView.getVisibility() == View.GONE && tvAttachment.getVisibility() == View.GONE) {
                linDescriptionAttachment.setVisibility(View.GONE);
            }
            else {
                linDescriptionAttachment.setVisibility(View.VISIBLE);
            }
            if (lists.getFbUrl() != null && !lists.getFbUrl().equals("")) {
                tvFacebook.setVisibility(View.VISIBLE);
            } else {
                tvFacebook.setVisibility(View.GONE);
            }
            if (lists.getLinkedinUrl() != null && !lists.getLinkedinUrl().equals("")) {

                tvLinkedin.setVisibility(View.VISIBLE);
            } else {
                tvLinkedin.setVisibility(View.GONE);
            }
            if (lists.getTwitterUrl() != null && !lists.getTwitterUrl().equals("")) {
                tvTwitter.setVisibility(View.VISIBLE);
            } else {
                tvTwitter.setVisibility(View.GONE);
            }

            if (lists.getWebsiteUrl() != null && !lists.getWebsiteUrl().equals("")) {

                tvWebsite.setVisibility(View.VISIBLE);
            } else {
                tvWebsite.setVisibility(View.GONE);
            }
            if (tvTwitter.getVisibility() == View.GONE && tvLinkedin.getVisibility() == View.GONE && tvWebsite.getVisibility() == View.GONE && tvFacebook.getVisibility() == View.GONE) {
                tvConnect.setVisibility(View.GONE);
            } else {
                tvConnect.setVisibility(View.VISIBLE);
            }
            if (lists.getTags() != null && !lists.getTags().isEmpty()) {
                java.util.List<String> items = Arrays.asList(lists.getTags().split("\\s*,\\s*"));
                if(items!=null && !items.isEmpty()) {
                    UserInterestGridBaseAdatper userInterestGridBaseAdatper = new UserInterestGridBaseAdatper(SpeakerProfileActivity.this, items);
                    gridTags.setAdapter(userInterestGridBaseAdatper);
                    gridTags.setVisibility(View.GONE);
                    linearTags.setVisibility(View.VISIBLE);
                    flowLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < items.size(); i++) {
                        flowLayout.addView(buildIntrestItem(items.get(i)));
                    }
                } else {
                    flowLayout.setVisibility(View.GONE);
                    gridTags.setVisibility(View.GONE);
                    linearTags.setVisibility(View.GONE);
                }
            } else {
                flowLayout.setVisibility(View.GONE);
                linearTags.setVisibility(View.GONE);
                gridTags.setVisibility(View.GONE);
            }
        } else if (cameFrom.equalsIgnoreCase("CutomSectionListFragmentAdapter") && lists!=null) {
            // Custom people entries use the round avatar like speakers do, but they have no
            // agenda, bookmark or take-note row, so none of those actions can be reached from
            // here.
            linearLogoRound.setVisibility(View.VISIBLE);
            linearSpeakerInfo.setVisibility(View.VISIBLE);
            linearExhibitorInfo.setVisibility(View.GONE);
            linearLogo.setVisibility(View.GONE);

            if (lists.getName()!=null) {
                tvTitle.setText(lists.getName());
                toolbar_title_txt = lists.getName();
                toolbar_title.setText(lists.getName());
                tvTitle.setVisibility(View.VISIBLE);
            } else {
                toolbar_title.setText("");
                toolbar_title_txt = "";
                tvTitle.setVisibility(View.INVISIBLE);
            }
            // These three rows are hidden because this entry type has no agenda request, no
            // bookmark request and no note type.
            linearAgenda.setVisibility(View.GONE);
            linearBookmark.setVisibility(View.GONE);
            linearTakeNote.setVisibility(View.GONE);
            if (lists.getShortDescription() != null && !lists.getShortDescription().trim().equals("")) {
                tvShortDesc.setText(Html.fromHtml(lists.getShortDescription().trim(), null, new MyTagHandler()));
            } else {
                tvShortDesc.setVisibility(View.GONE);
            }
            generalHelper.printLog("description", lists.getDescription() + " ");
            if (lists.getDescription() != null && !lists.getDescription().trim().equals("")) {
                expandableText.setMovementMethod(LinkMovementMethod.getInstance());
                tvDescription.setText(Html.fromHtml(lists.getDescription().trim(), null, new MyTagHandler()));
                expandableTextView.setText(lists.getDescription().trim());
            } else {
                tvDescription.setVisibility(View.GONE);
                expandableTextView.setVisibility(View.GONE);
                linDescriptionAttachment.setVisibility(View.GONE);
            }
            tvSpeakerInfo.setVisibility(View.GONE);
            tvPhone.setVisibility(View.GONE);

            // The branch was entered by a case-insensitive match, but this check is
            // case-sensitive. The exact name gets the _70dp top margin, and any other casing of
            // the same name gets _62dp.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            if (cameFrom.equals("CutomSectionListFragmentAdapter")) {
                params.setMargins((int) getResources().getDimension(R.dimen._16dp), (int) getResources().getDimension(R.dimen._70dp), (int) getResources().getDimension(R.dimen._16dp), 10);
            } else {
                params.setMargins((int) getResources().getDimension(R.dimen._16dp), (int) getResources().getDimension(R.dimen._62dp), (int) getResources().getDimension(R.dimen._16dp), 10);
            }
            tvTitle.setLayoutParams(params);
            if (lists.getEmail() != null && !lists.getEmail().equals("")) {
                tvEmailID.setText(lists.getEmail());
            } else {
                tvEmailID.setVisibility(View.GONE);
                viewEmailandPhone.setVisibility(View.GONE);
                linProfileContact.setVisibility(View.GONE);

            }
            tvAttachment.setVisibility(View.GONE);
            attachmentDivder.setVisibility(View.GONE);

            if (lists.getFbUrl() != null && !lists.getFbUrl().equals("")) {
                tvFacebook.setVisibility(View.VISIBLE);
            } else {
                tvFacebook.setVisibility(View.GONE);
            }
            if (lists.getLinkedinUrl() != null && !lists.getLinkedinUrl().equals("")) {
                tvLinkedin.setVisibility(View.VISIBLE);
            } else {
                tvLinkedin.setVisibility(View.GONE);
            }
            if (lists.getTwitterUrl() != null && !lists.getTwitterUrl().equals("")) {
                tvTwitter.setVisibility(View.VISIBLE);
            } else {
                tvTwitter.setVisibility(View.GONE);
            }

            if (tvTwitter.getVisibility() == View.GONE && tvLinkedin.getVisibility() == View.GONE && tvFacebook.getVisibility() == View.GONE) {
                tvConnect.setVisibility(View.GONE);
            } else {
                tvConnect.setVisibility(View.VISIBLE);
            }

            // This follows the speaker avatar rules with the "custom_people/" path at size 350:
            // the letter image acts as thumbnail and background placeholder, and it becomes the
            // only image when there is no file name.
            String finalProfileImg = "";
            if (lists.getImgFileName() != null && !lists.getImgFileName().equals("")) {
                if(!lists.getName().trim().equals("") && GeneralHelper.checkForFirstLetter(lists.getName().trim().charAt(0)+"")) {
                    finalProfileImg=generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL,(lists.getName().trim().charAt(0)+"").toUpperCase(),true);
                } else {
                    finalProfileImg=generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL,"",false);
                }
                Glide.with(getApplicationContext())
                        .asBitmap()
                        .load(ServerSettings.MEDIA_URL + "custom_people/" + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/350/" + lists.getImgFileName())
                        .thumbnail(Glide.with(getApplicationContext()).asBitmap().load(finalProfileImg))
                        .into(ivLogoRound);
                setBackgourndImage(finalProfileImg,ServerSettings.MEDIA_URL + "custom_people/" + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/350/" + lists.getImgFileName());
                String finalProfileImg1 = finalProfileImg;
                ivLogoRound.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        generalHelper.showExpandableImage(SpeakerProfileActivity.this,ServerSettings.MEDIA_URL + "custom_people/" + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/350/" + lists.getImgFileName(),"SpeakerProfileActivity", finalProfileImg1,""+toolbar_title.getText().toString().trim(),ivLogoRound);
                    }
                });
            } else {
                if(!lists.getName().trim().equals("") && GeneralHelper.checkForFirstLetter(lists.getName().trim().charAt(0)+"")) {
                    finalProfileImg=generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL,(lists.getName().trim().charAt(0)+"").toUpperCase(),true);
                    Glide.with(getApplicationContext())
                            .asBitmap()
                            .load(finalProfileImg)
                            .into(ivLogoRound);
                    setBackgourndImage("",finalProfileImg);
                } else {
                    finalProfileImg=generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL,"",false);
                    Glide.with(getApplicationContext())
                            .asBitmap()
                            .load(finalProfileImg)
                            .into(ivLogoRound);
                    setBackgourndImage("",finalProfileImg);
                }
            }

            // The tags follow the same comma-split and chip rules as the other branches.
            if (lists.getTags() != null && !lists.getTags().isEmpty()) {
                java.util.List<String> items = Arrays.asList(lists.getTags().split("\\s*,\\s*"));
                if(items!=null && !items.isEmpty()) {
                    UserInterestGridBaseAdatper userInterestGridBaseAdatper = new UserInterestGridBaseAdatper(SpeakerProfileActivity.this, items);
                    gridTags.setAdapter(userInterestGridBaseAdatper);
                    gridTags.setVisibility(View.GONE);
                    linearTags.setVisibility(View.VISIBLE);
                    flowLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < items.size(); i++) {
                        flowLayout.addView(buildIntrestItem(items.get(i)));
                    }
                } else {
                    flowLayout.setVisibility(View.GONE);
                    gridTags.setVisibility(View.GONE);
                    linearTags.setVisibility(View.GONE);
                }
            } else {
                flowLayout.setVisibility(View.GONE);
                linearTags.setVisibility(View.GONE);
                gridTags.setVisibility(View.GONE);
            }

        }

    }


    /**
     * Colors the stall number, the category text, the location icon and the compound drawables of
     * the email, phone and attachment views with the event color. SRC_IN keeps each icon's shape
     * and swaps its color.
     */
    public void setTint() {
        tvExhibitionStallNumber.setTextColor(Color.parseColor(Event_Color));
        tvSpeakerInfo.setTextColor(Color.parseColor(Event_Color));

        final Drawable[] drawables = tvEmailID.getCompoundDrawables();
        final Drawable[] drawablesPhone = tvPhone.getCompoundDrawables();
        final Drawable[] drawablesAttachment = tvAttachment.getCompoundDrawables();
        ivExhibitionLocation.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        // getCompoundDrawables always returns four slots (left, top, right, bottom), so one index
        // walks all three arrays. Empty slots are null and are skipped.
        for(int i = 0; i < drawables.length; i++){
            if(drawables[i] != null) {
                drawables[i].setColorFilter(Color.parseColor(Event_Color), PorterDuff.Mode.SRC_IN);
            }
            if(drawablesPhone[i] != null) {
                drawablesPhone[i].setColorFilter(Color.parseColor(Event_Color), PorterDuff.Mode.SRC_IN);
            }
            if(drawablesAttachment[i] != null) {
                drawablesAttachment[i].setColorFilter(Color.parseColor(Event_Color), PorterDuff.Mode.SRC_IN);
            }
        }
    }

    /**
     * One dispatcher serves all registered views by id. link starts as an empty string, and the
     * link cases open a dialog only when a non-empty link was found.
     */
    @Override
    public void onClick(View view) {
        String link = "";
        switch (view.getId()) {

            // The stall number, the exhibitor info row and the venue location all open the
            // interactive map. They do so only when a map location id came from the intent or from
            // the exhibitor response, and otherwise the tap does nothing.
            case  R.id.tvExhibitionStallNumber:
            case R.id.linearExhibitorInfo:
            case R.id.tvExhibitionVenueLocation:
                if (interactive_map_location_id!=null && !interactive_map_location_id.equalsIgnoreCase("")) {
                    Intent intent = new Intent(SpeakerProfileActivity.this, InteractiveMapActivity.class);
                    intent.putExtra("map_location_id", interactive_map_location_id);
                    intent.putExtra("cameFrom","exhibitor_location");
                    startActivity(intent);
                }
                break;

            // Calls the superclass back handling directly, so the back arrow behaves like the
            // system back action.
            case R.id.ivBackButton:
                super.onBackPressed();
                break;

            // Logged-in users toggle the bookmark right away. Others are sent to LoginActivity.
            // FLAG_ACTIVITY_NEW_TASK is required because that activity is started from the
            // application context rather than from this activity.
            case R.id.linearBookmark:

                if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
                    bookMarkApiCall();
                } else {
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("camefrom","HeaderTabSingleFragment");
                    startActivity(intent);
                }
                break;

            // The note needs a connection and a login, and it always reads speaker. fillAllData
            // makes this row visible only in the speaker branch. The note body carries the speaker
            // id, the type "SPEAKER" and the trimmed name, or an empty name when there is none.
            case R.id.linearTakeNote:

                if (InternetReachability.hasConnection(getApplicationContext())) {
                    if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {

                        if (speaker.getId() != null && !speaker.getId().equals("")) {

                            BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
                            bodyParameterClass.noted_id = "" + speaker.getId();
                            bodyParameterClass.note_type = "SPEAKER";

                            String speaker_name = speaker.getName()!=null && !speaker.getName().equals("")?speaker.getName().trim():"";
                            generalHelper.takeANoteDialog(SpeakerProfileActivity.this, getApplicationContext(), bodyParameterClass,position, speaker_name);
                        }
                    } else {
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("camefrom","HeaderTabSingleFragment");
                        startActivity(intent);
                    }
                } else {
                    ViewGroup viewGroup = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
                    // Offline, the toast is shown with a null parent view.
                    generalHelper.showToastMessage(null, "No internet connection");
                }
                break;

            // The link is looked up in this order: speaker, custom list, exhibitor, sponsor. The
            // first model whose URL is non-null wins, even when that URL is empty. An empty result
            // opens nothing, so a speaker whose URL was cleared to "" never falls through to
            // another model.
            case R.id.tvLinkedin:
                if(speaker!=null && speaker.getLinkedinUrl()!=null) {
                    link = speaker.getLinkedinUrl();
                } else if(lists!=null && lists.getLinkedinUrl()!=null) {
                    link =lists.getLinkedinUrl();
                } else if(exhibitor!=null && exhibitor.getLinkedUrl()!=null) {
                    link =exhibitor.getLinkedUrl();
                } else if(sponsor!=null && sponsor.getLinkedinUrl()!=null) {
                    link =sponsor.getLinkedinUrl();
                }
                generalHelper.printLog("linked_url",link+" ");
                if(link!=null && !link.isEmpty())
                    generalHelper.openDialogAndRedirect(this,"linkedin",link,null,null);
                break;

            // Speakers have no website field, so the lookup order here is exhibitor, sponsor,
            // custom list.
            case R.id.tvWebsite:
                 if(exhibitor!=null && exhibitor.getWebsiteUrl()!=null) {
                    link = exhibitor.getWebsiteUrl();
                } else if(sponsor!=null && sponsor.getWebsiteUrl()!=null) {
                    link =sponsor.getWebsiteUrl();
                } else if (lists!=null && lists.getWebsiteUrl()!=null) {
                    link =lists.getWebsiteUrl();
                }

                if(link!=null && !link.isEmpty())
                    generalHelper.openDialogAndRedirect(this,"website",link,null,null);
                break;

            case R.id.tvTwitter:

                if(speaker!=null && speaker.getTwitterUrl()!=null) {
                    link = speaker.getTwitterUrl();
                } else if(lists!=null && lists.getTwitterUrl()!=null) {
                    link =lists.getTwitterUrl();
                } else if(exhibitor!=null && exhibitor.getTwitterUrl()!=null) {
                    link =exhibitor.getTwitterUrl();
                } else if(sponsor!=null && sponsor.getTwitterUrl()!=null) {
                    link =sponsor.getTwitterUrl();
                }

                if(link!=null && !link.isEmpty())
                    generalHelper.openDialogAndRedirect(this,"twitter",link,null,null);
                break;

            case R.id.tvFacebook:

                if(speaker!=null && speaker.getFbUrl()!=null) {
                    link = speaker.getFbUrl();
                } else if(lists!=null && lists.getFbUrl()!=null) {
                    link =lists.getFbUrl();
                } else if(exhibitor!=null && exhibitor.getFbUrl()!=null) {
                    link =exhibitor.getFbUrl();
                } else if(sponsor!=null && sponsor.getFbUrl()!=null) {
                    link =sponsor.getFbUrl();
                }
                generalHelper.printLog("facebook_url",link+" ");
                if(link!=null && !link.isEmpty())
                    generalHelper.openDialogAndRedirect(this,"facebook",link,null,null);
                break;

            // The email view's own trimmed text is checked against the platform email pattern
            // before the mail client is opened. Text that does not match is ignored.
            case R.id.tvEmailID:

                if(isValidEmail(""+tvEmailID.getText().toString().trim()))
                    GeneralHelper.sendMail(getApplicationContext(),""+tvEmailID.getText().toString().trim());
                break;

            // Only exhibitors supply a phone number. For any other source an empty string is
            // passed, and the confirmation dialog still opens.
            case R.id.tvPhone:
                String phone = exhibitor !=null&&exhibitor.getPhone()!=null ?exhibitor.getPhone():"";
                makePhoneCall(phone);
                break;

            // Before opening the file, a "PDFDOWNLOAD" event is recorded for speaker, exhibitor or
            // sponsor sources, using the same already-viewed check as the view event.
            // Custom-section sources open the link without recording anything.
            case R.id.tvAttachment:
                generalHelper.printLog("print_attached_doc_link",presentationLink+" ");
                if (presentationLink != null && !presentationLink.equalsIgnoreCase("")) {
                    if (cameFrom.equalsIgnoreCase("SpeakerListFragmentAdapter") ||
                            cameFrom.equalsIgnoreCase("NoteListFragmentAdapter")) {
                        alreadyViewed = analyticsDB.isAlreadyViewed("SPEAKER",""+speaker.getId(),"PDFDOWNLOAD");
                        if (!alreadyViewed) {
                            generalHelper.analyticsCall(this, getApplicationContext(),
                                    "SPEAKER", "" + speaker.getId(), "PDFDOWNLOAD");
                        }
                    } else if (cameFrom.equalsIgnoreCase("ExhibitorsListFragmentAdapter")) {
                        alreadyViewed = analyticsDB.isAlreadyViewed("EXHIBITOR",""+exhibitor.getId(),"PDFDOWNLOAD");
                        if (!alreadyViewed) {
                            generalHelper.analyticsCall(this,getApplicationContext(),
                                    "EXHIBITOR","" + exhibitor.getId(),"PDFDOWNLOAD");
                        }
                    } else if (cameFrom.equalsIgnoreCase("SponsorListFragmentAdapter")) {
                        alreadyViewed = analyticsDB.isAlreadyViewed("SPONSER",""+ sponsor.getId(),"PDFDOWNLOAD");
                        if (!alreadyViewed) {
                            generalHelper.analyticsCall(this,getApplicationContext(),
                                    "SPONSER","" + sponsor.getId(),"PDFDOWNLOAD");
                        }
                    }
                    // The file opens in whatever app handles ACTION_VIEW for the URL, usually a
                    // browser. An empty presentationLink never reaches this point.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(presentationLink));
                    startActivity(intent);
                }
                break;

        }
    }

    /**
     * Loads imageUrl into a SimpleTarget, passes the delivered bitmap through blurRenderScript,
     * and shows the result in the background and the toolbar. Glide can deliver the thumbnail
     * first and the full image second, so the callback may run twice, and the last delivery is
     * what stays on screen.
     */
    public void setBackgourndImage(String placeholder,String imageUrl){
        generalHelper.printLog("image_url","placholder = "+placeholder+" image url = "+imageUrl);
        // With an empty placeholder, the thumbnail request is the same URL as the main one. With a
        // placeholder, the letter image serves as the quick first result.
        if (placeholder.isEmpty()) {
            Glide.with(getApplicationContext())
                    .asBitmap()
                    .load(imageUrl)
                    .thumbnail(Glide.with(getApplicationContext()).asBitmap().load(imageUrl))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                            blurred = generalHelper.blurRenderScript(getApplicationContext(), resource, 10);
                            ivBackground.setImageBitmap(blurred);
                            toolbar_image.setImageBitmap(blurred);
                        }
                    });
        } else {
            Glide.with(getApplicationContext())
                    .asBitmap()
                    .load(imageUrl)
                    .thumbnail(Glide.with(getApplicationContext()).asBitmap().load(placeholder))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                            blurred = generalHelper.blurRenderScript(getApplicationContext(), resource, 10);
                            ivBackground.setImageBitmap(blurred);
                            toolbar_image.setImageBitmap(blurred);
                        }
                    });
        }
    }

    /**
     * Refreshes a speaker from the server and is the only place the agenda is filled. The agenda
     * section is hidden first and shown again only when the response has items. Offline, or with a
     * null speaker, nothing is sent, and the screen keeps the intent data.
     */
    public void speakerAgendaApiCall() {

        linearAgenda.setVisibility(View.GONE);
        if (speaker != null && InternetReachability.hasConnection(getApplicationContext())) {
            // show() is wrapped in a try block because showing a dialog can throw when the
            // activity window is no longer valid. The same guard protects dismiss() in the success
            // path.
            try {
                loaderDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            bodyParameterClass.speaker_id = "" + speaker.getId();

            // "speaker" selects the request, and speaker_id identifies it. The callback rewrites
            // almost every view that fillAllData set, so the server's data replaces the intent's
            // copy.
            allApiCalls.mainResonseApiCall(this, "speaker", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(final MainResponse mainResponse) {
                    try {
                        loaderDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (mainResponse != null) {
                        if (mainResponse.getStatus() == 200) {
                            if (mainResponse.getData() != null) {
                                // Here the rating row needs is_rating to equal exactly 1 and a
                                // logged-in user. onCreate accepted any non-zero value, so a value
                                // like 2 shows the row at first and hides it after this response.
                                if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)
                                    && mainResponse.getData().getIs_rating()!=null
                                        && mainResponse.getData().getIs_rating()==1) {
                                    viewRating.setVisibility(View.VISIBLE);
                                    linRating.setVisibility(View.VISIBLE);

                                } else {
                                    linRating.setVisibility(View.GONE);
                                    viewRating.setVisibility(View.GONE);
                                }
                                // The rating is truncated, not rounded. For example, 3.7 becomes
                                // 3. The result is kept as previousRating so a failed rateApiCall
                                // can put the bar back to it.
                                if (mainResponse.getData().getRating()!=null) {
                                    previousRating = mainResponse.getData().getRating().intValue();
                                } else {
                                    previousRating = 0;
                                }
                                ratingBar1.setRating(previousRating);

                                if (mainResponse.getData().getIsFav() != null && mainResponse.getData().getIsFav().equalsIgnoreCase("YES")) {
                                    ivBookmark.setImageResource(R.drawable.bookmark_filled);
                                    ivBookmark.setColorFilter(Color.parseColor(Event_Color));
                                    tvBookmark.setText(getResources().getString(R.string.bookmarked));
                                    tvBookmark.setTextColor(Color.parseColor(Event_Color));
                                    tvBookmark.setSelected(true);
                                } else {
                                    ivBookmark.setImageResource(R.drawable.bookmark_hollow);
                                    ivBookmark.setColorFilter(getResources().getColor(R.color.textPrimary));
                                    tvBookmark.setText(getResources().getString(R.string.bookmark));
                                    tvBookmark.setTextColor(getResources().getColor(R.color.textPrimary));
                                    tvBookmark.setSelected(false);
                                }
                                // The agenda list shared with the adapter is refilled in place.
                                // The adapter is told which source it serves before it is
                                // notified. With no agenda items, the section stays hidden from
                                // the start of this method.
                                if (mainResponse.getData().getAgenda() != null&&mainResponse.getData().getAgenda().size()>0) {
                                    linearAgenda.setVisibility(View.VISIBLE);
                                    agendaList.clear();
                                    agendaList.addAll(mainResponse.getData().getAgenda());
                                    agendaSpeakerAdapter.cameFrom("SpeakerListFragmentAdapter");
                                    agendaSpeakerAdapter.notifyDataSetChanged();
                                }
                                // This check does not trim, so a description of only spaces counts
                                // as present here, while fillAllData would have hidden it.
                                if (mainResponse.getData().getLongDescription() != null && !mainResponse.getData().getLongDescription().equals("")) {
                                    expandableText.setMovementMethod(LinkMovementMethod.getInstance());
                                    tvDescription.setText(Html.fromHtml(mainResponse.getData().getLongDescription(), null, new MyTagHandler()));
                                    expandableTextView.setText(mainResponse.getData().getLongDescription());
                                } else {
                                    tvDescription.setVisibility(View.GONE);
                                    expandableTextView.setVisibility(View.GONE);

                                }
                                if (mainResponse.getData().getShortDescription() != null && !mainResponse.getData().getShortDescription().trim().equals("")) {
                                    // The short description text comes from the server response.
                                    tvShortDesc.setVisibility(View.VISIBLE);
                                    tvShortDesc.setText(Html.fromHtml(mainResponse.getData().getShortDescription().trim(), null, new MyTagHandler()));
                                } else {
                                    tvShortDesc.setVisibility(View.GONE);
                                }
                                if (mainResponse.getData().getCategoryName() != null && !mainResponse.getData().getCategoryName().trim().equals("")) {
                                    tvSpeakerInfo.setVisibility(View.VISIBLE);
                                    tvSpeakerInfo.setText(mainResponse.getData().getCategoryName().trim());
                                } else {
                                    tvSpeakerInfo.setVisibility(View.GONE);
                                }

                                // The same margin rule as fillAllData, except that both speaker
                                // and note sources get _70dp here and have the phone view hidden.
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                if (cameFrom.equals("SpeakerListFragmentAdapter") || cameFrom.equals("NoteListFragmentAdapter")) {
                                    tvPhone.setVisibility(View.GONE);
                                    params.setMargins((int) getResources().getDimension(R.dimen._16dp), (int) getResources().getDimension(R.dimen._70dp), (int) getResources().getDimension(R.dimen._16dp), 10);
                                } else {
                                    params.setMargins((int) getResources().getDimension(R.dimen._16dp), (int) getResources().getDimension(R.dimen._62dp), (int) getResources().getDimension(R.dimen._16dp), 10);
                                }
                                tvTitle.setLayoutParams(params);

                                // The contact views are made visible again before the check,
                                // because fillAllData may have hidden them when the intent model
                                // had no email.
                                tvEmailID.setVisibility(View.VISIBLE);
                                viewEmailandPhone.setVisibility(View.VISIBLE);
                                linProfileContact.setVisibility(View.VISIBLE);
                                // The email, the social URLs and (further down) the link fields
                                // are written back into speaker, so the onClick lookups read the
                                // server's values and not the stale intent copy. A missing value
                                // is stored as "".
                                if (mainResponse.getData().getEmail() != null && !mainResponse.getData().getEmail().equals("")) {
                                    speaker.setEmail(mainResponse.getData().getEmail());
                                    tvEmailID.setText(mainResponse.getData().getEmail());
                                } else {
                                    speaker.setEmail("");
                                    tvEmailID.setVisibility(View.GONE);
                                    viewEmailandPhone.setVisibility(View.GONE);
                                    linProfileContact.setVisibility(View.GONE);
                                }

                                // The attachment label reads speaker.getPresentation(), but the
                                // visibility test uses the response field. The divider is shown or
                                // hidden to match the description.
                                if (mainResponse.getData().getPresentation() != null && !mainResponse.getData().getPresentation().equals("")) {
                                    tvAttachment.setVisibility(View.VISIBLE);
                                    tvAttachment.setText(speaker.getPresentation());

                                    if(expandableTextView.getVisibility()==View.GONE)
                                        attachmentDivder.setVisibility(View.GONE);
                                    else attachmentDivder.setVisibility(View.VISIBLE);
                                } else {
                                    tvAttachment.setVisibility(View.GONE);
                                    attachmentDivder.setVisibility(View.GONE);
                                }

                                if(expandableTextView.getVisibility()==View.GONE && tvAttachment.getVisibility()==View.GONE)
                                {
                                    linDescriptionAttachment.setVisibility(View.GONE);
                                }
                                else
                                {
                                    linDescriptionAttachment.setVisibility(View.VISIBLE);
                                }
                                // Rebuilds the download link from the response file name with the
                                // same brochure path rule, or clears it so the attachment tap does
                                // nothing.
                                if (mainResponse.getData().getPresentationFileName() != null && !mainResponse.getData().getPresentationFileName().equals("")) {
                                    presentationLink = ServerSettings.MEDIA_URL + "brochure/" + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/" + mainResponse.getData().getPresentationFileName();
                                } else {
                                    presentationLink = "";
                                }
                                // An empty string is written on absence, so the link lookup in
                                // onClick stops at speaker and opens nothing for that network.
                                if (mainResponse.getData().getFbUrl() != null && !mainResponse.getData().getFbUrl().equals("")) {
                                    speaker.setFbUrl(mainResponse.getData().getFbUrl());
                                    tvFacebook.setVisibility(View.VISIBLE);
                                } else {
                                    speaker.setFbUrl("");
                                    tvFacebook.setVisibility(View.GONE);
                                }
                                if (mainResponse.getData().getLinkedinUrl() != null && !mainResponse.getData().getLinkedinUrl().equals("")) {
                                    speaker.setLinkedinUrl(mainResponse.getData().getLinkedinUrl());
                                    tvLinkedin.setVisibility(View.VISIBLE);
                                } else {
                                    speaker.setLinkedinUrl("");
                                    tvLinkedin.setVisibility(View.GONE);
                                }
                                if (mainResponse.getData().getTwitterUrl() != null && !mainResponse.getData().getTwitterUrl().equals("")) {
                                    speaker.setTwitterUrl(mainResponse.getData().getTwitterUrl());
                                    tvTwitter.setVisibility(View.VISIBLE);
                                } else {
                                    speaker.setTwitterUrl("");
                                    tvTwitter.setVisibility(View.GONE);
                                }
                                if (tvTwitter.getVisibility() == View.GONE && tvLinkedin.getVisibility() == View.GONE && tvFacebook.getVisibility() == View.GONE) {
                                    tvConnect.setVisibility(View.GONE);
                                } else {
                                    tvConnect.setVisibility(View.VISIBLE);
                                }
                                if (mainResponse.getData().getTags() != null && !mainResponse.getData().getTags().isEmpty()) {
                                    java.util.List<String> items = Arrays.asList(mainResponse.getData().getTags().split("\\s*,\\s*"));
                                    if(items!=null && !items.isEmpty()) {
                                        UserInterestGridBaseAdatper userInterestGridBaseAdatper = new UserInterestGridBaseAdatper(SpeakerProfileActivity.this, items);
                                        gridTags.setAdapter(userInterestGridBaseAdatper);
                                        gridTags.setVisibility(View.GONE);
                                        linearTags.setVisibility(View.VISIBLE);
                                        flowLayout.setVisibility(View.VISIBLE);
                                        // removeAllViews drops the chips fillAllData added from
                                        // the intent before the server's tags are added, so each
                                        // tag appears once.
                                        flowLayout.removeAllViews();;
                                        for (int i = 0; i < items.size(); i++) {
                                            flowLayout.addView(buildIntrestItem(items.get(i)));
                                        }
                                    } else {
                                        flowLayout.setVisibility(View.GONE);
                                        gridTags.setVisibility(View.GONE);
                                        linearTags.setVisibility(View.GONE);
                                    }
                                } else {
                                    flowLayout.setVisibility(View.GONE);
                                    linearTags.setVisibility(View.GONE);
                                    gridTags.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            // Any status other than 200 is handed to
                            // generalHelper.statusCodeResponse with the status and message as
                            // strings. A null response is ignored without touching the views.
                            generalHelper.statusCodeResponse(SpeakerProfileActivity.this, SpeakerProfileActivity.this, "" + mainResponse.getStatus(), "" + mainResponse.getMessage());
                        }
                    }
                }

                // A failed request hides the agenda again and closes the loader. Everything else
                // keeps the intent data.
                @Override
                public void onError(String error) {
                    linearAgenda.setVisibility(View.GONE);
                    loaderDialog.dismiss();

                }
            });
        }
    }

    /**
     * Refreshes an exhibitor from the server. The logo layout is set before the request, so it is
     * correct even offline. The callback rewrites the title, images, stall, location, venue,
     * contacts, links, map id, bookmark and tags.
     */
    public void exhibitorApiCall() {

        linearAgenda.setVisibility(View.GONE);
        linearLogoRound.setVisibility(View.GONE);
        linearSpeakerInfo.setVisibility(View.GONE);
        linearExhibitorInfo.setVisibility(View.GONE);
        linearLogo.setVisibility(View.VISIBLE);
        if (exhibitor != null && InternetReachability.hasConnection(getApplicationContext())) {
            try {
                loaderDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            bodyParameterClass.exhibitor_id = "" + exhibitor.getId();

            allApiCalls.mainResonseApiCall(this, "exhibitor", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(final MainResponse mainResponse) {
                    try {
                        loaderDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (mainResponse != null) {
                        if (mainResponse.getStatus() == 200) {
                            if (mainResponse.getData() != null) {
                                if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)
                                && mainResponse.getData().getIs_rating()!=null
                                        && mainResponse.getData().getIs_rating()==1) {
                                    viewRating.setVisibility(View.VISIBLE);
                                    linRating.setVisibility(View.VISIBLE);

                                } else {
                                    linRating.setVisibility(View.GONE);
                                    viewRating.setVisibility(View.GONE);
                                }
                                if (mainResponse.getData().getRating()!=null) {
                                    previousRating = mainResponse.getData().getRating().intValue();
                                } else {
                                    previousRating = 0;
                                }
                                ratingBar1.setRating(previousRating);

                                getResources().getString(R.string.link);
                                if (mainResponse.getData().getName()!=null) {
                                    tvTitle.setText(mainResponse.getData().getName());
                                    toolbar_title_txt = mainResponse.getData().getName();
                                    toolbar_title.setText(mainResponse.getData().getName());
                                    tvTitle.setVisibility(View.VISIBLE);
                                } else {
                                    toolbar_title.setText("");
                                    toolbar_title_txt = "";
                                    tvTitle.setVisibility(View.INVISIBLE);
                                }
                                // The rating label is rebuilt here because the title may have
                                // changed, and onResume has already run before this callback
                                // arrives. For example, the name Acme gives "Rate Acme: ".
                                txtRating.setText("Rate "+toolbar_title_txt+": ");


                                // The background is reset to the processed placeholder before any
                                // new image request. This way an exhibitor without an image never
                                // keeps a previous image.
                                Bitmap bm = ((BitmapDrawable) getResources().getDrawable(R.drawable.exhibitor_placeholder)).getBitmap();
                                blurred = generalHelper.blurRenderScript(getApplicationContext(), bm, 10);
                                ivBackground.setImageBitmap(blurred);
                                toolbar_image.setImageBitmap(blurred);

                                if (mainResponse.getData().getProfileImg() != null && !mainResponse.getData().getProfileImg().equals("")) {

                                    RequestOptions requestOptions = new RequestOptions();
                                    requestOptions = requestOptions.placeholder(R.drawable.exhibitor_placeholder);
                                    requestOptions = requestOptions.error(R.drawable.exhibitor_placeholder);

                                    Glide.with(getApplicationContext())
                                            .asBitmap()
                                            .load(ServerSettings.MEDIA_URL + "exhibitor/" + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/300/" + mainResponse.getData().getProfileImg())
                                            .apply(requestOptions)
                                            .into(ivLogo);
                                    ivLogo.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            generalHelper.showExpandableImage(SpeakerProfileActivity.this,ServerSettings.MEDIA_URL + "exhibitor/" + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/300/" + mainResponse.getData().getProfileImg(),"SpeakerProfileActivity", "",""+toolbar_title.getText().toString().trim(),ivLogo);
                                        }
                                    });
                                    Glide.with(getApplicationContext())
                                            .asBitmap()
                                            .load(ServerSettings.MEDIA_URL + "exhibitor/" + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/300/" + mainResponse.getData().getProfileImg()).into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                            blurred = generalHelper.blurRenderScript(getApplicationContext(), resource, 10);
                                            ivBackground.setImageBitmap(blurred);
                                            toolbar_image.setImageBitmap(blurred);
                                        }
                                    });
                                } else {
                                    ivLogo.setImageResource(R.drawable.exhibitor_placeholder);
                                }
                                if (mainResponse.getData().getStallNo() != null && !mainResponse.getData().getStallNo().isEmpty()) {
                                    tvExhibitionStallNumber.setText(mainResponse.getData().getStallNo());
                                    linearExhibitorInfo.setVisibility(View.VISIBLE);
                                } else {
                                    linearExhibitorInfo.setVisibility(View.GONE);
                                }
                                if (mainResponse.getData().getLocation() != null && !mainResponse.getData().getLocation().isEmpty()) {
                                    tvExhibitionLocation.setVisibility(View.VISIBLE);
                                    linearLocationAddress.setVisibility(View.VISIBLE);
                                    // The visibility follows the response's location, but the text
                                    // shown comes from the intent's exhibitor model.
                                    tvExhibitionLocation.setText(exhibitor.getLocation());
                                } else {
                                    tvExhibitionLocation.setVisibility(View.GONE);
                                    linearLocationAddress.setVisibility(View.GONE);
                                }
                                // The venue location exists only in the response. It is also a
                                // click target that opens the interactive map.
                                if (mainResponse.getData().getVenue_location() != null && !mainResponse.getData().getVenue_location().isEmpty()) {
                                    tvExhibitionVenueLocation.setVisibility(View.VISIBLE);
                                    tvExhibitionVenueLocation.setText(mainResponse.getData().getVenue_location());
                                } else {
                                    tvExhibitionVenueLocation.setVisibility(View.GONE);
                                }
                                if (mainResponse.getData().getDescription()!=null && !mainResponse.getData().getDescription().trim().equals("")) {
                                    expandableText.setMovementMethod(LinkMovementMethod.getInstance());
                                    // The description text comes from the server response.
                                    expandableTextView.setVisibility(View.VISIBLE);
                                    tvDescription.setText(Html.fromHtml(mainResponse.getData().getDescription().trim(), null, new MyTagHandler()));
                                    expandableTextView.setText(mainResponse.getData().getDescription());
                                } else {
                                    tvDescription.setVisibility(View.GONE);
                                    expandableTextView.setVisibility(View.GONE);
                                    linDescriptionAttachment.setVisibility(View.GONE);
                                }
                                // The contact block and divider are shown first and then hidden
                                // again by the email and phone checks below. This undoes any
                                // hiding left from fillAllData.
                                viewEmailandPhone.setVisibility(View.VISIBLE);
                                linProfileContact.setVisibility(View.VISIBLE);
                                if (mainResponse.getData().getEmail() != null && !mainResponse.getData().getEmail().equals("")) {
                                    tvEmailID.setVisibility(View.VISIBLE);
                                    tvEmailID.setText(mainResponse.getData().getEmail());
                                } else {
                                    tvEmailID.setVisibility(View.GONE);
                                }
                                if (mainResponse.getData().getPhone() != null && !mainResponse.getData().getPhone().equals("")) {
                                    tvPhone.setVisibility(View.VISIBLE);
                                    tvPhone.setText(mainResponse.getData().getPhone());
                                } else {
                                    tvPhone.setVisibility(View.GONE);
                                }
                                if (tvEmailID.getVisibility() == View.GONE && tvPhone.getVisibility() == View.GONE) {
                                    viewEmailandPhone.setVisibility(View.GONE);
                                    linProfileContact.setVisibility(View.GONE);
                                } else if (tvEmailID.getVisibility() == View.GONE) {
                                    viewEmailandPhone.setVisibility(View.GONE);
                                } else if (tvPhone.getVisibility() == View.GONE) {
                                    viewEmailandPhone.setVisibility(View.GONE);
                                }

                                if (mainResponse.getData().getBrochure() != null && !mainResponse.getData().getBrochure().equals("")) {
                                    tvAttachment.setVisibility(View.VISIBLE);
                                    tvAttachment.setText(mainResponse.getData().getBrochure());
                                    if(expandableTextView.getVisibility()==View.GONE)
                                        attachmentDivder.setVisibility(View.GONE);
                                } else {
                                    tvAttachment.setVisibility(View.GONE);
                                    attachmentDivder.setVisibility(View.GONE);
                                }
                                if(expandableTextView.getVisibility()==View.GONE && tvAttachment.getVisibility()==View.GONE)
                                {
                                    linDescriptionAttachment.setVisibility(View.GONE);
                                }
                                else
                                {
                                    linDescriptionAttachment.setVisibility(View.VISIBLE);
                                }

                                if (mainResponse.getData().getBrochureFileName() != null && !mainResponse.getData().getBrochureFileName().equals("")) {
                                    presentationLink = ServerSettings.MEDIA_URL + "brochure/" + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/" + mainResponse.getData().getBrochureFileName();
                                } else {
                                    presentationLink = "";
                                }
                                if (mainResponse.getData().getFbUrl() != null && !mainResponse.getData().getFbUrl().equals("")) {
                                    tvFacebook.setVisibility(View.VISIBLE);
                                } else {
                                    tvFacebook.setVisibility(View.GONE);
                                }
                                if (mainResponse.getData().getLinkedUrl() != null && !mainResponse.getData().getLinkedUrl().equals("")) {
                                    tvLinkedin.setVisibility(View.VISIBLE);
                                } else {
                                    tvLinkedin.setVisibility(View.GONE);
                                }
                                if (mainResponse.getData().getTwitterUrl() != null && !mainResponse.getData().getTwitterUrl().equals("")) {
                                    tvTwitter.setVisibility(View.VISIBLE);
                                } else {
                                    tvTwitter.setVisibility(View.GONE);
                                }
                                if (mainResponse.getData().getWebsiteUrl() != null && !mainResponse.getData().getWebsiteUrl().equals("")) {
                                    tvWebsite.setVisibility(View.VISIBLE);
                                } else {
                                    tvWebsite.setVisibility(View.GONE);
                                }
                                if (tvTwitter.getVisibility() == View.GONE && tvLinkedin.getVisibility() == View.GONE && tvWebsite.getVisibility() == View.GONE && tvFacebook.getVisibility() == View.GONE) {
                                    tvConnect.setVisibility(View.GONE);
                                } else {
                                    tvConnect.setVisibility(View.VISIBLE);
                                }
                                // The map id is replaced only when the response has one. Otherwise
                                // the id from the intent, if any, stays in use for the map taps.
                                if (mainResponse.getData().getInteractive_map_location_id()!=null) {
                                    interactive_map_location_id = mainResponse.getData().getInteractive_map_location_id();
                                }
                                if (mainResponse.getData().getIsFav() != null && mainResponse.getData().getIsFav().equalsIgnoreCase("YES")) {
                                    ivBookmark.setImageResource(R.drawable.bookmark_filled);
                                    ivBookmark.setColorFilter(Color.parseColor(Event_Color));
                                    tvBookmark.setText(getResources().getString(R.string.bookmarked));
                                    tvBookmark.setTextColor(Color.parseColor(Event_Color));
                                    tvBookmark.setSelected(true);
                                } else {
                                    ivBookmark.setImageResource(R.drawable.bookmark_hollow);
                                    ivBookmark.setColorFilter(getResources().getColor(R.color.textPrimary));
                                    tvBookmark.setText(getResources().getString(R.string.bookmark));
                                    tvBookmark.setTextColor(getResources().getColor(R.color.textPrimary));
                                    tvBookmark.setSelected(false);
                                }
                                if (mainResponse.getData().getTags() != null && !mainResponse.getData().getTags().isEmpty()) {
                                    java.util.List<String> items = Arrays.asList(mainResponse.getData().getTags().split("\\s*,\\s*"));
                                    if(items!=null && !items.isEmpty()) {
                                        UserInterestGridBaseAdatper userInterestGridBaseAdatper = new UserInterestGridBaseAdatper(SpeakerProfileActivity.this, items);
                                        gridTags.setAdapter(userInterestGridBaseAdatper);
                                        gridTags.setVisibility(View.GONE);
                                        linearTags.setVisibility(View.VISIBLE);
                                        flowLayout.setVisibility(View.VISIBLE);
                                        flowLayout.removeAllViews();;
                                        for (int i = 0; i < items.size(); i++) {
                                            flowLayout.addView(buildIntrestItem(items.get(i)));
                                        }
                                    } else {
                                        flowLayout.setVisibility(View.GONE);
                                        gridTags.setVisibility(View.GONE);
                                        linearTags.setVisibility(View.GONE);
                                    }
                                } else {
                                    flowLayout.setVisibility(View.GONE);
                                    linearTags.setVisibility(View.GONE);
                                    gridTags.setVisibility(View.GONE);
                                }

                            }
                        } else {
                            generalHelper.statusCodeResponse(SpeakerProfileActivity.this, SpeakerProfileActivity.this, "" + mainResponse.getStatus(), "" + mainResponse.getMessage());
                        }
                    }
                }

                // On failure only the loader is closed. The agenda was already hidden at the start
                // of this method.
                @Override
                public void onError(String error) {
                    loaderDialog.dismiss();
                }
            });
        }
    }

    /**
     * Refreshes a sponsor from the server. The layout is set before the request, and the phone is
     * hidden, because sponsors show no phone. The request key is "sponser" and the body field is
     * sponser_id.
     */
    public void sponserApiCall() {

        linearLogoRound.setVisibility(View.GONE);
        linearSpeakerInfo.setVisibility(View.VISIBLE);
        linearExhibitorInfo.setVisibility(View.GONE);
        linearLogo.setVisibility(View.VISIBLE);
        tvSpeakerInfo.setVisibility(View.GONE);
        tvPhone.setVisibility(View.GONE);
        if (sponsor != null && InternetReachability.hasConnection(getApplicationContext())) {
            try {
                loaderDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            bodyParameterClass.sponser_id = "" + sponsor.getId();

            allApiCalls.mainResonseApiCall(this, "sponser", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(final MainResponse mainResponse) {
                    try {
                        loaderDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (mainResponse != null) {
                        if (mainResponse.getStatus() == 200) {
                            if (mainResponse.getData() != null) {
                                if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)
                                        && mainResponse.getData().getIs_rating()!=null
                                        && mainResponse.getData().getIs_rating()==1) {
                                    viewRating.setVisibility(View.VISIBLE);
                                    linRating.setVisibility(View.VISIBLE);

                                } else {
                                    linRating.setVisibility(View.GONE);
                                    viewRating.setVisibility(View.GONE);
                                }
                                if (mainResponse.getData().getRating()!=null) {
                                    previousRating = mainResponse.getData().getRating().intValue();
                                } else {
                                    previousRating = 0;
                                }
                                ratingBar1.setRating(previousRating);

                                if (mainResponse.getData().getName()!=null) {
                                    tvTitle.setText(mainResponse.getData().getName().trim());
                                    toolbar_title_txt = mainResponse.getData().getName().trim();
                                    toolbar_title.setText(mainResponse.getData().getName().trim());
                                    tvTitle.setVisibility(View.VISIBLE);
                                } else {
                                    toolbar_title.setText("");
                                    toolbar_title_txt = "";
                                    tvTitle.setVisibility(View.INVISIBLE);
                                }
                                // The rating label is rebuilt from the refreshed sponsor title,
                                // for example "Rate Acme: ".
                                txtRating.setText("Rate "+toolbar_title_txt+": ");

                                Bitmap bm = ((BitmapDrawable) getResources().getDrawable(R.drawable.exhibitor_placeholder)).getBitmap();
                                blurred = generalHelper.blurRenderScript(getApplicationContext(), bm, 10);
                                ivBackground.setImageBitmap(blurred);
                                toolbar_image.setImageBitmap(blurred);

                                // The same two-load pattern as exhibitors: one load into the logo
                                // with placeholder and error drawables, and one into a
                                // SimpleTarget for the processed background, both from the
                                // "sponsor/" path at size 300.
                                if (mainResponse.getData().getImgFileName() != null && !mainResponse.getData().getImgFileName().equals("")) {
                                    RequestOptions requestOptions = new RequestOptions();
                                    requestOptions = requestOptions.placeholder(R.drawable.exhibitor_placeholder);
                                    requestOptions = requestOptions.error(R.drawable.exhibitor_placeholder);

                                    Glide.with(getApplicationContext())
                                            .asBitmap()
                                            .load(ServerSettings.MEDIA_URL + "sponsor/" + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/300/" + mainResponse.getData().getImgFileName())
                                            .apply(requestOptions)
                                            .into(ivLogo);
                                    ivLogo.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            generalHelper.showExpandableImage(SpeakerProfileActivity.this,ServerSettings.MEDIA_URL + "sponsor/" + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/300/" + mainResponse.getData().getImgFileName(),"SpeakerProfileActivity", "",""+toolbar_title.getText().toString().trim(),ivLogo);
                                        }
                                    });
                                    Glide.with(getApplicationContext())
                                            .asBitmap()
                                            .load(ServerSettings.MEDIA_URL + "sponsor/" + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/300/" + mainResponse.getData().getImgFileName()).into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                            blurred = generalHelper.blurRenderScript(getApplicationContext(), resource, 10);
                                            ivBackground.setImageBitmap(blurred);
                                            toolbar_image.setImageBitmap(blurred);
                                        }
                                    });
                                } else {
                                    ivLogo.setImageResource(R.drawable.exhibitor_placeholder);
                                }

                                if (mainResponse.getData().getSponsorTitle() != null && !mainResponse.getData().getSponsorTitle().trim().equals("")) {
                                    tvShortDesc.setText(Html.fromHtml(mainResponse.getData().getSponsorTitle().trim(), null, new MyTagHandler()));
                                } else {
                                    tvShortDesc.setVisibility(View.GONE);
                                }
                                if (mainResponse.getData().getDescription()!=null && !mainResponse.getData().getDescription().trim().equals("")) {
                                    expandableText.setMovementMethod(LinkMovementMethod.getInstance());
                                    tvDescription.setText(Html.fromHtml(mainResponse.getData().getDescription().trim(), null, new MyTagHandler()));
                                    expandableTextView.setText(mainResponse.getData().getDescription().trim());
                                } else {
                                    tvDescription.setVisibility(View.GONE);
                                    expandableTextView.setVisibility(View.GONE);
                                    linDescriptionAttachment.setVisibility(View.GONE);
                                }
                                if (mainResponse.getData().getEmail() != null && !mainResponse.getData().getEmail().equals("")) {
                                    tvEmailID.setText(mainResponse.getData().getEmail());
                                } else {
                                    tvEmailID.setVisibility(View.GONE);
                                }
                                // The phone view is always gone for sponsors, so a missing email
                                // hides the whole contact block, and a present email hides only
                                // the divider.
                                if (tvEmailID.getVisibility() == View.GONE && tvPhone.getVisibility() == View.GONE) {
                                    viewEmailandPhone.setVisibility(View.GONE);
                                    linProfileContact.setVisibility(View.GONE);
                                } else if (tvEmailID.getVisibility() == View.GONE) {
                                    viewEmailandPhone.setVisibility(View.GONE);
                                } else if (tvPhone.getVisibility() == View.GONE) {
                                    viewEmailandPhone.setVisibility(View.GONE);
                                }

                                if (mainResponse.getData().getBrochure() != null && !mainResponse.getData().getBrochure().equals("")) {
                                    tvAttachment.setVisibility(View.VISIBLE);
                                    tvAttachment.setText(mainResponse.getData().getBrochure());

                                    if(expandableTextView.getVisibility()==View.GONE)
                                        attachmentDivder.setVisibility(View.GONE);
                                } else {
                                    tvAttachment.setVisibility(View.GONE);
                                    attachmentDivder.setVisibility(View.GONE);
                                }
                                if(expandableTextView.getVisibility()==View.GONE && tvAttachment.getVisibility()==View.GONE)
                                {
                                    linDescriptionAttachment.setVisibility(View.GONE);
                                }
                                else
                                {
                                    linDescriptionAttachment.setVisibility(View.VISIBLE);
                                }
                                if (mainResponse.getData().getBrochureFileName() != null && !mainResponse.getData().getBrochureFileName().equals("")) {
                                    presentationLink = ServerSettings.MEDIA_URL + "brochure/" + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/" + mainResponse.getData().getBrochureFileName();
                                } else {
                                    presentationLink = "";
                                }
                                if (mainResponse.getData().getFbUrl() != null && !mainResponse.getData().getFbUrl().equals("")) {
                                    tvFacebook.setVisibility(View.VISIBLE);
                                } else {
                                    tvFacebook.setVisibility(View.GONE);
                                }
                                if (mainResponse.getData().getLinkedinUrl() != null && !mainResponse.getData().getLinkedinUrl().equals("")) {
                                    tvLinkedin.setVisibility(View.VISIBLE);
                                } else {
                                    tvLinkedin.setVisibility(View.GONE);
                                }
                                if (mainResponse.getData().getTwitterUrl() != null && !mainResponse.getData().getTwitterUrl().equals("")) {
                                    tvTwitter.setVisibility(View.VISIBLE);
                                } else {
                                    tvTwitter.setVisibility(View.GONE);
                                }
                                if (mainResponse.getData().getWebsiteUrl() != null && !mainResponse.getData().getWebsiteUrl().equals("")) {
                                    tvWebsite.setVisibility(View.VISIBLE);
                                } else {
                                    tvWebsite.setVisibility(View.GONE);
                                }
                                if (tvTwitter.getVisibility() == View.GONE && tvLinkedin.getVisibility() == View.GONE && tvWebsite.getVisibility() == View.GONE && tvFacebook.getVisibility() == View.GONE) {
                                    tvConnect.setVisibility(View.GONE);
                                } else {
                                    tvConnect.setVisibility(View.VISIBLE);
                                }
                                if (mainResponse.getData().getIsFav() != null && mainResponse.getData().getIsFav().equalsIgnoreCase("YES")) {
                                    ivBookmark.setImageResource(R.drawable.bookmark_filled);
                                    ivBookmark.setColorFilter(Color.parseColor(Event_Color));
                                    tvBookmark.setText(getResources().getString(R.string.bookmarked));
                                    tvBookmark.setTextColor(Color.parseColor(Event_Color));
                                    tvBookmark.setSelected(true);
                                } else {
                                    ivBookmark.setImageResource(R.drawable.bookmark_hollow);
                                    ivBookmark.setColorFilter(getResources().getColor(R.color.textPrimary));
                                    tvBookmark.setText(getResources().getString(R.string.bookmark));
                                    tvBookmark.setTextColor(getResources().getColor(R.color.textPrimary));
                                    tvBookmark.setSelected(false);
                                }
                                if (mainResponse.getData().getTags() != null && !mainResponse.getData().getTags().isEmpty()) {
                                    java.util.List<String> items = Arrays.asList(mainResponse.getData().getTags().split("\\s*,\\s*"));
                                    if(items!=null && !items.isEmpty()) {
                                        UserInterestGridBaseAdatper userInterestGridBaseAdatper = new UserInterestGridBaseAdatper(SpeakerProfileActivity.this, items);
                                        gridTags.setAdapter(userInterestGridBaseAdatper);
                                        gridTags.setVisibility(View.GONE);
                                        linearTags.setVisibility(View.VISIBLE);
                                        flowLayout.setVisibility(View.VISIBLE);
                                        flowLayout.removeAllViews();;
                                        for (int i = 0; i < items.size(); i++) {
                                            flowLayout.addView(buildIntrestItem(items.get(i)));
                                        }
                                    } else {
                                        flowLayout.setVisibility(View.GONE);
                                        gridTags.setVisibility(View.GONE);
                                        linearTags.setVisibility(View.GONE);
                                    }
                                } else {
                                    flowLayout.setVisibility(View.GONE);
                                    linearTags.setVisibility(View.GONE);
                                    gridTags.setVisibility(View.GONE);
                                }

                            }
                        } else {
                            generalHelper.statusCodeResponse(SpeakerProfileActivity.this, SpeakerProfileActivity.this, "" + mainResponse.getStatus(), "" + mainResponse.getMessage());
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    linearAgenda.setVisibility(View.GONE);
                    loaderDialog.dismiss();
                }
            });
        }
    }

    /**
     * Toggles the bookmark of the first non-null model, in the order speaker, exhibitor, sponsor.
     * Custom-section entries are never bookmarked. Offline, or with a null or empty id, nothing
     * happens. The UI flips before the request and flips back if it fails.
     */
    public void  bookMarkApiCall() {
        if(InternetReachability.hasConnection(getApplicationContext())) {
            if (speaker != null) {
                if (speaker.getId() != null && !speaker.getId().equals("")) {

                    // The shared body is filled with this model's id and type, and the callback
                    // reads them again when it reports the change to listeners.
                    bodyParameterClass.user_id = ""+speaker.getId();
                    bodyParameterClass.user_type = "SPEAKER";
                    allApiCalls.initializeBookmarkHashMap();

                    // wasBookmarked keeps the state before the tap. A selected label sends "No"
                    // and an unselected one sends "YES". The UI then shows the new state right
                    // away, and onError restores wasBookmarked.
                    final boolean wasBookmarked = tvBookmark.isSelected();
                    if (tvBookmark.isSelected()) {
                        bodyParameterClass.bookmark = "No";
                    } else {
                        bodyParameterClass.bookmark = "YES";
                    }
                    showBookmarkState(!wasBookmarked);

                    allApiCalls.addOrCancelBookMarkCall(SpeakerProfileActivity.this,bodyParameterClass, new ApiCallResponse() {
                        @Override
                        public void onSuccess(MainResponse mainResponse) {
                            if (mainResponse != null) {
                                if (mainResponse.getStatus() == 200) {
                                    // Listeners are told about the change only when the response
                                    // carries a non-empty message. A 200 response without a
                                    // message updates the model but notifies nobody.
                                    if (mainResponse.getMessage() != null && !mainResponse.getMessage().equals("")) {
                                        ViewGroup viewGroup = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
                                        generalHelper.showToastMessage(viewGroup, mainResponse.getMessage());
                                        if (updateBookmarkMessage != null) {
                                            updateBookmarkMessage.onUpdateMessageReceived(bodyParameterClass.user_type, Utility.BOOKMARK_SPEAKER, position, "" + speaker.getId(), bodyParameterClass.bookmark);
                                        }
                                        // Only the speaker path also reports to the schedule
                                        // detail screen, using the "SCHEDULE_INFO" type instead of
                                        // user_type.
                                        if (updateBookmarkMessageScheduleDetail != null) {
                                            updateBookmarkMessageScheduleDetail.onUpdateMessageReceived("SCHEDULE_INFO", Utility.BOOKMARK_SPEAKER, position, "" + speaker.getId(), bodyParameterClass.bookmark);
                                        }
                                        if (FavouriteListFragment.updateBookmarkMessage != null) {
                                            FavouriteListFragment.updateBookmarkMessage.onUpdateMessageReceived(bodyParameterClass.user_type, Utility.BOOKMARK_SPEAKER, position, "" + speaker.getId(), bodyParameterClass.bookmark);
                                        }
                                        if (FavouriteListingActivity.updateBookmarkMessage != null) {
                                            FavouriteListingActivity.updateBookmarkMessage.onUpdateMessageReceived(bodyParameterClass.user_type, Utility.BOOKMARK_SPEAKER, position, "" + speaker.getId(), bodyParameterClass.bookmark);
                                        }
                                    }
                                    // The model's favourite flag follows the server's value when
                                    // one is returned, so a later refresh or fill matches the
                                    // server.
                                    if (mainResponse.getData() != null && mainResponse.getData().getIsFav() != null) {
                                        speaker.setIsFav(mainResponse.getData().getIsFav());
                                    }
                                    generalHelper.printLog("Bookmark_response", mainResponse.getMessage());
                                } else {
                                    generalHelper.statusCodeResponse(SpeakerProfileActivity.this, SpeakerProfileActivity.this, "" + mainResponse.getStatus(), "" + mainResponse.getMessage());
                                    // A non-200 status reports the error and then calls onError
                                    // directly, so the optimistic UI change is rolled back exactly
                                    // as it is for a transport failure.
                                    onError("" + mainResponse.getStatus());
                                }
                            }
                        }

                        @Override
                        public void onError(String error) {
                            generalHelper.printLog("Bookmark_response_err", error + "");
                            // Puts the icon, label and selected flag back to the state before the
                            // tap, so the next tap sends the same request again.
                            showBookmarkState(wasBookmarked);
                        }
                    });
                }
            } else if (exhibitor != null) {
                if (exhibitor.getId() != null && !exhibitor.getId().equals("")) {

                    bodyParameterClass.user_id = ""+exhibitor.getId();
                    bodyParameterClass.user_type = "EXHIBITOR";
                    allApiCalls.initializeBookmarkHashMap();
                    final boolean wasBookmarked = tvBookmark.isSelected();

                    if (tvBookmark.isSelected()) {
                        bodyParameterClass.bookmark = "No";
                    } else {
                        bodyParameterClass.bookmark = "YES";
                    }
                    showBookmarkState(!wasBookmarked);

                    allApiCalls.addOrCancelBookMarkCall(SpeakerProfileActivity.this,bodyParameterClass, new ApiCallResponse() {
                        @Override
                        public void onSuccess(MainResponse mainResponse) {
                            if (mainResponse != null) {
                                if (mainResponse.getStatus() == 200) {
                                    if (mainResponse.getMessage() != null && !mainResponse.getMessage().equals("")) {
                                        ViewGroup viewGroup = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
                                        generalHelper.showToastMessage(viewGroup, mainResponse.getMessage());
                                        // Exhibitor results go to the speaker list's listener and
                                        // to both favourites listeners, with user_type "EXHIBITOR"
                                        // and the exhibitor id.
                                        if (updateBookmarkMessage != null) {
                                            updateBookmarkMessage.onUpdateMessageReceived(bodyParameterClass.user_type, Utility.BOOKMARK_SPEAKER, position, "" + exhibitor.getId(), bodyParameterClass.bookmark);
                                        }
                                        if (FavouriteListFragment.updateBookmarkMessage != null) {
                                            FavouriteListFragment.updateBookmarkMessage.onUpdateMessageReceived(bodyParameterClass.user_type, Utility.BOOKMARK_SPEAKER, position, "" + exhibitor.getId(), bodyParameterClass.bookmark);
                                        }
                                        if (FavouriteListingActivity.updateBookmarkMessage != null) {
                                            FavouriteListingActivity.updateBookmarkMessage.onUpdateMessageReceived(bodyParameterClass.user_type, Utility.BOOKMARK_SPEAKER, position, "" + exhibitor.getId(), bodyParameterClass.bookmark);
                                        }
                                    }
                                    if (mainResponse.getData() != null && mainResponse.getData().getIsFav() != null) {
                                        exhibitor.setIsFav(mainResponse.getData().getIsFav());
                                    }
                                    generalHelper.printLog("Bookmark_response", mainResponse.getMessage());
                                } else {
                                    generalHelper.statusCodeResponse(SpeakerProfileActivity.this, SpeakerProfileActivity.this, "" + mainResponse.getStatus(), "" + mainResponse.getMessage());
                                    onError("" + mainResponse.getStatus());
                                }
                            }
                        }

                        @Override
                        public void onError(String error) {
                            generalHelper.printLog("Bookmark_response_err", error + "");
                            showBookmarkState(wasBookmarked);
                        }
                    });
                }
            } else if (sponsor != null) {
                if (sponsor.getId() != null && !sponsor.getId().equals("")) {

                    bodyParameterClass.user_id = ""+sponsor.getId();
                    bodyParameterClass.user_type = "SPONSER";
                    allApiCalls.initializeBookmarkHashMap();
                    final boolean wasBookmarked = tvBookmark.isSelected();

                    if (tvBookmark.isSelected()) {
                        bodyParameterClass.bookmark = "No";
                    } else {
                        bodyParameterClass.bookmark = "YES";
                    }
                    showBookmarkState(!wasBookmarked);

                    allApiCalls.addOrCancelBookMarkCall(SpeakerProfileActivity.this,bodyParameterClass, new ApiCallResponse() {
                        @Override
                        public void onSuccess(MainResponse mainResponse) {
                            if (mainResponse != null) {
                                if (mainResponse.getStatus() == 200) {
                                    if (mainResponse.getMessage() != null && !mainResponse.getMessage().equals("")) {
                                        ViewGroup viewGroup = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
                                        generalHelper.showToastMessage(viewGroup, mainResponse.getMessage());
                                        // Sponsor results go to the listener copied from
                                        // SectionWithGroupListFragment instead of the speaker
                                        // list's.
                                        if (updateBookmarkMessageSponser != null) {
                                            updateBookmarkMessageSponser.onUpdateMessageReceived(bodyParameterClass.user_type, Utility.BOOKMARK_SPEAKER, position, "" + sponsor.getId(), bodyParameterClass.bookmark);
                                        }
                                        if (FavouriteListFragment.updateBookmarkMessage != null) {
                                            FavouriteListFragment.updateBookmarkMessage.onUpdateMessageReceived(bodyParameterClass.user_type, Utility.BOOKMARK_SPEAKER, position, "" + sponsor.getId(), bodyParameterClass.bookmark);
                                        }
                                        if (FavouriteListingActivity.updateBookmarkMessage != null) {
                                            FavouriteListingActivity.updateBookmarkMessage.onUpdateMessageReceived(bodyParameterClass.user_type, Utility.BOOKMARK_SPEAKER, position, "" + sponsor.getId(), bodyParameterClass.bookmark);
                                        }
                                    }
                                    if (mainResponse.getData() != null && mainResponse.getData().getIsFav() != null) {
                                        sponsor.setIsFav(mainResponse.getData().getIsFav());
                                    }
                                    generalHelper.printLog("Bookmark_response", mainResponse.getMessage());
                                } else {
                                    generalHelper.statusCodeResponse(SpeakerProfileActivity.this, SpeakerProfileActivity.this, "" + mainResponse.getStatus(), "" + mainResponse.getMessage());
                                    onError("" + mainResponse.getStatus());
                                }
                            }
                        }

                        @Override
                        public void onError(String error) {
                            generalHelper.printLog("Bookmark_response_err", error + "");
                            showBookmarkState(wasBookmarked);
                        }
                    });
                }
            }
        }
    }

    /**
     * Applies one bookmark state to the icon, tint, label and label color. It also sets the
     * selected flag, which bookMarkApiCall reads as the current state, so that flag must always be
     * updated together with the visuals.
     */
    private void showBookmarkState(boolean bookmarked) {
        if (bookmarked) {
            ivBookmark.setImageResource(R.drawable.bookmark_filled);
            ivBookmark.setColorFilter(Color.parseColor(Event_Color));
            tvBookmark.setText(getResources().getString(R.string.bookmarked));
            tvBookmark.setTextColor(Color.parseColor(Event_Color));
        } else {
            ivBookmark.setImageResource(R.drawable.bookmark_hollow);
            ivBookmark.setColorFilter(getResources().getColor(R.color.textPrimary));
            tvBookmark.setText(getResources().getString(R.string.bookmark));
            tvBookmark.setTextColor(getResources().getColor(R.color.textPrimary));
        }
        tvBookmark.setSelected(bookmarked);
    }

    /**
     * Asks for confirmation before calling. The intent is kept in phoneCall so
     * onRequestPermissionsResult can start the same call after a grant. Cancelling does nothing.
     */
    public void makePhoneCall(final String number) {
        generalHelper.openAlertDialog(this, getApplicationContext(), "", number, getResources().getString(R.string.call), getResources().getString(R.string.cancel), new DailogCallBack() {
            @Override
            public void onPositiveClick() {
                phoneCall = new Intent(Intent.ACTION_CALL);
                // The number is placed after the "tel:" scheme exactly as given. An empty number
                // gives a bare "tel:" URI.
                phoneCall.setData(Uri.parse("tel:" + number));

                // Without CALL_PHONE the call is deferred and permission is requested with
                // REQUEST_PHONE_CALL. When the permission is already granted, the call starts at
                // once.
                if (ContextCompat.checkSelfPermission(SpeakerProfileActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // Permission is not granted
                    ActivityCompat.requestPermissions(SpeakerProfileActivity.this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_PHONE_CALL);
                } else {
                    startActivity(phoneCall);
                }
            }

            @Override
            public void onNegativeClick() {

            }
        });
    }

    /**
     * Handles only the phone request code. The pending call starts on a grant, as long as
     * phoneCall was set. A denial offers a dialog that opens this app's settings page.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PHONE_CALL: {
                // grantResults can be empty when the request is interrupted, so the length check
                // comes before index 0 is read, and an empty result counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (phoneCall != null) {
                        startActivity(phoneCall);
                    }
                } else {

                    generalHelper.openAlertDialog(SpeakerProfileActivity.this, getApplicationContext(), getResources().getString(R.string.permission), getResources().getString(R.string.call_permission_msg), getResources().getString(R.string.settings), getResources().getString(R.string.cancel), new DailogCallBack() {
                        @Override
                        public void onPositiveClick() {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // A "package" URI with this app's package name makes the settings
                            // intent open this app's details page, where the permission can be
                            // turned on.
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }

                        @Override
                        public void onNegativeClick() {

                        }
                    });

                }
                return;
            }
        }
    }

    /**
     * Returns false for null. Otherwise the whole text must match the platform email pattern, so
     * text with extra characters around an address fails.
     */
    public boolean isValidEmail(CharSequence target) {
        return (target != null && Patterns.EMAIL_ADDRESS.matcher(target).matches());
    }

    /**
     * The rating label is refreshed each time the screen resumes, from the title cached by
     * fillAllData or a callback. On the first resume it uses the intent's name.
     */
    @Override
    protected void onResume() {
        super.onResume();
        txtRating.setText("Rate "+toolbar_title_txt+": ");
    }

    /**
     * Sends a rating for one entity and keeps the bar in line with the server. The bar takes the
     * server's value on success and falls back to previousRating otherwise.
     */
    public void rateApiCall(String userType , String userTypeId, String rating) {
        // The pending main-response request is cancelled before the new one goes out through the
        // same mainResonseApiCall entry point that the profile refreshes use.
        allApiCalls.cancelMainResponseCall();
        BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
        // The upper-cased type "SPONSOR" is sent as "SPONSER", the spelling used by the sponsor
        // analytics and bookmark requests. "SPEAKER" and "EXHIBITOR" pass through unchanged.
        bodyParameterClass.user_type = userType.trim().equals("SPONSOR")?"SPONSER":userType.trim();
        bodyParameterClass.user_type_id = userTypeId.trim();
        bodyParameterClass.rating = rating.trim();

        allApiCalls.mainResonseApiCall(this,"user_rating", bodyParameterClass, new ApiCallResponse() {
            @Override
            public void onSuccess(MainResponse mainResponse) {
                if (mainResponse != null) {
                    // Only a 200 response with a non-null rating is accepted. The value is
                    // truncated, as in the refresh callbacks, and becomes the new previousRating.
                    // For example, 4.0 gives 4.
                    if (mainResponse.getStatus() == 200 && mainResponse.getData()!=null && mainResponse.getData().getRating()!=null) {
                        ratingBar1.setRating(mainResponse.getData().getRating().intValue());
                        previousRating = mainResponse.getData().getRating().intValue();
                    } else {
                        ratingBar1.setRating(previousRating);
                    }
                    // The server's message is shown whatever the status was, so both confirmations
                    // and refusals reach the user.
                    if (mainResponse.getMessage() != null && !mainResponse.getMessage().equalsIgnoreCase("")) {
                        ViewGroup viewGroup = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
                        generalHelper.showToastMessage(viewGroup, mainResponse.getMessage());
                    }
                } else {
                    ratingBar1.setRating(previousRating);
                }
            }
            // On a transport failure the bar returns to the last confirmed rating. No message is
            // shown.
            @Override
            public void onError(String error) {
                ratingBar1.setRating(previousRating);
            }
        });
    }

    /**
     * Builds one tag chip for flowLayout, using the regular font, the card background, the primary
     * feed text color and 12sp text.
     */
    private TextView buildIntrestItem(String keyword) {
        final TextView textview = new TextView(this);
        textview.setTypeface(typefaceRegular);

        // Both dimensions wrap the content, so each chip is as wide as its text plus padding, and
        // flowLayout can fit several chips on one line.
        textview.setLayoutParams(new AbsListView.LayoutParams((LinearLayout.LayoutParams.WRAP_CONTENT), LinearLayout.LayoutParams.WRAP_CONTENT));
        textview.setBackground(getResources().getDrawable(R.drawable.attendee_profile_card));
        textview.setTextColor(getResources().getColor(R.color.event_feed_textPrimary));
        textview.setTextSize(12f);
        textview.setText(keyword);
        // The padding values are raw pixels, 18 left and right and 16 top and bottom, so their
        // physical size varies with screen density.
        textview.setPadding(18, 16, 18, 16);
        return textview;
    }
}
