/*
 * Binds the user's registered sessions into a RecyclerView, one row per item, showing the name, a
 * day-and-month badge, a time range and a registration button; rows appear only when the key
 * equals "agenda" (case-insensitive), and any other or null key gives zero rows. Each row's button
 * carries a tag set during binding, and that tag decides whether a click confirms an unregister or
 * cancels a pending request. Both confirmations end in unRegisterSession, which calls the
 * registration API with "agenda_unregister". On a 200 status it marks the shared list item as
 * unregistered and tells the fragment's update interface and the SendSessionListSize listener.
 * Tapping a row opens ScheduleInfoActivity with the session id, its bound position and the status.
 */
package com.torritra.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.activity.ScheduleInfoActivity;
import com.torritra.api.AllApiCalls;
import com.torritra.fragment.ScheduleDataFragment;
import com.torritra.helper.CircularImageView;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.interfaces.DailogCallBack;
import com.torritra.interfaces.UpdateScheduleDataInterface;
import com.torritra.interfaces.UserScheduleRegistrationCallBack;
import com.torritra.reponsemodels.MainResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Uses a single view type: the loading footer is an empty placeholder element added to the same
 * list, so it is bound like any other row, with its blank fields hidden by the null checks below.
 */
public class MySessionListAdapter extends RecyclerView.Adapter<MySessionListAdapter.MyViewHolder> {
    /**
     * True between addLoadingFooter and removeLoadingFooter; only those two methods change it
     * here.
     */
    public boolean isLoadingAdded = false;
    private Activity activity;
    private Context context;
    /**
     * Holds the caller's list by reference, not a copy, so footer inserts and registration updates
     * made here are visible to whoever supplied it.
     */
    private List<com.torritra.reponsemodels.List> agendaList = new ArrayList<>();
    private GeneralHelper generalHelper;
    private Typeface typefaceRegular;
    private Typeface typefaceMedium;
    /**
     * Gates all binding: getItemCount returns a size only when this equals "agenda", and row
     * clicks open the detail screen under the same condition.
     */
    private String key = "";
    /**
     * Not used for display; it is forwarded unchanged to ScheduleInfoActivity as the "status"
     * extra.
     */
    private String status = "";
    private static final int ITEM = 1;
    private AllApiCalls allApiCalls;
    /**
     * Optional listener told the position of a session after a successful unregister; null simply
     * skips that notification.
     */
    private SendSessionListSize sendSessionListSize;
    /**
     * Copied from a static field of ScheduleDataFragment at construction, so a value assigned
     * there later is not seen by this adapter.
     */
    private UpdateScheduleDataInterface updateScheduleDataInterface;

    /**
     * Resolves the helper, the two typefaces and the API singleton once per adapter instead of
     * once per bind.
     */
    public MySessionListAdapter(Activity activity, Context context, String key, List<com.torritra.reponsemodels.List> agendaList, SendSessionListSize sendSessionListSize, String status) {
        super();
        this.activity = activity;
        this.context = context;
        generalHelper = new GeneralHelper(context);
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        typefaceMedium = generalHelper.fontTypeFace(Utility.MEDIUM_FONT);
        allApiCalls = AllApiCalls.singleInstance(context);
        this.agendaList = agendaList;
        this.key = key;
        this.status = status;
        this.sendSessionListSize = sendSessionListSize;
        this.updateScheduleDataInterface = ScheduleDataFragment.updateScheduleDataInterface;

        generalHelper.printLog("Key", key + " ");
    }

