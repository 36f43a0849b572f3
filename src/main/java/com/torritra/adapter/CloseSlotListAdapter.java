/*
 * Lists closed time slots, each row showing the start and end date and time of a meeting, with a
 * delete button and an optional loader footer as the last row. A tap on delete sends a
 * "delete_closed_slot" request through the shared AllApiCalls instance. When the server answers
 * with status 200, the slot with the matching id is dropped, SlotSettingsActivity is told whether
 * the list is now empty, and all rows are rebound. generalHelper is set only in the view holder
 * constructor, so binding and deleting rely on at least one holder having been created first.
 */
package com.torritra.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.activity.SlotSettingsActivity;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.Utility;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.MainResponse;

import java.util.List;

public class CloseSlotListAdapter extends RecyclerView.Adapter<CloseSlotListAdapter.MyViewHolder> {
    private Context context;
    private GeneralHelper generalHelper;
    private Typeface typefaceRegular, typefaceMedium;
    private Activity activity;

    private static final int ITEM = 0;
    private static final int LOADING = 1;
    public boolean isLoadingAdded = false;

    /**
     * Rows to show; the loader footer adds and removes an empty model at the end of this same
     * list.
     */
    private List<com.torritra.reponsemodels.List> closeSlotList;
    /**
     * Stored from the constructor, but nothing in this class reads it.
     */
    private String cameFrom;

    private AllApiCalls allApiCalls;

    /**
     * Callback for reporting whether any closed slots remain; deleteCloseSlotAPI passes true when
     * the last one is removed.
     */
    public interface EmptySlot {
        void isSlotEmpty(boolean isEmpty);
    }

    public CloseSlotListAdapter(Activity activity, Context context, List<com.torritra.reponsemodels.List> closeSlotList, String cameFrom) {
        this.activity = activity;
        this.context = context;
        this.closeSlotList = closeSlotList;
        this.cameFrom = cameFrom;

        allApiCalls = AllApiCalls.singleInstance(activity);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        MyViewHolder viewHolder = null;
        switch (viewType) {
            case ITEM:
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_close_slot_list_single_row, viewGroup, false);
                viewHolder = new MyViewHolder(view);
                break;

            case LOADING:
                View view1 = LayoutInflater.from(activity).inflate(R.layout.layout_bottom_loader, viewGroup, false);
                viewHolder = new MyViewHolder(view1);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Any exception thrown while binding is caught and ignored, so the row keeps whatever had
        // been set before the failure.
        try {
            int viewType = getItemViewType(position);
            switch (viewType) {
                case ITEM:

                    final com.torritra.reponsemodels.List meetingData = closeSlotList.get(position);

                    //Date
                    if (meetingData.getMeetingStartTimeMilli() != null && !meetingData.getMeetingStartTimeMilli().isEmpty()) {
                        holder.tvFromDate.setVisibility(View.VISIBLE);
                        holder.tvFromDate.setText(generalHelper.getDateFormatFromMillisMeeting(meetingData.getMeetingStartTimeMilli(), generalHelper.loadPreferences(Utility.TIMEZONE_NAME)));
                    } else {
                        holder.tvFromDate.setVisibility(View.GONE);
                    }

                    //Time
                    if (meetingData.getMeetingStartTimeMilli() != null && !meetingData.getMeetingStartTimeMilli().isEmpty()) {
                        holder.tvFromTime.setVisibility(View.VISIBLE);
                        holder.tvFromTime.setText(generalHelper.getTimeFromMillisMeeting(meetingData.getMeetingStartTimeMilli()));
                    } else {
                        holder.tvFromTime.setVisibility(View.GONE);
                    }

                    //Date
                    if (meetingData.getMeetingEndTimeMilli() != null && !meetingData.getMeetingEndTimeMilli().isEmpty()) {
                        holder.tvToDate.setVisibility(View.VISIBLE);
                        holder.tvToDate.setText(generalHelper.getDateFormatFromMillisMeeting(meetingData.getMeetingEndTimeMilli(), generalHelper.loadPreferences(Utility.TIMEZONE_NAME)));
                    } else {
                        holder.tvToDate.setVisibility(View.GONE);
                    }

                    //Time
                    if (meetingData.getMeetingEndTimeMilli() != null && !meetingData.getMeetingEndTimeMilli().isEmpty()) {
                        holder.tvToTime.setVisibility(View.VISIBLE);
                        holder.tvToTime.setText(generalHelper.getTimeFromMillisMeeting(meetingData.getMeetingEndTimeMilli()));
                    } else {
                        holder.tvToTime.setVisibility(View.GONE);
                    }

                    // The listener captures this row's position and slot id when the row is bound;
                    // the delete call finds the row to remove by the id.
                    holder.ivDeleteSlot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteCloseSlotAPI(position, meetingData.get_id());
                        }
                    });

