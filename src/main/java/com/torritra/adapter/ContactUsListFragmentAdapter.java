/*
 * Binds a list of Contact records into RecyclerView rows showing name, address, purpose, email and
 * phone, hiding each section whose value is null or empty, and tints the row's icons with the
 * event colour read from preferences. Tapping the phone text hands the trimmed number to the
 * owning ContactUsFragmentList to place a call, and tapping a valid email opens mail through
 * GeneralHelper. Paging uses a footer: addLoadingFooter appends a blank Contact and sets
 * isLoadingAdded, which makes getItemViewType report the last position as LOADING so a progress
 * row is inflated there, and removeLoadingFooter undoes both.
 */
package com.torritra.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.api.AllApiCalls;
import com.torritra.fragment.ContactUsFragmentList;
import com.torritra.helper.CircularImageView;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Contact;

import java.util.List;

public class ContactUsListFragmentAdapter extends RecyclerView.Adapter<ContactUsListFragmentAdapter.MyViewHolder> {

    /**
     * Shared with the caller: the footer methods add and remove elements in this same list, and
     * every position passed to the binder indexes it directly.
     */
    private List<Contact> contactList;
    private Context context;
    // View for fragment.
    public View relSpeakerFragment;

    /**
     * View-type codes returned by getItemViewType and switched on when creating and binding
     * holders.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;

    /**
     * True between addLoadingFooter and removeLoadingFooter; while set, the last list position is
     * reported as the LOADING type.
     */
    public boolean isLoadingAdded = false;

    // Creating object of General helper class.
    public GeneralHelper generalHelper;

    private Typeface typefaceRegular;

    private Activity activity;

    // variable for color.
    private String Event_Color = "";

    // Parameter class for api calls.
    private BodyParameterClass bodyParameterClass;

    // Api calls class object.
    private AllApiCalls allApiCalls;


    private ContactUsFragmentList contactUsFragmentList;


