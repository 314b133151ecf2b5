/*
 * Shows the full text of every entry in one category, each row pairing a title with its content,
 * and scrolls the list to the entry the caller picked. The "data" extra names the category (Aarti
 * Sangraha, Chalisa or Vrat Katha) and selects which title and content string arrays are loaded.
 * The "aartititle" extra is shown in the toolbar TextView. Rows are added to AartiContentAdapter
 * in array order, then setSelection jumps to the chosen row, so a "key" of "3" puts the third
 * entry in view. The back image closes the activity.
 */
package com.dordaro.app.Aarti;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dordaro.app.R;

public class AartiContent extends AppCompatActivity {
    ListView listView;
    Toolbar toolbar;
    AartiContentAdapter adapter;
    ImageView btnBack;
    String value;
    String data;
    TextView title;
    String aartititle;
    String aarti_title[];
    String aarti_content[];


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aarti_content);
        listView = (ListView) findViewById(R.id.lvAartiContent);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        btnBack = (ImageView) findViewById(R.id.btnBack);
        title = (TextView) findViewById(R.id.titletool);

        setSupportActionBar(toolbar);
        // The action bar title is blanked because the heading is shown in the custom titletool
        // TextView instead.
        getSupportActionBar().setTitle(null);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            data = extras.getString("data");
            value = extras.getString("key");
            aartititle = extras.getString("aartititle");
            title.setText(aartititle);
        }

        if (data.equals("Aarti Sangraha")) {
            aarti_title = getResources().getStringArray(R.array.aarti_list);
            aarti_content = getResources().getStringArray(R.array.aarti_content);
        } else if (data.equals("Chalisa")) {
            aarti_title = getResources().getStringArray(R.array.chalisa_list);
            aarti_content = getResources().getStringArray(R.array.chalisa_content);

        } else if (data.equals("Vrat Katha")) {
            aarti_title = getResources().getStringArray(R.array.vratkatha_list);
            aarti_content = getResources().getStringArray(R.array.vratkatha_content);
        }

        adapter = new AartiContentAdapter(AartiContent.this, R.layout.aarti_content);
        listView.setAdapter(adapter);

        // content walks the content array in step with the titles, so title i gets
        // aarti_content[i]; the content array must be at least as long as the title array.
        int content = 0;
        for (String aarti_title_ls : aarti_title) {
            AartiContentDataProvider dataProvider = new AartiContentDataProvider(aarti_title_ls, aarti_content[content]);
            adapter.add(dataProvider);
            content++;

        }
        // "key" carries the 1-based item number
        listView.setSelection(Integer.parseInt(value) - 1);
    }

}
