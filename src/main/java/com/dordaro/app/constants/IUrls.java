/*
 * Holds the web-service addresses and fixed location values that the app's network code can use,
 * as plain string constants on a single interface. Most values are relative paths with no leading
 * slash. Some carry a query string that is cut off right after "=" so that a value can be
 * appended. A few are complete absolute addresses, and a few are plain values rather than paths.
 * Nothing here is computed; every value is a literal fixed at compile time.
 */
package com.dordaro.app.constants;

/**
 * Fields declared in an interface are implicitly public, static and final. Each one here is a
 * compile-time String constant, so Java copies its value into any class that reads it. After
 * editing a value, recompile those classes too, or they keep the old text.
 */
public interface IUrls {

    /**
     * ShareUrl and the other share constants below all hold the same literal but are separate
     * fields. Editing one leaves the others unchanged, so a change meant to reach every share path
     * has to be made on each field.
     */
    String ShareUrl = "https://goo.gl/tSLdeP";
    String Sharecity = "https://goo.gl/tSLdeP";
    String Shareevent = "https://goo.gl/tSLdeP";
    String Sharejob = "https://goo.gl/tSLdeP";
    String Sharebuysell = "https://goo.gl/tSLdeP";
    String Sharechat = "https://goo.gl/tSLdeP";
    /**
     * This value stops right after "id=", so whatever string is concatenated onto it becomes the
     * value of the id query parameter.
     */
    String AppShareUrl = "https://play.google.com/store/apps/details?id=";

    String ShareUrlContest = "https://goo.gl/tSLdeP";
    String ShareUrlMTWA = "https://goo.gl/tSLdeP";

    /**
     * Location identifiers are kept as Strings, not numbers. Comparing them with a numeric id
     * therefore needs a parse first, and comparing "6" with "06" as strings gives false.
     */
    String state_id = "1";

    String district = "Mira-Bhayandar";
    /**
     * dist_id and sub_dist_id hold the same literal today, but they are independent constants.
     * Changing one does not change the other.
     */
    String dist_id = "6";
    String sub_dist_id = "6";
    /**
     * This base value ends in a slash and the relative paths below start without one. Joining it
     * directly with, for example, banner therefore yields exactly one slash between "base" and
     * "maharashtra". Adding a leading slash to a path would produce a double slash.
     */
    String baseurl_url = "https://www.service-host.example/base/";

    /**
     * Unlike almost every other path here, master does not begin with the "maharashtra/" segment.
     * Any code that strips or swaps that prefix must handle it separately.
     */
    String master = "masterpanel/index.php/ws/";
    String contestbyid = "maharashtra/admin/index.php/api/contest/contest_type_by_id/";
    String contest = "maharashtra/admin/index.php/api/contest/fetch_contest/";
    String add_contest = "maharashtra/admin/index.php/api/contest/add_contest";
    String add_mtwa = "maharashtra/admin/index.php/api/contest/add_mtwa";
    String MTWA = "maharashtra/admin/index.php/api/contest/fetch_mtwa/";
    String MTWALike = "maharashtra/admin/index.php/api/contest/like/";
    String MyContest = "maharashtra/admin/index.php/api/contest/fetch_my_contest/";
    String ContestDeletePost = "maharashtra/admin/index.php/api/contest/delete/";
    String fetch_ent = "maharashtra/admin/index.php/api/contest/contest_type_new/";
    String fetchcontestcity = "maharashtra/admin/index.php/api/contest/fetch_city/";
    String comment = "maharashtra/admin/index.php/api/contest/comment/";
    String fetchComment = "maharashtra/admin/index.php/api/contest/fetch_coments_by_contest_id/";

