/*
 * Builds the fixed menu data for a dashboard: getAllItemList returns the top-level tiles as
 * icon-and-title pairs, and every other getter returns one group of sub-category entries as icon,
 * title and an id held in a String. The only shared state is the Context passed to the
 * constructor. Each getter uses it to turn string resource ids into text when it is called. No
 * call order is needed, because every getter builds and returns a new ArrayList, so results never
 * depend on earlier calls. Many sub-category ids recur across getters, so one category can appear
 * in several groups under the same id.
 */
package com.dordaro.app.dashboard;

import android.content.Context;

import com.dordaro.app.R;
import com.dordaro.app.pojo.DashboardItemObject;
import com.dordaro.app.pojo.SubMenuItemDetails;

import java.util.ArrayList;

/**
 * Keeps no data of its own beyond the Context; every list is hard-coded in a method body. Adding,
 * removing or reordering an entry means editing the matching add call. A getter's return order is
 * exactly the order of its add calls, so anything that reads a result by position shifts when a
 * line is inserted above it.
 */
public class PhoneSectionArray {
    /**
     * The only field. Every getter reads resources through it, and nothing in the class reassigns
     * it after the constructor, though it is not declared final.
     */
    private Context context;

    /**
     * There is no null check. A null Context is accepted here and fails with a
     * NullPointerException only when a getter first calls getResources().
     */
    public PhoneSectionArray(Context context) {
        // Stores the reference as given. The Context stays reachable for as long as this object
        // lives.
        this.context = context;
    }

    /**
     * Returns 47 top-level tiles at positions 0 to 46, each built from a drawable id and a
     * resolved title. Unlike the sub-menu getters it passes no id string, so a tile can only be
     * told apart by its position or its text. Counting the add calls gives the positions: city
     * profile is 0, emergency 1, doctor 2, education 14, health 15 and movies 46. Inserting a tile
     * anywhere shifts every later position by one.
     */
    public ArrayList<DashboardItemObject> getAllItemList() {
        // A new list is built on every call. The caller can add or remove tiles without changing
        // what the next call returns, and the same holds for every sub-menu getter below.
        ArrayList<DashboardItemObject> allItems = new ArrayList<DashboardItemObject>();
        // Each title comes from getResources().getString on every call rather than from a cache,
        // so it follows the Context's resources at that moment. getString throws
        // Resources.NotFoundException for an id with no string. The R constants are generated from
        // the app's resources, so an id that compiles normally resolves.
        allItems.add(new DashboardItemObject(R.drawable.city_profile, context.getResources().getString(R.string.main_city)));
        allItems.add(new DashboardItemObject(R.drawable.emergency, context.getResources().getString(R.string.main_Emergency)));
        allItems.add(new DashboardItemObject(R.drawable.doctor, context.getResources().getString(R.string.main_Doctor)));
        allItems.add(new DashboardItemObject(R.drawable.epayment, context.getResources().getString(R.string.main_epayment)));
        allItems.add(new DashboardItemObject(R.drawable.news, context.getResources().getString(R.string.main_news)));
        allItems.add(new DashboardItemObject(R.drawable.horoscope, context.getResources().getString(R.string.main_horoscope)));

        // Government and the vot tile take positions 6 and 7. The blank lines in this method group
        // the source only and add nothing to the list.
        allItems.add(new DashboardItemObject(R.drawable.government, context.getResources().getString(R.string.main_Government_Political)));
        allItems.add(new DashboardItemObject(R.drawable.contest, context.getResources().getString(R.string.main_vot)));

        // The links tile is position 8 and radio is 9. Its title resource has no main_ prefix, so
        // a search of main_ strings will not find it.
        allItems.add(new DashboardItemObject(R.drawable.important_link, context.getResources().getString(R.string.links)));
        allItems.add(new DashboardItemObject(R.drawable.radio, context.getResources().getString(R.string.main_radio)));

        // Positions 10 to 13: offers, authorized service centers, NGO and games. Position 11 uses
        // the mobile_authoriseservicecenter drawable, which getMobile_20 also uses.
        allItems.add(new DashboardItemObject(R.drawable.offers, context.getResources().getString(R.string.main_offers)));
        allItems.add(new DashboardItemObject(R.drawable.mobile_authoriseservicecenter, context.getResources().getString(R.string.main_Authorized_Service_Centers)));
        allItems.add(new DashboardItemObject(R.drawable.ngo, context.getResources().getString(R.string.main_NGO_and_Social_Associations)));
        allItems.add(new DashboardItemObject(R.drawable.games, context.getResources().getString(R.string.main_games)));


        // Education is position 14. The two blank lines before it leave no gap in positions.
        allItems.add(new DashboardItemObject(R.drawable.education, context.getResources().getString(R.string.main_Education)));
        allItems.add(new DashboardItemObject(R.drawable.health, context.getResources().getString(R.string.main_Health)));
        allItems.add(new DashboardItemObject(R.drawable.dailyneeds, context.getResources().getString(R.string.main_Daily_Needs)));
        allItems.add(new DashboardItemObject(R.drawable.shop, context.getResources().getString(R.string.main_Shops)));
        allItems.add(new DashboardItemObject(R.drawable.shops_electronics, context.getResources().getString(R.string.main_Electronics_Computers)));


        // Food, fashion and the ladiesspcl tile take positions 19, 20 and 21.
        allItems.add(new DashboardItemObject(R.drawable.food, context.getResources().getString(R.string.main_Food_Zone)));
        allItems.add(new DashboardItemObject(R.drawable.fashion, context.getResources().getString(R.string.main_Fashion_Zone)));
        allItems.add(new DashboardItemObject(R.drawable.ladiesspcl, context.getResources().getString(R.string.main_ladiesspcl)));


        // Positions 22 to 26 run from services to showroom.
        allItems.add(new DashboardItemObject(R.drawable.service, context.getResources().getString(R.string.main_Services)));
        allItems.add(new DashboardItemObject(R.drawable.mymoney, context.getResources().getString(R.string.main_Financial_Services)));
        allItems.add(new DashboardItemObject(R.drawable.agent, context.getResources().getString(R.string.main_Agent_and_Consultant)));
        allItems.add(new DashboardItemObject(R.drawable.repair, context.getResources().getString(R.string.main_Repair_Services)));
        allItems.add(new DashboardItemObject(R.drawable.showroom, context.getResources().getString(R.string.main_Showroom)));


        // Positions 27 to 30. The transport drawable at position 28 is also the icon of the "212"
        // entry in getAutomobiles_18.
        allItems.add(new DashboardItemObject(R.drawable.automotive, context.getResources().getString(R.string.main_Automobile)));
        allItems.add(new DashboardItemObject(R.drawable.transport, context.getResources().getString(R.string.main_Transport)));
        allItems.add(new DashboardItemObject(R.drawable.repairs_mobile, context.getResources().getString(R.string.main_Mobile)));
        allItems.add(new DashboardItemObject(R.drawable.marriage_eventmanagement, context.getResources().getString(R.string.main_Marriage_and_Events)));

        // Positions 31 to 34: religion, press media, manufacturer and construction.
        allItems.add(new DashboardItemObject(R.drawable.religion, context.getResources().getString(R.string.main_Religous)));
        allItems.add(new DashboardItemObject(R.drawable.pressmedia, context.getResources().getString(R.string.main_Press_Media)));
        allItems.add(new DashboardItemObject(R.drawable.manufacturer, context.getResources().getString(R.string.main_Manufacturer)));
        allItems.add(new DashboardItemObject(R.drawable.construction, context.getResources().getString(R.string.main_Construction)));

        // Positions 35 to 38. The retailer drawable goes with the wholesaler title.
        allItems.add(new DashboardItemObject(R.drawable.retailer, context.getResources().getString(R.string.main_Wholesaler)));
        allItems.add(new DashboardItemObject(R.drawable.agriculture, context.getResources().getString(R.string.main_Agriculture_Agro_Business)));
        allItems.add(new DashboardItemObject(R.drawable.main_tourism, context.getResources().getString(R.string.main_Tourism)));
        allItems.add(new DashboardItemObject(R.drawable.buyselllogo, context.getResources().getString(R.string.main_buyosell)));




        // Positions 39 onward. This tile takes its title from chatforum, another resource without
        // the main_ prefix that most tiles use.
        allItems.add(new DashboardItemObject(R.drawable.lets_talk, context.getResources().getString(R.string.chatforum)));
        allItems.add(new DashboardItemObject(R.drawable.eventlogo, context.getResources().getString(R.string.main_event)));
        allItems.add(new DashboardItemObject(R.drawable.jobportal, context.getResources().getString(R.string.main_JobPortal)));
        allItems.add(new DashboardItemObject(R.drawable.fun_social, context.getResources().getString(R.string.main_social_fun)));
        allItems.add(new DashboardItemObject(R.drawable.bank, context.getResources().getString(R.string.main_bank_details)));
        allItems.add(new DashboardItemObject(R.drawable.property, context.getResources().getString(R.string.main_property)));
        // The sports club tile, position 45. Its title comes from sub_Sport_Club and its icon is
        // health_sportsclub, the same pair as the "62" entry of getHealth_7. Editing that string
        // changes both, but only the sub-menu entry carries an id.
        allItems.add(new DashboardItemObject(R.drawable.health_sportsclub,context.getResources().getString(R.string.sub_Sport_Club)));
        allItems.add(new DashboardItemObject(R.drawable.movies_icon, context.getResources().getString(R.string.main_Movies)));

        // Holds 47 tiles. The last index is 46.
        return allItems;
    }


    /**
     * Returns 20 emergency entries. For the first 19 the id is the position plus one: position 0,
     * the ambulance, is "1", position 5 is "6" and position 18 is "19". Position 19 breaks the
     * pattern with "546". Several ids here reappear elsewhere: "1" and "11" in getHealth_7, "4" in
     * getService_13 and getTransport_19, "5" in getGovernment_Political_3, "10" in
     * getRepairServices_16, "17" in getAutomobiles_18, and "19" in getConstruction_26 and
     * getMarriage_Events_21.
     */
    public ArrayList<SubMenuItemDetails> getEmergency_1(){
        ArrayList<SubMenuItemDetails> EmergencyDetails= new ArrayList<SubMenuItemDetails>();
        // Each SubMenuItemDetails takes a drawable id, a resolved title and an id passed as a
        // String. Compare these ids with equals, because two equal Strings built in different
        // places need not be the same object. The health_ambulance icon and id "1" also appear
        // together in getHealth_7.
        EmergencyDetails.add(new SubMenuItemDetails(R.drawable.health_ambulance,context.getResources().getString(R.string.sub_Ambulance),"1"));
        EmergencyDetails.add(new SubMenuItemDetails(R.drawable.emergency_bloodbank,context.getResources().getString(R.string.sub_Blood_Bank),"2"));
        EmergencyDetails.add(new SubMenuItemDetails(R.drawable.emergency_bsnl,context.getResources().getString(R.string.sub_BSNL_MTNL),"3"));
        EmergencyDetails.add(new SubMenuItemDetails(R.drawable.transport_driver,context.getResources().getString(R.string.sub_Driver),"4"));
        EmergencyDetails.add(new SubMenuItemDetails(R.drawable.emergency_mseb,context.getResources().getString(R.string.sub_Electricity_Board),"5"));
        EmergencyDetails.add(new SubMenuItemDetails(R.drawable.emergency_firebrigade,context.getResources().getString(R.string.sub_Fire_Brigade),"6"));
        EmergencyDetails.add(new SubMenuItemDetails(R.drawable.emergency_funeral,context.getResources().getString(R.string.sub_Funeral_Service),"7"));
        EmergencyDetails.add(new SubMenuItemDetails(R.drawable.emergency_gasagency,context.getResources().getString(R.string.sub_Gas_Agencie),"8"));
        EmergencyDetails.add(new SubMenuItemDetails(R.drawable.emergency_helpline,context.getResources().getString(R.string.sub_Helpline),"9"));
        // Id "10" is shared with getRepairServices_16, which pairs the same title with the
        // locksmith icon instead of emergency_keymaker, so icons are chosen per list, not per id.
        // emergency_keymaker is also the icon of "214" in getAutomobiles_18.
        EmergencyDetails.add(new SubMenuItemDetails(R.drawable.emergency_keymaker,context.getResources().getString(R.string.sub_lock_Key_Maker),"10"));
        EmergencyDetails.add(new SubMenuItemDetails(R.drawable.medical,context.getResources().getString(R.string.sub_Medical),"11"));
        EmergencyDetails.add(new SubMenuItemDetails(R.drawable.emergency_oxygen,context.getResources().getString(R.string.sub_Oxygen_Supplier),"12"));
        EmergencyDetails.add(new SubMenuItemDetails(R.drawable.emergency_petrol,context.getResources().getString(R.string.sub_Petrol_CNG_Pump),"13"));
        EmergencyDetails.add(new SubMenuItemDetails(R.drawable.emergency_police,context.getResources().getString(R.string.sub_Police_Station),"14"));
        EmergencyDetails.add(new SubMenuItemDetails(R.drawable.rescue,context.getResources().getString(R.string.sub_Rescue_Service),"15"));
        EmergencyDetails.add(new SubMenuItemDetails(R.drawable.emergency_snake,context.getResources().getString(R.string.sub_Snake_Catcher),"16"));
        EmergencyDetails.add(new SubMenuItemDetails(R.drawable.towingvan,context.getResources().getString(R.string.sub_Towing_Service),"17"));
        EmergencyDetails.add(new SubMenuItemDetails(R.drawable.emergency_tyre,context.getResources().getString(R.string.sub_Tyre_Puncture),"18"));
        EmergencyDetails.add(new SubMenuItemDetails(R.drawable.emergency_water,context.getResources().getString(R.string.sub_Water_Supplier),"19"));
        // Same icon, title and id as the last entry of getHealth_7. It is the only entry here
        // whose id is not its position plus one.
        EmergencyDetails.add(new SubMenuItemDetails(R.drawable.surgicalproducts, context.getResources().getString(R.string.sub_Surgical_products), "546"));


        return EmergencyDetails;
    }

    /**
     * Returns 30 doctor entries. Ids run from "20" to "42" at positions 0 to 22, where the id
     * equals the position plus 20. After that the sequence skips "43" and "48" and ends with
     * "511", so position 23 holds "44". Id "43" is used in getHealth_7 for acupressure. "30" also
     * appears in getGovernment_Political_3 and "31" in getLadies_special_31, each with its own add
     * call, so editing one of them leaves the others unchanged.
     */
    public ArrayList<SubMenuItemDetails> getDoctor_2(){
        ArrayList<SubMenuItemDetails> DoctorDetails= new ArrayList<SubMenuItemDetails>();
        DoctorDetails.add(new SubMenuItemDetails(R.drawable.doctor_accidenthospital,context.getResources().getString(R.string.sub_Accident_Hospital),"20"));
        DoctorDetails.add(new SubMenuItemDetails(R.drawable.doctor_anesthesia,context.getResources().getString(R.string.sub_Anesthesiologist),"21"));
        // The health_ayurvedic icon goes with "22" here. getHealth_7 uses the same icon for a
        // different title and for id "52", so an icon alone does not identify a category.
        DoctorDetails.add(new SubMenuItemDetails(R.drawable.health_ayurvedic,context.getResources().getString(R.string.sub_Ayurvedic),"22"));
        DoctorDetails.add(new SubMenuItemDetails(R.drawable.ic_doctor_cardiac,context.getResources().getString(R.string.sub_Heart_Cardiac_Specialist),"23"));
        DoctorDetails.add(new SubMenuItemDetails(R.drawable.doctor_childspecialist,context.getResources().getString(R.string.sub_Pediatrician_Child_Specialist),"24"));
        DoctorDetails.add(new SubMenuItemDetails(R.drawable.doctor_consultantingphysician,context.getResources().getString(R.string.sub_General_Physician),"25"));
        DoctorDetails.add(new SubMenuItemDetails(R.drawable.doctor_dentalclinic,context.getResources().getString(R.string.sub_Dentist),"26"));
        DoctorDetails.add(new SubMenuItemDetails(R.drawable.doctor_cardiacanddiabetes,context.getResources().getString(R.string.sub_Diabetologist),"27"));
        DoctorDetails.add(new SubMenuItemDetails(R.drawable.doctor_entspecialist,context.getResources().getString(R.string.sub_ENT_Specialist),"28"));
        DoctorDetails.add(new SubMenuItemDetails(R.drawable.doctor_eyehospital,context.getResources().getString(R.string.sub_Eye_Specialist),"29"));
        DoctorDetails.add(new SubMenuItemDetails(R.drawable.doctor_governmenthospitals,context.getResources().getString(R.string.sub_Government_Hospital),"30"));
        DoctorDetails.add(new SubMenuItemDetails(R.drawable.doctor_gynecologist,context.getResources().getString(R.string.sub_Gynecologist),"31"));
        DoctorDetails.add(new SubMenuItemDetails(R.drawable.doctor_homeopathy,context.getResources().getString(R.string.sub_Homeopathy),"32"));
        DoctorDetails.add(new SubMenuItemDetails(R.drawable.doctor_hospitals,context.getResources().getString(R.string.sub_Hospital),"33"));
        DoctorDetails.add(new SubMenuItemDetails(R.drawable.doctor_multispecialityhospital,context.getResources().getString(R.string.sub_Multi_Speciality_Hospital),"34"));
        DoctorDetails.add(new SubMenuItemDetails(R.drawable.doctor_orthopedic,context.getResources().getString(R.string.sub_Orthopedic),"35"));
        DoctorDetails.add(new SubMenuItemDetails(R.drawable.doctor_physiotheraphy,context.getResources().getString(R.string.sub_Physiotherapist),"36"));
        DoctorDetails.add(new SubMenuItemDetails(R.drawable.doctor_psychartics,context.getResources().getString(R.string.sub_Psychiatrist),"37"));
        DoctorDetails.add(new SubMenuItemDetails(R.drawable.doctor_sexalogists,context.getResources().getString(R.string.sub_Sexologist),"38"));
        DoctorDetails.add(new SubMenuItemDetails(R.drawable.doctor_skinspecialist,context.getResources().getString(R.string.sub_Dermatologist_Skin_Specialist),"39"));
        DoctorDetails.add(new SubMenuItemDetails(R.drawable.doctor_testtubebaby,context.getResources().getString(R.string.sub_IVF_Test_Tube_Baby),"40"));
        DoctorDetails.add(new SubMenuItemDetails(R.drawable.doctor_veterinary,context.getResources().getString(R.string.sub_VeterinarianAnimal_Doctor),"41"));
        DoctorDetails.add(new SubMenuItemDetails(R.drawable.doctor_speechtherapy,context.getResources().getString(R.string.sub_Speech_Therapist),"42"));
        // Position 23 carries "44", the first point where the position-plus-20 rule stops holding.
        DoctorDetails.add(new SubMenuItemDetails(R.drawable.doctor_gastroenterologist,context.getResources().getString(R.string.sub_Gastroenterologist),"44"));
        DoctorDetails.add(new SubMenuItemDetails(R.drawable.proctologist, context.getResources().getString(R.string.sub_Proctologist), "45"));
        DoctorDetails.add(new SubMenuItemDetails(R.drawable.neurologist, context.getResources().getString(R.string.sub_Neurologist), "46"));
        // Nursing home, "47", shares the health_nursingcare icon with the nursing care entry "57"
        // of getHealth_7. The titles and ids differ.
        DoctorDetails.add(new SubMenuItemDetails(R.drawable.health_nursingcare, context.getResources().getString(R.string.sub_Nursing_Home), "47"));
        DoctorDetails.add(new SubMenuItemDetails(R.drawable.piles_specialist, context.getResources().getString(R.string.sub_Piles_Specialist), "49"));
        DoctorDetails.add(new SubMenuItemDetails(R.drawable.urologist, context.getResources().getString(R.string.sub_Urologist), "50"));
        // The last id, "511", lies far past the others here. "51" is a different entry,
        // acupuncture, in getHealth_7. As whole strings the two ids never match.
        DoctorDetails.add(new SubMenuItemDetails(R.drawable.nephrologist, context.getResources().getString(R.string.sub_Nephrologist), "511"));


        return DoctorDetails;
    }

