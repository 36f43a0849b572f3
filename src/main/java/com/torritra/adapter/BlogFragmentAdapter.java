/*
 * Binds a list of blog entries into a RecyclerView, with an optional progress row at the end for
 * paged loading. The constructor reads fonts, the event colour and Glide placeholder options once.
 * onBindViewHolder then fills each row from its list item, hides any view whose field is null or
 * empty, and opens the entry's link on tap. addLoadingFooter appends an empty placeholder item and
 * sets isLoadingAdded, and getItemViewType uses both to render the last row as the loader.
 * removeLoadingFooter clears the flag and drops the last item, so callers pair the two calls
 * around each page fetch.
 */
package com.torritra.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torritra.R;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.api.ServerSettings;

import java.util.List;

/**
 * The list is held by reference, so the footer methods add and remove items directly on the
 * caller's list.
 */
public class BlogFragmentAdapter extends RecyclerView.Adapter<com.torritra.adapter.BlogFragmentAdapter.MyViewHolder> {
    private Activity activity;
    private Context context;
    public GeneralHelper generalHelper;
    private List<com.torritra.reponsemodels.List> lists;
    RequestOptions requestOptions;
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private Typeface typefaceRegular;
    private Typeface typefaceMedium;
    private int eventcolor;
    /**
     * True while the last element of lists is the placeholder added by addLoadingFooter;
     * getItemViewType reads it to choose the loader layout.
     */
    public boolean isLoadingAdded = false;
    public int section_type_id = -1;
    public View relSpeakerFragment;

