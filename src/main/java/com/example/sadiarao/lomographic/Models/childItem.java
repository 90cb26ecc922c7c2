/*
 * A plain holder, one object per child entry of an effect category, filled field by field through
 * its setters with no checks on the values.
 */
package com.example.sadiarao.lomographic.Models;

/**
 * One child of an effect category, as JsonParser.loadChildEffectListJsonFromRaw2 reads it.
 */
public class childItem {
    private int index;
    private String name;
    private String icon;
    private String type;
    private String visibility;

    public void setIndex(int index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void seticon(String icon) {
        this.icon = icon;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }
}
