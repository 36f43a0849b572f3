/*
 * Keeps a stack of the open ul/ol lists, so each li uses the innermost one.
 */
package com.torritra.helper;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Lets Html.fromHtml show the list tags it skips: each li starts a new line with a bullet, or
 * with its number inside an ol.
 */
public class MyTagHandler implements Html.TagHandler {
    /**
     * Each entry holds one counter. For an ol it is the next number, starting at 1; for a ul it is
     * 0, which means bullets.
     */
    private final Deque<int[]> lists = new ArrayDeque<>();

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (tag.equalsIgnoreCase("ul") || tag.equalsIgnoreCase("ol")) {
            if (opening) {
                lists.push(new int[]{tag.equalsIgnoreCase("ol") ? 1 : 0});
            } else if (!lists.isEmpty()) {
                lists.pop();
            }
            newLine(output);
        } else if (tag.equalsIgnoreCase("li")) {
            if (opening) {
                newLine(output);
                int[] list = lists.peek();
                // An li inside a ul, or outside any list, gets a bullet. In "<ol><li>a<li>b</ol>"
                // the counter goes 1 then 2, giving "1. a" and "2. b" on their own lines.
                if (list != null && list[0] > 0) {
                    output.append(String.valueOf(list[0]++)).append(". ");
                } else {
                    output.append("\u2022 ");
                }
            } else {
                newLine(output);
            }
        }
    }

    /**
     * A break is added only after text that does not already end in one. Nested or adjacent tags
     * therefore never stack blank lines, and empty output gets no leading break.
     */
    private static void newLine(Editable output) {
        if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
            output.append("\n");
        }
    }
}
