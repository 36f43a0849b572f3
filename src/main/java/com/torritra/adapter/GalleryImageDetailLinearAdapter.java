/*
 * Shows gallery response items in a RecyclerView in one of two modes chosen by the type string. In
 * "image_list" mode it shows square thumbnails with a selection marker. Other types show album
 * cells that load an image or video thumbnail through Glide and open a detail screen or an
 * external link on tap. The loader does not add a row: addLoadingFooter sets a flag that makes
 * getItemViewType report the last existing position as LOADING, so that item is redrawn as a
 * spinner. Selection lives in selectedPosition and mExpandedPosition, which both
 * itemSelectedListener and the thumbnail click handler update; each tap is passed to every
 * non-null static SelectImageItem listener.
 */
package com.torritra.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torritra.R;
import com.torritra.activity.GalleryGridActivity;
import com.torritra.activity.GalleryImageDetailActivity;
import com.torritra.fragment.CustomSectionFragment;
import com.torritra.fragment.CustomSectionImageFragment;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.SquareImageView;
import com.torritra.helper.Utility;
import com.torritra.api.ServerSettings;

import java.util.ArrayList;
import java.util.List;

public class GalleryImageDetailLinearAdapter extends RecyclerView.Adapter<GalleryImageDetailLinearAdapter.MyViewHolder> {

    public static GalleryImageDetailLinearAdapter galleryGridAdapter;
    private Context context;
    private Activity activity;
    private Typeface typefaceRegular;
    private Typeface typefaceMedium;
    private GeneralHelper generalHelper;
    /**
     * The five-argument constructor replaces this with the caller's list, so clearList and addList
     * then change that same list object.
     */
    private List<com.torritra.reponsemodels.List> lists = new ArrayList<com.torritra.reponsemodels.List>();

    /**
     * Starts at 0, so tapping the first thumbnail before any other selection is ignored by the
     * click handler.
     */
    private int selectedPosition = 0;
    /**
     * When true, the last position is drawn as a loader instead of its data item; see
     * getItemViewType.
     */
    public boolean isLoadingAdded = false;

    private static final int ITEM = 0;
    private static final int ITEM_LIST = 1;
    private static final int LOADING = 2;

    private String type = "";
    private String from = "";

    /**
     * Position drawn with the selection marker in image_list mode; itemSelectedListener keeps it
     * equal to selectedPosition.
     */
    private int mExpandedPosition = 0;

    private int pageNumber = 0;
    /**
     * Last position bound while marked, so a tap can rebind that cell and hide its marker.
     */
    private int previousExpandedPosition = 0;

    private String gallery_group_id = "";

    /**
     * Leaves from empty, and from is set nowhere else, so image_list thumbnails from this adapter
     * build paths under custom_image.
     */
    public GalleryImageDetailLinearAdapter(Activity activity, Context context, String type) {
        this.activity = activity;
        this.context = context;
        this.type = type;
        this.generalHelper = new GeneralHelper(context);
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        typefaceMedium = generalHelper.fontTypeFace(Utility.MEDIUM_FONT);
    }

    public GalleryImageDetailLinearAdapter(Activity activity, Context context, String from, String type, List<com.torritra.reponsemodels.List> lists) {
        this.activity = activity;
        this.context = context;
        this.type = type;
        this.lists = lists;
        this.from = from;
        this.generalHelper = new GeneralHelper(context);
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        typefaceMedium = generalHelper.fontTypeFace(Utility.MEDIUM_FONT);
    }

