/*
 * Holds one item of the ULB content list. The constructor sets all nine strings once, and getters
 * only read them back. The title and description are each kept in three language variants side by
 * side, so the caller picks one by language.
 */
package com.dordaro.app.ULB.Newsletter;

/**
 * One newsletter item. The m fields hold the Marathi text and the h fields the Hindi text; link is a
 * YouTube or web link; image is a full URL, or contains "null" when there is no picture.
 */
public class NewsLetterPojo {

    private String id;
    private String title;
    private String titlem;
    private String titleh;
    private String description;
    private String descriptionm;
    private String descriptionh;
    private String link;
    private String image;

    /**
     * The parameters are all Strings taken by position, so swapping two of them still compiles.
     * Each text comes as default, then m, then h.
     */
    public NewsLetterPojo(String id, String title, String titlem, String titleh, String description,
                          String descriptionm, String descriptionh, String link, String image) {
        this.id = id;
        this.title = title;
        this.titlem = titlem;
        this.titleh = titleh;
        this.description = description;
        this.descriptionm = descriptionm;
        this.descriptionh = descriptionh;
        this.link = link;
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTitlem() {
        return titlem;
    }

    public String getTitleh() {
        return titleh;
    }

    public String getDescription() {
        return description;
    }

    public String getDescriptionm() {
        return descriptionm;
    }

    public String getDescriptionh() {
        return descriptionh;
    }

    public String getLink() {
        return link;
    }

    public String getImage() {
        return image;
    }
}
