/*
 * Shows contests of one tab status (ONGOING, UPCOMING or ENDED, fixed at construction) as
 * RecyclerView rows with a title, rules in an expandable text, a time line, a logo for the contest
 * type and a two-digit, type-labelled count. The time line, and the subtitle passed on, depend on
 * that status and on the contest's start or end milliseconds, formatted through GeneralHelper with
 * the stored time zone. Tapping a row shows a message for upcoming contests and otherwise opens
 * the feed, quiz or response screen chosen by type. A blank model appended while isLoadingAdded is
 * set becomes the loading footer row.
 */
package com.torritra.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.activity.ContestFeedPostActivity;
import com.torritra.activity.ContestResponseActivity;
import com.torritra.activity.QuizContestsActivity;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.helper.recycler_expandable_text.ExpandableTextView;

import java.text.DecimalFormat;
import java.util.List;

public class ContestTabAdapter extends RecyclerView.Adapter<ContestTabAdapter.MyViewHolder> {

    /**
     * Elements are the project's model class named List, written fully qualified because
     * java.util.List is imported; the list is shared with the caller and the footer methods change
     * it in place.
     */
    private List<com.torritra.reponsemodels.List> contestList;
    private Activity activity;
    private Context context;
    /**
     * Compared ignoring case with "ONGOING", "UPCOMING" and "ENDED"; any other value makes every
     * row show "Ended" and still open its screen on tap.
     */
    private String status = "";

    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private static final int UNKNOWN_ITEM = 2;

    /**
     * Set only by addLoadingFooter and cleared by removeLoadingFooter; while true, the last
     * position binds as the LOADING row.
     */
    public boolean isLoadingAdded = false;

    // Creating object of General helper class.
    private GeneralHelper generalHelper;


