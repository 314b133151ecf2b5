/*
 * Holds one ad as thirteen strings filled through setters after the no-argument constructor; each
 * field stays null until its setter runs, so readers must allow for null.
 */
package com.dordaro.app.pojo;

import java.io.Serializable;

/**
 * One buy/sell ad. Serializable because the ad list is cached to a file with ObjectOutputStream.
 */
public class AdsPojo implements Serializable {

    /**
     * Fixed at 1 so that a cache file written by an earlier build still reads back while the
     * fields stay compatible; changing it makes reading such a file fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Every field is a String, which keeps the whole object serializable; adding a field whose
     * type is not Serializable makes writing the cache throw NotSerializableException.
     */
    private String id;
    private String name;
    private String title;
    private String mobile;
    private String location;
    private String location_name;
    private String photo1;
    private String category;
    private String c_name;
    private String sub_category;
    private String s_name;
    /**
     * The price is kept as text, so it is shown as given and must be parsed before any arithmetic.
     */
    private String product_price;
    private String product_description;

    public AdsPojo() {
    }

    public String getId() {
        return id;
    }

    /**
     * Setters store values as given, with no trimming or checks.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocation_name() {
        return location_name;
    }

    public void setLocation_name(String location_name) {
        this.location_name = location_name;
    }

    public String getPhoto1() {
        return photo1;
    }

    public void setPhoto1(String photo1) {
        this.photo1 = photo1;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getC_name() {
        return c_name;
    }

    public void setC_name(String c_name) {
        this.c_name = c_name;
    }

    public String getSub_category() {
        return sub_category;
    }

    public void setSub_category(String sub_category) {
        this.sub_category = sub_category;
    }

    public String getS_name() {
        return s_name;
    }

    public void setS_name(String s_name) {
        this.s_name = s_name;
    }

    public String getProduct_price() {
        return product_price;
    }

    public void setProduct_price(String product_price) {
        this.product_price = product_price;
    }

    public String getProduct_description() {
        return product_description;
    }

    public void setProduct_description(String product_description) {
        this.product_description = product_description;
    }
}
