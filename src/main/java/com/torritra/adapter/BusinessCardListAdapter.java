/*
 * Binds a RecyclerView of business-card requests held in a list shared with the caller. When
 * camefrom is "request" each row shows the entry's target; otherwise it shows the entry's user.
 * onBindViewHolder fills the name, designation, company and a Glide-loaded avatar with a letter
 * placeholder, then wires clicks that open AttendeeProfileActivity, save the person to device
 * contacts, or, for user rows, accept or reject the request. Each entry's status string decides
 * which of the status label, the save link and the accept/reject bar is visible, and
 * acceptBusinessCardRequestApiCall rewrites both the entry and those views after the server
 * replies. Paging works by addLoadingFooter appending an empty entry that getItemViewType renders
 * as a spinner, which removeLoadingFooter later drops from the end.
 */
package com.torritra.adapter;

import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torritra.R;
import com.torritra.activity.AttendeeProfileActivity;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ServerSettings;
import com.torritra.api.ApiCallResponse;
import com.torritra.fragment.BusinessCardFragment;
import com.torritra.helper.CircularImageView;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.Utility;
import com.torritra.interfaces.DailogCallBack;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.MainResponse;
import com.torritra.reponsemodels.Target;
import com.torritra.reponsemodels.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter to load all the in attendee list who sends request to an attendee.
 */
public class BusinessCardListAdapter extends RecyclerView.Adapter<BusinessCardListAdapter.MyViewHolder> {

    /**
     * Held by reference, not copied, so the caller and this adapter share one list: footer entries
     * added here appear in the caller's list, and items the caller adds show up after its notify
     * calls.
     */
    private List<com.torritra.reponsemodels.List> attendeeList;
    /**
     * Supplies the event colour from preferences, fonts, placeholder image URLs, dialogs and
     * toasts. It is built from the activity in the constructor and rebuilt in
     * acceptBusinessCardRequestApiCall if it is null.
     */
    private GeneralHelper generalHelper;
    private BodyParameterClass bodyParameterClass;
    /**
     * Taken from AllApiCalls.singleInstance in the constructor; acceptBusinessCardRequestApiCall
     * creates a new instance only if this field is null at call time.
     */
    private AllApiCalls allApiCalls;
    /**
     * Kept as an Activity rather than a plain Context because the click handlers call
     * startActivity and the toast code looks up android.R.id.content through findViewById.
     */
    private Activity context;
    // view types
    private static final int ITEM = 0;
    /**
     * Returned by getItemViewType only for the last position while isLoadingAdded is true, so at
     * most one spinner row is shown at a time.
     */
    private static final int LOADING = 1;

    /**
     * Set by addLoadingFooter and cleared by removeLoadingFooter; getItemViewType reads it to
     * decide whether the last entry is the spinner or a normal card.
     */
    public boolean isLoadingAdded = false;

    private int flag = 0;

    /**
     * A value equal to "request", ignoring case, selects the target-based binding and shows
     * PENDING rows as a plain status label. Any other value, including null, selects the
     * user-based binding, where PENDING rows show the accept and reject buttons instead.
     */
    private String camefrom;

    /**
     * Used only to ask for WRITE_CONTACTS when the save link is tapped without that permission;
     * the fragment reports the result through OnPermissionAccpted.
     */
    private BusinessCardFragment businessCardFragment;

    /**
     * Loaded once in the constructor. Because MyViewHolder is an inner class, its constructor
     * reads typefaceRegular from here, which works because the adapter constructor has finished
     * before any holder is created.
     */
    private Typeface typefaceRegular, typefaceMedium;

    // view holder
    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Layout groups: linBusinessCard is the tap target for opening the profile, and
         * linSaveBusinessCard is the save-to-contacts link that is shown only for accepted cards.
         */
        private LinearLayout linMain, linSaveBusinessCard, linBusinessCard;
        private Button btnReject, btnAccept;
        private TextView tvName, tvDesignation, tvCompany, txtSave, txtStatus;
        private ImageView ivSave;
        private CircularImageView imgProfile;
        private View dividerAcceptReject;
        /**
         * The accept/reject bar and its divider are always shown or hidden together, both in
         * onBindViewHolder and in the API callback.
         */
        private RelativeLayout relAcceptReject;
        private ProgressBar progressBarAttendee;

