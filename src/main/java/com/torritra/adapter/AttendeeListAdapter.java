/*
 * Turns a list of attendee records into RecyclerView rows. Each row shows a name, designation,
 * organisation, a profile picture over a first-letter placeholder, a bookmark toggle and an
 * overflow menu, and a spinner row can be appended as a footer. Flags read through GeneralHelper
 * decide which controls and menu entries appear. A row tap opens the profile screen. A bookmark
 * tap changes the icon and the model first, sends an add or cancel call through AllApiCalls, and
 * rolls the change back on error. The footer is a blank Attendee appended to the caller's own
 * list, so the count and view-type logic include it, and addLoadingFooter and removeLoadingFooter
 * must be called in pairs.
 */
package com.torritra.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torritra.R;
import com.torritra.activity.AttendeeProfileActivity;
import com.torritra.activity.LoginActivity;
import com.torritra.activity.SetMeetingActivity;
import com.torritra.activity.SingleUserChatActivity;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ServerSettings;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.CircularImageView;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.Utility;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Attendee;
import com.torritra.reponsemodels.MainResponse;

import java.util.List;

/**
 * Every row uses one MyViewHolder type, and the view type only picks the layout inflated for it:
 * ITEM for an attendee row, LOADING for the spinner footer.
 */
public class AttendeeListAdapter extends RecyclerView.Adapter<AttendeeListAdapter.MyViewHolder>{
    /**
     * Set by every MyViewHolder constructor rather than here, so all holders share the typefaces
     * loaded by the most recently created holder.
     */
    private Typeface typefaceMedium,typefaceRegular;
    private Activity activity;
    private Context context;
    private List<Attendee> attendeeList;
    /**
     * Built in the adapter constructor but replaced by each MyViewHolder constructor with a helper
     * made from that item view's context, so later binds and click handlers use the helper of the
     * last created holder.
     */
    private GeneralHelper generalHelper;
    /**
     * A single request object shared by every bookmark click; user_id, user_type and bookmark are
     * overwritten on each click just before the call is sent.
     */
    private BodyParameterClass bodyParameterClass;
    private AllApiCalls allApiCalls;
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    /**
     * True while the last list element is the blank footer placeholder; getItemViewType reads it
     * to report LOADING for that position.
     */
    public boolean isLoadingAdded = false;
    private int flag = 0;

    /**
     * The list is kept by reference, not copied, so the footer add and remove below change the
     * caller's list. The activity supplies drawables, the content root for toasts, and the host
     * for helper dialogs, and the context is used for inflation, Glide and intents.
     */
    public AttendeeListAdapter(Activity activity, Context context, List<Attendee> attendeeList) {
        this.activity = activity;
        this.context = context;
        this.attendeeList = attendeeList;
        generalHelper = new GeneralHelper(context);
        bodyParameterClass = new BodyParameterClass(generalHelper);
        allApiCalls = AllApiCalls.singleInstance(context);
    }

