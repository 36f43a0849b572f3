/*
 * Binds a list of mutual-connection records to RecyclerView rows, and shows a loader row in place
 * of the last record while isLoadingAdded is set. Each item row shows the trimmed name and
 * organisation and loads a profile image with Glide from the server media URL, with a first-letter
 * placeholder from GeneralHelper. A tap on a row opens AttendeeProfileActivity with that record's
 * details. Each view holder's constructor creates the GeneralHelper and typefaces kept on the
 * adapter, and binding uses them, which works because RecyclerView always creates a holder before
 * binding it. The bookmark and menu icons are hidden but still wired: the menu opens a dimmed
 * popup placed by where the icon sits on screen.
 */
package com.torritra.adapter;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.torritra.R;
import com.torritra.activity.AttendeeProfileActivity;
import com.torritra.helper.CircularImageView;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.reponsemodels.Mutual;
import com.torritra.api.ServerSettings;

import java.util.List;

public class AttendeeMutualConnectionListAdapter extends RecyclerView.Adapter<AttendeeMutualConnectionListAdapter.MyViewHolder> {

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; these two are the only values ever produced.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;

    /**
     * When true, the last element of attendeeList is drawn as the bottom loader instead of as an
     * attendee. After toggling it, that row has to be rebound before its new view type takes
     * effect.
     */
    public boolean isLoadingAdded = false;
    private int flag = 0;

    private Context context;
    private List<Mutual> attendeeList;
    /**
     * Filled in by every MyViewHolder constructor, so the last holder created decides the values
     * kept here.
     */
    private Typeface typefaceMedium, typefaceRegular;
    /**
     * Set from inside MyViewHolder's constructor rather than here, and read by onBindViewHolder to
     * build the letter placeholder.
     */
    private GeneralHelper generalHelper;

