/*
 * Callback passing a single data string after an onboarding edit.
 */
package com.torritra.interfaces;

public interface OnboardinEditCallback {
    void onEditCallBack(String data);
}
