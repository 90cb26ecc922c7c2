/*
 * Every value is kept as the raw text of the JSON entry, and applyFilter parses each one.
 * saturation, hue, blur and alpha are read as int, and contrast and brightness as float. rgb and
 * overlay are compared with Constants.YES and Constants.NONE, and mode chooses the blend. A
 * missing or non-numeric number makes applyFilter throw.
 */
package com.example.sadiarao.lomographic.Models;

import org.json.JSONArray;

/**
 * One entry of a filter or effect list in res/raw, as JsonParser reads it.
 */
public class FilterItem {
    private int position;
    private String type;
    private String name;
    private String icon;
    private String overlay;
    private String rgb;
    /**
     * Read through Gson as RgbArray rows; the first three fill the colour matrix.
     */
    private JSONArray rgbArray;
    /**
     * The paint alpha of the blended overlay, from 0 to 255.
     */
    private String alpha;
    /**
     * 0 means unchanged.
     */
    private String hue;
    /**
     * 1 means unchanged; it scales each channel around 128.
     */
    private String contrast;
    /**
     * 0 means unchanged; it is added to each channel after contrast.
     */
    private String brightness;
    /**
     * 127 means unchanged.
     */
    private String saturation;
    /**
     * The number of box-blur passes.
     */
    private String blur;
    /**
     * One of the names blend switches on; anything else gives the overlay blend.
     */
    private String mode;
    private JSONArray childArray;

    public void setPosition(int position) {
        this.position = position;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String geticon() {
        return icon;
    }

    public void seticon(String icon) {
        this.icon = icon;
    }

    public String getOverlay() {
        return overlay;
    }

    public void setOverlay(String overlay) {
        this.overlay = overlay;
    }

    public String getRgb() {
        return rgb;
    }

    public void setRgb(String rgb) {
        this.rgb = rgb;
    }

    public JSONArray getRgbArray() {
        return rgbArray;
    }

    public void setRgbArray(JSONArray rgbArray) {
        this.rgbArray = rgbArray;
    }

    public String getAlpha() {
        return alpha;
    }

    public void setAlpha(String alpha) {
        this.alpha = alpha;
    }

    public String getHue() {
        return hue;
    }

    public void setHue(String hue) {
        this.hue = hue;
    }

    public String getContrast() {
        return contrast;
    }

    public void setContrast(String contrast) {
        this.contrast = contrast;
    }

    public String getBrightness() {
        return brightness;
    }

    public void setBrightness(String brightness) {
        this.brightness = brightness;
    }

    public String getSaturation() {
        return saturation;
    }

    public void setSaturation(String saturation) {
        this.saturation = saturation;
    }

    public String getBlur() {
        return blur;
    }

    public void setBlur(String blur) {
        this.blur = blur;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setchildArray(JSONArray childArray) {
        this.childArray = childArray;
    }
}
