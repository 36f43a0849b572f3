/*
 * Callback delivering the chosen sort, order and filter strings to apply.
 */
package com.torritra.interfaces;

public interface FilterDataToApply {
    void filterDataToBeApplied(String sort,String order,String filter);
}
