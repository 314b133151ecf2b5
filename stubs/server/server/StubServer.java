/*
 * Stand-in for the app's backend, the PHP admin panel behind the maharashtra/..., ws1/...,
 * api/... and notification_ws/... paths, which cannot be had. It is not that server: a small
 * JDK com.sun.net.httpserver server on 127.0.0.1 (free port) with its tables in memory, loaded
 * at start from stubs/server/data.tsv. Every route computes its answer from the tables and the
 * request: inserts add rows, deletes remove them, likes and favourites toggle and count, fetches
 * filter by the path ids and the parameters (query string, application/x-www-form-urlencoded or
 * multipart/form-data body). Uploaded files are kept and served back under uploads/ (offers under
 * maharashtra/admin/uploads/, where the app looks for them). Posts that the app announces as sent
 * "for approval" are stored with approved "0" and stay out of the public lists (the poster's own
 * lists show them) until set(table, id, "approved", "1"). Run main() to serve it.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * One instance owns its HTTP server, the in-memory tables and the served files. The route handlers
 * run inside serve's synchronized block, and the public accessors are synchronized methods, so
 * both lock on the instance. Callers on other threads can therefore read or change tables while
 * requests are being answered, without either side seeing a half-made change.
 */
public final class StubServer {

    /** Prefix of the admin panel's routes. */
    private static final String A = "maharashtra/admin/index.php/";
    /** Trending alerts answered per page. */
    public static final int ALERTS_PAGE_SIZE = 5;

    /**
     * These are the profile columns that register and updateProfile copy from the request, and
     * that updateProfile echoes back. updateProfile handles phone separately, because a changed
     * phone also resets verified.
     */
    private static final String[] USER_COLUMNS = {"name", "email", "phone", "refferal", "dob", "bg", "city"};
    /**
     * These are the keys of each item in the banners answer, in this order. pick fills a missing
     * column with "", and banners then overwrites the four image_path keys with full URLs.
     */
    private static final String[] BANNER_KEYS = {"id", "banner_name", "image_path1", "image_path2", "image_path3",
            "image_path4", "contact_no", "contact_no2", "email", "address", "description", "services", "coord1",
            "coord2", "owner", "web", "street_view_lat", "street_view_log", "hours", "isProBanner",
            "banner_name_hindi", "owner_name_hindi", "banner_address_hindi", "banner_description_hindi",
            "banner_services_hindi", "banner_name_region", "owner_name_region", "banner_address_region",
            "banner_description_region", "banner_services_region"};
    private static final String[] ALERT_KEYS = {"id", "title", "message", "images", "images2", "images3", "images4",
            "date", "category", "content_type", "hyper_link"};
    private static final String[] NOTIFICATION_KEYS = {"id", "user_name", "message", "images", "date", "category",
            "item_id", "user_photo"};
    /**
     * This is the common shape of every listing-like answer: search, contacts, offline contacts,
     * city pride and localised businesses. A column that a table lacks comes out as "" through
     * pick, so every item carries all of these keys.
     */
    private static final String[] LISTING_KEYS = {"b_id", "b_is_pro", "i_name", "i_owner", "i_address", "i_num1", "i_num2",
            "i_service", "i_desc", "i_email", "i_img1", "i_img2", "i_img3", "i_img4", "i_web", "b_pay_type", "i_c1", "i_c2",
            "m_name", "m_owner", "m_address", "m_service", "m_desc", "i_hours", "h_name", "h_owner", "h_address", "h_service",
            "h_desc", "street_view_lat", "street_view_log"};
    /**
     * search scans these columns, lower-cased, for the keyword. The first column that holds it
     * adds the listing once and ends the scan, so a listing matching in several columns appears
     * only once.
     */
    private static final String[] SEARCH_COLUMNS = {"i_name", "i_owner", "i_service", "i_desc", "i_address", "m_name",
            "m_service", "h_name", "h_service"};
    private static final String[] PLACE_KEYS = {"c_id", "c_title", "c_nearest_metro_station",
            "c_distance_nearest_metro_station", "c_address", "c_desc", "c_image", "c_type"};
    private static final String[] CP_CONTENT_KEYS = {"id", "title", "hindi_title", "regional_title", "desc", "hindi_desc",
            "regional_desc", "photo", "linkyoutube", "coordinate1", "coordinate2", "street_view_lat", "street_view_log",
            "position", "hindi_position", "regional_position", "contact", "link"};
    private static final String[] JOB_KEYS = {"id", "company_name", "mobile", "contact_person", "email_id", "no_of_openings",
            "job_category", "city", "job_title", "gender_preference", "minimum_qualification", "monthly_in_hand_salary",
            "job_address", "Job_info_job_description", "job_requirements", "candidate_experience_needed", "interview_details",
            "description", "created_by", "created_on", "seen"};
    private static final String[] OFFER_KEYS = {"id", "title", "short_description", "price", "new_price", "percent", "number",
            "menu", "email", "terms", "details", "validity", "redeem", "remember", "cancellation", "hyper_link", "start_date",
            "address", "city", "photo"};
    /**
     * addRoutes turns each kind into its own route, api/property/<kind>, served by lookup(kind)
     * over the property_lookups rows of that kind. sub_type is not in this list because it also
     * filters by parent and has its own handler.
     */
    private static final String[] PROPERTY_LOOKUPS = {"type", "pantry", "seller_type", "furnishing", "bedrooms",
            "accommodation_for", "area_type", "area_unit", "maintenance_charges_duration"};

    private final HttpServer http;
    /**
     * Maps each table name to its rows in file order. Every row is a mutable map from column to
     * string, and handlers change these maps in place, so a row returned by find is live. table()
     * creates a missing table, empty, the first time it is asked for.
     */
    private final Map<String, List<Map<String, String>>> tables;
    /**
     * Maps each served path to its bytes. A path has no leading slash, e.g.
     * "uploads/chat/u1_a.png". The map is filled from the files table at start, and later by
     * putFile and save.
     */
    private final Map<String, byte[]> files = new HashMap<>();
    /**
     * serve tries the routes in the order addRoutes adds them, and the first match answers.
     */
    private final List<Route> routes = new ArrayList<>();
    /**
     * Draws the four-digit one-time codes of requestOtp.
     */
    private final SecureRandom random = new SecureRandom();
    /**
     * This counter is put in front of saved upload names (u1_, u2_ ...). Each save raises it, so
     * two uploads with the same file name never overwrite each other within one server.
     */
    private int uploads;

    // ---------------------------------------------------------------- start, stop, accessors

    /** Starts on a free port of 127.0.0.1 with the tables of stubs/server/data.tsv. */
    public static StubServer start() throws IOException {
        // The data file is found and fully loaded before the constructor runs. An IOException from
        // findData or load therefore stops the start before any port is opened.
        return start(findData());
    }

    public static StubServer start(File dataFile) throws IOException {
        return new StubServer(load(dataFile));
    }

