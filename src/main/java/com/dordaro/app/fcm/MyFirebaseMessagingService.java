/*
 * Turns each incoming Firebase data message into a notification that opens DashboardActivity.
 * onMessageReceived reads the payload, raises the stored notification count and fills the shared
 * intent field. It then calls sendBannerNotification when img_url is non-empty, or
 * sendTextNotification otherwise. The banner version posts only after Volley's image download
 * succeeds or fails. Both send methods read the intent field, so they depend on onMessageReceived
 * setting it first.
 */
package com.dordaro.app.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.ImageView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.R;
import com.dordaro.app.dashboard.DashboardActivity;
import com.dordaro.app.helper.PreferenceManager;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    PreferenceManager preferenceManager;
    Intent intent;
    /**
     * Must match the id that createNotificationChannel registers; on Android O and later the
     * system does not show a notification whose channel was never created.
     */
    public static final String CHANNEL_ID="mychannelid_01";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("remotemessege", String.valueOf(remoteMessage.getData()));
        // These "" defaults are overwritten by Map.get, which returns null for any key the payload
        // lacks.
        String news_title = "", image_url = "", message = "",category_id="", item_id = "",sub_category_id="",image_view="";
        String is_unicast="";
        preferenceManager = new PreferenceManager(getApplicationContext());
        createNotificationChannel();
        // A message with an empty data map ends here, having only created the channel.
        if (remoteMessage.getData().size() > 0) {
            // The payload key "title" is held in image_view, "message" in news_title and "url" in
            // message; the extras below put each back under its payload key.
            image_view=remoteMessage.getData().get("title");
            news_title=remoteMessage.getData().get("message");
            image_url=remoteMessage.getData().get("img_url");
            category_id=remoteMessage.getData().get("category");
            item_id=remoteMessage.getData().get("item_id");
            sub_category_id=remoteMessage.getData().get("sub_category");
            message=remoteMessage.getData().get("url");

            is_unicast=remoteMessage.getData().get("is_unicast");
            // Only non-unicast messages raise the stored notification count. A missing is_unicast
            // key counts as non-unicast.
            if("1".equals(is_unicast)){

            }else{
                // For example, a stored count of 3 becomes 4.
                preferenceManager.setNot(preferenceManager.getNot()+1);
            }

            // The message fields are added only when a category is present. Without one, the
            // intent opens the dashboard alone.
            intent=new Intent(this, DashboardActivity.class);
            if (category_id != null) {
                intent.putExtra("page_name","Notification");
                intent.putExtra("is_unicast",is_unicast);
                intent.putExtra("item_id",item_id);
                intent.putExtra("title",image_view);
                intent.putExtra("message",news_title);
                intent.putExtra("img_url",image_url);
                intent.putExtra("category",category_id);
                intent.putExtra("sub_category",sub_category_id);
                intent.putExtra("url",message);
            }

            // A null or empty message gets a fixed welcome text; the title, read into image_view,
            // gets no such fallback.
            if (news_title == null || news_title.equals("")) {
                news_title = "CTZAPP Mira-Bhayandar Welcomes You ";
            }
            // Any non-empty img_url selects the banner path, even if the image later fails to
            // load.
            if (image_url != null && (!image_url.equals(""))) {
                sendBannerNotification(image_view, news_title, image_url);
            }
            else {
                sendTextNotification(image_view, news_title);
            }
        }
    }
    private void sendTextNotification(String title, String message) {
        // CLEAR_TASK together with NEW_TASK starts the dashboard in a new task after clearing the
        // activities already in it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A request code of its own (and FLAG_UPDATE_CURRENT) gives each notification its own
        // extras; FLAG_ONE_SHOT means the pending intent can be used only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(),
                intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        Uri defaultSoundUri = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this,CHANNEL_ID);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(message);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setSound(defaultSoundUri);
        notificationBuilder.setAutoCancel(true);
        // From Lollipop on, a different small icon is used and the notification takes the primary
        // colour as its accent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setSmallIcon(R.drawable.app_icon);
            notificationBuilder.setColor(getResources().getColor(R.color.colorPrimary));
        } else {
            notificationBuilder.setSmallIcon(R.drawable.ic_app_icon);
        }
        NotificationManager notificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 0 is fixed, so each new notification replaces the one shown before.
        notificationManager.notify(0, notificationBuilder.build());
    }
    private void createNotificationChannel(){
        // Channels exist only from Android O; calling createNotificationChannel again with the
        // same id does not add a second channel.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            CharSequence name="mychannelid_01";
            int importance= NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel=new NotificationChannel("mychannelid_01",name,importance);
            channel.setDescription("mychannelid_01_desc");
            NotificationManager notificationManager=getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }
    /**
     * Posts the notification once the image downloads; if the download fails, it is posted
     * without the picture.
     */
    private void sendBannerNotification(String title, String message, String image_url) {
        // Same flags and pending intent setup as in sendTextNotification.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(),
                intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        Uri defaultSoundUri = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Declared final so the Volley callbacks can finish and post this same builder later.
        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(message);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setSound(defaultSoundUri);
        notificationBuilder.setAutoCancel(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setSmallIcon(R.drawable.app_icon);
            notificationBuilder.setColor(getResources().getColor(R.color.colorPrimary));
        } else {
            notificationBuilder.setSmallIcon(R.drawable.ic_app_icon);
        }
        // A maxWidth and maxHeight of 0 keep the bitmap at its downloaded size; the null decode
        // config leaves Volley's default.
        ImageRequest imageRequest = new ImageRequest(image_url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                // BigPictureStyle shows the downloaded bitmap when the notification is expanded.
                notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(response));
                NotificationManager notificationManager = (NotificationManager)
                        getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(0, notificationBuilder.build());

            }
        }, 0, 0, ImageView.ScaleType.CENTER_CROP, null, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NotificationManager notificationManager = (NotificationManager)
                        getSystemService(Context.NOTIFICATION_SERVICE);
                // The failure path posts the same builder without a style, so title, text and tap
                // action stay the same.
                notificationManager.notify(0, notificationBuilder.build());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // ImageRequest issues a GET, so this empty map adds nothing to the request.
                return new HashMap<String, String>();
            }
        };
        // Each attempt times out after 5000 ms, with Volley's default retry count and backoff
        // multiplier.
        imageRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // A fresh queue is made for each banner; Volley delivers the response and error callbacks
        // on the main thread.
        Volley.newRequestQueue(getApplication()).add(imageRequest);
    }
}