    public AttendeeMutualConnectionListAdapter(Context context, List<Mutual> attendeeList) {
        this.context = context;
        this.attendeeList = attendeeList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Stays null for any view type other than ITEM or LOADING, but getItemViewType never
        // returns any other value.
        MyViewHolder viewHolder = null;
        switch (i) {

            case ITEM:
                View viewItem = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_layout_mutual_connection_list, viewGroup, false);
                viewHolder = new MyViewHolder(viewItem);
                break;

            case LOADING:
                // The loader layout is inflated with the adapter's context, while item rows use
                // the parent's context. Both inflate with attachToRoot false, because RecyclerView
                // attaches the row itself.
                View viewLoading = LayoutInflater.from(context).inflate(R.layout.layout_bottom_loader, viewGroup, false);
                viewHolder = new MyViewHolder(viewLoading);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // Any exception thrown while binding is caught and dropped, so binding ends at the failing
        // step and the rest of the list still shows.
        try {
            switch (getItemViewType(position)) {
                case ITEM:
                    holder.rvAttendeeeBlock.setBackgroundColor(context.getResources().getColor(R.color.event_feed_background));
                    // The divider gets zero width and height on every bind, so its visibility
                    // toggle below changes only whether it is laid out at all.
                    holder.viewBottom.setLayoutParams(new FrameLayout.LayoutParams(0, 0));

                    final String name, designation, organisation;
                    // Both names are trimmed and joined with one space, or whichever one is
                    // non-null is used, or the result is empty. For example, first "  Ann " with
                    // last null gives "Ann". The single & evaluates both null checks, which is
                    // harmless here. This value feeds the placeholder letter and the profile
                    // intent.
                    name = ((attendeeList.get(position).getFirstName() != null) & (attendeeList.get(position).getLastName() != null))
                            ? attendeeList.get(position).getFirstName().trim() + " " + attendeeList.get(position).getLastName().trim()
                            : ((attendeeList.get(position).getFirstName() != null) ? attendeeList.get(position).getFirstName().trim()
                                    : (attendeeList.get(position).getLastName() != null) ? attendeeList.get(position).getLastName().trim() : "");

                    // Repeats the name rule for the text view. When both names are null, the view
                    // is set GONE and its text is cleared, so a recycled row cannot keep an old
                    // name.
                    if ((attendeeList.get(position).getFirstName() != null) & (attendeeList.get(position).getLastName() != null)) {
                        holder.tvAttendeeName.setVisibility(View.VISIBLE);
                        holder.tvAttendeeName.setText(attendeeList.get(position).getFirstName().trim() + " " + attendeeList.get(position).getLastName().trim());
                    } else if (attendeeList.get(position).getFirstName() != null) {
                        holder.tvAttendeeName.setVisibility(View.VISIBLE);
                        holder.tvAttendeeName.setText(attendeeList.get(position).getFirstName().trim());
                    } else if (attendeeList.get(position).getLastName() != null) {
                        holder.tvAttendeeName.setVisibility(View.VISIBLE);
                        holder.tvAttendeeName.setText(attendeeList.get(position).getLastName().trim());
                    } else {
                        holder.tvAttendeeName.setVisibility(View.GONE);
                        holder.tvAttendeeName.setText("");
                    }
                    holder.ivAttendeeProfile.setBorderColor(context.getResources().getColor(R.color.speaker_agenda_border_color));
                    holder.ivAttendeeProfile.setBorderWidth((int) context.getResources().getDimension(R.dimen._1dp));

                    // Null or empty gives "", otherwise the trimmed designation;
                    // equalsIgnoreCase("") here is just an emptiness test. The result is passed to
                    // the profile screen.
                    designation = ((attendeeList.get(position).getDesignation() != null) && (!attendeeList.get(position).getDesignation().equalsIgnoreCase("")))
                            ? attendeeList.get(position).getDesignation().trim() : "";

                    if ((attendeeList.get(position).getDesignation() != null) && (!attendeeList.get(position).getDesignation().equalsIgnoreCase(""))) {
                        holder.tvAttendeeDesignation.setVisibility(View.GONE);
                        holder.tvAttendeeDesignation.setText(attendeeList.get(position).getDesignation().trim());
                    } else
                        holder.tvAttendeeDesignation.setVisibility(View.GONE);

                    // Uses the same rule as designation. Here the company view is shown only when
                    // the value is non-empty and hidden otherwise.
                    organisation = ((attendeeList.get(position).getOrganisationName() != null) && (!attendeeList.get(position).getOrganisationName().equalsIgnoreCase("")))
                            ? attendeeList.get(position).getOrganisationName().trim() : "";

                    if ((attendeeList.get(position).getOrganisationName() != null) && (!attendeeList.get(position).getOrganisationName().equalsIgnoreCase(""))) {
                        holder.tvAttendeeCompany.setText(attendeeList.get(position).getOrganisationName().trim());
                        holder.tvAttendeeCompany.setVisibility(View.VISIBLE);
                    } else
                        holder.tvAttendeeCompany.setVisibility(View.GONE);


                    String placeholder, thumb = "";
                    // A non-empty name whose first character passes checkForFirstLetter asks for a
                    // letter image with that character upper-cased and true; every other case asks
                    // with "" and false. For example, "ann lee" requests "A". Whether the result
                    // can be empty depends on GeneralHelper.
                    placeholder = (!name.equals("")) ? (generalHelper.checkForFirstLetter("" + name.charAt(0))) ?
                            generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, (name.charAt(0) + "").toUpperCase(), true) :
                            generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false) :
                            generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);

                    // Becomes MEDIA_URL + "profile/thumb/" + the thumb name only when
                    // profilePictures, the thumb and its text are all present; otherwise it is "".
                    // For example, thumb "x.jpg" gives MEDIA_URL + "profile/thumb/x.jpg".
                    thumb = ((attendeeList.get(position).getProfilePictures() != null) && (attendeeList.get(position).getProfilePictures().getThumb() != null)) ?
                            (!attendeeList.get(position).getProfilePictures().getThumb().equals("")) ? ServerSettings.MEDIA_URL + "profile/thumb/"
                                    + attendeeList.get(position).getProfilePictures().getThumb() : "" : "";

