/*
 * Lists agenda sessions with their time range and name. Tapping a session opens the question
 * screen for that session. A spinner footer row is shown while more sessions load.
 * addLoadingFooter appends an empty Agenda, but only to a non-empty list. getItemViewType labels
 * the last position LOADING while isLoadingAdded is set, and removeLoadingFooter removes the last
 * element. The holder remembers which layout it was built for, so the catch in onBindViewHolder
 * can clear only item rows.
 */
package com.torritra.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.activity.AskQuestionActivity;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.reponsemodels.Agenda;

import java.util.List;

public class LiveSessionAdapter extends RecyclerView.Adapter<LiveSessionAdapter.ViewHolder> {

    /**
     * Set by addLoadingFooter and cleared by removeLoadingFooter. getItemViewType reads it.
     */
    public boolean isLoadingAdded = false;
    public boolean clickable = true;
    public GeneralHelper generalHelper;
    public Activity activity;
    public Context context;
    /**
     * This is the caller's list, shared by reference, so footer add and remove change it directly.
     */
    List<Agenda> agendaList;
    private Typeface typefaceRegular;
    private static final int ITEM = 0;
    private static final int LOADING = 1;

    public LiveSessionAdapter(Activity activity, Context context, List<Agenda> agendaList) {
        this.activity = activity;
        this.context = context;
        this.agendaList = agendaList;

        generalHelper = new GeneralHelper(context);
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;
        LayoutInflater inflater;
        LiveSessionAdapter.ViewHolder viewHolder = null;
        switch (viewType) {
            case ITEM:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_live_session_item, parent, false);
                viewHolder = new LiveSessionAdapter.ViewHolder(v, ITEM);
                break;

            case LOADING:
                inflater = LayoutInflater.from(context);
                v = inflater.inflate(R.layout.layout_bottom_loader, parent, false);
                viewHolder = new LiveSessionAdapter.ViewHolder(v, LOADING);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Exceptions while binding are logged and the item row is cleared, so no stale content remains.
        try {
            int viewType = getItemViewType(position);
            switch (viewType) {
                case ITEM:
                    // The view type was checked first, because the footer slot holds an empty
                    // Agenda.
                    Agenda agenda = agendaList.get(position);

                    if (agenda != null) {

                        // With both times present, the result is "start - end" in upper case: if
                        // the helper returns "10:00 am" and "11:00 am", the text reads "10:00 AM -
                        // 11:00 AM". With only a start time, it is shown alone. Otherwise the text
                        // is empty.
                        if (agenda.getStartTimeMilli() != null && agenda.getEndTimeMilli() != null) {
                            String timeStart = generalHelper.getTimeFromMillis(agenda.getStartTimeMilli().trim());
                            String timeEnd = generalHelper.getTimeFromMillis(agenda.getEndTimeMilli().trim());
                            holder.txtTime.setText(timeStart.toUpperCase() + " - " + timeEnd.toUpperCase());
                        } else if (agenda.getStartTimeMilli() != null && agenda.getEndTimeMilli() == null) {
                            String timeStart = generalHelper.getTimeFromMillis(agenda.getStartTimeMilli());
                            holder.txtTime.setText(timeStart.toUpperCase());
                        } else {
                            holder.txtTime.setText("");
                        }

                        // An empty or null name hides the view with GONE, so it takes no space in
                        // the row.
                        if (agenda.getName() != null && !agenda.getName().isEmpty()) {
                            holder.txtName.setText(agenda.getName().trim());
                            holder.txtName.setVisibility(View.VISIBLE);
                        } else {
                            holder.txtName.setText("");
                            holder.txtName.setVisibility(View.GONE);
                        }

                        // The listener captures this bind's agenda. FLAG_ACTIVITY_NEW_TASK lets
                        // the stored context start the activity even when it is not an Activity.
                        holder.relLiveSession.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent composeLiveQuestion = new Intent(context, AskQuestionActivity.class);
                                composeLiveQuestion.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                composeLiveQuestion.putExtra("name", agenda.getName());
                                composeLiveQuestion.putExtra("id", agenda.get_id());
                                composeLiveQuestion.putExtra("agenda", agenda);
                                context.startActivity(composeLiveQuestion);
                            }
                        });
                    }

                    break;

                case LOADING:
                    holder.progressBar.setVisibility(View.VISIBLE);
                    // The footer spinner is tinted with the stored event colour.
                    holder.progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // txtTime is null only in footer holders, so only item rows are reset here.
            if (holder.txtTime != null) {
                holder.txtTime.setText("");
                holder.txtName.setText("");
                holder.txtName.setVisibility(View.GONE);
                holder.relLiveSession.setOnClickListener(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, and the count includes the footer item.
        return agendaList == null ? 0 : agendaList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 always reports ITEM, whatever the footer state.
        if (position == 0) {
            return ITEM;
        } else {
            return (position == agendaList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
        }

    }

    public void addLoadingFooter() {
        isLoadingAdded = true;
        // The flag is set even when the list is empty, but then no footer item is added and no row
        // appears.
        if (agendaList != null && agendaList.size() != 0) {
            Agenda loadingAgenda = new Agenda();
            agendaList.add(loadingAgenda);
            notifyItemInserted(agendaList.size() - 1);
        }
    }

    /**
     * This removes the last element if it is non-null, so call it only after a footer was actually
     * appended.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;
        int position = agendaList.size() - 1;
        Agenda result = agendaList.get(position);

        if (result != null) {
            agendaList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtName;
        TextView txtTime;
        ProgressBar progressBar;
        LinearLayout relLiveSession;

        /**
         * Typefaces are applied once, when an item holder is created, not on every bind.
         */
        public ViewHolder(View itemView, int VIEW_TYPE) {
            super(itemView);
            if (VIEW_TYPE == LOADING) {
                progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            } else {
                relLiveSession = (LinearLayout) itemView.findViewById(R.id.relLiveSession);
                txtName = (TextView) itemView.findViewById(R.id.txtName);
                txtTime = (TextView) itemView.findViewById(R.id.txtTime);
                txtName.setTypeface(typefaceRegular);
                txtTime.setTypeface(typefaceRegular);
            }
        }
    }
}
