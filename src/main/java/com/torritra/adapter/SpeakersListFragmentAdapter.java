/*
 * Shows a list of event speakers in a RecyclerView, grouped under category headers, with an
 * optional loading row at the end while more data is fetched. Each speaker row gets its name,
 * short description, a profile image or a letter placeholder loaded through Glide, and bookmark
 * and note icons. Tapping the bookmark updates the icon and the list entry at once, sends the
 * change through AllApiCalls, and reverts both if the request fails. The caller adds and removes
 * the loading row through addLoadingFooter and removeLoadingFooter, which share the isLoadingAdded
 * flag with getItemViewType.
 */
package com.torritra.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torritra.R;
import com.torritra.activity.LoginActivity;
import com.torritra.activity.SpeakerProfileActivity;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ServerSettings;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.CircularImageView;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.Utility;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.MainResponse;
import com.torritra.reponsemodels.Speaker;

import java.io.Serializable;
import java.util.List;

/**
 * Adapter over a caller-owned speaker list that it also changes: it appends and removes the
 * loading placeholder and writes bookmark state into Speaker entries. One holder class serves both
 * row layouts.
 */
public class SpeakersListFragmentAdapter extends RecyclerView.Adapter<SpeakersListFragmentAdapter.MyViewHolder> {
    /**
     * Stored from the constructor and left public for callers.
     */
    public View relSpeakerFragment;
    private List<Speaker> speakerList;
    private Context context;
    public GeneralHelper generalHelper;
    private Typeface typefaceRegular;

    private AllApiCalls allApiCalls;
    private BodyParameterClass bodyParameterClass;
    /**
     * True while the last list entry is the placeholder added by addLoadingFooter; getItemViewType
     * reads it to decide whether the last position is a loading row.
     */
    public boolean isLoadingAdded = false;
    private Activity activity;
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;


    /**
     * Builds the helpers once so that every bind reuses the same typeface, API client and bookmark
     * request object.
     */
    public SpeakersListFragmentAdapter(Activity activity, View relSpeakerFragment, Context context, List<Speaker> speakerList) {
        this.activity = activity;
        this.context = context;
        this.speakerList = speakerList;
        this.relSpeakerFragment = relSpeakerFragment;
        generalHelper = new GeneralHelper(context);
        allApiCalls = AllApiCalls.singleInstance(context);
        // Needs generalHelper, so it must follow the line above it.
        bodyParameterClass = new BodyParameterClass(generalHelper);
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
    }

    /**
     * Inflates the speaker row for ITEM and the bottom loader for LOADING. Both use MyViewHolder,
     * whose lookups find only the views that the chosen layout contains.
     */
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MyViewHolder viewHolder = null;
        View view;
        switch (viewType) {
            case ITEM:

                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_layout_speaker_list, parent, false);
                viewHolder = new MyViewHolder(view);
                break;

