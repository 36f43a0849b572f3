/*
 * Binds a list of Sponsor rows into a RecyclerView. Rows that share a sponsor title in a row are
 * grouped under one visible header, with a thin line between rows of the same group and a bottom
 * divider where a group ends. A caller that pages the list calls addLoadingFooter to append a
 * placeholder Sponsor shown as a progress row, then removeLoadingFooter before adding more
 * entries. The isLoadingAdded flag connects those calls to getItemViewType. Each item row has a
 * bookmark toggle that flips the icon and the list entry at once, sends the change through
 * AllApiCalls, and keeps or undoes it when the call returns; tapping the row opens
 * SpeakerProfileActivity with that Sponsor.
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
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.torritra.R;
import com.torritra.activity.LoginActivity;
import com.torritra.activity.SpeakerProfileActivity;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ServerSettings;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.Utility;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.MainResponse;
import com.torritra.reponsemodels.Sponsor;

import java.io.Serializable;
import java.util.List;

public class SponsorListFragmentAdapter extends RecyclerView.Adapter<SponsorListFragmentAdapter.MyViewHolder> {

    public View relSpeakerFragment;
    public GeneralHelper generalHelper;
    public Typeface typefaceRegular;
    /**
     * True from addLoadingFooter until removeLoadingFooter; getItemViewType reads it to decide
     * whether the last position is the loader row.
     */
    public boolean isLoadingAdded = false;
    /**
     * Used for resources, for finding the content view that hosts messages, and as the source of
     * the login intent; context below is used for inflation, Glide, colors and starting
     * activities.
     */
    private Activity activity;
    private Context context;
    /**
     * The constructor stores the caller's list reference, so the loading placeholder is added to
     * and removed from the caller's own list.
     */
    private List<Sponsor> sponsorList;
    private AllApiCalls allApiCalls;
    /**
     * A single instance reused by every bookmark tap; each tap overwrites user_id, user_type and
     * bookmark just before its request.
     */
    private BodyParameterClass bodyParameterClass;
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;

    public SponsorListFragmentAdapter(Activity activity, View relSpeakerFragment, Context context, List<Sponsor> sponsorList) {
        this.activity = activity;
        this.context = context;
        this.sponsorList = sponsorList;
        this.relSpeakerFragment = relSpeakerFragment;
        generalHelper = new GeneralHelper(context);
        allApiCalls = AllApiCalls.singleInstance(context);
        bodyParameterClass = new BodyParameterClass(generalHelper);

        // Loaded once here and then applied to the name and title of every bound item row.
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);

    }

    /**
     * Inflates the sponsor row layout for ITEM and the bottom loader layout for LOADING, wrapping
     * both in the same MyViewHolder.
     */
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View viewcode = null;

        switch (viewType) {
            case ITEM:
                viewcode = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_layout_sponsor_list, parent, false);
                viewHolder = new MyViewHolder(viewcode);
                break;
            case LOADING:
                View v2 = LayoutInflater.from(context).inflate(R.layout.layout_bottom_loader, parent, false);
                viewHolder = new MyViewHolder(v2);
                break;
        }

        return (MyViewHolder) viewHolder;
    }

    /**
     * Item rows get their header, divider, name, image, bookmark state and two click listeners;
     * the loader row only has its spinner tinted. The whole body runs inside a catch that prints
     * the stack trace, so an exception while binding leaves the row partly bound rather than
     * ending the app.
     */
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        try {
            // Uses getItemViewType so each branch matches the layout the holder was created with.
            switch (getItemViewType(position)) {

                case ITEM:
                    // A null entry binds nothing.
                    if (sponsorList.get(position) != null) {

                        holder.tvExhibitorName.setTypeface(typefaceRegular);

                        holder.tvTitle.setTypeface(typefaceRegular);

                        // Sponsor Title
                        if (position != 0) {
                            // The header shows only when this row's title differs, ignoring case,
                            // from the previous row's title, and a null title counts as empty. For
                            // example, titles Gold, gold, Silver put a header over rows 0 and 2
                            // only. An empty title never shows a header.
                            String type = "";

                            if (sponsorList.get(position).getSponsorTitle() != null) {
                                type = sponsorList.get(position).getSponsorTitle();
                            }

                            String titleTemp ="";
                            if (sponsorList.get(position-1) != null) {
                                if (sponsorList.get(position - 1).getSponsorTitle() != null) {
                                    titleTemp = sponsorList.get(position - 1).getSponsorTitle();
                                }
                            }

                            if (type.equalsIgnoreCase(titleTemp)) {
                                holder.linTitle.setVisibility(View.GONE);
                                holder.tvTitle.setText("");
                            } else {
                                if (type.isEmpty()) {
                                    holder.linTitle.setVisibility(View.GONE);
                                    holder.tvTitle.setText("");
                                } else {
                                    holder.linTitle.setVisibility(View.VISIBLE);
                                    holder.tvTitle.setText(type);
                                }
                            }
                        } else {
                            // Position = 0
                            String type = "";
                            // The first row has no previous row, so its header depends only on
                            // having a non-empty title.
                            if (sponsorList.get(position).getSponsorTitle() != null && !sponsorList.get(position).getSponsorTitle().isEmpty()) {
                                type = sponsorList.get(position).getSponsorTitle();
                                holder.linTitle.setVisibility(View.VISIBLE);
                                holder.tvTitle.setText(type);
                            } else {
                                holder.linTitle.setVisibility(View.GONE);
                                holder.tvTitle.setText("");
                            }

                        }

                        //Divider
                        if (position != sponsorList.size() - 1) {
                            // When the next row has the same title, ignoring case, the thin
                            // viewLine joins them; otherwise the group ends here and
                            // viewDividerBottom shows. For example, Gold, Gold, Silver gives row 0
                            // the line and row 1 the bottom divider.
                            String typeNxtOne = "", typeCurrent = "";
                            if (sponsorList.get(position).getSponsorTitle() != null) {
                                typeCurrent = sponsorList.get(position).getSponsorTitle();
                            }
                            if (sponsorList.get(position + 1) != null) {
                                if (sponsorList.get(position + 1).getSponsorTitle() != null) {
                                    typeNxtOne = sponsorList.get(position + 1).getSponsorTitle();
                                }
                            }
                            if (typeCurrent.equalsIgnoreCase(typeNxtOne)) {
                                holder.viewLine.setVisibility(View.VISIBLE);
                                holder.viewDividerBottom.setVisibility(View.GONE);
                            } else {
                                holder.viewLine.setVisibility(View.GONE);
                                holder.viewDividerBottom.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // The last row always closes its group with the bottom divider.
                            holder.viewLine.setVisibility(View.GONE);
                            holder.viewDividerBottom.setVisibility(View.VISIBLE);
                            // The last row's header is recomputed against the previous row with
                            // the same rule as above. In a one-row list position is 0, so
                            // typePrevious stays empty and the header shows only for a non-empty
                            // title.
                            String typePrevious = "", typeCurrent = "";
                            if (sponsorList.get(position).getSponsorTitle() != null) {
                                typeCurrent = sponsorList.get(position).getSponsorTitle();
                            }
                            if (position > 0) {
                                if (sponsorList.get(position - 1) != null) {
                                    if (sponsorList.get(position - 1).getSponsorTitle() != null) {
                                        typePrevious = sponsorList.get(position - 1).getSponsorTitle();
                                    }
                                }
                            }
                            if (typeCurrent.equalsIgnoreCase(typePrevious)) {
                                holder.linTitle.setVisibility(View.GONE);
                                holder.tvTitle.setText("");
                            } else {
                                if (typeCurrent.isEmpty()) {
                                    holder.linTitle.setVisibility(View.GONE);
                                    holder.tvTitle.setText("");
                                } else {
                                    holder.linTitle.setVisibility(View.VISIBLE);
                                    holder.tvTitle.setText(typeCurrent);
                                }
                            }
                        }

                        // Stays empty when there is no file name, which sends the image load to
                        // the placeholder branch below.
                        String sponsorImageURl = "";

                        if (sponsorList.get(position).getImgFileName() != null && !sponsorList.get(position).getImgFileName().equals("")) {
                            // The URL is built from MEDIA_URL, "sponsor/", the organizer id stored
                            // in preferences, "/150/" and the sponsor's image file name.
                            sponsorImageURl = ServerSettings.MEDIA_URL + "sponsor/" + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/150/" + sponsorList.get(position).getImgFileName();
                        }

                        final String exhibitorName;

                        // The name is trimmed, and a null or blank name becomes empty. An empty
                        // name makes the name view INVISIBLE, so the row keeps its space.
                        if (sponsorList.get(position).getName() != null && !sponsorList.get(position).getName().trim().equals("")) {
                            exhibitorName = sponsorList.get(position).getName().trim();
                            generalHelper.printLog("Name", "Name = " + exhibitorName);
                        } else {
                            exhibitorName = "";
                        }

                        // isFav is compared with "YES" ignoring case. The icon's selected state
                        // mirrors the bookmark, and the click handler reads isSelected to choose
                        // which way to toggle.
                        if (sponsorList.get(position).getIsFav() != null && sponsorList.get(position).getIsFav().equalsIgnoreCase("YES")) {
                            holder.ivExhibitorBookmark.setSelected(true);
                            holder.ivExhibitorBookmark.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                            holder.ivExhibitorBookmark.setImageDrawable(activity.getResources().getDrawable(R.drawable.bookmark_filled));
                        } else {
                            holder.ivExhibitorBookmark.setSelected(false);
                            holder.ivExhibitorBookmark.setColorFilter(ContextCompat.getColor(context, R.color.unbookmark));
                            holder.ivExhibitorBookmark.setImageDrawable(activity.getResources().getDrawable(R.drawable.bookmark_hollow));
                        }

                        if (!exhibitorName.equals("")) {
                            holder.tvExhibitorName.setVisibility(View.VISIBLE);
                            holder.tvExhibitorName.setText(exhibitorName);
                        } else {
                            holder.tvExhibitorName.setVisibility(View.INVISIBLE);
                            holder.tvExhibitorName.setText("");
                        }

                        if (!sponsorImageURl.isEmpty()) {

                            // The placeholder shows while the image loads and again if the load
                            // fails; override with SIZE_ORIGINAL loads the bitmap at its full size
                            // rather than the view's size.
                            RequestOptions requestOption = new RequestOptions();
                            requestOption.placeholder(R.drawable.exhibitor_placeholder);
                            requestOption.error(R.drawable.exhibitor_placeholder);
                            requestOption.override(Target.SIZE_ORIGINAL);

                            Glide.with(context)
                                    .asBitmap()
                                    .load(sponsorImageURl)
                                    .apply(requestOption)
                                    .into(holder.ivExhibitorImage);

                        } else {
                            // The placeholder also goes through Glide, so any earlier Glide
                            // request on this recycled ImageView is replaced instead of showing
                            // another sponsor's image.
                            Glide.with(context).asBitmap()
                                    .load(R.drawable.exhibitor_placeholder)
                                    .into(holder.ivExhibitorImage);
                        }

                        generalHelper.printLog("ProfileImage", "Profile image = " + sponsorImageURl);

                        // The listener captures the position from this bind, and the bookmark
                        // callbacks below use that position.
                        holder.ivExhibitorBookmark.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Taps are guarded in order: a logged-out user is sent to
                                // LoginActivity, a missing connection shows a message, and an
                                // empty sponsor id does nothing.
                                if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
                                    if (InternetReachability.hasConnection(context)) {
                                        if (sponsorList.get(position).getId() != null && !sponsorList.get(position).getId().equals("")) {

                                            // The sponsor id is sent as user_id, with "SPONSER" as
                                            // the user type.
                                            bodyParameterClass.user_id = "" + sponsorList.get(position).getId();
                                            bodyParameterClass.user_type = "SPONSER";

                                            // A selected icon means the row is bookmarked, so "No"
                                            // is sent and the icon turns hollow before the server
                                            // answers; otherwise "YES" is sent and the icon is
                                            // filled with the event color.
                                            if (holder.ivExhibitorBookmark.isSelected()) {
                                                bodyParameterClass.bookmark = "No";
                                                holder.ivExhibitorBookmark.setColorFilter(ContextCompat.getColor(context, R.color.unbookmark));
                                                holder.ivExhibitorBookmark.setImageDrawable(activity.getResources().getDrawable(R.drawable.bookmark_hollow));
                                                holder.ivExhibitorBookmark.setSelected(false);
                                            } else {
                                                bodyParameterClass.bookmark = "YES";
                                                holder.ivExhibitorBookmark.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                                                holder.ivExhibitorBookmark.setImageDrawable(activity.getResources().getDrawable(R.drawable.bookmark_filled));
                                                holder.ivExhibitorBookmark.setSelected(true);
                                            }

                                            // The row model is updated before the request returns,
                                            // so a rebind during the call shows the requested
                                            // state. onSuccess may overwrite it with the server's
                                            // isFav, and onError rolls it back with the icon.
                                            final Sponsor bookmarkedSponsor = sponsorList.get(position);
                                            final String sentBookmark = bodyParameterClass.bookmark;
                                            bookmarkedSponsor.setIsFav(sentBookmark);

                                            allApiCalls.initializeBookmarkHashMap();
                                            allApiCalls.addOrCancelBookMarkCall(activity, bodyParameterClass, new ApiCallResponse() {
                                                @Override
                                                public void onSuccess(MainResponse response) {
                                                    if (response != null) {
                                                        if (response.getStatus() == 200) {
                                                            if (response.getMessage() != null && !response.getMessage().equals("")) {
                                                                // Messages are shown on the first child of the
                                                                // activity's content view.
                                                                ViewGroup snackBarParent = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                                                                generalHelper.showToastMessage(snackBarParent, response.getMessage());
                                                            }

                                                            if (response.getData() != null) {
                                                                if (response.getData().getIsFav() != null) {
                                                                    // Writes through the position captured at bind time.
                                                                    sponsorList.get(position).setIsFav(response.getData().getIsFav());
                                                                }
                                                            }

                                                            generalHelper.printLog("Bookmark_response", response.getMessage());
                                                        } else {
                                                            generalHelper.statusCodeResponse(activity, context, "" + response.getStatus(), "" + response.getMessage());
                                                            // Sends the status code as the error message so the
                                                            // shared rollback in onError runs.
                                                            onError("" + response.getStatus());
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onError(String message) {
                                                    generalHelper.printLog("Bookmark_response_err", "" + message);

                                                    // Undoes the optimistic toggle. The list entry is
                                                    // rolled back to the opposite of the value sent, and
                                                    // "YES" here means the failed request tried to
                                                    // bookmark, so the icon goes back to hollow.
                                                    bookmarkedSponsor.setIsFav("YES".equalsIgnoreCase(sentBookmark) ? "No" : "YES");
                                                    // A holder recycled for another row keeps its icon.
                                                    if (holder.getAdapterPosition() != position) {
                                                        return;
                                                    }
                                                    // Restores the icon that was shown before the tap,
                                                    // using the value that was sent.
                                                    if ("YES".equalsIgnoreCase(sentBookmark)) {
                                                        holder.ivExhibitorBookmark.setColorFilter(ContextCompat.getColor(context, R.color.unbookmark));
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
                                    } else {
                                        // Without a connection no request is made and the icon
                                        // stays as it was.
                                        ViewGroup snackBarParent = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                                        generalHelper.showToastMessage(snackBarParent, "No internet connection");
                                    }
                                } else {
                                    // The "camefrom" extra is set to "HeaderTabSingleFragment" as
                                    // it stands.
                                    Intent intent = new Intent(activity, LoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("camefrom", "HeaderTabSingleFragment");
                                    context.startActivity(intent);
                                }
                            }
                        });

                        holder.frmExhibitors.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Hides the keyboard before leaving the list.
                                generalHelper.hideSoftKeyboard(activity);

                                Intent indent = new Intent(context, SpeakerProfileActivity.class);
                                indent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                indent.putExtra("cameFrom", "SponsorListFragmentAdapter");
                                // Passes the Sponsor entry itself, its list position and a "type"
                                // of "sponsor" so the profile screen can read them as extras.
                                indent.putExtra("sponsor", sponsorList.get(position));
                                indent.putExtra("position", position);
                                indent.putExtra("type", "sponsor");
                                context.startActivity(indent);
                            }
                        });

                    }
                    break;

                case LOADING:
                    // Tints the spinner with the stored event color. SRC_IN replaces the
                    // drawable's color but keeps its alpha.
                    holder.progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);
                    break;
            }


        } catch (Exception exp) {
            System.out.println("Something with exception:");
            exp.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return sponsorList == null ? 0 : sponsorList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always an item row. The last position is LOADING only while isLoadingAdded
        // is true; for example, 5 entries with the footer give ITEM for 0 to 3 and LOADING for 4.
        return (position == 0) ? ITEM : ((position == sponsorList.size() - 1 && isLoadingAdded) ? LOADING : ITEM);
    }

    /**
     * Appends an empty Sponsor as the footer and reports the insert at its index; for example, a
     * list of 10 places the placeholder at index 10 and reaches size 11.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;

        sponsorList.add(new Sponsor());
        notifyItemInserted(sponsorList.size() - 1);
    }

    /**
     * Clears the flag first, then removes the last entry if it is non-null. It does not check that
     * this entry is the placeholder, so it should only be called while the footer is last.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        if (sponsorList != null && sponsorList.size() > 0) {
            int position = sponsorList.size() - 1;
            Sponsor item = sponsorList.get(position);

            if (item != null) {
                sponsorList.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    /**
     * Serves both layouts. Fields whose ids are not in the inflated layout are left null by
     * findViewById, so only the matching branch in onBindViewHolder should use them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        FrameLayout frmExhibitors;
        TextView tvExhibitorName;
        ImageView ivExhibitorImage, ivExhibitorBookmark;
        ProgressBar progressBar;
        View viewDividerBottom, viewDivider, viewLine;
        TextView tvTitle;
        LinearLayout linTitle;

        public MyViewHolder(View v) {
            super(v);

            frmExhibitors = v.findViewById(R.id.frmExhibitors);
            linTitle = v.findViewById(R.id.linTitle);
            tvTitle = v.findViewById(R.id.tvTitle);
            tvExhibitorName = v.findViewById(R.id.tvExhibitorName);
            ivExhibitorImage = v.findViewById(R.id.ivExhibitorImage);
            ivExhibitorBookmark = v.findViewById(R.id.ivExhibitorBookmark);
            progressBar = v.findViewById(R.id.progressBar);
            viewDividerBottom = v.findViewById(R.id.viewDividerBottom);
            viewDivider = v.findViewById(R.id.viewDivider);
            viewLine = v.findViewById(R.id.viewLine);

        }
    }
}