    /**
     * Appends a new empty item as the footer and notifies only that last index, so existing rows
     * are not rebound.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        agendaList.add(new com.torritra.reponsemodels.List());
        notifyItemInserted(agendaList.size() - 1);
    }

    /**
     * Clears the flag even when the list is empty; position is then -1 and nothing is removed.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;
        int position = agendaList.size() - 1;

        // Removes the last element whenever it is non-null, which includes the placeholder from
        // addLoadingFooter, since that is a real object and not null.
        if (position >= 0 && agendaList.get(position) != null) {
            agendaList.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        MyViewHolder myViewHolder = null;
        switch (viewType) {
            case ITEM:
                // getItemViewType always returns ITEM, so this is the only case reached and the
                // holder returned is never null.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_layout_mysession_item, parent, false);
                myViewHolder = new MyViewHolder(view, ITEM);
                break;
        }
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case ITEM:

                // With a null key getItemCount is 0, so binding is not reached; this check keeps
                // listener setup off the null path as well.
                if (key != null) {
                    holder.tvTime.setVisibility(View.VISIBLE);
                    holder.linAgendaImage.setVisibility(View.VISIBLE);
                    holder.tvHeading.setVisibility(View.GONE);
                    if (agendaList != null) {
                        if (position == 0) {
                            holder.tvHeading.setVisibility(View.GONE);
                            holder.relFavourite.setVisibility(View.VISIBLE);
                        } else {
                            holder.tvHeading.setVisibility(View.GONE);
                            holder.relFavourite.setVisibility(View.VISIBLE);
                        }
                        // A null entry hides the whole tappable row, while a non-null one
                        // (including the footer placeholder) is filled field by field.
                        com.torritra.reponsemodels.List singleData = agendaList.get(position);
                        if (singleData != null) {

                            String title = "";
                            if (singleData.getName() != null) {
                                title = title + singleData.getName();
                            }

                            // Hides the name view rather than showing a blank line when the item
                            // has no name.
                            if (!title.equalsIgnoreCase("")) {
                                holder.tvName.setVisibility(View.VISIBLE);
                                holder.tvName.setText(title);

                            } else {
                                holder.tvName.setVisibility(View.GONE);
                            }

                            // Without a date the day and month badge is hidden entirely instead of
                            // showing placeholder text.
                            if (singleData.getAgendaDate() == null || singleData.getAgendaDate().equalsIgnoreCase("")) {
                                holder.tvAgendaChar.setVisibility(View.GONE);
                                holder.tvAgendaMonth.setVisibility(View.GONE);
                            } else {
                                try {
                                    // The trailing Z is quoted, so it is matched as a literal and
                                    // the timestamp is read in the device's default time zone, not
                                    // as UTC.
                                    @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                                    // "dd" gives a two-digit day of month, so day 5 shows as "05";
                                    // the same parsed string is parsed again for the month below.
                                    CharSequence char_date = DateFormat.format("dd", simpleDateFormat.parse(singleData.getAgendaDate()));
                                    holder.tvAgendaChar.setText(char_date);
                                    holder.tvAgendaChar.setVisibility(View.VISIBLE);

                                    // "MMM" gives the locale's short month name, which is then
                                    // upper-cased for the badge.
                                    CharSequence char_month = DateFormat.format("MMM", simpleDateFormat.parse(singleData.getAgendaDate()));
                                    holder.tvAgendaMonth.setText(char_month.toString().toUpperCase());
                                    holder.tvAgendaMonth.setVisibility(View.VISIBLE);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                    holder.tvAgendaChar.setText("");
                                    holder.tvAgendaMonth.setText("");
                                }
                            }

                            // Empty strings mean "no value"; getTimeFromMillis is only called for
                            // a non-empty millisecond string.
                            String fromTime = "";
                            String toTime = "";
                            if (agendaList.get(position).getStartTimeMilli() != null && !agendaList.get(position).getStartTimeMilli().isEmpty()) {
                                fromTime = generalHelper.getTimeFromMillis(agendaList.get(position).getStartTimeMilli());
                            }
                            if (agendaList.get(position).getEndTimeMilli() != null && !agendaList.get(position).getEndTimeMilli().isEmpty()) {
                                toTime = generalHelper.getTimeFromMillis(agendaList.get(position).getEndTimeMilli());
                            }
                            generalHelper.printLog("Time", fromTime + " - " + toTime);

                            // Chooses the label: both times give "from - to", one time shows
                            // alone, and neither hides the view; for example an empty end time
                            // leaves just the start time.
                            if (!fromTime.isEmpty() && !toTime.isEmpty()) {
                                holder.tvTime.setVisibility(View.VISIBLE);
                                holder.tvTime.setText(fromTime + " - " + toTime);
                            } else if (!fromTime.isEmpty()) {
                                holder.tvTime.setVisibility(View.VISIBLE);
                                holder.tvTime.setText(fromTime);
                            } else if (!toTime.isEmpty()) {
                                holder.tvTime.setVisibility(View.VISIBLE);
                                holder.tvTime.setText(toTime);
                            } else {
                                holder.tvTime.setVisibility(View.GONE);
                            }
                            // Recolours the badge with the event colour stored in preferences;
                            // Color.parseColor throws IllegalArgumentException if that stored
                            // string is not a colour it recognises.
                            changeViewBGColor(context, holder.tvAgendaChar, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));


                            // Only a registered item ("YES") can show a button; every other case,
                            // including null, hides both buttons.
                            if (singleData.getIs_registred() != null) {
                                if (singleData.getIs_registred().equalsIgnoreCase("YES")) {
                                    // An accepted registration shows the filled button tagged
                                    // "UNREGISTER", which the click handler below checks before
                                    // opening its dialog.
                                    if (singleData.getRegistration_status().equalsIgnoreCase("ACCEPTED")) {
                                        holder.btnRegister.setText("UNREGISTER");
                                        holder.btnRegister.setTextColor(context.getResources().getColor(R.color.white));
                                        holder.btnRegister.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                                        holder.btnRegister.setTag("UNREGISTER");
                                        holder.btnRegister.setVisibility(View.VISIBLE);
                                        holder.btnRegisterDisable.setVisibility(View.GONE);
                                    } else if (singleData.getRegistration_status().equalsIgnoreCase("PENDING")) {
                                        holder.btnRegisterDisable.setText("CANCEL");
                                        holder.btnRegisterDisable.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                                        holder.btnRegisterDisable.setTag("CANCEL");
                                        holder.btnRegister.setVisibility(View.GONE);
                                        holder.btnRegisterDisable.setVisibility(View.VISIBLE);
                                        // Casts the layout's background to GradientDrawable to set
                                        // the fill, so that button's background must be a shape
                                        // drawable in the layout.
                                        GradientDrawable drawable = (GradientDrawable) holder.btnRegisterDisable.getBackground();
                                        drawable.setColor(Color.WHITE);
                                    } else {
                                        holder.btnRegister.setVisibility(View.GONE);
                                        holder.btnRegisterDisable.setVisibility(View.GONE);
                                    }
                                } else {
                                    holder.btnRegister.setVisibility(View.GONE);
                                    holder.btnRegisterDisable.setVisibility(View.GONE);
                                }
                            } else {
                                holder.btnRegister.setVisibility(View.GONE);
                                holder.btnRegisterDisable.setVisibility(View.GONE);
                            }
                        } else {
                            holder.relFavourite.setVisibility(View.GONE);
                        }
                    } else {
                        holder.tvHeading.setVisibility(View.GONE);
                        holder.relFavourite.setVisibility(View.GONE);
                    }
                    // Listeners are set again on every bind, so a recycled holder replaces the
                    // previous row's listener instead of stacking another.
                    holder.btnRegister.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Reads the tag set during binding, so a click does nothing unless the
                            // row was last bound as an accepted registration.
                            if (holder.btnRegister.getTag().toString().equalsIgnoreCase("UNREGISTER")) {
                                generalHelper.openAlertDialog(activity, context, activity.getResources().getString(R.string.session_unregister_title), activity.getResources().getString(R.string.session_unregister_message), activity.getResources().getString(R.string.session_unregister), activity.getResources().getString(R.string.cancel), new DailogCallBack() {
                                    @Override
                                    public void onPositiveClick() {
                                        // Uses the holder's current adapter position, not the
                                        // bound one, because rows may shift between binding and
                                        // confirmation; NO_POSITION means the row is gone, so the
                                        // call is skipped.
                                        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION)
                                            unRegisterSession(agendaList.get(holder.getAdapterPosition()), holder.getAdapterPosition());
                                    }

                                    @Override
                                    public void onNegativeClick() {

                                    }
                                });
                            }
                        }
                    });

                    holder.btnRegisterDisable.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Cancelling a pending request uses the same unregister API call as
                            // unregistering an accepted one; only the dialog text differs.
                            if (holder.btnRegisterDisable.getTag().toString().equalsIgnoreCase("CANCEL")) {
                                generalHelper.openAlertDialog(activity, context, activity.getResources().getString(R.string.session_cancel_title), activity.getResources().getString(R.string.session_cancel_message), activity.getResources().getString(R.string.ok), activity.getResources().getString(R.string.cancel), new DailogCallBack() {
                                    @Override
                                    public void onPositiveClick() {
                                        // Same position recheck as the unregister dialog, so a
                                        // removed row never reaches the API call.
                                        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION)
                                            unRegisterSession(agendaList.get(holder.getAdapterPosition()), holder.getAdapterPosition());
                                    }

                                    @Override
                                    public void onNegativeClick() {

                                    }
                                });
                            }
                        }
                    });

                    // Captured per bind so the row's click listener sends the id of the item bound
                    // here.
                    final String agendaId;

                    agendaId = String.valueOf(agendaList.get(position).getId());

                    // Unlike the button dialogs, this listener passes the position captured at
                    // bind time, not the holder's current adapter position.
                    holder.relFavourite.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (key.equalsIgnoreCase("agenda")) {
                                //Open inner page
                                Intent intent = new Intent(context, ScheduleInfoActivity.class);
                                // The extras identify the session and its origin for
                                // ScheduleInfoActivity; "cameFrom" marks this adapter as the
                                // caller.
                                intent.putExtra("position", position);
                                intent.putExtra("agendaId", agendaId);
                                intent.putExtra("cameFrom", "MySessionListAdapter");
                                intent.putExtra("status", status);
                                context.startActivity(intent);
                            }
                        }
                    });


                }
                break;

        }
    }

    /**
     * Any key other than "agenda", or a null key, yields 0, so no rows are created or bound.
     */
    @Override
    public int getItemCount() {
        if (key != null) {
            if (key.equalsIgnoreCase("agenda")) {
                return (agendaList != null) ? agendaList.size() : 0;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * Every position, including the loading footer, reports the same type.
     */
    @Override
    public int getItemViewType(int position) {
        return ITEM;
    }

    /**
     * Looks up every view once when the holder is created; not all of them are used by the binding
     * above.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout relFavourite;
        private LinearLayout linSpeakerImage;
        private LinearLayout linAgendaImage;
        private ImageView ivExhibitorImage;
        private CardView cardExhibitorImage;
        private TextView tvHeading, tvName, tvDesignation, tvCompany, tvAgendaMonth, tvAgendaChar, tvTime;
        private CircularImageView ivImage;
        private Button btnRegister, btnRegisterDisable;

        public MyViewHolder(View v, int view_type) {
            super(v);
            linSpeakerImage = (LinearLayout) v.findViewById(R.id.linSpeakerImage);
            linAgendaImage = (LinearLayout) v.findViewById(R.id.linAgendaImage);
            cardExhibitorImage = (CardView) v.findViewById(R.id.cardExhibitorImage);
            tvHeading = (TextView) v.findViewById(R.id.tvHeading);
            tvTime = (TextView) v.findViewById(R.id.tvTime);
            tvDesignation = (TextView) v.findViewById(R.id.tvDesignation);
            tvCompany = (TextView) v.findViewById(R.id.tvCompany);
            tvAgendaMonth = (TextView) v.findViewById(R.id.tvAgendaMonth);
            tvName = (TextView) v.findViewById(R.id.tvName);
            relFavourite = (RelativeLayout) v.findViewById(R.id.relFavourite);
            ivImage = (CircularImageView) v.findViewById(R.id.ivImage);
            ivExhibitorImage = (ImageView) v.findViewById(R.id.ivExhibitorImage);
            tvAgendaChar = (TextView) v.findViewById(R.id.tvAgendaChar);
            btnRegister = (Button) v.findViewById(R.id.btnRegister);
            btnRegisterDisable = (Button) v.findViewById(R.id.btnRegisterDisable);

        }
    }

    /**
     * Changes the fill of shape, gradient and plain colour backgrounds in place; any other
     * drawable type, or no background, is left unchanged.
     */
    public void changeViewBGColor(Context context, View view, int color) {
        Drawable background = view.getBackground();
        if (background instanceof ShapeDrawable) {
            ((ShapeDrawable) background).getPaint().setColor(color);
        } else if (background instanceof GradientDrawable) {
            ((GradientDrawable) background).setColor(color);

        } else if (background instanceof ColorDrawable) {
            ((ColorDrawable) background).setColor(color);
        }
    }

    /**
     * The position must still be valid in agendaList when the response arrives, because the
     * success path indexes the list with it.
     */
    private void unRegisterSession(final com.torritra.reponsemodels.List agenda, final int position) {
        /*Calling the api*/
        generalHelper.makeRegisterUserForAgendaAPI(activity, agenda.getId().toString(), "agenda_unregister",
                new UserScheduleRegistrationCallBack() {
                    @Override
                    public void onSuccess(MainResponse data) {
                        // The server's message is shown as a toast for any response that carries
                        // one, whether or not the status is 200.
                        if (data != null) {
                            if (data.getMessage() != null && !data.getMessage().isEmpty()) {
                                // Uses the first child of the activity's content view as the
                                // anchor that showToastMessage receives.
                                ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                                generalHelper.showToastMessage(viewGroup, data.getMessage());
                            }
                            // Only status 200 changes local data; other statuses, and onFailure,
                            // leave the item as it was.
                            if (data.getStatus() != null) {
                                if (data.getStatus() == 200) {
                                    // Writes the registration status first; the write to "NO"
                                    // below replaces it, so the item always ends as not registered
                                    // with status "NO".
                                    agendaList.get(position).setRegistration_status(agenda.getRegistration_status());
                                    agendaList.get(position).setIs_registred("NO");
                                    // A numeric limit goes up by one to return the freed place, so
                                    // "3" becomes "4"; an empty limit is left as it is, and a
                                    // non-numeric one makes Integer.parseInt throw.
                                    if (!agenda.getRegistration_limit().equalsIgnoreCase("")) {
                                        agendaList.get(position).setRegistration_limit(String.valueOf(Integer.parseInt(agenda.getRegistration_limit()) + 1));
                                    }
                                    agendaList.get(position).setRegistration_status("NO");
                                    // The adapter makes no notify call here; the fragment callback
                                    // and the size listener receive the updated item and its
                                    // position to act on.
                                    if (updateScheduleDataInterface != null) {
                                        updateScheduleDataInterface.onUpdateSchdeuleData(agenda.getTrackName(), position, "", "", "mysession", null, agendaList.get(position));
                                    }
                                    if (sendSessionListSize != null) {
                                        sendSessionListSize.sessionData(position);
                                    }
                                }
                            }
                        }
                    }

                    // A failed call is handled silently: no message is shown and the item keeps
                    // its state.
                    @Override
                    public void onFailure(String errorMsg) {

                    }
                });
    }

    /**
     * Implemented by the screen that owns the list; sessionData gets the position of the session
     * just unregistered.
     */
    public interface SendSessionListSize {
        void sessionData(int position);
    }


}
