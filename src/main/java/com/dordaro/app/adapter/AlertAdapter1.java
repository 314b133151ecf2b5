/*
 * Binds a list of alert records into RecyclerView rows, where each card shows text plus an
 * auto-advancing image slider, a video thumbnail or neither, chosen by the record's content type.
 * Tapping a card opens a screen chosen by the record's category code. The share button builds a
 * send intent whose text comes from the card's views. Image paths and the video id are first
 * written into the holder's text views, and the slider, share and tap handlers read them back from
 * there rather than from the record. Scrolling near the end fires the load-more listener and sets
 * a flag that blocks further calls until setLoaded is called, so the owner must call setLoaded
 * after appending data.
 */
package com.dordaro.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dordaro.app.JobPortal.MainJobPortal;
import com.dordaro.app.MTWA.Contest_Comment;
import com.dordaro.app.R;
import com.dordaro.app.dashboard.DashboardActivity;
import com.dordaro.app.dashboard.FullImage;
import com.dordaro.app.dashboard.OnLoadMoreListener;
import com.dordaro.app.dindicator.MetroActivity;
import com.dordaro.app.entertainment.GamesActivity;
import com.dordaro.app.helper.YouTubeFragment;
import com.dordaro.app.horoscope.horoscope;
import com.dordaro.app.news1.NewsActivity1;
import com.dordaro.app.offer.Offers;
import com.dordaro.app.pojo.AlertPojo;
import com.dordaro.app.usefulllinks.DynamicTabActivity;
import com.wooplr.spotlight.SpotlightView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Feeds a RecyclerView of alerts. A null entry in alertList stands for a loading row at that
 * position, and any other entry is an alert card. The constructor adds a scroll listener that asks
 * for more data near the end of the list.
 */
public class AlertAdapter1 extends RecyclerView.Adapter {

    /**
     * View-type codes returned by getItemViewType and checked in onCreateViewHolder; VIEW_PROG
     * marks a null list entry.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    /**
     * Both are refreshed on every scroll event and are only read inside the scroll listener.
     */
    private int lastVisibleItem, totalItemCount;
    /**
     * Set when load-more fires and cleared only by setLoaded; while true, further scrolling never
     * calls onLoadMore.
     */
    private boolean loading;
    /**
     * May stay null; the scroll listener checks it before calling.
     */
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Null elements mark progress rows; setFilter swaps in a whole new list.
     */
    private List<AlertPojo> alertList;
    private Context context;
    private List<AlertPojo> selected;
    /**
     * Overwritten on each bind of a slider card, which is why each card's auto-swipe Runnable
     * keeps its own reference in rowDrawables instead of reading this field.
     */
    private ArrayList<String> mDrawables;
    /**
     * With 40 items and the last visible position at 35, 40 <= 35 + 5 holds, so load-more fires
     * five rows before the end.
     */
    private int visibleThreshold = 5;
    /**
     * Shared by all cards and rebuilt from scratch by addBottomDots on every page-scroll callback.
     */
    private TextView[] dots;

    /**
     * Load-more only works when the layout manager is a LinearLayoutManager or a subclass of it;
     * with any other manager no scroll listener is added.
     */
    public AlertAdapter1(List<AlertPojo> alertList,RecyclerView recyclerView,Context context) {
        this.alertList = alertList;
        this.context = context;
        selected = new ArrayList<AlertPojo>();
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                    .getLayoutManager();

            recyclerView
                    .addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);

