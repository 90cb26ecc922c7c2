/*
 * Shared constants: the columns, content URI and sort order for a MediaStore image query, a save
 * folder path, and plain string tags.
 */
package com.example.sadiarao.lomographic.Utility;

import android.net.Uri;
import android.provider.MediaStore;

public class Constants {


    public static String[] PROJECTION = { MediaStore.Images.Media.DATA,
            MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.DATE_TAKEN,
            MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.DATE_MODIFIED };

    public static Uri URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    /**
     * Sort clause in SQL ORDER BY form that puts images with the latest DATE_TAKEN first.
     */
    public static String ORDERBY = MediaStore.Images.Media.DATE_TAKEN + " DESC";

    /**
     * Same value as SAVE_DIR; both start with a slash and name no storage root.
     */
    public static final String FILE_NAME = "/DCIM/Lomographic";

    public static final int sScrollbarAnimDuration = 300;

    public static final String SAVE_DIR = "/DCIM/Lomographic";

    public static final String PREMIUM = "pro" ;
    public static final String FREE ="free";
    public static final String EMPTY = "empty";
    /**
     * URL prefix that addresses files inside the app's assets folder.
     */
    public static final String ROOT_ASSETS = "file:///android_asset/";
    public static final String NONE = "none";
    public static final String YES = "yes";
    public static final String NO = "no";
}