    /**
     * Returns 24 health entries. It mixes its own ids, "51" to "70", with ids found elsewhere: "1"
     * and "11" from getEmergency_1, "43" from the gap in getDoctor_2, and "546", which
     * getEmergency_1 also lists. Position 0 is "51" and position 1 is "1", so neither the order
     * nor the value of an id follows its position. "55" and "63" reappear in getSports_Club_30,
     * and "63" to "66" and "68" in getLadies_special_31.
     */
    public ArrayList<SubMenuItemDetails> getHealth_7() {
        ArrayList<SubMenuItemDetails> HealthDetails = new ArrayList<SubMenuItemDetails>();
        HealthDetails.add(new SubMenuItemDetails(R.drawable.health_accupunchure, context.getResources().getString(R.string.sub_Accupuncture), "51"));
        // A copy of the first getEmergency_1 entry, with the same icon, title and id. Changing one
        // leaves the other as written.
        HealthDetails.add(new SubMenuItemDetails(R.drawable.health_ambulance, context.getResources().getString(R.string.sub_Ambulance), "1"));
        HealthDetails.add(new SubMenuItemDetails(R.drawable.health_ayurvedic, context.getResources().getString(R.string.sub_Ayurvedic_Outlet), "52"));
        HealthDetails.add(new SubMenuItemDetails(R.drawable.health_ctscan, context.getResources().getString(R.string.sub_CTScans_MRI), "53"));
        HealthDetails.add(new SubMenuItemDetails(R.drawable.health_eyebank, context.getResources().getString(R.string.sub_Eye_Bank), "54"));
        HealthDetails.add(new SubMenuItemDetails(R.drawable.health_gym, context.getResources().getString(R.string.sub_Gym), "55"));
        HealthDetails.add(new SubMenuItemDetails(R.drawable.herbal, context.getResources().getString(R.string.sub_Herbal_Product), "56"));
        HealthDetails.add(new SubMenuItemDetails(R.drawable.medical, context.getResources().getString(R.string.sub_Medical), "11"));
        HealthDetails.add(new SubMenuItemDetails(R.drawable.health_nursingcare, context.getResources().getString(R.string.sub_Nursing_Care), "57"));
        HealthDetails.add(new SubMenuItemDetails(R.drawable.health_punchkarma, context.getResources().getString(R.string.sub_PanchKarma), "58"));
        HealthDetails.add(new SubMenuItemDetails(R.drawable.health_pathology, context.getResources().getString(R.string.sub_Pathology_Lab), "59"));
        HealthDetails.add(new SubMenuItemDetails(R.drawable.rehabilitation, context.getResources().getString(R.string.sub_Rehabilition), "60"));
        HealthDetails.add(new SubMenuItemDetails(R.drawable.health_sonography, context.getResources().getString(R.string.sub_Sonography_XRay), "61"));
        // Same icon and title as the sports club tile at position 45 of getAllItemList. That tile
        // has no id, while this entry carries "62".
        HealthDetails.add(new SubMenuItemDetails(R.drawable.health_sportsclub, context.getResources().getString(R.string.sub_Sport_Club), "62"));
        HealthDetails.add(new SubMenuItemDetails(R.drawable.health_swimming, context.getResources().getString(R.string.sub_Swimming_Club), "63"));
        HealthDetails.add(new SubMenuItemDetails(R.drawable.healthweightloss, context.getResources().getString(R.string.sub_Weight_Loss__Gain), "64"));
        HealthDetails.add(new SubMenuItemDetails(R.drawable.health_yoga, context.getResources().getString(R.string.sub_Yoga_Aerobic), "65"));
        HealthDetails.add(new SubMenuItemDetails(R.drawable.dietition, context.getResources().getString(R.string.sub_Dietitian), "66"));
        // Spa and saloon "67" recurs in getService_13, getFashion_Zone_12, getMarriage_Events_21
        // and getLadies_special_31, every time with the massage_spa icon.
        HealthDetails.add(new SubMenuItemDetails(R.drawable.massage_spa, context.getResources().getString(R.string.sub_Spa_Saloon), "67"));
        HealthDetails.add(new SubMenuItemDetails(R.drawable.meditation, context.getResources().getString(R.string.sub_Meditation_Centre), "68"));
        HealthDetails.add(new SubMenuItemDetails(R.drawable.health_food, context.getResources().getString(R.string.sub_Health_Food), "69"));
        HealthDetails.add(new SubMenuItemDetails(R.drawable.health_equipment, context.getResources().getString(R.string.sub_Health_Equipment), "70"));
        // Id "43" lives here rather than in getDoctor_2, whose run jumps from "42" to "44". The
        // icon keeps a doctor_ prefix.
        HealthDetails.add(new SubMenuItemDetails(R.drawable.doctor_acupressure, context.getResources().getString(R.string.sub_Accupressure), "43"));
        HealthDetails.add(new SubMenuItemDetails(R.drawable.surgicalproducts, context.getResources().getString(R.string.sub_Surgical_products), "546"));


        return HealthDetails;
    }

    /**
     * Returns 19 food entries. Positions 0 to 15 carry "71" to "86", so the id equals the position
     * plus 71, and the last three ids are "499", "500" and "473". "74" is shared with
     * getMarriage_Events_21, which uses a plural title resource and another icon. "76" also
     * appears in getDailyNeeds_8 and getLadies_special_31, and "81", "500" and "473" in
     * getTourism_29.
     */
    public ArrayList<SubMenuItemDetails> getFoodZone_11() {
        ArrayList<SubMenuItemDetails> FoodZoneDetails = new ArrayList<SubMenuItemDetails>();
        FoodZoneDetails.add(new SubMenuItemDetails(R.drawable.food_backerandcake, context.getResources().getString(R.string.sub_Bakery_Cake), "71"));
        FoodZoneDetails.add(new SubMenuItemDetails(R.drawable.food_biryani, context.getResources().getString(R.string.sub_Biryani), "72"));
        FoodZoneDetails.add(new SubMenuItemDetails(R.drawable.food_cafe, context.getResources().getString(R.string.sub_Cafe), "73"));
        FoodZoneDetails.add(new SubMenuItemDetails(R.drawable.food_catrers, context.getResources().getString(R.string.sub_Caterer), "74"));
        FoodZoneDetails.add(new SubMenuItemDetails(R.drawable.food_chinesefood, context.getResources().getString(R.string.sub_Chinese_Food), "75"));
        // Dairy products "76" uses the food_dairy icon here and in getLadies_special_31, while
        // getDailyNeeds_8 uses dailyneeds_milkdairy for the same id.
        FoodZoneDetails.add(new SubMenuItemDetails(R.drawable.food_dairy, context.getResources().getString(R.string.sub_Dairy_Products), "76"));
        FoodZoneDetails.add(new SubMenuItemDetails(R.drawable.food_fastfood, context.getResources().getString(R.string.sub_Fast_Food_Snack), "77"));
        FoodZoneDetails.add(new SubMenuItemDetails(R.drawable.food_icecramparlour, context.getResources().getString(R.string.sub_Ice_Cream_Parlour), "78"));
        FoodZoneDetails.add(new SubMenuItemDetails(R.drawable.food_juicecenter, context.getResources().getString(R.string.sub_Juice_Center), "79"));
        FoodZoneDetails.add(new SubMenuItemDetails(R.drawable.food_pizza, context.getResources().getString(R.string.sub_Pizza_Outlet), "80"));
        FoodZoneDetails.add(new SubMenuItemDetails(R.drawable.food_restaurants, context.getResources().getString(R.string.sub_Restaurant), "81"));
        FoodZoneDetails.add(new SubMenuItemDetails(R.drawable.food_sweetmart, context.getResources().getString(R.string.sub_Sweet_Mart), "82"));
        FoodZoneDetails.add(new SubMenuItemDetails(R.drawable.food_tandoor, context.getResources().getString(R.string.sub_Tandoor_Delight), "83"));
        FoodZoneDetails.add(new SubMenuItemDetails(R.drawable.food_teasops, context.getResources().getString(R.string.sub_Tea_Coffee), "84"));
        FoodZoneDetails.add(new SubMenuItemDetails(R.drawable.food_polibhajidaba, context.getResources().getString(R.string.sub_Tiffin_Service_Mess), "85"));
        FoodZoneDetails.add(new SubMenuItemDetails(R.drawable.home_made_food, context.getResources().getString(R.string.sub_Homemade_Food), "86"));
        FoodZoneDetails.add(new SubMenuItemDetails(R.drawable.namkeen_farsan, context.getResources().getString(R.string.sub_Namkeen_Farsan), "499"));
        FoodZoneDetails.add(new SubMenuItemDetails(R.drawable.non_veg_hotel, context.getResources().getString(R.string.sub_Non_Veg_Hotel), "500"));
        // Insertion order, not id value, decides the order: "473" comes last though it is the
        // smallest of the final three.
        FoodZoneDetails.add(new SubMenuItemDetails(R.drawable.veg_hotel, context.getResources().getString(R.string.sub_Pure_Veg_Hotel), "473"));
        return FoodZoneDetails;
    }

    /**
     * Returns 17 entries. Ids climb from "87" to "102", except that position 8 holds "76" from
     * getFoodZone_11, so from position 9 the id is the position plus 86: position 9 is "95" and
     * position 16 is "102". Many ids here also appear in getShops_9 ("87", "89", "90", "91", "97",
     * "98", "102") and in getLadies_special_31 ("87", "88", "91", "92", "93", "94", "99").
     */
    public ArrayList<SubMenuItemDetails> getDailyNeeds_8() {
        ArrayList<SubMenuItemDetails> DailyNeedsDetails = new ArrayList<SubMenuItemDetails>();
        DailyNeedsDetails.add(new SubMenuItemDetails(R.drawable.dailyneeds_fishshop, context.getResources().getString(R.string.sub_Fish_Meat), "87"));
        DailyNeedsDetails.add(new SubMenuItemDetails(R.drawable.dailyneeds_flourmill, context.getResources().getString(R.string.sub_Flour_Mill), "88"));
        DailyNeedsDetails.add(new SubMenuItemDetails(R.drawable.dailyneeds_flowers, context.getResources().getString(R.string.sub_Florist), "89"));
        // The shops_generalstore icon makes this entry look the same as general store "90" in
        // getShops_9.
        DailyNeedsDetails.add(new SubMenuItemDetails(R.drawable.shops_generalstore, context.getResources().getString(R.string.sub_General_Store), "90"));
        DailyNeedsDetails.add(new SubMenuItemDetails(R.drawable.dailyneeds_grocery, context.getResources().getString(R.string.sub_Kirana_Grocery), "91"));
        DailyNeedsDetails.add(new SubMenuItemDetails(R.drawable.dailyneeds_laundry, context.getResources().getString(R.string.sub_Laundry_Service), "92"));
        DailyNeedsDetails.add(new SubMenuItemDetails(R.drawable.dailyneeds_machinepapdmaker, context.getResources().getString(R.string.sub_Machine_Papad_Shevaya), "93"));
        DailyNeedsDetails.add(new SubMenuItemDetails(R.drawable.dailyneeds_masalagrinding, context.getResources().getString(R.string.sub_Masala_Grinding), "94"));
        // The one borrowed id in this list. Without it, positions 8 to 16 would carry the position
        // plus 87.
        DailyNeedsDetails.add(new SubMenuItemDetails(R.drawable.dailyneeds_milkdairy, context.getResources().getString(R.string.sub_Dairy_Products), "76"));
        // Newspaper agency is "95" here. getPress_Media_23 lists a newspaper entry with a plural
        // title and the same icon under "406", so the two are separate ids.
        DailyNeedsDetails.add(new SubMenuItemDetails(R.drawable.dailyneeds_newspaperagancy, context.getResources().getString(R.string.sub_News_Paper_Agency), "95"));
        DailyNeedsDetails.add(new SubMenuItemDetails(R.drawable.dailyneeds_oilmill, context.getResources().getString(R.string.sub_Grains_Store_Oil_Mill), "96"));
        DailyNeedsDetails.add(new SubMenuItemDetails(R.drawable.dailyneeds_scrap, context.getResources().getString(R.string.sub_Scrap_Shop), "97"));
        DailyNeedsDetails.add(new SubMenuItemDetails(R.drawable.dailyneeds_stationary, context.getResources().getString(R.string.sub_Stationary), "98"));
        DailyNeedsDetails.add(new SubMenuItemDetails(R.drawable.dailyneeds_supermarket, context.getResources().getString(R.string.sub_Supermarket), "99"));
        DailyNeedsDetails.add(new SubMenuItemDetails(R.drawable.dailyneeds_vegetables, context.getResources().getString(R.string.sub_Vegetable_Fruit), "100"));
        DailyNeedsDetails.add(new SubMenuItemDetails(R.drawable.dailyneeds_xeroxcenter, context.getResources().getString(R.string.sub_Xerox_Binding), "101"));
        DailyNeedsDetails.add(new SubMenuItemDetails(R.drawable.shops_gift, context.getResources().getString(R.string.sub_Gift_Shop), "102"));

        return DailyNeedsDetails;
    }

    /**
     * Returns 20 entries: "103" to "119" at positions 0 to 16, where the id equals the position
     * plus 103, then "547", "555" and "559". Seven ids recur in getAgentConsultant_15 with the
     * same icons and titles: "107", "111", "113", "114", "116", "547" and "559". "111" also
     * appears in getAutomobiles_18.
     */
    public ArrayList<SubMenuItemDetails> getFinancialServices_14() {
        ArrayList<SubMenuItemDetails> FinancialServicesDetails = new ArrayList<SubMenuItemDetails>();
        FinancialServicesDetails.add(new SubMenuItemDetails(R.drawable.mymoney_agricultureloan, context.getResources().getString(R.string.sub_Agriculture_Loan), "103"));
        FinancialServicesDetails.add(new SubMenuItemDetails(R.drawable.mymoney_atm, context.getResources().getString(R.string.sub_ATM), "104"));
        // The mymoney_vehicalloan icon marks the vehicle loan "105" here. getAgentConsultant_15
        // reuses it for another title and for id "186".
        FinancialServicesDetails.add(new SubMenuItemDetails(R.drawable.mymoney_vehicalloan, context.getResources().getString(R.string.sub_Auto_Mobile_Loan), "105"));
        FinancialServicesDetails.add(new SubMenuItemDetails(R.drawable.mymoney_bank, context.getResources().getString(R.string.sub_Bank), "106"));
        FinancialServicesDetails.add(new SubMenuItemDetails(R.drawable.professionals_charterdaccountant, context.getResources().getString(R.string.sub_CA_TAX_Consultant), "107"));
        FinancialServicesDetails.add(new SubMenuItemDetails(R.drawable.mymoney_coopcreditsociety, context.getResources().getString(R.string.sub_CoOp_Credit_Society), "108"));
        FinancialServicesDetails.add(new SubMenuItemDetails(R.drawable.mymoney_companysecretery, context.getResources().getString(R.string.sub_Company_Secretary), "109"));
        FinancialServicesDetails.add(new SubMenuItemDetails(R.drawable.mymoney_educationloan, context.getResources().getString(R.string.sub_Education_Loan), "110"));
        FinancialServicesDetails.add(new SubMenuItemDetails(R.drawable.mymoney_general_insuarnce, context.getResources().getString(R.string.sub_General_Insurance), "111"));
        FinancialServicesDetails.add(new SubMenuItemDetails(R.drawable.mymoney_goldloan, context.getResources().getString(R.string.sub_Gold_Loan), "112"));
        // Two drawables with near-identical names serve different ids: mymoney_general_insuarnce
        // for general insurance "111" and mymoney_generalinsaurance for health insurance "113".
        // Swapping them changes which icon each category shows.
        FinancialServicesDetails.add(new SubMenuItemDetails(R.drawable.mymoney_generalinsaurance, context.getResources().getString(R.string.sub_Health_Insurance), "113"));
        FinancialServicesDetails.add(new SubMenuItemDetails(R.drawable.mymoney_homeloan, context.getResources().getString(R.string.sub_Home_Loan), "114"));
        FinancialServicesDetails.add(new SubMenuItemDetails(R.drawable.mymoney_finance, context.getResources().getString(R.string.sub_Finance), "115"));
        FinancialServicesDetails.add(new SubMenuItemDetails(R.drawable.mymoney_lifeinsurace, context.getResources().getString(R.string.sub_Life_Insurance), "116"));
        FinancialServicesDetails.add(new SubMenuItemDetails(R.drawable.mymoney_moneytransfer, context.getResources().getString(R.string.sub_Money_Transfer), "117"));
        FinancialServicesDetails.add(new SubMenuItemDetails(R.drawable.mymoney_personalloan, context.getResources().getString(R.string.sub_Personal_Loan), "118"));
        FinancialServicesDetails.add(new SubMenuItemDetails(R.drawable.mymoney_sharebroker, context.getResources().getString(R.string.sub_Share_Broker), "119"));
        // The first id after the 103-to-119 run. It is also the fourth-to-last id in
        // getAgentConsultant_15.
        FinancialServicesDetails.add(new SubMenuItemDetails(R.drawable.finacial_management, context.getResources().getString(R.string.sub_Financial_planning_center), "547"));
        FinancialServicesDetails.add(new SubMenuItemDetails(R.drawable.moneyex, context.getResources().getString(R.string.sub_Money_Exchange), "555"));
        FinancialServicesDetails.add(new SubMenuItemDetails(R.drawable.industrial_consultancy, context.getResources().getString(R.string.sub_IndustrialConsultancyCertification), "559"));

        return FinancialServicesDetails;
    }

