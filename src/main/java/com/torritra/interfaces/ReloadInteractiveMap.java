/*
 * Callback asking the listener to reload the interactive map with an id and a Map.
 */
package com.torritra.interfaces;

import com.torritra.reponsemodels.Map;

public interface ReloadInteractiveMap {
    void reloadMapWithId(String id, Map map);
}
