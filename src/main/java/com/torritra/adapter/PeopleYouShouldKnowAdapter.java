/*
 * Binds a list of attendee models to rows of a RecyclerView and optionally shows a progress row at
 * the end of the list while more attendees load. Each row shows a trimmed name, designation,
 * company and a profile image. The image comes from the thumbnail URL or a letter placeholder
 * built by GeneralHelper, both resolved against ServerSettings.MEDIA_URL. A row tap opens
 * AttendeeProfileActivity with the row's details as extras. The helper and fonts are shared
 * adapter fields set while view holders are built, so binding depends on holders having been
 * created first. Paging works by adding a footer, which appends an empty model whose last position
 * getItemViewType reports as LOADING, and removing it again before new data is shown.
 */
package com.torritra.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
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
import com.torritra.api.ServerSettings;

import java.io.Serializable;
import java.util.List;

public class PeopleYouShouldKnowAdapter extends RecyclerView.Adapter<PeopleYouShouldKnowAdapter.MyViewHolder> {
    /**
     * Assigned in every MyViewHolder constructor rather than in the adapter constructor, so it is
     * null until the first holder has been created; onBindViewHolder only runs after that.
     */
    private GeneralHelper generalHelper;
    private Typeface typefaceRegular;
    private Typeface typefaceMedium;
    /**
     * While true, the last element of attendeeList is the empty footer model and is drawn as the
     * loading row instead of an attendee.
     */
    public boolean isLoadingAdded = false;
    private Context context;
    /**
     * The same list object the caller passed in, not a copy, so the footer add and remove below
     * also change the caller's list.
     */
    private List<com.torritra.reponsemodels.List> attendeeList;