    public static void main(String[] args) throws IOException {
        // An argument names another data file; without one, the usual lookup runs. The shutdown
        // hook stops the server when the JVM exits. The printed URL is the base that every
        // relative route is joined onto.
        final StubServer server = args.length > 0 ? start(new File(args[0])) : start();
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            public void run() {
                server.stop();
            }
        }));
        System.out.println(server.url());
    }

    private StubServer(Map<String, List<Map<String, String>>> tables) throws IOException {
        this.tables = tables;
        // Each files row becomes a 64x32 PNG of one colour at its path. The color column is hex
        // RGB parsed in base 16, so "ff0000" gives 0xff0000. A value that is not hex makes
        // parseInt throw, and the constructor fails.
        for (Map<String, String> f : table("files")) {
            files.put(f.get("path"), png(64, 32, Integer.parseInt(f.get("color"), 16)));
        }
        // All routes are registered before the server starts, so no request ever sees a partial
        // route list.
        addRoutes();
        // Port 0 lets the system choose a free port, which url() reads back. A backlog of 0 asks
        // for the system default.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        // A single context at "/" sends every path to serve, which does its own routing and file
        // serving.
        http.createContext("/", this::serve);
        http.start();
    }

    /** "http://127.0.0.1:PORT/"; the app joins its relative paths straight onto it. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        // A delay of 0 closes the listener at once, without waiting for exchanges still in
        // progress.
        http.stop(0);
    }

    /** A copy of a table's rows (each row a copy too), in table order. */
    public synchronized List<Map<String, String>> rows(String table) {
        // Each row is copied, so the caller can keep or edit the result without touching the live
        // rows. Asking for an unknown table name creates it empty, as a side effect of table().
        List<Map<String, String>> copy = new ArrayList<>();
        for (Map<String, String> row : table(table)) copy.add(new LinkedHashMap<>(row));
        return copy;
    }

    /** Adds a row (its id is assigned when it has none) and returns the row's id. */
    public synchronized String insert(String table, Map<String, String> row) {
        // The caller's map is copied first. It never receives the assigned id, and later changes
        // to it do not reach the table.
        return add(table, new LinkedHashMap<>(row)).get("id");
    }

    /** Sets one column of the row with that id; false when there is no such row. */
    public synchronized boolean set(String table, String id, String column, String value) {
        // Only the first row with that id changes. jobActive and propertyActive also use this
        // method to switch a post's active flag.
        Map<String, String> row = find(table, "id", id);
        if (row == null) return false;
        row.put(column, value);
        return true;
    }

    /** Serves bytes at url() + path (e.g. "uploads/chat/1.png"). */
    public synchronized void putFile(String path, byte[] data) {
        // This replaces any bytes already at that path. The path must have the form serve looks
        // up: no leading slash and single slashes between segments.
        files.put(path, data);
    }

    // ---------------------------------------------------------------- routes

    private void addRoutes() {
        // start and registration
        route("maharashtra/register.php?insert", this::register);
        // A pattern with "?" matches only when the query string holds that key, whatever its
        // value. These PHP paths share one file name and differ only by the key.
        route("maharashtra/otp.php?request_otp", this::requestOtp);
        route("maharashtra/otp.php?check_otp_status", this::checkOtpStatus);
        route(A + "ws1/update_profile", this::updateProfile);
        // Each {name} segment becomes a path variable read with r.var. It matches any one segment,
        // including an empty one.
        route(A + "ws1/fetch_city/{district}", this::fetchCity);
        // dashboard
        route(A + "api/ulb/getCategoryByCity", this::categoryByCity);
        route(A + "ws1/fetch_ticker/{city}/{user}/{version}", this::ticker);
        route(A + "ws1/banner/{city}", this::banners);
        // Both banner patterns go to banners. With the one-segment form, main is null, and banners
        // then uses "0".
        route(A + "ws1/banner/{city}/{main}", this::banners);
        route(A + "api/vendor/banner_views", this::bannerViews);
        route(A + "ws1/fetch/{slot}/{city}", this::adFetch);
        route(A + "ws1/front_head_banner/{city}", this::headBanner);
        route(A + "ws1/update_avail/{package}", this::updateAvail);
        route(A + "api/other/download_count/{city}/{district}", this::downloadCount);
        route(A + "ws1/updateToken1", this::updateToken);
        route(A + "api/other/updateImei", this::updateImei);
        route(A + "ws1/feedback", this::feedback);
        // notifications
        route(A + "notification_ws/alerts/{city}/{district}/{state}/{page}/{kind}", this::alerts);
        route(A + "notification_ws/my_notifactions/{user}", this::myNotifications);
        route(A + "api/other/delete_notification", this::deleteNotification);
        // business directory, vendors, tour guide
        route(A + "ws1/search/{city}/{district}", this::search);
        route(A + "ws1/contacts/{sub}/{district}/{city}/{loc}", this::contacts);
        route(A + "ws1/fetch_location/{district}/{city}", this::fetchLocation);
        route(A + "api/offline/contact_by_city/{city}", this::offlineContacts);
        // This route shares offlineContacts with the one above. There {since} is null, so every
        // listing of the city comes back.
        route(A + "api/offline/edited_contancts/{city}/{since}", this::offlineContacts);
        // listingView reads only the sub, city and user variables of this pattern.
        route(A + "api/vendor/user_insert/{sub}/{kind}/{district}/{subdistrict}/{city}/{user}", this::listingView);
        route(A + "api/vendor/get_views_by_cust_id/{cust}", this::vendorViews);
        route(A + "api/vendor/getBannerView/{cust}", this::vendorBannerViews);
        route(A + "api/vendor/login/{username}/{password}", this::vendorLogin);
        route(A + "api/vendor/change_password/{cust}", this::vendorChangePassword);
        route(A + "ws1/get/{kind}", this::places);
        // city profile, bus and ferry
        route(A + "api/city_profile/sub_categories/{cat}/{district}", this::cpSubCategories);
        route(A + "api/city_profile/content/{sub}/{city}/{type}", this::cpContent);
        route(A + "api/city_profile/content/{sub}/{city}", this::cpContent);
        route(A + "api/city_profile/insert", this::cpInsert);
        // city guide: city pride (with a listing's menu card) and localised business
        route(A + "api/city_profile/city_pride//{city}/{district}", this::cityPride);
        route(A + "ws1/menu_card/{id}", this::menuCard);
        route(A + "api/city_profile/localised_business_sub_categories/{district}", this::localSubCategories);
        route(A + "api/city_profile/localised_business_content//{sub}/{city}/{district}", this::localBusinesses);
        route(A + "api/bus/location/{city}", this::busLocations);
        route(A + "api/bus/stops_by_id/{location}", this::busStops);
        route(A + "api/bus/ferry/{city}", this::ferries);
        // the train-timetable API (railwayapi_url), trains between two stations
        route("v2/between/source/{source}/dest/{dest}/date/{date}/apikey/{key}", this::trainsBetween);
        // ULB and Maza Gaon
        route(A + "api/ulb/sub_category", this::ulbSubCategory);
        route(A + "api/ulb/grampanchayat", this::grampanchayats);
        route(A + "api/ulb/content", this::ulbContent);
        route(A + "api/ulb/getGallery/{id}", this::ulbGallery);
        route(A + "api/ulb/complaint_type", this::complaintTypes);
        route(A + "api/ulb/complaint_save", this::complaintSave);
        route(A + "api/ulb/drywet", this::drywetTabs);
        route(A + "api/ulb/drywet_list/{id}", this::drywetList);
        // chat forum
        route(A + "api/chat_forum/fetch/{city}/{sort}/{user}/{page}/{order}", this::chatFetch);
        route(A + "api/chat_forum/my_favourite/{user}", this::chatMyFavourites);
        route(A + "api/chat_forum/my_chat_forum/{user}", this::chatMine);
        route(A + "api/chat_forum/fetch_by_id/{id}/{user}", this::chatById);
        route(A + "api/chat_forum/like/{id}/{user}/{on}/{off}", this::chatLike);
        route(A + "api/chat_forum/favourite/{id}/{user}/{on}/{off}", this::chatFavourite);
        route(A + "api/chat_forum/fetch_comment/{id}", this::chatComments);
        route(A + "api/chat_forum/comment", this::chatComment);
        route(A + "api/chat_forum/insert", this::chatInsert);
        // jobs
        route(A + "api/job/favourite/{id}/{user}/{on}/{off}", this::jobFavourite);
        route(A + "api/job/favourite_by_id//{user}", this::jobFavourites);
        // job portal, buy/sell and forum screens (part g4)
        route(A + "api/job/fetch/{user}/{gender}/{qual}/{cat}/{exp}/{district}/{city}", this::jobFetch);
        route(A + "api/job/fetch_by_id/{id}/{user}", this::jobById);
        route(A + "api/job/fetch_by_user_id//{user}", this::jobsOfUser);
        route(A + "api/job/seen/{id}", this::jobSeen);
        // jobLookup and lookup each return a handler bound to one kind. Each of these paths
        // therefore answers one slice of its lookup table.
        route(A + "api/job/categories", jobLookup("category"));
        route(A + "api/job/qualification", jobLookup("qualification"));
        route(A + "api/job/experience", jobLookup("experience"));
        route(A + "api/job/fetch_district/{state}", this::jobDistricts);
        route(A + "api/job/fetch_city/{district}", this::fetchCity);
        route(A + "api/job/insert", this::jobInsert);
        route(A + "api/job/insert_enq", this::jobEnquiry);
        route(A + "api/job/delete/{id}", this::jobDelete);
        route(A + "api/job/active/{id}/{active}", this::jobActive);
        route(A + "api/job/fetch_gov_jobs", this::govtJobs);
        route(A + "api/buysell/delete/{id}/{category}/{user}", this::buysellDelete);
        route(A + "api/chat_forum/delete/{id}/{category}/{user}", this::chatDelete);
        // property
        for (String kind : PROPERTY_LOOKUPS) route(A + "api/property/" + kind, lookup(kind));
        route(A + "api/property/sub_type/{type}", this::propertySubTypes);
        route(A + "api/property/fetch_city_sell/{district}", this::fetchCity);
        route(A + "api/property/fetch_city_rent/{district}", this::fetchCity);
        route(A + "api/property/fetch_district_sell/{state}", this::districts);
        route(A + "api/property/fetch_district_rent/{state}", this::districts);
        route(A + "api/property/fetch_sell", this::propertySellList);
        route(A + "api/property/fetch_rent", this::propertyRentList);
        route(A + "api/property/fetch_sell_by_id/{id}/{user}", this::propertySellById);
        route(A + "api/property/fetch_rent_by_id/{id}/{user}", this::propertyRentById);
        // One factory is used per kind. The handler checks that the post exists in property_sell
        // or property_rent, and keeps the favourites of both kinds in one table, told apart by its
        // kind column.
        route(A + "api/property/favourite_sell/{id}/{user}/{on}/{off}", propertyFavourite("sell"));
        route(A + "api/property/favourite_rent/{id}/{user}/{on}/{off}", propertyFavourite("rent"));
        // property posts and own posts, bank helplines, selfie votes (tests of Property, Bank, adapters)
        route(A + "api/property/insert_sell", this::propertyInsertSell);
        route(A + "api/property/insert_rent", this::propertyInsertRent);
        route(A + "api/property/delete/{kind}/{id}", this::propertyDelete);
        route(A + "api/property/active", this::propertyActive);
        route(A + "api/Bank_details/fetch_bank", this::banks);
        route("maharashtra/voting.php?selectall", this::selfies);
        route("maharashtra/voting.php?checklike", this::voteOnce);
        route("maharashtra/voting.php?checklikemultiple", this::voteEach);
        route("maharashtra/voting.php?selectlikesbyimg", this::voteCount);
        route("maharashtra/voting.php?selectalllikes", this::votesOfPhone);
        // offers
        route(A + "api/offers/fetch/{city}", this::offers);
        route(A + "ws1/fetch_offers_by_id/{id}", this::offerById);
        route(A + "api/offers/insert", this::offerInsert);
        // social and fun, games / radio / news sources
        route(A + "api/socialnfun/category/{state}", this::socialCategories);
        route(A + "api/socialnfun/content/{cat}/{page}", this::socialContent);
        route(A + "news_ws/fetch_my_women_post/{user}", this::socialMine);
        route(A + "news_ws/fetch_news/{type}/{cat}/{district}", this::newsSources);
        // buy and sell
        route(A + "api/buysell/category", this::buysellCategories);
        route(A + "api/buysell/subcategory/{cat}", this::buysellSubcategories);
        route(A + "api/buysell/subcategory", this::buysellSubcategories);
        route(A + "api/buysell/fetch/{city}/{sub}/{user}/{district}/{order}", this::buysellFetch);
        route(A + "api/buysell/my_sell/{user}", this::buysellMine);
        route(A + "api/buysell/my_favourite/{user}", this::buysellMyFavourites);
        route(A + "api/buysell/fetch_by_id/{id}/{user}", this::buysellById);
        route(A + "api/buysell/favorite/{id}/{user}/{on}/{off}", this::buysellFavourite);
        route(A + "api/buysell/insert", this::buysellInsert);
        // contests and MTWA
        route(A + "api/contest/contest_type_new/{city}", this::contestTypes);
        route(A + "api/contest/contest_type_by_id/{id}", this::contestTypeById);
        route(A + "api/contest/fetch_district/{type}", this::contestDistricts);
        // fetchCity reads only {district}, so the contest route's extra {type} segment has no
        // effect on the list.
        route(A + "api/contest/fetch_city/{type}/{district}", this::fetchCity);
        route(A + "api/contest/fetch_contest/{city}/{sort}/{user}/{type}/{dist}", this::contestFetch);
        route(A + "api/contest/fetch_mtwa/{city}/{sort}/{user}", this::mtwaFetch);
        route(A + "api/contest/fetch_my_contest/{user}/{page}", this::contestMine);
        route(A + "api/contest/fetch_contest_by_id/{id}/{user}", this::contestById);
        route(A + "api/contest/like/{id}/{user}/{on}/{off}", this::contestLike);
        route(A + "api/contest/like_users/{id}", this::contestLikeUsers);
        route(A + "api/contest/fetch_coments_by_contest_id/{id}", this::contestComments);
        route(A + "api/contest/comment", this::contestComment);
        route(A + "api/contest/add_contest", this::contestInsert);
        route(A + "api/contest/add_mtwa", this::mtwaInsert);
        // events
        route(A + "api/event/category", this::eventCategories);
        // With the shorter pattern, date and old are null. eventFetch then takes date from the
        // query or body, and a null old turns off the ended/not-ended filter.
        route(A + "api/event/fetch/event_id/{city}/{cat}/{date}/{old}", this::eventFetch);
        route(A + "api/event/fetch/event_id/{city}/{cat}", this::eventFetch);
        route(A + "api/event/fetch_between_date", this::eventsOnDate);
        route(A + "api/event/fetch_by_id/{id}/{user}", this::eventById);
        route(A + "api/event/interested/{id}/{user}/{interested}/{maybe}", this::eventInterest);
        route(A + "api/event/fetch_by_user_id/{user}/{kind}", this::eventsOfUser);
        route(A + "api/event/insert", this::eventInsert);
        // parts (survey g5): deletes of contest entries and events, news, horoscope, movies, useful links
        route(A + "api/contest/delete/{id}", this::contestDelete);
        route(A + "api/event/delete/{id}/{module}/{user}", this::eventDelete);
        route(A + "news_ws/fetch_news_category/{type}/{state}", this::newsCategories);
        route("maharashtra/newspanel.php?type", this::newsPanel);
        // the news portal's typed feeds (newsportal_url), from the same table
        route("masterpanel/ws/master_news.php?type", this::newsPanel);
        route("v1/articles?source", this::newsApiArticles);
        route(A + "api/offline/horoscope", this::horoscope);
        route(A + "api/movies/movie_type", this::movieTypes);
        route(A + "api/movies/shows/{city}/{movie}/{date}", this::movieShows);
        route(A + "news_ws/fetch_imp_category/{state}", this::linkCategories);
        route(A + "news_ws/fetch_imp_link/{cat}/{page}", this::links);
        // When the shorter pattern matches, {district} is null, and links treats that as every
        // district.
        route(A + "news_ws/fetch_imp_link/{cat}/{page}/{district}", this::links);
    }

    /** POST name, email, phone, refferal, dob, bg, city: adds the user (or updates the one with that phone). */
    private Object register(Req r) {
        String phone = r.param("phone").trim();
        // The literal text "null" is refused just like an empty phone, so neither one creates a
        // user.
        if (phone.isEmpty() || phone.equals("null")) return obj("status", "0", "id", "", "message", "Phone number is required");
        // The phone is the key. Registering again with a known phone updates that user instead of
        // adding one, and the answer carries the same id.
        Map<String, String> user = find("users", "phone", phone);
        if (user == null) {
            user = new LinkedHashMap<>();
            // Absent parameters become "" through param, so a new user always has all seven
            // columns. verified starts at "0" and changes only when checkOtpStatus matches a code.
            for (String c : USER_COLUMNS) user.put(c, r.param(c));
            user.put("verified", "0");
            user.put("created_on", now());
            add("users", user);
        } else {
            // On update, an empty value never clears a column; only non-empty parameters
            // overwrite. verified is left as it was.
            for (String c : USER_COLUMNS) if (!r.param(c).isEmpty()) user.put(c, r.param(c));
        }
        return obj("status", "1", "id", user.get("id"));
    }

    /** ?request_otp=1&id=&number=: makes a code for that user and number. */
    private Object requestOtp(Req r) {
        // The popup text is read by name from the settings table; a missing setting gives "".
        String popup = setting("otp_popup");
        Map<String, String> user = find("users", "id", r.param("id"));
        String number = r.param("number").trim();
        // Without a number, the code is tied to the user's stored phone.
        if (user != null && number.isEmpty()) number = user.get("phone");
        if (user == null || number.isEmpty()) return obj("status", "0", "popup", popup);
        // %04d keeps leading zeros. nextInt(10000) gives 0..9999, so a draw of 42 becomes "0042".
        String code = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        // Every request adds a new otp row and keeps the older ones, but checkOtpStatus compares
        // only the user's latest row.
        Map<String, String> row = new LinkedHashMap<>();
        row.put("user_id", user.get("id"));
        row.put("number", number);
        row.put("otp", code);
        row.put("verified", "0");
        row.put("created_on", now());
        add("otp", row);
        // The code is sent back in the answer as well as stored, so the caller can read it and
        // then submit it to check_otp_status.
        return obj("status", "1", "popup", popup, "otp", code);
    }

    /**
     * ?check_otp_status=1 with optional id (or user_id), number (or phone) and otp. With an otp it
     * checks it against that user's latest code and marks user and number verified when it matches.
     * popup is the server's "verification required" setting, "0" for a user already verified.
     */
    private Object checkOtpStatus(Req r) {
        // param takes the first name present, so id wins over user_id, and number wins over phone.
        // If no user is found by id, the number is tried as a registered phone.
        Map<String, String> user = find("users", "id", r.param("id", "user_id"));
        String number = r.param("number", "phone");
        if (user == null && !number.isEmpty()) user = find("users", "phone", number);
        String code = r.param("otp");
        String status = user != null ? "1" : "0";
        if (!code.isEmpty()) {
            Map<String, String> last = null;
            // The loop keeps overwriting last, so it ends on the user's newest otp row in table
            // order.
            if (user != null) for (Map<String, String> o : table("otp")) if (user.get("id").equals(o.get("user_id"))) last = o;
            // A code works only once. After a match its row is marked verified, and sending the
            // same code again gives status "0". A code older than the latest one never matches.
            boolean ok = last != null && last.get("otp").equals(code) && "0".equals(last.get("verified"));
            if (ok) {
                last.put("verified", "1");
                user.put("verified", "1");
                // The number that received the code becomes the user's phone, so verifying another
                // number also moves the account onto it.
                user.put("phone", last.get("number"));
            }
            // Without an otp parameter, status only tells whether the user was found.
            status = ok ? "1" : "0";
        }
        // verified is read after the update above, so a successful check already answers popup "0"
        // in the same response.
        boolean verified = user != null && "1".equals(user.get("verified"));
        return obj("status", status, "popup", verified ? "0" : setting("otp_popup"), "verified", verified ? "1" : "0");
    }

    /** POST id plus any of name, email, phone, refferal, dob, bg, city; a new phone needs verifying again. */
    private Object updateProfile(Req r) {
        // An unknown user gets status "0", with the id that was sent echoed back.
        Map<String, String> user = find("users", "id", r.param("id", "user_id"));
        if (user == null) return obj("status", "0", "id", r.param("id", "user_id"));
        String phone = r.param("phone", "number");
        // Only a phone that differs from the stored one resets verified. Sending the same phone
        // keeps the user verified.
        if (!phone.isEmpty() && !phone.equals(user.get("phone"))) {
            user.put("phone", phone);
            user.put("verified", "0");
        }
        // phone is skipped here because it was handled above. Every other column changes only when
        // a non-empty value is sent.
        for (String c : USER_COLUMNS) if (!c.equals("phone") && !r.param(c).isEmpty()) user.put(c, r.param(c));
        // The answer lists all seven profile columns plus verified, as they stand after the
        // update.
        Map<String, Object> data = new LinkedHashMap<>();
        for (String c : USER_COLUMNS) data.put(c, user.get(c));
        data.put("verified", user.get("verified"));
        return obj("status", "1", "id", user.get("id"), "data", data);
    }

    /** Cities of a district: data[].{id, name}. */
    private Object fetchCity(Req r) {
        List<Object> data = new ArrayList<>();
        for (Map<String, String> c : table("cities")) {
            // The district is compared as text with the path segment. A district without cities
            // answers status "0" with an empty data list.
            if (c.get("district").equals(r.var("district"))) data.add(pick(c, "id", "name"));
        }
        return obj("status", data.isEmpty() ? "0" : "1", "data", data);
    }

    /** POST city: the city-guide entries, data[].{id, layout, title}. */
    private Object categoryByCity(Req r) {
        List<Object> data = new ArrayList<>();
        for (Map<String, String> c : table("city_categories")) {
            // city comes from the query or the body, not from the path.
            if (c.get("city").equals(r.param("city"))) data.add(pick(c, "id", "layout", "title"));
        }
        return obj("status", data.isEmpty() ? "0" : "1", "data", data);
    }

    /** Active ticker items of the city (or of all cities) joined into one marquee text. */
    private Object ticker(Req r) {
        StringBuilder text = new StringBuilder();
        for (Map<String, String> t : table("ticker")) {
            // inCity also accepts rows whose city is "0", so items for every city are joined in
            // with the city's own, in table order.
            if (inCity(t, r.var("city")) && "1".equals(t.get("active"))) {
                // Items are separated by the text " &#9679; ", added only between items: "A" and
                // "B" give "A &#9679; B".
                if (text.length() > 0) text.append(" &#9679; ");
                text.append(t.get("title"));
            }
        }
        // With no active item, data is the string "" instead of an object, so a caller must check
        // status before reading data.ticker.
        if (text.length() == 0) return obj("status", "0", "data", "");
        return obj("status", "1", "data", obj("ticker", text.toString()));
    }

    /** Banners of the city: main_id "0" for the dashboard, the category's id for a sub-menu. */
    private Object banners(Req r) {
        String main = r.var("main") == null ? "0" : r.var("main");
        List<Object> results = new ArrayList<>();
        for (Map<String, String> b : table("banners")) {
            // main_id must match exactly, so dashboard banners (main "0") and a sub-menu's banners
            // never mix.
            if (!inCity(b, r.var("city")) || !main.equals(b.get("main_id"))) continue;
            Map<String, Object> item = pick(b, BANNER_KEYS);
            // full turns a stored relative path into an absolute URL on this server. It leaves ""
            // and http addresses as they are.
            for (int i = 1; i <= 4; i++) item.put("image_path" + i, full(b.get("image_path" + i)));
            results.add(item);
        }
        // Unlike most routes, this answer uses the keys success and results instead of status and
        // data.
        return obj("success", results.isEmpty() ? "0" : "1", "results", results);
    }

    /** POST user_id, banner_id, city: counts one view of the banner. */
    private Object bannerViews(Req r) {
        String bannerId = r.param("banner_id");
        // Only a known banner counts. Every call adds a view row, so repeated views by the same
        // user all count.
        if (find("banners", "id", bannerId) == null) return obj("status", "0", "count", "0");
        Map<String, String> view = new LinkedHashMap<>();
        view.put("banner_id", bannerId);
        view.put("user_id", r.param("user_id"));
        view.put("city", r.param("city"));
        view.put("created_on", now());
        add("banner_views", view);
        int count = 0;
        // count is the banner's total number of views, over all users and cities, including the
        // one just added.
        for (Map<String, String> v : table("banner_views")) if (bannerId.equals(v.get("banner_id"))) count++;
        return obj("status", "1", "id", view.get("id"), "count", String.valueOf(count));
    }

    /** The launch ("front") or exit ("end") ad of the city: the newest active one. */
    private Object adFetch(Req r) {
        // activeAd scans every ad and keeps the last match in table order, so the newest active
        // row for the slot and city answers.
        Map<String, String> ad = activeAd(r.var("slot"), r.var("city"));
        // With no ad, data still carries all three keys, with content_type "0", so the answer
        // always has the same shape.
        Map<String, Object> data = ad == null ? obj("content_type", "0", "content", "", "contact", "")
                : pick(ad, "content_type", "content", "contact");
        // img_url has no trailing slash here, unlike the notifications and events answers.
        return obj("status", ad == null ? "0" : "1", "img_url", url() + "uploads/ads", "data", data);
    }

    /** The head banner shown at launch when there is no front ad (or by turns with it). */
    private Object headBanner(Req r) {
        Map<String, String> ad = activeAd("head", r.var("city"));
        // is_active tells whether a head ad exists. The ad's fields are copied one by one with obj
        // rather than pick, so a missing column comes out as JSON null instead of "".
        Map<String, Object> data = ad == null ? obj("is_active", "0", "content_type", "0", "content", "", "contact", "")
                : obj("is_active", "1", "content_type", ad.get("content_type"), "content", ad.get("content"), "contact", ad.get("contact"));
        return obj("status", ad == null ? "0" : "1", "img_url", url() + "uploads/ads", "data", data);
    }

    private Object updateAvail(Req r) {
        // The package name is the lookup key, and the first app_versions row with it answers.
        Map<String, String> v = find("app_versions", "package", r.var("package"));
        if (v == null) return obj("status", "0");
        return obj("status", "1", "data", pick(v, "versioncode", "contact_us_regional", "contact_us_eng",
                "contact_us_hindi", "contact_no"));
    }

    /** Registered users of the city ("0": all) within the district. */
    private Object downloadCount(Req r) {
        int count = 0;
        for (Map<String, String> u : table("users")) {
            // A user whose city id has no row in cities counts for every district, because city is
            // then null.
            Map<String, String> city = find("cities", "id", u.get("city"));
            boolean inDistrict = city == null || city.get("district").equals(r.var("district"));
            // City "0" counts every user in the district. Any other city counts only that city's
            // users, and the district test still applies.
            if (inDistrict && (r.var("city").equals("0") || r.var("city").equals(u.get("city")))) count++;
        }
        return obj("status", "1", "data", obj("count", String.valueOf(count)));
    }

    /** POST id, c1 (lat), c2 (lon), fcm_id, ip. */
    private Object updateToken(Req r) {
        Map<String, String> user = find("users", "id", r.param("id"));
        if (user == null) return obj("status", "0");
        // All four columns are overwritten, so a parameter left out stores "" over the earlier
        // value.
        for (String c : new String[]{"c1", "c2", "fcm_id", "ip"}) user.put(c, r.param(c));
        return obj("status", "1");
    }

    /** POST id, imei. */
    private Object updateImei(Req r) {
        Map<String, String> user = find("users", "id", r.param("id"));
        // An empty imei is refused and leaves the stored one unchanged.
        if (user == null || r.param("imei").isEmpty()) return obj("status", "0");
        user.put("imei", r.param("imei"));
        return obj("status", "1");
    }

    /** POST name, number, msg (the app URL-encodes these three itself, so they are decoded once more), city, district, state, email, type. */
    private Object feedback(Req r) {
        // msg and number are required; name and the other fields may be empty.
        if (r.param("msg").isEmpty() || r.param("number").isEmpty()) return obj("status", "0", "id", "");
        Map<String, String> row = new LinkedHashMap<>();
        for (String c : new String[]{"name", "number", "msg", "city", "district", "state", "email", "type"}) row.put(c, r.param(c));
        // The second decode turns back the encoding that was applied before the form encoding. A
        // value with a bad escape, such as a lone "%", stays as it was, because decode returns its
        // input when decoding fails.
        for (String c : new String[]{"name", "number", "msg"}) row.put(c, decode(row.get(c)));
        row.put("created_on", now());
        add("feedback", row);
        return obj("status", "1", "id", row.get("id"));
    }

    /** Trending alerts of the city, newest first, ALERTS_PAGE_SIZE a page (page 1 first). */
    private Object alerts(Req r) {
        List<Map<String, String>> all = new ArrayList<>();
        // Rows are appended in insert order, so reversing that order puts the newest alerts first.
        for (Map<String, String> a : table("alerts")) if (inCity(a, r.var("city"))) all.add(a);
        Collections.reverse(all);
        // A page below 1, or one that is not a number, is read as page 1.
        int page = Math.max(1, toInt(r.var("page"), 1));
        List<Object> data = new ArrayList<>();
        // Page p covers indices (p-1)*ALERTS_PAGE_SIZE up to, but not including,
        // p*ALERTS_PAGE_SIZE, cut off at the list size. With 12 alerts, page 3 gives indices 10
        // and 11, and page 4 is empty with status "0".
        for (int i = (page - 1) * ALERTS_PAGE_SIZE; i < Math.min(all.size(), page * ALERTS_PAGE_SIZE); i++) {
            data.add(pick(all.get(i), ALERT_KEYS));
        }
        return obj("status", data.isEmpty() ? "0" : "1", "img_url", url() + "uploads/alerts", "data", data);
    }

    /** The user's own notifications, newest first. */
    private Object myNotifications(Req r) {
        List<Object> data = new ArrayList<>();
        for (Map<String, String> n : table("notifications")) {
            // Inserting each match at index 0 reverses table order, so the newest notification
            // comes first.
            if (n.get("user_id").equals(r.var("user"))) data.add(0, pick(n, NOTIFICATION_KEYS));
        }
        // img_url ends in a slash here, but user_photo_url does not.
        return obj("status", data.isEmpty() ? "0" : "1", "img_url", url() + "uploads/notifications/",
                "user_photo_url", url() + "uploads/users", "data", data);
    }

    /**
     * POST id / ids (comma-separated notification ids) and/or user_id / mobile (the owner). Ids
     * delete those notifications (of that owner when one is given); no ids delete nothing (status
     * "0").
     */
    private Object deleteNotification(Req r) {
        List<String> ids = new ArrayList<>();
        // id and ids are joined with a comma and split, so either or both may hold one id or a
        // list. Blank pieces are dropped: id "3" with ids "5, 7" gives [3, 5, 7].
        for (String s : (r.param("id") + "," + r.param("ids")).split(",")) if (!s.trim().isEmpty()) ids.add(s.trim());
        String owner = r.param("user_id");
        if (owner.isEmpty() && !r.param("mobile").isEmpty()) {
            Map<String, String> user = find("users", "phone", r.param("mobile"));
            // A mobile that belongs to no registered user sets owner to "-". That value matches no
            // row, so nothing is deleted, rather than the ids being deleted regardless of owner.
            owner = user == null ? "-" : user.get("id");
        }
        int removed = 0;
        if (!ids.isEmpty()) {
            // Removing through the iterator is what lets rows be dropped while the live table is
            // being scanned.
            for (Iterator<Map<String, String>> it = table("notifications").iterator(); it.hasNext(); ) {
                Map<String, String> n = it.next();
                // With no owner given, the ids alone decide which rows go.
                if (ids.contains(n.get("id")) && (owner.isEmpty() || owner.equals(n.get("user_id")))) {
                    it.remove();
                    removed++;
                }
            }
        }
        return obj("status", removed > 0 ? "1" : "0", "count", String.valueOf(removed));
    }

    // ---------------------------------------------------------------- directory, vendor, places

    /** POST keyword: listings of the city ("0": all) whose name, owner, service, text or address hold it. */
    private Object search(Req r) {
        // Matching ignores case, using the root locale. An empty keyword returns no results, not
        // every listing.
        String keyword = r.param("keyword").trim().toLowerCase(Locale.ROOT);
        List<Object> data = new ArrayList<>();
        if (!keyword.isEmpty()) {
            for (Map<String, String> l : table("listings")) {
                // City "0" or "" searches the listings of all cities.
                if (!inCityOrAll(l, r.var("city"))) continue;
                for (String c : SEARCH_COLUMNS) {
                    if (l.get(c) != null && l.get(c).toLowerCase(Locale.ROOT).contains(keyword)) {
                        Map<String, Object> item = pick(l, LISTING_KEYS);
                        // b_sub_cat is added on top of LISTING_KEYS, so each hit can be tied to
                        // its sub-category.
                        item.put("b_sub_cat", l.get("b_sub_cat"));
                        data.add(item);
                        break;
                    }
                }
            }
        }
        return obj("status", data.isEmpty() ? "0" : "1", "img_url", url() + "uploads/listings", "data", data);
    }

    /** Listings of a sub-category in the city ("0": all) and location ("0": the entire region). */
    private Object contacts(Req r) {
        List<Object> data = new ArrayList<>();
        for (Map<String, String> l : table("listings")) {
            // A loc of "0" or "" on either side matches. A request without a location gets every
            // area, and a listing without a location shows up in every area.
            if (l.get("b_sub_cat").equals(r.var("sub")) && inCityOrAll(l, r.var("city"))
                    && (any(r.var("loc")) || any(l.get("loc")) || r.var("loc").equals(l.get("loc")))) {
                data.add(pick(l, LISTING_KEYS));
            }
        }
        return obj("status", data.isEmpty() ? "0" : "1", "img_url", url() + "uploads/listings", "data", data);
    }

    /** Locations (areas) of a city: data[].{loc, l_name}. */
    private Object fetchLocation(Req r) {
        List<Object> data = new ArrayList<>();
        for (Map<String, String> l : table("locations")) {
            if (l.get("city").equals(r.var("city"))) data.add(pick(l, "loc", "l_name"));
        }
        return obj("status", data.isEmpty() ? "0" : "1", "data", data);
    }

    /**
     * A city's listings (and those of every city, given as that city with is_common "1") for offline
     * use, with b_sub_cat and b_edited_on; with {since}, only those edited after it, and their count.
     */
    private Object offlineContacts(Req r) {
        String city = r.var("city");
        String since = r.var("since");
        List<Object> data = new ArrayList<>();
        for (Map<String, String> l : table("listings")) {
            // A requested city of "0" returns nothing here, unlike the other listing routes,
            // because each item is reported under the asked city. Listings stored with city "0"
            // still come along through inCity.
            if (any(city) || !inCity(l, city)) continue;
            String edited = l.get("b_edited_on") == null ? "" : l.get("b_edited_on");
            // since and b_edited_on are compared as text, so they must share a sortable form such
            // as yyyy-MM-dd HH:mm:ss. A listing edited exactly at since is left out. A listing
            // without b_edited_on has "" and is never newer than any since.
            if (since != null && edited.compareTo(since) <= 0) continue;
            Map<String, Object> item = pick(l, LISTING_KEYS);
            item.put("b_sub_cat", l.get("b_sub_cat"));
            item.put("b_edited_on", edited);
            // is_common is "1" for rows that belong to every city.
            item.put("is_common", "0".equals(l.get("city")) ? "1" : "0");
            // city is overwritten with the requested id, so every item, common ones included,
            // reads as belonging to the asked city.
            item.put("city", city);
            item.put("loc", l.get("loc") == null ? "" : l.get("loc"));
            data.add(item);
        }
        return obj("status", data.isEmpty() ? "0" : "1", "count", String.valueOf(data.size()),
                "img_url", url() + "uploads/listings", "data", data);
    }

    /** Counts one view of a sub-category's listings by a user in a city. */
    private Object listingView(Req r) {
        Map<String, String> view = new LinkedHashMap<>();
        view.put("sub_cat", r.var("sub"));
        view.put("city", r.var("city"));
        view.put("user_id", r.var("user"));
        view.put("created_on", now());
        add("listing_views", view);
        // count is the sub-category's total number of views over all cities and users.
        return obj("status", "1", "count", String.valueOf(count("listing_views", "sub_cat", r.var("sub"))));
    }

    /** Views of the sub-category lists that show the vendor's listings: data.count. */
    private Object vendorViews(Req r) {
        if (find("vendors", "id", r.var("cust")) == null) return obj("status", "0", "data", obj("count", "0"));
        List<String> subs = new ArrayList<>();
        // A vendor's listings are found through i_id, and each one adds its sub-category. Only
        // membership is tested below, so each view row counts once even when several listings
        // share a sub-category. The views are those of the whole sub-category, not of the vendor's
        // listing alone.
        for (Map<String, String> l : table("listings")) if (r.var("cust").equals(l.get("i_id"))) subs.add(l.get("b_sub_cat"));
        int n = 0;
        for (Map<String, String> v : table("listing_views")) if (subs.contains(v.get("sub_cat"))) n++;
        return obj("status", "1", "data", obj("count", String.valueOf(n)));
    }

    /** Views of the vendor's banners: data.count. */
    private Object vendorBannerViews(Req r) {
        if (find("vendors", "id", r.var("cust")) == null) return obj("status", "0", "data", obj("count", "0"));
        List<String> banners = new ArrayList<>();
        // Banners belong to a vendor through cust_id. The views of all those banners are added up.
        for (Map<String, String> b : table("banners")) if (r.var("cust").equals(b.get("cust_id"))) banners.add(b.get("id"));
        int n = 0;
        for (Map<String, String> v : table("banner_views")) if (banners.contains(v.get("banner_id"))) n++;
        return obj("status", "1", "data", obj("count", String.valueOf(n)));
    }

    /** Vendor sign-in by user name and password: data.{i_id, i_num1 (the number of the vendor's listing)}. */
    private Object vendorLogin(Req r) {
        Map<String, String> v = find("vendors", "username", r.var("username"));
        // The user name and password arrive as path segments. The password is compared with the
        // stored text exactly, case included.
        if (v == null || !v.get("password").equals(r.var("password"))) return obj("status", "0", "message", "Invalid credentials");
        // i_num1 comes from the first listing carrying the vendor's id, or is "" when the vendor
        // has none.
        Map<String, String> listing = find("listings", "i_id", v.get("id"));
        return obj("status", "1", "data", obj("i_id", v.get("id"), "i_num1", listing == null ? "" : listing.get("i_num1")));
    }

    /** POST old_password, new_password: changes the vendor's password when the old one matches. */
    private Object vendorChangePassword(Req r) {
        Map<String, String> v = find("vendors", "id", r.var("cust"));
        String next = r.param("new_password");
        // A blank new password is refused, as are an unknown vendor and a wrong old password. All
        // three answer only status "0".
        if (v == null || !v.get("password").equals(r.param("old_password")) || next.trim().isEmpty()) return obj("status", "0");
        v.put("password", next);
        return obj("status", "1");
    }

    /** Tour-guide places of one kind (contacts, advanture, shopping): img_path, result[]. */
    private Object places(Req r) {
        List<Object> result = new ArrayList<>();
        for (Map<String, String> p : table("places")) {
            if (p.get("kind").equals(r.var("kind"))) result.add(pick(p, PLACE_KEYS));
        }
        // This answer names its base img_path rather than img_url, and the base ends in a slash.
        return obj("status", result.isEmpty() ? "0" : "1", "img_path", url() + "uploads/places/", "result", result);
    }

    // ---------------------------------------------------------------- city profile, bus and ferry

    /** Sub-categories of a city-profile category: img_url, data[]. */
    private Object cpSubCategories(Req r) {
        List<Object> data = new ArrayList<>();
        for (Map<String, String> c : table("cp_subcategories")) {
            if (c.get("main_category_id").equals(r.var("cat"))) {
                // Each row's own img_url column is picked as it is, next to the answer's top-level
                // img_url base.
                data.add(pick(c, "sub_category_id", "main_category_id", "title", "title_hindi", "title_regional", "about", "img_url"));
            }
        }
        return obj("status", data.isEmpty() ? "0" : "1", "img_url", url() + "uploads/city_profile", "data", data);
    }

    /** Approved entries of a sub-category in the city ("0": all): img_url, data[]. */
    private Object cpContent(Req r) {
        List<Object> data = new ArrayList<>();
        for (Map<String, String> c : table("cp_content")) {
            // Rows saved by cpInsert carry approved "0" and stay out of this list until set to
            // "1". The {type} segment of the longer route is not read.
            if (c.get("sub_cat").equals(r.var("sub")) && approved(c) && inCityOrAll(c, r.var("city"))) data.add(pick(c, CP_CONTENT_KEYS));
        }
        return obj("status", data.isEmpty() ? "0" : "1", "img_url", url() + "uploads/city_profile", "data", data);
    }

    /** Multipart insert of a city-profile entry (texts URL-encoded by the app, file part photo), for approval. */
    private Object cpInsert(Req r) {
        // The texts are URL-decoded once more on top of the body's own decoding. title is checked
        // after that decode, so an encoded blank still counts as empty.
        String title = decode(r.param("title")).trim();
        if (title.isEmpty() || r.param("sub_cat").isEmpty()) return obj("status", "0");
        Map<String, String> row = new LinkedHashMap<>();
        row.put("sub_cat", r.param("sub_cat"));
        row.put("category", r.param("category"));
        row.put("city", r.param("city"));
        row.put("approved", "0");
        row.put("title", title);
        row.put("hindi_title", decode(r.param("hindi_title")));
        row.put("regional_title", decode(r.param("regional_title")));
        // Request names differ from the stored columns: description goes into desc, the Hindi and
        // regional descriptions follow the same pattern, and youtube goes into linkyoutube.
        row.put("desc", decode(r.param("description")));
        row.put("hindi_desc", decode(r.param("hindi_description")));
        row.put("regional_desc", decode(r.param("regional_description")));
        // save returns "" when no photo part was sent, so the row still gets a photo column.
        row.put("photo", save(r, "photo", "uploads/city_profile"));
        row.put("linkyoutube", r.param("youtube"));
        for (String c : new String[]{"coordinate1", "coordinate2", "street_view_lat", "street_view_log", "position",
                "hindi_position", "regional_position", "contact", "link"}) row.put(c, r.param(c));
        row.put("created_on", now());
        add("cp_content", row);
        return obj("status", "1", "id", row.get("id"));
    }

    /** City-pride listings of the district in the city ("0": every city), with their sub-category name s_name. */
    private Object cityPride(Req r) {
        List<Object> data = new ArrayList<>();
        for (Map<String, String> l : table("city_pride")) {
            // district must match exactly, while a city of "0" on either side matches.
            if (l.get("district").equals(r.var("district")) && inCityOrAll(l, r.var("city"))) {
                Map<String, Object> item = pick(l, LISTING_KEYS);
                item.put("s_name", l.get("s_name"));
                data.add(item);
            }
        }
        return obj("status", data.isEmpty() ? "0" : "1", "img_url", url() + "uploads/city_pride", "data", data);
    }

    /** A listing's menu-card pictures as full URLs, result.img1..img6 ("" where there is none). */
    private Object menuCard(Req r) {
        // The card is looked up by the listing's b_id. Each of img1..img6 becomes "" when it is
        // missing or empty, and otherwise a full URL under uploads/menu_cards.
        Map<String, String> card = find("menu_cards", "b_id", r.var("id"));
        Map<String, Object> result = new LinkedHashMap<>();
        for (int i = 1; i <= 6; i++) {
            String file = card == null ? null : card.get("img" + i);
            result.put("img" + i, file == null || file.isEmpty() ? "" : url() + "uploads/menu_cards/" + file);
        }
        return obj("status", card == null ? "0" : "1", "result", result);
    }

    /** The localised-business sub-categories of a district. */
    private Object localSubCategories(Req r) {
        List<Object> data = new ArrayList<>();
        for (Map<String, String> c : table("local_business_categories")) {
            if (c.get("district").equals(r.var("district"))) data.add(pick(c, "id", "name", "name_hindi", "name_regional", "photo"));
        }
        return obj("status", data.isEmpty() ? "0" : "1", "img_url", url() + "uploads/local_business", "data", data);
    }

    /** The businesses of a localised sub-category in the city ("0": every city) of the district. */
    private Object localBusinesses(Req r) {
        List<Object> data = new ArrayList<>();
        for (Map<String, String> l : table("local_businesses")) {
            if (l.get("sub_cat").equals(r.var("sub")) && l.get("district").equals(r.var("district"))
                    && inCityOrAll(l, r.var("city"))) data.add(pick(l, LISTING_KEYS));
        }
        return obj("status", data.isEmpty() ? "0" : "1", "img_url", url() + "uploads/local_business", "data", data);
    }

    private Object busLocations(Req r) {
        // titled adds the column named last to each item: id for locations, bus_no for stops,
        // timing for ferries. With "id" it is the same key picked twice, so the item simply keeps
        // it once.
        return titled("bus_locations", "city", r.var("city"), "id");
    }

    private Object busStops(Req r) {
        return titled("bus_stops", "location", r.var("location"), "bus_no");
    }

    private Object ferries(Req r) {
        return titled("ferries", "city", r.var("city"), "timing");
    }

    /**
     * Stand-in for the train-timetable API's "between" call: the trains that stop at source and
     * later at dest (train_stops, in seq order), with from/to station, times, the seven running
     * days from Monday (days "YYYYYNN") and the class codes.
     */
    private Object trainsBetween(Req r) {
        List<Object> trains = new ArrayList<>();
        // Every stop of every train is checked. A later stop with the same code overwrites an
        // earlier one, so a station the train visits twice is taken at its last visit.
        for (Map<String, String> t : table("trains")) {
            Map<String, String> from = null, to = null;
            for (Map<String, String> s : table("train_stops")) {
                if (!s.get("train").equals(t.get("number"))) continue;
                if (s.get("code").equalsIgnoreCase(r.var("source"))) from = s;
                if (s.get("code").equalsIgnoreCase(r.var("dest"))) to = s;
            }
            // The source must come before the destination in seq order. A train running the other
            // way, or one missing either station, is skipped. A seq that is not a number counts as
            // 0.
            if (from == null || to == null || toInt(from.get("seq"), 0) >= toInt(to.get("seq"), 0)) continue;
            List<Object> days = new ArrayList<>();
            String[] names = {"MON", "TUE", "WED", "THU", "FRI", "SAT", "SUN"};
            // days must hold at least seven characters, one per weekday starting Monday. Each
            // character is sent as that day's runs value.
            for (int i = 0; i < 7; i++) days.add(obj("code", names[i], "runs", String.valueOf(t.get("days").charAt(i))));
            List<Object> classes = new ArrayList<>();
            // classes is a space-separated list such as "SL 3A", and each code in it is marked
            // available "Y".
            for (String c : t.get("classes").trim().split("\\s+")) if (!c.isEmpty()) classes.add(obj("code", c, "available", "Y"));
            // Adding one day before the modulo keeps an overnight trip positive. A 22:30 departure
            // with a 06:15 arrival gives (375 - 1350 + 1440) % 1440 = 465 minutes, written
            // "07:45". A trip of 24 hours or more wraps and loses its whole days.
            int minutes = (minutesOf(to.get("time")) - minutesOf(from.get("time")) + 24 * 60) % (24 * 60);
            trains.add(obj("number", t.get("number"), "name", t.get("name"),
                    "from_station", obj("code", from.get("code"), "name", from.get("station")),
                    "to_station", obj("code", to.get("code"), "name", to.get("station")),
                    "src_departure_time", from.get("time"), "dest_arrival_time", to.get("time"),
                    "travel_time", String.format(Locale.ROOT, "%02d:%02d", minutes / 60, minutes % 60),
                    "days", days, "classes", classes));
        }
        // response_code and total are Integers, so write prints them as bare JSON numbers, not
        // strings.
        return obj("response_code", 200, "total", trains.size(), "trains", trains);
    }

    private static int minutesOf(String hhmm) {
        // The text must hold a colon, as in HH:mm. A part that is not a number counts as 0, so
        // "7:xx" gives 420.
        String[] p = hhmm.split(":");
        return toInt(p[0], 0) * 60 + toInt(p[1], 0);
    }

    /** Rows whose column is the value (a city column also takes "0"): data[].{title, title_hindi, title_regional, extra}. */
    private Object titled(String table, String column, String value, String extra) {
        List<Object> data = new ArrayList<>();
        for (Map<String, String> row : table(table)) {
            // Only a column named city gets the "0" wildcard, through inCity. Every other column
            // must match exactly.
            boolean match = column.equals("city") ? inCity(row, value) : row.get(column).equals(value);
            if (match) data.add(pick(row, "id", "title", "title_hindi", "title_regional", extra));
        }
        return obj("status", data.isEmpty() ? "0" : "1", "data", data);
    }

    // ---------------------------------------------------------------- ULB and Maza Gaon

    /** POST city, type (1 ULB, 2 village), id (the village category, optional): the service grid. */
    private Object ulbSubCategory(Req r) {
        List<Object> data = new ArrayList<>();
        for (Map<String, String> c : table("ulb_categories")) {
            // type must match exactly. An absent or "0" id, or a row without a category, lets the
            // row through, so rows with category "0" appear under every village category.
            if (inCity(c, r.param("city")) && c.get("type").equals(r.param("type"))
                    && (any(r.param("id")) || any(c.get("category")) || c.get("category").equals(r.param("id")))) {
                data.add(pick(c, "id", "title", "title_hindi", "title_regional", "photo", "layout"));
            }
        }
        return obj("status", data.isEmpty() ? "0" : "1", "img_url", url() + "uploads/ulb", "data", data);
    }

    /** POST city, type, id: the gram panchayats of a village category. */
    private Object grampanchayats(Req r) {
        List<Object> data = new ArrayList<>();
        for (Map<String, String> g : table("grampanchayats")) {
            // Only id is compared; city and type do not filter the list.
            if (g.get("category").equals(r.param("id"))) data.add(pick(g, "id", "title", "title_hindi", "title_regional"));
        }
        return obj("status", data.isEmpty() ? "0" : "1", "data", data);
    }

    /**
     * POST city, type (the service's id), grampanchayat, layout: the service's content, shaped by
     * layout: "2" officers grouped by role, "3" albums with their photos, "4" demography rows,
     * others newsletter items.
     */
    private Object ulbContent(Req r) {
        String gp = r.param("grampanchayat");
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> c : table("ulb_content")) {
            // The service id in type is matched against the category column. A grampanchayat of
            // "0" or "" on either side matches.
            if (c.get("category").equals(r.param("type")) && inCity(c, r.param("city"))
                    && (any(gp) || any(c.get("grampanchayat")) || gp.equals(c.get("grampanchayat")))) rows.add(c);
        }
        List<Object> data = new ArrayList<>();
        String layout = r.param("layout");
        if (layout.equals("2")) {
            // Groups keep the order in which each role_title first appears. A group map is added
            // to data once and is then filled through its data list.
            Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
            for (Map<String, String> c : rows) {
                Map<String, Object> group = groups.get(c.get("role_title"));
                if (group == null) {
                    group = pick(c, "role_title", "role_regional", "role_hindi");
                    group.put("data", new ArrayList<Object>());
                    groups.put(c.get("role_title"), group);
                    data.add(group);
                }
                @SuppressWarnings("unchecked")
                List<Object> members = (List<Object>) group.get("data");
                members.add(pick(c, "title", "title_regional", "title_hindi", "short_description", "short_description_regional",
                        "short_description_hindi", "role_title", "role_regional", "role_hindi", "number", "photo"));
            }
        } else if (layout.equals("3")) {
            for (Map<String, String> c : rows) {
                List<Object> gallery = new ArrayList<>();
                // gallery holds bare photo file names, and an album without photos is left out of
                // the answer.
                for (Map<String, String> g : table("ulb_gallery")) if (g.get("album").equals(c.get("id"))) gallery.add(g.get("photo"));
                if (gallery.isEmpty()) continue;
                Map<String, Object> album = pick(c, "id", "title", "title_regional", "title_hindi");
                album.put("gallery", gallery);
                data.add(album);
            }
        } else if (layout.equals("4")) {
            for (Map<String, String> c : rows) data.add(pick(c, "id", "title", "title_regional", "title_hindi", "photo", "video"));
        } else {
            for (Map<String, String> c : rows) {
                data.add(pick(c, "id", "title", "title_regional", "title_hindi", "description", "description_regional",
                        "description_hindi", "link", "photo"));
            }
        }
        return obj("status", data.isEmpty() ? "0" : "1", "img_url", url() + "uploads/ulb", "data", data);
    }

    /** The photos of one album. */
    private Object ulbGallery(Req r) {
        List<Object> data = new ArrayList<>();
        for (Map<String, String> g : table("ulb_gallery")) if (g.get("album").equals(r.var("id"))) data.add(pick(g, "id", "photo"));
        // status tells whether the album exists in ulb_content. data can be empty even when it
        // does.
        return obj("status", find("ulb_content", "id", r.var("id")) == null ? "0" : "1", "img_url", url() + "uploads/ulb", "data", data);
    }

    /** POST city, type (the service's id), grampanchayat: complaint types of the service (category "0": of all). */
    private Object complaintTypes(Req r) {
        List<Object> data = new ArrayList<>();
        for (Map<String, String> t : table("complaint_types")) {
            // Only type is compared; city and grampanchayat do not filter the list.
            if (any(t.get("category")) || t.get("category").equals(r.param("type"))) {
                data.add(pick(t, "id", "title", "title_hindi", "title_regional"));
            }
        }
        return obj("status", data.isEmpty() ? "0" : "1", "data", data);
    }

    /** POST city, type, grampanchayat, layout, complaint_type, name, number, address, description, user_id. */
    private Object complaintSave(Req r) {
        // The complaint type must exist, and name, number and description must be non-blank.
        // address and user_id may be empty.
        if (find("complaint_types", "id", r.param("complaint_type")) == null || r.param("name").trim().isEmpty()
                || r.param("number").trim().isEmpty() || r.param("description").trim().isEmpty()) {
            return obj("status", "0");
        }
        Map<String, String> row = new LinkedHashMap<>();
        for (String c : new String[]{"city", "type", "grampanchayat", "layout", "complaint_type", "name", "number",
                "address", "description", "user_id"}) row.put(c, r.param(c));
        row.put("created_on", now());
        add("complaints", row);
        return obj("status", "1", "id", row.get("id"));
    }

    /** POST city, type (the service's id), grampanchayat: the dry/wet waste tabs. */
    private Object drywetTabs(Req r) {
        List<Object> data = new ArrayList<>();
        for (Map<String, String> t : table("drywet_tabs")) {
            // A tab matches when it belongs to the city (or to city "0") and its category is the
            // service or empty/"0".
            if (inCity(t, r.param("city")) && (any(t.get("category")) || t.get("category").equals(r.param("type")))) {
                data.add(pick(t, "id", "title", "title_hindi", "title_regional"));
            }
        }
        return obj("status", data.isEmpty() ? "0" : "1", "data", data);
    }

    /** The items of one dry/wet tab; the regional title goes under the server's key title_reginal. */
    private Object drywetList(Req r) {
        List<Object> data = new ArrayList<>();
        for (Map<String, String> i : table("drywet_items")) if (i.get("tab").equals(r.var("id"))) data.add(pick(i, "id", "title", "title_hindi", "title_reginal"));
        // status comes from whether the tab exists, not from whether it has any items.
        return obj("status", find("drywet_tabs", "id", r.var("id")) == null ? "0" : "1", "data", data);
    }

    // ---------------------------------------------------------------- chat forum

    private Map<String, Object> chatItem(Map<String, String> c, String user) {
        Map<String, Object> item = pick(c, "id", "title", "content", "photo", "author", "created_on");
        // likes and comment_count are counted live from chat_likes and chat_comments on every
        // call. dislikes and is_dislike are always "0".
        item.put("likes", String.valueOf(count("chat_likes", "chat_id", c.get("id"))));
        item.put("dislikes", "0");
        // flag answers "0" for an empty user, so an anonymous viewer never shows as liking or
        // favouring a post.
        item.put("is_like", flag("chat_likes", "chat_id", c.get("id"), user));
        item.put("is_dislike", "0");
        item.put("comment_count", String.valueOf(count("chat_comments", "post_id", c.get("id"))));
        item.put("is_favourite", flag("chat_favourites", "chat_id", c.get("id"), user));
        return item;
    }

    private Object chatList(List<Map<String, String>> rows, String user) {
        List<Object> data = new ArrayList<>();
        for (Map<String, String> c : rows) data.add(chatItem(c, user));
        return obj("status", data.isEmpty() ? "0" : "1", "img_url", url() + "uploads/chat", "data", data);
    }

    /** Approved posts of the city, by id or likes, asc or desc. */
    private Object chatFetch(Req r) {
        List<Map<String, String>> rows = new ArrayList<>();
        // Unapproved posts, including every new one saved by chatInsert, are left out.
        for (Map<String, String> c : table("chats")) if (approved(c) && inCityOrAll(c, r.var("city"))) rows.add(c);
        // sort "likes" ranks by the number of chat_likes rows, and anything else ranks by id.
        // order "asc" sorts upward and any other value downward. Ties fall back to the newest id
        // first.
        sortBy(rows, "likes".equals(r.var("sort")) ? countKey("chat_likes", "chat_id") : null, "asc".equals(r.var("order")));
        return chatList(rows, r.var("user"));
    }

    private Object chatMyFavourites(Req r) {
        List<Map<String, String>> rows = new ArrayList<>();
        // Favourites come back in table order, not in the order they were added.
        for (Map<String, String> c : table("chats")) if (flag("chat_favourites", "chat_id", c.get("id"), r.var("user")).equals("1")) rows.add(c);
        return chatList(rows, r.var("user"));
    }

    private Object chatMine(Req r) {
        List<Map<String, String>> rows = new ArrayList<>();
        // The author sees their own posts whether approved or not. The reverse below puts the
        // newest first.
        for (Map<String, String> c : table("chats")) if (c.get("user_id").equals(r.var("user"))) rows.add(c);
        Collections.reverse(rows);
        return chatList(rows, r.var("user"));
    }

    private Object chatById(Req r) {
        Map<String, String> c = find("chats", "id", r.var("id"));
        // A missing post gives an empty data object. An unapproved post is returned here like any
        // other.
        if (c == null) return obj("status", "0", "img_url", url() + "uploads/chat", "data", obj());
        return obj("status", "1", "img_url", url() + "uploads/chat", "data", chatItem(c, r.var("user")));
    }

    /** {chat}/{user}/1/0 likes, 0/1 takes the like back: status, likes. */
    private Object chatLike(Req r) {
        if (find("chats", "id", r.var("id")) == null) return obj("status", "0");
        // on "1" adds the like and anything else removes it; {off} is not read. Liking again adds
        // no second row, so likes stays the number of distinct users.
        toggle("chat_likes", "chat_id", r.var("id"), r.var("user"), "1".equals(r.var("on")));
        return obj("status", "1", "likes", String.valueOf(count("chat_likes", "chat_id", r.var("id"))));
    }

    /** {chat}/{user}/1/0 adds, 0/1 removes: status "1" when now a favourite, "0" when not. */
    private Object chatFavourite(Req r) {
        if (find("chats", "id", r.var("id")) == null) return obj("status", "0");
        // status doubles as the new favourite state, so removing a favourite answers "0" even
        // though the call worked.
        boolean on = toggle("chat_favourites", "chat_id", r.var("id"), r.var("user"), "1".equals(r.var("on")));
        return obj("status", on ? "1" : "0");
    }

    /** Comments of a post, oldest first: data[].{username, comment, comment_time1}. */
    private Object chatComments(Req r) {
        List<Object> data = new ArrayList<>();
        for (Map<String, String> c : table("chat_comments")) {
            if (c.get("post_id").equals(r.var("id"))) {
                // comment_time1 is created_on cut to 16 characters, so yyyy-MM-dd HH:mm:ss loses
                // its seconds; shorter values pass unchanged. A user missing from users gives the
                // username "".
                data.add(obj("id", c.get("id"), "username", userName(c.get("user_id")), "comment", c.get("comment"),
                        "comment_time1", c.get("created_on").length() >= 16 ? c.get("created_on").substring(0, 16) : c.get("created_on")));
            }
        }
        return obj("status", data.isEmpty() ? "0" : "1", "data", data);
    }

    /** POST post_id, comment (URL-encoded by the app before the form encoding), user_id. */
    private Object chatComment(Req r) {
        String comment = decode(r.param("comment")).trim();
        // The post must exist, and the comment must be non-blank after decoding.
        if (find("chats", "id", r.param("post_id")) == null || comment.isEmpty()) return obj("status", "0");
        Map<String, String> row = new LinkedHashMap<>();
        row.put("post_id", r.param("post_id"));
        row.put("user_id", r.param("user_id"));
        row.put("comment", comment);
        row.put("created_on", now());
        add("chat_comments", row);
        return obj("status", "1", "id", row.get("id"));
    }

    /** Multipart title, content, author, city, user_id, file part photo: a new post, for approval. */
    private Object chatInsert(Req r) {
        // user_id is required, plus a title or a content; either one alone is enough.
        if (r.param("user_id").isEmpty() || (r.param("title").trim().isEmpty() && r.param("content").trim().isEmpty())) {
            return obj("status", "0");
        }
        Map<String, String> row = new LinkedHashMap<>();
        for (String c : new String[]{"city", "user_id", "title", "content", "author"}) row.put(c, r.param(c));
        row.put("approved", "0");
        row.put("photo", save(r, "photo", "uploads/chat"));
        row.put("created_on", now());
        add("chats", row);
        return obj("status", "1", "id", row.get("id"));
    }

    // ---------------------------------------------------------------- jobs (favourites)

    /** {job}/{user}/1/0 adds the job to the user's favourites, 0/1 removes it. */
    private Object jobFavourite(Req r) {
        if (find("jobs", "id", r.var("id")) == null) return obj("status", "0");
        // is_favourite echoes the requested state. toggle returns on even when the row was already
        // there, or already gone.
        boolean on = toggle("job_favourites", "job_id", r.var("id"), r.var("user"), "1".equals(r.var("on")));
        return obj("status", "1", "is_favourite", on ? "1" : "0");
    }

    /** The user's favourite jobs. */
    private Object jobFavourites(Req r) {
        List<Object> data = new ArrayList<>();
        for (Map<String, String> j : table("jobs")) {
            if (flag("job_favourites", "job_id", j.get("id"), r.var("user")).equals("1")) data.add(jobItem(j, r.var("user")));
        }
        return obj("status", data.isEmpty() ? "0" : "1", "data", data);
    }

    // ---------------------------------------------------------------- job portal, buy/sell and forum screens (part g4)

    /** A job as the app reads it: category, city, qualification and experience by name, the user's mark, active. */
    private Map<String, Object> jobItem(Map<String, String> j, String user) {
        Map<String, Object> item = pick(j, JOB_KEYS);
        // The lookups turn stored ids into names. An id with no job_lookups row of that kind gives
        // "".
        item.put("job_category", jobLookupName("category", j.get("job_category")));
        item.put("minimum_qualification", jobLookupName("qualification", j.get("minimum_qualification")));
        item.put("candidate_experience_needed", jobLookupName("experience", j.get("candidate_experience_needed")));
        Map<String, String> city = find("cities", "id", j.get("city"));
        // city becomes the city's name, or "" when the id is unknown.
        item.put("city", city == null ? "" : city.get("name"));
        item.put("is_favourite", flag("job_favourites", "job_id", j.get("id"), user));
        // A job without an active column is reported as active.
        item.put("active", j.get("active") == null ? "1" : j.get("active"));
        return item;
    }

    private String jobLookupName(String kind, String id) {
        for (Map<String, String> l : table("job_lookups")) if (l.get("kind").equals(kind) && l.get("id").equals(id)) return l.get("name");
        return "";
    }

    private Handler jobLookup(final String kind) {
        return r -> {
            List<Object> data = new ArrayList<>();
            for (Map<String, String> l : table("job_lookups")) if (l.get("kind").equals(kind)) data.add(pick(l, "id", "name"));
            return obj("status", data.isEmpty() ? "0" : "1", "data", data);
        };
    }

    /**
     * Approved, active jobs, newest first; "0" filters nothing. A gender keeps the jobs for that
     * gender and those for "Any"; the other filters are ids of job_lookups, districts and cities.
     */
    private Object jobFetch(Req r) {
        String gender = r.var("gender");
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> j : table("jobs")) {
            // A job must be approved and have active exactly "1" to be listed.
            if (!approved(j) || !"1".equals(j.get("active"))) continue;
            // A gender filter keeps rows whose gender_preference equals it, ignoring case, or
            // equals "Any". Gender "0" keeps all rows.
            if (!any(gender) && !gender.equalsIgnoreCase(j.get("gender_preference")) && !"Any".equalsIgnoreCase(j.get("gender_preference"))) continue;
            // Every other filter is an exact string match, unless it is "0" or empty.
            if ((any(r.var("qual")) || r.var("qual").equals(j.get("minimum_qualification")))
                    && (any(r.var("cat")) || r.var("cat").equals(j.get("job_category")))
                    && (any(r.var("exp")) || r.var("exp").equals(j.get("candidate_experience_needed")))
                    && (any(r.var("district")) || r.var("district").equals(j.get("district")))
                    && (any(r.var("city")) || r.var("city").equals(j.get("city")))) rows.add(j);
        }
        // With a null metric, sortBy orders by numeric id, highest and so newest first.
        sortBy(rows, (Metric) null, false);
        List<Object> data = new ArrayList<>();
        for (Map<String, String> j : rows) data.add(jobItem(j, r.var("user")));
        return obj("status", data.isEmpty() ? "0" : "1", "data", data);
    }

    private Object jobById(Req r) {
        Map<String, String> j = find("jobs", "id", r.var("id"));
        if (j == null) return obj("status", "0", "data", obj());
        return obj("status", "1", "data", jobItem(j, r.var("user")));
    }

    /** The user's own posts (pending and inactive too), newest first. */
    private Object jobsOfUser(Req r) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> j : table("jobs")) if (j.get("created_by").equals(r.var("user"))) rows.add(j);
        sortBy(rows, (Metric) null, false);
        List<Object> data = new ArrayList<>();
        for (Map<String, String> j : rows) data.add(jobItem(j, r.var("user")));
        return obj("status", data.isEmpty() ? "0" : "1", "data", data);
    }

    /** Counts one view of the job. */
    private Object jobSeen(Req r) {
        Map<String, String> j = find("jobs", "id", r.var("id"));
        if (j == null) return obj("status", "0");
        // A missing or non-numeric seen starts from 0, so the first call answers "1".
        j.put("seen", String.valueOf(toInt(j.get("seen"), 0) + 1));
        return obj("status", "1", "seen", j.get("seen"));
    }

    /** Districts of a state ("0": of every state). */
    private Object jobDistricts(Req r) {
        List<Object> data = new ArrayList<>();
        // State "0" or "" lists the districts of every state.
        for (Map<String, String> d : table("districts")) if (any(r.var("state")) || d.get("state").equals(r.var("state"))) data.add(pick(d, "id", "name"));
        return obj("status", data.isEmpty() ? "0" : "1", "data", data);
    }

    /** POST the job form (category, city, qualification and experience as ids): a new post, for approval. */
    private Object jobInsert(Req r) {
        // created_by, company_name and job_title are required. Every listed field is stored, even
        // when it is empty.
        if (r.param("created_by").isEmpty() || r.param("company_name").trim().isEmpty() || r.param("job_title").trim().isEmpty()) return obj("status", "0");
        Map<String, String> row = new LinkedHashMap<>();
        for (String c : new String[]{"state", "district", "city", "job_category", "minimum_qualification", "candidate_experience_needed",
                "company_name", "mobile", "contact_person", "email_id", "no_of_openings", "job_title", "gender_preference",
                "monthly_in_hand_salary", "job_address", "Job_info_job_description", "job_requirements", "interview_details",
                "description", "created_by"}) row.put(c, r.param(c));
        // approved "0" keeps the post out of jobFetch until it is set to "1". It shows at once in
        // jobsOfUser.
        row.put("approved", "0");
        row.put("active", "1");
        row.put("seen", "0");
        row.put("created_on", now());
        add("jobs", row);
        return obj("status", "1", "id", row.get("id"));
    }

    /** POST state, district, city, job_category, enquiry_desc, created_by: data is the enquiry's id. */
    private Object jobEnquiry(Req r) {
        if (r.param("created_by").isEmpty() || r.param("enquiry_desc").trim().isEmpty()) return obj("status", "0", "data", "");
        Map<String, String> row = new LinkedHashMap<>();
        for (String c : new String[]{"state", "district", "city", "job_category", "enquiry_desc", "created_by"}) row.put(c, r.param(c));
        row.put("created_on", now());
        add("job_enquiries", row);
        // data is the new enquiry id as a string, not an object.
        return obj("status", "1", "data", row.get("id"));
    }

    private Object jobDelete(Req r) {
        Map<String, String> j = find("jobs", "id", r.var("id"));
        if (j == null) return obj("status", "0");
        table("jobs").remove(j);
        // The job's favourite rows are removed with it, so job_favourites keeps no rows pointing
        // at a deleted id.
        table("job_favourites").removeIf(f -> r.var("id").equals(f.get("job_id")));
        return obj("status", "1");
    }

    /** {job}/1 shows the post again, {job}/0 takes it off the list for now. */
    private Object jobActive(Req r) {
        String active = r.var("active");
        if (!active.equals("0") && !active.equals("1")) return obj("status", "0");
        return obj("status", set("jobs", r.var("id"), "active", active) ? "1" : "0");
    }

    /** Government jobs, newest first; photo is a file name under img_url. */
    private Object govtJobs(Req r) {
        // The rows are copied into a new list, so sorting leaves the table's own order untouched.
        List<Map<String, String>> rows = new ArrayList<>(table("govt_jobs"));
        sortBy(rows, (Metric) null, false);
        List<Object> data = new ArrayList<>();
        for (Map<String, String> g : rows) data.add(pick(g, "id", "title", "description", "photo", "created_on", "pdf_link", "apply_link"));
        return obj("status", data.isEmpty() ? "0" : "1", "img_url", url() + "uploads/govtjobs", "data", data);
    }

    /** {ad}/9/{user}: the poster deletes the ad (and its favourites). */
    private Object buysellDelete(Req r) {
        Map<String, String> a = find("buysell_ads", "id", r.var("id"));
        // Only the poster may delete: created_by must equal the user segment. The {category}
        // segment is not read.
        if (a == null || !a.get("created_by").equals(r.var("user"))) return obj("status", "0");
        table("buysell_ads").remove(a);
        table("buysell_favourites").removeIf(f -> r.var("id").equals(f.get("ad_id")));
        return obj("status", "1");
    }

    /** {post}/8/{user}: the author deletes the post with its likes, favourites and comments. */
    private Object chatDelete(Req r) {
        Map<String, String> c = find("chats", "id", r.var("id"));
        // Only the author may delete. Likes, favourites and comments keyed on the post are removed
        // along with it.
        if (c == null || !c.get("user_id").equals(r.var("user"))) return obj("status", "0");
        table("chats").remove(c);
        table("chat_likes").removeIf(l -> r.var("id").equals(l.get("chat_id")));
        table("chat_favourites").removeIf(f -> r.var("id").equals(f.get("chat_id")));
        table("chat_comments").removeIf(m -> r.var("id").equals(m.get("post_id")));
        return obj("status", "1");
    }

    // ---------------------------------------------------------------- property

    /** A lookup list of the property forms: data[].{id, title}. */
    private Handler lookup(final String kind) {
        return new Handler() {
            public Object handle(Req r) {
                List<Object> data = new ArrayList<>();
                for (Map<String, String> l : table("property_lookups")) if (l.get("kind").equals(kind)) data.add(pick(l, "id", "title"));
                return obj("status", data.isEmpty() ? "0" : "1", "data", data);
            }
        };
    }

    /** Sub-types of a property type ("0": of every type). */
    private Object propertySubTypes(Req r) {
        List<Object> data = new ArrayList<>();
        for (Map<String, String> l : table("property_lookups")) {
            // sub_type rows name their type in parent. Type "0" or "" lists every sub-type.
            if (l.get("kind").equals("sub_type") && (any(r.var("type")) || r.var("type").equals(l.get("parent")))) data.add(pick(l, "id", "title"));
        }
        return obj("status", data.isEmpty() ? "0" : "1", "data", data);
    }

    /** Districts of a state: data[].{id, name}. */
    private Object districts(Req r) {
        List<Object> data = new ArrayList<>();
        // Unlike jobDistricts, state "0" here matches only districts stored with state "0".
        for (Map<String, String> d : table("districts")) if (d.get("state").equals(r.var("state"))) data.add(pick(d, "id", "name"));
        return obj("status", data.isEmpty() ? "0" : "1", "data", data);
    }

    private String lookupTitle(String kind, String id) {
        for (Map<String, String> l : table("property_lookups")) if (l.get("kind").equals(kind) && l.get("id").equals(id)) return l.get("title");
        return "";
    }

    /**
     * The rows of a property table for a list: favourite "1" gives created_by's favourites, created_by
     * alone that user's own posts (active or not, approved or not), otherwise the approved, active
     * posts that pass every filter given ("0" or "": no filter).
     */
    private List<Map<String, String>> propertyRows(String table, String kind, Req r, String[] equalFilters, String[] ranges) {
        List<Map<String, String>> rows = new ArrayList<>();
        String user = r.param("created_by");
        for (Map<String, String> p : table(table)) {
            // favourite "1" takes precedence over everything else. No approval, active or filter
            // test applies, and created_by names whose favourites are listed.
            if ("1".equals(r.param("favourite"))) {
                if (has("property_favourites", "kind", kind, "item_id", p.get("id"), "user_id", user)) rows.add(p);
                continue;
            }
            if (!user.isEmpty()) {
                if (user.equals(p.get("created_by"))) rows.add(p);
                continue;
            }
            if (!approved(p) || !"1".equals(p.get("active"))) continue;
            boolean ok = true;
            // Each equality filter compares the request parameter of the same name with the
            // column. "0" or "" turns that filter off.
            for (String f : equalFilters) if (!any(r.param(f)) && !r.param(f).equals(p.get(f))) ok = false;
            for (String range : ranges) {
                // A range reads <column>_min and <column>_max. A bound that is 0, empty or not a
                // number is off. A price of 2500000 with price_max 2000000 is dropped. A column
                // that is not a number counts as 0, so any positive minimum drops it.
                double v = toDouble(p.get(range), 0);
                double min = toDouble(r.param(range + "_min"), 0), max = toDouble(r.param(range + "_max"), 0);
                if ((min > 0 && v < min) || (max > 0 && v > max)) ok = false;
            }
            if (ok) rows.add(p);
        }
        // Reversing the insert order gives newest first.
        Collections.reverse(rows);
        return rows;
    }

    /** POST the buy-list filters (or favourite + created_by, or created_by): img_url, data[]. */
    private Object propertySellList(Req r) {
        List<Object> data = new ArrayList<>();
        for (Map<String, String> p : propertyRows("property_sell", "sell", r, new String[]{"district", "city", "seller_type",
                "type", "furnishing", "on_floors", "bedrooms", "bathroom_count", "pantry_cafeteria", "sub_type", "agricultural",
                "washroom", "parking"}, new String[]{"price", "price_per_sqft", "area"})) {
            Map<String, Object> item = pick(p, "id", "address", "available_from", "area", "price", "photo1", "created_on", "active");
            // bedrooms and unit are stored as ids and sent only as titles; the raw ids are not in
            // the item.
            item.put("bedroom_title", lookupTitle("bedrooms", p.get("bedrooms")));
            item.put("area_unit_title", lookupTitle("area_unit", p.get("unit")));
            data.add(item);
        }
        return obj("status", data.isEmpty() ? "0" : "1", "img_url", url() + "uploads/property", "data", data);
    }

    /** POST the rent-list filters (or favourite + created_by, or created_by): img_url, data[]. */
    private Object propertyRentList(Req r) {
        List<Object> data = new ArrayList<>();
        String accommodation = r.param("accommodation_for");
        for (Map<String, String> p : propertyRows("property_rent", "rent", r, new String[]{"district", "city", "roomtype",
                "furnishing", "on_floors"}, new String[]{"area", "deposite", "rent"})) {
            // accommodation_for works as a set filter: the post's list must contain the requested
            // id. It is skipped for "0" or "", and for own or favourite lists, which send
            // created_by.
            if (!any(accommodation) && r.param("created_by").isEmpty() && !accommodationIds(p).contains(accommodation)) continue;
            Map<String, Object> item = pick(p, "id", "avail_from", "address", "deposite", "rent", "photo1", "created_on", "active");
            // furnishing and roomtype are sent as titles, and roomtype titles come from the
            // bedrooms lookup.
            item.put("furnishing", lookupTitle("furnishing", p.get("furnishing")));
            item.put("roomtype", lookupTitle("bedrooms", p.get("roomtype")));
            data.add(item);
        }
        return obj("status", data.isEmpty() ? "0" : "1", "img_url", url() + "uploads/property", "data", data);
    }

    /** One sale post with its titles, the poster's mobile and the viewer's favourite flag. */
    private Object propertySellById(Req r) {
        Map<String, String> p = find("property_sell", "id", r.var("id"));
        if (p == null) return obj("status", "0", "img_url", url() + "uploads/property", "data", obj());
        Map<String, Object> d = pick(p, "location", "lat", "log", "address", "pin", "bathroom_count", "balcony", "washroom",
                "parking", "available_from", "no_floors", "area", "description", "agricultural", "price", "price_per_sqft",
                "other_charges", "stamp_duty", "maintenance_charges", "brokers", "photo1", "photo2", "photo3", "photo4", "created_on");
        // Each pair is a post column and its lookup kind. Most share a name, but pantry_cafeteria
        // looks up pantry and unit looks up area_unit.
        String[][] titles = {{"seller_type", "seller_type"}, {"type", "type"}, {"sub_type", "sub_type"}, {"bedrooms", "bedrooms"},
                {"pantry_cafeteria", "pantry"}, {"furnishing", "furnishing"}, {"area_type", "area_type"}, {"unit", "area_unit"},
                {"maintenance_charges_duration", "maintenance_charges_duration"}};
        for (String[] t : titles) d.put(t[0], lookupTitle(t[1], p.get(t[0])));
        // mobile is the poster's phone from users, or "" when the poster is unknown.
        d.put("mobile", userPhone(p.get("created_by")));
        d.put("is_favourite", has("property_favourites", "kind", "sell", "item_id", p.get("id"), "user_id", r.var("user")) ? "1" : "0");
        return obj("status", "1", "img_url", url() + "uploads/property", "data", d);
    }

    /** The accommodation_for ids a rent post holds, once each, as the form sends them ("[1, 5]"). */
    private static Set<String> accommodationIds(Map<String, String> p) {
        // Brackets and spaces are stripped and the rest is split on commas, so "[1, 5, 1]" gives
        // {1, 5} in first-seen order. An empty value gives the single id "".
        return new LinkedHashSet<>(Arrays.asList(p.get("accommodation_for").replaceAll("[\\[\\] ]", "").split(",")));
    }

    /** One rent post with its titles, the poster's mobile and the viewer's favourite flag. */
    private Object propertyRentById(Req r) {
        Map<String, String> p = find("property_rent", "id", r.var("id"));
        if (p == null) return obj("status", "0", "img_url", url() + "uploads/property", "data", obj());
        Map<String, Object> d = pick(p, "accommodation_for", "avail_from", "location", "address", "pin", "lat", "log", "area",
                "on_floors", "no_floors", "deposite", "rent", "description", "deposite_negotiable", "rent_negotiable",
                "photo1", "photo2", "photo3", "photo4", "created_on");
        List<String> titles = new ArrayList<>();
        for (String id : accommodationIds(p)) titles.add(lookupTitle("accommodation_for", id));
        // The ids become their titles joined with ", ", and an unknown id adds an empty title.
        d.put("accommodation_for", String.join(", ", titles));
        d.put("furnishing", lookupTitle("furnishing", p.get("furnishing")));
        d.put("roomtype", lookupTitle("bedrooms", p.get("roomtype")));
        d.put("type", lookupTitle("area_type", p.get("type")));
        d.put("unit", lookupTitle("area_unit", p.get("unit")));
        d.put("mobile", userPhone(p.get("created_by")));
        d.put("is_favourite", has("property_favourites", "kind", "rent", "item_id", p.get("id"), "user_id", r.var("user")) ? "1" : "0");
        return obj("status", "1", "img_url", url() + "uploads/property", "data", d);
    }

    /** {post}/{user}/1/0 adds the post to the user's favourites, 0/1 removes it. */
    private Handler propertyFavourite(final String kind) {
        return new Handler() {
            public Object handle(Req r) {
                // The post must exist and the user must be non-empty.
                if (find("property_" + kind, "id", r.var("id")) == null || r.var("user").isEmpty()) return obj("status", "0");
                Map<String, String> found = null;
                for (Map<String, String> f : table("property_favourites")) {
                    // The last matching favourite is kept, and only that row is removed when
                    // turning the favourite off.
                    if (f.get("kind").equals(kind) && f.get("item_id").equals(r.var("id")) && f.get("user_id").equals(r.var("user"))) found = f;
                }
                boolean on = "1".equals(r.var("on"));
                if (on && found == null) {
                    Map<String, String> row = new LinkedHashMap<>();
                    row.put("kind", kind);
                    row.put("item_id", r.var("id"));
                    row.put("user_id", r.var("user"));
                    add("property_favourites", row);
                } else if (!on && found != null) {
                    table("property_favourites").remove(found);
                }
                // is_favourite reports the requested state, whether or not the row had to change.
                return obj("status", "1", "is_favourite", on ? "1" : "0");
            }
        };
    }

    // ---------------------------------------------------------------- property posts and own posts, bank, selfie votes

    /** Multipart sale post under the wizard's field names: stored for approval, active, with its photos. */
    private Object propertyInsertSell(Req r) {
        if (r.param("created_by").isEmpty() || r.param("price").trim().isEmpty()) return obj("status", "0");
        Map<String, String> row = new LinkedHashMap<>();
        for (String c : new String[]{"district", "city", "created_by", "seller_type", "type", "sub_type", "lat", "log", "address",
                "bedrooms", "bathroom_count", "balcony", "washroom", "pantry_cafeteria", "furnishing", "parking", "available_from",
                "on_floors", "area", "area_type", "description", "agricultural", "price", "price_per_sqft", "other_charges",
                "stamp_duty", "maintenance_charges", "maintenance_charges_duration", "brokers"}) row.put(c, r.param(c));
        // Four form names differ from the stored columns and are mapped by hand: location_name,
        // pin_code, no_of_floors and area_unit.
        row.put("location", r.param("location_name"));
        row.put("pin", r.param("pin_code"));
        row.put("no_floors", r.param("no_of_floors"));
        row.put("unit", r.param("area_unit"));
        return propertyPost("property_sell", row, r);
    }

    /** Multipart rent post: stored for approval, active, with its photos. */
    private Object propertyInsertRent(Req r) {
        if (r.param("created_by").isEmpty() || r.param("rent").trim().isEmpty()) return obj("status", "0");
        Map<String, String> row = new LinkedHashMap<>();
        for (String c : new String[]{"district", "city", "created_by", "furnishing", "accommodation_for", "avail_from", "roomtype",
                "location", "address", "pin", "lat", "log", "area", "on_floors", "no_floors", "deposite", "rent", "description",
                "deposite_negotiable", "rent_negotiable", "type", "unit"}) row.put(c, r.param(c));
        return propertyPost("property_rent", row, r);
    }

    private Object propertyPost(String table, Map<String, String> row, Req r) {
        // photo1..photo4 are each optional; a part that was not sent stores "".
        for (int i = 1; i <= 4; i++) row.put("photo" + i, save(r, "photo" + i, "uploads/property"));
        // New posts are pending but active. They reach the public lists only once approved, and
        // the owner's list at once.
        row.put("approved", "0");
        row.put("active", "1");
        row.put("created_on", now());
        add(table, row);
        return obj("status", "1", "id", row.get("id"));
    }

    /** delete/{sell|rent}/{id}: removes the post and the favourites of it. */
    private Object propertyDelete(Req r) {
        String kind = r.var("kind");
        // Only sell or rent is accepted. Any other kind answers "0" without touching a table, so
        // "property_" + kind can name no other table.
        Map<String, String> p = kind.equals("sell") || kind.equals("rent") ? find("property_" + kind, "id", r.var("id")) : null;
        if (p == null) return obj("status", "0");
        table("property_" + kind).remove(p);
        for (Iterator<Map<String, String>> it = table("property_favourites").iterator(); it.hasNext(); ) {
            Map<String, String> f = it.next();
            // The post's favourites of this kind are removed with it; favourites of the other kind
            // with the same id stay.
            if (kind.equals(f.get("kind")) && p.get("id").equals(f.get("item_id"))) it.remove();
        }
        return obj("status", "1");
    }

    /** POST table (sell or rent), id, active ("1" shown in the lists, "0" held back). */
    private Object propertyActive(Req r) {
        String table = r.param("table"), active = r.param("active");
        // Any other table or active value answers "0" and changes nothing.
        if (!(table.equals("sell") || table.equals("rent")) || !(active.equals("1") || active.equals("0"))) return obj("status", "0");
        return obj("status", set("property_" + table, r.param("id"), "active", active) ? "1" : "0");
    }

    /** The banks' helplines, logos as full addresses. */
    private Object banks(Req r) {
        List<Object> data = new ArrayList<>();
        for (Map<String, String> b : table("banks")) {
            Map<String, Object> item = pick(b, "id", "bank_key", "bank_name", "bank_website", "bank_balance_enquiry",
                    "bank_card_tollfree", "bank_tollfree");
            // The logo path goes through full, so a relative path becomes a URL on this server and
            // an http address stays as it is.
            item.put("bank_logo", full(b.get("bank_logo")));
            data.add(item);
        }
        return obj("status", data.isEmpty() ? "0" : "1", "data", data);
    }

    /** ?selectall=1: the selfie entries, data[].{id, title, photo}, photos under img_url. */
    private Object selfies(Req r) {
        List<Object> data = new ArrayList<>();
        for (Map<String, String> s : table("selfies")) data.add(pick(s, "id", "title", "photo"));
        return obj("status", data.isEmpty() ? "0" : "1", "img_url", url() + "uploads/selfies", "data", data);
    }

    /** A vote by phone for a selfie that exists; false when refused. */
    private boolean vote(Req r, boolean onlyOnePerPhone) {
        String phone = r.param("phone"), selfie = r.param("v_id");
        if (phone.isEmpty() || find("selfies", "id", selfie) == null) return false;
        // With onlyOnePerPhone, a phone that has voted for any selfie is refused. Otherwise only a
        // second vote for the same selfie is refused.
        if (onlyOnePerPhone ? has("selfie_votes", "phone", phone) : has("selfie_votes", "phone", phone, "v_id", selfie)) return false;
        Map<String, String> row = new LinkedHashMap<>();
        row.put("v_id", selfie);
        row.put("phone", phone);
        row.put("created_on", now());
        add("selfie_votes", row);
        return true;
    }

    /** ?checklike=1, phone, v_id: one vote per phone in all. */
    private Object voteOnce(Req r) {
        return obj("status", vote(r, true) ? "1" : "0");
    }

    /** ?checklikemultiple=1, phone, v_id: one vote per phone for each selfie. */
    private Object voteEach(Req r) {
        return obj("status", vote(r, false) ? "1" : "0");
    }

    /** ?selectlikesbyimg=1, id: the selfie's vote count. */
    private Object voteCount(Req r) {
        if (find("selfies", "id", r.param("id")) == null) return obj("status", "0");
        // The count is the number of selfie_votes rows for this selfie.
        return obj("status", "1", "count", String.valueOf(count("selfie_votes", "v_id", r.param("id"))));
    }

    /** ?selectalllikes=1, phone: the selfies that phone voted for, data[].v_id. */
    private Object votesOfPhone(Req r) {
        List<Object> data = new ArrayList<>();
        for (Map<String, String> v : table("selfie_votes")) if (v.get("phone").equals(r.param("phone"))) data.add(pick(v, "v_id"));
        return obj("status", data.isEmpty() ? "0" : "1", "data", data);
    }

    // ---------------------------------------------------------------- offers

    /** Approved offers of the city ("0" rows: every city), newest first. */
    private Object offers(Req r) {
        List<Object> data = new ArrayList<>();
        // Inserting each match at index 0 puts the newest offer first.
        for (Map<String, String> o : table("offers")) if (approved(o) && inCityOrAll(o, r.var("city"))) data.add(0, pick(o, OFFER_KEYS));
        // Offer images are served under maharashtra/admin/uploads/offers, a prefix that serve also
        // treats as file paths.
        return obj("status", data.isEmpty() ? "0" : "1", "img_url", url() + "maharashtra/admin/uploads/offers", "data", data);
    }

    private Object offerById(Req r) {
        Map<String, String> o = find("offers", "id", r.var("id"));
        if (o == null) return obj("status", "0", "data", obj());
        return obj("status", "1", "img_url", url() + "maharashtra/admin/uploads/offers", "data", pick(o, OFFER_KEYS));
    }

    /** Multipart insert of an offer (fields as OFFER_KEYS, file part photo), for approval. */
    private Object offerInsert(Req r) {
        if (r.param("title").trim().isEmpty()) return obj("status", "0");
        Map<String, String> row = new LinkedHashMap<>();
        // Every offer key except id and photo is copied from the request. id comes from add and
        // photo from save.
        for (String c : OFFER_KEYS) if (!c.equals("id") && !c.equals("photo")) row.put(c, r.param(c));
        // These extra columns are stored on the row, though they are not among the keys the offer
        // answers send.
        for (String c : new String[]{"source", "state", "dist", "sub_district", "loc", "created_by"}) row.put(c, r.param(c));
        row.put("photo", save(r, "photo", "maharashtra/admin/uploads/offers"));
        row.put("approved", "0");
        row.put("created_on", now());
        add("offers", row);
        return obj("status", "1", "id", row.get("id"));
    }

    // ---------------------------------------------------------------- social and fun, news sources, contest types

    private Object socialCategories(Req r) {
        List<Object> data = new ArrayList<>();
        // The state must match exactly; "0" gets no special meaning here.
        for (Map<String, String> c : table("social_categories")) if (c.get("state").equals(r.var("state"))) data.add(pick(c, "id", "name"));
        return obj("status", data.isEmpty() ? "0" : "1", "data", data);
    }

    /** The user's own links, approved or not, newest first. */
    private Object socialMine(Req r) {
        List<Object> data = new ArrayList<>();
        for (Map<String, String> c : table("social_content")) {
            if (c.get("created_by").equals(r.var("user"))) data.add(0, pick(c, "id", "name", "link", "author", "content", "photo"));
        }
        return obj("status", data.isEmpty() ? "0" : "1", "img_url", url() + "uploads/social", "data", data);
    }

    /** Approved links of a category, newest first. */
    private Object socialContent(Req r) {
        List<Object> data = new ArrayList<>();
        for (Map<String, String> c : table("social_content")) {
            // Only approved links whose category equals the path segment are listed, newest first.
            if (approved(c) && c.get("category").equals(r.var("cat"))) data.add(0, pick(c, "id", "name", "link", "author", "content", "photo"));
        }
        return obj("status", data.isEmpty() ? "0" : "1", "img_url", url() + "uploads/social", "data", data);
    }

    /** Sources of one kind (games, radio, horo, news, channel...) in a category ("0": all). */
    private Object newsSources(Req r) {
        List<Object> data = new ArrayList<>();
        for (Map<String, String> n : table("news_sources")) {
            // type matches ignoring case. A cat of "0" or "" lists every category.
            if (n.get("type").equalsIgnoreCase(r.var("type")) && (any(r.var("cat")) || r.var("cat").equals(n.get("category")))) {
                data.add(pick(n, "id", "name", "photo", "link"));
            }
        }
        return obj("status", data.isEmpty() ? "0" : "1", "img_url", url() + "uploads/news", "data", data);
    }

    /** The contest types open in the city. */
    private Object contestTypes(Req r) {
        List<Object> data = new ArrayList<>();
        for (Map<String, String> t : table("contest_types")) {
            // A contest type is open when its city is the requested one or "0", or when the
            // requested city is "0" or "".
            if (inCityOrAll(t, r.var("city"))) data.add(pick(t, "id", "name", "photo", "url", "type", "terms_and_conditions"));
        }
        return obj("status", data.isEmpty() ? "0" : "1", "img_url", url() + "uploads/contests", "data", data);
    }

    private Object contestTypeById(Req r) {
        Map<String, String> t = find("contest_types", "id", r.var("id"));
        if (t == null) return obj("status", "0", "data", obj());
        return obj("status", "1", "data", pick(t, "id", "name", "about", "photo", "url", "type", "terms_and_conditions"));
    }

    /** The districts a contest can be filtered by. */
    private Object contestDistricts(Req r) {
        List<Object> data = new ArrayList<>();
        // Every district comes back; the {type} segment does not filter the list.
        for (Map<String, String> d : table("districts")) data.add(pick(d, "id", "name"));
        return obj("status", data.isEmpty() ? "0" : "1", "data", data);
    }

    // ---------------------------------------------------------------- buy and sell

    private Object buysellCategories(Req r) {
        List<Object> data = new ArrayList<>();
        for (Map<String, String> c : table("buysell_categories")) data.add(pick(c, "id", "name"));
        return obj("status", data.isEmpty() ? "0" : "1", "data", data);
    }

    /** Sub-categories of a category (none given: all). */
    private Object buysellSubcategories(Req r) {
        // The pattern without {cat} leaves it null, which is read as "" to list every
        // sub-category.
        String cat = r.var("cat") == null ? "" : r.var("cat");
        List<Object> data = new ArrayList<>();
        for (Map<String, String> c : table("buysell_subcategories")) {
            if (cat.isEmpty() || cat.equals(c.get("category"))) data.add(pick(c, "id", "name"));
        }
        return obj("status", data.isEmpty() ? "0" : "1", "data", data);
    }

    private Map<String, Object> adItem(Map<String, String> a, String user) {
        Map<String, Object> item = pick(a, "id", "name", "title", "mobile", "location", "category", "sub_category",
                "product_price", "product_description", "type", "photo1", "photo2", "photo3", "photo4", "created_on", "approved");
        Map<String, String> c = find("buysell_categories", "id", a.get("category"));
        Map<String, String> s = find("buysell_subcategories", "id", a.get("sub_category"));
        Map<String, String> city = find("cities", "id", a.get("location"));
        // A category, sub-category or city that is not found gives the text "null", not JSON null.
        item.put("c_name", c == null ? "null" : c.get("name"));
        item.put("s_name", s == null ? "null" : s.get("name"));
        item.put("location_name", city == null ? "null" : city.get("name"));
        // is_like here means the ad is among the user's favourites.
        item.put("is_like", flag("buysell_favourites", "ad_id", a.get("id"), user));
        return item;
    }

    private Object adList(List<Map<String, String>> rows, String user) {
        List<Object> data = new ArrayList<>();
        for (Map<String, String> a : rows) data.add(adItem(a, user));
        return obj("status", data.isEmpty() ? "0" : "1", "img_url", url() + "uploads/buysell", "data", data);
    }

    /** Approved ads of the city ("0": all) and sub-category ("0": all), by price asc or desc. */
    private Object buysellFetch(Req r) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> a : table("buysell_ads")) {
            if (approved(a) && (any(r.var("city")) || r.var("city").equals(a.get("location")))
                    && (any(r.var("sub")) || r.var("sub").equals(a.get("sub_category")))) rows.add(a);
        }
        // Sorts by product_price numerically when both values are numbers, and as text otherwise.
        // "asc" sorts upward and anything else downward.
        sortBy(rows, "product_price", "asc".equals(r.var("order")));
        return adList(rows, r.var("user"));
    }

    private Object buysellMine(Req r) {
        List<Map<String, String>> rows = new ArrayList<>();
        // Inserting at index 0 puts the newest ad first. The poster sees unapproved ads too.
        for (Map<String, String> a : table("buysell_ads")) if (a.get("created_by").equals(r.var("user"))) rows.add(0, a);
        return adList(rows, r.var("user"));
    }

    private Object buysellMyFavourites(Req r) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> a : table("buysell_ads")) if (flag("buysell_favourites", "ad_id", a.get("id"), r.var("user")).equals("1")) rows.add(a);
        return adList(rows, r.var("user"));
    }

    private Object buysellById(Req r) {
        Map<String, String> a = find("buysell_ads", "id", r.var("id"));
        if (a == null) return obj("status", "0", "img_url", url() + "uploads/buysell", "data", obj());
        return obj("status", "1", "img_url", url() + "uploads/buysell", "data", adItem(a, r.var("user")));
    }

    private Object buysellFavourite(Req r) {
        if (find("buysell_ads", "id", r.var("id")) == null) return obj("status", "0");
        boolean on = toggle("buysell_favourites", "ad_id", r.var("id"), r.var("user"), "1".equals(r.var("on")));
        return obj("status", "1", "is_like", on ? "1" : "0");
    }

    /** Multipart insert of an ad (file parts photo1..photo4), for approval. */
    private Object buysellInsert(Req r) {
        if (r.param("title").trim().isEmpty() || r.param("created_by").isEmpty()) return obj("status", "0");
        Map<String, String> row = new LinkedHashMap<>();
        for (String c : new String[]{"title", "name", "product_price", "category", "sub_category", "mobile",
                "product_description", "type", "location", "state", "district", "created_by"}) row.put(c, r.param(c));
        // Each of photo1..photo4 is optional; a part that was not sent stores "".
        for (int i = 1; i <= 4; i++) row.put("photo" + i, save(r, "photo" + i, "uploads/buysell"));
        row.put("approved", "0");
        row.put("created_on", now());
        add("buysell_ads", row);
        return obj("status", "1", "id", row.get("id"));
    }

    // ---------------------------------------------------------------- contests and MTWA (contest_type "0")

    private Map<String, Object> contestItem(Map<String, String> p, String user) {
        Map<String, Object> item = pick(p, "id", "title", "content", "content_type", "photo", "author", "contest_type", "created_on");
        Map<String, String> type = find("contest_types", "id", p.get("contest_type"));
        Map<String, String> city = find("cities", "id", p.get("city"));
        item.put("likes", String.valueOf(count("contest_likes", "post_id", p.get("id"))));
        item.put("dislikes", String.valueOf(count("contest_dislikes", "post_id", p.get("id"))));
        item.put("is_like", flag("contest_likes", "post_id", p.get("id"), user));
        item.put("is_dislike", flag("contest_dislikes", "post_id", p.get("id"), user));
        item.put("comment_count", String.valueOf(count("contest_comments", "contest_id", p.get("id"))));
        item.put("city_name", city == null ? "" : city.get("name"));
        // Posts with contest_type "0" find no type row, so type becomes "0" and the title "MTWA".
        item.put("type", type == null ? "0" : type.get("type"));
        item.put("contest_type_title", type == null ? "MTWA" : type.get("name"));
        // active simply mirrors the approved column.
        item.put("active", p.get("approved"));
        return item;
    }

    private Object contestList(List<Map<String, String>> rows, String sort, String user) {
        // All three sorts run downward. "rank" adds likes and comments, so 3 likes with 2 comments
        // rank 5, above 4 likes with none. Ties go to the newer id.
        if ("likes".equals(sort)) {
            sortBy(rows, countKey("contest_likes", "post_id"), false);
        } else if ("rank".equals(sort)) {
            // likes and comments together
            sortBy(rows, (Metric) p -> count("contest_likes", "post_id", p.get("id")) + count("contest_comments", "contest_id", p.get("id")), false);
        } else {
            sortBy(rows, (Metric) null, false);
        }
        List<Object> data = new ArrayList<>();
        for (Map<String, String> p : rows) data.add(contestItem(p, user));
        return obj("status", data.isEmpty() ? "0" : "1", "img_url", url() + "uploads/contests", "data", data);
    }

    /** Approved entries of a contest type in the city and district ("0": all), by id, likes or rank. */
    private Object contestFetch(Req r) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> p : table("contest_posts")) {
            // contest_type must match the path exactly, so type "0" here gives only MTWA posts,
            // not every type.
            if (approved(p) && p.get("contest_type").equals(r.var("type")) && (any(r.var("city")) || r.var("city").equals(p.get("city")))
                    && (any(r.var("dist")) || r.var("dist").equals(p.get("district")))) rows.add(p);
        }
        return contestList(rows, r.var("sort"), r.var("user"));
    }

    /** Approved MTWA posts of the city. */
    private Object mtwaFetch(Req r) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> p : table("contest_posts")) {
            // MTWA posts are those with contest_type "0"; a city of "0" on either side matches.
            if (approved(p) && p.get("contest_type").equals("0") && inCityOrAll(p, r.var("city"))) rows.add(p);
        }
        return contestList(rows, r.var("sort"), r.var("user"));
    }

    /** The user's own entries and posts, approved or not. */
    private Object contestMine(Req r) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> p : table("contest_posts")) if (p.get("user").equals(r.var("user"))) rows.add(p);
        // Passing "id" selects the default branch of contestList, so the newest entries come
        // first.
        return contestList(rows, "id", r.var("user"));
    }

    private Object contestById(Req r) {
        Map<String, String> p = find("contest_posts", "id", r.var("id"));
        if (p == null) return obj("status", "0", "img_url", url() + "uploads/contests", "data", obj());
        return obj("status", "1", "img_url", url() + "uploads/contests", "data", contestItem(p, r.var("user")));
    }

    /** {post}/{user}/1/0 likes, 0/1 dislikes; each vote takes back the other. */
    private Object contestLike(Req r) {
        if (find("contest_posts", "id", r.var("id")) == null) return obj("status", "0");
        // on "1" adds a like, and off "1" adds a dislike. A flag of "0" removes that vote, so 1/0
        // also takes back a dislike and 0/0 clears both. likes is counted after both changes.
        toggle("contest_likes", "post_id", r.var("id"), r.var("user"), "1".equals(r.var("on")));
        toggle("contest_dislikes", "post_id", r.var("id"), r.var("user"), "1".equals(r.var("off")));
        return obj("status", "1", "likes", String.valueOf(count("contest_likes", "post_id", r.var("id"))));
    }

    /** Who liked a post: user_photo_url, data[].{user_id, photo, name}. */
    private Object contestLikeUsers(Req r) {
        List<Object> data = new ArrayList<>();
        for (Map<String, String> l : table("contest_likes")) {
            if (l.get("post_id").equals(r.var("id"))) {
                Map<String, String> u = find("users", "id", l.get("user_id"));
                // photo is the user's stored photo, or "" when the user or the column is missing.
                data.add(obj("user_id", l.get("user_id"), "photo", u == null || u.get("photo") == null ? "" : u.get("photo"),
                        "name", u == null ? "" : u.get("name")));
            }
        }
        return obj("status", data.isEmpty() ? "0" : "1", "user_photo_url", url() + "uploads/users", "data", data);
    }

    private Object contestComments(Req r) {
        List<Object> data = new ArrayList<>();
        for (Map<String, String> c : table("contest_comments")) {
            if (c.get("contest_id").equals(r.var("id"))) {
                // user_name is looked up from users, and is "" for an unknown user.
                data.add(obj("id", c.get("id"), "user_name", userName(c.get("user_id")), "comment", c.get("comment"), "created_on", c.get("created_on")));
            }
        }
        return obj("status", data.isEmpty() ? "0" : "1", "data", data);
    }

    /** POST contest_id, comment (URL-encoded by the app before the form encoding), user_id. */
    private Object contestComment(Req r) {
        String comment = decode(r.param("comment")).trim();
        if (find("contest_posts", "id", r.param("contest_id")) == null || comment.isEmpty()) return obj("status", "0");
        Map<String, String> row = new LinkedHashMap<>();
        row.put("contest_id", r.param("contest_id"));
        row.put("user_id", r.param("user_id"));
        row.put("comment", comment);
        row.put("created_on", now());
        add("contest_comments", row);
        return obj("status", "1", "id", row.get("id"));
    }

    /** Multipart contest entry: contest_type, content_type (1 photo part, 2 video id in photo), title, content, author, district, city, user. */
    private Object contestInsert(Req r) {
        if (find("contest_types", "id", r.param("contest_type")) == null || r.param("user").isEmpty()) return obj("status", "0");
        Map<String, String> row = new LinkedHashMap<>();
        for (String c : new String[]{"contest_type", "content_type", "title", "content", "author", "district", "city", "user"}) row.put(c, r.param(c));
        // With a photo file, the saved name is stored. Otherwise the photo text parameter is kept,
        // which holds the video id for content_type 2.
        String photo = save(r, "photo", "uploads/contests");
        row.put("photo", photo.isEmpty() ? r.param("photo") : photo);
        row.put("approved", "0");
        row.put("created_on", now());
        add("contest_posts", row);
        return obj("status", "1", "id", row.get("id"));
    }

    /** POST city, title, content, author (each URL-encoded by the app), user: an MTWA post. */
    private Object mtwaInsert(Req r) {
        String content = decode(r.param("content")).trim();
        if (content.isEmpty() || r.param("user").isEmpty()) return obj("status", "0");
        Map<String, String> row = new LinkedHashMap<>();
        // MTWA posts use contest_type "0" and content_type "0" and have no photo. The district is
        // the same fixed value for every such post.
        row.put("contest_type", "0");
        row.put("content_type", "0");
        row.put("title", decode(r.param("title")));
        row.put("content", content);
        row.put("author", decode(r.param("author")));
        row.put("district", "6");
        row.put("city", r.param("city"));
        row.put("user", r.param("user"));
        row.put("photo", "");
        row.put("approved", "0");
        row.put("created_on", now());
        add("contest_posts", row);
        return obj("status", "1", "id", row.get("id"));
    }

    // ---------------------------------------------------------------- events

    private Object eventCategories(Req r) {
        List<Object> data = new ArrayList<>();
        for (Map<String, String> c : table("event_categories")) data.add(pick(c, "id", "name"));
        return obj("status", data.isEmpty() ? "0" : "1", "data", data);
    }

    private Map<String, Object> eventItem(Map<String, String> e, String user) {
        Map<String, Object> item = pick(e, "event_name", "event_contact", "event_email", "event_website", "event_detail",
                "event_loc", "event_address", "event_type", "event_organised_by", "minamt", "maxamt", "lat", "lon",
                "event_img1", "event_img2", "event_img3", "event_img4", "event_date", "event_end_date", "approved");
        Map<String, String> cat = find("event_categories", "id", e.get("event_category"));
        item.put("event_id", e.get("id"));
        item.put("event_category", e.get("event_category"));
        item.put("event_category_name", cat == null ? "" : cat.get("name"));
        // Dates and times are rendered for display. A value that does not parse passes through as
        // it is, and a date then gains a trailing comma.
        item.put("event_date_new", longDate(e.get("event_date")));
        item.put("event_end_date_new", longDate(e.get("event_end_date")));
        item.put("event_time_new", clock(e.get("event_time")));
        item.put("event_end_time_new", clock(e.get("event_end_time")));
        // created_by is replaced by the creator's name from users.
        item.put("created_by", userName(e.get("created_by")));
        String state = "";
        int interested = 0;
        // One pass gives both the event's interested count and this user's own state.
        // eventInterest keeps at most one row per user and event.
        for (Map<String, String> i : table("event_interests")) {
            if (!i.get("event_id").equals(e.get("id"))) continue;
            if (i.get("state").equals("interested")) interested++;
            if (i.get("user_id").equals(user)) state = i.get("state");
        }
        item.put("is_interested", state.equals("interested") ? "1" : "0");
        item.put("is_may_be", state.equals("maybe") ? "1" : "0");
        item.put("event_interested", String.valueOf(interested));
        return item;
    }

    private Object eventList(List<Map<String, String>> rows, String user) {
        List<Object> data = new ArrayList<>();
        for (Map<String, String> e : rows) data.add(eventItem(e, user));
        return obj("status", data.isEmpty() ? "0" : "1", "img_url", url() + "uploads/events/", "data", data);
    }

    /**
     * Approved events of the city and category ("0": all); a date (yyyy-MM-dd) keeps those running
     * that day; isOld "1" keeps the ended ones, "0" the others; soonest first.
     */
    private Object eventFetch(Req r) {
        // The longer route carries the date in the path; the shorter one takes it from the query
        // or body.
        String date = r.var("date") != null ? r.var("date") : r.param("date");
        String old = r.var("old");
        // today follows the server's clock and default time zone.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> e : table("events")) {
            if (!approved(e) || !(any(r.var("city")) || inCity(e, r.var("city")))) continue;
            if (!any(r.var("cat")) && !r.var("cat").equals(e.get("event_category"))) continue;
            // A date keeps events whose event_date is not after it and whose event_end_date is not
            // before it. All three are compared as yyyy-MM-dd text.
            if (!any(date) && (date.compareTo(e.get("event_date")) < 0 || date.compareTo(e.get("event_end_date")) > 0)) continue;
            // old "1" keeps only events that ended before today, and any other old value keeps
            // running and future ones. A null old does not filter.
            if (old != null && (e.get("event_end_date").compareTo(today) < 0) != old.equals("1")) continue;
            rows.add(e);
        }
        // Current events sort upward by event_date, soonest first. Ended ones (old "1") sort
        // downward, latest first.
        sortBy(rows, "event_date", !"1".equals(old));
        return eventList(rows, r.var("user"));
    }

    /** POST type (category, "0": all), date: the approved events running that day. */
    private Object eventsOnDate(Req r) {
        List<Map<String, String>> rows = new ArrayList<>();
        String date = r.param("date");
        for (Map<String, String> e : table("events")) {
            if (approved(e) && (any(r.param("type")) || r.param("type").equals(e.get("event_category")))
                    && (any(date) || (date.compareTo(e.get("event_date")) >= 0 && date.compareTo(e.get("event_end_date")) <= 0))) rows.add(e);
        }
        sortBy(rows, "event_date", true);
        // The viewer is empty here, so is_interested and is_may_be come out "0" for events that
        // only real users have marked.
        return eventList(rows, "");
    }

    private Object eventById(Req r) {
        Map<String, String> e = find("events", "id", r.var("id"));
        if (e == null) return obj("status", "0", "img_url", url() + "uploads/events/", "data", obj());
        return obj("status", "1", "img_url", url() + "uploads/events/", "data", eventItem(e, r.var("user")));
    }

    /** {event}/{user}/1/0 marks the user interested, 0/1 "may be"; 0/0 clears. */
    private Object eventInterest(Req r) {
        if (find("events", "id", r.var("id")) == null || r.var("user").isEmpty()) return obj("status", "0");
        // Every earlier mark of this user on the event is removed first, so at most one mark
        // remains.
        for (Iterator<Map<String, String>> it = table("event_interests").iterator(); it.hasNext(); ) {
            Map<String, String> i = it.next();
            if (i.get("event_id").equals(r.var("id")) && i.get("user_id").equals(r.var("user"))) it.remove();
        }
        // interested wins when both flags are "1", and neither flag clears the mark.
        String state = "1".equals(r.var("interested")) ? "interested" : "1".equals(r.var("maybe")) ? "maybe" : "";
        if (!state.isEmpty()) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("event_id", r.var("id"));
            row.put("user_id", r.var("user"));
            row.put("state", state);
            add("event_interests", row);
        }
        return obj("status", "1");
    }

    /** The user's events: "created" (approved or not) or "interested". */
    private Object eventsOfUser(Req r) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> e : table("events")) {
            // Any kind other than "created" lists the events the user marked interested; "maybe"
            // marks do not count.
            if ("created".equals(r.var("kind")) ? e.get("created_by").equals(r.var("user"))
                    : has("event_interests", "event_id", e.get("id"), "user_id", r.var("user"), "state", "interested")) rows.add(e);
        }
        return eventList(rows, r.var("user"));
    }

    /** Multipart event (fields as posted, dates yyyy-MM-dd, times HH:mm, file part event_img1), for approval. */
    private Object eventInsert(Req r) {
        if (r.param("event_name").trim().isEmpty() || r.param("created_by").isEmpty() || r.param("event_date").isEmpty()) {
            return obj("status", "0");
        }
        Map<String, String> row = new LinkedHashMap<>();
        for (String c : new String[]{"event_name", "event_category", "event_organised_by", "event_contact", "event_email",
                "event_website", "event_date", "event_time", "event_end_date", "event_end_time", "event_loc", "event_address",
                "event_detail", "event_type", "minamt", "maxamt", "lat", "lon", "state", "district", "city", "created_by"}) {
            row.put(c, r.param(c));
        }
        // A missing end date takes the start date, so one-day events still pass the date-range
        // filters.
        if (row.get("event_end_date").isEmpty()) row.put("event_end_date", row.get("event_date"));
        // event_img1..event_img4 are each optional; a part that was not sent stores "".
        for (int i = 1; i <= 4; i++) row.put("event_img" + i, save(r, "event_img" + i, "uploads/events"));
        row.put("approved", "0");
        row.put("created_on", now());
        add("events", row);
        return obj("status", "1", "id", row.get("id"));
    }

    // ---------------------------------------------------------------- parts (survey g5): deletes, news, horoscope, movies, links

    /** Deletes a contest entry or MTWA post, with its likes and comments. */
    private Object contestDelete(Req r) {
        final Map<String, String> p = find("contest_posts", "id", r.var("id"));
        if (p == null) return obj("status", "0");
        table("contest_posts").remove(p);
        // The post's likes, dislikes and comments are removed with it. p is final so the lambdas
        // can read it.
        table("contest_likes").removeIf(l -> p.get("id").equals(l.get("post_id")));
        table("contest_dislikes").removeIf(l -> p.get("id").equals(l.get("post_id")));
        table("contest_comments").removeIf(c -> p.get("id").equals(c.get("contest_id")));
        return obj("status", "1");
    }

    /** {event}/{module}/{user}: the event's creator deletes it (and the interest marks on it). */
    private Object eventDelete(Req r) {
        final Map<String, String> e = find("events", "id", r.var("id"));
        // Only the creator may delete. The {module} segment is not read.
        if (e == null || !e.get("created_by").equals(r.var("user"))) return obj("status", "0");
        table("events").remove(e);
        table("event_interests").removeIf(i -> e.get("id").equals(i.get("event_id")));
        return obj("status", "1");
    }

    /** News categories of one kind (news or channel) in a state: data[].{id, name, news_type}. */
    private Object newsCategories(Req r) {
        List<Object> data = new ArrayList<>();
        for (Map<String, String> c : table("news_categories")) {
            // news_type matches ignoring case, and state must match exactly.
            if (c.get("news_type").equalsIgnoreCase(r.var("type")) && c.get("state").equals(r.var("state"))) data.add(pick(c, "id", "name", "news_type"));
        }
        return obj("status", data.isEmpty() ? "0" : "1", "data", data);
    }

    /** The news panel's (and news portal's) ?type= feed (e.g. "Breaking News"), newest first: success, results[]. */
    private Object newsPanel(Req r) {
        List<Object> results = new ArrayList<>();
        for (Map<String, String> n : table("news_items")) {
            // type matches ignoring case, and each item echoes its stored news_type.
            if (!n.get("news_type").equalsIgnoreCase(r.param("type"))) continue;
            Map<String, Object> item = pick(n, "news_headline", "news_place", "news_date", "news_description", "news_type", "url_type");
            item.put("news_image_path", full(n.get("news_image_path")));
            // Inserting at index 0 reverses table order, so the newest item comes first.
            results.add(0, item);
        }
        return obj("success", results.isEmpty() ? "0" : "1", "results", results);
    }

    /** NewsAPI v1 articles (the newsapi_url setting names this server): ?source=&sortBy=&apiKey=. */
    private Object newsApiArticles(Req r) {
        List<Object> articles = new ArrayList<>();
        for (Map<String, String> a : table("news_articles")) {
            if (!a.get("source").equals(r.param("source"))) continue;
            Map<String, Object> item = pick(a, "author", "title", "description", "url", "urlToImage", "publishedAt");
            item.put("urlToImage", full(a.get("urlToImage")));
            articles.add(item);
        }
        // An unknown source answers status "error" with a code and a message, instead of an empty
        // article list.
        if (articles.isEmpty()) return obj("status", "error", "code", "sourceDoesntExist", "message", "No source " + r.param("source"));
        return obj("status", "ok", "source", r.param("source"), "sortBy", r.param("sortBy"), "articles", articles);
    }

    /** today, yesterday and Week: each sign's text in English ({sign}), Marathi ({sign}_marathi) and Hindi ({sign}_hindi). */
    private Object horoscope(Req r) {
        Map<String, Object> answer = new LinkedHashMap<>();
        // Each period always appears with its _status key. A period without rows gives status "0"
        // and an empty object. A sign repeated within a period keeps its last row.
        for (String period : new String[]{"today", "yesterday", "Week"}) {
            Map<String, Object> texts = new LinkedHashMap<>();
            for (Map<String, String> h : table("horoscope")) {
                if (!h.get("period").equals(period)) continue;
                texts.put(h.get("sign"), h.get("english"));
                texts.put(h.get("sign") + "_marathi", h.get("marathi"));
                texts.put(h.get("sign") + "_hindi", h.get("hindi"));
            }
            answer.put(period + "_status", texts.isEmpty() ? "0" : "1");
            answer.put(period, texts);
        }
        return answer;
    }

    private Object movieTypes(Req r) {
        List<Object> data = new ArrayList<>();
        for (Map<String, String> t : table("movie_types")) data.add(pick(t, "id", "title"));
        return obj("status", data.isEmpty() ? "0" : "1", "data", data);
    }

    /**
     * {city}/null/null with POST type: the movies of that type in the city. {city}/{movie}/{date}
     * (yyyy-MM-dd): the city's theatres showing the movie that day, with their show times.
     */
    private Object movieShows(Req r) {
        List<Object> data = new ArrayList<>();
        // The literal text "null" in the movie segment selects the movie list; any other value is
        // taken as a movie id.
        if ("null".equals(r.var("movie"))) {
            for (Map<String, String> m : table("movies")) {
                if (!inCity(m, r.var("city")) || !(any(r.param("type")) || r.param("type").equals(m.get("type")))) continue;
                data.add(obj("movie_id", m.get("id"), "movie_title", m.get("title"), "movie_photo", m.get("photo"),
                        "movie_language_title", m.get("language"), "movie_description", m.get("description"),
                        "movie_rating", m.get("rating"), "movie_trailer", m.get("trailer")));
            }
        } else {
            for (Map<String, String> s : table("movie_shows")) {
                Map<String, String> t = find("theaters", "id", s.get("theater"));
                // A show counts only when its theatre exists and lies in the city. The date must
                // equal the path text exactly.
                if (t == null || !s.get("movie").equals(r.var("movie")) || !s.get("date").equals(r.var("date")) || !inCity(t, r.var("city"))) continue;
                data.add(obj("id", s.get("id"), "theater_title", t.get("title"), "theater_lat", t.get("lat"), "theater_log", t.get("log"),
                        "theater_address", t.get("address"), "theater_description", t.get("description"), "show_times", s.get("show_times")));
            }
        }
        return obj("status", data.isEmpty() ? "0" : "1", "img_url", url() + "uploads/movies", "data", data);
    }

    private Object linkCategories(Req r) {
        List<Object> data = new ArrayList<>();
        for (Map<String, String> c : table("link_categories")) if (c.get("state").equals(r.var("state"))) data.add(pick(c, "id", "name"));
        return obj("status", data.isEmpty() ? "0" : "1", "data", data);
    }

    /** Useful links of a category; an empty category means the local ones ("0"), of the district when one is given. */
    private Object links(Req r) {
        // An empty {cat} segment means category "0". Without {district}, or with "0", links of
        // every district come back.
        String cat = r.var("cat").isEmpty() ? "0" : r.var("cat");
        List<Object> data = new ArrayList<>();
        for (Map<String, String> l : table("links")) {
            if (cat.equals(l.get("category")) && (any(r.var("district")) || r.var("district").equals(l.get("district")))) {
                data.add(pick(l, "id", "name", "photo", "link"));
            }
        }
        return obj("status", data.isEmpty() ? "0" : "1", "img_url", url() + "uploads/links", "data", data);
    }

    // ---------------------------------------------------------------- helpers of the routes above

    /** "", "0" (or none) in a filter means any. */
    private static boolean any(String filter) {
        return filter == null || filter.isEmpty() || filter.equals("0");
    }

    private static boolean inCityOrAll(Map<String, String> row, String city) {
        return any(city) || inCity(row, city);
    }

    /** Rows without an approved column count as approved. */
    private static boolean approved(Map<String, String> row) {
        // Only the exact text "0" means pending; any other value counts as approved.
        return !"0".equals(row.get("approved"));
    }

    private int count(String table, String column, String value) {
        int n = 0;
        // A null value counts nothing, so an item without an id scores 0.
        for (Map<String, String> row : table(table)) if (value != null && value.equals(row.get(column))) n++;
        return n;
    }

    /** Whether a row has every column=value of the pairs. */
    private boolean has(String table, String... pairs) {
        for (Map<String, String> row : table(table)) {
            boolean all = true;
            // The arguments alternate column and value. String.valueOf turns a null value into
            // "null", which matches only that literal text. An odd last argument is ignored.
            for (int i = 0; i + 1 < pairs.length; i += 2) if (!String.valueOf(pairs[i + 1]).equals(row.get(pairs[i]))) all = false;
            if (all) return true;
        }
        return false;
    }

    /** "1" when the user has a row for the item in a like/favourite table. */
    private String flag(String table, String itemColumn, String item, String user) {
        // A null or empty user is always "0", whatever the table holds.
        return user != null && !user.isEmpty() && has(table, itemColumn, item, "user_id", user) ? "1" : "0";
    }

    /** Adds (on) or removes the user's row for the item; returns whether the row is there now. */
    private boolean toggle(String table, String itemColumn, String item, String user, boolean on) {
        // An empty user changes nothing and reports false.
        if (user == null || user.isEmpty()) return false;
        boolean there = has(table, itemColumn, item, "user_id", user);
        if (on && !there) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put(itemColumn, item);
            row.put("user_id", user);
            row.put("created_on", now());
            add(table, row);
        } else if (!on && there) {
            for (Iterator<Map<String, String>> it = table(table).iterator(); it.hasNext(); ) {
                Map<String, String> row = it.next();
                // Every row of this user for the item is removed, in case there is more than one.
                if (item.equals(row.get(itemColumn)) && user.equals(row.get("user_id"))) it.remove();
            }
        }
        // Returns on as asked: after the change, the row is there exactly when on is true.
        return on;
    }

    private String userName(String id) {
        Map<String, String> u = find("users", "id", id);
        return u == null ? "" : u.get("name");
    }

    private String userPhone(String id) {
        Map<String, String> u = find("users", "id", id);
        return u == null ? "" : u.get("phone");
    }

    /** Keeps an uploaded file part under folder (served from there) and returns its file name; "" without that part. */
    private String save(Req r, String part, String folder) {
        Part p = r.files.get(part);
        if (p == null || p.data.length == 0) return "";
        // Every character outside letters, digits, dot, underscore and hyphen becomes "_", so the
        // name holds no slash. "my pic.jpg" becomes "my_pic.jpg", then "u3_my_pic.jpg" when the
        // counter reaches 3.
        String name = p.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        // Only an empty original name ends up empty, since the replacement never removes
        // characters.
        if (name.isEmpty()) name = "file";
        name = "u" + (++uploads) + "_" + name;
        // The bytes are stored at once under folder/name, so the file is served as soon as the
        // route has answered.
        files.put(folder + "/" + name, p.data);
        return name;
    }

    /**
     * Gives the numeric sort key of a row, for sortBy.
     */
    private interface Metric {
        double of(Map<String, String> row);
    }

    /** Rows of table whose column is the row's id, counted. */
    private Metric countKey(final String table, final String column) {
        // The returned key counts, for each row, the table rows whose column holds that row's id,
        // such as the likes of a post.
        return row -> count(table, column, row.get("id"));
    }

    /** Sorts by the metric (null: the id), ties newest first. */
    private void sortBy(List<Map<String, String>> rows, final Metric metric, final boolean asc) {
        Collections.sort(rows, (a, b) -> {
            // A null metric sorts by the numeric id. An id that is not a number counts as 0, both
            // here and in the tie-break.
            double x = metric == null ? toInt(a.get("id"), 0) : metric.of(a);
            double y = metric == null ? toInt(b.get("id"), 0) : metric.of(b);
            int c = asc ? Double.compare(x, y) : Double.compare(y, x);
            // Ties always fall to the higher id first, whatever asc says, so rows with equal
            // counts list the newer ones first.
            return c != 0 ? c : Integer.compare(toInt(b.get("id"), 0), toInt(a.get("id"), 0));
        });
    }

    /** Sorts by a column, numerically when both values are numbers (null column: the id). */
    private void sortBy(List<Map<String, String>> rows, final String column, final boolean asc) {
        if (column == null) {
            sortBy(rows, (Metric) null, asc);
            return;
        }
        Collections.sort(rows, (a, b) -> {
            // A missing column sorts as "", which comes before any other text.
            String x = a.get(column) == null ? "" : a.get(column), y = b.get(column) == null ? "" : b.get(column);
            double dx = toDouble(x, Double.NaN), dy = toDouble(y, Double.NaN);
            // Two numbers compare as numbers, so "9" comes before "10". If either value is not a
            // number, both compare as text, where "10" comes before "9".
            int c = !Double.isNaN(dx) && !Double.isNaN(dy) ? Double.compare(dx, dy) : x.compareTo(y);
            // There is no tie-break here. Collections.sort is stable, so rows with equal values
            // keep their earlier order.
            return asc ? c : -c;
        });
    }

    private static double toDouble(String s, double fallback) {
        try {
            // Null and unparsable text both give the fallback, because NullPointerException and
            // NumberFormatException are RuntimeExceptions.
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** yyyy-MM-dd as "05 Mar 2024, Tuesday" (the events' *_date_new). */
    private static String longDate(String date) {
        try {
            // SimpleDateFormat is lenient by default, so an out-of-range day rolls over into the
            // next month instead of failing.
            Date d = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(date);
            return new SimpleDateFormat("dd MMM yyyy, EEEE", Locale.ENGLISH).format(d);
        } catch (java.text.ParseException | RuntimeException e) {
            return date == null ? "" : date + ",";
        }
    }

    /** HH:mm as "06:30 PM". */
    private static String clock(String time) {
        try {
            Date d = new SimpleDateFormat("HH:mm", Locale.ROOT).parse(time);
            // Locale.ENGLISH keeps AM/PM in English whatever the default locale, so "18:30"
            // becomes "06:30 PM".
            return new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(d);
        } catch (java.text.ParseException | RuntimeException e) {
            return time == null ? "" : time;
        }
    }


    // ---------------------------------------------------------------- table helpers

    private List<Map<String, String>> table(String name) {
        List<Map<String, String>> t = tables.get(name);
        // A missing table is created and kept, so every later call sees the same list.
        if (t == null) {
            t = new ArrayList<>();
            tables.put(name, t);
        }
        return t;
    }

    private Map<String, String> find(String table, String column, String value) {
        // A null or empty value finds nothing, so a missing parameter never matches a row whose
        // column is empty.
        if (value == null || value.isEmpty()) return null;
        for (Map<String, String> row : table(table)) if (value.equals(row.get(column))) return row;
        return null;
    }

    private Map<String, String> add(String table, Map<String, String> row) {
        // A new id is one more than the highest numeric id in the table, so ids 1, 2 and 7 give 8;
        // ids that are not numbers count as 0. A row that already has an id keeps it.
        if (row.get("id") == null || row.get("id").isEmpty()) {
            int max = 0;
            for (Map<String, String> r : table(table)) max = Math.max(max, toInt(r.get("id"), 0));
            row.put("id", String.valueOf(max + 1));
        }
        // The caller's map itself is stored, so later puts on the returned row change the table.
        table(table).add(row);
        return row;
    }

    private String setting(String name) {
        Map<String, String> s = find("settings", "name", name);
        return s == null ? "" : s.get("value");
    }

    private Map<String, String> activeAd(String slot, String city) {
        Map<String, String> found = null;
        for (Map<String, String> ad : table("ads")) {
            // The last match wins, so the latest matching row in the table is the one served.
            if (slot.equals(ad.get("slot")) && inCity(ad, city) && "1".equals(ad.get("is_active"))) found = ad;
        }
        return found;
    }

    /** A row belongs to the city when its city is that id or "0" (every city). */
    private static boolean inCity(Map<String, String> row, String city) {
        return "0".equals(row.get("city")) || row.get("city").equals(city);
    }

    /** A stored relative path ("uploads/...") as a URL of this server; "" stays "". */
    private String full(String path) {
        // A path that starts with http is taken as already absolute and returned as it is.
        if (path == null || path.isEmpty() || path.startsWith("http")) return path == null ? "" : path;
        return url() + path;
    }

    private static Map<String, Object> pick(Map<String, String> row, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        // Missing columns become "", never JSON null, and the keys keep the order given.
        for (String k : keys) m.put(k, row.get(k) == null ? "" : row.get(k));
        return m;
    }

    private static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        // Arguments alternate key and value, and every key must be a String. An odd argument count
        // throws when the missing value is read.
        for (int i = 0; i < keyValues.length; i += 2) m.put((String) keyValues[i], keyValues[i + 1]);
        return m;
    }

    private static int toInt(String s, int fallback) {
        try {
            // Null and unparsable text both give the fallback.
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static String now() {
        // Local time with seconds, in a form that sorts correctly as text. chatComments keeps its
        // first 16 characters.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    // ---------------------------------------------------------------- data file

    /** System property stubserver.data, else stubs/server/data.tsv found from the working directory up. */
    private static File findData() throws IOException {
        String prop = System.getProperty("stubserver.data");
        // The system property wins and is not checked for existence; load fails later if that file
        // is missing.
        if (prop != null) return new File(prop);
        // Walks from the working directory up to the root. At each level it tries
        // stubs/server/data.tsv, then data.tsv inside a directory named server, so starting from
        // within stubs/server also works.
        for (File d = new File(System.getProperty("user.dir")).getAbsoluteFile(); d != null; d = d.getParentFile()) {
            File f = new File(d, "stubs/server/data.tsv");
            if (f.isFile()) return f;
            if (new File(d, "data.tsv").isFile() && d.getName().equals("server")) return new File(d, "data.tsv");
        }
        throw new IOException("stubs/server/data.tsv not found from " + System.getProperty("user.dir"));
    }

    /** "# table NAME" starts a table, its next line names the columns; other "#" lines are comments. */
    static Map<String, List<Map<String, String>>> load(File file) throws IOException {
        Map<String, List<Map<String, String>>> tables = new LinkedHashMap<>();
        List<Map<String, String>> rows = null;
        String[] columns = null;
        // The whole file is read as UTF-8 at once, and blank lines are skipped anywhere in it.
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty()) continue;
            if (line.startsWith("# table ")) {
                rows = new ArrayList<>();
                // A table name that appears twice replaces the earlier table.
                tables.put(line.substring(8).trim(), rows);
                columns = null;
            } else if (line.startsWith("#")) {
                continue;
            } else if (rows == null) {
                throw new IOException("row before any '# table' header: " + line);
            } else if (columns == null) {
                // The -1 limit keeps empty trailing fields, so a row ending in tabs still lines up
                // with the columns.
                columns = line.split("\t", -1);
            } else {
                String[] values = line.split("\t", -1);
                Map<String, String> row = new LinkedHashMap<>();
                // A short row gets "" for its missing columns, and values beyond the last column
                // are dropped.
                for (int i = 0; i < columns.length; i++) row.put(columns[i], i < values.length ? values[i] : "");
                rows.add(row);
            }
        }
        return tables;
    }

    // ---------------------------------------------------------------- HTTP

    private interface Handler {
        Object handle(Req r);
    }

    private static final class Route {
        final String[] segments;
        final String queryKey;
        final Handler handler;

        Route(String pattern, Handler handler) {
            // A "?" splits the pattern, and the part after it is a query key that must be present.
            int q = pattern.indexOf('?');
            // The -1 limit keeps empty segments, so a "//" in a pattern stands for one empty
            // segment.
            this.segments = (q < 0 ? pattern : pattern.substring(0, q)).split("/", -1);
            this.queryKey = q < 0 ? null : pattern.substring(q + 1);
            this.handler = handler;
        }

        /** Path variables when the path matches; a path ending in one extra "/" matches too. */
        Map<String, String> match(String[] path, Map<String, String> query) {
            int n = path.length;
            // One trailing empty segment, from a final "/", is ignored.
            if (n == segments.length + 1 && path[n - 1].isEmpty()) n--;
            if (n != segments.length) return null;
            // Only the key's presence is tested, so both ?type and ?type=x match.
            if (queryKey != null && !query.containsKey(queryKey)) return null;
            Map<String, String> vars = new HashMap<>();
            for (int i = 0; i < n; i++) {
                String s = segments[i];
                // Literal segments compare exactly, case included.
                if (s.startsWith("{") && s.endsWith("}")) vars.put(s.substring(1, s.length() - 1), path[i]);
                else if (!s.equals(path[i])) return null;
            }
            return vars;
        }
    }

    private void route(String pattern, Handler handler) {
        routes.add(new Route(pattern, handler));
    }

    /** One file part of a multipart/form-data body. */
    static final class Part {
        final String fileName;
        final byte[] data;

        Part(String fileName, byte[] data) {
            this.fileName = fileName;
            this.data = data;
        }
    }

    /** One request: path variables, the parameters of query string and body, the uploaded files. */
    static final class Req {
        final String method;
        final Map<String, String> vars;
        final Map<String, String> params;
        final Map<String, Part> files;

        Req(String method, Map<String, String> vars, Map<String, String> params, Map<String, Part> files) {
            this.method = method;
            this.vars = vars;
            this.params = params;
            this.files = files;
        }

        String var(String name) {
            return vars.get(name);
        }

        /** The first of the names that is present, else "". */
        String param(String... names) {
            // A parameter present with an empty value returns "" and ends the search, so a later
            // name is not tried.
            for (String n : names) if (params.containsKey(n)) return params.get(n);
            return "";
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String rawPath = ex.getRequestURI().getRawPath();
            String[] raw = (rawPath.startsWith("/") ? rawPath.substring(1) : rawPath).split("/", -1);
            String[] path = new String[raw.length];
            // "+" is first protected as %2B, so it stays a plus in a path segment instead of being
            // decoded into a space.
            for (int i = 0; i < raw.length; i++) path[i] = decode(raw[i].replace("+", "%2B"));
            // joined is built from decoded segments, so a %2F inside a segment becomes a slash for
            // file lookup, but stays inside one segment for route matching.
            String joined = String.join("/", path);
            Map<String, String> query = new LinkedHashMap<>();
            // Query parameters are also kept apart, because Route.match tests query keys, not body
            // fields.
            parseForm(ex.getRequestURI().getRawQuery(), query);
            // Body fields are added on top, so a form field replaces a query parameter of the same
            // name.
            Map<String, String> params = new LinkedHashMap<>(query);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(ex.getRequestBody());
            Map<String, Part> uploads = new LinkedHashMap<>();
            // A missing Content-Type is treated as a form body. Any other type adds no body
            // parameters.
            if (type == null || type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
                Map<String, String> form = new LinkedHashMap<>();
                parseForm(new String(body, StandardCharsets.UTF_8), form);
                params.putAll(form);
            } else if (type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
                parseMultipart(body, type, params, uploads);
            }
            // The lock covers file lookup and the handler, so no handler runs while a synchronized
            // accessor does.
            synchronized (this) {
                if (joined.startsWith("uploads/") || joined.startsWith("maharashtra/admin/uploads/")) {
                    // Repeated slashes collapse, so a base URL joined with an extra slash still
                    // finds the file.
                    String filePath = joined.replaceAll("/{2,}", "/");
                    byte[] file = files.get(filePath);
                    if (file == null) send(ex, 404, "text/plain; charset=utf-8", ("No file " + filePath).getBytes(StandardCharsets.UTF_8));
                    else send(ex, 200, contentType(filePath), file);
                    return;
                }
                if (joined.isEmpty() && "GET".equals(ex.getRequestMethod())) {
                    // The public-address lookup (the ipify_url setting names this root): the caller's address as plain text.
                    send(ex, 200, "text/plain; charset=utf-8", ex.getRemoteAddress().getAddress().getHostAddress().getBytes(StandardCharsets.UTF_8));
                    return;
                }
                for (Route route : routes) {
                    Map<String, String> vars = route.match(path, query);
                    if (vars == null) continue;
                    // The first route that matches, in addRoutes order, answers with HTTP 200 and
                    // JSON. Success is told by the answer's status field, not by the HTTP code.
                    Object answer = route.handler.handle(new Req(ex.getRequestMethod(), vars, params, uploads));
                    send(ex, 200, "application/json; charset=utf-8", json(answer).getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            send(ex, 404, "text/plain; charset=utf-8", ("No route for /" + joined).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            // Closing in finally ends every exchange, including the 404 and 500 paths.
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // -1 tells the server the response has no body, because a length of 0 would mean a chunked
        // body.
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Reads until end of stream, so the whole body is in memory before any parsing.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** a=1&b=2 into params; a repeated name keeps its values comma-joined. */
    private static void parseForm(String s, Map<String, String> params) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            // A trailing [] is removed, so a[]=1&a[]=2 gives a = "1,2".
            if (k.endsWith("[]")) k = k.substring(0, k.length() - 2);
            // A repeated name is appended after a comma, unless the earlier value was empty; then
            // the new value replaces it.
            params.put(k, params.containsKey(k) && params.get(k).length() > 0 ? params.get(k) + "," + v : v);
        }
    }

    /**
     * A multipart/form-data body: text parts into params, file parts (those with a filename) into
     * files by part name.
     */
    private static void parseMultipart(byte[] body, String type, Map<String, String> params, Map<String, Part> files) {
        int b = type.toLowerCase(Locale.ROOT).indexOf("boundary=");
        if (b < 0) return;
        String boundary = type.substring(b + 9).trim();
        // The boundary ends at the next ";" and loses any surrounding quotes.
        if (boundary.indexOf(';') >= 0) boundary = boundary.substring(0, boundary.indexOf(';'));
        if (boundary.startsWith("\"") && boundary.endsWith("\"") && boundary.length() > 1) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        // Parts are found by searching the raw bytes for "--" plus the boundary. ISO-8859-1 maps
        // the boundary's characters one to one onto bytes.
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int from = start + delimiter.length;
            // The closing delimiter is followed by "--", which ends the parse.
            if (from + 1 < body.length && body[from] == '-' && body[from + 1] == '-') break;
            int next = indexOf(body, delimiter, from);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), from);
            // A part with no blank line before the next delimiter stops parsing, and the parts
            // read so far are kept.
            if (headerEnd < 0 || headerEnd > next) break;
            String headers = new String(body, from, headerEnd - from, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            // The CRLF before the next delimiter does not belong to the data. A part shorter than
            // that gives empty data.
            int dataEnd = next - 2 >= dataStart ? next - 2 : dataStart;
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            if (name != null) {
                byte[] data = java.util.Arrays.copyOfRange(body, dataStart, dataEnd);
                // A part with a filename goes into files even when it is empty, and save treats an
                // empty part as absent. For a repeated part name, the last one wins.
                if (fileName != null) files.put(name, new Part(fileName, data));
                else params.put(name, new String(data, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    /** The quoted value of key="..." in a part's Content-Disposition header, or null. */
    private static String headerValue(String headers, String key) {
        // Matches key=" only after a space or a semicolon. Looking up name therefore does not hit
        // the name inside filename=, which follows the letters "file".
        int i = headers.indexOf(" " + key + "=\"");
        if (i < 0) i = headers.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int s = headers.indexOf('"', i) + 1;
        int e = headers.indexOf('"', s);
        // The value ends at the next double quote.
        return e < 0 ? null : headers.substring(s, e);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        // A plain scan from the given index. It returns -1 when the pattern does not occur, or is
        // longer than what remains.
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static String contentType(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        // Only PNG and JPEG are recognised by extension; everything else goes out as
        // application/octet-stream.
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        return "application/octet-stream";
    }

    private static String decode(String s) {
        try {
            // A malformed escape returns the input unchanged instead of failing the request.
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    // ---------------------------------------------------------------- JSON writer

    static String json(Object value) {
        StringBuilder sb = new StringBuilder();
        write(sb, value);
        return sb.toString();
    }

    private static void write(StringBuilder sb, Object v) {
        if (v == null) {
            sb.append("null");
        } else if (v instanceof Number || v instanceof Boolean) {
            // Numbers and booleans are written bare. Every other value that is not a map or a
            // collection is quoted through String.valueOf.
            sb.append(v);
        } else if (v instanceof Map) {
            sb.append('{');
            boolean first = true;
            // Maps are written in their iteration order, so the LinkedHashMaps from obj and pick
            // keep their keys in the order they were put.
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if (!first) sb.append(',');
                first = false;
                quote(sb, String.valueOf(e.getKey()));
                sb.append(':');
                write(sb, e.getValue());
            }
            sb.append('}');
        } else if (v instanceof Collection) {
            sb.append('[');
            boolean first = true;
            for (Object o : (Collection<?>) v) {
                if (!first) sb.append(',');
                first = false;
                write(sb, o);
            }
            sb.append(']');
        } else {
            quote(sb, String.valueOf(v));
        }
    }

    private static void quote(StringBuilder sb, String s) {
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20) sb.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
                    else sb.append(c);
            }
        }
        sb.append('"');
    }

    // ---------------------------------------------------------------- placeholder images

    /** A w x h PNG of one RGB colour, for the "files" table. */
    static byte[] png(int w, int h, int rgb) throws IOException {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        DeflaterOutputStream z = new DeflaterOutputStream(pixels);
        for (int y = 0; y < h; y++) {
            // Each scanline starts with filter byte 0 (no filter), followed by w RGB triples of
            // the same colour.
            z.write(0);
            for (int x = 0; x < w; x++) {
                z.write(rgb >> 16 & 0xff);
                z.write(rgb >> 8 & 0xff);
                z.write(rgb & 0xff);
            }
        }
        // Closing the deflater finishes the zlib stream that the IDAT chunk must hold.
        z.close();
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream hd = new DataOutputStream(header);
        hd.writeInt(w);
        hd.writeInt(h);
        // Bit depth 8, colour type 2 (truecolour RGB), then the default compression and filter
        // methods, and no interlace.
        hd.write(new byte[]{8, 2, 0, 0, 0});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);
        d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(d, "IHDR", header.toByteArray());
        chunk(d, "IDAT", pixels.toByteArray());
        chunk(d, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        // The CRC covers the chunk type and data but not the length. Its low 32 bits are written
        // as an int.
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }
}
