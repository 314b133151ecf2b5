/*
 * Shows one news article passed in through Intent extras and lets the user share it as plain text.
 * onCreate binds the views, copies the extras into fields and fills the screen from them. The
 * share handler reads the same fields later to build its message.
 */
package com.dordaro.app.news1;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dordaro.app.R;

public class NewsDescriptionActivity extends AppCompatActivity {
    TextView newHeadline, newsDatePalce, newsDescription;
    String headline, place, date, description, newsType,image;
    ImageView newsImageView;
    TextView toolBarTitle;
    ImageView backButton, shareNews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_description_activity);

        newHeadline = (TextView) findViewById(R.id.newsHeadlineTextView);
        newsDatePalce = (TextView) findViewById(R.id.newsDatePlaceTextView);
        newsDescription = (TextView) findViewById(R.id.newsDescTextView);
        toolBarTitle = (TextView) findViewById(R.id.toolbar_title);
        backButton = (ImageView) findViewById(R.id.toolbar_button_back);
        shareNews = (ImageView) findViewById(R.id.share_news);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        newsImageView = (ImageView) findViewById(R.id.newsImageView);

        // NewsAdapter writes these extras under the keys read below. If the Intent carries no
        // extras, every field stays null.
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {

            headline = bundle.getString("headline");
            place = bundle.getString("place");
            date = bundle.getString("date");
            description = bundle.getString("description");
            image=bundle.getString("image");
            newsType = bundle.getString("newsType");


        }
        // The news type string also serves as the toolbar title.
        toolBarTitle.setText(newsType);
        newHeadline.setText(headline);
        // String concatenation turns a null place or date into the text "null"; with neither
        // given, this line shows "null : null - ".
        newsDatePalce.setText(place + " : " + date + " - ");
        newsDescription.setText(description);

        Glide.with(newsImageView.getContext())
                .load(image)
                .placeholder(R.drawable.mapp)
                .error(R.drawable.mapp)
                .into(newsImageView);

        // Runs at tap time, so it reads the fields as onCreate left them. The chooser lets the
        // user pick the receiving app on every share.
        shareNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendMSG = new Intent(Intent.ACTION_SEND);
                sendMSG.setType("text/plain");
                // The subject is the app name from resources followed by " News".
                sendMSG.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name)+" News");
                sendMSG.putExtra(Intent.EXTRA_TEXT, headline+ "\n\n" + place + " " + date + " - "+"\n\n"+description);
                sendMSG.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Intent.createChooser(sendMSG, "Share "+getResources().getString(R.string.app_name)+" News"));
            }
        });


    }


}
