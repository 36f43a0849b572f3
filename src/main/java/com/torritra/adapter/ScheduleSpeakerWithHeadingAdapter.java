/*
 * Shows speakers in titled groups, each a title above a horizontal row of speaker cards. Binding a
 * group sorts its speaker list in place by trimmed name, ignoring case, then hands that same list
 * to a new ScheduleSpeakerAdapter for the nested RecyclerView. The nested layout manager is
 * created once per holder, while the inner adapter is replaced on every bind.
 */
package com.torritra.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.helper.WrapContentLinearLayoutManager;
import com.torritra.reponsemodels.Speaker;
import com.torritra.reponsemodels.SpeakerWithTitle;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ScheduleSpeakerWithHeadingAdapter extends RecyclerView.Adapter<ScheduleSpeakerWithHeadingAdapter.MyViewHolder> {

    private Activity activity;
    private List<SpeakerWithTitle> speakerWithTitles;
    private GeneralHelper generalHelper;
    private Typeface typeFaceRegular;

    public ScheduleSpeakerWithHeadingAdapter(Activity activity, List<SpeakerWithTitle> speakerWithTitles) {

        this.activity = activity;
        this.speakerWithTitles = speakerWithTitles;
        this.generalHelper = new GeneralHelper(activity.getApplicationContext());
        this.typeFaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);

    }

    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_schedule_speaker_list_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {


        holder.tvSpeakers.setText(speakerWithTitles.get(position).getTitle());

        // The model's own list is sorted in place, so the group keeps the new order; every speaker
        // needs a non-null name or compare throws NullPointerException. E.g. " bob" and "Alice"
        // end up as "Alice", " bob".
        List<Speaker> speakerList = speakerWithTitles.get(position).getSpeakerList();

        /*sort Speaker list according to alphabetical order*/
        Collections.sort(speakerList, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                Speaker s1 = (Speaker) o1;
                Speaker s2 = (Speaker) o2;
                return (s1.getName().trim()).compareToIgnoreCase(s2.getName().trim());
            }
        });

        // A new inner adapter is created on each bind, so a recycled holder shows the current
        // group's speakers and not the previous group's.
        ScheduleSpeakerAdapter scheduleSpeakerAdapter = new ScheduleSpeakerAdapter(activity, speakerList);
        holder.recyclerSpeakers.setAdapter(scheduleSpeakerAdapter);
    }

    @Override
    public int getItemCount() {
        return speakerWithTitles.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerSpeakers;
        TextView tvSpeakers;

        public MyViewHolder(View itemView) {
            super(itemView);

            recyclerSpeakers = itemView.findViewById(R.id.recyclerSpeakers);
            tvSpeakers = itemView.findViewById(R.id.tvSpeakers);

            tvSpeakers.setTypeface(typeFaceRegular);

            // The horizontal manager is set once, when the holder is built, and is kept across
            // rebinds; only the adapter changes in onBindViewHolder.
            WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(activity.getApplicationContext());
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            recyclerSpeakers.setLayoutManager(layoutManager);


        }
    }
}
