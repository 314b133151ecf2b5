/*
 * Shows one job post in two panels, job details and company details, that a toggle group switches
 * between, and records a view of the post on the server. onCreate picks the data source from the
 * page_name extra. On the Notification path only the post id is known, so fetchjobbyid loads the
 * post over Volley and fills the widgets when the reply arrives. On the Mainjob, MyPost and MyFav
 * paths every field arrives as an extra and is shown at once. The String fields carry the post
 * between loading and display, and ViewCount sends the view as a separate request keyed by the
 * post id.
 */
package com.dordaro.app.JobPortal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ToggleButton;
import android.support.v7.widget.ToggleGroup;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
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
import com.dordaro.app.helper.AppSettings;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.PreferenceManager;

import org.json.JSONException;
import org.json.JSONObject;

public class JobDetails extends AppCompatActivity {

    Toolbar toolbar;
    PreferenceManager preferenceManager;
    MyProgressDialog dialog;
    /**
     * job_details and company_details are the two panels the toggle group swaps. lnemail and
     * lnmobileno wrap the email and phone rows so that either row can be hidden when its value is
     * empty.
     */
    LinearLayout job_details,company_details,lnemail,lnmobileno;
    ToggleGroup toggleGroup;
    ToggleButton toggleButton1, toggleButton2;
    ImageView toolbar_back;
    TextView toolbar_title,company_name,mobiletv,contact_person,email_id,no_of_openings,minimum_qualification,
            job_location,job_address,job_requirements,description,postid;
    TextView job_category,job_title,gender_preference,monthly_in_hand_salary,Job_info_job_description,
            candidate_experience_needed,interview_details;

    /**
     * These hold the post's values between loading and display. On the extras path, any extra the
     * intent lacks leaves its field null. pagename selects the loading path in onCreate.
     */
    String companyname,mobileno,contactperson,emailid,openings,category,location,
            title,gender,qualification,salary,address,Job_info,requirements,experience,interviewdetails,desc,post_id,seen,isfav,pagename = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated layout uses it. Which theme is
        // chosen depends on whether the PIN flag is stored in AppSettings.
        if (AppSettings.getInstance(this).getBoolean(AppSettings.Key.IS_PIN_SET)) {
            setTheme(R.style.AppTheme);
        } else {
            setTheme(R.style.AppThemejob);
        }
        setContentView(R.layout.activity_job_details);

        // Finds the toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // Sets the Toolbar
        setSupportActionBar(toolbar);
        preferenceManager=new PreferenceManager(JobDetails.this);
        dialog=new MyProgressDialog(this);

        // A missing page_name only shows an error toast. Every field stays null, but the screen is
        // still built and the view request still runs below.
        Intent i=getIntent();
        pagename = i.getStringExtra("page_name");
        if (pagename != null) {

            // A notification carries only the post id, under item_id. The rest of the post is
            // filled in asynchronously by fetchjobbyid.
            if (pagename.equals("Notification")) {
                Intent intent = getIntent();
                post_id = intent.getStringExtra("item_id");
                fetchjobbyid(post_id);
            }

            // These callers already hold the whole post and pass each field as its own extra. Any
            // other page_name value runs neither branch and leaves every field null. Here the
            // location comes from job_location, whereas the fetch response uses city.
            if (pagename.equals("Mainjob") || pagename.equals("MyPost") || pagename.equals("MyFav")) {
                Bundle extras = getIntent().getExtras();
                if (extras != null) {
                    companyname = extras.getString("company_name");
                    mobileno = extras.getString("mobile");
                    contactperson = extras.getString("contact_person");
                    emailid = extras.getString("email_id");
                    openings = extras.getString("no_of_openings");
                    category = extras.getString("job_category");
                    location = extras.getString("job_location");
                    title = extras.getString("job_title");
                    gender = extras.getString("gender_preference");
                    qualification = extras.getString("minimum_qualification");
                    salary = extras.getString("monthly_in_hand_salary");
                    address = extras.getString("job_address");
                    Job_info = extras.getString("Job_info_job_description");
                    requirements = extras.getString("job_requirements");
                    experience = extras.getString("candidate_experience_needed");
                    interviewdetails = extras.getString("interview_details");
                    desc = extras.getString("description");
                    post_id = extras.getString("id");
                    seen = extras.getString("seen");
                    isfav = extras.getString("isfav");
                }
            }
        } else
        {
            Toast.makeText(JobDetails.this, "Error", Toast.LENGTH_LONG).show();
        }
        job_category=(TextView)findViewById(R.id.job_category);
        job_location=(TextView)findViewById(R.id.job_location);
        job_title=(TextView)findViewById(R.id.jobtitle);
        gender_preference=(TextView)findViewById(R.id.prefgender);
        monthly_in_hand_salary=(TextView)findViewById(R.id.job_salary);
        Job_info_job_description=(TextView)findViewById(R.id.jobdesc);
        candidate_experience_needed=(TextView)findViewById(R.id.jobexp);
        company_name=(TextView)findViewById(R.id.company_name);
        mobiletv=(TextView)findViewById(R.id.mobile);
        contact_person=(TextView)findViewById(R.id.contact_person);
        email_id=(TextView)findViewById(R.id.email_id);
        no_of_openings=(TextView)findViewById(R.id.jobOpenings);
        minimum_qualification=(TextView)findViewById(R.id.minimum_qualification);
        job_address=(TextView)findViewById(R.id.job_address);
        job_requirements=(TextView)findViewById(R.id.job_requirements);
        interview_details=(TextView)findViewById(R.id.job_interviewD);
        description=(TextView)findViewById(R.id.description);
        postid=(TextView)findViewById(R.id.postid);
        toolbar_title=(TextView)findViewById(R.id.toolbar_title);
        toolbar_back=(ImageView)findViewById(R.id.toolbar_button_back);
        toggleGroup = (ToggleGroup) findViewById(R.id.groupExclusive);
        toggleButton1 = (ToggleButton) findViewById(R.id.buttonExclusive);
        toggleButton2= (ToggleButton) findViewById(R.id.buttonNotExclusive);
        job_details=(LinearLayout)findViewById(R.id.job_details);
        company_details=(LinearLayout)findViewById(R.id.company_details);
        lnemail=(LinearLayout)findViewById(R.id.email);
        lnmobileno=(LinearLayout)findViewById(R.id.mobileno);

