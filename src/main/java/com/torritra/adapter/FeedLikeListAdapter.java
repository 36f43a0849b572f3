/*
 * Adapter that shows a list of people as rows with name, organisation and a round avatar, and
 * opens a profile screen when a row is tapped. The cameFrom string picks the row kind:
 * "commentListAdapter" reads the person's fields straight from each list entry, and any other
 * value reads them from the entry's nested getUserList() object. The last slot can act as a
 * loading footer. addLoadingFooter appends a blank entry and sets isLoadingAdded, getItemViewType
 * then maps that last position to the spinner layout, and removeLoadingFooter sets the flag back
 * and takes the entry off. Avatars load through Glide, with a letter image URL from GeneralHelper
 * as the fallback.
 */
package com.torritra.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torritra.R;
import com.torritra.activity.AttendeeProfileActivity;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ServerSettings;
import com.torritra.helper.CircularImageView;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.models.BodyParameterClass;

import java.util.List;

/**
 * One holder class serves all three view types, so each field is only present when the inflated
 * layout contains that view id.
 */
public class FeedLikeListAdapter extends RecyclerView.Adapter<FeedLikeListAdapter.MyViewHolder> {
    /**
     * ITEM and ITEM_SCHEDULE_LIKE inflate the same row layout. They differ only in where
     * onBindViewHolder reads the person's data: the nested user object for ITEM, the entry itself
     * for ITEM_SCHEDULE_LIKE.
     */
    private final static int ITEM = 0, LOADING = 1, ITEM_SCHEDULE_LIKE = 2;
    private GeneralHelper generalHelper;
    private Activity context;
    /**
     * Must be true exactly while the last entry of attendeeList is the placeholder added by
     * addLoadingFooter, because getItemViewType uses it to turn the last position into the spinner
     * row.
     */
    public boolean isLoadingAdded = false;
    /**
     * Held by reference, so the footer entry added and removed here also appears in and disappears
     * from the caller's list.
     */
    private List<com.torritra.reponsemodels.List> attendeeList;
    private Typeface typefaceRegular, typefaceMedium;
    private BodyParameterClass bodyParameterClass;
    private AllApiCalls allApiCalls;
    /**
     * Read with equalsIgnoreCase in getItemViewType and onBindViewHolder, so it must not be null.
     * getItemViewType has no try block to absorb the resulting exception.
     */
    private String cameFrom;
    private int flag = 0;

    /**
     * The Activity is used for inflating the footer, for Glide requests, for resources and for
     * starting the profile screen from a tapped row.
     */
    public FeedLikeListAdapter(Activity context, List<com.torritra.reponsemodels.List> attendeeList, String cameFrom) {
        this.context = context;
        this.attendeeList = attendeeList;
        this.cameFrom = cameFrom;
        generalHelper = new GeneralHelper(context);
        bodyParameterClass = new BodyParameterClass(generalHelper);
        allApiCalls = AllApiCalls.singleInstance(context);
    }

