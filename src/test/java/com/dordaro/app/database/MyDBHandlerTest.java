/*
 * Robolectric tests of MyDBHandler's offline contact and city tables, each built on the
 * application context with version 1. Contact reads depend on the city id held in
 * PreferenceManager, so the tests set it before each read. The contacts test covers replacement by
 * id, filtering by city and sub-category, the latest edit time and removing one city. The city
 * test covers one row per city id and the downloaded flag.
 */
package com.dordaro.app.database;

import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.pojo.ContactsOfflinePojo;
import com.dordaro.app.pojo.OfflineCityListingPojo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The offline contacts: OfflineCityListAdapter stores a downloaded city's contacts (and later
 * updates), BussinessListingActivity reads one sub-category of the current city; OfflineActivity
 * keeps the city list and the adapter flags the downloaded ones.
 */
@RunWith(RobolectricTestRunner.class)
public class MyDBHandlerTest {

    /**
     * getContactFromLocalDatabase filters by the city id stored here, as the results below show
     * when it changes.
     */
    private final PreferenceManager prefs = new PreferenceManager(RuntimeEnvironment.getApplication());
    private final MyDBHandler db = new MyDBHandler(RuntimeEnvironment.getApplication(), null, null, 1);

    @Test
    public void storedContactsComeBackForTheCurrentCityAndSubCategory() {
        // Contacts 1 and 2 are in city 6 with sub-categories 12 and 14; contact 3 is in city 7
        // with sub-category 12.
        assertTrue(db.addContactsToLocalDatabase(list(
                contact("1", "6", "12", "Asha Clinic", "2024-01-05 10:30:00"),
                contact("2", "6", "14", "Mira Travels", "2024-02-01 09:00:00"),
                contact("3", "7", "12", "Bhayander Clinic", "2024-03-01 08:00:00"))));
        // A later update of contact 1 replaces it rather than adding a second row.
        assertTrue(db.addContactsToLocalDatabase(list(contact("1", "6", "12", "Asha Care Clinic", "2024-04-01 11:00:00"))));

        prefs.setCityId("6");
        // In city 6, sub-category 12 matches only contact 1, and every field must be the updated
        // value, including the number "9820000001" built from its id.
        List<ContactsOfflinePojo> found = db.getContactFromLocalDatabase("12");
        assertEquals(1, found.size());
        ContactsOfflinePojo c = found.get(0);
        assertEquals(Arrays.asList("1", "6", "12", "Asha Care Clinic", "9820000001", "Asha Care Clinic (mr)",
                        "Asha Care Clinic (hi)", "2024-04-01 11:00:00"),
                Arrays.asList(c.getId(), c.getCity(), c.getSub_cat(), c.getName(), c.getNum1(), c.getM_name(),
                        c.getH_name(), c.getEdited_on()));
        assertEquals("Mira Travels", db.getContactFromLocalDatabase("14").get(0).getName());
        // The latest edit in city 6 is the update to contact 1, later than contact 2's time; city
        // 7's contact is not counted.
        assertEquals("2024-04-01 11:00:00", db.getMaxEdited("6"));

        prefs.setCityId("7");
        found = db.getContactFromLocalDatabase("12");
        assertEquals(1, found.size());
        assertEquals("Bhayander Clinic", found.get(0).getName());
        // City 7 has no contact in sub-category 14.
        assertTrue(db.getContactFromLocalDatabase("14").isEmpty());

        // Switching a city off removes its contacts only.
        assertTrue(db.deleteCity("7"));
        assertTrue(db.getContactFromLocalDatabase("12").isEmpty());
        prefs.setCityId("6");
        assertEquals(1, db.getContactFromLocalDatabase("12").size());
    }

    @Test
    public void cityListKeepsOneRowPerCityAndMarksDownloadedOnes() {
        db.addCity("6", "Mira Road", "0");
        db.addCity("7", "Bhayander", "0");
        // A second add for id 6 keeps the first name "Mira Road", and the list still has two rows.
        db.addCity("6", "Mira Road East", "0");
        assertEquals(Arrays.asList("6:Mira Road:0", "7:Bhayander:0"), names(db.getCities()));
        assertTrue(db.getOfflineCities().isEmpty());

        assertTrue(db.updateCity("7", "1"));
        // updateCity returns false when no row has that id.
        assertFalse(db.updateCity("99", "1"));
        assertEquals("1", db.selectCity("7"));
        // After city 7 is marked, getCities lists it ahead of city 6.
        assertEquals(Arrays.asList("7:Bhayander:1", "6:Mira Road:0"), names(db.getCities()));
        assertEquals(Arrays.asList("7:Bhayander:1"), names(db.getOfflineCities()));

        assertTrue(db.updateCity("7", "0"));
        // Clearing the flag takes the city out of getOfflineCities again.
        assertTrue(db.getOfflineCities().isEmpty());
    }

    private static ArrayList<ContactsOfflinePojo> list(ContactsOfflinePojo... contacts) {
        return new ArrayList<>(Arrays.asList(contacts));
    }

    private static ContactsOfflinePojo contact(String id, String city, String subCat, String name, String editedOn) {
        ContactsOfflinePojo c = new ContactsOfflinePojo();
        c.setId(id);
        c.setCity(city);
        c.setSub_cat(subCat);
        c.setName(name);
        // The number is "982000000" followed by the id, so id "1" gives "9820000001"; the name
        // suffixes make each name field distinct in the comparison.
        c.setNum1("982000000" + id);
        c.setM_name(name + " (mr)");
        c.setH_name(name + " (hi)");
        c.setEdited_on(editedOn);
        return c;
    }

    private static List<String> names(List<OfflineCityListingPojo> cities) {
        List<String> out = new ArrayList<>();
        // Each city becomes "id:name:flag", for example "7:Bhayander:1".
        for (OfflineCityListingPojo c : cities) out.add(c.getCityid() + ":" + c.getCityname() + ":" + c.getIsOffline());
        return out;
    }
}
