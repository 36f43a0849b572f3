/*
 * Shows speaker cards, with an optional loading footer for paged loading. The footer is an empty
 * Speaker appended to the shared list together with the isLoadingAdded flag; while the flag is
 * set, getItemViewType reports the last position as LOADING. Both view types reuse one holder
 * class over different layouts. Item rows build a profile-photo URL and a first-letter
 * placeholder, load them with Glide, and open SpeakerProfileActivity on tap.
 */
package com.torritra.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torritra.R;
import com.torritra.activity.SpeakerProfileActivity;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ServerSettings;
import com.torritra.helper.CircularImageView;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Speaker;

import java.util.List;

public class ScheduleSpeakerAdapter extends RecyclerView.Adapter<ScheduleSpeakerAdapter.MyViewHolder> {

    public GeneralHelper generalHelper;
    /**
     * True between addLoadingFooter and removeLoadingFooter; getItemViewType checks it to treat
     * the last entry as the footer.
     */
    public boolean isLoadingAdded = false;
    private Activity activity;
    private List<Speaker> speakerList;
    private AllApiCalls allApiCalls;
    private BodyParameterClass bodyParameterClass;
    private static final int ITEM = 0;
    private static final int LOADING = 1;


    public ScheduleSpeakerAdapter(Activity activity, List<Speaker> speakerList) {
        this.activity = activity;
        // The list is stored by reference, so the footer is added to and removed from the caller's
        // own list.
        this.speakerList = speakerList;
        this.generalHelper = new GeneralHelper(activity);
        this.allApiCalls = AllApiCalls.singleInstance(activity);
        this.bodyParameterClass = new BodyParameterClass(generalHelper);
    }


    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Both layouts share MyViewHolder, so any view missing from the inflated layout stays null
        // in that holder, e.g. the loader row's name text.
        MyViewHolder vh = null;
        switch (viewType) {
            case ITEM:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_layout_event_feed_recently_joined_card, parent, false);
                vh = new MyViewHolder(view);
                break;

