/*
 * Lists event highlight entries, each with a name, a count and an icon that Glide fetches from the
 * media server. While more entries load, an optional loader row sits at the end. getItemViewType
 * marks the last position as the loader while isLoadingAdded is set, onCreateViewHolder inflates
 * either the entry or the loader layout, and onBindViewHolder fills whichever one it got. The
 * loader is backed by an empty model object that addLoadingFooter appends to lists and
 * removeLoadingFooter takes off the end, so the count includes it while it shows.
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

public class EventHighLightsFragmentAdapter extends RecyclerView.Adapter<EventHighLightsFragmentAdapter.MyViewHolder> {
    public int section_type_id = -1;
    public android.view.View relSpeakerFragment;
    public GeneralHelper generalHelper;
    /**
     * True between addLoadingFooter and removeLoadingFooter; while set, the last entry of lists is
     * drawn as the loader.
     */
    public boolean isLoadingAdded = false;
    private Activity activity;
    private Context context;
    /**
     * The constructor keeps the caller's list reference, so the footer methods also change the
     * caller's list.
     */
    private List<com.torritra.reponsemodels.List> lists;
    private Typeface typefaceRegular;
    private Typeface typefaceMedium;
    private int eventcolor;
    private RequestOptions requestOptions;
    private static final int ITEM = 0;
    private static final int LOADING = 1;


    public EventHighLightsFragmentAdapter(Activity activity, android.view.View relSpeakerFragment, Context context, int section_type_id, List<com.torritra.reponsemodels.List> lists) {
        this.activity = activity;
        this.context = context;
        this.section_type_id = section_type_id;
        this.lists = lists;
        this.relSpeakerFragment = relSpeakerFragment;

        generalHelper = new GeneralHelper(context);
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        typefaceMedium = generalHelper.fontTypeFace(Utility.MEDIUM_FONT);
        // The stored event colour is parsed once here; Color.parseColor throws
        // IllegalArgumentException on a value it cannot read, and the constructor does not catch
        // it.
        eventcolor = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));

        requestOptions = new RequestOptions();
        // These options are applied to the Glide load below for placeholder and error images.
        requestOptions.placeholder(R.drawable.section_image_placeholde_wide);
        requestOptions.error(R.drawable.section_image_placeholde_wide);

    }

    @NonNull
    @Override
    public EventHighLightsFragmentAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view;
        MyViewHolder viewHolder = null;

        // Both cases build the same holder type; the holder looks up every view id, and binding
        // uses only the views that fit its case.
        switch (viewType) {
            case ITEM:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_layout_event_highlights, viewGroup, false);
                viewHolder = new MyViewHolder(view);
                break;

            case LOADING:
                //inflate your layout and pass it to view holder
                view  = LayoutInflater.from(context).inflate(R.layout.layout_bottom_loader, viewGroup, false);
                viewHolder = new MyViewHolder(view);
                break;
        }


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Exceptions while binding are printed to standard output with a stack trace, and the row
        // keeps its previous contents.
        try {
            int viewType = getItemViewType(position);

            switch (viewType) {
                case ITEM:
                    // A null entry leaves the holder as it was. An empty name or count clears the
                    // text, so a recycled row does not show old values.
                    if (lists.get(position) != null) {
                        if (lists.get(position).getName() != null && !lists.get(position).getName().isEmpty()) {
                            holder.txtEventHightLightName.setText(lists.get(position).getName());
                        } else {
                            holder.txtEventHightLightName.setText("");
                        }


                        if (lists.get(position).getCount() != null && !lists.get(position).getCount().isEmpty()) {
                            holder.txtEventHightLightNumber.setText(lists.get(position).getCount());
                        } else {
                            holder.txtEventHightLightNumber.setText("");
                        }

                        // Example: an icon id of 12 gives MEDIA_URL followed by icon_png/12.png; a
                        // null or empty id hides the image view instead.
                        if (lists.get(position).getIconId() != null && !lists.get(position).getIconId().equals("")) {
                            holder.imgEventHighLight.setVisibility(View.VISIBLE);
                            String image_url=ServerSettings.MEDIA_URL + "icon_png/" + lists.get(position).getIconId() + ".png";
                            Glide.with(context).load(image_url).apply(requestOptions).into(holder.imgEventHighLight);
                        } else {
                            holder.imgEventHighLight.setVisibility(View.GONE);
                        }
                    }
                    break;

                case LOADING:
                    // The loader row takes the sidebar_collapse_bkg colour as background and a
                    // spinner tinted with the event colour, parsed again from preferences.
                    holder.linBottomLoader.setBackgroundColor(context.getResources().getColor(R.color.sidebar_collapse_bkg));
                    holder.progressBarSpearkerList.setVisibility(View.VISIBLE);
                    holder.progressBarSpearkerList.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);
                    break;
            }

        } catch (Exception e) {
            System.out.println("Something with exception:" +e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return lists == null ? 0 : lists.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the loader while it is added, including when it is the only row.
        return (position == lists.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imgEventHighLight;
        RelativeLayout relMainEventHighLight;
        TextView txtEventHightLightName,txtEventHightLightNumber;
        LinearLayout linBottomLoader;
        ProgressBar progressBarSpearkerList;

        /**
         * Every id is looked up whatever layout was inflated, and ids missing from that layout
         * give null. Each bind case therefore uses only the views of its own layout.
         */
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imgEventHighLight = itemView.findViewById(R.id.imgEventHighLight);
            relMainEventHighLight= itemView.findViewById(R.id.relMainEventHighLight);
            txtEventHightLightName = itemView.findViewById(R.id.txtEventHightLightName);
            txtEventHightLightNumber = itemView.findViewById(R.id.txtEventHightLightNumber);
            linBottomLoader = itemView.findViewById(R.id.linBottomLoader);
            progressBarSpearkerList = itemView.findViewById(R.id.progressBar);

        }
    }

    /**
     * An empty model instance is appended as the loader's entry, and only that inserted position
     * is notified.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        lists.add(new com.torritra.reponsemodels.List());
        notifyItemInserted(lists.size() - 1);
    }

    /**
     * Clears the flag, then removes the last entry if the list is non-empty and that entry is not
     * null. That entry is the footer only while nothing has been added after addLoadingFooter.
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
