/*
 * Holds a list entry's title and its number as strings; AartiListAdapter puts the number on the
 * row button and the title beside it.
 */
package com.dordaro.app.Aarti;

/**
 * One entry of the aarti list: title and its number.
 */
public class AartiTitleDataProvider {

    private String title;
    private String number;

    public AartiTitleDataProvider(String title, String number) {
        this.title = title;
        this.number = number;
    }

    public String getTitle() {
        return title;
    }

    public String getNumber() {
        return number;
    }
}
