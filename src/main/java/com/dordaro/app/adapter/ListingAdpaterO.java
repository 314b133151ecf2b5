/*
 * Shows a list of offline business contacts in a RecyclerView. Each row is filled from a
 * ContactsOfflinePojo, and the saved language setting picks the Marathi, Hindi or default version
 * of the name, owner and address. Raw values are first copied into extra TextViews in the holder,
 * and the shown name is then read back from them. Click handlers open the dialer, Google Maps or
 * MetroActivity, share the row as text, or open ProActivity for pro contacts. Static flags and a
 * static counter, shared by every instance, decide which adapter may show each one-time spotlight
 * intro.
 */
package com.dordaro.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordaro.app.R;
import com.dordaro.app.dashboard.ProActivity;
import com.dordaro.app.dindicator.MetroActivity;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.pojo.ContactsOfflinePojo;
import com.wooplr.spotlight.SpotlightView;

import java.util.ArrayList;
import java.util.Locale;

public class ListingAdpaterO extends RecyclerView.Adapter<ListingAdpaterO.MyViewHolder> {
    /**
     * The constructor stores the caller's own list here, so until setFilter swaps in a copy,
     * clear() also empties the caller's list.
     */
    ArrayList<ContactsOfflinePojo> arrayList = new ArrayList<>();
    private Context context;
    /**
     * These flags are static, so once an intro has been triggered and the flag set false, no
     * adapter in the same process triggers that intro again.
     */
    private static boolean isShowIntro = true;
    private static boolean isShowIntroProContact = true;
    // Number of adapters created so far; the intros are shown only for specific instances
    private static int i = 0;
    /**
     * getLang() is read again on every bind and every row tap, so a language change shows up when
     * rows are next bound.
     */
    PreferenceManager preferenceManager;
    String catname;
    /**
     * One pair for the whole adapter: the share handler writes both just before
     * getDefaultShareIntent reads them, so the last tapped row wins.
     */
    String share_data, share_extra_data;


