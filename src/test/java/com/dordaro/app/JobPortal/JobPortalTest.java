/*
 * Robolectric tests that drive the job-portal screens against the shared stub server and check
 * both what the screens show and which rows the server holds afterwards. Before each test the
 * preferences hold the registered user (id 1, city 1) pointed at the stub. The private helpers
 * read the stub's rows (openJobs, find, job, byId, favourite) and bind the list adapters
 * (shownIds, position) so that expected and shown ids can be compared as sorted lists. Most tests
 * open MainJobPortal through open, which counts the adapter's change notifications so that a test
 * can wait for a given number of loads.
 */
package com.dordaro.app.JobPortal;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dordaro.app.Backend;
import com.dordaro.app.R;
import com.dordaro.app.dindicator.MetroActivity;
import com.dordaro.app.JobPortal.govtjobs.GovtJobPortal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The job portal: the list and its filter, a job's page, posting a job, an enquiry, own posts, government jobs. */
@RunWith(RobolectricTestRunner.class)
public class JobPortalTest {

    /**
     * Runs before every test, so each one starts with the same registered, verified user whose six
     * base addresses point at the stub server; that call also starts the server the first time it
     * is needed.
     */
    @Before
    public void registeredUser() {
        Backend.registeredUser();
    }

    @Test
    public void listShowsTheCitysOpenJobsAndTheGenderFilterNarrowsThem() {
        // A one-element array, so the observer that open registers can bump the count from inside
        // an anonymous class.
        int[] loads = new int[1];
        MainJobPortal portal = open(loads);
        // "0" asks for every gender; both sides are sorted id strings, so only membership counts,
        // not order.
        assertEquals(openJobs("0"), shownIds(portal.recyclerView));

        portal.findViewById(R.id.spinner1).performClick();
        // Accepting the gender dialog without tapping an item still fills the field; the next line
        // shows the text it leaves, leading space included.
        Backend.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(" Male", ((EditText) portal.findViewById(R.id.spinner1)).getText().toString());
        portal.findViewById(R.id.btnFilter).performClick();
        // Three notifications: the two first loads that open waited for, plus the answer to this
        // filter.
        Backend.waitFor(() -> loads[0] == 3);
        // openJobs("Male") also keeps jobs whose preference is "Any", matching what the filtered
        // list is expected to show.
        assertEquals(openJobs("Male"), shownIds(portal.recyclerView));
    }

    @Test
    public void aRoleFilterAfterAClearedSearchShowsTheJobsItLoaded() {
        int[] loads = new int[1];
        MainJobPortal portal = open(loads);
        SearchView box = (SearchView) ((Toolbar) portal.findViewById(R.id.toolbar)).getMenu().findItem(R.id.job_search).getActionView();
        // With submit false, only the text change filters the list; "maths" must narrow it to job
        // 2 alone.
        box.setQuery("maths", false);
        assertEquals(Collections.singletonList("2"), shownIds(portal.recyclerView));
        // The search is cleared before filtering, so the role filter must show what it loaded and
        // not the earlier search result.
        box.setQuery("", false);

        portal.findViewById(R.id.spinner4).performClick();
        Backend.pick("Delivery");
        // Read after the pick, so the wait below counts only the one load that the filter button
        // sends.
        int before = loads[0];
        portal.findViewById(R.id.btnFilter).performClick();
        Backend.waitFor(() -> loads[0] == before + 1);
        List<String> delivery = new ArrayList<>();
        // Category "3" is the id stored for "Delivery", the same mapping that the post-a-job test
        // checks.
        for (String id : openJobs("0")) if ("3".equals(job(id).get("job_category"))) delivery.add(id);
        // Guards against the check below passing trivially with two empty lists.
        assertFalse(delivery.isEmpty());
        assertEquals(delivery, shownIds(portal.recyclerView));
    }

