/*
 * Keeps a local SQLite cache of advertisement banners, business contacts and cities, mapping rows
 * to and from AdvertisementBannerModel, ContactsOfflinePojo and OfflineCityListingPojo objects.
 * Banners are replaced wholesale on each save and read back with the first three rows placed ahead
 * of a shuffled copy of the whole list. Contacts are upserted by id and read back filtered by the
 * city id held in PreferenceManager, either by sub-category or by a substring search over name,
 * owner, address, phone and email columns. Cities are inserted once per id, with their is_offline
 * flag changed separately and their contacts dated through max(edited_on). Every column is TEXT
 * and no table has a key, so uniqueness rests only on the existence checks made before inserting.
 */
package com.dordaro.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.pojo.AdvertisementBannerModel;
import com.dordaro.app.pojo.ContactsOfflinePojo;
import com.dordaro.app.pojo.OfflineCityListingPojo;

import java.util.ArrayList;
import java.util.Collections;

/**
 * One helper instance owns the banner, contact and city tables. Its write methods reopen the
 * database through getWritableDatabase after any earlier close, so callers need no open or close
 * step of their own.
 */
public class MyDBHandler extends SQLiteOpenHelper {
    /**
     * Schema version handed to SQLiteOpenHelper. Raising it runs onUpgrade on existing installs,
     * which drops all three tables, so every cached row is lost and must be fetched again.
     */
    private static final int DATABASE_VERSION = 6;

    /**
     * File name of the database in the app's private database directory. Changing it starts a
     * fresh, empty database and leaves the old file in place.
     */
    private static final String DATABASE_NAME = "dordaroDB.db";

    /**
     * Name of the banner table. Its column-name constants below are public, so other code may read
     * the same names.
     */
    public static  final String TABLE_LOCAL_ADD_BANNER = "add_banner_pro";

    /**
     * Banner column names. Each constant is both a column in onCreate and a ContentValues key in
     * addAddBannersToLocalDatabase, so renaming one changes the stored schema and needs a
     * DATABASE_VERSION bump.
     */
    public static final String TABLE_LOCAL_ADD_BANNER_BANNER_COORD1 = "coord1";
    public static final String TABLE_LOCAL_ADD_BANNER_BANNER_COORD2 = "coord2";
    public static final String TABLE_LOCAL_ADD_BANNER_BANNER_OWNER = "owner";
    public static final String TABLE_LOCAL_ADD_BANNER_BANNER_WEB = "web";
    public static final String TABLE_LOCAL_ADD_BANNER_BANNER_STREET_VIEW_LAT = "street_view_lat";
    public static final String TABLE_LOCAL_ADD_BANNER_BANNER_STREET_VIEW_LOG = "street_view_log";
    public static final String TABLE_LOCAL_ADD_BANNER_BANNER_HOURS = "hours";

    /**
     * Text id copied from the model. Nothing makes it unique, because the table is cleared before
     * each save instead of being merged.
     */
    public static final String TABLE_LOCAL_ADD_BANNER_ID = "id";
    public static final String TABLE_LOCAL_ADD_BANNER_NAME = "banner_name";
    public static final String TABLE_LOCAL_ADD_BANNER_BANNER_PATH1 = "banner_path1";
    public static final String TABLE_LOCAL_ADD_BANNER_BANNER_PATH2 = "banner_path2";
    public static final String TABLE_LOCAL_ADD_BANNER_BANNER_PATH3 = "banner_path3";
    public static final String TABLE_LOCAL_ADD_BANNER_BANNER_PATH4 = "banner_path4";
    public static final String TABLE_LOCAL_ADD_BANNER_CONTACT_NO = "contact_no";
    public static final String TABLE_LOCAL_ADD_BANNER_CONTACT_NO2 = "contact_no2";
    public static final String TABLE_LOCAL_ADD_BANNER_EMAIL = "email";
    /**
     * The _HIN and _REGION columns each hold one more text version of the name, owner, address,
     * description and services fields. They are written and read exactly like the base columns.
     */
    public static final String TABLE_LOCAL_ADD_BANNER_BANNER_OWNER_HIN = "owner_name_hindi";
    public static final String TABLE_LOCAL_ADD_BANNER_ADDRESS = "address";
    public static final String TABLE_LOCAL_ADD_BANNER_ADDRESS_HIN = "banner_address_hindi";
    public static final String TABLE_LOCAL_ADD_BANNER_DESCRIPTION = "description";
    public static final String TABLE_LOCAL_ADD_BANNER_DESCRIPTION_HIN = "banner_description_hindi";
    public static final String TABLE_LOCAL_ADD_BANNER_SERVICES = "services";
    public static final String TABLE_LOCAL_ADD_BANNER_SERVICES_HIN = "banner_services_hindi";
    public static final String TABLE_LOCAL_ADD_BANNER_NAME_HIN = "banner_name_hindi";
    public static final String TABLE_LOCAL_ADD_BANNER_BANNER_OWNER_REGION = "owner_name_region";
    public static final String TABLE_LOCAL_ADD_BANNER_ADDRESS_REGION = "banner_address_region";
    public static final String TABLE_LOCAL_ADD_BANNER_DESCRIPTION_REGION = "banner_description_region";
    public static final String TABLE_LOCAL_ADD_BANNER_SERVICES_REGION = "banner_services_region";
    public static final String TABLE_LOCAL_ADD_BANNER_NAME_REGION = "banner_name_region";

    /**
     * Holds whatever getIsProBanner returns, stored as text. No query in this class filters on it.
     */
    public static final String TABLE_LOCAL_ADD_BANNER_ISPROBANNER = "isProBanner";

    /**
     * Contacts table. Its column names are plain string literals repeated in onCreate, the insert,
     * the update and both readers, so adding a column means editing all of those places in step.
     */
    public static final String Table_Contacts = "business_contacts";



    /**
     * Cities table, with columns cityid, cityname and is_offline. It stores a flag per city, and
     * the contacts themselves live in Table_Contacts under their city column.
     */
    public static final String Table_Cities = "offline_cities";



    /**
     * The PreferenceManager built here supplies the current city id that
     * getContactFromLocalDatabase and getOfflineSearch filter on.
     */
    public MyDBHandler(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // The name and version arguments are ignored. The file name is always DATABASE_NAME and
        // the schema version is always DATABASE_VERSION; raising it triggers onUpgrade.
        super(context, DATABASE_NAME, factory, DATABASE_VERSION);
        // The field is declared lower down with package access and no initializer, so this
        // assignment is what keeps the two contact readers from hitting a null reference.
        preferenceManager = new PreferenceManager(context);
    }

