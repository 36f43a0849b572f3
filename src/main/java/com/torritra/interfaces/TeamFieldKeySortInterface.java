/*
 * Comparator ordering "_"-separated keys by their third part only, so "a_b_c" sorts after "x_y_a".
 */
package com.torritra.interfaces;

import java.util.Comparator;

public class TeamFieldKeySortInterface implements Comparator<String> {
    @Override
    public int compare(String first, String second) {
        String[] sec = first.split("_");
        String[] first2 = second.split("_");

        return sec[2].compareTo(first2[2]);
    }
}
