/*
 * Binds a list of job posts into RecyclerView rows inflated from display_my_jobs, filling each
 * row's text views from a JobPortalPojo and wiring its controls. Each control sends a POST through
 * one static Volley queue that queue() builds on first use. The heart checkbox posts a favourite
 * flag. The first two toggle buttons post an active status of "1" or "0" and recolour all three
 * buttons on success. The third button, after a confirm dialog, posts a delete and restarts
 * MyJobPost, and tapping the row opens JobDetails with the row's shown values as extras.
 */
package com.dordaro.app.JobPortal;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ToggleButton;
import android.support.v7.widget.ToggleGroup;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.dordaro.app.helper.PreferenceManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows come from arrayList, which the constructor stores by reference, so clear() empties the
 * caller's own list; setFilter instead swaps in a new list that the adapter owns.
 */
class JobMyPostAdpater extends RecyclerView.Adapter<JobMyPostAdpater.MyViewHolder> {

    /**
     * Scratch strings shared by all rows rather than held per row: userid is read again on every
     * bind, postlike and postunlike are set just before each favourite request, and
     * share_extra_data is set just before share() reads it.
     */
    String postlike,postunlike,share_extra_data,contest_name,postid,strDate,userid;
    AlertDialog alertDialog;
    private Context context;
    /**
     * Static, so every adapter instance in the process shares one queue; it is built from the
     * application context, so the queue does not keep a reference to an Activity.
     */
    private static RequestQueue requestQueue;
    /**
     * The empty list assigned here is replaced in the constructor, so it only matters if that
     * assignment is removed.
     */
    ArrayList<JobPortalPojo> arrayList = new ArrayList<>();
    PreferenceManager preferenceManager;

    /**
     * deletePost casts context to Activity, so the adapter must be built with an Activity;
     * preferences supply the base URL, the user id and the city used by the share text.
     */
    public JobMyPostAdpater(Context context, ArrayList<JobPortalPojo> arrayList){
        this.context=context;
        this.arrayList=arrayList;
        preferenceManager = new PreferenceManager(context);
    }

