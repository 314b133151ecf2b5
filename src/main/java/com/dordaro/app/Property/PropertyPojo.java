/*
 * Holds one property listing as plain String fields, with no parsing, checks or logic. Four
 * constructors fill different subsets of fields: a full rent listing, a full listing with price
 * and charges, and two short summaries that also carry status. A field that a constructor does not
 * take stays null until its setter is called, and its getter then returns null. RentAdapter reads
 * the rent summary fields id, rent, deposite, roomtype, furnishing, address, avail_from, photo1
 * and created_on when it binds a card, and the constructor at the end of the constructor group
 * sets every one of them.
 */
package com.dordaro.app.Property;

/**
 * Fields have package access and are not final, so any class in com.dordaro.app.Property can read
 * or write them directly without going through the setters. No equals or hashCode is defined, so
 * two instances with the same values still compare unequal and work as separate keys in hash
 * collections.
 */
public class PropertyPojo {

    /**
     * Kept as text. RentAdapter writes it into a TextView and reads it back from that view to
     * build the "id" extra, so the value round-trips through the UI unchanged.
     */
    String id;
    /**
     * Only photo1 is set by all four constructors; photo2 to photo4 are filled only by the two
     * long constructors and stay null after either short one. RentAdapter passes photo1 to Glide
     * as the load model.
     */
    String photo1;
    String photo2;
    String photo3;
    String photo4;
    /**
     * Set by every constructor and stored as text. RentAdapter shows it verbatim after "posted on
     * ", so whatever format the caller supplies is what the user sees.
     */
    String created_on;
    String furnishing;
    String accommodation_for;
    String avail_from;
    String roomtype;
    String location;
    String address;
    String pin;
    /**
     * Both values are Strings, so any numeric use has to parse them first.
     */
    String lat;
    String log;
    String area;
    String on_floors;
    String no_floors;
    /**
     * Money values are kept as text with no formatting. The adapter concatenates them directly, so
     * a null here prints as "null": rent "8000" with a null deposite renders "Rent-8000 |
     * Deposite-null".
     */
    String deposite;
    String rent;
    String description;
    /**
     * Both negotiable values are set only by the full rent constructor and stay null after any
     * other one.
     */
    String deposite_negotiable;
    String rent_negotiable;
    String type;
    String unit;
    /**
     * No constructor takes state, district, sub_district or city. These four stay null unless
     * their setters are called after construction.
     */
    String state;
    String district;
    String sub_district;
    String city;
    /**
     * The values from seller_type through brokers, apart from furnishing, are filled only by the
     * long price constructor. The short price summary sets just bedrooms and price from this
     * group.
     */
    String seller_type;
    String sub_type;
    String bedrooms;
    String bathroom_count;
    String balcony;
    String washroom;
    String pantry_cafeteria;
    String parking;
    String agricultural;
    String price;
    String price_per_sqft;
    String other_charges;
    String stamp_duty;
    String maintenance_charges;
    String maintenance_charges_duration;
    String brokers;
    /**
     * Set only by the two short summary constructors; both long constructors leave it null.
     */
    String status;

    /**
     * The parameter order differs from the field order: the photos and created_on come last, after
     * unit. Every parameter is a String, so a swapped argument still compiles and silently lands
     * in the wrong field. The seller, price, charge and status fields stay null.
     */
    public PropertyPojo(String id, String furnishing, String accommodation_for, String avail_from, String roomtype, String location, String address, String pin, String lat, String log, String area, String on_floors, String no_floors, String deposite, String rent, String description, String deposite_negotiable, String rent_negotiable, String type, String unit, String photo1, String photo2, String photo3, String photo4, String created_on) {
        this.id = id;
        this.furnishing = furnishing;
        this.accommodation_for = accommodation_for;
        this.avail_from = avail_from;
        this.roomtype = roomtype;
        this.location = location;
        this.address = address;
        this.pin = pin;
        this.lat = lat;
        this.log = log;
        this.area = area;
        this.on_floors = on_floors;
        this.no_floors = no_floors;
        this.deposite = deposite;
        this.rent = rent;
        this.description = description;
        this.deposite_negotiable = deposite_negotiable;
        this.rent_negotiable = rent_negotiable;
        this.type = type;
        this.unit = unit;
        this.photo1 = photo1;
        this.photo2 = photo2;
        this.photo3 = photo3;
        this.photo4 = photo4;
        this.created_on = created_on;
    }

