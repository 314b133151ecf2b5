/*
 * Holds one post as strings: its text, author, like and dislike data, comment count, and optional
 * city, post type and contest fields, plus a boolean checked flag. Three constructors fill
 * different subsets of fields, and any field a constructor skips stays null until its setter is
 * called. Two static comparators sort lists of posts, one by id as text and one by like count as a
 * number, with the count parsed through likeCount.
 */
package com.dordaro.app.pojo;

import java.util.Comparator;

public class MTWAPojo {

    /**
     * The fields have package access and are all strings, including counts and the islike and
     * isdislike flags, so callers parse or compare them as text.
     */
    String id,title,content,like,dislikes,image,author,islike,isdislike,content_type,img_url;
    String comment_count;
    String city_name;
    String posttype,created_on;
    /**
     * No constructor sets this, so every new object starts unchecked (false) until setChecked is
     * called.
     */
    private boolean isChecked;
    String contest_type_title;
    String contest_type;


    public boolean getChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * Sets ten fields. content_type, img_url, city_name, posttype, created_on and both contest
     * fields stay null.
     */
    public MTWAPojo(String id, String title, String content, String like, String dislikes, String image, String author,
                    String islike, String isdislike, String comment_count) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.like = like;
        this.dislikes = dislikes;
        this.image = image;
        this.author = author;
        this.islike = islike;
        this.comment_count = comment_count;
        this.isdislike = isdislike;

    }

    /**
     * Takes fourteen arguments and also fills content type, image URL, city, post type and
     * creation time. Both contest fields stay null.
     */
    public MTWAPojo(String id,String title,String content,String like,String image,
                    String author, String islike, String isdislike,  String content_type,String img_url, String comment_count,String city_name,String posttype,String created_on){
        this.id = id;
        this.title = title;
        this.content = content;
        this.like = like;
        this.dislikes = dislikes;
        this.image = image;
        this.author = author;
        this.islike = islike;
        this.isdislike = isdislike;
        this.content_type = content_type;
        this.comment_count = comment_count;
        this.img_url = img_url;
        this.city_name = city_name;
        this.posttype = posttype;
        this.created_on = created_on;

    }

    /**
     * Takes fifteen arguments and fills the contest title and type, but not posttype or
     * created_on, which stay null. Since every parameter is a String, Java picks among these
     * constructors by argument count alone.
     */
    public MTWAPojo(String id,String title,String content,String like,String dislikes,String image,
                    String author, String islike, String isdislike,  String content_type,String img_url,
                    String comment_count,String city_name, String contest_type_title, String contest_type){
        this.id = id;
        this.title = title;
        this.content = content;
        this.like = like;
        this.dislikes = dislikes;
        this.image = image;
        this.author = author;
        this.islike = islike;
        this.isdislike = isdislike;
        this.content_type = content_type;
        this.comment_count = comment_count;
        this.img_url = img_url;
        this.city_name = city_name;
        this.contest_type_title = contest_type_title;
        this.contest_type = contest_type;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLike() {
        return like;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public String getDislikes() {
        return dislikes;
    }

    public void setDislikes(String dislikes) {
        this.dislikes = dislikes;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getIslike() {
        return islike;
    }

    public void setIslike(String islike) {
        this.islike = islike;
    }

    public String getIsdislike() {
        return isdislike;
    }

    public void setIsdislike(String isdislike) {
        this.isdislike = isdislike;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }


    public String getComment_count() {
        return comment_count;
    }

    /**
     * The parameter name differs from the field, but the value is stored in comment_count.
     */
    public void setComment_count(String booked_count) {
        this.comment_count = booked_count;
    }

    public String getContest_type_title() {
        return contest_type_title;
    }

    public void setContest_type_title(String contest_type_title) {
        this.contest_type_title = contest_type_title;
    }

    public String getContest_type() {
        return contest_type;
    }

    public void setContest_type(String contest_type) {
        this.contest_type = contest_type;
    }

    /**
     * Orders posts by id as text after upper-casing both sides, so letter case is ignored and
     * numeric ids sort character by character: "10" comes before "9". Every id must be non-null,
     * because toUpperCase is called on it directly.
     */
    public static Comparator<MTWAPojo> idComparator = new Comparator<MTWAPojo>() {

        public int compare(MTWAPojo member1, MTWAPojo member2) {

            String ename1 = member1.getId().toUpperCase();
            String ename2 = member2.getId().toUpperCase();

            //ascending order
            return ename1.compareTo(ename2);
        }};

    /**
     * Like counts are compared as numbers: "20" comes before "100". A null or non-numeric like
     * value counts as zero.
     */
    public static Comparator<MTWAPojo> likeComparator = new Comparator<MTWAPojo>() {

        // Uses a three-way comparison of the parsed longs rather than subtraction. Cast to the int
        // result, a difference can flip its sign: 0 minus 3000000000 would become 1294967296.
        public int compare(MTWAPojo member1, MTWAPojo member2) {

            long book1 = likeCount(member1);
            long book2 = likeCount(member2);

            //ascending order
            return book1 < book2 ? -1 : (book1 == book2 ? 0 : 1);

        }
    };

    /**
     * Trims spaces first, so " 42 " reads as 42. A null, empty, non-numeric or out-of-range value,
     * such as "abc" or "99999999999999999999", becomes 0 and sorts with zero-like posts, while
     * "-3" parses as -3 and sorts first.
     */
    private static long likeCount(MTWAPojo member) {
        String like = member.getLike();
        if (like == null) {
            return 0;
        }
        try {
            return Long.parseLong(like.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getPosttype() {
        return posttype;
    }

    public void setPosttype(String posttype) {
        this.posttype = posttype;
    }

    /**
     * Neither comparator looks at posttype or created_on; they are only stored and returned.
     */
    public String getCreated_on() {
        return created_on;
    }

    public void setCreated_on(String created_on) {
        this.created_on = created_on;
    }
}
