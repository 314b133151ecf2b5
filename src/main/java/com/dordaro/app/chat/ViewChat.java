/*
 * Shows a city's chat forum as a scrollable list fetched as JSON, and keeps a copy on disk for
 * when the network fails. fill_Recycler sends the fetch through a shared Volley queue. It parses
 * the data array into ChatPojo items, appends them to chatlist for ChatAdapter, serialises the
 * same items to the private file "chat", and stores their count in the static cache field. On a
 * failed fetch, that count says how many objects to read back from the file. The floating button
 * first asks the server whether posting needs a verified phone number before opening PostActivity,
 * the menu leads to favourites, own posts or a reload sorted by likes, and typing in a search box
 * filters the loaded list locally.
 */
package com.dordaro.app.chat;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SearchView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.R;
import com.dordaro.app.adapter.ChatAdapter;
import com.dordaro.app.dashboard.UserProfile;
import com.dordaro.app.helper.AppSettings;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.MyPopupMenu;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.pojo.ChatPojo;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements SearchView.OnQueryTextListener so a search box wired to it can narrow the loaded list
 * as the user types.
 */
public class ViewChat extends AppCompatActivity implements SearchView.OnQueryTextListener
{
    FloatingActionButton fa_newchat;
    /**
     * Sort column and direction placed into the fetch URL; onCreate resets them to id/desc and the
     * sort menu entry switches them to likes/desc. Being static, the last values are shared by
     * every instance in the process until onCreate resets them.
     */
    static String sort,sortorder;
    RecyclerView recyclerview_chats;
    ChatAdapter adapter;
    /**
     * Posts loaded by a successful fetch or read back from the disk cache; the search filter reads
     * from this list.
     */
    ArrayList<ChatPojo> chatlist=new ArrayList<>();
    int requestCount;           //the pagination count
    PreferenceManager preferenceManager;
    String pref_userid,pref_name,pref_cityid;
    RecyclerView.LayoutManager layoutmanager;
    RequestQueue requestQueue;   //the request queue
    MyProgressDialog dialog;
    private SharedPreferences permissionStatus;
    /**
     * Holds the item_id extra when the screen is opened from a notification; static, so it
     * outlives this instance.
     */
    static String chat_id;
    String pagename="";
    int selchatid;
    Toolbar toolbar;
    LinearLayout no_post,net_error;
    /**
     * Number of ChatPojo objects last written to the "chat" file, used as the read count on a
     * failed fetch. It starts at zero in a new process, so a failed first fetch shows the network
     * error view instead of cached posts.
     */
    static int cache;
    protected void onCreate(Bundle savedInstanceState)
    {
        // The theme depends on whether a PIN is set, and it is applied before super.onCreate and
        // setContentView so the inflated views use it.
        boolean isFirstTime = AppSettings.getInstance(this).getBoolean(AppSettings.Key.IS_PIN_SET);

        if (isFirstTime) {
            setTheme(R.style.AppTheme);
        } else {
            setTheme(R.style.AppTheme3);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_chat);
        Toolbar toolbar =findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.chatforum);
        toolbar.setBackground(getResources().getDrawable(R.drawable.chat_gradient));
        no_post=findViewById(R.id.no_post);
        net_error=findViewById(R.id.error);
        fa_newchat=findViewById(R.id.fab_newchat);
        permissionStatus =getSharedPreferences("permissionStatus", MODE_PRIVATE);
        recyclerview_chats=findViewById(R.id.recyclerview_chats);
        preferenceManager=new PreferenceManager(this);
        pref_userid=preferenceManager.getID();
        pref_name=preferenceManager.getName();
        pref_cityid=preferenceManager.getCityId();
        dialog=new MyProgressDialog(this);

        //first time call
        sort="id";
        sortorder="desc";
        // requestCount restarts at 1, and the fetch URL carries a fixed page segment of 1.
        requestCount=1;
        Intent intent=getIntent();
        if (intent!=null)
        {
            // Whether to load now depends on the page_name extra: "Notification" and "dashboard"
            // load at once, a missing extra also loads, and any other value loads nothing here,
            // leaving the first load to onResume.
            pagename =intent.getStringExtra("page_name");
            if (pagename !=null)
            {
                // The notified post's id is stored in the static chat_id before loading.
                if (pagename.equals("Notification"))
                {
                    chat_id =intent.getStringExtra("item_id");
                    // fill_Recycler can run before requestQueue is assigned below, because it
                    // builds the queue if none exists yet. The adapter is created further down, but the response
                    // arrives asynchronously and only uses it then.
                    fill_Recycler();
                }
                if (pagename.equals("dashboard")) {
                    fill_Recycler();
                }
            }
            else
            {
                fill_Recycler();
            }
        }
        else
        {
            fill_Recycler();

        }

