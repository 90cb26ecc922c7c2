/*
 * Reads JSON arrays out of res/raw resources and turns their entries into raw JSONObjects,
 * FilterItem records or childItem records. The three resource loaders share one path. The category
 * is lowercased and used both as the raw resource name and as the top-level key; the file is
 * copied byte by byte into memory; then the array under that key is walked entry by entry.
 * loadEffectListJsonFromRaw2 keeps each entry's child array on its FilterItem, while
 * loadChildEffectListJsonFromRaw2 builds childItems from a JSONArray without touching resources.
 * Failures are printed rather than thrown, so callers get whatever list was built before the
 * error.
 */
package com.example.sadiarao.lomographic.Utility;

import android.content.Context;

import com.example.sadiarao.lomographic.Models.FilterItem;
import com.example.sadiarao.lomographic.Models.childItem;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {

    /**
     * Returns the entries of the array as they are; for category "Frames" it opens the raw
     * resource frames and expects {"frames": [...]}.
     */
    public static ArrayList<JSONObject> loadJsonFromRaw(Context context, String category) {
        /* Json database taken from res/raw */
        ArrayList<JSONObject> catList = new ArrayList<>();

        // getIdentifier returns 0 for an unknown name, and openRawResource then throws
        // Resources.NotFoundException, which nothing here catches.
        InputStream inputStream = context.getResources().openRawResource(context.getResources().getIdentifier(category.toLowerCase(),
                "raw", context.getPackageName()));
        //Json file name Must be in small character, or change .toLowerCase() to .toUpperCase;


        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        int i;
        try {
            // Reads one byte per call; if an IOException stops the loop part way, the bytes read
            // so far are still handed to the parser below.
            i = inputStream.read();
            while (i != -1) {
                outputStream.write(i);
                i = inputStream.read();
            }
            inputStream.close();
        } catch (IOException e) {
            System.out.println("Error " + e);
        }

        try {
            // toString decodes the bytes with the platform default charset.
            JSONObject jsonObject = new JSONObject(outputStream.toString());
            JSONArray jsonArray = jsonObject.getJSONArray(category.toLowerCase());
            //Json file name Must be in small character, or change .toLowerCase() to .toUpperCase;
            for (int m = 0; m < jsonArray.length(); m++) {
                // A JSONException on any entry ends the loop; entries added before it are still
                // returned.
                JSONObject geodata = jsonArray.getJSONObject(m);
                catList.add(geodata);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return catList;
    }

    /**
     * Works like loadJsonFromRaw, but each entry must carry all thirteen keys read below; one
     * missing key stops the loop at that entry.
     */
    public static ArrayList<FilterItem> loadEffectListJsonFromRaw(Context context, String category) {
        /* Json database taken from res/raw */
        ArrayList<FilterItem> catList = new ArrayList<>();

        InputStream inputStream = context.getResources().openRawResource(context.getResources().getIdentifier(category.toLowerCase(),
                "raw", context.getPackageName()));
        //Json file name Must be in small character, or change .toLowerCase() to .toUpperCase;


        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        int i;
        try {
            i = inputStream.read();
            while (i != -1) {
                outputStream.write(i);
                i = inputStream.read();
            }
            inputStream.close();
        } catch (IOException e) {
            System.out.println("Error " + e);
        }

        try {
            JSONObject jsonObject = new JSONObject(outputStream.toString());
            JSONArray jsonArray = jsonObject.getJSONArray(category.toLowerCase());
            //Json file name Must be in small character, or change .toLowerCase() to .toUpperCase;
            for (int m = 0; m < jsonArray.length(); m++) {
                JSONObject geodata = jsonArray.getJSONObject(m);
                FilterItem baseHolder = new FilterItem();
                // The entry's own "index" becomes the item position, so list order and stored
                // position can differ.
                int index = geodata.getInt("index");
                String type = geodata.getString("type");
                String filterName = geodata.getString("filterName");
                String overlay = geodata.getString("overlay");
                String rgb = geodata.getString("rgb");
                JSONArray rgbArray = geodata.getJSONArray("rgbArray");
                String alpha = geodata.getString("alpha");
                String hue = geodata.getString("hue");
                String contrast = geodata.getString("contrast");
                String brightness = geodata.getString("brightness");
                String saturation = geodata.getString("saturation");
                String blur = geodata.getString("blur");
                String mode = geodata.getString("mode");


                baseHolder.setPosition(index);
                baseHolder.setType(type);
                baseHolder.setName(filterName);
                baseHolder.setOverlay(overlay);
                baseHolder.setRgb(rgb);
                // The rgbArray JSONArray is stored unparsed.
                baseHolder.setRgbArray(rgbArray);
                baseHolder.setAlpha(alpha);
                baseHolder.setHue(hue);
                baseHolder.setContrast(contrast);
                baseHolder.setBrightness(brightness);
                baseHolder.setSaturation(saturation);
                baseHolder.setBlur(blur);
                baseHolder.setMode(mode);


                catList.add(baseHolder);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return catList;
    }


    /**
     * Always returns exactly nine items, whatever the array length. If the array has only seven
     * entries, items 7 and 8 repeat entry 6; if the first entry fails, its item gets index 0 and
     * null strings.
     */
    public static ArrayList<childItem> loadChildEffectListJsonFromRaw2(Context context, JSONArray jsonArray) {
        /* Builds child items from the first nine entries; a failed entry keeps the previous values */

        int index = 0;
        String parentName = null;
        String icon = null;
        String type = null;
        String visibility = null;


        JSONObject geodata = null;
        ArrayList<childItem> catList = new ArrayList<>();

        for (int i = 0; i < 9; i++) {
            try {
                // Fields are overwritten one by one, so a missing key mixes entries: if entry 3
                // lacks "icon", its item takes index and parentName from entry 3 and icon, type
                // and visibility from entry 2.
                geodata = jsonArray.getJSONObject(i);
                index = geodata.getInt("index");
                parentName = geodata.getString("parentName");
                icon = geodata.getString("icon");
                type = geodata.getString("type");
                visibility = geodata.getString("visibility");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Created outside the try, so a failed entry still yields an item.
            childItem baseHolder = new childItem();
            baseHolder.setIndex(index);
            baseHolder.setName(parentName);
            baseHolder.seticon(icon);
            baseHolder.setType(type);
            baseHolder.setVisibility(visibility);
            catList.add(baseHolder);

        }


        return catList;
    }

    /**
     * Reads entries that each hold index, type, filterName, icon and a child array; the child
     * array is kept unparsed on the item, in the JSONArray form that
     * loadChildEffectListJsonFromRaw2 takes.
     */
    public static ArrayList<FilterItem> loadEffectListJsonFromRaw2(Context context, String category) {
        /* Json database taken from res/raw */
        ArrayList<FilterItem> catList = new ArrayList<>();

        InputStream inputStream = context.getResources().openRawResource(context.getResources().getIdentifier(category.toLowerCase(),
                "raw", context.getPackageName()));
        //Json file name Must be in small character, or change .toLowerCase() to .toUpperCase;


        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        int i;
        try {
            i = inputStream.read();
            while (i != -1) {
                outputStream.write(i);
                i = inputStream.read();
            }
            inputStream.close();
        } catch (IOException e) {
            System.out.println("Error " + e);
        }

        try {
            JSONObject jsonObject = new JSONObject(outputStream.toString());
            JSONArray jsonArray = jsonObject.getJSONArray(category.toLowerCase());
            //Json file name Must be in small character, or change .toLowerCase() to .toUpperCase;
            for (int m = 0; m < jsonArray.length(); m++) {
                JSONObject geodata = jsonArray.getJSONObject(m);
                FilterItem baseHolder = new FilterItem();

                // A missing key, or a child value that is not an array, throws and ends the loop,
                // returning the items built so far.
                int index = geodata.getInt("index");
                String type = geodata.getString("type");
                String filterName = geodata.getString("filterName");
                String icon = geodata.getString("icon");
                JSONArray child = geodata.getJSONArray("child");

                baseHolder.setPosition(index);
                baseHolder.setType(type);
                baseHolder.setName(filterName);
                baseHolder.seticon(icon);
                baseHolder.setchildArray(child);

                catList.add(baseHolder);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return catList;
    }
}
