/*
 * Shows a list of event attendees in a RecyclerView, with an optional progress-bar row at the end
 * while more entries load. Each row shows the attendee's name, company, profile image and bookmark
 * state. A row tap opens either a chat screen or a meeting screen, depending on the screen label
 * given to the constructor. The bookmark icon is flipped before the server call and put back if
 * the call fails. The footer row is an empty model appended to the shared list while
 * isLoadingAdded is true, so getItemViewType, getItemCount and both footer methods must agree on
 * that last slot.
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
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.torritra.R;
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
import com.torritra.reponsemodels.MainResponse;

import java.util.List;

/**
 * Both view types use one holder class, so each holder field is set only when its id exists in the
 * inflated layout; fields for the other layout stay null.
 */
public class AttendeeListGenericAdapter extends RecyclerView.Adapter<AttendeeListGenericAdapter.MyViewHolder> {
    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; the two must stay distinct.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    /**
     * True while a loader placeholder sits at the end of attendeeList, which makes the last
     * position render as the loading row.
     */
    public boolean isLoadingAdded = false;
    /**
     * The caller's list itself, not a copy: the footer methods add and remove entries here, and
     * the bookmark code writes isFav back into its models.
     */
    private List<com.torritra.reponsemodels.List> attendeeList;
    /**
     * Kept as an Activity rather than a plain Context because the click handlers call finish() and
     * findViewById(android.R.id.content) on it.
     */
    private Activity context;
    /**
     * Replaced by every MyViewHolder constructor with a helper built from that holder view's
     * context, so later calls use the most recently created one.
     */
    private GeneralHelper generalHelper;
    private Typeface typefaceRegular, typefaceMedium;
    /**
     * One request object shared by all rows; each bookmark tap overwrites user_id, user_type and
     * bookmark before sending it.
     */
    private BodyParameterClass bodyParameterClass;
    private AllApiCalls allApiCalls;
    private int flag = 0;
    /**
     * Compared case-insensitively with "chat" on row tap: a match opens the single-user chat,
     * anything else opens the meeting screen.
     */
    private String cameFrom;

    /**
     * The adapter works on the passed list directly, so changes the caller makes to it appear only
     * after the caller sends a notify call.
     */
    public AttendeeListGenericAdapter(Activity context, List<com.torritra.reponsemodels.List> attendeeList, String cameFrom) {
        this.context = context;
        this.attendeeList = attendeeList;
        this.cameFrom = cameFrom;
        generalHelper = new GeneralHelper(context);
        bodyParameterClass = new BodyParameterClass(generalHelper);
        allApiCalls = AllApiCalls.singleInstance(context);
    }