    @NonNull
    @Override
    public FeedLikeListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType only returns the three handled constants, so this initial null is always
        // replaced before returning.
        FeedLikeListAdapter.MyViewHolder viewHolder = null;
        switch (viewType) {
            case ITEM:
                View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_layout_attendee_list, parent, false);
                viewHolder = new FeedLikeListAdapter.MyViewHolder(viewItem);
                break;
            case LOADING:
                // The footer layout is only expected to hold the progress bar. The holder
                // constructor null-checks the divider and text views because they are absent here.
                View view = LayoutInflater.from(context).inflate(R.layout.layout_bottom_loader, parent, false);
                viewHolder = new FeedLikeListAdapter.MyViewHolder(view);
                break;
            // Same row layout as ITEM. The binding code, not the layout, decides which data fields
            // are read.
            case ITEM_SCHEDULE_LIKE:
                View viewItemScheduleLike = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_layout_attendee_list, parent, false);
                viewHolder = new FeedLikeListAdapter.MyViewHolder(viewItemScheduleLike);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // An exception at any step stops binding for this row. Views already updated keep their
        // new values, and the rest keep whatever the recycled holder showed before.
        try {
            switch (getItemViewType(position)) {
                case ITEM:
                    // The bottom divider is set on every bind because holders are recycled. It
                    // shows only when cameFrom equals "feedLikeList", ignoring case.
                    if (cameFrom.equalsIgnoreCase("feedLikeList")) {
                        holder.viewBottom.setVisibility(View.VISIBLE);
                    } else {
                        holder.viewBottom.setVisibility(View.GONE);
                    }
                    final String name;
                    String profileImg = "", profileImgThumb = "", profileImgOriginal = "", designation, organisation;
                    // Each present name part is trimmed and the two are joined by one space, so
                    // first " Ana " and last "Ruiz" give "Ana Ruiz". With one part the name is
                    // that part alone, and with neither the name is empty and the view is hidden.
                    // getUserList() must be non-null or binding stops here.
                    if (attendeeList.get(position).getUserList().getFirstName() != null && attendeeList.get(position).getUserList().getLastName() != null) {
                        holder.tvAttendeeName.setVisibility(View.VISIBLE);
                        holder.tvAttendeeName.setText(attendeeList.get(position).getUserList().getFirstName().trim() + " " + attendeeList.get(position).getUserList().getLastName().trim());
                        name = attendeeList.get(position).getUserList().getFirstName().trim() + " " + attendeeList.get(position).getUserList().getLastName().trim();
                    } else if (attendeeList.get(position).getUserList().getFirstName() != null) {
                        holder.tvAttendeeName.setVisibility(View.VISIBLE);
                        holder.tvAttendeeName.setText(attendeeList.get(position).getUserList().getFirstName().trim());
                        name = attendeeList.get(position).getUserList().getFirstName().trim();
                    } else if (attendeeList.get(position).getUserList().getLastName() != null) {
                        holder.tvAttendeeName.setVisibility(View.VISIBLE);
                        holder.tvAttendeeName.setText(attendeeList.get(position).getUserList().getLastName().trim());
                        name = attendeeList.get(position).getUserList().getLastName().trim();
                    } else {
                        name = "";
                        holder.tvAttendeeName.setVisibility(View.GONE);
                        holder.tvAttendeeName.setText("");
                    }

                    // The trimmed designation is set and kept for the profile screen, but the view
                    // is set to GONE in both branches.
                    if (attendeeList.get(position).getUserList().getDesignation() != null && !(attendeeList.get(position).getUserList().getDesignation().equalsIgnoreCase(""))) {
                        holder.tvAttendeeDesignation.setVisibility(View.GONE);
                        holder.tvAttendeeDesignation.setText(attendeeList.get(position).getUserList().getDesignation().trim());
                        designation = attendeeList.get(position).getUserList().getDesignation().trim();
                    } else {
                        designation = "";
                        holder.tvAttendeeDesignation.setVisibility(View.GONE);
                    }
                    // Only null and "" count as missing. A whitespace-only organisation passes the
                    // check and is shown as an empty trimmed string.
                    if (attendeeList.get(position).getUserList().getOrganisationName() != null && !(attendeeList.get(position).getUserList().getOrganisationName().equalsIgnoreCase(""))) {
                        holder.tvAttendeeCompany.setText(attendeeList.get(position).getUserList().getOrganisationName().trim());
                        holder.tvAttendeeCompany.setVisibility(View.VISIBLE);
                        organisation = attendeeList.get(position).getUserList().getOrganisationName().trim();
                    } else {
                        organisation = "";
                        holder.tvAttendeeCompany.setVisibility(View.GONE);
                    }

                    // The border is applied on each bind, so a recycled holder always has the same
                    // colour and a width of the _1dp dimension cast to whole pixels.
                    holder.ivAttendeeProfile.setBorderColor(context.getResources().getColor(R.color.speaker_agenda_border_color));
                    holder.ivAttendeeProfile.setBorderWidth((int) context.getResources().getDimension(R.dimen._1dp));
                    String profileImgPlaceholderUrl;

                    // The fallback avatar depends on the first character of the built name. For
                    // "ana ruiz", checkForFirstLetter is asked about "a", and if it passes the
                    // helper gets "A" with true. Otherwise, and for an empty name, the helper gets
                    // "" with false.
                    if (!name.equals("")) {

                        if (GeneralHelper.checkForFirstLetter("" + name.charAt(0))) {
                            profileImgPlaceholderUrl = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, ("" + name.charAt(0)).toUpperCase(), true);
                        } else {
                            profileImgPlaceholderUrl = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                        }

                    } else {
                        profileImgPlaceholderUrl = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                    }

                    // Only a non-null, non-empty thumb builds a URL, as MEDIA_URL +
                    // "profile/thumb/" + file name. A thumb "p1.jpg" gives MEDIA_URL +
                    // "profile/thumb/p1.jpg". profileImgThumb keeps just the bare file name, which
                    // is what the profile screen receives.
                    if ((attendeeList.get(position).getUserList().getProfilePictures() != null) && (attendeeList.get(position).getUserList().getProfilePictures().getThumb() != null)) {
                        if (!attendeeList.get(position).getUserList().getProfilePictures().getThumb().equals("")) {
                            profileImg = ServerSettings.MEDIA_URL + "profile/thumb/" + attendeeList.get(position).getUserList().getProfilePictures().getThumb();

                            profileImgThumb = attendeeList.get(position).getUserList().getProfilePictures().getThumb();
                        }
                    }
                    // The original picture name is passed on as a bare file name and is never
                    // turned into a URL here.
                    if ((attendeeList.get(position).getUserList().getProfilePictures() != null) && (attendeeList.get(position).getUserList().getProfilePictures().getOrignal() != null)) {
                        if (!attendeeList.get(position).getUserList().getProfilePictures().getOrignal().equals("")) {
                            profileImgOriginal = attendeeList.get(position).getUserList().getProfilePictures().getOrignal();
                        }
                    }

                    // With a fallback URL, the real photo loads with the letter image as its
                    // thumbnail request, so the letter shows until the photo arrives. Without a
                    // photo the letter image is both the main and the thumbnail request. With no
                    // fallback URL, a photo loads alone, and with neither the view turns INVISIBLE
                    // so the row keeps its space.
                    if (!profileImgPlaceholderUrl.isEmpty()) {
                        holder.ivAttendeeProfile.setVisibility(View.VISIBLE);
                        if (!profileImg.isEmpty()) {
                            Glide.with(context).asBitmap().load(profileImg)
                                    .thumbnail(Glide.with(context).asBitmap().load(profileImgPlaceholderUrl))

                                    .into(holder.ivAttendeeProfile);
                        } else {
                            Glide.with(context).asBitmap().load(profileImgPlaceholderUrl)
                                    .thumbnail(Glide.with(context).asBitmap().load(profileImgPlaceholderUrl))
                                    .into(holder.ivAttendeeProfile);
                        }
                    } else {
                        if (!profileImg.isEmpty()) {
                            holder.ivAttendeeProfile.setVisibility(View.VISIBLE);
                            Glide.with(context).asBitmap().load(profileImg)
                                    .into(holder.ivAttendeeProfile);
                        } else if (profileImgPlaceholderUrl.isEmpty())
                            holder.ivAttendeeProfile.setVisibility(View.INVISIBLE);
                    }

                    System.out.println("ProfileImage Attendee -- name  = " + name + " Place holder = " + profileImgPlaceholderUrl);

                    // This compares the nested user's id with the logged-in user's id from
                    // preferences. Your own row hides bookmark and menu. Other rows show the
                    // bookmark only when the "attendee_is_bookmark_show" preference is "1".
                    if (attendeeList.get(position).getUserList().getId().equalsIgnoreCase(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID))) {
                        holder.ivAttendeeBookmark.setVisibility(View.GONE);
                        holder.ivAttendeeMenu.setVisibility(View.GONE);
                    } else {
                        if (generalHelper.loadPreferences("attendee_is_bookmark_show").equalsIgnoreCase("1")) {
                            holder.ivAttendeeBookmark.setVisibility(View.VISIBLE);
                        } else {
                            holder.ivAttendeeBookmark.setVisibility(View.GONE);
                        }
                    }

                    // These run after the branch above, so both icons end up hidden on every ITEM
                    // row.
                    holder.ivAttendeeMenu.setVisibility(View.GONE);
                    holder.ivAttendeeBookmark.setVisibility(View.GONE);

                    // Final copies of the bind-time values for the click listener below. The
                    // listener is replaced on each bind, so it always carries this row's values.
                    final String finalName = name;
                    final String finalDesignation = designation;
                    final String finalOrganisation = organisation;
                    final String finalProfileImg = profileImgThumb;
                    final String finalProfileImgOriginal = profileImgOriginal;
                    // The name parts are re-read from attendeeList at click time using the
                    // position captured at bind time. The other extras are the values computed
                    // during this bind.
                    holder.rvAttendeeeBlock.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, AttendeeProfileActivity.class);
                            intent.putExtra("cameFrom", "attendeeList");
                            intent.putExtra("name", finalName);
                            if (attendeeList.get(position).getUserList().getFirstName() != null) {
                                intent.putExtra("firstname", attendeeList.get(position).getUserList().getFirstName());
                            }
                            if (attendeeList.get(position).getUserList().getLastName() != null) {
                                intent.putExtra("lastname", attendeeList.get(position).getUserList().getLastName());
                            }
                            intent.putExtra("designation", finalDesignation);
                            intent.putExtra("organisation", finalOrganisation);
                            intent.putExtra("profileImg", finalProfileImg);
                            intent.putExtra("profileImgOriginal", finalProfileImgOriginal);
                            // targetId is the nested user's id, and position is the adapter
                            // position at bind time.
                            intent.putExtra("targetId", attendeeList.get(position).getUserList().getId());
                            intent.putExtra("position", position);
                            context.startActivity(intent);
                        }
                    });

                    // This uses the entry's own _id rather than the nested user id checked above.
                    // When it matches the logged-in user, the whole container is hidden for that
                    // row.
                    if (attendeeList.get(position).get_id().equalsIgnoreCase(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID))) {
                        holder.relativeLayoutContainer.setVisibility(View.GONE);
                    } else {
                        holder.relativeLayoutContainer.setVisibility(View.VISIBLE);
                    }
                    break;
                case LOADING:
                    // The spinner is tinted with the event colour from preferences using SRC_IN.
                    // If that string cannot be parsed, Color.parseColor throws, the outer catch
                    // ends binding, and the spinner keeps its default tint.
                    holder.progressBarAttendee.setVisibility(View.VISIBLE);
                    holder.progressBarAttendee.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);
                    break;
                case ITEM_SCHEDULE_LIKE:
                    // Rows of this kind always show the divider, whatever cameFrom is.
                    holder.viewBottom.setVisibility(View.VISIBLE);
                    final String name1;
                    String profileImg1 = "", profileImgThumb1 = "", profileImgOriginal1 = "", designation1, organisation1;
                    // The same name rules as the ITEM case, but the parts come straight from the
                    // entry, so a missing nested user object does not matter here.
                    if (attendeeList.get(position).getFirstName() != null && attendeeList.get(position).getLastName() != null) {
                        holder.tvAttendeeName.setVisibility(View.VISIBLE);
                        holder.tvAttendeeName.setText(attendeeList.get(position).getFirstName().trim() + " " + attendeeList.get(position).getLastName().trim());
                        name1 = attendeeList.get(position).getFirstName().trim() + " " + attendeeList.get(position).getLastName().trim();
                    } else if (attendeeList.get(position).getFirstName() != null) {
                        holder.tvAttendeeName.setVisibility(View.VISIBLE);
                        holder.tvAttendeeName.setText(attendeeList.get(position).getFirstName().trim());
                        name1 = attendeeList.get(position).getFirstName().trim();
                    } else if (attendeeList.get(position).getLastName() != null) {
                        holder.tvAttendeeName.setVisibility(View.VISIBLE);
                        holder.tvAttendeeName.setText(attendeeList.get(position).getLastName().trim());
                        name1 = attendeeList.get(position).getLastName().trim();
                    } else {
                        name1 = "";
                        holder.tvAttendeeName.setVisibility(View.GONE);
                        holder.tvAttendeeName.setText("");
                    }

                    // As in the ITEM case, the designation view stays GONE and only the trimmed
                    // value is passed to the profile screen.
                    if (attendeeList.get(position).getDesignation() != null && !(attendeeList.get(position).getDesignation().equalsIgnoreCase(""))) {
                        holder.tvAttendeeDesignation.setVisibility(View.GONE);
                        holder.tvAttendeeDesignation.setText(attendeeList.get(position).getDesignation().trim());
                        designation1 = attendeeList.get(position).getDesignation().trim();
                    } else {
                        designation1 = "";
                        holder.tvAttendeeDesignation.setVisibility(View.GONE);
                    }
                    // An organisation that is null or "" hides the company view and passes "" to
                    // the profile screen.
                    if (attendeeList.get(position).getOrganisationName() != null && !(attendeeList.get(position).getOrganisationName().equalsIgnoreCase(""))) {
                        holder.tvAttendeeCompany.setText(attendeeList.get(position).getOrganisationName().trim());
                        holder.tvAttendeeCompany.setVisibility(View.VISIBLE);
                        organisation1 = attendeeList.get(position).getOrganisationName().trim();
                    } else {
                        organisation1 = "";
                        holder.tvAttendeeCompany.setVisibility(View.GONE);
                    }

                    holder.ivAttendeeProfile.setBorderColor(context.getResources().getColor(R.color.speaker_agenda_border_color));
                    holder.ivAttendeeProfile.setBorderWidth((int) context.getResources().getDimension(R.dimen._1dp));
                    String profileImgPlaceholderUrl1;

                    // Same fallback letter logic as the ITEM case, applied to name1.
                    if (!name1.equals("")) {

                        if (GeneralHelper.checkForFirstLetter("" + name1.charAt(0))) {
                            profileImgPlaceholderUrl1 = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, ("" + name1.charAt(0)).toUpperCase(), true);
                        } else {
                            profileImgPlaceholderUrl1 = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                        }

                    } else {
                        profileImgPlaceholderUrl1 = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                    }

                    // The thumb URL is built the same way as in the ITEM case, from the entry's
                    // own profile pictures.
                    if ((attendeeList.get(position).getProfilePictures() != null) && (attendeeList.get(position).getProfilePictures().getThumb() != null)) {
                        if (!attendeeList.get(position).getProfilePictures().getThumb().equals("")) {
                            profileImg1 = ServerSettings.MEDIA_URL + "profile/thumb/" + attendeeList.get(position).getProfilePictures().getThumb();

                            profileImgThumb1 = attendeeList.get(position).getProfilePictures().getThumb();
                        }
                    }
                    if ((attendeeList.get(position).getProfilePictures() != null) && (attendeeList.get(position).getProfilePictures().getOrignal() != null)) {
                        if (!attendeeList.get(position).getProfilePictures().getOrignal().equals("")) {
                            profileImgOriginal1 = attendeeList.get(position).getProfilePictures().getOrignal();
                        }
                    }

                    // Same Glide choice as the ITEM case: photo over letter image, letter image
                    // alone, photo alone, or an invisible view.
                    if (!profileImgPlaceholderUrl1.isEmpty()) {
                        holder.ivAttendeeProfile.setVisibility(View.VISIBLE);
                        if (!profileImg1.isEmpty()) {
                            Glide.with(context).asBitmap().load(profileImg1)
                                    .thumbnail(Glide.with(context).asBitmap().load(profileImgPlaceholderUrl1))

                                    .into(holder.ivAttendeeProfile);
                        } else {
                            Glide.with(context).asBitmap().load(profileImgPlaceholderUrl1)
                                    .thumbnail(Glide.with(context).asBitmap().load(profileImgPlaceholderUrl1))
                                    .into(holder.ivAttendeeProfile);
                        }
                    } else {
                        if (!profileImg1.isEmpty()) {
                            holder.ivAttendeeProfile.setVisibility(View.VISIBLE);
                            Glide.with(context).asBitmap().load(profileImg1)
                                    .into(holder.ivAttendeeProfile);
                        } else if (profileImgPlaceholderUrl1.isEmpty())
                            holder.ivAttendeeProfile.setVisibility(View.INVISIBLE);
                    }

                    System.out.println("ProfileImage Attendee -- name  = " + name1 + " Place holder = " + profileImgPlaceholderUrl1);

                    // A null _id is kept as an empty id, which blocks navigation in the click
                    // handler.
                    final String attendee_id = attendeeList.get(position).get_id() != null ? attendeeList.get(position).get_id() : "";

                    // The visibility chosen here is overridden just below, where both icons are
                    // hidden for every row of this kind.
                    if (attendee_id.equalsIgnoreCase(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID))) {
                        holder.ivAttendeeBookmark.setVisibility(View.GONE);
                        holder.ivAttendeeMenu.setVisibility(View.GONE);
                    } else {
                        if (generalHelper.loadPreferences("attendee_is_bookmark_show").equalsIgnoreCase("1")) {
                            holder.ivAttendeeBookmark.setVisibility(View.VISIBLE);
                        } else {
                            holder.ivAttendeeBookmark.setVisibility(View.GONE);
                        }
                    }

                    holder.ivAttendeeMenu.setVisibility(View.GONE);
                    holder.ivAttendeeBookmark.setVisibility(View.GONE);

                    // Bind-time copies captured by the listener, as in the ITEM case.
                    final String finalName1 = name1;
                    final String finalDesignation1 = designation1;
                    final String finalOrganisation1 = organisation1;
                    final String finalProfileImg1 = profileImgThumb1;
                    final String finalProfileImgOriginal1 = profileImgOriginal1;

                    holder.rvAttendeeeBlock.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap opens the profile only when the entry had a non-empty _id.
                            // Otherwise the tap does nothing.
                            if (attendee_id != null && !attendee_id.equalsIgnoreCase("")) {
                                Intent intent = new Intent(context, AttendeeProfileActivity.class);
                                intent.putExtra("cameFrom", "attendeeList");
                                intent.putExtra("name", finalName1);
                                if (attendeeList.get(position).getFirstName() != null) {
                                    intent.putExtra("firstname", attendeeList.get(position).getFirstName());
                                }
                                if (attendeeList.get(position).getLastName() != null) {
                                    intent.putExtra("lastname", attendeeList.get(position).getLastName());
                                }
                                intent.putExtra("designation", finalDesignation1);
                                intent.putExtra("organisation", finalOrganisation1);
                                intent.putExtra("profileImg", finalProfileImg1);
                                intent.putExtra("profileImgOriginal", finalProfileImgOriginal1);
                                // Unlike the ITEM case, targetId here is the entry's own _id, not
                                // a nested user id.
                                intent.putExtra("targetId", "" + attendee_id);
                                intent.putExtra("position", position);
                                context.startActivity(intent);
                            }
                        }
                    });
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * The footer only takes the last position while isLoadingAdded is true. With 11 entries and
     * the flag set, positions 0 to 9 are people rows and 10 is the spinner. Every other position
     * is ITEM_SCHEDULE_LIKE for "commentListAdapter" and ITEM for anything else.
     */
    @Override
    public int getItemViewType(int position) {
        if (cameFrom.equalsIgnoreCase("commentListAdapter")) {
            return (position == attendeeList.size() - 1 && isLoadingAdded) ? LOADING : ITEM_SCHEDULE_LIKE;
        } else {
            return (position == attendeeList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
        }
    }

    /**
     * The count includes the blank footer entry while it is present.
     */
    @Override
    public int getItemCount() {
        return attendeeList.size();
    }

    /**
     * Call at most once before removeLoadingFooter. Each call appends another blank entry, and
     * only the last position is ever treated as the loader. notifyItemInserted gets the new last
     * index, so only the footer row is added.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        attendeeList.add(new com.torritra.reponsemodels.List());
        notifyItemInserted(attendeeList.size() - 1);
    }

    /**
     * Fields whose ids are missing from the inflated layout stay null. For example,
     * progressBarAttendee is only found in the footer layout.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvAttendeeName, tvAttendeeDesignation, tvAttendeeCompany;
        private CircularImageView ivAttendeeProfile;
        private ImageView ivAttendeeBookmark, ivAttendeeMenu;
        private ProgressBar progressBarAttendee;
        private FrameLayout rvAttendeeeBlock;
        private RelativeLayout relativeLayoutContainer;
        private View viewBottom;
        private LinearLayout linearAttendeeInfo;

        /**
         * Creating a holder also replaces the adapter's shared generalHelper and its typeface
         * fields. The helper is rebuilt from the item view's context, so binding code uses the
         * helper from the most recently created holder.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            generalHelper = new GeneralHelper(itemView.getContext());

            typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
            typefaceMedium = generalHelper.fontTypeFace(Utility.MEDIUM_FONT);

            tvAttendeeName = itemView.findViewById(R.id.tvAttendeeName);
            tvAttendeeDesignation = itemView.findViewById(R.id.tvAttendeeDesignation);
            tvAttendeeCompany = itemView.findViewById(R.id.tvAttendeeCompany);
            ivAttendeeProfile = itemView.findViewById(R.id.ivAttendeeProfile);
            ivAttendeeMenu = itemView.findViewById(R.id.ivAttendeeMenu);
            ivAttendeeBookmark = itemView.findViewById(R.id.ivAttendeeBookmark);
            progressBarAttendee = itemView.findViewById(R.id.progressBar);

            linearAttendeeInfo = itemView.findViewById(R.id.linearAttendeeInfo);
            rvAttendeeeBlock = itemView.findViewById(R.id.rvAttendeeeBlock);
            relativeLayoutContainer = itemView.findViewById(R.id.relativeLayoutContainer);
            viewBottom = itemView.findViewById(R.id.viewBottom);
            // The divider starts hidden. Each bind then sets it again according to the row type
            // and cameFrom.
            if (viewBottom != null)
                viewBottom.setVisibility(View.GONE);

            // Each text view gets the regular typeface once, when the holder is created. Null
            // checks skip views the footer layout lacks.
            if (tvAttendeeName != null)
                tvAttendeeName.setTypeface(typefaceRegular);
            if (tvAttendeeDesignation != null)
                tvAttendeeDesignation.setTypeface(typefaceRegular);
            if (tvAttendeeCompany != null)
                tvAttendeeCompany.setTypeface(typefaceRegular);
        }
    }

    /**
     * This expects a non-empty list whose last entry is the footer. On an empty list, get throws
     * IndexOutOfBoundsException. The footer's blank model is non-null, so it is removed, and only
     * a null last entry is left in place. The flag is cleared first, so the last position stops
     * mapping to LOADING even if nothing is removed.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        int position = attendeeList.size() - 1;
        com.torritra.reponsemodels.List item = attendeeList.get(position);

        if (item != null) {
            attendeeList.remove(position);
            notifyItemRemoved(position);
        }
    }
}
