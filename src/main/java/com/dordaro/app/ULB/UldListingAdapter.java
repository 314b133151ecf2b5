/*
 * Renders menu tiles: each row shows a title in the saved language and an optional image, and a
 * tap opens the screen chosen by the row's layout code. getView writes every UlbPojo field into
 * hidden text views of the row and reads those views back later. It reads them to pick the visible
 * title and, at tap time, to build the intent, so the views act as the row's stored state. The
 * list is the caller's own object, so clear() empties it for every holder of that reference.
 */
package com.dordaro.app.ULB;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import com.dordaro.app.ULB.Newsletter.UlbNewsLetterActivity;
import com.dordaro.app.ULB.adminwing.AdminWingActivity;
import com.dordaro.app.ULB.demography.Demography;
import com.dordaro.app.ULB.gallery.ulbGalleryActivity;
import com.dordaro.app.helper.PreferenceManager;

import java.util.ArrayList;

class UldListingAdapter extends BaseAdapter {

    private ArrayList<UlbPojo> arrayList;
    private Context context;
    private LayoutInflater l_Inflater;
    PreferenceManager preferenceManager;
    String gaolocation;

    /**
     * Keeps the caller's list by reference; the preference helper is created once and read on
     * every bind.
     */
    public UldListingAdapter(Context context, ArrayList<UlbPojo> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        l_Inflater = LayoutInflater.from(context);
        preferenceManager = new PreferenceManager(context);
    }


    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return arrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled view reuses the holder from its tag, and every text view below is rewritten
        // on each bind, so no text from an earlier row remains.
        ViewHolder holder;
        if (view == null) {
            view = l_Inflater.inflate(R.layout.ulb_main_item_layout, null);
            holder = new ViewHolder();

            holder.title = (TextView) view.findViewById(R.id.title);
            holder.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            holder.titlee = (TextView) view.findViewById(R.id.titlee);
            holder.titlem = (TextView) view.findViewById(R.id.titlem);
            holder.titleh = (TextView) view.findViewById(R.id.titleh);
            holder.imagepath = (TextView) view.findViewById(R.id.imagepath);
            holder.id = (TextView) view.findViewById(R.id.id);
            holder.layout = (TextView) view.findViewById(R.id.layout);
            holder.Category = (TextView) view.findViewById(R.id.Category);
            holder.image = (ImageView) view.findViewById(R.id.image);
            holder.ll = (LinearLayout) view.findViewById(R.id.thumbnail);
            view.setTag(holder);
        } else {
            holder = (UldListingAdapter.ViewHolder) view.getTag();
        }
        holder.id.setText(arrayList.get(i).getId());
        holder.layout.setText(arrayList.get(i).getLayout());
        holder.titlee.setText(arrayList.get(i).getTitle());
        holder.titlem.setText(arrayList.get(i).getTitlem());
        holder.titleh.setText(arrayList.get(i).getTitleh());
        holder.imagepath.setText(arrayList.get(i).getImage());
        holder.Category.setText(arrayList.get(i).getCategory());

        // Only exact "Marathi" or "Hindi" choose a regional title; any other value shows the
        // English one. The chosen text is what a tap later sends as the "title" extra.
        if (preferenceManager.getUlblang().equals("Marathi")) {
            holder.title.setText(holder.titlem.getText().toString());
        } else if(preferenceManager.getUlblang().equals("Hindi")){
            holder.title.setText(holder.titleh.getText().toString());
        }else {
            holder.title.setText(holder.titlee.getText().toString());
        }

        // Any path containing the text "null", such as a JSON string "null", hides the image.
        if (holder.imagepath.getText().toString().contains("null")) {
            holder.image.setVisibility(View.GONE);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.VISIBLE);