    // Constructor initialization.
    public ContactUsListFragmentAdapter(Activity activity, ContactUsFragmentList contactUsFragmentList, View relSpeakerFragment,
                                        Context context, List<Contact> contactList) {
        this.activity = activity;
        this.context = context;
        this.contactList = contactList;
        this.relSpeakerFragment = relSpeakerFragment;

        this.contactUsFragmentList = contactUsFragmentList;

        generalHelper = new GeneralHelper(context);

        // Api data initialized here.
        allApiCalls = AllApiCalls.singleInstance(context);

        // Parameters of body initialized here.
        bodyParameterClass = new BodyParameterClass(generalHelper);

        // For font initialization.
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        // Read once here, so a later change to the stored event colour reaches item rows only
        // through a new adapter, while the LOADING row rereads the preference on each bind.
        Event_Color = generalHelper.loadPreferences(Utility.EVENT_COLOR);
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Stays null for any view type other than ITEM or LOADING.
        MyViewHolder holder = null;

        switch (viewType) {
            case ITEM:
                // Inflated against the RecyclerView without attaching, so layout params from the
                // item's root are applied.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_layout_contact_item, parent, false);
                holder = new MyViewHolder(view);
                break;
            case LOADING:
                // Uses the adapter's context rather than the parent's, unlike the item branch.
                final View lodingView = LayoutInflater.from(context).inflate(R.layout.layout_bottom_loader, parent, false);
                holder = new MyViewHolder(lodingView);
                break;

        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {

        // Any failure while binding is printed and the row is left as last bound; an empty or
        // malformed colour for Color.parseColor only skips the tinting of the item row.
        try {
            // The footer is a blank, non-null Contact, so if it sits at position 0 it is bound
            // here as an item with every optional section hidden.
            switch (getItemViewType(position)) {
                case ITEM:
                    if (contactList.get(position) != null) {

                        // getCompoundDrawables returns four slots (left, top, right, bottom), null
                        // where none is set, so the loop bound taken from the mail array also fits
                        // the phone array.
                        Drawable[] mailDrawables = holder.tvEmailID.getCompoundDrawables();

                        Drawable[] callDrawables = holder.tvPhone.getCompoundDrawables();

                        // Event_Color must be a colour string Color.parseColor accepts, for
                        // example "#FF0000"; an empty value throws and skips only the tinting.
                        try {
                            holder.imgInfoAddress.setColorFilter(Color.parseColor(Event_Color));

                            // Tint every compound drawable of the mail and phone views.
                            for (int index = 0; index < mailDrawables.length; index++) {
                                if (mailDrawables[index] != null) {
                                    // SRC_IN keeps each icon's shape and replaces its pixels with
                                    // the event colour.
                                    mailDrawables[index].setColorFilter(Color.parseColor(Event_Color), PorterDuff.Mode.SRC_IN);
                                }
                                if (callDrawables[index] != null) {
                                    callDrawables[index].setColorFilter(Color.parseColor(Event_Color), PorterDuff.Mode.SRC_IN);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        holder.tvName.setTypeface(typefaceRegular);
                        holder.tvInfoAddress.setTypeface(typefaceRegular);
                        holder.tvOrganisation.setTypeface(typefaceRegular);
                        holder.tvEmailID.setTypeface(typefaceRegular);
                        holder.tvPhone.setTypeface(typefaceRegular);

                        // Each section below clears its text and hides its container when the
                        // value is null or empty, so a recycled row never shows the previous
                        // contact's data.
                        if (contactList.get(position).getContactName() != null && !contactList.get(position).getContactName().isEmpty()) {
                            holder.tvName.setVisibility(View.VISIBLE);
                            holder.tvName.setText(contactList.get(position).getContactName());
                        } else {
                            holder.tvName.setVisibility(View.GONE);
                        }

                        if (contactList.get(position).getAddress() != null && !contactList.get(position).getAddress().isEmpty()) {
                            holder.linInfoAddress.setVisibility(View.VISIBLE);
                            holder.tvInfoAddress.setText(contactList.get(position).getAddress());
                            // viewPhone follows whether an address is present, not whether a phone
                            // number is.
                            holder.viewPhone.setVisibility(View.VISIBLE);
                        } else {
                            holder.tvInfoAddress.setText("");
                            holder.linInfoAddress.setVisibility(View.GONE);
                            holder.viewPhone.setVisibility(View.GONE);
                        }

                        if (contactList.get(position).getPurposeName() != null && !contactList.get(position).getPurposeName().isEmpty()) {
                            holder.tvOrganisation.setVisibility(View.VISIBLE);
                            holder.tvOrganisation.setText(contactList.get(position).getPurposeName());
                        } else {
                            holder.tvOrganisation.setText("");
                            holder.tvOrganisation.setVisibility(View.GONE);
                        }

                        if (contactList.get(position).getEmail() != null && !contactList.get(position).getEmail().isEmpty()) {
                            holder.linEmail.setVisibility(View.VISIBLE);
                            holder.tvEmailID.setText(contactList.get(position).getEmail());
                        } else {
                            holder.tvEmailID.setText("");
                            holder.linEmail.setVisibility(View.GONE);
                        }

                        if (contactList.get(position).getPhone() != null && !contactList.get(position).getPhone().isEmpty()) {
                            holder.linPhone.setVisibility(View.VISIBLE);
                            holder.tvPhone.setText(contactList.get(position).getPhone());
                        } else {
                            holder.tvPhone.setText("");
                            holder.linPhone.setVisibility(View.GONE);
                        }


                        // Reassigned on every bind and reads the text at click time, so the click
                        // acts on what the row currently shows; a blank or whitespace-only number
                        // does nothing.
                        holder.tvPhone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (holder.tvPhone != null &&
                                        !holder.tvPhone.getText().toString().trim().equalsIgnoreCase("")) {
                                    contactUsFragmentList.makePhoneCall(holder.tvPhone.getText().toString().trim());
                                }
                            }
                        });

                        holder.tvEmailID.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The trimmed text must be non-empty and match the email pattern
                                // before sendMail runs; for example "not-an-email" is ignored on
                                // tap.
                                if (holder.tvEmailID != null &&
                                        !holder.tvEmailID.getText().toString().trim().isEmpty() &&
                                        isValidEmail(holder.tvEmailID.getText().toString().trim())) {

                                    GeneralHelper.sendMail(context, holder.tvEmailID.getText().toString().trim());

                                }
                            }
                        });
                    }
                    break;
                case LOADING:

                    // The colour is reread from preferences on every bind; an unparseable value
                    // throws into the outer catch after the bar has already been made visible,
                    // leaving it untinted.
                    holder.progressBarSpearkerList.setVisibility(View.VISIBLE);

                    holder.progressBarSpearkerList.getIndeterminateDrawable().setColorFilter(
                            Color.parseColor(generalHelper.loadPreferences(
                                    Utility.EVENT_COLOR)),
                            PorterDuff.Mode.SRC_IN);

                    break;
            }
        } catch (Exception e) {
            System.out.println("Something with exception:");
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty; otherwise the footer element, when present, is counted like
        // any contact.
        return contactList == null ? 0 : contactList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Position 0 always reports ITEM, even when the footer is the only element.
        if (position == 0) {
            return ITEM;
        }
        // For a list of 10 elements with the footer added, position 9 is LOADING and 0 to 8 are
        // ITEM; with the flag cleared, all are ITEM.
        return (position == contactList.size() - 1) && isLoadingAdded ? LOADING : ITEM;
    }

