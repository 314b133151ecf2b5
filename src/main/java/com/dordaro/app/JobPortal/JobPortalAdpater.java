/*
 * Shows job postings as RecyclerView rows, filling each row's text views from a JobPortalPojo and
 * keeping the post id and favourite flag in two row text views. The row's click handlers then read
 * those views. Tapping the row opens JobDetails with the row's texts as extras. The share icon
 * first builds share_extra_data and then calls share(). Toggling the heart updates the pojo and
 * posts the new like/unlike pair to the server through one static Volley queue. Fields such as
 * share_extra_data, postid and userid are shared by every row and hold whatever the most recent
 * bind or tap wrote.
 */
package com.dordaro.app.JobPortal;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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

public class JobPortalAdpater extends RecyclerView.Adapter<JobPortalAdpater.MyViewHolder>{
    /**
     * Written by a share click just before share() reads it, so it always holds the text of the
     * row tapped last.
     */
    String share_extra_data;
    /**
     * arrayList is the list on screen; allJobs keeps the constructor's list so clear() can return
     * to it after setFilter swapped in a copy.
     */
    ArrayList<JobPortalPojo> arrayList = new ArrayList<>(), allJobs;
    private Context context;
    /**
     * Static, so every adapter instance shares one queue, created on the first favourite request.
     */
    private static RequestQueue requestQueue;
    /**
     * Scratch values overwritten on each bind or tap; userid is re-read from preferences on every
     * bind, so a like uses the id stored at the last bind.
     */
    String strDate, postid, userid, postlike, postunlike;
    PreferenceManager preferenceManager;