    /**
     * Serves both layouts. findViewById returns null for an id that the inflated layout lacks, so
     * a footer holder only has the views its layout defines and the others stay null.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout linearAttendeeInfo;
        private FrameLayout rvAttendeeeBlock;
        private TextView tvAttendeeName;
        private TextView tvAttendeeDesignation;
        private TextView tvAttendeeCompany;
        private CircularImageView ivAttendeeProfile;
        private ImageView ivAttendeeMenu;
        private ImageView ivAttendeeBookmark;
        private ProgressBar progressBarAttendee;

        public MyViewHolder(View itemView){
            super(itemView);
            // Overwrites the adapter-level generalHelper field as well as loading the fonts for
            // this holder.
            generalHelper = new GeneralHelper(itemView.getContext());
            typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
            typefaceMedium = generalHelper.fontTypeFace(Utility.MEDIUM_FONT);

            tvAttendeeName = (TextView) itemView.findViewById(R.id.tvAttendeeName);
            tvAttendeeDesignation = (TextView) itemView.findViewById(R.id.tvAttendeeDesignation);
            tvAttendeeCompany = (TextView) itemView.findViewById(R.id.tvAttendeeCompany);
            ivAttendeeProfile = (CircularImageView) itemView.findViewById(R.id.ivAttendeeProfile);
            ivAttendeeMenu = (ImageView) itemView.findViewById(R.id.ivAttendeeMenu);
            ivAttendeeBookmark = (ImageView) itemView.findViewById(R.id.ivAttendeeBookmark);
            progressBarAttendee = (ProgressBar) itemView.findViewById(R.id.progressBar);
            linearAttendeeInfo = (LinearLayout) itemView.findViewById(R.id.linearAttendeeInfo);
            rvAttendeeeBlock = (FrameLayout) itemView.findViewById(R.id.rvAttendeeeBlock);

            // These guards exist because the same constructor runs for the loader layout, where
            // the text views may not be present.
            if(tvAttendeeName != null){
                tvAttendeeName.setTypeface(typefaceRegular);
            }

            if(tvAttendeeDesignation != null){
                tvAttendeeDesignation.setTypeface(typefaceRegular);
            }

            if(tvAttendeeCompany != null){
                tvAttendeeCompany.setTypeface(typefaceRegular);
            }
        }
    }

    @Override
    public AttendeeListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type other than the two codes, which getItemViewType never
        // returns.
        MyViewHolder viewHolder = null;
        switch (viewType) {
            case ITEM:
                View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_layout_attendee_list, parent, false);
                viewHolder = new MyViewHolder(viewItem);
                break;
            case LOADING:
                // Inflates with the adapter's context instead of the parent's, unlike the item
                // branch above.
                View viewLoading = LayoutInflater.from(context).inflate(R.layout.layout_bottom_loader, parent, false);
                viewHolder = new MyViewHolder(viewLoading);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The whole bind sits in one try block. An exception anywhere, for example an unparseable
        // event colour or a null id, stops the bind at that point and leaves the row partly
        // updated with no message.
        try {
            switch (getItemViewType(position)) {
                case ITEM:
                    // All of these start empty and stay empty when the matching attendee field is
                    // missing; final copies of them are captured further down by the click
                    // listeners.
                    String makeCompleteName = "", makeFirstname = "", makeLastName = "", makeDesignation = "", makeOrganisation = "", profileImg = "", profileImgOriginal = "", thumb = "", orignal = "";
                    //set name
                    if (attendeeList.get(position).getFirstName() != null &&
                            attendeeList.get(position).getLastName() != null) {
                        // With both parts present each is trimmed and joined by one space, so "
                        // Ann " and "Lee" give "Ann Lee". With only one part, that part alone is
                        // used. With neither, the name view is hidden and makeCompleteName stays
                        // empty, which later selects the generic placeholder.
                        holder.tvAttendeeName.setVisibility(View.VISIBLE);
                        holder.tvAttendeeName.setText(attendeeList.get(position).getFirstName().trim() + " " + attendeeList.get(position).getLastName().trim());
                        makeCompleteName = attendeeList.get(position).getFirstName().trim() + " " + attendeeList.get(position).getLastName().trim();
                        makeFirstname = attendeeList.get(position).getFirstName().trim();
                        makeLastName = attendeeList.get(position).getLastName().trim();

                    } else if (attendeeList.get(position).getFirstName() != null) {
                        holder.tvAttendeeName.setVisibility(View.VISIBLE);
                        holder.tvAttendeeName.setText(attendeeList.get(position).getFirstName().trim());
                        makeCompleteName = attendeeList.get(position).getFirstName().trim();
                        makeFirstname = attendeeList.get(position).getFirstName().trim();

                    } else if (attendeeList.get(position).getLastName() != null) {
                        holder.tvAttendeeName.setVisibility(View.VISIBLE);
                        holder.tvAttendeeName.setText(attendeeList.get(position).getLastName().trim());
                        makeCompleteName = attendeeList.get(position).getLastName().trim();
                        makeLastName = attendeeList.get(position).getLastName().trim();

                    } else {
                        holder.tvAttendeeName.setVisibility(View.GONE);
                        holder.tvAttendeeName.setText("");
                    }

                    //set designation
                    if (attendeeList.get(position).getDesignation() != null &&
                            !attendeeList.get(position).getDesignation().equalsIgnoreCase("")) {
                        // A designation that is only whitespace passes this check and is shown as
                        // an empty string after trimming.
                        holder.tvAttendeeDesignation.setVisibility(View.VISIBLE);
                        holder.tvAttendeeDesignation.setText(attendeeList.get(position).getDesignation().trim());
                        makeDesignation = attendeeList.get(position).getDesignation().trim();

                    } else {
                        holder.tvAttendeeDesignation.setVisibility(View.GONE);
                    }

                    //set organisation name
                    if (attendeeList.get(position).getOrganisationName() != null &&
                            !attendeeList.get(position).getOrganisationName().equalsIgnoreCase("")) {
                        // Same rule as the designation: null or empty hides the view, and any
                        // other value is trimmed and shown.
                        holder.tvAttendeeCompany.setText(attendeeList.get(position).getOrganisationName().trim());
                        holder.tvAttendeeCompany.setVisibility(View.VISIBLE);
                        makeOrganisation = attendeeList.get(position).getOrganisationName().trim();
                    } else {
                        holder.tvAttendeeCompany.setVisibility(View.GONE);
                    }

                    //profile image source setup
                    holder.ivAttendeeProfile.setBorderColor(context.getResources().getColor(R.color.speaker_agenda_border_color));
                    // The border is reapplied on every bind because holders are recycled between
                    // rows.
                    holder.ivAttendeeProfile.setBorderWidth((int) context.getResources().getDimension(R.dimen._1dp));

                    // Chosen from the first character of the built name. If checkForFirstLetter
                    // accepts it, the upper-cased character is passed with true, so "ann lee" asks
                    // for the image for "A". Any other first character, or an empty name, asks for
                    // the generic image.
                    final String placeholderUrl;
                    if (!makeCompleteName.equals("")) {
                        if (GeneralHelper.checkForFirstLetter("" + makeCompleteName.charAt(0))) {
                            placeholderUrl = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, ("" + makeCompleteName.charAt(0)).toUpperCase(), true);
                        } else {
                            placeholderUrl = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                        }
                    } else {
                        placeholderUrl = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                    }

                    // The thumbnail URL is MEDIA_URL followed by "profile/thumb/" and the stored
                    // file name. The bare file name is also kept in thumb for the chat intent.
                    if (attendeeList.get(position).getProfilePictures() != null &&
                            attendeeList.get(position).getProfilePictures().getThumb() != null &&
                            !attendeeList.get(position).getProfilePictures().getThumb().equals("")) {
                        thumb = attendeeList.get(position).getProfilePictures().getThumb();
                        profileImg = ServerSettings.MEDIA_URL + "profile/thumb/" +
                                attendeeList.get(position).getProfilePictures().getThumb();
                    }

                    if (attendeeList.get(position).getProfilePictures() != null &&
                            attendeeList.get(position).getProfilePictures().getOrignal() != null &&
                            !attendeeList.get(position).getProfilePictures().getOrignal().equals("")) {
                        orignal = attendeeList.get(position).getProfilePictures().getOrignal();
                        // The full-size URL, MEDIA_URL plus "profile/" plus the file name, is
                        // never displayed here. It is only handed to the profile and meeting
                        // screens, and the bare name goes to chat.
                        profileImgOriginal = ServerSettings.MEDIA_URL + "profile/" +
                                attendeeList.get(position).getProfilePictures().getOrignal();
                    }

                    // With an empty placeholder URL, the thumbnail loads directly or the image is
                    // made INVISIBLE, which keeps its space in the layout. Otherwise the
                    // placeholder is loaded as a Glide thumbnail request so it shows until the
                    // real thumbnail arrives. With no thumbnail, the placeholder is both the main
                    // request and the thumbnail.
                    if (placeholderUrl.isEmpty()) {
                        if (!profileImg.isEmpty()) {
                            holder.ivAttendeeProfile.setVisibility(View.VISIBLE);
                            Glide.with(context).load(profileImg).into( holder.ivAttendeeProfile);
                        } else {
                            holder.ivAttendeeProfile.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        holder.ivAttendeeProfile.setVisibility(View.VISIBLE);
                        if (!profileImg.isEmpty()) {
                            Glide.with(context).
                                    asBitmap().load(profileImg).
                                    thumbnail(Glide.with(context).asBitmap().load(placeholderUrl)).
                                    into(holder.ivAttendeeProfile);
                        } else {
                            Glide.with(context).
                                    asBitmap().load(placeholderUrl).
                                    thumbnail(Glide.with(context).asBitmap().load(placeholderUrl)).
                                    into(holder.ivAttendeeProfile);
                        }
                    }
                    // Debug output to standard out on every attendee bind.
                    System.out.println("ProfileImage Attendee -- name  = "+makeCompleteName+" Place holder = "+placeholderUrl);

                    // A case-insensitive "YES" means bookmarked. The selected state set here is
                    // what the bookmark click handler reads to decide which way to toggle, so it
                    // has to match the icon and tint.
                    if (attendeeList.get(position).getIsFav() != null &&
                            attendeeList.get(position).getIsFav().equalsIgnoreCase("YES")) {
                        holder.ivAttendeeBookmark.setSelected(true);
                        holder.ivAttendeeBookmark.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                        holder.ivAttendeeBookmark.setImageDrawable(activity.getResources().getDrawable(R.drawable.bookmark_filled));
                    } else {
                        holder.ivAttendeeBookmark.setSelected(false);
                        holder.ivAttendeeBookmark.setImageDrawable(activity.getResources().getDrawable(R.drawable.bookmark_hollow));
                        holder.ivAttendeeBookmark.setColorFilter(ContextCompat.getColor(context, R.color.unbookmark));
                    }

                    // The logged-in user's own row hides both bookmark and menu. The id comparison
                    // is case-insensitive against the stored mongo id preference.
                    if (attendeeList.get(position).getId().
                            equalsIgnoreCase(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID))) {
                        holder.ivAttendeeBookmark.setVisibility(View.GONE);
                        holder.ivAttendeeMenu.setVisibility(View.GONE);
                    } else {
                        // The menu is shown when at least one of its four entries is enabled by
                        // its own flag set to "1"; the popup later hides each disabled entry on
                        // its own.
                        if (generalHelper.loadPreferences("attendee_is_meeting_show").equalsIgnoreCase("1") ||
                                generalHelper.loadPreferences("attendee_is_chat_show").equalsIgnoreCase("1") ||
                                generalHelper.loadPreferences("attendee_is_business_card_show").equalsIgnoreCase("1") ||
                                generalHelper.loadPreferences("attendee_is_note_list_show").equalsIgnoreCase("1")) {
                            holder.ivAttendeeMenu.setVisibility(View.VISIBLE);
                        } else {
                            holder.ivAttendeeMenu.setVisibility(View.GONE);
                        }

                        // The bookmark icon has its own flag, separate from the menu entries.
                        if (generalHelper.loadPreferences("attendee_is_bookmark_show").equalsIgnoreCase("1")) {
                            holder.ivAttendeeBookmark.setVisibility(View.VISIBLE);
                        } else {
                            holder.ivAttendeeBookmark.setVisibility(View.GONE);
                        }
                    }


                    // Set onClick

                    final String finalName = makeCompleteName;
                    // Copies captured by the anonymous listeners, fixed at bind time. Each rebind
                    // replaces the listeners along with these values.
                    final String finalFirstName = makeFirstname;
                    final String finalLastName = makeLastName;
                    final String finalDesignation = makeDesignation;
                    final String finalOrganisation = makeOrganisation;
                    final String finalProfileImg = profileImgOriginal;
                    final String finalProfileImageIntent = thumb;
                    final String finalProfileImageIntentOrignal = orignal;

                    // Uses the position passed to this bind, not the holder's current adapter
                    // position, for both the id and the Attendee put into the intent.
                    holder.rvAttendeeeBlock.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, AttendeeProfileActivity.class);
                            intent.putExtra("cameFrom", "attendeeList");
                            intent.putExtra("name", finalName);
                            intent.putExtra("designation", finalDesignation);
                            intent.putExtra("organisation", finalOrganisation);
                            intent.putExtra("profileImg", finalProfileImg);
                            intent.putExtra("targetId", attendeeList.get(position).getId());
                            intent.putExtra("attendee", attendeeList.get(position));
                            intent.putExtra("position", position);
                            context.startActivity(intent);
                        }
                    });

                    //onClick for ivAttendeeBookmark
                    holder.ivAttendeeBookmark.setOnClickListener(new View.OnClickListener() {
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                        @Override
                        public void onClick(View view) {
                            // A logged-out user is sent to login, and a logged-in user with no
                            // connection gets the "No internet connection" message.
                            if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
                                // A logged-in user with a connection but an empty or null id gets
                                // no request and no message, because the else branch checks only
                                // connectivity.
                                if (InternetReachability.hasConnection(context) &&
                                        attendeeList.get(position).getId() != null &&
                                        !attendeeList.get(position).getId().equals("")) {

                                    // Fills the shared request object; its bookmark field is set
                                    // just below from the current selected state.
                                    bodyParameterClass.user_id = (attendeeList.get(position).getId()) + "";
                                    bodyParameterClass.user_type = "ATTENDEE";

                                    // A selected icon means the row is currently bookmarked, so
                                    // the request cancels with "No"; otherwise it adds with "YES".
                                    // The icon flips now, before any server reply.
                                    if (holder.ivAttendeeBookmark.isSelected()) {
                                        bodyParameterClass.bookmark = "No";
                                        holder.ivAttendeeBookmark.setColorFilter(ContextCompat.getColor(context, R.color.unbookmark));
                                        holder.ivAttendeeBookmark.setImageDrawable(activity.getResources().getDrawable(R.drawable.bookmark_hollow));
                                        holder.ivAttendeeBookmark.setSelected(false);
                                    } else {
                                        bodyParameterClass.bookmark = "YES";
                                        holder.ivAttendeeBookmark.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                                        holder.ivAttendeeBookmark.setImageDrawable(activity.getResources().getDrawable(R.drawable.bookmark_filled));
                                        holder.ivAttendeeBookmark.setSelected(true);
                                    }
                                    // The model flips along with the icon. The sent value is
                                    // copied because the shared bodyParameterClass can be
                                    // overwritten by another click before this callback runs.
                                    final Attendee bookmarkedAttendee = attendeeList.get(position);
                                    final String sentBookmark = bodyParameterClass.bookmark;
                                    bookmarkedAttendee.setIsFav(sentBookmark);
                                    allApiCalls.initializeBookmarkHashMap();
                                    allApiCalls.addOrCancelBookMarkCall(activity, bodyParameterClass, new ApiCallResponse() {
                                        @Override
                                        public void onSuccess(MainResponse mainResponse) {
                                            // A null response does nothing, so the optimistic
                                            // change from the click stays in place.
                                            if (mainResponse != null) {
                                                switch (mainResponse.getStatus()) {
                                                    case 200:
                                                        // On status 200 any non-empty server message is
                                                        // shown as a toast on the first child of the
                                                        // activity's content view.
                                                        if (mainResponse.getMessage() != null && !mainResponse.getMessage().equals("")) {
                                                            ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
                                                            ViewGroup root = (ViewGroup) viewGroup.getChildAt(0);
                                                            generalHelper.showToastMessage(root, mainResponse.getMessage());
                                                        }

                                                        if (mainResponse.getData() != null &&
                                                                mainResponse.getData().getIsFav() != null) {
                                                            // The server's isFav, when present, replaces the
                                                            // optimistic value at the bind-time position.
                                                            attendeeList.get(position).setIsFav(mainResponse.getData().getIsFav());
                                                        }
                                                        generalHelper.printLog("Bookmark_response", mainResponse.getMessage());
                                                        break;
                                                    default:
                                                        // Any non-200 status is passed to the shared status
                                                        // handler and then sent through onError, so it gets
                                                        // the same rollback as a failed call.
                                                        generalHelper.statusCodeResponse(activity, context, mainResponse.getStatus() + "", mainResponse.getMessage() + "");
                                                        onError(mainResponse.getStatus() + "");
                                                        break;
                                                }
                                            }
                                        }

                                        @Override
                                        public void onError(String err) {
                                            generalHelper.printLog("Bookmark_response_err", err + "");
                                            // On error the model is rolled back to the opposite of
                                            // the value sent. The icon is reverted only while the
                                            // holder still shows the same position.
                                            bookmarkedAttendee.setIsFav("YES".equalsIgnoreCase(sentBookmark) ? "No" : "YES");
                                            // A recycled holder may now show another row, so its
                                            // icon is left alone when the adapter position no
                                            // longer matches the one this click was made for.
                                            if (holder.getAdapterPosition() != position) {
                                                return;
                                            }
                                            // Restores the icon, tint and selected state to match
                                            // the rolled-back model value.
                                            if ("YES".equalsIgnoreCase(sentBookmark)) {
                                                holder.ivAttendeeBookmark.setColorFilter(ContextCompat.getColor(context, R.color.unbookmark));
                                                holder.ivAttendeeBookmark.setImageDrawable(activity.getResources().getDrawable(R.drawable.bookmark_hollow));
                                                holder.ivAttendeeBookmark.setSelected(false);
                                            } else {
                                                holder.ivAttendeeBookmark.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                                                holder.ivAttendeeBookmark.setImageDrawable(activity.getResources().getDrawable(R.drawable.bookmark_filled));
                                                holder.ivAttendeeBookmark.setSelected(true);
                                            }
                                        }
                                    });
                                } else if (!InternetReachability.hasConnection(context)) {
                                    // Reached only for a logged-in user with no connection.
                                    ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
                                    ViewGroup root = (ViewGroup) viewGroup.getChildAt(0);
                                    generalHelper.showToastMessage(root, "No internet connection");
                                }
                            } else {
                                // FLAG_ACTIVITY_NEW_TASK is set because the adapter's context is
                                // used to start the activity.
                                Intent intent = new Intent(context, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("camefrom", "AttendeeListAdapter");
                                context.startActivity(intent);
                            }
                        }
                    });

                    //ivAttendeeMenu onClick
                    holder.ivAttendeeMenu.setColorFilter(context.getResources().getColor(R.color.unbookmark));
                    // This check can only hide the menu, never show it, so the own-user row that
                    // was hidden above stays hidden.
                    if (generalHelper.loadPreferences("attendee_is_meeting_show").equalsIgnoreCase("1") ||
                            generalHelper.loadPreferences("attendee_is_chat_show").equalsIgnoreCase("1") ||
                            generalHelper.loadPreferences("attendee_is_business_card_show").equalsIgnoreCase("1") ||
                            generalHelper.loadPreferences("attendee_is_note_list_show").equalsIgnoreCase("1")) {
                        //do nothing
                    } else {
                        holder.ivAttendeeMenu.setVisibility(View.GONE);
                    }
                    holder.ivAttendeeMenu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Focusable and outside-touchable with a transparent background
                            // drawable, so touches outside the popup close it, and it sizes to its
                            // content.
                            final PopupWindow popupWindow = new PopupWindow(view.getContext());
                            LayoutInflater inflater = (LayoutInflater)
                                    view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View inflatedView = inflater.inflate(R.layout.layout_pop_up_menu_attendee, null, false);
                            popupWindow.setFocusable(true);
                            popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                            popupWindow.setOutsideTouchable(true);
                            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                            popupWindow.setContentView(inflatedView);

                            int[] location = new int[2];
                            // Gets the icon's top edge in window coordinates; this is compared
                            // against a fraction of the screen height to decide whether the menu
                            // opens upward.
                            holder.ivAttendeeMenu.getLocationInWindow(location);
                            int y = location[1];

                            System.out.println("Position Y:" + y);
                            DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
                            Boolean isTabletDevice = context.getResources().getBoolean(R.bool.isTablet);
                            // The limit is 2.4/3 (80%) of the screen height on tablets and 2.2/3
                            // of it on phones. For example, a 1920 px phone screen gives 1920 ×
                            // 2.2 / 3 = 1408, so an icon whose bottom is below 1408 px opens the
                            // menu upward.
                            double height = isTabletDevice ? displaymetrics.heightPixels * 2.40 / 3.0 : displaymetrics.heightPixels * 2.20 / 3.0;
                            System.out.println("Height:" + (int) height);
                            // Used for downward opening: a 48 px icon gives an offset of 28, so
                            // the menu starts 28 px above the icon's bottom and overlaps it.
                            int offset = holder.ivAttendeeMenu.getHeight() - 20;
                            // Only logged. The content view has not been measured or shown yet,
                            // and the value plays no part in placement.
                            int menuHeight = popupWindow.getContentView().getMeasuredHeight();
                            System.out.println("Menu:" + menuHeight);
                            // Upward opening moves the drop-down up by a fixed 300 px on tablets
                            // or 400 px on phones rather than by the measured menu height.
                            if (y + holder.ivAttendeeMenu.getHeight() > (int) height) {
                                if (isTabletDevice) {
                                    popupWindow.showAsDropDown(holder.ivAttendeeMenu, 0, -(300));
                                } else {
                                    popupWindow.showAsDropDown(holder.ivAttendeeMenu, 0, -(400));
                                }
                                System.out.println("Open Top");
                            } else {
                                popupWindow.showAsDropDown(holder.ivAttendeeMenu, 0, -(offset));
                                System.out.println("Open Bottom");
                            }

                            // Code to make screen darken or bright when pop-up is open/close
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                                View container = (View) popupWindow.getContentView().getParent().getParent();
                                WindowManager windowManager = (WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE);
                                WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) container.getLayoutParams();
                                layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                                layoutParams.dimAmount = 0.3f;
                                windowManager.updateViewLayout(container, layoutParams);
                            } else {
                                View container = (View) popupWindow.getContentView().getParent();
                                WindowManager windowManager = (WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE);
                                WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) container.getLayoutParams();
                                layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                                layoutParams.dimAmount = 0.3f;
                                windowManager.updateViewLayout(container, layoutParams);
                            }

                            LinearLayout linearAttendeeChat = (LinearLayout) popupWindow.getContentView().findViewById(R.id.menuAttendeeChat);
                            LinearLayout linearAttendeeTakeNote = (LinearLayout) popupWindow.getContentView().findViewById(R.id.menuAttendeeTakeANote);
                            LinearLayout linearAttendeeBusinessCard = (LinearLayout) popupWindow.getContentView().findViewById(R.id.menuAttendeeBusinessCard);
                            LinearLayout linearAttendeeMeet = (LinearLayout) popupWindow.getContentView().findViewById(R.id.menuAttendeeMeet);

                            // Each entry follows its own flag, the same four flags that decided
                            // whether the menu icon is visible at all.
                            if (generalHelper.loadPreferences("attendee_is_meeting_show").equalsIgnoreCase("1")) {
                                linearAttendeeMeet.setVisibility(View.VISIBLE);
                            } else {
                                linearAttendeeMeet.setVisibility(View.GONE);
                            }

                            if (generalHelper.loadPreferences("attendee_is_chat_show").equalsIgnoreCase("1")) {
                                linearAttendeeChat.setVisibility(View.VISIBLE);
                            } else {
                                linearAttendeeChat.setVisibility(View.GONE);
                            }

                            if (generalHelper.loadPreferences("attendee_is_business_card_show").equalsIgnoreCase("1")) {
                                linearAttendeeBusinessCard.setVisibility(View.VISIBLE);
                            } else {
                                linearAttendeeBusinessCard.setVisibility(View.GONE);
                            }

                            if (generalHelper.loadPreferences("attendee_is_note_list_show").equalsIgnoreCase("1")) {
                                linearAttendeeTakeNote.setVisibility(View.VISIBLE);
                            } else {
                                linearAttendeeTakeNote.setVisibility(View.GONE);
                            }

                            //onClick
                            linearAttendeeBusinessCard.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Every entry dismisses the popup first, so the dimmed window
                                    // is gone before another screen or dialog appears.
                                    popupWindow.dismiss();
                                    // Only the attendee id is handed to the business-card helper,
                                    // read at the bind-time position.
                                    generalHelper.requestForBusinessCard(activity, context, attendeeList.get(position).getId());
                                }
                            });

                            //onClick
                            linearAttendeeTakeNote.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    popupWindow.dismiss();
                                    // A logged-out user goes to login. A logged-in user whose
                                    // attendee has a null or empty id gets nothing.
                                    if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
                                        if (attendeeList.get(position).getId() != null &&
                                                !attendeeList.get(position).getId().isEmpty()) {

                                            // A fresh request object is used here, unlike the
                                            // shared one used for bookmarks.
                                            BodyParameterClass bpc = new BodyParameterClass(generalHelper);
                                            bpc.target = attendeeList.get(position).getId();
                                            bpc.note_type = "ATTENDEE";
                                            generalHelper.takeANoteDialog(activity, context, bpc, -1, finalFirstName);
                                        }
                                    } else {
                                        Intent intent = new Intent(context, LoginActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra("camefrom", "AttendeeListAdapter");
                                        context.startActivity(intent);
                                    }
                                }
                            });

                            //onClick
                            linearAttendeeChat.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    popupWindow.dismiss();
                                    // Chat gets the bare thumbnail and original file names, not
                                    // full URLs, plus the trimmed first and last names captured at
                                    // bind time.
                                    Intent intent = new Intent(context, SingleUserChatActivity.class);
                                    intent.putExtra("cameFrom", "startChatList");
                                    intent.putExtra("name", finalName);
                                    intent.putExtra("designation", finalDesignation);
                                    intent.putExtra("organisation", finalOrganisation);
                                    intent.putExtra("targetId", attendeeList.get(position).getId());
                                    intent.putExtra("attendee", attendeeList.get(position));
                                    intent.putExtra("position", position);
                                    intent.putExtra("firstname", finalFirstName);
                                    intent.putExtra("profileImg", finalProfileImageIntent);
                                    intent.putExtra("profileImgOriginal", finalProfileImageIntentOrignal);
                                    intent.putExtra("lastname", finalLastName);
                                    context.startActivity(intent);
                                }
                            });

                            //onClick
                            linearAttendeeMeet.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    popupWindow.dismiss();
                                    // Meeting gets the untrimmed first and last names, each added
                                    // only when not null, and the full original-image URL under
                                    // both profileImg and profileImgOriginal.
                                    Intent intent = new Intent(context, SetMeetingActivity.class);
                                    intent.putExtra("cameFrom", "setMeeting");
                                    intent.putExtra("name", finalName);
                                    if (attendeeList.get(position).getFirstName() != null) {
                                        intent.putExtra("firstname", attendeeList.get(position).getFirstName());
                                    }
                                    if (attendeeList.get(position).getLastName() != null) {
                                        intent.putExtra("lastname", attendeeList.get(position).getLastName());
                                    }
                                    intent.putExtra("designation", finalDesignation);
                                    intent.putExtra("organisation", finalOrganisation);
                                    intent.putExtra("profileImg", finalProfileImg);
                                    intent.putExtra("profileImgOriginal", finalProfileImg);
                                    intent.putExtra("targetId", attendeeList.get(position).getId());
                                    intent.putExtra("attendee", attendeeList.get(position));
                                    context.startActivity(intent);
                                }
                            });
                        }
                    });
                    break;

                case LOADING:
                    // The footer spinner is tinted with the event colour each time the footer row
                    // is bound.
                    holder.progressBarAttendee.setVisibility(View.VISIBLE);
                    holder.progressBarAttendee.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);
                    break;
            }
        } catch (Exception e){
            // binding errors are ignored
        }
    }

    @Override
    public int getItemCount() {
        // Includes the footer placeholder while one has been added.
        return attendeeList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be LOADING, and only while the flag is set. For example, 10
        // attendees plus a footer give a size of 11, so position 10 is LOADING and positions 0 to
        // 9 are ITEM.
        return (position == attendeeList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public void addLoadingFooter() {
        // The flag is set before the blank Attendee is appended, so the inserted last position
        // binds as the spinner and not as an attendee row.
        isLoadingAdded = true;
        attendeeList.add(new Attendee());

        try {
            if(attendeeList.size() > 0 ){
                notifyItemInserted(attendeeList.size() - 1);
            } else {
                notifyDataSetChanged();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Call this only after addLoadingFooter. It clears the flag and removes whatever the last
     * element is, without checking that it is the placeholder; an empty or null list is left
     * unchanged.
     */
    public void removeLoadingFooter() {
        try {
            isLoadingAdded = false;
            if(attendeeList != null && attendeeList.size() > 0){
                int position = attendeeList.size() - 1;
                Attendee item = attendeeList.get(position);
                if (item != null) {
                    attendeeList.remove(position);
                    notifyItemRemoved(position);
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
