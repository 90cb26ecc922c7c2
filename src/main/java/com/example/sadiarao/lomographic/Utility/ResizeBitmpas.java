package com.example.sadiarao.lomographic.Utility;

public class ResizeBitmpas {

    /**
     * True while the photo being edited comes from the camera, false for one picked from the
     * gallery.
     */
    public static boolean isCamera = false;
}
