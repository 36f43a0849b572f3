/*
 * Shows a paged list of participants in a RecyclerView, each with a name and an icon loaded
 * through Glide, plus a loading footer while more items are fetched. The footer is a blank list
 * element that addLoadingFooter appends and removeLoadingFooter removes, and isLoadingAdded makes
 * getItemViewType report the last position as LOADING while it is set. The element list is held by
 * reference, so both calls change the caller's list, which must support add and remove.
 */
package com.torritra.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torritra.R;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.api.ServerSettings;

import java.util.List;

public class ParticipantProfileFragmentAdapter extends RecyclerView.Adapter<ParticipantProfileFragmentAdapter.MyViewHolder> {

    private static final int ITEM = 0;
    private static final int LOADING = 1;
    public boolean isLoadingAdded = false;
    public int section_type_id = -1;
    public View relSpeakerFragment;
    public GeneralHelper generalHelper;
    private Activity activity;
    private Context context;
    private List<com.torritra.reponsemodels.List> lists;
    private Typeface typefaceRegular, typefaceMedium;
    private int eventcolor;
    private RequestOptions requestOptions;

    /**
     * The event color is parsed here, so the stored preference must be a string Color.parseColor
     * accepts; the placeholder and error images are the same wide drawable.
     */
    public ParticipantProfileFragmentAdapter(Activity activity, View relSpeakerFragment, Context context, int sectionTypeId, List<com.torritra.reponsemodels.List> lists) {

        this.activity = activity;
        this.context = context;
        this.section_type_id = sectionTypeId;
        this.lists = lists;
        this.relSpeakerFragment = relSpeakerFragment;
        generalHelper = new GeneralHelper(context);
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        typefaceMedium = generalHelper.fontTypeFace(Utility.MEDIUM_FONT);
        eventcolor = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.section_image_placeholde_wide);
        requestOptions.error(R.drawable.section_image_placeholde_wide);
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both view types share MyViewHolder, and getItemViewType yields only ITEM or LOADING, so
        // the default branch is not reached.
        MyViewHolder mviewHolder = null;
        View view = null;
        switch (viewType) {
            case ITEM:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_layout_event_participant_profile, parent, false);
                mviewHolder = new MyViewHolder(view);
                break;
            case LOADING:
                view = LayoutInflater.from(context).inflate(R.layout.layout_bottom_loader, parent, false);
                mviewHolder = new MyViewHolder(view);
                break;
            default:
                break;
        }
        return mviewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // Any exception during binding is caught and printed, leaving the row partly bound instead
        // of failing the list.
        try {
            int viewType = getItemViewType(position);
            switch (viewType) {
                case ITEM:
                    MyViewHolder mviewHolder = holder;
                    final com.torritra.reponsemodels.List list = lists.get(position);
                    if (list != null) {
                        if (lists.get(position).getName() != null && !lists.get(position).getName().isEmpty()) {
                            mviewHolder.txtParticipantProfileName.setText(lists.get(position).getName());
                        } else {
                            mviewHolder.txtParticipantProfileName.setText("");
                        }

                        // The icon URL is MEDIA_URL, then icon_png/, then the icon id, then .png;
                        // for id 42 it ends in icon_png/42.png.
                        if (lists.get(position).getIconId() != null && !lists.get(position).getIconId().equals("")) {
                            Glide.with(context)
                                    .asBitmap()
                                    .load(ServerSettings.MEDIA_URL + "icon_png/" + lists.get(position).getIconId() + ".png")
                                    .apply(requestOptions)
                                    .into(mviewHolder.imgParticipantProfile);
                        }
                        else {
                            // A pending load is cancelled and resource 0 clears the image, so a
                            // recycled holder does not keep another participant's icon.
                            Glide.with(context).clear(mviewHolder.imgParticipantProfile);
                            mviewHolder.imgParticipantProfile.setImageResource(0);
                        }
                    }
                    break;

                case LOADING:
                    mviewHolder = holder;
                    mviewHolder.linBottomLoader.setBackgroundColor(context.getResources().getColor(R.color.sidebar_collapse_bkg));
                    mviewHolder.progressBarSpearkerList.setVisibility(View.VISIBLE);
                    // The footer's progress bar takes the event color, read from preferences again
                    // on each bind, through SRC_IN so only the drawable's own pixels are
                    // recolored.
                    mviewHolder.progressBarSpearkerList.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);
                    break;
            }
        } catch (Exception ex) {
            System.out.println("Something with exception:" + ex.getMessage());
            ex.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return lists == null ? 0 : lists.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always ITEM, even when the footer is the only element. Otherwise only the
        // last position is LOADING, and only while isLoadingAdded is set: with 5 elements and the
        // flag set, position 4 is LOADING and 0 to 3 are ITEM.
        return (position == 0) ? ITEM : (position == lists.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public void addLoadingFooter() {
        isLoadingAdded = true;
        // The blank element only reserves the footer slot; notifyItemInserted reports it at the
        // new last index.
        lists.add(new com.torritra.reponsemodels.List());
        notifyItemInserted(lists.size() - 1);
    }

    /**
     * The flag is cleared first, then the last element is removed whatever it holds, so this must
     * run while the footer element is still last, before new items are appended. A null last
     * element is kept, and an empty or null list is left alone.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        if (lists != null && lists.size() > 0) {
            int position = lists.size() - 1;
            com.torritra.reponsemodels.List m = lists.get(position);
            if (m != null) {
                lists.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    /**
     * Serves both layouts; a field stays null when the inflated layout has no view with that id.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout relMainParticipantProfile;
        ImageView imgParticipantProfile;
        TextView txtParticipantProfileName;
        LinearLayout linBottomLoader;
        ProgressBar progressBarSpearkerList;

        public MyViewHolder(View view) {
            super(view);
            imgParticipantProfile = view.findViewById(R.id.imgParticipantProfile);
            relMainParticipantProfile = view.findViewById(R.id.relMainParticipantProfile);
            txtParticipantProfileName = view.findViewById(R.id.txtParticipantProfileName);
            linBottomLoader = view.findViewById(R.id.linBottomLoader);
            progressBarSpearkerList = view.findViewById(R.id.progressBar);
        }
    }
}
