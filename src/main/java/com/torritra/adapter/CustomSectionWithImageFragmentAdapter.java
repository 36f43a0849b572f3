/*
 * Supplies a RecyclerView with rows inflated from the image-and-title layout, plus an optional
 * loading footer, using the caller's list held by reference. addLoadingFooter and
 * removeLoadingFooter append or drop a trailing empty item and set isLoadingAdded. getItemViewType
 * reads that flag to treat the last position as the footer, and onCreateViewHolder inflates the
 * matching layout for each type.
 */
package com.torritra.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.api.AllApiCalls;
import com.torritra.helper.GeneralHelper;
import com.torritra.models.BodyParameterClass;

import java.util.List;

public class CustomSectionWithImageFragmentAdapter extends RecyclerView.Adapter<CustomSectionWithImageFragmentAdapter.MyViewHolder> {
    private List<com.torritra.reponsemodels.List> lists;
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private Context context;
    private Activity activity;
    /**
     * True while the last list entry is the placeholder appended by addLoadingFooter.
     */
    public boolean isLoadingAdded = false;
    public View relSpeakerFragment;
    public GeneralHelper generalHelper;
    private AllApiCalls allApiCalls;
    private BodyParameterClass bodyParameterClass;

    /**
     * Stores the given list itself rather than a copy, so footer insertions and removals made here
     * change the caller's list.
     */
    public CustomSectionWithImageFragmentAdapter(Activity activity, View relSpeakerFragment, Context context, List<com.torritra.reponsemodels.List> lists) {
        this.activity = activity;
        this.context = context;
        this.lists = lists;
        this.relSpeakerFragment = relSpeakerFragment;
        generalHelper = new GeneralHelper(context);
        allApiCalls = AllApiCalls.singleInstance(context);
        bodyParameterClass = new BodyParameterClass(generalHelper);

    }


    /**
     * Binds every view id once, when the holder is created; the same holder class wraps both the
     * item layout and the loader layout.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivExhibitorImage, ivExhibitorBookmark;
        TextView tvExhibitorName, tvTitle;
        LinearLayout linTitle;
        FrameLayout frmExhibitors;
        View viewDividerBottom, viewDivider, viewLine;

        public MyViewHolder(View view) {
            super(view);
            frmExhibitors = (FrameLayout) view.findViewById(R.id.frmExhibitors);
            linTitle = (LinearLayout) view.findViewById(R.id.linTitle);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvExhibitorName = (TextView) view.findViewById(R.id.tvExhibitorName);
            ivExhibitorImage = (ImageView) view.findViewById(R.id.ivExhibitorImage);
            ivExhibitorBookmark = (ImageView) view.findViewById(R.id.ivExhibitorBookmark);
            viewDividerBottom = (View) view.findViewById(R.id.viewDividerBottom);
            viewDivider = (View) view.findViewById(R.id.viewDivider);
            viewLine = (View) view.findViewById(R.id.viewLine);
        }
    }

    /**
     * getItemViewType returns only ITEM or LOADING, so one of the two cases always creates the
     * holder.
     */
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MyViewHolder holder = null;
        View view;
        switch (viewType) {
            case ITEM:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_layout_image_title, parent, false);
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

        // Any exception thrown while binding is printed, and binding for that row stops.
        try {

            int viewType = getItemViewType(position);
            switch (viewType) {
                case ITEM:
                    if (lists.get(position) != null) {
                    }
                    break;

                case LOADING:

                    break;
            }


        } catch (Exception e) {
            System.out.println("Something with exception:");
            e.printStackTrace();
        }
    }

    /**
     * A null list counts as empty; the footer methods and getItemViewType need a non-null list.
     */
    @Override
    public int getItemCount() {
        return lists == null ? 0 : lists.size();
    }


    /**
     * Position 0 is always ITEM. The last position is LOADING only while isLoadingAdded is true,
     * for example position 3 of four entries.
     */
    @Override
    public int getItemViewType(int position) {
        return (position == 0) ? ITEM : (position == lists.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /**
     * Appends an empty placeholder model and notifies only the inserted last row.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        lists.add(new com.torritra.reponsemodels.List());
        notifyItemInserted(lists.size() - 1);
    }

    /**
     * Removes whatever non-null entry is last, without checking that it is the placeholder, so it
     * must follow an addLoadingFooter call.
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
