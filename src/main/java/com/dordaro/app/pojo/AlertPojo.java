/*
 * Holds one alert as twelve strings passed to a single constructor and read only through getters;
 * an alert cannot change once built.
 */
package com.dordaro.app.pojo;

/**
 * One alert. images..images4 are full URLs; onlyimages is the bare file name, or the YouTube id
 * when content_type is "2".
 */
public class AlertPojo {

    private String id;
    private String title;
    private String message;
    private String images;
    private String images2;
    private String images3;
    private String images4;
    /**
     * This field holds a different kind of value depending on content_type, so read content_type
     * before using it.
     */
    private String onlyimages;
    private String date;
    private String category;
    private String content_type;
    private String hyper_link;

    /**
     * Twelve String parameters in a row mean the compiler cannot catch a swapped pair. The order
     * is id, title, message, the four image slots, the bare name, date, category, content type,
     * then hyper link.
     */
    public AlertPojo(String id, String title, String message, String images, String images2, String images3,
                     String images4, String onlyimages, String date, String category, String content_type,
                     String hyper_link) {
        this.id = id;
        this.title = title;
        this.message = message;
        this.images = images;
        this.images2 = images2;
        this.images3 = images3;
        this.images4 = images4;
        this.onlyimages = onlyimages;
        this.date = date;
        this.category = category;
        this.content_type = content_type;
        this.hyper_link = hyper_link;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getImages() {
        return images;
    }

    public String getImages2() {
        return images2;
    }

    public String getImages3() {
        return images3;
    }

    public String getImages4() {
        return images4;
    }

    public String getOnlyimages() {
        return onlyimages;
    }

    public String getDate() {
        return date;
    }

    public String getCategory() {
        return category;
    }

    public String getContent_type() {
        return content_type;
    }

    public String getHyper_link() {
        return hyper_link;
    }
}
