/*
 * Carries one city-guide entry as plain strings. All four constructors set id, the three name
 * variants and image, and each one adds the fields of one kind of entry. Fields that a constructor
 * does not take stay null, so a getter for another kind's field returns null.
 */
package com.dordaro.app.CityGuide;

/**
 * A city-guide entry (business, party, politician or heritage place). The h fields hold the Hindi
 * text and the m fields the Marathi text; each constructor fills the fields its screen has.
 */
public class CityPojo {

    private String id;
    private String name;
    private String nameh;
    private String namem;
    /**
     * Holds a full image URL as the caller built it; CityHeritage, for one, joins the response's
     * base and the item's file name.
     */
    private String image;
    private String about;
    private String contact;
    private String post;
    private String posth;
    private String postm;
    private String link;
    private String description;
    private String descriptionh;
    private String descriptionm;
    private String linkyoutube;
    private String coordinate1;
    private String coordinate2;
    private String street_view_lat;
    private String street_view_log;

    /**
     * The shortest form, used by CityHeritage for a sub-category: id, English, Hindi and Marathi
     * names, and image URL.
     */
    public CityPojo(String id, String name, String nameh, String namem, String image) {
        this.id = id;
        this.name = name;
        this.nameh = nameh;
        this.namem = namem;
        this.image = image;
    }

    /**
     * Adds about to the five common fields.
     */
    public CityPojo(String id, String name, String nameh, String namem, String image, String about) {
        this.id = id;
        this.name = name;
        this.nameh = nameh;
        this.namem = namem;
        this.image = image;
        this.about = about;
    }

    /**
     * Adds contact, the post text in three languages (post, posth, postm) and link.
     */
    public CityPojo(String id, String name, String nameh, String namem, String image, String contact,
                    String post, String posth, String postm, String link) {
        this.id = id;
        this.name = name;
        this.nameh = nameh;
        this.namem = namem;
        this.image = image;
        this.contact = contact;
        this.post = post;
        this.posth = posth;
        this.postm = postm;
        this.link = link;
    }

    /**
     * Adds the description in three languages, linkyoutube, coordinate1, coordinate2,
     * street_view_lat and street_view_log. All are kept as strings, so a caller that needs numbers
     * has to parse them.
     */
    public CityPojo(String id, String name, String nameh, String namem, String image, String description,
                    String descriptionh, String descriptionm, String linkyoutube, String coordinate1,
                    String coordinate2, String street_view_lat, String street_view_log) {
        this.id = id;
        this.name = name;
        this.nameh = nameh;
        this.namem = namem;
        this.image = image;
        this.description = description;
        this.descriptionh = descriptionh;
        this.descriptionm = descriptionm;
        this.linkyoutube = linkyoutube;
        this.coordinate1 = coordinate1;
        this.coordinate2 = coordinate2;
        this.street_view_lat = street_view_lat;
        this.street_view_log = street_view_log;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNameh() {
        return nameh;
    }

    public String getNamem() {
        return namem;
    }

    public String getImage() {
        return image;
    }

    public String getAbout() {
        // Null unless the six-argument constructor was used.
        return about;
    }

    public String getContact() {
        // Contact, the post fields and link are null unless the ten-argument constructor was used.
        return contact;
    }

    public String getPost() {
        return post;
    }

    public String getPosth() {
        return posth;
    }

    public String getPostm() {
        return postm;
    }

    public String getLink() {
        return link;
    }

    public String getDescription() {
        // Description and every field after it are null unless the thirteen-argument constructor
        // was used.
        return description;
    }

    public String getDescriptionh() {
        return descriptionh;
    }

    public String getDescriptionm() {
        return descriptionm;
    }

    public String getLinkyoutube() {
        return linkyoutube;
    }

    public String getCoordinate1() {
        return coordinate1;
    }

    public String getCoordinate2() {
        return coordinate2;
    }

    public String getStreet_view_lat() {
        return street_view_lat;
    }

    public String getStreet_view_log() {
        return street_view_log;
    }
}
