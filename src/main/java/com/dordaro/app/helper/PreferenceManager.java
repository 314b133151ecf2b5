/*
 * Keeps the app's profile data, location choices, banners, flags and settings in one private
 * SharedPreferences file, with one key per value. Each getter reads its key and returns a fixed
 * default while that key has never been written. Each setter opens an editor, writes a single key
 * and commits it synchronously before returning. Instances hold no state beyond the file, so a
 * value written through one instance can be read back through any other built on a context of the
 * same app. The key strings, not the method names, identify the stored data, and several keys
 * differ from their method names.
 */
package com.dordaro.app.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {
    /**
     * Opened once in the constructor; every accessor reads or writes through this handle.
     */
    SharedPreferences sharedpreferences;
    private Context mContext;
    /**
     * Name of the backing file; changing it makes every getter fall back to its default, because
     * values already saved sit in the file under the old name.
     */
    private String MyPREFERENCES = "CTZAPP Mira-Bhayandar";
    /**
     * These three constants hold key strings; IS_Login stores under "Login" even though its
     * accessors are named setLoginProperty and isLoginProperty.
     */
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
    private static final String IS_FIRST_UPDATE_LAUNCH = "IsFirstUpdateLaunch";
    private static final String IS_Login = "Login";

    public PreferenceManager(Context context) {
        mContext = context;
        // MODE_PRIVATE limits the file to this app.
        sharedpreferences = mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Returns "" both when no name was ever saved and when an empty name was saved, so callers
     * cannot tell the two cases apart.
     */
    public String getName() {
        return sharedpreferences.getString("name", "");
    }

    public void setName(String name) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("name", name);
        // commit writes to storage on the calling thread and blocks until the write completes; its
        // boolean success result is not passed back to callers.
        editor.commit();
    }

    public String getEmail() {
        return sharedpreferences.getString("email", "");
    }

    public void setEmail(String email) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("email", email);
        editor.commit();
    }

    public String getNumber() {
        return sharedpreferences.getString("number", "");
    }

    public void setNumber(String number) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("number", number);
        editor.commit();
    }

    public String getReff() {
        return sharedpreferences.getString("reff", "");
    }

    public void setReff(String reff) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("reff", reff);
        editor.commit();
    }

    public String getdob() {
        return sharedpreferences.getString("dob", "");
    }

    public void setdob(String dob) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("dob", dob);
        editor.commit();
    }

    public String getBg() {
        return sharedpreferences.getString("bg", "");
    }

    public void setBg(String bg) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("bg", bg);
        editor.commit();
    }

    /**
     * Stored under "id", which is separate from "Custid" used by getCustID; the two keys hold
     * independent values.
     */
    public String getID() {
        return sharedpreferences.getString("id", "");
    }

    public void setID(String id) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("id", id);
        editor.commit();
    }

    public String getCustID() {
        // Keys are case-sensitive, so "Custid" here and "CustNo" below are distinct entries.
        return sharedpreferences.getString("Custid", "");
    }

    public void setCustID(String custID) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("Custid", custID);
        editor.commit();
    }

    public String getCustNo() {
        return sharedpreferences.getString("CustNo", "");
    }

    public void setCustNo(String custNo) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("CustNo", custNo);
        editor.commit();
    }

    /**
     * Reads a boolean flag under "IMEI", defaulting to false; reading the same key with getString
     * would throw ClassCastException.
     */
    public boolean getIMEI() {
        return sharedpreferences.getBoolean("IMEI", false);
    }

    public void setIMEI(boolean bool) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putBoolean("IMEI", bool);
        editor.commit();
    }

    /**
     * Stored under "reg"; reads false until setRegistered(true) has been committed.
     */
    public boolean getRegistered() {
        return sharedpreferences.getBoolean("reg", false);
    }

    public void setRegistered(boolean bool) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putBoolean("reg", bool);
        editor.commit();
    }

    /**
     * Holds a string rather than a boolean under "preventanimation"; "" means nothing was stored.
     */
    public String getPreventAnimation() {
        return sharedpreferences.getString("preventanimation", "");
    }

    public void setPreventAnimation(String id) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("preventanimation", id);
        editor.commit();
    }

    /**
     * Stored under the short key "dp"; false until set.
     */
    public boolean getDataPushedLocally() {
        return sharedpreferences.getBoolean("dp", false);
    }

    public void setDataPushedLocally(boolean bool) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putBoolean("dp", bool);
        editor.commit();
    }

    public boolean getCommentPolicy() {
        return sharedpreferences.getBoolean("CommentPolicy", false);
    }

    public void setCommentPolicy(boolean bool) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putBoolean("CommentPolicy", bool);
        editor.commit();
    }

    public void setLoginProperty(boolean loginProperty) {
        SharedPreferences.Editor loginPref = sharedpreferences.edit();
        loginPref.putBoolean(IS_Login, loginProperty);
        loginPref.commit();
    }

    /**
     * Reads false until setLoginProperty has stored a value, so a fresh install reports false.
     */
    public boolean isLoginProperty() {
        return sharedpreferences.getBoolean(IS_Login, false);
    }

    public boolean getUserVerified() {
        return sharedpreferences.getBoolean("userverification", false);
    }

    public void setUserVerified(boolean id) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        // The parameter named id is the boolean flag written under "userverification".
        editor.putBoolean("userverification", id);
        editor.commit();
    }

    public boolean getShouldPopupOTP() {
        return sharedpreferences.getBoolean("OTP_Popup", false);
    }

    public void setShouldPopupOTP(boolean id) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putBoolean("OTP_Popup", id);
        editor.commit();
    }

    /**
     * Stored under "otpotp"; returns "" until setOTP has been called.
     */
    public String getOTP() {
        return sharedpreferences.getString("otpotp", "");
    }

    public void setOTP(String id) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("otpotp", id);
        editor.commit();
    }

    public String getTiker() {
        return sharedpreferences.getString("tiker", "");
    }

    public void setTiker(String id) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("tiker", id);
        editor.commit();
    }

    public String getHoroscope() {
        return sharedpreferences.getString("horoscope", "");
    }

    public void setHoroscope(String id) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("horoscope", id);
        editor.commit();
    }

    /**
     * Kept under "locationidc", separate from "locationid" used by getCityId, so the contacts city
     * and the general city can differ.
     */
    public String getCityIdForContacts() {
        return sharedpreferences.getString("locationidc", "");
    }

    public void setCityIdForContacts(String locationId) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("locationidc", locationId);
        editor.commit();
    }
    public String getCityId() {
        return sharedpreferences.getString("locationid", "");
    }

    public void setCityId(String locationId) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("locationid", locationId);
        editor.commit();
    }

    /**
     * Method names and keys are offset here: getCity reads "location", while getLocation below
     * reads "sublocation".
     */
    public String getCity() {
        return sharedpreferences.getString("location", "");
    }

    public void setCity(String location) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("location", location);
        editor.commit();
    }

    public String getHomeCity() {
        return sharedpreferences.getString("homecity", "");
    }

    public void setHomeCity(String homecity) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("homecity", homecity);
        editor.commit();
    }

    /**
     * Reads "sublocationid", not "locationid"; the latter belongs to getCityId.
     */
    public String getLocationId() {
        return sharedpreferences.getString("sublocationid", "");
    }

    public void setLocationId(String sublocationid) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("sublocationid", sublocationid);
        editor.commit();
    }

    public String getLocation() {
        return sharedpreferences.getString("sublocation", "");
    }

    public void setLocation(String sublocation) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("sublocation", sublocation);
        editor.commit();
    }

    public String getLikedVid() {
        return sharedpreferences.getString("likedvid", "");
    }

    public void setLikedVid(String likedvid) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("likedvid", likedvid);
        editor.commit();
    }

    public String getFrontBanner() {
        return sharedpreferences.getString("frontbanner", "");
    }

    public void setFrontBanner(String frontbanner) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("frontbanner", frontbanner);
        editor.commit();
    }

    public String getEndBanner() {
        return sharedpreferences.getString("endbanner", "");
    }

    public void setEndBanner(String endbanner) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("endbanner", endbanner);
        editor.commit();
    }

    public String getFNumber() {
        return sharedpreferences.getString("FNumber", "");
    }

    public void setFNumber(String fnumber) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("FNumber", fnumber);
        editor.commit();
    }

    public String getENumber() {
        return sharedpreferences.getString("ENumber", "");
    }

    public void setENumber(String enumber) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ENumber", enumber);
        editor.commit();
    }

    public String getLang() {
        return sharedpreferences.getString("lang", "");
    }

    public void setLang(String lang) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("lang", lang);
        editor.commit();
    }

    /**
     * Unlike most string getters here, it defaults to "Marathi" rather than "", so an unset value
     * still yields a language name.
     */
    public String gethorolang() {
        return sharedpreferences.getString("horo_lang", "Marathi");
    }

    public void sethorolang(String lang) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("horo_lang", lang);
        editor.commit();
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        editor.commit();
    }

    /**
     * Defaults to true, so a fresh install reports a first launch until setFirstTimeLaunch(false)
     * has been committed.
     */
    public boolean isFirstTimeLaunch() {
        return sharedpreferences.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }

    public void setFirstUpdateLaunch(boolean isFirstTime) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putBoolean(IS_FIRST_UPDATE_LAUNCH, isFirstTime);
        editor.commit();
    }

    /**
     * Uses its own key with the same default of true; clearing one launch flag leaves the other
     * unchanged.
     */
    public boolean isFirstUpdateLaunch() {
        return sharedpreferences.getBoolean(IS_FIRST_UPDATE_LAUNCH, true);
    }

    /**
     * The key "MTWApos" must stay as it is: renaming it breaks reading values already stored.
     * Defaults to 0.
     */
    public int getMTWAPos() {
        return sharedpreferences.getInt("MTWApos", 0);
    }

    public void setMTWAPos(int pos) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt("MTWApos", pos);
        editor.commit();
    }

    public String getToken() {
        return sharedpreferences.getString("token", "");
    }

    public void setToken(String token) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("token", token);
        editor.commit();
    }

    /**
     * Stored under "launchbanner1"; returns 0 until set.
     */
    public int getBannerLaunchType() {
        return sharedpreferences.getInt("launchbanner1", 0);
    }

    public void setBannerLaunchType(int setBannerLaunchType) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt("launchbanner1", setBannerLaunchType);
        editor.commit();
    }

    /**
     * The keys "base1" to "base6" are independent, and each returns "" until its own setter is
     * called.
     */
    public String getBase1() {
        return sharedpreferences.getString("base1", "");
    }

    public void setBase1(String base1) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("base1", base1);
        editor.commit();
    }

    public String getBase2() {
        return sharedpreferences.getString("base2", "");
    }

    public void setBase2(String base2) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("base2", base2);
        editor.commit();
    }

    public String getBase3() {
        return sharedpreferences.getString("base3", "");
    }

    public void setBase3(String base3) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("base3", base3);
        editor.commit();
    }

    public String getBase4() {
        return sharedpreferences.getString("base4", "");
    }

    public void setBase4(String base4) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("base4", base4);
        editor.commit();
    }

    public String getBase5() {
        return sharedpreferences.getString("base5", "");
    }

    public void setBase5(String base5) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("base5", base5);
        editor.commit();
    }

    public String getBase6() {
        return sharedpreferences.getString("base6", "");
    }

    public void setBase6(String base6) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("base6", base6);
        editor.commit();
    }

    public String getProfilePic() {
        return sharedpreferences.getString("ProfilePic", "");
    }

    /**
     * The value is stored under "ProfilePic".
     */
    public void setProfilePic(String profilePic) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ProfilePic", profilePic);
        editor.commit();
    }

    /**
     * Stored under "not"; returns 0 until set.
     */
    public int getNot() {
        return sharedpreferences.getInt("not", 0);
    }

    public void setNot(int not) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt("not", not);
        editor.commit();
    }

    public String getContactusReg() {
        return sharedpreferences.getString("contactusreg", "");
    }

    public void setContactusReg(String contactusReg) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("contactusreg", contactusReg);
        editor.commit();
    }

    public String getContactusEng() {
        return sharedpreferences.getString("contactuseng", "");
    }

    public void setContactusEng(String contactuseng) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("contactuseng", contactuseng);
        editor.commit();
    }
    public String getContactusHindi() {
        return sharedpreferences.getString("contactushindi", "");
    }

    public void setContactusHindi(String contactushindi) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("contactushindi", contactushindi);
        editor.commit();
    }

    /**
     * Reads "contactusnumber"; the language variants above use "contactusreg", "contactuseng" and
     * "contactushindi".
     */
    public String getContactusNo() {
        return sharedpreferences.getString("contactusnumber", "");
    }

    public void setContactusNo(String contactusnumber) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("contactusnumber", contactusnumber);
        editor.commit();
    }

    /**
     * Independent of the "Login" key read by isLoginProperty, so the two flags can hold different
     * values.
     */
    public boolean isCustomerLoggedIn() {
        return sharedpreferences.getBoolean("isCustomerLoggedIn", false);
    }

    public void setisCustomerLoggedIn(boolean id) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putBoolean("isCustomerLoggedIn", id);
        editor.commit();
    }

    /**
     * Defaults to "Marathi" like gethorolang but uses its own key, "ulb_lang", so setting one
     * language leaves the other unchanged.
     */
    public String getUlblang() {
        return sharedpreferences.getString("ulb_lang", "Marathi");
    }

    public void setUlblang(String lang) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ulb_lang", lang);
        editor.commit();
    }

}
