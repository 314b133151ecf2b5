/*
 * Holds one movie as plain strings, built through its constructor and read by MoviesAdpater, which
 * binds each field into a list row. Fields are package-private, so code in this package can read
 * or write them directly as well as through the getters and setters.
 */
package com.dordaro.app.movies;

public class MoviePojo {
    /**
     * Movie id; the adapter passes it on as the movieid extra when a row is tapped.
     */
    String id;
    String movie_title;
    String movie_photo;
    String movie_language_title;
    String movie_description;
    /**
     * Kept as text; the adapter parses it to a float for the rating bar.
     */
    String movie_rating;
    /**
     * Trailer video id; when it is empty the adapter shows movie_photo instead of a video
     * thumbnail.
     */
    String movie_trailer;

    public MoviePojo(String id, String movie_title, String movie_photo, String movie_language_title, String movie_description, String movie_rating, String movie_trailer) {
        this.id = id;
        this.movie_title = movie_title;
        this.movie_photo = movie_photo;
        this.movie_language_title = movie_language_title;
        this.movie_description = movie_description;
        this.movie_rating = movie_rating;
        this.movie_trailer = movie_trailer;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMovie_title() { return movie_title; }

    public void setMovie_title(String movie_title) {
        this.movie_title = movie_title;
    }

    public String getMovie_photo() {
        return movie_photo;
    }

    public void setMovie_photo(String movie_photo) {
        this.movie_photo = movie_photo;
    }

    public String getMovie_language_title() {
        return movie_language_title;
    }

    public void setMovie_language_title(String movie_language_title) {
        this.movie_language_title = movie_language_title;
    }

    public String getMovie_description() {
        return movie_description;
    }

    public void setMovie_description(String movie_description) {
        this.movie_description = movie_description;
    }

    public String getMovie_rating() {
        return movie_rating;
    }

    public void setMovie_rating(String movie_rating) {
        this.movie_rating = movie_rating;
    }

    public String getMovie_trailer() {
        return movie_trailer;
    }

    public void setMovie_trailer(String movie_trailer) {
        this.movie_trailer = movie_trailer;
    }
}