    /**
     * Returns 34 service entries. Its own ids run from "120" to "147" in order, with borrowed ones
     * placed among them: "92" at position 5, "67" and "4" at positions 18 and 19, and "459", "460"
     * and "501" at the end. So position 6 is "125", not "126". "501" also appears in
     * getEducation_6, "126" in getAgriculture_Agro_Business_28, "140" in getConstruction_26, and
     * "145" in getFashion_Zone_12 and getLadies_special_31.
     */
    public ArrayList<SubMenuItemDetails> getService_13() {
        ArrayList<SubMenuItemDetails> ServicesDetails = new ArrayList<SubMenuItemDetails>();
        ServicesDetails.add(new SubMenuItemDetails(R.drawable.services_babysitter, context.getResources().getString(R.string.sub_Baby_Sitters_Day_Care), "120"));
        ServicesDetails.add(new SubMenuItemDetails(R.drawable.dailyneeds_cable, context.getResources().getString(R.string.sub_Cable_TV_DTH_Operator), "121"));
        ServicesDetails.add(new SubMenuItemDetails(R.drawable.services_carpenter, context.getResources().getString(R.string.sub_Carpenter), "122"));
        ServicesDetails.add(new SubMenuItemDetails(R.drawable.services_cobbler, context.getResources().getString(R.string.sub_Cobbler), "123"));
        ServicesDetails.add(new SubMenuItemDetails(R.drawable.services_cybercafe, context.getResources().getString(R.string.sub_Cyber_Cafe), "124"));
        // Laundry "92" keeps the dailyneeds_laundry icon that getDailyNeeds_8 gives it, so the
        // entry looks the same in both groups.
        ServicesDetails.add(new SubMenuItemDetails(R.drawable.dailyneeds_laundry, context.getResources().getString(R.string.sub_Laundry_Service), "92"));
        ServicesDetails.add(new SubMenuItemDetails(R.drawable.dailyneeds_electrician, context.getResources().getString(R.string.sub_Electrician), "125"));
        ServicesDetails.add(new SubMenuItemDetails(R.drawable.construction_garden, context.getResources().getString(R.string.sub_Garden_Nursary), "126"));
        ServicesDetails.add(new SubMenuItemDetails(R.drawable.rubber_stamp, context.getResources().getString(R.string.sub_Rubber_Stamp), "127"));
        ServicesDetails.add(new SubMenuItemDetails(R.drawable.computer_internetservice, context.getResources().getString(R.string.sub_Internet_Service), "128"));
        ServicesDetails.add(new SubMenuItemDetails(R.drawable.services_dthrecharge, context.getResources().getString(R.string.sub_Mobile_DTH_Recharge), "129"));
        ServicesDetails.add(new SubMenuItemDetails(R.drawable.services_pestcontrol, context.getResources().getString(R.string.sub_Pest_Control), "130"));
        ServicesDetails.add(new SubMenuItemDetails(R.drawable.services_courier, context.getResources().getString(R.string.sub_Post_Courier), "131"));
        ServicesDetails.add(new SubMenuItemDetails(R.drawable.services_roofshade, context.getResources().getString(R.string.sub_Roof_Shade), "132"));
        ServicesDetails.add(new SubMenuItemDetails(R.drawable.services_securityagancies, context.getResources().getString(R.string.sub_Security_Agency), "133"));
        ServicesDetails.add(new SubMenuItemDetails(R.drawable.services_tankcleaning, context.getResources().getString(R.string.sub_Water_Tank_Cleaner), "134"));
        ServicesDetails.add(new SubMenuItemDetails(R.drawable.services_waterproofing, context.getResources().getString(R.string.sub_Water_Proofing), "135"));
        ServicesDetails.add(new SubMenuItemDetails(R.drawable.services_welder, context.getResources().getString(R.string.sub_Welder), "136"));
        // Positions 18 and 19 hold the borrowed "67" and "4". Own ids resume at "137" on position
        // 20.
        ServicesDetails.add(new SubMenuItemDetails(R.drawable.massage_spa, context.getResources().getString(R.string.sub_Spa_Saloon), "67"));
        ServicesDetails.add(new SubMenuItemDetails(R.drawable.transport_driver, context.getResources().getString(R.string.sub_Driver), "4"));
        // Id "137" comes with a generator supplier title and the repairs_inverter icon here.
        // getMarriage_Events_21 uses "137" with a genset supplier title and another icon, so the
        // title shown depends on the list, not the id.
        ServicesDetails.add(new SubMenuItemDetails(R.drawable.repairs_inverter, context.getResources().getString(R.string.sub_Generator_Supplier), "137"));
        ServicesDetails.add(new SubMenuItemDetails(R.drawable.dailyneeds_interiordecorater, context.getResources().getString(R.string.sub_Interior_Decorator), "138"));
        ServicesDetails.add(new SubMenuItemDetails(R.drawable.manpower_consultant, context.getResources().getString(R.string.sub_Man_Power_Consultant), "139"));
        ServicesDetails.add(new SubMenuItemDetails(R.drawable.dailyneeds_gavandi, context.getResources().getString(R.string.sub_Mason), "140"));
        // Movers and packers is "141" here, while getTransport_19 has a plural-titled movers entry
        // under "360". Likewise, rent vehicle is "142" here and "361" there. These are distinct
        // ids, so a change to one does not carry over to the other.
        ServicesDetails.add(new SubMenuItemDetails(R.drawable.transport_moversandpackers, context.getResources().getString(R.string.sub_Movers_Packer), "141"));
        ServicesDetails.add(new SubMenuItemDetails(R.drawable.transport_rentvehical, context.getResources().getString(R.string.sub_On_Rent_Vehical), "142"));
        ServicesDetails.add(new SubMenuItemDetails(R.drawable.dailyneeds_painter, context.getResources().getString(R.string.sub_Painter), "143"));
        ServicesDetails.add(new SubMenuItemDetails(R.drawable.dailyneeds_plumberst, context.getResources().getString(R.string.sub_Plumber), "144"));
        // Rented dress "145" takes its title from sub_Rented_Dresse, as getLadies_special_31 does,
        // while getFashion_Zone_12 uses sub_Rented_Dress for the same id. Changing one resource
        // changes the title only where that resource is used.
        ServicesDetails.add(new SubMenuItemDetails(R.drawable.fashion_dress, context.getResources().getString(R.string.sub_Rented_Dresse), "145"));
        ServicesDetails.add(new SubMenuItemDetails(R.drawable.house_keeping, context.getResources().getString(R.string.sub_House_Keeping), "146"));
        ServicesDetails.add(new SubMenuItemDetails(R.drawable.cleaning_services, context.getResources().getString(R.string.sub_Cleaning_Service), "147"));
        // The final three ids jump past 147 to "459", "460" and "501", so no offset links position
        // to id at the end of the list.
        ServicesDetails.add(new SubMenuItemDetails(R.drawable.cctv, context.getResources().getString(R.string.sub_CCTV_Camera), "459"));
        ServicesDetails.add(new SubMenuItemDetails(R.drawable.intercom, context.getResources().getString(R.string.sub_Intercom_Services), "460"));
        ServicesDetails.add(new SubMenuItemDetails(R.drawable.pg_hostel, context.getResources().getString(R.string.sub_PG_Hostels), "501"));

        return ServicesDetails;
    }

    /**
     * Returns 21 repair entries. Its own ids "148" to "164" come in ascending order, with "162"
     * absent. "123" sits at position 3, "161" and "10" at positions 14 and 15, and "491", "507"
     * and "550" come last, so position 4 is "151". "152" and "154" also appear in getElec_Comp_10,
     * "156" in getShops_9, "160" in getShops_9 and getFashion_Zone_12, and "161" in four other
     * getters.
     */
    public ArrayList<SubMenuItemDetails> getRepairServices_16() {
        ArrayList<SubMenuItemDetails> RepairServicesDetails = new ArrayList<SubMenuItemDetails>();
        RepairServicesDetails.add(new SubMenuItemDetails(R.drawable.repairs_ac, context.getResources().getString(R.string.sub_Air_Conditioner), "148"));
        RepairServicesDetails.add(new SubMenuItemDetails(R.drawable.repairs_bags, context.getResources().getString(R.string.sub_Bags_and_Chain), "149"));
        // Bicycle is "150" here, while getShops_9 lists a sub_Bicycle entry under "489". The same
        // title resource can map to different ids in different lists.
        RepairServicesDetails.add(new SubMenuItemDetails(R.drawable.automotive_cyclerepairing, context.getResources().getString(R.string.sub_Bicycle), "150"));
        RepairServicesDetails.add(new SubMenuItemDetails(R.drawable.services_cobbler, context.getResources().getString(R.string.sub_Cobbler), "123"));
        RepairServicesDetails.add(new SubMenuItemDetails(R.drawable.repairs_gas, context.getResources().getString(R.string.sub_Gas_Stove), "151"));
        RepairServicesDetails.add(new SubMenuItemDetails(R.drawable.repairs_homeappliences, context.getResources().getString(R.string.sub_Home_Appliance), "152"));
        // repair_motors has no s after repair, unlike most icons in this list. The name must match
        // the drawable exactly or the R reference will not compile.
        RepairServicesDetails.add(new SubMenuItemDetails(R.drawable.repair_motors, context.getResources().getString(R.string.sub_Home_Motor), "153"));
        RepairServicesDetails.add(new SubMenuItemDetails(R.drawable.repairs_inverter, context.getResources().getString(R.string.sub_Inverter_Batterie), "154"));
        RepairServicesDetails.add(new SubMenuItemDetails(R.drawable.repairs_laptop, context.getResources().getString(R.string.sub_Laptop_Computer), "155"));
        RepairServicesDetails.add(new SubMenuItemDetails(R.drawable.repairs_mobile, context.getResources().getString(R.string.sub_Mobile_Phone), "156"));
        RepairServicesDetails.add(new SubMenuItemDetails(R.drawable.advertise_tv, context.getResources().getString(R.string.sub_TV_LCD_LED), "157"));
        RepairServicesDetails.add(new SubMenuItemDetails(R.drawable.repair_umbrella, context.getResources().getString(R.string.sub_Umbrella), "158"));
        RepairServicesDetails.add(new SubMenuItemDetails(R.drawable.water_purifier, context.getResources().getString(R.string.sub_Water_Purifier), "159"));
        // Watch "160" takes the sub_Watch title here, sub_Watche in getShops_9 and sub_Watches in
        // getFashion_Zone_12, so its caption differs by list.
        RepairServicesDetails.add(new SubMenuItemDetails(R.drawable.shops_watch, context.getResources().getString(R.string.sub_Watch), "160"));
        RepairServicesDetails.add(new SubMenuItemDetails(R.drawable.furniture, context.getResources().getString(R.string.sub_Furniture), "161"));
        // Lock and key maker keeps the id "10" from getEmergency_1 but takes the locksmith icon.
        RepairServicesDetails.add(new SubMenuItemDetails(R.drawable.locksmith, context.getResources().getString(R.string.sub_lock_Key_Maker), "10"));
        RepairServicesDetails.add(new SubMenuItemDetails(R.drawable.shops_musicinstruments, context.getResources().getString(R.string.sub_Music_Instrument), "163"));
        RepairServicesDetails.add(new SubMenuItemDetails(R.drawable.computer_laptop_printer, context.getResources().getString(R.string.sub_Computer_Laptop_Printer), "164"));
        RepairServicesDetails.add(new SubMenuItemDetails(R.drawable.sewing_machines, context.getResources().getString(R.string.sub_Sewing_machines), "491"));
        RepairServicesDetails.add(new SubMenuItemDetails(R.drawable.solar_system, context.getResources().getString(R.string.sub_Solar_System_Product), "507"));
        RepairServicesDetails.add(new SubMenuItemDetails(R.drawable.furnishing_center, context.getResources().getString(R.string.sub_Furnishing_Center), "550"));
        return RepairServicesDetails;
    }

    /**
     * Returns 15 entries. It mixes its own ids "165" to "174" with borrowed ones at positions 1,
     * 4, 5 and 6: "124" and "128" from getService_13, and "152" and "154" from
     * getRepairServices_16. "506" comes last. "174" recurs in getShowroom_17 and "506" in
     * getShops_9, both times with the same icon.
     */
    public ArrayList<SubMenuItemDetails> getElec_Comp_10() {
        ArrayList<SubMenuItemDetails> Elec_CompDetails = new ArrayList<SubMenuItemDetails>();
        Elec_CompDetails.add(new SubMenuItemDetails(R.drawable.computer_accessories, context.getResources().getString(R.string.sub_Computer_Accessorie), "165"));
        Elec_CompDetails.add(new SubMenuItemDetails(R.drawable.services_cybercafe, context.getResources().getString(R.string.sub_Cyber_Cafe), "124"));
        Elec_CompDetails.add(new SubMenuItemDetails(R.drawable.electronicspareparts, context.getResources().getString(R.string.sub_Electrical_Material_Spare_Part), "166"));
        Elec_CompDetails.add(new SubMenuItemDetails(R.drawable.software_hardware, context.getResources().getString(R.string.sub_Software_Hardware_Networking), "167"));
        // Home appliance keeps id "152" but uses the electronics_homeapplainces icon, where
        // getRepairServices_16 uses repairs_homeappliences. The icon belongs to each entry, not to
        // the id.
        Elec_CompDetails.add(new SubMenuItemDetails(R.drawable.electronics_homeapplainces, context.getResources().getString(R.string.sub_Home_Appliance), "152"));
        Elec_CompDetails.add(new SubMenuItemDetails(R.drawable.computer_internetservice, context.getResources().getString(R.string.sub_Internet_Service), "128"));
        // Inverter and batteries "154" likewise takes its own electronics_ icon, while its title
        // and id match getRepairServices_16.
        Elec_CompDetails.add(new SubMenuItemDetails(R.drawable.electronics_inverterbattries, context.getResources().getString(R.string.sub_Inverter_Batterie), "154"));
        Elec_CompDetails.add(new SubMenuItemDetails(R.drawable.electronics_lightings, context.getResources().getString(R.string.sub_Lighting), "168"));
        Elec_CompDetails.add(new SubMenuItemDetails(R.drawable.electronics_musicsystem, context.getResources().getString(R.string.sub_Music_System), "169"));
        Elec_CompDetails.add(new SubMenuItemDetails(R.drawable.print_scan_dtp, context.getResources().getString(R.string.sub_Print_Scan_DTP), "170"));
        Elec_CompDetails.add(new SubMenuItemDetails(R.drawable.computer_printrefil, context.getResources().getString(R.string.sub_Printing_Refiller), "171"));
        Elec_CompDetails.add(new SubMenuItemDetails(R.drawable.electronics_tv_cable, context.getResources().getString(R.string.sub_TV_LED_LCD), "172"));
        Elec_CompDetails.add(new SubMenuItemDetails(R.drawable.computer_website, context.getResources().getString(R.string.sub_Website_Designing), "173"));
        Elec_CompDetails.add(new SubMenuItemDetails(R.drawable.electronics_showroom, context.getResources().getString(R.string.sub_Electronics_Showroom), "174"));
        Elec_CompDetails.add(new SubMenuItemDetails(R.drawable.solar_system, context.getResources().getString(R.string.sub_Solar_System_Product), "506"));


        return Elec_CompDetails;
    }

    /**
     * Returns 26 entries. Positions 0 to 14 carry "175" to "189", where the id equals the position
     * plus 175. The entries after them are "107", "190", "116", "113", "111", "114", "308", "494",
     * "547", "554" and "559". Most of these match getFinancialServices_14, and "308" matches
     * getConstruction_26. "185" appears here with the agents_travelagent icon, while
     * getTransport_19 and getTourism_29 show it with the tourism icon.
     */
    public ArrayList<SubMenuItemDetails> getAgentConsultant_15(){
        ArrayList<SubMenuItemDetails> AgentConsultantDetails= new ArrayList<SubMenuItemDetails>();
        AgentConsultantDetails.add(new SubMenuItemDetails(R.drawable.agent_aadhar,context.getResources().getString(R.string.sub_Aadhar_Card),"175"));
        AgentConsultantDetails.add(new SubMenuItemDetails(R.drawable.agents_drivinglisence,context.getResources().getString(R.string.sub_Driving_License),"176"));
        // E-seva kendra "177" uses computer_cybercafe, a drawable distinct from the
        // services_cybercafe icon of cyber cafe "124".
        AgentConsultantDetails.add(new SubMenuItemDetails(R.drawable.computer_cybercafe,context.getResources().getString(R.string.sub_E_Seva_Kendra),"177"));
        AgentConsultantDetails.add(new SubMenuItemDetails(R.drawable.agents_estateagent,context.getResources().getString(R.string.sub_Real_Estate_Consultant),"178"));
        AgentConsultantDetails.add(new SubMenuItemDetails(R.drawable.hotel_booking,context.getResources().getString(R.string.sub_Hotel_Booking),"179"));
        AgentConsultantDetails.add(new SubMenuItemDetails(R.drawable.agents_pancard,context.getResources().getString(R.string.sub_Pan_Card),"180"));
        AgentConsultantDetails.add(new SubMenuItemDetails(R.drawable.agents_passportagent,context.getResources().getString(R.string.sub_Passport_Visa),"181"));
        AgentConsultantDetails.add(new SubMenuItemDetails(R.drawable.air_tickets,context.getResources().getString(R.string.sub_Railway_Air_Tricketing),"182"));
        AgentConsultantDetails.add(new SubMenuItemDetails(R.drawable.agents_rtoconsultant,context.getResources().getString(R.string.sub_RTO_Consultant),"183"));
        AgentConsultantDetails.add(new SubMenuItemDetails(R.drawable.agents_stampvendors,context.getResources().getString(R.string.sub_Stamp_Vendor),"184"));
        AgentConsultantDetails.add(new SubMenuItemDetails(R.drawable.agents_travelagent,context.getResources().getString(R.string.sub_Tours_Travels),"185"));
        // The mymoney_vehicalloan icon marks "186" here and the vehicle loan "105" in
        // getFinancialServices_14.
        AgentConsultantDetails.add(new SubMenuItemDetails(R.drawable.mymoney_vehicalloan,context.getResources().getString(R.string.sub_Vehicle),"186"));
        AgentConsultantDetails.add(new SubMenuItemDetails(R.drawable.mymoney_tax,context.getResources().getString(R.string.sub_Tax_Consultant),"187"));
        // Vastu consultant is "188" here. getReligous_22 has a vastu shastra consultant under
        // "419", a separate id.
        AgentConsultantDetails.add(new SubMenuItemDetails(R.drawable.professionals_vastushastra,context.getResources().getString(R.string.sub_Vastu_Consultant),"188"));
        AgentConsultantDetails.add(new SubMenuItemDetails(R.drawable.professionals_jobcunsltant,context.getResources().getString(R.string.sub_Job_Consultant),"189"));
        // Position 15 is where the position-plus-175 rule ends, with "107" from
        // getFinancialServices_14.
        AgentConsultantDetails.add(new SubMenuItemDetails(R.drawable.professionals_charterdaccountant,context.getResources().getString(R.string.sub_CA_TAX_Consultant),"107"));
        AgentConsultantDetails.add(new SubMenuItemDetails(R.drawable.lawyer,context.getResources().getString(R.string.sub_Lawyer),"190"));
        AgentConsultantDetails.add(new SubMenuItemDetails(R.drawable.mymoney_lifeinsurace,context.getResources().getString(R.string.sub_Life_Insurance),"116"));
        AgentConsultantDetails.add(new SubMenuItemDetails(R.drawable.mymoney_generalinsaurance,context.getResources().getString(R.string.sub_Health_Insurance),"113"));
        AgentConsultantDetails.add(new SubMenuItemDetails(R.drawable.mymoney_general_insuarnce,context.getResources().getString(R.string.sub_General_Insurance),"111"));
        AgentConsultantDetails.add(new SubMenuItemDetails(R.drawable.mymoney_homeloan,context.getResources().getString(R.string.sub_Home_Loan),"114"));
        AgentConsultantDetails.add(new SubMenuItemDetails(R.drawable.construction_archetect,context.getResources().getString(R.string.sub_Architect),"308"));
        AgentConsultantDetails.add(new SubMenuItemDetails(R.drawable.graphic_designer,context.getResources().getString(R.string.sub_Graphic_Designer),"494"));
        AgentConsultantDetails.add(new SubMenuItemDetails(R.drawable.finacial_management, context.getResources().getString(R.string.sub_Financial_planning_center), "547"));
        AgentConsultantDetails.add(new SubMenuItemDetails(R.drawable.agarrement, context.getResources().getString(R.string.sub_Agreement_Registration), "554"));
        AgentConsultantDetails.add(new SubMenuItemDetails(R.drawable.industrial_consultancy, context.getResources().getString(R.string.sub_IndustrialConsultancyCertification), "559"));
        return AgentConsultantDetails;
    }

