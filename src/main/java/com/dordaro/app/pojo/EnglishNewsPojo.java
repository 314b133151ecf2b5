/*
 * Holds one news source or link card. The three-argument constructor fills name, image and key,
 * while author and content come only through setters, so they stay null on cards built without
 * them.
 */
package com.dordaro.app.pojo;

/**
 * A news source or a link card: name, picture URL ("null" when there is none), key (a link, or a
 * NewsAPI source id), author and content.
 */
public class EnglishNewsPojo {

    private String name;
    private String image;
    private String key;
    private String author;
    private String content;
    private String url;

    public EnglishNewsPojo() {
    }

    /**
     * Arguments go in the order name, image, key. All three are Strings, so swapped arguments
     * compile and only show up as wrong text or a broken picture or link.
     */
    public EnglishNewsPojo(String name, String image, String key) {
        this.name = name;
        this.image = image;
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }
}
