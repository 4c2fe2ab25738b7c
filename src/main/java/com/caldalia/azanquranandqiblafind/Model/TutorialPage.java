/*
 * Immutable holder for one tutorial page, read by IntroPagerAdapter.
 */
package com.caldalia.azanquranandqiblafind.Model;

/**
 * One tutorial page: a drawable id, a title and a description.
 */
public class TutorialPage {
    /**
     * A drawable resource id, passed to setImageResource.
     */
    private final int image;
    private final String title;
    private final String description;

    public TutorialPage(int image, String title, String description) {
        this.image = image;
        this.title = title;
        this.description = description;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
