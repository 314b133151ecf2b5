/*
 * Tests the movies screens against the test server's movie_types, movies and movie_shows rows.
 * MoviesActivity shows one tab per movie type, and each tab's list holds that type's movies,
 * loaded asynchronously. Tapping a movie starts ShowsByMovieIdActivity with the movie name. That
 * screen lists theatres and show times for the day picked in a calendar strip, and a theatre's
 * about dialog can start a map directions intent. Shows are inserted with addShow before the shows
 * screen is built, and the helpers theatres and selectedDay read the resulting views.
 */
package com.dordaro.app.movies;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dordaro.app.Backend;
import com.dordaro.app.R;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Movies: a tab per type with the city's movies, and a movie's theatres and show times by date, with directions. */
@RunWith(RobolectricTestRunner.class)
public class MoviesTest {

    /**
     * Every test starts from a registered user, since the movie screens load data for that user's
     * city.
     */
    @Before
    public void registeredUser() {
        Backend.registeredUser();
    }

    @Test
    public void theTypeTabsListTheCitysMoviesAndAMovieShowsItsTheatresDayByDay() {
        MoviesActivity movies = Robolectric.buildActivity(MoviesActivity.class).setup().get();
        ViewPager pager = movies.findViewById(R.id.viewpager);
        // The pager adapter is set only after the types request returns, hence the poll.
        Backend.waitFor(() -> pager.getAdapter() != null);
        FragmentPagerItemAdapter tabs = (FragmentPagerItemAdapter) pager.getAdapter();
        List<String> types = new ArrayList<>();
        for (Map<String, String> t : Backend.server().rows("movie_types")) types.add(t.get("title"));
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getCount(); i++) titles.add(String.valueOf(tabs.getPageTitle(i)));
        // Tab titles must match the movie_types titles in row order, one tab per type.
        assertEquals(types, titles);

