/*
 * Callback handing a map of string keys to LinearLayouts for refreshing team views.
 */
package com.torritra.interfaces;

import android.widget.LinearLayout;

import java.util.HashMap;

public interface TeamData {
    void refreshPersonTeam(HashMap<String,LinearLayout> map);
}
