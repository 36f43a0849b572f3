package com.torritra.helper;

/**
 * Declared as a field by InteractiveMapFragment; nothing in the app calls a member of it.
 */
public class DownloadTask {
}
