/*
 * Callback reporting a schedule change: action, updated count, from and to times, day, agenda and
 * person.
 */
package com.torritra.interfaces;

import com.torritra.reponsemodels.Agenda;
import com.torritra.reponsemodels.List;

public interface UpdateScheduleDataInterface {
    void onUpdateSchdeuleData(String action, int updatedCount, String scheduleFromTime, String scheduleToTime,String day,Agenda agendaLiteData,List person);
}
