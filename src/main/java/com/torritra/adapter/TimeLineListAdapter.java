/*
 * Shows meeting records as RecyclerView rows in one of three layouts, chosen by cameFrom
 * ("timeline", "requests" or any other value), with an optional progress row kept as a blank
 * record at the list's end. For each row the bind step picks the other party of the meeting, fills
 * name, role, photo, date, venue and status, and sets which views show. Accept and reject taps go
 * to approveMeetingAPI, which calls accept_meeting and on a 200 status either updates the row or
 * opens a reschedule or book-anyway dialog. Every method uses generalHelper, which only a view
 * holder's constructor assigns.
 */
package com.torritra.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torritra.R;
import com.torritra.activity.AttendeeProfileActivity;
import com.torritra.activity.SelectAttendeeGenericActivity;
import com.torritra.activity.SetMeetingActivity;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ServerSettings;
import com.torritra.api.ApiCallResponse;
import com.torritra.fragment.TimelineFragment;
import com.torritra.helper.CircularImageView;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.LoaderDialog;
import com.torritra.helper.Utility;
import com.torritra.interfaces.DailogCallBack;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.MainResponse;

import java.util.List;

public class TimeLineListAdapter extends RecyclerView.Adapter<TimeLineListAdapter.MyViewHolder> {
    /**
     * View type for a meeting row; LOADING marks the progress footer. getItemViewType returns only
     * these two values.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    /**
     * True while addLoadingFooter has appended the blank footer record and removeLoadingFooter has
     * not yet taken it off. getItemViewType reads it to treat the last position as the loader.
     */
    public boolean isLoadingAdded = false;
    /**
     * Holds the caller's list, not a copy. The adapter adds and removes the footer record in it
     * and changes status fields in place after an accept or reject.
     */
    private List<com.torritra.reponsemodels.List> meetingList;
    private Context context;
    private Activity activity;
    /**
     * These hold the contact data of the row whose accept was tapped, set again in its click.
     * approveMeetingAPI passes them on to the book-anyway popup.
     */
    private String designationSend, organizationSend, firstNameSend, lastNameSend, profileImgSend,
            profileImgOrgSend, targetIdSend, nameToSend;
    private Typeface typefaceRegular, typefaceMedium;
    private GeneralHelper generalHelper;
    /**
     * Selects the layout branch in onBindViewHolder, compared case-insensitively with "timeline"
     * and "requests". It is also sent as the meetingTab extra when a reschedule starts.
     */
    private String cameFrom;
    /**
     * Receives each meeting that the server accepts without the room-allocation dialog, through
     * addMeetingToCalender.
     */
    private TimelineFragment timelineFragment;
    private AllApiCalls allApiCalls;
    /**
     * Set through isEventEnded. In the requests layout, true hides the accept and reject row even
     * for pending meetings.
     */
    private boolean isEventFinish = false;

    public TimeLineListAdapter(Activity activity, Context context, List<com.torritra.reponsemodels.List> meetingList, String cameFrom, TimelineFragment timelineFragment) {
        this.context = context;
        this.activity = activity;
        this.meetingList = meetingList;
        this.cameFrom = cameFrom;
        this.timelineFragment = timelineFragment;
        this.allApiCalls = AllApiCalls.singleInstance(context);
    }

