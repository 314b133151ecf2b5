/*
 * Holds one notification as eight Strings set by the constructor; there are no setters, so an
 * instance never changes after it is created.
 */
package com.dordaro.app.pojo;

/**
 * One notification. title holds the sender's user name, so getTitle and getName return the same value.
 */
public class NotificationPojo {

    private String id;
    private String title;
    private String message;
    private String date;
    private String category;
    private String item_id;
    private String userprofile;
    private String images;

    /**
     * All eight parameters are Strings taken by position, so the caller must pass them in the
     * order id, title, message, date, category, item_id, userprofile, images. A swap compiles and
     * only shows up as wrong text.
     */
    public NotificationPojo(String id, String title, String message, String date, String category,
                            String item_id, String userprofile, String images) {
        this.id = id;
        this.title = title;
        this.message = message;
        this.date = date;
        this.category = category;
        this.item_id = item_id;
        this.userprofile = userprofile;
        this.images = images;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
    }

    public String getCategory() {
        return category;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getUserprofile() {
        return userprofile;
    }

    public String getImages() {
        return images;
    }
}