                    break;

                case LOADING:

                    holder.progressBarAttendee.setVisibility(View.VISIBLE);
                    holder.progressBarAttendee.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);

                    break;
            }
        } catch (Exception e) {

        }
    }

    @Override
    public int getItemCount() {
        return closeSlotList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: 3 slots plus the footer model gives a size of 4, and only position 3 is a
        // LOADING row, and only while isLoadingAdded is true.
        return (position == closeSlotList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvFromDate, tvFromTime, tvToDate, tvToTime;
        private ImageView ivDeleteSlot;
        private ProgressBar progressBarAttendee;

        /**
         * Both layouts use this constructor. findViewById returns null for views a layout lacks,
         * so the null checks let the loader layout pass through, leaving only progressBarAttendee
         * set.
         */
        public MyViewHolder(View view) {

            super(view);

            tvFromDate = view.findViewById(R.id.tvFromDate);
            tvFromTime = view.findViewById(R.id.tvFromTime);
            tvToDate = view.findViewById(R.id.tvToDate);
            tvToTime = view.findViewById(R.id.tvToTime);
            ivDeleteSlot = view.findViewById(R.id.ivDeleteSlot);

            // A new helper is made for each holder and replaces the adapter-wide generalHelper
            // that binding and the delete call use.
            generalHelper = new GeneralHelper(view.getContext());
            typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
            typefaceMedium = generalHelper.fontTypeFace(Utility.MEDIUM_FONT);

            if (tvFromDate != null) {
                tvFromDate.setTypeface(typefaceRegular);
            }

            if (tvFromTime != null) {
                tvFromTime.setTypeface(typefaceRegular);
            }

            if (tvToDate != null) {
                tvToDate.setTypeface(typefaceRegular);
            }

            if (tvToTime != null) {
                tvToTime.setTypeface(typefaceRegular);
            }

            progressBarAttendee = view.findViewById(R.id.progressBar);

        }

    }

    public void addLoadingFooter() {
        isLoadingAdded = true;
        // An empty model serves as the footer entry; nothing reads its fields because its row is
        // bound as LOADING.
        closeSlotList.add(new com.torritra.reponsemodels.List());
        notifyItemInserted(closeSlotList.size() - 1);
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;

        // Removes whatever entry is last, so this must only be called after addLoadingFooter.
        int position = closeSlotList.size() - 1;
        com.torritra.reponsemodels.List result = closeSlotList.get(position);

        if (result != null) {
            closeSlotList.remove(position);
            notifyItemRemoved(position);
        }
    }

    private void deleteCloseSlotAPI(final int position, final String slot_id) {
        // When there is no connection, no request is sent and the list is left as it is.
        if (InternetReachability.hasConnection(activity)) {
            BodyParameterClass bpc = new BodyParameterClass(generalHelper);
            bpc.slot_id = slot_id;

            // On failure the row stays visible and the error is shown as a toast.
            allApiCalls.mainResonseApiCall(activity, "delete_closed_slot", bpc, new ApiCallResponse() {
                @Override
                public void onError(String error) {
                    // A null view is passed here, whereas ChooseInterestsAdapter passes the
                    // activity's root content view to the same toast method.
                    generalHelper.showToastMessage(null, context.getResources().getString(R.string.something_went_wrong_plz_try_again));
                }

                @Override
                public void onSuccess(MainResponse response) {
                    System.out.println("Something with meeting accept response - " + response);
                    // A null response leaves the list and the empty-state callback untouched.
                    if (response != null) {
                        if (response.getStatus() == 200) {
                            generalHelper.statusCodeResponse(activity, context, "" + response.getStatus(), "" + response.getMessage());
                            // Removes the slot whose id matches the deleted one, so earlier list
                            // changes do not affect which row is removed.
                            for (int i = 0; i < closeSlotList.size(); i++) {
                                if (slot_id != null && slot_id.equals(closeSlotList.get(i).get_id())) {
                                    closeSlotList.remove(i);
                                    break;
                                }
                            }
                            // The empty-state flag is sent on every successful delete, whether or
                            // not a matching id was found.
                            if (closeSlotList.size() == 0) {
                                SlotSettingsActivity.emptySlot.isSlotEmpty(true);
                            } else {
                                SlotSettingsActivity.emptySlot.isSlotEmpty(false);
                            }
                            // Rebinding every row rather than notifying one removal refreshes the
                            // positions that the click listeners captured.
                            CloseSlotListAdapter.this.notifyDataSetChanged();
                        } else {
                            // Any status other than 200 is passed to the shared status handler and
                            // the row stays in the list.
                            generalHelper.statusCodeResponse(activity, context, "" + response.getStatus(), "" + response.getMessage());
                        }
                    }
                }
            });
        } else {
            generalHelper.showToastMessage(null, "No internet connection");
        }
    }
}
