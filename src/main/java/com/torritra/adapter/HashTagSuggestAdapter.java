/*
 * Supplies hashtag or user-tag suggestions for an auto-complete text field. The adapter shows only
 * the suggests list, which starts empty and is replaced each time HashTagFilter publishes results,
 * while the full candidate list stays in objects. The filter asks the CursorPositionListener where
 * the cursor is, so setCursorPositionListener must be called before the first filtering pass.
 */
package com.torritra.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HashTagSuggestAdapter extends ArrayAdapter<String> {

    /**
     * Lets the owning text field report the cursor index, which the filter compares with the span
     * of each tag match.
     */
    public interface CursorPositionListener {
        int currentCursorPosition();
    }

    private Context context;
    private ArrayList<String> suggests = new ArrayList<>();
    private ArrayList<String> objects;
    private HashTagFilter filter;
    private CursorPositionListener listener;
    private GeneralHelper generalHelper;
    private Typeface typefaceRegular;
    /**
     * Only "usertag", in any case, changes behaviour: it offers every candidate without matching
     * against the text.
     */
    private String patternType;

    public HashTagSuggestAdapter(Context context, int resource,
                                 ArrayList<String> objects, String patternType) {
        super(context, resource, objects);
        this.objects = objects;
        this.context = context;
        this.patternType = patternType;
        generalHelper = new GeneralHelper(context);
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);

    }

    public void setCursorPositionListener(CursorPositionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public View getView(int position, View view, @NonNull ViewGroup parent) {

        if (view == null) {
            LayoutInflater vi = LayoutInflater.from(context);
            view = vi.inflate(R.layout.suggestion_item_layout, parent, false);
        }

        String suggestionText = suggests.get(position);

        TextView tvPro = (TextView) view.findViewById(R.id.txtSuggestion);
        tvPro.setTypeface(typefaceRegular);


        if (suggestionText != null && !suggestionText.isEmpty()) {
            tvPro.setText(suggestionText + " ");
        }

        return view;
    }

    /**
     * Counts filtered suggestions rather than all candidates, so the dropdown is empty until a
     * filter pass publishes matches.
     */
    @Override
    public int getCount() {
        return suggests.size();
    }

    @Override
    public String getItem(int position) {
        return suggests.get(position);
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new HashTagFilter();
        }
        return filter;
    }

    public class HashTagFilter extends Filter {
        /**
         * Span of the last tag that contained the cursor in a filtering pass; it keeps its earlier
         * value when no tag matches.
         */
        public int start;

        public int end;

        private final Pattern patternHastag = Pattern.compile("[#\uff03]([\uff21-\uff3a\uff41-\uff5aA-Za-z\u4e00-\u9fc60-9\uff10-\uff19\u3041-\u30f6\uff66-\uff9f\u30fc])+");

        private final Pattern patternUserTag = Pattern.compile("@\\{(\\w+([\\s\\w]*))\\[([0-9]+)\\]\\}");


        /**
         * The trailing space puts a separator after the chosen completion once it is inserted into
         * the text.
         */
        @Override
        public CharSequence convertResultToString(Object paramObject) {
            return paramObject.toString() + " ";
        }

        /**
         * This runs on the filter's worker thread, so it fills a new list and suggests is
         * replaced only in publishResults.
         */
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults filterResults = new FilterResults();
            ArrayList<String> found = new ArrayList<>();
            int cursor = listener.currentCursorPosition();
            if (patternType.equalsIgnoreCase("usertag")) {
                found.addAll(objects);
            } else {
                // A match counts only if the cursor lies after its first character and no further
                // than its end, and candidates are kept when they start with the matched text,
                // ignoring case. For text "hi #fo" with cursor 6, "#fo" spans 3 to 6 and 3 < 6 <=
                // 6, so "#food" is offered but "food" is not, since candidates must include the
                // leading marker.
                Matcher matcher = this.patternHastag.matcher(charSequence.toString());
                while (matcher.find()) {
                    // only the hashtag the cursor is currently in is completed
                    if ((matcher.start() < cursor) && (cursor <= matcher.end())) {
                        this.start = matcher.start();
                        this.end = matcher.end();
                        String opt = charSequence.subSequence(matcher.start(), matcher.end()).toString();
                        for (int i = 0; i < objects.size(); i++) {
                            String item = objects.get(i);
                            if (item.toLowerCase().startsWith(opt.toLowerCase())) {
                                found.add(item);
                            }
                        }
                    }
                }

            }

            filterResults.values = found;
            filterResults.count = found.size();

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // A null result falls back to an empty list; an empty result calls
            // notifyDataSetInvalidated instead of notifyDataSetChanged.
            suggests = results != null && results.values != null ? (ArrayList<String>) results.values : new ArrayList<String>();
            if (results != null && results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

}