                    final String profileImg;
                    // The original path is built only when the thumb name is non-empty; a null
                    // thumb here with a non-null original gives an empty path.
                    profileImg = ((attendeeList.get(position).getProfilePictures() != null) && (attendeeList.get(position).getProfilePictures().getOrignal() != null)) ?
                            ((attendeeList.get(position).getProfilePictures().getThumb() != null) && !attendeeList.get(position).getProfilePictures().getThumb().equals("")) ? ServerSettings.MEDIA_URL + "profile/"
                                    + attendeeList.get(position).getProfilePictures().getOrignal() : "" : "";

                    // Four image cases follow. With a placeholder and a thumb, the thumb loads and
                    // the placeholder request is shown as its thumbnail until the thumb arrives.
                    // With only a placeholder, the placeholder loads. With only a thumb, the thumb
                    // loads. With neither, nothing loads.
                    if (!placeholder.isEmpty()) {
                        holder.ivAttendeeProfile.setVisibility(View.VISIBLE);
                        if (!thumb.isEmpty()) {
                            Glide.with(context).asBitmap().load(thumb).thumbnail(Glide.with(context).asBitmap().load(placeholder)).into(holder.ivAttendeeProfile);
                        } else {
                            Glide.with(context).asBitmap().load(placeholder).thumbnail(Glide.with(context).asBitmap().load(placeholder)).into(holder.ivAttendeeProfile);
                        }
                    } else {
                        if (!thumb.isEmpty()) {
                            holder.ivAttendeeProfile.setVisibility(View.VISIBLE);
                            Glide.with(context).asBitmap().load(thumb).into(holder.ivAttendeeProfile);
                        } else {
                            // Always true on this path. INVISIBLE keeps the image's space in the
                            // row, unlike GONE. No load is started, so the view is hidden rather
                            // than cleared.
                            if (placeholder.isEmpty())
                                holder.ivAttendeeProfile.setVisibility(View.INVISIBLE);
                        }
                    }
                    System.out.println("ProfileImage Attendee -- name  = " + name + " Place holder = " + placeholder);