    /**
     * Picks the layout by view type: ITEM inflates the attendee row and LOADING inflates the
     * bottom loader, with both wrapped in MyViewHolder.
     */
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {
        // Stays null for a view type other than ITEM or LOADING, and the cast below then returns
        // null.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case ITEM:
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_layout_attendee_list, viewGroup, false);
                viewHolder = new MyViewHolder(view);
                break;
            case LOADING:
                View loadingView = LayoutInflater.from(context).inflate(R.layout.layout_bottom_loader, viewGroup, false);
                viewHolder = new MyViewHolder(loadingView);
                break;
        }
        return (MyViewHolder) viewHolder;
    }

    /**
     * Fills a row from attendeeList.get(position) and attaches the row, bookmark and menu click
     * handlers. Each handler keeps the bind-time position and reads the list again when it fires.
     */
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // Any exception while binding is swallowed, so a row that throws is left partly bound or
        // showing values from the view it was recycled from.
        try {
            // The type decides which holder fields are used: ITEM rows use the text, image and
            // button views, and LOADING rows use only progressBarAttendee.
            int viewType = getItemViewType(position);
            switch (viewType) {
                case ITEM:
                    //set name
                    String name = "", designation = "", organisation = "", profileImg = "", profileImgOriginal = "", firstname = "";
                    // Builds the shown name from the trimmed first and last names, whichever are
                    // non-null. For example, " Ann " and "Lee" give "Ann Lee", and firstname
                    // becomes "Ann". When only the last name is present, firstname stays empty.
                    // When neither is present, the name view is hidden and name stays "".
                    if (attendeeList.get(position).getFirstName() != null && attendeeList.get(position).getLastName() != null) {
                        holder.tvAttendeeName.setVisibility(View.VISIBLE);
                        holder.tvAttendeeName.setText(attendeeList.get(position).getFirstName().trim() + " " + attendeeList.get(position).getLastName().trim());
                        name = attendeeList.get(position).getFirstName().trim() + " " + attendeeList.get(position).getLastName().trim();
                        firstname = attendeeList.get(position).getFirstName().trim();
                    } else if (attendeeList.get(position).getFirstName() != null) {
                        holder.tvAttendeeName.setVisibility(View.VISIBLE);
                        holder.tvAttendeeName.setText(attendeeList.get(position).getFirstName().trim());
                        name = attendeeList.get(position).getFirstName().trim();
                        firstname = attendeeList.get(position).getFirstName().trim();
                    } else if (attendeeList.get(position).getLastName() != null) {
                        holder.tvAttendeeName.setVisibility(View.VISIBLE);
                        holder.tvAttendeeName.setText(attendeeList.get(position).getLastName().trim());
                        name = attendeeList.get(position).getLastName().trim();
                    } else {
                        holder.tvAttendeeName.setVisibility(View.GONE);
                        holder.tvAttendeeName.setText("");
                    }
                    // When present, the designation text is set and kept for the click extras, but
                    // the view is GONE in both branches.
                    if (attendeeList.get(position).getDesignation() != null && !attendeeList.get(position).getDesignation().equalsIgnoreCase("")) {
                        holder.tvAttendeeDesignation.setVisibility(View.GONE);
                        holder.tvAttendeeDesignation.setText(attendeeList.get(position).getDesignation().trim());
                        designation = attendeeList.get(position).getDesignation().trim();
                    } else {
                        holder.tvAttendeeDesignation.setVisibility(View.GONE);
                    }
                    // The company line is shown only for a non-null, non-empty organisation name;
                    // otherwise it is hidden so the row does not keep an old value.
                    if (attendeeList.get(position).getOrganisationName() != null && !attendeeList.get(position).getOrganisationName().equalsIgnoreCase("")) {
                        holder.tvAttendeeCompany.setText(attendeeList.get(position).getOrganisationName().trim());
                        holder.tvAttendeeCompany.setVisibility(View.VISIBLE);
                        organisation = attendeeList.get(position).getOrganisationName().trim();
                    } else {
                        holder.tvAttendeeCompany.setVisibility(View.GONE);
                    }

                    //profile image border
                    holder.ivAttendeeProfile.setBorderColor(context.getResources().getColor(R.color.speaker_agenda_border_color));
                    // The dimension is in pixels and is cast to int, which drops any fractional
                    // part.
                    holder.ivAttendeeProfile.setBorderWidth((int) (context.getResources().getDimension(R.dimen._1dp)));
                    // The placeholder is a first-letter image URL from the helper. If
                    // checkForFirstLetter accepts the first character of the name, that character
                    // is passed in upper case with true, so "ann" passes "A". Otherwise, and for
                    // an empty name, an empty letter with false is passed.
                    String placeHolderImage = "";
                    if (!name.equals(""))
                        if (generalHelper.checkForFirstLetter("" + name.charAt(0)))
                            placeHolderImage = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, ("" + name.charAt(0)).toUpperCase(), true);
                        else
                            placeHolderImage = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                    else
                        placeHolderImage = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                    // The thumb file name is added to MEDIA_URL + "profile/thumb/" for loading.
                    // profileImg keeps only the bare file name, which is the form passed in the
                    // intent extras.
                    String profileThumb = "";
                    if (attendeeList.get(position).getProfilePictures() != null && attendeeList.get(position).getProfilePictures().getThumb() != null && !attendeeList.get(position).getProfilePictures().getThumb().equals("")) {
                        profileThumb = ServerSettings.MEDIA_URL + "profile/thumb/" + attendeeList.get(position).getProfilePictures().getThumb();
                        profileImg = attendeeList.get(position).getProfilePictures().getThumb();
                    }
                    String profileOrignal = "";
                    // The original image is taken whenever it is non-null and non-empty.
                    if (attendeeList.get(position).getProfilePictures() != null && attendeeList.get(position).getProfilePictures().getOrignal() != null && !attendeeList.get(position).getProfilePictures().getOrignal().equals("")) {
                        profileOrignal = attendeeList.get(position).getProfilePictures().getOrignal();
                        profileImgOriginal = profileOrignal;
                    }
                    // With a placeholder, Glide loads the thumb if there is one, with the
                    // placeholder as its thumbnail request; without a thumb it loads the
                    // placeholder itself. With no placeholder, the thumb is loaded alone. With
                    // neither, the image is made INVISIBLE, so it keeps its space in the row.
                    if (!placeHolderImage.isEmpty()) {
                        holder.ivAttendeeProfile.setVisibility(View.VISIBLE);
                        if (!profileThumb.isEmpty())
                            Glide.with(context)
                                    .asBitmap()
                                    .load(profileThumb)
                                    .thumbnail(Glide.with(context).asBitmap().load(placeHolderImage))
                                    .into(holder.ivAttendeeProfile);
                        else
                            Glide.with(context)
                                    .asBitmap()
                                    .load(placeHolderImage)
                                    .thumbnail(Glide.with(context).asBitmap().load(placeHolderImage))
                                    .into(holder.ivAttendeeProfile);
                    } else if (!profileThumb.isEmpty()) {
                        holder.ivAttendeeProfile.setVisibility(View.VISIBLE);
                        Glide.with(context)
                                .asBitmap()
                                .load(profileThumb)
                                .into(holder.ivAttendeeProfile);
                    } else if (placeHolderImage.isEmpty())
                        holder.ivAttendeeProfile.setVisibility(View.INVISIBLE);

                    System.out.println("ProfileImage Attendee -- name  = " + name + " Place holder = " + placeHolderImage);
                    //set bookmark
                    if (attendeeList.get(position).getIsFav() != null && attendeeList.get(position).getIsFav().equalsIgnoreCase("YES")) {
                        holder.ivAttendeeBookmark.setSelected(true);
                        holder.ivAttendeeBookmark.setImageDrawable(context.getResources().getDrawable(R.drawable.bookmark_filled));
                        holder.ivAttendeeBookmark.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                    } else {
                        holder.ivAttendeeBookmark.setSelected(false);
                        holder.ivAttendeeBookmark.setImageDrawable(context.getResources().getDrawable(R.drawable.bookmark_hollow));
                        holder.ivAttendeeBookmark.setColorFilter(ContextCompat.getColor(context, R.color.unbookmark));
                    }
                    // Compares the stored logged-in user id with the row's _id, ignoring case, so
                    // the user's own row gets no bookmark or menu.
                    if (generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID).equalsIgnoreCase(attendeeList.get(position).get_id())) {
                        holder.ivAttendeeBookmark.setVisibility(View.GONE);
                        holder.ivAttendeeMenu.setVisibility(View.GONE);
                    } else {
                        // For other attendees, the bookmark shows only when the stored flag
                        // "attendee_is_bookmark_show" equals "1".
                        if (generalHelper.loadPreferences("attendee_is_bookmark_show").equalsIgnoreCase("1"))
                            holder.ivAttendeeBookmark.setVisibility(View.VISIBLE);
                        else
                            holder.ivAttendeeBookmark.setVisibility(View.GONE);
                    }

                    // menu and bookmark are hidden for every row
                    holder.ivAttendeeMenu.setVisibility(View.GONE);
                    holder.ivAttendeeBookmark.setVisibility(View.GONE);
                    //set listeners
                    final String finalName = name, finalDesignation = designation,
                            finalProfileImgOriginal = profileImgOriginal,
                            finalOrganisation = organisation, finalProfileImg = profileImg;
                    // The handler reads only local copies of the values computed above, plus the
                    // list entry at the bind-time position. Both targets get the same extras,
                    // including the whole attendee model under "attendee".
                    holder.rvAttendeeeBlock.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The chat branch also calls finish() on the hosting activity after
                            // starting the chat, so back navigation skips this list. The meeting
                            // branch leaves the list open.
                            if (cameFrom.equalsIgnoreCase("chat")) {
                                Intent intent = new Intent(context, SingleUserChatActivity.class);
                                intent.putExtra("cameFrom", "startChatList");
                                intent.putExtra("name", finalName);
                                if (attendeeList.get(position).getFirstName() != null)
                                    intent.putExtra("firstname", attendeeList.get(position).getFirstName());
                                if (attendeeList.get(position).getLastName() != null)
                                    intent.putExtra("lastname", attendeeList.get(position).getLastName());
                                intent.putExtra("designation", finalDesignation);
                                intent.putExtra("organisation", finalOrganisation);
                                intent.putExtra("profileImg", finalProfileImg);
                                intent.putExtra("profileImgOriginal", finalProfileImgOriginal);
                                intent.putExtra("targetId", attendeeList.get(position).get_id());
                                intent.putExtra("attendee", attendeeList.get(position));
                                context.startActivity(intent);
                                context.finish();
                            } else {
                                Intent intent = new Intent(context, SetMeetingActivity.class);
                                intent.putExtra("cameFrom", "setMeeting");
                                intent.putExtra("name", finalName);
                                if (attendeeList.get(position).getFirstName() != null)
                                    intent.putExtra("firstname", attendeeList.get(position).getFirstName());
                                if (attendeeList.get(position).getLastName() != null)
                                    intent.putExtra("lastname", attendeeList.get(position).getLastName());
                                intent.putExtra("designation", finalDesignation);
                                intent.putExtra("organisation", finalOrganisation);
                                intent.putExtra("profileImg", finalProfileImg);
                                intent.putExtra("profileImgOriginal", finalProfileImgOriginal);
                                intent.putExtra("targetId", attendeeList.get(position).get_id());
                                intent.putExtra("attendee", attendeeList.get(position));
                                context.startActivity(intent);
                            }
                        }
                    });

                    // Runs only when the user is logged in, a connection is available and the row
                    // has a non-empty _id; otherwise the tap does nothing.
                    holder.ivAttendeeBookmark.setOnClickListener(new View.OnClickListener() {
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                        @Override
                        public void onClick(View view) {
                            if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN) && InternetReachability.hasConnection(context)//if user logged in
                                    && attendeeList.get(position).get_id() != null && !attendeeList.get(position).get_id().equals("")) {
                                // These fields belong to the shared bodyParameterClass, so they
                                // hold the values of the most recent tap until the next one
                                // overwrites them.
                                bodyParameterClass.user_id = "" + attendeeList.get(position).get_id();
                                bodyParameterClass.user_type = "ATTENDEE";

                                // Updates the icon before the request is sent. A selected icon
                                // sends "No" and turns hollow, and an unselected one sends "YES"
                                // and turns filled. The model's isFav is set to the same value, so
                                // a rebind during the request shows the new state.
                                if (holder.ivAttendeeBookmark.isSelected()) {
                                    bodyParameterClass.bookmark = "No";
                                    holder.ivAttendeeBookmark.setColorFilter(ContextCompat.getColor(context, R.color.unbookmark));
                                    holder.ivAttendeeBookmark.setImageDrawable(context.getResources().getDrawable(R.drawable.bookmark_hollow));
                                    holder.ivAttendeeBookmark.setSelected(false);
                                } else {
                                    bodyParameterClass.bookmark = "YES";
                                    holder.ivAttendeeBookmark.setImageDrawable(context.getResources().getDrawable(R.drawable.bookmark_filled));
                                    holder.ivAttendeeBookmark.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                                    holder.ivAttendeeBookmark.setSelected(true);
                                }
                                attendeeList.get(position).setIsFav(bodyParameterClass.bookmark);
                                allApiCalls.initializeBookmarkHashMap();
                                // On success with status 200, the server message is shown and the
                                // server's isFav, if present, replaces the local value. For any
                                // other status, statusCodeResponse handles the code and onError is
                                // called so the icon is reverted. A null response changes nothing.
                                allApiCalls.addOrCancelBookMarkCall(context, bodyParameterClass, new ApiCallResponse() {
                                    @Override
                                    public void onSuccess(MainResponse response) {
                                        if (response != null) {
                                            if (response.getStatus() == 200) {
                                                //show response
                                                if (response.getMessage() != null && !response.getMessage().equals("")) {
                                                    // The message is attached to the first child of the
                                                    // activity's content frame, which is the root of the
                                                    // activity's own layout.
                                                    ViewGroup contentViewGroup = ((ViewGroup) context.findViewById(android.R.id.content));
                                                    ViewGroup root = (ViewGroup) contentViewGroup.getChildAt(0);
                                                    generalHelper.showToastMessage(root, response.getMessage());
                                                }
                                                // Only isFav is taken from the response. The icon is
                                                // not redrawn here, so a server value that differs
                                                // from the tap appears on the next bind.
                                                if (response.getData() != null && response.getData().getIsFav() != null)
                                                    attendeeList.get(position).setIsFav(response.getData().getIsFav());
                                                generalHelper.printLog("Bookmark_response", response.getMessage());
                                            } else {
                                                generalHelper.statusCodeResponse(context, context, "" + response.getStatus(), "" + response.getMessage());
                                                onError("" + response.getStatus());
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(String errorMsg) {
                                        generalHelper.printLog("Bookmark_response_err", "" + errorMsg);
                                        // The value was already changed before the request, so
                                        // "YES" here means the failed call was an add, and the
                                        // icon and the model's isFav go back to not bookmarked.
                                        if (attendeeList.get(position).getIsFav().equalsIgnoreCase("YES")) {//revert the bookmark icon change
                                            holder.ivAttendeeBookmark.setColorFilter(ContextCompat.getColor(context, R.color.unbookmark));
                                            holder.ivAttendeeBookmark.setImageDrawable(context.getResources().getDrawable(R.drawable.bookmark_hollow));
                                            holder.ivAttendeeBookmark.setSelected(false);
                                            attendeeList.get(position).setIsFav("No");
                                        } else {
                                            holder.ivAttendeeBookmark.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                                            holder.ivAttendeeBookmark.setImageDrawable(context.getResources().getDrawable(R.drawable.bookmark_filled));
                                            holder.ivAttendeeBookmark.setSelected(true);
                                            attendeeList.get(position).setIsFav("YES");
                                        }
                                    }
                                });
                            }
                        }
                    });
                    // A final copy so the note dialog inside the nested listener gets the first
                    // name, or "" when the attendee has only a last name.
                    final String finalFirstname1 = firstname;
                    holder.ivAttendeeMenu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Builds a focusable popup that closes on an outside touch. The
                            // transparent background drawable lets the popup window draw the
                            // layout's own shape.
                            final PopupWindow popupWindow = new PopupWindow(v.getContext());
                            LayoutInflater inflater = (LayoutInflater) v.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            final View popupView = inflater.inflate(R.layout.layout_pop_up_menu_attendee, null);
                            popupWindow.setFocusable(true);
                            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            popupWindow.setOutsideTouchable(true);
                            popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
                            popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
                            popupWindow.setContentView(popupView);

                            //Check Screen Size to calculate popup position
                            int[] location = new int[2];
                            // Window coordinates of the menu icon; only the y value is used to
                            // decide whether the popup opens above or below.
                            holder.ivAttendeeMenu.getLocationInWindow(location);
                            int position_Y = location[1];
                            System.out.println("Position Y:" + position_Y);

                            // The cutoff is a share of screen height: 2.4/3 on tablets and 2.2/3
                            // on phones. For example, a 1920 px phone gives (int)(1920 * 2.2 / 3)
                            // = 1408.
                            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                            boolean isTabletDevice = context.getResources().getBoolean(R.bool.isTablet);
                            int height = 0;
                            if (isTabletDevice) {
                                height = (int) (metrics.heightPixels * 2.4 / 3);
                                System.out.println("Height:" + height);
                            } else {
                                height = (int) (metrics.heightPixels * 2.2 / 3);
                                System.out.println("Height:" + height);
                            }
                            // With a 48 px icon the offset is 28, so a popup shown below is pulled
                            // up 28 px to overlap the icon.
                            int holderHeightOffset = holder.ivAttendeeMenu.getHeight() - 20;
                            int popupViewHeight = popupWindow.getContentView().getMeasuredHeight();
                            System.out.println("Menu:" + popupViewHeight);

                            // On that phone, an icon at y = 1380 with height 48 reaches 1428,
                            // which is above 1408. The popup is then shifted up by a fixed 400 px
                            // (300 on tablets) so it opens above the icon. Otherwise it opens
                            // below.
                            if (position_Y + holder.ivAttendeeMenu.getHeight() > height) {
                                if (isTabletDevice)
                                    popupWindow.showAsDropDown(holder.ivAttendeeMenu, 0, -300);
                                else
                                    popupWindow.showAsDropDown(holder.ivAttendeeMenu, 0, -400);
                                System.out.println("Open Top");
                            } else {
                                popupWindow.showAsDropDown(holder.ivAttendeeMenu, 0, -holderHeightOffset);
                                System.out.println("Open Bottom");
                            }

                            // This runs after showAsDropDown because the popup's window views
                            // exist only once it is shown. Above API 22 the content is wrapped one
                            // level deeper, so the parent's parent is the view holding the
                            // window's LayoutParams.
                            View container = null;
                            if(Build.VERSION.SDK_INT>Build.VERSION_CODES.LOLLIPOP_MR1)
                                container = (View) popupWindow.getContentView().getParent().getParent();
                            else
                                container = (View) popupWindow.getContentView().getParent();

                            WindowManager wm = (WindowManager) v.getContext().getSystemService(Context.WINDOW_SERVICE);
                            // Adds FLAG_DIM_BEHIND with 0.3 dim to the popup window's own params
                            // and reapplies them, which darkens the screen behind the menu.
                            WindowManager.LayoutParams layoutParams =  (WindowManager.LayoutParams) container.getLayoutParams();
                            layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                            layoutParams.dimAmount = 0.3f;
                            wm.updateViewLayout(container, layoutParams);

                            // Each of the four menu entries is shown only when its stored
                            // preference flag equals "1". Chat and meeting get no click handler
                            // here, only visibility.
                            LinearLayout menuMeet = (LinearLayout) popupWindow.getContentView().findViewById(R.id.menuAttendeeMeet);
                            LinearLayout menuChat = (LinearLayout) popupWindow.getContentView().findViewById(R.id.menuAttendeeChat);
                            LinearLayout menuNote = (LinearLayout) popupWindow.getContentView().findViewById(R.id.menuAttendeeTakeANote);
                            LinearLayout menuBusinessCard = (LinearLayout) popupWindow.getContentView().findViewById(R.id.menuAttendeeBusinessCard);
                            //hide and show menu option according to stored preference flags
                            if (generalHelper.loadPreferences("attendee_is_meeting_show").equalsIgnoreCase("1"))
                                menuMeet.setVisibility(View.VISIBLE);
                            else
                                menuMeet.setVisibility(View.GONE);
                            if (generalHelper.loadPreferences("attendee_is_chat_show").equalsIgnoreCase("1"))
                                menuChat.setVisibility(View.VISIBLE);
                            else
                                menuChat.setVisibility(View.GONE);
                            if (generalHelper.loadPreferences("attendee_is_business_card_show").equalsIgnoreCase("1"))
                                menuBusinessCard.setVisibility(View.VISIBLE);
                            else
                                menuBusinessCard.setVisibility(View.GONE);
                            if (generalHelper.loadPreferences("attendee_is_note_list_show").equalsIgnoreCase("1"))
                                menuNote.setVisibility(View.VISIBLE);
                            else
                                menuNote.setVisibility(View.GONE);

                            // Dismisses the popup first, then shows a custom top-gravity toast
                            // built from custom_toast_feed.
                            menuBusinessCard.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    popupWindow.dismiss();
                                    LayoutInflater inflater = LayoutInflater.from(v.getContext());
                                    View customToastroot = inflater.inflate(R.layout.custom_toast_feed, null);
                                    TextView textText = (TextView) customToastroot.findViewById(R.id.tv_title);
                                    textText.setText("Your request for the business card has been sent to " + attendeeList.get(position));
                                    Toast customtoast = new Toast(v.getContext());
                                    customtoast.setDuration(Toast.LENGTH_LONG);
                                    customtoast.setGravity(Gravity.TOP, 0, 0);
                                    customtoast.setView(customToastroot);
                                    customtoast.show();
                                }
                            });

                            // A logged-in user with a row _id gets a note dialog. It uses a fresh
                            // local request object, so the shared bookmark request is not touched.
                            // A logged-out user goes to LoginActivity with FLAG_ACTIVITY_NEW_TASK
                            // and a "camefrom" extra.
                            menuNote.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    popupWindow.dismiss();
                                    if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
                                        if (attendeeList.get(position).get_id() != null && !attendeeList.get(position).get_id().isEmpty()) {
                                            BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
                                            bodyParameterClass.target = attendeeList.get(position).get_id();
                                            bodyParameterClass.note_type = "ATTENDEE";
                                            generalHelper.takeANoteDialog(context, context.getApplicationContext(), bodyParameterClass, -1, finalFirstname1);
                                        }
                                    } else {
                                        Intent takeANoteIntent = new Intent(context, LoginActivity.class);
                                        takeANoteIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        takeANoteIntent.putExtra("camefrom", "AttendeeListAdapter");
                                        context.startActivity(takeANoteIntent);
                                    }
                                }
                            });
                        }
                    });

                    //hide bottom container for the logged in user
                    if (generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID).equalsIgnoreCase(attendeeList.get(position).get_id()))
                        holder.relativeLayoutContainer.setVisibility(View.GONE);
                    else
                        holder.relativeLayoutContainer.setVisibility(View.VISIBLE);
                    break;
                case LOADING:
                    // The loader bar is tinted with the stored event colour. Color.parseColor
                    // throws on a value it cannot parse, and the catch above absorbs that.
                    holder.progressBarAttendee.setVisibility(View.VISIBLE);
                    holder.progressBarAttendee.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Only the last position can be the loader, and only while isLoadingAdded is set. For example,
     * with 6 entries and a footer added, position 5 is LOADING and 0 to 4 are ITEM.
     */
    @Override
    public int getItemViewType(int position) {
        return (position == attendeeList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /**
     * Counts the footer placeholder too, since it is a real element of attendeeList.
     */
    @Override
    public int getItemCount() {
        return attendeeList.size();
    }

    /**
     * Sets the flag before appending an empty model, so when RecyclerView binds the new last
     * position it already sees the LOADING type.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        attendeeList.add(new com.torritra.reponsemodels.List());
        notifyItemInserted(attendeeList.size() - 1);
    }

    /**
     * Clears the flag, then removes the last element if the list is non-empty and that element is
     * non-null. It does not check that the element is the placeholder, so call it only after
     * addLoadingFooter.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        int position = attendeeList.size() - 1;
        if (position != -1 && attendeeList.get(position) != null) {
            attendeeList.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Field lookups tolerate missing ids: in the loader layout the text and image fields come back
     * null, and in the row layout progressBarAttendee may be null.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvAttendeeName, tvAttendeeDesignation, tvAttendeeCompany;
        private CircularImageView ivAttendeeProfile;
        private ImageView ivAttendeeMenu, ivAttendeeBookmark;
        private ProgressBar progressBarAttendee;
        private LinearLayout linearAttendeeInfo;
        private FrameLayout rvAttendeeeBlock;
        private RelativeLayout relativeLayoutContainer;
        private View viewBottom;

        public MyViewHolder(View view) {
            super(view);
            // Sets the adapter's shared generalHelper and typeface fields, not holder fields, so
            // each new holder replaces them for all rows.
            generalHelper = new GeneralHelper(view.getContext());
            typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
            typefaceMedium = generalHelper.fontTypeFace(Utility.MEDIUM_FONT);
            tvAttendeeName = (TextView) view.findViewById(R.id.tvAttendeeName);
            tvAttendeeDesignation = (TextView) view.findViewById(R.id.tvAttendeeDesignation);
            tvAttendeeCompany = (TextView) view.findViewById(R.id.tvAttendeeCompany);
            ivAttendeeProfile = (CircularImageView) view.findViewById(R.id.ivAttendeeProfile);
            ivAttendeeMenu = (ImageView) view.findViewById(R.id.ivAttendeeMenu);
            ivAttendeeBookmark = (ImageView) view.findViewById(R.id.ivAttendeeBookmark);
            progressBarAttendee = (ProgressBar) view.findViewById(R.id.progressBar);
            linearAttendeeInfo = (LinearLayout) view.findViewById(R.id.linearAttendeeInfo);
            rvAttendeeeBlock = (FrameLayout) view.findViewById(R.id.rvAttendeeeBlock);
            relativeLayoutContainer = (RelativeLayout) view.findViewById(R.id.relativeLayoutContainer);
            viewBottom = view.findViewById(R.id.viewBottom);
            // Null checks are needed because these views exist only in the attendee row layout,
            // not in the loader layout.
            if (viewBottom != null)
                viewBottom.setVisibility(View.GONE);
            if (tvAttendeeName != null)
                tvAttendeeName.setTypeface(typefaceRegular);
            if (tvAttendeeDesignation != null)
                tvAttendeeDesignation.setTypeface(typefaceRegular);
            if (tvAttendeeCompany != null)
                tvAttendeeCompany.setTypeface(typefaceRegular);
        }
    }
}