    public JobPortalAdpater(Context context, ArrayList<JobPortalPojo> arrayList) {
        this.context = context;
        // Both fields point at the caller's list itself, not a copy, so items the caller adds show
        // up after a notify call.
        this.arrayList = allJobs = arrayList;
        preferenceManager = new PreferenceManager(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row; the parent is still
        // passed so the layout params are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_display_jobs, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    /**
     * Counts the list on screen, which after setFilter is the filtered copy, not the full list.
     */
    public int getCount() {
        return arrayList.size();
    }

    public JobPortalPojo getItem(int position) {
        // Position must be within the list on screen; ArrayList throws IndexOutOfBoundsException
        // otherwise.
        return arrayList.get(position);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final JobPortalPojo provider = arrayList.get(position);
        userid = preferenceManager.getID();
        holder.job_title.setText(provider.getJobTitle());
        holder.job_category.setText(provider.getJobCategory());
        holder.candidate_experience_needed.setText(provider.getCandidateExperience());
        holder.gender_preference.setText(" | "+provider.getGenderPreference());
        // The prefixes are stored in the view text, so the share text and the detail extras that
        // read these views carry them too.
        holder.monthly_in_hand_salary.setText(" ₹ "+provider.getMonthlySalary());
        holder.job_location.setText(" "+provider.getJobLocation());
        holder.Job_info_job_description.setText(provider.getJobDescription());
        holder.company_name.setText(provider.getCompanyName());
        holder.mobile.setText(provider.getMobile());
        holder.contact_person.setText(provider.getContactPerson());
        holder.email_id.setText(provider.getEmailId());
        holder.no_of_openings.setText(provider.getnOpenings());
        holder.minimum_qualification.setText(provider.getMinimumQualification());
        holder.job_address.setText(provider.getJobAddress());
        holder.job_requirements.setText(provider.getJobRequirements());
        holder.interview_details.setText(provider.getInterviewDetails());
        holder.description.setText(provider.getDescription());
        holder.jobviews.setText(provider.getSeen() + " Views");
        // The id and isfav views hold the post id and flag, which the like listener and the detail
        // intent read back from the row.
        holder.id.setText(provider.getId());
        holder.isfav.setText(provider.getIsFav());
        strDate = arrayList.get(position).getCreatedOn();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        String sun = null;
        try {
            // Reads a "yyyy-MM-dd HH:mm" timestamp and reformats it as a short month name plus a
            // two-digit day, in the default locale; a timestamp in another shape throws
            // ParseException, which is caught and printed.
            date = dateFormat.parse(strDate);
            sun = new SimpleDateFormat("MMM dd").format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.postingdate.setText("Posted on " + sun);
        // The tag carries the bound pojo, so code holding only the item view can reach its data.
        holder.itemView.setTag(provider);
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at tap time from the row's views, so salary and location include the " ₹ "
                // and " " prefixes set during binding.
                share_extra_data = "\n\n" + "Job Title : " + holder.job_title.getText().toString() + "\n" +
                        "Position  : " + holder.job_category.getText().toString()+"\nSalary  : " + holder.monthly_in_hand_salary.getText().toString()+
                        "\nLocation  : "+ holder.job_location.getText().toString()+"\nContact person  : "+holder.contact_person.getText().toString()+
                        "\nTo Get Job Details, Click On Given Link";
                share();
            }
        });

        // Detach the listener of a recycled holder so restoring the state sends nothing
        holder.likeButton.setOnCheckedChangeListener(null);
        // "1" checks and "0" unchecks; any other value leaves the check state the recycled view
        // already had.
        if (provider.getIsFav().equals("1")) {
            holder.likeButton.setChecked(true);
        } else if (provider.getIsFav().equals("0")) {
            holder.likeButton.setChecked(false);
        }

        holder.likeButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The row's flag follows the tap, so the heart keeps it when the row is bound again.
                provider.setIsFav(isChecked ? "1" : "0");
                holder.isfav.setText(provider.getIsFav());
                // Checked sends like "1" and unlike "0"; unchecked sends the reverse pair, so
                // exactly one of the two is "1".
                if (holder.likeButton.isChecked() == true) {

                    // The id comes from the hidden view filled at bind time, so it matches this
                    // row even though postid is a shared field.
                    postid = holder.id.getText().toString();
                    postlike = "1";
                    postunlike = "0";
                    sendfavtoserver(postid, userid, postlike, postunlike, holder);
                } else {

                    postid = holder.id.getText().toString();
                    postlike = "0";
                    postunlike = "1";
                    sendfavtoserver(postid, userid, postlike, postunlike, holder);
                }

            }
        });

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, JobDetails.class);
                intent.putExtra("company_name", holder.company_name.getText().toString());
                intent.putExtra("mobile", holder.mobile.getText().toString());
                intent.putExtra("contact_person", holder.contact_person.getText().toString());
                intent.putExtra("email_id", holder.email_id.getText().toString());
                intent.putExtra("no_of_openings", holder.no_of_openings.getText().toString());
                intent.putExtra("job_category", holder.job_category.getText().toString());
                intent.putExtra("job_location", holder.job_location.getText().toString());
                intent.putExtra("job_title", holder.job_title.getText().toString());
                // Gender is taken from the pojo because the view text carries a " | " prefix.
                intent.putExtra("gender_preference", provider.getGenderPreference());
                intent.putExtra("minimum_qualification", holder.minimum_qualification.getText().toString());
                intent.putExtra("monthly_in_hand_salary", holder.monthly_in_hand_salary.getText().toString());
                intent.putExtra("job_address", holder.job_address.getText().toString());
                intent.putExtra("Job_info_job_description", holder.Job_info_job_description.getText().toString());
                intent.putExtra("job_requirements", holder.job_requirements.getText().toString());
                intent.putExtra("candidate_experience_needed", holder.candidate_experience_needed.getText().toString());
                intent.putExtra("interview_details", holder.interview_details.getText().toString());
                intent.putExtra("description", holder.description.getText().toString());
                intent.putExtra("seen",holder.jobviews.getText().toString());
                intent.putExtra("id",holder.id.getText().toString());
                intent.putExtra("isfav",holder.isfav.getText().toString());
                // Tells JobDetails it was opened from this main job list.
                intent.putExtra("page_name", "Mainjob");
                // Started from the clicked view's context, which belongs to the RecyclerView's
                // host.
                view.getContext().startActivity(intent);
            }
        });
    }

    /**
     * All four values go into the URL path after getBase1(), and the POST has no body. A reply
     * whose "status" field can be read changes nothing further, and a JSON error is only printed.
     * A network error shows a toast but leaves the heart and the pojo flag as the user set them,
     * so the screen and the server can disagree.
     */
    private void sendfavtoserver(String postid, String userid, String postlike, String postunlike, final MyViewHolder holder) {
        Log.i("FavUrl",preferenceManager.getBase1() + "maharashtra/admin/index.php/api/job/favourite/" + postid + "/" + userid + "/" + postlike + "/" + postunlike);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/job/favourite/" + postid + "/" + userid + "/" + postlike + "/" + postunlike,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("responsefav",response.toString());
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            Log.i("fav",status);
                            if (status.equals("1")) {
                            } else {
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
        // Sets a 5000 ms initial timeout and keeps Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        //creating request queue
        if (requestQueue == null) {
            // Uses the application context, which lives as long as the process, so the static
            // queue keeps no reference to the adapter's context.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        requestQueue.add(stringRequest);
    }

    public void clear() {
        // If setFilter swapped in a copy, this returns to the constructor's list. Clearing it in
        // place also empties the caller's list, because the two are the same object.
        arrayList = allJobs;
        // The size is read before clearing so the removal notice covers the rows that were on
        // screen.
        int size = arrayList.size();
        arrayList.clear();
        notifyItemRangeRemoved(0, size);
        // Follows the range notice with a full refresh, so any observer rebinds from the now-empty
        // list.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // RecyclerView uses this count for layout; getCount gives the same value.
        return arrayList.size();
    }

    /**
     * Finds every row view once, when the row is inflated. The ids come from
     * activity_display_jobs, and binding then only sets text and listeners.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView id, job_location, job_category,
                jobviews, job_title, gender_preference, monthly_in_hand_salary, Job_info_job_description,
                candidate_experience_needed, company_name, mobile, contact_person, email_id, no_of_openings,
                minimum_qualification, job_address, job_requirements, interview_details, description, postingdate,isfav;
        ImageView share;
        CheckBox likeButton;
        LinearLayout container;
        public MyViewHolder(final View itemView) {
            super(itemView);

            container = (LinearLayout) itemView.findViewById(R.id.jobclick);
            likeButton = (CheckBox) itemView.findViewById(R.id.btn);
            share = (ImageView) itemView.findViewById(R.id.share);
            id = (TextView) itemView.findViewById(R.id.id);
            isfav = (TextView) itemView.findViewById(R.id.isfav);
            job_category = (TextView) itemView.findViewById(R.id.jobcategory);
            jobviews = (TextView) itemView.findViewById(R.id.jobview);
            job_location = (TextView) itemView.findViewById(R.id.joblocation);
            job_title = (TextView) itemView.findViewById(R.id.jobtitle);
            gender_preference = (TextView) itemView.findViewById(R.id.prefgender);
            monthly_in_hand_salary = (TextView) itemView.findViewById(R.id.jobsalary);
            Job_info_job_description = (TextView) itemView.findViewById(R.id.jobdesc);
            candidate_experience_needed = (TextView) itemView.findViewById(R.id.jobexp);
            company_name = (TextView) itemView.findViewById(R.id.company_name);
            mobile = (TextView) itemView.findViewById(R.id.mobile);
            contact_person = (TextView) itemView.findViewById(R.id.contact_person);
            email_id = (TextView) itemView.findViewById(R.id.email_id);
            no_of_openings = (TextView) itemView.findViewById(R.id.no_of_openings);
            minimum_qualification = (TextView) itemView.findViewById(R.id.minimum_qualification);
            job_address = (TextView) itemView.findViewById(R.id.job_address);
            job_requirements = (TextView) itemView.findViewById(R.id.job_requirements);
            interview_details = (TextView) itemView.findViewById(R.id.interview_details);
            description = (TextView) itemView.findViewById(R.id.description);
            postingdate = (TextView) itemView.findViewById(R.id.postingdate);
        }
    }
    /**
     * Copies the given list into a new one, so later changes to Jobs do not reach the adapter;
     * clear() goes back to the constructor's list, which the next load fills.
     */
    public void setFilter(ArrayList<JobPortalPojo> Jobs) {
        arrayList = new ArrayList<>();
        arrayList.addAll(Jobs);
        notifyDataSetChanged();

    }
    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because context may not be an Activity.
     */
    private void share() {
        // The app name comes from string resources, so the footer follows the app's localisation.
        String footer_data = "\n\n-sent from '" + context.getResources().getString(R.string.app_name)
                + "'\nInstall it from Google Play:\nhttps://install.example/app";
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // The same text serves as the share subject and as the chooser title.
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "CTZAPP Job Portal");
        sendIntent.putExtra(Intent.EXTRA_TEXT, share_extra_data + "\n" + footer_data);
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A chooser is shown on each share instead of reusing a remembered default app.
        context.startActivity(Intent.createChooser(sendIntent, "CTZAPP Job Portal"));
    }
}
