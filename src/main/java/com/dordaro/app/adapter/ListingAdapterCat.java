/*
 * Backs a grid of category tiles built from SearchItemPojo items, each showing a name and a
 * drawable. getView inflates or recycles a tile and attaches a click listener that routes on the
 * item's own id rather than its position. Most ids open SubMenuActivity with a mapped main_id
 * string and the tile's name. Others open a dedicated activity, or a two-button dialog whose
 * buttons open one of two screens, and ids with no case show a toast. setFilter swaps in a new
 * list and asks the grid to redraw, so the listeners see the filtered items.
 */
package com.dordaro.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeInfoDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;
import com.dordaro.app.Bank.BankDetails;
import com.dordaro.app.CityGuide.CityProfile;
import com.dordaro.app.Epay.Epayment;
import com.dordaro.app.JobPortal.MainJobPortal;
import com.dordaro.app.JobPortal.govtjobs.GovtJobPortal;
import com.dordaro.app.Property.Property;
import com.dordaro.app.R;
import com.dordaro.app.SubMenu.SubMenuActivity;
import com.dordaro.app.buysell.BuySellActivity;
import com.dordaro.app.chat.ViewChat;
import com.dordaro.app.entertainment.EntertainmentActivity;
import com.dordaro.app.entertainment.GamesActivity;
import com.dordaro.app.events.ViewEventActivity;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.horoscope.horoscope;
import com.dordaro.app.movies.MoviesActivity;
import com.dordaro.app.news1.NewsActivity1;
import com.dordaro.app.offer.Offers;
import com.dordaro.app.pojo.SearchItemPojo;
import com.dordaro.app.social_fun.Social_Category;
import com.dordaro.app.usefulllinks.DynamicTabActivity;

import java.util.ArrayList;

public class ListingAdapterCat extends BaseAdapter {

    private static boolean isShowIntro = true;
    private static int i;
    private static boolean isShowIntroProContact = true;
    /**
     * The adapter's own list, which backs the grid: the constructor fills it with a copy and
     * setFilter replaces it with another copy, so the positions getView receives index this list
     * and never the caller's.
     */
    ArrayList<SearchItemPojo> arrayList = new ArrayList<>();
    String share_data;
    PreferenceManager preferenceManager;
    String share_extra_data;
    /**
     * Used to start almost every target activity and to build both dialogs; only ids 22 and 45
     * start from the clicked view's context instead.
     */
    private Context context;
    private LayoutInflater l_Inflater;

    /**
     * The items of the list passed in here are copied into the adapter and shown in the grid.
     */
    public ListingAdapterCat(Context context, ArrayList<SearchItemPojo> arrayList) {
        this.context = context;
        // Looked up once here so getView can inflate tiles without fetching the inflater for every
        // row.
        l_Inflater = LayoutInflater.from(context);
        // The elements are copied into the adapter's list, so a null argument throws
        // NullPointerException from addAll.
        this.arrayList.addAll(arrayList);


    }

    @Override
    public int getCount() {
        // The grid shows exactly as many tiles as the current list holds; an empty list or an
        // empty filter result shows none.
        return arrayList.size();
    }

