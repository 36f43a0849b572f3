/*
 * Binds one of five favourite lists (attendees, speakers, exhibitors, sponsors or agenda items)
 * into RecyclerView rows, and the key string given to the constructor chooses the list.
 * getItemCount and onBindViewHolder both switch on that key, so only the matching list is read.
 * Each bind sets the visibility of every shared view because holders are recycled from row to row.
 * The first row carries the section heading, and when a list has more than three entries its last
 * row shows only a view-all link. Tapping a card opens the matching detail activity. Tapping the
 * bookmark icon flips it at once, then calls makeBookMarkApiCall, whose callback redraws the icon
 * from the value it is given.
 */
package com.torritra.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torritra.R;
import com.torritra.activity.AttendeeProfileActivity;
import com.torritra.activity.FavouriteListingActivity;
import com.torritra.activity.LoginActivity;
import com.torritra.activity.ScheduleInfoActivity;
import com.torritra.activity.SpeakerProfileActivity;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ServerSettings;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.CircularImageView;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.Utility;
import com.torritra.interfaces.ApiCallBack;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Agenda;
import com.torritra.reponsemodels.Attendee;
import com.torritra.reponsemodels.Exhibitor;
import com.torritra.reponsemodels.MainResponse;
import com.torritra.reponsemodels.Speaker;
import com.torritra.reponsemodels.Sponsor;
import org.apache.commons.lang3.StringUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Nothing in this class calls notifyDataSetChanged or the item-change methods. After a bookmark
 * change, only the tapped holder and the model object it reads are updated, and any other screen
 * showing the same list must refresh itself. The adapter reads its lists by reference, so changes
 * the caller makes to them are seen at the next bind.
 */
public class FavouritesAdapter extends RecyclerView.Adapter<FavouritesAdapter.MyViewHolder> {

    private Context context;
    /**
     * The only view type. getItemViewType returns it for every position, and onCreateViewHolder
     * inflates only for it, so that method's null-holder path is never reached through this
     * adapter's own type mapping.
     */
    private static final int ITEM = 1;
    public boolean isLoadingAdded = false;


    /**
     * The empty lists set here are replaced in the constructor by the caller's references, which
     * may be null. Binding and getItemCount check for null, and a null list gives a count of zero,
     * so no row is ever bound for it.
     */
    private List<Attendee> attendeeList = new ArrayList<>();
    private List<Speaker> speakerList = new ArrayList<>();
    private List<Exhibitor> exhibitorList = new ArrayList<>();
    private List<Sponsor> sponsorList = new ArrayList<>();
    private List<Agenda> agendaList = new ArrayList<>();

    /**
     * Chooses the list that drives the rows. It is compared case-insensitively with "attendee",
     * "speaker", "exhibitor", "sponsor" and "agenda". Any other value, or null, gives zero rows.
     */
    private String key = "";

    private int checkBoxSelectedCount = 0;

    /**
     * Set from AllApiCalls.singleInstance in the constructor and used only by makeBookMarkApiCall
     * to send bookmark requests.
     */
    private AllApiCalls allApiCalls;

    private ColorStateList colorStateList;

    /**
     * Built from the context. It supplies fonts, preference reads, placeholder image URLs, time
     * formatting, logging and toast messages for binding and bookmarking.
     */
    private GeneralHelper generalHelper;
    /**
     * Loaded once in the constructor so binding does not create typefaces for each row. The
     * attendee branch applies typefaceRegular to the name, designation and company lines.
     */
    private Typeface typefaceRegular, typefaceMedium;
    /**
     * Kept beside context because the login intent and the bookmark API calls take an Activity.
     * makeBookMarkApiCall also looks up this activity's content view to anchor its toast messages.
     */
    private Activity activity;

    /**
     * All five lists are taken so the same adapter class can serve any favourites section, but
     * only the list matching key is read. The references are stored as given, so setIsFav calls
     * made from bookmark callbacks change the caller's model objects too.
     */
    public FavouritesAdapter(Activity activity, Context context, String key, List<Attendee> attendeeList,
                             List<Speaker> speakerList, List<Exhibitor> exhibitorList,
                             List<Sponsor> sponsorList, List<Agenda> agendaList) {
        this.activity = activity;
        this.context = context;
        generalHelper = new GeneralHelper(context);
        this.typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        this.typefaceMedium = generalHelper.fontTypeFace(Utility.MEDIUM_FONT);
        // The API helper is fetched here, once per adapter, rather than on each bookmark tap.
        allApiCalls = AllApiCalls.singleInstance(context);

        this.attendeeList = attendeeList;
        this.speakerList = speakerList;
        this.exhibitorList = exhibitorList;
        this.sponsorList = sponsorList;
        this.agendaList = agendaList;
        this.key = key;
        generalHelper.printLog("Key", key + " ");
    }

