/*
 * Feeds a RecyclerView with custom-section rows that combine an optional wide image, an optional
 * round tinted icon, a title and an expandable description, followed by an optional loading footer
 * row. The caller's list is held by reference. addLoadingFooter and removeLoadingFooter append or
 * drop a trailing placeholder item and set isLoadingAdded, which getItemViewType reads to treat
 * the last position as the footer. onBindViewHolder builds the image and icon URLs from the item,
 * section_type_id and stored preferences, then picks margins for the icon, card, title and
 * description depending on which parts are present. Each description's shrink state is written
 * back into its list item, so the state survives view recycling.
 */
package com.torritra.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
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
import com.bumptech.glide.request.RequestOptions;
import com.torritra.R;
import com.torritra.activity.FullScreenImageActivity;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.helper.recycler_expandable_text.ExpandableTextView;
import com.torritra.api.ServerSettings;

import java.util.List;

public class CustomSectionTextImageIconFragmentAdapter extends RecyclerView.Adapter<CustomSectionTextImageIconFragmentAdapter.MyViewHolder> {
    private List<com.torritra.reponsemodels.List> lists;
    /**
     * View-type codes returned by getItemViewType; both onCreateViewHolder and onBindViewHolder
     * switch on them.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private Context context;
    private Activity activity;
    /**
     * True while the last list entry is the placeholder appended by addLoadingFooter;
     * getItemViewType reads it to decide whether the last row is the footer.
     */
    public boolean isLoadingAdded = false;
    public View relSpeakerFragment;
    private Typeface typefaceRegular;
    public GeneralHelper generalHelper;
    /**
     * Selects the image folder used in the media URL. Only 4 and 5 map to a folder; any other
     * value gives an empty image URL, so no wide image is shown.
     */
    public int section_type_id = -1;
    private RequestOptions requestOptions;