    /**
     * contactus is a bare string of digits, not a path or address. Concatenating it with
     * baseurl_url would not form a working endpoint.
     */
    String contactus = "5550100199";
    /**
     * The query string already starts with "?insert=1". Any further parameters must be appended
     * with "&", not "?".
     */
    String register = "maharashtra/register.php?insert=1";
    /**
     * The trailing "6" is written into this literal and is not read from dist_id. Changing dist_id
     * leaves this path still pointing at 6.
     */
    String initloc = "maharashtra/admin/index.php/ws1/fetch_city/6";
    /**
     * news is a complete absolute address on a different host from baseurl_url, so it must be used
     * as it stands. It ends with "type=", so the appended text becomes the type parameter.
     */
    String news = "http://www.civic-portal.example/masterpanel/ws/master_news.php?type=";
    /**
     * brkingnews is relative, unlike news above, even though both end in "?type=". Only this one
     * needs the base prefix.
     */
    String brkingnews = "maharashtra/newspanel.php?type=";
    String busStopdetails = "maharashtra/admin/index.php/api/bus/stops_by_id/";
    String buslocation = "maharashtra/admin/index.php/api/bus/location/";
    String downloadcount = "maharashtra/admin/index.php/api/other/download_count/";
    String frontendbanner = "maharashtra/admin/index.php/ws1/fetch/";
    String search = "maharashtra/admin/index.php/ws1/search/";
    String fetchofferbyid = "maharashtra/admin/index.php/ws1/fetch_offers_by_id/";
    String head_banner = "maharashtra/admin/index.php/ws1/front_head_banner/";
    String offer_img_url = "maharashtra/admin/uploads/offers/";
    String offer = "maharashtra/admin/index.php/api/offers/fetch/";
    String postoffer = "maharashtra/admin/index.php/api/offers/insert";
    /**
     * The voting.php and otp.php endpoints share one script and are told apart only by the flag in
     * their query string. Selfie, like, likecount and the others therefore differ solely in that
     * flag name.
     */
    String selfie = "maharashtra/voting.php?selectall=1";
    String postview = "maharashtra/admin/index.php/api/vendor/user_insert/";
    String postbannerview  = "maharashtra/admin/index.php/api/vendor/banner_views/";
    String getpostview = "maharashtra/admin/index.php/api/vendor/get_views_by_cust_id/";
    String getpostbannerview  = "maharashtra/admin/index.php/api/vendor/getBannerView/";
    String vendorlogin = "maharashtra/admin/index.php/api/vendor/login/";
    String vendorchangepass = "maharashtra/admin/index.php/api/vendor/change_password/";

    String like = "maharashtra/voting.php?checklike=1";
    String dolikemultiple = "maharashtra/voting.php?checklikemultiple=1";
    /**
     * reqotp already carries "?request_otp=1&id=". Appending a value fills the id parameter, and
     * any extra parameters must follow with "&".
     */
    String reqotp = "maharashtra/otp.php?request_otp=1&id=";
    String checkotpstatus = "maharashtra/otp.php?check_otp_status=1";
    String multiplelike = "maharashtra/voting.php?selectalllikes=1";
    String likecount = "maharashtra/voting.php?selectlikesbyimg=1";
    String votingimgupload = "maharashtra/voting.php?img_upload=1";
    /**
     * compform and city_complian_typ end without a slash. Appending an id directly would merge it
     * into the last path segment instead of creating a new one.
     */
    String compform = "maharashtra/admin/index.php/api/ulb/complaint_save";
    String city_complian_typ = "maharashtra/admin/index.php/api/ulb/complaint_type";
    String fetchcontestdist = "maharashtra/admin/index.php/api/contest/fetch_district/";

