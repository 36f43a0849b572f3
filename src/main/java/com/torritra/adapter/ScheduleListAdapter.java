/*
 * Binds a list of Agenda records into timeline-style schedule cards in a RecyclerView and wires
 * each card's actions: opening session details or a speaker profile, registering for or cancelling
 * a session, bookmarking, setting a reminder and taking a note. onBindViewHolder does all per-row
 * work and sets both the shown and the hidden state of most views, because holders are recycled.
 * The register buttons' state is stored as view tags, and the click listeners read those tags
 * back. Server calls go through AllApiCalls and GeneralHelper with callbacks that change the same
 * Agenda objects held in agendaList, so later binds and the screens opened from here see the new
 * values. Reminders go through setReminder, which on success hands the agenda to the owning
 * ScheduleDataFragment; cancellations go through unRegisterSession after a confirmation dialog.
 */
package com.torritra.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.widget.CompoundButtonCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TableRow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torritra.R;
import com.torritra.activity.FavouriteListingActivity;
import com.torritra.activity.LoginActivity;
import com.torritra.activity.ScheduleInfoActivity;
import com.torritra.activity.SpeakerProfileActivity;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ServerSettings;
import com.torritra.api.ApiCallResponse;
import com.torritra.fragment.FavouriteListFragment;
import com.torritra.fragment.ScheduleDataFragment;
import com.torritra.helper.CircularImageView;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.Utility;
import com.torritra.interfaces.DailogCallBack;
import com.torritra.interfaces.UserScheduleRegistrationCallBack;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Agenda;
import com.torritra.reponsemodels.MainResponse;
import com.torritra.reponsemodels.Speaker;

import java.io.Serializable;
import java.util.List;

public class ScheduleListAdapter extends RecyclerView.Adapter<ScheduleListAdapter.MyViewHolder> {
    private int flag = 0;
    private Context context;
    private Activity activity;
    /**
     * Backing list for the rows. Rows index into it by adapter position, and callbacks change its
     * Agenda objects in place (favourite, reminder, duration and registration fields). The
     * constructor stores the caller's reference, so the caller's list sees those changes too.
     */
    private List<Agenda> agendaList;
    /**
     * Owning fragment; it is used only to add an agenda to the calendar after a reminder is saved
     * in setReminder.
     */
    private ScheduleDataFragment scheduleDataFragment;
    /**
     * One request-body object is reused for every bookmark and reminder call from any row. Each
     * call sets agenda_id, user_type and bookmark or duration before sending, and any field a call
     * does not set keeps the value from the previous call.
     */
    private BodyParameterClass bodyParameterClass;
    private AllApiCalls allApiCalls;
    private GeneralHelper generalHelper;
    /**
     * These are assigned each time a MyViewHolder is constructed, not in the adapter constructor.
     * setReminder reads them for the dialog text, so they hold values only once at least one
     * holder exists.
     */
    private Typeface typefaceMedium, typefaceRegular;
    /**
     * Tint for the reminder dialog's radio buttons: the first color applies to an unchecked button
     * and the saved event color to a checked one.
     */
    private ColorStateList colorStateList;