                            // Both values are read fresh on each scroll, so appending rows raises
                            // totalItemCount and moves the trigger point further down.
                            totalItemCount = linearLayoutManager.getItemCount();
                            lastVisibleItem = linearLayoutManager
                                    .findLastVisibleItemPosition();
                            if (!loading
                                    && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                                // End has been reached
                                if (onLoadMoreListener != null) {
                                    onLoadMoreListener.onLoadMore();
                                }
                                // The flag is set even when no listener is registered, so nothing
                                // fires again until setLoaded is called.
                                loading = true;
                            }
                        }
                    });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry gets VIEW_PROG, so callers add a null element to show a spinner row and
        // remove it before calling setLoaded.
        return alertList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // Inflates the alert card for records and the progress layout for null entries.
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.alert_list, parent, false);

            vh = new StudentViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.progressbar, parent, false);

            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Progress holders take the else branch and only get their spinner set to indeterminate.
        if (holder instanceof StudentViewHolder) {

            final AlertPojo provider = alertList.get(position);

            ((StudentViewHolder) holder).img_alert.setVisibility(View.GONE);
            ((StudentViewHolder) holder).alert_play.hide();
            ((StudentViewHolder) holder).progressBar.setVisibility(View.GONE);
            ((StudentViewHolder) holder).sliderView.setVisibility(View.GONE);
            // Holders are reused, so the views are reset first and any timer left from the
            // holder's earlier alert is cancelled; otherwise it would keep advancing the pager
            // while the holder shows another row.
            if (((StudentViewHolder) holder).swipeTimer != null) {
                ((StudentViewHolder) holder).swipeTimer.cancel();
                ((StudentViewHolder) holder).swipeTimer = null;
            }

            ((StudentViewHolder) holder).tv_alert_id.setText(provider.getId());
            ((StudentViewHolder) holder).tv_image_path.setText(provider.getImages());
            ((StudentViewHolder) holder).tv_image_path2.setText(provider.getImages2());
            ((StudentViewHolder) holder).tv_image_path3.setText(provider.getImages3());
            ((StudentViewHolder) holder).tv_image_path4.setText(provider.getImages4());
            ((StudentViewHolder) holder).tv_youtube_id.setText(provider.getOnlyimages());

            ((StudentViewHolder) holder).share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareIntent((StudentViewHolder) holder, provider);
                }
            });

            // An empty title hides the view; otherwise the title is parsed as HTML, using the flag
            // overload on API 24 and newer and the single-argument form on older releases.
            if (provider.getTitle().equals("")) {
                ((StudentViewHolder) holder).tv_alert_title.setVisibility(View.GONE);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    ((StudentViewHolder) holder).tv_alert_title.setText(Html.fromHtml(provider.getTitle(), Html.FROM_HTML_MODE_LEGACY));
                } else {
                    ((StudentViewHolder) holder).tv_alert_title.setText(Html.fromHtml(provider.getTitle()));
                }
                ((StudentViewHolder) holder).tv_alert_title.setVisibility(View.VISIBLE);
            }

            // The message is plain text and hidden when empty.
            if (provider.getMessage().equals("")) {
                ((StudentViewHolder) holder).tv_alert_message.setVisibility(View.GONE);
            } else {
                ((StudentViewHolder) holder).tv_alert_message.setText(provider.getMessage());
                ((StudentViewHolder) holder).tv_alert_message.setVisibility(View.VISIBLE);
            }

            // An empty link hides the view-more label. Otherwise the link text goes into
            // tv_alert_url, and the label is underlined by OR-ing the underline flag into its
            // existing paint flags.
            if (provider.getHyper_link().equals("")) {
                ((StudentViewHolder) holder).tv_alert_viewmore.setVisibility(View.GONE);
            } else {
                ((StudentViewHolder) holder).tv_alert_url.setText(provider.getHyper_link());
                ((StudentViewHolder) holder).tv_alert_viewmore.setVisibility(View.VISIBLE);
                ((StudentViewHolder) holder).tv_alert_viewmore.setPaintFlags(((StudentViewHolder) holder).tv_alert_viewmore.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }

            ((StudentViewHolder) holder).tv_alert_viewmore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String url = alertList.get(position).getHyper_link();
                    // The link is read from the list at click time and handed to MetroActivity in
                    // the "url" extra.
                    Intent i = new Intent(context, MetroActivity.class);
                    i.putExtra("url", url);
                    context.startActivity(i);
                }
            });

            // Content type "1" shows the slider, "2" shows a video thumbnail with a play button,
            // and any other value shows text only.
            if (provider.getContent_type().equals("1")) {
                ((StudentViewHolder) holder).img_alert.setVisibility(View.GONE);
                ((StudentViewHolder) holder).alert_play.hide();
                ((StudentViewHolder) holder).progressBar.setVisibility(View.GONE);
                ((StudentViewHolder) holder).sliderView.setVisibility(View.VISIBLE);

                mDrawables = new ArrayList<String>();
                // Paths are added in order 1 to 4, and only when isValidImagePath accepts them;
                // the first path must also be longer than one character. For example, "a.jpg", ""
                // and "b.PNG" give a two-page list.
                if (isValidImagePath(((StudentViewHolder) holder).tv_image_path.getText().toString()) && ((StudentViewHolder) holder).tv_image_path.getText().length() > 1) {
                    mDrawables.add(((StudentViewHolder) holder).tv_image_path.getText().toString());
                }
                if (isValidImagePath(((StudentViewHolder) holder).tv_image_path2.getText().toString())) {
                    mDrawables.add(((StudentViewHolder) holder).tv_image_path2.getText().toString());
                }
                if (isValidImagePath(((StudentViewHolder) holder).tv_image_path3.getText().toString())) {
                    mDrawables.add(((StudentViewHolder) holder).tv_image_path3.getText().toString());
                }
                if (isValidImagePath(((StudentViewHolder) holder).tv_image_path4.getText().toString())) {
                    mDrawables.add(((StudentViewHolder) holder).tv_image_path4.getText().toString());
                }

                // Each bind gives the pager a new adapter built from this row's path list.
                ItemPagerAdapter mCustomPagerAdapter = new ItemPagerAdapter(context,mDrawables);

                ((StudentViewHolder) holder).viewPager.setAdapter(mCustomPagerAdapter);

                // A spotlight intro is shown over the pager with the usage id "images".
                showIntro(((StudentViewHolder) holder).viewPager, "images", "Tap to View", "You can swipe LEFT and RIGHT, And can zoom the image after tapping");

                ((StudentViewHolder) holder).viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {
                        // Dots are rebuilt on every scroll step with page i highlighted, where i
                        // is the position of the page currently on the left.
                        addBottomDots(i, holder);
                    }

                    @Override
                    public void onPageSelected(int i) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });

                // The Handler is created here, on the thread that binds views, so Update runs
                // there and not on the Timer's background thread.
                final Handler handler = new Handler();
                // Holds this row's list, because mDrawables will be replaced when the next slider
                // card binds.
                final ArrayList<String> rowDrawables = mDrawables;
                final Runnable Update = new Runnable() {
                    public void run() {
                        // This wraps this row's own pages. For example, with 3 images the pages
                        // go 0, 1, 2, then back to 0.
                        int nextPage = ((StudentViewHolder) holder).viewPager.getCurrentItem() + 1;
                        if (nextPage >= rowDrawables.size()) {
                            nextPage = 0;
                        }
                        ((StudentViewHolder) holder).viewPager.setCurrentItem(nextPage, true);
                    }
                };

                // The timer is kept on the holder so a rebind or onViewRecycled can cancel it. Its
                // first tick comes after 5000 ms, then one every 5000 ms.
                final Timer swipeTimer = new Timer();
                ((StudentViewHolder) holder).swipeTimer = swipeTimer;
                swipeTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // The timer stops once the screen is closing.
                        if (((Activity) context).isFinishing()) {
                            swipeTimer.cancel();
                            return;
                        }
                        // The page change is posted to the Handler rather than done on the timer
                        // thread.
                        handler.post(Update);
                    }
                }, 5000, 5000);
            }else if(alertList.get(position).getContent_type().equals("2")){
                ((StudentViewHolder) holder).img_alert.setVisibility(View.VISIBLE);
                ((StudentViewHolder) holder).alert_play.show();
                ((StudentViewHolder) holder).progressBar.setVisibility(View.VISIBLE);
                ((StudentViewHolder) holder).sliderView.setVisibility(View.GONE);

                // The thumbnail URL is built from the video id text. The listener hides the
                // spinner on both success and failure and returns false, so Glide still applies
                // its own result to the ImageView.
                Glide.with(context).load("https://img.youtube.com/vi/" + ((StudentViewHolder) holder).tv_youtube_id.getText().toString() + "/maxresdefault.jpg").
                        listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                ((StudentViewHolder) holder).progressBar.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                ((StudentViewHolder) holder).progressBar.setVisibility(View.GONE);
                                return false;
                            }
                        }).into(((StudentViewHolder) holder).img_alert);

            }
            else {
                ((StudentViewHolder) holder).img_alert.setVisibility(View.GONE);
                ((StudentViewHolder) holder).alert_play.hide();
                ((StudentViewHolder) holder).progressBar.setVisibility(View.GONE);
                ((StudentViewHolder) holder).sliderView.setVisibility(View.GONE);
            }

            ((StudentViewHolder) holder).tv_alert_message.setText(provider.getMessage());

            // The date is parsed as "yyyy-MM-dd HH:mm:ss" and shown as day, short month name, year
            // and 24-hour time. A value that fails to parse is shown as received.
            String date = provider.getDate();

            DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            DateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
            Date parsed = null;
            try {
                parsed = inputFormat.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // parsed stays null only when parsing threw, which is what routes back to the raw
            // string.
            String postdate = parsed != null ? outputFormat.format(parsed) : date;

            ((StudentViewHolder) holder).tv_alert_datetime.setText(postdate);

            ((StudentViewHolder) holder).img_alert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For type "1" the full-screen viewer always gets the first image path,
                    // whatever page the slider is showing.
                    if (provider.getContent_type().equals("1")) {
                        String url_image = ((StudentViewHolder) holder).tv_image_path.getText().toString();
                        Intent intent = new Intent(context, FullImage.class);
                        intent.putExtra("imgurl", url_image);
                        context.startActivity(intent);
                    }

                    if(provider.getContent_type().equals("2")){
                        // For type "2" the video id and the app name go to a YouTubeFragment shown
                        // as a dialog.
                        YouTubeFragment youTubeFragment = new YouTubeFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("videoId", ((StudentViewHolder) holder).tv_youtube_id.getText().toString());
                        bundle.putString("Title", context.getResources().getString(R.string.app_name));
                        youTubeFragment.setArguments(bundle);
                        // This cast needs the context to be a FragmentActivity.
                        youTubeFragment.show(((FragmentActivity) context).getSupportFragmentManager(), "Youtube");
                    }
                }
            });

            ((StudentViewHolder) holder).ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Category and id are read from the list when the card is tapped, not when it
                    // is bound.
                    final String alertcategory = alertList.get(position).getCategory();

                    final String id_alert = alertList.get(position).getId();

                    // A null category makes the tap do nothing.
                    if (alertcategory != null) {

                        Log.d("alertcat", alertcategory);

                        // Codes "0" and "1" close the current screen, "8" and "9" do nothing, each
                        // other listed code opens a screen, and any unlisted code (for example
                        // "12") opens DashboardActivity and closes this one.
                        switch (alertcategory) {

                            case "0":
                                ((Activity) context).finish();
                                break;

                            case "1":
                                ((Activity) context).finish();
                                break;

                            case "2":
                                // Opens the store page URL with ACTION_VIEW, so the system chooses
                                // the app that handles it.
                                Intent intent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id="));
                                context.startActivity(intent);
                                break;

                            case "3":
                                Intent i = new Intent(context, NewsActivity1.class);
                                // Codes "3" and "10" both open NewsActivity1 from "useralerts";
                                // they differ only in the "type" extra, "2" here and "1" for code
                                // "10".
                                i.putExtra("type", "2");
                                i.putExtra("page_name", "useralerts");
                                context.startActivity(i);
                                break;

                            case "4":
                                Intent offry = new Intent(context, Offers.class);
                                context.startActivity(offry);
                                break;

                            case "5":
                                Intent horocp = new Intent(context, horoscope.class);
                                context.startActivity(horocp);
                                break;

                            case "6":
                                Intent i6 = new Intent(context, Contest_Comment.class);
                                // Only this code passes the alert's id, as "item_id".
                                i6.putExtra("item_id", id_alert);
                                i6.putExtra("page_name", "Notification");
                                context.startActivity(i6);
                                break;

                            case "7":
                                Intent i7 = new Intent(context, GamesActivity.class);
                                i7.putExtra("key_type","Games");
                                context.startActivity(i7);
                                break;

                            case "8":
                                break;

                            case "9":
                                break;

                            case "10":
                                Intent i10 = new Intent(context, NewsActivity1.class);
                                i10.putExtra("type", "1");
                                i10.putExtra("page_name", "useralerts");
                                context.startActivity(i10);
                                break;

                            case "11":
                                Intent i11 = new Intent(context, DynamicTabActivity.class);
                                i11.putExtra("page_name", "useralerts");
                                context.startActivity(i11);
                                break;

                            case "14":
                                Intent i14 = new Intent(context, MainJobPortal.class);
                                context.startActivity(i14);
                                break;

                            default:
                                // The dashboard is started before this screen finishes, so the
                                // user lands on it.
                                Intent s = new Intent(context, DashboardActivity.class);
                                context.startActivity(s);
                                ((Activity) context).finish();
                                break;

                        }
                    }
                }
            });
        }

        else {
            ((ProgressViewHolder) holder).progressBar1.setIndeterminate(true);
        }
    }

    /**
     * Builds one dot per pager page, all white with the current page black. With 3 pages and
     * currentPage 1 the dots are white, black, white. With no pages, no dots are made and the
     * highlight step is skipped.
     */
    private void addBottomDots(int currentPage, RecyclerView.ViewHolder holder) {
        dots = new TextView[((StudentViewHolder) holder).viewPager.getAdapter().getCount()];

        ((StudentViewHolder) holder).ll_dots.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(context);
            // Each dot is the bullet character parsed from an HTML entity at text size 30.
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(30);
            dots[i].setTextColor(Color.parseColor("#FFFFFF"));
            ((StudentViewHolder) holder).ll_dots.addView(dots[i]);
        }

        if (dots.length > 0) {
            dots[currentPage].setTextColor(Color.parseColor("#000000"));
        }
    }

    /**
     * The suffix check is case-sensitive, so only fully lower-case or fully upper-case extensions
     * pass: "x.jpg" and "x.JPG" pass, "x.Jpg" and "" do not.
     */
    private boolean isValidImagePath(String fileName) {
        if (fileName.endsWith(".jpg") || fileName.endsWith(".JPG") || fileName.endsWith(".jpeg") ||
                fileName.endsWith(".JPEG") || fileName.endsWith(".png") || fileName.endsWith(".PNG"))
            return true;

        return false;
    }

    /**
     * Shows a library spotlight over target with a red heading and a white subheading on a dimmed
     * mask. It can be dismissed by touch or the back button, and usageId is passed to the library
     * as given.
     */
    public void showIntro(View target, final String usageId, String text1, String text2) {
        new SpotlightView.Builder((Activity) context)
                .introAnimationDuration(400)
                .enableRevealAnimation(true)
                .performClick(true)
                .fadeinTextDuration(400)
                .headingTvColor(Color.parseColor("#e40046"))
                .headingTvSize(22)
                .headingTvText(text1)
                .subHeadingTvColor(Color.parseColor("#ffffff"))
                .subHeadingTvSize(16)
                .subHeadingTvText(text2)
                .maskColor(Color.argb(200, 0, 0, 0))
                .target(target)
                .lineAnimDuration(400)
                .lineAndArcColor(Color.parseColor("#e40046"))
                .dismissOnTouch(true)
                .dismissOnBackPress(true)
                .enableDismissAfterShown(true)
                .usageId(usageId) // UNIQUE ID
                .show();
    }

    /**
     * The share follows the content type. Type "1" downloads the first image and shares it with
     * text, type "2" shares text with a watch URL, and other types share text only.
     */
    private void ShareIntent(StudentViewHolder view, AlertPojo pojo) {

        if (pojo.getContent_type().equals("1")) {
            // The thread policy is relaxed to permitAll on the calling thread.
            if (android.os.Build.VERSION.SDK_INT > 9) {
                StrictMode.ThreadPolicy policy =
                        new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }

            // These values are captured on the calling thread so the worker thread never touches
            // the holder's views.
            final StudentViewHolder shareView = view;
            final String imagePath = view.tv_image_path.getText().toString();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        URL url;
                        url = new URL(imagePath);
                        // The image is fetched and decoded on the worker thread.
                        final Bitmap image = BitmapFactory.decodeStream(url.openConnection().getInputStream());
                        // The share intent is built on the main looper, because prepareShareIntent
                        // reads views and starts an activity.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                prepareShareIntent(image, shareView);
                            }
                        });
                    } catch (IOException exc) {
                        // A failed download only prints the exception, and no share sheet opens.
                        System.out.println(exc);
                    }
                }
            }).start();
        }else if(pojo.getContent_type().equals("2")){
            String title = view.tv_alert_title.getText().toString();
            // The text is title, blank line, the watch URL built from the video id, then the
            // message and the link, each on its own line.
            String alerttitle = "\n" + title + "\n\n" + " https://www.youtube.com/watch?v=" + view.tv_youtube_id.getText().toString() + "\n " + view.tv_alert_message.getText().toString() + "\n " + view.tv_alert_url.getText().toString();
            String s = "\n-sent from '" + context.getResources().getString(R.string.app_name) + "'\nInstall it from Google Play:\n" + "https://app-link.example/install";

            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Alert");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "Alert" + "\n" + alerttitle + "\n" + s);
            sharingIntent.setType("text/plain");
            context.startActivity(Intent.createChooser(sharingIntent, "Share"));
        }
        else{
            String title = view.tv_alert_title.getText().toString();
            // Same as the video case but without the watch URL or the blank line after the title.
            String alerttitle = "\n" + title + "\n " + view.tv_alert_message.getText().toString() + "\n " + view.tv_alert_url.getText().toString();
            String s = "\n-sent from '" + context.getResources().getString(R.string.app_name) + "'\nInstall it from Google Play:\n" + "https://app-link.example/install";

            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Alert");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "Alert" + "\n" + alerttitle + "\n" + s);
            sharingIntent.setType("text/plain");
            context.startActivity(Intent.createChooser(sharingIntent, "Share"));
        }
    }

    /**
     * Saves the bitmap to a file and sends its content URI as the stream, with the same kind of
     * text block as the other shares.
     */
    private void prepareShareIntent(Bitmap bitmap, StudentViewHolder view) {
        Uri bmpUri = getLocalBitmapUri(bitmap);

        String title = view.tv_alert_title.getText().toString();
        String alerttitle = "\n" + title + "\n\n" + view.tv_alert_message.getText().toString() + "\n " + view.tv_alert_url.getText().toString();
        String s = "\n-sent from '" + context.getResources().getString(R.string.app_name) + "'\nInstall it from Google Play:\n" + "https://app-link.example/install";

        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Alert");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "Alert" + "\n" + alerttitle + "\n" + s);
        sharingIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
        sharingIntent.setType("image/*");
        // Grants the receiving app read access to the content URI.
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(sharingIntent, "Share"));
    }

    /**
     * Writes the bitmap to the app's external Pictures directory under a name stamped with the
     * current time in milliseconds. It returns null if the file cannot be opened.
     */
    private Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The authority is the package name plus ".fileprovider"; getUriForFile throws unless
            // a FileProvider with that authority is declared and its paths cover this directory.
            bmpUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    /**
     * The owner calls this after new data is in, so the scroll listener may fire load-more again.
     */
    public void setLoaded() {
        loading = false;
    }

    /**
     * Stops a slider card's timer when RecyclerView recycles the holder, so it does not keep
     * swiping a detached pager.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof StudentViewHolder && ((StudentViewHolder) holder).swipeTimer != null) {
            ((StudentViewHolder) holder).swipeTimer.cancel();
            ((StudentViewHolder) holder).swipeTimer = null;
        }
    }

    @Override
    public int getItemCount() {
        // Counts null progress entries as rows too.
        return alertList.size();
    }

    /**
     * Can be set after construction; the scroll listener reads the field on each trigger.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Looks each view up once by id, when the holder is made.
     */
    public static class StudentViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll;
        TextView tv_alert_id, tv_alert_title, tv_alert_message, tv_alert_datetime, tv_alert_url, tv_alert_viewmore, tv_image_path, tv_image_path2, tv_image_path3, tv_image_path4, tv_youtube_id;
        ImageView img_alert, share;
        FloatingActionButton alert_play;
        ProgressBar progressBar;
        ViewPager viewPager;
        LinearLayout ll_dots;
        RelativeLayout sliderView;
        ImageView alert_img;
        /**
         * Non-null only while the holder shows a slider card; it is set in onBindViewHolder and
         * cleared on rebind or recycle.
         */
        Timer swipeTimer;

        public StudentViewHolder(View view) {
            super(view);
            ll = (LinearLayout) view.findViewById(R.id.l1);
            tv_alert_id = (TextView) view.findViewById(R.id.tv_alert_id);
            tv_alert_title = (TextView) view.findViewById(R.id.tv_alert_title);
            tv_alert_message = (TextView) view.findViewById(R.id.tv_alert_message);
            tv_alert_datetime = (TextView) view.findViewById(R.id.tv_alert_datetime);
            // The ids are crossed: tv_alert_url holds the link text from R.id.tv_url, while the
            // tappable view-more label comes from R.id.tv_alert_url.
            tv_alert_url = (TextView) view.findViewById(R.id.tv_url);
            tv_alert_viewmore = (TextView) view.findViewById(R.id.tv_alert_url);
            tv_image_path = (TextView) view.findViewById(R.id.tv_image_path);
            tv_image_path2 = (TextView) view.findViewById(R.id.tv_image_path2);
            tv_image_path3 = (TextView) view.findViewById(R.id.tv_image_path3);
            tv_image_path4 = (TextView) view.findViewById(R.id.tv_image_path4);
            tv_youtube_id = (TextView) view.findViewById(R.id.tv_youtube_id);
            img_alert = (ImageView) view.findViewById(R.id.img_alert);
            share = (ImageView) view.findViewById(R.id.share);
            alert_play = (FloatingActionButton) view.findViewById(R.id.alert_play);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            viewPager = (ViewPager) view.findViewById(R.id.pager);
            ll_dots = (LinearLayout) view.findViewById(R.id.ll_dots);
            sliderView = (RelativeLayout) view.findViewById(R.id.sliderView);
        }
    }

    /**
     * Holds the spinner shown for null list entries.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar1;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar1 = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Replaces the list reference and redraws every row; the loading flag is left as it is.
     */
    public void setFilter(List<AlertPojo> list) {

        alertList = list;
        notifyDataSetChanged();
    }

}
