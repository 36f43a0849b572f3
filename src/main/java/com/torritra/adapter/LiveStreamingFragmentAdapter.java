/*
 * Feeds a RecyclerView with live-stream session rows from a caller-owned list, plus an optional
 * bottom progress row shown while another page loads. addLoadingFooter appends an empty model and
 * sets isLoadingAdded, so getItemViewType reports the last position as LOADING;
 * removeLoadingFooter clears the flag and drops the last element again, so the two calls pair up
 * around each page fetch. Binding groups consecutive rows whose names match ignoring case: the
 * name appears only on the first row of a group, and each row's background is chosen from how its
 * name compares with its neighbours. Tapping a row opens its session URL, in the in-app YouTube
 * player when the URL looks like a YouTube link with an extractable id, otherwise in any app that
 * handles web links.
 */
package com.torritra.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.activity.LiveStreamYoutubeVideoActiviy;
import com.torritra.api.AllApiCalls;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.models.BodyParameterClass;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps the list by reference, so addLoadingFooter and removeLoadingFooter change the caller's
 * list as well.
 */
public class LiveStreamingFragmentAdapter extends RecyclerView.Adapter<LiveStreamingFragmentAdapter.MyViewHolder> {

    private Activity activity;
    /**
     * Supplies the font, the saved event colour, time formatting and logging used while binding.
     */
    public GeneralHelper generalHelper;
    public Typeface typefaceRegular;
    private Context context;
    /**
     * Entries may be null; a null entry binds as a hidden row, and the last entry is an empty
     * placeholder while isLoadingAdded is true.
     */
    private List<com.torritra.reponsemodels.List> lists;
    private BodyParameterClass bodyParameterClass;
    public View relSpeakerFragment;
    private AllApiCalls allApiCalls;

    /**
     * View-type codes returned by getItemViewType and switched on when creating and binding
     * holders.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;

    /**
     * True between addLoadingFooter and removeLoadingFooter; only then is the last position
     * treated as the loading row.
     */
    public boolean isLoadingAdded = false;

    /**
     * The GeneralHelper is created first because the body-parameter object and the regular
     * typeface are built from it.
     */
    public LiveStreamingFragmentAdapter(Activity activity, View relSpeakerFragment, Context context, List<com.torritra.reponsemodels.List> lists) {
        this.activity = activity;
        this.context = context;
        this.lists = lists;
        this.relSpeakerFragment = relSpeakerFragment;
        generalHelper = new GeneralHelper(context);
        allApiCalls = AllApiCalls.singleInstance(context);
        bodyParameterClass = new BodyParameterClass(generalHelper);
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
    }

    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType only yields ITEM or LOADING, so the switch always assigns a holder.
        View v1 = null;
        MyViewHolder myViewHolder = null;
        switch (viewType) {
            case ITEM:
                v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_layout_live_streaming, parent, false);
                myViewHolder = new MyViewHolder(v1);
                break;

