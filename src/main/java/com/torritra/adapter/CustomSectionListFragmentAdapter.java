/*
 * Lists custom-section people as speaker-style rows with an avatar, a name and a short HTML
 * description, plus an optional spinner row at the end. Each bound row builds two image sources,
 * the person's photo and a letter-based placeholder. Glide shows the photo with the placeholder as
 * its thumbnail, or the placeholder alone when there is no photo. Tapping a row opens
 * SpeakerProfileActivity with the tapped entry and its index. addLoadingFooter and
 * removeLoadingFooter add or remove a blank last entry in the caller's list, and getItemViewType
 * uses isLoadingAdded to decide whether that last position is drawn as the loader.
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torritra.R;
import com.torritra.activity.SpeakerProfileActivity;
import com.torritra.helper.CircularImageView;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.api.ServerSettings;

import java.util.List;

public class CustomSectionListFragmentAdapter extends RecyclerView.Adapter<CustomSectionListFragmentAdapter.MyViewHolder> {
    private Activity activity;
    private List<com.torritra.reponsemodels.List> lists;
    private Context context;
    public GeneralHelper generalHelper;
    public View relSpeakerFragment;
    private Typeface typefaceRegular;

    private static final int ITEM = 0;
    private static final int LOADING = 1;

    /**
     * While true, the last position of a list with more than one entry is bound as LOADING.
     */
    public boolean isLoadingAdded = false;

    /**
     * One holder type serves both layouts; in the loader layout, views that are not found stay
     * null, and only the progress bar is used.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        FrameLayout frmSpeaker;
        CircularImageView ivExhibitorImage;
        TextView tvSpeakerName;
        TextView tvSpeakerDesignation;
        TextView tvSpeakerCompany;
        ImageView ivExhibitorBookmark;
        ProgressBar progressBarSpearkerList;

        public MyViewHolder(View view) {
            super(view);
            frmSpeaker = (FrameLayout) view.findViewById(R.id.frmSpeaker);
            ivExhibitorImage = (CircularImageView) view.findViewById(R.id.ivExhibitorImage);
            tvSpeakerName = (TextView) view.findViewById(R.id.tvSpeakerName);
            tvSpeakerDesignation = (TextView) view.findViewById(R.id.tvSpeakerDesignation);
            tvSpeakerCompany = (TextView) view.findViewById(R.id.tvSpeakerCompany);
            ivExhibitorBookmark = (ImageView) view.findViewById(R.id.ivExhibitorBookmark);
            progressBarSpearkerList = (ProgressBar) view.findViewById(R.id.progressBar);
        }
    }

    public CustomSectionListFragmentAdapter(Activity activity, View relSpeakerFragment, Context context, List<com.torritra.reponsemodels.List> lists) {
        this.activity = activity;
        this.context = context;
        this.lists = lists;
        this.relSpeakerFragment = relSpeakerFragment;
        generalHelper = new GeneralHelper(context);
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        MyViewHolder viewHolder = null;
        switch (viewType) {

            case ITEM:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_layout_speaker_list, parent, false);
                viewHolder = new MyViewHolder(itemView);
                break;
            case LOADING:
                itemView = LayoutInflater.from(context).inflate(R.layout.layout_bottom_loader, parent, false);
                viewHolder = new MyViewHolder(itemView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // The whole bind is wrapped, so any failure leaves the row partly bound and logs the stack
        // trace instead of crashing the list.
        try {
            int viewType = getItemViewType(position);
            switch (viewType) {
                case ITEM:
                    // The company line is hidden for every row of this kind.
                    holder.tvSpeakerCompany.setVisibility(View.GONE);

                    holder.tvSpeakerCompany.setTypeface(typefaceRegular);
                    holder.tvSpeakerName.setTypeface(typefaceRegular);
                    holder.tvSpeakerDesignation.setTypeface(typefaceRegular);

                    // A null entry keeps whatever the recycled row last showed, apart from the
                    // typefaces and the hidden company line.
                    if (lists.get(position) != null) {
                        String imageUrl = "";
                        String speakerName = "";
                        if (lists.get(position).getImgFileName() != null && !lists.get(position).getImgFileName().equals("")) {
                            // For example, "p.png" with organizer id "12" gives MEDIA_URL +
                            // "custom_people/12/150/p.png".
                            imageUrl = ServerSettings.MEDIA_URL + "custom_people/"
                                    + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/" + "150/" + lists.get(position).getImgFileName();
                        }
                        // The emptiness check runs before trimming, so a name of only spaces
                        // becomes "" after the trim and ends up with a hidden name and the generic
                        // placeholder.
                        if (lists.get(position).getName() != null && !lists.get(position).getName().equals("")) {
                            speakerName = lists.get(position).getName().trim();
                        }
                        if (lists.get(position).getShortDescription() != null && !lists.get(position).getShortDescription().equals("")) {
                            holder.tvSpeakerDesignation.setVisibility(View.VISIBLE);
                            // The short description is rendered as HTML, so markup in it is
                            // formatted and not shown as tags.
                            holder.tvSpeakerDesignation.setText(Html.fromHtml(lists.get(position).getShortDescription().trim()));
                        } else {
                            holder.tvSpeakerDesignation.setVisibility(View.GONE);
                        }
                        String imagePlacehoderUrl = "";
                        // When checkForFirstLetter accepts the first character, the placeholder
                        // comes from that letter in upper case; for example, "zed" gives "Z".
                        // Otherwise, and for an empty name, the generic placeholder is requested
                        // with an empty letter and false.
                        if (!speakerName.equals("")) {
                            if (GeneralHelper.checkForFirstLetter("" + speakerName.charAt(0))) {
                                imagePlacehoderUrl = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL,
                                        ("" + speakerName.charAt(0)).toUpperCase(), true);
                            } else {
                                imagePlacehoderUrl = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                            }
                        } else {
                            imagePlacehoderUrl = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                        }

                        holder.ivExhibitorBookmark.setVisibility(View.GONE);
                        // Name and description are each limited to one line so rows keep a fixed
                        // height.
                        holder.tvSpeakerDesignation.setSingleLine();
                        holder.tvSpeakerName.setSingleLine();

                        if (!speakerName.equals("")) {
                            holder.tvSpeakerName.setVisibility(View.VISIBLE);
                            holder.tvSpeakerName.setText(speakerName);
                        } else {
                            // INVISIBLE keeps the space of the name line, so the row layout does
                            // not shift when the name is missing.
                            holder.tvSpeakerName.setVisibility(View.INVISIBLE);
                        }
                        holder.ivExhibitorImage.setBorderColor(context.getResources().getColor(R.color.speaker_agenda_border_color));
                        holder.ivExhibitorImage.setBorderWidth((int) context.getResources().getDimension(R.dimen._1dp));

                        // When a placeholder URL exists, the photo loads with the placeholder as
                        // its thumbnail, so the letter image shows until the photo arrives.
                        // Without a photo, the placeholder is loaded as both the main request and
                        // the thumbnail.
                        if (!imagePlacehoderUrl.isEmpty()) {
                            holder.ivExhibitorImage.setVisibility(View.VISIBLE);
                            if (!imageUrl.isEmpty()) {
                                Glide.with(context).asBitmap().load(imageUrl).thumbnail(Glide.with(context).asBitmap().load(imagePlacehoderUrl)).into(holder.ivExhibitorImage);
                            } else {
                                Glide.with(context).asBitmap().load(imagePlacehoderUrl).thumbnail(Glide.with(context).asBitmap().load(imagePlacehoderUrl)).into(holder.ivExhibitorImage);
                            }

                        } else if (!imageUrl.isEmpty()) {
                            holder.ivExhibitorImage.setVisibility(View.VISIBLE);
                            Glide.with(context).asBitmap().load(imageUrl).into(holder.ivExhibitorImage);
                        } else if (imagePlacehoderUrl.isEmpty() && imageUrl.isEmpty()) {
                            holder.ivExhibitorImage.setVisibility(View.INVISIBLE);
                        }
                        generalHelper.printLog("ProfileImage", imageUrl + " ");
                        holder.frmSpeaker.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                generalHelper.hideSoftKeyboard(activity);
                                Intent goToSpeakerDetail = new Intent(context, SpeakerProfileActivity.class);
                                // Needed because the activity is started from a Context, which may
                                // not be an Activity.
                                goToSpeakerDetail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                goToSpeakerDetail.putExtra("cameFrom", "CutomSectionListFragmentAdapter");
                                goToSpeakerDetail.putExtra("position", position);
                                goToSpeakerDetail.putExtra("type", "customsection");
                                // The model entry is put into the intent as an extra, so the
                                // profile screen reads the person from the intent instead of
                                // fetching it again.
                                goToSpeakerDetail.putExtra("list", lists.get(position));
                                context.startActivity(goToSpeakerDetail);
                            }
                        });
                    }
                    break;

                case LOADING:
                    // The loader spinner is made visible and tinted with the event colour from
                    // preferences. An unparseable colour string throws, and the surrounding catch
                    // handles it.
                    holder.progressBarSpearkerList.setVisibility(View.VISIBLE);
                    holder.progressBarSpearkerList.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), android.graphics.PorterDuff.Mode.SRC_IN);
                    break;
            }
        } catch (Exception e) {
            // Failures are only printed, so a bad row is left partly drawn and the other rows
            // still bind.
            System.out.println("Something with exception:");
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return lists == null ? 0 : lists.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always ITEM, so a list holding only the footer draws it as an empty
        // speaker row. With 6 entries and the flag set, position 5 is LOADING.
        return (position == 0) ? ITEM : (position == lists.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public void addLoadingFooter() {
        isLoadingAdded = true;
        // The footer is a blank model with no view type set; only its position and isLoadingAdded
        // mark it as the loader.
        lists.add(new com.torritra.reponsemodels.List());
        // Notifying only the new last index lets the RecyclerView animate just the inserted row.
        notifyItemInserted(lists.size() - 1);
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;
        if (lists != null && lists.size() > 0) {
            // Drops whatever entry is last, provided it is non-null, and notifies only that index.
            int position = lists.size() - 1;
            Object object = lists.get(position);
            if (object != null) {
                lists.remove(position);
                notifyItemRemoved(position);
            }
        }
    }
}
