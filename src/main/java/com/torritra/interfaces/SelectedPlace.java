/*
 * Callback passing the selected country or state's id and name.
 */
package com.torritra.interfaces;

public interface SelectedPlace {
    void selectedCountryOrState(String id, String name);
}
