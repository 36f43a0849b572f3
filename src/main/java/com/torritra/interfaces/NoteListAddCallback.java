/*
 * Callback delivering a new note's agenda data, title, description and category.
 */
package com.torritra.interfaces;

public interface NoteListAddCallback {
    void addedNoteList(String agendaData, String title, String des, String cat);
}
