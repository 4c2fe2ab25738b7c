/*
 * A mutable verse holder whose setter names differ from its getters'. setVerseNumber sets what
 * getNumber returns, setText sets getArabicText, and setTranslation sets getEnglishTranslation.
 */
package com.caldalia.azanquranandqiblafind.models;

/**
 * One verse: its number, Arabic text and English translation.
 */
public class QuranAyat {

    private long number;
    private String arabicText;
    private String englishTranslation;

    public long getNumber() {
        return number;
    }

    public void setVerseNumber(long number) {
        this.number = number;
    }

    public String getArabicText() {
        return arabicText;
    }

    public void setText(String arabicText) {
        this.arabicText = arabicText;
    }

    public String getEnglishTranslation() {
        return englishTranslation;
    }

    public void setTranslation(String englishTranslation) {
        this.englishTranslation = englishTranslation;
    }
}
