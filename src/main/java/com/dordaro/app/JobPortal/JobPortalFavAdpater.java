/*
 * Shows the user's favourite jobs as cards in a RecyclerView, one JobPortalPojo per card, from a
 * list shared with its owner. Binding writes every field into the card's TextViews, including some
 * used only to carry values, and the share, tick and click handlers read their data back from
 * those views. Unticking sends a removal POST through sendfavtoserver, and once a JSON reply
 * arrives removeJob deletes the card by id. On a network error the list is rebound, which ticks
 * the box again.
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

/**
 * The user's favourite jobs (JobFav). Same card as JobPortalAdpater; unticking the favourite box
 * sends the removal and drops the card, and a tap opens JobDetails with page_name "MyFav".
 */
public class JobPortalFavAdpater extends RecyclerView.Adapter<JobPortalFavAdpater.MyViewHolder> {
    ArrayList<JobPortalPojo> arrayList;
    Context context;
    PreferenceManager preferenceManager;
    /**
     * Static, so one queue serves every instance of this adapter; it is created on the first
     * favourite change and kept afterwards.
     */
    private static RequestQueue requestQueue;

    /**
     * The list is kept by reference: JobFav fills it and clear() empties it.
     */
    public JobPortalFavAdpater(Context context, ArrayList<JobPortalPojo> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        preferenceManager = new PreferenceManager(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every card uses activity_display_jobs, and MyViewHolder expects to find each id it looks
        // up in that layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_display_jobs, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Returns the same count as getItemCount, which is the method RecyclerView itself calls.
     */
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final JobPortalPojo provider = arrayList.get(position);
        holder.itemView.setTag(provider);
        holder.job_title.setText(provider.getJobTitle());
        holder.job_category.setText(provider.getJobCategory());
        holder.candidate_experience_needed.setText(provider.getCandidateExperience());
        holder.gender_preference.setText(" | " + provider.getGenderPreference());
        // These prefixes, and the " Views" suffix below, become part of the view text, so share
        // and the click extras read them back too; the salary view holds " ₹ " followed by the
        // amount.
        holder.monthly_in_hand_salary.setText(" ₹ " + provider.getMonthlySalary());
        holder.job_location.setText(" " + provider.getJobLocation());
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
        // id and isfav are written to views so that the tick and click handlers can read them back
        // from the holder.
        holder.id.setText(provider.getId());
        holder.isfav.setText(provider.getIsFav());

        // "yyyy-MM-dd HH:mm" is shown as "MMM dd"; an unparsable date is shown as it came.
        String posted = provider.getCreatedOn();
        try {
            // SimpleDateFormat.parse reads from the start and ignores trailing text, so a value
            // with seconds after the minutes still parses. The month name follows the device's
            // default locale.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(provider.getCreatedOn());
            posted = new SimpleDateFormat("MMM dd").format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.postingdate.setText("Posted on " + posted);

        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Built from the displayed text, so the salary and location in the shared message
                // keep their display prefixes.
                share("\n\n" + "Job Title : " + holder.job_title.getText().toString() + "\n" +
                        "Position  : " + holder.job_category.getText().toString() + "\nSalary  : " + holder.monthly_in_hand_salary.getText().toString() +
                        "\nLocation  : " + holder.job_location.getText().toString() + "\nContact person  : " + holder.contact_person.getText().toString() +
                        "\nTo Get Job Details, Click On Given Link");
            }
        });

