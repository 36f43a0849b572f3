/*
 * Callback delivering a selected Map, its name and a check flag.
 */
package com.torritra.interfaces;

import com.torritra.reponsemodels.Map;

public interface SendSelectedMap {
    void sendSelectedMapData(Map map,String mapName,boolean check);
}