    /**
     * View type codes returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;

    private int flag = 0;

    public PeopleYouShouldKnowAdapter(Context context, List<com.torritra.reponsemodels.List> attendeeList) {
        this.context = context;
        this.attendeeList = attendeeList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewItem;
        MyViewHolder myViewHolder = null;
        switch (viewType) {
            case (ITEM):
                viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_layout_attendee_list, parent, false);
                myViewHolder = new MyViewHolder(viewItem);
                break;
            case (LOADING):
                viewItem = LayoutInflater.from(context).inflate(R.layout.layout_bottom_loader, parent, false);
                myViewHolder = new MyViewHolder(viewItem);
                break;
            default:
                break;
        }
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            int viewType = getItemViewType(position);
            switch (viewType) {
                case (ITEM):
                    final String fullName;
                    String designation, organisation;
                    // Each part is trimmed before joining with one space, e.g. first " Ana " and
                    // last "Ray" give "Ana Ray". With both parts null the view is hidden and
                    // fullName is "", which later selects the generic placeholder.
                    if ((attendeeList.get(position).getFirstName() != null) && (attendeeList.get(position).getLastName() != null)) {
                        holder.tvAttendeeName.setVisibility(View.VISIBLE);
                        holder.tvAttendeeName.setText(attendeeList.get(position).getFirstName().trim() + " " + attendeeList.get(position).getLastName().trim());
                        fullName = attendeeList.get(position).getFirstName().trim() + " " + attendeeList.get(position).getLastName().trim();
                    } else if (attendeeList.get(position).getFirstName() != null) {
                        holder.tvAttendeeName.setVisibility(View.VISIBLE);
                        holder.tvAttendeeName.setText(attendeeList.get(position).getFirstName().trim());
                        fullName = attendeeList.get(position).getFirstName().trim();
                    } else if (attendeeList.get(position).getLastName() != null) {
                        holder.tvAttendeeName.setVisibility(View.VISIBLE);
                        holder.tvAttendeeName.setText(attendeeList.get(position).getLastName().trim());
                        fullName = attendeeList.get(position).getLastName().trim();
                    } else {
                        holder.tvAttendeeName.setVisibility(View.GONE);
                        holder.tvAttendeeName.setText("");
                        fullName = "";
                    }

                    //ABSENCE/NULL check for attendee designation
                    if ((attendeeList.get(position).getDesignation() != null) && !(attendeeList.get(position).getDesignation().equalsIgnoreCase(""))) {
                        holder.tvAttendeeDesignation.setVisibility(View.VISIBLE);
                        holder.tvAttendeeDesignation.setText(attendeeList.get(position).getDesignation().trim());
                        designation = attendeeList.get(position).getDesignation().trim();
                    } else {
                        holder.tvAttendeeDesignation.setVisibility(View.GONE);
                        designation = "";
                    }

                    //ABSENCE/NULL check for attendee organization
                    if ((attendeeList.get(position).getOrganisationName() != null) && !(attendeeList.get(position).getOrganisationName().equalsIgnoreCase(""))) {
                        holder.tvAttendeeCompany.setText(attendeeList.get(position).getOrganisationName().trim());
                        holder.tvAttendeeCompany.setVisibility(View.VISIBLE);
                        organisation = attendeeList.get(position).getOrganisationName().trim();
                    } else {
                        holder.tvAttendeeCompany.setVisibility(View.GONE);
                        organisation = "";
                    }

                    //what would be the default place holder in case of no image and name
                    String placeHolderProfile;
                    // The first character of the full name decides the placeholder. For "ana ray",
                    // if checkForFirstLetter accepts "a", the letter image for "A" is requested;
                    // otherwise, and for an empty name, the flag false asks for the generic image.
                    if (!fullName.equals("")) {
                        if (generalHelper.checkForFirstLetter("" + fullName.charAt(0))) {
                            placeHolderProfile = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, ("" + fullName.charAt(0)).toUpperCase(), true);
                        } else {
                            placeHolderProfile = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                        }
                    } else {
                        placeHolderProfile = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                    }

                    //ABSENCE/NULL check for attendee profile picture thumbnail
                    String smallProfilePicture = "";
                    int count = 0;
                    if ((attendeeList.get(position).getProfilePictures() != null) && (attendeeList.get(position).getProfilePictures().getThumb() != null)) {
                        count++;
                    }

                    // count & count equals count, so this test holds only when count is 1, that
                    // is, when both the pictures object and its thumb are non-null. That keeps the
                    // empty check on the thumb from throwing.
                    if ((count & count) == 1 && !attendeeList.get(position).getProfilePictures().getThumb().equals("")) {
                        smallProfilePicture = ServerSettings.MEDIA_URL + "profile/thumb/" + attendeeList.get(position).getProfilePictures().getThumb();
                    }

                    String profileImg = "";
                    int count1 = 0;
                    if ((attendeeList.get(position).getProfilePictures() != null)) {
                        count1++;
                    }

                    if (attendeeList.get(position).getProfilePictures() != null && attendeeList.get(position).getProfilePictures().getOrignal() != null) {

                        count1++;
                    }
                    // count1 reaches 2 only when getProfilePictures() and getOrignal() are both
                    // non-null, so the empty check on the original below cannot throw.
                    if ((count1 & count1) == 2 && !attendeeList.get(position).getProfilePictures().getOrignal().equals("")) {
                        //sets the original profile picture url
                        profileImg = ServerSettings.MEDIA_URL + "profile/" + attendeeList.get(position).getProfilePictures().getOrignal();
                    }

                    // The border is set on every bind, whatever image is chosen below.
                    holder.ivAttendeeProfile.setBorderColor(context.getResources().getColor(R.color.speaker_agenda_border_color));
                    holder.ivAttendeeProfile.setBorderWidth((int) context.getResources().getDimension(R.dimen._1dp));

                    // The placeholder is checked first. When it exists, the thumbnail is shown if
                    // there is one and the placeholder otherwise. With no placeholder, the
                    // thumbnail alone is loaded, and with neither the view is made INVISIBLE so
                    // the row keeps its space.
                    if (!placeHolderProfile.isEmpty()) {
                        holder.ivAttendeeProfile.setVisibility(View.VISIBLE);
                        if (!smallProfilePicture.isEmpty()) {
                            // The placeholder request passed to thumbnail() is shown while the
                            // real thumbnail downloads, and the thumbnail replaces it once loaded.
                            Glide.with(context).load(smallProfilePicture).thumbnail(Glide.with(context).load(placeHolderProfile)).into(holder.ivAttendeeProfile);
                        } else {
                            Glide.with(context).load(placeHolderProfile).thumbnail(Glide.with(context).load(placeHolderProfile)).into(holder.ivAttendeeProfile);
                        }
                    } else if (!smallProfilePicture.isEmpty()) {
                        holder.ivAttendeeProfile.setVisibility(View.VISIBLE);
                        Glide.with(context).load(smallProfilePicture).into(holder.ivAttendeeProfile);
                    } else if (placeHolderProfile.isEmpty()) {
                        holder.ivAttendeeProfile.setVisibility(View.INVISIBLE);
                    }

                    System.out.println("ProfileImage Attendee -- name  = " + fullName + " Place holder = " + placeHolderProfile);

                    holder.ivAttendeeBookmark.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                        public void onClick(View v) {

                            // The tint doubles as the bookmark state: no filter means not
                            // bookmarked. The first tap shows the toast and tints with the primary
                            // colour. Every later tap sets the text colour tint, so the filter
                            // never returns to null and the toast is not shown again.
                            // getColorFilter needs API 16, hence the annotation.
                            if (holder.ivAttendeeBookmark.getColorFilter() == null) {
                                View layout = LayoutInflater.from(v.getContext()).inflate(R.layout.custom_toast_feed, null);
                                TextView Message = layout.findViewById(R.id.tv_title);
                                Message.setText("Attendee Bookmarked Successfully");

                                final Toast toast = new Toast(v.getContext());
                                toast.setDuration(Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.TOP, 0, 0);
                                toast.setView(layout);
                                toast.show();

                                holder.ivAttendeeBookmark.setColorFilter(context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
                            } else {
                                holder.ivAttendeeBookmark.setColorFilter(context.getResources().getColor(R.color.textPrimary), PorterDuff.Mode.SRC_IN);
                            }
                        }
                    });

                    holder.ivAttendeeMenu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A new popup is built on each tap of the menu icon and inflated from
                            // the menu layout without a parent.
                            PopupWindow popupWindow = new PopupWindow(v.getContext());

                            LayoutInflater layoutInflater = (LayoutInflater) v.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View popUpMenu = layoutInflater.inflate(R.layout.layout_pop_up_menu_attendee, null);
                            popupWindow.setFocusable(true);
                            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            // Focusable and outside-touchable together let a touch outside the
                            // popup dismiss it. The transparent background drawable is set
                            // alongside them so the popup has no visible frame of its own.
                            popupWindow.setOutsideTouchable(true);
                            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                            popupWindow.setContentView(popUpMenu);


                            int[] location = new int[2];


                            //Get the x,y location coordinates
                            holder.ivAttendeeMenu.getLocationInWindow(location);
                            // getLocationInWindow fills index 0 with x and index 1 with y in
                            // window pixels. Only the vertical position of the menu icon is used
                            // to choose where the popup opens.
                            int positionY = location[1];
                            System.out.println("Position Y:" + positionY);

                            int height = context.getResources().getDisplayMetrics().heightPixels;
                            // The lower third of the screen is the cutoff. On a 1920 px tall
                            // display deviceHeight is 1280, so an icon whose top is below y = 1280
                            // takes the first branch.
                            int deviceHeight = height * 2 / 3;
                            System.out.println("Height:" + deviceHeight);

                            // showAsDropDown places the popup below the anchor, and a negative y
                            // offset lifts it. For a 60 px icon, h is 40, so the popup starts 20
                            // px below the icon's top and overlaps it.
                            int h = holder.ivAttendeeMenu.getHeight() - 20;

                            //Display the PopupWindow on screen above or below the clicked button
                            int popupHeight = popupWindow.getContentView().getMeasuredHeight();
                            System.out.println("Menu:" + popupHeight);

                            // Icons low on the screen lift the popup by a fixed 620 px; all other
                            // icons use the small overlap computed above.
                            if (positionY > deviceHeight) {
                                popupWindow.showAsDropDown(holder.ivAttendeeMenu, 0, -620);
                                System.out.println("Open Top");
                            } else {
                                popupWindow.showAsDropDown(holder.ivAttendeeMenu, 0, -h);
                                System.out.println("Open Bottom");
                            }

                            View container;
                            // On API levels above 22 the content view sits one wrapper deeper, so
                            // the window root is two getParent steps up rather than one. Only that
                            // root carries the WindowManager.LayoutParams changed below.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                                container = (View) popupWindow.getContentView().getParent().getParent();
                            } else {
                                container = (View) popupWindow.getContentView().getParent();
                            }
                            WindowManager wm = (WindowManager) v.getContext().getSystemService(Context.WINDOW_SERVICE);
                            WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();

                            // OR-ing keeps the popup's existing window flags. dimAmount 0.3
                            // darkens what is behind by 30 percent, and updateViewLayout must run
                            // after the popup is shown, because only then is the container
                            // attached to the window manager.
                            p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND | p.flags;
                            p.dimAmount = 0.3f;
                            wm.updateViewLayout(container, p);

                            LinearLayout menuMeet = popupWindow.getContentView().findViewById(R.id.menuAttendeeMeet);
                            LinearLayout menuChat = popupWindow.getContentView().findViewById(R.id.menuAttendeeChat);
                            LinearLayout menuTakeANote = popupWindow.getContentView().findViewById(R.id.menuAttendeeTakeANote);
                            LinearLayout menuBusinessCard = popupWindow.getContentView().findViewById(R.id.menuAttendeeBusinessCard);

                            // Only the business card entry gets a listener here. It closes the
                            // popup before showing the toast so the toast is not hidden under the
                            // dimmed window.
                            menuBusinessCard.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    popupWindow.dismiss();

                                    LayoutInflater layoutInflater = LayoutInflater.from(v.getContext());
                                    final View layout = layoutInflater.inflate(R.layout.custom_toast_feed, null);

                                    TextView textView = layout.findViewById(R.id.tv_title);
                                    textView.setText("Your request for the business card has been sent to " + attendeeList.get(position));

                                    final Toast toast = new Toast(v.getContext());
                                    toast.setDuration(Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.TOP, 0, 0);
                                    toast.setView(layout);
                                    toast.show();

                                }
                            });
                        }
                    });

                    // Copies made so the anonymous click listener can capture the values;
                    // profileImg is assigned twice and could not be captured directly.
                    final String finalName = fullName;
                    final String finalDesignation = designation;
                    final String finalOrganisation = organisation;
                    final String finalProfileImg = profileImg;
                    holder.rvAttendeeeBlock.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, AttendeeProfileActivity.class);
                            intent.putExtra("cameFrom", "attendeeList");
                            intent.putExtra("name", finalName);
                            intent.putExtra("designation", finalDesignation);
                            intent.putExtra("organisation", finalOrganisation);
                            intent.putExtra("profileImg", finalProfileImg);
                            intent.putExtra("targetId", attendeeList.get(position).get_id());
                            // This putExtra overload only compiles because the model type is
                            // Serializable or Parcelable. The profile screen gets the whole
                            // attendee along with the separate name, designation, organisation,
                            // image and id extras.
                            intent.putExtra("attendee", attendeeList.get(position));
                            intent.putExtra("position", position);
                            context.startActivity(intent);
                        }
                    });

                    // Both icons are hidden after their listeners are attached, so in this list
                    // the bookmark and menu actions cannot be reached and a row shows only text,
                    // picture and the tap-through.
                    holder.ivAttendeeBookmark.setVisibility(View.GONE);
                    holder.ivAttendeeMenu.setVisibility(View.GONE);
                    break;

                case (LOADING):
                    holder.progressBarAttendee.setVisibility(View.VISIBLE);
                    // The tint comes from the event colour saved in preferences. If the stored
                    // string is not a colour Color.parseColor accepts, it throws, and the
                    // surrounding catch ends binding for this row.
                    holder.progressBarAttendee.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is ever LOADING, and only while the footer flag is set. For 11
        // elements with the footer present, position 10 is LOADING and 0 to 9 are ITEM.
        return (position == attendeeList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    @Override
    public int getItemCount() {
        return attendeeList.size();
    }

    /**
     * The footer is a real, empty model in the list, so getItemCount includes it. Setting the flag
     * before notifying ensures the inserted position is bound as LOADING.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        attendeeList.add(new com.torritra.reponsemodels.List());
        notifyItemInserted(attendeeList.size() - 1);
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;

        // An empty list gives -1, so nothing is removed and no notification is sent.
        int position = attendeeList.size() - 1;

        if (position != -1) {
            com.torritra.reponsemodels.List result = attendeeList.get(position);
            if (result != null) {
                // The last element is removed whatever it holds, as long as it is not null. Calls
                // must therefore pair with an earlier addLoadingFooter, or a real attendee would
                // be dropped.
                attendeeList.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    /**
     * Serves both view types: lookups for views missing from the inflated layout return null, so
     * row fields are null in the footer holder and progressBarAttendee is null in attendee rows.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvAttendeeName, tvAttendeeDesignation, tvAttendeeCompany;
        private CircularImageView ivAttendeeProfile;
        private ImageView ivAttendeeMenu, ivAttendeeBookmark;
        private ProgressBar progressBarAttendee;
        private LinearLayout linearAttendeeInfo;
        private FrameLayout rvAttendeeeBlock;

        public MyViewHolder(View view) {
            super(view);
            // Each new holder replaces the adapter-wide helper and fonts with fresh ones built
            // from this view's context. The latest holder's instances are the ones
            // onBindViewHolder uses for every row.
            generalHelper = new GeneralHelper(view.getContext());
            typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
            typefaceMedium = generalHelper.fontTypeFace(Utility.MEDIUM_FONT);

            tvAttendeeName = view.findViewById(R.id.tvAttendeeName);
            tvAttendeeDesignation = view.findViewById(R.id.tvAttendeeDesignation);
            tvAttendeeCompany = view.findViewById(R.id.tvAttendeeCompany);
            ivAttendeeProfile = view.findViewById(R.id.ivAttendeeProfile);
            ivAttendeeMenu = view.findViewById(R.id.ivAttendeeMenu);
            ivAttendeeBookmark = view.findViewById(R.id.ivAttendeeBookmark);
            progressBarAttendee = view.findViewById(R.id.progressBar);
            linearAttendeeInfo = view.findViewById(R.id.linearAttendeeInfo);
            rvAttendeeeBlock = view.findViewById(R.id.rvAttendeeeBlock);

            // The null checks let the same constructor run for the loader layout, where these text
            // views do not exist.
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
