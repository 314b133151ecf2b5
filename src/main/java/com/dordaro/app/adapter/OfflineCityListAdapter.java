/*
 * Shows a list of cities, each with a switch that stores the city's contacts on the device or
 * removes them, and a check for contacts edited since the last download. On bind, the city's flag
 * in the local database sets the switch. For a stored city, its newest stored edit time goes to
 * the server to count newer contacts, and the update button fetches and saves them. Turning the
 * switch on downloads the whole city after a confirmation, and the flag becomes "1" only once the
 * contacts are saved; turning it off deletes the city and writes "0". All requests go through one
 * lazily created Volley queue, and their callbacks act on the holder captured at bind time.
 */
package com.dordaro.app.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.R;
import com.dordaro.app.database.MyDBHandler;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.pojo.ContactsOfflinePojo;
import com.dordaro.app.pojo.OfflineCityListingPojo;
import com.github.angads25.toggle.LabeledSwitch;
import com.github.angads25.toggle.interfaces.OnToggledListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfflineCityListAdapter extends RecyclerView.Adapter<OfflineCityListAdapter.MyViewHolder> {
    /**
     * Rows shown by the list. The constructor replaces this empty list with the caller's list by
     * reference, so clear() also empties the caller's list; setFilter later swaps in a copy.
     */
    ArrayList<OfflineCityListingPojo> arrayList = new ArrayList<>();
    /**
     * Scratch list for the response being parsed. Each download or update response replaces it
     * with a new list and then hands it to the database in a single call, so the two download
     * paths overwrite each other's list.
     */
    ArrayList<ContactsOfflinePojo> offlineContacts;
    /**
     * The context this adapter was built with. Dialogs, toasts and the request queue use it.
     */
    private Context context;
    String share_extra_data;
    PreferenceManager preferenceManager;
    MyDBHandler dbHandler;
    /**
     * Static, so one queue serves every instance of this adapter for the life of the process;
     * getRequestQueue creates it on first use.
     */
    private static RequestQueue requestQueue;

    public OfflineCityListAdapter(Context context, ArrayList<OfflineCityListingPojo> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        preferenceManager = new PreferenceManager(context);
        // Built once per adapter and used by bind, by the row listeners and by every network
        // callback below.
        dbHandler = new MyDBHandler(context, null, null, 1);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.offline, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Not part of RecyclerView.Adapter; plain accessors for callers. getItem throws
     * IndexOutOfBoundsException for a position outside the list.
     */
    public int getCount() {
        return arrayList.size();
    }

    public OfflineCityListingPojo getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The info text, update button and progress bar are first hidden, because a recycled
        // holder may still show another city's state.
        final OfflineCityListingPojo pojo = arrayList.get(position);

        holder.cityid.setText(pojo.getCityid());
        holder.cityname.setText(pojo.getCityname());
        holder.isOffline.setText(pojo.getIsOffline());
        holder.tvCityInfo.setVisibility(View.GONE);
        holder.btnUpdate.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);

        // selectCity is queried with the id just written into the row. "1" means the city is
        // stored on the device and "0" means it is not; any other value skips both branches and
        // leaves the row as reset above.
        if (dbHandler.selectCity(holder.cityid.getText().toString()).equals("1")) {
            holder.togg.setOn(true);
            holder.tvCityInfo.setVisibility(View.VISIBLE);
            holder.btnUpdate.setVisibility(View.VISIBLE);
            // Newest stored edit time for the city, or null when none is stored. Spaces become %20
            // because the value goes into a URL path, so a value "A B" is sent as "A%20B".
            String maxid = dbHandler.getMaxEdited(holder.cityid.getText().toString());
            if (maxid != null) {
                // Each bind of a stored city sends one request, so scrolling a row out and back in
                // asks the server again.
                checkNew(holder, holder.cityid.getText().toString(), maxid.replace(" ", "%20"));
            }
        } else if (dbHandler.selectCity(holder.cityid.getText().toString()).equals("0")) {
            holder.togg.setOn(false);
            holder.tvCityInfo.setVisibility(View.GONE);
            // INVISIBLE keeps the button's space in the row, unlike the GONE used in the reset
            // above.
            holder.btnUpdate.setVisibility(View.INVISIBLE);
        }

        holder.ll.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Shows the city id and its stored newest edit time. Returning true marks the long
                // press as handled, so no click follows it.
                String disp = "City id :" + holder.cityid.getText().toString() + "\n" + "maxdate :" + dbHandler.getMaxEdited(holder.cityid.getText().toString());
                Toast.makeText(context, disp, Toast.LENGTH_SHORT).show();
                return true;
            }
        });

        holder.btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read again at click time rather than taken from bind, so a second update in a
                // row uses the edit time stored by the first.
                String maxid = dbHandler.getMaxEdited(holder.cityid.getText().toString());
                if (maxid != null) {
                    downloadUpdatedContact(holder.cityid.getText().toString(), holder, maxid.replace(" ", "%20"));
                }

            }
        });

        // The switch has already flipped when this runs, so isOn is the new state. A cancel flips
        // it back with setOn, which does not fire this listener. Failure paths call performClick,
        // which fires this listener again and opens another confirmation.
        holder.togg.setOnToggledListener(new OnToggledListener() {
            @Override
            public void onSwitched(LabeledSwitch labeledSwitch, boolean isOn) {
                // A new dialog is built for every flip of the switch.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                alertDialog.setTitle("Confirm");
                alertDialog.setMessage("Are you sure?");
                alertDialog.setPositiveButton("YES",
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // isOn is the state after the flip, so true means fetch the whole
                                // city and false means delete it.
                                if (isOn) {
                                    downloadContact(holder.cityid.getText().toString(), holder);
                                } else {
                                    // The flag is set to "0" only after deleteCity reports
                                    // success.
                                    if (dbHandler.deleteCity(holder.cityid.getText().toString())) {
                                        dbHandler.updateCity(holder.cityid.getText().toString(), "0");
                                    } else {
                                        // revert the switch when the city could not be removed
                                        holder.togg.performClick();
                                    }
                                }
                            }
                        });
                alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        holder.togg.setOn(!isOn);
                    }
                });
                alertDialog.create().show();
            }
        });

    }

    /**
     * The size is read before clearing so the removed range covers the old rows; for example, 5
     * rows give a removal of positions 0 to 4. With an empty list the range is empty.
     */
    public void clear() {
        int size = arrayList.size();
        arrayList.clear();
        notifyItemRangeRemoved(0, size);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Logs the size each time the RecyclerView asks for it.
        Log.i("ididid", String.valueOf(arrayList.size()));
        return arrayList.size();
    }

    /**
     * Views are looked up once per inflated row. The text of cityid doubles as the city id that
     * every listener and request reads back.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView cityid, cityname, isOffline, tvCityInfo;
        ImageView btnUpdate;
        ProgressBar progressBar;
        LabeledSwitch togg;
        LinearLayout ll;

        public MyViewHolder(View view) {
            super(view);
            cityid = (TextView) view.findViewById(R.id.cityID);
            cityname = (TextView) view.findViewById(R.id.tvCityName);
            isOffline = (TextView) view.findViewById(R.id.isOffline);
            tvCityInfo = (TextView) view.findViewById(R.id.tvCityInfo);
            btnUpdate = (ImageView) view.findViewById(R.id.btnUpdate);
            progressBar = (ProgressBar) view.findViewById(R.id.pbupdate);
            togg = (LabeledSwitch) view.findViewById(R.id.toggle);
            ll = (LinearLayout) view.findViewById(R.id.ll);
        }
    }

    /**
     * Copies the given rows into a new list, so later changes to modelArrayList do not reach the
     * adapter. It also detaches the adapter from the list passed to the constructor, and then
     * redraws every row.
     */
    public void setFilter(ArrayList<OfflineCityListingPojo> modelArrayList) {
        arrayList = new ArrayList<>();
        arrayList.addAll(modelArrayList);
        notifyDataSetChanged();
    }

    /**
     * The progress dialog cannot be cancelled by back or by an outside touch, so it stays up until
     * the response or the error callback dismisses it.
     */
    private void downloadContact(String cityID, MyViewHolder holder) {
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("This process will take few time (Nearly 2-3 mins)");
        dialog.setTitle("Sync...");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        Log.i("contacturl", preferenceManager.getBase1() + "maharashtra/admin/index.php/api/offline/contact_by_city/" + cityID);

        // A GET with the city id as the last path segment; cityID "12", for example, makes the URL
        // end in "contact_by_city/12".
        StringRequest request = new StringRequest(Request.Method.GET, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/offline/contact_by_city/" + cityID, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // A fresh list for each response. A status other than "1", or a JSON error partway
                // through, reports failure without writing to the database.
                offlineContacts = new ArrayList<>();
                try {
                    JSONObject main = new JSONObject(response);
                    // getString throws when "status" is missing, which goes to the failure branch
                    // below.
                    String status = main.getString("status");
                    if (status.equals("1")) {
                        // The response is parsed a second time to get "data"; a missing array
                        // throws into the same failure branch.
                        JSONArray array = new JSONObject(response).getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {

                            ContactsOfflinePojo pojo = new ContactsOfflinePojo();

                            JSONObject object = array.getJSONObject(i);

                            // Each getString throws when its key is missing, so a single
                            // incomplete record fails the whole download and nothing is stored.
                            pojo.setId(object.getString("b_id"));
                            pojo.setIs_pro(object.getString("b_is_pro"));
                            pojo.setSub_cat(object.getString("b_sub_cat"));
                            pojo.setPay_type(object.getString("b_pay_type"));
                            pojo.setName(object.getString("i_name"));
                            pojo.setOwner(object.getString("i_owner"));
                            pojo.setAddress(object.getString("i_address"));
                            pojo.setNum1(object.getString("i_num1"));
                            pojo.setNum2(object.getString("i_num2"));
                            pojo.setService(object.getString("i_service"));
                            pojo.setDesc(object.getString("i_desc"));
                            pojo.setEmail(object.getString("i_email"));
                            pojo.setImg1(object.getString("i_img1"));
                            pojo.setImg2(object.getString("i_img2"));
                            pojo.setImg3(object.getString("i_img3"));
                            pojo.setImg4(object.getString("i_img4"));
                            pojo.setWeb(object.getString("i_web"));
                            pojo.setC1(object.getString("i_c1"));
                            pojo.setC2(object.getString("i_c2"));
                            pojo.setHours(object.getString("i_hours"));
                            pojo.setIs_common(object.getString("is_common"));
                            pojo.setCity(object.getString("city"));
                            pojo.setLoc(object.getString("loc"));
                            pojo.setM_name(object.getString("m_name"));
                            pojo.setM_owner(object.getString("m_owner"));
                            pojo.setM_address(object.getString("m_address"));
                            pojo.setM_service(object.getString("m_service"));
                            pojo.setM_desc(object.getString("m_desc"));
                            pojo.setH_name(object.getString("h_name"));
                            pojo.setH_owner(object.getString("h_owner"));
                            pojo.setH_address(object.getString("h_address"));
                            pojo.setH_service(object.getString("h_service"));
                            pojo.setH_desc(object.getString("h_desc"));
                            pojo.setEdited_on(object.getString("b_edited_on"));

                            offlineContacts.add(pojo);
                        }
                    } else {
                        dialog.dismiss();
                        Toast.makeText(context, "Downloading Failed !", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                    Toast.makeText(context, "Downloading Failed !", Toast.LENGTH_SHORT).show();
                    return;
                }
                // All parsed contacts go to the database in one call; the city is flagged "1" only
                // if that call reports success, and otherwise the flag is left as it was.
                if (dbHandler.addContactsToLocalDatabase(offlineContacts)) {
                    dialog.dismiss();
                    dbHandler.updateCity(cityID, "1");
                    Toast.makeText(context, "City Downloaded Successfully !", Toast.LENGTH_SHORT).show();
                } else {
                    dialog.dismiss();
                    Toast.makeText(context, "Downloading Failed !", Toast.LENGTH_SHORT).show();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Log.e("offline", String.valueOf(error));
                Toast.makeText(context, "Something Went Wrong !", Toast.LENGTH_SHORT).show();
                // Nothing was stored, so the switch is turned back.
                holder.togg.performClick();
            }
        });
        // 5000 ms first timeout, one retry, and a backoff multiplier of 1, which in Volley raises
        // the retry's timeout to 10000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1f));
        // All requests share one request queue.
        getRequestQueue().add(request);
    }

    /**
     * Asks the server whether contacts of cityID were edited after maxdate and shows the answer in
     * the row; it stores nothing. The city and date travel in the path, and the POST carries no
     * body parameters.
     */
    private void checkNew(final MyViewHolder holder, String cityID, String maxdate) {
        Log.d("checknew", preferenceManager.getBase1() + "maharashtra/admin/index.php/api/offline/edited_contancts/" + cityID + "/" + maxdate);
        StringRequest request = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/offline/edited_contancts/" + cityID + "/" + maxdate, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject main = new JSONObject(response);
                    String status = main.getString("status");
                    if (status.equals("1")) {
                        // count is shown as sent, so "3" reads "3 New Contacts Found". A status
                        // other than "1" or "0", or bad JSON, leaves the row unchanged.
                        holder.tvCityInfo.setText(main.getString("count") + " New Contacts Found");
                        holder.btnUpdate.setVisibility(View.VISIBLE);
                    } else if (status.equals("0")) {
                        holder.tvCityInfo.setText("No Updates..");
                        holder.btnUpdate.setVisibility(View.INVISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // After a network error the update button stays hidden until the row is bound
                // again.
                holder.btnUpdate.setVisibility(View.INVISIBLE);
                holder.progressBar.setVisibility(View.GONE);
            }
        }) {
        };
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1f));
        getRequestQueue().add(request);
    }

    /**
     * Fetches the contacts edited after maxdate and adds them to the local database. While it
     * runs, the row's progress bar replaces the update button.
     */
    private void downloadUpdatedContact(final String cityID, final MyViewHolder holder, String maxdate) {
        holder.progressBar.setVisibility(View.VISIBLE);
        holder.btnUpdate.setVisibility(View.GONE);
        Log.i("downloadUpdatedContact", preferenceManager.getBase1() + "maharashtra/admin/index.php/api/offline/edited_contancts/" + cityID + "/" + maxdate);
        // Same path as checkNew, but sent as a GET, and here the returned "data" array is parsed.
        StringRequest request = new StringRequest(Request.Method.GET, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/offline/edited_contancts/" + cityID + "/" + maxdate, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                offlineContacts = new ArrayList<>();

                try {
                    JSONObject main = new JSONObject(response);
                    String status = main.getString("status");
                    if (status.equals("1")) {
                        JSONArray array = new JSONObject(response).getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {

                            ContactsOfflinePojo pojo = new ContactsOfflinePojo();

                            JSONObject object = array.getJSONObject(i);

                            // As in downloadContact, a record missing any key throws, and the
                            // whole update is reported as failed.
                            pojo.setId(object.getString("b_id"));
                            pojo.setIs_pro(object.getString("b_is_pro"));
                            pojo.setSub_cat(object.getString("b_sub_cat"));
                            pojo.setPay_type(object.getString("b_pay_type"));
                            pojo.setName(object.getString("i_name"));
                            pojo.setOwner(object.getString("i_owner"));
                            pojo.setAddress(object.getString("i_address"));
                            pojo.setNum1(object.getString("i_num1"));
                            pojo.setNum2(object.getString("i_num2"));
                            pojo.setService(object.getString("i_service"));
                            pojo.setDesc(object.getString("i_desc"));
                            pojo.setEmail(object.getString("i_email"));
                            pojo.setImg1(object.getString("i_img1"));
                            pojo.setImg2(object.getString("i_img2"));
                            pojo.setImg3(object.getString("i_img3"));
                            pojo.setImg4(object.getString("i_img4"));
                            pojo.setWeb(object.getString("i_web"));
                            pojo.setC1(object.getString("i_c1"));
                            pojo.setC2(object.getString("i_c2"));
                            pojo.setHours(object.getString("i_hours"));
                            pojo.setIs_common(object.getString("is_common"));
                            pojo.setCity(object.getString("city"));
                            pojo.setLoc(object.getString("loc"));
                            pojo.setM_name(object.getString("m_name"));
                            pojo.setM_owner(object.getString("m_owner"));
                            pojo.setM_address(object.getString("m_address"));
                            pojo.setM_service(object.getString("m_service"));
                            pojo.setM_desc(object.getString("m_desc"));
                            pojo.setH_name(object.getString("h_name"));
                            pojo.setH_owner(object.getString("h_owner"));
                            pojo.setH_address(object.getString("h_address"));
                            pojo.setH_service(object.getString("h_service"));
                            pojo.setH_desc(object.getString("h_desc"));
                            pojo.setEdited_on(object.getString("b_edited_on"));

                            offlineContacts.add(pojo);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    holder.progressBar.setVisibility(View.GONE);
                    holder.btnUpdate.setVisibility(View.VISIBLE);
                    Toast.makeText(context, "Update Failed !", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Also reached with an empty list when the status is not "1" (no newer edits). A
                // JSON error partway through reports failure above without writing anything.
                if (dbHandler.addContactsToLocalDatabase(offlineContacts)) {
                    holder.progressBar.setVisibility(View.GONE);

                    // After success the row matches the status "0" display from checkNew: button
                    // hidden and "No Updates.." shown.
                    holder.btnUpdate.setVisibility(View.INVISIBLE);
                    Toast.makeText(context, "City Updated Successfully !", Toast.LENGTH_SHORT).show();
                    holder.tvCityInfo.setText("No Updates..");
                } else {
                    holder.progressBar.setVisibility(View.GONE);
                    holder.btnUpdate.setVisibility(View.VISIBLE);
                    Toast.makeText(context, "Update Failed !", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The button comes back so the user can try again.
                holder.progressBar.setVisibility(View.GONE);
                holder.btnUpdate.setVisibility(View.VISIBLE);
                Toast.makeText(context, "Something Went Wrong !", Toast.LENGTH_SHORT).show();
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1f));
        getRequestQueue().add(request);
    }

    /**
     * Built from the application context, so the static field does not keep an activity context
     * alive.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

}
