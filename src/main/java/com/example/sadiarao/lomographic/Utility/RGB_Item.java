/*
 * Plain holder for nine string values, each with its own getter and setter; nothing is validated
 * or converted, and a new instance starts with all nine null.
 */
package com.example.sadiarao.lomographic.Utility;

public class RGB_Item {

    /**
     * Fields have package access, so classes in this package can read and write them without the
     * accessors.
     */
    String Rr;
    String Rg;
    String Rb;
    String Gr;
    String Gg;
    String Gb;
    String Br;
    String Bg;
    String Bb;

    /**
     * No-argument constructor; values are filled in afterwards through the setters.
     */
    public RGB_Item() {
    }

    public String getRr() {
        return Rr;
    }

    public void setRr(String rr) {
        Rr = rr;
    }

    public String getRg() {
        return Rg;
    }

    public void setRg(String rg) {
        Rg = rg;
    }

    public String getRb() {
        return Rb;
    }

    public void setRb(String rb) {
        Rb = rb;
    }

    public String getGr() {
        return Gr;
    }

    public void setGr(String gr) {
        Gr = gr;
    }

    public String getGg() {
        return Gg;
    }

    public void setGg(String gg) {
        Gg = gg;
    }

    public String getGb() {
        return Gb;
    }

    public void setGb(String gb) {
        Gb = gb;
    }

    public String getBr() {
        return Br;
    }

    public void setBr(String br) {
        Br = br;
    }

    public String getBg() {
        return Bg;
    }

    public void setBg(String bg) {
        Bg = bg;
    }

    public String getBb() {
        return Bb;
    }

    public void setBb(String bb) {
        Bb = bb;
    }
}
