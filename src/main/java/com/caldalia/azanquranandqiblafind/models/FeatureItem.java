/*
 * A plain holder filled through setters and read by FeatureAdapter. The adapter passes image to
 * setImageResource as a drawable resource id and shows the title, Arabic text and translation as
 * they are.
 */
package com.caldalia.azanquranandqiblafind.models;

/**
 * A feature card: an image (drawable id), a title, an Arabic text and its translation.
 */
public class FeatureItem {
    private int id;
    /**
     * A drawable resource id; it stays 0 until setImage is called.
     */
    private int image;
    private String title;
    private String arabicText;
    private String translation;

    public void setId(int id) {
        this.id = id;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArabicText() {
        return arabicText;
    }

    public void setArabicText(String arabicText) {
        this.arabicText = arabicText;
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }
}
