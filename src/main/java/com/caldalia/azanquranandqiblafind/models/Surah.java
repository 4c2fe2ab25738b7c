/*
 * A mutable surah record filled through setters. SurahAdapter shows its number, name,
 * transliteration and translation, and sends the number and name to SurahActivity.
 */
package com.caldalia.azanquranandqiblafind.models;

/**
 * One surah of the Quran list.
 */
public class Surah {

    /**
     * A long, so the ayat_id extra built from it in SurahAdapter is a long too.
     */
    private long number;
    private String name;
    private String transliteration;
    private String translation;
    private String revelationType;
    private boolean visible;

    public long getNumber() {
        return number;
    }

    public void setNumber(long number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTransliteration() {
        return transliteration;
    }

    public void setTransliteration(String transliteration) {
        this.transliteration = transliteration;
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public void setRevelationType(String revelationType) {
        this.revelationType = revelationType;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
