/*
 * Shows a list of business listings in a RecyclerView and, for each row, picks which fields to
 * show, hides empty ones, and wires taps to dial, map, website, share and detail screens.
 * onCreateViewHolder inflates a row and MyViewHolder looks up its views once; onBindViewHolder
 * then fills them from the Listing_Pojo at that position each time a row is bound or recycled. The
 * display language comes from PreferenceManager on every bind, so names, owners and addresses
 * follow the current setting. Static flags and a static constructor counter are shared by every
 * instance of this adapter and decide when the one-time spotlight intros appear. clear and
 * setFilter replace or empty the backing list and notify the RecyclerView.
 */
package com.dordaro.app.adapter;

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

import com.dordaro.app.Listing.BussinessListingActivity;
import com.dordaro.app.R;
import com.dordaro.app.dashboard.ProActivity;
import com.dordaro.app.dindicator.MetroActivity;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.pojo.Listing_Pojo;
import com.wooplr.spotlight.SpotlightView;
import com.wooplr.spotlight.utils.SpotlightSequence;

import java.util.ArrayList;
import java.util.Locale;

public class ListingAdpater extends RecyclerView.Adapter<ListingAdpater.MyViewHolder> {

    /**
     * Backing list for rows. The constructor replaces this empty list with the caller's list by
     * reference, so until setFilter swaps in a copy, clear also empties the caller's list.
     */
    ArrayList<Listing_Pojo> arrayList = new ArrayList<>();

    /**
     * The context this adapter was created with, used by its own click handlers.
     */
    private Context context;

    /**
     * Built during field initialization, before the constructor has stored a context, so the cast
     * sees a null context.
     */
    SpotlightSequence sp = SpotlightSequence.getInstance((BussinessListingActivity) context, null);

    /**
     * Read on every bind and click to choose between the Marathi, Hindi and default text fields.
     */
    PreferenceManager preferenceManager;

    /**
     * Category name passed in by the caller; it is added to shared text and sent to ProActivity as
     * "sub_name".
     */
    String catname;

    /**
     * Set by the share click handler right before getDefaultShareIntent reads them, so they hold
     * only the last shared row.
     */
    String share_data, share_extra_data;

    /**
     * Static, so once a flag is cleared after its intro has shown, it stays cleared for every
     * later adapter instance in the process; no code in this class sets it back to true.
     */
    private static boolean isShowIntro = true, isShowIntroProContact = true;

    /**
     * Counts constructor calls across all instances and is never decremented here, so the intro
     * checks compare against the number of adapters built so far in the process.
     */
    private static int count = 0;