        // when clicked, check whether the user may post a new chat
        fa_newchat.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view)
            {
                checkIfAllowed();
            }
        });


        // This queue is created only if fill_Recycler has not already created it.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(ViewChat.this);


        // The adapter wraps chatlist but is attached to the RecyclerView only inside the fetch
        // callbacks, so the list has no adapter until a response or error arrives.
        adapter = new ChatAdapter(ViewChat.this, chatlist);

        //add scroll listener to recyclerview
        recyclerview_chats.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                //hide the float button when scrolling downwards, show it when scrolling upwards
                if(dy>0)
                {
                    fa_newchat.hide();
                }
                else if(dy<0)
                {

                    fa_newchat.show();
                }
            }
        });
    }

    /**
     * Asks the server whether posting requires phone verification, with the progress dialog up
     * until it answers. A popup of "1" lets users that preferenceManager marks as verified into
     * PostActivity and shows the others a dialog leading to UserProfile. A popup of "0" opens
     * PostActivity directly, and any other value only closes the progress dialog.
     */
    private void checkIfAllowed() {

        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/otp.php?check_otp_status=1",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dialog.dismiss();

                        try {
                            JSONObject obj = new JSONObject(response);
                            // getString throws if popup is absent or the body is not JSON; the
                            // catch only prints the trace, so the user stays on this screen.
                            String popup = obj.getString("popup");

                            if(popup.equals("1"))
                            {
                                if(preferenceManager.getUserVerified())
                                {
                                    Intent in=new Intent(ViewChat.this,PostActivity.class);
                                    startActivity(in);
                                }
                                else {
                                    AlertDialog.Builder builder;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        builder = new AlertDialog.Builder(ViewChat.this, android.R.style.Theme_Material_Light_Dialog_Alert);
                                    } else {
                                        builder = new AlertDialog.Builder(ViewChat.this);
                                    }
                                    builder.setTitle("Caution");
                                    builder.setMessage("Please verify your mobile number in order to use this facility.");
                                    builder.setNeutralButton(getResources().getString(R.string.cancle_contact), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();

                                        }
                                    });

                                    builder.setPositiveButton(getResources().getString(R.string.ok_link), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            Intent i = new Intent(ViewChat.this, UserProfile.class);
                                            startActivity(i);
                                        }
                                    }).show();
                                }
                            }
                            else if(popup.equals("0"))
                            {
                                Intent i=new Intent(ViewChat.this,PostActivity.class);
                                startActivity(i);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dialog.dismiss();
                        Snackbar snackbar = Snackbar.make(recyclerview_chats, "Poor Internet !", Snackbar.LENGTH_SHORT)
                                .setAction("RETRY", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Retry repeats the whole check, including showing the
                                        // progress dialog again.
                                        checkIfAllowed();
                                    }

                                });
                        ColoredSnackbar.alert(snackbar).show();

                    }
                });
        // Each attempt times out after 5000 ms, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Sends through a queue created for this call, separate from the requestQueue field that
        // fill_Recycler uses and onDestroy stops.
        RequestQueue requestQueue = Volley.newRequestQueue(ViewChat.this);
        requestQueue.add(stringRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater=getMenuInflater();
        inflater.inflate(R.menu.chat_fav_menu, menu);
        MenuItem menuItem=menu.findItem(R.id.chat_fav);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int menuid=item.getItemId();

        switch(menuid)
        {

            // The popup is anchored to the view of the toolbar's chat_fav item.
            case R.id.chat_fav:
                //open the popup menu,
                final View view =ViewChat.this.findViewById(R.id.chat_fav);

                //create the popup menu.
                MyPopupMenu popupmenu=new MyPopupMenu(this,view);
                //inflate the view list
                popupmenu.inflate(R.menu.chat_fav);
                //attcah the onperation select listener with popup menu
                popupmenu.setOnMenuItemClickListener(new MyPopupMenu.OnMenuItemClickListener()
                {
                    @Override
                    public boolean onMenuItemClick(MenuItem item)
                    {
                        //show the appropiete option as per the action
                        if(item.getTitle().equals(ViewChat.this.getResources().getString(R.string.my_fav)))
                        {
                            Intent i=new Intent(ViewChat.this,ChatFavorite.class);
                            startActivity(i);
                        }
                        if(item.getTitle().equals(ViewChat.this.getResources().getString(R.string.my_post)))
                        {
                            Intent i=new Intent(ViewChat.this,ChatMyPost.class);
                            startActivity(i);
                        }
                        if(item.getTitle().equals(ViewChat.this.getResources().getString(R.string.sortchat)))
                        {
                            // Switches to most-liked first and reloads; the new sort stays until
                            // onCreate resets it.
                            sort="likes";
                            sortorder="desc";
                            requestCount=1;
                            fill_Recycler();
                        }
                        return  true;
                    }
                });
                popupmenu.show();
                break;


            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * method to call the api and show up all chats
     */
    private void fill_Recycler()
    {
        // The fetch URL is base1 plus the fetch path, then city/sort/user/1/sortorder; for city 5,
        // sort likes, user 9 and order desc it ends in fetch/5/likes/9/1/desc. The values come
        // from preferenceManager at each call, not from the pref_ fields read in onCreate.
        Log.i("letsstalk",preferenceManager.getBase1()+"maharashtra/admin/index.php/api/chat_forum/fetch/"+preferenceManager.getCityId()+"/"+sort+"/"+preferenceManager.getID()+"/1/"+sortorder);

        dialog.show();
        setProgressBarIndeterminateVisibility(true);
        JsonObjectRequest objectRequest=new JsonObjectRequest(Request.Method.GET,preferenceManager.getBase1()+"maharashtra/admin/index.php/api/chat_forum/fetch/"+preferenceManager.getCityId()+"/"+sort+"/"+preferenceManager.getID()+"/1/"+sortorder,null, new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject response)
            {
                try
                {
                    //fetch the data
                    recyclerview_chats.setHasFixedSize(true);
                    // The layout manager and adapter are attached on every response, replacing the
                    // earlier manager, before the adapter is cleared.
                    layoutmanager = new LinearLayoutManager(ViewChat.this);
                    recyclerview_chats.setLayoutManager(layoutmanager);
                    recyclerview_chats.setAdapter(adapter);
                    adapter.clear();
                    dialog.dismiss();
                    JSONArray responsearray=response.getJSONArray("data");
                    // A slash is appended to img_url so each photo name can be joined to it: an
                    // img_url of "img" with photo "a.jpg" gives "img/a.jpg".
                    String imgurl=response.getString("img_url")+"/";
                    // Twelve parallel arrays sized to the data array; index i in each holds one
                    // field of record i.
                    String id[]=new String[responsearray.length()];
                    String title[]=new String[responsearray.length()];
                    String content[]=new String[responsearray.length()];
                    String likes[]=new String[responsearray.length()];
                    String dislikes[]=new String[responsearray.length()];
                    String photo[]=new String[responsearray.length()];
                    String author[]=new String[responsearray.length()];
                    String is_like[]=new String[responsearray.length()];
                    String is_dislike[]=new String[responsearray.length()];
                    String comment_count[]=new String[responsearray.length()];
                    String is_favorite[]=new String[responsearray.length()];
                    String created_on[]=new String[responsearray.length()];


                    // Opening with MODE_PRIVATE replaces the file's earlier contents, and cache
                    // takes the new record count before any record is parsed.
                    FileOutputStream fos = openFileOutput("chat", Context.MODE_PRIVATE);
                    ObjectOutputStream oos = new ObjectOutputStream(fos);
                    cache = responsearray.length();

                    //parse the json onject and fill in the arrays
                    for(int i=0; i<responsearray.length(); i++)
                    {
                        // getString throws JSONException when any listed key is missing, which
                        // ends the whole parse; items are only built in the second loop, so
                        // nothing from this response reaches chatlist then.
                        JSONObject object =responsearray.getJSONObject(i);

                        String tempId=object.getString("id");
                        String temptitle=object.getString("title");
                        String tempcontent=object.getString("content");
                        String templikes=object.getString("likes");
                        String tempdislikes=object.getString("dislikes");
                        String tempphoto=object.getString("photo");
                        String tempuserid=object.getString("author");
                        String tempislike=object.getString("is_like");
                        String tempisdislike=object.getString("is_dislike");
                        String tempcommentcount=object.getString("comment_count");
                        String tempisfavourite=object.getString("is_favourite");
                        String tempcreatedon=object.getString("created_on");


                        id[i] =tempId;
                        title[i] =temptitle;
                        content[i] =tempcontent;
                        likes[i] =templikes;
                        dislikes[i] =tempdislikes;
                        is_favorite[i] =tempisfavourite;
                        // A photo of one character or less after trimming is stored as the text
                        // "null", so the joined URL becomes img_url, a slash and "null".
                        if(tempphoto.trim().length()>1)
                            photo[i] =tempphoto;
                        else
                            //no usable photo given
                            photo[i] ="null";
                        author[i] =tempuserid;
                        is_like[i] =tempislike;
                        is_dislike[i] =tempisdislike;
                        comment_count[i] =tempcommentcount;
                        created_on[i] =tempcreatedon;
                    }

                    //make the chat post objects and write to the adapter
                    int j=0;
                    //make a chat list
                    for(int i=0; i<id.length; i++)
                    {
                        // j advances in step with i, so both index the same record.
                        String itemid=(id[i]);
                        ChatPojo chat_pojo=new ChatPojo(itemid, title[j], content[j], likes[j],dislikes[j], imgurl+photo[j], author[j],is_like[j], is_dislike[j], comment_count[j],is_favorite[j], created_on[j]);
                        chatlist.add(chat_pojo);
                        //writing to disk
                        oos.writeObject(chat_pojo);
                        j++;
                    }

                    oos.close();
                    fos.close();

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Runs even after a caught exception: an adapter count of zero shows the no-posts
                // view, otherwise the list, and both hide the network error view.
                if (adapter.getCount() == 0) {
                    no_post.setVisibility(View.VISIBLE);
                    net_error.setVisibility(View.GONE);
                    recyclerview_chats.setVisibility(View.GONE);
                } else {

                    no_post.setVisibility(View.GONE);
                    net_error.setVisibility(View.GONE);
                    recyclerview_chats.setVisibility(View.VISIBLE);
                }


                adapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // On failure the list is rebuilt from the disk cache, after clearing the adapter.
                // If cache is zero, the network error view and an indefinite retry snackbar
                // replace the list, and the read loop below then reads nothing.
                dialog.dismiss();
                no_post.setVisibility(View.GONE);
                ColoredSnackbar.alert(Snackbar.make(recyclerview_chats, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG)).show();
                recyclerview_chats.setHasFixedSize(true);
                layoutmanager = new LinearLayoutManager(ViewChat.this);
                recyclerview_chats.setLayoutManager(layoutmanager);
                recyclerview_chats.setAdapter(adapter);
                adapter.clear();
                if (cache == 0) {
                    net_error.setVisibility(View.VISIBLE);
                    recyclerview_chats.setVisibility(View.GONE);
                    Snackbar snackbar = Snackbar.make(recyclerview_chats, (getResources().getString(R.string.No_Internet)), Snackbar.LENGTH_INDEFINITE).setAction((getResources().getString(R.string.retry)), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Retry reruns the full fetch with the current sort.
                            fill_Recycler();
                        }
                    });
                    ColoredSnackbar.alert(snackbar).show();
                    snackbar.setActionTextColor(Color.WHITE);
                }

                try {
                    // Reads back exactly cache objects in write order; if the file holds fewer,
                    // the read throws and is caught, keeping the posts already added.
                    FileInputStream fi = openFileInput("chat");
                    ObjectInputStream oi = new ObjectInputStream(fi);

                    for (int count = 0; count < cache; count++) {
                        // Read objects
                        ChatPojo pojo = (ChatPojo) oi.readObject();
                        chatlist.add(pojo);
                    }
                    oi.close();
                    fi.close();

                    adapter.notifyDataSetChanged();

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

            }
        });
        // Creates the shared queue on first use, which lets onCreate call this before its own
        // queue setup.
        if (requestQueue == null)
            requestQueue=Volley.newRequestQueue(this);
        requestQueue.add(objectRequest);   //call the api
    }

    /**
     * Filters without a server call: the lower-cased query must appear in a post's lower-cased
     * title or author. An empty query matches every post. The matches go to adapter.setFilter, and
     * chatlist itself is not changed.
     */
    @Override
    public boolean onQueryTextChange(String newText) {

        //never allowing a call to server.
        //filter and show the chats in the adapter
        String userinput=newText.toLowerCase();
        ArrayList<ChatPojo> newchatlist=new ArrayList<>();

        //search and ad from original to the new chat list
        for(ChatPojo chats: chatlist)
        {
            String chattitle=chats.getTitle().toLowerCase();
            String chatauther=chats.getAuthor().toLowerCase();

            if(chattitle.contains(userinput) || chatauther.contains(userinput))
            {
                newchatlist.add(chats);
            }
        }

        adapter.setFilter(newchatlist);

        return true;
    }

    /**
     * Runs after onCreate and on each return to the foreground, so the list is fetched again each
     * time with the current sort.
     */
    @Override
    protected void onResume() {
        super.onResume();
        fill_Recycler();
    }

    /**
     * Stops the dispatchers of the field's queue before the activity is destroyed, so its pending
     * fetches are not sent afterwards.
     */
    @Override
    protected void onDestroy() {
        if (requestQueue != null)
            requestQueue.stop();
        super.onDestroy();
    }

    /**
     * Returning false leaves submit handling to the SearchView; filtering already happens as the
     * text changes.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }
}
