/*
 * Holds one theater and its show times as plain strings, which MovieShowsAdpater binds into a list
 * row and later reads back from that row's text views. Fields are package-private, so same-package
 * code can reach them without the accessors.
 */
package com.dordaro.app.movies;

public class MovieShowPojo {
    String id;
    String theater_title;
    /**
     * Latitude and longitude stay as text; the adapter compares them as strings, such as against
     * 0.000000, before it builds a map link.
     */
    String theater_lat;
    String theater_log;
    String theater_address;
    String theater_description;
    /**
     * All show times for the theater in one string, shown as is; the constructor fills it from its
     * showtimes parameter.
     */
    String show_times;

    public MovieShowPojo(String id, String theater_title, String theater_lat, String theater_log, String theater_address, String theater_description, String showtimes) {
        this.id = id;
        this.theater_title = theater_title;
        this.theater_lat = theater_lat;
        this.theater_log = theater_log;
        this.theater_address = theater_address;
        this.theater_description = theater_description;
        this.show_times = showtimes;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTheater_title() { return theater_title; }

    public void setTheater_title(String theater_title) {
        this.theater_title = theater_title;
    }

    public String getTheater_lat() {
        return theater_lat;
    }

    public void setTheater_lat(String theater_lat) {
        this.theater_lat = theater_lat;
    }

    public String getTheater_log() {
        return theater_log;
    }

    public void setTheater_log(String theater_log) {
        this.theater_log = theater_log;
    }

    public String getTheater_address() {
        return theater_address;
    }

    public void setTheater_address(String theater_address) {
        this.theater_address = theater_address;
    }

    public String getTheater_description() {
        return theater_description;
    }

    public void setTheater_description(String theater_description) {
        this.theater_description = theater_description;
    }

    public String getShow_times() {
        return show_times;
    }

    public void setShow_times(String show_times) {
        this.show_times = show_times;
    }
}
