/*
 * Holds one row of the admin-wing list: either a role header built from the three role texts, or a
 * person with name, description and role in three languages plus phone and image. type tells the
 * two kinds apart. equals and hashCode compare every field by value, so two rows with the same
 * content count as equal.
 */
package com.dordaro.app.ULB.adminwing;

/**
 * A row of the admin-wing list: a role header, or a person under it. The m fields hold the Marathi
 * text and the h fields the Hindi text; type is ItemType.Header or ItemType.Post. Fields are
 * package-visible because the adapter reads them directly.
 */
public class AdminWingPojo {

    /**
     * Neither constructor assigns id, so it stays null unless package code sets it; equals still
     * compares it.
     */
    String id;
    String name, namem, nameh;
    String description, descriptionm, descriptionh;
    String role, rolem, roleh;
    String phone;
    String image;
    Integer type;

    /**
     * For header rows every person field, including phone and image, stays null.
     */
    public AdminWingPojo(String role, String rolem, String roleh, Integer type) {
        this.role = role;
        this.rolem = rolem;
        this.roleh = roleh;
        this.type = type;
    }

    public AdminWingPojo(String name, String namem, String nameh,
                         String description, String descriptionm, String descriptionh,
                         String role, String rolem, String roleh,
                         String phone, String image, Integer type) {
        this.name = name;
        this.namem = namem;
        this.nameh = nameh;
        this.description = description;
        this.descriptionm = descriptionm;
        this.descriptionh = descriptionh;
        this.role = role;
        this.rolem = rolem;
        this.roleh = roleh;
        this.phone = phone;
        this.image = image;
        this.type = type;
    }

    public String getRole() {
        return role;
    }

    /**
     * Value equality over every field, so the list differ can tell an unchanged row from an edited
     * one.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AdminWingPojo)) {
            return false;
        }
        AdminWingPojo p = (AdminWingPojo) o;
        return same(id, p.id) && same(name, p.name) && same(namem, p.namem) && same(nameh, p.nameh)
                && same(description, p.description) && same(descriptionm, p.descriptionm)
                && same(descriptionh, p.descriptionh) && same(role, p.role) && same(rolem, p.rolem)
                && same(roleh, p.roleh) && same(phone, p.phone) && same(image, p.image)
                && same(type, p.type);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, with nulls allowed, so equal rows always
        // get equal hashes.
        return java.util.Arrays.hashCode(new Object[]{id, name, namem, nameh, description, descriptionm,
                descriptionh, role, rolem, roleh, phone, image, type});
    }

    /**
     * Null-safe: two nulls match, and a null never matches a value. The Integer type is compared
     * by value, not by reference.
     */
    private static boolean same(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
