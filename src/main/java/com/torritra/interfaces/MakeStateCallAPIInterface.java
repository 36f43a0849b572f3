/*
 * Callback with a status flag and the country id for a state lookup.
 */
package com.torritra.interfaces;

public interface MakeStateCallAPIInterface {
    public void makeStateCallData(boolean status, String countryId);
}
