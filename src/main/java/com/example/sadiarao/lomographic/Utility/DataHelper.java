/*
 * Holds one static FilterItem list shared process-wide; any code can change it.
 */
package com.example.sadiarao.lomographic.Utility;

import com.example.sadiarao.lomographic.Models.FilterItem;

import java.util.ArrayList;

public class DataHelper {

    public static ArrayList<FilterItem> filterCategories = new ArrayList<FilterItem>();

}
