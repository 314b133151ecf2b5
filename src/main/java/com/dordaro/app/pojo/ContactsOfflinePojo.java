/*
 * Holds one directory contact as thirty-six strings, each with a plain getter and setter, filled
 * after the empty constructor. The class does no conversion, checking or language fallback, so
 * every field is null until set. Unlike AdsPojo it does not implement Serializable, so
 * ObjectOutputStream cannot write it.
 */
package com.dordaro.app.pojo;

/**
 * One directory contact kept in the offline database. The m_ fields hold the Marathi text and the h_
 * fields the Hindi text.
 */
public class ContactsOfflinePojo {

    private String id;
    /**
     * is_pro and is_common are strings rather than booleans, so any test on them compares text.
     */
    private String is_pro;
    private String sub_cat;
    private String pay_type;
    private String name;
    private String owner;
    private String address;
    private String num1;
    private String num2;
    private String service;
    private String desc;
    private String email;
    private String img1;
    private String img2;
    private String img3;
    private String img4;
    private String web;
    private String street_view_lat;
    private String street_view_log;
    private String c1;
    private String c2;
    private String hours;
    private String is_common;
    private String city;
    private String loc;
    private String m_name;
    private String m_owner;
    private String m_address;
    private String m_service;
    private String m_desc;
    private String h_name;
    private String h_owner;
    private String h_address;
    private String h_service;
    private String h_desc;
    private String edited_on;

    /**
     * The empty constructor plus setters lets a row be copied column by column; a skipped setter
     * call leaves that field null.
     */
    public ContactsOfflinePojo() {
    }

    public String getId() {
        return id;
    }

    /**
     * Setters assign the value as given, without trimming, so blanks and surrounding spaces reach
     * the getters unchanged.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getIs_pro() {
        return is_pro;
    }

    public void setIs_pro(String is_pro) {
        this.is_pro = is_pro;
    }

    public String getSub_cat() {
        return sub_cat;
    }

    public void setSub_cat(String sub_cat) {
        this.sub_cat = sub_cat;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getNum1() {
        return num1;
    }

    public void setNum1(String num1) {
        this.num1 = num1;
    }

    public String getNum2() {
        return num2;
    }

    public void setNum2(String num2) {
        this.num2 = num2;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getImg1() {
        return img1;
    }

    public void setImg1(String img1) {
        this.img1 = img1;
    }

    public String getImg2() {
        return img2;
    }

    public void setImg2(String img2) {
        this.img2 = img2;
    }

    public String getImg3() {
        return img3;
    }

    public void setImg3(String img3) {
        this.img3 = img3;
    }

    /**
     * The four image slots are independent; an unused slot stays null or holds whatever was
     * stored.
     */
    public String getImg4() {
        return img4;
    }

    public void setImg4(String img4) {
        this.img4 = img4;
    }

    /**
     * Returned as stored; nothing checks that it is a well-formed address.
     */
    public String getWeb() {
        return web;
    }

    public void setWeb(String web) {
        this.web = web;
    }

    /**
     * The street view coordinates are kept as text and must be parsed into numbers before use; a
     * null or non-numeric value fails at that parse, not here.
     */
    public String getStreet_view_lat() {
        return street_view_lat;
    }

    public void setStreet_view_lat(String street_view_lat) {
        this.street_view_lat = street_view_lat;
    }

    public String getStreet_view_log() {
        return street_view_log;
    }

    public void setStreet_view_log(String street_view_log) {
        this.street_view_log = street_view_log;
    }

    public String getC1() {
        return c1;
    }

    public void setC1(String c1) {
        this.c1 = c1;
    }

    public String getC2() {
        return c2;
    }

    public void setC2(String c2) {
        this.c2 = c2;
    }

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public String getIs_common() {
        return is_common;
    }

    public void setIs_common(String is_common) {
        this.is_common = is_common;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLoc() {
        return loc;
    }

    public void setLoc(String loc) {
        this.loc = loc;
    }

    /**
     * The Marathi getters do not fall back to the plain fields: getM_name returns null when only
     * name was set, so a reader that picks a language must handle that.
     */
    public String getM_name() {
        return m_name;
    }

    public void setM_name(String m_name) {
        this.m_name = m_name;
    }

    public String getM_owner() {
        return m_owner;
    }

    public void setM_owner(String m_owner) {
        this.m_owner = m_owner;
    }

    public String getM_address() {
        return m_address;
    }

    public void setM_address(String m_address) {
        this.m_address = m_address;
    }

    public String getM_service() {
        return m_service;
    }

    public void setM_service(String m_service) {
        this.m_service = m_service;
    }

    public String getM_desc() {
        return m_desc;
    }

    public void setM_desc(String m_desc) {
        this.m_desc = m_desc;
    }

    /**
     * The Hindi fields mirror the Marathi ones field for field, with the same lack of fallback.
     */
    public String getH_name() {
        return h_name;
    }

    public void setH_name(String h_name) {
        this.h_name = h_name;
    }

    public String getH_owner() {
        return h_owner;
    }

    public void setH_owner(String h_owner) {
        this.h_owner = h_owner;
    }

    public String getH_address() {
        return h_address;
    }

    public void setH_address(String h_address) {
        this.h_address = h_address;
    }

    public String getH_service() {
        return h_service;
    }

    public void setH_service(String h_service) {
        this.h_service = h_service;
    }

    public String getH_desc() {
        return h_desc;
    }

    public void setH_desc(String h_desc) {
        this.h_desc = h_desc;
    }

    /**
     * Stored as given; no parsing happens here, so comparing two contacts by it compares whatever
     * text was stored.
     */
    public String getEdited_on() {
        return edited_on;
    }

    public void setEdited_on(String edited_on) {
        this.edited_on = edited_on;
    }
}
