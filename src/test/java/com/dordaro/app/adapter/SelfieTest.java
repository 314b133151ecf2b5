package com.dordaro.app.adapter;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordaro.app.Backend;
import com.dordaro.app.R;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.pojo.SelfiePojo;
import com.like.LikeButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Selfie voting: SelfieAdpater allows one like per phone in all, SelfieAdpater1 one per selfie and
 * shows the phone's earlier likes. Neither has a host screen in the app, so a bare screen holds the list.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfieTest {

    private PreferenceManager prefs;

    @Before
    public void user() {
        prefs = new PreferenceManager(RuntimeEnvironment.getApplication());
        prefs.setBase1(Backend.server().url());
        prefs.setID("1");
    }

    @Test
    public void onePhoneGetsOneLikeInAll() {
        prefs.setNumber("5550100191");
        RecyclerView list = host(screen -> new SelfieAdpater(screen, selfies()));
        View first = row(list, 0), second = row(list, 1);
        String firstId = text(first, R.id.selfieID), secondId = text(second, R.id.selfieID);
        Backend.waitFor(() -> text(first, R.id.likeCount).equals(String.valueOf(votes(firstId))));
        int before = votes(firstId);

        first.<LikeButton>findViewById(R.id.thumb_button).performClick();
        Backend.waitFor(() -> firstId.equals(prefs.getLikedVid()));
        assertEquals(before + 1, votes(firstId));

        LikeButton other = second.findViewById(R.id.thumb_button);
        int otherBefore = votes(secondId);
        other.performClick();
        Backend.waitFor(() -> "Like".contentEquals(other.getContentDescription()));
        assertEquals(otherBefore, votes(secondId));
        assertEquals(firstId, prefs.getLikedVid());
    }

    @Test
    public void eachSelfieTakesOneLikeFromAPhoneAndShowsItsLikes() {
        String phone = "5550100192";
        prefs.setNumber(phone);
        ArrayList<SelfiePojo> selfies = selfies();
        vote(selfies.get(0).getId(), phone);
        RecyclerView list = host(screen -> new SelfieAdpater1(screen, selfies));
        View first = row(list, 0), second = row(list, 1);
        LikeButton liked = first.findViewById(R.id.thumb_button), open = second.findViewById(R.id.thumb_button);
        Backend.waitFor(() -> "Liked".contentEquals(liked.getContentDescription())
                && text(second, R.id.likeCount).equals(String.valueOf(votes(selfies.get(1).getId()))));
        assertEquals("Like", open.getContentDescription().toString());

        int before = votes(selfies.get(1).getId());
        open.performClick();
        Backend.waitFor(() -> selfies.get(1).getId().equals(prefs.getLikedVid()));
        assertEquals(before + 1, votes(selfies.get(1).getId()));
        assertTrue(voted(selfies.get(1).getId(), phone));
    }

    /** The server's selfies as a host would build them. */
    private static ArrayList<SelfiePojo> selfies() {
        ArrayList<SelfiePojo> list = new ArrayList<>();
        for (Map<String, String> s : Backend.server().rows("selfies")) {
            list.add(new SelfiePojo(s.get("id"), s.get("title"), Backend.server().url() + "uploads/selfies/" + s.get("photo")));
        }
        return list;
    }

    /** A bare screen showing the adapter's rows, laid out. */
    private static RecyclerView host(Function<AppCompatActivity, RecyclerView.Adapter<?>> adapter) {
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(screen);
        list.setLayoutManager(new LinearLayoutManager(screen));
        screen.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        list.setAdapter(adapter.apply(screen));
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int votes(String selfie) {
        int n = 0;
        for (Map<String, String> v : Backend.server().rows("selfie_votes")) if (selfie.equals(v.get("v_id"))) n++;
        return n;
    }

    private static boolean voted(String selfie, String phone) {
        for (Map<String, String> v : Backend.server().rows("selfie_votes")) {
            if (selfie.equals(v.get("v_id")) && phone.equals(v.get("phone"))) return true;
        }
        return false;
    }

    private static void vote(String selfie, String phone) {
        Map<String, String> row = new HashMap<>();
        row.put("v_id", selfie);
        row.put("phone", phone);
        Backend.server().insert("selfie_votes", row);
    }
}