    /**
     * Runs once, when the database file is first created and on every onUpgrade. It builds all
     * three tables in one pass, so a table added here has to be dropped in onUpgrade as well.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every banner column is TEXT with no key or constraint, so coordinates, hours and the pro
        // flag come back as strings and any row shape is accepted.
        String CREATE_BANNER_TABLE = "CREATE TABLE " + TABLE_LOCAL_ADD_BANNER + "("
                + TABLE_LOCAL_ADD_BANNER_ID + " TEXT," + TABLE_LOCAL_ADD_BANNER_NAME + " TEXT,"
                + TABLE_LOCAL_ADD_BANNER_BANNER_PATH1 + " TEXT," + TABLE_LOCAL_ADD_BANNER_BANNER_PATH2 + " TEXT,"
                + TABLE_LOCAL_ADD_BANNER_BANNER_PATH3 + " TEXT," + TABLE_LOCAL_ADD_BANNER_BANNER_PATH4 + " TEXT,"
                + TABLE_LOCAL_ADD_BANNER_CONTACT_NO + " TEXT," + TABLE_LOCAL_ADD_BANNER_CONTACT_NO2 + " TEXT,"
                + TABLE_LOCAL_ADD_BANNER_EMAIL + " TEXT," + TABLE_LOCAL_ADD_BANNER_ADDRESS + " TEXT,"
                + TABLE_LOCAL_ADD_BANNER_SERVICES + " TEXT," + TABLE_LOCAL_ADD_BANNER_DESCRIPTION + " TEXT,"
                + TABLE_LOCAL_ADD_BANNER_BANNER_COORD1 + " TEXT," + TABLE_LOCAL_ADD_BANNER_BANNER_COORD2 + " TEXT,"
                + TABLE_LOCAL_ADD_BANNER_BANNER_OWNER + " TEXT," + TABLE_LOCAL_ADD_BANNER_BANNER_WEB + " TEXT,"
                + TABLE_LOCAL_ADD_BANNER_BANNER_STREET_VIEW_LAT + " TEXT," + TABLE_LOCAL_ADD_BANNER_BANNER_STREET_VIEW_LOG + " TEXT,"
                + TABLE_LOCAL_ADD_BANNER_BANNER_HOURS + " TEXT," + TABLE_LOCAL_ADD_BANNER_NAME_HIN + " TEXT,"
                + TABLE_LOCAL_ADD_BANNER_BANNER_OWNER_HIN + " TEXT," + TABLE_LOCAL_ADD_BANNER_ADDRESS_HIN + " TEXT,"
                + TABLE_LOCAL_ADD_BANNER_DESCRIPTION_HIN + " TEXT," + TABLE_LOCAL_ADD_BANNER_SERVICES_HIN + " TEXT,"
                + TABLE_LOCAL_ADD_BANNER_NAME_REGION + " TEXT," + TABLE_LOCAL_ADD_BANNER_BANNER_OWNER_REGION + " TEXT,"
                + TABLE_LOCAL_ADD_BANNER_ADDRESS_REGION + " TEXT," + TABLE_LOCAL_ADD_BANNER_DESCRIPTION_REGION + " TEXT,"
                + TABLE_LOCAL_ADD_BANNER_SERVICES_REGION + " TEXT," + TABLE_LOCAL_ADD_BANNER_ISPROBANNER + " TEXT" + ")";

        // execSQL throws on a bad statement, which fails database creation and leaves the schema
        // uncreated.
        db.execSQL(CREATE_BANNER_TABLE);


        // The column list has to match the keys used in addContactsToLocalDatabase,
        // updateOfflineContact and the getColumnIndexOrThrow calls in the readers. A name missing
        // here makes those readers throw IllegalArgumentException.
        String CREATE_CONTACTS_TABLE = "CREATE TABLE " + Table_Contacts + "("
                + "id" + " TEXT," + "is_pro" + " TEXT,"
                + "sub_cat" + " TEXT," + "pay_type" + " TEXT,"
                + "name" + " TEXT," + "owner" + " TEXT,"
                + "address" + " TEXT," + "num1" + " TEXT,"
                + "num2" + " TEXT," + "service" + " TEXT,"
                + "desc" + " TEXT," + "email" + " TEXT,"
                + "img1" + " TEXT," + "img2" + " TEXT,"
                + "img3" + " TEXT," + "img4" + " TEXT,"
                + "web" + " TEXT," + "street_view_lat" + " TEXT,"
                + "street_view_log" + " TEXT," + "c1" + " TEXT,"
                + "c2" + " TEXT," + "hours" + " TEXT,"
                + "is_common" + " TEXT," + "city" + " TEXT,"
                + "loc" + " TEXT," + "m_name" + " TEXT,"
                + "m_owner" + " TEXT," + "m_address" + " TEXT,"
                + "m_service" + " TEXT," + "m_desc" + " TEXT,"
                + "h_name" + " TEXT," + "h_owner" + " TEXT,"
                + "h_address" + " TEXT," + "h_service" + " TEXT,"
                + "h_desc" + " TEXT," + "edited_on" + " TEXT"
                + ")";
        // No key on id here. ifContactExists is the only thing that stops two rows from sharing
        // one id.
        db.execSQL(CREATE_CONTACTS_TABLE);



        // Only addCity checks for an existing cityid before inserting, and every value is TEXT,
        // including is_offline.
        String CREATE_CITIES_TABLE = "CREATE TABLE " + Table_Cities + "("
                + "cityid" + " TEXT," + "cityname" + " TEXT,"
                + "is_offline" + " TEXT"
                + ")";
        db.execSQL(CREATE_CITIES_TABLE);
    }

    /**
     * Drops and recreates instead of migrating, whatever oldVersion and newVersion are. Downloaded
     * contacts and the city list are lost on every version bump.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // IF EXISTS lets the upgrade run even when an earlier schema never had one of these
        // tables.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LOCAL_ADD_BANNER);
        db.execSQL("DROP TABLE IF EXISTS " + Table_Contacts);
        db.execSQL("DROP TABLE IF EXISTS " + Table_Cities);
        // Rebuilds all three tables on the same db handle that the framework passes in for the
        // upgrade.
        onCreate(db);

    }

    //-----------------------------------------------------------------------------------------------------
    // to store ad banner in local database start:
    //-----------------------------------------------------------------------------------------------------

    public boolean addAddBannersToLocalDatabase(ArrayList<AdvertisementBannerModel> bannerDetails)
            throws SQLException {

        // The loop below inserts row by row through this handle, with no explicit transaction
        // wrapped around it.
        SQLiteDatabase db = this.getWritableDatabase();
        // Clears every existing banner first, so the table ends up holding exactly the passed
        // list. An empty list therefore leaves no banners, and a null list throws on size() after
        // the delete has already run.
        db.delete(TABLE_LOCAL_ADD_BANNER, null, null);


        // Keeps list order. getAddBannerFromLocalDatabase later treats the first three rows it
        // reads back as the fixed leading banners.
        for (int i=0;i<bannerDetails.size(); i++)
        {

            //Here we create object of ContentValues class so we can store values in key value pair form
            ContentValues values = new ContentValues();
            // Each model maps to one row. Null getter results are stored as SQL NULL by
            // ContentValues.put.
            AdvertisementBannerModel adAdvertisementBannerModel = bannerDetails.get(i);

            values.put(TABLE_LOCAL_ADD_BANNER_ID, adAdvertisementBannerModel.getId());
            values.put(TABLE_LOCAL_ADD_BANNER_NAME, adAdvertisementBannerModel.getBannerName());
            values.put(TABLE_LOCAL_ADD_BANNER_BANNER_PATH1, adAdvertisementBannerModel.getBannerPath1());
            values.put(TABLE_LOCAL_ADD_BANNER_BANNER_PATH2, adAdvertisementBannerModel.getBannerPath2());
            values.put(TABLE_LOCAL_ADD_BANNER_BANNER_PATH3, adAdvertisementBannerModel.getBannerPath3());
            values.put(TABLE_LOCAL_ADD_BANNER_BANNER_PATH4, adAdvertisementBannerModel.getBannerPath4());
            values.put(TABLE_LOCAL_ADD_BANNER_CONTACT_NO, adAdvertisementBannerModel.getContact_no());
            values.put(TABLE_LOCAL_ADD_BANNER_CONTACT_NO2, adAdvertisementBannerModel.getContact_no2());
            values.put(TABLE_LOCAL_ADD_BANNER_EMAIL, adAdvertisementBannerModel.getBannerEmail());
            values.put(TABLE_LOCAL_ADD_BANNER_ADDRESS, adAdvertisementBannerModel.getBannerAddress());
            values.put(TABLE_LOCAL_ADD_BANNER_SERVICES, adAdvertisementBannerModel.getBannerServices());
            values.put(TABLE_LOCAL_ADD_BANNER_DESCRIPTION, adAdvertisementBannerModel.getBannerDescription());
            values.put(TABLE_LOCAL_ADD_BANNER_BANNER_COORD1, adAdvertisementBannerModel.getBannercoord1());
            values.put(TABLE_LOCAL_ADD_BANNER_BANNER_COORD2, adAdvertisementBannerModel.getBannercoord2());
            values.put(TABLE_LOCAL_ADD_BANNER_BANNER_OWNER, adAdvertisementBannerModel.getBannerowner());
            values.put(TABLE_LOCAL_ADD_BANNER_BANNER_WEB, adAdvertisementBannerModel.getBannerweb());
            values.put(TABLE_LOCAL_ADD_BANNER_BANNER_STREET_VIEW_LAT, adAdvertisementBannerModel.getBannerstreet_view_lat());
            values.put(TABLE_LOCAL_ADD_BANNER_BANNER_STREET_VIEW_LOG, adAdvertisementBannerModel.getBannerstreet_view_log());
            values.put(TABLE_LOCAL_ADD_BANNER_BANNER_HOURS, adAdvertisementBannerModel.getBannerhours());
            values.put(TABLE_LOCAL_ADD_BANNER_ISPROBANNER, adAdvertisementBannerModel.getIsProBanner());
            values.put(TABLE_LOCAL_ADD_BANNER_NAME_HIN, adAdvertisementBannerModel.getBannerNameHindi());
            values.put(TABLE_LOCAL_ADD_BANNER_BANNER_OWNER_HIN, adAdvertisementBannerModel.getOwnerNameHindi());
            values.put(TABLE_LOCAL_ADD_BANNER_ADDRESS_HIN, adAdvertisementBannerModel.getBannerAddressHindi());
            values.put(TABLE_LOCAL_ADD_BANNER_DESCRIPTION_HIN, adAdvertisementBannerModel.getBannerDescriptionHindi());
            values.put(TABLE_LOCAL_ADD_BANNER_SERVICES_HIN, adAdvertisementBannerModel.getBannerServicesHindi());
            values.put(TABLE_LOCAL_ADD_BANNER_NAME_REGION, adAdvertisementBannerModel.getBannerNameRegion());
            values.put(TABLE_LOCAL_ADD_BANNER_BANNER_OWNER_REGION, adAdvertisementBannerModel.getOwnerNameRegion());
            values.put(TABLE_LOCAL_ADD_BANNER_ADDRESS_REGION, adAdvertisementBannerModel.getBannerAddressRegion());
            values.put(TABLE_LOCAL_ADD_BANNER_DESCRIPTION_REGION, adAdvertisementBannerModel.getBannerDescriptionRegion());
            values.put(TABLE_LOCAL_ADD_BANNER_SERVICES_REGION, adAdvertisementBannerModel.getBannerServicesRegion());

            // insert returns -1 on failure instead of throwing, and the result is ignored, so a
            // failed row is skipped silently.
            db.insert(TABLE_LOCAL_ADD_BANNER, null, values);
        }
        // Closes the helper's shared connection. Any later call reopens it through
        // getReadableDatabase or getWritableDatabase.
        db.close();
        // The result is true whenever the loop finishes. It does not report whether any insert
        // failed.
        return true;


    }

    /**
     * Empties the banner table and leaves the connection open, unlike
     * addAddBannersToLocalDatabase, which closes it.
     */
    public void truncateBanner()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_LOCAL_ADD_BANNER, null, null);
    }

    //-----------------------------------------------------------------------------------------------------
    // to store contacts in local database start:
    //-----------------------------------------------------------------------------------------------------


    public boolean addContactsToLocalDatabase(ArrayList<ContactsOfflinePojo> contacts)
            throws SQLException {

        // Unlike the banner save, nothing is deleted first. Contacts build up across calls and are
        // matched to existing rows by id.
        SQLiteDatabase db = this.getWritableDatabase();
        // The lookups and updates inside the loop fetch the database from this helper again, so
        // the close must stay after the loop for them to run on an open connection.
        for (int i=0;i<contacts.size(); i++)
        {
            //Here we create object of ContentValues class so we can store values in key value pair form
            ContentValues values = new ContentValues();
            ContactsOfflinePojo contactsOfflinePojo = contacts.get(i);

            values.put("id", contactsOfflinePojo.getId());
            values.put("is_pro", contactsOfflinePojo.getIs_pro());
            values.put("sub_cat", contactsOfflinePojo.getSub_cat());
            values.put("pay_type", contactsOfflinePojo.getPay_type());
            values.put("name", contactsOfflinePojo.getName());
            values.put("owner", contactsOfflinePojo.getOwner());
            values.put("address", contactsOfflinePojo.getAddress());
            values.put("num1", contactsOfflinePojo.getNum1());
            values.put("num2", contactsOfflinePojo.getNum2());
            values.put("service", contactsOfflinePojo.getService());
            values.put("desc", contactsOfflinePojo.getDesc());
            values.put("email", contactsOfflinePojo.getEmail());
            values.put("img1", contactsOfflinePojo.getImg1());
            values.put("img2", contactsOfflinePojo.getImg2());
            values.put("img3", contactsOfflinePojo.getImg3());
            values.put("img4", contactsOfflinePojo.getImg4());
            values.put("web", contactsOfflinePojo.getWeb());
            values.put("street_view_lat", contactsOfflinePojo.getStreet_view_lat());
            values.put("street_view_log", contactsOfflinePojo.getStreet_view_log());
            values.put("c1", contactsOfflinePojo.getC1());
            values.put("c2", contactsOfflinePojo.getC2());
            values.put("hours", contactsOfflinePojo.getHours());
            values.put("is_common", contactsOfflinePojo.getIs_common());
            values.put("city", contactsOfflinePojo.getCity());
            values.put("loc", contactsOfflinePojo.getLoc());
            values.put("m_name", contactsOfflinePojo.getM_name());
            values.put("m_owner", contactsOfflinePojo.getM_owner());
            values.put("m_address", contactsOfflinePojo.getM_address());
            values.put("m_service", contactsOfflinePojo.getM_service());
            values.put("m_desc", contactsOfflinePojo.getM_desc());
            values.put("h_name", contactsOfflinePojo.getH_name());
            values.put("h_owner", contactsOfflinePojo.getH_owner());
            values.put("h_address", contactsOfflinePojo.getH_address());
            values.put("h_service", contactsOfflinePojo.getH_service());
            values.put("h_desc", contactsOfflinePojo.getH_desc());
            values.put("edited_on", contactsOfflinePojo.getEdited_on());
            // Decides between insert and update by id. A contact seen for the first time gets a
            // new row, and a repeat id rewrites the existing row in place.
            boolean exists = false;
            exists=ifContactExists(contactsOfflinePojo);
            if (exists==false)
            {
                // The values map built above is used only on this insert path.
                db.insert(Table_Contacts, null, values);
            }
            else
            {
                // Passes the same object that contactsOfflinePojo refers to. updateOfflineContact
                // builds its own ContentValues without id and writes to every row carrying this
                // id.
                updateOfflineContact(contacts.get(i));
            }


        }
        // Closes the connection once for the whole batch. The next access through this helper
        // reopens it.
        db.close();
        // Always true once the loop ends. An insert result of -1 or an update that touched no rows
        // is not reported.
        return true;


    }

    /**
     * Returns true when at least one contacts row has the given id. A duplicate id still counts as
     * true.
     */
    public boolean ifContactExists(ContactsOfflinePojo contactsOfflinePojo)
    {
        boolean exists=false;
        String query="";
        query="SELECT * FROM "+Table_Contacts+" WHERE id= ?" ;

        // Reads through this helper, so inside addContactsToLocalDatabase it works on the database
        // already open for that batch.
        SQLiteDatabase db=this.getReadableDatabase();
        // String.valueOf turns a null id into the text "null", so a contact with no id matches
        // only a row stored with that literal text.
        Cursor cursor =db.rawQuery(query,new String[]{String.valueOf(contactsOfflinePojo.getId())});
        // rawQuery returns a cursor rather than null when no row matches. The empty case is caught
        // by getCount being 0.
        if(cursor!=null)
        {
            if(cursor.getCount()>0)
            {
                exists=true;
            }else
            {
                exists=false;
            }
        }
        // Closed before returning so that repeated calls inside the insert loop do not leave
        // cursors open.
        cursor.close();
        return exists;
    }

    /**
     * Removes every contact for every city in one delete and leaves the city rows and the
     * connection untouched.
     */
    public void truncateContacts()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(Table_Contacts, null, null);



    }
        /**
         * Rewrites every column except id for all rows whose id matches, and returns true when at
         * least one row changed. When no row has that id it returns false and inserts nothing.
         */
        public boolean updateOfflineContact(ContactsOfflinePojo contactsOfflinePojo) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("is_pro", contactsOfflinePojo.getIs_pro());
        cv.put("sub_cat", contactsOfflinePojo.getSub_cat());
        cv.put("pay_type", contactsOfflinePojo.getPay_type());
        cv.put("name", contactsOfflinePojo.getName());
        cv.put("owner", contactsOfflinePojo.getOwner());
        cv.put("address", contactsOfflinePojo.getAddress());
        cv.put("num1", contactsOfflinePojo.getNum1());
        cv.put("num2", contactsOfflinePojo.getNum2());
        cv.put("service", contactsOfflinePojo.getService());
        cv.put("desc", contactsOfflinePojo.getDesc());
        cv.put("email", contactsOfflinePojo.getEmail());
        cv.put("img1", contactsOfflinePojo.getImg1());
        cv.put("img2", contactsOfflinePojo.getImg2());
        cv.put("img3", contactsOfflinePojo.getImg3());
        cv.put("img4", contactsOfflinePojo.getImg4());
        cv.put("web", contactsOfflinePojo.getWeb());
        cv.put("street_view_lat", contactsOfflinePojo.getStreet_view_lat());
        cv.put("street_view_log", contactsOfflinePojo.getStreet_view_log());
        cv.put("c1", contactsOfflinePojo.getC1());
        cv.put("c2", contactsOfflinePojo.getC2());
        cv.put("hours", contactsOfflinePojo.getHours());
        cv.put("is_common", contactsOfflinePojo.getIs_common());
        cv.put("city", contactsOfflinePojo.getCity());
        cv.put("loc", contactsOfflinePojo.getLoc());
        cv.put("m_name", contactsOfflinePojo.getM_name());
        cv.put("m_owner", contactsOfflinePojo.getM_owner());
        cv.put("m_address", contactsOfflinePojo.getM_address());
        cv.put("m_service", contactsOfflinePojo.getM_service());
        cv.put("m_desc", contactsOfflinePojo.getM_desc());
        cv.put("h_name", contactsOfflinePojo.getH_name());
        cv.put("h_owner", contactsOfflinePojo.getH_owner());
        cv.put("h_address", contactsOfflinePojo.getH_address());
        cv.put("h_service", contactsOfflinePojo.getH_service());
        cv.put("h_desc", contactsOfflinePojo.getH_desc());
        cv.put("edited_on", contactsOfflinePojo.getEdited_on());

        // The id is bound as a parameter, so characters in the id are never read as SQL.
        String where="id=?";

        // db.update returns the number of rows changed, so "> 0" turns it into found or not found.
        return db.update(Table_Contacts, cv, where, new String[]{String.valueOf(contactsOfflinePojo.getId())}) > 0;

    }

    /**
     * Set only in the constructor. It feeds getCityId into the city filter of both contact
     * readers.
     */
    PreferenceManager preferenceManager;

    /**
     * Reads every banner row into a model and then reorders the list. The result can be longer
     * than the table.
     */
    public ArrayList<AdvertisementBannerModel> getAddBannerFromLocalDatabase()
            throws SQLException {

        ArrayList<AdvertisementBannerModel> addBannerList = new ArrayList<AdvertisementBannerModel>();

        SQLiteDatabase db = this.getReadableDatabase();
        String query = "select * from " + TABLE_LOCAL_ADD_BANNER;
        // No ORDER BY, so the first three rows are simply the first three the query returns.
        Cursor cursor = db.rawQuery(query, null);

        // moveToFirst is false on an empty table, so no row is read and an empty list is returned.
        if (cursor.moveToFirst()) {
            do {

                AdvertisementBannerModel adAdvertisementBannerModel = new AdvertisementBannerModel();
                adAdvertisementBannerModel.setId(cursor.getString(cursor
                        .getColumnIndexOrThrow(TABLE_LOCAL_ADD_BANNER_ID)));
                adAdvertisementBannerModel.setBannerName(cursor.getString(cursor
                        .getColumnIndexOrThrow(TABLE_LOCAL_ADD_BANNER_NAME)));
                adAdvertisementBannerModel.setBannerPath1(cursor.getString(cursor
                        .getColumnIndexOrThrow(TABLE_LOCAL_ADD_BANNER_BANNER_PATH1)));
                adAdvertisementBannerModel.setBannerPath2(cursor.getString(cursor
                        .getColumnIndexOrThrow(TABLE_LOCAL_ADD_BANNER_BANNER_PATH2)));
                adAdvertisementBannerModel.setBannerPath3(cursor.getString(cursor
                        .getColumnIndexOrThrow(TABLE_LOCAL_ADD_BANNER_BANNER_PATH3)));
                adAdvertisementBannerModel.setBannerPath4(cursor.getString(cursor
                        .getColumnIndexOrThrow(TABLE_LOCAL_ADD_BANNER_BANNER_PATH4)));
                adAdvertisementBannerModel.setContact_no(cursor.getString(cursor
                        .getColumnIndexOrThrow(TABLE_LOCAL_ADD_BANNER_CONTACT_NO)));
                adAdvertisementBannerModel.setContact_no2(cursor.getString(cursor
                        .getColumnIndexOrThrow(TABLE_LOCAL_ADD_BANNER_CONTACT_NO2)));
                adAdvertisementBannerModel.setBannerEmail(cursor.getString(cursor
                        .getColumnIndexOrThrow(TABLE_LOCAL_ADD_BANNER_EMAIL)));
                adAdvertisementBannerModel.setBannerAddress(cursor.getString(cursor
                        .getColumnIndexOrThrow(TABLE_LOCAL_ADD_BANNER_ADDRESS)));
                adAdvertisementBannerModel.setBannerDescription(cursor.getString(cursor
                        .getColumnIndexOrThrow(TABLE_LOCAL_ADD_BANNER_DESCRIPTION)));
                adAdvertisementBannerModel.setBannerServices(cursor.getString(cursor
                        .getColumnIndexOrThrow(TABLE_LOCAL_ADD_BANNER_SERVICES)));
                adAdvertisementBannerModel.setBannercoord1(cursor.getString(cursor
                        .getColumnIndexOrThrow(TABLE_LOCAL_ADD_BANNER_BANNER_COORD1)));
                adAdvertisementBannerModel.setBannercoord2(cursor.getString(cursor
                        .getColumnIndexOrThrow(TABLE_LOCAL_ADD_BANNER_BANNER_COORD2)));
                adAdvertisementBannerModel.setBannerowner(cursor.getString(cursor
                        .getColumnIndexOrThrow(TABLE_LOCAL_ADD_BANNER_BANNER_OWNER)));
                adAdvertisementBannerModel.setBannerweb(cursor.getString(cursor
                        .getColumnIndexOrThrow(TABLE_LOCAL_ADD_BANNER_BANNER_WEB)));
                adAdvertisementBannerModel.setBannerstreet_view_lat(cursor.getString(cursor
                        .getColumnIndexOrThrow(TABLE_LOCAL_ADD_BANNER_BANNER_STREET_VIEW_LAT)));
                adAdvertisementBannerModel.setBannerstreet_view_log(cursor.getString(cursor
                        .getColumnIndexOrThrow(TABLE_LOCAL_ADD_BANNER_BANNER_STREET_VIEW_LOG)));
                adAdvertisementBannerModel.setBannerhours(cursor.getString(cursor
                        .getColumnIndexOrThrow(TABLE_LOCAL_ADD_BANNER_BANNER_HOURS)));
                adAdvertisementBannerModel.setIsProBanner(cursor.getString(cursor
                        .getColumnIndexOrThrow(TABLE_LOCAL_ADD_BANNER_ISPROBANNER)));
                adAdvertisementBannerModel.setBannerNameHindi(cursor
                        .getString(cursor
                                .getColumnIndexOrThrow(TABLE_LOCAL_ADD_BANNER_NAME_HIN)));
                adAdvertisementBannerModel.setOwnerNameHindi(cursor
                        .getString(cursor
                                .getColumnIndexOrThrow(TABLE_LOCAL_ADD_BANNER_BANNER_OWNER_HIN)));
                adAdvertisementBannerModel.setBannerAddressHindi(cursor
                        .getString(cursor
                                .getColumnIndexOrThrow(TABLE_LOCAL_ADD_BANNER_ADDRESS_HIN)));
                adAdvertisementBannerModel.setBannerDescriptionHindi(cursor
                        .getString(cursor
                                .getColumnIndexOrThrow(TABLE_LOCAL_ADD_BANNER_DESCRIPTION_HIN)));
                adAdvertisementBannerModel.setBannerServicesHindi(cursor
                        .getString(cursor
                                .getColumnIndexOrThrow(TABLE_LOCAL_ADD_BANNER_SERVICES_HIN)));
                adAdvertisementBannerModel.setBannerNameRegion(cursor
                        .getString(cursor
                                .getColumnIndexOrThrow(TABLE_LOCAL_ADD_BANNER_NAME_REGION)));
                adAdvertisementBannerModel.setOwnerNameRegion(cursor
                        .getString(cursor
                                .getColumnIndexOrThrow(TABLE_LOCAL_ADD_BANNER_BANNER_OWNER_REGION)));
                adAdvertisementBannerModel.setBannerAddressRegion(cursor
                        .getString(cursor
                                .getColumnIndexOrThrow(TABLE_LOCAL_ADD_BANNER_ADDRESS_REGION)));
                adAdvertisementBannerModel.setBannerDescriptionRegion(cursor
                        .getString(cursor
                                .getColumnIndexOrThrow(TABLE_LOCAL_ADD_BANNER_DESCRIPTION_REGION)));
                adAdvertisementBannerModel.setBannerServicesRegion(cursor
                        .getString(cursor
                                .getColumnIndexOrThrow(TABLE_LOCAL_ADD_BANNER_SERVICES_REGION)));

                addBannerList.add(adAdvertisementBannerModel);

            } while (cursor.moveToNext());
        }
        // The cursor is checked and closed once after reading. The connection itself stays open
        // for the caller's next query.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        //=====================================================================================
        //Keeps the first three banners at the front, followed by all banners in random order.
        //=====================================================================================
        if (addBannerList.size() > 3) {
            // The first three are taken before the shuffle moves them, and they stay in the list
            // as well, so each can appear twice.
            AdvertisementBannerModel firstBanner = addBannerList.get(0);
            AdvertisementBannerModel secondBanner = addBannerList.get(1);
            AdvertisementBannerModel thirdbanner = addBannerList.get(2);
            // The whole list is shuffled in place, including the three banners saved above.
            Collections.shuffle(addBannerList);
            // Appended in reverse order so that the reverse below brings them out first, second,
            // third.
            addBannerList.add(thirdbanner);
            addBannerList.add(secondBanner);
            addBannerList.add(firstBanner);
            // Trace with rows A B C D E: a shuffle to D B E A C, then appending gives D B E A C C
            // B A, and reversing gives A B C C A E B D. Five rows become eight entries.
            Collections.reverse(addBannerList);
        }

        // With three or fewer rows the list comes back in query order, with no shuffle and no
        // duplicates.
        return addBannerList;
    }

    /**
     * Returns the contacts that match both the city id held in PreferenceManager and the given
     * sub-category. Contacts from other cities are never returned, even if they match subcat.
     */
    public ArrayList<ContactsOfflinePojo> getContactFromLocalDatabase(String subcat)
            throws SQLException {

        ArrayList<ContactsOfflinePojo> contactlist = new ArrayList<ContactsOfflinePojo>();

        SQLiteDatabase db = this.getReadableDatabase();
        // Both conditions are exact text equality on TEXT columns, so a sub-category stored as "5"
        // does not match " 5" or "05".
        String query = "select *  from " + Table_Contacts
                + " WHERE city=? AND sub_cat=?;";
        Log.i("offlinecontact", query);
        // String.valueOf turns a null subcat into the text "null", which then matches only rows
        // holding that literal text.
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(preferenceManager.getCityId()),
                String.valueOf(subcat)});

        // An empty result skips the loop and returns an empty list.
        if (cursor.moveToFirst()) {
            do {
                ContactsOfflinePojo contactsOfflinePojo = new ContactsOfflinePojo();
                contactsOfflinePojo.setId(cursor.getString(cursor
                        .getColumnIndexOrThrow("id")));
                contactsOfflinePojo.setIs_pro(cursor.getString(cursor
                        .getColumnIndexOrThrow("is_pro")));
                contactsOfflinePojo.setSub_cat(cursor.getString(cursor
                        .getColumnIndexOrThrow("sub_cat")));
                contactsOfflinePojo.setPay_type(cursor.getString(cursor
                        .getColumnIndexOrThrow("pay_type")));
                contactsOfflinePojo.setName(cursor.getString(cursor
                        .getColumnIndexOrThrow("name")));
                contactsOfflinePojo.setOwner(cursor.getString(cursor
                        .getColumnIndexOrThrow("owner")));
                contactsOfflinePojo.setAddress(cursor.getString(cursor
                        .getColumnIndexOrThrow("address")));
                contactsOfflinePojo.setNum1(cursor.getString(cursor
                        .getColumnIndexOrThrow("num1")));
                contactsOfflinePojo.setNum2(cursor.getString(cursor
                        .getColumnIndexOrThrow("num2")));
                contactsOfflinePojo.setService(cursor.getString(cursor
                        .getColumnIndexOrThrow("service")));
                contactsOfflinePojo.setDesc(cursor.getString(cursor
                        .getColumnIndexOrThrow("desc")));
                contactsOfflinePojo.setEmail(cursor.getString(cursor
                        .getColumnIndexOrThrow("email")));
                contactsOfflinePojo.setImg1(cursor.getString(cursor
                        .getColumnIndexOrThrow("img1")));
                contactsOfflinePojo.setImg2(cursor.getString(cursor
                        .getColumnIndexOrThrow("img2")));
                contactsOfflinePojo.setImg3(cursor.getString(cursor
                        .getColumnIndexOrThrow("img3")));
                contactsOfflinePojo.setImg4(cursor.getString(cursor
                        .getColumnIndexOrThrow("img4")));
                contactsOfflinePojo.setWeb(cursor.getString(cursor
                        .getColumnIndexOrThrow("web")));
                contactsOfflinePojo.setStreet_view_lat(cursor.getString(cursor
                        .getColumnIndexOrThrow("street_view_lat")));
                contactsOfflinePojo.setStreet_view_log(cursor.getString(cursor
                        .getColumnIndexOrThrow("street_view_log")));
                contactsOfflinePojo.setC1(cursor.getString(cursor
                        .getColumnIndexOrThrow("c1")));
                contactsOfflinePojo.setC2(cursor.getString(cursor
                        .getColumnIndexOrThrow("c2")));
                contactsOfflinePojo.setHours(cursor.getString(cursor
                        .getColumnIndexOrThrow("hours")));
                contactsOfflinePojo.setIs_common(cursor.getString(cursor
                        .getColumnIndexOrThrow("is_common")));
                contactsOfflinePojo.setCity(cursor.getString(cursor
                        .getColumnIndexOrThrow("city")));
                contactsOfflinePojo.setLoc(cursor.getString(cursor
                        .getColumnIndexOrThrow("loc")));
                contactsOfflinePojo.setM_name(cursor.getString(cursor
                        .getColumnIndexOrThrow("m_name")));
                contactsOfflinePojo.setM_owner(cursor.getString(cursor
                        .getColumnIndexOrThrow("m_owner")));
                contactsOfflinePojo.setM_address(cursor.getString(cursor
                        .getColumnIndexOrThrow("m_address")));
                contactsOfflinePojo.setM_service(cursor.getString(cursor
                        .getColumnIndexOrThrow("m_service")));
                contactsOfflinePojo.setM_desc(cursor.getString(cursor
                        .getColumnIndexOrThrow("m_desc")));
                contactsOfflinePojo.setH_name(cursor.getString(cursor
                        .getColumnIndexOrThrow("h_name")));
                contactsOfflinePojo.setH_owner(cursor.getString(cursor
                        .getColumnIndexOrThrow("h_owner")));
                contactsOfflinePojo.setH_address(cursor.getString(cursor
                        .getColumnIndexOrThrow("h_address")));
                contactsOfflinePojo.setH_service(cursor.getString(cursor
                        .getColumnIndexOrThrow("h_service")));
                contactsOfflinePojo.setH_desc(cursor.getString(cursor
                        .getColumnIndexOrThrow("h_desc")));
                contactsOfflinePojo.setEdited_on(cursor.getString(cursor
                        .getColumnIndexOrThrow("edited_on")));



                contactlist.add(contactsOfflinePojo);

            } while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return contactlist;
    }

    /**
     * Substring search over the current city's contacts. It matches rows where any of twelve text
     * columns contains the input, and service and desc are not searched.
     */
    public ArrayList<ContactsOfflinePojo> getOfflineSearch(String input)
            throws SQLException {

        ArrayList<ContactsOfflinePojo> contactlist = new ArrayList<ContactsOfflinePojo>();

        SQLiteDatabase db = this.getReadableDatabase();
        // The city test sits outside the parentheses, so the OR chain only widens the match within
        // the current city and never pulls in other cities.
        String query = "select *  from " + Table_Contacts
                + " WHERE city=? AND (name LIKE ?"
                + " OR owner LIKE ?"
                + " OR address LIKE ?"
                + " OR num1 LIKE ?"
                + " OR num2 LIKE ?"
                + " OR email LIKE ?"
                + " OR m_name LIKE ?"
                + " OR m_owner LIKE ?"
                + " OR m_address LIKE ?"
                + " OR h_name LIKE ?"
                + " OR h_owner LIKE ?"
                + " OR h_address LIKE ?);";
        Log.i("offlinesearch", query);
        // The input goes straight into the pattern, so a % or _ typed by the user acts as a LIKE
        // wildcard. An empty input gives "%%", which matches every non-null value in those
        // columns.
        String pattern = "%" + input + "%";
        // One city argument followed by twelve copies of the pattern, matching the thirteen
        // placeholders in order. Adding a searched column means adding one more pattern here.
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(preferenceManager.getCityId()),
                pattern, pattern, pattern, pattern, pattern, pattern,
                pattern, pattern, pattern, pattern, pattern, pattern});

        // SQLite LIKE ignores case for ASCII letters by default, so "abc" also finds "ABC". Other
        // letters are compared by exact case.
        if (cursor.moveToFirst()) {
            do {
                ContactsOfflinePojo contactsOfflinePojo = new ContactsOfflinePojo();
                contactsOfflinePojo.setId(cursor.getString(cursor
                        .getColumnIndexOrThrow("id")));
                contactsOfflinePojo.setIs_pro(cursor.getString(cursor
                        .getColumnIndexOrThrow("is_pro")));
                contactsOfflinePojo.setSub_cat(cursor.getString(cursor
                        .getColumnIndexOrThrow("sub_cat")));
                contactsOfflinePojo.setPay_type(cursor.getString(cursor
                        .getColumnIndexOrThrow("pay_type")));
                contactsOfflinePojo.setName(cursor.getString(cursor
                        .getColumnIndexOrThrow("name")));
                contactsOfflinePojo.setOwner(cursor.getString(cursor
                        .getColumnIndexOrThrow("owner")));
                contactsOfflinePojo.setAddress(cursor.getString(cursor
                        .getColumnIndexOrThrow("address")));
                contactsOfflinePojo.setNum1(cursor.getString(cursor
                        .getColumnIndexOrThrow("num1")));
                contactsOfflinePojo.setNum2(cursor.getString(cursor
                        .getColumnIndexOrThrow("num2")));
                contactsOfflinePojo.setService(cursor.getString(cursor
                        .getColumnIndexOrThrow("service")));
                contactsOfflinePojo.setDesc(cursor.getString(cursor
                        .getColumnIndexOrThrow("desc")));
                contactsOfflinePojo.setEmail(cursor.getString(cursor
                        .getColumnIndexOrThrow("email")));
                contactsOfflinePojo.setImg1(cursor.getString(cursor
                        .getColumnIndexOrThrow("img1")));
                contactsOfflinePojo.setImg2(cursor.getString(cursor
                        .getColumnIndexOrThrow("img2")));
                contactsOfflinePojo.setImg3(cursor.getString(cursor
                        .getColumnIndexOrThrow("img3")));
                contactsOfflinePojo.setImg4(cursor.getString(cursor
                        .getColumnIndexOrThrow("img4")));
                contactsOfflinePojo.setWeb(cursor.getString(cursor
                        .getColumnIndexOrThrow("web")));
                contactsOfflinePojo.setStreet_view_lat(cursor.getString(cursor
                        .getColumnIndexOrThrow("street_view_lat")));
                contactsOfflinePojo.setStreet_view_log(cursor.getString(cursor
                        .getColumnIndexOrThrow("street_view_log")));
                contactsOfflinePojo.setC1(cursor.getString(cursor
                        .getColumnIndexOrThrow("c1")));
                contactsOfflinePojo.setC2(cursor.getString(cursor
                        .getColumnIndexOrThrow("c2")));
                contactsOfflinePojo.setHours(cursor.getString(cursor
                        .getColumnIndexOrThrow("hours")));
                contactsOfflinePojo.setIs_common(cursor.getString(cursor
                        .getColumnIndexOrThrow("is_common")));
                contactsOfflinePojo.setCity(cursor.getString(cursor
                        .getColumnIndexOrThrow("city")));
                contactsOfflinePojo.setLoc(cursor.getString(cursor
                        .getColumnIndexOrThrow("loc")));
                contactsOfflinePojo.setM_name(cursor.getString(cursor
                        .getColumnIndexOrThrow("m_name")));
                contactsOfflinePojo.setM_owner(cursor.getString(cursor
                        .getColumnIndexOrThrow("m_owner")));
                contactsOfflinePojo.setM_address(cursor.getString(cursor
                        .getColumnIndexOrThrow("m_address")));
                contactsOfflinePojo.setM_service(cursor.getString(cursor
                        .getColumnIndexOrThrow("m_service")));
                contactsOfflinePojo.setM_desc(cursor.getString(cursor
                        .getColumnIndexOrThrow("m_desc")));
                contactsOfflinePojo.setH_name(cursor.getString(cursor
                        .getColumnIndexOrThrow("h_name")));
                contactsOfflinePojo.setH_owner(cursor.getString(cursor
                        .getColumnIndexOrThrow("h_owner")));
                contactsOfflinePojo.setH_address(cursor.getString(cursor
                        .getColumnIndexOrThrow("h_address")));
                contactsOfflinePojo.setH_service(cursor.getString(cursor
                        .getColumnIndexOrThrow("h_service")));
                contactsOfflinePojo.setH_desc(cursor.getString(cursor
                        .getColumnIndexOrThrow("h_desc")));
                contactsOfflinePojo.setEdited_on(cursor.getString(cursor
                        .getColumnIndexOrThrow("edited_on")));



                contactlist.add(contactsOfflinePojo);

            } while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return contactlist;
    }

    /**
     * Inserts a city only when its id is not stored yet, returning true when it does so. For an
     * existing id it changes nothing, not even the name, and returns false.
     */
    public boolean addCity(String cityid,String cityname,String isoffline)
    {

        // Written as raw SQL with bound arguments rather than through db.insert, so a failure
        // throws SQLException instead of returning -1.
        String query = "insert into " + Table_Cities+ " (cityid,cityname,is_offline)"+
                "values(?,?,?);";
        boolean added=false;
        Log.i("insertcity",query);
        // The check and the insert are two separate statements with no transaction joining them.
        boolean exists=ifCityExists(cityid);
        if (exists==false)
        {
            SQLiteDatabase db=this.getWritableDatabase();
            // execSQL throws when the insert fails, so reaching the next line means it was added.
            db.execSQL(query,new String[]{String.valueOf(cityid),
                    String.valueOf(cityname), String.valueOf(isoffline)});
            added=true;

        }
        // False for a duplicate id. Callers change the flag of a known city through updateCity.
        return added;
    }

    /**
     * Returns true when at least one city row carries this id, using the same count-based test as
     * ifContactExists.
     */
    private boolean ifCityExists(String cityid) {
        boolean exists=false;
        String query="";
        query="SELECT * FROM "+Table_Cities+" WHERE cityid= ?" ;

        SQLiteDatabase db=this.getReadableDatabase();
        Cursor cursor =db.rawQuery(query,new String[]{String.valueOf(cityid)});
        if(cursor!=null)
        {
            if(cursor.getCount()>0)
            {
                exists=true;
            }else
            {
                exists=false;
            }
        }
        cursor.close();
        return exists;
    }

    /**
     * Returns the largest edited_on among the given city's contacts. max on TEXT compares as
     * strings, so the values sort correctly only if they have a fixed-width,
     * most-significant-first format.
     */
    public String getMaxEdited(String cityid) {
        String edited_on = "";
        // An aggregate with no GROUP BY always yields exactly one row, even when the city has no
        // contacts.
        String query = "SELECT max(edited_on) FROM " + Table_Contacts + " WHERE city= ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(cityid)});
        Log.i("getMaxEdited", query);
        cursor.getCount();
            // Always lands on that single row, so the column read below never runs off an empty
            // cursor.
            cursor.moveToFirst();

            // For a city with no contacts max gives SQL NULL, so this returns null and not the
            // empty string set earlier.
            edited_on = cursor.getString(0);



        cursor.close();
        return edited_on;
    }

        /**
         * Sets only the is_offline flag for cityId. It returns false when no city row has that id
         * and never inserts one.
         */
        public boolean updateCity(String cityId,String is_offline) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("is_offline", is_offline);

        String where="cityid=?";

        // The flag is stored as given, so the value written here has to match the literal that
        // getOfflineCities compares against.
        return db.update(Table_Cities, cv, where, new String[]{String.valueOf(cityId)}) > 0;

    }

    /**
     * Deletes the given city's contacts from Table_Contacts by their city column and leaves its
     * Table_Cities row and flag as they are. Returns true when at least one contact was removed.
     */
    public boolean deleteCity(String cityId) {

        SQLiteDatabase db = this.getWritableDatabase();
        String where="city=?";

        // Matches on the contacts' city column, which holds the same id value that cityid holds in
        // Table_Cities.
        return db.delete(Table_Contacts,where,new String[]{String.valueOf(cityId)}) > 0;

    }

    /**
     * Returns the stored is_offline text for one city. The city must already have a row, because
     * the value is read straight after moveToFirst.
     */
    public String selectCity(String cityId) {
        String is_offline = "";
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT is_offline FROM " + Table_Cities+ " WHERE cityid =?;" ;
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(cityId)});
        // For an unknown cityId moveToFirst returns false, and the getString below then has no row
        // to read.
        c.moveToFirst();
        is_offline = c.getString(0);
        c.close();
        // Closes the helper's connection after reading. Later calls on this helper reopen it.
        db.close();
        return  is_offline;
    }

    /**
     * Returns every city row, ordered by the text value of is_offline from highest to lowest, so a
     * "1" row comes before a "0" row. Ties keep no defined order.
     */
    public ArrayList<OfflineCityListingPojo> getCities()
            throws SQLException {

        ArrayList<OfflineCityListingPojo> cityList = new ArrayList<OfflineCityListingPojo>();

        SQLiteDatabase db = this.getReadableDatabase();
        // No WHERE clause: cities of either flag value are returned, and contacts are not joined.
        String query = "select *  from " + Table_Cities
                +" ORDER BY is_offline DESC";
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {
                OfflineCityListingPojo offlineCityListingPojo = new OfflineCityListingPojo();
                offlineCityListingPojo.setCityid(cursor.getString(cursor
                        .getColumnIndexOrThrow("cityid")));
                offlineCityListingPojo.setCityname(cursor.getString(cursor
                        .getColumnIndexOrThrow("cityname")));
                offlineCityListingPojo.setIsOffline(cursor.getString(cursor
                        .getColumnIndexOrThrow("is_offline")));
                cityList.add(offlineCityListingPojo);

            } while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return cityList;
    }

    /**
     * Returns only the cities whose is_offline flag equals 1, built the same way as getCities.
     */
    public ArrayList<OfflineCityListingPojo> getOfflineCities()
            throws SQLException {

        ArrayList<OfflineCityListingPojo> cityList = new ArrayList<OfflineCityListingPojo>();

        SQLiteDatabase db = this.getReadableDatabase();
        // Because the column has TEXT affinity, SQLite compares the literal 1 as the text "1", so
        // rows stored as "1" match. The ORDER BY sorts rows that all hold the same value.
        String query = "select *  from " + Table_Cities
                +" WHERE is_offline=1 ORDER BY is_offline DESC";
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {
                OfflineCityListingPojo offlineCityListingPojo = new OfflineCityListingPojo();
                offlineCityListingPojo.setCityid(cursor.getString(cursor
                        .getColumnIndexOrThrow("cityid")));
                offlineCityListingPojo.setCityname(cursor.getString(cursor
                        .getColumnIndexOrThrow("cityname")));
                offlineCityListingPojo.setIsOffline(cursor.getString(cursor
                        .getColumnIndexOrThrow("is_offline")));
                cityList.add(offlineCityListingPojo);

            } while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return cityList;
    }
}
