/*
 * Exercises the dashboard's overflow entries (feedback, language, contact us, D-Indicator), its
 * update prompt and its launch ad through Robolectric shadows, checking results against stub
 * server rows. started builds the dashboard and waits until preferences hold both the contact text
 * and the front banner, so start-up writes cannot land in the middle of a test. overflow opens the
 * bottom menu and picks a popup entry by title; dialogWith and updatePrompt locate shown dialogs;
 * next drains started intents up to the one a test wants. Tests that change shared state, the
 * default locale or the server's versioncode, put it back in @After or finally.
 */
package com.dordaro.app.dashboard;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;

import com.dordaro.app.Backend;
import com.dordaro.app.R;
import com.dordaro.app.dashboard.tourguide.TourGuideActivity;
import com.dordaro.app.helper.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dashboard's overflow (feedback, language, contact us, D-Indicator), its update prompt and its launch ad. */
@RunWith(RobolectricTestRunner.class)
public class DashboardMenuTest {

    private PreferenceManager prefs;
    /**
     * Choosing a language changes the process-wide default locale, so it is saved here and
     * restored after every test.
     */
    private Locale locale;

    @Before
    public void registeredUser() {
        locale = Locale.getDefault();
        prefs = Backend.registeredUser();
        // Name and email are set so the feedback form's prefill and the sent row can be checked
        // against them.
        prefs.setName("Rahul Patil");
        prefs.setEmail("rahul.patil@mail.example");
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void feedbackIsSentToTheServer() {
        Dialog form = openFeedback(started());
        assertEquals("Rahul Patil", Backend.text(form, R.id.etFeedName));
        ((EditText) form.findViewById(R.id.etFeedPhone)).setText("9820012345");
        ((Spinner) form.findViewById(R.id.fed_spinner)).setSelection(2);
        ((EditText) form.findViewById(R.id.etFeedMessage)).setText("Street lights off near Hatkesh & Poonam Sagar");
        // The table may already hold rows, so growth past this count marks the new one, which is
        // then taken as the last row.
        int before = Backend.server().rows("feedback").size();
        form.findViewById(R.id.btnFeedSubmit).performClick();
        Backend.waitFor(() -> Backend.server().rows("feedback").size() > before);

        List<Map<String, String>> rows = Backend.server().rows("feedback");
        Map<String, String> sent = rows.get(rows.size() - 1);
        // The type is read back from the spinner so the test does not hard-code the label at
        // position 2.
        String type = String.valueOf(((Spinner) form.findViewById(R.id.fed_spinner)).getSelectedItem());
        // All fields are joined with | so one assertion shows every mismatch at once; the
        // message's & must arrive unchanged, and the trailing 1 and 6 are city and district values
        // this test does not set itself.
        assertEquals("Rahul Patil|9820012345|Street lights off near Hatkesh & Poonam Sagar|rahul.patil@mail.example|" + type + "|1|6",
                sent.get("name") + "|" + sent.get("number") + "|" + sent.get("msg") + "|" + sent.get("email") + "|"
                        + sent.get("type") + "|" + sent.get("city") + "|" + sent.get("district"));
    }

    @Test
    public void blankFeedbackIsRefusedAndNothingSent() {
        Dialog form = openFeedback(started());
        ((EditText) form.findViewById(R.id.etFeedPhone)).setText("9820012345");
        ((Spinner) form.findViewById(R.id.fed_spinner)).setSelection(1);
        ((EditText) form.findViewById(R.id.etFeedMessage)).setText("   ");
        int before = Backend.server().rows("feedback").size();
        form.findViewById(R.id.btnFeedSubmit).performClick();
        // Running the main looper's pending work gives any request a chance to be sent before the
        // row count is compared.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(((EditText) form.findViewById(R.id.etFeedMessage)).getError());
        assertEquals(before, Backend.server().rows("feedback").size());
        assertTrue(form.isShowing());
    }

    @Test
    public void choosingHindiSavesItAndRestartsTheDashboard() {
        DashboardActivity home = started();
        overflow(home, home.getString(R.string.app_language_selection));
        String hindi = home.getString(R.string.hin);
        // Picking the entry by its resource string keeps the test independent of the language in
        // force before the switch.
        Backend.popupItem(hindi);

        assertEquals("Hindi", prefs.getLang());
        assertEquals("hi", Locale.getDefault().getLanguage());
        // The dashboard finishes and restarts itself; the restart intent is captured with next and
        // built below.
        assertTrue(home.isFinishing());

        // The restarted dashboard shows its tiles and overflow in Hindi.
        DashboardActivity again = Robolectric.buildActivity(DashboardActivity.class, next(home, DashboardActivity.class)).setup().get();
        Backend.waitFor(() -> again.findViewById(R.id.grid) != null);
        GridView tiles = again.findViewById(R.id.grid);
        assertEquals("मेरा शहर", Backend.text(tiles.getAdapter().getView(0, null, tiles), R.id.title));
        // The overflow entry is now found by its Hindi title; choosing English afterwards resets
        // the stored language.
        overflow(again, "भाषा");
        Backend.popupItem("English");
        assertEquals("English", prefs.getLang());
    }

    @Test
    public void contactUsShowsTheServersTextAndDialsItsNumber() {
        DashboardActivity home = started();
        Map<String, String> app = appVersion();
        overflow(home, home.getString(R.string.app_contactus));
        AlertDialog contact = (AlertDialog) dialogWith(R.id.contactus);
        // The server's text is HTML, so the expected value goes through Html.fromHtml in legacy
        // mode to strip markup the way the dialog displays it.
        assertEquals(Html.fromHtml(app.get("contact_us_eng"), Html.FROM_HTML_MODE_LEGACY).toString(), Backend.text(contact, R.id.contactus));

        contact.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the button's click handling finish before the started intents are read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = next(home, null);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + app.get("contact_no"), dial.getDataString());
    }

    @Test
    public void theDIndicatorGuideOpensFromTheOverflowAndOpensItsTourGuide() {
        DashboardActivity home = started();
        overflow(home, home.getString(R.string.dindicator));
        DindicatorActivity guide = Robolectric.buildActivity(DindicatorActivity.class, next(home, DindicatorActivity.class)).setup().get();
        // Posted setup work on the guide has to run before its image responds to a click.
        shadowOf(Looper.getMainLooper()).idle();
        guide.findViewById(R.id.appImage).performClick();
        assertEquals(TourGuideActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewerVersionOnTheServerPromptsAnUpdate() {
        String current = appVersion().get("versioncode");
        // The server's versioncode is raised to 24, which the test expects to exceed the installed
        // app's version, so the dashboard shows the prompt.
        Backend.server().set("app_versions", appVersion().get("id"), "versioncode", "24");
        // finally restores the original versioncode even when an assertion fails, since other
        // tests read the same row.
        try {
            DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
            Backend.waitFor(() -> updatePrompt() != null);
            AlertDialog prompt = updatePrompt();
            prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent store = next(home, null);
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            // The positive button opens the Play Store details page for the app's own package
            // name.
            assertEquals("https://play.google.com/store/apps/details?id=" + home.getPackageName(), store.getDataString());
        } finally {
            Backend.server().set("app_versions", appVersion().get("id"), "versioncode", current);
        }
    }

    @Test
    public void launchAdShowsTheCitysFrontImageAndDialsItsNumber() {
        prefs.setCityId("2");
        prefs.setCity("Bhayandar East");
        prefs.setCityIdForContacts("2");
        Map<String, String> ad = null;
        for (Map<String, String> a : Backend.server().rows("ads")) {
            // Active front-slot ads for every city ("0") or for city 2 qualify; the loop keeps the
            // last match, which the test expects the app to show.
            if ("front".equals(a.get("slot")) && "1".equals(a.get("is_active")) && ("0".equals(a.get("city")) || "2".equals(a.get("city")))) ad = a;
        }
        // A NullPointerException here means no ad matched the filter above.
        assertEquals("1", ad.get("content_type"));

        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // The front banner lands in preferences once the ad has loaded, so waiting on it ensures
        // the popup exists.
        Backend.waitFor(() -> !prefs.getFrontBanner().isEmpty());
        assertEquals(ad.get("content"), prefs.getFrontBanner());
        Dialog popup = dialogWith(R.id.advertise_image);
        assertTrue(popup.isShowing());

        // Tapping the image dials the ad's contact column.
        popup.findViewById(R.id.advertise_image).performClick();
        Intent dial = next(home, null);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + ad.get("contact"), dial.getDataString());
    }

    /** The dashboard once its start-up answers (update check, launch ad) are in. */
    private DashboardActivity started() {
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // Both values are written by start-up requests; waiting on them keeps those writes out of
        // the test's own steps.
        Backend.waitFor(() -> !prefs.getContactusEng().isEmpty() && !prefs.getFrontBanner().isEmpty());
        return home;
    }

    private static Dialog openFeedback(DashboardActivity home) {
        overflow(home, home.getString(R.string.app_feedback));
        // The feedback form is recognised by its submit button.
        return dialogWith(R.id.btnFeedSubmit);
    }

    private static Map<String, String> appVersion() {
        // app_versions can hold rows for several packages; only this app's package row applies.
        for (Map<String, String> v : Backend.server().rows("app_versions")) if ("com.dordaro.app".equals(v.get("package"))) return v;
        throw new AssertionError("no app version");
    }

    private static AlertDialog updatePrompt() {
        // Returns null rather than failing so it can serve as a waitFor condition; the dialog is
        // recognised by its title text.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing() && d.findViewById(R.id.alertTitle) != null
                    && "Update Available !".equals(Backend.text(d, R.id.alertTitle))) return (AlertDialog) d;
        }
        return null;
    }

    /** The showing dialog that holds a view with that id. */
    private static Dialog dialogWith(int id) {
        Dialog found = null;
        // isShowing drops dialogs no longer on screen; the last match wins, so the most recently
        // shown dialog is returned.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(id) != null) found = d;
        assertNotNull(found);
        return found;
    }

    static void overflow(DashboardActivity home, String title) {
        // The bottom_menu item opens the popup, and Backend.popupItem then chooses the entry by
        // its title.
        shadowOf(home).clickMenuItem(R.id.bottom_menu);
        Backend.popupItem(title);
    }

    /** The next activity started with that class (null: the next with an action, such as a dial). */
    private static Intent next(android.app.Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // With no class, intents without an action or whose action contains "permission" are
        // skipped, so a permission request before a dial still yields the dial; with a class,
        // intents for other components, or with none, are skipped. Skipped intents are consumed.
        while (next != null && (screen == null ? next.getAction() == null || next.getAction().contains("permission")
                : !screen.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName()))) {
            next = shadowOf(from).getNextStartedActivity();
        }
        // Running out of intents fails here instead of returning null.
        assertNotNull(next);
        return next;
    }
}