        Backend.waitFor(() -> tabs.getPage(0) != null && tabs.getPage(0).getView() != null);
        RecyclerView list = tabs.getPage(0).getView().findViewById(R.id.recyclerview);
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        String firstType = Backend.server().rows("movie_types").get(0).get("id");
        // TreeSets compare titles without regard to order and collapse duplicates; a movie is
        // expected in the first tab when its type is the first type and its city is "1" or "0".
        TreeSet<String> served = new TreeSet<>();
        for (Map<String, String> m : Backend.server().rows("movies")) {
            if (firstType.equals(m.get("type")) && ("1".equals(m.get("city")) || "0".equals(m.get("city")))) served.add(m.get("title"));
        }
        TreeSet<String> shown = new TreeSet<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) shown.add(Backend.text(Backend.bind(list, i), R.id.tvMovieTitle));
        assertEquals(served, shown);

        View row = Backend.bind(list, 0);
        // The movie's id is read from the row's movie_id view and reused below to attach shows to
        // that movie.
        String movie = Backend.text(row, R.id.movie_id);
        row.findViewById(R.id.container).performClick();
        Intent open = shadowOf(movies).getNextStartedActivity();
        assertEquals(ShowsByMovieIdActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(Backend.text(row, R.id.tvMovieTitle), open.getStringExtra("moviename"));

        // Today gets shows at theatres 1 and 3, and tomorrow one show at theatre 2, so switching
        // days must change the listed theatre.
        Calendar day = Calendar.getInstance();
        addShow(movie, "1", day, "1:00 PM, 7:00 PM");
        addShow(movie, "3", day, "4:00 PM");
        day.add(Calendar.DAY_OF_MONTH, 1);
        addShow(movie, "2", day, "10:30 AM");

        ShowsByMovieIdActivity shows = Robolectric.buildActivity(ShowsByMovieIdActivity.class, open).setup().get();
        assertEquals(open.getStringExtra("moviename"), String.valueOf(shows.getSupportActionBar().getTitle()));
        Backend.waitFor(() -> shows.recyclerView.getAdapter() != null && shows.recyclerView.getAdapter().getItemCount() > 0);
        // Only one theatre name is expected for today, even though shows were added for theatres 1
        // and 3.
        assertEquals("[Shanti Talkies]", theatres(shows).toString());
        assertEquals("1:00 PM, 7:00 PM", Backend.text(Backend.bind(shows.recyclerView, 0), R.id.tvTheatreShows));

        // The day strip is the RecyclerView found inside calendarView.
        RecyclerView days = (RecyclerView) Backend.find(shows.findViewById(R.id.calendarView), RecyclerView.class);
        Backend.waitFor(() -> selectedDay(days) != null);
        // Today's position is taken from the selected child, so clicking position today + 1
        // selects tomorrow.
        int today = days.getChildAdapterPosition(selectedDay(days));
        Backend.waitFor(() -> days.findViewHolderForAdapterPosition(today + 1) != null);
        days.findViewHolderForAdapterPosition(today + 1).itemView.performClick();
        // The list reloads asynchronously after a day is picked, so the poll waits for tomorrow's
        // theatre to appear.
        Backend.waitFor(() -> theatres(shows).contains("Galaxy Multiplex"));
        assertEquals("[Galaxy Multiplex]", theatres(shows).toString());

        View theatre = Backend.bind(shows.recyclerView, 0);
        theatre.findViewById(R.id.ivAboutTheatre).performClick();
        AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Poonam Sagar Complex, Mira Road East", ((TextView) about.findViewById(R.id.tvTheatreAddress)).getText().toString());
        about.findViewById(R.id.ivMap).performClick();
        Intent directions = shadowOf(shows).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        // The daddr query parameter may end with a label in parentheses; the regex strips it,
        // leaving only "lat,long".
        String destination = Uri.parse(directions.getDataString()).getQueryParameter("daddr");
        assertEquals("19.2880,72.8640", destination.replaceAll("\\s*\\(.*\\)$", ""));
    }

    @Test
    public void leavingATabBeforeItsMoviesFailCrashesNothing() throws IOException {
        // A type with only a title adds a tab at the end of the pager, and its movie request is
        // the one left in flight.
        Map<String, String> type = new LinkedHashMap<>();
        type.put("title", "Re-release");
        Backend.server().insert("movie_types", type);
        ActivityController<MoviesActivity> movies = Robolectric.buildActivity(MoviesActivity.class).setup();
        ViewPager pager = movies.get().findViewById(R.id.viewpager);
        Backend.waitFor(() -> pager.getAdapter() != null);
        // The last tab is selected and the activity destroyed inside Backend.failAfter; with no
        // assertion, the test passes only if nothing throws.
        Backend.failAfter(Backend.registeredUser(), () -> {
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
            movies.pause().stop().destroy();
        });
    }

    @Test
    public void aMovieNotRatedYetIsListedWithNoStars() {
        // Row 1 of movies is copied and its id dropped, so insert returns a fresh id used to find
        // the row.
        Map<String, String> unrated = new LinkedHashMap<>(Backend.server().rows("movies").get(1));
        unrated.remove("id");
        unrated.put("title", "Uttan Tides");
        // An empty rating must show as zero stars rather than fail to parse.
        unrated.put("rating", "");
        String id = Backend.server().insert("movies", unrated);
        MoviesActivity movies = Robolectric.buildActivity(MoviesActivity.class).setup().get();
        ViewPager pager = movies.findViewById(R.id.viewpager);
        Backend.waitFor(() -> pager.getAdapter() != null);
        FragmentPagerItemAdapter tabs = (FragmentPagerItemAdapter) pager.getAdapter();
        Backend.waitFor(() -> tabs.getPage(0) != null && tabs.getPage(0).getView() != null);
        RecyclerView list = tabs.getPage(0).getView().findViewById(R.id.recyclerview);
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        View row = Backend.row(list, R.id.movie_id, id);
        assertEquals("Uttan Tides", Backend.text(row, R.id.tvMovieTitle));
        assertEquals(0f, ((RatingBar) row.findViewById(R.id.ratingBar)).getRating(), 0f);
    }

    @Test
    public void inMarathiAMovieStillShowsTodaysTheatres() {
        String movie = Backend.server().rows("movies").get(2).get("id");
        // A show today at theatre 2 is added while the default locale is still the original one.
        addShow(movie, "2", Calendar.getInstance(), "9:00 PM");
        Locale before = Locale.getDefault();
        // Marathi is the default locale only inside try, and finally restores the previous locale
        // so later tests are unaffected.
        Locale.setDefault(new Locale("mr"));
        try {
            Intent open = new Intent(RuntimeEnvironment.getApplication(), ShowsByMovieIdActivity.class)
                    .putExtra("movieid", movie).putExtra("moviename", "Harbour Lights");
            ShowsByMovieIdActivity shows = Robolectric.buildActivity(ShowsByMovieIdActivity.class, open).setup().get();
            Backend.waitFor(() -> shows.recyclerView.getAdapter() != null);
            assertEquals("[Galaxy Multiplex]", theatres(shows).toString());
        } finally {
            Locale.setDefault(before);
        }
    }

    /**
     * Inserts a movie_shows row for the given movie, theatre and day with a comma-separated times
     * string.
     */
    private static void addShow(String movie, String theater, Calendar day, String times) {
        Map<String, String> show = new LinkedHashMap<>();
        show.put("movie", movie);
        show.put("theater", theater);
        // Locale.ROOT keeps the date digits ASCII and in yyyy-MM-dd form, so the row's date does
        // not depend on the default locale.
        show.put("date", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(day.getTime()));
        show.put("show_times", times);
        Backend.server().insert("movie_shows", show);
    }

    /**
     * Binds every position of the shows list and collects the theatre titles, sorted and without
     * duplicates.
     */
    private static TreeSet<String> theatres(ShowsByMovieIdActivity shows) {
        TreeSet<String> names = new TreeSet<>();
        for (int i = 0; i < shows.recyclerView.getAdapter().getItemCount(); i++) names.add(Backend.text(Backend.bind(shows.recyclerView, i), R.id.tvTheatreTitle));
        return names;
    }

    private static View selectedDay(RecyclerView days) {
        // Only attached children are checked, so this returns null until the strip lays out and
        // marks a day selected, which is why callers poll it.
        for (int i = 0; i < days.getChildCount(); i++) if (days.getChildAt(i).isSelected()) return days.getChildAt(i);
        return null;
    }
}