    String banner = "maharashtra/admin/index.php/ws1/banner/";
    String netcheck = "maharashtra/netcheck.php";
    String UpdateToken = "maharashtra/admin/index.php/ws1/updateToken1/";
    String Bank = "maharashtra/admin/index.php/api/Bank_details/fetch_bank";
    String cityprofileCat = "maharashtra/admin/index.php/api/city_profile/fetch_cp_titles/";
    String fetchSubCat  = "maharashtra/admin/index.php/api/city_profile/sub_categories/";
    /**
     * fetchshaharDash is an absolute address that already fixes its two trailing segments as
     * "1/2". It matches the fetchSubCat path with those values written in, and must not be
     * prefixed with baseurl_url.
     */
    String fetchshaharDash = "http://civic-portal.example/maharashtra/admin/index.php/api/city_profile/sub_categories/1/2";
    String fetchlist = "maharashtra/admin/index.php/api/city_profile/content/";
    String fetchCityPride = "maharashtra/admin/index.php/api/city_profile/city_pride/";
    String fetchLocalideContacts = "maharashtra/admin/index.php/api/city_profile/localised_business_content/";
    String PostCityHeritage = "maharashtra/admin/index.php/api/city_profile/insert";
    String fetchferry  = "maharashtra/admin/index.php/api/bus/ferry/";
    String fetchmenucard  = "maharashtra/admin/index.php/ws1/menu_card/";
    String fetchmenucard_banner  = "maharashtra/admin/index.php/ws1/menu_card_banner/";
    String grampanchayat  = "maharashtra/admin/index.php/api/ulb/grampanchayat/";
    String ulbMainCategories  = "maharashtra/admin/index.php/api/ulb/sub_category/";
    /**
     * advanture, shopping and tourguide end in a fixed final segment with no trailing slash, so
     * each names one complete endpoint.
     */
    String advanture  = "maharashtra/admin/index.php/ws1/get/advanture";
    String shopping  = "maharashtra/admin/index.php/ws1/get/shopping";
    String tourguide  = "maharashtra/admin/index.php/ws1/get/contacts";
    String admin_wing  = "maharashtra/admin/index.php/api/ulb/content";
    String cityMainType  = "maharashtra/admin/index.php/api/ulb/getCategoryByCity/";
    String fetchdrywet  = "maharashtra/admin/index.php/api/ulb/drywet";
    String fetchdrywetlist  = "maharashtra/admin/index.php/api/ulb/drywet_list/";
    String contacts  = "maharashtra/admin/index.php/ws1/contacts";
    String fetchloc  = "maharashtra/admin/index.php/ws1/fetch_location/";
    String clearInbox  = "maharashtra/admin/index.php/api/other/delete_notification";
    String ticker = "maharashtra/admin/index.php/ws1/fetch_ticker/";
    /**
     * ticker and fetch_ticker are different paths under different controllers (ws1 and api/other)
     * despite the similar names.
     */
    String fetch_ticker = "maharashtra/admin/index.php/api/other/fetch_ticker/";
    String horoscope = "maharashtra/admin/index.php/api/offline/horoscope";
    String update_avail = "maharashtra/admin/index.php/ws1/update_avail/";
    String updateprof = "maharashtra/admin/index.php/ws1/update_profile";
    String feedback = "maharashtra/admin/index.php/ws1/feedback/";
    String socialplatform = "maharashtra/admin/index.php/api/swatchata/social_platform/";

    String sellproduct = "maharashtra/admin/index.php/api/buysell/insert";
    String mypost = "maharashtra/admin/index.php/api/buysell/my_sell/";
    String category = "maharashtra/admin/index.php/api/buysell/category";
    String subcategory = "maharashtra/admin/index.php/api/buysell/subcategory/";
    String fetchbuysell = "maharashtra/admin/index.php/api/buysell/fetch/";
    String adbuysell = "maharashtra/admin/index.php/api/buysell/fetch_by_id/";
    String sendlike = "maharashtra/admin/index.php/api/buysell/favorite/";
    String myfavpost = "maharashtra/admin/index.php/api/buysell/my_favourite/";
    String chat_fav =  "maharashtra/admin/index.php/api/chat_forum/favourite/";
    String mychatfav =  "maharashtra/admin/index.php/api/chat_forum/my_favourite/";
    String deletead =  "maharashtra/admin/index.php/api/buysell/delete/";
    String deleteevent =  "maharashtra/admin/index.php/api/event/delete/";
    String fetcheventcategory =  "maharashtra/admin/index.php/api/event/category";
    String fetchevents =  "maharashtra/admin/index.php/api/event/fetch/";
    String insertevent =  "maharashtra/admin/index.php/api/event/insert";
    String interesteduser =  "maharashtra/admin/index.php/api/event/interested/";
    String myevent =  "maharashtra/admin/index.php/api/event/fetch_by_user_id/";
    String fetchjobcity = "maharashtra/admin/index.php/api/job/fetch_city/";
    /**
     * The "/0" at the end is part of the literal. Appending another value here adds a further
     * segment after 0 rather than replacing it.
     */
    String fetchjobdist = "maharashtra/admin/index.php/api/job/fetch_district/0";

