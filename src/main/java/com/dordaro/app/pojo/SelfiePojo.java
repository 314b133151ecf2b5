/*
 * Holds one selfie's id, caption and picture URL, set once by the constructor and read through
 * getters; nothing here changes them later.
 */
package com.dordaro.app.pojo;

/**
 * One selfie: id, caption and picture URL.
 */
public class SelfiePojo {

    private String id;
    private String title;
    private String img;

    public SelfiePojo(String id, String title, String img) {
        this.id = id;
        this.title = title;
        this.img = img;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }
}
