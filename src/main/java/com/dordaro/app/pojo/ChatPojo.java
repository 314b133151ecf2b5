/*
 * Holds a forum post, or a comment or liker row, in one class with two constructors that fill
 * separate fields; the fields a constructor does not set stay null. A post can be updated in place
 * through its like, islike and favourite setters; everything else is fixed once built.
 */
package com.dordaro.app.pojo;

import java.io.Serializable;

/**
 * A forum post, or (three-value form) a comment or a liker. Serializable because ViewChat caches posts
 * to a file with ObjectOutputStream.
 */
public class ChatPojo implements Serializable {

    /**
     * Kept at 1 so posts cached earlier still read back; changing it makes those files fail to
     * load.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String content;
    private String like;
    private String dislike;
    private String image;
    private String author;
    private String islike;
    private String isdislike;
    private String comment_count;
    private String is_favourite;
    private String comment_time;
    private String username;
    private String comment;
    private String comment_time1;

    /**
     * The order of the twelve String parameters is unchecked, and counts such as like and
     * comment_count arrive as text that must be parsed before any arithmetic.
     */
    public ChatPojo(String id, String title, String content, String like, String dislike, String image,
                    String author, String islike, String isdislike, String comment_count, String is_favourite,
                    String comment_time) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.like = like;
        this.dislike = dislike;
        this.image = image;
        this.author = author;
        this.islike = islike;
        this.isdislike = isdislike;
        this.comment_count = comment_count;
        this.is_favourite = is_favourite;
        this.comment_time = comment_time;
    }

    /**
     * A comment row: author name, comment text and time. LikesPage fills the same three slots with
     * a liker's user id, photo URL and name.
     */
    public ChatPojo(String username, String comment, String comment_time1) {
        // Only these three fields are set here, so getId, getTitle and the other post getters
        // return null on a comment or liker row.
        this.username = username;
        this.comment = comment;
        this.comment_time1 = comment_time1;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getLike() {
        return like;
    }

    public String getDislike() {
        return dislike;
    }

    public String getImage() {
        return image;
    }

    public String getAuthor() {
        return author;
    }

    public String getIslike() {
        return islike;
    }

    /**
     * setLike and setIslike let a like toggle update the shown count and state without a new
     * fetch; each stores text as given, so the caller must compute the new count.
     */
    public void setLike(String like) {
        this.like = like;
    }

    public void setIslike(String islike) {
        this.islike = islike;
    }

    public void setIs_favourite(String is_favourite) {
        this.is_favourite = is_favourite;
    }

    public String getIsdislike() {
        return isdislike;
    }

    public String getComment_count() {
        return comment_count;
    }

    public String getIs_favourite() {
        return is_favourite;
    }

    public String getComment_time() {
        return comment_time;
    }

    public String getUsername() {
        return username;
    }

    public String getComment() {
        return comment;
    }

    public String getComment_time1() {
        return comment_time1;
    }
}