    @Override
    public JobMyPostAdpater.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.display_my_jobs, parent, false);
        return new JobMyPostAdpater.MyViewHolder(view);
    }

    /**
     * Returns the same size as getItemCount.
     */
    public int getCount() {
        return arrayList.size();
    }

    /**
     * As with ArrayList.get, a position outside 0 to size-1 throws IndexOutOfBoundsException.
     */
    public JobPortalPojo getItem(int position) {
        return arrayList.get(position);
    }


    /**
     * Posts to job/delete/<post_id> under the base URL from preferences and expects JSON with a
     * string status. On status "1" it toasts, finishes the hosting Activity and starts MyJobPost,
     * so the screen is rebuilt rather than the row being removed from arrayList here. Any other
     * status gives no feedback, unparseable JSON only prints the stack trace, and a network or
     * HTTP error shows a short toast.
     */
    private void deletePost(final String post_id){
        final StringRequest stringRequest=new StringRequest(Request.Method.POST, preferenceManager.getBase4()+"maharashtra/admin/index.php/api/job/delete/"+post_id, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("responsefav",response);
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    String fav=jsonObject.getString("status");
                    Log.i("fav",fav);
                    if (fav.equals("1")) {
                        Toast.makeText(context, "Delete", Toast.LENGTH_LONG).show();
                        ((Activity) context).finish();
                        Intent i = new Intent(context, MyJobPost.class);
                        context.startActivity(i);
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context,"Something went wrong",Toast.LENGTH_SHORT).show();
            }
        });
        // A 5000 ms initial timeout with Volley's default retry count and backoff multiplier; all
        // three requests in this adapter use the same policy.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Every call shares one request queue.
        queue().add(stringRequest);
    }


    /**
     * Posts the new active flag for post id, with "1" meaning active and "0" temporarily inactive.
     * The item is taken from the row's tag when the call is made, before the request is queued, so
     * the model update on success goes to the item this row showed at tap time.
     */
    private void sendStatus(String id,final String poststatus , final MyViewHolder holder){
        final JobPortalPojo pojo = (JobPortalPojo) holder.itemView.getTag();
        final StringRequest stringRequest=new StringRequest(Request.Method.POST, preferenceManager.getBase4()+"maharashtra/admin/index.php/api/job/active/"+id+"/"+poststatus, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("responsefav",response);
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    String fav=jsonObject.getString("status");
                    Log.i("fav",fav);
                    // Only on status "1" are the model and the buttons changed, and the highlight
                    // is applied directly instead of by rebinding. Example: poststatus "0" gives
                    // toggleButton2 colorPrimaryjob with white text and leaves toggleButton1 and
                    // toggleButton3 white with black text.
                    if (fav.equals("1")) {
                        // Updating the pojo keeps the chosen highlight when onBindViewHolder runs
                        // again for this item.
                        pojo.setActive(poststatus);
                        if (poststatus.equals("1")){
                            Toast.makeText(context, "Post Activated", Toast.LENGTH_LONG).show();
                            holder.toggleButton1.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryjob));
                            holder.toggleButton1.setTextColor(context.getResources().getColor(R.color.white));

                            holder.toggleButton2.setBackgroundColor(context.getResources().getColor(R.color.white));
                            holder.toggleButton2.setTextColor(context.getResources().getColor(R.color.black));

                            holder.toggleButton3.setBackgroundColor(context.getResources().getColor(R.color.white));
                            holder.toggleButton3.setTextColor(context.getResources().getColor(R.color.black));
                        }else {
                            Toast.makeText(context, "Post Temporary InActivated", Toast.LENGTH_LONG).show();
                            holder.toggleButton2.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryjob));
                            holder.toggleButton2.setTextColor(context.getResources().getColor(R.color.white));

                            holder.toggleButton1.setBackgroundColor(context.getResources().getColor(R.color.white));
                            holder.toggleButton1.setTextColor(context.getResources().getColor(R.color.black));

                            holder.toggleButton3.setBackgroundColor(context.getResources().getColor(R.color.white));
                            holder.toggleButton3.setTextColor(context.getResources().getColor(R.color.black));

                        }
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context,"Something went wrong",Toast.LENGTH_SHORT).show();
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue().add(stringRequest);
    }


    /**
     * Fills every view of the row from the item at position, then sets all listeners. The
     * listeners are anonymous classes that capture this pojo and holder, and each setter replaces
     * the listener from the previous bind of the recycled row instead of adding another.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final JobPortalPojo pojo = arrayList.get(position);
        // Stored in a shared field; the favourite listener reads it when the heart is tapped, not
        // when the row was bound.
        userid = preferenceManager.getID();


        holder.job_title.setText(pojo.getJobTitle());
        holder.job_category.setText(pojo.getJobCategory());
        holder.candidate_experience_needed.setText(pojo.getCandidateExperience());
        // Separators and the rupee sign are prepended here, so these decorated strings are also
        // what go into the share text and the JobDetails extras.
        holder.gender_preference.setText(" | "+pojo.getGenderPreference());
        holder.monthly_in_hand_salary.setText(" ₹ "+pojo.getMonthlySalary());
        holder.job_location.setText(" "+pojo.getJobLocation());

        // These views get the raw values; they are not decorated because they mainly back the
        // extras sent when the row is tapped.
        holder.Job_info_job_description.setText(pojo.getJobDescription());
        holder.company_name.setText(pojo.getCompanyName());
        holder.mobile.setText(pojo.getMobile());
        holder.contact_person.setText(pojo.getContactPerson());
        holder.email_id.setText(pojo.getEmailId());
        holder.no_of_openings.setText(pojo.getnOpenings());
        holder.minimum_qualification.setText(pojo.getMinimumQualification());
        holder.job_address.setText(pojo.getJobAddress());
        holder.job_requirements.setText(pojo.getJobRequirements());
        holder.interview_details.setText(pojo.getInterviewDetails());
        holder.description.setText(pojo.getDescription());

        // Shows, for example, "12 Views", and that whole string, not the bare count, is later sent
        // as the seen extra.
        holder.jobviews.setText(pojo.getSeen()+" Views");
        // The id is stored in a TextView; the like, status and delete handlers all read it back
        // from this view.
        holder.id.setText(pojo.getId());

        // createdOn is expected in the "yyyy-MM-dd HH:mm" pattern; DateFormat.parse(String) may
        // stop before the end of the text, so trailing seconds do not cause a failure.
        strDate = arrayList.get(position).getCreatedOn();

        // Without an explicit Locale both formats use the device default, so the month
        // abbreviation follows the device language. The output is the month abbreviation and a
        // two-digit day, with no year.
        SimpleDateFormat writeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String formattedDate = null;
        try{
            Date date = writeFormat.parse(strDate);
            SimpleDateFormat readFormat = new SimpleDateFormat("MMM dd");
            formattedDate= readFormat.format(date);

        }catch (ParseException e){
            e.printStackTrace();
        }
        holder.postingdate.setText("Posted on "+ formattedDate);


        // The tag lets sendStatus recover the bound item from the holder alone.
        holder.itemView.setTag(pojo);
        // Detach the recycled row's listener so restoring the state sends nothing
        holder.likeButton.setOnCheckedChangeListener(null);
        // Only "1" and "0" set the checkbox; any other value leaves the checked state that the
        // recycled row last had.
        if (pojo.getIsFav().equals("1")){
            holder.likeButton.setChecked(true);

        }else if (pojo.getIsFav().equals("0")){
            holder.likeButton.setChecked(false);

        }

        // Each branch highlights exactly one of the first two buttons and resets the others, and
        // toggleButton3 is white in both. A value other than "1" or "0" keeps the colours left
        // over from the recycled row.
        if (pojo.getActive().equals("1")){
            holder.toggleButton1.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryjob));
            holder.toggleButton1.setTextColor(context.getResources().getColor(R.color.white));

            holder.toggleButton2.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.toggleButton2.setTextColor(context.getResources().getColor(R.color.black));

            holder.toggleButton3.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.toggleButton3.setTextColor(context.getResources().getColor(R.color.black));

        }else if (pojo.getActive().equals("0")){

            holder.toggleButton2.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryjob));
            holder.toggleButton2.setTextColor(context.getResources().getColor(R.color.white));

            holder.toggleButton1.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.toggleButton1.setTextColor(context.getResources().getColor(R.color.black));

            holder.toggleButton3.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.toggleButton3.setTextColor(context.getResources().getColor(R.color.black));

        }

        // The id is read from the row's hidden id TextView; the row's flag follows the tap, so
        // the heart keeps its state when the row is bound again.
        holder.likeButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                pojo.setIsFav(isChecked ? "1" : "0");
                // postlike and postunlike are always opposites. Checked sends
                // job/favourite/<id>/<userid>/1/0, and unchecked sends
                // job/favourite/<id>/<userid>/0/1.
                if (holder.likeButton.isChecked()) {
                    postlike = "1";
                    postunlike = "0";
                    sendfavtoserver(holder.id.getText().toString(),userid, postlike,postunlike );
                }else {
                    postlike = "0";
                    postunlike = "1";
                    sendfavtoserver(holder.id.getText().toString(),userid,postlike,postunlike );

                }
            }
        });

        // Builds the share text from the row's displayed strings at tap time and stores it in the
        // shared field before calling share(). The order matters because share() takes no
        // arguments and reads that field.
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share_extra_data= "\n\nTitle : "+holder.job_title.getText().toString() + "\nPosition  : " + holder.job_category.getText().toString() +"\nSalary  : " + holder.monthly_in_hand_salary.getText().toString() +"\nLocation  : " + holder.job_location.getText().toString() +"\nContact person  : " + holder.contact_person.getText().toString() +
                        "\nTo Get Job Details, Click On Given Link";
                share();
            }
        });

        holder.toggleButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping when the post is already active sends the request again; the recolour
                // happens only if the server answers status "1".
                sendStatus(holder.id.getText().toString(),"1",holder);
            }
        });

        holder.toggleButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendStatus(holder.id.getText().toString(),"0",holder);

            }
        });

        // Deletion only happens after YES. The dialog is built anew on each tap, and the local
        // alertDialog shadows the field of the same name.
        holder.toggleButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                dialog.setTitle("Confirm");
                dialog.setMessage("Are you sure?");
                dialog.setPositiveButton("YES",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // The id is read from the row as it is bound when YES is pressed, not when
                        // the dialog was opened.
                        deletePost(holder.id.getText().toString());
                    }
                });
                dialog.setNegativeButton("NO",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                AlertDialog alertDialog = dialog.create();
                alertDialog.show();
            }
        });



        // Extras come from the displayed text, so salary, location and view count carry the
        // decorations added above, while gender_preference is taken from the pojo without the " |
        // " prefix. page_name is fixed to "MyPost".
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, JobDetails.class);
                intent.putExtra("company_name",holder.company_name.getText().toString());
                intent.putExtra("mobile",holder.mobile.getText().toString());
                intent.putExtra("contact_person",holder.contact_person.getText().toString());
                intent.putExtra("email_id",holder.email_id.getText().toString());
                intent.putExtra("no_of_openings",holder.no_of_openings.getText().toString());
                intent.putExtra("job_category",holder.job_category.getText().toString());
                intent.putExtra("job_location",holder.job_location.getText().toString());
                intent.putExtra("job_title",holder.job_title.getText().toString());
                intent.putExtra("gender_preference",pojo.getGenderPreference());
                intent.putExtra("minimum_qualification",holder.minimum_qualification.getText().toString());
                intent.putExtra("monthly_in_hand_salary",holder.monthly_in_hand_salary.getText().toString());
                intent.putExtra("job_address",holder.job_address.getText().toString());
                intent.putExtra("Job_info_job_description",holder.Job_info_job_description.getText().toString());
                intent.putExtra("job_requirements",holder.job_requirements.getText().toString());
                intent.putExtra("candidate_experience_needed",holder.candidate_experience_needed.getText().toString());
                intent.putExtra("interview_details",holder.interview_details.getText().toString());
                intent.putExtra("description",holder.description.getText().toString());
                intent.putExtra("seen",holder.jobviews.getText().toString());
                intent.putExtra("id",holder.id.getText().toString());
                intent.putExtra("page_name","MyPost");

                // The activity is started from the clicked view's context rather than from the
                // adapter's context field.
                view.getContext().startActivity(intent);

            }

        });
    }


    /**
     * Posts all four values as path segments of job/favourite. The checkbox and pojo were already
     * updated by the listener before this call, so the response is only parsed and logged, and an
     * error shows a toast. Inside onResponse the local status string shadows the fav parameter.
     */
    private void sendfavtoserver(String id,String myid,final String fav , String unfave) {

        final StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase4()+"maharashtra/admin/index.php/api/job/favourite/"+id+"/"+myid+"/"+fav+"/"+unfave, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("responsefav", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String fav = jsonObject.getString("status");
                    Log.i("fav", fav);
                    if (fav.equals("1")) {

                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();

            }
        });

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue().add(stringRequest);
    }

    /**
     * Creation is not synchronized; it relies on every call coming from the main thread, where
     * binding and click callbacks run.
     */
    private RequestQueue queue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * The size is captured before clearing so that the removal range covers all old rows; the
     * following notifyDataSetChanged also forces a full rebind. This empties whichever list the
     * adapter holds, which is the constructor's list unless setFilter has run.
     */
    public void clear() {
        final int size = arrayList.size();
        arrayList.clear();
        notifyItemRangeRemoved(0, size);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    /**
     * Copies arrlist into a fresh list, so later changes to arrlist do not reach the adapter and
     * clear() no longer touches the list passed to the constructor.
     */
    public void setFilter(ArrayList<JobPortalPojo> arrlist){
        arrayList=new ArrayList<>();
        arrayList.addAll(arrlist);
        notifyDataSetChanged();
    }

    /**
     * The text is contest_name, the city from preferences, the row details in share_extra_data,
     * and a footer with the app name. The intent is wrapped in a chooser so the user picks the
     * target app.
     */
    private void share() {
        String extra_appstore ="\n\n" +"-sent from '"+context.getResources().getString(R.string.app_name)+"'"+ "\n" +"Install it from Google Play:\nhttps://install.example/app";

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT,"CTZAPP Job Portal");
        shareIntent.putExtra(Intent.EXTRA_TEXT, contest_name+ "\nCity :" + preferenceManager.getCity()+ "\n" + share_extra_data +"\n" + extra_appstore);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(shareIntent, "CTZAPP Job Portal'"));
    }

    /**
     * Looks up every view once per inflated row so that binding does no findViewById calls; all
     * ids belong to display_my_jobs.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        CheckBox likeButton;
        ToggleButton toggleButton1,toggleButton2 ,toggleButton3;
        ToggleGroup toggleGroup;
        TextView id,job_title,job_category,job_location,gender_preference,monthly_in_hand_salary ,Job_info_job_description,candidate_experience_needed,
                jobviews,mobile,contact_person,email_id,no_of_openings,minimum_qualification,job_address,job_requirements,interview_details,description,company_name,postingdate;

        LinearLayout  container;


        ImageView share;

        public MyViewHolder(View itemLayoutView) {
            super(itemLayoutView);

            // The row's tap target, which opens JobDetails.
            container = itemLayoutView.findViewById(R.id.jobclick);

            // The heart CheckBox whose checked state mirrors the item's isFav flag.
            likeButton = itemLayoutView.findViewById(R.id.btn);
            share = itemLayoutView.findViewById(R.id.share);
            id=itemLayoutView.findViewById(R.id.id);
            toggleGroup=(ToggleGroup)itemLayoutView.findViewById(R.id.groupExclusive);
            // toggleButton1 and toggleButton2 post active "1" and "0"; toggleButton3 opens the
            // delete confirmation.
            toggleButton1=(ToggleButton)itemLayoutView.findViewById(R.id.buttonExclusive);
            toggleButton2=(ToggleButton)itemLayoutView.findViewById(R.id.buttonExclusive2);
            toggleButton3=(ToggleButton)itemLayoutView.findViewById(R.id.buttonNotExclusive);


            job_category= itemLayoutView.findViewById(R.id.jobcategory);
            jobviews=itemLayoutView.findViewById(R.id.jobview);
            job_location=itemLayoutView.findViewById(R.id.joblocation);
            job_title=itemLayoutView.findViewById(R.id.jobtitle);
            gender_preference=itemLayoutView.findViewById(R.id.prefgender);
            monthly_in_hand_salary=itemLayoutView.findViewById(R.id.jobsalary);
            Job_info_job_description =itemLayoutView.findViewById(R.id.jobdesc);
            candidate_experience_needed =itemLayoutView.findViewById(R.id.jobexp);

            company_name=itemLayoutView.findViewById(R.id.company_name);
            mobile=itemLayoutView.findViewById(R.id.mobile);
            contact_person=itemLayoutView.findViewById(R.id.contact_person);
            email_id=itemLayoutView.findViewById(R.id.email_id);
            no_of_openings=itemLayoutView.findViewById(R.id.no_of_openings);
            minimum_qualification=itemLayoutView.findViewById(R.id.minimum_qualification);
            job_address=itemLayoutView.findViewById(R.id.job_address);
            job_requirements=itemLayoutView.findViewById(R.id.job_requirements);
            interview_details=itemLayoutView.findViewById(R.id.interview_details);
            description=itemLayoutView.findViewById(R.id.description);
            postingdate=itemLayoutView.findViewById(R.id.postingdate);

        }
    }
}