    public BlogFragmentAdapter(Activity act, View relSpeakerFragment, Context context, int section_type_id, List<com.torritra.reponsemodels.List> lists) {
        this.activity = act;
        this.context = context;
        this.section_type_id = section_type_id;
        this.lists = lists;
        this.relSpeakerFragment = relSpeakerFragment;
        generalHelper = new GeneralHelper(context);
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        typefaceMedium = generalHelper.fontTypeFace(Utility.MEDIUM_FONT);
        // The adapter can only be built if the stored event colour parses as a colour string such
        // as "#FF5722"; otherwise Color.parseColor throws here.
        eventcolor = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));
        // Both the in-progress placeholder and the error image are the wide section placeholder,
        // and every row's image load reuses these options.
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.section_image_placeholde_wide);
        requestOptions.error(R.drawable.section_image_placeholde_wide);
    }

    @NonNull
    @Override
    public com.torritra.adapter.BlogFragmentAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null for a viewType other than ITEM or LOADING, but getItemViewType only ever
        // returns those two.
        com.torritra.adapter.BlogFragmentAdapter.MyViewHolder holder = null;
        View view = null;
        switch (viewType) {
            case ITEM:
                // Inflated with the parent, so the root layout params from the XML are applied,
                // as for the loader row below.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_item_blog, parent, false);
                holder = new com.torritra.adapter.BlogFragmentAdapter.MyViewHolder(view);
                break;
            case LOADING:
                view = LayoutInflater.from(context).inflate(R.layout.layout_bottom_loader, parent, false);
                // The loader row uses the same holder class; only the ids present in
                // layout_bottom_loader resolve, and binding a LOADING row touches only
                // linBottomLoader and the progress bar.
                holder = new com.torritra.adapter.BlogFragmentAdapter.MyViewHolder(view);
                break;
        }


        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull com.torritra.adapter.BlogFragmentAdapter.MyViewHolder holder, int position) {
        // Any exception while binding is caught at the end and printed, so one bad item leaves its
        // row partly bound instead of crashing the list.
        try {
            String imgPath = "";
            switch (getItemViewType(position)) {
                case ITEM:
                    // The loading placeholder is a non-null empty item, so if it is bound as ITEM
                    // (for example at position 0), all its fields are null and every view below is
                    // hidden.
                    if (lists.get(position) != null) {
                        if (lists.get(position).getName() != null && !lists.get(position).getName().equals("")) {
                            // Builds "By " in 87%-opaque black followed by the trimmed name in
                            // 52%-opaque black; for the name " Admin " the row shows "By Admin".
                            SpannableStringBuilder blogBySpannable = new SpannableStringBuilder();
                            SpannableString byBlodSpannable = new SpannableString("By ");
                            byBlodSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#DE000000")), 0, byBlodSpannable.length(), 0);
                            blogBySpannable.append(byBlodSpannable);
                            SpannableString blogNameSpannable = new SpannableString(lists.get(position).getName().trim());
                            blogNameSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#84000000")), 0, blogNameSpannable.length(), 0);
                            blogBySpannable.append(blogNameSpannable);
                            holder.txtBlogBy.setText(blogBySpannable, TextView.BufferType.SPANNABLE);
                            // LinkMovementMethod lets clickable spans react to touch, and the
                            // transparent highlight hides the press highlight; the spans set above
                            // only change colour.
                            holder.txtBlogBy.setMovementMethod(LinkMovementMethod.getInstance());
                            holder.txtBlogBy.setHighlightColor(Color.TRANSPARENT);
                            holder.txtBlogBy.setVisibility(View.VISIBLE);
                        } else {
                            holder.txtBlogBy.setText("");
                            holder.txtBlogBy.setVisibility(View.GONE);
                        }
                        if (lists.get(position).getTitle() != null && !lists.get(position).getTitle().equals("")) {
                            holder.txtBlogTitle.setVisibility(View.VISIBLE);
                            // Newlines become <br> before Html.fromHtml, because HTML parsing
                            // would otherwise collapse them to spaces and the title's line breaks
                            // would be lost.
                            holder.txtBlogTitle.setText(Html.fromHtml(lists.get(position).getTitle().trim().replace("\n", "<br>")));
                        } else {
                            holder.txtBlogTitle.setText("");
                            holder.txtBlogTitle.setVisibility(View.GONE);
                        }
                        if (lists.get(position).getDescription() != null && !lists.get(position).getDescription().equals("")) {
                            holder.txtBlogDescription.setVisibility(View.VISIBLE);
                            // The description gets the same newline-to-<br> conversion as the
                            // title, so its line breaks also survive the HTML parse.
                            holder.txtBlogDescription.setText(Html.fromHtml(lists.get(position).getDescription().trim().replace("\n", "<br>")));
                        } else {
                            holder.txtBlogDescription.setVisibility(View.GONE);
                            holder.txtBlogDescription.setText("");
                        }


                        if (lists.get(position).getImgFileName() != null && !lists.get(position).getImgFileName().equals("")) {
                            // The URL is MEDIA_URL, then "blog/", then the organizer id from
                            // preferences, then "/320/", then the trimmed file name.
                            imgPath = ServerSettings.MEDIA_URL + "blog/" + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/320/" + lists.get(position).getImgFileName().trim();
                            if (!imgPath.equals("")) {
                                holder.imgBlog.setVisibility(View.VISIBLE);
                                // Glide ties the request to the ImageView, so loading into a
                                // recycled holder replaces any earlier request for that view.
                                Glide.with(context)
                                        .load(imgPath).apply(requestOptions)
                                        .into(holder.imgBlog);
                            } else {
                                holder.imgBlog.setVisibility(View.GONE);
                                holder.imgBlog.setImageResource(R.drawable.section_image_placeholde_wide);
                            }
                        } else {
                            // Setting the placeholder as well as hiding the view clears a previous
                            // row's image from a recycled holder.
                            holder.imgBlog.setVisibility(View.GONE);
                            holder.imgBlog.setImageResource(R.drawable.section_image_placeholde_wide);
                        }

                        if (lists.get(position).getAssign_link() != null && !lists.get(position).getAssign_link().equals("")) {
                            // The link is read at bind time, so the click opens this row's
                            // link even if the list changes later.
                            final String blogLink = lists.get(position).getAssign_link().trim();
                            holder.linBlogMain.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // ACTION_VIEW with the parsed link lets the system pick a
                                    // handler; if no activity matches, the exception is printed
                                    // and the tap does nothing.
                                    Intent intentLink = new Intent(Intent.ACTION_VIEW);
                                    intentLink.setData(Uri.parse(blogLink));
                                    try {
                                        context.startActivity(intentLink);
                                    } catch (ActivityNotFoundException e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                        } else {
                            // a recycled holder must not keep the previous item's link
                            holder.linBlogMain.setOnClickListener(null);
                        }
                    }

                    break;
                case LOADING:
                    // The footer's background and spinner tint are applied on every bind; the tint
                    // re-reads the event colour from preferences rather than using the eventcolor
                    // field.
                    holder.linBottomLoader.setBackgroundColor(context.getResources().getColor(R.color.sidebar_collapse_bkg));
                    holder.progressBarSpearkerList.setVisibility(View.VISIBLE);
                    holder.progressBarSpearkerList.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);
                    break;
            }
        } catch (Exception e) {
            System.out.println("Something with exception:" + e.getMessage());
            e.printStackTrace();

        }

    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return lists == null ? 0 : lists.size();
    }

    /**
     * One holder type serves both layouts: findViewById returns null for ids the inflated layout
     * lacks, so item rows have no loader views and the loader row has no item views.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linBlog, linBlogMain, linBottomLoader;
        TextView txtBlogBy, txtBlogTitle, txtBlogDescription, txtExpandText;
        ImageView imgBlog;
        ProgressBar progressBarSpearkerList;

        public MyViewHolder(View view) {
            super(view);
            imgBlog = (ImageView) view.findViewById(R.id.imgBlog);
            txtExpandText = (TextView) view.findViewById(R.id.txtExpandText);
            txtBlogBy = (TextView) view.findViewById(R.id.txtBlogBy);
            txtBlogTitle = (TextView) view.findViewById(R.id.txtBlogTitle);
            txtBlogDescription = (TextView) view.findViewById(R.id.txtBlogDescription);
            linBlog = (LinearLayout) view.findViewById(R.id.linBlog);
            linBlogMain = (LinearLayout) view.findViewById(R.id.linBlogMain);
            linBottomLoader = (LinearLayout) view.findViewById(R.id.linBottomLoader);
            progressBarSpearkerList = (ProgressBar) view.findViewById(R.id.progressBar);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always ITEM; otherwise only the last position is LOADING, and only while
        // isLoadingAdded. With 5 rows and the footer added, position 4 is LOADING and positions
        // 0-3 are ITEM; with the footer as the only row, position 0 is ITEM.
        return (position == 0) ? ITEM : (position == (lists.size() - 1) && isLoadingAdded) ? LOADING : ITEM;
    }

    /**
     * The empty placeholder takes the last slot, and notifyItemInserted at the new last index
     * animates just that row.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        lists.add(new com.torritra.reponsemodels.List());
        notifyItemInserted(lists.size() - 1);
    }

    /**
     * The last element is taken to be the placeholder, so this must run before newly fetched items
     * are appended after it.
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
