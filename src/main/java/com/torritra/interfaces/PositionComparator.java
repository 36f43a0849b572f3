package com.torritra.interfaces;

import java.util.Comparator;

/**
 * Every key needs at least three "_" parts, or the split throws.
 */
public class PositionComparator implements Comparator<String> {
    // Descending order by the first and third "_"-separated parts
    @Override
    public int compare(String first, String second) {

        // The operands are swapped here, which makes the order descending.
        String[] sec = second.split("_");
        String[] second2 = first.split("_");
        // For "a_x_1" against "a_y_2", the keys "a1" and "a2" put "a_y_2" first.
        return (sec[0] + sec[2]).compareTo(second2[0] + second2[2]);


    }
}