    public void setGalleryGroupId(String groupId) {
        this.gallery_group_id = groupId;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Removes all items from the adapter's list.
     */
    public void clearList() {
        if (this.lists != null)
            this.lists.clear();
    }

    public void addList(List<com.torritra.reponsemodels.List> lists1) {
        if (lists1 != null) {
            lists.addAll(lists1);
            if (lists1.size() > 0) {
                // The range starts at the old size: with 10 items and 5 added, getItemCount is 15
                // and positions 10 to 14 are reported inserted.
                notifyItemRangeInserted(getItemCount() - lists1.size(), lists1.size());
            }
        }
    }

    /**
     * Selection set from outside; a repeated position is ignored, and a full rebind redraws both
     * the old and new marker cells.
     */
    public void itemSelectedListener(int position) {
        if (selectedPosition != position) {
            this.selectedPosition = position;
            mExpandedPosition = selectedPosition;
            notifyDataSetChanged();
        }
    }

    @Override
    public GalleryImageDetailLinearAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                                           int viewType) {
        MyViewHolder holder = null;
        switch (viewType) {
            case ITEM:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_layout_album, parent, false);
                holder = new MyViewHolder(view, ITEM);
                break;
            case ITEM_LIST:
                View viewList = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_layout_square_gallery_image, parent, false);
                holder = new MyViewHolder(viewList, ITEM_LIST);
                break;
            case LOADING:
                View v2 = null;
                // Non-image_list screens get a bottom spinner; image_list gets a horizontal
                // item-sized loader.
                if (!type.equalsIgnoreCase("image_list")) {
                    v2 = LayoutInflater.from(context).inflate(R.layout.layout_bottom_loader, parent, false);
                } else {
                    v2 = LayoutInflater.from(context).inflate(R.layout.layout_horizontal_item_loader, parent, false);
                }
                holder = new MyViewHolder(v2, LOADING);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case ITEM:
                final com.torritra.reponsemodels.List list = lists.get(position);
                if (list != null) {
                    // Only image and video start a load; any other type still gets the click
                    // listener below but no new picture.
                    if (type.equalsIgnoreCase("image")) {
                        RequestOptions requestOption = new RequestOptions();
                        requestOption.placeholder(R.drawable.section_image_placeholde_square);
                        requestOption.error(R.drawable.section_image_placeholde_square);
                        // The path is the media root, the gallery folder, the organizer id from
                        // preferences, a 300 segment and the file name; the video thumbnail path
                        // omits the 300 segment.
                        String path = ServerSettings.MEDIA_URL + "gallery/" + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/300/" + lists.get(position).getImgFileName();
                        Glide.with(context).load(path).apply(requestOption).into(holder.ivImage);
                        holder.ivPlay.setVisibility(View.GONE);
                    } else if (type.equalsIgnoreCase("video")) {
                        RequestOptions requestOption = new RequestOptions();
                        requestOption.placeholder(R.drawable.video_thumb_placeholder);
                        requestOption.error(R.drawable.video_thumb_placeholder);
                        String path = ServerSettings.MEDIA_URL + "thumbForVideos/" + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/" + lists.get(position).getImgFileName();
                        Glide.with(context).load(path).apply(requestOption).into(holder.ivImage);
                        holder.ivPlay.setVisibility(View.VISIBLE);
                    }

                    holder.ivImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Copied into an ArrayList so the whole current list can travel as an
                            // Intent extra alongside the tapped position.
                            ArrayList<com.torritra.reponsemodels.List> lists1 = new ArrayList<>();
                            lists1.addAll(lists);

                            if (type.equalsIgnoreCase("image")) {
                                Intent intent = new Intent(context, GalleryImageDetailActivity.class);
                                // The position is read at tap time rather than captured at bind
                                // time, so it follows later inserts.
                                intent.putExtra("position", holder.getAdapterPosition());
                                intent.putExtra("gallery_group_id", gallery_group_id);
                                intent.putExtra("pageNumber", pageNumber);
                                intent.putExtra("image_list", lists1);
                                context.startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            } else if (type.equalsIgnoreCase("video")) {
                                try {
                                    // A null link makes trim throw, which the catch below logs.
                                    String url = lists.get(holder.getAdapterPosition()).getLink();
                                    Uri uri = Uri.parse(url.trim());

                                    if (!url.trim().startsWith("http://") && !url.trim().startsWith("https://")) {
                                        uri = Uri.parse("http://" + url.trim());
                                    }

                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    intent.setData(uri);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // The view is started only when some app can handle the URI;
                                    // otherwise the tap does nothing.
                                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                                        context.startActivity(intent);
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    generalHelper.printLog("Error_loading_url", ex.getMessage() + " ");
                                }
                            }
                        }
                    });
                }
                break;
            case ITEM_LIST:
                if (lists.get(position) != null) {
                    RequestOptions requestOption = new RequestOptions();
                    requestOption.error(R.drawable.section_image_placeholde_square);
                    // Decodes at 150 by 150 for the small thumbnail cell.
                    requestOption.override(150, 150);

                    // A from value of "gallery" picks the gallery folder; any other value picks
                    // custom_image.
                    String path = ServerSettings.MEDIA_URL + (!from.equalsIgnoreCase("gallery") ? "custom_image" : "gallery") + "/" + generalHelper.loadPreferences(Utility.ORGANIZER_ID)
                            + "/300/" + lists.get(position).getImgFileName();
                    Glide.with(context).load(path).apply(requestOption).into(holder.ivSquare);

                    // A cell is marked when its position equals mExpandedPosition, which starts at
                    // 0, so the first thumbnail starts marked.
                    final boolean isExpanded = position == mExpandedPosition;
                    holder.itemView.setActivated(isExpanded);

                    if (isExpanded) {
                        holder.viewSelected.setVisibility(View.VISIBLE);
                    } else {
                        holder.viewSelected.setVisibility(View.GONE);
                    }

                    if (isExpanded) {
                        previousExpandedPosition = position;
                    }

                    holder.ivSquare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Taps on the position that is already selected are ignored.
                            if (selectedPosition != holder.getAdapterPosition()) {
                                selectedPosition = holder.getAdapterPosition();
                                holder.ivSquare.setSelected(true);
                                // isExpanded and position hold the values from this cell's last
                                // bind: an unmarked cell becomes the marked position, while a
                                // marked one resets the marker to 0.
                                mExpandedPosition = isExpanded ? 0 : position;

                                // Rebinding the old cell hides its marker; rebinding the tapped
                                // cell shows the marker and records it in
                                // previousExpandedPosition.
                                notifyItemChanged(previousExpandedPosition);
                                notifyItemChanged(position);

                                // Each screen that may host this adapter exposes a static
                                // listener, and every non-null one is told the new position.
                                if (GalleryImageDetailActivity.selectImageItem != null) {
                                    GalleryImageDetailActivity.selectImageItem.selectedItemPosition(selectedPosition);
                                }

                                if (GalleryGridActivity.selectImageItem != null) {
                                    GalleryGridActivity.selectImageItem.selectedItemPosition(selectedPosition);
                                }

                                if (CustomSectionFragment.selectImageItem != null) {
                                    CustomSectionFragment.selectImageItem.selectedItemPosition(selectedPosition);
                                }

                                if (CustomSectionImageFragment.selectImageItem != null) {
                                    CustomSectionImageFragment.selectImageItem.selectedItemPosition(selectedPosition);
                                }
                            }
                        }
                    });
                }
                break;
            case LOADING:
                if (!type.equalsIgnoreCase("image_list")) {
                    holder.progressBar.setVisibility(View.VISIBLE);
                    // Tints the spinner with the event colour saved in preferences;
                    // Color.parseColor throws IllegalArgumentException if that string is not a
                    // valid colour.
                    holder.progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)),
                            PorterDuff.Mode.SRC_IN);
                } else {
                    // Only this bar was looked up by the holder in image_list mode, so the branch
                    // must match the one in MyViewHolder.
                    holder.progressBarHorizontal.setVisibility(View.VISIBLE);
                    holder.progressBarHorizontal.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)),
                            PorterDuff.Mode.SRC_IN);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        if (generalHelper != null) {
            generalHelper.printLog("item_count", lists.size() + " ");
        }
        // The count never includes an extra loader row, because the loader replaces the last item.
        return lists.size();
    }

    public void addLoadingFooter() {
        isLoadingAdded = true;
        // Rebinding the last item makes it switch to the LOADING view type.
        notifyItemChanged(lists.size() - 1);
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;
        // Rebinding the last item returns it to its normal item layout.
        notifyItemChanged(lists.size() - 1);
    }

    // The last item is shown as a loader while a footer is added, except at position 0
    @Override
    public int getItemViewType(int position) {
        // With 5 items and the flag set, position 4 returns LOADING and positions 0 to 3 return
        // the item type; with a single item, position 0 stays an item.
        if (position == 0) {
            if (type.equals("image_list")) {
                return ITEM_LIST;
            } else {
                return ITEM;
            }
        } else {
            if (type.equals("image_list")) {
                return (position == lists.size() - 1 && isLoadingAdded) ? LOADING : ITEM_LIST;
            } else {
                return (position == lists.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
            }
        }
    }

    /**
     * Looks up only the views of its own view type, so the other fields stay null; a LOADING
     * holder picks the progress bar matching the adapter's type at creation.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView ivImage;
        ImageView ivPlay;
        SquareImageView ivSquare;
        RelativeLayout relSquareImage;
        View viewSelected;
        ProgressBar progressBar;
        ProgressBar progressBarHorizontal;

        public MyViewHolder(View view, int viewType) {
            super(view);
            if (viewType == ITEM) {
                ivImage = view.findViewById(R.id.ivImage);
                ivPlay = view.findViewById(R.id.ivPlay);
            } else if (ITEM_LIST == viewType) {
                relSquareImage = view.findViewById(R.id.relSquareImage);
                ivSquare = view.findViewById(R.id.ivSquare);
                viewSelected = view.findViewById(R.id.viewSelected);
            } else if (LOADING == viewType) {
                if (!type.equalsIgnoreCase("image_list")) {
                    progressBar = view.findViewById(R.id.progressBar);
                } else {
                    progressBarHorizontal = view.findViewById(R.id.progressBarHorizontal);
                }
            }
        }
    }

    /**
     * Callback that receives the selected adapter position after a thumbnail tap.
     */
    public interface SelectImageItem {
        public void selectedItemPosition(int position);
    }
}
