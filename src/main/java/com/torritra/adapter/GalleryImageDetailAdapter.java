/*
 * Pages through gallery or custom images one entry per page, with a caption that can be expanded
 * over a blurred copy of the image. instantiateItem builds each page: it picks the folder and size
 * from the from string, loads the bitmap with Glide, fills the caption from the caption or name
 * field and wires the read more label and the overlay to one toggle. The unblurred bitmap is kept
 * per page in a one-element array so collapsing can restore it. Pages are keyed by their own root
 * view, which destroyItem removes, and no pager state is saved.
 */
package com.torritra.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.torritra.R;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.api.ServerSettings;

import java.util.List;

public class GalleryImageDetailAdapter extends PagerAdapter {
    private Activity activity;
    private Context context;
    private GeneralHelper generalHelper;
    /**
     * Last blurred bitmap made by any page; each expansion overwrites it.
     */
    private Bitmap blurred;
    /**
     * "gallery" selects the gallery folder at size 600 and the caption field; any other value
     * selects custom_image at size 300 and the name field.
     */
    private String from = "";
    private LayoutInflater inflater;
    /**
     * Entries shown as pages; getCount reads its size directly, so it has to be non-null.
     */
    private List<com.torritra.reponsemodels.List> image_list;

    public GalleryImageDetailAdapter(Activity activity, Context context, String from, List<com.torritra.reponsemodels.List> image_list){
        this.context = context;
        this.activity = activity;
        this.image_list = image_list;
        this.from = from;
        inflater = LayoutInflater.from(context);
        generalHelper = new GeneralHelper(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object removed is the root view that instantiateItem returned as the page key.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return image_list.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        // Inflated without attaching; it is added to the container further down, on the UI thread.
        View myImageLayout = inflater.inflate(R.layout.single_image, view, false);
        final LinearLayout linReadMore = myImageLayout.findViewById(R.id.linReadMore);
        final ImageView blurView = myImageLayout.findViewById(R.id.blurView);
        final ImageView ivImage = myImageLayout.findViewById(R.id.ivImage);
        final TextView txtCaption = myImageLayout.findViewById(R.id.txtCaption);
        final TextView txtReadMore = myImageLayout.findViewById(R.id.txtReadMore);

        ivImage.setImageResource(0);
        RequestOptions options = new RequestOptions();
        options.error(R.drawable.section_image_placeholde_square);
        options.priority(Priority.HIGH);

        // A missing entry or file name skips the load, the caption and the tap handlers and shows
        // only the placeholder.
        if (image_list != null && image_list.get(position) != null && image_list.get(position).getImgFileName() != null){

                        String folder = "";
                        folder = from.equalsIgnoreCase("gallery") ? "gallery" : "custom_image" ;

                            // For example, from "gallery" with organizer 42 and file a.jpg gives
                            // MEDIA_URL + "gallery/42/600/a.jpg"; other sources give MEDIA_URL +
                            // "custom_image/42/300/a.jpg".
                            String url = from.equalsIgnoreCase("gallery") ?
                                    ServerSettings.MEDIA_URL+folder+"/"+ generalHelper.loadPreferences(Utility.ORGANIZER_ID)+"/600/"+image_list.get(position).getImgFileName() :
                                    ServerSettings.MEDIA_URL+folder+"/"+ generalHelper.loadPreferences(Utility.ORGANIZER_ID)+"/300/"+image_list.get(position).getImgFileName();

                            // One-element array so the anonymous listeners, which can only capture
                            // effectively final locals, can share and replace the page's unblurred
                            // bitmap.
                            final Bitmap[] pageImage = new Bitmap[1];
                            // Loaded with submit() instead of into(), so the bitmap and the error
                            // drawable are set by hand in the listener.
                            Glide.with(context)
                                .asBitmap()
                                .load(url)
                                .apply(options)
                                .listener(new RequestListener<Bitmap>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                        // Returning false lets Glide go on with its default
                                        // failure handling; the view shows the error drawable.
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Posted through the Activity because views may only
                                                // be changed on the UI thread.
                                                ivImage.setImageResource(R.drawable.section_image_placeholde_square);
                                            }
                                        });
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(final Bitmap bitmap, Object model, final Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                        // Returning false still lets the target created by
                                        // submit() receive the bitmap; the stored copy is what a
                                        // collapse puts back.
                                        ivImage.setImageBitmap(bitmap);
                                        pageImage[0] = bitmap;
                                        return false;
                                    }
                                }).submit();

                txtCaption.setSelected(false);

                if (from.equalsIgnoreCase("gallery")){
                    // Gallery pages show the caption field and other pages the name; only the name
                    // is trimmed before its empty check, while both texts are trimmed when shown.
                    if (image_list.get(position).getCaption() != null && !image_list.get(position).getCaption().equals("")){
                        linReadMore.setVisibility(View.VISIBLE);
                        txtCaption.setVisibility(View.VISIBLE);
                        txtCaption.setText(image_list.get(position).getCaption().trim());
                    }else{
                        linReadMore.setVisibility(View.GONE);
                        txtCaption.setVisibility(View.GONE);
                        txtCaption.setText("");
                    }
                }else{
                    if (image_list.get(position).getName() != null && !image_list.get(position).getName().trim().equals("")){
                        linReadMore.setVisibility(View.VISIBLE);
                        txtCaption.setVisibility(View.VISIBLE);
                        txtCaption.setText(image_list.get(position).getName().trim());
                    }else{
                        linReadMore.setVisibility(View.GONE);
                        txtCaption.setVisibility(View.GONE);
                        txtCaption.setText("");
                    }
                }

                final TextView txtCaptionImage = txtCaption;

                // collapse long captions to two lines once the text has been laid out
                txtCaption.post(new Runnable() {
                    @Override
                    public void run() {
                        if(txtCaptionImage.getLineCount() > 2){
                            txtCaptionImage.setMaxLines(2);
                            txtReadMore.setVisibility(View.VISIBLE);
                        }else{
                            txtReadMore.setVisibility(View.GONE);
                        }
                    }
                });

                    // The toggle reads max lines: Integer.MAX_VALUE means expanded, so the first
                    // branch collapses back to two lines, hides the overlay and restores the kept
                    // bitmap.
                    txtReadMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(txtCaptionImage.getMaxLines() > 2){
                                txtCaptionImage.setMaxLines(2);
                                txtReadMore.setText("read more");
                                blurView.setVisibility(View.GONE);
                                try{
                                    ivImage.setImageBitmap(pageImage[0]);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }else{
                                // Expanding keeps the shown bitmap in pageImage, blurs it with
                                // radius 10 and shows the blurred copy behind the full caption; if
                                // the drawable is not a BitmapDrawable the cast throws, the catch
                                // logs it and the image stays unblurred.
                                txtCaptionImage.setMaxLines(Integer.MAX_VALUE);
                                txtReadMore.setText("read less");

                                txtReadMore.setFocusableInTouchMode(true);
                                txtCaptionImage.setFocusableInTouchMode(true);

                                blurView.setVisibility(View.VISIBLE);
                                try {
                                    pageImage[0] = ((BitmapDrawable) ivImage.getDrawable()).getBitmap();
                                    blurred = generalHelper.blurRenderScript(context, pageImage[0], 10);
                                    ivImage.setImageBitmap(blurred);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }

                        }
                    });

                    // A tap on the overlay runs the same toggle, so touching the blurred area also
                    // collapses the caption.
                    blurView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(txtCaptionImage.getMaxLines() > 2){
                                txtCaptionImage.setMaxLines(2);
                                txtReadMore.setText("read more");
                                blurView.setVisibility(View.GONE);
                                try{
                                    ivImage.setImageBitmap(pageImage[0]);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }else{
                                txtCaptionImage.setMaxLines(Integer.MAX_VALUE);
                                txtReadMore.setText("read less");

                                txtReadMore.setFocusableInTouchMode(true);
                                txtCaptionImage.setFocusableInTouchMode(true);


                                blurView.setVisibility(View.VISIBLE);
                                try {
                                    pageImage[0] = ((BitmapDrawable) ivImage.getDrawable()).getBitmap();
                                    blurred = generalHelper.blurRenderScript(context, pageImage[0], 10);
                                    ivImage.setImageBitmap(blurred);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

        }else{
            ivImage.setImageResource(R.drawable.section_image_placeholde_square);
        }

        // The page is added at index 0 on the UI thread, and the root view itself is returned as
        // the key object.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.addView(myImageLayout, 0);
            }
        });
        return myImageLayout;

    }

    /**
     * The key returned by instantiateItem is the page view, so equality with it identifies the
     * page.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    /**
     * Nothing is restored, and saveState returns null, so the pager keeps no adapter state across
     * recreation.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