    //add fav
    String UpdateBuyfav = "maharashtra/admin/index.php/api/property/favourite_sell/";
    /**
     * UpdateBuyfav and UpdateRentfav differ only in the last segment, favourite_sell versus
     * favourite_rent. Updatejobfav lives under the job controller instead of property.
     */
    String UpdateRentfav = "maharashtra/admin/index.php/api/property/favourite_rent/";
    String Updatejobfav = "maharashtra/admin/index.php/api/job/favourite/";

    //job
    String fetchjobcategories =  "maharashtra/admin/index.php/api/job/categories";
    String fetchjobqualification =  "maharashtra/admin/index.php/api/job/qualification";
    String fetchjobworkexp =  "maharashtra/admin/index.php/api/job/experience";
    String postjob =  "maharashtra/admin/index.php/api/job/insert";
    String fetchjobbyid =  "maharashtra/admin/index.php/api/job/fetch_by_id/";
    String fetchJobContent =  "maharashtra/admin/index.php/api/job/fetch/";
    String fetchGovtJobContent =  "maharashtra/admin/index.php/api/job/fetch_gov_jobs";
    String postjobenq =  "maharashtra/admin/index.php/api/job/insert_enq";
    String jobMyPost =  "maharashtra/admin/index.php/api/job/fetch_by_user_id/";
    String jobStatus =  "maharashtra/admin/index.php/api/job/active/";
    String jobDeletePost =  "maharashtra/admin/index.php/api/job/delete/";
    String viewCount =  "maharashtra/admin/index.php/api/job/seen/";
    String jobfavList =  "maharashtra/admin/index.php/api/job/favourite_by_id/";

    //property
    String PostSellProperty =  "maharashtra/admin/index.php/api/property/insert_sell";
    /**
     * Sell and rent listings use parallel but separate paths (insert_sell/insert_rent,
     * fetch_sell/fetch_rent). Code handling both kinds has to pick the matching pair.
     */
    String PostRentProperty =  "maharashtra/admin/index.php/api/property/insert_rent";
    String fetchPropertyBuyList =  "maharashtra/admin/index.php/api/property/fetch_sell";
    String fetchRentList =  "maharashtra/admin/index.php/api/property/fetch_rent";
    String fetchRentById =  "maharashtra/admin/index.php/api/property/fetch_rent_by_id/";
    String fetchSellById =  "maharashtra/admin/index.php/api/property/fetch_sell_by_id/";
    String propertySignIn =  "maharashtra/admin/index.php/api/property/login_user";
    String propertySignup =  "maharashtra/admin/index.php/api/property/insert_user";
    String propertyforgotpass =  "maharashtra/admin/index.php/api/property/forgot_password/";
    String propertyStatus =  "maharashtra/admin/index.php/api/property/active";
    String propertySub_type =  "maharashtra/admin/index.php/api/property/sub_type/";
    /**
     * Both delete paths share the "property/delete/" prefix and add "sell/" or "rent/". Each ends
     * in a slash, so an appended id becomes its own segment.
     */
    String propertybuydelete =  "maharashtra/admin/index.php/api/property/delete/sell/";
    String RentDelete =  "maharashtra/admin/index.php/api/property/delete/rent/";

    /**
     * These three property lookup paths, and the bedrooms, pantry and furnishing ones at the end,
     * end without a slash, so each is a complete endpoint with no appended segment.
     */
    String propertyseller_type = "maharashtra/admin/index.php/api/property/seller_type";
    String propertyType = "maharashtra/admin/index.php/api/property/type";
    String propertyaccommodation_for  = "maharashtra/admin/index.php/api/property/accommodation_for";