    /**
     * Inflates the meeting row layout for ITEM and the bottom loader layout for LOADING. Any other
     * viewType would return null, but getItemViewType only produces these two.
     */
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MyViewHolder viewHolder = null;
        switch (viewType) {
            case ITEM:
                View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_meeting_timeline_single_row, parent, false);
                viewHolder = new MyViewHolder(v1);
                break;
            case LOADING:
                View v2 = LayoutInflater
                        .from(context)
                        .inflate(R.layout.layout_bottom_loader, parent, false);
                viewHolder = new MyViewHolder(v2);
                break;
        }

        return viewHolder;
    }

    /**
     * Fills one row. Because RecyclerView reuses holders, each text, colour and visibility is set
     * on both sides of every condition, so no value is left over from a row bound earlier.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {

        // Any exception thrown while binding, including a colour string that Color.parseColor
        // cannot read, goes to the empty handler at the end. The row then keeps whatever had been
        // set before the throw.
        try {
            switch (getItemViewType(position)) {
                case ITEM:
                    final com.torritra.reponsemodels.List list = meetingList.get(position);
                    // These start as empty strings so the later text joins and emptiness checks
                    // work when the chosen person has no such field.
                    String profile_img = "";
                    String profile_img_original = "";
                    String designation = "", organisation = "", first_name = "", last_name = "", target_id = "";

                    // Picks whose details the row shows. If the logged-in user made the request,
                    // the row shows the target. Otherwise it shows the requester. With no
                    // requester, it shows the target unless the target is the user. If none of
                    // these applies, all fields stay empty.
                    if (list.getRequestedBy() != null) {
                        if (list.getRequestedBy().getId().equalsIgnoreCase(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID))) {
                            // Nested inside the branch where the logged-in user is the requester.
                            // The target is used only when it is someone else.
                            if (list.getTarget() != null && !list.getTarget().getId().equalsIgnoreCase(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID))) {
                                if (list.getTarget().getId() != null) {
                                    target_id = list.getTarget().getId();
                                }
                                // Without a last name, last_name stays "" and only the first name
                                // is taken.
                                if (list.getTarget().getFirstName() != null && list.getTarget().getLastName() != null) {
                                    first_name = list.getTarget().getFirstName();
                                    last_name = list.getTarget().getLastName();
                                } else if (list.getTarget().getFirstName() != null) {
                                    first_name = list.getTarget().getFirstName();
                                }

                                if (list.getTarget().getDesignation() != null) {
                                    designation = list.getTarget().getDesignation();
                                }

                                if (list.getTarget().getOrganisationName() != null) {
                                    organisation = list.getTarget().getOrganisationName();
                                }

                                // The thumb feeds the row image and the profile-screen URL.
                                // profile_img_original is collected but is not passed on anywhere
                                // below.
                                if (list.getTarget().getProfilePictures() != null) {
                                    if (list.getTarget().getProfilePictures().getThumb() != null) {
                                        profile_img = list.getTarget().getProfilePictures().getThumb();
                                    }

                                    if (list.getTarget().getProfilePictures().getOrignal() != null) {
                                        profile_img_original = list.getTarget().getProfilePictures().getOrignal();
                                    }
                                }
                            }
                        } else {

                            // Branch where someone else sent the request, so that sender is the
                            // person this row is about.
                            if (list.getRequestedBy().getId() != null) {
                                target_id = list.getRequestedBy().getId();
                            }
                            if (list.getRequestedBy().getFirstName() != null && list.getRequestedBy().getLastName() != null) {
                                first_name = list.getRequestedBy().getFirstName();
                                last_name = list.getRequestedBy().getLastName();
                            } else if (list.getRequestedBy().getFirstName() != null) {
                                first_name = list.getRequestedBy().getFirstName();
                            }

                            if (list.getRequestedBy().getDesignation() != null) {
                                designation = list.getRequestedBy().getDesignation();
                            }

                            if (list.getRequestedBy().getOrganisationName() != null) {
                                organisation = list.getRequestedBy().getOrganisationName();
                            }

                            if (list.getRequestedBy().getProfilePictures() != null) {
                                if (list.getRequestedBy().getProfilePictures().getThumb() != null) {
                                    profile_img = list.getRequestedBy().getProfilePictures().getThumb();
                                }

                                if (list.getRequestedBy().getProfilePictures().getOrignal() != null) {
                                    profile_img_original = list.getRequestedBy().getProfilePictures().getOrignal();
                                }
                            }
                        }
                    } else {
                        // No requester on the record, so the target is shown, with the same
                        // self-check as above.
                        if (list.getTarget() != null && !list.getTarget().getId().equalsIgnoreCase(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID))) {
                            if (list.getTarget().getId() != null) {
                                target_id = list.getTarget().getId();
                            }
                            if (list.getTarget().getFirstName() != null && list.getTarget().getLastName() != null) {
                                first_name = list.getTarget().getFirstName();
                                last_name = list.getTarget().getLastName();
                            } else if (list.getTarget().getFirstName() != null) {
                                first_name = list.getTarget().getFirstName();
                            }

                            if (list.getTarget().getDesignation() != null) {
                                designation = list.getTarget().getDesignation();
                            }

                            if (list.getTarget().getOrganisationName() != null) {
                                organisation = list.getTarget().getOrganisationName();
                            }

                            if (list.getTarget().getProfilePictures() != null) {
                                if (list.getTarget().getProfilePictures().getThumb() != null) {
                                    profile_img = list.getTarget().getProfilePictures().getThumb();
                                }

                                if (list.getTarget().getProfilePictures().getOrignal() != null) {
                                    profile_img_original = list.getTarget().getProfilePictures().getOrignal();
                                }
                            }
                        }
                    }

                    // With only a first name set, the text is that name followed by a single
                    // space.
                    holder.tvName.setText(first_name + " " + last_name);

                    // The displayed name is read back from the view so that the letter-avatar
                    // choice, and the name later sent to other screens, match exactly what the row
                    // shows.
                    String nameToCheck = holder.tvName.getText().toString();

                    // For example, designation "Manager" with organisation "Sales" gives "Manager
                    // at Sales". With either one empty the two are simply joined, so "Manager" and
                    // "" gives "Manager".
                    if (!designation.equalsIgnoreCase("") && !organisation.equalsIgnoreCase(""))
                        holder.tvDesignation.setText(designation + " at " + organisation);
                    else
                        holder.tvDesignation.setText(designation + organisation);

                    String firstLetterImage;
                    // Builds a letter-avatar URL from the name's first character, upper-cased,
                    // when GeneralHelper.checkForFirstLetter accepts it. Otherwise, or for an
                    // empty name, it asks for the helper's default avatar.
                    if (!nameToCheck.equals("")) {
                        String firstLetter = "" + nameToCheck.charAt(0);
                        if (GeneralHelper.checkForFirstLetter(firstLetter)) {
                            firstLetterImage = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, firstLetter.toUpperCase(), true);
                        } else {
                            firstLetterImage = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                        }
                    } else {
                        firstLetterImage = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                    }
                    // The thumb file name is appended to the media base path. When there is no
                    // thumb, the result is the path ending in "profile/thumb/".
                    String profileImg = ServerSettings.MEDIA_URL + "profile/thumb/" + profile_img;

                    // The branches cover the four empty or non-empty combinations of the letter
                    // avatar and the photo URL. When both exist, Glide shows the letter image as a
                    // thumbnail request until the photo has loaded.
                    if (!firstLetterImage.isEmpty()) {
                        holder.ivProfilePhoto.setVisibility(View.VISIBLE);
                        if (!profileImg.isEmpty()) { // 11
                            Glide.with(context).load(profileImg)
                                    .thumbnail(Glide.with(context).load(firstLetterImage))
                                    .into(holder.ivProfilePhoto);
                        } else { //10
                            Glide.with(context).load(firstLetterImage)
                                    .thumbnail(Glide.with(context).load(firstLetterImage))
                                    .into(holder.ivProfilePhoto);
                        }
                    } else { //01
                        if (!profileImg.isEmpty()) {
                            holder.ivProfilePhoto.setVisibility(View.VISIBLE);
                            Glide.with(context).load(profileImg)
                                    .into(holder.ivProfilePhoto);
                        } else { //00
                            if (firstLetterImage.isEmpty()) {
                                holder.ivProfilePhoto.setVisibility(View.INVISIBLE);
                            }
                        }
                    }

                    // LinkMovementMethod lets links inside the meeting message be tapped.
                    holder.tvDescription.setMovementMethod(LinkMovementMethod.getInstance());

                    if (list.getMessage() != null) {
                        holder.tvDescription.setVisibility(View.VISIBLE);
                        holder.tvDescription.setText(list.getMessage().trim());
                    } else {
                        holder.tvDescription.setVisibility(View.GONE);
                        holder.tvDescription.setText("");
                    }

                    // The status text goes into both status views because each layout mode shows
                    // only one of them. The requests branch below then reads tvStatusSent's text,
                    // so this step must run before it.
                    if (list.getMeetingStatus() != null) {
                        holder.tvStatus.setText(list.getMeetingStatus());
                        holder.tvStatusSent.setText(list.getMeetingStatus());
                        // APPROVED uses dark text, the event colour for dates and the confirmed
                        // colour for status. DECLINED and RESCHEDULED grey out the row and use the
                        // rejected colour. Any other status, and a missing status, look like
                        // approved but with dark status text.
                        if (list.getMeetingStatus().equalsIgnoreCase("APPROVED")) {
                            holder.tvName.setTextColor(activity.getResources().getColor(R.color.textPrimaryDark1));
                            holder.tvDescription.setTextColor(activity.getResources().getColor(R.color.textPrimaryDark1));
                            // The event colour is a stored preference string parsed at bind time.
                            // A value Color.parseColor cannot read throws, and the catch at the
                            // end of the method takes it.
                            holder.tvDate.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                            holder.tvDateRequest.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                            holder.tvStatus.setTextColor(activity.getResources().getColor(R.color.confirmed));
                            holder.tvStatusSent.setTextColor(activity.getResources().getColor(R.color.confirmed));
                        } else if (list.getMeetingStatus().equalsIgnoreCase("DECLINED") || list.getMeetingStatus().equalsIgnoreCase("RESCHEDULED")) {
                            holder.tvName.setTextColor(activity.getResources().getColor(R.color.textLight));
                            holder.tvDescription.setTextColor(activity.getResources().getColor(R.color.textLight));
                            holder.tvDate.setTextColor(activity.getResources().getColor(R.color.textLight));
                            holder.tvDateRequest.setTextColor(activity.getResources().getColor(R.color.textLight));
                            holder.tvStatus.setTextColor(activity.getResources().getColor(R.color.rejected));
                            holder.tvStatusSent.setTextColor(activity.getResources().getColor(R.color.rejected));
                        } else {
                            holder.tvName.setTextColor(activity.getResources().getColor(R.color.textPrimaryDark1));
                            holder.tvDescription.setTextColor(activity.getResources().getColor(R.color.textPrimaryDark1));
                            holder.tvDate.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                            holder.tvDateRequest.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                            holder.tvStatus.setTextColor(activity.getResources().getColor(R.color.textPrimaryDark1));
                            holder.tvStatusSent.setTextColor(activity.getResources().getColor(R.color.textPrimaryDark1));
                        }
                    } else {
                        holder.tvStatus.setText("");
                        holder.tvStatusSent.setText("");
                        holder.tvName.setTextColor(activity.getResources().getColor(R.color.textPrimaryDark1));
                        holder.tvDescription.setTextColor(activity.getResources().getColor(R.color.textPrimaryDark1));
                        holder.tvDate.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                        holder.tvDateRequest.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                        holder.tvStatus.setTextColor(activity.getResources().getColor(R.color.textPrimaryDark1));
                        holder.tvStatusSent.setTextColor(activity.getResources().getColor(R.color.textPrimaryDark1));
                    }

                    // Date and time are formatted from the millisecond string, the date in the
                    // stored time zone. Each is trimmed, upper-cased and joined with ", ". Both
                    // date views get the same text, since each layout shows only one of them.
                    if (list.getMeetingStartTimeMilli() != null && !list.getMeetingStartTimeMilli().isEmpty()) {
                        String meeting_date = generalHelper.getDateFormatFromMillisMeeting(list.getMeetingStartTimeMilli(), generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                        String meeting_time = generalHelper.getTimeFromMillis(list.getMeetingStartTimeMilli());
                        holder.tvDate.setText(meeting_date.trim().toUpperCase() + ", " + meeting_time.trim().toUpperCase());
                        holder.tvDateRequest.setText(meeting_date.trim().toUpperCase() + ", " + meeting_time.trim().toUpperCase());
                    } else {
                        holder.tvDate.setText("");
                        holder.tvDateRequest.setText("");
                    }

                    // A non-empty venue name shows as "at " plus the name, along with its divider.
                    // A missing or empty name hides the divider and clears the text.
                    if (list.getVenue() != null) {
                        if (list.getVenue().getName() != null && !list.getVenue().getName().equalsIgnoreCase("")) {
                            holder.tvMeetingVenue.setText("at " + list.getVenue().getName());
                            holder.viewVenueDivide.setVisibility(View.VISIBLE);
                        } else {
                            holder.viewVenueDivide.setVisibility(View.GONE);
                            holder.tvMeetingVenue.setText("");
                        }
                    } else {
                        holder.viewVenueDivide.setVisibility(View.GONE);
                        holder.tvMeetingVenue.setText("");
                    }

                    holder.tvDeclineReason.setMovementMethod(LinkMovementMethod.getInstance());
                    // This text is set before the layout branches because they decide whether to
                    // show the decline-reason views by checking it for emptiness.
                    if (list.getReasonForCancelation() != null) {
                        holder.tvDeclineReason.setText(list.getReasonForCancelation());
                    } else {
                        holder.tvDeclineReason.setText("");
                    }

                    // New layout parameters are built on each bind. Each branch sets its own
                    // margins on them, and they are applied to linearContainer after the branches.
                    TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);

                    // Timeline layout: shows the top dot and tvStatus and hides the request
                    // actions, the decline reason and the date/status row.
                    if (cameFrom.equalsIgnoreCase("timeline")) {
                        holder.tableDotFirst.setVisibility(View.VISIBLE);
                        holder.tableDateStatus.setVisibility(View.GONE);
                        holder.tvStatusSent.setVisibility(View.GONE);
                        holder.tvStatus.setVisibility(View.VISIBLE);
                        holder.tablerowRequests.setVisibility(View.GONE);
                        holder.viewDivider.setVisibility(View.VISIBLE);

                        // Only the first row gets 16dp of top padding, so later rows sit directly
                        // under the one above.
                        if (position == 0) {
                            holder.linearMeetingHead.setPadding(0, generalHelper.convertDipToPixels(context, 16), 0, 0);
                        } else {
                            holder.linearMeetingHead.setPadding(0, 0, 0, 0);
                        }

                        // The bottom dot is shown first and then kept only on the last position.
                        // While the loading footer is attached, that last position is the footer
                        // record, so no meeting row keeps the dot.
                        holder.tableBottomDot.setVisibility(View.VISIBLE);

                        if (position == meetingList.size() - 1) {
                            holder.tableBottomDot.setVisibility(View.VISIBLE);
                        } else {
                            holder.tableBottomDot.setVisibility(View.GONE);
                        }

                        holder.viewDecline.setVisibility(View.GONE);
                        holder.tvDeclineReason.setVisibility(View.GONE);
                        holder.tvDeclineReasonHead.setVisibility(View.GONE);
                        // Timeline margins are 16dp left and top, 4dp right and 19dp bottom. The
                        // other two layouts use 4, 16, 4 and 0.
                        params.setMargins(generalHelper.convertDipToPixels(context, 16), generalHelper.convertDipToPixels(context, 16), generalHelper.convertDipToPixels(context, 4), generalHelper.convertDipToPixels(context, 19));
                    } else if (cameFrom.equalsIgnoreCase("requests")) {
                        holder.tableDotFirst.setVisibility(View.GONE);
                        holder.tableDateStatus.setVisibility(View.VISIBLE);
                        holder.tvStatus.setVisibility(View.GONE);

                        if (holder.tvStatusSent.getText().toString().equalsIgnoreCase("PENDING")) {
                            if (isEventFinish) {
                                holder.tablerowRequests.setVisibility(View.GONE);
                            } else {
                                holder.tablerowRequests.setVisibility(View.VISIBLE);
                            }

                            holder.tvStatusSent.setVisibility(View.GONE);
                            holder.viewDecline.setVisibility(View.GONE);
                            holder.tvDeclineReason.setVisibility(View.GONE);
                            holder.tvDeclineReasonHead.setVisibility(View.GONE);
                        } else if (holder.tvStatusSent.getText().toString().equalsIgnoreCase("DECLINED")) {
                            holder.tablerowRequests.setVisibility(View.GONE);
                            holder.tvStatusSent.setVisibility(View.VISIBLE);
                            if (!holder.tvDeclineReason.getText().toString().equalsIgnoreCase("")) {
                                holder.viewDecline.setVisibility(View.VISIBLE);
                                holder.tvDeclineReason.setVisibility(View.VISIBLE);
                                holder.tvDeclineReasonHead.setVisibility(View.VISIBLE);
                            } else {
                                holder.viewDecline.setVisibility(View.GONE);
                                holder.tvDeclineReason.setVisibility(View.GONE);
                                holder.tvDeclineReasonHead.setVisibility(View.GONE);
                            }
                        } else {
                            holder.tablerowRequests.setVisibility(View.GONE);
                            holder.tvStatusSent.setVisibility(View.VISIBLE);
                            holder.viewDecline.setVisibility(View.GONE);
                            holder.tvDeclineReason.setVisibility(View.GONE);
                            holder.tvDeclineReasonHead.setVisibility(View.GONE);
                        }

                        holder.viewDivider.setVisibility(View.GONE);
                        holder.tableBottomDot.setVisibility(View.GONE);
                        holder.linearMeetingHead.setPadding(0, 0, 0, 0);
                        params.setMargins(generalHelper.convertDipToPixels(context, 4), generalHelper.convertDipToPixels(context, 16), generalHelper.convertDipToPixels(context, 4), generalHelper.convertDipToPixels(context, 0));
                    } else {
                        holder.tableDotFirst.setVisibility(View.GONE);
                        holder.tableDateStatus.setVisibility(View.VISIBLE);
                        holder.tvStatusSent.setVisibility(View.VISIBLE);
                        holder.tvStatus.setVisibility(View.GONE);
                        holder.tablerowRequests.setVisibility(View.GONE);
                        holder.viewDivider.setVisibility(View.GONE);
                        if (!holder.tvDeclineReason.getText().toString().equalsIgnoreCase("")) {
                            holder.viewDecline.setVisibility(View.VISIBLE);
                            holder.tvDeclineReason.setVisibility(View.VISIBLE);
                            holder.tvDeclineReasonHead.setVisibility(View.VISIBLE);
                        } else {
                            holder.viewDecline.setVisibility(View.GONE);
                            holder.tvDeclineReason.setVisibility(View.GONE);
                            holder.tvDeclineReasonHead.setVisibility(View.GONE);
                        }

                        holder.tableBottomDot.setVisibility(View.GONE);
                        holder.linearMeetingHead.setPadding(0, 0, 0, 0);
                        params.setMargins(generalHelper.convertDipToPixels(context, 4), generalHelper.convertDipToPixels(context, 16), generalHelper.convertDipToPixels(context, 4), generalHelper.convertDipToPixels(context, 0));
                    }
                    holder.linearContainer.setLayoutParams(params);

                    // Copies the row's values into final locals so that the click listener below
                    // keeps this row's data after the method's variables go out of scope.
                    final String rowFirstName = first_name, rowLastName = last_name, rowDesignation = designation, rowOrganisation = organisation, rowTargetId = target_id;
                    // Accept stores this row's contact data in the shared fields that the
                    // book-anyway dialog reads, then sends status "YES" with no reason and no
                    // accept-anyway flag.
                    holder.btnAccept.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            nameToSend = nameToCheck;
                            firstNameSend = rowFirstName;
                            lastNameSend = rowLastName;
                            designationSend = rowDesignation;
                            organizationSend = rowOrganisation;
                            profileImgSend = profileImg;
                            profileImgOrgSend = "";
                            targetIdSend = rowTargetId;
                            // The meeting id comes from the position captured when the row was
                            // bound. The index used later to update the list comes from the
                            // holder's current adapter position.
                            approveMeetingAPI(meetingList.get(position).get_id(), "YES", "", holder.getAdapterPosition(), "NO");
                        }
                    });

                    // Reject opens the reason dialog. Its Reject button sends status "NO" for this
                    // meeting.
                    holder.btnReject.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            rejectionDialog(meetingList.get(position).get_id(), holder.getAdapterPosition());
                        }
                    });

                    String finalOrganisation = organisation;
                    String finalDesignation = designation;

                    // The shared fields are overwritten with this row's values on every bind, so
                    // they hold the most recently bound row until an accept tap replaces them.
                    firstNameSend = first_name;
                    lastNameSend = last_name;

                    String finalProfileImg = ServerSettings.MEDIA_URL + "profile/thumb/" + profile_img;
                    designationSend = finalDesignation;
                    organizationSend = finalOrganisation;
                    profileImgSend = finalProfileImg;
                    profileImgOrgSend = "";

                    String finalTargetId = target_id;
                    targetIdSend = finalTargetId;

                    String finalName = nameToCheck;
                    nameToSend = finalName;
                    // A tap on the photo opens the profile screen with this row's name, role,
                    // organisation, thumb URL, target id and bound position.
                    holder.ivProfilePhoto.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(activity, AttendeeProfileActivity.class);
                            intent.putExtra("cameFrom", "chatScreen");
                            intent.putExtra("name", finalName);
                            intent.putExtra("designation", finalDesignation);
                            intent.putExtra("organisation", finalOrganisation);
                            intent.putExtra("profileImg", finalProfileImg);
                            intent.putExtra("targetId", finalTargetId);
                            intent.putExtra("position", position);
                            activity.startActivity(intent);
                        }
                    });

                    // A tap on the bottom dot opens the attendee picker in "meeting" mode.
                    holder.tableBottomDot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(activity, SelectAttendeeGenericActivity.class);
                            intent.putExtra("cameFrom", "meeting");
                            activity.startActivity(intent);
                        }
                    });
                    break;
                // The footer binds only its progress bar, tinted with the event colour, so it
                // matches the rest of the screen.
                case LOADING:
                    holder.progressBarAttendee.setVisibility(View.VISIBLE);
                    holder.progressBarAttendee.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);
                    break;
            }
        } catch (Exception e) {

        }
    }

    @Override
    public int getItemCount() {
        return meetingList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the loader only while isLoadingAdded is true. For example, 10
        // records with the footer attached give LOADING at position 9 and ITEM at positions 0 to
        // 8.
        return (position == meetingList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /*
   Helpers
   _________________________________________________________________________________________________
    */

    public void addLoadingFooter() {
        // The flag is set before the blank record is appended, so that the bind triggered by
        // notifyItemInserted already sees the new last position as LOADING.
        isLoadingAdded = true;
        meetingList.add(new com.torritra.reponsemodels.List());
        notifyItemInserted(meetingList.size() - 1);
    }

    /**
     * Must be called only after addLoadingFooter. It removes whatever record is last, and on an
     * empty list get(-1) throws IndexOutOfBoundsException.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        int position = meetingList.size() - 1;
        com.torritra.reponsemodels.List item = meetingList.get(position);

        // A null record at the end is left in place, though the flag has already been cleared.
        if (item != null) {
            meetingList.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Sends an accept ("YES") or decline ("NO") for one meeting. position is the list index to
     * update once the call succeeds. Without a connection, nothing happens and no message is
     * shown.
     */
    private void approveMeetingAPI(String meeting_id, String status, String reason, int
            position, String allowAnyway) {
        if (InternetReachability.hasConnection(context)) {
            // A non-cancelable loader blocks the screen until one of the callbacks dismisses it.
            LoaderDialog loaderDialog = new LoaderDialog(context, false);
            loaderDialog.setCancelable(false);
            loaderDialog.show();

            BodyParameterClass bpc = new BodyParameterClass(generalHelper);
            bpc.meetingId = meeting_id;
            bpc.status = status;
            bpc.reason = reason;

            // accept_anyway is set only on the retry that the book-anyway dialog sends. Otherwise
            // it keeps whatever default BodyParameterClass gives it.
            if (allowAnyway.equalsIgnoreCase("YES")) {
                bpc.accept_anyway = "YES";
            }

            // Accept and decline both use the same "accept_meeting" call and differ only in status
            // and reason.
            allApiCalls.mainResonseApiCall(activity, "accept_meeting", bpc, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse responseBody) {
                    try {
                        System.out.println("Something with meeting accept response - " + responseBody);
                        if (loaderDialog.isShowing()) {
                            loaderDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A null body leaves the row unchanged, and the only effect is that the loader
                    // is dismissed further down.
                    if (responseBody != null) {
                        if (responseBody.getStatus() == 200) {
                            // The server's message is shown through statusCodeResponse on success
                            // as well as on failure.
                            generalHelper.statusCodeResponse(activity, context, "" + responseBody.getStatus(), "" + responseBody.getMessage());
                            if (responseBody.getData() != null) {
                                // When the server reports automatic room allocation, the row is
                                // not updated here. Instead the dialog opens, in allow-overbooking
                                // mode when allowOverBooking is "YES" and in cancel mode
                                // otherwise.
                                if (responseBody.getData().getAutoRoomAllocation() != null && responseBody.getData().getAutoRoomAllocation().equalsIgnoreCase("YES")) {
                                    if (responseBody.getData().getAllowOverBooking() != null && responseBody.getData().getAllowOverBooking().equalsIgnoreCase("YES")) {
                                        openBookAnywayPopup("YES", nameToSend, firstNameSend, lastNameSend, designationSend, organizationSend, profileImgSend, profileImgOrgSend, targetIdSend, meeting_id, status, reason, position, meeting_id);
                                    } else {
                                        openBookAnywayPopup("NO", nameToSend, firstNameSend, lastNameSend, designationSend, organizationSend, profileImgSend, profileImgOrgSend, targetIdSend, meeting_id, status, reason, position, meeting_id);
                                    }
                                } else {
                                    // Without room allocation the result is applied locally. "YES"
                                    // marks the record APPROVED and adds it to the fragment's
                                    // calendar, and anything else marks it DECLINED with the typed
                                    // reason. notifyItemChanged then rebinds the row, so in the
                                    // requests layout the pending buttons disappear.
                                    if (status.equalsIgnoreCase("YES")) {
                                        meetingList.get(position).setMeetingStatus("APPROVED");
                                    } else {
                                        meetingList.get(position).setMeetingStatus("DECLINED");
                                        meetingList.get(position).setReasonForCancelation(reason);
                                    }

                                    if (status.equalsIgnoreCase("YES")) {
                                        timelineFragment.addMeetingToCalender(meetingList.get(position));
                                    }
                                    notifyItemChanged(position);
                                }
                            } else {
                                if (status.equalsIgnoreCase("YES")) {
                                    meetingList.get(position).setMeetingStatus("APPROVED");
                                } else {
                                    meetingList.get(position).setMeetingStatus("DECLINED");
                                    meetingList.get(position).setReasonForCancelation(reason);
                                }

                                if (status.equalsIgnoreCase("YES")) {
                                    timelineFragment.addMeetingToCalender(meetingList.get(position));
                                }
                                notifyItemChanged(position);
                            }

                        } else {
                            generalHelper.statusCodeResponse(activity, context, "" + responseBody.getStatus(), "" + responseBody.getMessage());
                        }
                    }

                    // This second dismissal also covers the null-body path. The isShowing check
                    // makes it harmless after the first one.
                    try {
                        if (loaderDialog.isShowing()) {
                            loaderDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    // On a transport error the loader is closed and a generic toast is shown. The
                    // row keeps its previous status.
                    try {
                        if (loaderDialog.isShowing()) {
                            loaderDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    generalHelper.showToastMessage(null, context.getResources().getString(R.string.something_went_wrong_plz_try_again));
                }
            });
        }
    }

    /**
     * Opens a full-screen note dialog in which the user types an optional reason. Its Reject
     * button sends a decline for meeting_id and updates the row at position.
     */
    private void rejectionDialog(String meeting_id, int position) {

        Typeface typeface = this.generalHelper.fontTypeFace(Utility.REGULAR_FONT);

        final Dialog dialog = new Dialog(activity, R.style.AppTheme_NoActionBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_take_a_note);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // Clears only the blur-behind bit, so all other window flags stay as they were.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // This later call replaces the mode set just above. The keyboard starts hidden and the
        // window resizes when it opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        GeneralHelper.setUpDecorView(context, dialog.getWindow(), true, R.color.transparent);

        Toolbar toolbar = dialog.findViewById(R.id.toolbar);

        toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        final ImageView ivClose = dialog.findViewById(R.id.ivClose);
        final TextView tvClear = dialog.findViewById(R.id.tvClear);
        final RelativeLayout linearTakeANote = dialog.findViewById(R.id.linear_take_a_note);
        final RelativeLayout relProgress = dialog.findViewById(R.id.relProgress);
        RelativeLayout relnoteMain = dialog.findViewById(R.id.relnoteMain);
        final EditText edtNote = dialog.findViewById(R.id.edtTakeANote);
        final Button btnSave = dialog.findViewById(R.id.btnSave);
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);

        tvTitle.setText(context.getResources().getString(R.string.meeting_confirm_rejection));

        // The clear action and progress view of the shared note layout are hidden, since rejecting
        // needs only the text field and the button.
        tvClear.setVisibility(View.GONE);
        relProgress.setVisibility(View.GONE);

        btnSave.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        if (GeneralHelper.isTablet(context)) {
            linearTakeANote.setPadding(generalHelper.convertDipToPixels(context, 16), 0, generalHelper.convertDipToPixels(context, 16), 0);
        } else {
            linearTakeANote.setPadding(generalHelper.convertDipToPixels(context, 8), 0, generalHelper.convertDipToPixels(context, 8), 0);
        }
        edtNote.setTypeface(typeface);
        edtNote.clearFocus();
        edtNote.setHint(context.getResources().getString(R.string.meeting_rejection_placeholder));
        generalHelper.setCursorDrawableColor(edtNote, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        btnSave.setText(context.getResources().getString(R.string.meeting_reject));
        // Enables tvClear and sets it white while there is text, and greys it out when the field
        // is empty. tvClear itself stays hidden.
        edtNote.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0) {
                    tvClear.setEnabled(true);
                    tvClear.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    tvClear.setEnabled(false);
                    tvClear.setTextColor(Color.parseColor("#e3e3e3"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The reason is trimmed and may be empty. The dialog is dismissed right away without
        // waiting for the response, whose outcome approveMeetingAPI handles.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtNote.clearFocus();
                approveMeetingAPI(meeting_id, "NO", edtNote.getText().toString().trim(), position, "NO");
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        //close popup
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Animation strobeAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_text);
        edtNote.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
            }

        });
        dialog.show();

    }

    /**
     * Only stores the flag and does not refresh the list. Rows already shown change only when they
     * are bound again.
     */
    public void isEventEnded(boolean eventFinish) {
        this.isEventFinish = eventFinish;
    }

    /**
     * One holder class serves both the meeting row and the loader layout. Views that a layout
     * lacks come back null from findViewById, which is why the styling below checks each one for
     * null.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvDate, tvStatus, tvMeetingVenue;
        private TextView tvName, tvDesignation, tvDescription, tvStatusSent, tvNewMeeting;
        private ImageView ivCircleDot, ivCircleDotLast;
        private CircularImageView ivProfilePhoto;
        private TableRow tableDotFirst, tableBottomDot;
        private LinearLayout linearMeetingHead,linearContainer;
        private TableRow tablerowRequests;
        private TextView tvDateRequest;
        private TableRow tableDateStatus;
        private TextView tvDeclineReason, tvDeclineReasonHead;
        private View viewDivider, viewDecline, viewVenueDivide;
        private Button btnReject, btnAccept;
        private ProgressBar progressBarAttendee;

        public MyViewHolder(@NonNull final View view) {
            super(view);

            tvDate = (TextView) view.findViewById(R.id.tvDate);
            tvStatus = (TextView) view.findViewById(R.id.tvStatus);
            tvStatusSent = (TextView) view.findViewById(R.id.tvStatusSent);
            tvMeetingVenue = (TextView) view.findViewById(R.id.tvMeetingVenue);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvDesignation = (TextView) view.findViewById(R.id.tvDesignation);
            tvDescription = (TextView) view.findViewById(R.id.tvDescription);
            tvNewMeeting = (TextView) view.findViewById(R.id.tvNewMeeting);
            ivCircleDot = (ImageView) view.findViewById(R.id.ivCircleDot);
            ivCircleDotLast = (ImageView) view.findViewById(R.id.ivCircleDotLast);
            ivProfilePhoto = (CircularImageView) view.findViewById(R.id.ivProfilePhoto);
            tableDotFirst = (TableRow) view.findViewById(R.id.tableDotFirst);
            tableBottomDot = (TableRow) view.findViewById(R.id.tableBottomDot);
            linearMeetingHead = (LinearLayout) view.findViewById(R.id.linearMeetingHead);
            linearContainer = (LinearLayout) view.findViewById(R.id.linearContainer);
            tablerowRequests = (TableRow) view.findViewById(R.id.tablerowRequests);
            tvDateRequest = (TextView) view.findViewById(R.id.tvDateRequest);
            tableDateStatus = (TableRow) view.findViewById(R.id.tableDateStatus);
            tvDeclineReason = (TextView) view.findViewById(R.id.tvDeclineReason);
            tvDeclineReasonHead = (TextView) view.findViewById(R.id.tvDeclineReasonHead);
            viewDivider = (View) view.findViewById(R.id.viewDivider);
            viewDecline = (View) view.findViewById(R.id.viewDecline);
            viewVenueDivide = (View) view.findViewById(R.id.viewVenueDivide);
            btnReject = (Button) view.findViewById(R.id.btnReject);
            btnAccept = (Button) view.findViewById(R.id.btnAccept);
            // Each new holder replaces the adapter-wide generalHelper and typefaces, so the rest
            // of the adapter depends on at least one holder having been created first.
            generalHelper = new GeneralHelper(view.getContext());
            typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
            typefaceMedium = generalHelper.fontTypeFace(Utility.MEDIUM_FONT);
            progressBarAttendee = (ProgressBar) view.findViewById(R.id.progressBar);

            if (tvName != null)
                tvName.setTypeface(typefaceRegular);

            if (tvDesignation != null)
                tvDesignation.setTypeface(typefaceRegular);

            if (tvStatus != null)
                tvStatus.setTypeface(typefaceRegular);

            if (tvDescription != null)
                tvDescription.setTypeface(typefaceRegular);

            if (btnAccept != null) {
                btnAccept.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            }

            if (btnReject != null) {
                btnReject.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            }

            // The dot's background is cast to GradientDrawable and filled with the event colour,
            // then given a 5dp outline whose colour comes from getEventColorOpacity. The cast
            // needs that background to be a shape drawable.
            if (ivCircleDot != null) {
                GradientDrawable bgShape = (GradientDrawable) ivCircleDot.getBackground();
                bgShape.setColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                bgShape.setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics()), Color.parseColor(generalHelper.getEventColorOpacity("33")));
            }

            if (ivCircleDotLast != null) {
                GradientDrawable bgShape = (GradientDrawable) ivCircleDotLast.getBackground();
                bgShape.setColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                bgShape.setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics()), Color.parseColor(generalHelper.getEventColorOpacity("33")));
            }

            if (tvNewMeeting != null) {
                tvNewMeeting.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                // Every compound drawable present on tvNewMeeting is tinted with the event colour
                // through SRC_IN. Missing sides come back as null and are skipped.
                for (Drawable drawable : tvNewMeeting.getCompoundDrawables()) {
                    if (drawable != null)
                        drawable.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);
                }
            }
        }
    }

    /**
     * Both id parameters receive the same meeting id from approveMeetingAPI. meetingId is used for
     * the book-anyway retry and meeting_id for the reschedule screen. The contact values come from
     * the shared fields set by the last accept tap.
     */
    private void openBookAnywayPopup(String allowOverBookingStatus, String name, String firstname, String lastname, String designation, String
            organisation, String profileImg, String profileImgOrg, String target_id, String meetingId, String status, String reason, int position, String meeting_id) {
        String titleText, messageText, positiveButtonText, negativeButtonText;
        // Both modes offer reschedule as the positive button. When overbooking is allowed, the
        // negative button is "accept". Otherwise it is "cancel" and does nothing.
        if (allowOverBookingStatus.equalsIgnoreCase("YES")) {
            titleText = activity.getResources().getString(R.string.meeting_accept_allow_comp_title);
            messageText = activity.getResources().getString(R.string.meeting_accept_allow_comp_message);
            positiveButtonText = activity.getResources().getString(R.string.meeting_reschedule);
            negativeButtonText = activity.getResources().getString(R.string.meeting_accept);
        } else {
            titleText = activity.getResources().getString(R.string.meeting_accept_not_allow_comp_title);
            messageText = activity.getResources().getString(R.string.meeting_accept_not_allow_comp_message);
            positiveButtonText = activity.getResources().getString(R.string.meeting_reschedule);
            negativeButtonText = activity.getResources().getString(R.string.meeting_cancel);
        }

        generalHelper.openAlertDialog(activity,context, titleText, messageText, positiveButtonText, negativeButtonText, new DailogCallBack() {
            @Override
            public void onPositiveClick() {
                // Reschedule opens the meeting form with the other person's details, the meeting
                // id, the list position and the current tab, marked as a reschedule.
                Intent intent = new Intent(context, SetMeetingActivity.class);
                intent.putExtra("cameFrom", "setMeeting");
                intent.putExtra("reschedule", "YES");
                intent.putExtra("name", name);
                intent.putExtra("firstname", firstname);
                intent.putExtra("lastname", lastname);
                intent.putExtra("designation", designation);
                intent.putExtra("organisation", organisation);
                intent.putExtra("profileImg", profileImg);
                intent.putExtra("profileImgOriginal", profileImgOrg);
                intent.putExtra("targetId", target_id);
                intent.putExtra("meeting_id", meeting_id);
                intent.putExtra("position", position);
                intent.putExtra("meetingTab", cameFrom);
                context.startActivity(intent);
            }

            @Override
            public void onNegativeClick() {
                // The resend uses allowAnyway "YES", so approveMeetingAPI sets accept_anyway on
                // the request. Status, reason and position are the same as in the first attempt.
                if (allowOverBookingStatus.equalsIgnoreCase("YES")) {
                    approveMeetingAPI(meetingId, status, reason, position, "YES");
                }
            }
        });
    }
}
