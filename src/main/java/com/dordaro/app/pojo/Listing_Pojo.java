/*
 * Holds one business listing as plain Strings: contact, media and map fields, then the Marathi and
 * Hindi texts, then the street-view pair. Each field is set once in a constructor and read only
 * through getters, so an instance never changes after it is built. The short constructor delegates
 * to the full one, which makes the full constructor the single place where fields are assigned.
 */
package com.dordaro.app.pojo;

/**
 * One business listing. The m fields hold the Marathi text and the h fields the Hindi text;
 * mmainname/msubname are the category path ("listing123" when the listing comes from a category list).
 */
public class Listing_Pojo {

    /**
     * Every value is a String, including isPro, paytype and the coordinates, so each reader parses
     * them itself, and null or empty text reaches it unchanged.
     */
    private String id;
    private String isPro;
    private String name;
    private String ownername;
    private String address;
    private String contact1;
    private String contact2;
    private String service;
    private String desc;
    private String email;
    private String img1;
    private String img2;
    private String img3;
    private String img4;
    private String web;
    private String paytype;
    /**
     * coord1 and coord2 are kept as separate text values; nothing here checks that they parse as
     * numbers or that both are present.
     */
    private String coord1;
    private String coord2;
    private String mname;
    private String mowner;
    private String maddress;
    private String mservices;
    private String mdesc;
    private String mmainname;
    private String msubname;
    private String mhours;
    private String hname;
    private String howner;
    private String haddress;
    private String hservices;
    private String hdesc;
    /**
     * street_view_lat and street_view_log are a pair apart from coord1 and coord2, and they can
     * hold different values.
     */
    private String street_view_lat;
    private String street_view_log;

    /**
     * Takes 33 Strings in field order. Every parameter has the same type, so only its position
     * decides which field a value lands in, and a value inserted or dropped in the middle shifts
     * every later field without a compile error.
     */
    public Listing_Pojo(String id, String isPro, String name, String ownername, String address,
                        String contact1, String contact2, String service, String desc, String email,
                        String img1, String img2, String img3, String img4, String web, String paytype,
                        String coord1, String coord2, String mname, String mowner, String maddress,
                        String mservices, String mdesc, String mmainname, String msubname, String mhours,
                        String hname, String howner, String haddress, String hservices, String hdesc,
                        String street_view_lat, String street_view_log) {
        this.id = id;
        this.isPro = isPro;
        this.name = name;
        this.ownername = ownername;
        this.address = address;
        this.contact1 = contact1;
        this.contact2 = contact2;
        this.service = service;
        this.desc = desc;
        this.email = email;
        this.img1 = img1;
        this.img2 = img2;
        this.img3 = img3;
        this.img4 = img4;
        this.web = web;
        this.paytype = paytype;
        this.coord1 = coord1;
        this.coord2 = coord2;
        this.mname = mname;
        this.mowner = mowner;
        this.maddress = maddress;
        this.mservices = mservices;
        this.mdesc = mdesc;
        this.mmainname = mmainname;
        this.msubname = msubname;
        this.mhours = mhours;
        this.hname = hname;
        this.howner = howner;
        this.haddress = haddress;
        this.hservices = hservices;
        this.hdesc = hdesc;
        this.street_view_lat = street_view_lat;
        this.street_view_log = street_view_log;
    }

    /**
     * Form with a single sub-category name in place of the main/sub name pair; the main name is
     * left empty.
     */
    public Listing_Pojo(String id, String isPro, String name, String ownername, String address,
                        String contact1, String contact2, String service, String desc, String email,
                        String img1, String img2, String img3, String img4, String web, String paytype,
                        String coord1, String coord2, String mname, String mowner, String maddress,
                        String mservices, String mdesc, String s_name, String mhours, String hname,
                        String howner, String haddress, String hservices, String hdesc,
                        String street_view_lat, String street_view_log) {
        // The two constructors take only Strings and differ only by count, 33 against 32, so a
        // 32-argument call lands here and a 33-argument call in the full form; a miscounted call
        // picks the other overload instead of failing. For example, s_name "12" gives
        // getMmainname() "" and getMsubname() "12".
        this(id, isPro, name, ownername, address, contact1, contact2, service, desc, email, img1, img2,
                img3, img4, web, paytype, coord1, coord2, mname, mowner, maddress, mservices, mdesc, "",
                s_name, mhours, hname, howner, haddress, hservices, hdesc, street_view_lat, street_view_log);
    }

    /**
     * Getters return the stored references as given, with no defaults, so a null passed in comes
     * back as null.
     */
    public String getId() {
        return id;
    }

    public String getIsPro() {
        return isPro;
    }

    public String getName() {
        return name;
    }

    public String getOwnername() {
        return ownername;
    }

    public String getAddress() {
        return address;
    }

    public String getContact1() {
        return contact1;
    }

    public String getContact2() {
        return contact2;
    }

    public String getService() {
        return service;
    }

    public String getDesc() {
        return desc;
    }

    public String getEmail() {
        return email;
    }

    public String getImg1() {
        return img1;
    }

    public String getImg2() {
        return img2;
    }

    public String getImg3() {
        return img3;
    }

    public String getImg4() {
        return img4;
    }

    public String getWeb() {
        return web;
    }

    public String getPaytype() {
        return paytype;
    }

    public String getCoord1() {
        return coord1;
    }

    public String getCoord2() {
        return coord2;
    }

    public String getMname() {
        return mname;
    }

    public String getMowner() {
        return mowner;
    }

    public String getMaddress() {
        return maddress;
    }

    public String getMservices() {
        return mservices;
    }

    public String getMdesc() {
        return mdesc;
    }

    /**
     * Returns the empty string, not null, for listings built through the 32-argument constructor.
     */
    public String getMmainname() {
        return mmainname;
    }

    /**
     * Holds s_name for listings built through the 32-argument constructor.
     */
    public String getMsubname() {
        return msubname;
    }

    public String getMhours() {
        return mhours;
    }

    public String getHname() {
        return hname;
    }

    public String getHowner() {
        return howner;
    }

    public String getHaddress() {
        return haddress;
    }

    public String getHservices() {
        return hservices;
    }

    public String getHdesc() {
        return hdesc;
    }

    public String getStreet_view_lat() {
        return street_view_lat;
    }

    public String getStreet_view_log() {
        return street_view_log;
    }
}
