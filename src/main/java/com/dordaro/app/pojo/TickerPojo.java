/*
 * Holds one ticker message's id, text and picture URL as Strings set once by the constructor, with
 * getters only and no setters.
 */
package com.dordaro.app.pojo;

/**
 * One ticker message: id, text and picture URL.
 */
public class TickerPojo {

    private String id;
    private String title;
    private String photo;

    public TickerPojo(String id, String title, String photo) {
        this.id = id;
        this.title = title;
        this.photo = photo;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPhoto() {
        return photo;
    }
}
