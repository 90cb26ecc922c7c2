package com.example.sadiarao.lomographic;

import android.os.Environment;

public class Common {

    /**
     * Where S3Downloader unpacks the filter assets (overlays and effects); S3Utils.BASE_LOCAL_PATH
     * is the same folder.
     */
    public static final String SAVE_DIRECTORY = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.lomograph/assets";

    /**
     * Size of the gallery's thumbnails; 55 gives the picker three columns instead of four.
     */
    public static int CaptureFilterthumb = 0;
}