    public ListingAdpaterO(Context context, ArrayList<ContactsOfflinePojo> arrayList, String catname) {
        // Each adapter keeps its own Context for its click handlers and intros.
        this.context = context;
        this.arrayList = arrayList;
        preferenceManager = new PreferenceManager(context);
        this.catname = catname;
        // The pro intro needs i == 1 and the share intro needs i == 2. For example, the first
        // adapter built sets i to 1 and can only show the pro intro; the second sets i to 2 and
        // can only show the share intro.
        i++;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listing_icon, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * Plain list accessors that RecyclerView does not call; getItem throws for a position outside
     * the list.
     */
    public int getCount() {
        return arrayList.size();
    }

    public ContactsOfflinePojo getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Holders are recycled, so each bind first restores visibility and clears the texts,
        // because an earlier row may have hidden or filled them.
        final ContactsOfflinePojo cc = arrayList.get(position);
        holder.ivPro.setVisibility(View.GONE);
        holder.txt_bussinessName.setVisibility(View.VISIBLE);
        holder.txt_bussinessOwner.setVisibility(View.VISIBLE);
        holder.txt_bussinessName.setText("");
        holder.txt_bussinessOwner.setText("");
        holder.txt_bussinessAddress.setText("");
        holder.txt_bussinessNumber.setText("");

        holder.txt_bussinessAddress.setVisibility(View.VISIBLE);
        holder.txt_bussiness_website.setVisibility(View.VISIBLE);
        holder.imageViewaddress.setVisibility(View.VISIBLE);
        holder.txt_bussinessNumber.setVisibility(View.VISIBLE);
        holder.txt_bussinessNumberOptional.setVisibility(View.VISIBLE);
        holder.path_container.setVisibility(View.GONE);

        // The hidden TextViews act as a per-row store. The language branches below read the name,
        // owner and address back out of them.
        holder.id.setText(cc.getId());
        holder.isPro.setText(cc.getIs_pro());
        holder.name.setText(cc.getName());
        holder.ownername.setText(cc.getOwner());
        holder.address.setText(cc.getAddress());
        holder.service.setText(cc.getService());
        holder.desc.setText(cc.getDesc());
        holder.email.setText(cc.getEmail());
        holder.img1.setText(cc.getImg1());
        holder.img2.setText(cc.getImg2());
        holder.img3.setText(cc.getImg3());
        holder.img4.setText(cc.getImg4());
        holder.web.setText(cc.getWeb());
        holder.coord1.setText(cc.getC1());
        holder.coord2.setText(cc.getC2());
        holder.mname.setText(cc.getM_name());
        holder.mowner.setText(cc.getM_owner());
        holder.maddress.setText(cc.getM_address());
        holder.mservices.setText(cc.getM_service());
        holder.mdesc.setText(cc.getM_desc());
        holder.mhours.setText(cc.getHours());
        holder.hname.setText(cc.getH_name());
        holder.howner.setText(cc.getH_owner());
        holder.haddress.setText(cc.getH_address());
        holder.hservices.setText(cc.getH_service());
        holder.hdesc.setText(cc.getH_desc());
        // Latitude and longitude are joined with a comma, so "18.5" and "73.8" become "18.5,73.8".
        holder.street_view.setText(cc.getStreet_view_lat()+","+cc.getStreet_view_log());

        // The getters must return non-null strings, because equals is called on them. The label is
        // hidden only when all three language versions are empty. Otherwise the current language's
        // version is shown even if it is empty: with Hindi chosen and only the English name set,
        // the label stays visible but blank.
        if (cc.getName().equals("") && cc.getM_name().equals("") && cc.getH_name().equals("")){
            holder.txt_bussinessName.setVisibility(View.GONE);
        }else{
        if (preferenceManager.getLang().equals("Marathi"))
            holder.txt_bussinessName.setText(holder.mname.getText().toString());
        else if (preferenceManager.getLang().equals("Hindi"))
            holder.txt_bussinessName.setText(holder.hname.getText().toString());
        else
            holder.txt_bussinessName.setText(holder.name.getText().toString());
        }
        // The same three-way rule as the name, with a leading space added before the text.
        if (cc.getOwner().equals("") && cc.getM_owner().equals("") && cc.getH_owner().equals("")){
            holder.txt_bussinessOwner.setVisibility(View.GONE);
        }else {
            if (preferenceManager.getLang().equals("Marathi"))
                holder.txt_bussinessOwner.setText(" "+holder.mowner.getText().toString());
            else if (preferenceManager.getLang().equals("Hindi"))
                holder.txt_bussinessOwner.setText(" "+holder.howner.getText().toString());
            else
                holder.txt_bussinessOwner.setText(" "+holder.ownername.getText().toString());

        }

        // The address icon is hidden along with the text, so a row with no address shows neither.
        if (cc.getAddress().equals("") && cc.getM_address().equals("") && cc.getH_address().equals("")) {
            holder.txt_bussinessAddress.setVisibility(View.GONE);
            holder.imageViewaddress.setVisibility(View.GONE);

        } else {
            if (preferenceManager.getLang().equals("Marathi"))
                holder.txt_bussinessAddress.setText(" "+holder.maddress.getText().toString());
            else if (preferenceManager.getLang().equals("Hindi"))
                holder.txt_bussinessAddress.setText(" "+holder.haddress.getText().toString());
            else
                holder.txt_bussinessAddress.setText(" "+holder.address.getText().toString());

        }

        if (cc.getNum1().equals("")) {
            holder.txt_bussinessNumber.setVisibility(View.GONE);
        } else {
            // This intro targets the share button of the first row bound with a primary number,
            // and only in the adapter whose creation made i equal 2.
            if (isShowIntro && i == 2) {
                showIntro(holder.share, "share", "Share & Call", "You can share this contact to your colleague!, and You can tap on contact number to make call");
                isShowIntro = false;
            }
            holder.txt_bussinessNumber.setText(" "+cc.getNum1());
        }
        // The listener is set even when the label is hidden. ACTION_DIAL only opens the dialer
        // with the number filled in; it places no call. It uses the raw number, not the text with
        // the added space.
        holder.txt_bussinessNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + cc.getNum1()));
                context.startActivity(intent);
            }
        });

        // The optional second number follows the same rules as the first.
        if (cc.getNum2().equals("")) {
            holder.txt_bussinessNumberOptional.setVisibility(View.GONE);
        } else {
            holder.txt_bussinessNumberOptional.setText(" "+cc.getNum2());
        }
        holder.txt_bussinessNumberOptional.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + cc.getNum2()));
                context.startActivity(intent);
            }
        });

        // && binds tighter than ||, so the icon shows when either coordinate is usable, meaning
        // not "", "0", "0.000000" or "null". With C1 "0" and C2 "73.85" it is shown.
        if (!cc.getC1().equals("") && !cc.getC1().equals("0.000000") && !cc.getC1().equals("0") && !cc.getC1().equals("null") ||
                !cc.getC2().equals("") && !cc.getC2().equals("0.000000") && !cc.getC2().equals("0") && !cc.getC2().equals("null")) {
            holder.imageViewDirection.setVisibility(View.VISIBLE);

        } else {
            holder.imageViewDirection.setVisibility(View.GONE);

        }

        holder.imageViewDirection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locale.ENGLISH keeps the format stable in any device locale. setPackage limits
                // the intent to the Google Maps app, and startActivity throws
                // ActivityNotFoundException if no app takes it.
                String uri = String.format(Locale.ENGLISH, "http://maps.google.com/maps?daddr=%s,%s (%s)", cc.getC1(), cc.getC2(), "Where the party is at");
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
                intent.setPackage("com.google.android.apps.maps");
                context.startActivity(intent);

            }

        });

        // The website label follows the same empty-means-hidden rule as the numbers.
        if (cc.getWeb().equals("")){
            holder.txt_bussiness_website.setVisibility(View.GONE);
        }else{
            holder.txt_bussiness_website.setText(" "+cc.getWeb());
        }
        holder.txt_bussiness_website.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The site opens inside MetroActivity, which gets the raw address under the "url"
                // extra.
                String url = cc.getWeb();
                Intent i = new Intent(context, MetroActivity.class);
                i.putExtra("url", url);
                context.startActivity(i);
            }
        });

        // Contacts with is_pro of "1" or "2" count as pro. ivPro was set to GONE at the top of the
        // bind, so only this branch makes the badge visible.
        if (cc.getIs_pro().equals("1")|| cc.getIs_pro().equals("2")) {
            if (isShowIntroProContact && i == 1) {
                // This intro appears only in the first adapter built, on the first pro row bound.
                showIntro(holder.ivPro, "pro", "Pro Contact", "You can tap on contact to get more detailed information if a Contact is PRO");
                isShowIntroProContact = false;
            }

            holder.ivPro.setVisibility(View.VISIBLE);
        }

        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share_data = "Bussiness Information";
                // The share text is built from the labels as shown, so it already has the chosen
                // language and leading spaces. The website is added raw at the end.
                share_extra_data = "\n\n" + "Name : " + holder.txt_bussinessName.getText().toString() + "\nNumber  : " + holder.txt_bussinessNumber.getText().toString() + "\nAddress : " + holder.txt_bussinessAddress.getText().toString() + "\nOwner : " + holder.txt_bussinessOwner.getText().toString() + "\nCategory : " + catname+"\n"+holder.web.getText().toString();
                getDefaultShareIntent();

            }

        });

        // A row tap does something only for pro contacts; taps on other rows do nothing.
        holder.list_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (cc.getIs_pro().equals("1")|| cc.getIs_pro().equals("2")) {
                    // The extra keys, including "conatct1" and "conatct2" as spelled, must match
                    // the keys ProActivity reads.
                    Intent intent = new Intent(context, ProActivity.class);
                    intent.putExtra("sub_name", catname);
                    intent.putExtra("id", cc.getId());
                    intent.putExtra("conatct1", cc.getNum1());
                    intent.putExtra("conatct2", cc.getNum2());
                    intent.putExtra("email", cc.getEmail());
                    intent.putExtra("web", cc.getWeb());
                    intent.putExtra("coord1", cc.getC1());
                    intent.putExtra("coord2", cc.getC2());

                    intent.putExtra("img1", cc.getImg1());
                    intent.putExtra("img2", cc.getImg2());
                    intent.putExtra("img3", cc.getImg3());
                    intent.putExtra("img4", cc.getImg4());
                    intent.putExtra("hours", cc.getHours());
                    intent.putExtra("street_view_lat", cc.getStreet_view_lat());
                    intent.putExtra("street_view_log", cc.getStreet_view_log());
                    // The text fields come from the current language, matching what the row shows.
                    // Numbers, images and coordinates are the same in every language.
                    if (preferenceManager.getLang().equals("Marathi")){
                        intent.putExtra("name", cc.getM_name());
                        intent.putExtra("owner", cc.getM_owner());
                        intent.putExtra("address", cc.getM_address());
                        intent.putExtra("services", cc.getM_service());
                        intent.putExtra("desc", cc.getM_desc());

                    }else if (preferenceManager.getLang().equals("Hindi")){
                        intent.putExtra("name", cc.getH_name());
                        intent.putExtra("owner", cc.getH_owner());
                        intent.putExtra("address", cc.getH_address());
                        intent.putExtra("services", cc.getH_service());
                        intent.putExtra("desc", cc.getH_desc());
                    }else{
                        intent.putExtra("name", cc.getName());
                        intent.putExtra("owner", cc.getOwner());
                        intent.putExtra("address", cc.getAddress());
                        intent.putExtra("services", cc.getService());
                        intent.putExtra("desc", cc.getDesc());


                    }

                    intent.putExtra("banner_or_contact", "contact");
                    context.startActivity(intent);
                }
            }
        });


    }

    public void clear() {
        // The size is taken before the list is emptied; after clear() it would be 0 and the
        // removal range would be empty.
        final int size = arrayList.size();
        arrayList.clear();
        notifyItemRangeRemoved(0, size);
        notifyDataSetChanged();

    }

    /**
     * The context is cast to Activity, so if an intro can be triggered the adapter must be built
     * with an Activity, or a ClassCastException follows. The heading and arc colour is #e40046 on
     * a mask of alpha 200 out of 255.
     */
    public void showIntro(View view, String usageId, String title, String msg) {

        new SpotlightView.Builder((Activity) context)
                .introAnimationDuration(400)
                .enableRevealAnimation(true)
                .performClick(true)
                .fadeinTextDuration(400)
                .headingTvColor(Color.parseColor("#e40046"))
                .headingTvSize(22)
                .headingTvText(title)
                .subHeadingTvColor(Color.parseColor("#ffffff"))
                .subHeadingTvSize(16)
                .subHeadingTvText(msg)
                .maskColor(Color.argb(200, 0, 0, 0))
                .target(view)
                .lineAnimDuration(400)
                .lineAndArcColor(Color.parseColor("#e40046"))
                .dismissOnTouch(true)
                .dismissOnBackPress(true)
                .enableDismissAfterShown(true)
                .usageId(usageId) //UNIQUE ID
                .show();

    }

    private void getDefaultShareIntent() {
        // The app name comes from string resources and goes into the footer added after the shared
        // details.
        String filename = context.getResources().getString(R.string.app_name);
        String appname = "\n\n-sent from '" + filename + "'\n" + "Install it from Google Play:" + "\n" + "https://share.example/app";
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, share_data);
        // The body is the subject line, a newline, the contact details, another newline and then
        // the footer.
        shareIntent.putExtra(Intent.EXTRA_TEXT, share_data + "\n" + share_extra_data + "\n" + appname);
        // FLAG_ACTIVITY_NEW_TASK lets the chooser start even if the stored context is not an
        // Activity.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(shareIntent, "Share Bussiness Details"));
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    /**
     * Holds the visible row views plus one hidden TextView for each raw field, looked up once per
     * inflated row.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_bussinessName, txt_bussinessOwner, txt_bussinessAddress, txt_bussiness_website, txt_bussinessNumber, txt_bussinessNumberOptional;
        LinearLayout list_container, path_container;
        ImageView verified, share, ivPro, imageViewDirection, imageViewaddress;
        TextView contact_path;

        /**
         * These views hold raw values for each row; onBindViewHolder fills them and reads the
         * language versions back out of them.
         */
        TextView id,isPro,name,ownername,address,service,desc,email,img1,img2,img3,img4,web,coord1,coord2,mname,mowner,maddress,mservices,mdesc,mhours,hname,howner,haddress,hservices,hdesc,street_view;

        public MyViewHolder(View itemView) {
            super(itemView);
            txt_bussinessName = itemView.findViewById(R.id.bussiness_name);
            txt_bussinessOwner = itemView.findViewById(R.id.bussiness_ownner);
            txt_bussinessAddress = itemView.findViewById(R.id.bussiness_address);
            imageViewaddress = itemView.findViewById(R.id.imageViewaddress);
            txt_bussiness_website = itemView.findViewById(R.id.bussiness_website);
            imageViewDirection = itemView.findViewById(R.id.imageViewDirection);
            contact_path = itemView.findViewById(R.id.contact_path);
            ivPro = itemView.findViewById(R.id.ivPro);
            txt_bussinessNumber = itemView.findViewById(R.id.bussiness_number);
            txt_bussinessNumberOptional = itemView.findViewById(R.id.bussiness_number_optional);
            share = itemView.findViewById(R.id.share_contact);
            list_container = itemView.findViewById(R.id.list_container);
            path_container = itemView.findViewById(R.id.path_container);
            verified = itemView.findViewById(R.id.verified);

            id =  itemView.findViewById(R.id.id);
            isPro =  itemView.findViewById(R.id.isPro);
            name =  itemView.findViewById(R.id.name);
            ownername =  itemView.findViewById(R.id.owner);
            address =  itemView.findViewById(R.id.address);
            service =  itemView.findViewById(R.id.service);
            desc =  itemView.findViewById(R.id.desc);
            email =  itemView.findViewById(R.id.email);
            img1 =  itemView.findViewById(R.id.img1);
            img2 =  itemView.findViewById(R.id.img2);
            img3 =  itemView.findViewById(R.id.img3);
            img4 =  itemView.findViewById(R.id.img4);
            web =  itemView.findViewById(R.id.web);
            coord1 =  itemView.findViewById(R.id.coord1);
            coord2 =  itemView.findViewById(R.id.coord2);
            mname =  itemView.findViewById(R.id.mname);
            mowner =  itemView.findViewById(R.id.mowner);
            maddress =  itemView.findViewById(R.id.maddress);
            mservices =  itemView.findViewById(R.id.mservices);
            mdesc =  itemView.findViewById(R.id.mdesc);
            mhours =  itemView.findViewById(R.id.mhours);
            hname =  itemView.findViewById(R.id.hname);
            howner =  itemView.findViewById(R.id.howner);
            haddress =  itemView.findViewById(R.id.haddress);
            hservices =  itemView.findViewById(R.id.hservices);
            hdesc =  itemView.findViewById(R.id.hdesc);
            street_view =  itemView.findViewById(R.id.street_view);
        }
    }

    /**
     * The list is copied into a new one, so later changes to the argument do not affect the
     * adapter. This also unlinks it from the list given to the constructor.
     */
    public void setFilter(ArrayList<ContactsOfflinePojo> array) {
        arrayList = new ArrayList<>();
        arrayList.addAll(array);
        notifyDataSetChanged();
    }

    /**
     * Whitespace separates words, and a null input returns null. For example, "  hELLO wORLD"
     * becomes "  Hello World": the leading spaces leave isWordStart true, 'h' becomes 'H', "ELLO"
     * is lower-cased, and the space restarts a word for 'w'.
     */
    public static String toTitleCase(String line) {
        if (line == null) {
            return null;
        }
        StringBuilder fb = new StringBuilder(line);
        int length = fb.length();
        // first non-whitespace char of each word is title-cased, the rest lower-cased
        boolean isWordStart = true;
        for (int i = 0; i < length; ++i) {
            char current = fb.charAt(i);
            if (isWordStart) {
                // Runs of whitespace leave isWordStart true, so the first non-space character
                // after any number of spaces starts the word.
                if (!Character.isWhitespace(current)) {
                    fb.setCharAt(i, Character.toTitleCase(current));
                    isWordStart = false;
                }
            } else if (Character.isWhitespace(current)) {
                isWordStart = true;
            } else {
                fb.setCharAt(i, Character.toLowerCase(current));
            }
        }
        return fb.toString();
    }
}
