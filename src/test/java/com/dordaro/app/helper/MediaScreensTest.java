/*
 * Opens two media screens the way their callers do and checks what they show. The first test loads
 * the city's alerts from the fake backend into UserAlerts1 and taps the image of the first video
 * alert. It then follows the "Youtube" dialog fragment from its embed URL to its closing. The
 * second test binds a MenuCardPagerAdapter row by hand inside a bare activity, taps the third
 * picture, and checks that pro_pics opens on that picture. Backend.waitFor is used wherever the
 * screen fills in after a request or a fragment transaction.
 */
package com.dordaro.app.helper;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dordaro.app.Backend;
import com.dordaro.app.R;
import com.dordaro.app.adapter.MenuCardPagerAdapter;
import com.dordaro.app.dashboard.UserAlerts1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video dialog and the picture pager, opened by their callers. */
@RunWith(RobolectricTestRunner.class)
public class MediaScreensTest {

    @Test
    public void videoAlertPlaysItsVideoInTheDialog() {
        Backend.registeredUser();
        UserAlerts1 alerts = Robolectric.buildActivity(UserAlerts1.class).setup().get();
        ListView list = alerts.findViewById(R.id.lst_alerts);
        // The adapter fills only after the alerts request answers, so rows are read after this
        // wait.
        Backend.waitFor(() -> list.getAdapter().getCount() > 0);

        Map<String, String> video = null;
        int position = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is inflated fresh through getView so that its title can be matched to a
            // backend row by text.
            View row = list.getAdapter().getView(i, null, list);
            String title = ((TextView) row.findViewById(R.id.tv_alert_title)).getText().toString();
            for (Map<String, String> a : Backend.server().rows("alerts")) {
                // content_type "2" marks the wanted alerts here, and the position < 0 check means
                // only the first match is clicked even if later rows also qualify.
                if (a.get("title").equals(title) && "2".equals(a.get("content_type")) && position < 0) {
                    video = a;
                    position = i;
                    row.findViewById(R.id.img_alert).performClick();
                }
            }
        }
        assertNotNull("the city's alerts hold a video", video);
        // The dialog arrives through a fragment transaction, so it is looked up by its tag once it
        // appears.
        Backend.waitFor(() -> alerts.getSupportFragmentManager().findFragmentByTag("Youtube") != null);
        DialogFragment player = (DialogFragment) alerts.getSupportFragmentManager().findFragmentByTag("Youtube");
        assertTrue(player.getDialog().isShowing());
        WebView web = player.getDialog().findViewById(R.id.youtube_webview);
        assertEquals("https://www.youtube.com/embed/" + video.get("images") + "?autoplay=1", shadowOf(web).getLastLoadedUrl());
        assertEquals(alerts.getString(R.string.app_name), ((TextView) player.getDialog().findViewById(R.id.youtube_title)).getText().toString());

        player.getDialog().findViewById(R.id.youtube_close).performClick();
        // Closing must remove the fragment itself, not just hide its dialog.
        Backend.waitFor(() -> alerts.getSupportFragmentManager().findFragmentByTag("Youtube") == null);
    }

    @Test
    public void menuCardOpensThePagerAtTheTappedPicture() {
        Backend.server();
        ArrayList<String> pictures = new ArrayList<>(Arrays.asList(Backend.server().url() + "uploads/listings/l1_1.png",
                Backend.server().url() + "uploads/listings/l1_2.png", Backend.server().url() + "uploads/listings/l2_1.png"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The RecyclerView gives the adapter a parent to inflate rows against; it is laid out
        // horizontally and fills the host.
        RecyclerView cards = new RecyclerView(host);
        cards.setLayoutManager(new LinearLayoutManager(host, LinearLayoutManager.HORIZONTAL, false));
        host.setContentView(cards, new FrameLayout.LayoutParams(-1, -1));
        MenuCardPagerAdapter adapter = new MenuCardPagerAdapter(host, pictures);
        // View type 0 and position 2 bind the holder to the third URL without scrolling a real
        // list.
        RecyclerView.ViewHolder third = adapter.createViewHolder(cards, 0);
        adapter.bindViewHolder((MenuCardPagerAdapter.MyViewHolder) third, 2);
        third.itemView.findViewById(R.id.menucard_img).performClick();

        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(pro_pics.class.getName(), next.getComponent().getClassName());
        pro_pics pager = Robolectric.buildActivity(pro_pics.class, next).setup().get();
        ViewPager pages = pager.findViewById(R.id.pager);
        assertEquals(3, pages.getAdapter().getCount());
        // Pager indexes start at zero, so picture 3 of 3 is item 2, while the count label shows
        // the one-based position over the total, "3 / 3".
        assertEquals(2, pages.getCurrentItem());
        assertEquals("3 / 3", ((TextView) pager.findViewById(R.id.count)).getText().toString());
    }
}
