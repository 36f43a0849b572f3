/*
 * Feeds a RecyclerView with gallery entries in three row kinds: album tiles for images or videos,
 * square thumbnails for an "image_list" strip, and a trailing progress row. The type string picks
 * the layout and the URL scheme, getItemViewType maps each position to a row kind, and
 * onBindViewHolder loads the thumbnail with Glide and wires the tap. Paging works by calling
 * addLoadingFooter, then removeLoadingFooter before addList appends the next page, because only
 * the last row can be drawn as a loader. The selected square is tracked in mExpandedPosition,
 * which taps and itemSelectedListener both update.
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
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.SquareImageView;
import com.torritra.helper.Utility;
import com.torritra.api.ServerSettings;

import java.util.ArrayList;
import java.util.List;

public class GalleryGridAdapter extends RecyclerView.Adapter<GalleryGridAdapter.MyViewHolder> {

    private  GeneralHelper generalHelper;
    private Activity activity;
    private Context context;
    /**
     * View-type codes returned by getItemViewType and passed back into onCreateViewHolder and
     * MyViewHolder: ITEM is the album tile, ITEM_LIST the square thumbnail, LOADING the progress
     * footer.
     */
    private static final int ITEM = 0;
    private static final int ITEM_LIST = 1;
    private static final int LOADING = 2;
    /**
     * Position last chosen by a tap or by itemSelectedListener; a tap forwards it to
     * GalleryImageDetailActivity.
     */
    private int selectedPosition = 0 ;
    /**
     * Read by getItemViewType: while true the last row is drawn as the loader, so it has to change
     * together with the placeholder item that addLoadingFooter adds and removeLoadingFooter
     * removes.
     */
    public boolean isLoadingAdded = false;
    private Typeface typefaceRegular;
    private Typeface typefaceMedium;
    /**
     * Mode string compared against "image", "video" and "image_list"; it chooses the row layout,
     * the thumbnail URL and what a tap does.
     */
    private String type = "";
    /**
     * Square currently drawn activated with padding; -1 means none is selected.
     */
    private int mExpandedPosition = -1;
    private int pageNumber = 0;
    /**
     * Position selected before the current one, redrawn without its frame; -1 means none.
     */
    private int previousExpandedPosition = -1;
    private String gallery_group_id = "";

    /**
     * Shared instance handed out by newInstance; it keeps the Activity and Context of the last
     * Activity that asked for it.
     */
    public static GalleryGridAdapter galleryGridAdapter;

    /**
     * Backing rows, including the placeholder footer while isLoadingAdded is true; the
     * four-argument constructor stores the caller's list reference itself, so caller and adapter
     * work on the same list.
     */
    private List<com.torritra.reponsemodels.List> lists = new ArrayList<>();

    public GalleryGridAdapter(Activity activity, Context context, String type){
       this.activity = activity;
       this.context = context;
       this.type = type;
       generalHelper = new GeneralHelper(context);
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        typefaceMedium = generalHelper.fontTypeFace(Utility.MEDIUM_FONT);
    }

    public GalleryGridAdapter(Activity activity, Context context, String type, List<com.torritra.reponsemodels.List> lists){
        this.activity = activity;
        this.context = context;
        this.type = type;
        this.lists = lists;
        generalHelper = new GeneralHelper(context);
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        typefaceMedium = generalHelper.fontTypeFace(Utility.MEDIUM_FONT);
    }


    public void setGalleryGroupId(String gallery_group_id){
        this.gallery_group_id = gallery_group_id;
    }

    public void setPageNumber(int pageNumber){
        this.pageNumber = pageNumber;
    }

    /**
     * Only the first call from an Activity creates the adapter; later calls from the same Activity
     * get that instance, with its old type, and their arguments are ignored.
     */
    public static GalleryGridAdapter newInstance(Activity activity, Context context, String type){
        if (galleryGridAdapter == null || galleryGridAdapter.activity != activity){
            galleryGridAdapter = new GalleryGridAdapter(activity, context, type);
        }
        return galleryGridAdapter;
    }

    public void setType(String type){
       this.type = type;
    }

    /**
     * Empties the rows without notifying the RecyclerView, so the caller has to refresh it before
     * the next layout reads positions.
     */
    public void clearList(){
        if (lists != null){
            lists.clear();
        }
    }

    /**
     * Appends the page and reports its rows as inserted; an empty or null page changes nothing.
     */
    public void addList(List<com.torritra.reponsemodels.List> lists){
        if (lists != null){
            this.lists.addAll(lists);
            // After addAll, getItemCount already includes the page, so the start index is the old
            // size: 10 rows plus a page of 5 gives 15 - 5 = 10, inserting rows 10 to 14.
            if(lists.size()>0)
                notifyItemRangeInserted(getItemCount() - lists.size(), lists.size());
        }
    }

    /**
     * Looks up only the views of its own row kind; the others stay null, so each bind branch may
     * touch only the fields looked up for the same type.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage, ivPlay;
        RelativeLayout relSquareImage;
        SquareImageView ivSquare;
        ProgressBar progressBar;
        public MyViewHolder(View view, int type) {
            super(view);
            if (type == ITEM){
                ivImage = view.findViewById(R.id.ivImage);
                ivPlay = view.findViewById(R.id.ivPlay);
            }else if (ITEM_LIST == type){
                relSquareImage = view.findViewById(R.id.relSquareImage);
                ivSquare = view.findViewById(R.id.ivSquare);
            }else if (LOADING == type){
                progressBar = view.findViewById(R.id.progressBar);
            }
        }
    }


    /**
     * Selects a square from code: rebinds the previously selected row and the new one so only the
     * new one shows the frame, but unlike a tap it does not call back GalleryImageDetailActivity.
     */
    public void itemSelectedListener(int position){
        this.selectedPosition = position;
        previousExpandedPosition = mExpandedPosition;
        mExpandedPosition = position;
        notifyItemChanged(previousExpandedPosition);
        notifyItemChanged(this.selectedPosition);
    }

    /**
     * Callback receiving the adapter position of a tapped or selected item.
     */
    public interface SelectImageItem{
        void selectedItemPosition(int position);
    }


    /**
     * Inflates the layout for the view type chosen by getItemViewType; the loader layout also
     * depends on the mode, using the horizontal loader for "image_list" and the bottom loader
     * otherwise.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        MyViewHolder holder = null;
        switch (viewType){
            case ITEM:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_layout_album, parent, false);
                holder = new MyViewHolder(view, ITEM);
                break;
            case ITEM_LIST:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_layout_square_gallery_image, parent, false);
                holder = new MyViewHolder(view, ITEM_LIST);
                break;
            case LOADING:
                if (type.equalsIgnoreCase("image_list")){
                    view = LayoutInflater.from(context).inflate(R.layout.layout_horizontal_item_loader, parent, false);
                }else{
                    view = LayoutInflater.from(context).inflate(R.layout.layout_bottom_loader, parent, false);
                }
                holder = new MyViewHolder(view, LOADING);
                break;
        }
      return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder viewHolder, int position) {
        // The row kind is recomputed from the position so the branch matches the holder's fields;
        // this local type shadows the mode field, which is why the mode is read as this.type
        // below.
        int type = getItemViewType(position);
        switch (type){
            case ITEM:

                if (lists.get(position) != null){
                    RequestOptions options = new RequestOptions();


                    if (this.type.equalsIgnoreCase("image")){
                            options.placeholder(R.drawable.section_image_placeholde_square);
                            options.error(R.drawable.section_image_placeholde_square);

                            // Image thumbnails come from the gallery folder's 300 size under the
                            // organizer id saved in preferences, e.g. MEDIA_URL +
                            // "gallery/42/300/a.jpg" for organizer 42 and file a.jpg; Glide also
                            // scales the result to 300 by 300.
                            String url = ServerSettings.MEDIA_URL + "gallery/"+ generalHelper.loadPreferences(Utility.ORGANIZER_ID)+"/300/"+lists.get(position).getImgFileName();
                            Glide.with(context)
                                    .load(url)
                                    .apply(options)
                                    .apply(new RequestOptions().override(300,300))
                                    .into(viewHolder.ivImage);
                            // The play badge is hidden for images and shown for videos on every
                            // bind, because recycled holders keep their last visibility.
                            viewHolder.ivPlay.setVisibility(View.GONE);
                    } else if (this.type.equalsIgnoreCase("video")){
                            options.placeholder(R.drawable.video_thumb_placeholder);
                            options.error(R.drawable.video_thumb_placeholder);


                            // Video thumbnails sit in thumbForVideos, with no size segment in the
                            // path.
                            String url = ServerSettings.MEDIA_URL + "thumbForVideos/"+ generalHelper.loadPreferences(Utility.ORGANIZER_ID)+"/"+lists.get(position).getImgFileName();
                            Glide.with(context)
                                    .load(url)
                                    .apply(options)
                                    .apply(new RequestOptions().override(300,300))
                                    .into(viewHolder.ivImage);

                            viewHolder.ivPlay.setVisibility(View.VISIBLE);
                    }


                    final MyViewHolder holder = viewHolder;
                    // The position is read from the holder when tapped, not captured at bind time,
                    // so it stays correct after rows are inserted or removed above it.
                    viewHolder.ivImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<com.torritra.reponsemodels.List> selectedList = new ArrayList<>();
                            selectedList.addAll(lists);

                            if (GalleryGridAdapter.this.type.equalsIgnoreCase("image")){
                                // In image mode the tap only reports the position to the listener
                                // held by GalleryGridActivity.
                                GalleryGridActivity.selectImageItemInGrid.selectedItemPosition(holder.getAdapterPosition());
                            }else if (GalleryGridAdapter.this.type.equalsIgnoreCase("video")){
                                // A null link makes trim() throw, which the catch below logs
                                // instead of letting it crash.
                                try{
                                    String url = lists.get(holder.getAdapterPosition()).getLink();
                                    Uri uri = Uri.parse(url.trim());
                                    // links without a scheme are opened as http
                                    if (!(url.trim().startsWith("http://") || url.trim().startsWith("https://"))){
                                        uri = Uri.parse("http://"+url.trim());
                                    }


                                    // FLAG_ACTIVITY_NEW_TASK lets the view start from a Context
                                    // that may not be an Activity; when no installed app handles
                                    // the URI, resolveActivity returns null and the tap does
                                    // nothing.
                                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                                    i.setData(uri);
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    if (i.resolveActivity(context.getPackageManager()) != null) {
                                        context.startActivity(i);
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                    generalHelper.printLog("Error_loading_url",e.getMessage()+" ");
                                }
                            }
                        }
                    });


                }
                break;
            case ITEM_LIST:
                if (lists.get(position) != null){
                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.drawable.section_image_placeholde_square);
                    options.error(R.drawable.section_image_placeholde_square);
                    options.override(300, 300);


                     String url = ServerSettings.MEDIA_URL + "gallery/"+ generalHelper.loadPreferences(Utility.ORGANIZER_ID)+"/300/"+lists.get(position).getImgFileName();
                     Glide.with(context)
                         .load(url)
                         .apply(options)
                         .into(viewHolder.ivSquare);

                    // Frame width in pixels: getDimension already returns pixels, and that value,
                    // cut to an int, is multiplied by density, so a 3 px dimension at density 3.0
                    // gives 9 px.
                    final int px = (int) ((int) context.getResources().getDimension(R.dimen._1dp)*context.getResources().getDisplayMetrics().density);

                    // Activation and padding are set on every bind, in both directions, so a
                    // recycled holder never keeps the frame of a square that is no longer
                    // selected.
                    viewHolder.itemView.setActivated(position == mExpandedPosition);

                    if(viewHolder.itemView.isActivated())
                        viewHolder.ivSquare.setPadding(px,px,px,px);
                    else
                        viewHolder.ivSquare.setPadding(0,0,0,0);


                    final MyViewHolder holder = viewHolder;
                    viewHolder.ivSquare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same steps as itemSelectedListener, plus the call to
                            // GalleryImageDetailActivity when it has registered a listener; the
                            // old and new rows are both rebound so only one shows the frame.
                            selectedPosition = holder.getAdapterPosition();
                            viewHolder.ivSquare.setSelected(true);
                            previousExpandedPosition = mExpandedPosition;
                            mExpandedPosition = holder.getAdapterPosition();
                            notifyItemChanged(previousExpandedPosition);
                            notifyItemChanged(holder.getAdapterPosition());
                            if (GalleryImageDetailActivity.selectImageItem != null){
                                GalleryImageDetailActivity.selectImageItem.selectedItemPosition(selectedPosition);
                            }
                        }
                    });

                }
                break;
            case LOADING:
                    // The spinner is tinted with the event colour stored in preferences;
                    // Color.parseColor throws IllegalArgumentException if that stored string is
                    // not a valid colour.
                    viewHolder.progressBar.setVisibility(View.VISIBLE);
                    viewHolder.progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), android.graphics.PorterDuff.Mode.SRC_IN);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Logs the size on each call, and RecyclerView calls this often.
        if(generalHelper != null)
            generalHelper.printLog("item_count",lists.size()+" ");
        return lists.size();
    }

    /**
     * Appends an empty model object as the loader row, setting isLoadingAdded first so
     * getItemViewType already reports it as LOADING when the insert is laid out.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        lists.add(new com.torritra.reponsemodels.List());
        notifyItemInserted(lists.size() - 1);
    }

    /**
     * Drops the last row, taken to be the footer; a null last entry is left in place, and an empty
     * or null list only resets the flag.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;
        if (lists != null){
            if (lists.size() > 0){
                int position = lists.size() - 1;
                com.torritra.reponsemodels.List item = this.lists.get(position);
                if (item != null) {
                    lists.remove(position);
                    notifyItemRemoved(position);
                }
            }
        }
    }


    /**
     * Position 0 is never the loader; any other position is the loader only when it is the last
     * one and isLoadingAdded is true, e.g. with 21 rows and the footer added, position 20 is
     * LOADING and 19 is ITEM or ITEM_LIST. The match on "image_list" here is case-sensitive.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0){
            if (type.equals("image_list")){
                return ITEM_LIST;
            }else{
                return ITEM;
            }

        }else{
            if (!type.equals("image_list")){
                return (position == lists.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
            }else{
                return (position == lists.size() - 1 && isLoadingAdded) ? LOADING : ITEM_LIST;
            }
        }
    }


}
