/*
 * Fills in the rent-specific parts of the shared property detail screen. The constructor hands
 * PropertyDetail a screen title and the kind string "rent". read maps one server JSON object onto
 * a PropertyPojo. showDetails writes the inherited pojo into the inherited text views.
 */
package com.dordaro.app.Property;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One property for rent: the kind's own fields on the shared detail screen.
 */
public class RentDeatilActivity extends PropertyDetail {

    public RentDeatilActivity() {
        super("Property for Rent", "rent");
    }

    @Override
    PropertyPojo read(JSONObject d) throws JSONException {
        // Every key is read with getString, so a single missing key throws JSONException and no
        // object is built. The arguments are positional and must follow the PropertyPojo
        // constructor's order. id comes from the inherited field, not from the JSON.
        return new PropertyPojo(id, d.getString("furnishing"), d.getString("accommodation_for"),
                d.getString("avail_from"), d.getString("roomtype"), d.getString("location"), d.getString("address"),
                d.getString("pin"), d.getString("lat"), d.getString("log"), d.getString("area"), d.getString("on_floors"),
                d.getString("no_floors"), d.getString("deposite"), d.getString("rent"), d.getString("description"),
                d.getString("deposite_negotiable"), d.getString("rent_negotiable"), d.getString("type"), d.getString("unit"),
                d.getString("photo1"), d.getString("photo2"), d.getString("photo3"), d.getString("photo4"), d.getString("created_on"));
    }

    @Override
    void showDetails() {
        // Rent and deposit are joined as text, so rent "8000" and deposit "20000" show as
        // "Rent-8000 | Deposite-20000".
        tv_price.setText("Rent-" + pojo.getRent() + " | Deposite-" + pojo.getDeposite());
        tv_summary.setText(pojo.getRoomtype() + " Flat(" + pojo.getFurnishing() + ")");
        // The arguments alternate label and value, so adding or removing one entry means adding or
        // removing a pair.
        tv_details.setText(lines(
                "Location", pojo.getLocation(),
                "Accommodation for", pojo.getAccommodation_for(),
                "Available from", pojo.getAvail_from(),
                "Area", pojo.getArea() + " " + pojo.getUnit(),
                "Area type", pojo.getType(),
                "Floor", pojo.getOn_floors() + " of " + pojo.getNo_floors(),
                "Rent negotiable", yesNo(pojo.getRent_negotiable()),
                "Deposite negotiable", yesNo(pojo.getDeposite_negotiable()),
                "Description", pojo.getDescription()));
    }
}
