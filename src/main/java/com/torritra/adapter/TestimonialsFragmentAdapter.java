/*
 * Binds a list of testimonial entries to RecyclerView rows, each showing a round profile image, a
 * name, an about line and the testimonial text in the event colour, and can add a trailing spinner
 * row while more entries load. The constructor reads the event colour and fonts from stored
 * preferences once. getItemViewType picks the row kind for each position using isLoadingAdded,
 * which addLoadingFooter and removeLoadingFooter switch. The footer is an empty placeholder entry
 * kept in the same list, and removeLoadingFooter drops whatever entry is last, so it has to run
 * before new entries are appended.
 */
package com.torritra.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torritra.R;
import com.torritra.helper.CircularImageView;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.api.ServerSettings;

import java.util.List;

public class TestimonialsFragmentAdapter extends RecyclerView.Adapter<TestimonialsFragmentAdapter.MyViewHolder> {

    /**
     * Held by reference, so adding or removing the footer placeholder changes the caller's list as
     * well.
     */
    private List<com.torritra.reponsemodels.List> lists;
    private Activity activity;
    private Context context;
    public GeneralHelper generalHelper;
    /**
     * True from addLoadingFooter until removeLoadingFooter; getItemViewType reads it to decide
     * whether the last row is the spinner.
     */
    public boolean isLoadingAdded = false;
    private Typeface typefaceRegular, typefaceMedium;
    public int section_type_id = -1;
    private int eventcolor;
    public View relSpeakerFragment;
    private RequestOptions requestOptions;
    /**
     * View-type codes that getItemViewType returns and that both onCreateViewHolder and
     * onBindViewHolder switch on.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;

    public TestimonialsFragmentAdapter(Activity activity, View relSpeakerFragment, Context context, int section_type_id, List<com.torritra.reponsemodels.List> lists) {
        this.activity = activity;
        this.context = context;
        this.section_type_id = section_type_id;
        this.lists = lists;
        this.relSpeakerFragment = relSpeakerFragment;
        generalHelper = new GeneralHelper(context);
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        typefaceMedium = generalHelper.fontTypeFace(Utility.MEDIUM_FONT);
        // Color.parseColor throws if the stored event colour is not a valid colour string such as
        // #RRGGBB, and the constructor does not catch this, so the preference must be set before
        // the adapter is built.
        eventcolor = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.section_image_placeholde_wide);
        requestOptions.error(R.drawable.section_image_placeholde_wide);
    }

    /**
     * Both row kinds use MyViewHolder; only the views present in the inflated layout are found, so
     * a loader holder has no text or image views, and an item holder has no loader views.
     */
    @NonNull
    @Override
    public TestimonialsFragmentAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TestimonialsFragmentAdapter.MyViewHolder viewHolder = null;
        View itemView;
        switch (viewType) {
            case ITEM:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_item_testimonial, parent, false);
                viewHolder = new MyViewHolder(itemView);
                break;
            case LOADING:
                View item = LayoutInflater.from(context).inflate(R.layout.layout_side_loader, parent, false);
                viewHolder = new TestimonialsFragmentAdapter.MyViewHolder(item);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull TestimonialsFragmentAdapter.MyViewHolder holder, int position) {
        // Any exception while binding is caught and printed, which leaves that row partly bound
        // instead of crashing the list.
        try {
            int viewType = getItemViewType(position);
            switch (viewType) {
                case ITEM:
                    // The footer placeholder is a new non-null entry, so this check only skips
                    // null elements.
                    if (lists.get(position) != null) {
                        holder.txtName.setTextColor(eventcolor);
                        holder.txtAbout.setTextColor(eventcolor);
                        String imageUrlSmall = "";
                        // The photo path joins the media base, "testimonials/", the stored
                        // organizer id, the size folder 350 and the file name; for organizer 12
                        // and file a.jpg it gives MEDIA_URL + "testimonials/12/350/a.jpg".
                        if (lists.get(position).getImgFileName() != null && !lists.get(position).getImgFileName().equals(""))
                            imageUrlSmall = ServerSettings.MEDIA_URL + "testimonials/" + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/" + "350/" + lists.get(position).getImgFileName();
                        String speakerName = "";
                        if (lists.get(position).getName() != null && !lists.get(position).getName().equals("")) {
                            speakerName = lists.get(position).getName();
                        }
                        String profileUrl = "";
                        // The fallback image comes from the name's first character: for "maria"
                        // the uppercased "M" is passed when it passes checkForFirstLetter; an
                        // empty name or a failing character asks for the generic image.
                        if (!speakerName.equals("")) {
                            String firstCharacter = "" + speakerName.charAt(0);
                            if (GeneralHelper.checkForFirstLetter(firstCharacter)) {
                                profileUrl = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, ("" + speakerName.charAt(0)).toUpperCase(), true);
                            } else {
                                profileUrl = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                            }
                        } else {
                            profileUrl = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                        }
                        holder.imgProfile.setBorderColor(context.getResources().getColor(R.color.speaker_agenda_border_color));
                        holder.imgProfile.setBorderWidth((int) context.getResources().getDimension(R.dimen._1dp));
                        // With a letter image, the uploaded photo is loaded with the letter image
                        // as a Glide thumbnail, so the letter shows until the photo arrives;
                        // without a photo the letter image itself is loaded.
                        if (!profileUrl.isEmpty()) {
                            holder.imgProfile.setVisibility(View.VISIBLE);
                            if (!imageUrlSmall.isEmpty()) {
                                Glide.with(context)
                                        .load(imageUrlSmall)
                                        .thumbnail(Glide.with(context).load(profileUrl))
                                        .into(holder.imgProfile);
                            } else {
                                Glide.with(context)
                                        .load(profileUrl)
                                        .thumbnail(Glide.with(context).load(profileUrl))
                                        .into(holder.imgProfile);
                            }
                        } else if (!imageUrlSmall.isEmpty()) {
                            holder.imgProfile.setVisibility(View.VISIBLE);
                            Glide.with(context)
                                    .load(imageUrlSmall)
                                    .into(holder.imgProfile);
                        } else if (profileUrl.isEmpty() && imageUrlSmall.isEmpty()) {
                            // INVISIBLE hides the image but keeps its space, so the text keeps its
                            // position in the row.
                            holder.imgProfile.setVisibility(View.INVISIBLE);
                        }
                        if (speakerName != null && !speakerName.equals("")) {
                            holder.txtName.setVisibility(View.VISIBLE);
                            // Text is rendered as HTML, so newlines become <br> to survive as line
                            // breaks; trimming first drops leading and trailing blank lines.
                            holder.txtName.setText(Html.fromHtml((lists.get(position).getName()).trim().replace("\n", "<br>")));
                        } else {
                            // Clearing the text and hiding the view matters because holders are
                            // recycled and would otherwise show the previous row's name.
                            holder.txtName.setVisibility(View.GONE);
                            holder.txtName.setText("");
                        }
                        if (lists.get(position).getAbout() != null && !lists.get(position).getAbout().equals("")) {
                            holder.txtAbout.setVisibility(View.VISIBLE);
                            holder.txtAbout.setText(Html.fromHtml((lists.get(position).getAbout()).trim().replace("\n", "<br>")));
                        } else {
                            holder.txtAbout.setVisibility(View.GONE);
                            holder.txtAbout.setText("");
                        }
                        if (lists.get(position).getTestimonial() != null && !lists.get(position).getTestimonial().equals("")) {
                            holder.txtTestimonial.setVisibility(View.VISIBLE);
                            holder.txtTestimonial.setText(Html.fromHtml((lists.get(position).getTestimonial()).trim().replace("\n", "<br>")));
                        } else {
                            holder.txtTestimonial.setVisibility(View.GONE);
                            holder.txtTestimonial.setText("");
                        }
                    }
                    break;
                case LOADING:
                    // The spinner is tinted with the event colour, parsed again from preferences
                    // on each bind.
                    holder.linBottomLoader.setBackgroundColor(context.getResources().getColor(R.color.sidebar_collapse_bkg));
                    holder.progressBarSpearkerList.setVisibility(View.VISIBLE);
                    holder.progressBarSpearkerList.getIndeterminateDrawable()
                            .setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);
                    break;
            }
        } catch (Exception e) {
            System.out.println("Something with exception:" + e.getMessage());
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return lists == null ? 0 : lists.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is ITEM; only the last position is LOADING, and only while the footer flag is
        // set. With five entries plus the footer (size 6), position 5 is LOADING and 0 to 4 are
        // ITEM.
        return (position == 0) ? ITEM : (position == lists.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /**
     * Appends an empty entry as the footer's slot and notifies only that one insertion, so
     * existing rows are not rebound.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        lists.add(new com.torritra.reponsemodels.List());
        notifyItemInserted(lists.size() - 1);
    }

    /**
     * Clears the flag first, so the last row is typed ITEM again even when nothing is removed.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        if (lists != null && lists.size() > 0) {
            int position = lists.size() - 1;
            com.torritra.reponsemodels.List item = lists.get(position);

            // A null last element is left in place; the footer placeholder is non-null, so it is
            // removed.
            if (item != null) {
                lists.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CircularImageView imgProfile;
        TextView txtName, txtAbout, txtTestimonial;
        LinearLayout linBottomLoader;
        ProgressBar progressBarSpearkerList;

        public MyViewHolder(View view) {
            super(view);
            imgProfile = (CircularImageView) view.findViewById(R.id.imgProfile);
            txtName = (TextView) view.findViewById(R.id.txtName);
            txtAbout = (TextView) view.findViewById(R.id.txtAbout);
            txtTestimonial = (TextView) view.findViewById(R.id.txtTestimonial);
            linBottomLoader = (LinearLayout) view.findViewById(R.id.linBottomLoader);
            progressBarSpearkerList = (ProgressBar) view.findViewById(R.id.progressBar);
        }
    }
}