    @Test
    public void aJobOpensFromTheListCountsTheViewAndDialsTheEmployer() {
        MainJobPortal portal = open(new int[1]);
        // Finds the card by the id its id view shows, since the card's position depends on the
        // server's order.
        View card = Backend.row(portal.recyclerView, R.id.id, "3");
        card.findViewById(R.id.jobclick).performClick();
        Intent open = shadowOf(portal).getNextStartedActivity();
        assertEquals(JobDetails.class.getName(), open.getComponent().getClassName());
        assertEquals("Mainjob", open.getStringExtra("page_name"));

        // Read before the details screen is built, so the wait below proves exactly one increment.
        int seen = Integer.parseInt(job("3").get("seen"));
        JobDetails details = Robolectric.buildActivity(JobDetails.class, open).setup().get();
        assertEquals(job("3").get("job_title"), Backend.text(details, R.id.jobtitle));
        assertEquals(job("3").get("company_name"), Backend.text(details, R.id.company_name));
        // The row stores category "3", but the screen shows its name.
        assertEquals("Delivery", Backend.text(details, R.id.job_category));
        Backend.waitFor(() -> Integer.parseInt(job("3").get("seen")) == seen + 1);

        details.findViewById(R.id.mobile).performClick();
        Intent dial = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + job("3").get("mobile"), dial.getDataString());
    }

    @Test
    public void aJobOpenedFromANotificationCountsOneView() {
        int seen = Integer.parseInt(job("2").get("seen"));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), JobDetails.class);
        open.putExtra("page_name", "Notification");
        open.putExtra("item_id", "2");
        JobDetails details = Robolectric.buildActivity(JobDetails.class, open).setup().get();
        // The title showing means the fetch has arrived; waitFor also requires every request to be
        // answered, so a second view count would already be on the server by the next check.
        Backend.waitFor(() -> job("2").get("job_title").equals(Backend.text(details, R.id.jobtitle)));
        assertEquals(seen + 1, Integer.parseInt(job("2").get("seen")));
    }

    @Test
    public void aJobPostedFromTheFormIsHeldForApprovalWithThePickedIds() {
        MainJobPortal portal = open(new int[1]);
        portal.findViewById(R.id.jobfab).performClick();
        // The form is started only after looper work has run, so the test waits until some
        // activity has been started.
        Backend.waitFor(() -> shadowOf(portal).peekNextStartedActivity() != null);
        Intent open = shadowOf(portal).getNextStartedActivity();
        assertEquals(PostJob.class.getName(), open.getComponent().getClassName());

        PostJob form = Robolectric.buildActivity(PostJob.class, open).setup().get();
        // The job count before submitting; both the blank and the filled submit are measured
        // against it.
        int before = Backend.server().rows("jobs").size();
        // Nothing is sent while the form has blank fields.
        form.findViewById(R.id.btnJobSubmit).performClick();
        // Lets any posted delay run, so a request that the blank form wrongly sent would have
        // reached the stub.
        Backend.advance(1000);
        assertNotNull(((EditText) form.findViewById(R.id.etCName)).getError());
        assertEquals(before, Backend.server().rows("jobs").size());

        Backend.type(form, R.id.etCName, "Sunrise Bakery");
        Backend.type(form, R.id.etCPhone, "9820012345");
        Backend.type(form, R.id.etCPerson, "Meena Joshi");
        Backend.type(form, R.id.etCEmail, "sunrise@mail.example");
        Backend.type(form, R.id.etCOpenings, "2");
        Backend.type(form, R.id.etCJTitle, "Counter Staff");
        Backend.type(form, R.id.etCSalary, "11000");
        Backend.type(form, R.id.etCAddress, "Hatkesh, Bhayandar East");
        Backend.type(form, R.id.etJDescription, "Serve customers and pack orders");
        Backend.type(form, R.id.etJRequirements, "Polite, can count change");
        Backend.type(form, R.id.etJIDetails, "Walk in, 4 pm - 6 pm");
        Backend.type(form, R.id.etCDescription, "Morning shift");
        form.findViewById(R.id.etCJCategories).performClick();
        Backend.pick("Delivery");
        form.findViewById(R.id.etCJLocation).performClick();
        Backend.pick("Bhayandar East");
        form.findViewById(R.id.etJQualification).performClick();
        Backend.pick("10th Pass");
        form.findViewById(R.id.etJExperience).performClick();
        Backend.pick("Fresher");
        form.findViewById(R.id.etGender).performClick();
        AlertDialog gender = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the gender list; the saved row below shows that it is "Female".
        gender.getListView().performItemClick(gender.getListView().getAdapter().getView(1, null, gender.getListView()), 1, 1);
        Backend.press(DialogInterface.BUTTON_POSITIVE);

        form.findViewById(R.id.btnJobSubmit).performClick();
        // Waits for the new row itself instead of a screen change, so the check rests on what the
        // server stored.
        Backend.waitFor(() -> Backend.server().rows("jobs").size() == before + 1);
        List<Map<String, String>> jobs = Backend.server().rows("jobs");
        Map<String, String> posted = jobs.get(jobs.size() - 1);
        assertEquals("Sunrise Bakery", posted.get("company_name"));
        assertEquals("Counter Staff", posted.get("job_title"));
        // The picked names are stored as ids: Delivery 3, Bhayandar East 2, 10th Pass 1, Fresher
        // 1.
        assertEquals("3", posted.get("job_category"));
        assertEquals("2", posted.get("city"));
        assertEquals("1", posted.get("minimum_qualification"));
        assertEquals("1", posted.get("candidate_experience_needed"));
        assertEquals("Female", posted.get("gender_preference"));
        // created_by comes from the preference id "1", and approved "0" means the post waits for
        // approval.
        assertEquals("1", posted.get("created_by"));
        assertEquals("0", posted.get("approved"));
    }

    @Test
    public void anEnquiryIsStoredAndItsIdGoesIntoTheCvMail() {
        MainJobPortal portal = open(new int[1]);
        // The enquiry screen is reached through the toolbar menu, not a button.
        shadowOf(portal).clickMenuItem(R.id.enquiry);
        Intent open = shadowOf(portal).getNextStartedActivity();
        assertEquals(JobEnquiry.class.getName(), open.getComponent().getClassName());

        JobEnquiry enquiry = Robolectric.buildActivity(JobEnquiry.class, open).setup().get();
        enquiry.findViewById(R.id.etJobCat).performClick();
        Backend.pick("Teaching");
        Backend.type(enquiry, R.id.etJobDesc, "Looking for a part-time tuition job, B.Sc. maths");
        int before = Backend.server().rows("job_enquiries").size();
        enquiry.findViewById(R.id.btnSubmit).performClick();
        Backend.waitFor(() -> Backend.server().rows("job_enquiries").size() == before + 1);
        List<Map<String, String>> rows = Backend.server().rows("job_enquiries");
        Map<String, String> sent = rows.get(rows.size() - 1);
        // "Teaching" is stored as category "2", and city "1" comes from the user's preferences.
        assertEquals("2", sent.get("job_category"));
        assertEquals("Looking for a part-time tuition job, B.Sc. maths", sent.get("enquiry_desc"));
        assertEquals("1", sent.get("city"));
        assertEquals("1", sent.get("created_by"));

        // The question comes 1.5 s after the app has the server's answer.
        Backend.waitFor(() -> {
            // Moves the clock 100 ms on each check, so the 1.5 s delay passes inside the 10 s
            // limit of waitFor.
            Backend.advance(100);
            return ShadowDialog.getLatestDialog() instanceof AlertDialog;
        });
        Backend.press(DialogInterface.BUTTON_POSITIVE);
        // The started activity is a chooser whose wrapped intent is the mail.
        Intent mail = shadowOf(enquiry).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The subject has to carry the id that the server gave the stored enquiry, so the mail can
        // be matched to it.
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains("(Enq id-" + sent.get("id") + ")"));
    }

    @Test
    public void ownPostsCanBeTakenOffTheListAndDeleted() {
        // A copy of job 1 without its id, so that insert assigns a new id; the new title sets it
        // apart.
        Map<String, String> mine = new HashMap<>(job("1"));
        mine.remove("id");
        mine.put("job_title", "Night Pharmacist");
        String id = Backend.server().insert("jobs", mine);

        MainJobPortal portal = open(new int[1]);
        shadowOf(portal).clickMenuItem(R.id.my_job);
        Intent open = shadowOf(portal).getNextStartedActivity();
        assertEquals(MyJobPost.class.getName(), open.getComponent().getClassName());
        MyJobPost posts = Robolectric.buildActivity(MyJobPost.class, open).setup().get();
        Backend.waitFor(() -> posts.recyclerView.getAdapter() != null && posts.recyclerView.getAdapter().getItemCount() > 0);
        TreeSet<String> own = new TreeSet<>();
        // Every job created by user 1 is expected, not only the one inserted here.
        for (Map<String, String> j : Backend.server().rows("jobs")) if ("1".equals(j.get("created_by"))) own.add(j.get("id"));
        assertEquals(own, new TreeSet<>(shownIds(posts.recyclerView)));

        View card = Backend.row(posts.recyclerView, R.id.id, id);
        // buttonExclusive2 takes the post off the list (active "0") and buttonExclusive puts it
        // back (active "1").
        card.findViewById(R.id.buttonExclusive2).performClick();
        Backend.waitFor(() -> "0".equals(job(id).get("active")));
        card.findViewById(R.id.buttonExclusive).performClick();
        Backend.waitFor(() -> "1".equals(job(id).get("active")));

        card.findViewById(R.id.buttonNotExclusive).performClick();
        // Deleting asks for confirmation first; after the delete the screen starts itself again,
        // which the wait below detects.
        Backend.press(DialogInterface.BUTTON_POSITIVE);
        Backend.waitFor(() -> shadowOf(posts).peekNextStartedActivity() != null);
        // find, unlike job, returns null, so the absence of the row can be asserted.
        assertNull(find(id));
        assertEquals(MyJobPost.class.getName(), shadowOf(posts).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aPostTakenOffKeepsItsHighlightWhenItsRowScrollsAwayAndBack() {
        Map<String, String> mine = new HashMap<>(job("1"));
        mine.remove("id");
        // Two copies with identical data, so only their ids tell the rows apart.
        String a = Backend.server().insert("jobs", mine), b = Backend.server().insert("jobs", mine);
        MyJobPost posts = Robolectric.buildActivity(MyJobPost.class, new Intent()).setup().get();
        Backend.waitFor(() -> posts.recyclerView.getAdapter() != null && posts.recyclerView.getAdapter().getItemCount() > 0);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) posts.recyclerView.getAdapter();
        // One holder reused for both rows, as a scrolling list does; view type 0 is assumed for
        // every row.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(posts.recyclerView, 0);
        adapter.bindViewHolder(holder, position(posts.recyclerView, a));
        View off = holder.itemView.findViewById(R.id.buttonExclusive2);
        off.performClick();
        Backend.waitFor(() -> "0".equals(job(a).get("active")));
        // Binding b and then a again imitates scrolling away and back; the button view is the same
        // object throughout.
        adapter.bindViewHolder(holder, position(posts.recyclerView, b));
        adapter.bindViewHolder(holder, position(posts.recyclerView, a));
        // The taken-off highlight must come back from the rebind, not linger from the tap.
        assertEquals(RuntimeEnvironment.getApplication().getResources().getColor(R.color.colorPrimaryjob), ((ColorDrawable) off.getBackground()).getColor());
    }

    @Test
    public void tickingTheHeartOnMyOwnPostMakesItAFavourite() {
        MyJobPost posts = Robolectric.buildActivity(MyJobPost.class, new Intent()).setup().get();
        Backend.waitFor(() -> posts.recyclerView.getAdapter() != null && posts.recyclerView.getAdapter().getItemCount() > 0);
        CheckBox heart = Backend.row(posts.recyclerView, R.id.id, "1").findViewById(R.id.btn);
        // Job 1 is not a favourite at the start, so the tick must come from the click.
        assertFalse(heart.isChecked());
        heart.performClick();
        Backend.waitFor(() -> {
            // Searched by job and user, so the favourite must belong to user 1 in particular.
            for (Map<String, String> f : Backend.server().rows("job_favourites")) if ("1".equals(f.get("job_id")) && "1".equals(f.get("user_id"))) return true;
            return false;
        });
    }

    @Test
    public void aTickedHeartStaysTickedWhenItsRowScrollsAwayAndBack() {
        Map<String, String> mine = new HashMap<>(job("1"));
        mine.remove("id");
        String a = Backend.server().insert("jobs", mine), b = Backend.server().insert("jobs", mine), c = Backend.server().insert("jobs", mine);
        MyJobPost posts = Robolectric.buildActivity(MyJobPost.class, new Intent()).setup().get();
        Backend.waitFor(() -> posts.recyclerView.getAdapter() != null && posts.recyclerView.getAdapter().getItemCount() > 0);
        // The same check runs on the own-posts list and then on the main list, with a third copy
        // so the second run starts from an unticked job.
        tickScrollAwayAndBack(posts.recyclerView, a, b);
        tickScrollAwayAndBack(open(new int[1]).recyclerView, c, b);
    }

    /** Ticks job a's heart in a row, shows job b in that row (neither marked), then a again. */
    @SuppressWarnings("unchecked")
    private static void tickScrollAwayAndBack(RecyclerView list, String a, String b) {
        // Reuses one holder for a, b and a, so a heart state left on the view by b's bind would
        // show up.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, position(list, a));
        CheckBox heart = holder.itemView.findViewById(R.id.btn);
        heart.performClick();
        adapter.bindViewHolder(holder, position(list, b));
        adapter.bindViewHolder(holder, position(list, a));
        // An always-true condition: it only waits until the favourite request has been answered.
        Backend.waitFor(() -> true);
        assertTrue(heart.isChecked());
        // Only a may be a favourite on the server; b shared the row but was never ticked.
        assertEquals(Arrays.asList(true, false), Arrays.asList(favourite(a), favourite(b)));
    }

    @Test
    public void governmentJobsAreListedWithTheirApplyAndPdfLinks() {
        GovtJobPortal govt = Robolectric.buildActivity(GovtJobPortal.class, new Intent()).setup().get();
        RecyclerView list = govt.findViewById(R.id.jobrecyclerview);
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        List<Map<String, String>> served = Backend.server().rows("govt_jobs");
        // Every government job that the stub serves must appear.
        assertEquals(served.size(), list.getAdapter().getItemCount());
        for (int i = 0; i < served.size(); i++) {
            View card = Backend.bind(list, i);
            // Rows are matched by the job id that the card shows, since list order need not match
            // the server's.
            Map<String, String> g = byId(served, ((TextView) card.findViewById(R.id.job_id)).getText().toString());
            assertEquals(g.get("title"), ((TextView) card.findViewById(R.id.jobtitle)).getText().toString());
            View apply = card.findViewById(R.id.tvApply);
            // An empty apply link hides the apply button, and the button is tapped only when it
            // shows.
            assertEquals(g.get("apply_link").isEmpty() ? View.GONE : View.VISIBLE, apply.getVisibility());
            if (!g.get("apply_link").isEmpty()) {
                apply.performClick();
                Intent web = shadowOf(govt).getNextStartedActivity();
                // Apply links open inside MetroActivity with the link as the "url" extra.
                assertEquals(MetroActivity.class.getName(), web.getComponent().getClassName());
                assertEquals(g.get("apply_link"), web.getStringExtra("url"));
            }
            card.findViewById(R.id.viewmore).performClick();
            Intent pdf = shadowOf(govt).getNextStartedActivity();
            // The PDF link is handed to any viewer through ACTION_VIEW with the link as its data.
            assertEquals(Intent.ACTION_VIEW, pdf.getAction());
            assertEquals(g.get("pdf_link"), pdf.getDataString());
        }
    }

    @Test
    public void aGovernmentJobsPictureIsSharedAsAPictureTheReceivingAppCanRead() {
        GovtJobPortal govt = Robolectric.buildActivity(GovtJobPortal.class, new Intent()).setup().get();
        RecyclerView list = govt.findViewById(R.id.jobrecyclerview);
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Binding finds job 2's position; scrolling there makes the list lay out a real child
            // for it.
            if ("2".equals(Backend.text(Backend.bind(list, i), R.id.job_id))) list.scrollToPosition(i);
        }
        View[] pictured = new View[1];
        Backend.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                // The row counts only once its progress bar is gone, that is, once its picture has
                // loaded.
                if ("2".equals(Backend.text(row, R.id.job_id)) && row.findViewById(R.id.progressBar).getVisibility() == View.GONE) pictured[0] = row;
            }
            return pictured[0] != null;
        });
        // The share must write a file that decodes to a bitmap of this width; an unreadable file
        // would fail as a null bitmap.
        assertEquals(64, Backend.sharedPicture(govt, pictured[0].findViewById(R.id.share)).getWidth());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aRowWithoutAPhotoDropsTheImageTapOfTheRowItsViewShowedBefore() {
        // A copy of job 2 whose photo field holds the text "null", as a row without a photo.
        Map<String, String> plain = new HashMap<>(byId(Backend.server().rows("govt_jobs"), "2"));
        plain.remove("id");
        plain.put("photo", "null");
        String id = Backend.server().insert("govt_jobs", plain);
        GovtJobPortal govt = Robolectric.buildActivity(GovtJobPortal.class, new Intent()).setup().get();
        RecyclerView list = govt.findViewById(R.id.jobrecyclerview);
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        // Binds the holder first to job 2 and then to the copy, so the copy inherits a view that
        // had been set up for a photo.
        for (String shown : new String[]{"2", id}) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                // Backend.bind makes a throwaway holder only to read each position's id; the
                // shared holder is bound only on a match.
                if (shown.equals(Backend.text(Backend.bind(list, i), R.id.job_id))) adapter.bindViewHolder(holder, i);
            }
        }
        assertEquals(id, Backend.text(holder.itemView, R.id.job_id));
        holder.itemView.findViewById(R.id.imageView).performClick();
        // The tap must start nothing, so no listener is left over from job 2's bind.
        assertNull(shadowOf(govt).getNextStartedActivity());
    }

    /** MainJobPortal as the dashboard opens it, once both its first loads (onCreate and onResume) are in. */
    private static MainJobPortal open(int[] loads) {
        // Built step by step so that the observer can be added after create, once the adapter
        // exists, but before the onResume load.
        ActivityController<MainJobPortal> controller = Robolectric.buildActivity(MainJobPortal.class, new Intent());
        MainJobPortal portal = controller.create().get();
        portal.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                loads[0]++;
            }
        });
        controller.start().postCreate(null).resume().visible();
        // Two notifications: the load from onCreate and the second load from onResume.
        Backend.waitFor(() -> loads[0] == 2);
        return portal;
    }

    /** Ids of the approved, active jobs of district 6 and city 1 for that gender ("0": any). */
    private static List<String> openJobs(String gender) {
        // A TreeSet of id strings sorts them like shownIds does, for example "10" before "2", so
        // the lists line up.
        TreeSet<String> ids = new TreeSet<>();
        for (Map<String, String> j : Backend.server().rows("jobs")) {
            // Skips any job that is not approved and active or lies outside district 6 and city 1.
            if (!"1".equals(j.get("approved")) || !"1".equals(j.get("active")) || !"6".equals(j.get("district")) || !"1".equals(j.get("city"))) continue;
            // A preference of "Any" passes every gender filter.
            if (gender.equals("0") || gender.equals(j.get("gender_preference")) || "Any".equals(j.get("gender_preference"))) ids.add(j.get("id"));
        }
        return new ArrayList<>(ids);
    }

    private static List<String> shownIds(RecyclerView list) {
        // Binds each adapter position instead of reading laid-out children, so rows off screen
        // count too.
        TreeSet<String> ids = new TreeSet<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            ids.add(((TextView) Backend.bind(list, i).findViewById(R.id.id)).getText().toString());
        }
        return new ArrayList<>(ids);
    }

    private static int position(RecyclerView list, String id) {
        // The loop has no end test of its own; callers pass only ids that the list has loaded.
        for (int i = 0; ; i++) if (id.equals(((TextView) Backend.bind(list, i).findViewById(R.id.id)).getText().toString())) return i;
    }

    private static boolean favourite(String id) {
        // The stub's favourites for user 1 only.
        for (Map<String, String> f : Backend.server().rows("job_favourites")) if (id.equals(f.get("job_id")) && "1".equals(f.get("user_id"))) return true;
        return false;
    }

    private static Map<String, String> find(String id) {
        // Returns null when the row is gone, which the delete test relies on.
        for (Map<String, String> j : Backend.server().rows("jobs")) if (id.equals(j.get("id"))) return j;
        return null;
    }

    private static Map<String, String> job(String id) {
        Map<String, String> j = find(id);
        // Fails the test at once instead of letting a later lookup throw a null pointer exception.
        if (j == null) throw new AssertionError("no job " + id);
        return j;
    }

    private static Map<String, String> byId(List<Map<String, String>> rows, String id) {
        // The same lookup as job, for any list of rows, such as the government jobs.
        for (Map<String, String> r : rows) if (id.equals(r.get("id"))) return r;
        throw new AssertionError("no row " + id);
    }
}