    public void addLoadingFooter() {
        isLoadingAdded = true;
        // The placeholder Contact takes the last index so getItemViewType can recognise it by
        // position.
        contactList.add(new Contact());
        notifyItemInserted(contactList.size() - 1);
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;

        // Removes the last element whenever it is non-null, without checking that it is the
        // footer, so call this only while a footer added by addLoadingFooter is still last; on a
        // null or empty list only the flag is cleared.
        if (contactList != null && contactList.size() > 0) {
            int position = contactList.size() - 1;
            Contact item = contactList.get(position);

            if (item != null) {
                contactList.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {


        LinearLayout linInfoAddress, linProfileImage, linMain, linContent, linEmail, linPhone;

        CircularImageView ivProfile;
        TextView tvInfoAddress, tvEmailID, tvPhone, tvName, tvOrganisation;
        ImageView imgInfoAddress;
        View viewPhone;


        // Progressbar for loading view.
        ProgressBar progressBarSpearkerList;

        /**
         * Every id is looked up whatever layout was inflated; ids absent from that layout leave
         * their field null, so the binder uses item fields only for ITEM rows and the progress bar
         * only for LOADING rows.
         */
        public MyViewHolder(View view) {
            super(view);

            linInfoAddress = (LinearLayout) view.findViewById(R.id.linInfoAddress);
            linProfileImage = (LinearLayout) view.findViewById(R.id.linProfileImage);
            linMain = (LinearLayout) view.findViewById(R.id.linMain);
            linContent = (LinearLayout) view.findViewById(R.id.linContent);
            linEmail = (LinearLayout) view.findViewById(R.id.linEmail);
            linPhone = (LinearLayout) view.findViewById(R.id.linPhone);

            progressBarSpearkerList = (ProgressBar) view.findViewById(R.id.progressBar);


            ivProfile = (CircularImageView) view.findViewById(R.id.ivProfile);
            tvInfoAddress = (TextView) view.findViewById(R.id.tvInfoAddress);
            tvEmailID = (TextView) view.findViewById(R.id.tvEmailID);
            tvPhone = (TextView) view.findViewById(R.id.tvPhone);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvOrganisation = (TextView) view.findViewById(R.id.tvOrganisation);

            imgInfoAddress = (ImageView) view.findViewById(R.id.imgInfoAddress);
            viewPhone = (View) view.findViewById(R.id.viewPhone);
        }


    }

    public boolean isValidEmail(CharSequence target) {
        // A null target gives false; otherwise the whole text must match Android's built-in email
        // pattern.
        return target != null && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

}
