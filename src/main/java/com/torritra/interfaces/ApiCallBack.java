/*
 * Callback reporting whether a bookmark request succeeded, with a message.
 */
package com.torritra.interfaces;

public interface ApiCallBack {
    public void successOrFailureOnBookMark(boolean isSuccess,String msg);
}
