/*
 * Callbacks to record a question's answer list by index, or to remove it.
 */
package com.torritra.interfaces;

import com.torritra.reponsemodels.List;

public interface UpdateAnsweres {
    void sendAnswer(int qPos,List list);
    void removeAnswer(int qPos);
}
