/*
 * Fills a grid with one styled TextView per interest string, using the regular font from
 * GeneralHelper. getView creates a new view on every call rather than reusing the recycled one.
 */
package com.torritra.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;

import java.util.List;

public class UserInterestGridBaseAdatper extends BaseAdapter {

  private Activity activity;
  private List<String> interestList;
  private Typeface typefaceRegular;

  public UserInterestGridBaseAdatper(Activity activity, List<String> interestList) {
    this.activity = activity;
    this.interestList = interestList;
    typefaceRegular =
        new GeneralHelper(activity).fontTypeFace(Utility.REGULAR_FONT);
  }

  @Override
  public int getCount() {
    return interestList.size();
  }

  @Override
  public Object getItem(int i) {
    // The grid is driven only by count and position, so no item or id is exposed.
    return null;
  }

  @Override
  public long getItemId(int i) {
    return 0;
  }

  @Override
  public View getView(int i, View view, ViewGroup viewGroup) {

    TextView textView = new TextView(this.activity);
    textView.setTypeface(this.typefaceRegular);

    AbsListView.LayoutParams params =
        new AbsListView.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    textView.setLayoutParams(params);
    textView.setBackground(
        this.activity.getResources().getDrawable(R.drawable.attendee_profile_card));
    textView.setTextColor(
        this.activity.getResources().getColor(R.color.event_feed_textPrimary));
    // The single-argument setTextSize uses scaled pixels, while the padding values below are raw
    // pixels.
    textView.setTextSize(12);
    textView.setPadding(18, 16, 18, 16);
    textView.setText(interestList.get(i));

    return textView;
  }
}