    /**
     * Returns 28 entries. Positions 0 to 18 hold "191" to "209", where the id equals the position
     * plus 191. Position 19 is "17" from getEmergency_1, and from position 20 the offset drops to
     * 190: position 20 is "210" and position 24 is "214". "111", "471" and "534" close the list.
     * "196" and "201" recur in getShowroom_17 with different icons, and "199" with the same icon.
     */
    public ArrayList<SubMenuItemDetails> getAutomobiles_18(){
        ArrayList<SubMenuItemDetails> AutomobilesDetails= new ArrayList<SubMenuItemDetails>();
        // repairs_ac is the icon of car AC "191" here and of air conditioner repair "148" in
        // getRepairServices_16.
        AutomobilesDetails.add(new SubMenuItemDetails(R.drawable.repairs_ac,context.getResources().getString(R.string.sub_Car_AC),"191"));
        AutomobilesDetails.add(new SubMenuItemDetails(R.drawable.automotive_bodybuilder,context.getResources().getString(R.string.sub_Vehicle_Body),"192"));
        AutomobilesDetails.add(new SubMenuItemDetails(R.drawable.automobile_car_accessories,context.getResources().getString(R.string.sub_Car_Decor_Accessorie),"193"));
        AutomobilesDetails.add(new SubMenuItemDetails(R.drawable.automotive_carwash,context.getResources().getString(R.string.sub_Car_Wash),"194"));
        AutomobilesDetails.add(new SubMenuItemDetails(R.drawable.automotive_seatcussion,context.getResources().getString(R.string.sub_Cushions_Seat),"195"));
        AutomobilesDetails.add(new SubMenuItemDetails(R.drawable.automotive_fourwheeler,context.getResources().getString(R.string.sub_Four_Wheeler_Showroom),"196"));
        AutomobilesDetails.add(new SubMenuItemDetails(R.drawable.agents_garagegourwheeler,context.getResources().getString(R.string.sub_Four_Wheeler_Garage),"197"));
        // The garage entries use drawables with an agents_ prefix, and repairs_motorcycle marks
        // the two-wheeler garage. Only the R constant ties an entry to its image.
        AutomobilesDetails.add(new SubMenuItemDetails(R.drawable.agents_garagetwowheelers,context.getResources().getString(R.string.sub_Three_Wheeler_Garage),"198"));
        AutomobilesDetails.add(new SubMenuItemDetails(R.drawable.automotive_twothreewheelershowrooms,context.getResources().getString(R.string.sub_Three_Wheeler_Showroom),"199"));
        AutomobilesDetails.add(new SubMenuItemDetails(R.drawable.repairs_motorcycle,context.getResources().getString(R.string.sub_Two_Wheeler_Garage),"200"));
        AutomobilesDetails.add(new SubMenuItemDetails(R.drawable.automotive_twowheelershowrooms,context.getResources().getString(R.string.sub_Two_Wheeler_Showroom),"201"));
        AutomobilesDetails.add(new SubMenuItemDetails(R.drawable.automotive_glassrubberfittingwork,context.getResources().getString(R.string.sub_Glass_Rubber_Fitting_Work),"202"));
        AutomobilesDetails.add(new SubMenuItemDetails(R.drawable.agents_lpg,context.getResources().getString(R.string.sub_CNG_LPG_Kit),"203"));
        AutomobilesDetails.add(new SubMenuItemDetails(R.drawable.automotive_puc,context.getResources().getString(R.string.sub_PUC),"204"));
        AutomobilesDetails.add(new SubMenuItemDetails(R.drawable.automotive_radiumnoplate,context.getResources().getString(R.string.sub_Number_Plate),"205"));
        AutomobilesDetails.add(new SubMenuItemDetails(R.drawable.servicecenter,context.getResources().getString(R.string.sub_Service_Center),"206"));
        AutomobilesDetails.add(new SubMenuItemDetails(R.drawable.automotive_spareparts,context.getResources().getString(R.string.sub_Spare_Part),"207"));
        AutomobilesDetails.add(new SubMenuItemDetails(R.drawable.automotive_spraypaints,context.getResources().getString(R.string.sub_Spray_Painting),"208"));
        AutomobilesDetails.add(new SubMenuItemDetails(R.drawable.automotive_tefloncoating,context.getResources().getString(R.string.sub_Teflon_Coating),"209"));
        // The borrowed towing entry sits at position 19 and splits the 191-to-214 run in two.
        AutomobilesDetails.add(new SubMenuItemDetails(R.drawable.towingvan,context.getResources().getString(R.string.sub_Towing_Service),"17"));
        AutomobilesDetails.add(new SubMenuItemDetails(R.drawable.automotive_tyre,context.getResources().getString(R.string.sub_Tyre_Shop),"210"));
        AutomobilesDetails.add(new SubMenuItemDetails(R.drawable.automotive_insuarnce,context.getResources().getString(R.string.sub_Automobile_Finance),"211"));
        // The transport drawable is also the icon of the transport tile at position 28 in
        // getAllItemList. This entry adds id "212".
        AutomobilesDetails.add(new SubMenuItemDetails(R.drawable.transport,context.getResources().getString(R.string.sub_Transport_Vehicle),"212"));
        AutomobilesDetails.add(new SubMenuItemDetails(R.drawable.automotive_batterysupply,context.getResources().getString(R.string.sub_Vehicle_Battery),"213"));
        // Vehicle key maker "214" reuses the emergency_keymaker icon that getEmergency_1 gives to
        // id "10".
        AutomobilesDetails.add(new SubMenuItemDetails(R.drawable.emergency_keymaker,context.getResources().getString(R.string.sub_Vehicle_Key_Maker),"214"));
        AutomobilesDetails.add(new SubMenuItemDetails(R.drawable.mymoney_general_insuarnce,context.getResources().getString(R.string.sub_General_Insurance),"111"));
        AutomobilesDetails.add(new SubMenuItemDetails(R.drawable.auto_dealer,context.getResources().getString(R.string.sub_Auto_Dealer),"471"));
        AutomobilesDetails.add(new SubMenuItemDetails(R.drawable.vehicle_safety_gears,context.getResources().getString(R.string.sub_vehicle_safety_gears),"534"));


        return AutomobilesDetails;
    }

    /**
     * Returns 50 entries, the second longest list after getShops_9. Positions 0 to 36 carry "215"
     * to "251", so the id equals the position plus 215: position 19 is "234". Position 37 is
     * "253", because "252" is not used. The tail from "466" to "560" ascends but is sparse. "224",
     * "225", "237", "239" and "243" recur in getLadies_special_31, "218" in getShops_9, "497" in
     * getSports_Club_30 under a wrestling title, and "501" in getService_13.
     */
    public ArrayList<SubMenuItemDetails> getEducation_6() {
        ArrayList<SubMenuItemDetails> EducationDetails = new ArrayList<SubMenuItemDetails>();
        EducationDetails.add(new SubMenuItemDetails(R.drawable.education_bcomclasses, context.getResources().getString(R.string.sub_Bcom_Classes), "215"));
        EducationDetails.add(new SubMenuItemDetails(R.drawable.education_bscclasses, context.getResources().getString(R.string.sub_BSC_Classes), "216"));
        EducationDetails.add(new SubMenuItemDetails(R.drawable.education_beautycian, context.getResources().getString(R.string.sub_Beauty_parlour_Classes), "217"));
        // Book shop "218" shares id, icon and title with the entry at position 2 of getShops_9.
        EducationDetails.add(new SubMenuItemDetails(R.drawable.shops_bookshops, context.getResources().getString(R.string.sub_Book_Shop), "218"));
        EducationDetails.add(new SubMenuItemDetails(R.drawable.carrier_guidance, context.getResources().getString(R.string.sub_Career_Guidance), "219"));
        EducationDetails.add(new SubMenuItemDetails(R.drawable.education_cbseschools, context.getResources().getString(R.string.sub_CBSE_ICSE_School), "220"));
        EducationDetails.add(new SubMenuItemDetails(R.drawable.education_coachingclasses, context.getResources().getString(R.string.sub_Coaching_Center), "221"));
        EducationDetails.add(new SubMenuItemDetails(R.drawable.compettative_exams, context.getResources().getString(R.string.sub_Competitive_Exam), "222"));
        EducationDetails.add(new SubMenuItemDetails(R.drawable.computer_courses, context.getResources().getString(R.string.sub_Computer_Course), "223"));
        EducationDetails.add(new SubMenuItemDetails(R.drawable.cooking_classes, context.getResources().getString(R.string.sub_Cooking_Classes), "224"));
        EducationDetails.add(new SubMenuItemDetails(R.drawable.education_danceclasses, context.getResources().getString(R.string.sub_Dance_Music_Classes), "225"));
        EducationDetails.add(new SubMenuItemDetails(R.drawable.education_drawingclasses, context.getResources().getString(R.string.sub_Drawing_Classes), "226"));
        EducationDetails.add(new SubMenuItemDetails(R.drawable.education_drivingschool, context.getResources().getString(R.string.sub_Driving_School), "227"));
        EducationDetails.add(new SubMenuItemDetails(R.drawable.engineering_classes, context.getResources().getString(R.string.sub_Engineering_Classes), "228"));
        EducationDetails.add(new SubMenuItemDetails(R.drawable.education_engineeringcollege, context.getResources().getString(R.string.sub_Engineering_College), "229"));
        EducationDetails.add(new SubMenuItemDetails(R.drawable.education_englishmediumschool, context.getResources().getString(R.string.sub_English_Medium_School), "230"));
        EducationDetails.add(new SubMenuItemDetails(R.drawable.education_hobbyclasses, context.getResources().getString(R.string.sub_Hobby_Classes), "231"));
        EducationDetails.add(new SubMenuItemDetails(R.drawable.education_iti, context.getResources().getString(R.string.sub_ITI), "232"));
        EducationDetails.add(new SubMenuItemDetails(R.drawable.education_juniorcollege, context.getResources().getString(R.string.sub_Junior_College), "233"));
        EducationDetails.add(new SubMenuItemDetails(R.drawable.education_library, context.getResources().getString(R.string.sub_Library), "234"));
        EducationDetails.add(new SubMenuItemDetails(R.drawable.education_medicalcollege, context.getResources().getString(R.string.sub_Medical_College), "235"));
        EducationDetails.add(new SubMenuItemDetails(R.drawable.medical_classes, context.getResources().getString(R.string.sub_Medical_Classes), "236"));
        // Mehendi classes is "237". getMarriage_Events_21 uses the same education_mehendi icon for
        // a separate mehendi entry, "392".
        EducationDetails.add(new SubMenuItemDetails(R.drawable.education_mehendi, context.getResources().getString(R.string.sub_Mehendi_Classes), "237"));
        EducationDetails.add(new SubMenuItemDetails(R.drawable.education_computerclasses, context.getResources().getString(R.string.sub_Computer_Classes), "238"));
        EducationDetails.add(new SubMenuItemDetails(R.drawable.education_nursingcollege, context.getResources().getString(R.string.sub_Nursing_College), "239"));
        EducationDetails.add(new SubMenuItemDetails(R.drawable.education_playgroup, context.getResources().getString(R.string.sub_Play_group_Nursary), "240"));
        EducationDetails.add(new SubMenuItemDetails(R.drawable.education_polytechnic, context.getResources().getString(R.string.sub_Polytechnic), "241"));
        EducationDetails.add(new SubMenuItemDetails(R.drawable.education_school_bus, context.getResources().getString(R.string.sub_School_Transport), "242"));
        EducationDetails.add(new SubMenuItemDetails(R.drawable.education_tailoring, context.getResources().getString(R.string.sub_Tailoring_Classes), "243"));
        EducationDetails.add(new SubMenuItemDetails(R.drawable.education_marathimediumshala, context.getResources().getString(R.string.sub_Vernacular_Medium), "244"));
        EducationDetails.add(new SubMenuItemDetails(R.drawable.education_xixiiscience, context.getResources().getString(R.string.sub_Science_Commerce_Classes), "245"));
        EducationDetails.add(new SubMenuItemDetails(R.drawable.ca, context.getResources().getString(R.string.sub_CA_ICWA_Coaching), "246"));
        EducationDetails.add(new SubMenuItemDetails(R.drawable.government_school, context.getResources().getString(R.string.sub_Government_BMC_School), "247"));
        EducationDetails.add(new SubMenuItemDetails(R.drawable.home_tutions, context.getResources().getString(R.string.sub_Home_Tutions), "248"));
        EducationDetails.add(new SubMenuItemDetails(R.drawable.inter_national_school, context.getResources().getString(R.string.sub_IGSE_Inter_National_School), "249"));
        EducationDetails.add(new SubMenuItemDetails(R.drawable.day_care, context.getResources().getString(R.string.sub_Kinder_Garden_Day_Care), "250"));
        // The last entry of the 215-to-251 run, at position 36.
        EducationDetails.add(new SubMenuItemDetails(R.drawable.professionals, context.getResources().getString(R.string.sub_Professional_Courses), "251"));
        // The first id after the run. The unused "252" breaks the position-plus-215 rule here:
        // position 37 holds "253".
        EducationDetails.add(new SubMenuItemDetails(R.drawable.fashion_uniform, context.getResources().getString(R.string.sub_School_Uniforms), "253"));
        EducationDetails.add(new SubMenuItemDetails(R.drawable.hsc_ssc_classes, context.getResources().getString(R.string.sub_SSC_HSC_Coaching), "254"));
        EducationDetails.add(new SubMenuItemDetails(R.drawable.education_seniorcollege, context.getResources().getString(R.string.sub_Degree_College), "255"));
        EducationDetails.add(new SubMenuItemDetails(R.drawable.higher_education, context.getResources().getString(R.string.sub_Higher_Education_College), "256"));
        EducationDetails.add(new SubMenuItemDetails(R.drawable.mgmtcollege, context.getResources().getString(R.string.sub_Management_Collage), "466"));
        EducationDetails.add(new SubMenuItemDetails(R.drawable.ayurvedic_collage, context.getResources().getString(R.string.sub_Ayurvedic_College), "488"));
        EducationDetails.add(new SubMenuItemDetails(R.drawable.martial_arts, context.getResources().getString(R.string.sub_Martial_Arts), "497"));
        // PG hostels "501" is a copy of the last getService_13 entry, with the same icon and
        // title.
        EducationDetails.add(new SubMenuItemDetails(R.drawable.pg_hostel, context.getResources().getString(R.string.sub_PG_Hostels), "501"));
        EducationDetails.add(new SubMenuItemDetails(R.drawable.english_speaking, context.getResources().getString(R.string.sub_english_speaking), "532"));
        EducationDetails.add(new SubMenuItemDetails(R.drawable.abacus_vedik_maths, context.getResources().getString(R.string.sub_vedik_maths), "533"));
        EducationDetails.add(new SubMenuItemDetails(R.drawable.law, context.getResources().getString(R.string.sub_law_classes), "538"));
        EducationDetails.add(new SubMenuItemDetails(R.drawable.motor_train, context.getResources().getString(R.string.sub_Motor_Training_school), "553"));

        // The blank line above separates this entry only in the source. It is position 49 and the
        // last in the list.
        EducationDetails.add(new SubMenuItemDetails(R.drawable.counseling, context.getResources().getString(R.string.sub_Training_Counseling), "560"));

        return EducationDetails;
    }

