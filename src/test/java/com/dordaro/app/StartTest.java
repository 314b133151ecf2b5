/*
 * Runs the app's start path under Robolectric. The splash screen hands over to registration after
 * its delay, registration saves the user in the preferences and on the test server, the dashboard
 * asks an unverified user for an OTP, and a verified user sees the tile grid. Each activity is
 * built from the intent the one before it started, so a test follows the same chain the app would.
 * nextAfterSplash and nextAfterRegister replay the early links of that chain.
 */
package com.dordaro.app;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;

import com.dordaro.app.dashboard.DashboardActivity;
import com.dordaro.app.dashboard.RegisterActivity;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.pojo.DashboardItemObject;
import com.dordaro.app.splash.splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the manifest's launcher (splash), registration, the OTP check, then the dashboard
 * with its tiles. The README's start command runs this class; it prints what the dashboard shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void newUserRegistersVerifiesAndReachesTheDashboard() {
        Backend.server();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, nextAfterSplash()).setup().get();
        final Spinner city = register.findViewById(R.id.spCity);
        // The city spinner fills from the server, so the selection waits until it has entries.
        Backend.waitFor(() -> city.getCount() > 0);
        ((EditText) register.findViewById(R.id.etName)).setText("Asha Patil");
        ((EditText) register.findViewById(R.id.etNumber)).setText("9820012345");
        ((EditText) register.findViewById(R.id.etEmail)).setText("asha@mail.example");
        city.setSelection(1);
        register.findViewById(R.id.btnRegister).performClick();
        // Registering sends a request first, so the test waits until the next activity has been
        // started.
        Backend.waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);

        PreferenceManager prefs = new PreferenceManager(RuntimeEnvironment.getApplication());
        assertTrue(prefs.getRegistered());
        // The user is found by phone in the server's users table, taking the last matching row.
        Map<String, String> user = last(Backend.server().rows("users"), "phone", "9820012345");
        assertNotNull("the server holds the new user", user);
        assertEquals(user.get("id"), prefs.getID());
        // The saved city is the text of the selected spinner item.
        assertEquals(String.valueOf(city.getSelectedItem()), prefs.getCity());

        // A new number is asked for its OTP before the tiles show.
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class,
                shadowOf(register).getNextStartedActivity()).setup().get();
        // The OTP form is added after the dashboard starts, so the test waits for its request
        // button.
        Backend.waitFor(() -> home.findViewById(R.id.btnRequestOtp) != null);
        ((EditText) home.findViewById(R.id.edtOtpNumber)).setText("9820012345");
        home.findViewById(R.id.btnRequestOtp).performClick();
        Backend.waitFor(() -> Backend.otpDialog() != null);
        // The code is read from the server's otp table, taking the last row for this user id, as a
        // user would read it from the message.
        String code = last(Backend.server().rows("otp"), "user_id", user.get("id")).get("otp");
        ((EditText) Backend.otpDialog().findViewById(R.id.etBeforeLoginOTP)).setText(code);
        Backend.otpDialog().findViewById(R.id.btAfterLoginVerify).performClick();
        assertTrue(prefs.getUserVerified());

        showDashboard(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void wrongOtpIsRefused() {
        Backend.server();
        PreferenceManager prefs = registeredUser();
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class, nextAfterRegister()).setup().get();
        Backend.waitFor(() -> home.findViewById(R.id.btnRequestOtp) != null);
        ((EditText) home.findViewById(R.id.edtOtpNumber)).setText("9820000001");
        home.findViewById(R.id.btnRequestOtp).performClick();
        Backend.waitFor(() -> Backend.otpDialog() != null);
        ((EditText) Backend.otpDialog().findViewById(R.id.etBeforeLoginOTP)).setText("0000" + prefs.getOTP());
        Backend.otpDialog().findViewById(R.id.btAfterLoginVerify).performClick();
        assertFalse(prefs.getUserVerified());
        // After a refused code, the OTP dialog must stay open.
        assertTrue(Backend.otpDialog().isShowing());
    }

    @Test
    public void registeredUserPassesStraightOn() {
        Backend.server();
        PreferenceManager prefs = registeredUser();
        // With the verified flag already set, the dashboard shows the grid without the OTP form.
        prefs.setUserVerified(true);
        showDashboard(nextAfterRegister());
        // The first base URL in the preferences must be the test server's address.
        assertEquals(Backend.server().url(), prefs.getBase1());
    }

    private static PreferenceManager registeredUser() {
        PreferenceManager prefs = new PreferenceManager(RuntimeEnvironment.getApplication());
        // Fills the preferences as a finished registration would, so RegisterActivity moves
        // straight on.
        prefs.setRegistered(true);
        prefs.setID("1");
        prefs.setCityId("1");
        prefs.setCity("Mira Road");
        return prefs;
    }

    private static Intent nextAfterSplash() {
        splash launcher = Robolectric.buildActivity(splash.class).setup().get();
        // The splash waits before starting the next screen, so 3000 ms of virtual time pass first.
        Backend.advance(3000);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private static Intent nextAfterRegister() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, nextAfterSplash()).setup().get();
        // For a registered user, RegisterActivity starts the dashboard during setup, with no
        // input.
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private static Map<String, String> last(List<Map<String, String>> rows, String key, String value) {
        Map<String, String> found = null;
        for (Map<String, String> row : rows) {
            // found is overwritten on every match, so the last matching row wins, and null comes
            // back when none matches.
            if (value.equals(row.get(key))) found = row;
        }
        return found;
    }

    private static void showDashboard(Intent intent) {
        assertEquals(DashboardActivity.class.getName(), intent.getComponent().getClassName());
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class, intent).setup().get();
        Backend.waitFor(() -> home.findViewById(R.id.grid) != null);
        GridView grid = home.findViewById(R.id.grid);
        // The grid must hold 47 tiles.
        assertEquals(47, grid.getAdapter().getCount());
        StringBuilder shown = new StringBuilder("Dashboard of " + home.getSupportActionBar().getSubtitle() + ":");
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // A new line starts at every sixth tile (indexes 0, 6, 12 and so on), so 47 tiles
            // print as seven lines of six and one of five, after the action bar subtitle.
            shown.append(i % 6 == 0 ? "\n  " : " | ").append(((DashboardItemObject) grid.getAdapter().getItem(i)).getName());
        }
        System.out.println(shown);
    }
}