    /**
     * The row is inflated with attachToRoot false because the RecyclerView attaches it itself;
     * parent's context supplies the inflater and theme.
     */
    @Override
    public ListingAdpater.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflate the custom layout
        View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listing_icon, parent, false);

        // Return a new holder instance
        MyViewHolder viewHolder = new MyViewHolder(contactView);
        return viewHolder;

    }

    /**
     * The context must be able to start activities. Tap handlers, showIntro and the website link
     * also cast it to BussinessListingActivity.
     */
    public ListingAdpater(Context context, ArrayList<Listing_Pojo> arrayList, String catname) {
        this.context = context;
        this.arrayList = arrayList;
        this.preferenceManager = new PreferenceManager(context);
        this.catname = catname;
        // Counted only after all fields are set. With the first adapter count is 1, which allows
        // the pro intro; with the second it is 2, which allows the share intro.
        count++;
    }

    /**
     * Same value as getItemCount, for callers outside the RecyclerView API.
     */
    public int getCount() {
        return arrayList.size();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to size minus 1, as ArrayList.get
     * does.
     */
    public Listing_Pojo getItem(int position) {
        return arrayList.get(position);
    }

    /**
     * Runs for every position that becomes visible, including recycled holders, so each visibility
     * and text that might change is set again here rather than only once in the holder.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final Listing_Pojo provider = arrayList.get(position);

        // Recycled holders keep the previous row's GONE states and texts; these resets put every
        // optional view back to a known state before the checks below hide what this row lacks.
        holder.ivPro.setVisibility(View.GONE);
        holder.txt_bussinessName.setVisibility(View.VISIBLE);
        holder.txt_bussinessOwner.setVisibility(View.VISIBLE);
        holder.txt_bussinessAddress.setVisibility(View.VISIBLE);
        holder.txt_bussiness_website.setVisibility(View.VISIBLE);
        holder.imageViewaddress.setVisibility(View.VISIBLE);
        holder.txt_bussinessNumber.setVisibility(View.VISIBLE);
        holder.txt_bussinessNumberOptional.setVisibility(View.VISIBLE);
        holder.txt_bussinessName.setText("");
        holder.txt_bussinessOwner.setText("");
        holder.txt_bussinessAddress.setText("");
        holder.txt_bussinessNumber.setText("");

        // Only the exact value "listing123" hides the path row; any other main name, including an
        // empty one, shows it.
        if (provider.getMmainname().equals("listing123")) {
            holder.path_container.setVisibility(View.GONE);
        } else {
            holder.path_container.setVisibility(View.VISIBLE);
        }

        // Every field is copied into the holder's own TextViews; the language branches below read
        // name, owner and address back from these views, and the share handler reads web from
        // them.
        holder.id.setText(provider.getId());
        holder.isPro.setText(provider.getIsPro());
        holder.name.setText(provider.getName());
        holder.ownername.setText(provider.getOwnername());
        holder.address.setText(provider.getAddress());
        holder.service.setText(provider.getService());
        holder.desc.setText(provider.getDesc());
        holder.email.setText(provider.getEmail());
        holder.img1.setText(provider.getImg1());
        holder.img2.setText(provider.getImg2());
        holder.img3.setText(provider.getImg3());
        holder.img4.setText(provider.getImg4());
        holder.web.setText(provider.getWeb());
        holder.coord1.setText(provider.getCoord1());
        holder.coord2.setText(provider.getCoord2());
        holder.mname.setText(provider.getMname());
        holder.mowner.setText(provider.getMowner());
        holder.maddress.setText(provider.getMaddress());
        holder.mservices.setText(provider.getMservices());
        holder.mdesc.setText(provider.getMdesc());
        holder.mhours.setText(provider.getMhours());
        holder.hname.setText(provider.getHname());
        holder.howner.setText(provider.getHowner());
        holder.haddress.setText(provider.getHaddress());
        holder.hservices.setText(provider.getHservices());
        holder.hdesc.setText(provider.getHdesc());
        // Joined as latitude, a comma, then longitude, e.g. "18.52" and "73.85" give
        // "18.52,73.85".
        holder.street_view.setText(provider.getStreet_view_lat() + "," + provider.getStreet_view_log());

        // Shows a leading symbol, then the main and sub names joined by an arrow, e.g. "Food" and
        // "Cafe" give "Food -> Cafe" after the symbol.
        holder.contact_path.setText("\u25CF " + provider.getMmainname() + " -> " + provider.getMsubname());

        // For paytype "1" this hides the website and the direction icon. The coordinate check
        // further down sets the direction icon's visibility again, so only the website hiding
        // carries through. For a non-empty web value the later website block only sets text, so
        // the website stays hidden.
        if (provider.getPaytype().equals("1")) {
            holder.txt_bussiness_website.setVisibility(View.GONE);
            holder.imageViewDirection.setVisibility(View.GONE);
        } else {
            holder.txt_bussiness_website.setVisibility(View.VISIBLE);
            holder.imageViewDirection.setVisibility(View.VISIBLE);
        }

        if (provider.getPaytype().equals("2")) {
            holder.verified.setVisibility(View.VISIBLE);
        } else {
            holder.verified.setVisibility(View.GONE);
        }

        // The name row is shown if any of the three language variants is non-empty, but its text
        // comes only from the selected language. With Hindi selected, name "A" and an empty hname,
        // the row stays visible with empty text.
        if (!provider.getName().equals("") || !provider.getMname().equals("") || !provider.getHname().equals("")) {
            if (preferenceManager.getLang().equals("Marathi")) {
                holder.txt_bussinessName.setText(holder.mname.getText().toString());
            } else if (preferenceManager.getLang().equals("Hindi")) {
                holder.txt_bussinessName.setText(holder.hname.getText().toString());
            } else {
                holder.txt_bussinessName.setText(holder.name.getText().toString());
            }

        } else {
            holder.txt_bussinessName.setVisibility(View.GONE);
        }

        // Same rule as the name. A leading space is added to separate the text from the row's icon
        // or label.
        if (!provider.getOwnername().equals("") || !provider.getMowner().equals("") || !provider.getHowner().equals("")) {

            if (preferenceManager.getLang().equals("Marathi")) {
                holder.txt_bussinessOwner.setText(" " + holder.mowner.getText().toString());
            } else if (preferenceManager.getLang().equals("Hindi")) {
                holder.txt_bussinessOwner.setText(" " + holder.howner.getText().toString());
            } else {
                holder.txt_bussinessOwner.setText(" " + holder.ownername.getText().toString());
            }

        } else {
            holder.txt_bussinessOwner.setVisibility(View.GONE);
        }

        // When all three address variants are empty, both the text and its icon are hidden, so no
        // empty address row with an icon is left.
        if ((!provider.getAddress().equals("") || !provider.getMaddress().equals("") || !provider.getHaddress().equals(""))) {

            if (preferenceManager.getLang().equals("Marathi")) {
                holder.txt_bussinessAddress.setText(" " + holder.maddress.getText().toString());
            } else if (preferenceManager.getLang().equals("Hindi")) {
                holder.txt_bussinessAddress.setText(" " + holder.haddress.getText().toString());
            } else {
                holder.txt_bussinessAddress.setText(" " + holder.address.getText().toString());
            }

        } else {
            holder.txt_bussinessAddress.setVisibility(View.GONE);
            holder.imageViewaddress.setVisibility(View.GONE);
        }

        if (!provider.getContact1().equals("")) {
            // The share intro is attached to the first bound row that has a first contact number,
            // and only while exactly two adapters have been constructed. Clearing the flag
            // straight after means later binds never show it again.
            if (isShowIntro) {
                if (count == 2) {
                    showIntro(holder.share, "share", "Share & Call", "You can share this contact to your colleague!, and You can tap on contact number to make call");
                    isShowIntro = false;
                }
            }
            holder.txt_bussinessNumber.setText(" " + provider.getContact1());
        } else {
            holder.txt_bussinessNumber.setVisibility(View.GONE);
        }
        // The listener is set even when the number view is hidden. It captures this row's
        // provider, so a recycled holder dials the number of the row it was last bound to.
        holder.txt_bussinessNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + provider.getContact1()));
                context.startActivity(intent);
            }
        });
        // The second number is optional and is hidden when empty, the same way as the first.
        if (!provider.getContact2().equals("")) {
            holder.txt_bussinessNumberOptional.setText(" " + provider.getContact2());
        } else {
            holder.txt_bussinessNumberOptional.setVisibility(View.GONE);
        }
        holder.txt_bussinessNumberOptional.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + provider.getContact2()));
                context.startActivity(intent);
            }
        });

        // Because && binds tighter than ||, the icon shows when either coordinate is a real value,
        // one that is not "", "0.000000", "0" or "null". For example, coord1 "0" and coord2
        // "73.85" still show it, while "0" and "null" hide it.
        if (!provider.getCoord1().equals("") && !provider.getCoord1().equals("0.000000") && !provider.getCoord1().equals("0") && !provider.getCoord1().equals("null") || !provider.getCoord2().equals("") && !provider.getCoord2().equals("0.000000") && !provider.getCoord2().equals("0") && !provider.getCoord2().equals("null")) {
            holder.imageViewDirection.setVisibility(View.VISIBLE);
        } else {
            holder.imageViewDirection.setVisibility(View.GONE);
        }
        holder.imageViewDirection.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Locale.ENGLISH keeps the formatting free of locale-specific changes. Coordinates
                // "18.52" and "73.85" give daddr=18.52,73.85 followed by the fixed label in
                // parentheses.
                String map = String.format(Locale.ENGLISH, "http://maps.google.com/maps?daddr=%s,%s (%s)", provider.getCoord1(), provider.getCoord2(), "Where the party is at");
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(map));
                // Setting the package targets the Google Maps app directly. If that app is not
                // installed, startActivity throws ActivityNotFoundException.
                intent.setPackage("com.google.android.apps.maps");
                context.startActivity(intent);
            }
        });

        // An empty web value hides the link. Otherwise only the text is set, so the paytype "1"
        // hiding above still applies.
        if (provider.getWeb().equals("")) {
            holder.txt_bussiness_website.setVisibility(View.GONE);
        } else {
            holder.txt_bussiness_website.setText(" " + provider.getWeb());
        }
        holder.txt_bussiness_website.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String link = provider.getWeb();
                // The cast requires this adapter's context to be a BussinessListingActivity,
                // otherwise it throws ClassCastException on tap.
                Intent intent = new Intent((BussinessListingActivity) context, MetroActivity.class);
                // The raw web value is passed under "url" for MetroActivity to open. The displayed
                // text has a leading space, so the provider value is read again rather than the
                // view text.
                intent.putExtra("url", link);
                context.startActivity(intent);
            }
        });

        // Pro values "1" and "2" both count. The pro intro appears only for the first pro row
        // bound while count is 1, that is, in the first adapter constructed.
        if (provider.getIsPro().equals("1") || provider.getIsPro().equals("2")) {
            if (isShowIntroProContact) {
                if (count == 1) {
                    showIntro(holder.ivPro, "pro", "Pro Contact", "You can tap on contact to get more detailed information if a Contact is PRO");
                    isShowIntroProContact = false;
                }
            }
            // Shown only for pro rows; the reset at the top of this method hides it for all
            // others.
            holder.ivPro.setVisibility(View.VISIBLE);
        }

        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share_data = "Bussiness Information";
                // The text is built from what the row displays at tap time, so it follows the
                // current language and keeps the leading spaces added above. Category and web are
                // appended from the adapter field and the web TextView.
                share_extra_data = "\n\nName : " + holder.txt_bussinessName.getText().toString() + "\nNumber  : " + holder.txt_bussinessNumber.getText().toString() + "\nAddress : " + holder.txt_bussinessAddress.getText().toString() + "\nOwner : " + holder.txt_bussinessOwner.getText().toString() + "\nCategory : " + catname + "\n" + holder.web.getText().toString();
                // Must run after both share fields are set, because it reads them to build the
                // intent.
                getDefaultShareIntent();

            }
        });

        // Taps on non-pro rows do nothing. Extra keys such as "conatct1" are spelled as they
        // stand, and ProActivity must read the same keys.
        holder.list_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (provider.getIsPro().equals("1") || provider.getIsPro().equals("2")) {
                    Intent intent = new Intent(context, ProActivity.class);
                    intent.putExtra("sub_name", catname);
                    intent.putExtra("id", provider.getId());
                    intent.putExtra("conatct1", provider.getContact1());
                    intent.putExtra("conatct2", provider.getContact2());
                    intent.putExtra("email", provider.getEmail());
                    intent.putExtra("web", provider.getWeb());
                    intent.putExtra("coord1", provider.getCoord1());
                    intent.putExtra("coord2", provider.getCoord2());
                    intent.putExtra("img1", provider.getImg1());
                    intent.putExtra("img2", provider.getImg2());
                    intent.putExtra("img3", provider.getImg3());
                    intent.putExtra("img4", provider.getImg4());
                    // Hours are always taken from the mhours field, whatever the selected
                    // language.
                    intent.putExtra("hours", provider.getMhours());
                    intent.putExtra("street_view_lat", provider.getStreet_view_lat());
                    intent.putExtra("street_view_log", provider.getStreet_view_log());
                    // The five text extras follow the same language choice as the row display, so
                    // ProActivity receives one language's values under language-neutral keys.
                    if (preferenceManager.getLang().equals("Marathi")) {
                        intent.putExtra("name", provider.getMname());
                        intent.putExtra("owner", provider.getMowner());
                        intent.putExtra("address", provider.getMaddress());
                        intent.putExtra("services", provider.getMservices());
                        intent.putExtra("desc", provider.getMdesc());
                    } else if (preferenceManager.getLang().equals("Hindi")) {
                        intent.putExtra("name", provider.getHname());
                        intent.putExtra("owner", provider.getHowner());
                        intent.putExtra("address", provider.getHaddress());
                        intent.putExtra("services", provider.getHservices());
                        intent.putExtra("desc", provider.getHdesc());
                    } else {
                        intent.putExtra("name", provider.getName());
                        intent.putExtra("owner", provider.getOwnername());
                        intent.putExtra("address", provider.getAddress());
                        intent.putExtra("services", provider.getService());
                        intent.putExtra("desc", provider.getDesc());
                    }
                    // Marks the source as a contact, as opposed to a banner.
                    intent.putExtra("banner_or_contact", "contact");
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * The size is captured before clearing because notifyItemRangeRemoved needs the old count.
     * notifyDataSetChanged then asks the RecyclerView to rebind everything.
     */
    public void clear() {
        int size = this.arrayList.size();
        this.arrayList.clear();
        notifyItemRangeRemoved(0, size);
        notifyDataSetChanged();
    }

    /**
     * ViewHolder class
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_bussinessName;
        TextView txt_bussinessOwner;
        TextView txt_bussinessAddress;
        ImageView imageViewaddress;
        TextView txt_bussiness_website;
        ImageView imageViewDirection;
        TextView contact_path;
        ImageView ivPro;
        TextView txt_bussinessNumber;
        TextView txt_bussinessNumberOptional;
        ImageView share;
        LinearLayout list_container;
        LinearLayout path_container;
        ImageView verified;
        TextView id, isPro, name, ownername, address, service, desc, email, img1, img2, img3, img4, web, coord1,
                coord2, mname, mowner, maddress, mservices, mdesc, mhours, hname, howner, haddress, hservices, hdesc, street_view;

        /**
         * Looks each view up once per inflated row so binds reuse the references. A layout without
         * one of these ids leaves that field null, and the bind that uses it throws.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            txt_bussinessName = (TextView) itemView.findViewById(R.id.bussiness_name);
            txt_bussinessOwner = (TextView) itemView.findViewById(R.id.bussiness_ownner);
            txt_bussinessAddress = (TextView) itemView.findViewById(R.id.bussiness_address);
            imageViewaddress = (ImageView) itemView.findViewById(R.id.imageViewaddress);
            txt_bussiness_website = (TextView) itemView.findViewById(R.id.bussiness_website);
            imageViewDirection = (ImageView) itemView.findViewById(R.id.imageViewDirection);
            contact_path = (TextView) itemView.findViewById(R.id.contact_path);
            ivPro = (ImageView) itemView.findViewById(R.id.ivPro);
            txt_bussinessNumber = (TextView) itemView.findViewById(R.id.bussiness_number);
            txt_bussinessNumberOptional = (TextView) itemView.findViewById(R.id.bussiness_number_optional);
            share = (ImageView) itemView.findViewById(R.id.share_contact);
            list_container = (LinearLayout) itemView.findViewById(R.id.list_container);
            path_container = (LinearLayout) itemView.findViewById(R.id.path_container);
            verified = (ImageView) itemView.findViewById(R.id.verified);

            this.id = (TextView) itemView.findViewById(R.id.id);
            this.isPro = (TextView) itemView.findViewById(R.id.isPro);
            this.name = (TextView) itemView.findViewById(R.id.name);
            this.ownername = (TextView) itemView.findViewById(R.id.owner);
            this.address = (TextView) itemView.findViewById(R.id.address);
            this.service = (TextView) itemView.findViewById(R.id.service);
            this.desc = (TextView) itemView.findViewById(R.id.desc);
            this.email = (TextView) itemView.findViewById(R.id.email);
            this.img1 = (TextView) itemView.findViewById(R.id.img1);
            this.img2 = (TextView) itemView.findViewById(R.id.img2);
            this.img3 = (TextView) itemView.findViewById(R.id.img3);
            this.img4 = (TextView) itemView.findViewById(R.id.img4);
            this.web = (TextView) itemView.findViewById(R.id.web);
            this.coord1 = (TextView) itemView.findViewById(R.id.coord1);
            this.coord2 = (TextView) itemView.findViewById(R.id.coord2);
            this.mname = (TextView) itemView.findViewById(R.id.mname);
            this.mowner = (TextView) itemView.findViewById(R.id.mowner);
            this.maddress = (TextView) itemView.findViewById(R.id.maddress);
            this.mservices = (TextView) itemView.findViewById(R.id.mservices);
            this.mdesc = (TextView) itemView.findViewById(R.id.mdesc);
            this.mhours = (TextView) itemView.findViewById(R.id.mhours);
            this.hname = (TextView) itemView.findViewById(R.id.hname);
            this.howner = (TextView) itemView.findViewById(R.id.howner);
            this.haddress = (TextView) itemView.findViewById(R.id.haddress);
            this.hservices = (TextView) itemView.findViewById(R.id.hservices);
            this.hdesc = (TextView) itemView.findViewById(R.id.hdesc);
            this.street_view = (TextView) itemView.findViewById(R.id.street_view);
        }
    }


    /**
     * The usage id is passed to the spotlight library alongside the shown-once flags; the cast
     * requires this adapter's context to be a BussinessListingActivity.
     */
    public void showIntro(View view, String usage_id, String heading, String sub_heading) {
        // The intro appears over the given view with a dimmed mask and can be dismissed by touch
        // or back press. The colours and sizes are fixed here, not taken from resources.
        new SpotlightView.Builder((BussinessListingActivity) context)
                .introAnimationDuration(400)
                .enableRevealAnimation(true)
                .performClick(true)
                .fadeinTextDuration(400)
                .headingTvColor(Color.parseColor("#e40046"))
                .headingTvSize(22)
                .headingTvText(heading)
                .subHeadingTvColor(Color.parseColor("#ffffff"))
                .subHeadingTvSize(16)
                .subHeadingTvText(sub_heading)
                .maskColor(Color.argb(200, 0, 0, 0))
                .target(view)
                .lineAnimDuration(400)
                .lineAndArcColor(Color.parseColor("#e40046"))
                .dismissOnTouch(true)
                .dismissOnBackPress(true)
                .enableDismissAfterShown(true)
                .usageId(usage_id)
                .show();
    }


    /**
     * The chooser title and subject are fixed strings. The body is the subject line, the row
     * details, then a footer with the app name from resources and a download link.
     */
    private void getDefaultShareIntent() {
        String mailbody = "";
        mailbody = "\n\n-sent from '" + context.getResources().getString(R.string.app_name) + "'" +
                "\nInstall it from Google Play:" +
                "\nhttps://download.example/app";

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, share_data);
        shareIntent.putExtra(Intent.EXTRA_TEXT, share_data + "\n" + share_extra_data + "\n" + mailbody);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even if the context is not an Activity.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(shareIntent, "Share Bussiness Details"));

    }

    /**
     * RecyclerView uses this count to decide how many positions to bind.
     */
    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Copies the given items into a new list, so later changes to the caller's list do not affect
     * the adapter, and this adapter no longer shares the list passed to the constructor.
     */
    public void setFilter(ArrayList<Listing_Pojo> listings) {
        arrayList = new ArrayList<Listing_Pojo>();
        arrayList.addAll(listings);
        notifyDataSetChanged();
    }

    /**
     * Capitalizes the first character of each whitespace-separated word and lowercases the rest.
     * For example, "hELLO  wORLD" becomes "Hello  World", with both spaces kept. A null input
     * returns null and an empty string returns an empty string.
     */
    public static String toTitleCase(String givenString) {
        if (givenString == null)
            return null;
        StringBuilder result = new StringBuilder(givenString);
        int len = result.length();
        // Starts as true so the first non-whitespace character is treated as the start of a word,
        // even without whitespace before it.
        boolean previousWhiteSpace = true;
        for (int i = 0; i < len; i++) {
            char c = result.charAt(i);
            if (previousWhiteSpace) {
                // first character of a word becomes title case
                if (!Character.isWhitespace(c)) {
                    result.setCharAt(i, Character.toTitleCase(c));
                    previousWhiteSpace = false;
                }
            } else {
                // rest of the word becomes lower case
                if (Character.isWhitespace(c)) {
                    previousWhiteSpace = true;
                } else {
                    result.setCharAt(i, Character.toLowerCase(c));
                }
            }
        }
        return result.toString();
    }
}
