/*
 * Carries the data for one tile or row; the two uses fill different fields, so a field that the
 * other use sets stays null, or zero for image.
 */
package com.dordaro.app.pojo;

/**
 * A dashboard tile (drawable and label), or a city-guide row (id, layout type and title).
 */
public class DashboardItemObject {

    private int image;
    private String name;
    private String id;
    private String type;

    /**
     * Used for the row form: image stays 0, and only the setters fill id, type and name.
     */
    public DashboardItemObject() {
    }

    public DashboardItemObject(int image, String name) {
        this.image = image;
        this.name = name;
    }

    public int getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
