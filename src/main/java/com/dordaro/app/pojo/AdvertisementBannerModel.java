/*
 * Holds the data of one advertisement banner as plain strings, with one getter and one setter for
 * each field. Nothing is computed or checked: each setter stores the value it is given, and each
 * getter returns it unchanged. The class declares no constructor, so objects start from the
 * implicit no-argument one with every field null, and callers fill them in field by field.
 */
package com.dordaro.app.pojo;

public class AdvertisementBannerModel {

    /**
     * Kept as a string, like every field here, so values are stored exactly as the caller passed
     * them and no numeric parsing takes place.
     */
    private String id;
    private String bannerName;
    /**
     * These are four separate fields rather than a list, so a banner holds at most four paths,
     * each reached through its own getter. Any path left unset reads back as null.
     */
    private String bannerPath1;
    private String bannerPath2;
    private String bannerPath3;
    private String bannerPath4;
    private String bannerAddress;
    private String bannerServices;
    private String bannerDescription;
    private String bannerEmail;
    /**
     * The two contact numbers are independent: setting one never fills or clears the other, and
     * either can stay null.
     */
    private String contact_no;
    private String contact_no2;
    /**
     * The two coordinate values are held as text. Callers that need numbers must parse them, and
     * will get null back if they were never set.
     */
    private String bannercoord1;
    private String bannercoord2;
    private String bannerowner;
    private String bannerweb;
    private String bannerhours;
    /**
     * This is a string, not a boolean. The class gives its values no meaning and compares nothing,
     * so callers decide how to read it.
     */
    private String isProBanner;
    /**
     * The Hindi group repeats name, owner, address, description and services so that each can be
     * stored beside the base fields. Nothing here falls back to the base value when a Hindi one is
     * null.
     */
    private String bannerNameHindi;
    private String ownerNameHindi;
    private String bannerAddressHindi;
    private String bannerDescriptionHindi;
    private String bannerServicesHindi;
    /**
     * The Region group mirrors the same five fields a second time, again with no fallback between
     * the groups or to the base fields.
     */
    private String bannerNameRegion;
    private String ownerNameRegion;
    private String bannerAddressRegion;
    private String bannerDescriptionRegion;
    private String bannerServicesRegion;

    /**
     * This second pair of coordinate strings is separate from bannercoord1 and bannercoord2, so
     * setting one pair leaves the other untouched.
     */
    private String bannerstreet_view_lat;
    private String bannerstreet_view_log;

    /**
     * Each getter hands back the stored reference. Since String is immutable, callers cannot
     * change the banner through it and must use the setters.
     */
    public String getBannerPath1() {
        return bannerPath1;
    }

    public void setBannerPath1(String bannerPath1) {
        this.bannerPath1 = bannerPath1;
    }

    public String getContact_no() {

        return contact_no;
    }

    public void setContact_no(String contact_no) {
        this.contact_no = contact_no;
    }

    public String getBannerName() {

        return bannerName;
    }

    public void setBannerName(String bannerName) {
        this.bannerName = bannerName;
    }

    public String getBannerPath2() {

        return bannerPath2;
    }

    public void setBannerPath2(String bannerPath2) {
        this.bannerPath2 = bannerPath2;
    }

    public String getBannerPath3() {

        return bannerPath3;
    }

    public void setBannerPath3(String bannerPath3) {
        this.bannerPath3 = bannerPath3;
    }

    public String getBannerPath4() {

        return bannerPath4;
    }

    public void setBannerPath4(String bannerPath4) {
        this.bannerPath4 = bannerPath4;
    }

    public String getIsProBanner() {
        return isProBanner;
    }

    public void setIsProBanner(String isProBanner) {
        this.isProBanner = isProBanner;
    }

    public String getBannerServices() {
        return bannerServices;
    }

    public void setBannerServices(String bannerServices) {
        this.bannerServices = bannerServices;
    }

    public String getBannerDescription() {
        return bannerDescription;
    }

    public void setBannerDescription(String bannerDescription) {
        this.bannerDescription = bannerDescription;
    }

