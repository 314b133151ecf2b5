/*
 * Holds one service tile's values as they were passed in, built by MazeGaoActivity from a
 * sub_category row. category is set separately through setCategory, so getCategory returns null
 * until then.
 */
package com.dordaro.app.MazeGao;

/**
 * One village-service tile. titlem is the Marathi title and titleh the Hindi one; image contains
 * "null" when there is no picture; category names the SharedPreferences file holding the chosen
 * village ("loc_id").
 */
public class MazeGaoPojo {

    private String id;
    private String title;
    private String titleh;
    private String titlem;
    private String image;
    private String layout;
    /**
     * The only field that can change after construction.
     */
    private String category;

    /**
     * Hindi comes before Marathi in the arguments, and the caller passes title_hindi then
     * title_regional to match.
     */
    public MazeGaoPojo(String id, String title, String titleh, String titlem, String image, String layout) {
        this.id = id;
        this.title = title;
        this.titleh = titleh;
        this.titlem = titlem;
        this.image = image;
        this.layout = layout;
    }

    public String getId() {
        return id;
    }

    public String getLayout() {
        return layout;
    }

    public String getTitle() {
        return title;
    }

    public String getTitlem() {
        return titlem;
    }

    public String getTitleh() {
        return titleh;
    }

    public String getImage() {
        return image;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