    /**
     * It takes 35 positional Strings, so the same rule applies: a misordered call compiles and
     * stores values in the wrong fields. Rent, deposite, roomtype, on_floors, accommodation_for,
     * both negotiable flags and status stay null.
     */
    public PropertyPojo(String id, String seller_type, String type, String sub_type, String location, String lat, String log, String address, String pin, String bedrooms, String bathroom_count, String balcony, String washroom, String pantry_cafeteria, String furnishing, String parking, String avail_from, String no_floors, String area, String type1, String unit, String description, String agricultural, String price, String price_per_sqft, String other_charges, String stamp_duty, String maintenance_charges, String maintenance_charges_duration, String brokers, String photo1, String photo2, String photo3, String photo4, String created_on) {

        this.id = id;
        this.seller_type = seller_type;
        this.type = type;
        this.sub_type = sub_type;
        this.location = location;
        this.lat = lat;
        this.log = log;
        this.address = address;
        this.pin = pin;
        this.bedrooms = bedrooms;
        this.bathroom_count = bathroom_count;
        this.balcony = balcony;
        this.washroom = washroom;
        this.pantry_cafeteria = pantry_cafeteria;
        this.furnishing = furnishing;
        this.parking = parking;
        this.avail_from = avail_from;
        this.no_floors = no_floors;
        this.area = area;
        this.type = type1;
        this.unit = unit;
        this.description = description;
        this.agricultural = agricultural;
        this.price = price;
        this.price_per_sqft = price_per_sqft;
        this.other_charges = other_charges;
        this.stamp_duty = stamp_duty;
        this.maintenance_charges = maintenance_charges;
        this.maintenance_charges_duration = maintenance_charges_duration;
        this.brokers = brokers;
        this.photo1 = photo1;
        this.photo2 = photo2;
        this.photo3 = photo3;
        this.photo4 = photo4;
        this.created_on = created_on;

    }

    /**
     * This summary sets price and bedrooms but not rent, deposite, roomtype or furnishing. If such
     * an item were bound by RentAdapter, the card would read "Rent-null | Deposite-null" and "null
     * Flat(null)".
     */
    public PropertyPojo(String id, String address, String bedrooms, String avail_from, String area, String unit, String price,String photo1,String created_on,String status) {
        this.id = id;
        this.address = address;
        this.bedrooms = bedrooms;
        this.avail_from = avail_from;
        this.area = area;
        this.unit = unit;
        this.price = price;
        this.photo1=photo1;
        this.created_on=created_on;
        this.status=status;
    }
    /**
     * This rent summary sets every field that RentAdapter.onBindViewHolder reads: id, avail_from,
     * address, photo1, created_on, rent, deposite, roomtype and furnishing. It also sets status.
     * The listing fields outside this set stay null.
     */
    public PropertyPojo (String id,String furnishing,String avail_from,String roomtype,String address,String deposite,String rent,String photo1,String created_on,String status ,String lat){
        this.id = id;
        this.furnishing = furnishing;
        this.avail_from = avail_from;
        this.roomtype = roomtype;
        this.address = address;
        this.deposite = deposite;
        this.rent = rent;
        this.photo1=photo1;
        this.created_on=created_on;
        this.status=status;
    }