    public String getBannerAddress() {
        return bannerAddress;
    }

    public void setBannerAddress(String bannerAddress) {
        this.bannerAddress = bannerAddress;
    }

    public String getBannerEmail() {
        return bannerEmail;
    }

    public void setBannerEmail(String bannerEmail) {
        this.bannerEmail = bannerEmail;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContact_no2() {
        return contact_no2;
    }

    public void setContact_no2(String contact_no2) {
        this.contact_no2 = contact_no2;
    }

    public String getBannercoord1() {
        return bannercoord1;
    }

    public void setBannercoord1(String bannercoord1) {
        this.bannercoord1 = bannercoord1;
    }

    public String getBannercoord2() {
        return bannercoord2;
    }

    public void setBannercoord2(String bannercoord2) {
        this.bannercoord2 = bannercoord2;
    }

    public String getBannerowner() {
        return bannerowner;
    }

    public void setBannerowner(String bannerowner) {
        this.bannerowner = bannerowner;
    }

    public String getBannerweb() {
        return bannerweb;
    }

    public void setBannerweb(String bannerweb) {
        this.bannerweb = bannerweb;
    }

    public String getBannerhours() {
        return bannerhours;
    }

    public void setBannerhours(String bannerhours) {
        this.bannerhours = bannerhours;
    }

    public String getBannerNameHindi() {
        return bannerNameHindi;
    }

    public void setBannerNameHindi(String bannerNameHindi) {
        this.bannerNameHindi = bannerNameHindi;
    }

    public String getOwnerNameHindi() {
        return ownerNameHindi;
    }

    public void setOwnerNameHindi(String ownerNameHindi) {
        this.ownerNameHindi = ownerNameHindi;
    }

    public String getBannerAddressHindi() {
        return bannerAddressHindi;
    }

    public void setBannerAddressHindi(String bannerAddressHindi) {
        this.bannerAddressHindi = bannerAddressHindi;
    }

    public String getBannerDescriptionHindi() {
        return bannerDescriptionHindi;
    }

    public void setBannerDescriptionHindi(String bannerDescriptionHindi) {
        this.bannerDescriptionHindi = bannerDescriptionHindi;
    }

    public String getBannerServicesHindi() {
        return bannerServicesHindi;
    }

    public void setBannerServicesHindi(String bannerServicesHindi) {
        this.bannerServicesHindi = bannerServicesHindi;
    }

    public String getBannerNameRegion() {
        return bannerNameRegion;
    }

    public void setBannerNameRegion(String bannerNameRegion) {
        this.bannerNameRegion = bannerNameRegion;
    }

    public String getOwnerNameRegion() {
        return ownerNameRegion;
    }

    public void setOwnerNameRegion(String ownerNameRegion) {
        this.ownerNameRegion = ownerNameRegion;
    }

    public String getBannerAddressRegion() {
        return bannerAddressRegion;
    }

    public void setBannerAddressRegion(String bannerAddressRegion) {
        this.bannerAddressRegion = bannerAddressRegion;
    }

    public String getBannerDescriptionRegion() {
        return bannerDescriptionRegion;
    }

    public void setBannerDescriptionRegion(String bannerDescriptionRegion) {
        this.bannerDescriptionRegion = bannerDescriptionRegion;
    }

    public String getBannerServicesRegion() {
        return bannerServicesRegion;
    }

    public void setBannerServicesRegion(String bannerServicesRegion) {
        this.bannerServicesRegion = bannerServicesRegion;
    }

    public String getBannerstreet_view_lat() {
        return bannerstreet_view_lat;
    }

    public void setBannerstreet_view_lat(String bannerstreet_view_lat) {
        this.bannerstreet_view_lat = bannerstreet_view_lat;
    }

    public String getBannerstreet_view_log() {
        return bannerstreet_view_log;
    }

    /**
     * This is the last accessor and follows the same pattern as every other: no copy, no check,
     * and null until it is set.
     */
    public void setBannerstreet_view_log(String bannerstreet_view_log) {
        this.bannerstreet_view_log = bannerstreet_view_log;
    }
}
