/*
 * Pairs an aarti's title with its text; the constructor sets both, and AartiContentAdapter reads
 * them through the getters when it binds a row.
 */
package com.dordaro.app.Aarti;

/**
 * One aarti: title and full text.
 */
public class AartiContentDataProvider {

    private String title;
    private String content;

    public AartiContentDataProvider(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