    /**
     * Returns 54 entries, the longest list here. Its own ids lie between "257" and "287" with many
     * borrowed ids among them, and the tail adds ids from "401" to "556" out of ascending order:
     * "506" is followed by "418" and then "401". Position has no arithmetic link to id: position 0
     * is "257" and position 2 is "218" from getEducation_6. "261" is not used here; it appears in
     * getAuthorized_Service_Centers_4.
     */
    public ArrayList<SubMenuItemDetails> getShops_9() {
        ArrayList<SubMenuItemDetails> ShopsDetails = new ArrayList<SubMenuItemDetails>();
        ShopsDetails.add(new SubMenuItemDetails(R.drawable.shops_bags, context.getResources().getString(R.string.sub_Baggage_Luggage), "257"));
        ShopsDetails.add(new SubMenuItemDetails(R.drawable.beauty_products, context.getResources().getString(R.string.sub_Beauty_Products), "258"));
        ShopsDetails.add(new SubMenuItemDetails(R.drawable.shops_bookshops, context.getResources().getString(R.string.sub_Book_Shop), "218"));
        ShopsDetails.add(new SubMenuItemDetails(R.drawable.shops_cussionsbed, context.getResources().getString(R.string.sub_Bedsheet_Cushion), "259"));
        // Electronics "260" uses the shops_electronics icon, which is also the icon of the
        // electronics tile at position 18 of getAllItemList.
        ShopsDetails.add(new SubMenuItemDetails(R.drawable.shops_electronics, context.getResources().getString(R.string.sub_Electronics), "260"));
        ShopsDetails.add(new SubMenuItemDetails(R.drawable.shops_flowrist, context.getResources().getString(R.string.sub_Florist), "89"));
        ShopsDetails.add(new SubMenuItemDetails(R.drawable.shops_footware, context.getResources().getString(R.string.sub_Footwear), "262"));
        ShopsDetails.add(new SubMenuItemDetails(R.drawable.shops_framemaker, context.getResources().getString(R.string.sub_Frame_Maker), "263"));
        ShopsDetails.add(new SubMenuItemDetails(R.drawable.shops_furniture, context.getResources().getString(R.string.sub_Furniture), "161"));
        ShopsDetails.add(new SubMenuItemDetails(R.drawable.god_idols, context.getResources().getString(R.string.sub_God_Idol), "264"));
        ShopsDetails.add(new SubMenuItemDetails(R.drawable.shops_generalstore, context.getResources().getString(R.string.sub_General_Store), "90"));
        ShopsDetails.add(new SubMenuItemDetails(R.drawable.shops_gift, context.getResources().getString(R.string.sub_Gift_Shop), "102"));
        ShopsDetails.add(new SubMenuItemDetails(R.drawable.shops_handlooms, context.getResources().getString(R.string.sub_Handloom), "265"));
        ShopsDetails.add(new SubMenuItemDetails(R.drawable.shops_hardware, context.getResources().getString(R.string.sub_Hardware), "266"));
        ShopsDetails.add(new SubMenuItemDetails(R.drawable.shops_homedecor, context.getResources().getString(R.string.sub_Home_Decor), "267"));
        ShopsDetails.add(new SubMenuItemDetails(R.drawable.shops_jewellery, context.getResources().getString(R.string.sub_Jewellers), "268"));
        ShopsDetails.add(new SubMenuItemDetails(R.drawable.shops_kirana, context.getResources().getString(R.string.sub_Kirana_Grocery), "91"));
        // The modular_kitchen icon serves two ids in this list: "269" for kitchen appliances here
        // and "498" for modular kitchen further down.
        ShopsDetails.add(new SubMenuItemDetails(R.drawable.modular_kitchen, context.getResources().getString(R.string.sub_Kitchen_Appliance), "269"));
        ShopsDetails.add(new SubMenuItemDetails(R.drawable.shops_music_cd, context.getResources().getString(R.string.sub_Music_CD), "270"));
        ShopsDetails.add(new SubMenuItemDetails(R.drawable.shops_musicinstruments, context.getResources().getString(R.string.sub_Musical_Instrument), "271"));
        ShopsDetails.add(new SubMenuItemDetails(R.drawable.shops_pan, context.getResources().getString(R.string.sub_Pan_Shop), "272"));
        ShopsDetails.add(new SubMenuItemDetails(R.drawable.shops_petshop, context.getResources().getString(R.string.sub_Pet_Shop), "273"));
        ShopsDetails.add(new SubMenuItemDetails(R.drawable.shops_photostudio, context.getResources().getString(R.string.sub_Photo_Video), "274"));
        ShopsDetails.add(new SubMenuItemDetails(R.drawable.shops_sports, context.getResources().getString(R.string.sub_Sport), "275"));
        ShopsDetails.add(new SubMenuItemDetails(R.drawable.shops_tattoo, context.getResources().getString(R.string.sub_Tattoo_Nail_Art), "276"));
        ShopsDetails.add(new SubMenuItemDetails(R.drawable.toys_shop, context.getResources().getString(R.string.sub_Toy_Shop), "277"));
        ShopsDetails.add(new SubMenuItemDetails(R.drawable.shops_utensils, context.getResources().getString(R.string.sub_Utensil), "278"));
        ShopsDetails.add(new SubMenuItemDetails(R.drawable.shops_watch, context.getResources().getString(R.string.sub_Watche), "160"));
        ShopsDetails.add(new SubMenuItemDetails(R.drawable.wig_shop, context.getResources().getString(R.string.sub_Wig_Shops), "279"));
        ShopsDetails.add(new SubMenuItemDetails(R.drawable.fashion_cosmetic, context.getResources().getString(R.string.sub_Cosmetic), "280"));
        ShopsDetails.add(new SubMenuItemDetails(R.drawable.retailers_eggs, context.getResources().getString(R.string.sub_Eggs), "281"));
        ShopsDetails.add(new SubMenuItemDetails(R.drawable.dailyneeds_fishshop, context.getResources().getString(R.string.sub_Fish_Meat), "87"));
        ShopsDetails.add(new SubMenuItemDetails(R.drawable.shops_paints, context.getResources().getString(R.string.sub_Paints), "282"));
        ShopsDetails.add(new SubMenuItemDetails(R.drawable.fashion_kidsgarment, context.getResources().getString(R.string.sub_Kids_Wear), "283"));
        ShopsDetails.add(new SubMenuItemDetails(R.drawable.cleaning_product, context.getResources().getString(R.string.sub_Cleaning_Product), "284"));
        // Mobile phone "156" uses the mobile icon here and repairs_mobile in getRepairServices_16.
        // getShowroom_17 uses the mobile icon again for "317".
        ShopsDetails.add(new SubMenuItemDetails(R.drawable.mobile, context.getResources().getString(R.string.sub_Mobile_Phone), "156"));
        ShopsDetails.add(new SubMenuItemDetails(R.drawable.fashion_sarees, context.getResources().getString(R.string.sub_Ladies_Boutique), "285"));
        ShopsDetails.add(new SubMenuItemDetails(R.drawable.shops_optician, context.getResources().getString(R.string.sub_Optician), "286"));
        ShopsDetails.add(new SubMenuItemDetails(R.drawable.dailyneeds_scrap, context.getResources().getString(R.string.sub_Scrap_Shop), "97"));
        ShopsDetails.add(new SubMenuItemDetails(R.drawable.bangles, context.getResources().getString(R.string.sub_Bangles), "287"));
        ShopsDetails.add(new SubMenuItemDetails(R.drawable.dailyneeds_stationary, context.getResources().getString(R.string.sub_Stationary), "98"));
        // The second sub_Bicycle id, after "150" in getRepairServices_16.
        ShopsDetails.add(new SubMenuItemDetails(R.drawable.bicycle, context.getResources().getString(R.string.sub_Bicycle), "489"));
        ShopsDetails.add(new SubMenuItemDetails(R.drawable.disposal_item, context.getResources().getString(R.string.sub_Disposal_Items), "490"));
        ShopsDetails.add(new SubMenuItemDetails(R.drawable.modular_kitchen, context.getResources().getString(R.string.sub_Modular_Kitchen), "498"));
        ShopsDetails.add(new SubMenuItemDetails(R.drawable.radium_art, context.getResources().getString(R.string.sub_Radium_Art), "505"));
        // Solar products "506" matches getElec_Comp_10 in icon, title and id.
        ShopsDetails.add(new SubMenuItemDetails(R.drawable.solar_system, context.getResources().getString(R.string.sub_Solar_System_Product), "506"));
        // Pooja material "418" comes from getReligous_22, and spices "401" on the next line from
        // getAgriculture_Agro_Business_28. Both keep their original icons.
        ShopsDetails.add(new SubMenuItemDetails(R.drawable.religion_poojasahitya, context.getResources().getString(R.string.sub_Pooja_Material), "418"));
        ShopsDetails.add(new SubMenuItemDetails(R.drawable.retailer_spices, context.getResources().getString(R.string.sub_Spices), "401"));
        ShopsDetails.add(new SubMenuItemDetails(R.drawable.chocolate, context.getResources().getString(R.string.sub_Chocolate_shop), "543"));
        ShopsDetails.add(new SubMenuItemDetails(R.drawable.still, context.getResources().getString(R.string.sub_Stainless_Steel_Mart), "544"));
        ShopsDetails.add(new SubMenuItemDetails(R.drawable.babyshop, context.getResources().getString(R.string.sub_Baby_shop), "545"));
        ShopsDetails.add(new SubMenuItemDetails(R.drawable.handicraft_embroidery, context.getResources().getString(R.string.sub_Handicraft_Embroidery), "548"));
        ShopsDetails.add(new SubMenuItemDetails(R.drawable.aquarium, context.getResources().getString(R.string.sub_Aquarium), "549"));
        ShopsDetails.add(new SubMenuItemDetails(R.drawable.firework, context.getResources().getString(R.string.sub_Firework_Cracker), "556"));
        return ShopsDetails;
    }

    /**
     * Returns 30 entries. Its own ids "288" to "309" ascend, but "19" from getEmergency_1 takes
     * position 6 and "294" is not used, while "140" from getService_13 takes position 19. So
     * position 7 is "295" and position 20 is "307". The tail adds "465" to "535" and "161". "308"
     * also appears in getAgentConsultant_15, and "303" in getAgriculture_Agro_Business_28 under
     * another title resource.
     */
    public ArrayList<SubMenuItemDetails> getConstruction_26() {
        ArrayList<SubMenuItemDetails> ConstructionDetails = new ArrayList<SubMenuItemDetails>();
        ConstructionDetails.add(new SubMenuItemDetails(R.drawable.construction_builderdeveloper, context.getResources().getString(R.string.sub_Builder_Developer), "288"));
        ConstructionDetails.add(new SubMenuItemDetails(R.drawable.construction_buildingmaterial, context.getResources().getString(R.string.sub_Building_Material_Supply), "289"));
        ConstructionDetails.add(new SubMenuItemDetails(R.drawable.construction_flooring, context.getResources().getString(R.string.sub_Floor_Polishing), "290"));
        ConstructionDetails.add(new SubMenuItemDetails(R.drawable.construction_cement, context.getResources().getString(R.string.sub_Cement), "291"));
        ConstructionDetails.add(new SubMenuItemDetails(R.drawable.construction_steel, context.getResources().getString(R.string.sub_Steel_and_Iron_Rod), "292"));
        ConstructionDetails.add(new SubMenuItemDetails(R.drawable.construction_tiles, context.getResources().getString(R.string.sub_Tiles_Marble), "293"));
        // Water supplier "19" uses construction_water here. getEmergency_1 and
        // getMarriage_Events_21 each give it a different icon.
        ConstructionDetails.add(new SubMenuItemDetails(R.drawable.construction_water, context.getResources().getString(R.string.sub_Water_Supplier), "19"));
        ConstructionDetails.add(new SubMenuItemDetails(R.drawable.construction_sawmills, context.getResources().getString(R.string.sub_Saw_Mill), "295"));
        ConstructionDetails.add(new SubMenuItemDetails(R.drawable.construction_transportation, context.getResources().getString(R.string.sub_Transportation), "296"));
        ConstructionDetails.add(new SubMenuItemDetails(R.drawable.construction_lift, context.getResources().getString(R.string.sub_Lift), "297"));
        ConstructionDetails.add(new SubMenuItemDetails(R.drawable.construction_brocksand, context.getResources().getString(R.string.sub_Brick_Sand), "298"));
        ConstructionDetails.add(new SubMenuItemDetails(R.drawable.construction_civilengineer, context.getResources().getString(R.string.sub_Civil_Engineer), "299"));
        ConstructionDetails.add(new SubMenuItemDetails(R.drawable.construction_polsish, context.getResources().getString(R.string.sub_Polish_Deco), "300"));
        ConstructionDetails.add(new SubMenuItemDetails(R.drawable.construction_wallpaper, context.getResources().getString(R.string.sub_Wallpaper), "301"));
        ConstructionDetails.add(new SubMenuItemDetails(R.drawable.construction_stonecrusher, context.getResources().getString(R.string.sub_Stone_Crusher), "302"));
        ConstructionDetails.add(new SubMenuItemDetails(R.drawable.agriculture_borewell, context.getResources().getString(R.string.sub_Bore_Well), "303"));
        ConstructionDetails.add(new SubMenuItemDetails(R.drawable.construction_jcb, context.getResources().getString(R.string.sub_Crane_JCB), "304"));
        ConstructionDetails.add(new SubMenuItemDetails(R.drawable.construction_interiordesigner, context.getResources().getString(R.string.sub_Interior_Designer), "305"));
        ConstructionDetails.add(new SubMenuItemDetails(R.drawable.construction_fabricators, context.getResources().getString(R.string.sub_Fabricator), "306"));
        // Mason "140" uses the mason icon here, while getService_13 shows the same id with
        // dailyneeds_gavandi.
        ConstructionDetails.add(new SubMenuItemDetails(R.drawable.mason, context.getResources().getString(R.string.sub_Mason), "140"));
        ConstructionDetails.add(new SubMenuItemDetails(R.drawable.construction_bramboo, context.getResources().getString(R.string.sub_Wood_Bamboo), "307"));
        ConstructionDetails.add(new SubMenuItemDetails(R.drawable.construction_archetect, context.getResources().getString(R.string.sub_Architect), "308"));
        ConstructionDetails.add(new SubMenuItemDetails(R.drawable.construction_contractor, context.getResources().getString(R.string.sub_Painting_Contractor), "309"));
        ConstructionDetails.add(new SubMenuItemDetails(R.drawable.slidingrolling, context.getResources().getString(R.string.sub_Sliding_Rolling), "465"));
        ConstructionDetails.add(new SubMenuItemDetails(R.drawable.aluminium_glass_work, context.getResources().getString(R.string.Sub_Aluminium_Glass_Work), "487"));
        // Engineering works is "492" here. getManufacturer_25 uses the same title resource and
        // icon under "475", so the icon and title together do not fix the id.
        ConstructionDetails.add(new SubMenuItemDetails(R.drawable.engineering_works, context.getResources().getString(R.string.Sub_Engineering_Works), "492"));
        ConstructionDetails.add(new SubMenuItemDetails(R.drawable.pop, context.getResources().getString(R.string.Sub_POP_Ceiling), "510"));
        ConstructionDetails.add(new SubMenuItemDetails(R.drawable.door_seller, context.getResources().getString(R.string.Sub_door_seller), "520"));
        // Furniture "161" uses shops_furniture here, while getWholeseller_27, getManufacturer_25
        // and getRepairServices_16 use the furniture drawable for the same id.
        ConstructionDetails.add(new SubMenuItemDetails(R.drawable.shops_furniture, context.getResources().getString(R.string.sub_Furniture), "161"));
        ConstructionDetails.add(new SubMenuItemDetails(R.drawable.wc, context.getResources().getString(R.string.sub_Plumbing_sanitary_ware), "535"));
        return ConstructionDetails;
    }
    /**
     * Returns 12 showroom entries in no id order: "454", "201", "196", "199", "313", "314", "174",
     * "456", "316", "317", "318", "455". Three vehicle showroom ids come from getAutomobiles_18
     * and "174" from getElec_Comp_10. The imitation jewellery showroom is "456" here, separate
     * from the imitation jewellery entry "315" in getFashion_Zone_12, getManufacturer_25 and
     * getLadies_special_31.
     */
    public ArrayList<SubMenuItemDetails> getShowroom_17() {
        ArrayList<SubMenuItemDetails> ShowroomDetails = new ArrayList<SubMenuItemDetails>();
        ShowroomDetails.add(new SubMenuItemDetails(R.drawable.showrooms_jwellers, context.getResources().getString(R.string.sub_Jewellers_Showroom), "454"));
        ShowroomDetails.add(new SubMenuItemDetails(R.drawable.showrooms_twowheeler, context.getResources().getString(R.string.sub_Two_Wheeler_Showroom), "201"));
        ShowroomDetails.add(new SubMenuItemDetails(R.drawable.showrooms_car, context.getResources().getString(R.string.sub_Four_Wheeler_Showroom), "196"));
        ShowroomDetails.add(new SubMenuItemDetails(R.drawable.automotive_twothreewheelershowrooms, context.getResources().getString(R.string.sub_Three_Wheeler_Showroom), "199"));
        ShowroomDetails.add(new SubMenuItemDetails(R.drawable.transport_lory, context.getResources().getString(R.string.sub_Commercial_Vehicle_showroom), "313"));
        ShowroomDetails.add(new SubMenuItemDetails(R.drawable.showrooms_garments, context.getResources().getString(R.string.sub_Garments_Showroom), "314"));
        ShowroomDetails.add(new SubMenuItemDetails(R.drawable.electronics_showroom, context.getResources().getString(R.string.sub_Electronics_Showroom), "174"));
        ShowroomDetails.add(new SubMenuItemDetails(R.drawable.imitation_jewelry, context.getResources().getString(R.string.sub_Imitation_Jewellery_Showroom), "456"));
        // Footwear showroom "316" reuses the shops_footware icon of footwear "262"; only the title
        // and id mark it as a different entry.
        ShowroomDetails.add(new SubMenuItemDetails(R.drawable.shops_footware, context.getResources().getString(R.string.sub_Footware_Showroom), "316"));
        ShowroomDetails.add(new SubMenuItemDetails(R.drawable.mobile, context.getResources().getString(R.string.sub_Mobile_Showroom), "317"));
        ShowroomDetails.add(new SubMenuItemDetails(R.drawable.shops_furniture, context.getResources().getString(R.string.sub_Furniture_Showroom), "318"));
        ShowroomDetails.add(new SubMenuItemDetails(R.drawable.shops_homedecor, context.getResources().getString(R.string.sub_Home_Decor_showrooms), "455"));


        return ShowroomDetails;
    }
    /**
     * Returns 31 entries. Positions 0 to 14 carry "319" to "333", where the id equals the position
     * plus 319. Position 15 holds "161", and "334" to "342" follow at positions 16 to 24, then
     * "463", "464", "542", "544", "552" and "556". "331", "333", "334" and "340" also appear in
     * getManufacturer_25, and "544" and "556" in getShops_9. "321", "338", "341" and "463" recur
     * in getLadies_special_31, and "329" in getMarriage_Events_21.
     */
    public ArrayList<SubMenuItemDetails> getWholeseller_27() {
        ArrayList<SubMenuItemDetails> WholesellerDetails = new ArrayList<SubMenuItemDetails>();
        WholesellerDetails.add(new SubMenuItemDetails(R.drawable.retailers_beverages, context.getResources().getString(R.string.sub_Beverages), "319"));
        WholesellerDetails.add(new SubMenuItemDetails(R.drawable.water, context.getResources().getString(R.string.sub_Mineral_Water), "320"));
        WholesellerDetails.add(new SubMenuItemDetails(R.drawable.food_pickleandpapad, context.getResources().getString(R.string.sub_Pickle_Papad), "321"));
        WholesellerDetails.add(new SubMenuItemDetails(R.drawable.retailers_dishesandcups, context.getResources().getString(R.string.sub_Dishes_Cups), "322"));
        WholesellerDetails.add(new SubMenuItemDetails(R.drawable.meat_egg_fish, context.getResources().getString(R.string.sub_Meat_Fish_Egg), "323"));
        WholesellerDetails.add(new SubMenuItemDetails(R.drawable.retailers_bakery, context.getResources().getString(R.string.sub_Bakery_And_cake), "324"));
        // The pharmacy icon marks "325" here and a differently titled entry, "502", in
        // getManufacturer_25.
        WholesellerDetails.add(new SubMenuItemDetails(R.drawable.pharmacy, context.getResources().getString(R.string.sub_Pharmacy), "325"));
        WholesellerDetails.add(new SubMenuItemDetails(R.drawable.retailers_coconut, context.getResources().getString(R.string.sub_Coconut), "326"));
        WholesellerDetails.add(new SubMenuItemDetails(R.drawable.retailers_oil, context.getResources().getString(R.string.sub_Oil), "327"));
        WholesellerDetails.add(new SubMenuItemDetails(R.drawable.retailers_merchant, context.getResources().getString(R.string.sub_Merchant), "328"));
        WholesellerDetails.add(new SubMenuItemDetails(R.drawable.retailer_ice, context.getResources().getString(R.string.sub_Ice_Factory), "329"));
        WholesellerDetails.add(new SubMenuItemDetails(R.drawable.garment, context.getResources().getString(R.string.sub_Garment), "330"));
        WholesellerDetails.add(new SubMenuItemDetails(R.drawable.leather_article, context.getResources().getString(R.string.sub_Leather_Article), "331"));
        WholesellerDetails.add(new SubMenuItemDetails(R.drawable.shops_footware, context.getResources().getString(R.string.sub_Shoes_and_Slippers), "332"));
        WholesellerDetails.add(new SubMenuItemDetails(R.drawable.gift_article, context.getResources().getString(R.string.sub_Gift_Article), "333"));
        // Position 15 is the borrowed "161". From the next line the offset becomes 318: position
        // 16 is "334".
        WholesellerDetails.add(new SubMenuItemDetails(R.drawable.furniture, context.getResources().getString(R.string.sub_Furniture), "161"));
        WholesellerDetails.add(new SubMenuItemDetails(R.drawable.steel, context.getResources().getString(R.string.sub_Steel_and_Pipes), "334"));
        WholesellerDetails.add(new SubMenuItemDetails(R.drawable.packing_material, context.getResources().getString(R.string.sub_Packing_Material), "335"));
        // Plastic products is "336" here. getManufacturer_25 uses the same icon with another title
        // resource under "514".
        WholesellerDetails.add(new SubMenuItemDetails(R.drawable.plastic_products, context.getResources().getString(R.string.sub_Plastic_Products), "336"));
        WholesellerDetails.add(new SubMenuItemDetails(R.drawable.retailer_clothes, context.getResources().getString(R.string.sub_Clothes_Apereals), "337"));
        WholesellerDetails.add(new SubMenuItemDetails(R.drawable.fashion_bag, context.getResources().getString(R.string.sub_Bags), "338"));
        WholesellerDetails.add(new SubMenuItemDetails(R.drawable.potter, context.getResources().getString(R.string.sub_Potter), "339"));
        WholesellerDetails.add(new SubMenuItemDetails(R.drawable.glass_articles, context.getResources().getString(R.string.sub_Glass_Articles), "340"));
        WholesellerDetails.add(new SubMenuItemDetails(R.drawable.artificial_jwellery, context.getResources().getString(R.string.sub_Artificial_Jewellery), "341"));
        WholesellerDetails.add(new SubMenuItemDetails(R.drawable.authorized_dealer, context.getResources().getString(R.string.sub_Authorize_Dealer), "342"));
        WholesellerDetails.add(new SubMenuItemDetails(R.drawable.vegetable, context.getResources().getString(R.string.sub_Vegetable), "463"));
        WholesellerDetails.add(new SubMenuItemDetails(R.drawable.fruit, context.getResources().getString(R.string.sub_Fruit), "464"));
        WholesellerDetails.add(new SubMenuItemDetails(R.drawable.factory_oulate, context.getResources().getString(R.string.sub_Factory_Outlet), "542"));
        WholesellerDetails.add(new SubMenuItemDetails(R.drawable.still, context.getResources().getString(R.string.sub_Stainless_Steel_Mart), "544"));
        WholesellerDetails.add(new SubMenuItemDetails(R.drawable.wholesale, context.getResources().getString(R.string.sub_Wholesaler), "552"));
        WholesellerDetails.add(new SubMenuItemDetails(R.drawable.firework, context.getResources().getString(R.string.sub_Firework_Cracker), "556"));

        return WholesellerDetails;
    }