    public ScheduleListAdapter(Context context, Activity activity, List<Agenda> agendaList, ScheduleDataFragment scheduleDataFragment) {
        this.context = context;
        this.activity = activity;
        this.agendaList = agendaList;
        this.scheduleDataFragment = scheduleDataFragment;
        // Shared API client taken from singleInstance rather than built per adapter; the bookmark
        // and reminder requests below go through it.
        allApiCalls = AllApiCalls.singleInstance(context);
        generalHelper = new GeneralHelper(context);
        bodyParameterClass = new BodyParameterClass(generalHelper);
        // Built once per adapter, so a later change to the saved event color reaches only a new
        // adapter. Color.parseColor throws IllegalArgumentException for a string it cannot parse,
        // so the EVENT_COLOR preference must already hold a color string, such as a #RRGGBB value,
        // when this runs. The same holds for every other parseColor call on that preference below.
        colorStateList = new ColorStateList(
                new int[][]
                        {
                                new int[]{-android.R.attr.state_checked},
                                new int[]{android.R.attr.state_checked}
                        },
                new int[]
                        {
                                Color.parseColor("#BDBDBD"),
                                Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))
                        }
        );
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the returned view to the parent itself.
        // The parent is still passed so that the layout params from the row XML are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_schedule_list_data, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The agenda and position are captured as finals for the listeners created below. Most
        // listeners use this bind-time position, not the holder's current one; the places that
        // call holder.getAdapterPosition() read the live position instead.
        final Agenda agenda = agendaList.get(position);

        // Both outcomes hide the row's note icon. Notes are reached through the popup menu's note
        // item, and that item does follow this preference further down.
        if (generalHelper.loadPreferences("attendee_is_note_list_show").equalsIgnoreCase("1"))
            holder.ivScheduleTakeNote.setVisibility(View.GONE);
        else
            holder.ivScheduleTakeNote.setVisibility(View.GONE);

        holder.ivScheduleTakeNote.setImageResource(R.drawable.take_a_note_schedule);

        // Times are stored as millisecond strings and formatted by getTimeFromMillis. With both
        // present, the two formatted values are upper-cased and joined by " - ". For example, if
        // the helper returns "9:00 am" and "10:00 am", the text becomes "9:00 AM - 10:00 AM". Only
        // this branch trims the strings before formatting them.
        if (agenda.getStartTimeMilli() != null && agenda.getEndTimeMilli() != null) {
            String startTime = generalHelper.getTimeFromMillis(agenda.getStartTimeMilli().trim());
            String endTime = generalHelper.getTimeFromMillis(agenda.getEndTimeMilli().trim());
            holder.tvScheduleTime.setText(startTime.toUpperCase() + " - " + endTime.toUpperCase());
        } else if (agenda.getStartTimeMilli() != null && agenda.getEndTimeMilli() == null) {
            String startTime = generalHelper.getTimeFromMillis(agenda.getStartTimeMilli());
            holder.tvScheduleTime.setText(startTime.toUpperCase());
        } else {
            holder.tvScheduleTime.setText("");
        }

        // A missing name hides the view rather than blanking it, so the card shrinks. A name made
        // only of spaces still shows as an empty line, because the emptiness test runs before the
        // trim.
        if (agenda.getName() != null && !agenda.getName().isEmpty()) {
            holder.tvScheduleName.setText(agenda.getName().trim());
            holder.tvScheduleName.setVisibility(View.VISIBLE);
        } else
            holder.tvScheduleName.setVisibility(View.GONE);

        // Forces an opaque white card background (ARGB 0xffffffff) on every bind, whatever the
        // recycled card showed before.
        holder.cardSchedule.setCardBackgroundColor(0xffffffff);

        if (agenda.getLocation() != null && !agenda.getLocation().isEmpty()) {
            holder.tvScheduleLocation.setVisibility(View.VISIBLE);
            holder.tvScheduleLocation.setText(agenda.getLocation().trim());
        } else {
            holder.tvScheduleLocation.setVisibility(View.GONE);
        }

        // A listener that does nothing. Setting any click listener makes the location text
        // clickable, so a tap on it is consumed by this view and does not reach the linearSchedule
        // detail listener when linearSchedule contains it.
        holder.tvScheduleLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // do nothing
            }
        });

        // Only the last row shows the closing circle of the timeline. For example, with 5 agendas,
        // position 4 shows it and positions 0 to 3 hide it. Both states are set because holders
        // are recycled between positions.
        if (position == agendaList.size() - 1)
            holder.tableScheduleLastCircle.setVisibility(View.VISIBLE);
        else
            holder.tableScheduleLastCircle.setVisibility(View.GONE);

        // The first row gets 16 dp of top padding, converted to pixels by convertDipToPixels.
        // Every other row resets the padding to zero, so a holder reused from position 0 does not
        // carry the extra space along.
        if (position == 0) {
            holder.linearMainSchedule.setPadding(0, generalHelper.convertDipToPixels(context, 16), 0, 0);
        } else {
            holder.linearMainSchedule.setPadding(0, 0, 0, 0);
        }

        // A null or empty speaker list hides both the scroll view and its strip. Otherwise both
        // are shown, and a fresh avatar is built for each speaker in list order.
        if (agenda.getSpeakers() != null && agenda.getSpeakers().size() > 0) {

            System.out.println("Something with agenda speaker size - " + agenda.getSpeakers().size());

            holder.linearSpeaker.setVisibility(View.VISIBLE);
            holder.horizontalScrollSpeaker.setVisibility(View.VISIBLE);
            // Clears the avatars left from the previous agenda this holder showed. Without it, a
            // recycled row would append this agenda's speakers after the old ones.
            holder.linearSpeaker.removeAllViews();
            List<Speaker> speakerList = agenda.getSpeakers();

            for (int i = 0; i < speakerList.size(); i++) {
                // Each avatar is a fixed square sized from the _40dp dimension, with a right
                // margin from _16dp that separates it from the next one in the horizontal strip.
                // getDimension returns pixels, so the values are cast to int.
                LinearLayout.LayoutParams paramsImageView = new LinearLayout.LayoutParams((int)context.getResources().getDimension(R.dimen._40dp), (int) context.getResources().getDimension(R.dimen._40dp));

                String profileImage = "";
                String profileImageUnauth = "";
                String name = "";

                paramsImageView.setMargins(0, 0, (int) context.getResources().getDimension(R.dimen._16dp), 0);

                CircularImageView imageView = new CircularImageView(context);
                imageView.setLayoutParams(paramsImageView);
                imageView.setBorderWidth((int)context.getResources().getDimension(R.dimen._1dp));
                imageView.setBorderColor(context.getResources().getColor(R.color.speaker_agenda_border_color));

                // The speaker's own photo URL is MEDIA_URL + "speaker/" + the saved organizer id +
                // "/150/" + the file name. It is built only when a file name is present; otherwise
                // profileImage stays empty.
                if (agendaList.get(position).getSpeakers().get(i).getProfileImg() != null && !agendaList.get(position).getSpeakers().get(i).getProfileImg().equals("")) {
                    profileImage = ServerSettings.MEDIA_URL + "speaker/" + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/150/" + agendaList.get(position).getSpeakers().get(i).getProfileImg();
                }

                if (agendaList.get(position).getSpeakers().get(i).getName() != null && !agendaList.get(position).getSpeakers().get(i).getName().equals("")) {
                    name = agendaList.get(position).getSpeakers().get(i).getName();
                }

                // The fallback image comes from getFirstLetterImage. When the name's first
                // character passes checkForFirstLetter, that character is upper-cased and passed
                // with true; for example, the name "keynote panel" passes "K". A failing character
                // or an empty name passes an empty letter with false.
                if (!name.equals("")) {
                    if (GeneralHelper.checkForFirstLetter(name.charAt(0) + "")) {
                        profileImageUnauth = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, (name.charAt(0) + "").toUpperCase(), true);
                    } else
                        profileImageUnauth = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                } else {
                    profileImageUnauth = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                }

                // If there is a fallback URL, Glide's main request is the photo (or the fallback
                // itself when there is no photo), and the fallback also serves as the thumbnail,
                // so the letter image can appear while the photo loads. If there is no fallback,
                // the photo alone is loaded. The avatar is made INVISIBLE only when both URLs are
                // empty, so it keeps its space in the strip.
                if (!profileImageUnauth.isEmpty()) {
                    imageView.setVisibility(View.VISIBLE);
                    if (profileImage.isEmpty()) {
                        Glide.with(context).asBitmap().load(profileImageUnauth).thumbnail(Glide.with(context).asBitmap().load(profileImageUnauth)).into(imageView);
                    } else
                        Glide.with(context).asBitmap().load(profileImage).thumbnail(Glide.with(context).asBitmap().load(profileImageUnauth)).into(imageView);
                } else if (!profileImage.isEmpty()) {
                    imageView.setVisibility(View.VISIBLE);
                    Glide.with(context).asBitmap().load(profileImage).into(imageView);
                } else if (profileImageUnauth.isEmpty() && profileImage.isEmpty()) {
                    imageView.setVisibility(View.INVISIBLE);
                }

                generalHelper.printLog("profileImage111", profileImage + " === ");

                // Each avatar is wrapped in its own LinearLayout, and the wrapper is what
                // linearSpeaker receives, with WRAP_CONTENT on both axes.
                LinearLayout linearLayout = new LinearLayout(context);
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                imageView.setBackground(context.getResources().getDrawable(R.drawable.round_ripple_effect));

                linearLayout.addView(imageView);

                holder.linearSpeaker.addView(linearLayout, linearParams);

                // finalI copies the loop index because an anonymous listener can only capture
                // effectively final locals. The speaker is looked up from agenda.getSpeakers() at
                // click time, so the list must still hold that index then.
                final int finalI = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an
                        // Activity. The Speaker object travels as an extra, so its type must be
                        // Serializable or Parcelable for putExtra to accept it. "position" carries
                        // the agenda's row, not the speaker's index.
                        Intent intent = new Intent(context, SpeakerProfileActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("cameFrom", "SpeakerListFragmentAdapter");
                        intent.putExtra("speaker", agenda.getSpeakers().get(finalI));
                        intent.putExtra("position", position);
                        intent.putExtra("type", "speaker");
                        context.startActivity(intent);
                    }
                });

            }
        } else {
            // Hiding both keeps a recycled row from showing another agenda's speaker strip.
            holder.linearSpeaker.setVisibility(View.GONE);
            holder.horizontalScrollSpeaker.setVisibility(View.GONE);
        }

        /* for agenda register */
        if (agenda.getIs_attendee_registration() != null && !agenda.getIs_attendee_registration().equalsIgnoreCase("0")) {
            // Any non-null value other than "0" shows the register row, and null or "0" hides it.
            // The branches below still set up the buttons when the row is hidden, and some of them
            // change this visibility again; for instance, a REJECTED registration hides the row
            // and a PENDING one shows it.
            holder.linearRegisterButton.setVisibility(View.VISIBLE);
            holder.viewRegisterBorder.setVisibility(View.VISIBLE);
        } else {
            holder.linearRegisterButton.setVisibility(View.GONE);
            holder.viewRegisterBorder.setVisibility(View.GONE);
        }

        // case 1
        //current system date time is between registration start date time and registration end date time

        // case 2
        //current system date time is less than registration start date time

        // case 3
        //current system date time is greater than registration end date time

        long currentTimeMilli = generalHelper.getCurrentTimeInTimeZone();

        // The registration state is chosen by comparing the time from getCurrentTimeInTimeZone
        // with the registration window. Both bounds must be non-empty numeric millisecond strings,
        // because Long.parseLong throws NumberFormatException otherwise. If either is missing, the
        // final else shows "Closed". Example: with start 1000 and end 2000, times 1000 to 1999
        // take case 1, times below 1000 case 2, and times above 2000 case 3. At exactly 2000 none
        // of the three runs, and the register views keep whatever was set earlier.
        if (agenda.getRegistration_start_time_milli() != null && !agenda.getRegistration_start_time_milli().isEmpty() && agenda.getRegistration_end_time_milli() != null && !agenda.getRegistration_end_time_milli().isEmpty()) {
            long startTime = Long.parseLong(agenda.getRegistration_start_time_milli());
            long endTime = Long.parseLong(agenda.getRegistration_end_time_milli());

            // The window is open. A registered attendee sees the state of the registration; anyone
            // else is offered registration, shaped by the waitlist flag and the seat limit.
            if (currentTimeMilli >= startTime && currentTimeMilli < endTime) { /* case 1 */

                // Registered means is_registered equals "YES", ignoring case. The registered
                // branches in cases 1, 2 and 3 are identical, so the time window does not change
                // what a registered attendee sees. A status other than PENDING, ACCEPTED or
                // REJECTED changes none of the register views here.
                if (agenda.getIs_registered()!=null && !agenda.getIs_registered().isEmpty() && agenda.getIs_registered().equalsIgnoreCase("YES")) {
                    //you are registered

                    if (agenda.getRegistration_status().equalsIgnoreCase("PENDING")) {
                        // PENDING: the disabled-style button is restyled into a white CANCEL
                        // button in the event color and tagged "ClickableButCancel". That tag is
                        // the only one its listener acts on, and it opens the cancel confirmation.
                        holder.tvSeatLeftRegister.setText("Registration Pending");
                        holder.tvSeatLeftRegister.setTextColor(context.getResources().getColor(R.color.textLight));
                        holder.tvSeatLeftRegister.setVisibility(View.VISIBLE);

                        holder.btnRegisterDisable.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                        holder.btnRegisterDisable.setTag("ClickableButCancel");
                        holder.btnRegisterDisable.setText("CANCEL");

                        // The button background must be a GradientDrawable for this cast to
                        // succeed. Its fill color is changed in place rather than replaced by a
                        // new drawable.
                        GradientDrawable gradientDrawable = (GradientDrawable) holder.btnRegisterDisable.getBackground();
                        gradientDrawable.setColor(Color.WHITE);

                        holder.btnRegister.setVisibility(View.GONE);
                        holder.btnRegisterDisable.setVisibility(View.VISIBLE);
                        holder.linearRegisterButton.setVisibility(View.VISIBLE);
                        holder.viewRegisterBorder.setVisibility(View.VISIBLE);
                        holder.ivRegistrationConfirmed.setVisibility(View.GONE);
                    } else if (agenda.getRegistration_status().equalsIgnoreCase("ACCEPTED")) {
                        // ACCEPTED: both buttons are hidden and the confirmation icon is shown, so
                        // the row offers no button to register or cancel.
                        holder.tvSeatLeftRegister.setText("Registration Confirmed");
                        holder.tvSeatLeftRegister.setTextColor(context.getResources().getColor(R.color.textLight));
                        holder.tvSeatLeftRegister.setVisibility(View.VISIBLE);

                        holder.btnRegister.setVisibility(View.GONE);
                        holder.btnRegisterDisable.setVisibility(View.GONE);
                        holder.tvSeatLeftRegister.setVisibility(View.VISIBLE);
                        holder.ivRegistrationConfirmed.setVisibility(View.VISIBLE);
                        holder.linearRegisterButton.setVisibility(View.VISIBLE);
                        holder.viewRegisterBorder.setVisibility(View.VISIBLE);
                    } else if (agenda.getRegistration_status().equalsIgnoreCase("REJECTED")) {
                        // REJECTED: the whole register row and its border are hidden, overriding
                        // the visibility set from is_attendee_registration above.
                        holder.tvSeatLeftRegister.setText("");
                        holder.tvSeatLeftRegister.setTextColor(context.getResources().getColor(R.color.textLight));
                        holder.tvSeatLeftRegister.setVisibility(View.VISIBLE);
                        holder.ivRegistrationConfirmed.setVisibility(View.GONE);
                        holder.tvSeatLeftRegister.setVisibility(View.GONE);

                        holder.btnRegister.setVisibility(View.GONE);
                        holder.btnRegisterDisable.setVisibility(View.GONE);
                        holder.linearRegisterButton.setVisibility(View.GONE);
                        holder.viewRegisterBorder.setVisibility(View.GONE);
                    }
                }//you are not registered
                else {
                    //check for waitlist

                    if (agenda.getIs_waitlist_registration()!=null && agenda.getIs_waitlist_registration().equalsIgnoreCase("1")) {
                        // waitlist is open
                        holder.tvSeatLeftRegister.setText("");
                        // Waitlist registration is "1": the seat limit is not consulted, and the
                        // active REGISTER button is offered, tagged "Clickable" so its listener
                        // calls the register API.
                        holder.tvSeatLeftRegister.setTextColor(context.getResources().getColor(R.color.textLight));
                        holder.tvSeatLeftRegister.setVisibility(View.GONE);

                        holder.btnRegister.setText("REGISTER");
                        holder.btnRegister.setTextColor(context.getResources().getColor(R.color.white));
                        holder.btnRegister.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                        holder.btnRegister.setTag("Clickable");

                        holder.btnRegisterDisable.setVisibility(View.GONE);
                        holder.btnRegister.setVisibility(View.VISIBLE);
                    }
                    //check for agenda limit
                    else {
                        // The limit is the remaining seat count as a decimal string. A null or
                        // empty limit shows the plain active REGISTER button with no seat text. A
                        // non-numeric limit makes Integer.valueOf throw NumberFormatException.
                        if (agenda.getRegistration_limit() != null && !agenda.getRegistration_limit().equalsIgnoreCase("")) {
                            if (Integer.valueOf(agenda.getRegistration_limit()) == 0) {
                                //no seats
                                //check for waitlist after limit

                                if (agenda.getIs_waitlist_after_limit() != null && agenda.getIs_waitlist_after_limit().equalsIgnoreCase("1")) {
                                    //waitlist after limit is open
                                    holder.tvSeatLeftRegister.setText("");
                                    // No seats left, but waitlist-after-limit is "1": registration
                                    // stays open with an active REGISTER button and empty seat
                                    // text.
                                    holder.tvSeatLeftRegister.setTextColor(context.getResources().getColor(R.color.textLight));
                                    holder.tvSeatLeftRegister.setVisibility(View.VISIBLE);

                                    holder.btnRegister.setText("REGISTER");
                                    holder.btnRegister.setTextColor(context.getResources().getColor(R.color.white));
                                    holder.btnRegister.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                                    holder.btnRegister.setTag("Clickable");

                                    holder.btnRegisterDisable.setVisibility(View.GONE);
                                    holder.btnRegister.setVisibility(View.VISIBLE);
                                }
                                //waitlist after limit is closed
                                else {
                                    // No seats and no waitlist: the greyed REGISTER button is
                                    // shown and tagged "NonClickable", so its listener ignores
                                    // taps. btnRegister also gets text and a "Clickable" tag, but
                                    // it is hidden.
                                    holder.tvSeatLeftRegister.setText("No seats left");
                                    holder.tvSeatLeftRegister.setTextColor(context.getResources().getColor(R.color.textLight));
                                    holder.tvSeatLeftRegister.setVisibility(View.VISIBLE);

                                    holder.btnRegister.setText("REGISTER");
                                    holder.btnRegisterDisable.setText("REGISTER");
                                    holder.btnRegister.setTag("Clickable");

                                    GradientDrawable gradientDrawable = (GradientDrawable) holder.btnRegisterDisable.getBackground();
                                    gradientDrawable.setColor(activity.getResources().getColor(R.color.btn_register_disable));

                                    holder.btnRegisterDisable.setVisibility(View.VISIBLE);
                                    holder.btnRegister.setVisibility(View.GONE);
                                    holder.btnRegisterDisable.setTextColor(context.getResources().getColor(R.color.textColor38));
                                    holder.btnRegisterDisable.setTag("NonClickable");
                                }
                            } else if (Integer.valueOf(agenda.getRegistration_limit()) > 16) {
                                // More than 16 seats: the generic "Hurry!! Limited Seats" text in
                                // the light color, with the active button.
                                holder.tvSeatLeftRegister.setText("Hurry!! Limited Seats");
                                holder.tvSeatLeftRegister.setTextColor(context.getResources().getColor(R.color.textLight));
                                holder.tvSeatLeftRegister.setVisibility(View.VISIBLE);

                                holder.btnRegister.setText("REGISTER");
                                holder.btnRegister.setTextColor(context.getResources().getColor(R.color.white));
                                holder.btnRegister.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                                holder.btnRegister.setTag("Clickable");

                                holder.btnRegisterDisable.setVisibility(View.GONE);
                                holder.btnRegister.setVisibility(View.VISIBLE);
                            } else {
                                // Every other limit, such as 1 to 16, shows the count with
                                // singular or plural wording, drawn in red further down. For
                                // example, "1" gives "Hurry 1 seat left" and "7" gives "Hurry 7
                                // seats left".
                                if (Integer.valueOf(agenda.getRegistration_limit()) == 1)
                                    holder.tvSeatLeftRegister.setText("Hurry " + agenda.getRegistration_limit() + " seat left");
                                else
                                    holder.tvSeatLeftRegister.setText("Hurry " + agenda.getRegistration_limit() + " seats left");
                                holder.tvSeatLeftRegister.setVisibility(View.VISIBLE);

                                holder.btnRegister.setText("REGISTER");
                                holder.btnRegister.setTextColor(context.getResources().getColor(R.color.white));
                                holder.btnRegister.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                                holder.btnRegister.setTag("Clickable");

                                holder.btnRegister.setVisibility(View.VISIBLE);
                                holder.btnRegisterDisable.setVisibility(View.GONE);

                                holder.tvSeatLeftRegister.setTextColor(Color.RED);
                            }
                        } else {
                            // No limit is set: an empty seat text and the active REGISTER button
                            // tagged "Clickable".
                            holder.tvSeatLeftRegister.setText("");
                            holder.tvSeatLeftRegister.setTextColor(context.getResources().getColor(R.color.textLight));
                            holder.tvSeatLeftRegister.setVisibility(View.VISIBLE);

                            holder.btnRegister.setText("REGISTER");
                            holder.btnRegister.setTextColor(context.getResources().getColor(R.color.white));
                            holder.btnRegister.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                            holder.btnRegister.setTag("Clickable");

                            holder.btnRegisterDisable.setVisibility(View.GONE);
                            holder.btnRegister.setVisibility(View.VISIBLE);
                        }
                    }
                }

            } else if (currentTimeMilli < startTime) {/* case 2 */
                // Registration has not opened yet. Registered attendees get the same three status
                // views as in case 1; anyone else sees "Starting Soon" with a greyed REGISTER
                // button tagged "NonClickable".
                if (agenda.getIs_registered()!=null && !agenda.getIs_registered().isEmpty() && agenda.getIs_registered().equalsIgnoreCase("YES")) {
                    //you are registered

                    if (agenda.getRegistration_status().equalsIgnoreCase("PENDING")) {
                        holder.tvSeatLeftRegister.setText("Registration Pending");
                        holder.tvSeatLeftRegister.setTextColor(context.getResources().getColor(R.color.textLight));
                        holder.tvSeatLeftRegister.setVisibility(View.VISIBLE);

                        holder.btnRegisterDisable.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                        holder.btnRegisterDisable.setTag("ClickableButCancel");
                        holder.btnRegisterDisable.setText("CANCEL");

                        GradientDrawable gradientDrawable = (GradientDrawable) holder.btnRegisterDisable.getBackground();
                        gradientDrawable.setColor(Color.WHITE);

                        holder.btnRegister.setVisibility(View.GONE);
                        holder.btnRegisterDisable.setVisibility(View.VISIBLE);
                        holder.linearRegisterButton.setVisibility(View.VISIBLE);
                        holder.viewRegisterBorder.setVisibility(View.VISIBLE);
                        holder.ivRegistrationConfirmed.setVisibility(View.GONE);
                    } else if (agenda.getRegistration_status().equalsIgnoreCase("ACCEPTED")) {
                        holder.tvSeatLeftRegister.setText("Registration Confirmed");
                        holder.tvSeatLeftRegister.setTextColor(context.getResources().getColor(R.color.textLight));
                        holder.tvSeatLeftRegister.setVisibility(View.VISIBLE);

                        holder.btnRegister.setVisibility(View.GONE);
                        holder.btnRegisterDisable.setVisibility(View.GONE);
                        holder.tvSeatLeftRegister.setVisibility(View.VISIBLE);
                        holder.ivRegistrationConfirmed.setVisibility(View.VISIBLE);
                        holder.linearRegisterButton.setVisibility(View.VISIBLE);
                        holder.viewRegisterBorder.setVisibility(View.VISIBLE);
                    } else if (agenda.getRegistration_status().equalsIgnoreCase("REJECTED")) {
                        holder.tvSeatLeftRegister.setText("");
                        holder.tvSeatLeftRegister.setTextColor(context.getResources().getColor(R.color.textLight));
                        holder.tvSeatLeftRegister.setVisibility(View.VISIBLE);
                        holder.ivRegistrationConfirmed.setVisibility(View.GONE);
                        holder.tvSeatLeftRegister.setVisibility(View.GONE);

                        holder.btnRegister.setVisibility(View.GONE);
                        holder.btnRegisterDisable.setVisibility(View.GONE);
                        holder.linearRegisterButton.setVisibility(View.GONE);
                        holder.viewRegisterBorder.setVisibility(View.GONE);
                    }
                }//you are not registered
                else {
                    //starting soon
                    holder.tvSeatLeftRegister.setText("Starting Soon");
                    holder.tvSeatLeftRegister.setVisibility(View.VISIBLE);
                    holder.ivRegistrationConfirmed.setVisibility(View.GONE);
                    holder.tvSeatLeftRegister.setVisibility(View.VISIBLE);


                    holder.btnRegister.setVisibility(View.GONE);
                    holder.btnRegisterDisable.setVisibility(View.VISIBLE);
                    // Same in-place fill change as above, this time with the btn_register_disable
                    // color read through the activity's resources.
                    GradientDrawable gradientDrawable = (GradientDrawable) holder.btnRegisterDisable.getBackground();
                    gradientDrawable.setColor(activity.getResources().getColor(R.color.btn_register_disable));

                    holder.btnRegisterDisable.setText("REGISTER");
                    holder.btnRegisterDisable.setTextColor(context.getResources().getColor(R.color.textColor38));
                    holder.btnRegisterDisable.setTag("NonClickable");
                }
            } else if (currentTimeMilli > endTime) {/* case 3 */
                // The registration window is over. Registered attendees again get the same status
                // views; anyone else sees "Closed".
                if (agenda.getIs_registered()!=null && !agenda.getIs_registered().isEmpty() && agenda.getIs_registered().equalsIgnoreCase("YES")) {
                    //you are registered
                    if (agenda.getRegistration_status().equalsIgnoreCase("PENDING")) {
                        holder.tvSeatLeftRegister.setText("Registration Pending");
                        holder.tvSeatLeftRegister.setTextColor(context.getResources().getColor(R.color.textLight));
                        holder.tvSeatLeftRegister.setVisibility(View.VISIBLE);

                        holder.btnRegisterDisable.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                        holder.btnRegisterDisable.setTag("ClickableButCancel");
                        holder.btnRegisterDisable.setText("CANCEL");

                        GradientDrawable gradientDrawable = (GradientDrawable) holder.btnRegisterDisable.getBackground();
                        gradientDrawable.setColor(Color.WHITE);

                        holder.btnRegister.setVisibility(View.GONE);
                        holder.btnRegisterDisable.setVisibility(View.VISIBLE);
                        holder.linearRegisterButton.setVisibility(View.VISIBLE);
                        holder.viewRegisterBorder.setVisibility(View.VISIBLE);
                        holder.ivRegistrationConfirmed.setVisibility(View.GONE);
                    } else if (agenda.getRegistration_status().equalsIgnoreCase("ACCEPTED")) {
                        holder.tvSeatLeftRegister.setText("Registration Confirmed");
                        holder.tvSeatLeftRegister.setTextColor(context.getResources().getColor(R.color.textLight));
                        holder.tvSeatLeftRegister.setVisibility(View.VISIBLE);

                        holder.btnRegister.setVisibility(View.GONE);
                        holder.btnRegisterDisable.setVisibility(View.GONE);
                        holder.tvSeatLeftRegister.setVisibility(View.VISIBLE);
                        holder.ivRegistrationConfirmed.setVisibility(View.VISIBLE);
                        holder.linearRegisterButton.setVisibility(View.VISIBLE);
                        holder.viewRegisterBorder.setVisibility(View.VISIBLE);
                    } else if (agenda.getRegistration_status().equalsIgnoreCase("REJECTED")) {
                        holder.tvSeatLeftRegister.setText("");
                        holder.tvSeatLeftRegister.setTextColor(context.getResources().getColor(R.color.textLight));
                        holder.tvSeatLeftRegister.setVisibility(View.VISIBLE);
                        holder.ivRegistrationConfirmed.setVisibility(View.GONE);
                        holder.tvSeatLeftRegister.setVisibility(View.GONE);

                        holder.btnRegister.setVisibility(View.GONE);
                        holder.btnRegisterDisable.setVisibility(View.GONE);
                        holder.linearRegisterButton.setVisibility(View.GONE);
                        holder.viewRegisterBorder.setVisibility(View.GONE);
                    }
                }//you are not registered
                else {
                    //closed
                    holder.tvSeatLeftRegister.setText("Closed");
                    // Not registered after the window: "Closed" with a greyed REGISTER button
                    // tagged "NonClickable", so a tap from a logged-in user does nothing.
                    holder.tvSeatLeftRegister.setVisibility(View.VISIBLE);
                    holder.ivRegistrationConfirmed.setVisibility(View.GONE);
                    holder.tvSeatLeftRegister.setVisibility(View.VISIBLE);

                    holder.btnRegisterDisable.setVisibility(View.VISIBLE);
                    GradientDrawable gradientDrawable = (GradientDrawable) holder.btnRegisterDisable.getBackground();
                    gradientDrawable.setColor(activity.getResources().getColor(R.color.btn_register_disable));
                    holder.btnRegister.setVisibility(View.GONE);

                    holder.btnRegisterDisable.setText("REGISTER");
                    holder.btnRegisterDisable.setTextColor(context.getResources().getColor(R.color.textColor38));
                    holder.btnRegisterDisable.setTag("NonClickable");
                }
            }
        } else {
            //Closed
            holder.tvSeatLeftRegister.setText("Closed");
            // An agenda with no complete registration window is drawn the same way as a closed
            // window, with a greyed, non-clickable REGISTER button.
            holder.tvSeatLeftRegister.setVisibility(View.VISIBLE);

            holder.btnRegisterDisable.setVisibility(View.VISIBLE);
            holder.btnRegister.setVisibility(View.GONE);
            GradientDrawable gradientDrawable = (GradientDrawable) holder.btnRegisterDisable.getBackground();
            gradientDrawable.setColor(activity.getResources().getColor(R.color.btn_register_disable));

            holder.btnRegisterDisable.setText("REGISTER");
            holder.tvSeatLeftRegister.setVisibility(View.VISIBLE);
            holder.ivRegistrationConfirmed.setVisibility(View.GONE);
            holder.btnRegisterDisable.setTextColor(context.getResources().getColor(R.color.textColor38));
            holder.btnRegisterDisable.setTag("NonClickable");
        }

        // Active register button. A logged-out user goes to LoginActivity. A logged-in user
        // reaches the API only while the tag is "Clickable", so any other tag on this button makes
        // the tap do nothing.
        holder.btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
                    if (holder.btnRegister.getTag().toString().equalsIgnoreCase("Clickable")) {
                        // Sends "agenda_register" for this agenda's id. The status in the server's
                        // data decides the new local state. The agenda object is changed in place,
                        // so a later bind of this row draws the same state after scrolling.
                        generalHelper.makeRegisterUserForAgendaAPI(activity, agenda.getId(), "agenda_register", new UserScheduleRegistrationCallBack() {
                            @Override
                            public void onSuccess(MainResponse mainResponse) {
                                if (mainResponse != null) {
                                    if (mainResponse.getMessage() != null && !mainResponse.getMessage().isEmpty()) {
                                        // Any non-empty server message is shown as a toast,
                                        // whatever the status code. The toast attaches to the
                                        // first child of the activity's content view.
                                        ViewGroup rootView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                                        generalHelper.showToastMessage(rootView, mainResponse.getMessage());
                                    }

                                    if (mainResponse.getStatus() == 200) {
                                        if (mainResponse.getData() != null) {
                                            if (mainResponse.getData().getStatus() != null) {
                                                // PENDING result: the model is marked as registered
                                                // and pending, and the row switches to the same
                                                // white CANCEL button that onBindViewHolder draws
                                                // for a pending registration, tagged
                                                // "ClickableButCancel" and shown in place of
                                                // btnRegister.
                                                if (mainResponse.getData().getStatus().equalsIgnoreCase("PENDING")) {
                                                    agenda.setIs_attendee_registration("1");
                                                    agenda.setIs_registered("YES");
                                                    agenda.setRegistration_status("PENDING");
                                                    holder.tvSeatLeftRegister.setText("Registration Pending");
                                                    holder.btnRegister.setText("CANCEL");
                                                    holder.btnRegisterDisable.setText("CANCEL");
                                                    holder.tvSeatLeftRegister.setTextColor(context.getResources().getColor(R.color.textLight));
                                                    holder.ivRegistrationConfirmed.setVisibility(View.GONE);
                                                    holder.tvSeatLeftRegister.setVisibility(View.VISIBLE);

                                                    holder.btnRegister.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                                                    holder.btnRegister.setBackgroundColor(Color.WHITE);
                                                    holder.btnRegister.setTag("ClickableButCancel");

                                                    holder.btnRegisterDisable.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                                                    holder.btnRegisterDisable.setTag("ClickableButCancel");
                                                    GradientDrawable gradientDrawable = (GradientDrawable) holder.btnRegisterDisable.getBackground();
                                                    gradientDrawable.setColor(Color.WHITE);

                                                    holder.btnRegisterDisable.setVisibility(View.VISIBLE);
                                                    holder.btnRegister.setVisibility(View.GONE);

                                                    holder.linearRegisterButton.setVisibility(View.VISIBLE);
                                                    holder.viewRegisterBorder.setVisibility(View.VISIBLE);
                                                } else if (mainResponse.getData().getStatus().equalsIgnoreCase("ACCEPTED")) {
                                                    // ACCEPTED result: besides marking the model, the
                                                    // local seat count drops by one, so a later
                                                    // unregister or rebind shows the reduced number.
                                                    agenda.setIs_attendee_registration("1");
                                                    agenda.setIs_registered("YES");
                                                    agenda.setRegistration_status("ACCEPTED");
                                                    //reduce by 1 limit from agenda
                                                    if (!"1".equalsIgnoreCase(agenda.getIs_waitlist_registration())) {
                                                        // The decrement applies only when waitlist
                                                        // registration is not "1" and the limit is non-null,
                                                        // non-empty and not "0". For example, "5" becomes
                                                        // "4", while "0" and "" stay as they are. parseInt
                                                        // throws on a non-numeric limit.
                                                        if (agenda.getRegistration_limit()!=null && !agenda.getRegistration_limit().equalsIgnoreCase("0") && !agenda.getRegistration_limit().equalsIgnoreCase(""))
                                                            agenda.setRegistration_limit("" + (Integer.parseInt(agenda.getRegistration_limit()) - 1));
                                                    }

                                                    holder.ivRegistrationConfirmed.setVisibility(View.VISIBLE);
                                                    holder.tvSeatLeftRegister.setText("Registration Confirmed");
                                                    holder.tvSeatLeftRegister.setTextColor(context.getResources().getColor(R.color.textLight));

                                                    holder.btnRegister.setVisibility(View.GONE);
                                                    holder.btnRegisterDisable.setVisibility(View.GONE);
                                                    holder.tvSeatLeftRegister.setVisibility(View.VISIBLE);

                                                    holder.linearRegisterButton.setVisibility(View.VISIBLE);
                                                    holder.viewRegisterBorder.setVisibility(View.VISIBLE);
                                                } else if (mainResponse.getData().getStatus().equalsIgnoreCase("REJECTED")) {
                                                    // REJECTED result: the model still records
                                                    // is_registered "YES" with status REJECTED, which is
                                                    // the state onBindViewHolder draws by hiding the
                                                    // register row.
                                                    agenda.setIs_attendee_registration("1");
                                                    agenda.setIs_registered("YES");
                                                    agenda.setRegistration_status("REJECTED");
                                                    holder.ivRegistrationConfirmed.setVisibility(View.GONE);

                                                    holder.linearRegisterButton.setVisibility(View.GONE);
                                                    holder.viewRegisterBorder.setVisibility(View.GONE);
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // A failed registration request leaves the model and the buttons
                            // unchanged.
                            @Override
                            public void onFailure(String error) {
                            }
                        });
                    }
                } else {
                    //login page
                    Intent intent = new Intent(context, LoginActivity.class);
                    // LoginActivity is started from the activity here, so no NEW_TASK flag is set,
                    // unlike the listeners that start it from context.
                    intent.putExtra("camefrom", "HeaderTabSingleFragment");
                    activity.startActivity(intent);
                }
            }
        });

        // Greyed or cancel button. Only the "ClickableButCancel" tag reacts, and it asks for
        // confirmation first. For a logged-in user a "NonClickable" tap does nothing; a logged-out
        // user is sent to login whatever the tag.
        holder.btnRegisterDisable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
                    if (holder.btnRegisterDisable.getTag().toString().equalsIgnoreCase("ClickableButCancel")) {
                        generalHelper.openAlertDialog(activity, context,
                                activity.getResources().getString(R.string.session_cancel_title),
                                activity.getResources().getString(R.string.session_cancel_message),
                                activity.getResources().getString(R.string.yes),
                                activity.getResources().getString(R.string.no)
                                , new DailogCallBack() {
                                    @Override
                                    public void onPositiveClick() {
                                        // holder.getAdapterPosition() is read when Yes is pressed,
                                        // not at bind time. The holder's views are passed so that
                                        // unRegisterSession can redraw the register area directly.
                                        unRegisterSession(holder.btnRegisterDisable, agenda, holder.tvSeatLeftRegister, holder.linearRegisterButton, holder.viewRegisterBorder, holder.getAdapterPosition(), holder.btnRegister);
                                    }

                                    @Override
                                    public void onNegativeClick() {

                                    }
                                }
                        );
                    }
                } else {
                    //login page
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("camefrom", "HeaderTabSingleFragment");
                    activity.startActivity(intent);
                }
            }
        });
