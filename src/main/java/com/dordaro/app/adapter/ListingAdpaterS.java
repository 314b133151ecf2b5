/*
 * Binds a list of business listings to RecyclerView rows, choosing Marathi, Hindi or
 * default-language text from the saved preference and hiding rows' fields whose data is empty.
 * Each bind copies the record's raw fields into the holder's TextViews, reads the localized name,
 * owner and address back from them, and wires click handlers that dial a number, open map
 * directions, open the website in MetroActivity, share a text summary or open ProActivity for pro
 * records. A static construction counter and two static flags decide whether a one-time spotlight
 * intro is shown on the share button or the pro badge. The list can be replaced through setFilter
 * or emptied through clear.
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

import com.dordaro.app.R;
import com.dordaro.app.dashboard.ProActivity;
import com.dordaro.app.dashboard.SearchActivity;
import com.dordaro.app.dindicator.MetroActivity;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.pojo.Listing_Pojo;
import com.wooplr.spotlight.SpotlightView;
import com.wooplr.spotlight.utils.SpotlightSequence;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Row items are Listing_Pojo records, and every click handler starts activities through the stored
 * context.
 */
public class ListingAdpaterS extends RecyclerView.Adapter<ListingAdpaterS.MyViewHolder> {

    /**
     * Counts adapters built in this process, shared by all instances and never reset here; the
     * share intro needs it to equal 2 and the pro intro needs it to equal 1.
     */
    private static int i = 0;
    /**
     * The constructor overwrites this with the caller's list reference; setFilter later swaps in a
     * private copy.
     */
    ArrayList<Listing_Pojo> arrayList = new ArrayList<>();
    /**
     * The context this adapter was created with. Casts to SearchActivity elsewhere need it to be
     * one.
     */
    private Context context;
    PreferenceManager preferenceManager;
    String share_data;
    /**
     * Written by the share click handler just before getDefaultShareIntent reads it, so that order
     * of the two steps must hold.
     */
    String share_extra_data;
    // Initialized before the constructor runs, so it sees a null context
    SpotlightSequence sp = SpotlightSequence.getInstance((SearchActivity) context, null);

