/*
 * Binds a paged list of attendees into leaderboard rows showing rank, name, designation, activity
 * score and avatar, plus a spinner footer row while more rows load. When isHeaderSeen is true, the
 * first three list entries are skipped. Adapter position p maps to list index p + 3 and is ranked
 * p + 4, and the item count is the list size minus three. addLoadingFooter appends an empty
 * Attendee and sets isLoadingAdded, so getItemViewType reports the last adapter position as
 * LOADING until removeLoadingFooter drops that last element again. Tapping a row opens the
 * attendee profile screen with that row's derived name, designation, organisation, image URL and
 * score.
 */
package com.torritra.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.torritra.reponsemodels.Attendee;

import java.util.List;

public class LeaderBoardListFragmentAdapter extends RecyclerView.Adapter<LeaderBoardListFragmentAdapter.MyViewHolder> {

    public View relSpeakerFragment;
    public GeneralHelper generalHelper;
    /**
     * True from addLoadingFooter until removeLoadingFooter. getItemViewType reads it to decide
     * whether the last row is the spinner footer.
     */
    public boolean isLoadingAdded = false;
    private Activity activity;
    private Context context;
    private AllApiCalls allApiCalls;
    private Typeface typefaceRegular;
    private List<Attendee> attendeeList;
    private BodyParameterClass bodyParameterClass;
    private boolean isHeaderSeen;

    private static final int ITEM = 0;
    private static final int LOADING = 1;