    /**
     * The getters and setters below are plain accessors with no checks. Setters store null or
     * empty strings as given, and getters return whatever was last stored, including null for a
     * field that was never set.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhoto1() {
        return photo1;
    }

    public void setPhoto1(String photo1) {
        this.photo1 = photo1;
    }

    public String getPhoto2() {
        return photo2;
    }

    public void setPhoto2(String photo2) {
        this.photo2 = photo2;
    }

    public String getPhoto3() {
        return photo3;
    }

    public void setPhoto3(String photo3) {
        this.photo3 = photo3;
    }

    public String getPhoto4() {
        return photo4;
    }

    public void setPhoto4(String photo4) {
        this.photo4 = photo4;
    }

    public String getCreated_on() {
        return created_on;
    }

    public void setCreated_on(String created_on) {
        this.created_on = created_on;
    }
    public String getFurnishing() {
        return furnishing;
    }

    public void setFurnishing(String furnishing) {
        this.furnishing = furnishing;
    }

    public String getAccommodation_for() {
        return accommodation_for;
    }

    public void setAccommodation_for(String accommodation_for) {
        this.accommodation_for = accommodation_for;
    }

    public String getAvail_from() {
        return avail_from;
    }

    public void setAvail_from(String avail_from) {
        this.avail_from = avail_from;
    }

    public String getRoomtype() {
        return roomtype;
    }

    public void setRoomtype(String roomtype) {
        this.roomtype = roomtype;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getOn_floors() {
        return on_floors;
    }

    public void setOn_floors(String on_floors) {
        this.on_floors = on_floors;
    }

    public String getNo_floors() {
        return no_floors;
    }

    public void setNo_floors(String no_floors) {
        this.no_floors = no_floors;
    }

    public String getDeposite() {
        return deposite;
    }

    public void setDeposite(String deposite) {
        this.deposite = deposite;
    }

    public String getRent() {
        return rent;
    }

    public void setRent(String rent) {
        this.rent = rent;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDeposite_negotiable() {
        return deposite_negotiable;
    }

    public void setDeposite_negotiable(String deposite_negotiable) {
        this.deposite_negotiable = deposite_negotiable;
    }

    public String getRent_negotiable() {
        return rent_negotiable;
    }

    public void setRent_negotiable(String rent_negotiable) {
        this.rent_negotiable = rent_negotiable;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Returns null unless setState was called, because no constructor fills this field; the same
     * holds for district, sub_district and city.
     */
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getSub_district() {
        return sub_district;
    }

    public void setSub_district(String sub_district) {
        this.sub_district = sub_district;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSeller_type() {
        return seller_type;
    }

    public void setSeller_type(String seller_type) {
        this.seller_type = seller_type;
    }

    public String getSub_type() {
        return sub_type;
    }

    public void setSub_type(String sub_type) {
        this.sub_type = sub_type;
    }

    public String getBedrooms() {
        return bedrooms;
    }

    public void setBedrooms(String bedrooms) {
        this.bedrooms = bedrooms;
    }

    public String getBathroom_count() {
        return bathroom_count;
    }

    public void setBathroom_count(String bathroom_count) {
        this.bathroom_count = bathroom_count;
    }

    public String getBalcony() {
        return balcony;
    }

    public void setBalcony(String balcony) {
        this.balcony = balcony;
    }

    public String getWashroom() {
        return washroom;
    }

    public void setWashroom(String washroom) {
        this.washroom = washroom;
    }

    public String getPantry_cafeteria() {
        return pantry_cafeteria;
    }

    public void setPantry_cafeteria(String pantry_cafeteria) {
        this.pantry_cafeteria = pantry_cafeteria;
    }

    public String getParking() {
        return parking;
    }

    public void setParking(String parking) {
        this.parking = parking;
    }

    /**
     * Returns null unless the long price constructor or setAgricultural filled it.
     */
    public String getAgricultural() {
        return agricultural;
    }

    public void setAgricultural(String agricultural) {
        this.agricultural = agricultural;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice_per_sqft() {
        return price_per_sqft;
    }

    public void setPrice_per_sqft(String price_per_sqft) {
        this.price_per_sqft = price_per_sqft;
    }

    public String getOther_charges() {
        return other_charges;
    }

    public void setOther_charges(String other_charges) {
        this.other_charges = other_charges;
    }

    public String getStamp_duty() {
        return stamp_duty;
    }

    public void setStamp_duty(String stamp_duty) {
        this.stamp_duty = stamp_duty;
    }

    public String getMaintenance_charges() {
        return maintenance_charges;
    }

    public void setMaintenance_charges(String maintenance_charges) {
        this.maintenance_charges = maintenance_charges;
    }

    public String getMaintenance_charges_duration() {
        return maintenance_charges_duration;
    }

    public void setMaintenance_charges_duration(String maintenance_charges_duration) {
        this.maintenance_charges_duration = maintenance_charges_duration;
    }

    public String getBrokers() {
        return brokers;
    }

    public void setBrokers(String brokers) {
        this.brokers = brokers;
    }

    /**
     * Non-null only after one of the two short summary constructors or after setStatus.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


}
