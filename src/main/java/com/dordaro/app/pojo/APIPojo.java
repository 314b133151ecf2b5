/*
 * Holds one article as five strings that the constructor sets once; there are getters but no
 * setters.
 */
package com.dordaro.app.pojo;

/**
 * One NewsAPI article: title, description, link, picture URL (urlToImage) and publishedAt.
 */
public class APIPojo {

    private String title;
    private String desc;
    private String url;
    private String image;
    private String date;

    /**
     * All five arguments are Strings, so the compiler cannot catch a mistake in the order title,
     * description, link, image, date.
     */
    public APIPojo(String title, String desc, String url, String image, String date) {
        this.title = title;
        this.desc = desc;
        this.url = url;
        this.image = image;
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }

    public String getDate() {
        return date;
    }
}