    String SubCatlocaliz =  "maharashtra/admin/index.php/api/city_profile/localised_business_sub_categories/";
    String fetchContesliked =  "maharashtra/admin/index.php/api/contest/like_users/";
    String eventbyid =  "maharashtra/admin/index.php/api/event/fetch_by_id/";
    String eventbydate =  "maharashtra/admin/index.php/api/event/fetch_between_date/";// from date -> to date

    String AddIMEI =  "maharashtra/admin/index.php/api/other/updateImei/";

    String fetchimplinks =  "maharashtra/admin/index.php/news_ws/fetch_imp_category/";
    String insertsociallink =  "maharashtra/admin/index.php/api/socialnfun/insert";
    String fetchsociallink =  "maharashtra/admin/index.php/api/socialnfun/content/";
    String fetchlink =  "maharashtra/admin/index.php/news_ws/fetch_imp_link/";
    String fetchsocialMyPost =  "maharashtra/admin/index.php/news_ws/fetch_my_women_post/";
    String deletePostedsocial =  "maharashtra/admin/index.php/news_ws/delete_women/";
    String fetchSocialCategory =  "maharashtra/admin/index.php/api/socialnfun/category/";

    String fetchnewscategory =  "maharashtra/admin/index.php/news_ws/fetch_news_category/";
    String fetchnewslink =  "maharashtra/admin/index.php/news_ws/fetch_news/";
    String offline_contacts_by_city =  "maharashtra/admin/index.php/api/offline/contact_by_city/";
    String offline_checknew =  "maharashtra/admin/index.php/api/offline/edited_contancts/";
    /**
     * fetchcontestbyid (fetch_contest_by_id) and contestbyid (contest_type_by_id) are different
     * endpoints even though their names are close.
     */
    String fetchcontestbyid =  "maharashtra/admin/index.php/api/contest/fetch_contest_by_id/";
    //Chat group
    String chatlike =  "maharashtra/admin/index.php/api/chat_forum/like/";
    String fetchchat =  "maharashtra/admin/index.php/api/chat_forum/fetch/";
    String deletePostedChat =  "maharashtra/admin/index.php/api/chat_forum/delete/";
    String postChat =  "maharashtra/admin/index.php/api/chat_forum/insert/";
    String fetchPostedChat =  "maharashtra/admin/index.php/api/chat_forum/my_chat_forum/";
    String chatcomment =  "maharashtra/admin/index.php/api/chat_forum/comment";
    String fetchcomment =  "maharashtra/admin/index.php/api/chat_forum/fetch_comment/";
    String fetchliked =  "maharashtra/admin/index.php/api/chat_forum/chat_forum_like_users/";
    String fetchchatbyid =  "maharashtra/admin/index.php/api/chat_forum/fetch_by_id/";
    /**
     * These two notification paths go through notification_ws rather than the api or ws1
     * controllers used elsewhere.
     */
    String fetchalerts =  "maharashtra/admin/index.php/notification_ws/alerts/";
    String fetchmynotifications =  "maharashtra/admin/index.php/notification_ws/my_notifactions/";
    String fetchMoviesType =  "maharashtra/admin/index.php/api/movies/movie_type";
    String fetchmovies =  "maharashtra/admin/index.php/api/movies/shows/";


    /**
     * District and city lookups are split by listing kind, with one pair for sell and one for
     * rent. Each ends in a slash so that a parent id can be appended.
     */
    String propertyfetch_district_sell = "maharashtra/admin/index.php/api/property/fetch_district_sell/";
    String propertyfetch_city_sell = "maharashtra/admin/index.php/api/property/fetch_city_sell/";
    String propertyfetch_district_rent = "maharashtra/admin/index.php/api/property/fetch_district_rent/";
    String propertyfetch_city_rent = "maharashtra/admin/index.php/api/property/fetch_city_rent/";
    String propertybedrooms = "maharashtra/admin/index.php/api/property/bedrooms";
    String propertypantry = "maharashtra/admin/index.php/api/property/pantry";
    String propertyfurnishing = "maharashtra/admin/index.php/api/property/furnishing";

}
