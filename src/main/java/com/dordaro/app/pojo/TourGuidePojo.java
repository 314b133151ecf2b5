/*
 * Holds one place as eight Strings fixed by the constructor and read only through getters, so an
 * instance never changes after it is built.
 */
package com.dordaro.app.pojo;

/**
 * One tour-guide / shopping place.
 */
public class TourGuidePojo {

    private String id;
    private String image;
    private String title;
    private String nearestmetro;
    private String distance;
    private String type;
    private String address;
    private String description;

    /**
     * Parameters are all Strings taken by position. distance stays text, so any unit or number
     * format passes through unchecked, and a swapped argument compiles and shows up only as wrong
     * text.
     */
    public TourGuidePojo(String id, String image, String title, String nearestmetro, String distance,
                         String type, String address, String description) {
        this.id = id;
        this.image = image;
        this.title = title;
        this.nearestmetro = nearestmetro;
        this.distance = distance;
        this.type = type;
        this.address = address;
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getNearestmetro() {
        return nearestmetro;
    }

    public String getDistance() {
        return distance;
    }

    public String getType() {
        return type;
    }

    public String getAddress() {
        return address;
    }

    public String getDescription() {
        return description;
    }
}