    // Constructor initialization.
    public ContestTabAdapter(Activity activity, Context context, String status, List<com.torritra.reponsemodels.List> contestList) {
        this.activity = activity;
        this.context = context;
        this.status = status;
        this.contestList = contestList;

        generalHelper = new GeneralHelper(context);


    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        MyViewHolder holder = null;

        switch (viewType) {
            case ITEM:
                // Inflated against the parent without attaching, so the row root keeps its layout
                // params.
                View view = LayoutInflater.from(context).inflate(R.layout.item_contest_tab_adapter, parent, false);
                // The view type is passed on so the holder looks up only the views that layout
                // has.
                holder = new MyViewHolder(view, ITEM);
                break;
            case LOADING:
                final View lodingView = LayoutInflater.from(context).inflate(R.layout.layout_bottom_loader, parent, false);
                holder = new MyViewHolder(lodingView, LOADING);
                break;

            case UNKNOWN_ITEM:
                final View unknownItem =
                        LayoutInflater.from(context).inflate(R.layout.unknown_item, parent, false);
                holder = new MyViewHolder(unknownItem, UNKNOWN_ITEM);
                break;

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {

        // For view types other than ITEM and LOADING nothing is bound.
        switch (getItemViewType(position)) {
            case ITEM:

                final com.torritra.reponsemodels.List contest =
                        contestList.get(position);


                // The stored event colour must be a string Color.parseColor accepts, such as
                // "#FF0000"; nothing here catches its IllegalArgumentException, so a bad value
                // fails the whole bind. It runs before the null check, so a null contest's row
                // gets the colour too.
                holder.txtTime.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));


                if (contest != null) {

                    // Rules are shown trimmed; null or blank rules hide the expandable view.
                    if(contest.getRules() != null && !contest.getRules().trim().isEmpty()){
                        holder.expandableTextView.setVisibility(View.VISIBLE);
                        holder.expandableTextView.setText(""+contest.getRules().trim());
                    }else {
                        holder.expandableTextView.setVisibility(View.GONE);
                    }


                    if (contest.getContestName() != null && !contest.getContestName().trim().isEmpty()) {
                        holder.txtTitle.setText(contest.getContestName().trim());
                    } else {
                        holder.txtTitle.setText("");
                    }

                    String subTitle = "";
                    // endMili must hold whole milliseconds for Long.valueOf; a non-numeric value
                    // throws NumberFormatException out of the bind.
                    if (status.equalsIgnoreCase("ONGOING") &&
                            contest.getEndMili() != null && !contest.getEndMili().trim().isEmpty()) {

                        // getTimeLeftForContest is called twice on the same end time: the result
                        // with true becomes the subtitle handed to the opened screen, while the
                        // result with false is shown in txtTime unless it equals "ended" ignoring
                        // case, in which case the formatted end date is shown instead.
                        subTitle = generalHelper.getTimeLeftForContest(Long.valueOf(contest.getEndMili().trim()), true);

                        String timeLeftForContest =
                                generalHelper.getTimeLeftForContest(Long.valueOf(contest.getEndMili().trim()), false);

                        if (!timeLeftForContest.equalsIgnoreCase("ended")) {
                            holder.txtTime.setText(timeLeftForContest);
                        } else {

                            String endDate =
                                    generalHelper.getDateFormatFromMillisForContestEnded(contest.getEndMili(),
                                            generalHelper.loadPreferences(Utility.TIMEZONE_NAME));

                            holder.txtTime.setText("Ended on " + endDate);
                        }

                    } else if (status.equalsIgnoreCase("UPCOMING") &&
                            contest.getStartMili() != null &&
                            !contest.getStartMili().trim().isEmpty()) {

                        // For upcoming contests the same "Starts at" text is both shown and kept
                        // as the subtitle.
                        subTitle = "Starts at "+generalHelper.getDateFormatFromMillisForContestEnded(contest.getStartMili(),
                                generalHelper.loadPreferences(Utility.TIMEZONE_NAME));

                        holder.txtTime.setText(subTitle);

                    } else if (status.equalsIgnoreCase("ENDED") &&
                            contest.getEndMili() != null &&
                            !contest.getEndMili().trim().isEmpty()) {

                        subTitle = "Ended on "+generalHelper.getDateFormatFromMillisForContestEnded(contest.getEndMili(),
                                generalHelper.loadPreferences(Utility.TIMEZONE_NAME));

                        holder.txtTime.setText(subTitle);

                    } else {
                        // Reached when the status matches none of the three or the needed start or
                        // end time is null or blank; subTitle then stays empty.
                        holder.txtTime.setText("Ended");
                    }

                    String contestType = "";
                    // With no contest type, the logo is cleared and contestType stays empty.
                    if (contest.getContestType() != null && !contest.getContestType().trim().isEmpty()) {

                        // Matching is case-insensitive on the trimmed value and contestType is
                        // stored in lower case; an unrecognised type also clears the logo and
                        // leaves contestType empty.
                        if (contest.getContestType().trim().equalsIgnoreCase("entry")) {
                            holder.imgContestLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.entry_contest));
                            contestType = "entry";
                        } else if (contest.getContestType().trim().equalsIgnoreCase("quiz")) {
                            holder.imgContestLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.quiz));
                            contestType = "quiz";
                        } else if (contest.getContestType().trim().equalsIgnoreCase("response")) {
                            holder.imgContestLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.respond));
                            contestType = "response";
                        } else {
                            holder.imgContestLogo.setImageDrawable(null);
                        }
                    } else {
                        holder.imgContestLogo.setImageDrawable(null);
                    }

                    // "00" stands for no count: a null, empty, "0" or "00" feed count keeps it.
                    String count1 = "00";
                    if (contest.getFeedCount() != null &&
                            !contest.getFeedCount().isEmpty() &&
                            !contest.getFeedCount().equalsIgnoreCase("0") &&
                            !contest.getFeedCount().equalsIgnoreCase("00")) {
                        // The two-digit pattern pads single digits and leaves larger numbers
                        // whole: "7" gives "07", "12" gives "12", "123" gives "123"; a non-numeric
                        // count throws from Long.valueOf.
                        DecimalFormat formatter = new DecimalFormat("00");
                        count1 = formatter.format(Long.valueOf(contest.getFeedCount()));

                    }

                    // Made visible first, then each branch sets the label or hides it again.
                    holder.txtEntries.setVisibility(View.VISIBLE);
                    if (contestType.equalsIgnoreCase("entry")) {
                        // Singular only for exactly "01": a count of 1 shows "01 Entry", 7 shows
                        // "07 Entries", and "00" hides the label.
                        if (count1.equalsIgnoreCase("01")) {
                            holder.txtEntries.setText(count1 + " Entry");
                        } else if (!count1.equals("00")) {
                            holder.txtEntries.setText(count1 + " Entries");
                        } else {
                            holder.txtEntries.setText(count1 + " Entries");
                            holder.txtEntries.setVisibility(View.GONE);
                        }
                    } else if (contestType.equalsIgnoreCase("quiz")) {
                        if (count1.equalsIgnoreCase("01")) {
                            holder.txtEntries.setText(count1 + " Question");
                        } else if (!count1.equals("00")) {
                            holder.txtEntries.setText(count1 + " Questions");
                        } else {
                            holder.txtEntries.setText(count1 + " Question");
                            holder.txtEntries.setVisibility(View.GONE);
                        }
                    } else if (contestType.equalsIgnoreCase("response")) {

                        if (count1.equalsIgnoreCase("01")) {
                            holder.txtEntries.setText(count1 + " Response");
                        } else if (!count1.equals("00")) {
                            holder.txtEntries.setText(count1 + " Responses");
                        } else {
                            holder.txtEntries.setText(count1 + " Responses");
                            holder.txtEntries.setVisibility(View.GONE);
                        }
                    } else {

                        // Without a recognised contest type no count is shown.
                        holder.txtEntries.setText("");
                        holder.txtEntries.setVisibility(View.GONE);

                    }

                    holder.expandableTextView.resetState(true);

                    // contestType and subTitle are reassigned above, so they are not effectively
                    // final; these copies let the anonymous listener capture them.
                    String finalContestType = contestType;
                    String finalSubTitle = subTitle;
                    // Set on every bind, replacing the recycled row's previous listener; the
                    // captured contest and holder fix which contest id and title the click
                    // reports.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (status.equalsIgnoreCase("UPCOMING")) {
                                // The first child of the activity's content frame serves as the
                                // anchor view for the message.
                                ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
                                //then we will get the first child which will be our Root Layout in our case
                                ViewGroup rootView = (ViewGroup) viewGroup.getChildAt(0);
                                generalHelper.showToastMessage(rootView,
                                        activity.getResources().getString(R.string.upcoming_contest_click));
                            } else {
                                if (finalContestType.equalsIgnoreCase("entry")) {
                                    if (!status.equalsIgnoreCase("UPCOMING")) {
                                        Intent intent = new Intent(context, ContestFeedPostActivity.class);
                                        // Lets startActivity work when context is not an Activity;
                                        // the three branches differ in target screen and in
                                        // whether endMilli is sent, the quiz screen getting none.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra("title", holder.txtTitle.getText());
                                        intent.putExtra("sub_title", finalSubTitle);
                                        intent.putExtra("status", status);
                                        intent.putExtra("contestId", contest.get_id());
                                        // String concatenation turns a null end time into the text
                                        // "null" rather than a null extra.
                                        intent.putExtra("endMilli", "" + contest.getEndMili());
                                        context.startActivity(intent);
                                    }

                                } else if (finalContestType.equalsIgnoreCase("quiz")) {
                                    if (!status.equalsIgnoreCase("UPCOMING")) {
                                        Intent intent = new Intent(context, QuizContestsActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra("title", holder.txtTitle.getText());
                                        intent.putExtra("sub_title", finalSubTitle);
                                        intent.putExtra("status", status);
                                        intent.putExtra("contestId", contest.get_id());
                                        context.startActivity(intent);
                                    }

                                } else if (finalContestType.equalsIgnoreCase("response")) {
                                    if (!status.equalsIgnoreCase("UPCOMING")) {
                                        Intent intent = new Intent(context, ContestResponseActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra("title", holder.txtTitle.getText());
                                        intent.putExtra("sub_title", finalSubTitle);
                                        intent.putExtra("endMilli", "" + contest.getEndMili());
                                        intent.putExtra("status", status);
                                        intent.putExtra("contestId", contest.get_id());
                                        context.startActivity(intent);
                                    }

                                }
                            }
                        }
                    });
                } else {

                    // A null element gets a blank row showing "Ended"; only the rules, time, title
                    // and logo are reset here.
                    holder.expandableTextView.setText("");
                    holder.expandableTextView.resetState(true);
                    holder.txtTime.setText("Ended");
                    holder.txtTitle.setText("");
                    holder.imgContestLogo.setImageDrawable(null);
                    holder.expandableTextView.setVisibility(View.GONE);

                }

                break;


            case LOADING:

                // The colour is read and parsed on each bind, under the same format rule as the
                // time text, with no catch here.
                holder.progressBar.setVisibility(View.VISIBLE);

                holder.progressBar.getIndeterminateDrawable().setColorFilter(
                        Color.parseColor(generalHelper.loadPreferences(
                                Utility.EVENT_COLOR)),
                        PorterDuff.Mode.SRC_IN);
                break;
        }


    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 always reports ITEM, even when the footer is the only element.
        if (position == 0) {
            return ITEM;
        }
        // For a 5-element list with the footer added, position 4 is LOADING and 0 to 3 are ITEM;
        // with the flag cleared, all are ITEM.
        return (position == contestList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty; the footer element counts as a row.
        return contestList == null ? 0 : contestList.size();
    }


    public void addLoadingFooter() {
        isLoadingAdded = true;
        // A blank model appended at the end, where getItemViewType finds it by position.
        contestList.add(new com.torritra.reponsemodels.List());
        notifyItemInserted(contestList.size() - 1);
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;

        // The last element is removed whenever it is non-null, without checking that it is the
        // footer, so call this only while the footer added by addLoadingFooter is still last; a
        // null or empty list only clears the flag.
        if (contestList != null && contestList.size() > 0) {
            int position = contestList.size() - 1;
            com.torritra.reponsemodels.List item = contestList.get(position);

            if (item != null) {
                contestList.remove(position);
                notifyItemRemoved(position);
            }
        }
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgContestLogo;
        private TextView txtTitle, txtTime, txtEntries;
        private ExpandableTextView expandableTextView;
        // Progressbar for loading view.
        private ProgressBar progressBar;


        /**
         * Only the views of the given layout are looked up; for any other type every field stays
         * null, so the binder touches item fields only for ITEM and the progress bar only for
         * LOADING.
         */
        public MyViewHolder(View itemView, int viewType) {
            super(itemView);

            switch (viewType) {

                case ITEM:

                    expandableTextView = (ExpandableTextView) itemView.findViewById(R.id.expand_text_view);
                    imgContestLogo = (ImageView) itemView.findViewById(R.id.imgContestLogo);
                    txtEntries = (TextView) itemView.findViewById(R.id.tvEntries);
                    txtTitle = (TextView) itemView.findViewById(R.id.tvTitle);
                    txtTime = (TextView) itemView.findViewById(R.id.tvTime);

                    break;

                case LOADING:

                    progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
                    break;

            }
        }

    }
}
