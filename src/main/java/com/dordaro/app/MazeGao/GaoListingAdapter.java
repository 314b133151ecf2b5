/*
 * Binds a list of MazeGaoPojo records to list-view rows. Each row shows its title in the language
 * stored in PreferenceManager, loads its thumbnail with Glide, and opens a screen chosen by the
 * row's layout code when the thumbnail area is tapped. getView fills a reused ViewHolder whose
 * text views carry the record's id, layout code, category and image path, and the click listener
 * later reads those views rather than the list. The adapter keeps the caller's list by reference,
 * so clear() empties that same list. The location id passed to each screen comes from a
 * SharedPreferences file named after the row's category.
 */
package com.dordaro.app.MazeGao;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dordaro.app.R;
import com.dordaro.app.ULB.ComplaintForm;
import com.dordaro.app.ULB.DryWet;
import com.dordaro.app.ULB.Newsletter.UlbNewsLetterActivity;
import com.dordaro.app.ULB.adminwing.AdminWingActivity;
import com.dordaro.app.ULB.demography.Demography;
import com.dordaro.app.ULB.gallery.ulbGalleryActivity;
import com.dordaro.app.helper.PreferenceManager;

import java.util.ArrayList;

class GaoListingAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The list is stored by reference, not copied; getCount and getView read it live, so changes
     * the caller makes appear after notifyDataSetChanged.
     */
    private ArrayList<MazeGaoPojo> arrayList;
    String gaolocation;
    PreferenceManager preferenceManager;
    /**
     * The inflater and PreferenceManager are built once from the given context, which is also used
     * later to open preferences, load images and start activities.
     */
    public GaoListingAdapter(Context context ,ArrayList<MazeGaoPojo>arrayList) {
        this.context=context;
        this.arrayList=arrayList;
        inflater=LayoutInflater.from(context);
preferenceManager=new PreferenceManager(context);

    }

    @Override
    public int getCount() {
        return this.arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids shift when items are removed or reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
final ViewHolder holder;

        // With no view to reuse, gao_listing is inflated and its children are cached in a
        // ViewHolder stored as the tag. Otherwise the cached holder comes from the tag, and every
        // text view below is overwritten for the current position.
        if (convertView==null){
            convertView=inflater.inflate(R.layout.gao_listing,null);
            holder=new ViewHolder();
            holder.title=(TextView)convertView.findViewById(R.id.title);
            holder.progressBar = (ProgressBar) convertView
                    .findViewById(R.id.progressBar);
            holder.titlee=(TextView)convertView.findViewById(R.id.titlee);
            holder.titlem=(TextView)convertView.findViewById(R.id.titlem);
            holder.titleh=(TextView)convertView.findViewById(R.id.titleh);
            holder.imagepath=(TextView)convertView.findViewById(R.id.imagepath);
            holder.id = (TextView) convertView.findViewById(R.id.id);
            holder.layout = (TextView) convertView.findViewById(R.id.layout);
            holder.Category = (TextView) convertView.findViewById(R.id.Category);
            holder.image=(ImageView)convertView.findViewById(R.id.image);
            holder.ll= (LinearLayout) convertView.findViewById(R.id.thumbnail);

            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
        // These fields are refreshed on every bind because the click listener reads the row's data
        // from these views, not from arrayList, so a reused row must not keep the previous
        // record's values.
        holder.id.setText(this.arrayList.get(position).getId());
        holder.layout.setText(this.arrayList.get(position).getLayout());
        holder.titlee.setText(this.arrayList.get(position).getTitle());
        holder.titlem.setText(this.arrayList.get(position).getTitlem());
        holder.titleh.setText(this.arrayList.get(position).getTitleh());
        holder.imagepath.setText(this.arrayList.get(position).getImage());
        holder.Category.setText(this.arrayList.get(position).getCategory());
        // The language is read again on every bind. For example, "Hindi" copies titleh into the
        // visible title; any value other than "Marathi" or "Hindi" falls back to titlee, which
        // holds getTitle().
        if(preferenceManager.getUlblang().equals("Marathi")) {
            holder.title.setText(holder.titlem.getText().toString());
            }
             else if(preferenceManager.getUlblang().equals("Hindi")) {
            holder.title.setText(holder.titleh.getText().toString());
        }
            else
            { holder.title.setText(holder.titlee.getText().toString());}

// A path containing "null" anywhere hides the image and the progress bar. The image load below is
// only set up for rows that show an image.
if(holder.imagepath.getText().toString().contains("null")){
    holder.image.setVisibility(View.GONE);
    holder.progressBar.setVisibility(View.GONE);
}else {
    holder.image.setVisibility(View.VISIBLE);
    holder.progressBar.setVisibility(View.VISIBLE);

            // A VmPolicy built with nothing enabled replaces the process-wide VM policy with one
            // that has no checks, and this runs again for each row that shows an image.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());

                // The path is loaded as a bitmap with every disk-cache level kept and no fade-in.
                // The custom target sets the bitmap itself instead of calling super.
                Glide.with(context).load(holder.imagepath.getText().toString()).asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()
                        .into(new BitmapImageViewTarget(holder.image) {

                            // The progress bar is hidden on success and by onLoadFailed.
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {
                                holder.image.setImageBitmap(bitmap);
                                holder.progressBar
                                        .setVisibility(View.GONE);

                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                // Calling super lets the base target put the error drawable Glide
                                // hands over, which may be null, into the image view.
                                super.onLoadFailed(e, errorDrawable);
                                holder.progressBar.setVisibility(View.GONE);


                            }

                        });
}

        // The preferences file is named by the category text, so category "Health" opens the file
        // "Health". A missing loc_id yields an empty string.
        SharedPreferences prefs1 = context.getSharedPreferences(holder.Category.getText().toString(), Context.MODE_PRIVATE);
gaolocation = prefs1.getString("loc_id", "");



        // gaolocation is a single adapter-wide field, not per row, so it is read again for the
        // clicked row's category when the click happens.
        holder.ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gaolocation = context.getSharedPreferences(holder.Category.getText().toString(), Context.MODE_PRIVATE).getString("loc_id", "");
                // The layout code picks the screen. Codes 1, 5 and 6 all open
                // UlbNewsLetterActivity and differ only in the layout extra they pass. Codes 2, 3
                // and 4 open AdminWingActivity, ulbGalleryActivity and Demography, 7 opens
                // ComplaintForm and 8 opens DryWet. Any other code, including an empty one, only
                // shows a toast.
                switch (holder.layout.getText().toString()){
                    case "1":
                        Intent intent = new Intent(context, UlbNewsLetterActivity.class);
                        intent.putExtra("id",holder.id.getText().toString());
                        // The title extra is the language-chosen text, so the opened screen
                        // receives the same title the user saw in the row.
                        intent.putExtra("title",holder.title.getText().toString());
                        intent.putExtra("layout",holder.layout.getText().toString());
                        intent.putExtra("gaolocation",gaolocation);
                        context.startActivity(intent);
                        break;
                    case "2":
                        Intent intent1 = new Intent(context, AdminWingActivity.class);
                        intent1.putExtra("id",holder.id.getText().toString());
                        intent1.putExtra("title",holder.title.getText().toString());
                        intent1.putExtra("layout",holder.layout.getText().toString());
                        intent1.putExtra("gaolocation",gaolocation);
                        context.startActivity(intent1);
                        break;
                    case "3":
                        Intent intent2 = new Intent(context, ulbGalleryActivity.class);
                        intent2.putExtra("id",holder.id.getText().toString());
                        intent2.putExtra("title",holder.title.getText().toString());
                        intent2.putExtra("layout",holder.layout.getText().toString());
                        intent2.putExtra("gaolocation",gaolocation);
                        context.startActivity(intent2);
                        break;
                    case "4":
                        Intent intent3 = new Intent(context, Demography.class);
                        intent3.putExtra("id",holder.id.getText().toString());
                        intent3.putExtra("title",holder.title.getText().toString());
                        intent3.putExtra("layout",holder.layout.getText().toString());
                        intent3.putExtra("gaolocation",gaolocation);
                        context.startActivity(intent3);
                        break;
                    case "5":
                        Intent intent4 = new Intent(context, UlbNewsLetterActivity.class);
                        intent4.putExtra("id",holder.id.getText().toString());
                        intent4.putExtra("title",holder.title.getText().toString());
                        intent4.putExtra("layout",holder.layout.getText().toString());
                        intent4.putExtra("gaolocation",gaolocation);
                        context.startActivity(intent4);
                        break;
                    case "6":
                        Intent intent5 = new Intent(context, UlbNewsLetterActivity.class);
                        intent5.putExtra("id",holder.id.getText().toString());
                        intent5.putExtra("title",holder.title.getText().toString());
                        intent5.putExtra("layout",holder.layout.getText().toString());
                        intent5.putExtra("gaolocation",gaolocation);
                        context.startActivity(intent5);
                        break;
                    case "7":
                        Intent intent6 = new Intent(context, ComplaintForm.class);
                        intent6.putExtra("id",holder.id.getText().toString());
                        intent6.putExtra("layout",holder.layout.getText().toString());
                        intent6.putExtra("title",holder.title.getText().toString());
                        intent6.putExtra("gaolocation",gaolocation);
                        context.startActivity(intent6);
                        break;
                    case "8":
                        Intent intent7 = new Intent(context, DryWet.class);
                        intent7.putExtra("id",holder.id.getText().toString());
                        intent7.putExtra("layout",holder.layout.getText().toString());
                        intent7.putExtra("title",holder.title.getText().toString());
                        // Unlike every other case, this one sends an empty gaolocation instead of
                        // the value just read from the category's preferences.
                        intent7.putExtra("gaolocation","");
                        context.startActivity(intent7);
                        break;
                    default:
                        Toast.makeText(context, "Will be Implemented shortly", Toast.LENGTH_SHORT).show();
                        break;

                }


            }});

// The returned view keeps its holder as its tag, so a later getView call can reuse it without
// looking up the children again.
return convertView;
    }
    /**
     * Holds the cached child views of one row. The id, layout, image path and category text views
     * carry the data that the click listener and the image load read back.
     */
    public class ViewHolder{

        TextView title;
        ImageView image;
        TextView id;
        TextView titlee;
        TextView titlem;
        TextView titleh;
        TextView imagepath;
        TextView layout;
        TextView Category;
        LinearLayout ll;
        ProgressBar progressBar;
    }

    /**
     * Empties the list shared with the caller and notifies observers, so the list view redraws
     * with zero rows.
     */
    public void clear() {
        int size =this.arrayList.size();
        this.arrayList.clear();

        notifyDataSetChanged();
    }
}
