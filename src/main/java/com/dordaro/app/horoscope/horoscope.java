/*
 * Shows the horoscope screen for one zodiac sign, with a tabbed pager of today, yesterday and
 * weekly pages whose tab titles follow a stored language choice. onCreate reads both the stored
 * language and the stored sign from PreferenceManager. The language picks the pager adapter and
 * the toolbar subtitle. The sign picks the header image and the action bar title, or opens the
 * drawer when no known sign is stored. Picking a sign in the drawer or a language in the popup
 * writes the new value to preferences and restarts this same activity, so each change is applied
 * by a fresh onCreate rather than by updating views in place.
 */
package com.dordaro.app.horoscope;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dordaro.app.R;
import com.dordaro.app.entertainment.GamesActivity;
import com.dordaro.app.helper.PreferenceManager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class horoscope extends AppCompatActivity {
    /**
     * Large sign image at the top of the screen, filled by Glide according to the stored sign.
     */
    ImageView ivZodiacMain;
    Toolbar toolbar;
    ViewPager viewPager;
    NavigationView nvwAfterLoginNavigationView;
    ActionBarDrawerToggle actionBarDrawerToggle;
    /**
     * Root layout of activity_horoscope, looked up by that id; it hosts the sign-picking
     * navigation drawer.
     */
    DrawerLayout drawerLayout;
    /**
     * Holds the two values this screen depends on: the sign key read in onCreate and the language
     * name read in checklangtitle.
     */
    PreferenceManager preferenceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_horoscope);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        drawerLayout = (DrawerLayout) findViewById(R.id.activity_horoscope);
        // Ties the toolbar's home button to the drawer, so tapping it opens and closes the drawer
        // instead of acting as an up button.
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open,
                R.string.drawer_close);
        // Registered as a listener so the toggle's indicator follows the drawer as it slides.
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        nvwAfterLoginNavigationView = (NavigationView) findViewById(R.id.nvHoroscope);
        ivZodiacMain = (ImageView) findViewById(R.id.ivZodiacMain);
        preferenceManager = new PreferenceManager(this);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Must run after toolbar and viewPager are assigned, because it sets the pager adapter and
        // the toolbar subtitle, and before the tab strip is bound to the pager further down.
        checklangtitle();
        // Keys are lowercase English sign names and must match exactly the strings the drawer
        // listener stores; for example, tapping item 5 stores "leo" and the restarted activity
        // lands in the leo case. Each case loads a remote image, showing the horoscope drawable
        // while loading and if loading fails.
        switch (preferenceManager.getHoroscope()) {
            case "aries":
                Glide.with(this).load("http://images.example/masterpanel/theme/img/horoscope_images/ariesmain.png").placeholder
                        (R.drawable.horoscope).error(R.drawable.horoscope).into(ivZodiacMain);
                getSupportActionBar().setTitle("मेष/ Aries");
                break;

            case "taurus":
                Glide.with(this).load("http://images.example/masterpanel/theme/img/horoscope_images/taurusmain.png").placeholder(R
                                .drawable.horoscope)
                        .error(R.drawable.horoscope).into(ivZodiacMain);
                getSupportActionBar().setTitle("वृषभ/ Taurus");
                break;

            case "gemini":
                Glide.with(this).load("http://images.example/masterpanel/theme/img/horoscope_images/geminimain.png").placeholder
                        (R.drawable.horoscope).error(R.drawable.horoscope).into(ivZodiacMain);
                getSupportActionBar().setTitle("मिथुन/ Gemini");
                break;

            case "cancer":
                Glide.with(this).load("http://images.example/masterpanel/theme/img/horoscope_images/cancermain.png")
                        .placeholder(R.drawable.horoscope).error(R.drawable.horoscope)
                        .into(ivZodiacMain);
                getSupportActionBar().setTitle("कर्क / Cancer");
                break;

            case "leo":
                Glide.with(this).load("http://images.example/masterpanel/theme/img/horoscope_images/leomain.png")
                        .placeholder(R.drawable.horoscope).error(R.drawable.horoscope).into(ivZodiacMain);
                getSupportActionBar().setTitle("सिंह/ Leo");
                break;

            case "virgo":
                Glide.with(this).load("http://images.example/masterpanel/theme/img/horoscope_images/virgomain.png")
                        .placeholder(R.drawable.horoscope).error(R.drawable.horoscope).into(ivZodiacMain);
                getSupportActionBar().setTitle("कन्या/ Virgo");
                break;

            case "libra":
                Glide.with(this).load("http://images.example/masterpanel/theme/img/horoscope_images/libramain.png")
                        .placeholder(R.drawable.horoscope).error(R.drawable.horoscope).into(ivZodiacMain);
                getSupportActionBar().setTitle("तूळ/ Libra");
                break;

            case "scorpio":
                Glide.with(this).load("http://images.example/masterpanel/theme/img/horoscope_images/scorpiomain.png")
                        .placeholder(R.drawable.horoscope).error(R.drawable.horoscope).into(ivZodiacMain);
                getSupportActionBar().setTitle("वृश्चिक/ Scorpio");
                break;

            case "sagittarius":
                Glide.with(this).load("http://images.example/masterpanel/theme/img/horoscope_images/sagittariusmain.jpg")
                        .placeholder(R.drawable.horoscope).error(R.drawable.horoscope).into(ivZodiacMain);
                getSupportActionBar().setTitle("धनु/ Sagittarius");
                break;

            case "capricorn":
                Glide.with(this).load("http://images.example/masterpanel/theme/img/horoscope_images/capricornmain.png")
                        .placeholder(R.drawable.horoscope).error(R.drawable.horoscope).into(ivZodiacMain);
                getSupportActionBar().setTitle("मकर/ Capricorn");
                break;

            case "aquarius":
                Glide.with(this).load("http://images.example/masterpanel/theme/img/horoscope_images/aquariusmain.png")
                        .placeholder(R.drawable.horoscope).error(R.drawable.horoscope).into(ivZodiacMain);
                getSupportActionBar().setTitle("कुंभ/ Aquarius");
                break;

            case "pisces":
                Glide.with(this).load("http://images.example/masterpanel/theme/img/horoscope_images/piscesmain.png")
                        .placeholder(R.drawable.horoscope).error(R.drawable.horoscope).into(ivZodiacMain);
                getSupportActionBar().setTitle("मीन/ Pisces");
                break;
            // Covers any stored value not listed above, including the first visit, so the user is
            // sent straight to the sign list.
            default:
                // No sign chosen yet: open the drawer so the user can pick one
                drawerLayout.openDrawer(Gravity.LEFT);
        }
        // Binds the tab strip to the pager only after checklangtitle has set the adapter, so the
        // tabs take their titles from it.
        SmartTabLayout smtlToolbar = (SmartTabLayout) findViewById(R.id.viewpagertab);
        smtlToolbar.setViewPager(viewPager);
        // Drawer items are added in code rather than inflated. Ids 1 to 12 follow the order of the
        // sign cases, and id 13 is an extra entry. All share group 1, which the listener's switch
        // and the checkable call below rely on.
        Menu menu = nvwAfterLoginNavigationView.getMenu();
        menu.add(1, 1, 1, "मेष/ Aries").setIcon(R.drawable.aries);
        menu.add(1, 2, 2, "वृषभ/ Taurus").setIcon(R.drawable.taurus);
        menu.add(1, 3, 3, "मिथुन/ Gemini").setIcon(R.drawable.gemini);
        menu.add(1, 4, 4, "कर्क / Cancer").setIcon(R.drawable.cancer);
        menu.add(1, 5, 5, "सिंह/ Leo").setIcon(R.drawable.leo);
        menu.add(1, 6, 6, "कन्या/ Virgo").setIcon(R.drawable.virgo);
        menu.add(1, 7, 7, "तूळ/ Libra").setIcon(R.drawable.libra);
        menu.add(1, 8, 8, "वृश्चिक/ Scorpio").setIcon(R.drawable.scorpiozodiacsymbol);
        menu.add(1, 9, 9, "धनु/ Sagittarius").setIcon(R.drawable.sagittarius);
        menu.add(1, 10, 10, "मकर/ Capricorn").setIcon(R.drawable.capricorn);
        menu.add(1, 11, 11, "कुंभ/ Aquarius").setIcon(R.drawable.aquarius);
        menu.add(1, 12, 12, "मीन/ Pisces").setIcon(R.drawable.piscessign);
        menu.add(1, 13, 13, "More Sources").setIcon(R.drawable.pro_web);
        // Exclusive checkable group: checking one item unchecks the others, so at most one entry
        // shows as selected.
        menu.setGroupCheckable(1, true, true);
        nvwAfterLoginNavigationView.inflateHeaderView(R.layout.navigation_drawer_header);
        nvwAfterLoginNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // Ids 1 to 12 each store one sign key, close the drawer and restart this activity.
                // Starting a new instance and then calling finish replaces the current screen, so
                // onCreate runs again and reads the new sign.
                switch (menuItem.getItemId()) {
                    case 1:
                        menuItem.setChecked(true);
                        drawerLayout.closeDrawers();
                        preferenceManager.setHoroscope("aries");
                        startActivity(new Intent(horoscope.this, horoscope.class));
                        finish();
                        break;

                    case 2:
                        menuItem.setChecked(true);
                        drawerLayout.closeDrawers();
                        preferenceManager.setHoroscope("taurus");
                        startActivity(new Intent(horoscope.this, horoscope.class));
                        finish();
                        break;
                    case 3:
                        menuItem.setChecked(true);
                        drawerLayout.closeDrawers();
                        preferenceManager.setHoroscope("gemini");
                        startActivity(new Intent(horoscope.this, horoscope.class));
                        finish();
                        break;
                    case 4:
                        menuItem.setChecked(true);
                        drawerLayout.closeDrawers();
                        preferenceManager.setHoroscope("cancer");
                        startActivity(new Intent(horoscope.this, horoscope.class));
                        finish();
                        break;
                    case 5:
                        menuItem.setChecked(true);
                        drawerLayout.closeDrawers();
                        preferenceManager.setHoroscope("leo");
                        startActivity(new Intent(horoscope.this, horoscope.class));
                        finish();
                        break;
                    case 6:
                        menuItem.setChecked(true);
                        drawerLayout.closeDrawers();
                        preferenceManager.setHoroscope("virgo");
                        startActivity(new Intent(horoscope.this, horoscope.class));
                        finish();
                        break;
                    case 7:
                        menuItem.setChecked(true);
                        drawerLayout.closeDrawers();
                        preferenceManager.setHoroscope("libra");
                        startActivity(new Intent(horoscope.this, horoscope.class));
                        finish();
                        break;
                    case 8:
                        menuItem.setChecked(true);
                        drawerLayout.closeDrawers();
                        preferenceManager.setHoroscope("scorpio");
                        startActivity(new Intent(horoscope.this, horoscope.class));
                        finish();
                        break;
                    case 9:
                        menuItem.setChecked(true);
                        drawerLayout.closeDrawers();
                        preferenceManager.setHoroscope("sagittarius");
                        startActivity(new Intent(horoscope.this, horoscope.class));
                        finish();
                        break;
                    case 10:
                        menuItem.setChecked(true);
                        drawerLayout.closeDrawers();
                        preferenceManager.setHoroscope("capricorn");
                        startActivity(new Intent(horoscope.this, horoscope.class));
                        finish();
                        break;
                    case 11:
                        menuItem.setChecked(true);
                        drawerLayout.closeDrawers();
                        preferenceManager.setHoroscope("aquarius");
                        startActivity(new Intent(horoscope.this, horoscope.class));
                        finish();
                        break;
                    case 12:
                        menuItem.setChecked(true);
                        drawerLayout.closeDrawers();
                        preferenceManager.setHoroscope("pisces");
                        startActivity(new Intent(horoscope.this, horoscope.class));
                        finish();
                        break;
                    case 13:
                        menuItem.setChecked(true);
                        drawerLayout.closeDrawers();
                        // Unlike the sign items, this opens GamesActivity with key_type set to
                        // "horo" and does not call finish, so Back returns to this screen.
                        Intent intent6 = new Intent(horoscope.this, GamesActivity.class);
                        intent6.putExtra("key_type", "horo");
                        startActivity(intent6);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Chooses tab titles by the stored language name. Each language builds the same three pages in
     * the same order (HToday, HYesterday, Week); only the titles and the toolbar subtitle differ.
     * A stored value other than "Marathi", "English" or "Hindi" matches no case, so no adapter and
     * no subtitle are set.
     */
    private void checklangtitle() {
        switch (preferenceManager.gethorolang()) {
            case "Marathi":
                FragmentPagerItemAdapter adapter1 = new FragmentPagerItemAdapter(
                        getSupportFragmentManager(), FragmentPagerItems.with(this)
                        .add("आज", HToday.class)
                        .add("काल", HYesterday.class)
                        .add("साप्ताहिक", Week.class)
                        .create());
                viewPager.setAdapter(adapter1);
                toolbar.setSubtitle("Marathi");
                break;
            case "English":
                FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                        getSupportFragmentManager(), FragmentPagerItems.with(this)
                        .add("Today", HToday.class)
                        .add("Yesterday", HYesterday.class)
                        .add("Weekly", Week.class)
                        .create());
                viewPager.setAdapter(adapter);
                toolbar.setSubtitle("English");
                break;
            case "Hindi":
                FragmentPagerItemAdapter adapter2 = new FragmentPagerItemAdapter(
                        getSupportFragmentManager(), FragmentPagerItems.with(this)
                        .add("आज", HToday.class)
                        .add("बिता कल", HYesterday.class)
                        .add("साप्ताहिक", Week.class)
                        .create());
                viewPager.setAdapter(adapter2);
                toolbar.setSubtitle("Hindi");
                break;
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the toolbar menu that holds the language item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.horoscope_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.horolang_menu) {
            // The popup is anchored to the toolbar view that carries the language item's id, so it
            // opens beside that item.
            View v = findViewById(R.id.horolang_menu);
            PopupMenu popupMenu = new PopupMenu(this, v);
            popupMenu.inflate(R.menu.horoscope_lang);
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item1) {
                    // Each branch stores a language name that checklangtitle recognises and
                    // restarts the activity. Here finish is called before startActivity, the
                    // reverse of the drawer listener's order, but both leave one fresh instance
                    // that rebuilds the tabs. The horo_lang_reg item maps to "Marathi".
                    int id1 = item1.getItemId();
                    if (id1 == R.id.horo_lang_reg) {
                        preferenceManager.sethorolang("Marathi");
                        finish();
                        startActivity(new Intent(horoscope.this, horoscope.class));
                    }

                    if (id1 == R.id.horo_lang_hindi) {
                        preferenceManager.sethorolang("Hindi");
                        finish();
                        startActivity(new Intent(horoscope.this, horoscope.class));
                    }

                    if (id1 == R.id.horo_lang_eng) {
                        preferenceManager.sethorolang("English");
                        finish();
                        startActivity(new Intent(horoscope.this, horoscope.class));
                    }

                    // Reports every popup click as handled, including ids that match none of the
                    // three checks.
                    return true;
                }
            });
            popupMenu.show();
        }

        // Passed to the superclass for every item, including the language item after its popup is
        // shown.
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after the activity's state is restored, so the drawer indicator matches whether the
        // drawer is open. That includes the case where onCreate opened it because no sign was
        // stored.
        actionBarDrawerToggle.syncState();
    }

    /**
     * Capitalises the first non-whitespace character of each word and lowercases every other
     * character of the word. Null returns null, and an empty string comes back empty. Trace for "
     * hELLO wORLD": the two leading spaces are skipped, 'h' becomes 'H', "ELLO" becomes "ello",
     * the space starts a new word, 'w' becomes 'W' and "ORLD" becomes "orld", giving "  Hello
     * World".
     */
    public static String toTitleCase(String givenString) {
        if (givenString == null) {
            return null;
        }

        // Edits a copy in place, one character at a time, so the string's length and any
        // whitespace are kept as given.
        final StringBuilder result = new StringBuilder(givenString);


        // Starts true so the first non-whitespace character of the whole string is treated as the
        // start of a word.
        boolean terminalCharacterEncountered = true;
        for (int index = 0; index < result.length(); index++) {
            final char currentChar = result.charAt(index);
            if (terminalCharacterEncountered) {
                // Whitespace met while waiting for a word start is skipped without changing the
                // flag, so runs of spaces or tabs between words are handled the same as a single
                // space.
                if (Character.isWhitespace(currentChar)) {
                    continue;
                }
                // Character.toTitleCase rather than toUpperCase, so characters that have a
                // separate title-case form get that form.
                result.setCharAt(index, Character.toTitleCase(currentChar));
                terminalCharacterEncountered = false;
            } else {
                // Only whitespace ends a word. Punctuation such as a hyphen does not, so
                // "jean-LUC" becomes "Jean-luc".
                if (Character.isWhitespace(currentChar)) {
                    terminalCharacterEncountered = true;
                } else {
                    // Every non-whitespace character after the first in a word is lowercased, so
                    // "mcDONALD" becomes "Mcdonald".
                    result.setCharAt(index, Character.toLowerCase(currentChar));
                }
            }
        }

        return result.toString();

    }
}