    @Override
    public SearchItemPojo getItem(int position) {
        // Positions outside 0 to getCount()-1 throw IndexOutOfBoundsException from ArrayList.get.
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The row id is just the position, so one item can report different ids before and after
        // setFilter; click routing uses the item's getId() instead.
        return i;

    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final MyViewHolder holder;
        // A null convertView means the grid has no tile to recycle, so a new one is inflated and
        // its child lookups are cached once in a holder.
        if (convertView == null) {
            convertView = l_Inflater.inflate(R.layout.dashboard_icon, null);
            holder = new MyViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.list_image = (ImageView) convertView.findViewById(R.id.list_image);
            holder.thumbnail = (LinearLayout) convertView.findViewById(R.id.thumbnail);
            holder.subid = (TextView) convertView.findViewById(R.id.subid);
            // The holder rides on the view's tag so a recycled tile skips the findViewById calls.
            convertView.setTag(holder);
        } else {
            // A recycled tile still carries the holder set when it was first inflated.
            holder = (MyViewHolder) convertView.getTag();
        }


        holder.title.setText(arrayList.get(position).getName());
        // getImage() is used as a drawable resource id, not a URL or bitmap.
        holder.list_image.setImageResource(arrayList.get(position).getImage());
        // The listener is replaced on every bind, so a recycled tile routes clicks for the
        // position it now shows, not the one it was first built for.
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is read when the tile is clicked, not when it is bound, and routing
                // uses the item's id; for example, an item with id 6 still opens SubMenuActivity
                // with main_id "17" whether it sits at position 6 or at position 0 after
                // filtering.
                int id = arrayList.get(position).getId();

                // Built on every click from the clicked view's context, but only the
                // SubMenuActivity cases fill in and start it.
                final Intent sub = new Intent(v.getContext(), SubMenuActivity.class);

                // Each case maps one item id to a destination; the main_id strings sent to
                // SubMenuActivity do not follow the item ids, so each pair must be read from its
                // own case.
                switch (id) {
                    case 0:
                        context.startActivity(new Intent(context, CityProfile.class));
                        break;
                    // Each SubMenuActivity case passes main_id as a String, not an int, plus the
                    // tapped item's name as main_name.
                    case 1:
                        sub.putExtra("main_id", "1");
                        sub.putExtra("main_name", arrayList.get(position).getName());
                        context.startActivity(sub);
                        break;
                    case 2:
                        sub.putExtra("main_id", "2");
                        sub.putExtra("main_name", arrayList.get(position).getName());
                        context.startActivity(sub);
                        break;
                    case 3:
                        context.startActivity(new Intent(context, Epayment.class));
                        break;
                    case 4:
                        // Instead of opening a screen at once, this id shows a cancelable
                        // two-button dialog, and each button starts NewsActivity1 with a different
                        // type.
                        AwesomeInfoDialog awesomeInfo = new AwesomeInfoDialog(context);
                        awesomeInfo
                                .setTitle("NEWS")
                                .setMessage("Select one of following")
                                .setColoredCircle(R.color.colorPrimaryDark)
                                .setDialogIconAndColor(R.drawable.ic_news_icon, R.color.white)
                                .setCancelable(true)
                                .setPositiveButtonText("Newspaper")
                                .setPositiveButtonbackgroundColor(R.color.colorPrimary)
                                .setPositiveButtonTextColor(R.color.white)
                                .setNegativeButtonText("CTZAPP News Channels")
                                .setNegativeButtonbackgroundColor(R.color.colorPrimary)
                                .setNegativeButtonTextColor(R.color.white)
                                .setPositiveButtonClick(new Closure() {
                                    @Override
                                    public void exec() {
                                        // The positive "Newspaper" button sends type "2"; both
                                        // buttons send page_name "Dashboardfragment".
                                        Intent intent = new Intent(context, NewsActivity1.class);
                                        intent.putExtra("type", "2");
                                        intent.putExtra("page_name", "Dashboardfragment");
                                        context.startActivity(intent);

                                    }
                                })
                                .setNegativeButtonClick(new Closure() {
                                    @Override
                                    public void exec() {
                                        // The negative button sends type "1" to the same activity.
                                        Intent intent = new Intent(context, NewsActivity1.class);
                                        intent.putExtra("type", "1");
                                        intent.putExtra("page_name", "Dashboardfragment");
                                        context.startActivity(intent);
                                    }
                                })
                                .show();
                        break;
                    case 5:
                        // FLAG_ACTIVITY_NEW_TASK is added here and for ids 7 and 10 only; Android
                        // requires this flag when an activity is started from a context that is
                        // not an Activity.
                        context.startActivity(new Intent(context, horoscope.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        break;
                    case 6:
                        // Here the item id and main_id differ, so id 6 maps to "17".
                        sub.putExtra("main_id", "17");
                        sub.putExtra("main_name", arrayList.get(position).getName());
                        context.startActivity(sub);
                        break;
                    case 7:
                        context.startActivity(new Intent(v.getContext(), EntertainmentActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        break;
                    case 8:
                        // Opens DynamicTabActivity with the same page_name the news buttons send.
                        Intent util = new Intent(context, DynamicTabActivity.class);
                        util.putExtra("page_name", "Dashboardfragment");
                        context.startActivity(util);
                        break;
                    case 9:
                        Intent radio = new Intent(context, GamesActivity.class);
                        // GamesActivity serves two ids, told apart by key_type: "Radio" here and
                        // "Games" for id 13.
                        radio.putExtra("key_type", "Radio");
                        context.startActivity(radio);
                        break;
                    case 10:
                        context.startActivity(new Intent(v.getContext(), Offers.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        break;
                    case 11:
                        sub.putExtra("main_id", "28");
                        sub.putExtra("main_name", arrayList.get(position).getName());
                        context.startActivity(sub);
                        break;
                    case 12:
                        sub.putExtra("main_id", "27");
                        sub.putExtra("main_name", arrayList.get(position).getName());
                        context.startActivity(sub);
                        break;
                    case 13:
                        Intent games = new Intent(context, GamesActivity.class);
                        // Same activity as id 9, with key_type "Games".
                        games.putExtra("key_type", "Games");
                        context.startActivity(games);
                        break;
                    case 14:
                        sub.putExtra("main_id", "12");
                        sub.putExtra("main_name", arrayList.get(position).getName());
                        context.startActivity(sub);
                        break;
                    case 15:
                        sub.putExtra("main_id", "3");
                        sub.putExtra("main_name", arrayList.get(position).getName());
                        context.startActivity(sub);
                        break;
                    case 16:
                        sub.putExtra("main_id", "5");
                        sub.putExtra("main_name", arrayList.get(position).getName());
                        context.startActivity(sub);
                        break;
                    case 17:
                        sub.putExtra("main_id", "13");
                        sub.putExtra("main_name", arrayList.get(position).getName());
                        context.startActivity(sub);
                        break;
                    case 18:
                        sub.putExtra("main_id", "9");
                        sub.putExtra("main_name", arrayList.get(position).getName());
                        context.startActivity(sub);
                        break;
                    case 19:
                        sub.putExtra("main_id", "4");
                        sub.putExtra("main_name", arrayList.get(position).getName());
                        context.startActivity(sub);
                        break;
                    case 20:
                        sub.putExtra("main_id", "20");
                        sub.putExtra("main_name", arrayList.get(position).getName());
                        context.startActivity(sub);
                        break;
                    case 21:
                        sub.putExtra("main_id", "21");
                        sub.putExtra("main_name", arrayList.get(position).getName());
                        context.startActivity(sub);
                        break;
                    case 22:
                        sub.putExtra("main_id", "7");
                        sub.putExtra("main_name", arrayList.get(position).getName());
                        // Started from the clicked view's context rather than the stored one; id
                        // 45 does the same.
                        v.getContext().startActivity(sub);
                        break;
                    case 23:
                        sub.putExtra("main_id", "6");
                        sub.putExtra("main_name", arrayList.get(position).getName());
                        context.startActivity(sub);
                        break;
                    case 24:
                        sub.putExtra("main_id", "10");
                        sub.putExtra("main_name", arrayList.get(position).getName());
                        context.startActivity(sub);
                        break;
                    case 25:
                        sub.putExtra("main_id", "8");
                        sub.putExtra("main_name", arrayList.get(position).getName());
                        context.startActivity(sub);
                        break;
                    case 26:
                        sub.putExtra("main_id", "15");
                        sub.putExtra("main_name", arrayList.get(position).getName());
                        context.startActivity(sub);
                        break;
                    case 27:
                        sub.putExtra("main_id", "11");
                        sub.putExtra("main_name", arrayList.get(position).getName());
                        context.startActivity(sub);
                        break;

                    case 28:
                        sub.putExtra("main_id", "18");
                        sub.putExtra("main_name", arrayList.get(position).getName());
                        context.startActivity(sub);
                        break;
                    case 29:
                        sub.putExtra("main_id", "19");
                        sub.putExtra("main_name", arrayList.get(position).getName());
                        context.startActivity(sub);
                        break;
                    case 30:
                        sub.putExtra("main_id", "22");
                        sub.putExtra("main_name", arrayList.get(position).getName());
                        context.startActivity(sub);
                        break;
                    case 31:
                        sub.putExtra("main_id", "26");
                        sub.putExtra("main_name", arrayList.get(position).getName());
                        context.startActivity(sub);
                        break;
                    case 32:
                        sub.putExtra("main_id", "24");
                        sub.putExtra("main_name", arrayList.get(position).getName());
                        context.startActivity(sub);
                        break;
                    case 33:
                        sub.putExtra("main_id", "29");
                        sub.putExtra("main_name", arrayList.get(position).getName());
                        context.startActivity(sub);
                        break;
                    case 34:
                        sub.putExtra("main_id", "14");
                        sub.putExtra("main_name", arrayList.get(position).getName());
                        context.startActivity(sub);
                        break;
                    case 35:
                        sub.putExtra("main_id", "16");
                        sub.putExtra("main_name", arrayList.get(position).getName());
                        context.startActivity(sub);
                        break;
                    case 36:
                        sub.putExtra("main_id", "23");
                        sub.putExtra("main_name", arrayList.get(position).getName());
                        context.startActivity(sub);
                        break;
                    case 37:
                        sub.putExtra("main_id", "31");
                        sub.putExtra("main_name", arrayList.get(position).getName());
                        context.startActivity(sub);
                        break;
                    case 38:
                        // Opens BuySellActivity without extras, as ids 40, 42, 43, 44 and 46 do
                        // for their own screens.
                        Intent bsell = new Intent(context, BuySellActivity.class);
                        context.startActivity(bsell);
                        break;


                    case 39:
                        Intent chat = new Intent(context, ViewChat.class);
                        // This page_name is "dashboard", not the "Dashboardfragment" that the news
                        // and useful-links screens receive.
                        chat.putExtra("page_name", "dashboard");
                        context.startActivity(chat);
                        break;
                    case 40:
                        Intent event = new Intent(context, ViewEventActivity.class);
                        context.startActivity(event);
                        break;
                    case 41:
                        // Shows a second two-button dialog; the button labels come from string
                        // resources, and prefixing "" turns each into a String.
                        AwesomeInfoDialog jobs = new AwesomeInfoDialog(context);
                        jobs
                                .setTitle("Job")
                                .setMessage("Select one of following")
                                .setColoredCircle(R.color.colorPrimaryDark)
                                .setDialogIconAndColor(R.drawable.ic_news_icon, R.color.white)
                                .setCancelable(true)
                                .setPositiveButtonText("" + context.getResources().getString(R.string.main_JobPortal))
                                .setPositiveButtonbackgroundColor(R.color.colorPrimary)
                                .setPositiveButtonTextColor(R.color.white)
                                .setNegativeButtonText("" + context.getResources().getString(R.string.govt_JobPortal))
                                .setNegativeButtonbackgroundColor(R.color.colorPrimary)
                                .setNegativeButtonTextColor(R.color.white)
                                .setPositiveButtonClick(new Closure() {
                                    @Override
                                    public void exec() {
                                        // The positive button opens MainJobPortal without extras.
                                        Intent intent = new Intent(context, MainJobPortal.class);
                                        context.startActivity(intent);

                                    }
                                })
                                .setNegativeButtonClick(new Closure() {
                                    @Override
                                    public void exec() {
                                        // The negative button opens GovtJobPortal without extras.
                                        Intent intent = new Intent(context, GovtJobPortal.class);
                                        context.startActivity(intent);

                                    }
                                })
                                .show();
                        break;
                    case 42:
                        Intent social_fun = new Intent(context, Social_Category.class);
                        context.startActivity(social_fun);
                        break;
                    case 43:
                        Intent bank = new Intent(context, BankDetails.class);
                        context.startActivity(bank);
                        break;
                    case 44:
                        Intent property = new Intent(context, Property.class);
                        context.startActivity(property);
                        break;
                    case 45:
                        sub.putExtra("main_id", "32");
                        sub.putExtra("main_name", arrayList.get(position).getName());
                        // Like id 22, this case starts SubMenuActivity from the clicked view's
                        // context.
                        v.getContext().startActivity(sub);
                        break;
                    case 46:
                        Intent movie = new Intent(context, MoviesActivity.class);
                        context.startActivity(movie);
                        break;


                    // Any id with no case above, such as a negative id or one above 46, only shows
                    // a short toast and opens nothing.
                    default:
                        Toast.makeText(context, "Will be Implemented shortly", Toast.LENGTH_SHORT).show();
                        break;


                }


            }
        });
        return convertView;
    }

    /**
     * Replaces what the grid shows, for example with search results; passing an empty list clears
     * the grid.
     */
    public void setFilter(ArrayList<SearchItemPojo> searchResult) {
        // A new list is built, so later changes to searchResult don't reach the grid; a null
        // argument throws NullPointerException from addAll.
        arrayList = new ArrayList<>();
        arrayList.addAll(searchResult);
        // Makes the grid call getCount and getView again, which rebinds each visible tile and its
        // click listener to the new list.
        notifyDataSetChanged();
    }


    /**
     * Holds a tile's child views so findViewById runs only when a tile is first inflated.
     */
    public class MyViewHolder {
        LinearLayout thumbnail;
        TextView title, subid;
        ImageView list_image;
    }


}
