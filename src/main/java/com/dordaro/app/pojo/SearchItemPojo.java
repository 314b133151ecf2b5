/*
 * Holds a drawable id, a label and an integer tile id, all fixed by the constructor and read only
 * through getters.
 */
package com.dordaro.app.pojo;

/**
 * A category tile in the search screen: drawable, label and the tile id the adapter switches on.
 */
public class SearchItemPojo {

    private int image;
    private String name;
    private int id;

    /**
     * image and id are both int, so swapping them compiles unnoticed.
     */
    public SearchItemPojo(int image, String name, int id) {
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

    public int getId() {
        return id;
    }
}
