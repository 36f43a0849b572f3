/*
 * Comparator ordering strings ascending by natural String.compareTo; a null argument throws.
 */
package com.torritra.interfaces;

import java.util.Comparator;

public class OnlyPositionComparator implements Comparator<String> {
    @Override
    public int compare(String first, String second) {
        return first.compareTo(second);
    }
}
