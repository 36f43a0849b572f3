/*
 * Callback reporting one interest string and a flag to add or remove it.
 */
package com.torritra.interfaces;

public interface SelectedInterests {
    void removeOrAddInterests(String selected, boolean removeOrAdd);
}