            case LOADING:
                view = LayoutInflater.from(context).inflate(R.layout.layout_bottom_loader, parent, false);
                viewHolder = new MyViewHolder(view);
                break;
        }


        return viewHolder;
    }

    /**
     * Fills one row. Speaker rows set the category header and divider from their neighbours, then
     * the texts, image and bookmark state, and then attach click listeners that capture this
     * bind's position and holder.
     */
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // Any exception thrown while binding is printed and swallowed, so a failing row stays
        // partly bound instead of crashing the list.
        try {

            switch (getItemViewType(position)) {
                case ITEM:
                    // The company line is hidden for every speaker row.
                    holder.tvSpeakerCompany.setVisibility(View.GONE);
                    if (speakerList.get(position) != null) {
                        // The note icon shows only when the stored preference equals "1", ignoring
                        // case.
                        if(generalHelper.loadPreferences("attendee_is_note_list_show").equalsIgnoreCase("1"))
                            holder.ivTakeNote.setVisibility(View.VISIBLE);
                        else
                            holder.ivTakeNote.setVisibility(View.GONE);
                        holder.ivTakeNote.setColorFilter(ContextCompat.getColor(context,R.color.unbookmark));
                        String SpeakerTitle = "";
                        holder.tvSpeakerCompany.setTypeface(typefaceRegular);
                        holder.tvSpeakerName.setTypeface(typefaceRegular);
                        holder.tvSpeakerDesignation.setTypeface(typefaceRegular);

                        // A header is shown only where the category changes from the row above. A
                        // null category counts as empty, and the comparison ignores case.
                        if (position != 0) {

                            if (speakerList.get(position).getCategoryName() != null) {
                                SpeakerTitle = speakerList.get(position).getCategoryName();
                            }

                            String previousTitle = "";

                            if (speakerList.get(position - 1) != null) {
                                if (speakerList.get(position - 1).getCategoryName() != null) {
                                    previousTitle = speakerList.get(position - 1).getCategoryName();
                                }
                            }
                            // With categories "Keynote", "keynote", "Panel", row 1 matches row 0
                            // and hides its header, and row 2 differs and shows "Panel".
                            if (SpeakerTitle.equalsIgnoreCase(previousTitle)) {
                                holder.linTitle.setVisibility(View.GONE);
                                holder.tvTitle.setText("");
                            } else {
                                // A change to an empty category shows no header, because there is
                                // no title to show.
                                if (!SpeakerTitle.isEmpty()) {
                                    holder.linTitle.setVisibility(View.VISIBLE);
                                    holder.tvTitle.setText(SpeakerTitle);
                                } else {
                                    holder.linTitle.setVisibility(View.GONE);
                                    holder.tvTitle.setText("");
                                }

                            }

                        } else {
                            // The first row has no predecessor, so it shows a header whenever its
                            // category is non-empty.
                            if (speakerList.get(position).getCategoryName() != null && !speakerList.get(position).getCategoryName().isEmpty()) {
                                holder.linTitle.setVisibility(View.VISIBLE);
                                holder.tvTitle.setText(speakerList.get(position).getCategoryName());

                            } else {
                                holder.linTitle.setVisibility(View.GONE);
                                holder.tvTitle.setText("");
                            }
                        }
                        // The separator depends on the next row. With the same category, the thin
                        // viewLine shows; when the category changes, the bottom divider closes the
                        // group instead.
                        if (position != speakerList.size() - 1) {

                            String currentTitle = "";
                            String nextTitle = "";
                            if (speakerList.get(position).getCategoryName() != null) {
                                currentTitle = speakerList.get(position).getCategoryName();
                            }
                            if (speakerList.get(position + 1) != null) {
                                if (speakerList.get(position + 1).getCategoryName() != null) {
                                    nextTitle = speakerList.get(position + 1).getCategoryName();
                                }
                            }
                            // With "Keynote", "keynote", "Panel", row 0 gets viewLine, and row 1
                            // gets viewDividerBottom because "Panel" follows.
                            if (currentTitle.equalsIgnoreCase(nextTitle)) {
                                holder.viewLine.setVisibility(View.VISIBLE);
                                holder.viewDividerBottom.setVisibility(View.GONE);
                            }
                            else {
                                holder.viewLine.setVisibility(View.GONE);
                                holder.viewDividerBottom.setVisibility(View.VISIBLE);
                            }

                        } else {

                            // The last row has no successor, so its next category counts as empty
                            // when choosing between viewLine and viewDividerBottom.
                            if (speakerList.get(position).getCategoryName() != null) {
                                SpeakerTitle = speakerList.get(position).getCategoryName();
                            }

                            // Also guards the case of a one-row list, where the last row is also
                            // row 0.
                            String previousTitle = "";
                            if (position > 0) {

                                if (speakerList.get(position - 1) != null) {
                                    if (speakerList.get(position - 1).getCategoryName() != null) {
                                        previousTitle = speakerList.get(position - 1).getCategoryName();
                                    }
                                }
                            }
                            if (SpeakerTitle.equalsIgnoreCase(previousTitle)) {
                                holder.linTitle.setVisibility(View.GONE);
                                holder.tvTitle.setText("");
                            } else {

                                if (!SpeakerTitle.isEmpty()) {
                                    holder.linTitle.setVisibility(View.VISIBLE);
                                    holder.tvTitle.setText(SpeakerTitle);
                                } else {
                                    holder.linTitle.setVisibility(View.GONE);
                                    holder.tvTitle.setText("");
                                }
                            }
                            // Comparing against an empty next category leaves only this row's own
                            // category to decide: an empty category keeps viewLine, and a named
                            // one ends its group with the bottom divider.
                            if (SpeakerTitle.isEmpty()) {
                                holder.viewLine.setVisibility(View.VISIBLE);
                                holder.viewDividerBottom.setVisibility(View.GONE);
                            } else {
                                holder.viewLine.setVisibility(View.GONE);
                                holder.viewDividerBottom.setVisibility(View.VISIBLE);
                            }
                        }


                /* Creating Profile Image*/
                        String profileImage = "";
                        String placeHolderImageUrl = "";

                        // Builds the 150-size image path under the organizer id. For organizer "7"
                        // and image "a.jpg", it is MEDIA_URL + "speaker/7/150/a.jpg". A null or
                        // empty image name leaves profileImage empty.
                        if (speakerList.get(position).getProfileImg() != null && !speakerList.get(position).getProfileImg().equals("")) {
                            profileImage = ServerSettings.MEDIA_URL + "speaker/" + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/150/" + speakerList.get(position).getProfileImg();

                        }


                        /* Creating Name for Speaker */
                        String speakerName = "";
                        // The name is trimmed only when non-empty; it drives both the name text
                        // and the placeholder letter.
                        if (speakerList.get(position).getName() != null && !speakerList.get(position).getName().equals("")) {
                            speakerName = speakerList.get(position).getName().trim();
                        }


                /* Creating Designation for Speaker */
                        if (speakerList.get(position).getShortDescription() != null && !speakerList.get(position).getShortDescription().equals("")) {
                            // The description is trimmed and shown; when null or empty, the view
                            // is removed from the layout with GONE.
                            holder.tvSpeakerDesignation.setVisibility(View.VISIBLE);
                            holder.tvSpeakerDesignation.setText(speakerList.get(position).getShortDescription().trim());
                        } else {
                            holder.tvSpeakerDesignation.setVisibility(View.GONE);
                        }

                        // The placeholder URL comes from GeneralHelper. When checkForFirstLetter
                        // accepts the name's first character, that character is upper-cased and
                        // passed with true. Otherwise, and for an empty name, an empty letter is
                        // passed with false.
                        if (!speakerName.equals("")) {

                            if (GeneralHelper.checkForFirstLetter("" + speakerName.charAt(0)))
                                placeHolderImageUrl = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, ("" + speakerName.charAt(0)).toUpperCase(), true);
                            else
                                placeHolderImageUrl = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);

                        } else
                            placeHolderImageUrl = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);

                        // Only "YES", in any case, counts as bookmarked. Any other value,
                        // including null and the "No" the click handler writes, shows the hollow
                        // icon.
                        if (speakerList.get(position).getIsFav() != null && speakerList.get(position).getIsFav().equalsIgnoreCase("YES")) {
                            holder.ivExhibitorBookmark.setSelected(true);
                            holder.ivExhibitorBookmark.setImageDrawable(activity.getResources().getDrawable(R.drawable.bookmark_filled));
                            // The filled icon is tinted with the event colour preference, which
                            // Color.parseColor must be able to read, for example "#RRGGBB".
                            holder.ivExhibitorBookmark.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                        } else {
                            holder.ivExhibitorBookmark.setSelected(false);
                            holder.ivExhibitorBookmark.setImageDrawable(activity.getResources().getDrawable(R.drawable.bookmark_hollow));
                            holder.ivExhibitorBookmark.setColorFilter(ContextCompat.getColor(context,R.color.unbookmark));
                        }

                        // Name and description are each kept to one line.
                        holder.tvSpeakerDesignation.setSingleLine(true);
                        holder.tvSpeakerName.setSingleLine(true);
                        /* Setting Data */
                        if (!speakerName.equals("")) {
                            holder.tvSpeakerName.setVisibility(View.VISIBLE);
                            holder.tvSpeakerName.setText(speakerName);
                        } else {
                            // INVISIBLE rather than GONE keeps the name's space, so rows without a
                            // name keep the same height.
                            holder.tvSpeakerName.setVisibility(View.INVISIBLE);
                        }

                        holder.ivExhibitorImage.setBorderColor(context.getResources().getColor(R.color.speaker_agenda_border_color));
                        holder.ivExhibitorImage.setBorderWidth((int) context.getResources().getDimension(R.dimen._1dp));


                        // When a placeholder URL exists, it loads as the Glide thumbnail while the
                        // real photo loads. Without a photo, the placeholder loads as both the
                        // image and its own thumbnail.
                        if (!placeHolderImageUrl.isEmpty()) {
                            holder.ivExhibitorImage.setVisibility(View.VISIBLE);
                            if (!profileImage.isEmpty()) {
                                Glide.with(context).asBitmap()
                                        .load(profileImage)
                                        .thumbnail(Glide.with(context).asBitmap().load(placeHolderImageUrl))
                                        .into(holder.ivExhibitorImage);
                            } else {
                                Glide.with(context).asBitmap()
                                        .load(placeHolderImageUrl)
                                        .thumbnail(Glide.with(context).asBitmap().load(placeHolderImageUrl))
                                        .into(holder.ivExhibitorImage);
                            }

                        } else if (!profileImage.isEmpty()) {
                            holder.ivExhibitorImage.setVisibility(View.VISIBLE);
                            Glide.with(context).asBitmap().load(profileImage).into(holder.ivExhibitorImage);

                        } else if (placeHolderImageUrl.isEmpty() && profileImage.isEmpty()) {
                            // The image is hidden only when neither URL is available.
                            holder.ivExhibitorImage.setVisibility(View.INVISIBLE);
                        }

                        generalHelper.printLog("ProfileImage", "Profile image = " + profileImage + " Place holder = " + placeHolderImageUrl);

                        // Login is checked first, then connectivity, and the speaker needs a
                        // non-empty id. The icon flips before the request so the tap feels
                        // immediate.
                        holder.ivExhibitorBookmark.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
                                    if(InternetReachability.hasConnection(context)) {
                                        if (speakerList.get(position).getId() != null && !speakerList.get(position).getId().equals("")) {

                                            // This request object is the adapter's shared field,
                                            // so every bookmark tap overwrites the same user_id,
                                            // user_type and bookmark values.
                                            bodyParameterClass.user_id = "" + speakerList.get(position).getId();
                                            bodyParameterClass.user_type = "SPEAKER";

                                            // The selected state of the icon stands for the
                                            // current bookmark. Tapping a selected icon sends
                                            // "No"; tapping an unselected one sends "YES".
                                            if (holder.ivExhibitorBookmark.isSelected()) {
                                                bodyParameterClass.bookmark = "No";
                                                holder.ivExhibitorBookmark.setColorFilter(ContextCompat.getColor(context,R.color.unbookmark));
                                                holder.ivExhibitorBookmark.setImageDrawable(activity.getResources().getDrawable(R.drawable.bookmark_hollow));
                                                holder.ivExhibitorBookmark.setSelected(false);
                                            } else {
                                                bodyParameterClass.bookmark = "YES";
                                                holder.ivExhibitorBookmark.setImageDrawable(activity.getResources().getDrawable(R.drawable.bookmark_filled));
                                                holder.ivExhibitorBookmark.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                                                holder.ivExhibitorBookmark.setSelected(true);
                                            }

                                            // The Speaker object and the sent value are captured
                                            // so that the error path can undo exactly this tap.
                                            // The list entry is updated before the request.
                                            final Speaker bookmarkedSpeaker = speakerList.get(position);
                                            final String sentBookmark = bodyParameterClass.bookmark;
                                            bookmarkedSpeaker.setIsFav(sentBookmark);

                                            // Called before every bookmark request sent from this
                                            // adapter.
                                            allApiCalls.initializeBookmarkHashMap();

                                            // The callback runs after the request completes, when
                                            // the holder may already be showing another row.
                                            allApiCalls.addOrCancelBookMarkCall(activity, bodyParameterClass, new ApiCallResponse() {
                                                @Override
                                                public void onSuccess(MainResponse response) {
                                                    // A null response changes nothing, so the optimistic
                                                    // toggle stays in place.
                                                    if (response != null) {
                                                        if (response.getStatus() == 200) {
                                                            if (response.getMessage() != null && !response.getMessage().equals("")) {
                                                                // The first child of the activity's content view
                                                                // hosts the toast message.
                                                                ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                                                                generalHelper.showToastMessage(viewGroup, response.getMessage());
                                                            }

                                                            // On success, the server's isFav value, when
                                                            // present, replaces the optimistic one. It is
                                                            // written by index into speakerList.
                                                            if(response.getData()!=null) {
                                                                if (response.getData().getIsFav() != null) {
                                                                    speakerList.get(position).setIsFav(response.getData().getIsFav());
                                                                }
                                                            }
                                                            generalHelper.printLog("Bookmark_response", response.getMessage());
                                                        } else {
                                                            // Non-200 statuses go to statusCodeResponse with the
                                                            // status and message turned into strings, so a null
                                                            // message arrives as "null"; the toggle is then
                                                            // reverted as on an error.
                                                            generalHelper.statusCodeResponse(activity, context, response.getStatus() + "", response.getMessage() + "");
                                                            onError(response.getStatus() + "");

                                                        }

                                                    }


                                                }

                                                @Override
                                                public void onError(String errorMessage) {
                                                    // The saved value is inverted: "YES" becomes "No",
                                                    // and "No" becomes "YES". This matches the values
                                                    // the tap handler uses.
                                                    generalHelper.printLog("Bookmark_response_err", errorMessage + "");
                                                    // Revert the optimistic bookmark toggle, list entry and icon
                                                    bookmarkedSpeaker.setIsFav("YES".equalsIgnoreCase(sentBookmark) ? "No" : "YES");
                                                    // A holder recycled for another row keeps its icon.
                                                    if (holder.getAdapterPosition() != position) {
                                                        return;
                                                    }
                                                    // The icon is restored to the state it had before
                                                    // the tap, mirroring the two branches of the tap
                                                    // handler.
                                                    if ("YES".equalsIgnoreCase(sentBookmark)) {
                                                        holder.ivExhibitorBookmark.setColorFilter(ContextCompat.getColor(context,R.color.unbookmark));
                                                        holder.ivExhibitorBookmark.setImageDrawable(activity.getResources().getDrawable(R.drawable.bookmark_hollow));
                                                        holder.ivExhibitorBookmark.setSelected(false);
                                                    } else {
                                                        holder.ivExhibitorBookmark.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                                                        holder.ivExhibitorBookmark.setImageDrawable(activity.getResources().getDrawable(R.drawable.bookmark_filled));
                                                        holder.ivExhibitorBookmark.setSelected(true);
                                                    }
                                                }
                                            });
                                        }

                                    }else {
                                        // Offline taps change nothing and only show a message.
                                        ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                                        generalHelper.showToastMessage(viewGroup,"No internet connection");
                                    }


                                } else {


                                    // Logged-out users are sent to the login screen. NEW_TASK is
                                    // set because the start goes through the stored context.
                                    Intent intent = new Intent(activity, LoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("camefrom", "HeaderTabSingleFragment");
                                    context.startActivity(intent);
                                }

                            }
                        });



                        // Tapping the row hides the keyboard and opens the speaker profile.
                        holder.frmSpeaker.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                generalHelper.hideSoftKeyboard(activity);
                                Intent intent = new Intent(context, SpeakerProfileActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("cameFrom", "SpeakerListFragmentAdapter");
                                // The Speaker is passed as an extra, so it must be Serializable or
                                // Parcelable. The bind-time position goes with it.
                                intent.putExtra("speaker", speakerList.get(position));
                                intent.putExtra("position", position);
                                intent.putExtra("type","speaker");
                                context.startActivity(intent);
                            }
                        });


                        // For notes, connectivity is checked before login, the reverse of the
                        // bookmark order.
                        holder.ivTakeNote.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(InternetReachability.hasConnection(context)) {
                                    if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
                                        if (speakerList.get(position).getId() != null && !speakerList.get(position).getId().equals("")) {
                                            // A new request object is built for each note, so
                                            // notes do not share the bookmark object's fields.
                                            BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
                                            bodyParameterClass.noted_id=""+speakerList.get(position).getId();
                                            bodyParameterClass.note_type="SPEAKER";
                                            String name="";
                                            if (speakerList.get(position).getName() != null && !speakerList.get(position).getName().equals("")) {
                                                name = speakerList.get(position).getName().trim();
                                            }
                                            // The dialog receives the filled request, the row
                                            // position and the trimmed name, or an empty string
                                            // when there is no name.
                                            generalHelper.takeANoteDialog(activity, context, bodyParameterClass, position,name);

                                        }
                                    } else {
                                        Intent intent = new Intent(context, LoginActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra("camefrom", "HeaderTabSingleFragment");
                                        context.startActivity(intent);
                                    }
                                }else {
                                    ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                                    generalHelper.showToastMessage(viewGroup,"No internet connection");
                                }
                            }
                        });

                    }

                    break;

                case LOADING:
                    // Loading footer: tint the progress bar with the event colour
                    holder.progressBarSpearkerList.setVisibility(View.VISIBLE);
                    // The tint colour comes from the event colour preference read through
                    // Color.parseColor.
                    holder.progressBarSpearkerList.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);

                    break;
            }
        }catch (Exception e){
            // Reached on any exception from the whole bind, including list index errors and colour
            // parsing.
            System.out.println("Something with exception:");
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {

        // A null list counts as empty rather than failing.
        return (speakerList == null) ? 0 : speakerList.size();
    }


    /**
     * Position 0 is always a speaker row. The last position is a loading row only while
     * isLoadingAdded is true. When the placeholder is the only entry, it sits at index 0 and is
     * bound as a speaker row.
     */
    @Override
    public int getItemViewType(int position){
        return (position == 0) ? ITEM : (position == speakerList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /**
     * Sets the flag before appending, so getItemViewType already reports LOADING for the new last
     * index when RecyclerView binds it.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        speakerList.add(new Speaker());
        // Notifies only the inserted index. With 10 speakers, the placeholder lands at index 10.
        notifyItemInserted(speakerList.size() - 1);
    }


    /**
     * Clears the flag and then removes whatever non-null entry is last. Call it only while the
     * placeholder added by addLoadingFooter is still at the end; for example, with 10 speakers
     * plus the placeholder, index 10 is removed and notified.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        if (speakerList != null) {
            if (speakerList.size() > 0) {
                int position = speakerList.size() - 1;
                Speaker result = speakerList.get(position);

                // A null last entry is left in place, though the flag is already cleared.
                if (result != null) {
                    speakerList.remove(position);
                    notifyItemRemoved(position);
                }
            }
        }
    }


    /**
     * Serves both layouts. Lookups for ids that the inflated layout lacks return null, so a loader
     * holder has only the progress bar, and a speaker row normally has no progress bar.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvSpeakerCompany, tvSpeakerDesignation, tvSpeakerName,tvTitle;
        CircularImageView ivExhibitorImage;
        FrameLayout frmSpeaker;
        ImageView ivExhibitorBookmark,ivTakeNote ;
        View viewLine, viewDivider,viewDividerBottom;
        LinearLayout linTitle;
        ProgressBar progressBarSpearkerList;

        public MyViewHolder(View itemView) {
            super(itemView);

            frmSpeaker = itemView.findViewById(R.id.frmSpeaker);
            ivExhibitorImage = itemView.findViewById(R.id.ivExhibitorImage);
            tvSpeakerName = itemView.findViewById(R.id.tvSpeakerName);
            tvSpeakerDesignation = itemView.findViewById(R.id.tvSpeakerDesignation);
            tvSpeakerCompany = itemView.findViewById(R.id.tvSpeakerCompany);
            ivExhibitorBookmark = itemView.findViewById(R.id.ivExhibitorBookmark);
            ivTakeNote = itemView.findViewById(R.id.ivTakeNote);
            viewLine = itemView.findViewById(R.id.viewLine);
            viewDivider = itemView.findViewById(R.id.viewDivider);
            viewDividerBottom = itemView.findViewById(R.id.viewDividerBottom);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            linTitle = itemView.findViewById(R.id.linTitle);

            // In the loader layout, the progress bar has the id progressBar.
            progressBarSpearkerList = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }
    }
}
