package com.torritra.helper;

import android.content.Context;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.text.Editable;
import android.util.AttributeSet;

import com.torritra.adapter.HashTagSuggestAdapter;

/**
 * Post editor with suggestions for the tag being typed. In "hastag" mode the whole text goes to
 * the HashTagSuggestAdapter filter and a picked tag replaces only the hashtag under the cursor; in
 * "usertag" mode the suggestions are filtered by the name typed after the last '@'.
 */
public class HashTagAutoCompleteTextView extends AppCompatAutoCompleteTextView {
    private boolean userTag;

    public HashTagAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void tagType(String type) {
        userTag = "usertag".equalsIgnoreCase(type);
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        if (userTag) {
            String s = text.toString();
            text = s.substring(s.lastIndexOf('@') + 1);
        }
        super.performFiltering(text, keyCode);
    }

    @Override
    protected void replaceText(CharSequence text) {
        if (userTag) {
            Editable editable = getText();
            int start = editable.toString().lastIndexOf('@') + 1;
            clearComposingText();
            editable.replace(start, editable.length(), text);
            setSelection(Math.min(start + text.length(), editable.length()));
            return;
        }
        if (!(getAdapter() instanceof HashTagSuggestAdapter)) {
            super.replaceText(text);
            return;
        }
        HashTagSuggestAdapter.HashTagFilter filter =
                (HashTagSuggestAdapter.HashTagFilter) ((HashTagSuggestAdapter) getAdapter()).getFilter();
        Editable editable = getText();
        int end = Math.min(filter.end, editable.length()), start = Math.min(filter.start, end);
        clearComposingText();
        editable.replace(start, end, text);
        setSelection(Math.min(start + text.length(), editable.length()));
    }
}