            // Replaces the process-wide VM policy with one built from an empty builder, so no
            // VM-policy checks are active; this runs again on every bind that loads an image.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            // Glide keeps both the fetched and the decoded image in its disk cache and skips the
            // fade, so a recycled row switches image without animation.
            Glide.with(context)
                    .load(holder.imagepath.getText().toString())
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(new BitmapImageViewTarget(holder.image) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                            holder.image.setImageBitmap(resource);
                            holder.progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                        }
                    });
        }
            // The target screen depends on the layout code
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Codes 1, 5 and 6 all open UlbNewsLetterActivity and differ only in the
                    // "layout" extra they pass; 2, 3, 4, 8 and 9 open one screen each. Every
                    // screen opened this way gets the same extras: id, layout, the displayed title
                    // and an empty gaolocation.
                    switch (holder.layout.getText().toString()){
                        case "1":
                            Intent intent=new Intent(context,UlbNewsLetterActivity.class);
                            intent.putExtra("id",holder.id.getText().toString());
                            intent.putExtra("layout",holder.layout.getText().toString());
                            intent.putExtra("title",holder.title.getText().toString());
                            intent.putExtra("gaolocation","");
                            context.startActivity(intent);
                            break;
                        case "2":
                            Intent intent1=new Intent(context, AdminWingActivity.class);
                            intent1.putExtra("id",holder.id.getText().toString());
                            intent1.putExtra("layout",holder.layout.getText().toString());
                            intent1.putExtra("title",holder.title.getText().toString());
                            intent1.putExtra("gaolocation","");
                            context.startActivity(intent1);
                            break;
                        case "3":
                            Intent intent2=new Intent(context, ulbGalleryActivity.class);
                            intent2.putExtra("id",holder.id.getText().toString());
                            intent2.putExtra("layout",holder.layout.getText().toString());
                            intent2.putExtra("title",holder.title.getText().toString());
                            intent2.putExtra("gaolocation","");
                            context.startActivity(intent2);
                            break;
                        case "4":
                            Intent intent3=new Intent(context, Demography.class);
                            intent3.putExtra("id",holder.id.getText().toString());
                            intent3.putExtra("layout",holder.layout.getText().toString());
                            intent3.putExtra("title",holder.title.getText().toString());
                            intent3.putExtra("gaolocation","");
                            context.startActivity(intent3);
                            break;
                        case "5":
                            Intent intent5=new Intent(context, UlbNewsLetterActivity.class);
                            intent5.putExtra("id",holder.id.getText().toString());
                            intent5.putExtra("layout",holder.layout.getText().toString());
                            intent5.putExtra("title",holder.title.getText().toString());
                            intent5.putExtra("gaolocation","");
                            context.startActivity(intent5);
                            break;
                        case "6":
                            Intent intent6=new Intent(context, UlbNewsLetterActivity.class);
                            intent6.putExtra("id",holder.id.getText().toString());
                            intent6.putExtra("layout",holder.layout.getText().toString());
                            intent6.putExtra("title",holder.title.getText().toString());
                            intent6.putExtra("gaolocation","");
                            context.startActivity(intent6);
                            break;
                        case "7":
                            // Code 7 opens a fixed website in whatever app handles the link and
                            // passes no extras.
                            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.swachhmanch.in"));
                            context.startActivity(myIntent);
                            break;
                        case "8":
                            Intent intent8=new Intent(context, ComplaintForm.class);
                            intent8.putExtra("id",holder.id.getText().toString());
                            intent8.putExtra("layout",holder.layout.getText().toString());
                            intent8.putExtra("title",holder.title.getText().toString());
                            intent8.putExtra("gaolocation","");
                            context.startActivity(intent8);
                            break;
                        case "9":
                            Intent intent9=new Intent(context, DryWet.class);
                            intent9.putExtra("id",holder.id.getText().toString());
                            intent9.putExtra("layout",holder.layout.getText().toString());
                            intent9.putExtra("title",holder.title.getText().toString());
                            intent9.putExtra("gaolocation","");
                            context.startActivity(intent9);
                            break;
                        default:
                            // Any other code, including empty text from a null layout, only shows
                            // a toast.
                            Toast.makeText(context,"Will be Implemented shortly",Toast.LENGTH_SHORT).show();
                            break;
                    }


                }
            });

        return view;
    }

    /**
     * Empties the shared list itself, so the caller's list is emptied too, and then redraws.
     */
    public void clear() {
        int size = this.arrayList.size();
        this.arrayList.clear();
        notifyDataSetChanged();


    }

    /**
     * Caches a row's views so findViewById runs only when a row is first inflated.
     */
    public class ViewHolder {

        TextView title, titlee,titlem,titleh;
        TextView id, layout, imagepath,Category;
        LinearLayout ll;
        ImageView image;
        ProgressBar progressBar;
    }
}
