/*
 * Tests the favourite-jobs screen for user 1 against the job_favourites and jobs rows. A mark for
 * job 2 is inserted first, so the list has a known card. The test compares the listed ids with the
 * user's marks, opens job 2 from its card, and unticks its heart. Unticking must shrink the list
 * by one and remove the mark from the server.
 */
package com.dordaro.app.JobPortal;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dordaro.app.Backend;
import com.dordaro.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The favourite jobs: the user's marks listed, a card opens the job, unticking drops the card. */
@RunWith(RobolectricTestRunner.class)
public class JobFavTest {

    @Before
    public void registeredUser() {
        Backend.registeredUser();
    }

    @Test
    public void favouritesAreListedOpenTheJobAndUntickingRemovesThem() {
        // Inserted before the screen opens so the first load already contains job 2. The
        // created_on value only has to be a valid timestamp string.
        Map<String, String> mark = new HashMap<>();
        mark.put("job_id", "2");
        mark.put("user_id", "1");
        mark.put("created_on", "2024-05-27 10:00:00");
        Backend.server().insert("job_favourites", mark);

        JobFav favourites = Robolectric.buildActivity(JobFav.class, new Intent()).setup().get();
        RecyclerView list = favourites.recyclerView;
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        TreeSet<String> shown = new TreeSet<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Ids are read from the view Backend.bind returns for every adapter position, so rows
            // off screen count too. The TreeSet makes the comparison ignore display order and
            // duplicates.
            shown.add(((TextView) Backend.bind(list, i).findViewById(R.id.id)).getText().toString());
        }
        assertEquals(favouritesOf("1"), shown);

        // Finds the card whose id text is 2; its title must be the one stored for that job.
        View card = Backend.row(list, R.id.id, "2");
        assertEquals(job("2").get("job_title"), ((TextView) card.findViewById(R.id.jobtitle)).getText().toString());
        card.findViewById(R.id.jobclick).performClick();
        Intent open = shadowOf(favourites).getNextStartedActivity();
        assertEquals(JobDetails.class.getName(), open.getComponent().getClassName());
        assertEquals("2", open.getStringExtra("id"));
        // The favourites screen marks its launches with page_name MyFav, while the main list uses
        // Mainjob.
        assertEquals("MyFav", open.getStringExtra("page_name"));

        // The count is taken before unticking so the wait can expect exactly one card fewer.
        int count = list.getAdapter().getItemCount();
        ((CheckBox) card.findViewById(R.id.btn)).performClick();
        Backend.waitFor(() -> list.getAdapter().getItemCount() == count - 1);
        // Unticking must also delete the server-side mark, not just drop the card.
        assertFalse(favouritesOf("1").contains("2"));
    }

    private static TreeSet<String> favouritesOf(String user) {
        TreeSet<String> ids = new TreeSet<>();
        for (Map<String, String> f : Backend.server().rows("job_favourites")) if (user.equals(f.get("user_id"))) ids.add(f.get("job_id"));
        return ids;
    }

    private static Map<String, String> job(String id) {
        for (Map<String, String> j : Backend.server().rows("jobs")) if (id.equals(j.get("id"))) return j;
        throw new AssertionError("no job " + id);
    }
}
