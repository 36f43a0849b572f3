/*
 * Shows a list of logo entries grouped under section titles, with an optional loading row at the
 * end for paging. Each item reads its neighbours in the shared list: a title header appears only
 * where the title changes from the previous item, and a divider style is picked by comparing with
 * the next item. Image URLs are built from the item's file name and loaded with Glide, and tapping
 * an item opens SpeakerProfileActivity with that item. Callers append a footer with
 * addLoadingFooter while more data loads and drop it with removeLoadingFooter; both set
 * isLoadingAdded, which getItemViewType reads.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torritra.R;
import com.torritra.activity.SpeakerProfileActivity;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ServerSettings;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.models.BodyParameterClass;

import java.util.List;

public class CustomSectionWithLogoListFragmentAdapter extends RecyclerView.Adapter<CustomSectionWithLogoListFragmentAdapter.MyViewHolder> {

    private Context context;
    /**
     * The constructor stores the caller's list object itself, and the footer methods change it in
     * place, so the caller sees the footer element too.
     */
    private List<com.torritra.reponsemodels.List> lists;
    public GeneralHelper generalHelper;
    private Activity activity;
    private Typeface typefaceRegular;
    private AllApiCalls allApiCalls;
    private BodyParameterClass bodyParameterClass;

    public View relSpeakerFragment;

    /**
     * Set only by the footer methods; while true, getItemViewType binds the last position as the
     * loader instead of an item.
     */
    public boolean isLoadingAdded = false;

    private static final int ITEM = 0;
    private static final int LOADING = 1;

    public CustomSectionWithLogoListFragmentAdapter(Activity activity, View relSpeakerFragment, Context context, List<com.torritra.reponsemodels.List> lists) {
        this.activity = activity;
        this.context = context;
        this.lists = lists;
        this.relSpeakerFragment = relSpeakerFragment;

        generalHelper = new GeneralHelper(context);
        allApiCalls = AllApiCalls.singleInstance(context);
        bodyParameterClass = new BodyParameterClass(generalHelper);
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        MyViewHolder viewHolder = null;
        // getItemViewType returns only ITEM or LOADING, so one case always assigns the holder;
        // both layouts share MyViewHolder, which looks up views for either.
        switch (viewType) {
            case ITEM:
                View v1 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_layout_sponsor_list, viewGroup, false);
                viewHolder = new MyViewHolder(v1);
                break;
            case LOADING:
                View v2 = LayoutInflater.from(context).inflate(R.layout.layout_bottom_loader, viewGroup, false);
                viewHolder = new MyViewHolder(v2);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        try {
            int viewType = getItemViewType(position);

            switch (viewType) {
                case ITEM:

                    // A null element skips all item binding, so the recycled views keep whatever
                    // their last binding set.
                    if (lists.get(position) != null) {
                        holder.tvExhibitorName.setTypeface(typefaceRegular);
                        holder.ivExhibitorBookmark.setVisibility(View.GONE);

                        // show the section title only where it differs from the previous item's title
                        if (position != 0) {
                            // Null titles count as "" and the comparison ignores case. With titles
                            // Gold, gold, Silver, position 1 hides its header because "gold"
                            // matches "Gold", and position 2 shows "Silver".
                            String currentTitle = "";
                            if (lists.get(position).getSponsorTitle() != null) {
                                currentTitle = lists.get(position).getSponsorTitle();
                            }
                            String previousTitle = "";
                            if (lists.get(position - 1) != null && lists.get(position - 1).getSponsorTitle() != null) {
                                previousTitle = lists.get(position - 1).getSponsorTitle();
                            }

                            if (currentTitle.equalsIgnoreCase(previousTitle)) {
                                holder.linTitle.setVisibility(View.GONE);
                                holder.tvTitle.setText("");
                            } else {
                                if (!currentTitle.isEmpty()) {
                                    holder.linTitle.setVisibility(View.VISIBLE);
                                    holder.tvTitle.setText(currentTitle);
                                } else {
                                    holder.linTitle.setVisibility(View.GONE);
                                    holder.tvTitle.setText("");
                                }
                            }
                        } else {
                            // The first item has no previous item, so it shows a header whenever
                            // its title is non-empty.
                            if (lists.get(position).getSponsorTitle() != null && !lists.get(position).getSponsorTitle().isEmpty()) {
                                holder.linTitle.setVisibility(View.VISIBLE);
                                holder.tvTitle.setText(lists.get(position).getSponsorTitle());
                            } else {
                                holder.linTitle.setVisibility(View.GONE);
                                holder.tvTitle.setText("");
                            }
                        }


                        // With titles Gold, Gold, Silver, position 0 sees the same title next and
                        // shows viewLine without the bottom divider. Position 1 sees Silver next
                        // and shows the bottom divider instead, closing its group.
                        if (position != lists.size() - 1) {
                            // check with next
                            String currentTitle = "";
                            if (lists.get(position).getSponsorTitle() != null) {
                                currentTitle = lists.get(position).getSponsorTitle();
                            }
                            String nextTitle = "";
                            if (lists.get(position + 1) != null && lists.get(position + 1).getSponsorTitle() != null) {
                                nextTitle = lists.get(position + 1).getSponsorTitle();
                            }
                            if (currentTitle.equalsIgnoreCase(nextTitle)) {
                                holder.viewLine.setVisibility(View.VISIBLE);
                                holder.viewDividerBottom.setVisibility(View.GONE);
                            } else {
                                holder.viewLine.setVisibility(View.GONE);
                                holder.viewDividerBottom.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // The last item always ends its group with the bottom divider, and its
                            // header runs the previous-title test again. In a one-item list
                            // position is 0, so the previous title stays "" and any non-empty
                            // title shows.
                            holder.viewLine.setVisibility(View.GONE);
                            holder.viewDividerBottom.setVisibility(View.VISIBLE);
                            String currentTitle = "";
                            if (lists.get(position).getSponsorTitle() != null) {
                                currentTitle = lists.get(position).getSponsorTitle();
                            }
                            String previousTitle = "";
                            if (position > 0) {
                                if (lists.get(position - 1) != null && lists.get(position - 1).getSponsorTitle() != null) {
                                    previousTitle = lists.get(position - 1).getSponsorTitle();
                                }
                            }

                            if (currentTitle.equalsIgnoreCase(previousTitle)) {
                                holder.linTitle.setVisibility(View.GONE);
                                holder.tvTitle.setText("");
                            } else {
                                if (!currentTitle.isEmpty()) {
                                    holder.linTitle.setVisibility(View.VISIBLE);
                                    holder.tvTitle.setText(currentTitle);
                                } else {
                                    holder.linTitle.setVisibility(View.GONE);
                                    holder.tvTitle.setText("");
                                }
                            }
                        }

                        String speakerImage = "";
                        if (lists.get(position).getImgFileName() != null && !lists.get(position).getImgFileName().equals("")) {
                            // The URL joins the media base, the organiser id saved in preferences
                            // and the file name around a fixed path. An item with no file name
                            // keeps "" and takes the placeholder branch below.
                            speakerImage = ServerSettings.MEDIA_URL + "custom_organisation/" + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/150/" + lists.get(position).getImgFileName();
                        }

                        String speakerName = "";
                        // Names are trimmed, so a name of only spaces counts as missing.
                        if (lists.get(position).getName() != null && !lists.get(position).getName().trim().equals("")) {
                            speakerName = lists.get(position).getName().trim();
                            final String messageTostore = speakerName;
                            generalHelper.printLog("Name", "Name = " + messageTostore);
                        }

                        if (!speakerName.equals("")) {
                            holder.tvExhibitorName.setVisibility(View.VISIBLE);
                            holder.tvExhibitorName.setText(speakerName);
                        } else {
                            // INVISIBLE rather than GONE keeps the name's space in the layout, so
                            // the row does not shift when the name is missing.
                            holder.tvExhibitorName.setVisibility(View.INVISIBLE);
                            holder.tvExhibitorName.setText("");
                        }

                        if (!speakerImage.isEmpty()) {
                            // Glide shows the placeholder while loading and again if the load
                            // fails.
                            RequestOptions options = new RequestOptions();
                            options.placeholder(R.drawable.exhibitor_placeholder);
                            options.error(R.drawable.exhibitor_placeholder);
                            Glide.with(context).load(speakerImage).apply(options).into(holder.ivExhibitorImage);
                        } else {
                            // Clearing cancels any request left from this holder's previous
                            // binding, so a late download cannot replace the placeholder on a
                            // recycled row.
                            Glide.with(context).clear(holder.ivExhibitorImage);
                            holder.ivExhibitorImage.setImageResource(R.drawable.exhibitor_placeholder);
                        }

                        final String profilImage = speakerImage;
                        generalHelper.printLog("ProfileImage", "Profile image = " + profilImage);


                        holder.frmExhibitors.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                generalHelper.hideSoftKeyboard(activity);

                                Intent detailIntent = new Intent(context, SpeakerProfileActivity.class);
                                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is
                                // started from a context that is not an Activity.
                                detailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                detailIntent.putExtra("cameFrom", "CustomSectionWithLogoListFragmentAdapter");
                                // The item and position are captured when the row is bound. The
                                // item goes in as an extra, so its model type must be Serializable
                                // or Parcelable, and cameFrom and type carry fixed strings that
                                // name this source.
                                detailIntent.putExtra("list", lists.get(position));
                                detailIntent.putExtra("position", position);
                                detailIntent.putExtra("type","customsection_logo");
                                context.startActivity(detailIntent);

                            }
                        });

                    }

                    break;
                case LOADING:
                    // The spinner takes the event colour saved in preferences. Color.parseColor
                    // throws on a missing or malformed value, and the catch below reports that
                    // without failing the bind.
                    holder.progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);
                    break;
            }
        } catch (Exception e) {
            // Any exception during binding is printed and swallowed, so a bad item leaves its row
            // partly bound instead of crashing the list.
            System.out.println("Something with exception:");
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The footer is a list element, so it is counted here too.
        return (lists == null) ? 0 : lists.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be the loader, and only while isLoadingAdded is true. With
        // five items plus a footer the size is 6, so position 5 is LOADING and positions 0 to 4
        // are ITEM; position 0 is always ITEM.
        if (position == 0) {
            return ITEM;
        } else {
            return (position == lists.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
        }
    }

    public void addLoadingFooter() {
        isLoadingAdded = true;
        // The footer is a blank model element, so the list holds it like any item and
        // getItemViewType finds it by position alone.
        lists.add(new com.torritra.reponsemodels.List());
        notifyItemInserted(lists.size() - 1);
    }


    public void removeLoadingFooter() {
        // Clears the flag first so the last position binds as an item again, then removes whatever
        // non-null element is last. Precondition: that element is the footer appended by
        // addLoadingFooter.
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

    /**
     * Looks up every view that either layout may hold. findViewById returns null for views the
     * inflated layout lacks, so the item case never touches progressBar and the loading case
     * touches only it.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        FrameLayout frmExhibitors;
        TextView tvExhibitorName;
        ImageView ivExhibitorImage;
        ImageView ivExhibitorBookmark;
        LinearLayout linTitle;
        TextView tvTitle;
        View viewDivider, viewLine;
        View viewDividerBottom;

        ProgressBar progressBar;

        public MyViewHolder(View itemView) {
            super(itemView);
            frmExhibitors = (FrameLayout) itemView.findViewById(R.id.frmExhibitors);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            linTitle = (LinearLayout) itemView.findViewById(R.id.linTitle);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvExhibitorName = (TextView) itemView.findViewById(R.id.tvExhibitorName);
            ivExhibitorImage = (ImageView) itemView.findViewById(R.id.ivExhibitorImage);
            ivExhibitorBookmark = (ImageView) itemView.findViewById(R.id.ivExhibitorBookmark);
            viewDividerBottom = (View) itemView.findViewById(R.id.viewDividerBottom);
            viewDivider = (View) itemView.findViewById(R.id.viewDivider);
            viewLine = (View) itemView.findViewById(R.id.viewLine);

        }
    }
}
