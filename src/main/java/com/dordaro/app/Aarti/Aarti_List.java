/*
 * Lists the numbered titles of one category and opens AartiContent for the tapped entry. The
 * "Aartitype" extra picks the title and numbering string arrays and also becomes the toolbar
 * title. Each index becomes one AartiTitleDataProvider in AartiListAdapter. On a tap the row's own
 * views supply the values passed on: the button text as "key" and the title text as "aartititle".
 * The category goes on unchanged as "data", which AartiContent matches against the same three
 * names.
 */
package com.dordaro.app.Aarti;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dordaro.app.R;
import com.dordaro.app.helper.MyProgressDialog;

public class Aarti_List extends AppCompatActivity {
    ListView listView;
    Toolbar toolbar;
    MyProgressDialog progress;
    String[] titles;
    String[] numbers;
    String aartitype;

    AartiListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aarti__list);
        listView = (ListView) findViewById(R.id.listview_aarti_list);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            aartitype = extras.getString("Aartitype");
            // The adapter, the rows and the click handling are set up only when the extra is
            // present; without it the list stays empty and has no title.
            if (aartitype != null) {

                getSupportActionBar().setTitle(aartitype);

                if (aartitype.equals("Aarti Sangraha")) {
                    titles = getResources().getStringArray(R.array.aarti_list);
                    numbers = getResources().getStringArray(R.array.aarti_list_numbering);
                } else if (aartitype.equals("Chalisa")) {
                    titles = getResources().getStringArray(R.array.chalisa_list);
                    numbers = getResources().getStringArray(R.array.chalisa_numbering);

                } else if (aartitype.equals("Vrat Katha")) {
                    titles = getResources().getStringArray(R.array.vratkatha_list);
                    numbers = getResources().getStringArray(R.array.vratkatha_numbering);
                }

                // The progress dialog is shown and dismissed within the same click, around
                // startActivity, which returns without waiting for the new screen.
                progress = new MyProgressDialog(Aarti_List.this);
                adapter = new AartiListAdapter(Aarti_List.this, R.layout.aarti_list);
                listView.setAdapter(adapter);

                int content = 0;

                // titles and numbers are paired by index. numbers must be at least as long as
                // titles.
                for (String title : titles) {
                    AartiTitleDataProvider dataProvider = new AartiTitleDataProvider(title, numbers[content]);
                    adapter.add(dataProvider);
                    content++;

                }

                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        progress.show();
                        Button btnAartiTitle;
                        TextView aartiTitle;
                        // Values come from the tapped row's views rather than from the arrays; the
                        // button text goes out as "key", which AartiContent parses as a 1-based
                        // number, so it must hold digits only.
                        btnAartiTitle = (Button) view.findViewById(R.id.btn_aarti_title);
                        aartiTitle = (TextView) view.findViewById(R.id.aarti_title);
                        Intent in = new Intent(Aarti_List.this, AartiContent.class);
                        in.putExtra("key", (String) btnAartiTitle.getText());
                        in.putExtra("data", aartitype);
                        in.putExtra("aartititle", aartiTitle.getText().toString());
                        startActivity(in);
                        progress.dismiss();
                    }
                });


            }

        }


    }
}