    /**
     * Returns 15 entries. Ids ascend from "343" to "356" with "347" absent. "5" from
     * getEmergency_1 sits at position 2 and "30" from getDoctor_2 at position 5, so position 3 is
     * "345" and position 6 is "348". "351" recurs in getNGO_Social_Associations_5 under a longer
     * title, and "352" in getAgriculture_Agro_Business_28 with the same agriculture_irrigation
     * icon.
     */
    public ArrayList<SubMenuItemDetails> getGovernment_Political_3() {
        ArrayList<SubMenuItemDetails> GovernmentPoliticalDetails = new ArrayList<SubMenuItemDetails>();
        GovernmentPoliticalDetails.add(new SubMenuItemDetails(R.drawable.munciple_corporation, context.getResources().getString(R.string.sub_Municipal_Corporation), "343"));
        GovernmentPoliticalDetails.add(new SubMenuItemDetails(R.drawable.government_tehshil, context.getResources().getString(R.string.sub_Tehsil_Office), "344"));
        GovernmentPoliticalDetails.add(new SubMenuItemDetails(R.drawable.emergency_mseb, context.getResources().getString(R.string.sub_Electricity_Board), "5"));
        GovernmentPoliticalDetails.add(new SubMenuItemDetails(R.drawable.government_pwd, context.getResources().getString(R.string.sub_PWD), "345"));
        GovernmentPoliticalDetails.add(new SubMenuItemDetails(R.drawable.government_postoffice, context.getResources().getString(R.string.sub_Post_Offices), "346"));
        // Government hospital "30" uses government_hospitals here and doctor_governmenthospitals
        // in getDoctor_2.
        GovernmentPoliticalDetails.add(new SubMenuItemDetails(R.drawable.government_hospitals, context.getResources().getString(R.string.sub_Government_Hospital), "30"));
        GovernmentPoliticalDetails.add(new SubMenuItemDetails(R.drawable.government_collectoroffice, context.getResources().getString(R.string.sub_Collector_Office), "348"));
        GovernmentPoliticalDetails.add(new SubMenuItemDetails(R.drawable.zilla_parishad, context.getResources().getString(R.string.sub_Zilha_Parishad), "349"));
        GovernmentPoliticalDetails.add(new SubMenuItemDetails(R.drawable.government_court, context.getResources().getString(R.string.sub_Court), "350"));
        GovernmentPoliticalDetails.add(new SubMenuItemDetails(R.drawable.disaster, context.getResources().getString(R.string.sub_Disaster), "351"));
        GovernmentPoliticalDetails.add(new SubMenuItemDetails(R.drawable.agriculture_irrigation, context.getResources().getString(R.string.sub_Irrigation), "352"));
        GovernmentPoliticalDetails.add(new SubMenuItemDetails(R.drawable.mp_mla, context.getResources().getString(R.string.sub_MP_MLA), "353"));
        GovernmentPoliticalDetails.add(new SubMenuItemDetails(R.drawable.corporator, context.getResources().getString(R.string.sub_Corporator), "354"));
        GovernmentPoliticalDetails.add(new SubMenuItemDetails(R.drawable.seo, context.getResources().getString(R.string.sub_SEO), "355"));
        GovernmentPoliticalDetails.add(new SubMenuItemDetails(R.drawable.political, context.getResources().getString(R.string.sub_Politician), "356"));


        return GovernmentPoliticalDetails;
    }

    /**
     * Returns 9 entries: "185", "358" and "4", then "359" to "364". "357" does not occur. "185",
     * "358" and "359" also appear in getTourism_29 with the same icons and titles, and "4" is
     * shared with getEmergency_1 and getService_13.
     */
    public ArrayList<SubMenuItemDetails> getTransport_19() {
        ArrayList<SubMenuItemDetails> TransportDetails = new ArrayList<SubMenuItemDetails>();
        TransportDetails.add(new SubMenuItemDetails(R.drawable.tourism, context.getResources().getString(R.string.sub_Tours_Travels), "185"));
        // Auto rickshaw reuses the automotive_twothreewheelershowrooms drawable, which
        // getAutomobiles_18 and getShowroom_17 show for the three-wheeler showroom "199".
        TransportDetails.add(new SubMenuItemDetails(R.drawable.automotive_twothreewheelershowrooms, context.getResources().getString(R.string.sub_Auto_Rickshaw), "358"));
        TransportDetails.add(new SubMenuItemDetails(R.drawable.transport_driver, context.getResources().getString(R.string.sub_Driver), "4"));
        TransportDetails.add(new SubMenuItemDetails(R.drawable.transport_taxi, context.getResources().getString(R.string.sub_Taxi_Services), "359"));
        TransportDetails.add(new SubMenuItemDetails(R.drawable.transport_moversandpackers, context.getResources().getString(R.string.sub_Movers_Packers), "360"));
        TransportDetails.add(new SubMenuItemDetails(R.drawable.transport_rentvehical, context.getResources().getString(R.string.sub_Rent_Vehicle), "361"));
        TransportDetails.add(new SubMenuItemDetails(R.drawable.transport_travelagent, context.getResources().getString(R.string.sub_Travel_Agents), "362"));
        // The transporter entry "363" uses the temporally drawable; the name is used as it stands
        // in R.
        TransportDetails.add(new SubMenuItemDetails(R.drawable.temporally, context.getResources().getString(R.string.sub_Transporter), "363"));
        TransportDetails.add(new SubMenuItemDetails(R.drawable.professionals_hamaal, context.getResources().getString(R.string.sub_Hamaal), "364"));

        return TransportDetails;
    }