    /**
     * The list is held by reference, so the footer methods add to and remove from the caller's
     * list. The typeface is loaded once here and reused by every bind.
     */
    public LeaderBoardListFragmentAdapter(Activity activity, View relSpeakerFragment, Context context, List<Attendee> attendeeList, boolean isHeaderSeen) {
        this.activity = activity;
        this.context = context;
        this.attendeeList = attendeeList;
        this.relSpeakerFragment = relSpeakerFragment;

        generalHelper = new GeneralHelper(context);
        allApiCalls = AllApiCalls.singleInstance(context);
        bodyParameterClass = new BodyParameterClass(generalHelper);
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        this.isHeaderSeen = isHeaderSeen;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;
        LayoutInflater inflater;
        MyViewHolder viewHolder = null;
        switch (viewType) {
            case ITEM:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.single_item_leaderboard, parent, false);
                viewHolder = new MyViewHolder(v);
                break;

            case LOADING:
                inflater = LayoutInflater.from(context);
                v = inflater.inflate(R.layout.layout_bottom_loader, parent, false);
                viewHolder = new MyViewHolder(v);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        try {
            // The view type decides between an attendee row and the footer spinner. It must be
            // checked before indexing, because the footer slot holds an empty Attendee.
            int viewType = getItemViewType(position);
            switch (viewType) {
                case ITEM:
                    Attendee attendee;
                    // When the header is shown, the first three attendees are displayed there
                    if (isHeaderSeen) {
                        attendee = attendeeList.get(position + 3);
                    } else {
                        attendee = attendeeList.get(position);
                    }

                    if (attendee != null) {

                        holder.tvName.setTypeface(typefaceRegular);
                        holder.tvDesignation.setTypeface(typefaceRegular);
                        holder.txtRank.setTypeface(typefaceRegular);
                        holder.txtActivityScore.setTypeface(typefaceRegular);


                        // The score colour comes from the stored event colour string. If
                        // Color.parseColor fails on it, the catch below logs the exception and the
                        // rest of this row stays unbound.
                        holder.txtActivityScore.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                        // These start empty and are filled only from non-null, non-empty fields.
                        // They drive the avatar placeholder choice and are passed to the profile
                        // screen on tap.
                        String name = "", designation = "", organisation = "";
                        // Both parts are trimmed and joined with one space: " Ann " and "Lee" give
                        // "Ann Lee". With only one part present, that part alone is used. With
                        // neither, the name view is hidden and name stays empty.
                        if (attendee.getFirstName() != null && attendee.getLastName() != null) {
                            holder.tvName.setVisibility(View.VISIBLE);
                            holder.tvName.setText(attendee.getFirstName().trim() + " " + attendee.getLastName().trim());
                            name = attendee.getFirstName().trim() + " " + attendee.getLastName().trim();
                            attendee.getFirstName().trim();
                            attendee.getLastName().trim();
                        } else if (attendee.getFirstName() != null) {
                            holder.tvName.setVisibility(View.VISIBLE);
                            holder.tvName.setText(attendee.getFirstName().trim());
                            name = attendee.getFirstName().trim();
                            attendee.getFirstName().trim();
                        } else if (attendee.getLastName() != null) {
                            holder.tvName.setVisibility(View.VISIBLE);
                            holder.tvName.setText(attendee.getLastName().trim());
                            name = attendee.getLastName().trim();
                            attendee.getLastName().trim();
                        } else {
                            holder.tvName.setVisibility(View.GONE);
                            holder.tvName.setText("");
                        }

                        if (isHeaderSeen) {
                            // Ranks are 1-based. With the header, position 0 shows list index 3
                            // and so reads "4". Without it, position 0 reads "1".
                            holder.txtRank.setText("" + (position + 4));
                        } else {
                            holder.txtRank.setText("" + (position + 1));
                        }

                        // The bottom divider is hidden only on the last adapter row. For example,
                        // with the header and a list of 10, the count is 7 and position 6 = (10 -
                        // 3) - 1 hides it.
                        if (isHeaderSeen) {
                            if (position == (attendeeList.size() - 3) - 1) {
                                holder.bottomDivider.setAlpha(0);
                            } else {
                                holder.bottomDivider.setAlpha(1);
                            }
                        } else {
                            if (position == attendeeList.size() - 1) {
                                holder.bottomDivider.setAlpha(0);
                            } else {
                                holder.bottomDivider.setAlpha(1);
                            }
                        }

                        // A non-empty activity level is formatted by the helper to at most two
                        // decimals. A null or empty level shows "0".
                        if (attendee.getActivity_level() != null && !attendee.getActivity_level().equalsIgnoreCase("")) {
                            holder.txtActivityScore.setText(generalHelper.decimalPointsUptoTwodigits(attendee.getActivity_level()));
                        } else {
                            holder.txtActivityScore.setText("0");
                        }

                        if (attendee.getDesignation() != null && !attendee.getDesignation().equalsIgnoreCase("")) {
                            holder.tvDesignation.setVisibility(View.VISIBLE);
                            holder.tvDesignation.setText(attendee.getDesignation().trim());
                            designation = attendee.getDesignation().trim();
                        } else {
                            holder.tvDesignation.setVisibility(View.GONE);
                        }

                        if (attendee.getOrganisationName() != null && !attendee.getOrganisationName().equalsIgnoreCase("")) {
                            organisation = attendee.getOrganisationName().trim();
                        }

                        String placeholderImage;
                        // If the first character of the name passes checkForFirstLetter, a letter
                        // placeholder is built from that character in upper case, so "ann lee"
                        // uses "A". Any other first character, or an empty name, gets the generic
                        // placeholder.
                        if (!name.equals("")) {
                            if (GeneralHelper.checkForFirstLetter(name.charAt(0) + "")) {
                                placeholderImage = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, (name.charAt(0) + "").toUpperCase(), true);
                            } else {
                                placeholderImage = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                            }
                        } else {
                            placeholderImage = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                        }

                        holder.tvDesignation.setSingleLine();
                        holder.tvName.setSingleLine();

                        // This sets the name again, parsed as HTML, over the plain text set above.
                        // An empty name ends INVISIBLE rather than the GONE set earlier, so the
                        // row keeps its space.
                        if (!name.equals("")) {
                            holder.tvName.setVisibility(View.VISIBLE);
                            holder.tvName.setText(Html.fromHtml(name));
                        } else {
                            holder.tvName.setVisibility(View.INVISIBLE);
                        }

                        holder.ivProfileImage.setBorderColor(context.getResources().getColor(R.color.speaker_agenda_border_color));
                        holder.ivProfileImage.setBorderWidth((int) context.getResources().getDimension(R.dimen._1dp));


                        // The thumbnail URL is the media base plus "profile/thumb/" plus the file
                        // name, and is built only when a non-empty thumb name exists.
                        String profileImage = "";
                        if ((attendee.getProfilePictures() != null) && (attendee.getProfilePictures().getThumb() != null) && !attendee.getProfilePictures().getThumb().equals("")) {
                            profileImage = attendee.getProfilePictures().getThumb();
                            profileImage = ServerSettings.MEDIA_URL + "profile/thumb/" + attendee.getProfilePictures().getThumb();
                        }

                        String finalProfileImg = "";
                        // Original URL is only built when a non-empty original file name exists.
                        if ((attendee.getProfilePictures() != null) && (attendee.getProfilePictures().getOrignal() != null) && !attendee.getProfilePictures().getOrignal().equals("")) {
                            finalProfileImg = attendee.getProfilePictures().getOrignal();
                            finalProfileImg = ServerSettings.MEDIA_URL + "profile/" + attendee.getProfilePictures().getOrignal();
                        }

                        // With a placeholder URL, the real thumbnail is loaded with the
                        // placeholder as its quick preview, or the placeholder alone if there is
                        // no thumbnail. The later branches run only when the placeholder URL is
                        // empty.
                        if (!placeholderImage.isEmpty()) {
                            holder.ivProfileImage.setVisibility(View.VISIBLE);
                            if (!profileImage.isEmpty()) {
                                Glide.with(context)
                                        .load(profileImage).thumbnail(Glide.with(context).load(placeholderImage)).into(holder.ivProfileImage);
                            } else {
                                Glide.with(context)
                                        .load(placeholderImage).thumbnail(Glide.with(context).load(placeholderImage)).into(holder.ivProfileImage);
                            }
                        } else if (!profileImage.isEmpty()) {
                            holder.ivProfileImage.setVisibility(View.VISIBLE);
                            Glide.with(context)
                                    .load(profileImage).into(holder.ivProfileImage);
                        } else if (placeholderImage.isEmpty()) {
                            holder.ivProfileImage.setVisibility(View.INVISIBLE);
                        }

                        generalHelper.printLog("ProfileImage", "Profile image = " + profileImage + " Place holder = " + placeholderImage);

                        // The click listener captures these effectively final copies of the values
                        // computed for this bind.
                        Attendee finalAttendee = attendee;
                        String finalName = name;
                        String finalDesignation = designation;
                        String finalOrganisation = organisation;
                        String finalProfileImage = finalProfileImg;
                        holder.frmLeaderBoard.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                generalHelper.hideSoftKeyboard(activity);
                                Intent intent = new Intent(context, AttendeeProfileActivity.class);
                                intent.putExtra("cameFrom", "attendeeList");
                                intent.putExtra("name", finalName);
                                intent.putExtra("designation", finalDesignation);
                                intent.putExtra("organisation", finalOrganisation);
                                intent.putExtra("profileImg", finalProfileImage);
                                intent.putExtra("targetId", finalAttendee.getId());
                                intent.putExtra("attendee", finalAttendee);
                                // This is the position at bind time. It is not re-read when the
                                // listener fires.
                                intent.putExtra("position", position);
                                // The score is sent exactly as displayed, so it carries the
                                // two-decimal formatting or the "0" default.
                                intent.putExtra("activity_score", holder.txtActivityScore.getText() + "");
                                context.startActivity(intent);
                            }
                        });
                    }
                    break;

                case LOADING:
                    // The footer spinner is tinted with the same event colour as the scores.
                    holder.progressBarSpearkerList.setVisibility(View.VISIBLE);
                    holder.progressBarSpearkerList.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);
                    break;
            }
        } catch (Exception e) {
            // Any exception while binding is printed and swallowed. The holder keeps whatever it
            // showed before, so a recycled row may show stale content.
            System.out.println("Something with exception:");
            e.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        if (isHeaderSeen) {
            // For example, a list of 10 with the header gives 7 rows. The three entries shown in
            // the header are not counted.
            return attendeeList == null ? 0 : attendeeList.size() - 3;
        } else {
            return attendeeList == null ? 0 : attendeeList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 always reports ITEM, whatever the footer state.
        if (position == 0) {
            return ITEM;
        } else {
            if (isHeaderSeen) {
                // The last adapter position is (size - 3) - 1 with the header, or size - 1 without
                // it. It is a footer only while isLoadingAdded is set.
                return (position == (attendeeList.size() - 3) - 1 && isLoadingAdded) ? LOADING : ITEM;
            } else {
                return (position == attendeeList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
            }
        }
    }

    /**
     * This appends an empty Attendee as the footer and notifies its adapter position. With the
     * header, a list that grows to 11 inserts at position 7.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        attendeeList.add(new Attendee());
        if (isHeaderSeen) {
            notifyItemInserted((attendeeList.size() - 3) - 1);
        } else {
            notifyItemInserted(attendeeList.size() - 1);
        }

    }

    /**
     * This removes the last list element if it is non-null. Call it only after addLoadingFooter,
     * or a real attendee is removed instead.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        if (attendeeList != null && attendeeList.size() > 0) {
            // The placeholder is the last list element. With the header its adapter position is
            // 3 less than its list index.
            int index = attendeeList.size() - 1;
            int position = isHeaderSeen ? index - 3 : index;
            Attendee result = attendeeList.get(index);

            if (result != null) {
                attendeeList.remove(index);
                notifyItemRemoved(position);
            }
        }
    }

    /**
     * Every view is looked up in both layouts. Views that a layout does not contain come back null
     * from findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, txtRank;
        TextView tvDesignation, txtActivityScore;
        CircularImageView ivProfileImage;
        ProgressBar progressBarSpearkerList;
        FrameLayout frmLeaderBoard;
        LinearLayout linBottomLoader;
        LinearLayout linAttendeeDetails;
        View divider, bottomDivider;

        public MyViewHolder(View view) {
            super(view);
            linBottomLoader = (LinearLayout) view.findViewById(R.id.linBottomLoader);
            bottomDivider = (View) view.findViewById(R.id.bottomDivider);
            frmLeaderBoard = (FrameLayout) view.findViewById(R.id.frmLeaderBoard);

            ivProfileImage = (CircularImageView) view.findViewById(R.id.ivProfileImage);
            tvName = (TextView) view.findViewById(R.id.tvName);
            txtRank = (TextView) view.findViewById(R.id.txtRank);
            tvDesignation = (TextView) view.findViewById(R.id.tvDesignation);
            txtActivityScore = (TextView) view.findViewById(R.id.txtActivityScore);
            progressBarSpearkerList = (ProgressBar) view.findViewById(R.id.progressBar);
        }
    }
}
