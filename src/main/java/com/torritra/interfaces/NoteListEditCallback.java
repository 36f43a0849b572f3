/*
 * Callback delivering an edited note's position, agenda id, title and description.
 */
package com.torritra.interfaces;

public interface NoteListEditCallback {
    void editedNoteList(int pos, String agendaId, String title, String des);
}