            case LOADING:
                View v2 = LayoutInflater.from(context).inflate(R.layout.layout_bottom_loader, parent, false);
                myViewHolder = new MyViewHolder(v2);
                break;
        }
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // Everything runs inside the try, so a failure such as an unparsable colour string makes
        // Color.parseColor throw; the exception is printed and the row stays partly bound instead
        // of crashing the list.
        try {

            int viewType = getItemViewType(position);
            switch (viewType) {
                case ITEM:
                    // The play icon takes the event colour string stored in preferences, which
                    // Color.parseColor must accept, for example "#RRGGBB".
                    holder.imgPlaySession.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

                    // A null entry goes to the else branch below, which hides the card and clears
                    // what a recycled holder showed.
                    if (lists.get(position) != null) {

                        holder.relSession.setVisibility(View.VISIBLE);

                        holder.txtSessionHeading.setTypeface(typefaceRegular);

                        // Heading rule: a name is shown only when it differs, ignoring case, from
                        // the previous row's name; null names count as empty, so two nameless
                        // neighbours form one group with no heading.
                        if (position != 0) {

                            String strCurrentHeading = "";
                            if (lists.get(position).getName() != null) {
                                strCurrentHeading = lists.get(position).getName();
                            }

                            String strPreviousHeading = "";
                            if (lists.get(position - 1) != null && lists.get(position - 1).getName() != null) {
                                strPreviousHeading = lists.get(position - 1).getName();
                            }

                            if (strCurrentHeading.equalsIgnoreCase(strPreviousHeading)) {
                                holder.txtSessionHeading.setVisibility(View.GONE);
                                holder.txtSessionHeading.setText("");

                                holder.relSession.setBackground(context.getResources().getDrawable(R.drawable.rectangle_shape_white_bg));
                            } else {
                                if (!strCurrentHeading.isEmpty()) {
                                    holder.txtSessionHeading.setVisibility(View.VISIBLE);
                                    holder.txtSessionHeading.setText(strCurrentHeading);

                                    //Setting OnlyTopCorners rounded
                                    holder.relSession.setBackground(context.getResources().getDrawable(R.drawable.rounded_top_corner_shape_white_bg));
                                } else {
                                    holder.txtSessionHeading.setVisibility(View.GONE);
                                    holder.txtSessionHeading.setText("");

                                    holder.relSession.setBackground(context.getResources().getDrawable(R.drawable.rectangle_shape_white_bg));
                                }
                            }
                        } else {

                            // The first row has no predecessor, so its name is shown whenever it
                            // is non-empty.
                            if (lists.get(position).getName() != null && !lists.get(position).getName().isEmpty()) {
                                holder.txtSessionHeading.setVisibility(View.VISIBLE);
                                holder.txtSessionHeading.setText(lists.get(position).getName());
                            } else {
                                holder.txtSessionHeading.setVisibility(View.GONE);
                                holder.txtSessionHeading.setText("");
                            }

                            //Setting OnlyTopCorners rounded
                            holder.relSession.setBackground(context.getResources().getDrawable(R.drawable.rounded_top_corner_shape_white_bg));
                        }


                        /**
                         * This block of code is for divider
                         * */
                        if (position != lists.size() - 1) {

                            // Not the last row, so position + 1 is in range. The first row of a
                            // group that continues gets top-rounded corners, a middle row a plain
                            // rectangle, the closing row of a group a bottom shadow, and a row
                            // alone in its group fully rounded corners.
                            String strCurrentHeading = "";
                            if (lists.get(position).getName() != null) {
                                strCurrentHeading = lists.get(position).getName();
                            }

                            String strPreviousHeading = "";
                            if (position > 0) {
                                if (lists.get(position - 1) != null && lists.get(position - 1).getName() != null) {
                                    strPreviousHeading = lists.get(position - 1).getName();
                                }
                            }

                            String strNextHeading = "";
                            if (lists.get(position + 1) != null && lists.get(position + 1).getName() != null) {
                                strNextHeading = lists.get(position + 1).getName();
                            }

                            // Example with names A, A, B: row 0 matches next A and differs from
                            // the empty previous name, so top-rounded; row 1 matches previous A
                            // but not next B, so bottom shadow; row 2 is last and handled further
                            // down.
                            if (strCurrentHeading.equalsIgnoreCase(strNextHeading) && !strCurrentHeading.equalsIgnoreCase(strPreviousHeading)) {
                                generalHelper.printLog("Not last position", "Show divider " + "Current title = " + strCurrentHeading + " Next title = " + strNextHeading);
                                //Setting OnlyTopCorners rounded
                                holder.relSession.setBackground(context.getResources().getDrawable(R.drawable.rounded_top_corner_shape_white_bg));
                            } else {
                                generalHelper.printLog("Not last position", "Hide divider " + "Current title = " + strCurrentHeading + " Next title = " + strNextHeading);
                                // Reaching here while matching the next name means the previous
                                // name matched too, so this is a middle row.
                                if (strCurrentHeading.equalsIgnoreCase(strNextHeading)) {
                                    holder.relSession.setBackground(context.getResources().getDrawable(R.drawable.rectangle_shape_white_bg));
                                }
                                else if(!strCurrentHeading.equalsIgnoreCase(strNextHeading) && strCurrentHeading.equalsIgnoreCase(strPreviousHeading)) {
                                    holder.relSession.setBackground(context.getResources().getDrawable(R.drawable.bottom_shadow_with_white_bg));
                                } else {
                                    //Setting stroke rounded
                                    holder.relSession.setBackground(context.getResources().getDrawable(R.drawable.livestream_rounded_corners_bg));
                                }
                            }

                        } else {
                            // The last row has no successor: it either closes the previous group
                            // (heading hidden, bottom shadow) or stands alone (fully rounded
                            // corners).
                            String strCurrentHeading = "";
                            if (lists.get(position).getName() != null) {
                                strCurrentHeading = lists.get(position).getName();
                            }

                            String strPreviousHeading = "";
                            if (position > 0 && lists.get(position - 1) != null && lists.get(position - 1).getName() != null) {
                                strPreviousHeading = lists.get(position - 1).getName();
                            }

                            if (strCurrentHeading.equalsIgnoreCase(strPreviousHeading)) {
                                holder.txtSessionHeading.setVisibility(View.GONE);
                                holder.txtSessionHeading.setText("");

                                holder.relSession.setBackground(context.getResources().getDrawable(R.drawable.bottom_shadow_with_white_bg));

                            } else {
                                if (!strCurrentHeading.isEmpty()) {
                                    holder.txtSessionHeading.setVisibility(View.VISIBLE);
                                    holder.txtSessionHeading.setText(strCurrentHeading);

                                    //Setting stroke rounded
                                    holder.relSession.setBackground(context.getResources().getDrawable(R.drawable.livestream_rounded_corners_bg));
                                } else {
                                    holder.txtSessionHeading.setVisibility(View.GONE);
                                    holder.txtSessionHeading.setText("");

                                    holder.relSession.setBackground(context.getResources().getDrawable(R.drawable.livestream_rounded_corners_bg));
                                }
                            }
                        }


                        /**
                         * This is for time
                         * */
                        if (lists.get(position).getStartTimeMilli() == null
                                && lists.get(position).getEndTimeMilli() == null) {
                            // Both times missing: the time and "Session:" labels are cleared and
                            // the live badge hidden.
                            holder.txtSessionTime.setText("");
                            holder.txtSession.setText("");
                            holder.txtSessionLive.setVisibility(View.GONE);
                        }  else {
                            holder.txtSession.setText("Session: ");
                            holder.linSessionTime.setVisibility(View.VISIBLE);

                            // Each time is formatted only when present and non-empty; with no
                            // start but an end present, the label reads " - " followed by the end
                            // time.
                            String strStartTime = "";
                            if (lists.get(position).getStartTimeMilli() != null && !lists.get(position).getStartTimeMilli().isEmpty()) {
                                strStartTime = generalHelper.getTimeFromMillisSession(lists.get(position).getStartTimeMilli());
                            }

                            String strEndTime = "";
                            if (lists.get(position).getEndTimeMilli() != null && !lists.get(position).getEndTimeMilli().isEmpty()) {
                                strEndTime = generalHelper.getTimeFromMillisSession(lists.get(position).getEndTimeMilli());
                            }

                            // The range is shown only when an end time exists. With no end time
                            // the label shows the start time alone.
                            if (!strEndTime.isEmpty()) {
                                holder.txtSessionTime.setText(strStartTime + " - " + strEndTime);
                            } else {
                                holder.txtSessionTime.setText(strStartTime);
                            }

                            /**
                             * Checks whether the session is live
                             * */

                            long currentTimeLong = generalHelper.getCurrentTimeInTimeZone();
                            if (-1 >= currentTimeLong && -1 <= currentTimeLong) {
                                holder.txtSessionLive.setVisibility(View.VISIBLE);
                            } else {
                                holder.txtSessionLive.setVisibility(View.GONE);
                            }
                        }






                        // The listener keeps the position from this bind and reads the list entry
                        // again when the tap happens.
                        holder.relSession.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Rows without a session URL ignore taps.
                                if (lists.get(position).getSessionUrl() != null && !lists.get(position).getSessionUrl().isEmpty()) {
                                    // YouTube path: the URL must contain "youtube" or a
                                    // "youtu.be"-like part and yield a non-empty video id; the
                                    // title extra reuses the row's time label.
                                    if (checkForValidYoutubeUrl(lists.get(position).getSessionUrl()) && extractYTId(lists.get(position).getSessionUrl()) != null && !extractYTId(lists.get(position).getSessionUrl()).isEmpty()) {

                                        String videoUrl = lists.get(position).getSessionUrl();
                                        Intent intent = new Intent(context, LiveStreamYoutubeVideoActiviy.class);
                                        intent.putExtra("videoUrl", videoUrl);
                                        intent.putExtra("title", "Session: " + holder.txtSessionTime.getText().toString());
                                        intent.putExtra("camefrom", "LiveStreamingFragmentAdapter");
                                        // FLAG_ACTIVITY_NEW_TASK lets the start succeed when
                                        // context is not an Activity.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(intent);
                                    } else {
                                        if (Patterns.WEB_URL.matcher(lists.get(position).getSessionUrl()).matches()) {
                                            Uri uri = Uri.parse(lists.get(position).getSessionUrl().trim());
                                            if (!lists.get(position).getSessionUrl().trim().startsWith("http://") && !lists.get(position).getSessionUrl().trim().startsWith("https://")) {
                                                uri = Uri.parse("http://" + lists.get(position).getSessionUrl().trim());
                                            }

                                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                            intent.setData(uri);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            // resolveActivity returns null when no installed app
                                            // handles the link, and the start is skipped; calling
                                            // startActivity then would throw
                                            // ActivityNotFoundException.
                                            if (intent.resolveActivity(context.getPackageManager()) != null) {
                                                context.startActivity(intent);
                                            }
                                        }
                                    }
                                }

                            }
                        });
                    }else {
                        // Hides the card and resets every text so a recycled holder shows nothing
                        // stale.
                        holder.relSession.setVisibility(View.GONE);

                        holder.txtSessionHeading.setVisibility(View.GONE);
                        holder.txtSessionHeading.setText("");
                        holder.txtSessionTime.setText("");
                        holder.txtSession.setText("");
                        holder.txtSessionLive.setVisibility(View.GONE);
                        holder.txtSessionLive.setVisibility(View.GONE);
                    }
                    break;

                case LOADING:
                    // The loader spinner takes the event colour with SRC_IN, so only the pixels it
                    // draws are tinted.
                    holder.progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);
                    break;
            }
        } catch (Exception ex) {
            System.out.println("Something with exception:");
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return lists == null ? 0 : lists.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always ITEM, even when it is the only element and the footer flag is set,
        // so a lone placeholder binds as an empty session row.
        return (position == 0 ? ITEM : (position == lists.size() - 1 && isLoadingAdded) ? LOADING : ITEM);
    }

    public void addLoadingFooter() {
        // The flag is set before the insert so getItemViewType already reports LOADING for the new
        // last position when it is laid out.
        isLoadingAdded = true;
        // The placeholder is an empty model, not null, so it would bind as a session row if the
        // flag were false.
        lists.add(new com.torritra.reponsemodels.List());
        notifyItemInserted(lists.size() - 1);
    }

    public void removeLoadingFooter() {
        // Clears the flag, then removes the last element when it is non-null; it does not check
        // that this element is the placeholder, so it relies on a prior addLoadingFooter.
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

    public String extractYTId(String ytUrl) {
        String vId = null;
        Pattern pattern = Pattern.compile(
                "(?<=watch\\?v=|/videos/|embed\\/|youtu.be\\/|\\/v\\/|watch\\?v%3D|%2Fvideos%2F|embed%2F|youtu.be%2F|%2Fv%2F)[^#\\&\\?\\n]*");
        Matcher matcher = pattern.matcher(ytUrl);
        // A marker followed directly by a stop character yields an empty string, which the click
        // handler rejects.
        if (matcher.find()) {
            vId = matcher.group();
        }
        return vId;
    }

    public boolean checkForValidYoutubeUrl(String url) {
        // String.matches must fit the whole string, hence the leading and trailing .*; the
        // unescaped dot lets any character stand between "youtu" and "be". A null url throws, so
        // callers test for null first.
        if (url.matches(".*(youtube|youtu.be).*"))
            return true;
        else
            return false;
    }

    /**
     * One holder type serves both layouts; findViewById leaves a field null when its id is not in
     * the inflated layout.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtSession, txtSessionHeading, txtSessionTime, txtSessionLive;
        ImageView imgPlaySession;
        View divider;
        LinearLayout linSessionTime;
        RelativeLayout relSession;
        ProgressBar progressBar;

        public MyViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar);
            imgPlaySession = view.findViewById(R.id.imgPlaySession);
            divider = view.findViewById(R.id.divider);
            relSession = view.findViewById(R.id.relSession);
            txtSession = view.findViewById(R.id.txtSession);
            txtSessionLive = view.findViewById(R.id.txtSessionLive);
            txtSessionTime = view.findViewById(R.id.txtSessionTime);
            txtSessionHeading = view.findViewById(R.id.txtSessionHeading);
            linSessionTime = view.findViewById(R.id.linSessionTime);
        }
    }
}