        /**
         * Every id is looked up whatever the viewType. findViewById returns null for ids the
         * inflated layout lacks, so a loader holder typically has null card fields and only
         * progressBarAttendee set.
         */
        public MyViewHolder(View itemView, int viewType) {
            super(itemView);

            linMain = itemView.findViewById(R.id.linMain);
            btnReject = itemView.findViewById(R.id.btnReject);
            btnAccept = itemView.findViewById(R.id.btnAccept);
            tvName = itemView.findViewById(R.id.tvName);
            tvDesignation = itemView.findViewById(R.id.tvDesignation);
            tvCompany = itemView.findViewById(R.id.tvCompany);
            imgProfile = itemView.findViewById(R.id.imgProfile);
            ivSave = itemView.findViewById(R.id.ivSave);
            txtSave = itemView.findViewById(R.id.txtSave);
            txtStatus = itemView.findViewById(R.id.txtStatus);
            dividerAcceptReject = itemView.findViewById(R.id.dividerAcceptReject);
            relAcceptReject = itemView.findViewById(R.id.relAcceptReject);
            linSaveBusinessCard = itemView.findViewById(R.id.linSaveBusinessCard);
            linBusinessCard = itemView.findViewById(R.id.linBusinessCard);

            // These null checks keep the constructor from throwing when the loader layout is
            // inflated, since that layout need not contain the text views.
            if (tvName != null) {
                tvName.setTypeface(typefaceRegular);
            }
            if (tvDesignation != null) {
                tvDesignation.setTypeface(typefaceRegular);
            }
            if (tvCompany != null) {
                tvCompany.setTypeface(typefaceRegular);
            }
            // Looked up under the id progressBar. onBindViewHolder touches it only for LOADING
            // rows.
            progressBarAttendee = itemView.findViewById(R.id.progressBar);

        }
    }


    /**
     * Stores the caller's list by reference and builds the helpers. Fonts are resolved here once,
     * so changing the font preferences later does not affect this adapter instance.
     */
    public BusinessCardListAdapter(BusinessCardFragment businessCardFragment, Activity context, List<com.torritra.reponsemodels.List> listitems, String camefrom) {
        this.context = context;
        this.attendeeList = listitems;
        this.camefrom = camefrom;
        this.businessCardFragment = businessCardFragment;
        generalHelper = new GeneralHelper(context);
        bodyParameterClass = new BodyParameterClass(generalHelper);
        allApiCalls = AllApiCalls.singleInstance(context);
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        typefaceMedium = generalHelper.fontTypeFace(Utility.MEDIUM_FONT);
    }

    /**
     * Inflates one of two layouts by view type. For any type other than ITEM or LOADING the method
     * returns null, but getItemViewType produces only those two.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        MyViewHolder myViewHolder = null;
        switch (viewType) {
            case ITEM:
                // attachToRoot is false because RecyclerView adds the row view to the parent
                // itself; passing the parent still gives the row correct layout params.
                View v = LayoutInflater.from(context).inflate(R.layout.single_layout_busniess_card_list, viewGroup, false);
                myViewHolder = new MyViewHolder(v, viewType);
                break;
            case LOADING:
                View v2 = LayoutInflater.from(context).inflate(R.layout.layout_bottom_loader, viewGroup, false);
                myViewHolder = new MyViewHolder(v2, viewType);
                break;
        }
        return myViewHolder;
    }

    /**
     * Binds a row by view type. The whole body runs inside one try block, so any exception stops
     * binding partway and only prints a message. A recycled holder then keeps whatever the
     * previous row left in it.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so an
        // event colour preference outside formats such as "#RRGGBB" ends up in the catch below.
        try {
            switch (getItemViewType(position)) {

                case LOADING:

                    holder.progressBarAttendee.setVisibility(View.VISIBLE);
                    // Tints the spinner with the event colour. SRC_IN keeps the drawable's shape
                    // and alpha but replaces its colour.
                    holder.progressBarAttendee.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);
                    break;
                case ITEM:

                    // Each call reads the event colour from preferences again and parses it, so
                    // the save text, accept background, reject text and save icon all follow the
                    // current event theme on every bind.
                    holder.txtSave.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                    // Recolours the accept button's existing background drawable in place rather
                    // than replacing it, which keeps the shape defined in the layout.
                    changeViewBGColor(context, holder.btnAccept, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                    holder.btnReject.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                    holder.ivSave.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    // Request mode: the data comes from getTarget(), and this branch wires only
                    // the profile and save listeners.
                    if (camefrom != null && camefrom.equalsIgnoreCase("request")) {
                        // A null entry or a missing target goes to the else branch, which only
                        // clears the three texts. Visibility and listeners from a previous binding
                        // of this holder are left unchanged.
                        if (attendeeList.get(position) != null && attendeeList.get(position).getTarget() != null) {

                            // These values are reused below for the profile intent extras and for
                            // picking the placeholder image. firstName stays empty unless a first
                            // name exists.
                            String name = "", designation = "", firstName = "";
                            Target target = attendeeList.get(position).getTarget();

                            // Each part is trimmed before joining with one space, so a first name
                            // of " A " and a last name of "B" give "A B". With only a last name,
                            // firstName stays "" and the generic placeholder is used.
                            if (target.getFirstName() != null && target.getLastName() != null) {
                                holder.tvName.setVisibility(View.VISIBLE);
                                holder.tvName.setText(target.getFirstName().trim() + " " + target.getLastName().trim());
                                name = target.getFirstName().trim() + " " + target.getLastName().trim();
                                firstName = target.getFirstName().trim();
                            } else if (target.getFirstName() != null) {
                                holder.tvName.setVisibility(View.VISIBLE);
                                holder.tvName.setText(target.getFirstName().trim());
                                name = target.getFirstName().trim();
                                firstName = target.getFirstName().trim();
                            } else if (target.getLastName() != null) {
                                holder.tvName.setVisibility(View.VISIBLE);
                                holder.tvName.setText(target.getLastName().trim());
                                name = target.getLastName().trim();
                            } else {
                                holder.tvName.setVisibility(View.GONE);
                                holder.tvName.setText("");
                            }

                            // An empty designation counts as missing; the view is hidden but its
                            // old text is not cleared.
                            if (target.getDesignation() != null && !target.getDesignation().equalsIgnoreCase("")) {
                                holder.tvDesignation.setVisibility(View.VISIBLE);
                                holder.tvDesignation.setText(target.getDesignation().trim());
                                designation = target.getDesignation().trim();
                            } else {
                                holder.tvDesignation.setVisibility(View.GONE);
                            }
                            String organisationName = "";
                            // The organisation is shown only when it is non-null and not empty;
                            // organisationName stays "" otherwise and is passed as an extra in
                            // that form.
                            if (target != null && target.getOrganisationName() != null && !target.getOrganisationName().equalsIgnoreCase("")) {
                                holder.tvCompany.setText(target.getOrganisationName().trim());
                                holder.tvCompany.setVisibility(View.VISIBLE);
                                organisationName = target.getOrganisationName().trim();
                            } else {
                                holder.tvCompany.setVisibility(View.GONE);
                            }
                            // Border colour and width come from resources. The dimension is
                            // truncated to whole pixels by the int cast.
                            holder.imgProfile.setBorderColor(context.getResources().getColor(R.color.speaker_agenda_border_color));
                            holder.imgProfile.setBorderWidth((int) context.getResources().getDimension(R.dimen._1dp));
                            // placeholder image built from the first letter of the first name
                            String firstLetterImageUrl = "";
                            // Picks the placeholder URL. An empty firstName, or a first character
                            // that checkForFirstLetter rejects, gives the call with "" and false.
                            // Otherwise the character is upper-cased and passed with true, so
                            // firstName "abc" yields the call with "A".
                            if (firstName.equals("")) {
                                firstLetterImageUrl = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                            } else {
                                if (generalHelper.checkForFirstLetter("" + firstName.charAt(0))) {
                                    firstLetterImageUrl = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, ("" + firstName.charAt(0)).toUpperCase(), true);
                                } else {
                                    firstLetterImageUrl = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                                }
                            }

                            // The thumbnail URL is MEDIA_URL + "profile/thumb/" + the thumb file
                            // name, so a thumb of "t.jpg" becomes MEDIA_URL followed by
                            // "profile/thumb/t.jpg". An empty or null thumb leaves the URL "".
                            String thumbImageUrl = "";
                            if (target.getProfilePictures() != null && target.getProfilePictures().getThumb() != null && !target.getProfilePictures().getThumb().equals("")) {
                                target.getProfilePictures().getThumb();
                                thumbImageUrl = ServerSettings.MEDIA_URL + "profile/thumb/" + target.getProfilePictures().getThumb();
                            }

                            // The full-size URL uses the "profile/" folder. It is not displayed
                            // here; it is only handed to the profile screen as the profileImg
                            // extra.
                            String originalImageUrl = "";
                            if (target.getProfilePictures() != null && target.getProfilePictures().getOrignal() != null && !target.getProfilePictures().getOrignal().equals("")) {
                                target.getProfilePictures().getOrignal();
                                originalImageUrl = ServerSettings.MEDIA_URL + "profile/" + target.getProfilePictures().getOrignal();
                            }
                            // With a placeholder available, the avatar is always visible. Glide's
                            // thumbnail request loads the placeholder alongside the main image and
                            // shows it until the main image arrives, so the letter image appears
                            // first and the real thumbnail replaces it.
                            if (!firstLetterImageUrl.isEmpty()) {
                                holder.imgProfile.setVisibility(View.VISIBLE);
                                if (!thumbImageUrl.isEmpty()) {
                                    Glide.with(context).asBitmap().load(thumbImageUrl)
                                            .thumbnail(Glide.with(context).asBitmap().load(firstLetterImageUrl))
                                            .into(holder.imgProfile);
                                } else {
                                    Glide.with(context).asBitmap().load(firstLetterImageUrl)
                                            .thumbnail(Glide.with(context).asBitmap().load(firstLetterImageUrl))
                                            .into(holder.imgProfile);
                                }
                            } else {
                                if (!thumbImageUrl.isEmpty()) {
                                    holder.imgProfile.setVisibility(View.VISIBLE);
                                    Glide.with(context).asBitmap()
                                            .load(thumbImageUrl)
                                            .into(holder.imgProfile);
                                } else if (firstLetterImageUrl.isEmpty()) {
                                    holder.imgProfile.setVisibility(View.INVISIBLE);
                                }
                            }
                            // These effectively final copies are captured by the anonymous
                            // listeners below. The captured position is the one given to this bind
                            // call, and the listeners index attendeeList with it when tapped.
                            String targetId = target.getId();
                            String finalName = name;
                            String finalDesignation = designation;
                            String finalOrganisation = organisationName;
                            String finalProfileImg = originalImageUrl;
                            // Opens the profile screen only when the target id is non-empty. The
                            // extras carry the display values computed above plus this row's
                            // position under the key "position".
                            holder.linBusinessCard.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    if (targetId != null && !targetId.equalsIgnoreCase("")) {
                                        Intent intent = new Intent(context, AttendeeProfileActivity.class);
                                        intent.putExtra("cameFrom", "businesCardListAdapter");
                                        intent.putExtra("name", finalName);
                                        intent.putExtra("designation", finalDesignation);
                                        intent.putExtra("organisation", finalOrganisation);
                                        intent.putExtra("profileImg", finalProfileImg);
                                        intent.putExtra("targetId", targetId);
                                        intent.putExtra("position", position);
                                        context.startActivity(intent);
                                    }
                                }
                            });

                            // Tapping the avatar starts the same intent with the same extras as
                            // tapping the card.
                            holder.imgProfile.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    if (targetId != null && !targetId.equalsIgnoreCase("")) {
                                        Intent intent = new Intent(context, AttendeeProfileActivity.class);
                                        intent.putExtra("cameFrom", "businesCardListAdapter");
                                        intent.putExtra("name", finalName);
                                        intent.putExtra("designation", finalDesignation);
                                        intent.putExtra("organisation", finalOrganisation);
                                        intent.putExtra("profileImg", finalProfileImg);
                                        intent.putExtra("targetId", targetId);
                                        intent.putExtra("position", position);
                                        context.startActivity(intent);
                                    }
                                }
                            });

                            // WRITE_CONTACTS is a runtime permission. When it is missing, the
                            // fragment's checkPermission is asked and saving continues only if the
                            // callback reports true. When it is already held, the else branch
                            // saves at once with the same field logic.
                            holder.linSaveBusinessCard.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {

                                        businessCardFragment.checkPermission(new OnPermissionAccpted() {
                                            @Override
                                            public void permissonGranted(boolean isGranted) {
                                                if (isGranted) {

                                                    Target targetObj = null;
                                                    // The entry is read again at tap time rather than
                                                    // reusing the bound strings, so the contact gets
                                                    // whatever the list holds at that moment.
                                                    if (attendeeList.get(position).getTarget() != null) {
                                                        targetObj = attendeeList.get(position).getTarget();
                                                    }
                                                    if (targetObj != null) {
                                                        String name = "";
                                                        // Unlike the displayed name, the parts are joined
                                                        // untrimmed here, and the whole name is trimmed only
                                                        // when passed to saveContact.
                                                        if (targetObj.getFirstName() != null && targetObj.getLastName() != null) {
                                                            name = targetObj.getFirstName() + " " + targetObj.getLastName();
                                                        } else if (targetObj.getFirstName() != null) {
                                                            name = targetObj.getFirstName();
                                                        } else if (targetObj.getLastName() != null) {
                                                            name = targetObj.getLastName();
                                                        }

                                                        String email = "";
                                                        if (targetObj.getEmail() != null) {
                                                            email = targetObj.getEmail();
                                                        }

                                                        String mobileNo = "";
                                                        if (targetObj.getPhone() != null) {
                                                            mobileNo = targetObj.getPhone();
                                                        }

                                                        String countryCode = "";
                                                        if (targetObj.getPhoneCode() != null) {
                                                            countryCode = targetObj.getPhoneCode();
                                                        }

                                                        String company = "";
                                                        if (targetObj.getOrganisationName() != null) {
                                                            company = targetObj.getOrganisationName();
                                                        }
                                                        String designation = "";
                                                        if (targetObj.getDesignation() != null) {
                                                            designation = targetObj.getDesignation();
                                                        }
                                                        // Name, country code and phone are trimmed; email,
                                                        // company and designation are passed as stored, with
                                                        // "" for any missing value.
                                                        saveContact(position, name.trim(), countryCode.trim(), mobileNo.trim(), email, company, designation);
                                                    }
                                                }
                                            }
                                        });
                                    } else {
                                        // The same extraction as the permission callback, run
                                        // directly because the permission is already granted.
                                        Target targetObj = null;
                                        if (attendeeList.get(position).getTarget() != null) {
                                            targetObj = attendeeList.get(position).getTarget();
                                        }
                                        if (targetObj != null) {
                                            String name = "";
                                            if (targetObj.getFirstName() != null && targetObj.getLastName() != null) {
                                                name = targetObj.getFirstName() + " " + targetObj.getLastName();
                                            } else if (targetObj.getFirstName() != null) {
                                                name = targetObj.getFirstName();
                                            } else if (targetObj.getLastName() != null) {
                                                name = targetObj.getLastName();
                                            }

                                            String email = "";
                                            if (targetObj.getEmail() != null) {
                                                email = targetObj.getEmail();
                                            }

                                            String mobileNo = "";
                                            if (targetObj.getPhone() != null) {
                                                mobileNo = targetObj.getPhone();
                                            }

                                            String countryCode = "";
                                            if (targetObj.getPhoneCode() != null) {
                                                countryCode = targetObj.getPhoneCode();
                                            }

                                            String company = "";
                                            if (targetObj.getOrganisationName() != null) {
                                                company = targetObj.getOrganisationName();
                                            }
                                            String designation = "";
                                            if (targetObj.getDesignation() != null) {
                                                designation = targetObj.getDesignation();
                                            }
                                            saveContact(position, name.trim(), countryCode.trim(), mobileNo.trim(), email, company, designation);
                                        }
                                    }
                                }
                            });
                        } else {
                            // With a missing entry or target, only the texts are cleared;
                            // listeners and image from an earlier binding of this holder remain.
                            holder.tvName.setText("");
                            holder.tvDesignation.setText("");
                            holder.tvCompany.setText("");
                        }
                    } else {
                        // User mode: the data comes from getUserList(), and besides the profile
                        // and save listeners this branch wires accept and reject.
                        if (attendeeList.get(position) != null && attendeeList.get(position).getUserList() != null) {

                            String name = "", designation = "", firstName = "";
                            User userList = attendeeList.get(position).getUserList();

                            // The same name rules as the target branch: trimmed parts joined by
                            // one space, and firstName set only when a first name exists.
                            if (userList.getFirstName() != null && userList.getLastName() != null) {
                                holder.tvName.setVisibility(View.VISIBLE);
                                holder.tvName.setText(userList.getFirstName().trim() + " " + userList.getLastName().trim());
                                name = userList.getFirstName().trim() + " " + userList.getLastName().trim();
                                firstName = userList.getFirstName().trim();
                            } else if (userList.getFirstName() != null) {
                                holder.tvName.setVisibility(View.VISIBLE);
                                holder.tvName.setText(userList.getFirstName().trim());
                                name = userList.getFirstName().trim();
                                firstName = userList.getFirstName().trim();
                            } else if (userList.getLastName() != null) {
                                holder.tvName.setVisibility(View.VISIBLE);
                                holder.tvName.setText(userList.getLastName().trim());
                                name = userList.getLastName().trim();
                            } else {
                                holder.tvName.setVisibility(View.GONE);
                                holder.tvName.setText("");
                            }

                            if (userList != null && userList.getDesignation() != null && !userList.getDesignation().equalsIgnoreCase("")) {
                                holder.tvDesignation.setVisibility(View.VISIBLE);
                                holder.tvDesignation.setText(userList.getDesignation().trim());
                                designation = userList.getDesignation().trim();
                            } else {
                                holder.tvDesignation.setVisibility(View.GONE);
                            }
                            String organisationName = "";
                            if (userList != null && userList.getOrganisationName() != null && !userList.getOrganisationName().equalsIgnoreCase("")) {
                                holder.tvCompany.setText(userList.getOrganisationName().trim());
                                holder.tvCompany.setVisibility(View.VISIBLE);
                                organisationName = userList.getOrganisationName().trim();
                            } else {
                                holder.tvCompany.setVisibility(View.GONE);
                            }

                            holder.imgProfile.setBorderColor(context.getResources().getColor(R.color.speaker_agenda_border_color));
                            holder.imgProfile.setBorderWidth((int) context.getResources().getDimension(R.dimen._1dp));
                            // placeholder image built from the first letter of the first name
                            String firstLetterImageUrl = "";

                            // The same placeholder choice as the target branch: a generic image
                            // for an empty or rejected first character, otherwise the upper-cased
                            // first letter.
                            if (firstName.equals("")) {

                                firstLetterImageUrl = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);

                            } else {
                                if (generalHelper.checkForFirstLetter("" + firstName.charAt(0))) {
                                    firstLetterImageUrl = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, ("" + firstName.charAt(0)).toUpperCase(), true);
                                } else {
                                    firstLetterImageUrl = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                                }
                            }

                            // Thumbnail and full-size URLs are built from the user's profile
                            // pictures with the same folder layout as for targets.
                            String thumbImageUrl = "";
                            if (userList.getProfilePictures() != null && userList.getProfilePictures().getThumb() != null && !userList.getProfilePictures().getThumb().equals("")) {
                                userList.getProfilePictures().getThumb();
                                thumbImageUrl = ServerSettings.MEDIA_URL + "profile/thumb/" + userList.getProfilePictures().getThumb();
                            }

                            String originalImageUrl = "";
                            if (userList.getProfilePictures() != null && userList.getProfilePictures().getOrignal() != null && !userList.getProfilePictures().getOrignal().equals("")) {
                                userList.getProfilePictures().getOrignal();
                                originalImageUrl = ServerSettings.MEDIA_URL + "profile/" + userList.getProfilePictures().getOrignal();
                            }
                            // The same loading order as the target branch: the letter placeholder
                            // as a Glide thumbnail under the real thumbnail, or the placeholder
                            // alone if there is no thumbnail.
                            if (!firstLetterImageUrl.isEmpty()) {

                                holder.imgProfile.setVisibility(View.VISIBLE);

                                if (!thumbImageUrl.isEmpty()) {
                                    Glide.with(context).asBitmap().load(thumbImageUrl)
                                            .thumbnail(Glide.with(context).asBitmap().load(firstLetterImageUrl))
                                            .into(holder.imgProfile);
                                } else {
                                    Glide.with(context).asBitmap().load(firstLetterImageUrl)
                                            .thumbnail(Glide.with(context).asBitmap().load(firstLetterImageUrl))
                                            .into(holder.imgProfile);
                                }
                            } else if (!thumbImageUrl.isEmpty()) {
                                holder.imgProfile.setVisibility(View.VISIBLE);
                                Glide.with(context).asBitmap()
                                        .load(thumbImageUrl)
                                        .into(holder.imgProfile);
                            } else if (firstLetterImageUrl.isEmpty()) {
                                holder.imgProfile.setVisibility(View.INVISIBLE);
                            }
                            // For user rows the id sent to the profile screen and to the
                            // accept/reject API is the user's id.
                            String targetId = userList.getId();
                            String finalName = name;
                            String finalDesignation = designation;
                            String finalOrganisation = organisationName;
                            String finalProfileImg = originalImageUrl;
                            // Opens the profile screen for a non-empty id, with the same extras as
                            // in request mode.
                            holder.linBusinessCard.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    if (targetId != null && !targetId.equalsIgnoreCase("")) {
                                        Intent intent = new Intent(context, AttendeeProfileActivity.class);
                                        intent.putExtra("cameFrom", "businesCardListAdapter");
                                        intent.putExtra("name", finalName);
                                        intent.putExtra("designation", finalDesignation);
                                        intent.putExtra("organisation", finalOrganisation);
                                        intent.putExtra("profileImg", finalProfileImg);
                                        intent.putExtra("targetId", targetId);
                                        intent.putExtra("position", position);
                                        context.startActivity(intent);
                                    }
                                }
                            });

                            holder.imgProfile.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    if (targetId != null && !targetId.equalsIgnoreCase("")) {
                                        Intent intent = new Intent(context, AttendeeProfileActivity.class);
                                        intent.putExtra("cameFrom", "businesCardListAdapter");
                                        intent.putExtra("name", finalName);
                                        intent.putExtra("designation", finalDesignation);
                                        intent.putExtra("organisation", finalOrganisation);
                                        intent.putExtra("profileImg", finalProfileImg);
                                        intent.putExtra("targetId", targetId);
                                        intent.putExtra("position", position);
                                        context.startActivity(intent);
                                    }
                                }
                            });

                            // Rejecting asks for confirmation first; only the dialog's positive
                            // button sends the request with status "REJECTED", and cancelling does
                            // nothing.
                            holder.btnReject.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    generalHelper.openAlertDialog(context, context.getApplicationContext(), context.getResources().getString(R.string.title_for_reject_business_card), context.getResources().getString(R.string.msg_for_reject_business_card), context.getResources().getString(R.string.reject), context.getResources().getString(R.string.cancel), new DailogCallBack() {
                                        @Override
                                        public void onPositiveClick() {
                                            // The request id is the entry's get_id read at
                                            // confirmation time, while the target id is the value
                                            // captured at bind time.
                                            acceptBusinessCardRequestApiCall(context, attendeeList.get(position).get_id(), targetId, "REJECTED", holder, position);
                                        }

                                        @Override
                                        public void onNegativeClick() {

                                        }
                                    });
                                }
                            });

                            // Accepting sends "ACCEPTED" straight away with no confirmation
                            // dialog. The row updates only after the server replies.
                            holder.btnAccept.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    acceptBusinessCardRequestApiCall(context, attendeeList.get(position).get_id(), targetId, "ACCEPTED", holder, position);
                                }
                            });

                            holder.linSaveBusinessCard.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // ContextCompat.checkSelfPermission performs the same check as
                                    // the ActivityCompat call used in request mode.
                                    if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {

                                        businessCardFragment.checkPermission(new OnPermissionAccpted() {
                                            @Override
                                            public void permissonGranted(boolean isGranted) {
                                                if (isGranted) {

                                                    // Reads the user entry again inside the callback,
                                                    // because the permission result can arrive well
                                                    // after the tap.
                                                    User userList = null;
                                                    if (attendeeList.get(position).getUserList() != null) {
                                                        userList = attendeeList.get(position).getUserList();
                                                    }
                                                    if (userList != null) {
                                                        String name = "";
                                                        if (userList.getFirstName() != null && userList.getLastName() != null) {
                                                            name = userList.getFirstName() + " " + userList.getLastName();
                                                        } else if (userList.getFirstName() != null) {
                                                            name = userList.getFirstName();
                                                        } else if (userList.getLastName() != null) {
                                                            name = userList.getLastName();
                                                        }

                                                        String email = "";
                                                        if (userList.getEmail() != null) {
                                                            email = userList.getEmail();
                                                        }

                                                        String mobileNo = "";
                                                        if (userList.getPhone() != null) {
                                                            mobileNo = userList.getPhone();
                                                        }

                                                        String countryCode = "";
                                                        if (userList.getPhoneCode() != null) {
                                                            countryCode = userList.getPhoneCode();
                                                        }

                                                        String company = "";
                                                        if (userList.getOrganisationName() != null) {
                                                            company = userList.getOrganisationName();
                                                        }
                                                        String designation = "";
                                                        if (userList.getDesignation() != null) {
                                                            designation = userList.getDesignation();
                                                        }
                                                        // Gets the same argument treatment as in request
                                                        // mode: trimmed name and phone parts, raw email,
                                                        // company and designation.
                                                        saveContact(position, name.trim(), countryCode.trim(), mobileNo.trim(), email, company, designation);
                                                    }
                                                }
                                            }
                                        });
                                    } else {
                                        // Permission already granted, so the contact is built and
                                        // saved straight away.
                                        User userList = null;
                                        if (attendeeList.get(position).getUserList() != null) {
                                            userList = attendeeList.get(position).getUserList();
                                        }
                                        if (userList != null) {
                                            String name = "";
                                            if (userList.getFirstName() != null && userList.getLastName() != null) {
                                                name = userList.getFirstName() + " " + userList.getLastName();
                                            } else if (userList.getFirstName() != null) {
                                                name = userList.getFirstName();
                                            } else if (userList.getLastName() != null) {
                                                name = userList.getLastName();
                                            }

                                            String email = "";
                                            if (userList.getEmail() != null) {
                                                email = userList.getEmail();
                                            }

                                            String mobileNo = "";
                                            if (userList.getPhone() != null) {
                                                mobileNo = userList.getPhone();
                                            }

                                            String countryCode = "";
                                            if (userList.getPhoneCode() != null) {
                                                countryCode = userList.getPhoneCode();
                                            }

                                            String company = "";
                                            if (userList.getOrganisationName() != null) {
                                                company = userList.getOrganisationName();
                                            }
                                            String designation = "";
                                            if (userList.getDesignation() != null) {
                                                designation = userList.getDesignation();
                                            }
                                            saveContact(position, name.trim(), countryCode.trim(), mobileNo.trim(), email, company, designation);
                                        }
                                    }
                                }
                            });
                        } else {
                            // With no entry or no user, only the three texts are cleared.
                            holder.tvName.setText("");
                            holder.tvDesignation.setText("");
                            holder.tvCompany.setText("");
                        }
                    }

                    // Status decides which controls show, matched without regard to case. PENDING
                    // shows a status label in request mode and the accept/reject bar otherwise.
                    // ACCEPTED shows the save link, REJECTED shows a red status label, any other
                    // non-null value shows the save link, and a null status hides everything.
                    if (attendeeList.get(position) != null && attendeeList.get(position).getStatus() != null) {

                        if (attendeeList.get(position).getStatus().equalsIgnoreCase("PENDING")) {
                            if (camefrom != null && camefrom.equalsIgnoreCase("request")) {
                                holder.txtStatus.setVisibility(View.VISIBLE);
                                holder.linSaveBusinessCard.setVisibility(View.GONE);
                                holder.relAcceptReject.setVisibility(View.GONE);
                                holder.dividerAcceptReject.setVisibility(View.GONE);
                                // The label shows the status exactly as stored, so a server value
                                // of "pending" is displayed in lower case even though it matched
                                // "PENDING".
                                holder.txtStatus.setText("" + attendeeList.get(position).getStatus());
                                holder.txtStatus.setTextColor(context.getResources().getColor(R.color.event_feed_textPrimaryDark));

                            } else {

                                // The receiving side of a pending request sees only the
                                // accept/reject bar, and the label text is cleared so a recycled
                                // view shows nothing stale.
                                holder.txtStatus.setVisibility(View.GONE);
                                holder.linSaveBusinessCard.setVisibility(View.GONE);
                                holder.txtStatus.setText("");
                                holder.relAcceptReject.setVisibility(View.VISIBLE);
                                holder.dividerAcceptReject.setVisibility(View.VISIBLE);
                                holder.txtStatus.setTextColor(context.getResources().getColor(R.color.event_feed_textPrimaryDark));
                            }
                        } else if (attendeeList.get(position).getStatus().equalsIgnoreCase("ACCEPTED")) {
                            holder.txtStatus.setVisibility(View.GONE);
                            holder.relAcceptReject.setVisibility(View.GONE);
                            holder.dividerAcceptReject.setVisibility(View.GONE);
                            // Once accepted, the decision controls are hidden and the
                            // save-to-contacts link is the only action.
                            holder.linSaveBusinessCard.setVisibility(View.VISIBLE);
                            holder.txtStatus.setText("");
                            holder.txtStatus.setTextColor(context.getResources().getColor(R.color.event_feed_textPrimaryDark));
                        } else if (attendeeList.get(position).getStatus().equalsIgnoreCase("REJECTED")) {
                            holder.txtStatus.setVisibility(View.VISIBLE);
                            holder.linSaveBusinessCard.setVisibility(View.GONE);
                            holder.relAcceptReject.setVisibility(View.GONE);
                            holder.dividerAcceptReject.setVisibility(View.GONE);
                            holder.txtStatus.setText("" + attendeeList.get(position).getStatus());
                            holder.txtStatus.setTextColor(context.getResources().getColor(R.color.rejected));
                        } else {
                            holder.txtStatus.setVisibility(View.GONE);
                            holder.linSaveBusinessCard.setVisibility(View.VISIBLE);
                            holder.txtStatus.setText("");
                        }
                    } else {
                        holder.txtStatus.setVisibility(View.GONE);
                        holder.linSaveBusinessCard.setVisibility(View.GONE);
                        holder.relAcceptReject.setVisibility(View.GONE);
                        holder.dividerAcceptReject.setVisibility(View.GONE);
                        holder.txtStatus.setText("" + attendeeList.get(position).getStatus());
                        holder.txtStatus.setTextColor(context.getResources().getColor(R.color.rejected));
                    }

                    break;
            }
        } catch (Exception e) {
            System.out.println("Error exception = " + e.getMessage());
        }
    }

    /**
     * Position 0 is always ITEM, even if the footer entry is the only item in the list. Otherwise
     * the last position is LOADING only while the flag is set: with five cards and a footer, size
     * is 6 and position 5 is the spinner.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ITEM;
        } else if (position == attendeeList.size() - 1 && isLoadingAdded) {
            return LOADING;
        }
        return ITEM;
    }

    /**
     * The count includes the footer entry while it is present, since the footer is stored in the
     * same list.
     */
    @Override
    public int getItemCount() {
        return attendeeList.size();
    }

    /**
     * Adding Footer.
     */
    public void addLoadingFooter() {
        // The flag is set before the empty entry is inserted, so the bind triggered by
        // notifyItemInserted already sees the last position as LOADING.
        isLoadingAdded = true;
        attendeeList.add(new com.torritra.reponsemodels.List());
        notifyItemInserted(attendeeList.size() - 1);
    }

    /**
     * Removing Footer.
     */
    public void removeLoadingFooter() {
        // Clears the flag and removes whatever entry is last, provided it is not null. The code
        // does not check that this entry is the footer, so calling this without a prior
        // addLoadingFooter removes the last real card.
        isLoadingAdded = false;
        int position = attendeeList.size() - 1;
        if (position >= 0) {
            com.torritra.reponsemodels.List item = attendeeList.get(position);
            if (item != null) {
                attendeeList.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    /**
     * Writes one new contact in a single batch. Operation 0 inserts a raw contact with null
     * account type and name, which keeps it on the device without any sync account. Every data row
     * uses withValueBackReference(RAW_CONTACT_ID, 0) to attach to the id that operation 0
     * produces, so operation 0 must stay first.
     */
    private void saveContact(int position, String name, String countryCode, String mobileNo, String email, String company, String designation) {

        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

        operations.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build());

        // The name row is added only for a non-empty name; with no name the contact is created
        // without a structured name.
        if (name != null && !name.equalsIgnoreCase("")) {
            if (name != null) {

                operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.Contacts.Data.RAW_CONTACT_ID, 0)
                        .withValue(ContactsContract.CommonDataKinds.StructuredName.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name)
                        .build());
            }
        }

        // The phone is stored as code, hyphen, number, so code "44" and number "12345" become
        // "44-12345"; an empty code gives "-12345". No phone row is written for an empty number.
        if (mobileNo != null && !mobileNo.equalsIgnoreCase("")) {

            operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Contacts.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.CommonDataKinds.Phone.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, countryCode + "-" + mobileNo)
                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                    .build());

        }

        // An email row is written whenever email is non-null, so the "" passed by callers for a
        // missing email still produces a row.
        if (email != null) {

            operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Contacts.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.CommonDataKinds.Email.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Email.DATA, email)
                    .withValue(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK)
                    .build());
        }

        // Company and designation go into one work organisation row, added only when both are
        // non-empty; if either is missing, neither is saved.
        if (!company.equals("") && !designation.equals("")) {

            operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Organization.COMPANY, company)
                    .withValue(ContactsContract.CommonDataKinds.Organization.TYPE, ContactsContract.CommonDataKinds.Organization.TYPE_WORK)
                    .withValue(ContactsContract.CommonDataKinds.Organization.TITLE, designation)
                    .withValue(ContactsContract.CommonDataKinds.Organization.TYPE, ContactsContract.CommonDataKinds.Organization.TYPE_WORK)
                    .build());

        }

        // applyBatch applies all operations together. Any exception, including a missing
        // permission or a provider failure, is caught below and reported with a failure toast
        // instead of crashing.
        try {
            ContentResolver resolver = context.getContentResolver();
            resolver.applyBatch(ContactsContract.AUTHORITY, operations);

            // Toasts are anchored on the first child of the activity's content frame, which is the
            // root of the activity's own layout.
            ViewGroup parent = (ViewGroup) context.findViewById(android.R.id.content);
            parent = (ViewGroup) parent.getChildAt(0);
            generalHelper.showToastMessage(parent, "This contact has been successfully imported to your device");
        } catch (Exception e) {
            e.printStackTrace();
            ViewGroup parent = (ViewGroup) context.findViewById(android.R.id.content);
            parent = (ViewGroup) parent.getChildAt(0);
            generalHelper.showToastMessage(parent, "Contact could not be imported to your device. Please try again");
        }
    }

    //add to contact method to add data in mobile contact list
    public void addToContact(Context context, String name, String email, String mobileNo, String countryCode) {

        // A standalone variant with no toast and no permission check. It always writes a phone row
        // and a name row, and writes an email row only for a non-empty email.
        ArrayList<ContentProviderOperation> cpo = new ArrayList<ContentProviderOperation>();

        // The index is 0 because the list is still empty here, and the raw contact insert added
        // next is the row every back-reference points to.
        int rawContactInsertIndex = cpo.size();

        cpo.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build());

        cpo.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Contacts.Data.RAW_CONTACT_ID, rawContactInsertIndex)
                .withValue(ContactsContract.CommonDataKinds.Phone.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, countryCode + "-" + mobileNo)
                .build());

        cpo.add(ContentProviderOperation
                .newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, rawContactInsertIndex)
                .withValue(ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name).build());

        if (email != null && !email.equalsIgnoreCase("")) {
            cpo.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Contacts.Data.RAW_CONTACT_ID, rawContactInsertIndex)
                    .withValue(ContactsContract.CommonDataKinds.Email.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Email.DATA, email)
                    .build());
        }

        // Only RemoteException and OperationApplicationException are caught and printed; any other
        // exception, such as a permission failure, propagates to the caller.
        try {
            context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, cpo);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }

    // for change background color at runtime
    public void changeViewBGColor(Context context, View views, int colaor) {

        // Only shape, gradient and plain colour backgrounds are recoloured; any other background
        // type, or a view with no background, is left unchanged.
        Drawable background = views.getBackground();

        if (background instanceof ShapeDrawable) {

            ((ShapeDrawable) background).getPaint().setColor(colaor);

        } else if (background instanceof GradientDrawable) {

            ((GradientDrawable) background).setColor(colaor);

        } else if (background instanceof ColorDrawable) {

            ((ColorDrawable) background).setColor(colaor);
        }
    }


    /**
     * Call accept business card request API call and update the row with the new status.
     */
    public void acceptBusinessCardRequestApiCall(Activity activity, String requestId, String targetId, final String status, final MyViewHolder holder, final int position) {

        // These null fallbacks let the method run even if the fields were cleared. The new
        // AllApiCalls is built directly rather than taken from singleInstance.
        if (allApiCalls == null) {
            allApiCalls = new AllApiCalls(context);
        }

        if (generalHelper == null) {
            generalHelper = new GeneralHelper(context);
        }

        // Without a connection, no request is made and the user gets a "No internet connection"
        // toast on the given activity.
        if (InternetReachability.hasConnection(context)) {
            // A fresh body object per call carries the target id, the decision string and the
            // request id; the same "accept_business_card" endpoint handles both accept and reject,
            // told apart by status.
            BodyParameterClass bpc = new BodyParameterClass(generalHelper);
            bpc.target = targetId;
            bpc.status = status;
            bpc.request_id = requestId;

            allApiCalls.mainResonseApiCall(activity, "accept_business_card", bpc, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse mainResponse) {

                    if (mainResponse != null) {

                        // Only a 200 status with a non-null message changes anything. A 200
                        // without a message is ignored, and other codes go to statusCodeResponse.
                        if (mainResponse.getStatus() == 200) {

                            if (mainResponse.getMessage() != null) {

                                // The list entry is updated first so that a later rebind of this
                                // row gives the same result as the direct view changes below.
                                attendeeList.get(position).setStatus(status);

                                // If the response carries a user, it replaces the entry's user, so
                                // later binds and contact saves use the server's copy.
                                if (mainResponse.getData() != null && mainResponse.getData().getUserList() != null) {
                                    attendeeList.get(position).setUserList(mainResponse.getData().getUserList());
                                }

                                // Applies the same visibility rules as onBindViewHolder directly
                                // to the holder passed in, so the row changes without a notify
                                // call. PENDING is handled for completeness, but the buttons here
                                // send only ACCEPTED or REJECTED.
                                if (status.equalsIgnoreCase("ACCEPTED")) {
                                    holder.txtStatus.setVisibility(View.GONE);
                                    holder.linSaveBusinessCard.setVisibility(View.VISIBLE);
                                    holder.txtStatus.setTextColor(context.getResources().getColor(R.color.event_feed_textPrimaryDark));
                                    holder.txtStatus.setText(status);
                                    holder.relAcceptReject.setVisibility(View.GONE);
                                    holder.dividerAcceptReject.setVisibility(View.GONE);
                                } else if (status.equalsIgnoreCase("PENDING")) {
                                    if (camefrom != null && camefrom.equalsIgnoreCase("request")) {
                                        holder.txtStatus.setVisibility(View.VISIBLE);
                                        holder.linSaveBusinessCard.setVisibility(View.GONE);
                                        holder.txtStatus.setTextColor(context.getResources().getColor(R.color.event_feed_textPrimaryDark));
                                        holder.txtStatus.setText(status);
                                        holder.relAcceptReject.setVisibility(View.GONE);
                                        holder.dividerAcceptReject.setVisibility(View.GONE);
                                    } else {
                                        holder.txtStatus.setVisibility(View.GONE);
                                        holder.linSaveBusinessCard.setVisibility(View.GONE);
                                        holder.txtStatus.setTextColor(context.getResources().getColor(R.color.event_feed_textPrimaryDark));
                                        holder.txtStatus.setText(status);
                                        holder.relAcceptReject.setVisibility(View.VISIBLE);
                                        holder.dividerAcceptReject.setVisibility(View.VISIBLE);
                                    }
                                } else if (status.equalsIgnoreCase("REJECTED")) {
                                    holder.txtStatus.setVisibility(View.VISIBLE);
                                    holder.linSaveBusinessCard.setVisibility(View.GONE);
                                    holder.txtStatus.setTextColor(context.getResources().getColor(R.color.rejected));
                                    holder.txtStatus.setText(status);
                                    holder.relAcceptReject.setVisibility(View.GONE);
                                    holder.dividerAcceptReject.setVisibility(View.GONE);
                                }

                                // The success toast shows the server's message, anchored the same
                                // way as the contact toasts.
                                ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
                                parent = (ViewGroup) parent.getChildAt(0);
                                generalHelper.showToastMessage(parent, mainResponse.getMessage());
                            }
                        } else {
                            // Non-200 responses are passed on as strings, so a null message
                            // arrives as the text "null".
                            generalHelper.statusCodeResponse(activity, context, mainResponse.getStatus() + "", mainResponse.getMessage() + "");
                        }
                    }
                }

                // Network or parse errors are only logged; the row and the list entry stay
                // unchanged and no toast is shown.
                @Override
                public void onError(String error) {
                    generalHelper.printLog("Error_note_list", error + "");
                }
            });
        } else {
            ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
            parent = (ViewGroup) parent.getChildAt(0);
            generalHelper.showToastMessage(parent, "No internet connection");
        }
    }


    /**
     * Callback through which BusinessCardFragment.checkPermission reports the WRITE_CONTACTS
     * result; the adapter saves the contact only when it receives true.
     */
    public interface OnPermissionAccpted {
        void permissonGranted(boolean isGranted);
    }

}