    /**
     * Returns four mobile entries, "365" to "368", in order, so the id equals the position plus
     * 365. It is the shortest list built here.
     */
    public ArrayList<SubMenuItemDetails> getMobile_20() {
        ArrayList<SubMenuItemDetails> MobileDetails = new ArrayList<SubMenuItemDetails>();
        MobileDetails.add(new SubMenuItemDetails(R.drawable.mobile_mobile, context.getResources().getString(R.string.sub_Mobile_Store), "365"));
        MobileDetails.add(new SubMenuItemDetails(R.drawable.services_mobilerecharge, context.getResources().getString(R.string.sub_Recharge), "366"));
        // Uses the same mobile_authoriseservicecenter icon as the authorized service centers tile
        // at position 11 of getAllItemList. Its id "367" does not occur in
        // getAuthorized_Service_Centers_4.
        MobileDetails.add(new SubMenuItemDetails(R.drawable.mobile_authoriseservicecenter, context.getResources().getString(R.string.sub_Authorized_Service_Centers), "367"));
        MobileDetails.add(new SubMenuItemDetails(R.drawable.mobile_repair, context.getResources().getString(R.string.sub_Mobile_Repairing), "368"));

        return MobileDetails;
    }
    /**
     * Returns 25 entries. It opens with "67" and then mixes its own ids "369" to "379" with shared
     * ones such as "280", "285", "283", "262", "286", "265" and "279" from getShops_9, "145" from
     * getService_13, "315", "160" and "338". It ends with "493" and "496". Position 1 is "369" and
     * position 3 is "280". Many of these ids recur in getLadies_special_31.
     */
    public ArrayList<SubMenuItemDetails> getFashion_Zone_12() {
        ArrayList<SubMenuItemDetails> Fashion_ZoneDetails = new ArrayList<SubMenuItemDetails>();
        Fashion_ZoneDetails.add(new SubMenuItemDetails(R.drawable.massage_spa, context.getResources().getString(R.string.sub_Spa_Saloon), "67"));
        Fashion_ZoneDetails.add(new SubMenuItemDetails(R.drawable.fashion_mensparlour, context.getResources().getString(R.string.sub_Gents_Parlour), "369"));
        Fashion_ZoneDetails.add(new SubMenuItemDetails(R.drawable.fashion_beautyparlour, context.getResources().getString(R.string.sub_Beauty_Parlour), "370"));
        Fashion_ZoneDetails.add(new SubMenuItemDetails(R.drawable.fashion_cosmetic, context.getResources().getString(R.string.sub_Cosmetic), "280"));
        Fashion_ZoneDetails.add(new SubMenuItemDetails(R.drawable.fashion_sarees, context.getResources().getString(R.string.sub_Ladies_Boutique), "285"));
        Fashion_ZoneDetails.add(new SubMenuItemDetails(R.drawable.fashion_kidsgarment, context.getResources().getString(R.string.sub_Kids_Wear), "283"));
        // Footwear "262" uses the footware icon here, while getShops_9 and getLadies_special_31
        // use shops_footware.
        Fashion_ZoneDetails.add(new SubMenuItemDetails(R.drawable.footware, context.getResources().getString(R.string.sub_Footwear), "262"));
        Fashion_ZoneDetails.add(new SubMenuItemDetails(R.drawable.services_tailor, context.getResources().getString(R.string.sub_Gents_Tailor), "371"));
        Fashion_ZoneDetails.add(new SubMenuItemDetails(R.drawable.fashion_ladiestailor, context.getResources().getString(R.string.sub_Ladies_Tailor), "372"));
        Fashion_ZoneDetails.add(new SubMenuItemDetails(R.drawable.fashion_optician, context.getResources().getString(R.string.sub_Optician), "286"));
        // Imitation jewellery "315" uses the same icon as the "456" showroom entry of
        // getShowroom_17, though the ids differ.
        Fashion_ZoneDetails.add(new SubMenuItemDetails(R.drawable.imitation_jewelry, context.getResources().getString(R.string.sub_Imitation_Jewellery), "315"));
        Fashion_ZoneDetails.add(new SubMenuItemDetails(R.drawable.fashion_watches, context.getResources().getString(R.string.sub_Watches), "160"));
        Fashion_ZoneDetails.add(new SubMenuItemDetails(R.drawable.fashion_matchings, context.getResources().getString(R.string.sub_Ladies_Matching_Center), "373"));
        Fashion_ZoneDetails.add(new SubMenuItemDetails(R.drawable.fashion_uniform, context.getResources().getString(R.string.sub_Uniforms), "374"));
        Fashion_ZoneDetails.add(new SubMenuItemDetails(R.drawable.shops_handlooms, context.getResources().getString(R.string.sub_Handloom), "265"));
        Fashion_ZoneDetails.add(new SubMenuItemDetails(R.drawable.fashion_gentsgarments, context.getResources().getString(R.string.sub_Gents_Cloths_Store), "375"));
        Fashion_ZoneDetails.add(new SubMenuItemDetails(R.drawable.fashion_ladiesgarments, context.getResources().getString(R.string.sub_Ladies_Cloths_Store), "376"));
        Fashion_ZoneDetails.add(new SubMenuItemDetails(R.drawable.fashion_dress, context.getResources().getString(R.string.sub_Rented_Dress), "145"));
        Fashion_ZoneDetails.add(new SubMenuItemDetails(R.drawable.fashion_perfumes, context.getResources().getString(R.string.sub_Perfumes), "377"));
        Fashion_ZoneDetails.add(new SubMenuItemDetails(R.drawable.traditional_clothes, context.getResources().getString(R.string.sub_Traditional_Clothing), "378"));
        Fashion_ZoneDetails.add(new SubMenuItemDetails(R.drawable.wig_shop, context.getResources().getString(R.string.sub_Wig_Shops), "279"));
        Fashion_ZoneDetails.add(new SubMenuItemDetails(R.drawable.shopping_mall, context.getResources().getString(R.string.sub_Shopping_Malls), "379"));
        Fashion_ZoneDetails.add(new SubMenuItemDetails(R.drawable.fashion_bag, context.getResources().getString(R.string.sub_Bags), "338"));
        Fashion_ZoneDetails.add(new SubMenuItemDetails(R.drawable.mens_garment, context.getResources().getString(R.string.sub_Gents_Garment), "493"));
        Fashion_ZoneDetails.add(new SubMenuItemDetails(R.drawable.women_garment, context.getResources().getString(R.string.sub_Ladies_Garment), "496"));

        return Fashion_ZoneDetails;
    }
    /**
     * Returns 25 entries. Its own ids "380" to "385" fill positions 0 to 5, the borrowed "74" and
     * "268" sit at 6 and 7, and "386" and "387" follow at 8 and 9. After that borrowed and own ids
     * alternate, "388" never appears, and "461" and "490" close the list. The borrowed ids include
     * "19", "67", "89", "137", "274", "287", "329" and "370". "490" is also used in getShops_9.
     */
    public ArrayList<SubMenuItemDetails> getMarriage_Events_21() {
        ArrayList<SubMenuItemDetails> Marriage_EventsDetails = new ArrayList<SubMenuItemDetails>();
        Marriage_EventsDetails.add(new SubMenuItemDetails(R.drawable.marraige_beurea, context.getResources().getString(R.string.sub_Marriage_Bureau), "380"));
        Marriage_EventsDetails.add(new SubMenuItemDetails(R.drawable.marriage_marriagehall, context.getResources().getString(R.string.sub_Marriage_Halls), "381"));
        Marriage_EventsDetails.add(new SubMenuItemDetails(R.drawable.marriage_conferencehall, context.getResources().getString(R.string.sub_Party_Hall), "382"));
        Marriage_EventsDetails.add(new SubMenuItemDetails(R.drawable.marriage_lawns, context.getResources().getString(R.string.sub_Farm_Houses_Lawns), "383"));
        Marriage_EventsDetails.add(new SubMenuItemDetails(R.drawable.marriage_dj, context.getResources().getString(R.string.sub_DJ_Band), "384"));
        Marriage_EventsDetails.add(new SubMenuItemDetails(R.drawable.marriage_decorator, context.getResources().getString(R.string.sub_Decorators), "385"));
        // Caterers "74" comes with a plural title resource and the marriage_catrers icon here,
        // while getFoodZone_11 uses sub_Caterer and food_catrers for the same id.
        Marriage_EventsDetails.add(new SubMenuItemDetails(R.drawable.marriage_catrers, context.getResources().getString(R.string.sub_Caterers), "74"));
        Marriage_EventsDetails.add(new SubMenuItemDetails(R.drawable.marriage_jwellers, context.getResources().getString(R.string.sub_Jewellers), "268"));
        Marriage_EventsDetails.add(new SubMenuItemDetails(R.drawable.marriage_panditji, context.getResources().getString(R.string.sub_Pandit), "386"));
        Marriage_EventsDetails.add(new SubMenuItemDetails(R.drawable.marriage_marriagecards, context.getResources().getString(R.string.sub_Invitation_Cards), "387"));
        Marriage_EventsDetails.add(new SubMenuItemDetails(R.drawable.marriage_photovideo, context.getResources().getString(R.string.sub_Photo_Video), "274"));
        Marriage_EventsDetails.add(new SubMenuItemDetails(R.drawable.marriage_water, context.getResources().getString(R.string.sub_Water_Supplier), "19"));
        Marriage_EventsDetails.add(new SubMenuItemDetails(R.drawable.genset_supplier, context.getResources().getString(R.string.sub_Genset_Supplier), "137"));
        Marriage_EventsDetails.add(new SubMenuItemDetails(R.drawable.marriage_flowers, context.getResources().getString(R.string.sub_Florist), "89"));
        Marriage_EventsDetails.add(new SubMenuItemDetails(R.drawable.marriage_hotel, context.getResources().getString(R.string.sub_Hotels_Guest_House), "389"));
        Marriage_EventsDetails.add(new SubMenuItemDetails(R.drawable.massage_spa, context.getResources().getString(R.string.sub_Spa_Saloon), "67"));
        Marriage_EventsDetails.add(new SubMenuItemDetails(R.drawable.retailer_ice, context.getResources().getString(R.string.sub_Ice_Factory), "329"));
        Marriage_EventsDetails.add(new SubMenuItemDetails(R.drawable.marriage_hosre, context.getResources().getString(R.string.sub_Horse), "390"));
        Marriage_EventsDetails.add(new SubMenuItemDetails(R.drawable.event_planer, context.getResources().getString(R.string.sub_Event_Planner), "391"));
        Marriage_EventsDetails.add(new SubMenuItemDetails(R.drawable.fashion_beautyparlour, context.getResources().getString(R.string.sub_Beauty_Parlour), "370"));
        // Mehendi "392" is its own id here, distinct from mehendi classes "237" in getEducation_6,
        // although both use education_mehendi.
        Marriage_EventsDetails.add(new SubMenuItemDetails(R.drawable.education_mehendi, context.getResources().getString(R.string.sub_Mehendi), "392"));
        Marriage_EventsDetails.add(new SubMenuItemDetails(R.drawable.bangles, context.getResources().getString(R.string.sub_Bangles), "287"));
        Marriage_EventsDetails.add(new SubMenuItemDetails(R.drawable.fete_pagadi, context.getResources().getString(R.string.sub_Fete_Pagadi), "393"));
        Marriage_EventsDetails.add(new SubMenuItemDetails(R.drawable.orchestra, context.getResources().getString(R.string.sub_Orchestra_Anchoring), "461"));
        Marriage_EventsDetails.add(new SubMenuItemDetails(R.drawable.disposal_item, context.getResources().getString(R.string.sub_Disposal_Items), "490"));



        return Marriage_EventsDetails;
    }
    /**
     * Returns 17 entries. Position 0 is "126", shared with getService_13. Positions 1 to 13 run
     * from "394" to "405", with the borrowed "352" and "303" at positions 3 and 4 and "396"
     * absent, so position 5 is "397". "401" is shared with getShops_9, and "486", "509" and "515"
     * close the list.
     */
    public ArrayList<SubMenuItemDetails> getAgriculture_Agro_Business_28() {
        ArrayList<SubMenuItemDetails> Agriculture_Agro_BusinessDetails = new ArrayList<SubMenuItemDetails>();
        Agriculture_Agro_BusinessDetails.add(new SubMenuItemDetails(R.drawable.agriculture_garden, context.getResources().getString(R.string.sub_Garden_Nursary), "126"));
        Agriculture_Agro_BusinessDetails.add(new SubMenuItemDetails(R.drawable.agriculture_machinary, context.getResources().getString(R.string.sub_Machinery_Equipment), "394"));
        Agriculture_Agro_BusinessDetails.add(new SubMenuItemDetails(R.drawable.agriculture_tractor, context.getResources().getString(R.string.sub_Tractor), "395"));
        Agriculture_Agro_BusinessDetails.add(new SubMenuItemDetails(R.drawable.agriculture_irrigation, context.getResources().getString(R.string.sub_Irrigation), "352"));
        // Borewells "303" uses the sub_Borewells title here and sub_Bore_Well in
        // getConstruction_26, with the same icon.
        Agriculture_Agro_BusinessDetails.add(new SubMenuItemDetails(R.drawable.agriculture_borewell, context.getResources().getString(R.string.sub_Borewells), "303"));
        Agriculture_Agro_BusinessDetails.add(new SubMenuItemDetails(R.drawable.agriculture_shetki, context.getResources().getString(R.string.sub_Krushi_Seva_Kendra), "397"));
        Agriculture_Agro_BusinessDetails.add(new SubMenuItemDetails(R.drawable.fodder, context.getResources().getString(R.string.sub_Fodder), "398"));
        Agriculture_Agro_BusinessDetails.add(new SubMenuItemDetails(R.drawable.fishery, context.getResources().getString(R.string.sub_Fishery), "399"));
        Agriculture_Agro_BusinessDetails.add(new SubMenuItemDetails(R.drawable.fruits, context.getResources().getString(R.string.sub_Fruits), "400"));
        Agriculture_Agro_BusinessDetails.add(new SubMenuItemDetails(R.drawable.retailer_spices, context.getResources().getString(R.string.sub_Spices), "401"));
        Agriculture_Agro_BusinessDetails.add(new SubMenuItemDetails(R.drawable.dailyneeds_grains, context.getResources().getString(R.string.sub_Grains), "402"));
        Agriculture_Agro_BusinessDetails.add(new SubMenuItemDetails(R.drawable.animal_farm, context.getResources().getString(R.string.sub_Animal_Poultry_Farms), "403"));
        Agriculture_Agro_BusinessDetails.add(new SubMenuItemDetails(R.drawable.plantation, context.getResources().getString(R.string.sub_Plantation), "404"));
        Agriculture_Agro_BusinessDetails.add(new SubMenuItemDetails(R.drawable.agro_product, context.getResources().getString(R.string.sub_Agro_Product), "405"));
        Agriculture_Agro_BusinessDetails.add(new SubMenuItemDetails(R.drawable.agro_consultant, context.getResources().getString(R.string.sub_Agro_Consultant), "486"));
        Agriculture_Agro_BusinessDetails.add(new SubMenuItemDetails(R.drawable.fertilizer, context.getResources().getString(R.string.sub_Fertilizer), "509"));
        Agriculture_Agro_BusinessDetails.add(new SubMenuItemDetails(R.drawable.agro_tourism, context.getResources().getString(R.string.sub_Agro_Tourism), "515"));


        return Agriculture_Agro_BusinessDetails;
    }
    /**
     * Returns 6 entries: "406" to "410" at positions 0 to 4, where the id equals the position plus
     * 406, and "503" last. None of these six ids appears in any other getter.
     */
    public ArrayList<SubMenuItemDetails> getPress_Media_23() {
        ArrayList<SubMenuItemDetails> PressMediaDetails = new ArrayList<SubMenuItemDetails>();
        PressMediaDetails.add(new SubMenuItemDetails(R.drawable.dailyneeds_newspaperagancy, context.getResources().getString(R.string.sub_News_Paper_Agencies), "406"));
        PressMediaDetails.add(new SubMenuItemDetails(R.drawable.advertise_reporter, context.getResources().getString(R.string.sub_Reporters), "407"));
        PressMediaDetails.add(new SubMenuItemDetails(R.drawable.advertise_advertisment, context.getResources().getString(R.string.sub_Media_Advertisement), "408"));
        PressMediaDetails.add(new SubMenuItemDetails(R.drawable.advertise_bannerflex, context.getResources().getString(R.string.sub_Flex_Glow_Sign_Boards), "409"));
        PressMediaDetails.add(new SubMenuItemDetails(R.drawable.advertise_printingpress, context.getResources().getString(R.string.sub_Printing_Press), "410"));
        PressMediaDetails.add(new SubMenuItemDetails(R.drawable.production_house, context.getResources().getString(R.string.sub_Production_House), "503"));

        return PressMediaDetails;
    }
    /**
     * Returns 6 entries with ids "411" to "416", so position p carries 411 plus p: position 5,
     * "other", is "416". The property drawable at position 0 is also the icon of the property tile
     * at position 44 of getAllItemList.
     */
    public ArrayList<SubMenuItemDetails> getClassifieds_24() {
        ArrayList<SubMenuItemDetails> ClassifiedsDetails = new ArrayList<SubMenuItemDetails>();
        ClassifiedsDetails.add(new SubMenuItemDetails(R.drawable.property, context.getResources().getString(R.string.sub_Property), "411"));
        ClassifiedsDetails.add(new SubMenuItemDetails(R.drawable.jobs, context.getResources().getString(R.string.sub_Jobs), "412"));
        ClassifiedsDetails.add(new SubMenuItemDetails(R.drawable.buy_o_sell, context.getResources().getString(R.string.sub_Buy_Sell), "413"));
        ClassifiedsDetails.add(new SubMenuItemDetails(R.drawable.classifieds_business, context.getResources().getString(R.string.sub_Business), "414"));
        ClassifiedsDetails.add(new SubMenuItemDetails(R.drawable.classifieds_loan, context.getResources().getString(R.string.sub_Loan), "415"));
        ClassifiedsDetails.add(new SubMenuItemDetails(R.drawable.classifieds_other, context.getResources().getString(R.string.sub_Other), "416"));

        return ClassifiedsDetails;
    }
    /**
     * Returns 11 entries. Its own ids "417" to "422" appear along with "467", "468" and "540", and
     * "386" and "264" are borrowed from getMarriage_Events_21 and getShops_9. The order does not
     * follow the ids: position 5 is "467" and position 8 is "421". "418" recurs in getShops_9 and
     * getLadies_special_31.
     */
    public ArrayList<SubMenuItemDetails> getReligous_22() {
        ArrayList<SubMenuItemDetails> RELIGOUSDetails = new ArrayList<SubMenuItemDetails>();
        RELIGOUSDetails.add(new SubMenuItemDetails(R.drawable.religion_astrology, context.getResources().getString(R.string.sub_Astrology), "417"));
        RELIGOUSDetails.add(new SubMenuItemDetails(R.drawable.marriage_panditji, context.getResources().getString(R.string.sub_Pandit), "386"));
        RELIGOUSDetails.add(new SubMenuItemDetails(R.drawable.religion_poojasahitya, context.getResources().getString(R.string.sub_Pooja_Material), "418"));
        RELIGOUSDetails.add(new SubMenuItemDetails(R.drawable.religion_vastushastracunslatant, context.getResources().getString(R.string.sub_Vastu_Shastra_Consultant), "419"));
        RELIGOUSDetails.add(new SubMenuItemDetails(R.drawable.religion_aartisangrah, context.getResources().getString(R.string.sub_Arti_Sangrah), "420"));
        RELIGOUSDetails.add(new SubMenuItemDetails(R.drawable.religion_vrathkatha, context.getResources().getString(R.string.sub_Vrat_katha), "467"));
        RELIGOUSDetails.add(new SubMenuItemDetails(R.drawable.religion_chalisa, context.getResources().getString(R.string.sub_Chalisa), "468"));
        RELIGOUSDetails.add(new SubMenuItemDetails(R.drawable.god_idols, context.getResources().getString(R.string.sub_God_Idol), "264"));
        RELIGOUSDetails.add(new SubMenuItemDetails(R.drawable.religious_book_store, context.getResources().getString(R.string.sub_Religious_Book_Store), "421"));
        RELIGOUSDetails.add(new SubMenuItemDetails(R.drawable.satsang_bhajan_kirtan, context.getResources().getString(R.string.sub_Satsang_Bhajan_Kirtan), "422"));
        // Gems center "540" is the only entry here above "468". Its icon is the gem drawable.
        RELIGOUSDetails.add(new SubMenuItemDetails(R.drawable.gem, context.getResources().getString(R.string.sub_Gemscenter), "540"));

        return RELIGOUSDetails;
    }
    /**
     * Returns 19 entries with ids "423" to "441", except at position 9, which holds "351" from
     * getGovernment_Political_3; "432" does not occur. Every other position carries 423 plus the
     * position: position 10, education, is "433" and position 18 is "441".
     */
    public ArrayList<SubMenuItemDetails> getNGO_Social_Associations_5() {
        ArrayList<SubMenuItemDetails> NGO_Social_AssociationsDetails = new ArrayList<SubMenuItemDetails>();
        NGO_Social_AssociationsDetails.add(new SubMenuItemDetails(R.drawable.old_age_home, context.getResources().getString(R.string.sub_Old_Age_Home), "423"));
        // The agriculture and education drawables in this list are also the icons of the
        // agriculture tile at position 36 and the education tile at position 14 in getAllItemList.
        NGO_Social_AssociationsDetails.add(new SubMenuItemDetails(R.drawable.agriculture, context.getResources().getString(R.string.sub_Agriculture), "424"));
        NGO_Social_AssociationsDetails.add(new SubMenuItemDetails(R.drawable.ngo_animalwelfare, context.getResources().getString(R.string.sub_Animal_Welfare), "425"));
        NGO_Social_AssociationsDetails.add(new SubMenuItemDetails(R.drawable.art_craft, context.getResources().getString(R.string.sub_Art_Craft), "426"));
        NGO_Social_AssociationsDetails.add(new SubMenuItemDetails(R.drawable.orphanage, context.getResources().getString(R.string.sub_Orphanage), "427"));
        NGO_Social_AssociationsDetails.add(new SubMenuItemDetails(R.drawable.ngo_charitabletrust, context.getResources().getString(R.string.sub_Charitable_Trust), "428"));
        NGO_Social_AssociationsDetails.add(new SubMenuItemDetails(R.drawable.community_developement, context.getResources().getString(R.string.sub_Community_Development), "429"));
        NGO_Social_AssociationsDetails.add(new SubMenuItemDetails(R.drawable.culture_herritage, context.getResources().getString(R.string.sub_Culture_Heritage), "430"));
        NGO_Social_AssociationsDetails.add(new SubMenuItemDetails(R.drawable.disability, context.getResources().getString(R.string.sub_Disability), "431"));
        // Disaster management keeps the id "351" and the disaster icon from
        // getGovernment_Political_3 but takes a longer title resource.
        NGO_Social_AssociationsDetails.add(new SubMenuItemDetails(R.drawable.disaster, context.getResources().getString(R.string.sub_Disaster_Management), "351"));
        NGO_Social_AssociationsDetails.add(new SubMenuItemDetails(R.drawable.education, context.getResources().getString(R.string.sub_Education), "433"));
        NGO_Social_AssociationsDetails.add(new SubMenuItemDetails(R.drawable.enviromental, context.getResources().getString(R.string.sub_Environmental), "434"));
        NGO_Social_AssociationsDetails.add(new SubMenuItemDetails(R.drawable.ngo_association, context.getResources().getString(R.string.sub_Health_Association), "435"));
        NGO_Social_AssociationsDetails.add(new SubMenuItemDetails(R.drawable.hiv_aids_cancel, context.getResources().getString(R.string.sub_HIV_AIDS_CANCER), "436"));
        NGO_Social_AssociationsDetails.add(new SubMenuItemDetails(R.drawable.housing, context.getResources().getString(R.string.sub_Housing_Slums), "437"));
        NGO_Social_AssociationsDetails.add(new SubMenuItemDetails(R.drawable.rural_development, context.getResources().getString(R.string.sub_Rural_Development), "438"));
        NGO_Social_AssociationsDetails.add(new SubMenuItemDetails(R.drawable.science_technology, context.getResources().getString(R.string.sub_Science_Technology), "439"));
        NGO_Social_AssociationsDetails.add(new SubMenuItemDetails(R.drawable.waste_management, context.getResources().getString(R.string.sub_Waste_Management), "440"));
        NGO_Social_AssociationsDetails.add(new SubMenuItemDetails(R.drawable.other_ngo, context.getResources().getString(R.string.sub_Other_NGO), "441"));

        return NGO_Social_AssociationsDetails;
    }
    /**
     * Returns 8 entries. Position 0 is "261", an id that getShops_9 does not use. Positions 1 to 7
     * carry "442" to "448", so the id is 441 plus the position: position 7 is "448".
     */
    public ArrayList<SubMenuItemDetails> getAuthorized_Service_Centers_4() {
        ArrayList<SubMenuItemDetails> Authorized_Service_CentersDetails = new ArrayList<SubMenuItemDetails>();
        Authorized_Service_CentersDetails.add(new SubMenuItemDetails(R.drawable.mobile, context.getResources().getString(R.string.sub_Mobile_Phone_Services), "261"));
        Authorized_Service_CentersDetails.add(new SubMenuItemDetails(R.drawable.car_service_center, context.getResources().getString(R.string.sub_Car_Service_Center), "442"));
        Authorized_Service_CentersDetails.add(new SubMenuItemDetails(R.drawable.bike_service_center, context.getResources().getString(R.string.sub_Bike_Service_Center), "443"));
        Authorized_Service_CentersDetails.add(new SubMenuItemDetails(R.drawable.home_appliance_service_center, context.getResources().getString(R.string.sub_Home_Appliance_Service), "444"));
        Authorized_Service_CentersDetails.add(new SubMenuItemDetails(R.drawable.electronic_service_center, context.getResources().getString(R.string.sub_Electronic_Service_Center), "445"));
        // The repairs_laptop and water_purifier icons also mark "155" and "159" in
        // getRepairServices_16. These service-center entries use their own ids, "446" and "447".
        Authorized_Service_CentersDetails.add(new SubMenuItemDetails(R.drawable.repairs_laptop, context.getResources().getString(R.string.sub_Laptop_Computer_Service), "446"));
        Authorized_Service_CentersDetails.add(new SubMenuItemDetails(R.drawable.water_purifier, context.getResources().getString(R.string.sub_Water_Purifier_Service), "447"));
        Authorized_Service_CentersDetails.add(new SubMenuItemDetails(R.drawable.computer_print, context.getResources().getString(R.string.sub_Printers_Scanners_Service), "448"));

        return Authorized_Service_CentersDetails;
    }