        // On the notification path every field is still null at this point, so these widgets are
        // written again when the fetch succeeds. Unlike the fetch path, this path does not hide
        // empty phone and email rows.
        job_category.setText(category);
        job_location.setText(location);
        job_title.setText(title);
        gender_preference.setText(":   "+gender);
        monthly_in_hand_salary.setText(":   "+salary);
        Job_info_job_description.setText(Job_info);
        candidate_experience_needed.setText(experience);
        company_name.setText(companyname);
        mobiletv.setText(mobileno);
        contact_person.setText(contactperson);
        email_id.setText(emailid);
        no_of_openings.setText(":   "+openings);
        minimum_qualification.setText(qualification);
        job_address.setText(address);
        job_requirements.setText(requirements);
        interview_details.setText(interviewdetails);
        description.setText(desc);
        postid.setText(post_id);
        toolbar_title.setText(title);

        // Counts a view as soon as the screen opens with extras. The notification path counts it
        // once its fetch succeeds.
        if (!"Notification".equals(pagename)) {
            ViewCount(post_id);
        }

        toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toggleGroup.setOnCheckedChangeListener(new ToggleGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ToggleGroup group, int[] checkedId) {
                // Only the first checked id is examined. If it is the first toggle, the company
                // panel is shown and that button takes the job primary colour. Any other id shows
                // the job panel and swaps the colours.
                boolean checked1 = checkedId[0] == R.id.buttonExclusive;

                if(checked1){
                    job_details.setVisibility(View.GONE);
                    company_details.setVisibility(View.VISIBLE);
                    toggleButton1.setBackgroundColor(getResources().getColor(R.color.colorPrimaryjob));
                    toggleButton1.setTextColor(getResources().getColor(R.color.white));
                    toggleButton2.setBackgroundColor(getResources().getColor(R.color.white));
                    toggleButton2.setTextColor(getResources().getColor(R.color.black));
                }else {
                    job_details.setVisibility(View.VISIBLE);
                    company_details.setVisibility(View.GONE);
                    toggleButton1.setBackgroundColor(getResources().getColor(R.color.white));
                    toggleButton1.setTextColor(getResources().getColor(R.color.black));
                    toggleButton2.setBackgroundColor(getResources().getColor(R.color.colorPrimaryjob));
                    toggleButton2.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });
        // Opens a chooser of mail apps with the shown address as recipient and a fixed support
        // address in cc. The address is read from the TextView at tap time, so it is whatever was
        // last set there.
        email_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:" + email_id.getText().toString() + "?cc=support@helpdesk.example"));
                startActivity(Intent.createChooser(intent, "Send Email"));
            }
        });
        mobiletv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only fills the dialer with the shown number and the user still
                // places the call, so no call permission is involved.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + mobiletv.getText().toString()));
                startActivity(intent);
            }
        });
    }
    /**
     * Loads one post by id for the notification path and fills every widget from the reply. The
     * URL appends the post id and the user id from PreferenceManager to the job fetch path on the
     * getBase4 base. The reply's data object supplies each field, using city for the location and
     * is_favourite for isfav.
     */
    private void fetchjobbyid(String post_id) {
        // The progress dialog stays up until either the response callback or the error callback
        // dismisses it.
        dialog.show();

        Log.i("seen1", preferenceManager.getBase4()+"maharashtra/admin/index.php/api/job/fetch_by_id/"+post_id+"/"+preferenceManager.getID());
        StringRequest stringRequest = new StringRequest(Request.Method.GET, preferenceManager.getBase4()+"maharashtra/admin/index.php/api/job/fetch_by_id/"+post_id+"/"+preferenceManager.getID(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The dialog is dismissed before parsing, so it closes even when the
                            // body is not valid JSON or the status is not 1.
                            dialog.dismiss();
                            JSONObject jsonObj = new JSONObject(response);
                            // Only status "1" updates the screen. Any other status leaves the
                            // widgets as onCreate set them and sends no view count.
                            if (jsonObj.getString("status").equals("1")) {
                                // getString throws when a key is missing, so one absent field
                                // jumps to the catch below. Some fields may already be assigned by
                                // then, but no widget has been updated yet.
                                JSONObject post = new JSONObject(response)
                                        .getJSONObject("data");
                                 companyname = post.getString("company_name");
                                 mobileno = post.getString("mobile");
                                 contactperson = post.getString("contact_person");
                                 emailid = post.getString("email_id");
                                 openings = post.getString("no_of_openings");
                                 category = post.getString("job_category");
                                 location = post.getString("city");
                                 title = post.getString("job_title");
                                 gender = post.getString("gender_preference");
                                 qualification = post.getString("minimum_qualification");
                                 salary = post.getString("monthly_in_hand_salary");
                                 address = post.getString("job_address");
                                 Job_info = post.getString("Job_info_job_description");
                                 requirements = post.getString("job_requirements");
                                 experience = post.getString("candidate_experience_needed");
                                 interviewdetails = post.getString("interview_details");
                                 desc = post.getString("description");
                                 seen = post.getString("seen");
                                 isfav = post.getString("is_favourite");

                                job_category.setText(category);
                                job_location.setText(location);
                                job_title.setText(title);
                                gender_preference.setText(":   "+gender);
                                monthly_in_hand_salary.setText(":   "+salary);
                                Job_info_job_description.setText(Job_info);
                                candidate_experience_needed.setText(experience);
                                company_name.setText(companyname);
                                // An empty phone number or email hides its whole row instead of
                                // showing a blank value. A non-empty one sets the text and makes
                                // the row visible.
                                if (mobileno.equals(""))
                                {
                                    lnmobileno.setVisibility(View.GONE);
                                }
                                else
                                {
                                    mobiletv.setText(mobileno);
                                    lnmobileno.setVisibility(View.VISIBLE);
                                }
                                contact_person.setText(contactperson);
                                if (emailid.equals(""))
                                {
                                    lnemail.setVisibility(View.GONE);
                                }
                                else
                                {
                                    email_id.setText(emailid);
                                    lnemail.setVisibility(View.VISIBLE);
                                }
                                no_of_openings.setText(":   "+openings);
                                minimum_qualification.setText(qualification);
                                job_address.setText(address);
                                job_requirements.setText(requirements);
                                interview_details.setText(interviewdetails);
                                description.setText(desc);
                                postid.setText(post_id);
                                toolbar_title.setText(title);

                                // The view is counted here for the notification path, which skips
                                // the count in onCreate.
                                ViewCount(post_id);
                            }
                        } catch (JSONException e) {
                            // A malformed or incomplete reply is only logged. The screen keeps
                            // whatever onCreate put on it, and the user sees no message.
                            e.printStackTrace();
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures and timeouts arrive here after the retries allowed by the
                // policy below are used up. The dialog is closed and a short toast is shown.
                dialog.dismiss();
                Toast.makeText(JobDetails.this, "Poor internet connection", Toast.LENGTH_SHORT).show();
            }
        });

        // Each attempt waits up to 5000 ms, and Volley's default retry count and backoff
        // multiplier apply.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // A new RequestQueue is created on every call rather than shared. Volley delivers the
        // callbacks on the main thread, which is why they can touch the views directly.
        RequestQueue requestQueue = Volley.newRequestQueue(JobDetails.this);
        requestQueue.add(stringRequest);
    }
    /**
     * Records one view of the post with a POST to the seen path on the getBase1 base, with the
     * post id in the path and no body. The reply is parsed but changes nothing on screen, and a
     * malformed reply is only logged.
     */
    private void ViewCount(String post_id) {

        Log.i("seen", preferenceManager.getBase1()+"maharashtra/admin/index.php/api/job/seen/"+post_id);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1()+"maharashtra/admin/index.php/api/job/seen/"+post_id,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            JSONObject jsonObj = new JSONObject(response);
                            if (jsonObj.getString("status").equals("1")) {
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed count shows only a generic toast. No progress dialog is involved, and
                // there is no retry beyond the request's policy.
                Toast.makeText(JobDetails.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        });

        // Uses the same 5000 ms timeout and default retry settings as the fetch request.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestQueue requestQueue = Volley.newRequestQueue(JobDetails.this);
        requestQueue.add(stringRequest);
    }
}
