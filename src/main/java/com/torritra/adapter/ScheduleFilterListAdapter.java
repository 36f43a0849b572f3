/*
 * Binds an array of filter names to rows, each with a coloured swatch chosen by its position. The
 * first eight positions map to fixed hex colours. Later positions set no colour, so their swatch
 * keeps whatever the layout or a recycled row left on it. Each holder's constructor loads fonts
 * into the adapter's shared fields and applies the regular face to the row's label and check box,
 * whose checked state is not bound here.
 */
package com.torritra.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;

public class ScheduleFilterListAdapter extends RecyclerView.Adapter<ScheduleFilterListAdapter.MyViewHolder> {

    int flag = 0;
    GeneralHelper generalHelper;
    Typeface typefaceRegular, typefaceMedium;
    Context context;
    String[] filterList;

    public ScheduleFilterListAdapter(Context context, String[] filterList) {
        this.context = context;
        this.filterList = filterList;
    }

    @Override
    public ScheduleFilterListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_layout_schedule_filter_list, parent, false);
        return new ScheduleFilterListAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ScheduleFilterListAdapter.MyViewHolder holder, final int position) {

        // Row n shows filterList[n]; the array must be non-null because getItemCount reads its
        // length.
        holder.tvFilterName.setText(filterList[position]);
        // Colours follow the index and not the name, e.g. position 3 always gets #4BBDFF, so
        // reordering filterList changes which filter gets which colour.
        if (position == 0) {
            holder.cardFilterColor.setCardBackgroundColor(Color.parseColor("#FF934B"));
        } else if (position == 1) {
            holder.cardFilterColor.setCardBackgroundColor(Color.parseColor("#D0FF4B"));
        } else if (position == 2) {
            holder.cardFilterColor.setCardBackgroundColor(Color.parseColor("#4BFF69"));
        } else if (position == 3) {
            holder.cardFilterColor.setCardBackgroundColor(Color.parseColor("#4BBDFF"));
        } else if (position == 4) {
            holder.cardFilterColor.setCardBackgroundColor(Color.parseColor("#574BFF"));
        } else if (position == 5) {
            holder.cardFilterColor.setCardBackgroundColor(Color.parseColor("#D04BFF"));
        } else if (position == 6) {
            holder.cardFilterColor.setCardBackgroundColor(Color.parseColor("#FF4BB1"));
        } else if (position == 7) {
            holder.cardFilterColor.setCardBackgroundColor(Color.parseColor("#FF4B4B"));
        }

    }

    @Override
    public int getItemCount() {
        return filterList.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvFilterName;
        private CheckBox cbFilterName;
        private CardView cardFilterColor;

        /**
         * Each holder recreates the GeneralHelper and reloads both typefaces into the
         * adapter-level fields shared by all rows.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            generalHelper = new GeneralHelper(itemView.getContext());
            typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
            typefaceMedium = generalHelper.fontTypeFace(Utility.MEDIUM_FONT);

            cbFilterName = (CheckBox) itemView.findViewById(R.id.cbFilterName);
            tvFilterName = (TextView) itemView.findViewById(R.id.tvFilterName);
            cardFilterColor = (CardView) itemView.findViewById(R.id.cardFilterColor);

            cbFilterName.setTypeface(typefaceRegular);
            tvFilterName.setTypeface(typefaceRegular);
        }
    }
}