        // Every card here is a favourite; the listener is attached after the state is set, so
        // binding sends nothing.
        holder.likeButton.setOnCheckedChangeListener(null);
        holder.likeButton.setChecked(true);
        holder.likeButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The post id comes from the id view that this bind set from provider.getId(), and
                // the box's new state decides whether an add or a removal is sent.
                String postid = holder.id.getText().toString();
                if (isChecked) {
                    sendfavtoserver(postid, "1", "0");
                } else {
                    sendfavtoserver(postid, "0", "1");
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
                // Taken from the item rather than the view, because the view text carries the " |
                // " prefix. The other extras are the displayed text, prefixes and the " Views"
                // suffix included.
                intent.putExtra("gender_preference", provider.getGenderPreference());
                intent.putExtra("minimum_qualification", holder.minimum_qualification.getText().toString());
                intent.putExtra("monthly_in_hand_salary", holder.monthly_in_hand_salary.getText().toString());
                intent.putExtra("job_address", holder.job_address.getText().toString());
                intent.putExtra("Job_info_job_description", holder.Job_info_job_description.getText().toString());
                intent.putExtra("job_requirements", holder.job_requirements.getText().toString());
                intent.putExtra("candidate_experience_needed", holder.candidate_experience_needed.getText().toString());
                intent.putExtra("interview_details", holder.interview_details.getText().toString());
                intent.putExtra("description", holder.description.getText().toString());
                intent.putExtra("seen", holder.jobviews.getText().toString());
                intent.putExtra("id", holder.id.getText().toString());
                intent.putExtra("isfav", holder.isfav.getText().toString());
                intent.putExtra("page_name", "MyFav");
                view.getContext().startActivity(intent);
            }
        });
    }

    /**
     * POST job/favourite/{id}/{uid}/{fav}/{unfav}: "1"/"0" adds, "0"/"1" removes. A removal that
     * the server takes drops the card from the list.
     */
    private void sendfavtoserver(final String postid, final String postlike, String postunlike) {
        // Example: post 42, user 7 and a removal give job/favourite/42/7/0/1 under the base URL.
        String url = preferenceManager.getBase1() + "maharashtra/admin/index.php/api/job/favourite/" + postid + "/" + preferenceManager.getID() + "/" + postlike + "/" + postunlike;
        Log.i("FavUrl", url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A removal drops the card only after a body with a status key
                            // arrives; a body that fails to parse throws and leaves the card in
                            // place.
                            new JSONObject(response).getString("status");
                            // An add changes nothing in this list, since every card here is
                            // already a favourite.
                            if (postlike.equals("0")) {
                                removeJob(postid);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                // The card is bound again, which ticks the box back without a request.
                notifyDataSetChanged();
            }
        });
        // 5000 ms timeout with Volley's default retry count and multiplier, which allow one more
        // attempt with the timeout raised to 10 s before the error listener runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) {
            // Built from the application context because the static queue outlives this adapter
            // and the Context passed to it.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        requestQueue.add(stringRequest);
    }

    private void removeJob(String postid) {
        // Finds the card by id instead of the bound position, because positions shift as earlier
        // cards are removed while requests are in flight. Only the first match is removed, and an
        // id that is no longer in the list changes nothing.
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i).getId().equals(postid)) {
                arrayList.remove(i);
                // Notifying just this index lets RecyclerView animate that one card away and move
                // up the cards after it.
                notifyItemRemoved(i);
                return;
            }
        }
    }

    public void clear() {
        // The size is read before clearing, because afterwards it is 0 and the notice would cover
        // no items; an empty list gives a range of 0.
        int size = arrayList.size();
        arrayList.clear();
        notifyItemRangeRemoved(0, size);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Adds a footer with the app name and an install link to the job text, then opens the system
     * share chooser with a fixed subject and chooser title.
     */
    private void share(String share_extra_data) {
        String footer_data = "\n\n-sent from '" + context.getResources().getString(R.string.app_name)
                + "'\nInstall it from Google Play:\nhttps://install.example/app";
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "CTZAPP Job Portal");
        sendIntent.putExtra(Intent.EXTRA_TEXT, share_extra_data + "\n" + footer_data);
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(sendIntent, "CTZAPP Job Portal"));
    }

    /**
     * Holds each card's views, looked up once when the card is created; the handlers in
     * onBindViewHolder read their values back from these fields.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView id, job_location, job_category,
                jobviews, job_title, gender_preference, monthly_in_hand_salary, Job_info_job_description,
                candidate_experience_needed, company_name, mobile, contact_person, email_id, no_of_openings,
                minimum_qualification, job_address, job_requirements, interview_details, description, postingdate, isfav;
        ImageView share;
        CheckBox likeButton;
        LinearLayout container;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Some field names differ from their ids, for example job_category is R.id.jobcategory
            // and monthly_in_hand_salary is R.id.jobsalary, so a layout change must keep these
            // ids.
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
}
