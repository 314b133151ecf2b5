/*
 * Holds a drawable id, a label and a String sub-category id, set once by the constructor; there
 * are no setters, so an instance never changes.
 */
package com.dordaro.app.pojo;

/**
 * A sub-category tile: drawable, label and the sub-category id sent to the listing screen.
 */
public class SubMenuItemDetails {

    private int image;
    private String name;
    private String id;

    public SubMenuItemDetails(int image, String name, String id) {
        this.image = image;
        this.name = name;
        this.id = id;
    }

    public int getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
