/*
 * Tests that a push message delivered to MyFirebaseMessagingService posts a notification and that
 * tapping it leads to the right screen. Each test builds a message Intent with string extras,
 * starts the service with it, then reads the posted notifications from the shadowed
 * NotificationManager. The tests cover a message naming an offer, one with no category, one whose
 * picture URL cannot load, and two messages in a row. Preferences shared through PreferenceManager
 * carry the server address, the user flags, the unread count and the refreshed token.
 */
package com.dordaro.app.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dordaro.app.Backend;
import com.dordaro.app.dashboard.DashboardActivity;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.offer.OffersDetails;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A push message becomes a notification that opens the content it names. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    @Test
    public void offerMessageNotifiesAndOpensTheOffer() {
        Backend.server();
        Context app = RuntimeEnvironment.getApplication();
        PreferenceManager prefs = new PreferenceManager(app);
        // Points the app's base address at the test server so requests made while handling the
        // message reach it.
        prefs.setBase1(Backend.server().url());
        prefs.setRegistered(true);
        prefs.setUserVerified(true);
        prefs.setID("1");
        prefs.setCityId("1");
        // The unread count is read before the message arrives, so the check below requires an
        // increase of exactly one whatever the starting value.
        int unread = prefs.getNot();

        Intent message = new Intent(app, MyFirebaseMessagingService.class)
                .putExtra("title", "Diwali offer").putExtra("message", "20% off sweets")
                .putExtra("category", "4").putExtra("sub_category", "").putExtra("item_id", "1")
                .putExtra("is_unicast", "0").putExtra("img_url", "").putExtra("url", "");
        // startCommand hands the Intent's extras to the service as the incoming message.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Diwali offer", shadowOf(shown).getContentTitle().toString());
        assertEquals("20% off sweets", shadowOf(shown).getContentText().toString());
        assertEquals(unread + 1, prefs.getNot());

        // The notification's pending intent is opened as DashboardActivity, which must then
        // forward to the offer screen itself.
        Intent tapped = shadowOf(shown.contentIntent).getSavedIntent();
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class, tapped).setup().get();
        Intent opened = shadowOf(home).getNextStartedActivity();
        // If the first started intent has no component, the real navigation is the next one in the
        // queue.
        if (opened.getComponent() == null) opened = shadowOf(home).getNextStartedActivity(); // after the permission request
        assertEquals(OffersDetails.class.getName(), opened.getComponent().getClassName());
        assertEquals("1", opened.getStringExtra("item_id"));
    }

    @Test
    public void aSecondMessageOpensItsOwnContent() {
        Context app = RuntimeEnvironment.getApplication();
        // Both messages go through separate service instances in one loop, differing only in title
        // and item_id.
        for (String item : new String[]{"1", "2"}) {
            Intent message = new Intent(app, MyFirebaseMessagingService.class)
                    .putExtra("title", "Offer " + item).putExtra("message", "").putExtra("category", "4").putExtra("sub_category", "")
                    .putExtra("item_id", item).putExtra("is_unicast", "0").putExtra("img_url", "").putExtra("url", "");
            Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first listed notification must carry the second message's title and item id, so the
        // later message's extras must not be lost to the earlier pending intent.
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Offer 2", shadowOf(shown).getContentTitle().toString());
        assertEquals("2", shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("item_id"));
    }

    @Test
    public void aMessageWithoutCategoryNotifiesAndOpensTheDashboard() {
        Backend.registeredUser();
        Context app = RuntimeEnvironment.getApplication();
        Intent message = new Intent(app, MyFirebaseMessagingService.class)
                .putExtra("title", "Water cut").putExtra("message", "No supply on Sunday");
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Water cut", shadowOf(shown).getContentTitle().toString());
        Intent tapped = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(DashboardActivity.class.getName(), tapped.getComponent().getClassName());
        // setup() must finish without throwing when the dashboard receives an intent with no
        // category.
        Robolectric.buildActivity(DashboardActivity.class, tapped).setup();
    }

    @Test
    public void aMessageWhosePictureCannotBeLoadedStillNotifies() throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        Intent message = new Intent(app, MyFirebaseMessagingService.class)
                .putExtra("title", "Road closed").putExtra("message", "Station road shut till noon")
                .putExtra("img_url", Backend.unreachable() + "uploads/notifications/road.png");
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted asynchronously once the image attempt ends, so the test polls
        // instead of reading the list at once.
        Backend.waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        assertEquals("Road closed", shadowOf(shadowOf(manager).getAllNotifications().get(0)).getContentTitle().toString());
    }

    @Test
    public void refreshedTokenIsKept() {
        // onTokenRefresh is called directly; the stored token must then equal what
        // FirebaseInstanceId reports.
        Robolectric.buildService(MyFirebaseInstanceIdServices.class).create().get().onTokenRefresh();
        assertEquals(FirebaseInstanceId.getInstance().getToken(),
                new PreferenceManager(RuntimeEnvironment.getApplication()).getToken());
    }
}
