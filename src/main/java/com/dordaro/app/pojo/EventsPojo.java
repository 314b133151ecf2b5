/*
 * Carries the details of one event between parts of the app as a serializable set of strings. A
 * fifteen-argument constructor fills the core fields, and the ten later fields are set only
 * through their setters; the empty constructor leaves all twenty-five null. Getters and setters
 * store and return values unchanged. Every date, time, count and image value stays text, so any
 * parsing happens in the callers.
 */
package com.dordaro.app.pojo;

import java.io.Serializable;

public class EventsPojo implements  Serializable{

    /**
     * This ID is fixed so that a serialized event still reads back after compatible changes to the
     * class. Without it, the runtime computes an ID from the shape of the class, and any field
     * change would break deserialization of older data.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The fields have package access, so classes in this package can read or write them directly
     * without the accessors.
     */
    String event_id;
    String event_name;
    String event_category;
    String event_contact;
    String event_email;
    String event_website;
    String event_date;
    String event_time;
    String event_detail;
    String event_img1;
    String event_img2;
    String event_img3;
    String event_img4;
    String event_loc;
    String event_address;
    /**
     * The fifteen-argument constructor does not set the fields from here down.
     */
    String likes;
    String dislikes;
    String eventimage;
    String event_date_new;
    String  event_category_name;
    String event_time_new;
    String event_end_time_new;
    String event_end_date_new;
    String event_interested;
    String event_type;



    /**
     * Lets callers build an event step by step with setters instead of supplying all fifteen core
     * values at once.
     */
    public EventsPojo() {
    }

    /**
     * All fifteen parameters are Strings, so the compiler cannot catch two arguments swapped by
     * mistake, and the call order must match this list exactly.
     */
    public EventsPojo(String event_id, String event_name,
                      String event_category, String event_contact, String event_email,
                      String event_website, String event_date, String event_time,
                      String event_detail, String event_img1, String event_img2,
                      String event_img3, String event_img4, String event_loc,
                      String event_address) {
        // Runs Object's constructor, which sets nothing; the assignments below do all the work.
        super();
        this.event_id = event_id;
        this.event_name = event_name;
        this.event_category = event_category;
        this.event_contact = event_contact;
        this.event_email = event_email;
        this.event_website = event_website;
        this.event_date = event_date;
        this.event_time = event_time;
        this.event_detail = event_detail;
        this.event_img1 = event_img1;
        this.event_img2 = event_img2;
        this.event_img3 = event_img3;
        this.event_img4 = event_img4;
        this.event_loc = event_loc;
        this.event_address = event_address;
    }

    public String getEvent_type() {
        return event_type;
    }

    public void setEvent_type(String event_type) {
        this.event_type = event_type;
    }

    public String getEvent_interested() {
        return event_interested;
    }

    public void setEvent_interested(String event_interested) {
        this.event_interested = event_interested;
    }

    /**
     * The _new date and time fields are stored next to the older ones, not derived from them.
     * Setting event_date_new leaves event_date unchanged, and the reverse is also true.
     */
    public String getEvent_time_new() {
        return event_time_new;
    }

    public void setEvent_time_new(String event_time_new) {
        this.event_time_new = event_time_new;
    }

    public String getEvent_date_new() {
        return event_date_new;
    }

    public void setEvent_date_new(String event_date_new) {
        this.event_date_new = event_date_new;
    }

    public String getEvent_category_name() {
        return event_category_name;
    }

    public void setEvent_category_name(String event_category_name) {
        this.event_category_name = event_category_name;
    }

    public String getEvent_end_time_new() {
        return event_end_time_new;
    }

    public void setEvent_end_time_new(String event_end_time_new) {
        this.event_end_time_new = event_end_time_new;
    }

    public String getEvent_end_date_new() {
        return event_end_date_new;
    }

    public void setEvent_end_date_new(String event_end_date_new) {
        this.event_end_date_new = event_end_date_new;
    }

    public String getEventimage() {
        return eventimage;
    }

    public void setEventimage(String eventimage) {
        this.eventimage = eventimage;
    }

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public String getEvent_name() {
        return event_name;
    }

    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }

    public String getEvent_category() {
        return event_category;
    }

    public void setEvent_category(String event_category) {
        this.event_category = event_category;
    }

    public String getEvent_contact() {
        return event_contact;
    }

    public void setEvent_contact(String event_contact) {
        this.event_contact = event_contact;
    }

    public String getEvent_email() {
        return event_email;
    }

    public void setEvent_email(String event_email) {
        this.event_email = event_email;
    }

    public String getEvent_website() {
        return event_website;
    }

    public void setEvent_website(String event_website) {
        this.event_website = event_website;
    }

    public String getEvent_date() {
        return event_date;
    }

    public void setEvent_date(String event_date) {
        this.event_date = event_date;
    }

    public String getEvent_time() {
        return event_time;
    }

    public void setEvent_time(String event_time) {
        this.event_time = event_time;
    }

    public String getEvent_detail() {
        return event_detail;
    }

    public void setEvent_detail(String event_detail) {
        this.event_detail = event_detail;
    }

    public String getEvent_img1() {
        return event_img1;
    }

    public void setEvent_img1(String event_img1) {
        this.event_img1 = event_img1;
    }

    public String getEvent_img2() {
        return event_img2;
    }

    public void setEvent_img2(String event_img2) {
        this.event_img2 = event_img2;
    }

    public String getEvent_img3() {
        return event_img3;
    }

    public void setEvent_img3(String event_img3) {
        this.event_img3 = event_img3;
    }

    public String getEvent_img4() {
        return event_img4;
    }

    public void setEvent_img4(String event_img4) {
        this.event_img4 = event_img4;
    }

    public String getEvent_loc() {
        return event_loc;
    }

    public void setEvent_loc(String event_loc) {
        this.event_loc = event_loc;
    }

    public String getEvent_address() {
        return event_address;
    }

    public void setEvent_address(String event_address) {
        this.event_address = event_address;
    }

    /**
     * Likes and dislikes are text, so callers must parse them before doing any arithmetic or
     * numeric comparison. Either one is null until it is set.
     */
    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getDislikes() {
        return dislikes;
    }

    public void setDislikes(String dislikes) {
        this.dislikes = dislikes;
    }

}
