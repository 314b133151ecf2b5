/*
 * Holds one list item's data: an id, a title in three language variants, and an optional image,
 * layout code, category and three designation variants. Adapters and fragments fill it through
 * setters or constructors and read it back through getters. It does no validation, and fields left
 * unset stay null.
 */
package com.dordaro.app.ULB;

public class UlbPojo {
    /**
     * The fields are package-private, so classes in this package can also read and write them
     * directly.
     */
    String id;
    String title;
    String titleh;
    String titlem;
    String image;
    String layout;
    String category;
    String designation, designationm, designationh;

    /**
     * Leaves every field null; callers such as DryWetFragment set only the fields they need.
     */
    public UlbPojo() {
    }

    public UlbPojo(String id, String title, String titleh, String titlem) {
        this.id = id;
        this.title = title;
        this.titleh = titleh;
        this.titlem = titlem;
    }

    public UlbPojo(String id, String title, String titleh, String titlem, String image, String layout) {
        this.id = id;
        this.title = title;
        this.titleh = titleh;
        this.titlem = titlem;
        this.image = image;
        this.layout = layout;
    }

    public UlbPojo(String id, String title, String titleh, String titlem, String image) {
        this.id = id;
        this.title = title;
        this.titleh = titleh;
        this.titlem = titlem;
        this.image = image;
    }

    /**
     * This constructor takes the Marathi title before the Hindi one, unlike the others, which take
     * titleh first, so callers must pass arguments in this order. Layout and category stay null.
     */
    public UlbPojo(String id, String title, String titlem, String titleh, String designation, String designationm, String designationh, String image) {
        this.id = id;
        this.title = title;
        this.titlem = titlem;
        this.titleh = titleh;
        this.designation = designation;
        this.designationm = designationm;
        this.designationh = designationh;
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleh() {
        return titleh;
    }

    public void setTitleh(String titleh) {
        this.titleh = titleh;
    }

    public String getTitlem() {
        return titlem;
    }

    public void setTitlem(String titlem) {
        this.titlem = titlem;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    /**
     * Category can be set only through setCategory, because no constructor takes it.
     */
    public String getCategory() {
        return category;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }


    public String getDesignationm() {
        return designationm;
    }

    public void setDesignationm(String designationm) {
        this.designationm = designationm;
    }

    public String getDesignationh() {
        return designationh;
    }

    public void setDesignationh(String designationh) {
        this.designationh = designationh;
    }

    public void setCategory(String category) {
        this.category = category;
    }

}