    /**
     * Inflates single_layout_favourite_item without attaching it, because RecyclerView attaches
     * row views itself. The one layout holds the views for every section, and binding hides the
     * ones a section does not use.
     */
    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        MyViewHolder holder = null;
        View view;
        if (viewType == ITEM) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_layout_favourite_item, parent, false);
                holder = new MyViewHolder(view, ITEM);
        }
        return holder;
    }

    /**
     * Fills one row from the list named by key: the heading on position 0, a view-all link on the
     * last row of a list longer than three, and the item's name, images, detail text and bookmark
     * state. The three click listeners are set again on every bind, so each captures the position
     * and holder of this call rather than of an earlier row the holder showed.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        if (getItemViewType(position) == ITEM) {
            // With a null key nothing is bound and the row keeps whatever a previous bind left.
            // getItemCount returns zero for a null key, so the adapter's own count never leads
            // here.
            if (key != null) {
                if (key.equalsIgnoreCase("attendee")) {
                    // The circular avatar gets a border colour, and a width from the _1dp
                    // dimension, with the cast dropping any fraction of a pixel.
                    holder.ivImage.setBorderColor(context.getResources().getColor(R.color.speaker_agenda_border_color));
                    holder.ivImage.setBorderWidth((int) context.getResources().getDimension(R.dimen._1dp));
                    // Name, designation and company start hidden. They are shown below only when
                    // the item has a value, so a recycled holder cannot keep text from an earlier
                    // row.
                    holder.tvName.setVisibility(View.GONE);
                    holder.tvDesignation.setVisibility(View.GONE);
                    holder.tvCompany.setVisibility(View.GONE);
                    holder.tvName.setTypeface(typefaceRegular);
                    holder.tvDesignation.setTypeface(typefaceRegular);
                    holder.tvCompany.setTypeface(typefaceRegular);
                    if (attendeeList != null) {
                        // Attendee rows use only the circular avatar group; the time line, agenda
                        // date badge and exhibitor logo card are hidden.
                        holder.tvTime.setVisibility(View.GONE);
                        holder.linAgendaImage.setVisibility(View.GONE);
                        holder.cardExhibitorImage.setVisibility(View.GONE);
                        holder.linSpeakerImage.setVisibility(View.VISIBLE);

                        // The heading text is set on every row but made visible only on position
                        // 0, which gives one section title at the top of the list.
                        holder.tvHeading.setText("ATTENDEE");
                        // Position 0 always shows the heading and the card. With more than three
                        // items, the last position becomes a view-all row and its card is hidden.
                        // For example, a list of five shows positions 0 to 3 as cards and position
                        // 4 as the link. Lists of three or fewer show every item as a card.
                        if (position == 0) {
                            holder.tvHeading.setVisibility(View.VISIBLE);
                            holder.linViewAll.setVisibility(View.GONE);
                            holder.relFavourite.setVisibility(View.VISIBLE);
                        } else {
                            if (attendeeList.size() > 3) {
                                if ((attendeeList.size() - 1) == position) {
                                    holder.linViewAll.setVisibility(View.VISIBLE);
                                    holder.tvHeading.setVisibility(View.GONE);
                                    holder.relFavourite.setVisibility(View.GONE);
                                } else {
                                    holder.tvHeading.setVisibility(View.GONE);
                                    holder.linViewAll.setVisibility(View.GONE);
                                    holder.relFavourite.setVisibility(View.VISIBLE);
                                }
                            } else {
                                holder.tvHeading.setVisibility(View.GONE);
                                holder.linViewAll.setVisibility(View.GONE);
                                holder.relFavourite.setVisibility(View.VISIBLE);
                            }

                        }
                        // The item is read even on the view-all row. Its fields are bound into the
                        // card, which stays gone there because nothing below sets relFavourite
                        // visible again.
                        Attendee data = attendeeList.get(position);
                        if (data != null) {
                            // The name is the first name, then a space and the last name when
                            // present. With only a last name the text begins with a space, and
                            // with neither it stays empty and the label is hidden.
                            String name = "";
                            if (data.getFirstName() != null) {
                                name = name + data.getFirstName();
                            }
                            if (data.getLastName() != null) {
                                name = name + " " + data.getLastName();
                            }

                            if (!name.equalsIgnoreCase("")) {
                                holder.tvName.setVisibility(View.VISIBLE);
                                holder.tvName.setText(name);
                            } else {
                                holder.tvName.setVisibility(View.GONE);
                            }

                            // The placeholder is a letter image for the name's first character,
                            // upper-cased, when checkForFirstLetter accepts that character;
                            // otherwise it is the generic image from the false call. An empty name
                            // always takes the generic image.
                            String placeholderImage = "";
                            if (!name.equals("")) {
                                if (generalHelper.checkForFirstLetter("" + name.charAt(0))) {
                                    placeholderImage = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, ("" + name.charAt(0)).toUpperCase(), true);
                                } else {
                                    placeholderImage = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                                }
                            } else {
                                placeholderImage = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                            }

                            // The thumb URL is MEDIA_URL, then profile/thumb/, then the file name.
                            // A missing or empty file name leaves it empty, so only the
                            // placeholder is loaded.
                            String profileImageThumb = "";
                            String profileImageOrg = "";
                            if (data.getProfilePictures() != null && data.getProfilePictures().getThumb() != null) {
                                if (!data.getProfilePictures().getThumb().equals("")) {
                                    profileImageThumb = ServerSettings.MEDIA_URL + "profile/thumb/" + data.getProfilePictures().getThumb();
                                }
                            }

                            // The original-size URL is built the same way under profile/ without
                            // the thumb folder.
                            if (data.getProfilePictures() != null && data.getProfilePictures().getOrignal() != null) {
                                if (!data.getProfilePictures().getOrignal().equals("")) {
                                    profileImageOrg = ServerSettings.MEDIA_URL + "profile/" + data.getProfilePictures().getOrignal();
                                }
                            }
                            // With a placeholder URL, Glide loads the thumb and shows the
                            // placeholder as a thumbnail request until the thumb arrives. Without
                            // a thumb, the placeholder is loaded as both the main and the
                            // thumbnail request.
                            if (!placeholderImage.isEmpty()) {
                                holder.ivImage.setVisibility(View.VISIBLE);

                                if (!profileImageThumb.isEmpty()) {
                                    Glide.with(context).asBitmap()
                                            .load(profileImageThumb)
                                            .thumbnail(Glide.with(context).asBitmap().load(placeholderImage))
                                            .into(holder.ivImage);
                                } else {
                                    Glide.with(context).asBitmap()
                                            .load(placeholderImage)
                                            .thumbnail(Glide.with(context).asBitmap().load(placeholderImage))
                                            .into(holder.ivImage);
                                }

                            } else if (!profileImageThumb.isEmpty()) {
                                holder.ivImage.setVisibility(View.VISIBLE);
                                Glide.with(context).asBitmap()
                                        .load(profileImageThumb).into(holder.ivImage);
                            } else if (placeholderImage.isEmpty()) {
                                holder.ivImage.setVisibility(View.INVISIBLE);
                            }
                            // Designation and company are shown trimmed. A value made only of
                            // spaces passes the emptiness check, so the line is visible but shows
                            // blank text.
                            if (data.getDesignation() != null && !data.getDesignation().equalsIgnoreCase("")) {
                                holder.tvDesignation.setVisibility(View.VISIBLE);
                                holder.tvDesignation.setText(data.getDesignation().trim());
                                data.getDesignation().trim();
                            } else {
                                holder.tvDesignation.setVisibility(View.GONE);
                            }
                            if (data.getOrganisationName() != null && !data.getOrganisationName().equalsIgnoreCase("")) {
                                holder.tvCompany.setText(data.getOrganisationName().trim());
                                holder.tvCompany.setVisibility(View.VISIBLE);
                                data.getOrganisationName().trim();
                            } else {
                                holder.tvCompany.setVisibility(View.GONE);
                            }

                            // An isFav of YES, in any letter case, gives the close icon and the
                            // selected state; any other value or null gives the hollow bookmark.
                            // The selected flag set here is what the bookmark click reads to
                            // decide which request to send.
                            if (data.getIsFav() != null) {
                                if (data.getIsFav().equalsIgnoreCase("YES")) {
                                    holder.ivBookmark.setImageResource(R.drawable.close_grey_circle);
                                    holder.ivBookmark.setSelected(true);
                                } else {
                                    holder.ivBookmark.setImageResource(R.drawable.bookmark_hollow);
                                    holder.ivBookmark.setSelected(false);
                                }
                            } else {
                                holder.ivBookmark.setImageResource(R.drawable.bookmark_hollow);
                                holder.ivBookmark.setSelected(false);
                            }
                        } else {
                            // A null item hides the card, but the heading and link keep the state
                            // set just above.
                            holder.relFavourite.setVisibility(View.GONE);
                        }
                    } else {
                        // With no list, every part of the row is hidden.
                        holder.tvHeading.setVisibility(View.GONE);
                        holder.linViewAll.setVisibility(View.GONE);
                        holder.relFavourite.setVisibility(View.GONE);
                    }
                } else if (key.equalsIgnoreCase("speaker")) {
                    // Speaker avatars get the same border as attendee avatars.
                    holder.ivImage.setBorderColor(context.getResources().getColor(R.color.speaker_agenda_border_color));
                    holder.ivImage.setBorderWidth((int) context.getResources().getDimension(R.dimen._1dp));

                    // Speaker rows hide the time line, date badge and logo card before the list is
                    // checked, and show the avatar group.
                    holder.tvTime.setVisibility(View.GONE);
                    holder.linAgendaImage.setVisibility(View.GONE);
                    holder.cardExhibitorImage.setVisibility(View.GONE);
                    holder.linSpeakerImage.setVisibility(View.VISIBLE);
                    holder.tvHeading.setText("SPEAKER");

                    // The heading and view-all rule here is the same as for attendees: position 0
                    // is the heading row, and the last row of a list longer than three is the
                    // link.
                    if (speakerList != null) {
                        if (position == 0) {
                            holder.tvHeading.setVisibility(View.VISIBLE);
                            holder.relFavourite.setVisibility(View.VISIBLE);
                            holder.linViewAll.setVisibility(View.GONE);
                        } else {
                            if (speakerList.size() > 3) {
                                if ((speakerList.size() - 1) == position) {
                                    holder.linViewAll.setVisibility(View.VISIBLE);
                                    holder.tvHeading.setVisibility(View.GONE);
                                    holder.relFavourite.setVisibility(View.GONE);
                                } else {
                                    holder.tvHeading.setVisibility(View.GONE);
                                    holder.linViewAll.setVisibility(View.GONE);
                                    holder.relFavourite.setVisibility(View.VISIBLE);
                                }
                            } else {
                                holder.tvHeading.setVisibility(View.GONE);
                                holder.linViewAll.setVisibility(View.GONE);
                                holder.relFavourite.setVisibility(View.VISIBLE);
                            }
                        }
                        // The speaker is read at the same position that drives the heading and
                        // link choice above.
                        Speaker speaker = speakerList.get(position);
                        if (speaker != null) {
                            String profileImage = "";
                            String name = "";
                            // Speaker images are served from MEDIA_URL, then speaker/, then the
                            // stored ORGANIZER_ID preference, then the 150 size folder, then the
                            // file name.
                            if (speaker.getProfileImg() != null && !speaker.getProfileImg().equals("")) {
                                profileImage = ServerSettings.MEDIA_URL + "speaker/" +
                                        generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/150/" + speaker.getProfileImg();
                            }
                            // The speaker name is trimmed before use, so the character tested for
                            // the placeholder letter is the first non-space one.
                            if (speaker.getName() != null) {
                                name = name + speaker.getName().trim();
                            }

                            String placeholderImage = "";
                            if (!name.equals("")) {
                                if (generalHelper.checkForFirstLetter("" + name.charAt(0))) {
                                    placeholderImage = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, ("" + name.charAt(0)).toUpperCase(), true);
                                } else {
                                    placeholderImage = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                                }
                            } else {
                                placeholderImage = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                            }

                            // This is the same image choice as for attendees: the profile image
                            // with the letter placeholder as its thumbnail, else the placeholder
                            // alone.
                            if (!placeholderImage.isEmpty()) {
                                holder.ivImage.setVisibility(View.VISIBLE);
                                if (!profileImage.isEmpty()) {
                                    Glide.with(context).asBitmap()
                                            .load(profileImage)
                                            .thumbnail(Glide.with(context).asBitmap().load(placeholderImage))
                                            .into(holder.ivImage);
                                } else {
                                    Glide.with(context).asBitmap()
                                            .load(placeholderImage)
                                            .thumbnail(Glide.with(context).asBitmap().load(placeholderImage))
                                            .into(holder.ivImage);
                                }

                            } else if (!profileImage.isEmpty()) {
                                holder.ivImage.setVisibility(View.VISIBLE);
                                Glide.with(context).asBitmap().load(profileImage).into(holder.ivImage);
                            } else if (placeholderImage.isEmpty()) {
                                if (profileImage.isEmpty()) {
                                    holder.ivImage.setVisibility(View.INVISIBLE);
                                }

                            }
                            if (!name.equalsIgnoreCase("")) {
                                holder.tvName.setVisibility(View.VISIBLE);
                                holder.tvName.setText(name);
                            } else {
                                holder.tvName.setVisibility(View.GONE);
                            }
                            // For speakers, the short description fills the designation line; the
                            // company line is not set in this branch.
                            if (speaker.getShortDescription() != null && !speaker.getShortDescription().equals("")) {
                                holder.tvDesignation.setVisibility(View.VISIBLE);
                                holder.tvDesignation.setText(speaker.getShortDescription().trim());
                            } else {
                                holder.tvDesignation.setVisibility(View.GONE);
                            }
                            // The bookmark icon follows isFav here exactly as in the attendee
                            // branch.
                            if (speaker.getIsFav() != null) {
                                if (speaker.getIsFav().equalsIgnoreCase("YES")) {
                                    holder.ivBookmark.setImageResource(R.drawable.close_grey_circle);
                                    holder.ivBookmark.setSelected(true);
                                } else {
                                    holder.ivBookmark.setImageResource(R.drawable.bookmark_hollow);
                                    holder.ivBookmark.setSelected(false);
                                }
                            } else {
                                holder.ivBookmark.setImageResource(R.drawable.bookmark_hollow);
                                holder.ivBookmark.setSelected(false);
                            }
                        } else {
                            holder.relFavourite.setVisibility(View.GONE);
                        }
                    } else {
                        holder.tvHeading.setVisibility(View.GONE);
                        holder.linViewAll.setVisibility(View.GONE);
                        holder.relFavourite.setVisibility(View.GONE);
                    }
                } else if (key.equalsIgnoreCase("exhibitor")) {
                    // Exhibitor rows make the logo card visible, keep the avatar group visible,
                    // and hide the agenda-only views.
                    holder.tvTime.setVisibility(View.GONE);
                    holder.linAgendaImage.setVisibility(View.GONE);
                    holder.cardExhibitorImage.setVisibility(View.VISIBLE);
                    holder.linSpeakerImage.setVisibility(View.VISIBLE);
                    holder.tvHeading.setText("EXHIBITOR");

                    if (exhibitorList != null) {
                        if (position == 0) {
                            holder.tvHeading.setVisibility(View.VISIBLE);
                            holder.relFavourite.setVisibility(View.VISIBLE);
                            holder.linViewAll.setVisibility(View.GONE);
                        } else {
                            if (exhibitorList.size() > 3) {
                                if ((exhibitorList.size() - 1) == position) {
                                    holder.linViewAll.setVisibility(View.VISIBLE);
                                    holder.tvHeading.setVisibility(View.GONE);
                                    holder.relFavourite.setVisibility(View.GONE);
                                } else {
                                    holder.tvHeading.setVisibility(View.GONE);
                                    holder.linViewAll.setVisibility(View.GONE);
                                    holder.relFavourite.setVisibility(View.VISIBLE);
                                }
                            } else {
                                holder.tvHeading.setVisibility(View.GONE);
                                holder.linViewAll.setVisibility(View.GONE);
                                holder.relFavourite.setVisibility(View.VISIBLE);
                            }
                        }

                        // The exhibitor at this position supplies the name and logo; the row has
                        // no designation or time line.
                        Exhibitor data = exhibitorList.get(position);
                        if (data != null) {
                            String name = "";
                            if (data.getName() != null) {
                                name = name + data.getName();
                            }

                            if (!name.equalsIgnoreCase("")) {
                                holder.tvName.setVisibility(View.VISIBLE);
                                holder.tvName.setText(name);
                            } else {
                                holder.tvName.setVisibility(View.GONE);
                            }
                            String profileImage = "";
                            // Exhibitor logos come from MEDIA_URL, then exhibitor/, then the
                            // ORGANIZER_ID preference, then the 150 size folder, then the file
                            // name.
                            if (data.getProfileImg() != null && !data.getProfileImg().equals("")) {
                                profileImage = ServerSettings.MEDIA_URL + "exhibitor/" +
                                        generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/150/" + data.getProfileImg();
                            }
                            if (!profileImage.isEmpty()) {
                                // The placeholder shows while the logo loads, and the error image
                                // replaces it if the load fails; both use exhibitor_placeholder,
                                // so the card never ends up blank from a bad URL.
                                RequestOptions requestOptions = new RequestOptions();
                                requestOptions.placeholder(R.drawable.exhibitor_placeholder);
                                requestOptions.error(R.drawable.exhibitor_placeholder);
                                Glide.with(context).asBitmap()
                                        .load(profileImage)
                                        .apply(requestOptions)
                                        .into(holder.ivExhibitorImage);
                            } else {
                                // Clearing the target cancels any Glide request still pending for
                                // a row this holder showed before. Without it, that load could
                                // finish later and replace the placeholder set on the next line.
                                Glide.with(context).clear(holder.ivExhibitorImage);
                                holder.ivExhibitorImage.setImageResource(R.drawable.exhibitor_placeholder);
                            }

                            // The bookmark icon follows isFav as in the other sections.
                            if (data.getIsFav() != null) {
                                if (data.getIsFav().equalsIgnoreCase("YES")) {
                                    holder.ivBookmark.setImageResource(R.drawable.close_grey_circle);
                                    holder.ivBookmark.setSelected(true);
                                } else {
                                    holder.ivBookmark.setImageResource(R.drawable.bookmark_hollow);
                                    holder.ivBookmark.setSelected(false);
                                }
                            } else {
                                holder.ivBookmark.setImageResource(R.drawable.bookmark_hollow);
                                holder.ivBookmark.setSelected(false);
                            }
                        } else {
                            holder.relFavourite.setVisibility(View.GONE);
                        }
                    } else {
                        holder.tvHeading.setVisibility(View.GONE);
                        holder.linViewAll.setVisibility(View.GONE);
                        holder.relFavourite.setVisibility(View.GONE);
                    }
                } else if (key.equalsIgnoreCase("sponsor")) {
                    // Sponsor rows use only the logo card; the avatar group and the agenda-only
                    // views are hidden.
                    holder.tvTime.setVisibility(View.GONE);
                    holder.linAgendaImage.setVisibility(View.GONE);
                    holder.cardExhibitorImage.setVisibility(View.VISIBLE);
                    holder.linSpeakerImage.setVisibility(View.GONE);
                    holder.tvHeading.setText("SPONSOR");
                    if (sponsorList != null) {
                        if (position == 0) {
                            holder.tvHeading.setVisibility(View.VISIBLE);
                            holder.linViewAll.setVisibility(View.GONE);
                            holder.relFavourite.setVisibility(View.VISIBLE);
                        } else {
                            if (sponsorList.size() > 3) {
                                if ((sponsorList.size() - 1) == position) {
                                    holder.linViewAll.setVisibility(View.VISIBLE);
                                    holder.tvHeading.setVisibility(View.GONE);
                                    holder.relFavourite.setVisibility(View.GONE);
                                } else {
                                    holder.tvHeading.setVisibility(View.GONE);
                                    holder.linViewAll.setVisibility(View.GONE);
                                    holder.relFavourite.setVisibility(View.VISIBLE);
                                }
                            } else {
                                holder.tvHeading.setVisibility(View.GONE);
                                holder.linViewAll.setVisibility(View.GONE);
                                holder.relFavourite.setVisibility(View.VISIBLE);
                            }
                        }
                        // Only the name and the logo are read from a sponsor.
                        Sponsor sponsors = sponsorList.get(position);
                        if (sponsors != null) {
                            String name = "";
                            if (sponsors.getName() != null) {
                                name = name + sponsors.getName();
                            }
                            if (!name.equalsIgnoreCase("")) {
                                holder.tvName.setVisibility(View.VISIBLE);
                                holder.tvName.setText(name);
                            } else {
                                holder.tvName.setVisibility(View.GONE);
                            }
                            // Sponsor logos come from the 300 size folder, unlike the 150 folder
                            // used for speakers and exhibitors, and use the same placeholder and
                            // error image as exhibitors.
                            if (sponsors.getImgFileName() != null && !sponsors.getImgFileName().equals("")) {
                                RequestOptions requestOptions = new RequestOptions();
                                requestOptions.placeholder(R.drawable.exhibitor_placeholder);
                                requestOptions.error(R.drawable.exhibitor_placeholder);
                                Glide.with(context).asBitmap()
                                        .load(ServerSettings.MEDIA_URL + "sponsor/" +
                                                generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/300/" + sponsors.getImgFileName())
                                        .apply(requestOptions)
                                        .into(holder.ivExhibitorImage);
                            } else {
                                // As for exhibitors, any pending load is cleared before the
                                // placeholder is set, so a late result cannot overwrite it.
                                Glide.with(context).clear(holder.ivExhibitorImage);
                                holder.ivExhibitorImage.setImageResource(R.drawable.exhibitor_placeholder);
                            }

                            if (sponsors.getIsFav() != null) {
                                if (sponsors.getIsFav().equalsIgnoreCase("YES")) {
                                    holder.ivBookmark.setImageResource(R.drawable.close_grey_circle);
                                    holder.ivBookmark.setSelected(true);
                                } else {
                                    holder.ivBookmark.setImageResource(R.drawable.bookmark_hollow);
                                    holder.ivBookmark.setSelected(false);
                                }
                            } else {
                                holder.ivBookmark.setImageResource(R.drawable.bookmark_hollow);
                                holder.ivBookmark.setSelected(false);
                            }
                        } else {
                            holder.relFavourite.setVisibility(View.GONE);
                        }
                    } else {
                        holder.tvHeading.setVisibility(View.GONE);
                        holder.linViewAll.setVisibility(View.GONE);
                        holder.relFavourite.setVisibility(View.GONE);
                    }
                } else if (key.equalsIgnoreCase("agenda")) {
                    // Agenda rows show the time line and the date badge in the avatar group, and
                    // hide the logo card.
                    holder.tvTime.setVisibility(View.VISIBLE);
                    holder.linAgendaImage.setVisibility(View.VISIBLE);
                    holder.cardExhibitorImage.setVisibility(View.GONE);
                    holder.linSpeakerImage.setVisibility(View.VISIBLE);
                    holder.tvHeading.setText("AGENDA");

                    if (agendaList != null) {
                        if (position == 0) {
                            holder.tvHeading.setVisibility(View.VISIBLE);
                            holder.relFavourite.setVisibility(View.VISIBLE);
                            holder.linViewAll.setVisibility(View.GONE);
                        } else {
                            if (agendaList.size() > 3) {
                                if ((agendaList.size() - 1) == position) {
                                    holder.linViewAll.setVisibility(View.VISIBLE);
                                    holder.tvHeading.setVisibility(View.GONE);
                                    holder.relFavourite.setVisibility(View.GONE);
                                } else {
                                    holder.tvHeading.setVisibility(View.GONE);
                                    holder.linViewAll.setVisibility(View.GONE);
                                    holder.relFavourite.setVisibility(View.VISIBLE);
                                }
                            } else {
                                holder.tvHeading.setVisibility(View.GONE);
                                holder.linViewAll.setVisibility(View.GONE);
                                holder.relFavourite.setVisibility(View.VISIBLE);
                            }
                        }
                        // The agenda item gives the title, date badge, time range and bookmark
                        // state.
                        Agenda dataAgenda = agendaList.get(position);
                        if (dataAgenda != null) {
                            String name = "";
                            if (dataAgenda.getName() != null) {
                                name = name + dataAgenda.getName();
                            }
                            if (!name.equalsIgnoreCase("")) {
                                holder.tvName.setVisibility(View.VISIBLE);
                                holder.tvName.setText(name);
                            } else {
                                holder.tvName.setVisibility(View.GONE);
                            }
                            // The date is parsed with a pattern whose Z is a quoted literal, so
                            // the text is read in the formatter's default time zone. Only the
                            // two-digit day of the month goes into the badge.
                            if (dataAgenda.getAgendaDate() != null && !dataAgenda.getAgendaDate().equalsIgnoreCase("")) {
                                try {
                                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                                    Date date1 = dateFormat.parse(dataAgenda.getAgendaDate());
                                    CharSequence agendaDay = DateFormat.format("dd", date1);
                                    holder.tvAgendaChar.setText("" + agendaDay);
                                    holder.tvAgendaChar.setVisibility(View.VISIBLE);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                    holder.tvAgendaChar.setText("");
                                }
                            } else {
                                holder.tvAgendaChar.setVisibility(View.GONE);
                            }

                            String startTime = "";
                            String endTime = "";

                            // Start and end arrive as millisecond strings and are turned into
                            // display text by getTimeFromMillis. A null or empty string leaves
                            // that side empty.
                            if (agendaList.get(position).getStartTimeMilli() != null && !agendaList.get(position).getStartTimeMilli().isEmpty()) {
                                startTime = generalHelper.getTimeFromMillis(agendaList.get(position).getStartTimeMilli());
                            }

                            if (agendaList.get(position).getEndTimeMilli() != null && !agendaList.get(position).getEndTimeMilli().isEmpty()) {
                                endTime = generalHelper.getTimeFromMillis(agendaList.get(position).getEndTimeMilli());
                            }
                            generalHelper.printLog("Time", startTime + " - " + endTime);
                            // When both times are present the line reads "start - end". If only
                            // one is present it is shown alone, and with neither the time line is
                            // hidden.
                            if (!startTime.isEmpty() && !endTime.isEmpty()) {
                                holder.tvTime.setVisibility(View.VISIBLE);
                                holder.tvTime.setText(startTime + " - " + endTime);
                            } else if (!startTime.isEmpty()) {
                                holder.tvTime.setVisibility(View.VISIBLE);
                                holder.tvTime.setText(startTime);
                            } else if (!endTime.isEmpty()) {
                                holder.tvTime.setVisibility(View.VISIBLE);
                                holder.tvTime.setText(endTime);
                            } else {
                                holder.tvTime.setVisibility(View.GONE);
                            }

                            // The badge background is tinted with the EVENT_COLOR preference.
                            // Color.parseColor throws IllegalArgumentException if that stored text
                            // is not a colour it accepts, such as #RRGGBB, so the preference must
                            // hold one before agenda rows are bound.
                            changeViewBGColor(context, holder.tvAgendaChar, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                            // The bookmark state is drawn from isFav as in the other sections.
                            if (dataAgenda.getIsFav() != null) {
                                if (dataAgenda.getIsFav().equalsIgnoreCase("YES")) {
                                    holder.ivBookmark.setImageResource(R.drawable.close_grey_circle);
                                    holder.ivBookmark.setSelected(true);
                                } else {
                                    holder.ivBookmark.setImageResource(R.drawable.bookmark_hollow);
                                    holder.ivBookmark.setSelected(false);
                                }
                            } else {
                                holder.ivBookmark.setImageResource(R.drawable.bookmark_hollow);
                                holder.ivBookmark.setSelected(false);
                            }
                        } else {
                            holder.relFavourite.setVisibility(View.GONE);
                        }
                    } else {
                        holder.tvHeading.setVisibility(View.GONE);
                        holder.linViewAll.setVisibility(View.GONE);
                        holder.relFavourite.setVisibility(View.GONE);
                    }
                }
                // The view-all link opens FavouriteListingActivity with a title that matches the
                // section. FLAG_ACTIVITY_NEW_TASK lets the start succeed when context is not an
                // Activity. A key that matches no section starts nothing.
                holder.linViewAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, FavouriteListingActivity.class);
                        intent.putExtra("cameFrom", "FavouritesAdapter");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (key.equalsIgnoreCase("attendee")) {
                            intent.putExtra("title", "Attendee");
                            context.startActivity(intent);
                        } else if (key.equalsIgnoreCase("speaker")) {
                            intent.putExtra("title", "Speaker");
                            context.startActivity(intent);
                        } else if (key.equalsIgnoreCase("exhibitor")) {
                            intent.putExtra("title", "Exhibitor");
                            context.startActivity(intent);
                        } else if (key.equalsIgnoreCase("sponsor")) {
                            intent.putExtra("title", "Sponsor");
                            context.startActivity(intent);
                        } else if (key.equalsIgnoreCase("agenda")) {
                            intent.putExtra("title", "Agenda");
                            context.startActivity(intent);
                        }
                    }
                });

                // Tapping a card opens the detail screen for this section and passes the item
                // itself along with its position.
                holder.relFavourite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (key.equalsIgnoreCase("attendee")) {
                            // Attendee details are sent both as separate text extras and as the
                            // whole Attendee object under the attendee extra.
                            Intent intent = new Intent(context, AttendeeProfileActivity.class);
                            intent.putExtra("cameFrom", "FavouritesAdapter");

                            // A missing name part or detail is sent as empty text, like the label on the card.
                            intent.putExtra("name", (StringUtils.defaultString(attendeeList.get(position).getFirstName()) + " " + StringUtils.defaultString(attendeeList.get(position).getLastName())).trim());
                            intent.putExtra("designation", StringUtils.defaultString(attendeeList.get(position).getDesignation()));
                            intent.putExtra("organisation", StringUtils.defaultString(attendeeList.get(position).getOrganisationName()));
                            // profileImg points at the original file under profile/. When
                            // getProfilePictures returns null, the extra is empty text.
                            intent.putExtra("profileImg", attendeeList.get(position).getProfilePictures() != null ? ServerSettings.MEDIA_URL + "profile/" + attendeeList.get(position).getProfilePictures().getOrignal() : "");

                            intent.putExtra("targetId", attendeeList.get(position).getId());
                            intent.putExtra("attendee", attendeeList.get(position));
                            intent.putExtra("position", position);
                            context.startActivity(intent);
                        } else if (key.equalsIgnoreCase("speaker")) {
                            // Speaker, exhibitor and sponsor cards all open
                            // SpeakerProfileActivity. The three branches differ only in the
                            // cameFrom value, the extra key that holds the item, and the type
                            // string.
                            Intent intent = new Intent(context, SpeakerProfileActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("cameFrom", "SpeakerListFragmentAdapter");
                            intent.putExtra("speaker", speakerList.get(position));
                            intent.putExtra("position", position);
                            intent.putExtra("type", "speaker");
                            context.startActivity(intent);
                        } else if (key.equalsIgnoreCase("exhibitor")) {
                            Intent intent = new Intent(context, SpeakerProfileActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("cameFrom", "ExhibitorsListFragmentAdapter");
                            intent.putExtra("exhibitor", exhibitorList.get(position));
                            intent.putExtra("position", position);
                            intent.putExtra("type", "exhibitor");
                            context.startActivity(intent);
                        } else if (key.equalsIgnoreCase("sponsor")) {
                            Intent intent = new Intent(context, SpeakerProfileActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("cameFrom", "SponsorListFragmentAdapter");
                            intent.putExtra("sponsor", sponsorList.get(position));
                            intent.putExtra("position", position);
                            intent.putExtra("type", "sponsor");
                            context.startActivity(intent);
                        } else if (key.equalsIgnoreCase("agenda")) {
                            // Agenda cards open ScheduleInfoActivity with the tapped item and the
                            // whole list. The cast needs agendaList to be a Serializable list such
                            // as ArrayList; otherwise it throws ClassCastException.
                            Intent intent = new Intent(context, ScheduleInfoActivity.class);
                            intent.putExtra("agendaData", agendaList.get(position));
                            intent.putExtra("agendaListData", (Serializable) agendaList);
                            intent.putExtra("position", position);
                            intent.putExtra("cameFrom", "FavouritesAdapter");
                            context.startActivity(intent);
                        }
                    }
                });

                // A bookmark tap needs a logged-in user and a connection. It flips the icon and
                // the selected flag first, puts the wanted new state in bookmark, then sends the
                // request; the callback settles the icon afterwards.
                holder.ivBookmark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
                        if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
                            // Without a connection the tap does nothing, and the icon, the model
                            // and the server all stay as they were.
                            if (InternetReachability.hasConnection(context)) {
                                // The selected flag holds the state from the last bind or the last
                                // tap. For example, a selected icon sends NO and turns hollow
                                // straight away, before any reply.
                                if (holder.ivBookmark.isSelected()) {
                                    bodyParameterClass.bookmark = "NO";
                                    holder.ivBookmark.setImageResource(R.drawable.bookmark_hollow);
                                    holder.ivBookmark.setSelected(false);
                                } else {
                                    bodyParameterClass.bookmark = "YES";
                                    holder.ivBookmark.setImageResource(R.drawable.close_grey_circle);
                                    holder.ivBookmark.setSelected(true);
                                }
                                // Attendees are sent with user_type ATTENDEE and their id as
                                // user_id. Unlike the other sections, the model's isFav is not
                                // changed before the call, only in the callback.
                                if (key.equalsIgnoreCase("attendee")) {
                                    if (attendeeList.get(position).getId() != null && !attendeeList.get(position).getId().equals("")) {
                                        bodyParameterClass.user_type = "ATTENDEE";
                                        bodyParameterClass.user_id = "" + attendeeList.get(position).getId();
                                        makeBookMarkApiCall(position, attendeeList.get(position).getId(), bodyParameterClass, new ApiCallBack() {
                                            @Override
                                            public void successOrFailureOnBookMark(boolean success,String isFav) {
                                                // The server's isFav, or the state from before the
                                                // tap when the request failed, wins and the icon is
                                                // redrawn from it.
                                                if (success) {
                                                    attendeeList.get(position).setIsFav(isFav);
                                                    if (isFav.equalsIgnoreCase("YES")) {
                                                        holder.ivBookmark.setSelected(true);
                                                        holder.ivBookmark.setImageResource(R.drawable.close_grey_circle);
                                                    } else {
                                                        holder.ivBookmark.setSelected(false);
                                                        holder.ivBookmark.setImageResource(R.drawable.bookmark_hollow);
                                                    }
                                                } else {
                                                    attendeeList.get(position).setIsFav(bodyParameterClass.bookmark);
                                                    if (bodyParameterClass.bookmark.equalsIgnoreCase("YES")) {
                                                        holder.ivBookmark.setImageResource(R.drawable.close_grey_circle);
                                                        holder.ivBookmark.setSelected(true);
                                                    } else {
                                                        holder.ivBookmark.setSelected(false);
                                                        holder.ivBookmark.setImageResource(R.drawable.bookmark_hollow);
                                                    }
                                                }
                                            }
                                        });

                                    }
                                } else if (key.equalsIgnoreCase("speaker")) {
                                    // For speakers, the model takes the wanted state before the
                                    // request, so a rebind during the call already shows it.
                                    if (speakerList.get(position).getId() != null && !speakerList.get(position).getId().equals("")) {
                                        bodyParameterClass.user_type = "SPEAKER";
                                        bodyParameterClass.user_id = "" + speakerList.get(position).getId();
                                        speakerList.get(position).setIsFav(bodyParameterClass.bookmark);
                                        makeBookMarkApiCall(position, "" + speakerList.get(position).getId(), bodyParameterClass, new ApiCallBack() {
                                            @Override
                                            public void successOrFailureOnBookMark(boolean success,String isFav) {
                                                if (success) {
                                                    // The value handed over by makeBookMarkApiCall is
                                                    // stored on the speaker and drives the icon.
                                                    speakerList.get(position).setIsFav(isFav);
                                                    if (isFav.equalsIgnoreCase("YES")) {
                                                        holder.ivBookmark.setImageResource(R.drawable.close_grey_circle);
                                                        holder.ivBookmark.setSelected(true);
                                                    } else {
                                                        holder.ivBookmark.setSelected(false);
                                                        holder.ivBookmark.setImageResource(R.drawable.bookmark_hollow);
                                                    }
                                                } else {
                                                    speakerList.get(position).setIsFav(bodyParameterClass.bookmark);
                                                    if (bodyParameterClass.bookmark.equalsIgnoreCase("YES")) {
                                                        holder.ivBookmark.setSelected(true);
                                                    } else {
                                                        holder.ivBookmark.setSelected(false);
                                                        holder.ivBookmark.setImageResource(R.drawable.bookmark_hollow);
                                                    }
                                                }
                                            }
                                        });
                                    }
                                } else if (key.equalsIgnoreCase("exhibitor")) {
                                    // Exhibitors are sent with user_type EXHIBITOR, and the model
                                    // is updated before the call as for speakers.
                                    if (exhibitorList.get(position).getId() != null && !exhibitorList.get(position).getId().equals("")) {
                                        bodyParameterClass.user_type = "EXHIBITOR";
                                        bodyParameterClass.user_id = "" + exhibitorList.get(position).getId();
                                        exhibitorList.get(position).setIsFav(bodyParameterClass.bookmark);
                                        makeBookMarkApiCall(position, "" + exhibitorList.get(position).getId(), bodyParameterClass, new ApiCallBack() {
                                            @Override
                                            public void successOrFailureOnBookMark(boolean success,String isFav) {
                                                if (success) {
                                                    // The exhibitor model and the icon both take the
                                                    // value from the callback.
                                                    exhibitorList.get(position).setIsFav(isFav);
                                                    if (isFav.equalsIgnoreCase("YES")) {
                                                        holder.ivBookmark.setImageResource(R.drawable.close_grey_circle);
                                                        holder.ivBookmark.setSelected(true);
                                                    } else {
                                                        holder.ivBookmark.setSelected(false);
                                                        holder.ivBookmark.setImageResource(R.drawable.bookmark_hollow);
                                                    }
                                                } else {
                                                    exhibitorList.get(position).setIsFav(bodyParameterClass.bookmark);
                                                    if (bodyParameterClass.bookmark.equalsIgnoreCase("YES")) {
                                                        holder.ivBookmark.setSelected(true);
                                                    } else {
                                                        holder.ivBookmark.setSelected(false);
                                                        holder.ivBookmark.setImageResource(R.drawable.bookmark_hollow);
                                                    }
                                                }
                                            }
                                        });

                                    }
                                } else if (key.equalsIgnoreCase("sponsor")) {
                                    // Sponsors are sent with user_type SPONSER. The model is set
                                    // before the call, and the callback redraws the icon before
                                    // storing the final state.
                                    if (sponsorList.get(position).getId() != null && !sponsorList.get(position).getId().equals("")) {
                                        bodyParameterClass.user_type = "SPONSER";
                                        bodyParameterClass.user_id = "" + sponsorList.get(position).getId();
                                        sponsorList.get(position).setIsFav(bodyParameterClass.bookmark);
                                        makeBookMarkApiCall(position, "" + sponsorList.get(position).getId(), bodyParameterClass, new ApiCallBack() {
                                            @Override
                                            public void successOrFailureOnBookMark(boolean success,String isFav) {
                                                if (success) {
                                                    if (isFav.equalsIgnoreCase("YES")) {
                                                        holder.ivBookmark.setImageResource(R.drawable.close_grey_circle);
                                                        holder.ivBookmark.setSelected(true);
                                                    } else {
                                                        holder.ivBookmark.setSelected(false);
                                                        holder.ivBookmark.setImageResource(R.drawable.bookmark_hollow);
                                                    }
                                                    sponsorList.get(position).setIsFav(isFav);
                                                } else {
                                                    if (bodyParameterClass.bookmark.equalsIgnoreCase("YES")) {
                                                        holder.ivBookmark.setImageResource(R.drawable.close_grey_circle);
                                                        holder.ivBookmark.setSelected(true);
                                                    } else {
                                                        holder.ivBookmark.setSelected(false);
                                                        holder.ivBookmark.setImageResource(R.drawable.bookmark_hollow);
                                                    }
                                                    sponsorList.get(position).setIsFav(bodyParameterClass.bookmark);
                                                }
                                            }
                                        });
                                    }
                                } else if (key.equalsIgnoreCase("agenda")) {
                                    // Agenda bookmarks fill agenda_id instead of user_id, and
                                    // user_type AGENDA routes makeBookMarkApiCall to the agenda
                                    // variant of the request.
                                    if (agendaList.get(position).getId() != null && !agendaList.get(position).getId().equals("")) {
                                        bodyParameterClass.user_type = "AGENDA";
                                        bodyParameterClass.agenda_id = "" + agendaList.get(position).getId();
                                        agendaList.get(position).setIsFav(bodyParameterClass.bookmark);
                                        makeBookMarkApiCall(position, agendaList.get(position).getId(), bodyParameterClass, new ApiCallBack() {
                                            @Override
                                            public void successOrFailureOnBookMark(boolean success,String isFav) {
                                                if (success) {
                                                    // The agenda model keeps the callback's value, so
                                                    // the next bind draws the same icon.
                                                    agendaList.get(position).setIsFav(isFav);
                                                    if (isFav.equalsIgnoreCase("YES")) {
                                                        holder.ivBookmark.setImageResource(R.drawable.close_grey_circle);
                                                        holder.ivBookmark.setSelected(true);
                                                    } else {
                                                        holder.ivBookmark.setSelected(false);
                                                        holder.ivBookmark.setImageResource(R.drawable.bookmark_hollow);
                                                    }
                                                } else {
                                                    agendaList.get(position).setIsFav(bodyParameterClass.bookmark);
                                                    if (bodyParameterClass.bookmark.equalsIgnoreCase("YES")) {
                                                        holder.ivBookmark.setImageResource(R.drawable.close_grey_circle);
                                                        holder.ivBookmark.setSelected(true);
                                                    } else {
                                                        holder.ivBookmark.setSelected(false);
                                                        holder.ivBookmark.setImageResource(R.drawable.bookmark_hollow);
                                                    }
                                                }
                                            }
                                        });

                                    }
                                }
                            }
                        } else {
                            // When the user is not logged in, the login screen opens only if
                            // IS_LOGIN_COMPULSORY is YES; otherwise the tap does nothing.
                            if (generalHelper.loadPreferences(Utility.IS_LOGIN_COMPULSORY).equalsIgnoreCase("YES")) {
                                Intent intent1 = new Intent(activity, LoginActivity.class);
                                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent1.putExtra("camefrom", "SpeakersListFragmentAdapter");

                                context.startActivity(intent1);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Counts only the list named by key. A null key, an unknown key or a null list gives zero, so
     * RecyclerView binds no rows in those cases.
     */
    @Override
    public int getItemCount() {
        if (key != null) {
            if (key.equalsIgnoreCase("attendee")) {
                if (attendeeList != null) {
                    return attendeeList.size();
                } else {
                    return 0;
                }
            } else if (key.equalsIgnoreCase("speaker")) {
                if (speakerList != null) {
                    return speakerList.size();
                } else {
                    return 0;
                }
            } else if (key.equalsIgnoreCase("exhibitor")) {
                if (exhibitorList != null) {
                    return exhibitorList.size();
                } else {
                    return 0;
                }
            } else if (key.equalsIgnoreCase("sponsor")) {
                if (sponsorList != null) {
                    return sponsorList.size();
                } else {
                    return 0;
                }
            } else if (key.equalsIgnoreCase("agenda")) {
                if (agendaList != null) {
                    return agendaList.size();
                } else {
                    return 0;
                }
            }
        }
        return 0;
    }

    /**
     * Recolours the view's current background in place for the three drawable kinds handled here;
     * any other background, or none, is left as it is. A GradientDrawable takes the colour as its
     * solid fill, and a ShapeDrawable has its paint colour set.
     */
    public void changeViewBGColor(Context context, View listItem, int rcolor) {
        Drawable background = listItem.getBackground();
        if (background instanceof ShapeDrawable) {
            ((ShapeDrawable) background).getPaint().setColor(rcolor);
        } else if (background instanceof GradientDrawable) {
            ((GradientDrawable) background).setColor(rcolor);
        } else if (background instanceof ColorDrawable) {
            ((ColorDrawable) background).setColor(rcolor);
        }
    }

    /**
     * Sends the bookmark request for one row. With no connection it returns without calling
     * apiCallBack. A missing isFav in the response also leaves apiCallBack uncalled, so the icon
     * keeps the optimistic state set by the click. A non-200 status, an empty reply or a failed
     * request restores the previous state through apiCallBack.
     */
    public void makeBookMarkApiCall(final int position, String bookMarkProfileId, final BodyParameterClass bodyParameterClass1, final ApiCallBack apiCallBack) {
        if (InternetReachability.hasConnection(context)) {
            // user_type picks the request: AGENDA uses addOrCancelBookMarkCallAgenda, and every
            // other type uses addOrCancelBookMarkCall. Both are preceded by
            // initializeBookmarkHashMap and handle the reply the same way.
            if (!bodyParameterClass1.user_type.equalsIgnoreCase("AGENDA")) {
                allApiCalls.initializeBookmarkHashMap();
                allApiCalls.addOrCancelBookMarkCall(activity, bodyParameterClass1, new ApiCallResponse() {
                    @Override
                    public void onSuccess(MainResponse response) {
                        // A message in a 200 reply is shown as a toast anchored on the first child
                        // of the activity's content view.
                        if (response != null) {
                            if (response.getStatus() == 200) {
                                if (response.getMessage() != null && !response.getMessage().equals("")) {
                                    ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                                    generalHelper.showToastMessage(viewGroup, response.getMessage());
                                }
                                // Only a reply that carries data with an isFav value reaches the
                                // callback, and that value is passed through as the final state.
                                if (response.getData() != null && response.getData().getIsFav() != null) {
                                    apiCallBack.successOrFailureOnBookMark(true, response.getData().getIsFav());
                                }
                                // The reply message is logged whether or not a toast was shown.
                                generalHelper.printLog("Bookmark_response", response.getMessage());
                            } else {
                                // Other status codes are passed as text to statusCodeResponse
                                // along with the activity and the message.
                                generalHelper.statusCodeResponse(activity, context, "" + response.getStatus(), "" + response.getMessage());
                                // The value handed back is the opposite of what was asked. For
                                // example, a request with bookmark YES that gets a non-200 reply
                                // passes NO, so the icon returns to hollow. The constant is the
                                // receiver of equalsIgnoreCase, so a null bookmark gives YES
                                // without throwing.
                                apiCallBack.successOrFailureOnBookMark(true, "YES".equalsIgnoreCase(bodyParameterClass1.bookmark) ? "NO" : "YES");
                            }
                        } else {
                            // A null reply takes this listener's own onError path with empty error
                            // text.
                            onError("");
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // Logs the error text and passes back the state from before the tap, in
                        // the same way as a non-200 status.
                        generalHelper.printLog("Bookmark_response_err", "" + error);
                        apiCallBack.successOrFailureOnBookMark(true, "YES".equalsIgnoreCase(bodyParameterClass1.bookmark) ? "NO" : "YES");
                    }
                });
            } else {
                // Agenda bookmarks get the same handling as above, sent through the agenda variant
                // of the call.
                allApiCalls.initializeBookmarkHashMap();
                allApiCalls.addOrCancelBookMarkCallAgenda(activity, bodyParameterClass1, new ApiCallResponse() {
                    @Override
                    public void onSuccess(MainResponse response) {
                        if (response != null) {
                            // As in the other branch, a 200 reply shows its message and passes the
                            // server's isFav on when present.
                            if (response.getStatus() == 200) {
                                if (response.getMessage() != null && !response.getMessage().equals("")) {
                                    ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                                    generalHelper.showToastMessage(viewGroup, response.getMessage());
                                }
                                if (response.getData() != null && response.getData().getIsFav() != null) {
                                    apiCallBack.successOrFailureOnBookMark(true, response.getData().getIsFav());
                                }
                                generalHelper.printLog("Bookmark_response", response.getMessage());
                            } else {
                                // A non-200 agenda reply is reported through statusCodeResponse
                                // and then reverted by passing the opposite of the requested
                                // state.
                                generalHelper.statusCodeResponse(activity, context, "" + response.getStatus(), "" + response.getMessage());
                                apiCallBack.successOrFailureOnBookMark(true, "YES".equalsIgnoreCase(bodyParameterClass1.bookmark) ? "NO" : "YES");
                            }
                        } else {
                            // A null agenda reply is handled as an error.
                            onError("");
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // Agenda request errors are logged and reverted in the same way.
                        generalHelper.printLog("Bookmark_response_err", "" + error);
                        apiCallBack.successOrFailureOnBookMark(true, "YES".equalsIgnoreCase(bodyParameterClass1.bookmark) ? "NO" : "YES");
                    }
                });
            }
        }
    }

    /**
     * Looks up the views of single_layout_favourite_item once per holder, so binding avoids
     * repeated findViewById calls. The field set covers every section, and each bind chooses which
     * views to show.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linSpeakerImage, linAgendaImage, linViewAll;
        private CardView cardExhibitorImage;
        private TextView tvHeading, tvTime, tvDesignation, tvCompany, tvName
                ;
        private RelativeLayout relFavourite;
        private CircularImageView ivImage;
        private ImageView ivBookmark, ivExhibitorImage;
        private TextView tvAgendaChar;

        public MyViewHolder(View itemView, int viewType) {
            super(itemView);
            linSpeakerImage = itemView.findViewById(R.id.linSpeakerImage);
            linAgendaImage = itemView.findViewById(R.id.linAgendaImage);
            linViewAll = itemView.findViewById(R.id.linViewAll);
            cardExhibitorImage = itemView.findViewById(R.id.cardExhibitorImage);
            tvHeading = itemView.findViewById(R.id.tvHeading);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvDesignation = itemView.findViewById(R.id.tvDesignation);
            tvCompany = itemView.findViewById(R.id.tvCompany);
            tvName = itemView.findViewById(R.id.tvName);
            relFavourite = itemView.findViewById(R.id.relFavourite);
            ivImage = itemView.findViewById(R.id.ivImage);
            ivBookmark = itemView.findViewById(R.id.ivBookmark);
            ivExhibitorImage = itemView.findViewById(R.id.ivExhibitorImage);
            tvAgendaChar = itemView.findViewById(R.id.tvAgendaChar);
        }
    }

    /**
     * One view type for every position. The differences between sections come from visibility
     * changes in onBindViewHolder, not from separate layouts.
     */
    @Override
    public int getItemViewType(int position) {
        return ITEM;
    }

}
