/*
 * Holds a city id, name and offline flag, filled through setters after the no-argument
 * constructor; every field stays null until it is set.
 */
package com.dordaro.app.pojo;

/**
 * A city and whether its contacts are saved for offline use.
 */
public class OfflineCityListingPojo {

    private String cityid;
    private String cityname;
    private String isOffline;

    public OfflineCityListingPojo() {
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    /**
     * The flag is a String, not a boolean, so callers compare text, and null means it was never
     * set.
     */
    public String getIsOffline() {
        return isOffline;
    }

    public void setIsOffline(String isOffline) {
        this.isOffline = isOffline;
    }
}