    /**
     * Returns 19 entries. It shares "331", "333", "334" and "340" with getWholeseller_27, "161"
     * with four other lists, and "315" with getFashion_Zone_12 and getLadies_special_31. Its own
     * ids run unevenly from "449" to "551". Position order and id order differ: position 5 is
     * "514" and position 6 is "450".
     */
    public ArrayList<SubMenuItemDetails> getManufacturer_25() {
        ArrayList<SubMenuItemDetails> ManufacturerDetails = new ArrayList<SubMenuItemDetails>();
        ManufacturerDetails.add(new SubMenuItemDetails(R.drawable.leather_article, context.getResources().getString(R.string.sub_Leather_Article), "331"));
        ManufacturerDetails.add(new SubMenuItemDetails(R.drawable.footware, context.getResources().getString(R.string.sub_Footwear_Manufacturer), "449"));
        ManufacturerDetails.add(new SubMenuItemDetails(R.drawable.gift_article, context.getResources().getString(R.string.sub_Gift_Article), "333"));
        ManufacturerDetails.add(new SubMenuItemDetails(R.drawable.furniture, context.getResources().getString(R.string.sub_Furniture), "161"));
        ManufacturerDetails.add(new SubMenuItemDetails(R.drawable.steel, context.getResources().getString(R.string.sub_Steel_and_Pipes), "334"));
        ManufacturerDetails.add(new SubMenuItemDetails(R.drawable.plastic_products, context.getResources().getString(R.string.sub_Plastic_Products_Cutting), "514"));
        ManufacturerDetails.add(new SubMenuItemDetails(R.drawable.garment, context.getResources().getString(R.string.sub_Clothes), "450"));
        ManufacturerDetails.add(new SubMenuItemDetails(R.drawable.luggage_bags, context.getResources().getString(R.string.sub_Luggage_Bags), "451"));
        ManufacturerDetails.add(new SubMenuItemDetails(R.drawable.glass_articles, context.getResources().getString(R.string.sub_Glass_Articles), "340"));
        ManufacturerDetails.add(new SubMenuItemDetails(R.drawable.imitation_jewelry, context.getResources().getString(R.string.sub_Imitation_Jewellery), "315"));
        ManufacturerDetails.add(new SubMenuItemDetails(R.drawable.carton, context.getResources().getString(R.string.sub_Carton_Box), "452"));
        ManufacturerDetails.add(new SubMenuItemDetails(R.drawable.rubber_products, context.getResources().getString(R.string.sub_Rubber_Product), "453"));
        // The same icon and title resource as the "492" entry of getConstruction_26, under a
        // different id, "475".
        ManufacturerDetails.add(new SubMenuItemDetails(R.drawable.engineering_works, context.getResources().getString(R.string.Sub_Engineering_Works), "475"));
        ManufacturerDetails.add(new SubMenuItemDetails(R.drawable.industrial, context.getResources().getString(R.string.Sub_Industrial), "495"));
        ManufacturerDetails.add(new SubMenuItemDetails(R.drawable.pharmacy, context.getResources().getString(R.string.Sub_Pharmaceutical), "502"));
        ManufacturerDetails.add(new SubMenuItemDetails(R.drawable.lathe_machine, context.getResources().getString(R.string.Sub_Lathe_Machine), "512"));
        ManufacturerDetails.add(new SubMenuItemDetails(R.drawable.cnc_machine, context.getResources().getString(R.string.Sub__CNC_Machine), "513"));
        ManufacturerDetails.add(new SubMenuItemDetails(R.drawable.trolly, context.getResources().getString(R.string.Sub_Trolly_center), "541"));
        // The manufacturer drawable is also the icon of the manufacturer tile at position 33 of
        // getAllItemList.
        ManufacturerDetails.add(new SubMenuItemDetails(R.drawable.manufacturer, context.getResources().getString(R.string.Sub_Manufacturer), "551"));


        return ManufacturerDetails;
    }
    /**
     * Returns 10 entries, seven of them shared: "185", "358" and "359" with getTransport_19, "389"
     * with getMarriage_Events_21, and "81", "500" and "473" with getFoodZone_11. Only "485", "482"
     * and "508" appear in no other getter. Insertion order puts "485" before "81" and "482" before
     * "508".
     */
    public ArrayList<SubMenuItemDetails> getTourism_29() {
        ArrayList<SubMenuItemDetails> TourismDetails = new ArrayList<SubMenuItemDetails>();
        TourismDetails.add(new SubMenuItemDetails(R.drawable.tourism, context.getResources().getString(R.string.sub_Tours_Travels), "185"));
        TourismDetails.add(new SubMenuItemDetails(R.drawable.marriage_hotel, context.getResources().getString(R.string.sub_Hotels_Guest_House), "389"));
        TourismDetails.add(new SubMenuItemDetails(R.drawable.automotive_twothreewheelershowrooms, context.getResources().getString(R.string.sub_Auto_Rickshaw), "358"));
        TourismDetails.add(new SubMenuItemDetails(R.drawable.transport_taxi, context.getResources().getString(R.string.sub_Taxi_Services), "359"));
        TourismDetails.add(new SubMenuItemDetails(R.drawable.bus1, context.getResources().getString(R.string.sub_Bus_Travellers), "485"));
        TourismDetails.add(new SubMenuItemDetails(R.drawable.food_restaurants, context.getResources().getString(R.string.sub_Restaurant), "81"));
        TourismDetails.add(new SubMenuItemDetails(R.drawable.non_veg_hotel, context.getResources().getString(R.string.sub_Non_Veg_Hotel), "500"));
        TourismDetails.add(new SubMenuItemDetails(R.drawable.veg_hotel, context.getResources().getString(R.string.sub_Pure_Veg_Hotel), "473"));
        TourismDetails.add(new SubMenuItemDetails(R.drawable.traditional, context.getResources().getString(R.string.sub_Traditional_Food), "482"));
        TourismDetails.add(new SubMenuItemDetails(R.drawable.tour_guide, context.getResources().getString(R.string.sub_tour_guide), "508"));



        return TourismDetails;
    }
    /**
     * Returns 14 entries. Its own ids "523" to "531" ascend, with "55" from getHealth_7 at
     * position 4 and "497" and "63" at positions 6 and 7. The list ends with "539" and then "537",
     * so the last two are not in id order. Position 5 is "527" and position 8 is "528".
     */
    public ArrayList<SubMenuItemDetails> getSports_Club_30() {
        ArrayList<SubMenuItemDetails> SportsClubDetails = new ArrayList<SubMenuItemDetails>();

        SportsClubDetails.add(new SubMenuItemDetails(R.drawable.chess_icon, context.getResources().getString(R.string.sub_Carrom_Chess_club), "523"));
        SportsClubDetails.add(new SubMenuItemDetails(R.drawable.pool_snooker_club, context.getResources().getString(R.string.sub_Pool_Snooker_club), "524"));
        SportsClubDetails.add(new SubMenuItemDetails(R.drawable.badminton_tennis_club, context.getResources().getString(R.string.sub_Badminton_Tennis_club), "525"));
        SportsClubDetails.add(new SubMenuItemDetails(R.drawable.cricket_club, context.getResources().getString(R.string.sub_Cricket_club), "526"));
        SportsClubDetails.add(new SubMenuItemDetails(R.drawable.health_gym, context.getResources().getString(R.string.sub_Gym), "55"));
        SportsClubDetails.add(new SubMenuItemDetails(R.drawable.soccer_club, context.getResources().getString(R.string.sub_Soccer_Club), "527"));
        // Id "497" takes the sub_Martial_Arts_Wrestling title here and sub_Martial_Arts in
        // getEducation_6. The icon is the same.
        SportsClubDetails.add(new SubMenuItemDetails(R.drawable.martial_arts, context.getResources().getString(R.string.sub_Martial_Arts_Wrestling), "497"));
        // Swimming "63" is titled sub_Swimming here and sub_Swimming_Club in getHealth_7 and
        // getLadies_special_31.
        SportsClubDetails.add(new SubMenuItemDetails(R.drawable.health_swimming, context.getResources().getString(R.string.sub_Swimming), "63"));
        SportsClubDetails.add(new SubMenuItemDetails(R.drawable.gymnastic, context.getResources().getString(R.string.sub_Gymnastic), "528"));
        SportsClubDetails.add(new SubMenuItemDetails(R.drawable.kabaddi, context.getResources().getString(R.string.sub_Volleyball_Kabaddi), "529"));
        SportsClubDetails.add(new SubMenuItemDetails(R.drawable.biker_icon, context.getResources().getString(R.string.sub_Biker), "530"));
        SportsClubDetails.add(new SubMenuItemDetails(R.drawable.trek, context.getResources().getString(R.string.sub_Trekking), "531"));
        SportsClubDetails.add(new SubMenuItemDetails(R.drawable.sportclothes, context.getResources().getString(R.string.sub_sports_clothes), "539"));
        SportsClubDetails.add(new SubMenuItemDetails(R.drawable.pistol, context.getResources().getString(R.string.sub_Pistol_riffeling), "537"));

        return SportsClubDetails;
    }
    /**
     * Returns 45 entries. All but the last reuse ids from getFashion_Zone_12, getDailyNeeds_8,
     * getEducation_6, getHealth_7, getShops_9, getWholeseller_27, getService_13 and getDoctor_2.
     * Only "557", at position 44, appears in no other getter. The icon and title of each shared
     * category are written out again here rather than taken from its home list, so a change to one
     * of those categories has to be made in this method too.
     */
    public ArrayList<SubMenuItemDetails> getLadies_special_31() {
        ArrayList<SubMenuItemDetails> ladies_SpecialDetails = new ArrayList<SubMenuItemDetails>();

        ladies_SpecialDetails.add(new SubMenuItemDetails(R.drawable.fashion_ladiestailor, context.getResources().getString(R.string.sub_Ladies_Tailor), "372"));
        ladies_SpecialDetails.add(new SubMenuItemDetails(R.drawable.shops_handlooms, context.getResources().getString(R.string.sub_Handloom), "265"));
        ladies_SpecialDetails.add(new SubMenuItemDetails(R.drawable.fashion_dress, context.getResources().getString(R.string.sub_Rented_Dresse), "145"));
        ladies_SpecialDetails.add(new SubMenuItemDetails(R.drawable.traditional_clothes, context.getResources().getString(R.string.sub_Traditional_Clothing), "378"));
        ladies_SpecialDetails.add(new SubMenuItemDetails(R.drawable.fashion_ladiesgarments, context.getResources().getString(R.string.sub_Ladies_Cloths_Store), "376"));
        ladies_SpecialDetails.add(new SubMenuItemDetails(R.drawable.women_garment, context.getResources().getString(R.string.sub_Ladies_Garment), "496"));
        ladies_SpecialDetails.add(new SubMenuItemDetails(R.drawable.fashion_bag, context.getResources().getString(R.string.sub_Bags), "338"));
        ladies_SpecialDetails.add(new SubMenuItemDetails(R.drawable.fashion_sarees, context.getResources().getString(R.string.sub_Ladies_Boutique), "285"));
        ladies_SpecialDetails.add(new SubMenuItemDetails(R.drawable.fashion_beautyparlour, context.getResources().getString(R.string.sub_Beauty_Parlour), "370"));
        ladies_SpecialDetails.add(new SubMenuItemDetails(R.drawable.massage_spa, context.getResources().getString(R.string.sub_Spa_Saloon), "67"));

        // Blank lines split this method into groups in the source only. Positions continue without
        // gaps, so this entry is position 10 and the next group starts at 20.
        ladies_SpecialDetails.add(new SubMenuItemDetails(R.drawable.fashion_cosmetic, context.getResources().getString(R.string.sub_Cosmetic), "280"));
        ladies_SpecialDetails.add(new SubMenuItemDetails(R.drawable.shops_footware, context.getResources().getString(R.string.sub_Footwear), "262"));
        ladies_SpecialDetails.add(new SubMenuItemDetails(R.drawable.dailyneeds_fishshop, context.getResources().getString(R.string.sub_Fish_Meat), "87"));
        ladies_SpecialDetails.add(new SubMenuItemDetails(R.drawable.dailyneeds_flourmill, context.getResources().getString(R.string.sub_Flour_Mill), "88"));
        ladies_SpecialDetails.add(new SubMenuItemDetails(R.drawable.dailyneeds_machinepapdmaker, context.getResources().getString(R.string.sub_Machine_Papad_Shevaya), "93"));
        ladies_SpecialDetails.add(new SubMenuItemDetails(R.drawable.dailyneeds_masalagrinding, context.getResources().getString(R.string.sub_Masala_Grinding), "94"));
        // Dairy products "76" takes the food_dairy icon of getFoodZone_11 rather than the
        // dailyneeds_milkdairy icon of getDailyNeeds_8.
        ladies_SpecialDetails.add(new SubMenuItemDetails(R.drawable.food_dairy, context.getResources().getString(R.string.sub_Dairy_Products), "76"));
        ladies_SpecialDetails.add(new SubMenuItemDetails(R.drawable.dailyneeds_supermarket, context.getResources().getString(R.string.sub_Supermarket), "99"));
        ladies_SpecialDetails.add(new SubMenuItemDetails(R.drawable.dailyneeds_grocery, context.getResources().getString(R.string.sub_Kirana_Grocery), "91"));
        ladies_SpecialDetails.add(new SubMenuItemDetails(R.drawable.education_danceclasses, context.getResources().getString(R.string.sub_Dance_Music_Classes), "225"));

        // Position 20. The entries from here to cooking classes mostly come from getEducation_6
        // and getShops_9.
        ladies_SpecialDetails.add(new SubMenuItemDetails(R.drawable.education_mehendi, context.getResources().getString(R.string.sub_Mehendi_Classes), "237"));
        ladies_SpecialDetails.add(new SubMenuItemDetails(R.drawable.education_nursingcollege, context.getResources().getString(R.string.sub_Nursing_College), "239"));
        ladies_SpecialDetails.add(new SubMenuItemDetails(R.drawable.education_tailoring, context.getResources().getString(R.string.sub_Tailoring_Classes), "243"));
        ladies_SpecialDetails.add(new SubMenuItemDetails(R.drawable.shops_jewellery, context.getResources().getString(R.string.sub_Jewellers), "268"));
        ladies_SpecialDetails.add(new SubMenuItemDetails(R.drawable.modular_kitchen, context.getResources().getString(R.string.sub_Modular_Kitchen), "498"));
        ladies_SpecialDetails.add(new SubMenuItemDetails(R.drawable.bangles, context.getResources().getString(R.string.sub_Bangles), "287"));
        ladies_SpecialDetails.add(new SubMenuItemDetails(R.drawable.religion_poojasahitya, context.getResources().getString(R.string.sub_Pooja_Material), "418"));
        ladies_SpecialDetails.add(new SubMenuItemDetails(R.drawable.babyshop, context.getResources().getString(R.string.sub_Baby_shop), "545"));
        // Gynecologist "31" is the only entry taken from getDoctor_2, with the same
        // doctor_gynecologist icon.
        ladies_SpecialDetails.add(new SubMenuItemDetails(R.drawable.doctor_gynecologist, context.getResources().getString(R.string.sub_Gynecologist), "31"));
        ladies_SpecialDetails.add(new SubMenuItemDetails(R.drawable.cooking_classes, context.getResources().getString(R.string.sub_Cooking_Classes), "224"));

        // Position 30 starts the longest group, fourteen entries drawn from the fashion, health,
        // daily-needs, wholesaler and shop lists.
        ladies_SpecialDetails.add(new SubMenuItemDetails(R.drawable.fashion_perfumes, context.getResources().getString(R.string.sub_Perfumes), "377"));
        ladies_SpecialDetails.add(new SubMenuItemDetails(R.drawable.imitation_jewelry, context.getResources().getString(R.string.sub_Imitation_Jewellery), "315"));
        ladies_SpecialDetails.add(new SubMenuItemDetails(R.drawable.fashion_matchings, context.getResources().getString(R.string.sub_Ladies_Matching_Center), "373"));
        ladies_SpecialDetails.add(new SubMenuItemDetails(R.drawable.dailyneeds_laundry, context.getResources().getString(R.string.sub_Laundry_Service), "92"));
        ladies_SpecialDetails.add(new SubMenuItemDetails(R.drawable.food_pickleandpapad, context.getResources().getString(R.string.sub_Pickle_Papad), "321"));
        ladies_SpecialDetails.add(new SubMenuItemDetails(R.drawable.vegetable, context.getResources().getString(R.string.sub_Vegetable), "463"));
        ladies_SpecialDetails.add(new SubMenuItemDetails(R.drawable.health_yoga, context.getResources().getString(R.string.sub_Yoga_Aerobic), "65"));
        ladies_SpecialDetails.add(new SubMenuItemDetails(R.drawable.health_swimming, context.getResources().getString(R.string.sub_Swimming_Club), "63"));
        ladies_SpecialDetails.add(new SubMenuItemDetails(R.drawable.healthweightloss, context.getResources().getString(R.string.sub_Weight_Loss__Gain), "64"));
        ladies_SpecialDetails.add(new SubMenuItemDetails(R.drawable.meditation, context.getResources().getString(R.string.sub_Meditation_Centre), "68"));
        ladies_SpecialDetails.add(new SubMenuItemDetails(R.drawable.dietition, context.getResources().getString(R.string.sub_Dietitian), "66"));
        ladies_SpecialDetails.add(new SubMenuItemDetails(R.drawable.shops_tattoo, context.getResources().getString(R.string.sub_Tattoo_Nail_Art), "276"));
        ladies_SpecialDetails.add(new SubMenuItemDetails(R.drawable.shops_homedecor, context.getResources().getString(R.string.sub_Home_Decor), "267"));
        ladies_SpecialDetails.add(new SubMenuItemDetails(R.drawable.artificial_jwellery, context.getResources().getString(R.string.sub_Artificial_Jewellery), "341"));

        // Position 44. The bach drawable and "557" occur only here.
        ladies_SpecialDetails.add(new SubMenuItemDetails(R.drawable.bach, context.getResources().getString(R.string.sub_Mahila_Bachat_Gaat), "557"));


        return ladies_SpecialDetails;
    }


}
