/*
 * Holds one news item as seven fixed strings; the constructor sets every field once and only
 * getters follow, so an item never changes after it is built.
 */
package com.dordaro.app.news1;

/**
 * One news item. videotype (the server's url_type) is "1" for a YouTube link and "2" for a web
 * link held in newsDescription.
 */
public class NewsPojo {

    private String newsImagePath;
    private String newsHeadline;
    private String newsPlace;
    private String newsDate;
    private String newsDescription;
    private String newsType;
    private String videotype;

    /**
     * Every parameter is a String, so the compiler does not check the order (image path, headline,
     * place, date, description, type, video type); swapping two arguments still compiles and shows
     * the wrong text.
     */
    public NewsPojo(String newsImagePath, String newsHeadline, String newsPlace, String newsDate,
                    String newsDescription, String newsType, String videotype) {
        this.newsImagePath = newsImagePath;
        this.newsHeadline = newsHeadline;
        this.newsPlace = newsPlace;
        this.newsDate = newsDate;
        this.newsDescription = newsDescription;
        this.newsType = newsType;
        this.videotype = videotype;
    }

    public String getNewsImagePath() {
        return newsImagePath;
    }

    public String getNewsHeadline() {
        return newsHeadline;
    }

    public String getNewsPlace() {
        return newsPlace;
    }

    public String getNewsDate() {
        return newsDate;
    }

    public String getNewsDescription() {
        return newsDescription;
    }

    public String getNewsType() {
        return newsType;
    }

    public String getVideotype() {
        return videotype;
    }
}