    /**
     * Stores the given list itself, so items added or removed here are seen by the caller, and the
     * reverse. The regular typeface is loaded once here and reused for every title.
     */
    public CustomSectionTextImageIconFragmentAdapter(Activity activity, View relSpeakerFragment, Context context, int section_type_id, List<com.torritra.reponsemodels.List> lists) {
        this.activity = activity;
        this.context = context;
        this.section_type_id = section_type_id;
        this.lists = lists;
        this.relSpeakerFragment = relSpeakerFragment;
        generalHelper = new GeneralHelper(context);

        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);

        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.section_image_placeholde_wide);
        requestOptions.error(R.drawable.section_image_placeholde_wide);
    }


    /**
     * Looks up every view id once, when the holder is created. The same class serves both the item
     * layout and the loader layout, so each view type uses only the fields that belong to its own
     * layout.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linBottomLoader, linearAllRoundIcon, linearSecondContainer;
        ImageView ivImage, ivAllIcon;
        CardView cardAll;
        TextView tvTitle;
        ProgressBar progressBarSpearkerList;
        ExpandableTextView expandableTextView;

        public MyViewHolder(View view) {
            super(view);
            linBottomLoader = (LinearLayout) view.findViewById(R.id.linBottomLoader);
            progressBarSpearkerList = (ProgressBar) view.findViewById(R.id.progressBar);
            linearAllRoundIcon = (LinearLayout) view.findViewById(R.id.linearAllRoundIcon);
            linearSecondContainer = (LinearLayout) view.findViewById(R.id.linearSecondContainer);
            ivImage = (ImageView) view.findViewById(R.id.ivImage);
            cardAll = (CardView) view.findViewById(R.id.cardAll);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            ivAllIcon = (ImageView) view.findViewById(R.id.ivAllIcon);
            expandableTextView = (ExpandableTextView) view.findViewById(R.id.expand_text_view);
        }
    }

    /**
     * getItemViewType only ever returns ITEM or LOADING, so one of the two cases always creates
     * the holder.
     */
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MyViewHolder holder = null;
        View view;
        switch (viewType) {
            case ITEM:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_layout_section_icon_image_text, parent, false);
                holder = new MyViewHolder(view);
                break;
            case LOADING:
                view = LayoutInflater.from(context).inflate(R.layout.layout_bottom_loader, parent, false);
                holder = new MyViewHolder(view);
                break;
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {

        // Any exception thrown while binding is printed, and the rest of this row's binding is
        // skipped. The row then keeps whatever view state was applied before the failure.
        try {

            int viewType = getItemViewType(position);
            switch (viewType) {
                case ITEM:
                    // A null entry is skipped entirely, so its recycled view keeps the previous
                    // row's content.
                    if (lists.get(position) != null) {
                        holder.tvTitle.setTypeface(typefaceRegular);

                        // Placeholder and error drawables shown while the wide image loads or when
                        // loading fails.
                        RequestOptions requestOptions = new RequestOptions();
                        requestOptions.placeholder(R.drawable.section_image_placeholde_wide);
                        requestOptions.error(R.drawable.section_image_placeholde_wide);
                        final String finalImage_url;
                        // Example: with section_type_id 5 and file name a.jpg, the URL is
                        // MEDIA_URL + "custom_textimage/" + the stored organizer id +
                        // "/300/a.jpg". A file name combined with any other section type gives an
                        // empty URL, and the image is hidden below.
                        if (lists.get(position).getImgFileName() != null && !lists.get(position).getImgFileName().equals("")) {
                            if (section_type_id == 4) {
                                finalImage_url = ServerSettings.MEDIA_URL + "custom_icontextimage/" + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/300/" + lists.get(position).getImgFileName();
                            } else if (section_type_id == 5) {
                                finalImage_url = ServerSettings.MEDIA_URL + "custom_textimage/" + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/300/" + lists.get(position).getImgFileName();
                            } else {
                                finalImage_url = "";
                            }
                        } else {
                            finalImage_url = "";
                            // Resets the recycled ImageView, which may still show the previous
                            // row's picture; the empty URL then hides the view below anyway.
                            holder.ivImage.setImageResource(R.drawable.section_image_placeholde_wide);
                        }

                        final String icon_url;
                        // Example: an icon id of 12 gives MEDIA_URL + "icon_png/12.png". A null or
                        // empty id leaves icon_url empty, which hides the icon and changes the
                        // margins below.
                        if (lists.get(position).getIconId() != null && !lists.get(position).getIconId().equals("")) {
                            icon_url = ServerSettings.MEDIA_URL + "icon_png/" + lists.get(position).getIconId() + ".png";
                        } else {
                            icon_url = "";
                        }


                        // With an image, the 60dp icon is placed 20dp from the left and 150dp from
                        // the top, and the text container starts 180dp from the top. This leaves
                        // the upper area to the image, and the card gets no top margin.
                        if (!finalImage_url.isEmpty()) {

                            RelativeLayout.LayoutParams linearAllRoundIconParams = new RelativeLayout.LayoutParams(generalHelper.convertDipToPixels(context, 60), generalHelper.convertDipToPixels(context, 60));
                            linearAllRoundIconParams.setMargins(generalHelper.convertDipToPixels(context, 20), generalHelper.convertDipToPixels(context, 150), 0, 0);

                            FrameLayout.LayoutParams linearSecondContainerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                            linearSecondContainerParams.setMargins(generalHelper.convertDipToPixels(context, 0), generalHelper.convertDipToPixels(context, 180), 0, 0);
                            RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            cardParams.setMargins(generalHelper.convertDipToPixels(context, 0), generalHelper.convertDipToPixels(context, 0), 0, 0);
                            holder.linearAllRoundIcon.setLayoutParams(linearAllRoundIconParams);
                            holder.linearSecondContainer.setLayoutParams(linearSecondContainerParams);
                            holder.cardAll.setLayoutParams(cardParams);
                            holder.ivImage.setVisibility(View.VISIBLE);
                            // Glide loads asynchronously and shows the placeholder drawable until
                            // the image arrives or fails.
                            Glide.with(context).load(finalImage_url).apply(requestOptions).into(holder.ivImage);
                            generalHelper.printLog("image_url", "" + finalImage_url);
                        } else {
                            // Without an image, the icon and the text container move to the top.
                            // The card is pushed 30dp down only when an icon is shown, which is
                            // half the icon's 60dp height.
                            holder.ivImage.setVisibility(View.GONE);
                            RelativeLayout.LayoutParams linearAllRoundIconParams = new RelativeLayout.LayoutParams(generalHelper.convertDipToPixels(context, 60), generalHelper.convertDipToPixels(context, 60));
                            linearAllRoundIconParams.setMargins(generalHelper.convertDipToPixels(context, 20), generalHelper.convertDipToPixels(context, 0), 0, 0);

                            FrameLayout.LayoutParams linearSecondContainerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                            linearSecondContainerParams.setMargins(generalHelper.convertDipToPixels(context, 0), generalHelper.convertDipToPixels(context, 0), 0, 0);
                            RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            if (!icon_url.isEmpty()) {
                                cardParams.setMargins(generalHelper.convertDipToPixels(context, 0), generalHelper.convertDipToPixels(context, 30), 0, 0);
                            } else {
                                cardParams.setMargins(generalHelper.convertDipToPixels(context, 0), generalHelper.convertDipToPixels(context, 0), 0, 0);
                            }
                            holder.linearAllRoundIcon.setLayoutParams(linearAllRoundIconParams);
                            holder.linearSecondContainer.setLayoutParams(linearSecondContainerParams);
                            holder.cardAll.setLayoutParams(cardParams);
                        }


                        // Html.fromHtml turns the title's markup into styled text, and toString
                        // keeps only its plain characters before trimming. Clearing the text
                        // before hiding the view keeps a recycled row from carrying the old title.
                        if (lists.get(position).getName() != null && !lists.get(position).getName().equals("")) {
                            holder.tvTitle.setVisibility(View.VISIBLE);
                            String title = lists.get(position).getName();
                            Spanned spanned = Html.fromHtml(title);
                            holder.tvTitle.setText(spanned.toString().trim());
                        } else {
                            holder.tvTitle.setText("");
                            holder.tvTitle.setVisibility(View.GONE);
                        }


                        // The listener records each expand or collapse into the item at this
                        // position. resetState below reads that flag back, so a description keeps
                        // its state when the row is scrolled away and rebound.
                        holder.expandableTextView.setOnStateChangeListener(new ExpandableTextView.OnStateChangeListener() {
                            @Override
                            public void onStateChange(boolean shrink) {
                                com.torritra.reponsemodels.List tempList = lists.get(position);
                                tempList.setShrink(shrink);
                                lists.set(position, tempList);
                            }
                        });


                        // A null or empty description clears and hides the view, so a recycled row
                        // does not show stale text.
                        if (lists.get(position).getDescription() != null && !lists.get(position).getDescription().isEmpty()) {
                            holder.expandableTextView.setVisibility(View.VISIBLE);
                            holder.expandableTextView.setText(GeneralHelper.tagReplacer(lists.get(position).getDescription().trim()));
                        } else {
                            holder.expandableTextView.setText("");
                            holder.expandableTextView.setVisibility(View.GONE);
                        }
                        // Restores the shrink flag saved by the listener above; an item that was
                        // never toggled uses the model's own isShrink value.
                        holder.expandableTextView.resetState(lists.get(position).isShrink());

                        String image_url;
                        if (!icon_url.isEmpty()) {
                            holder.linearAllRoundIcon.setVisibility(View.VISIBLE);
                            // Rebuilt from the icon id, which gives the same URL as icon_url.
                            image_url = ServerSettings.MEDIA_URL + "icon_png/" + lists.get(position).getIconId() + ".png";
                            Glide.with(context).load(image_url).into(holder.ivAllIcon);
                            // The tint comes from a stored hex string. If parsing fails, the
                            // icon is left untinted and the rest of this bind still runs.
                            try {
                                holder.ivAllIcon.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                            } catch (RuntimeException colorException) {
                                holder.ivAllIcon.clearColorFilter();
                            }
                            // With an icon shown, the title gets a 40dp top margin and 8dp on the
                            // other sides, which clears space for the icon. getDimension returns
                            // pixels as a float, and the cast drops the fraction.
                            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            LinearLayout.LayoutParams linearLayoutParamsDesc = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            linearLayoutParams.setMargins(
                                    (int) context.getResources().getDimension(R.dimen._8dp),
                                    (int) context.getResources().getDimension(R.dimen._40dp),
                                    (int) context.getResources().getDimension(R.dimen._8dp),
                                    (int) context.getResources().getDimension(R.dimen._8dp)
                            );
                            holder.tvTitle.setLayoutParams(linearLayoutParams);

                            // When the title is hidden, a present description takes the title's
                            // margins and so inherits the 40dp top gap. An empty description, or a
                            // visible title, gives the description 8dp on every side.
                            if (holder.tvTitle.getVisibility() == View.GONE) {
                                if (lists.get(position).getDescription() != null && !lists.get(position).getDescription().isEmpty()) {
                                    holder.expandableTextView.setLayoutParams(linearLayoutParams);
                                } else {
                                    linearLayoutParamsDesc.setMargins(
                                            (int) context.getResources().getDimension(R.dimen._8dp),
                                            (int) context.getResources().getDimension(R.dimen._8dp),
                                            (int) context.getResources().getDimension(R.dimen._8dp),
                                            (int) context.getResources().getDimension(R.dimen._8dp)
                                    );
                                    holder.expandableTextView.setLayoutParams(linearLayoutParamsDesc);
                                }

                            } else {

                                linearLayoutParamsDesc.setMargins(
                                        (int) context.getResources().getDimension(R.dimen._8dp),
                                        (int) context.getResources().getDimension(R.dimen._8dp),
                                        (int) context.getResources().getDimension(R.dimen._8dp),
                                        (int) context.getResources().getDimension(R.dimen._8dp)
                                );
                                holder.expandableTextView.setLayoutParams(linearLayoutParamsDesc);
                            }
                        } else {
                            generalHelper.printLog("icon_url_hide", "" + icon_url + "");
                            image_url = "";
                            holder.linearAllRoundIcon.setVisibility(View.GONE);
                            // No icon: the title gets 8dp on every side. Both description
                            // parameter sets below also use 8dp, so the description ends up with
                            // 8dp margins whichever branch is taken.
                            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            LinearLayout.LayoutParams linearLayoutParamsDesc = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            linearLayoutParams.setMargins(
                                    (int) context.getResources().getDimension(R.dimen._8dp),
                                    (int) context.getResources().getDimension(R.dimen._8dp),
                                    (int) context.getResources().getDimension(R.dimen._8dp),
                                    (int) context.getResources().getDimension(R.dimen._8dp)
                            );
                            holder.tvTitle.setLayoutParams(linearLayoutParams);


                            if (holder.tvTitle.getVisibility() == View.GONE) {
                                if (lists.get(position).getDescription() != null && !lists.get(position).getDescription().isEmpty()) {
                                    holder.expandableTextView.setLayoutParams(linearLayoutParams);
                                } else {
                                    linearLayoutParamsDesc.setMargins(
                                            (int) context.getResources().getDimension(R.dimen._8dp),
                                            (int) context.getResources().getDimension(R.dimen._8dp),
                                            (int) context.getResources().getDimension(R.dimen._8dp),
                                            (int) context.getResources().getDimension(R.dimen._8dp)
                                    );
                                    holder.expandableTextView.setLayoutParams(linearLayoutParamsDesc);
                                }

                            } else {

                                linearLayoutParamsDesc.setMargins(
                                        (int) context.getResources().getDimension(R.dimen._8dp),
                                        (int) context.getResources().getDimension(R.dimen._8dp),
                                        (int) context.getResources().getDimension(R.dimen._8dp),
                                        (int) context.getResources().getDimension(R.dimen._8dp)
                                );
                                holder.expandableTextView.setLayoutParams(linearLayoutParamsDesc);
                            }

                        }
                        generalHelper.printLog("icon_url", "" + image_url);


                        // The listener is set on every bind so that it carries this row's URL.
                        // When the URL is empty the image is GONE, and a GONE view receives no
                        // clicks.
                        holder.ivImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent fullScreenImageActivity = new Intent(activity, FullScreenImageActivity.class);
                                fullScreenImageActivity.putExtra("image_url", finalImage_url);
                                // FLAG_ACTIVITY_NEW_TASK lets startActivity run when the stored
                                // context is not an Activity. FLAG_ACTIVITY_CLEAR_TOP closes any
                                // activities above an existing full-screen instance in its task.
                                fullScreenImageActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(fullScreenImageActivity);
                            }
                        });


                    }
                    break;

                case LOADING:
                    // Tints the footer spinner with the stored event colour. Color.parseColor
                    // throws on a value it cannot parse, and the outer catch then ends the bind
                    // after the background and visibility have already been set.
                    holder.linBottomLoader.setBackgroundColor(context.getResources().getColor(R.color.event_feed_background1));
                    holder.progressBarSpearkerList.setVisibility(View.VISIBLE);
                    holder.progressBarSpearkerList.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);

                    break;
            }


        } catch (Exception e) {
            System.out.println("Something with exception:");
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty. getItemViewType and addLoadingFooter read the list without
        // this check, so they need a non-null list.
        return lists == null ? 0 : lists.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Position 0 is always ITEM. Only the last position can be LOADING, and only while
        // isLoadingAdded is true. Example: with five entries and the footer added, position 4 is
        // LOADING and positions 0 to 3 are ITEM; with only the placeholder in the list, position 0
        // still binds as an empty ITEM.
        return (position == 0) ? ITEM : (position == lists.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /**
     * Appends an empty model as the footer placeholder and notifies only the inserted row. Calling
     * it twice appends two placeholders, and getItemViewType marks only the last one as LOADING.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        lists.add(new com.torritra.reponsemodels.List());
        notifyItemInserted(lists.size() - 1);
    }

    /**
     * Clears the flag first, then removes the last entry if it is non-null, without checking that
     * it is the placeholder, so it must be paired with an earlier addLoadingFooter. A null last
     * entry stays in the list, and no change is notified.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;
        if (lists != null && lists.size() > 0) {
            int position = lists.size() - 1;
            com.torritra.reponsemodels.List item = lists.get(position);
            if (item != null) {
                lists.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

}
