/*
 * Shows a RecyclerView of gallery albums, either photo albums or video albums depending on the
 * type string given at construction, with an optional progress row at the end for paging.
 * getItemViewType turns the type string and position into one of three view types,
 * onCreateViewHolder inflates the matching layout and MyViewHolder looks up only that layout's
 * children. onBindViewHolder fills them from the album at that position, building thumbnail URLs
 * from the media base URL and the stored organizer id and loading them with Glide. Tapping an
 * album opens GalleryGridActivity with its id, title and type. addLoadingFooter and
 * removeLoadingFooter add and remove a blank album at the end of the same list that drives
 * getItemCount, and isLoadingAdded tells getItemViewType to draw that last entry as the progress
 * row.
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
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torritra.R;
import com.torritra.activity.GalleryGridActivity;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.api.ServerSettings;

import java.util.ArrayList;
import java.util.List;

public class GalleryImageVideoAdapter extends RecyclerView.Adapter<GalleryImageVideoAdapter.MyViewHolder> {
    public Activity activity;
    public Context context;
    /**
     * The constructor replaces this initial empty list with the caller's list object, so the
     * adapter and the caller share one list: footer adds and removes change the caller's list as
     * well.
     */
    public List<com.torritra.reponsemodels.List> lists = new ArrayList<>();
    private Typeface typefaceRegular;
    /**
     * View type codes; getItemViewType, onCreateViewHolder, MyViewHolder and onBindViewHolder all
     * switch on these same values, so a new type needs a case in each of them.
     */
    private static final int IMAGE_ITEM = 0;
    private static final int VIDEO_ITEM = 1;
    private static final int LOADING = 2;
    /**
     * True only between addLoadingFooter and removeLoadingFooter; while true, the last list entry
     * is the blank footer item rather than an album.
     */
    public boolean isLoadingAdded = false;
    public GeneralHelper generalHelper;
    /**
     * Compared case-insensitively with "image"; any other value gives video rows. It is also
     * passed on unchanged to GalleryGridActivity on tap.
     */
    public String type;

    public GalleryImageVideoAdapter(Activity activity, Context context, String type, List<com.torritra.reponsemodels.List> list) {
        this.activity = activity;
        this.context = context;
        this.type = type;
        lists = list;
        generalHelper = new GeneralHelper(context);
        // The typeface is resolved once here and reused for every bound row.
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always a content row of the current type. For later positions, the last
        // entry becomes LOADING only while isLoadingAdded is set: with 10 entries and the footer
        // added, position 9 returns LOADING and positions 0 to 8 return IMAGE_ITEM or VIDEO_ITEM.
        switch (position) {
            case 0:
                if (type.equalsIgnoreCase("image"))
                    return IMAGE_ITEM;
                else
                    return VIDEO_ITEM;

            default:
                if (type.equalsIgnoreCase("image"))
                    return (position == lists.size() - 1 && isLoadingAdded)?LOADING:IMAGE_ITEM;
                else
                    return (position == lists.size() - 1 && isLoadingAdded)?LOADING:VIDEO_ITEM;
        }

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = null;
        MyViewHolder myViewHolder = null;
        // Each view type inflates its own layout and tells MyViewHolder which child views to look
        // up; the loader layout is inflated from the adapter's context rather than the parent's.
        switch (i) {
            case IMAGE_ITEM:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_layout_gallery, viewGroup, false);
                myViewHolder = new MyViewHolder(view, IMAGE_ITEM);
                break;
            case VIDEO_ITEM:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_layout_video_gallery, viewGroup, false);
                myViewHolder = new MyViewHolder(view, VIDEO_ITEM);
                break;
            case LOADING:
                view = LayoutInflater.from(context).inflate(R.layout.layout_bottom_loader, viewGroup, false);
                myViewHolder = new MyViewHolder(view, LOADING);
                break;
        }
        return myViewHolder;

    }

    @Override
    public void onBindViewHolder(final @NonNull MyViewHolder holder, final int position) {

        // The type is recomputed from the position, which matches the holder's type as long as the
        // list and isLoadingAdded have not changed since RecyclerView chose the holder.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case IMAGE_ITEM:
                // A null entry hides the whole tile; the click listener below is attached in
                // either case.
                if (lists.get(position) != null) {
                    holder.linearShadow.setVisibility(View.VISIBLE);
                    holder.tvAlbumName.setTypeface(typefaceRegular);
                    holder.tvAlbumNumber.setTypeface(typefaceRegular);
                    // Empty or null names hide the title view. Newlines are turned into <br>
                    // before HTML parsing because HTML rendering collapses plain newlines into
                    // spaces, so multi-line names keep their breaks.
                    if (lists.get(position).getName() != null && !lists.get(position).getName().equalsIgnoreCase("")) {
                        holder.tvAlbumName.setVisibility(View.VISIBLE);
                        holder.tvAlbumName.setText(Html.fromHtml(lists.get(position).getName().trim().replace("\n", "<br>")));
                    } else {
                        holder.tvAlbumName.setText("");
                        holder.tvAlbumName.setVisibility(View.GONE);
                    }

                    // Placeholder and error use the same wide drawable, so a tile shows it while
                    // loading and when a load fails.
                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions.placeholder(R.drawable.section_image_placeholde_wide);
                    requestOptions.error(R.drawable.section_image_placeholde_wide);

                    // Up to three previews are shown: three or more fill all three tiles and any
                    // further previews are ignored, two hide the third tile, one hides the second
                    // and third. Every branch sets the tile visibility explicitly because holders
                    // are recycled and may still carry the visibility left by another album.
                    if (lists.get(position).getPreviewImages() != null && lists.get(position).getPreviewImages().size() > 0) {
                        if (lists.get(position).getPreviewImages().size() > 2) {
                            holder.relImage2.setVisibility(View.VISIBLE);
                            holder.relImage3.setVisibility(View.VISIBLE);

                            // URL shape is MEDIA_URL + "gallery/" + organizer id + "/300/" + file
                            // name; for organizer id "12" and file "a.jpg" the result is MEDIA_URL
                            // followed by "gallery/12/300/a.jpg". The organizer id is read from
                            // preferences again for each URL.
                            String imagePath1 = ServerSettings.MEDIA_URL + "gallery/" + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/300/" + lists.get(position).getPreviewImages().get(0).getImgFileName();
                            String imagePath2 = ServerSettings.MEDIA_URL + "gallery/" + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/300/" + lists.get(position).getPreviewImages().get(1).getImgFileName();
                            String imagePath3 = ServerSettings.MEDIA_URL + "gallery/" + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/300/" + lists.get(position).getPreviewImages().get(2).getImgFileName();

                            Glide.with(context).load(imagePath1).apply(requestOptions).into(holder.ivImage1);
                            Glide.with(context).load(imagePath2).apply(requestOptions).into(holder.ivImage2);
                            Glide.with(context).load(imagePath3).apply(requestOptions).into(holder.ivImage3);
                        } else if (lists.get(position).getPreviewImages().size() > 1) {
                            holder.relImage2.setVisibility(View.VISIBLE);
                            holder.relImage3.setVisibility(View.GONE);


                            String imagePath1 = ServerSettings.MEDIA_URL + "gallery/" + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/300/" + lists.get(position).getPreviewImages().get(0).getImgFileName();
                            String imagePath2 = ServerSettings.MEDIA_URL + "gallery/" + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/300/" + lists.get(position).getPreviewImages().get(1).getImgFileName();

                            Glide.with(context).load(imagePath1).apply(requestOptions).into(holder.ivImage1);
                            Glide.with(context).load(imagePath2).apply(requestOptions).into(holder.ivImage2);
                        } else {
                            holder.relImage2.setVisibility(View.GONE);
                            holder.relImage3.setVisibility(View.GONE);

                            String imagePath1 = ServerSettings.MEDIA_URL + "gallery/" + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/300/" + lists.get(position).getPreviewImages().get(0).getImgFileName();
                            Glide.with(context).load(imagePath1).apply(requestOptions).into(holder.ivImage1);
                        }
                    } else {
                        // With no previews, the first tile gets the placeholder drawable directly
                        // and the other two tiles are hidden.
                        Glide.with(context).load(R.drawable.section_image_placeholde_wide).apply(requestOptions).into(holder.ivImage1);
                        holder.relImage2.setVisibility(View.GONE);
                        holder.relImage3.setVisibility(View.GONE);
                    }


                    // For photo albums the count string is shown as is, with no unit; a null count
                    // hides its row.
                    if (lists.get(position).getCount() != null) {
                        holder.rowNumber.setVisibility(View.VISIBLE);
                        holder.tvAlbumNumber.setText(lists.get(position).getCount());
                    } else {
                        holder.rowNumber.setVisibility(View.GONE);
                        holder.tvAlbumNumber.setText("");
                    }
                } else {
                    holder.linearShadow.setVisibility(View.GONE);
                }

                // FLAG_ACTIVITY_NEW_TASK is needed because startActivity is called on the stored
                // context, and Android rejects starting an activity from a non-Activity context
                // without it. Albums with a null id ignore the tap.
                holder.linearShadow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (lists.get(position).getId() != null) {
                            Intent intent = new Intent(context, GalleryGridActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The title comes from the displayed text, so HTML in the name is
                            // already rendered; a trailing space is appended, and an album with no
                            // name sends a single space.
                            intent.putExtra("title", holder.tvAlbumName.getText().toString() + " ");
                            intent.putExtra("gallery_group_id", lists.get(position).getId());
                            intent.putExtra("type", type);
                            context.startActivity(intent);
                        }
                    }
                });


                break;

            case VIDEO_ITEM:
                if (lists.get(position) != null) {
                    holder.tvAlbumName.setTypeface(typefaceRegular);
                    holder.tvAlbumNumber.setTypeface(typefaceRegular);

                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions.placeholder(R.drawable.video_thumb_placeholder);
                    requestOptions.error(R.drawable.video_thumb_placeholder);


                    if (lists.get(position).getName() != null && !lists.get(position).getName().equalsIgnoreCase("")) {
                        holder.tvAlbumName.setVisibility(View.VISIBLE);
                        holder.tvAlbumName.setText(Html.fromHtml(lists.get(position).getName().trim().replace("\n", "<br>")));
                    } else {
                        holder.tvAlbumName.setText("");
                        holder.tvAlbumName.setVisibility(View.GONE);
                    }


                    // All four video tiles are always assigned, each either a preview URL or a
                    // placeholder, so no tile visibility is toggled here, unlike the photo layout.
                    if (lists.get(position).getPreviewImages() != null && lists.get(position).getPreviewImages().size() > 0) {
                        if (lists.get(position).getPreviewImages().size() > 3) {
                            // Video thumbnails use MEDIA_URL + "thumbForVideos/" + organizer id +
                            // "/" + file name, without the size segment the photo URLs carry.
                            String imagePath1 = ServerSettings.MEDIA_URL + "thumbForVideos/" + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/" + lists.get(position).getPreviewImages().get(0).getImgFileName();
                            String imagePath2 = ServerSettings.MEDIA_URL + "thumbForVideos/" + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/" + lists.get(position).getPreviewImages().get(1).getImgFileName();
                            String imagePath3 = ServerSettings.MEDIA_URL + "thumbForVideos/" + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/" + lists.get(position).getPreviewImages().get(2).getImgFileName();
                            String imagePath4 = ServerSettings.MEDIA_URL + "thumbForVideos/" + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/" + lists.get(position).getPreviewImages().get(3).getImgFileName();

                            Glide.with(context).load(imagePath1).apply(requestOptions).into(holder.ivImage1);
                            Glide.with(context).load(imagePath2).apply(requestOptions).into(holder.ivImage2);
                            Glide.with(context).load(imagePath3).apply(requestOptions).into(holder.ivImage3);
                            Glide.with(context).load(imagePath4).apply(requestOptions).into(holder.ivImage4);

                        } else if (lists.get(position).getPreviewImages().size() > 2) {
                            String imagePath1 = ServerSettings.MEDIA_URL + "thumbForVideos/" + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/" + lists.get(position).getPreviewImages().get(0).getImgFileName();
                            String imagePath2 = ServerSettings.MEDIA_URL + "thumbForVideos/" + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/" + lists.get(position).getPreviewImages().get(1).getImgFileName();
                            String imagePath3 = ServerSettings.MEDIA_URL + "thumbForVideos/" + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/" + lists.get(position).getPreviewImages().get(2).getImgFileName();

                            Glide.with(context).load(imagePath1).apply(requestOptions).into(holder.ivImage1);
                            Glide.with(context).load(imagePath2).apply(requestOptions).into(holder.ivImage2);
                            Glide.with(context).load(imagePath3).apply(requestOptions).into(holder.ivImage3);
                            // Tiles without a preview get the second placeholder drawable.
                            Glide.with(context).load(R.drawable.video_thumb_placeholder2).apply(requestOptions).into(holder.ivImage4);
                        } else if (lists.get(position).getPreviewImages().size() > 1) {
                            String imagePath1 = ServerSettings.MEDIA_URL + "thumbForVideos/" + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/" + lists.get(position).getPreviewImages().get(0).getImgFileName();
                            String imagePath2 = ServerSettings.MEDIA_URL + "thumbForVideos/" + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/" + lists.get(position).getPreviewImages().get(1).getImgFileName();

                            Glide.with(context).load(imagePath1).apply(requestOptions).into(holder.ivImage1);
                            Glide.with(context).load(imagePath2).apply(requestOptions).into(holder.ivImage2);
                            Glide.with(context).load(R.drawable.video_thumb_placeholder2).apply(requestOptions).into(holder.ivImage3);
                            Glide.with(context).load(R.drawable.video_thumb_placeholder2).apply(requestOptions).into(holder.ivImage4);
                        } else {
                            String imagePath1 = ServerSettings.MEDIA_URL + "thumbForVideos/" + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/" + lists.get(position).getPreviewImages().get(0).getImgFileName();

                            Glide.with(context).load(imagePath1).apply(requestOptions).into(holder.ivImage1);
                            // With a single preview the second tile gets the first placeholder
                            // drawable while the third and fourth get the second one.
                            Glide.with(context).load(R.drawable.video_thumb_placeholder).apply(requestOptions).into(holder.ivImage2);
                            Glide.with(context).load(R.drawable.video_thumb_placeholder2).apply(requestOptions).into(holder.ivImage3);
                            Glide.with(context).load(R.drawable.video_thumb_placeholder2).apply(requestOptions).into(holder.ivImage4);

                        }
                    } else {

                        // With no previews the first two tiles get the first placeholder and the
                        // last two the second.
                        Glide.with(context).load(R.drawable.video_thumb_placeholder).apply(requestOptions).into(holder.ivImage1);
                        Glide.with(context).load(R.drawable.video_thumb_placeholder).apply(requestOptions).into(holder.ivImage2);
                        Glide.with(context).load(R.drawable.video_thumb_placeholder2).apply(requestOptions).into(holder.ivImage3);
                        Glide.with(context).load(R.drawable.video_thumb_placeholder2).apply(requestOptions).into(holder.ivImage4);

                    }


                    if (lists.get(position).getCount() != null) {
                        holder.rowNumber.setVisibility(View.VISIBLE);
                        // The label is singular only for the exact string "1": "1" gives "1
                        // Video", "3" gives "3 Videos", and "01" gives "01 Videos".
                        if (!lists.get(position).getCount().equalsIgnoreCase("1")) {
                            holder.tvAlbumNumber.setText(lists.get(position).getCount() + " Videos");
                        } else {
                            holder.tvAlbumNumber.setText(lists.get(position).getCount() + " Video");
                        }
                    } else {
                        // A null count hides the row but still sets "0 Videos" in the hidden
                        // label.
                        holder.rowNumber.setVisibility(View.GONE);
                        holder.tvAlbumNumber.setText("0 Videos");

                    }

                    // In the video case the tap target is videoRow, and the listener is attached
                    // only for non-null entries.
                    holder.videoRow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (lists.get(position).getId() != null) {
                                Intent intent = new Intent(context, GalleryGridActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("title", holder.tvAlbumName.getText().toString() + " ");
                                intent.putExtra("gallery_group_id", lists.get(position).getId());
                                intent.putExtra("type", type);
                                context.startActivity(intent);
                            }
                        }
                    });

                }


                break;

            case LOADING:
                holder.progressBarSpearkerList.setVisibility(View.VISIBLE);
                // The spinner is tinted with the colour string saved in preferences;
                // Color.parseColor throws IllegalArgumentException if that string is not a valid
                // colour such as "#FF5722".
                holder.progressBarSpearkerList.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);
                break;
        }

    }

    /**
     * Includes the footer entry while it is present, which is how the loading row gets a position.
     */
    @Override
    public int getItemCount() {
        return lists.size();
    }

    /**
     * Holds the child views of one of three layouts; onBindViewHolder reads only the fields
     * matching the type it binds.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout linearShadow;
        TextView tvAlbumNumber, tvAlbumName;
        ImageView ivImage1, ivImage2, ivImage3, ivImage4;
        RelativeLayout relImage2, relImage3;
        TableRow rowNumber;
        RelativeLayout videoRow;
        ProgressBar progressBarSpearkerList;

        /**
         * viewType picks the set of child lookups: IMAGE_ITEM, VIDEO_ITEM or LOADING. Fields that
         * do not belong to that layout stay null.
         */
        public MyViewHolder(View itemView, int viewType) {
            super(itemView);
            switch (viewType) {
                case IMAGE_ITEM:
                    ivImage1 = (ImageView) itemView.findViewById(R.id.ivImage1);
                    ivImage2 = (ImageView) itemView.findViewById(R.id.ivImage2);
                    ivImage3 = (ImageView) itemView.findViewById(R.id.ivImage3);
                    relImage2 = (RelativeLayout) itemView.findViewById(R.id.relImage2);
                    linearShadow = (LinearLayout) itemView.findViewById(R.id.linearShadow);
                    relImage3 = (RelativeLayout) itemView.findViewById(R.id.relImage3);
                    tvAlbumNumber = (TextView) itemView.findViewById(R.id.tvAlbumNumber);
                    tvAlbumName = (TextView) itemView.findViewById(R.id.tvAlbumName);
                    rowNumber = (TableRow) itemView.findViewById(R.id.rowNumber);
                    break;

                case VIDEO_ITEM:
                    videoRow = (RelativeLayout) itemView.findViewById(R.id.videoRow);
                    tvAlbumName = (TextView) itemView.findViewById(R.id.tvAlbumName);
                    tvAlbumNumber = (TextView) itemView.findViewById(R.id.tvAlbumNumber);
                    ivImage1 = (ImageView) itemView.findViewById(R.id.ivImage1);
                    ivImage2 = (ImageView) itemView.findViewById(R.id.ivImage2);
                    ivImage3 = (ImageView) itemView.findViewById(R.id.ivImage3);
                    ivImage4 = (ImageView) itemView.findViewById(R.id.ivImage4);
                    rowNumber = (TableRow) itemView.findViewById(R.id.rowNumber);
                    break;

                case LOADING:
                    progressBarSpearkerList = (ProgressBar) itemView.findViewById(R.id.progressBar);
                    break;
            }
        }
    }

    /**
     * The flag and the blank entry go together, since getItemViewType treats the last entry as the
     * spinner only while the flag is set. Calling this twice appends two blanks, and only the last
     * is drawn as the spinner.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        lists.add(new com.torritra.reponsemodels.List());
        notifyItemInserted(lists.size() - 1);
    }

    /**
     * The last entry is not checked to be the footer: whatever is last is removed if non-null, so
     * this call has to come before the next page of albums is appended.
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