/* end for agenda register */

        if (agenda.getIsNoted() != null && agenda.getIsNoted().equalsIgnoreCase("YES")) {
            // The note, reminder and bookmark icons are redrawn from the model on every bind. The
            // selected flag set here is what the click listeners read to decide which way to
            // toggle.
            holder.ivScheduleTakeNote.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            holder.ivScheduleTakeNote.setSelected(true);
        } else {
            holder.ivScheduleTakeNote.setColorFilter(null);
            holder.ivScheduleTakeNote.setSelected(false);
        }

        if (agenda.getReminder() != null && agenda.getReminder().equalsIgnoreCase("YES")) {
            // A reminder value of "YES" (any case) shows the active bell tinted with the event
            // color; anything else, including null, shows the plain bell with no tint.
            holder.ivScheduleBell.setImageDrawable(context.getResources().getDrawable(R.drawable.bell_active));
            holder.ivScheduleBell.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            holder.ivScheduleBell.setSelected(true);
        } else {
            holder.ivScheduleBell.setImageDrawable(context.getResources().getDrawable(R.drawable.bell_icon));
            holder.ivScheduleBell.setColorFilter(null);
            holder.ivScheduleBell.setSelected(false);
        }

        // For the bookmarked state the filled icon gets the event color. In the other branch the
        // last setColorFilter call, with null, is the one that stays in effect.
        if (agenda.getIsFav() != null && agenda.getIsFav().equalsIgnoreCase("YES")) {
            holder.ivScheduleLike.setImageDrawable(context.getResources().getDrawable(R.drawable.bookmark_agenda));

            holder.ivScheduleLike.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

            holder.ivScheduleLike.setSelected(true);
        } else {
            holder.ivScheduleLike.setSelected(false);
            holder.ivScheduleLike.setImageDrawable(context.getResources().getDrawable(R.drawable.bookmark_hollow));
            holder.ivScheduleLike.setColorFilter(Color.parseColor("#757575"));
            holder.ivScheduleLike.setColorFilter(null);
        }

        // Opens the details screen with this agenda, the whole list and the bind-time position.
        // The cast to Serializable succeeds only if the list's class is Serializable, as ArrayList
        // is, and each Agenda must be serializable too for the extras to be written.
        holder.linearSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ScheduleInfoActivity.class);
                intent.putExtra("agendaData", agenda);
                intent.putExtra("agendaListData", (Serializable) agendaList);
                intent.putExtra("position", position);
                intent.putExtra("cameFrom", "scheduleList");

                context.startActivity(intent);
            }
        });

        // Bookmark toggle from the row. The order of checks is login, then connectivity, then a
        // non-empty id. The icon and the model change before the request and are put back in
        // onError.
        holder.ivScheduleLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
                    if (InternetReachability.hasConnection(context)) {
                        if (agendaList.get(position).getId() != null && !agendaList.get(position).getId().equals("")) {
                            // These values go into the shared bodyParameterClass, whose fields are
                            // also used by the menu bookmark path and by setReminder.
                            bodyParameterClass.agenda_id = "" + agendaList.get(position).getId();
                            bodyParameterClass.user_type = "AGENDA";
                            // The icon's selected flag, not the model, decides the direction: a
                            // selected icon sends "NO" and is unselected, otherwise "YES" is sent
                            // and the icon is selected.
                            if (holder.ivScheduleLike.isSelected()) {
                                bodyParameterClass.bookmark = "NO";
                                holder.ivScheduleLike.setImageDrawable(context.getResources().getDrawable(R.drawable.bookmark_hollow));
                                holder.ivScheduleLike.setColorFilter(Color.parseColor("#757575"));
                                holder.ivScheduleLike.setSelected(false);
                            } else {
                                bodyParameterClass.bookmark = "YES";
                                holder.ivScheduleLike.setImageDrawable(context.getResources().getDrawable(R.drawable.bookmark_agenda));

                                holder.ivScheduleLike.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                                holder.ivScheduleLike.setSelected(true);
                            }
                            final String previousFav = agenda.getIsFav();
                            agendaList.get(position).setIsFav(bodyParameterClass.bookmark);

                            allApiCalls.initializeBookmarkHashMap();
                            allApiCalls.addOrCancelBookMarkCallAgenda(activity, bodyParameterClass, new ApiCallResponse() {
                                @Override
                                public void onSuccess(MainResponse mainResponse) {
                                    if (mainResponse != null) {
                                        // On status 200 the server's isFav, when present, replaces
                                        // the local value. The icon is not redrawn here; the next
                                        // bind draws it from the model.
                                        if (mainResponse.getStatus() == 200) {
                                            if (mainResponse.getMessage() != null && !mainResponse.getMessage().equals("")) {
                                                ViewGroup rootView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                                                generalHelper.showToastMessage(rootView, mainResponse.getMessage());
                                            }
                                            if (mainResponse.getData() != null && mainResponse.getData().getIsFav() != null) {
                                                agendaList.get(position).setIsFav(mainResponse.getData().getIsFav());
                                            }

                                            // The static listeners of the favourites fragment and
                                            // activity are called only when they are set. They
                                            // receive the type, this agenda's id, the current
                                            // adapter position and the bookmark value that was
                                            // sent.
                                            if (FavouriteListFragment.updateBookmarkMessage != null) {
                                                FavouriteListFragment.updateBookmarkMessage.onUpdateMessageReceived(bodyParameterClass.user_type, Utility.BOOKMARK_SPEAKER, holder.getAdapterPosition(), "" + agendaList.get(position).getId(), bodyParameterClass.bookmark);
                                            }
                                            if (FavouriteListingActivity.updateBookmarkMessage != null) {
                                                FavouriteListingActivity.updateBookmarkMessage.onUpdateMessageReceived(bodyParameterClass.user_type, Utility.BOOKMARK_SPEAKER, holder.getAdapterPosition(), "" + agendaList.get(position).getId(), bodyParameterClass.bookmark);
                                                FavouriteListingActivity.updateBookmarkMessage.onUpdateMessageReceived(bodyParameterClass.user_type, Utility.BOOKMARK_SPEAKER, holder.getAdapterPosition(), "" + agendaList.get(position).getId(), bodyParameterClass.bookmark);
                                            }

                                            generalHelper.printLog("Bookmark_response", mainResponse.getMessage());
                                        } else {
                                            // A non-200 status goes to statusCodeResponse and is
                                            // then undone by calling onError directly, so the
                                            // model and icon return to previousFav.
                                            generalHelper.statusCodeResponse(activity, context, "" + mainResponse.getStatus(), "" + mainResponse.getMessage());
                                            onError("" + mainResponse.getStatus());
                                        }
                                    }
                                }

                                // On error agenda.getIsFav(), which refers to the same object as
                                // agendaList.get(position), is restored and the icon redrawn from it.
                                @Override
                                public void onError(String error) {
                                    generalHelper.printLog("Bookmark_response_err", "" + error);
                                    agenda.setIsFav(previousFav);
                                    if (agenda.getIsFav() != null && agenda.getIsFav().equalsIgnoreCase("YES")) {
                                        holder.ivScheduleLike.setImageDrawable(context.getResources().getDrawable(R.drawable.bookmark_agenda));

                                        holder.ivScheduleLike.setColorFilter(Color.parseColor("#757575"));

                                        holder.ivScheduleLike.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

                                        holder.ivScheduleLike.setSelected(true);
                                    } else {
                                        holder.ivScheduleLike.setSelected(false);
                                        holder.ivScheduleLike.setImageDrawable(context.getResources().getDrawable(R.drawable.bookmark_hollow));

                                        holder.ivScheduleLike.setColorFilter(null);
                                    }
                                }
                            });
                        }
                    } else {
                        // Without a connection nothing changes except a "No internet connection"
                        // toast.
                        ViewGroup rootView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                        generalHelper.showToastMessage(rootView, "No internet connection");
                    }
                } else {
                    // context may not be an Activity, hence FLAG_ACTIVITY_NEW_TASK before opening
                    // the login screen.
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("camefrom", "HeaderTabSingleFragment");
                    context.startActivity(intent);
                }
            }
        });

        holder.ivScheduleBell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {

                    String duration = "";
                    String agendaId = "";
                    // A null duration becomes "", which makes setReminder preselect no option. The
                    // current adapter position is passed, and setReminder indexes agendaList with
                    // it.
                    if (agenda.getDuration() != null)
                        duration = agenda.getDuration();
                    agendaId = agenda.getId();
                    setReminder(context, duration, holder.getAdapterPosition(), agendaId, holder.ivScheduleBell);

                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("camefrom", "HeaderTabSingleFragment");
                    context.startActivity(intent);
                }
            }
        });

        holder.ivScheduleTakeNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Notes check connectivity before login, the reverse of the bookmark order. Each
                // note builds a fresh BodyParameterClass instead of using the shared one, and the
                // dialog receives the application context along with the activity.
                if (InternetReachability.hasConnection(context)) {
                    if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
                        if (agendaList.get(position).getId() != null && !agendaList.get(position).getId().equalsIgnoreCase("")) {
                            BodyParameterClass agendaNote = new BodyParameterClass(generalHelper);
                            agendaNote.noted_id = "" + agendaList.get(position).getId();
                            agendaNote.note_type = "AGENDA";
                            generalHelper.takeANoteDialog(activity, context.getApplicationContext(), agendaNote, position, "");
                        }
                    } else {
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("camefrom", "HeaderTabSingleFragment");
                        context.startActivity(intent);
                    }
                } else {
                    ViewGroup rootView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                    generalHelper.showToastMessage(rootView, "No internet connection");
                }
            }
        });

        // The menu icon's tint is a fixed resource color, independent of the event color.
        holder.ivMenu.setColorFilter(context.getResources().getColor(R.color.unbookmark));

        holder.ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                // A new popup is built on every click. Being focusable and outside-touchable with
                // a transparent background lets a tap outside it or the back key dismiss it.
                final PopupWindow popupWindow = new PopupWindow(view.getContext());
                final LayoutInflater inflater = (LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View popupView = inflater.inflate(R.layout.layout_pop_up_menu_schedule, null);

                popupWindow.setFocusable(true);
                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                popupWindow.setOutsideTouchable(true);

                popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

                popupWindow.setContentView(popupView);

                // location[1] is the menu icon's top in window coordinates. It decides below
                // whether the popup opens shifted up or in its normal spot.
                int location[] = new int[2];
                view.getLocationInWindow(location);
                int y_position = location[1];
                System.out.println("Position Y:" + y_position);


                //get screen window size for popup window menu
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();

                int screenHeight;
                // The threshold is a fraction of the screen height: 2.4/3 (0.8) on tablets and
                // 2.2/3 (about 0.73) on phones. Example: a 1920 px phone screen gives 1920 * 2.2 /
                // 3 = 1408 px.
                if (context.getResources().getBoolean(R.bool.isTablet)) {
                    screenHeight = (int) (metrics.heightPixels * 2.4 / 3);
                } else {
                    screenHeight = (int) (metrics.heightPixels * 2.2 / 3);
                }

                System.out.println("Height:" + screenHeight);

                int margin = 20;

                //set pop up menu
                int popup_height = holder.ivMenu.getHeight() - margin;
                // popup_height is the icon height minus a 20 px margin; for example, a 96 px icon
                // gives 76. popup_menu_height is only printed.
                int popup_menu_height = popupWindow.getContentView().getMeasuredHeight();
                System.out.println("Menu:" + popup_menu_height);

                // When the icon's bottom (y plus its height) passes the threshold, the popup is
                // shown 150 px up on tablets or 250 px up on phones. Example: y 1350 with a 96 px
                // icon gives 1446, which is above 1408, so it opens shifted up. Otherwise the y
                // offset is -popup_height, so the popup's top sits 76 px above the icon's bottom
                // edge in that example.
                if ((y_position + holder.ivMenu.getHeight()) > screenHeight) {
                    if (context.getResources().getBoolean(R.bool.isTablet)) {
                        popupWindow.showAsDropDown(holder.ivMenu, 0, -150);
                    } else {
                        popupWindow.showAsDropDown(holder.ivMenu, 0, -250);
                    }
                    System.out.println("Open Top");
                } else {
                    popupWindow.showAsDropDown(holder.ivMenu, 0, -popup_height);
                    System.out.println("Open Bottom");
                }

                View parent;
                // Dimming must come after showAsDropDown, because the popup's window views exist
                // only once it is shown. Above LOLLIPOP_MR1 the window root is taken as the
                // content view's grandparent, and on older versions as its parent. FLAG_DIM_BEHIND
                // with dimAmount 0.3 is then applied through WindowManager.updateViewLayout.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    parent = (View) popupWindow.getContentView().getParent().getParent();
                } else {
                    parent = (View) popupWindow.getContentView().getParent();
                }
                WindowManager wm = (WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE);
                WindowManager.LayoutParams dim_params = (WindowManager.LayoutParams) parent.getLayoutParams();
                dim_params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                dim_params.dimAmount = 0.3f;
                wm.updateViewLayout(parent, dim_params);

                // The menu views are looked up in the freshly inflated content on every click, so
                // the listeners below close over this popup's own views.
                LinearLayout menuTakeNote = (LinearLayout) popupWindow.getContentView().findViewById(R.id.menuTakeNote);
                LinearLayout menuReminder = (LinearLayout) popupWindow.getContentView().findViewById(R.id.menuReminder);
                LinearLayout menuBookmark = (LinearLayout) popupWindow.getContentView().findViewById(R.id.menuBookmark);

                ImageView ivBookmark = (ImageView) popupWindow.getContentView().findViewById(R.id.ivBookmark);
                ImageView ivReminder = (ImageView) popupWindow.getContentView().findViewById(R.id.ivReminder);

                TextView tvBookmark = (TextView) popupWindow.getContentView().findViewById(R.id.tvBookmark);
                TextView tvReminder = (TextView) popupWindow.getContentView().findViewById(R.id.tvReminder);

                // hide bookmark
                menuBookmark.setVisibility(View.GONE);

                // The bookmark item is hidden, but its icon and text color are still set from the
                // model. Its click listener toggles from ivBookmark's selected flag.
                if (agenda.getIsFav() != null && agenda.getIsFav().equalsIgnoreCase("YES")) {
                    ivBookmark.setImageDrawable(context.getResources().getDrawable(R.drawable.bookmark_agenda));

                    ivBookmark.setColorFilter(Color.parseColor("#757575"));

                    ivBookmark.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

                    ivBookmark.setSelected(true);
                    tvBookmark.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                } else {
                    ivBookmark.setSelected(false);
                    ivBookmark.setImageDrawable(context.getResources().getDrawable(R.drawable.bookmark_hollow));

                    ivBookmark.setColorFilter(null);
                    tvBookmark.setTextColor(context.getResources().getColor(R.color.textPrimary));
                }

                if (agenda.getReminder() != null && agenda.getReminder().equalsIgnoreCase("YES")) {
                    ivReminder.setImageDrawable(context.getResources().getDrawable(R.drawable.bell_active));
                    ivReminder.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

                    ivReminder.setSelected(true);
                    tvReminder.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                } else {
                    ivReminder.setImageDrawable(context.getResources().getDrawable(R.drawable.bell_icon));
                    ivReminder.setColorFilter(null);
                    ivReminder.setSelected(false);
                    tvReminder.setTextColor(context.getResources().getColor(R.color.textPrimary));
                }

                // Unlike the row's note icon, the menu's note item follows the
                // attendee_is_note_list_show preference: "1" (any case) shows it, and anything
                // else hides it.
                if (generalHelper.loadPreferences("attendee_is_note_list_show").equalsIgnoreCase("1"))
                    menuTakeNote.setVisibility(View.VISIBLE);
                else
                    menuTakeNote.setVisibility(View.GONE);

                menuTakeNote.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each menu item dismisses the popup first, then runs the same checks as
                        // its row counterpart.
                        popupWindow.dismiss();
                        if (InternetReachability.hasConnection(context)) {
                            if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
                                if (agendaList.get(position).getId() != null && !agendaList.get(position).getId().equalsIgnoreCase("")) {
                                    BodyParameterClass agendaNote = new BodyParameterClass(generalHelper);

                                    agendaNote.noted_id = "" + agendaList.get(position).getId();
                                    agendaNote.note_type = "AGENDA";


                                    generalHelper.takeANoteDialog(activity, context.getApplicationContext(), agendaNote, position, "");
                                }
                            } else {
                                Intent intent = new Intent(context, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("camefrom", "HeaderTabSingleFragment");
                                context.startActivity(intent);
                            }
                        } else {
                            ViewGroup rootView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                            generalHelper.showToastMessage(rootView, "No internet connection");
                        }
                    }
                });

                menuReminder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupWindow.dismiss();

                        if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {

                            String duration = "";
                            String agendaId = "";
                            if (agenda.getDuration() != null)
                                duration = agenda.getDuration();
                            agendaId = agenda.getId();
                            // The row's bell icon is passed, since the popup is already
                            // dismissed, so the visible row icon is updated optimistically.
                            setReminder(context, duration, holder.getAdapterPosition(), agendaId, holder.ivScheduleBell);

                        } else {
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("camefrom", "HeaderTabSingleFragment");
                            context.startActivity(intent);
                        }
                    }
                });

                // Works like the row bookmark toggle, but on the popup's ivBookmark: the direction
                // comes from ivBookmark's selected flag, and onError redraws that icon from the
                // model's current isFav without restoring a saved earlier value. The row's
                // ivScheduleLike icon is not touched here.
                menuBookmark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupWindow.dismiss();
                        if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
                            if (InternetReachability.hasConnection(context)) {

                                if (agendaList.get(position).getId() != null && !agendaList.get(position).getId().equals("")) {
                                    bodyParameterClass.agenda_id = "" + agendaList.get(position).getId();
                                    bodyParameterClass.user_type = "AGENDA";

                                    if (ivBookmark.isSelected()) {
                                        bodyParameterClass.bookmark = "NO";

                                        ivBookmark.setImageDrawable(context.getResources().getDrawable(R.drawable.bookmark_hollow));

                                        ivBookmark.setColorFilter(null);
                                        ivBookmark.setSelected(false);
                                    } else {
                                        bodyParameterClass.bookmark = "YES";

                                        ivBookmark.setImageDrawable(context.getResources().getDrawable(R.drawable.bookmark_agenda));

                                        ivBookmark.setColorFilter(Color.parseColor("#757575"));

                                        ivBookmark.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

                                        ivBookmark.setSelected(true);
                                    }
                                    agendaList.get(position).setIsFav(bodyParameterClass.bookmark);
                                    allApiCalls.initializeBookmarkHashMap();
                                    allApiCalls.addOrCancelBookMarkCallAgenda(activity, bodyParameterClass, new ApiCallResponse() {
                                        @Override
                                        public void onSuccess(MainResponse mainResponse) {
                                            if (mainResponse != null) {
                                                if (mainResponse.getStatus() == 200) {
                                                    if (mainResponse.getMessage() != null && !mainResponse.getMessage().equals("")) {
                                                        ViewGroup rootView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                                                        generalHelper.showToastMessage(rootView, mainResponse.getMessage());
                                                    }
                                                    if (mainResponse.getData() != null && mainResponse.getData().getIsFav() != null) {
                                                        agendaList.get(position).setIsFav(mainResponse.getData().getIsFav());
                                                    }

                                                    if (FavouriteListFragment.updateBookmarkMessage != null) {
                                                        FavouriteListFragment.updateBookmarkMessage.onUpdateMessageReceived(bodyParameterClass.user_type, Utility.BOOKMARK_SPEAKER, holder.getAdapterPosition(), "" + agendaList.get(position).getId(), bodyParameterClass.bookmark);
                                                    }
                                                    if (FavouriteListingActivity.updateBookmarkMessage != null) {
                                                        FavouriteListingActivity.updateBookmarkMessage.onUpdateMessageReceived(bodyParameterClass.user_type, Utility.BOOKMARK_SPEAKER, holder.getAdapterPosition(), "" + agendaList.get(position).getId(), bodyParameterClass.bookmark);
                                                    }

                                                    generalHelper.printLog("Bookmark_response", mainResponse.getMessage());
                                                } else {
                                                    // A non-200 status goes only to statusCodeResponse;
                                                    // unlike the row path, onError is not called here.
                                                    generalHelper.statusCodeResponse(activity, context, "" + mainResponse.getStatus(), "" + mainResponse.getMessage());
                                                }
                                            }
                                        }

                                        @Override
                                        public void onError(String error) {
                                            generalHelper.printLog("Bookmark_response_err", "" + error);
                                            if (agenda.getIsFav() != null && agenda.getIsFav().equalsIgnoreCase("YES")) {
                                                ivBookmark.setImageDrawable(context.getResources().getDrawable(R.drawable.bookmark_agenda));

                                                ivBookmark.setColorFilter(Color.parseColor("#757575"));

                                                ivBookmark.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

                                                ivBookmark.setSelected(true);
                                            } else {
                                                ivBookmark.setSelected(false);

                                                ivBookmark.setImageDrawable(context.getResources().getDrawable(R.drawable.bookmark_hollow));

                                                ivBookmark.setColorFilter(null);
                                            }
                                        }
                                    });
                                }
                            } else {
                                ViewGroup rootView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                                generalHelper.showToastMessage(rootView, "No internet connection");
                            }
                        } else {
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("camefrom", "HeaderTabSingleFragment");
                            context.startActivity(intent);
                        }
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per Agenda, read from the live list, so anything that changes the list size must
        // also notify the adapter.
        return agendaList.size();
    }

    /**
     * Inner, non-static class: its constructor reads the adapter's generalHelper and context and
     * writes the adapter's typeface fields.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout linearSpeaker, linearMainSchedule, linearSchedule, linearRegisterButton;
        private TextView tvScheduleName, tvScheduleTime, tvScheduleLocation, tvSeatLeftRegister;
        private ImageView ivCircleDot, ivCircleDotLast, ivScheduleTakeNote, ivScheduleBell, ivScheduleLike, ivMenu, ivRegistrationConfirmed;
        private TableRow tableDateRow, tableScheduleLastCircle;
        private HorizontalScrollView horizontalScrollSpeaker;
        private CardView cardSchedule;
        private View viewRegisterBorder;

        private Button btnRegister, btnRegisterDisable;

        public MyViewHolder(View itemView) {
            super(itemView);

            // Sets the adapter-wide typefaces on every holder construction; setReminder and the
            // register buttons rely on them.
            typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
            typefaceMedium = generalHelper.fontTypeFace(Utility.MEDIUM_FONT);

            linearMainSchedule = (LinearLayout) itemView.findViewById(R.id.linearMainSchedule);
            linearSchedule = (LinearLayout) itemView.findViewById(R.id.linearSchedule);
            tableDateRow = (TableRow) itemView.findViewById(R.id.tableDateRow);
            tvScheduleTime = (TextView) itemView.findViewById(R.id.tvScheduleTime);
            cardSchedule = (CardView) itemView.findViewById(R.id.cardSchedule);
            tableScheduleLastCircle = (TableRow) itemView.findViewById(R.id.tableScheduleLastCircle);
            ivCircleDot = (ImageView) itemView.findViewById(R.id.ivCircleDot);
            ivCircleDotLast = (ImageView) itemView.findViewById(R.id.ivCircleDotLast);
            tvScheduleName = (TextView) itemView.findViewById(R.id.tvScheduleName);
            tvScheduleLocation = (TextView) itemView.findViewById(R.id.tvScheduleLocation);
            ivScheduleTakeNote = (ImageView) itemView.findViewById(R.id.ivScheduleTakeNote);
            ivScheduleBell = (ImageView) itemView.findViewById(R.id.ivScheduleBell);
            ivScheduleLike = (ImageView) itemView.findViewById(R.id.ivScheduleLike);
            ivMenu = (ImageView) itemView.findViewById(R.id.ivMenu);
            horizontalScrollSpeaker = (HorizontalScrollView) itemView.findViewById(R.id.horizontalScrollSpeaker);
            linearSpeaker = (LinearLayout) itemView.findViewById(R.id.linearSpeaker);

            linearRegisterButton = (LinearLayout) itemView.findViewById(R.id.linearRegisterButton);
            tvSeatLeftRegister = (TextView) itemView.findViewById(R.id.tvSeatLeftRegister);
            btnRegister = (Button) itemView.findViewById(R.id.btnRegister);
            btnRegisterDisable = (Button) itemView.findViewById(R.id.btnRegisterDisable);
            ivRegistrationConfirmed = (ImageView) itemView.findViewById(R.id.ivRegistrationConfirmed);
            viewRegisterBorder = itemView.findViewById(R.id.viewRegisterBorder);

            // Each view is null-checked before styling, so a row layout without one of these ids
            // gets through construction.
            if (tvScheduleName != null)
                tvScheduleName.setTypeface(typefaceRegular);

            if (tvScheduleTime != null) {
                tvScheduleTime.setTypeface(typefaceRegular);
                // The time text color is set once per holder from the event color, not on each
                // bind.
                tvScheduleTime.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            }

            if (tvScheduleLocation != null) {
                tvScheduleLocation.setTypeface(typefaceRegular);

                // getCompoundDrawables returns four entries (left, top, right, bottom), with null
                // where a side is unset. Each drawable that is present is tinted with the event
                // color in SRC_IN mode.
                for (Drawable drawable : tvScheduleLocation.getCompoundDrawables()) {
                    if (drawable != null) {
                        drawable.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);
                    }
                }
            }

            // The timeline dots are filled with the event color and given a 5 dp stroke in a
            // translucent event color from getEventColorOpacity. applyDimension converts the 5 dp
            // to pixels, for example 10 px at density 2.0. The dot backgrounds must be
            // GradientDrawables for the casts to succeed.
            if (ivCircleDot != null) {
                GradientDrawable gradientDrawable = (GradientDrawable) ivCircleDot.getBackground();
                gradientDrawable.setColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                gradientDrawable.setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics()), Color.parseColor(generalHelper.getEventColorOpacity("33")));
            }

            if (ivCircleDotLast != null) {
                GradientDrawable gradientDrawable = (GradientDrawable) ivCircleDotLast.getBackground();
                gradientDrawable.setColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                gradientDrawable.setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics()), Color.parseColor(generalHelper.getEventColorOpacity("33")));
            }

            if (tvSeatLeftRegister != null) {
                tvSeatLeftRegister.setTypeface(typefaceRegular);
                tvSeatLeftRegister.setTextColor(context.getResources().getColor(R.color.textLight));
            }

            if (btnRegister != null) {
                btnRegister.setTypeface(typefaceMedium);
            }

            if (btnRegisterDisable != null) {
                btnRegisterDisable.setTypeface(typefaceMedium);
            }
        }
    }

    /**
     * Reminder dialog for the agenda at adapterPosition. It opens only when the agenda's start
     * time, parsed with Long.parseLong and so a required numeric millisecond string, is not
     * earlier than System.currentTimeMillis(); otherwise the session_reminder_error_msg toast is
     * shown. The ivScheduleBell passed in is updated before the request and redrawn from the model
     * on error.
     */
    public void setReminder(final Context context, String duration, int adapterPosition, String agendaId, ImageView ivScheduleBell) {

        if (Long.parseLong(agendaList.get(adapterPosition).getStartTimeMilli()) >= System.currentTimeMillis()) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.alert_set_reminder);
            // The window is sized to MATCH_PARENT on both axes and given a transparent background,
            // so only the inflated alert_set_reminder layout is visible.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // Copy of agendaId for the success callback's notifications to the favourites screens.
            final String finalAgendaId = agendaId;

            TextView tvAlertTitle = (TextView) dialog.findViewById(R.id.tvAlertTitle);
            Button btnOkay = (Button) dialog.findViewById(R.id.btnOkay);
            Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
            final RadioButton radio5Min = (RadioButton) dialog.findViewById(R.id.radio5Min);
            final RadioButton radio10Min = (RadioButton) dialog.findViewById(R.id.radio10Min);
            final RadioButton radio15Min = (RadioButton) dialog.findViewById(R.id.radio15Min);
            final RadioButton radioNone = (RadioButton) dialog.findViewById(R.id.radioNone);

            radio5Min.setTypeface(typefaceRegular);
            radio10Min.setTypeface(typefaceRegular);
            radio15Min.setTypeface(typefaceRegular);
            radioNone.setTypeface(typefaceRegular);

            CompoundButtonCompat.setButtonTintList(radio5Min, colorStateList);
            CompoundButtonCompat.setButtonTintList(radio10Min, colorStateList);
            CompoundButtonCompat.setButtonTintList(radio15Min, colorStateList);
            CompoundButtonCompat.setButtonTintList(radioNone, colorStateList);

            // Preselects the stored duration: "5", "10" or "15" (any case) checks the matching
            // option. Any other value, including "" and "NO", leaves all four unchecked. For
            // example, duration "10" checks radio10Min only.
            if (duration.equalsIgnoreCase("5")) {
                radio5Min.setChecked(true);
                radio10Min.setChecked(false);
                radio15Min.setChecked(false);
                radioNone.setChecked(false);
            } else if (duration.equalsIgnoreCase("10")) {
                radio5Min.setChecked(false);
                radio10Min.setChecked(true);
                radio15Min.setChecked(false);
                radioNone.setChecked(false);
            } else if (duration.equalsIgnoreCase("15")) {
                radio5Min.setChecked(false);
                radio10Min.setChecked(false);
                radio15Min.setChecked(true);
                radioNone.setChecked(false);
            } else {
                radio5Min.setChecked(false);
                radio10Min.setChecked(false);
                radio15Min.setChecked(false);
                radioNone.setChecked(false);
            }

            tvAlertTitle.setTypeface(typefaceMedium);
            btnOkay.setTypeface(typefaceMedium);
            btnCancel.setTypeface(typefaceMedium);

            btnOkay.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            btnCancel.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

            // The listeners are attached after show. They run only on taps, which are handled
            // after this method has returned.
            dialog.show();
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            btnOkay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first checked option wins. With none checked, as when the dialog opened
                    // with nothing preselected and nothing was tapped, the duration sent is "NO",
                    // which also sets the reminder to "NO".
                    final String strDuration;
                    if (radio5Min.isChecked()) {
                        strDuration = "5";
                    } else if (radio10Min.isChecked()) {
                        strDuration = "10";
                    } else if (radio15Min.isChecked()) {
                        strDuration = "15";
                    } else {
                        strDuration = "NO";
                    }

                    // Login, a connection and a non-empty agendaId are all required. If any check
                    // fails the request is skipped without a message, and the dialog still closes
                    // at the end.
                    if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {

                        if (InternetReachability.hasConnection(context)) {

                            if (agendaId != null && !agendaId.equals("")) {
                                bodyParameterClass.agenda_id = agendaId;
                                bodyParameterClass.duration = strDuration;
                                bodyParameterClass.user_type = "AGENDA";

                                // Before the request, the bell icon and the model's duration and
                                // reminder are set from the choice, so the row shows the new state
                                // at once.
                                if (strDuration.equalsIgnoreCase("NO")) {
                                    ivScheduleBell.setColorFilter(null);
                                    ivScheduleBell.setImageDrawable(context.getResources().getDrawable(R.drawable.bell_icon));

                                    ivScheduleBell.setSelected(false);
                                } else {
                                    ivScheduleBell.setImageDrawable(context.getResources().getDrawable(R.drawable.bell_active));
                                    ivScheduleBell.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                                    ivScheduleBell.setSelected(true);
                                }

                                agendaList.get(adapterPosition).setDuration(strDuration);

                                if (strDuration.equalsIgnoreCase("NO")) {
                                    agendaList.get(adapterPosition).setReminder("NO");
                                } else {
                                    agendaList.get(adapterPosition).setReminder("YES");
                                }

                                // On status 200 the server's reminder value, when present,
                                // replaces the local one, and the favourites screens are notified.
                                // The agenda is then handed to
                                // scheduleDataFragment.addAgendaToCalender with reminder "YES" for
                                // any duration other than "NO". Example: choosing 15 minutes sends
                                // duration "15" and passes reminder "YES" with "15".
                                allApiCalls.setReminderSchedule(activity, bodyParameterClass, new ApiCallResponse() {
                                    @Override
                                    public void onSuccess(MainResponse mainResponse) {
                                        if (mainResponse != null) {
                                            if (mainResponse.getStatus() == 200) {
                                                if (mainResponse.getMessage() != null && !mainResponse.getMessage().equals("")) {
                                                    ViewGroup rootView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                                                    generalHelper.showToastMessage(rootView, mainResponse.getMessage());
                                                }
                                                if (mainResponse.getData() != null && mainResponse.getData().getReminder() != null) {
                                                    agendaList.get(adapterPosition).setReminder(mainResponse.getData().getReminder());
                                                    agendaList.get(adapterPosition).setDuration(strDuration);
                                                }

                                                if (FavouriteListFragment.updateBookmarkMessage != null)
                                                    FavouriteListFragment.updateBookmarkMessage.onUpdateMessageReceived(bodyParameterClass.user_type, Utility.BOOKMARK_SPEAKER, adapterPosition, "" + finalAgendaId, bodyParameterClass.bookmark);

                                                if (FavouriteListingActivity.updateBookmarkMessage != null)
                                                    FavouriteListingActivity.updateBookmarkMessage.onUpdateMessageReceived(bodyParameterClass.user_type, Utility.BOOKMARK_SPEAKER, adapterPosition, "" + finalAgendaId, bodyParameterClass.bookmark);

                                                generalHelper.printLog("Bookmark_response", mainResponse.getMessage());

                                                String reminder = "NO";

                                                if (!strDuration.equalsIgnoreCase("NO")) {
                                                    reminder = "YES";
                                                }
                                                scheduleDataFragment.addAgendaToCalender(agendaList.get(adapterPosition), reminder, strDuration);
                                            } else {
                                                generalHelper.statusCodeResponse(activity, context, "" + mainResponse.getStatus(), "" + mainResponse.getMessage());
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(String error) {
                                        generalHelper.printLog("Bookmark_response_err", "" + error);
                                        // On error the bell is redrawn from the model's reminder
                                        // value at adapterPosition, the same value the optimistic
                                        // step wrote before the request.
                                        if (agendaList.get(adapterPosition).getReminder() != null && agendaList.get(adapterPosition).getReminder().equalsIgnoreCase("YES")) {
                                            ivScheduleBell.setImageDrawable(context.getResources().getDrawable(R.drawable.bell_active));
                                            ivScheduleBell.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

                                            ivScheduleBell.setSelected(true);
                                        } else {
                                            ivScheduleBell.setImageDrawable(context.getResources().getDrawable(R.drawable.bell_icon));
                                            ivScheduleBell.setColorFilter(null);


                                            ivScheduleBell.setSelected(false);
                                        }
                                    }
                                });
                            }
                        }
                    }
                    // Closes the dialog whether or not a request was sent.
                    dialog.dismiss();
                }
            });
        } else {
            // Starting times already in the past show only this toast; no dialog opens.
            ViewGroup rootView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            generalHelper.showToastMessage(rootView, activity.getResources().getString(R.string.session_reminder_error_msg));
        }
    }

    /**
     * Cancels a registration after the user confirms. It re-checks the "ClickableButCancel" tag
     * and calls the API with "agenda_unregister". On status 200 it gives back a seat, marks the
     * agenda unregistered, and redraws the seat text and buttons from the registration window the
     * way onBindViewHolder does.
     */
    private void unRegisterSession(final Button btnRegisterDis, final Agenda agenda, final TextView tvSeatLeftRegister, LinearLayout linearRegisterButton, View viewRegisterBorder, int adapterPosition, Button btnRegister) {
        if (btnRegisterDis.getTag().toString().equalsIgnoreCase("ClickableButCancel")) {
            generalHelper.makeRegisterUserForAgendaAPI(activity, agenda.getId(), "agenda_unregister", new UserScheduleRegistrationCallBack() {
                @Override
                public void onSuccess(MainResponse mainResponse) {
                    if (mainResponse != null) {
                        if (mainResponse.getMessage() != null && !mainResponse.getMessage().isEmpty()) {
                            ViewGroup rootView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                            generalHelper.showToastMessage(rootView, mainResponse.getMessage());
                        }

                        // Here the status is null-checked before the comparison with 200, unlike
                        // the register path.
                        if (mainResponse.getStatus() != null && mainResponse.getStatus() == 200) {
                            // A seat is given back unless waitlist registration is "1". For
                            // example, "0" becomes "1". Unlike the ACCEPTED decrement, "0" is
                            // changed here too. parseInt throws on a non-numeric limit.
                            if (!"1".equalsIgnoreCase(agenda.getIs_waitlist_registration())) {
                                if (agenda.getRegistration_limit() != null && !agenda.getRegistration_limit().equalsIgnoreCase("")) {
                                    agenda.setRegistration_limit("" + (Integer.parseInt(agenda.getRegistration_limit()) + 1));
                                }
                            }
                            // Clearing the status to "" means a later bind matches none of the
                            // PENDING, ACCEPTED or REJECTED branches, and is_registered "NO" sends
                            // it to the not-registered views.
                            agenda.setIs_registered("NO");
                            agenda.setRegistration_status("");

                            // Seat text after giving the seat back: above 15 shows "Hurry!!
                            // Limited Seats"; any other number shows the count in red, for example
                            // "1" gives "Hurry 1 seat left". A null or empty limit hides the text.
                            if (agenda.getRegistration_limit() != null && !agenda.getRegistration_limit().isEmpty()) {
                                if (Integer.valueOf(agenda.getRegistration_limit()) > 15) {
                                    tvSeatLeftRegister.setText("Hurry!! Limited Seats");
                                    tvSeatLeftRegister.setTextColor(context.getResources().getColor(R.color.textLight));
                                } else {
                                    if (Integer.valueOf(agenda.getRegistration_limit()) == 1)
                                        tvSeatLeftRegister.setText("Hurry " + agenda.getRegistration_limit() + " seat left");
                                    else
                                        tvSeatLeftRegister.setText("Hurry " + agenda.getRegistration_limit() + " seats left");
                                    tvSeatLeftRegister.setTextColor(Color.RED);
                                }
                            } else {
                                tvSeatLeftRegister.setText("");
                                tvSeatLeftRegister.setVisibility(View.GONE);
                            }

                            // Same three-case window test as in onBindViewHolder, using
                            // getCurrentTimeInTimeZone. Case 1 shows the active REGISTER button
                            // tagged "Clickable", and cases 2 and 3 show the greyed "NonClickable"
                            // button with "Starting Soon" or "Closed".
                            long currentTimeMilli = generalHelper.getCurrentTimeInTimeZone();

                            if (agenda.getRegistration_start_time_milli() != null && !agenda.getRegistration_start_time_milli().isEmpty() && agenda.getRegistration_end_time_milli() != null && !agenda.getRegistration_end_time_milli().isEmpty()) {
                                long startTime = Long.parseLong(agenda.getRegistration_start_time_milli());
                                long endTime = Long.parseLong(agenda.getRegistration_end_time_milli());

                                if (currentTimeMilli >= startTime && currentTimeMilli < endTime) { /* case 1 */

                                    btnRegister.setText("REGISTER");
                                    btnRegister.setTag("Clickable");
                                    btnRegisterDis.setVisibility(View.GONE);
                                    btnRegister.setVisibility(View.VISIBLE);
                                    btnRegister.setVisibility(View.VISIBLE);

                                    btnRegister.setTextColor(context.getResources().getColor(R.color.white));
                                    btnRegister.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                                    btnRegister.setTag("Clickable");

                                } else if (currentTimeMilli < startTime) { /* case 2 */
                                    //starting soon
                                    btnRegisterDis.setVisibility(View.GONE);
                                    btnRegister.setVisibility(View.GONE);
                                    tvSeatLeftRegister.setText("Starting Soon");
                                    tvSeatLeftRegister.setVisibility(View.VISIBLE);
                                    tvSeatLeftRegister.setVisibility(View.VISIBLE);

                                    btnRegister.setVisibility(View.GONE);
                                    btnRegisterDis.setVisibility(View.VISIBLE);
                                    GradientDrawable gradientDrawable = (GradientDrawable) btnRegisterDis.getBackground();
                                    gradientDrawable.setColor(activity.getResources().getColor(R.color.btn_register_disable));

                                    btnRegisterDis.setText("REGISTER");
                                    btnRegisterDis.setTextColor(context.getResources().getColor(R.color.textColor38));
                                    btnRegisterDis.setTag("NonClickable");
                                } else if (currentTimeMilli > endTime) { /* case 3 */
                                    //closed
                                    btnRegisterDis.setVisibility(View.GONE);
                                    btnRegister.setVisibility(View.GONE);
                                    tvSeatLeftRegister.setText("Closed");
                                    tvSeatLeftRegister.setVisibility(View.VISIBLE);
                                    tvSeatLeftRegister.setVisibility(View.VISIBLE);

                                    btnRegisterDis.setVisibility(View.VISIBLE);

                                    GradientDrawable gradientDrawable = (GradientDrawable) btnRegisterDis.getBackground();
                                    gradientDrawable.setColor(activity.getResources().getColor(R.color.btn_register_disable));

                                    btnRegister.setVisibility(View.GONE);

                                    btnRegisterDis.setText("REGISTER");
                                    btnRegisterDis.setTextColor(context.getResources().getColor(R.color.textColor38));
                                    btnRegisterDis.setTag("NonClickable");
                                }
                            } else {
                                // Without a registration window the active button is shown and its
                                // tag is not changed here.
                                btnRegisterDis.setVisibility(View.GONE);
                                btnRegister.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }

                // A failed cancellation leaves the model and the buttons unchanged.
                @Override
                public void onFailure(String error) {
                }
            });
        }
    }
}