    /**
     * Stores the caller's list without copying, so clear() empties the caller's list too. Each
     * call bumps the static counter i.
     */
    public ListingAdpaterS(Context context, ArrayList<Listing_Pojo> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        preferenceManager = new PreferenceManager(context);
        i++;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listing_icon, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Same size as getItemCount, kept for callers that use adapter-style accessors.
     */
    public int getCount() {
        return arrayList.size();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public Listing_Pojo getItem(int position) {
        return arrayList.get(position);
    }

    /**
     * Holders are recycled, so every visibility that some branch may hide is reset to VISIBLE
     * first, and ivPro is reset to GONE; without this a row would keep another record's hidden
     * fields.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Listing_Pojo provider = arrayList.get(position);
        holder.ivPro.setVisibility(View.GONE);
        holder.txt_bussinessName.setVisibility(View.VISIBLE);
        holder.txt_bussinessOwner.setVisibility(View.VISIBLE);
        holder.txt_bussinessAddress.setVisibility(View.VISIBLE);
        holder.txt_bussiness_website.setVisibility(View.VISIBLE);
        holder.imageViewaddress.setVisibility(View.VISIBLE);
        holder.txt_bussinessNumber.setVisibility(View.VISIBLE);
        holder.txt_bussinessNumberOptional.setVisibility(View.VISIBLE);
        // Only the exact main name "listing123" hides the category path row.
        if (provider.getMmainname().equals("listing123")){
            holder.path_container.setVisibility(View.GONE);
        }else {
            holder.path_container.setVisibility(View.VISIBLE);
        }
        // The later web and coordinate checks run after this: the coordinate check decides
        // imageViewDirection's final visibility, while a website hidden here stays hidden because
        // the web check only ever hides it.
        if (provider.getPaytype().equals("1")) {
            holder.txt_bussiness_website.setVisibility(View.GONE);
            holder.imageViewDirection.setVisibility(View.GONE);
        }else {
            holder.txt_bussiness_website.setVisibility(View.VISIBLE);
            holder.imageViewDirection.setVisibility(View.VISIBLE);
        }
        if (provider.getPaytype().equals("2")){
            holder.verified.setVisibility(View.VISIBLE);
        }else {
            holder.verified.setVisibility(View.GONE);
        }
        // Every raw field, in all three language variants, is copied into holder TextViews; the
        // name, owner and address lines below read the text back from them.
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
        holder.street_view.setText(provider.getStreet_view_lat());
        // Example: main "Doctors", sub "Dentist" gives "● Doctors -> Dentist".
        holder.contact_path.setText("● "+provider.getMmainname()+" -> "+provider.getMsubname());

        // Hidden only when all three language variants are empty. If only the selected language's
        // variant is empty, the line stays visible with empty text.
        if (provider.getName().equals("") && provider.getMname().equals("") && provider.getHname().equals("")) {
            holder.txt_bussinessName.setVisibility(View.GONE);
        } else {
            // Any language value other than "Marathi" or "Hindi" falls through to the default
            // fields.
            if (preferenceManager.getLang().equals("Marathi")) {
                holder.txt_bussinessName.setText(holder.mname.getText().toString());
            } else if (preferenceManager.getLang().equals("Hindi")) {
                holder.txt_bussinessName.setText(holder.hname.getText().toString());
            } else {
                holder.txt_bussinessName.setText(holder.name.getText().toString());
            }
        }

        if (provider.getOwnername().equals("") && provider.getMowner().equals("") && provider.getHowner().equals("")) {
            holder.txt_bussinessOwner.setVisibility(View.GONE);
        } else {
            if (preferenceManager.getLang().equals("Marathi")) {
                holder.txt_bussinessOwner.setText(" " + holder.mowner.getText().toString());
            } else if (preferenceManager.getLang().equals("Hindi")) {
                holder.txt_bussinessOwner.setText(" " + holder.howner.getText().toString());
            } else {
                holder.txt_bussinessOwner.setText(" " + holder.ownername.getText().toString());
            }
        }

        if (provider.getAddress().equals("") && provider.getMaddress().equals("") && provider.getHaddress().equals("")) {
            holder.txt_bussinessAddress.setVisibility(View.GONE);
            holder.imageViewaddress.setVisibility(View.GONE);
        } else {
            if (preferenceManager.getLang().equals("Marathi")) {
                holder.txt_bussinessAddress.setText(" " + holder.maddress.getText().toString());
            } else if (preferenceManager.getLang().equals("Hindi")) {
                holder.txt_bussinessAddress.setText(" " + holder.haddress.getText().toString());
            } else {
                holder.txt_bussinessAddress.setText(" " + holder.address.getText().toString());
            }
        }


        // A record with an empty primary number hides the line and never triggers the share intro.
        if (!provider.getContact1().equals("")) {
            // Fires at most once per process: the static flag is cleared after the first call, and
            // only while the second-built adapter is binding.
            if (isShowIntro && i == 2) {
                showIntro(holder.share, "share", "Share & Call", "You can share this contact to your colleague!, and You can tap on contact number to make call");
                isShowIntro = false;
            }
            holder.txt_bussinessNumber.setText(" " + provider.getContact1());
        } else {
            holder.txt_bussinessNumber.setVisibility(View.GONE);
        }

        // ACTION_DIAL opens the dialer with the number filled in rather than placing a call. The
        // listener is attached even when the line is hidden.
        holder.txt_bussinessNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + provider.getContact1()));
                context.startActivity(intent);
            }
        });

        // The optional number follows the same empty-means-hidden rule as the primary one.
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

        // Show directions when at least one coordinate holds a usable value
        if (!provider.getCoord1().equals("") && !provider.getCoord1().equals("0.000000") && !provider.getCoord1().equals("0") && !provider.getCoord1().equals("null") || !provider.getCoord2().equals("") && !provider.getCoord2().equals("0.000000") && !provider.getCoord2().equals("0") && !provider.getCoord2().equals("null")) {
            // The directions check reads as (coord1 usable) or (coord2 usable), since && binds
            // tighter than ||. Example: coord1 "0" and coord2 "73.8" still shows the icon; both
            // "0.000000" hides it.
            holder.imageViewDirection.setVisibility(View.VISIBLE);
        } else {
            holder.imageViewDirection.setVisibility(View.GONE);
        }

        holder.imageViewDirection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a daddr query from the two coordinates plus a fixed label, and setPackage
                // limits the intent to the Google Maps app, so startActivity throws
                // ActivityNotFoundException if that app is absent.
                String url = String.format(Locale.ENGLISH, "http://maps.google.com/maps?daddr=%s,%s (%s)", provider.getCoord1(), provider.getCoord2(), "Where the party is at");
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setPackage("com.google.android.apps.maps");
                context.startActivity(intent);
            }
        });

        // A non-empty web value only sets text; it never makes a website line hidden by the
        // paytype check visible again.
        if (provider.getWeb().equals("")) {
            holder.txt_bussiness_website.setVisibility(View.GONE);
        } else {
            holder.txt_bussiness_website.setText(" " + provider.getWeb());
        }

        holder.txt_bussiness_website.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = provider.getWeb();
                // The cast needs the context to be a SearchActivity, otherwise a
                // ClassCastException is thrown on click.
                Intent i = new Intent((SearchActivity) context, MetroActivity.class);
                i.putExtra("url", url);
                context.startActivity(i);
            }
        });

        // Both "1" and "2" count as pro here and in the row click handler below.
        if (provider.getIsPro().equals("1") || provider.getIsPro().equals("2")) {
            // Shown at most once per process, and only while the first-built adapter binds a pro
            // record.
            if (isShowIntroProContact && i == 1) {
                showIntro(holder.ivPro, "pro", "Pro Contact", "You can tap on contact to get more detailed information if a Contact is PRO");
                isShowIntroProContact = false;
            }
            holder.ivPro.setVisibility(View.VISIBLE);
        }

        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share_data = "Bussiness Information";
                // Built from the displayed TextViews, so the text follows the current language and
                // keeps their leading spaces. Fields hidden for being empty contribute empty
                // text. The web line comes from the raw web field.
                share_extra_data = "\n\nName : "+(holder.txt_bussinessName.getVisibility() == View.VISIBLE ? holder.txt_bussinessName.getText().toString() : "")+"\nNumber  : "+ (holder.txt_bussinessNumber.getVisibility() == View.VISIBLE ? holder.txt_bussinessNumber.getText().toString() : "")+"\nAddress : "+(holder.txt_bussinessAddress.getVisibility() == View.VISIBLE ? holder.txt_bussinessAddress.getText().toString() : "")+"\nOwner : "+(holder.txt_bussinessOwner.getVisibility() == View.VISIBLE ? holder.txt_bussinessOwner.getText().toString() : "")+"\nCategory : "+provider.getMsubname()+"\n"+holder.web.getText().toString();
                getDefaultShareIntent();
            }
        });

        // Non-pro rows ignore taps; pro rows pass every raw field plus the language-chosen text to
        // ProActivity.
        holder.list_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (provider.getIsPro().equals("1") || provider.getIsPro().equals("2")) {
                    Intent intent = new Intent(context, ProActivity.class);
                    intent.putExtra("sub_name", provider.getMsubname());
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
                    intent.putExtra("hours", provider.getMhours());
                    intent.putExtra("street_view_lat", provider.getStreet_view_lat());
                    intent.putExtra("street_view_log", provider.getStreet_view_log());
                    // Uses the same language choice as the row text, so ProActivity receives the
                    // text the user saw. Hours and images are passed regardless of language.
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
                    // Marks the launch as coming from a contact row.
                    intent.putExtra("banner_or_contact", "contact");
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * Looks up every child view once per inflated row, so binding never repeats findViewById; the
     * name, owner and address TextViews double as storage that the bind step reads back.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txt_bussinessName, txt_bussinessOwner, txt_bussinessAddress, txt_bussiness_website, txt_bussinessNumber,txt_bussinessNumberOptional;
        ImageView ivPro, imageViewDirection, imageViewaddress, share,verified;
        TextView contact_path,id,isPro,name,ownername,address,service,desc,email,img1,img2,img3,img4,web,coord1,coord2,mname,mowner,maddress,mservices,mdesc,mhours,hname,howner,haddress,hservices,hdesc,street_view;
        LinearLayout path_container,list_container;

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
            id = itemView.findViewById(R.id.id);
            isPro = itemView.findViewById(R.id.isPro);
            name = itemView.findViewById(R.id.name);
            ownername = itemView.findViewById(R.id.owner);
            address = itemView.findViewById(R.id.address);
            service = itemView.findViewById(R.id.service);
            desc = itemView.findViewById(R.id.desc);
            email = itemView.findViewById(R.id.email);
            img1 = itemView.findViewById(R.id.img1);
            img2 = itemView.findViewById(R.id.img2);
            img3 = itemView.findViewById(R.id.img3);
            img4 = itemView.findViewById(R.id.img4);
            web = itemView.findViewById(R.id.web);
            coord1 = itemView.findViewById(R.id.coord1);
            coord2 = itemView.findViewById(R.id.coord2);
            mname = itemView.findViewById(R.id.mname);
            mowner = itemView.findViewById(R.id.mowner);
            maddress = itemView.findViewById(R.id.maddress);
            mservices = itemView.findViewById(R.id.mservices);
            mdesc = itemView.findViewById(R.id.mdesc);
            mhours = itemView.findViewById(R.id.mhours);
            hname = itemView.findViewById(R.id.hname);
            howner = itemView.findViewById(R.id.howner);
            haddress = itemView.findViewById(R.id.haddress);
            hservices = itemView.findViewById(R.id.hservices);
            hdesc = itemView.findViewById(R.id.hdesc);
            street_view = itemView.findViewById(R.id.street_view);
        }
    }

    /**
     * Removes every row and tells RecyclerView, first as a range from 0 to the old size and then
     * as a full data change. An empty list gives a zero-length range.
     */
    public void clear() {
        final int size = arrayList.size();
        arrayList.clear();
        notifyItemRangeRemoved(0, size);
        this.notifyDataSetChanged();
    }

    /**
     * Static, so once cleared they stay false for every later adapter until the process restarts.
     */
    private static boolean isShowIntro = true;
    private static boolean isShowIntroProContact = true;

    /**
     * Casts the context to SearchActivity, so it needs one. The callers pass "share" or "pro" as
     * usageId, one per intro.
     */
    public void showIntro(View view, String usageId, String header, String details) {
        new SpotlightView.Builder((SearchActivity) context)
                .introAnimationDuration(400)
                .enableRevealAnimation(true)
                .performClick(true)
                .fadeinTextDuration(400)
                .headingTvColor(Color.parseColor("#e40046"))
                .headingTvSize(22)
                .headingTvText(header)
                .subHeadingTvColor(Color.parseColor("#ffffff"))
                .subHeadingTvSize(16)
                .subHeadingTvText(details)
                .maskColor(Color.argb(200, 0, 0, 0))
                .target(view)
                .lineAnimDuration(400)
                .lineAndArcColor(Color.parseColor("#e40046"))
                .dismissOnTouch(true)
                .dismissOnBackPress(true)
                .enableDismissAfterShown(true)
                .usageId(usageId) /*UNIQUE ID*/
                .show();
    }

    private void getDefaultShareIntent() {

        // The footer takes the app name from resources, so it follows the app's own string.
        String contactPersona = "\n\n-sent from '"+context.getResources().getString(R.string.app_name)+"'\nInstall it from Google Play:\nhttps://goo.gl/tSLdeP";
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Bussiness Information");
        // The body is the subject line, the extra data built by the share click handler, then the
        // footer, joined by newlines.
        intent.putExtra(Intent.EXTRA_TEXT, "Bussiness Information" + "\n"+share_extra_data+"\n"+contactPersona);
        // NEW_TASK lets startActivity work even when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(intent, "Share Bussiness Details"));

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Copies the filtered items into a fresh list, so later changes to filterdNames don't touch
     * the adapter. A null argument throws NullPointerException from addAll.
     */
    public void setFilter(ArrayList<Listing_Pojo> filterdNames) {
        arrayList = new ArrayList<>();
        arrayList.addAll(filterdNames);
        notifyDataSetChanged();
    }
    /**
     * Returns null for null and "" for an empty string. Example: "hELLO  wORLD" becomes "Hello
     * World", keeping both spaces.
     */
    public static String toTitleCase(String givenString) {
        if(givenString == null)
            return null;
        StringBuilder stringBuilder = new StringBuilder(givenString);
        boolean nextTitleCase = true;
        final int length = stringBuilder.length();
        // Whitespace arms the flag, the next non-whitespace character is title-cased and clears
        // it, and every other character is lowered, so a leading character is capitalized too.
        for (int i = 0; i < length; i++) {
            char currentChar = stringBuilder.charAt(i);

            if (Character.isWhitespace(currentChar)) {
                nextTitleCase = true;
            } else if (nextTitleCase) {
                nextTitleCase = false;
                currentChar = Character.toTitleCase(currentChar);
            } else {
                currentChar = Character.toLowerCase(currentChar);
            }

            stringBuilder.setCharAt(i, currentChar);
        }

        return stringBuilder.toString();
    }
}