            case LOADING:
                View bottomLoaderView = LayoutInflater.from(activity).inflate(R.layout.layout_bottom_loader, parent, false);
                vh = new MyViewHolder(bottomLoaderView);
                break;
        }
        return vh;

    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        try {
            switch (getItemViewType(position)) {
                case ITEM:


                    String profileImage = "";
                    if (speakerList.get(position) != null) {


                        if (speakerList.get(position).getProfileImg() != null && !speakerList.get(position).getProfileImg().equals("")) {
                            // The URL is MEDIA_URL + "speaker/" + organizer id + "/150/" + file
                            // name, e.g. organizer 7 and a.jpg give MEDIA_URL +
                            // "speaker/7/150/a.jpg".
                            profileImage = ServerSettings.MEDIA_URL + "speaker/" + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/150/" + speakerList.get(position).getProfileImg();
                        } else {
                            profileImage = "";
                        }

                        String displayName = "";

                        if (speakerList.get(position).getName() != null && !speakerList.get(position).getName().equals(""))
                            displayName = speakerList.get(position).getName().trim();


                        String placeholderImage = "";
                        if (speakerList.get(position).getShortDescription() != null && !speakerList.get(position).getShortDescription().equals("")) {
                            holder.tvSpeakerDesignation.setVisibility(View.VISIBLE);
                            holder.tvSpeakerDesignation.setText(speakerList.get(position).getShortDescription().trim());


                        } else {
                            // INVISIBLE rather than GONE keeps the line's space, so the card's
                            // layout does not shift when a speaker has no description.
                            holder.tvSpeakerDesignation.setVisibility(View.INVISIBLE);
                        }

                        // The helper is asked for an image of the name's upper-cased first letter
                        // when checkForFirstLetter accepts that letter, and for the generic image
                        // (empty letter, false) otherwise, including for blank names.
                        if (!displayName.equals("")) {
                            if (generalHelper.checkForFirstLetter("" + displayName.charAt(0))) {
                                placeholderImage = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, ("" + displayName.charAt(0)).toUpperCase(), true);
                            } else {
                                placeholderImage = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                            }
                        } else {
                            placeholderImage = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                        }

                        holder.tvSpeakerDesignation.setSingleLine();
                        holder.tvSpeakerName.setSingleLine();


                        if (!displayName.equals("")) {
                            holder.tvSpeakerName.setVisibility(View.VISIBLE);
                            holder.tvSpeakerName.setText(displayName);
                        } else {
                            holder.tvSpeakerName.setVisibility(View.INVISIBLE);
                        }


                        holder.ivExhibitorImage.setBorderColor(activity.getResources().getColor(R.color.speaker_agenda_border_color));
                        holder.ivExhibitorImage.setBorderWidth((int) activity.getResources().getDimension(R.dimen._1dp));

                        // With a placeholder, the photo loads with the placeholder as its Glide
                        // thumbnail, so the letter image can show while the photo loads; with no
                        // photo, the placeholder is loaded instead. With no placeholder, the photo
                        // loads alone; with neither, the image is hidden.
                        if (!placeholderImage.isEmpty()) {
                            holder.ivExhibitorImage.setVisibility(View.VISIBLE);
                            if (!profileImage.isEmpty()) {
                                Glide.with(activity.getApplicationContext()).asBitmap().load(profileImage).thumbnail(Glide.with(activity).asBitmap().load(placeholderImage)).into(holder.ivExhibitorImage);
                            } else {
                                Glide.with(activity.getApplicationContext()).asBitmap().load(placeholderImage).thumbnail(Glide.with(activity.getApplicationContext()).asBitmap().load(placeholderImage)).into(holder.ivExhibitorImage);
                            }
                        } else {
                            if (!profileImage.isEmpty()) {
                                holder.ivExhibitorImage.setVisibility(View.VISIBLE);
                                Glide.with(activity.getApplicationContext()).asBitmap().load(profileImage).into(holder.ivExhibitorImage);
                            } else {
                                if (placeholderImage.isEmpty() && profileImage.isEmpty())
                                    holder.ivExhibitorImage.setVisibility(View.INVISIBLE);
                            }
                        }


                        generalHelper.printLog("ProfileImage", "Profile image = " + profileImage + " Place holder = " + placeholderImage);


                        // The listener keeps this bind's position and puts that Speaker in the
                        // intent, so Speaker must be Serializable or Parcelable for this putExtra
                        // call to compile.
                        holder.linearSpeaaker.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                generalHelper.hideSoftKeyboard(activity);
                                Intent speakerProfileActivity = new Intent(activity, SpeakerProfileActivity.class);
                                speakerProfileActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                speakerProfileActivity.putExtra("cameFrom", "SpeakerListFragmentAdapter");
                                speakerProfileActivity.putExtra("speaker", speakerList.get(position));
                                speakerProfileActivity.putExtra("position", position);
                                speakerProfileActivity.putExtra("type", "speaker");
                                activity.startActivity(speakerProfileActivity);
                            }
                        });


                    }
                    // Only the first card gets 16dp of left padding; every card, including null
                    // entries, gets 10dp on the right and 20dp at the bottom.
                    if (position == 0) {
                        holder.frmSpeaker.setPadding(generalHelper.convertDipToPixels(activity, 16), 0, generalHelper.convertDipToPixels(activity, 10), generalHelper.convertDipToPixels(activity, 20));
                    } else {
                        holder.frmSpeaker.setPadding(0, 0, generalHelper.convertDipToPixels(activity, 10), generalHelper.convertDipToPixels(activity, 20));
                    }
                    break;

                case LOADING:
                    holder.progressBarSpearkerList.setVisibility(View.VISIBLE);
                    break;

            }
        } catch (Exception e) {

            // Any exception while binding is printed, and the row stays as far as it had been
            // bound.
            System.out.println("Something with exception:");
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return speakerList == null ? 0 : speakerList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always ITEM; any other position is LOADING only when it is last and
        // isLoadingAdded is true. E.g. 4 speakers plus the footer (size 5) give items at 0–3 and
        // the loader at 4, while a list holding only the footer binds it at 0 as an empty item.
        return (position == 0) ? ITEM : (position == speakerList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public void addLoadingFooter() {
        isLoadingAdded = true;
        // The empty Speaker takes up the footer's slot, so the list size and adapter positions
        // include it.
        speakerList.add(new Speaker());
        notifyItemInserted(speakerList.size() - 1);
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;
        // Whatever sits last is removed, so this must run while the footer is still the final
        // entry; a null last element is left in place.
        if (speakerList != null && speakerList.size() > 0) {
            int position = speakerList.size() - 1;
            Speaker speaker = speakerList.get(position);

            if (speaker != null) {
                speakerList.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        FrameLayout frmSpeaker;
        CircularImageView ivExhibitorImage;
        TextView tvSpeakerName, tvSpeakerDesignation;
        ProgressBar progressBarSpearkerList;
        LinearLayout linearSpeaaker;


        public MyViewHolder(View itemView) {
            super(itemView);

            frmSpeaker = itemView.findViewById(R.id.frmSpeaker);
            ivExhibitorImage = itemView.findViewById(R.id.ivExhibitorImage);
            tvSpeakerName = itemView.findViewById(R.id.tvSpeakerName);
            tvSpeakerDesignation = itemView.findViewById(R.id.tvSpeakerDesignation);
            progressBarSpearkerList = itemView.findViewById(R.id.progressBar);
            linearSpeaaker = itemView.findViewById(R.id.linearSpeaaker);
        }
    }

}
