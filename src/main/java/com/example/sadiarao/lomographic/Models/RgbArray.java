/*
 * Gson model for one colour triple: @SerializedName maps the JSON keys bColor, gColor and rColor
 * onto the m-prefixed fields. Values stay strings, so callers parse any numbers themselves, and a
 * key missing from the JSON leaves its field null.
 */
package com.example.sadiarao.lomographic.Models;

import com.google.gson.annotations.SerializedName;

public class RgbArray {
    @SerializedName("bColor")
    private String mBColor;
    @SerializedName("gColor")
    private String mGColor;
    @SerializedName("rColor")
    private String mRColor;

    public String getBColor() {
        return mBColor;
    }

    public void setBColor(String BColor) {
        mBColor = BColor;
    }

    public String getGColor() {
        return mGColor;
    }

    public void setGColor(String GColor) {
        mGColor = GColor;
    }

    public String getRColor() {
        return mRColor;
    }

    public void setRColor(String RColor) {
        mRColor = RColor;
    }

}
