/*
 * Binds a list of exhibitors to a RecyclerView, showing each entry's name, a Glide-loaded
 * thumbnail and a bookmark toggle, plus an optional progress row at the bottom for paging. The
 * list passed in is used directly. addLoadingFooter and removeLoadingFooter append and drop a
 * placeholder entry, and getItemViewType reads isLoadingAdded to draw that last entry with the
 * loader layout. A bookmark tap flips the icon and the list entry at once, then sends the change
 * through AllApiCalls, whose callback either keeps the server's value or rolls both back. A tap on
 * the row opens the profile screen for that exhibitor.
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
import com.torritra.reponsemodels.Exhibitor;
import com.torritra.reponsemodels.MainResponse;

import java.io.Serializable;
import java.util.List;

public class ExhibitorsListFragmentAdapter extends RecyclerView.Adapter<ExhibitorsListFragmentAdapter.MyViewHolder> {
    private Context context;
    private Activity activity;
    /**
     * Held by reference, not copied, so the footer methods add and remove entries in the caller's
     * own list, and every bind reads it by position.
     */
    private List<Exhibitor> exhibitorsList;
    public View relSpeakerFragment;
    /**
     * One request body shared by every row; each bookmark tap overwrites its user_id, user_type
     * and bookmark fields before sending it.
     */
    private BodyParameterClass bodyParameterClass;
    private Typeface typefaceRegular;

    public GeneralHelper generalHelper;

    private AllApiCalls allApiCalls;

    /**
     * Set while the last list entry is the paging placeholder; getItemViewType reads it to bind
     * that entry with the loader layout.
     */
    public boolean isLoadingAdded = false;
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;

    public ExhibitorsListFragmentAdapter(Activity activity, View relSpeakerFragment, Context context,
            List<Exhibitor> exhibitorsList) {
        this.activity = activity;
        this.context = context;
        this.exhibitorsList = exhibitorsList;
        this.relSpeakerFragment = relSpeakerFragment;
        generalHelper = new GeneralHelper(context);
        allApiCalls = AllApiCalls.singleInstance(context);
        bodyParameterClass = new BodyParameterClass(generalHelper);

        // The regular font is loaded once here and applied to the name view on every item bind.
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null for any view type other than the two codes, but getItemViewType only ever
        // returns ITEM or LOADING.
        MyViewHolder viewHolder = null;
        switch (viewType) {
            case ITEM:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_layout_exhibitor_list, parent, false);
                viewHolder = new MyViewHolder(view);
                break;
            case LOADING:
                View view_loading = LayoutInflater.from(context).inflate(R.layout.layout_bottom_loader, parent, false);
                viewHolder = new MyViewHolder(view_loading);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            int viewType = getItemViewType(position);
            final String profileImage;
            String userName = "";

            switch (viewType) {
                case ITEM:
                    // A null entry is skipped, so nothing on the holder is reset or rebound for
                    // it.
                    if (exhibitorsList.get(position) != null) {
                        holder.tvExhibitorName.setTypeface(typefaceRegular);
                        if (exhibitorsList.get(position).getProfileImg() != null && !exhibitorsList.get(position).getProfileImg()
                                .equals("")) {
                            // Thumbnail URL is built from the media base, the organizer id from
                            // preferences and a size segment: for organizer id 12 and file a.png
                            // it is MEDIA_URL followed by exhibitor/12/150/a.png. The empty string
                            // stands for no image in the branch below.
                            profileImage = ServerSettings.MEDIA_URL + "exhibitor/" + generalHelper.loadPreferences(Utility.ORGANIZER_ID)
                                    + "/" + "150/" + exhibitorsList.get(position).getProfileImg();
                        } else {
                            profileImage = "";
                        }

                        if (exhibitorsList.get(position).getName() != null && !exhibitorsList.get(position).getName().equals("")) {
                            userName = exhibitorsList.get(position).getName().trim();
                        }

                        // Only YES, in any letter case, shows as bookmarked; No, null or any other
                        // value shows the hollow icon. The filled icon is tinted with the event
                        // colour from preferences, which Color.parseColor must parse or the bind
                        // ends in the catch at the bottom.
                        if (exhibitorsList.get(position).getIsFav() != null && exhibitorsList.get(position).getIsFav()
                                .equalsIgnoreCase("YES")) {
                            holder.ivExhibitorBookmark.setSelected(true);
                            holder.ivExhibitorBookmark.setImageDrawable(activity.getResources().getDrawable(R.drawable.bookmark_filled));
                            holder.ivExhibitorBookmark.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                        } else {
                            holder.ivExhibitorBookmark.setSelected(false);
                            holder.ivExhibitorBookmark.setImageDrawable(activity.getResources().getDrawable(R.drawable.bookmark_hollow));
                            holder.ivExhibitorBookmark.setColorFilter(ContextCompat.getColor(context, R.color.unbookmark));
                        }

                        holder.tvExhibitorName.setSingleLine();

                        if (!userName.equals("")) {
                            holder.tvExhibitorName.setVisibility(View.VISIBLE);
                            holder.tvExhibitorName.setText(userName);
                        } else {
                            // INVISIBLE rather than GONE keeps the name's space in the layout when
                            // there is no name.
                            holder.tvExhibitorName.setVisibility(View.INVISIBLE);
                        }

                        // Both branches call Glide so a recycled holder never keeps the previous
                        // row's picture. Placeholder and error use the same drawable, and
                        // SIZE_ORIGINAL asks Glide to decode at the source image's size instead of
                        // the view's.
                        if (!profileImage.isEmpty()) {
                            RequestOptions requestOptions = new RequestOptions();
                            requestOptions.placeholder(R.drawable.exhibitor_placeholder);
                            requestOptions.error(R.drawable.exhibitor_placeholder);
                            requestOptions.override(Target.SIZE_ORIGINAL);

                            Glide.with(context).asBitmap().load(profileImage).apply(requestOptions).into(holder.ivExhibitorImage);
                        } else {
                            Glide.with(context).asBitmap().load(R.drawable.exhibitor_placeholder).into(holder.ivExhibitorImage);
                        }
                        generalHelper.printLog("ProfileImage", "Profile image = " + profileImage);
                        // The listener is replaced on every bind. The tap flips the icon before
                        // the request is sent so the change shows at once, and the callback then
                        // confirms or undoes it.
                        holder.ivExhibitorBookmark.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Logged-out users are sent to the login screen instead; with no
                                // connection only a toast is shown, and an entry with a null or
                                // empty id sends nothing.
                                if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {

                                    if (InternetReachability.hasConnection(context)) {
                                        if (exhibitorsList.get(position)
                                                .getId() != null && !exhibitorsList.get(position).getId()
                                                .equals("")) {
                                            // The empty-string prefix makes the id a String
                                            // whatever type getId returns.
                                            bodyParameterClass.user_id = "" + exhibitorsList.get(position).getId();
                                            bodyParameterClass.user_type = "EXHIBITOR";

                                            // The icon's selected state, set on bind and on each
                                            // tap, decides the direction: selected means this tap
                                            // removes the bookmark and sends No, otherwise it adds
                                            // it and sends YES.
                                            if (holder.ivExhibitorBookmark.isSelected()) {
                                                bodyParameterClass.bookmark = "No";
                                                holder.ivExhibitorBookmark.setColorFilter(
                                                        ContextCompat.getColor(context, R.color.unbookmark));

                                                holder.ivExhibitorBookmark.setImageDrawable(
                                                        activity.getResources().getDrawable(R.drawable.bookmark_hollow));

                                                holder.ivExhibitorBookmark.setSelected(false);
                                            } else {
                                                bodyParameterClass.bookmark = "YES";
                                                holder.ivExhibitorBookmark.setColorFilter(
                                                        Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                                                holder.ivExhibitorBookmark.setImageDrawable(
                                                        activity.getResources().getDrawable(R.drawable.bookmark_filled));

                                                holder.ivExhibitorBookmark.setSelected(true);
                                            }

                                            /**
                                             * update list after item is bookmarked by user
                                             */
                                            final Exhibitor bookmarkedExhibitor = exhibitorsList.get(position);
                                            // Copied to a final local because bodyParameterClass
                                            // is shared: a tap on another row before this response
                                            // arrives would overwrite its bookmark field, while
                                            // onError must still know what this tap sent.
                                            final String sentBookmark = bodyParameterClass.bookmark;
                                            // The list entry is updated before the request, so a
                                            // rebind while the call is pending shows the new
                                            // state.
                                            bookmarkedExhibitor.setIsFav(sentBookmark);

                                            allApiCalls.initializeBookmarkHashMap();
                                            allApiCalls.addOrCancelBookMarkCall(activity, bodyParameterClass,
                                                    new ApiCallResponse() {
                                                        @Override
                                                        public void onSuccess(MainResponse mainResponse) {
                                                            if (mainResponse != null) {

                                                                // On 200, a non-empty server message is toasted on
                                                                // the first child of the activity's content view,
                                                                // and the server's isFav, when present, replaces the
                                                                // value set before the call.
                                                                if (mainResponse.getStatus() == 200) {

                                                                    if (mainResponse.getMessage() != null && !mainResponse.getMessage()
                                                                            .equals("")) {
                                                                        ViewGroup view = (ViewGroup) ((ViewGroup) (activity.findViewById(
                                                                                android.R.id.content))).getChildAt(0);
                                                                        generalHelper.showToastMessage(view, mainResponse.getMessage());
                                                                    }

                                                                    if (mainResponse.getData() != null && mainResponse.getData()
                                                                            .getIsFav() != null) {
                                                                        exhibitorsList.get(position).setIsFav(mainResponse.getData().getIsFav());
                                                                    }

                                                                    generalHelper.printLog("Bookmark_response", mainResponse.getMessage());
                                                                } else {
                                                                    // A non-200 status is passed to the shared status
                                                                    // handler, and the icon and list are rolled back as
                                                                    // on an error.
                                                                    generalHelper.statusCodeResponse(activity, context,
                                                                            mainResponse.getStatus() + "", "" + mainResponse.getMessage());
                                                                    onError(mainResponse.getStatus() + "");
                                                                }
                                                            }
                                                        }

                                                        @Override
                                                        public void onError(String errorCode) {
                                                            generalHelper.printLog("Bookmark_response_err", errorCode + "");

                                                            // The list entry is rolled back to the opposite of
                                                            // the value sent, and the icon with it: "YES" means
                                                            // the user was bookmarking and it goes back to hollow.
                                                            bookmarkedExhibitor.setIsFav("YES".equalsIgnoreCase(sentBookmark) ? "No" : "YES");
                                                            // A holder recycled for another row keeps its icon.
                                                            if (holder.getAdapterPosition() != position) {
                                                                return;
                                                            }
                                                            // The icon goes back to what it showed before the
                                                            // tap: a failed bookmark returns to grey and hollow,
                                                            // a failed removal to tinted and filled.
                                                            if ("YES".equalsIgnoreCase(sentBookmark)) {
                                                                holder.ivExhibitorBookmark.setColorFilter(
                                                                        ContextCompat.getColor(context, R.color.unbookmark));

                                                                holder.ivExhibitorBookmark.setImageDrawable(
                                                                        activity.getResources().getDrawable(R.drawable.bookmark_hollow));

                                                                holder.ivExhibitorBookmark.setSelected(false);
                                                            } else {
                                                                holder.ivExhibitorBookmark.setColorFilter(
                                                                        Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                                                                holder.ivExhibitorBookmark.setImageDrawable(
                                                                        activity.getResources().getDrawable(R.drawable.bookmark_filled));

                                                                holder.ivExhibitorBookmark.setSelected(true);
                                                            }
                                                        }
                                                    });
                                        }
                                    } else {
                                        ViewGroup view = (ViewGroup) ((ViewGroup) (activity.findViewById(android.R.id.content))).getChildAt(
                                                0);
                                        generalHelper.showToastMessage(view, "No internet connection");
                                    }
                                } else {
                                    // FLAG_ACTIVITY_NEW_TASK lets the stored context start the
                                    // activity even when it is not an Activity context.
                                    Intent intent = new Intent(activity, LoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("camefrom", "HeaderTabSingleFragment");
                                    context.startActivity(intent);
                                }
                            }
                        });

                        holder.frmExhibitors.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                generalHelper.hideSoftKeyboard(activity);

                                Intent intent = new Intent(context, SpeakerProfileActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("cameFrom", "ExhibitorsListFragmentAdapter");
                                // The whole Exhibitor object goes as an extra, which needs it to
                                // be Serializable or Parcelable, together with its list position
                                // and the type tag exhibitor.
                                intent.putExtra("exhibitor", exhibitorsList.get(position));
                                intent.putExtra("position", position);
                                intent.putExtra("type", "exhibitor");
                                context.startActivity(intent);
                            }
                        });
                    }
                    break;
                case LOADING:
                    generalHelper.printLog("loader", "load more");
                    // The loader's spinner is tinted with the event colour each time it is bound.
                    holder.progressBar.getIndeterminateDrawable()
                            .setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)),
                                    PorterDuff.Mode.SRC_IN);
                    break;
            }


        } catch (Exception e) {
            // Any exception while binding, such as an unparsable event colour, is printed and
            // swallowed, leaving the row partly bound.
            System.out.println("Something with exception:");
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return exhibitorsList == null ? 0 : exhibitorsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always ITEM; only the last entry can be LOADING, and only while
        // isLoadingAdded is set. With five entries and the flag set, positions 0 to 3 are ITEM and
        // 4 is LOADING.
        return (position == 0) ? ITEM : ((position == exhibitorsList.size() - 1 && isLoadingAdded) ? LOADING : ITEM);
    }

    /**
     * Appends an empty Exhibitor as the loader entry and notifies the insert at its index; with 10
     * real entries the placeholder lands at index 10.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        exhibitorsList.add(new Exhibitor());
        notifyItemInserted(exhibitorsList.size() - 1);
    }

    /**
     * Clears the flag and drops the last entry when it is not null, notifying its removal. That
     * entry is taken to be the placeholder, so the call belongs after addLoadingFooter and before
     * new items are appended.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        if (exhibitorsList != null) {
            if (exhibitorsList.size() > 0) {
                int position = exhibitorsList.size() - 1;
                Exhibitor item = exhibitorsList.get(position);

                if (item != null) {
                    exhibitorsList.remove(position);
                    notifyItemRemoved(position);
                }
            }
        }
    }

    /**
     * One holder type serves both layouts: loader rows use only progressBar, item rows the other
     * four views, and any id missing from the inflated layout leaves its field null.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ProgressBar progressBar;
        FrameLayout frmExhibitors;
        TextView tvExhibitorName;
        ImageView ivExhibitorImage;
        ImageView ivExhibitorBookmark;

        public MyViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
            frmExhibitors = itemView.findViewById(R.id.frmExhibitors);
            tvExhibitorName = itemView.findViewById(R.id.tvExhibitorName);
            ivExhibitorImage = itemView.findViewById(R.id.ivExhibitorImage);
            ivExhibitorBookmark = itemView.findViewById(R.id.ivExhibitorBookmark);
        }
    }
}
