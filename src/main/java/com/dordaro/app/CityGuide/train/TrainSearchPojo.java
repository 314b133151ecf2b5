/*
 * Holds one train of a search result as fifteen strings, set once by the constructor and read
 * through getters. Nothing is parsed or checked, so the times, travel time and classes keep
 * whatever text the caller passed.
 */
package com.dordaro.app.CityGuide.train;

/**
 * One train between two stations. The day fields are "Y" or "N".
 */
public class TrainSearchPojo {

    private String train_no;
    private String train_name;
    private String src_stn_name;
    private String src_stn_time;
    private String dest_stn_name;
    private String dest_stn_time;
    /**
     * The seven day flags follow the constructor order mon, tue, wed, thus, fri, sat, sun.
     */
    private String mon;
    private String tue;
    private String wed;
    private String thus;
    private String fri;
    private String sat;
    private String sun;
    private String travel_time;
    /**
     * One string for all classes of the train, stored as given and not split.
     */
    private String classes;

    /**
     * Every parameter is a String in a fixed order, so swapped arguments, such as the source and
     * destination times, still compile; callers must keep this order.
     */
    public TrainSearchPojo(String train_no, String train_name, String src_stn_name, String src_stn_time,
                           String dest_stn_name, String dest_stn_time, String mon, String tue, String wed,
                           String thus, String fri, String sat, String sun, String travel_time,
                           String classes) {
        this.train_no = train_no;
        this.train_name = train_name;
        this.src_stn_name = src_stn_name;
        this.src_stn_time = src_stn_time;
        this.dest_stn_name = dest_stn_name;
        this.dest_stn_time = dest_stn_time;
        this.mon = mon;
        this.tue = tue;
        this.wed = wed;
        this.thus = thus;
        this.fri = fri;
        this.sat = sat;
        this.sun = sun;
        this.travel_time = travel_time;
        this.classes = classes;
    }

    public String getTrain_no() {
        return train_no;
    }

    public String getTrain_name() {
        return train_name;
    }

    public String getSrc_stn_name() {
        return src_stn_name;
    }

    public String getSrc_stn_time() {
        return src_stn_time;
    }

    public String getDest_stn_name() {
        return dest_stn_name;
    }

    public String getDest_stn_time() {
        return dest_stn_time;
    }

    public String getMon() {
        return mon;
    }

    public String getTue() {
        return tue;
    }

    public String getWed() {
        return wed;
    }

    public String getThus() {
        return thus;
    }

    public String getFri() {
        return fri;
    }

    public String getSat() {
        return sat;
    }

    public String getSun() {
        return sun;
    }

    public String getTravel_time() {
        return travel_time;
    }

    public String getClasses() {
        return classes;
    }
}
