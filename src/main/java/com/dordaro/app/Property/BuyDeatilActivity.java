/*
 * Supplies the sale variant of the shared detail screen: the title and the "sell" kind for its
 * requests, how a sale row becomes a PropertyPojo, and which lines a sale shows.
 */
package com.dordaro.app.Property;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One property for sale: the kind's own fields on the shared detail screen.
 */
public class BuyDeatilActivity extends PropertyDetail {

    /**
     * The no-argument constructor lets Android create the activity. "sell" makes the requests go
     * to fetch_sell_by_id and favourite_sell.
     */
    public BuyDeatilActivity() {
        super("Property for Sale", "sell");
    }

    @Override
    PropertyPojo read(JSONObject d) throws JSONException {
        return new PropertyPojo(id, d.getString("seller_type"), d.getString("type"), d.getString("sub_type"),
                d.getString("location"), d.getString("lat"), d.getString("log"), d.getString("address"), d.getString("pin"),
                d.getString("bedrooms"), d.getString("bathroom_count"), d.getString("balcony"), d.getString("washroom"),
                d.getString("pantry_cafeteria"), d.getString("furnishing"), d.getString("parking"), d.getString("available_from"),
                d.getString("no_floors"), d.getString("area"), d.getString("area_type"), d.getString("unit"),
                d.getString("description"), d.getString("agricultural"), d.getString("price"), d.getString("price_per_sqft"),
                d.getString("other_charges"), d.getString("stamp_duty"), d.getString("maintenance_charges"),
                d.getString("maintenance_charges_duration"), d.getString("brokers"),
                d.getString("photo1"), d.getString("photo2"), d.getString("photo3"), d.getString("photo4"), d.getString("created_on"));
    }

    @Override
    void showDetails() {
        // The detail lines go through lines(), which drops empty and "null" values. yesNo() turns
        // flags other than 0 or 1 into empty text, so those lines drop too.
        tv_price.setText("Rs. " + pojo.getPrice());
        tv_summary.setText(pojo.getBedrooms() + " | " + pojo.getArea() + " " + pojo.getUnit());
        tv_details.setText(lines(
                "Seller", pojo.getSeller_type(),
                "Property type", pojo.getSub_type(),
                "Location", pojo.getLocation(),
                "Bathrooms", pojo.getBathroom_count(),
                "Balcony", pojo.getBalcony(),
                "Pantry / Cafeteria", pojo.getPantry_cafeteria(),
                "Furnishing", pojo.getFurnishing(),
                "Floors", pojo.getNo_floors(),
                "Parking", yesNo(pojo.getParking()),
                "Washroom", yesNo(pojo.getWashroom()),
                "Area type", pojo.getType(),
                "Available from", pojo.getAvail_from(),
                "Price per sqft", pojo.getPrice_per_sqft(),
                "Other charges", pojo.getOther_charges(),
                "Maintenance", pojo.getMaintenance_charges() + " " + pojo.getMaintenance_charges_duration(),
                "Description", pojo.getDescription()));
    }
}