                    // The listener captures the position and the final strings from this bind. A
                    // tap therefore uses the values as they were when the row was last bound.
                    holder.rvAttendeeeBlock.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, AttendeeProfileActivity.class);
                            intent.putExtra("cameFrom", "mutualList");
                            intent.putExtra("name", name);
                            intent.putExtra("designation", designation);
                            intent.putExtra("organisation", organisation);
                            intent.putExtra("profileImg", profileImg);
                            intent.putExtra("targetId", attendeeList.get(position).getId());
                            // The record goes into the intent as an extra, which compiles only
                            // because Mutual is Serializable or Parcelable. The display strings
                            // are sent alongside it ready-made.
                            intent.putExtra("attendee", attendeeList.get(position));
                            intent.putExtra("position", position);
                            context.startActivity(intent);
                        }
                    });

                    // Both icons are hidden, but their listeners are still attached below, so they
                    // come into play only if a layout or later code shows the icons.
                    holder.ivAttendeeBookmark.setVisibility(View.GONE);
                    holder.ivAttendeeMenu.setVisibility(View.GONE);

                    holder.ivAttendeeBookmark.setOnClickListener(new View.OnClickListener() {
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                        @Override
                        public void onClick(View view) {
                            // A null color filter means untinted. The first tap shows the toast
                            // and tints the icon colorPrimary. After that the filter is never null
                            // again, so every later tap takes the else branch and sets
                            // textPrimary.
                            if (holder.ivAttendeeBookmark.getColorFilter() == null) {
                                final View view1 = LayoutInflater.from(view.getContext()).inflate(R.layout.custom_toast_feed, null);
                                TextView textView = view1.findViewById(R.id.tv_title);
                                textView.setText("Attendee Bookmarked Successfully");
                                // A Toast with a custom view, pinned to the top with zero offsets,
                                // replaces the default toast look.
                                Toast toast = new Toast(view.getContext());
                                toast.setDuration(Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.TOP, 0, 0);
                                toast.setView(view1);
                                toast.show();
                                holder.ivAttendeeBookmark.setColorFilter(context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
                            } else {
                                holder.ivAttendeeBookmark.setColorFilter(context.getResources().getColor(R.color.textPrimary), PorterDuff.Mode.SRC_IN);
                            }
                        }
                    });

                    holder.ivAttendeeMenu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            final PopupWindow popupWindow = new PopupWindow(view.getContext());
                            final View popUpView = ((LayoutInflater) (view.getContext()).getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                                    .inflate(R.layout.layout_pop_up_menu_attendee, null);

                            // Focusable together with outside-touchable lets a tap outside or the
                            // back key dismiss the popup. The transparent background drawable is
                            // what allows those outside touches to be handled.
                            popupWindow.setFocusable(true);
                            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            popupWindow.setOutsideTouchable(true);
                            popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
                            popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
                            popupWindow.setContentView(popUpView);

                            int[] location = new int[2];
                            int y, height, offset, menu;
                            // The icon's y position in the window is compared with two thirds of
                            // the screen height in pixels to choose the vertical offset. For
                            // example, on a 1920-pixel screen the threshold is 1280: an icon at y
                            // 1400 gets the -620 offset, and one at y 500 gets -offset.
                            holder.ivAttendeeMenu.getLocationInWindow(location);
                            y = location[1];
                            System.out.println("Position Y:" + y);
                            height = context.getResources().getDisplayMetrics().heightPixels * 2 / 3;
                            System.out.println("Height:" + height);
                            // The popup is pulled up by the icon's height minus 20, so a 60-pixel
                            // icon gives an offset of -40 and the menu starts near the top of the
                            // icon.
                            offset = holder.ivAttendeeMenu.getHeight() - 20;
                            // This measured height is only logged and plays no part in placing the
                            // popup.
                            menu = popupWindow.getContentView().getMeasuredHeight();
                            System.out.println("Menu:" + menu);

                            if (y > height) {
                                popupWindow.showAsDropDown(holder.ivAttendeeMenu, 0, -620);
                                System.out.println("Open Top");
                            } else {
                                popupWindow.showAsDropDown(holder.ivAttendeeMenu, 0, -offset);
                                System.out.println("Open Bottom");
                            }

                            // The popup's window root only exists after showAsDropDown, so it is
                            // looked up here. On API 23 and up the content view sits two levels
                            // below that root, and on older versions one level below. Only that
                            // root carries WindowManager.LayoutParams, which the cast and
                            // updateViewLayout need.
                            View container;

                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                                container = (View) popupWindow.getContentView().getParent().getParent();
                            } else {
                                container = (View) popupWindow.getContentView().getParent();
                            }

                            WindowManager wm = (WindowManager) view.getContext().getSystemService(Service.WINDOW_SERVICE);
                            WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
                            // The flag is OR-ed into the existing flags so the popup's other
                            // window flags are kept. Together with the 0.3 dim amount, this shades
                            // everything behind the popup by 30 percent.
                            p.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                            p.dimAmount = 0.3f;
                            wm.updateViewLayout(container, p);

                            // All four entries are looked up, but only the business-card entry
                            // gets a click listener here.
                            LinearLayout menuMeet = (LinearLayout) popupWindow.getContentView().findViewById(R.id.menuAttendeeMeet);
                            LinearLayout menuChat = (LinearLayout) popupWindow.getContentView().findViewById(R.id.menuAttendeeChat);
                            LinearLayout menuNote = (LinearLayout) popupWindow.getContentView().findViewById(R.id.menuAttendeeTakeANote);
                            LinearLayout menuCard = (LinearLayout) popupWindow.getContentView().findViewById(R.id.menuAttendeeBusinessCard);

                            menuCard.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The popup is dismissed before the toast appears, so the
                                    // confirmation is not shown on top of the dim.
                                    popupWindow.dismiss();

                                    final View view1 = LayoutInflater.from(view.getContext()).inflate(R.layout.custom_toast_feed, null);
                                    TextView textView = view1.findViewById(R.id.tv_title);
                                    // The record is joined straight into the message, so the text
                                    // shows whatever Mutual's string form returns.
                                    textView.setText("Your request for the business card has been sent to " + attendeeList.get(position));
                                    Toast toast = new Toast(view.getContext());
                                    toast.setDuration(Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.TOP, 0, 0);
                                    toast.setView(view1);
                                    toast.show();
                                }
                            });
                        }
                    });

                    // The first row hides the divider and every other row shows it.
                    if (position == 0) {
                        holder.viewBottom.setVisibility(View.GONE);
                    } else {
                        holder.viewBottom.setVisibility(View.VISIBLE);
                    }
                    break;

                case LOADING:
                    // The loader holder's progress bar is made visible every time it binds.
                    holder.progressBarAttendee.setVisibility(View.VISIBLE);
                    break;
            }
        } catch (Exception e) {

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be LOADING, and only while isLoadingAdded is true. An empty
        // list makes size() - 1 equal -1, which no position matches, so every row reports ITEM.
        return (position == attendeeList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    @Override
    public int getItemCount() {
        // The count includes the last element even when it is drawn as the loader.
        return attendeeList.size();
    }

    // View Holder
    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Every view reference is looked up once, at construction. Whichever layout the holder was
         * built from lacks some of these ids, so those fields are null.
         */
        private TextView tvAttendeeName, tvAttendeeDesignation, tvAttendeeCompany;
        private View viewBottom;
        private CircularImageView ivAttendeeProfile;
        private ImageView ivAttendeeMenu, ivAttendeeBookmark;
        private ProgressBar progressBarAttendee;
        private LinearLayout linearAttendeeInfo;
        private FrameLayout rvAttendeeeBlock;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // Each new holder replaces the adapter's shared helper and typefaces. Binding reads
            // them, so they are always set before any row binds.
            generalHelper = new GeneralHelper(itemView.getContext());

            typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
            typefaceMedium = generalHelper.fontTypeFace(Utility.MEDIUM_FONT);

            tvAttendeeName = itemView.findViewById(R.id.tvAttendeeName);
            tvAttendeeDesignation = itemView.findViewById(R.id.tvAttendeeDesignation);
            tvAttendeeCompany = itemView.findViewById(R.id.tvAttendeeCompany);

            ivAttendeeProfile = itemView.findViewById(R.id.ivAttendeeProfile);
            ivAttendeeMenu = itemView.findViewById(R.id.ivAttendeeMenu);
            ivAttendeeBookmark = itemView.findViewById(R.id.ivAttendeeBookmark);

            progressBarAttendee = itemView.findViewById(R.id.progressBar);
            linearAttendeeInfo = itemView.findViewById(R.id.linearAttendeeInfo);
            viewBottom = itemView.findViewById(R.id.viewBottom);
            rvAttendeeeBlock = itemView.findViewById(R.id.rvAttendeeeBlock);

            // The null checks let the loader layout, which has no text views, use this same holder
            // class without crashing.
            if (tvAttendeeName != null) {
                tvAttendeeName.setTypeface(typefaceRegular);
            }

            if (tvAttendeeDesignation != null) {
                tvAttendeeDesignation.setTypeface(typefaceRegular);
            }

            if (tvAttendeeCompany != null) {
                tvAttendeeCompany.setTypeface(typefaceRegular);
            }
        }
    }
}
