/*
 * Checks the Aarti flow under Robolectric. Aarti_List opened with Aartitype Chalisa must show one
 * row per chalisa title, and tapping a row must start AartiContent with that row's number as key.
 * That screen must then show the picked title and text. The three string arrays are compared by
 * index, so they must keep the same length and order.
 */
package com.dordaro.app.Aarti;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dordaro.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Aarti: a category's numbered titles, and a title opening the texts at that item. */
@RunWith(RobolectricTestRunner.class)
public class AartiTest {

    @Test
    public void categoryListsItsTitlesAndATitleOpensItsText() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        String[] titles = res.getStringArray(R.array.chalisa_list);
        String[] numbers = res.getStringArray(R.array.chalisa_numbering);
        String[] texts = res.getStringArray(R.array.chalisa_content);

        // The Aartitype extra picks which arrays the list uses; the test expects Chalisa to select
        // the chalisa_* arrays.
        Intent fromSubMenu = new Intent(RuntimeEnvironment.getApplication(), Aarti_List.class).putExtra("Aartitype", "Chalisa");
        Aarti_List list = Robolectric.buildActivity(Aarti_List.class, fromSubMenu).setup().get();
        // listView, title and the content screen's listView are read directly, so the test depends
        // on them staying fields reachable from this package.
        ListView rows = list.listView;
        assertEquals(titles.length, rows.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            assertEquals(numbers[i], ((Button) row.findViewById(R.id.btn_aarti_title)).getText().toString());
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.aarti_title)).getText().toString());
        }

        // Index 2 needs at least three chalisa entries, and the tap is expected to send
        // numbers[2], not the position.
        int picked = 2;
        rows.performItemClick(rows.getAdapter().getView(picked, null, rows), picked, picked);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(AartiContent.class.getName(), open.getComponent().getClassName());
        assertEquals(numbers[picked], open.getStringExtra("key"));

        AartiContent content = Robolectric.buildActivity(AartiContent.class, open).setup().get();
        assertEquals(titles[picked], content.title.getText().toString());
        ListView texts1 = content.listView;
        // The content screen lists every entry, not only the picked one, and the view at position
        // 2 must show the picked title and text.
        assertEquals(titles.length, texts1.getAdapter().getCount());
        View shown = texts1.getAdapter().getView(picked, null, texts1);
        assertEquals(titles[picked], ((TextView) shown.findViewById(R.id.aarti_title)).getText().toString());
        assertEquals(texts[picked], ((TextView) shown.findViewById(R.id.aarti_text)).getText().toString());
    }
}
