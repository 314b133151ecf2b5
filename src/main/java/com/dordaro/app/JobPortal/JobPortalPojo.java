/*
 * Holds the fields of one job opening as plain strings and hands them out through getters. Nothing
 * is parsed or checked, so counts, salary, dates and flags such as is_favourite and seen stay in
 * whatever text form the caller passed, nulls included. Most state is fixed at construction, while
 * is_favourite and active can change later through their setters.
 */
package com.dordaro.app.JobPortal;

/**
 * One job opening. city is the job location; active is set only for the user's own posts.
 */
public class JobPortalPojo {

    private String id;
    private String company_name;
    private String mobile;
    private String contact_person;
    private String email_id;
    /**
     * A count kept as text; anything that needs a number must parse it and deal with non-numeric
     * or null values itself.
     */
    private String no_of_openings;
    private String job_category;
    private String city;
    private String job_title;
    private String gender_preference;
    private String minimum_qualification;
    /**
     * Kept as the given text, not a number, so no currency, unit or range is applied here.
     */
    private String monthly_in_hand_salary;
    private String job_address;
    private String job_description;
    private String job_requirements;
    private String candidate_experience_needed;
    private String interview_details;
    private String description;
    private String created_by;
    private String created_on;
    /**
     * Flag kept as text; the getter and setter pass it through unchanged, with no mapping to a
     * boolean.
     */
    private String is_favourite;
    /**
     * Set only by the constructors; unlike is_favourite it has no setter, so it keeps its
     * constructed value for the object's lifetime.
     */
    private String seen;
    /**
     * Left null by the 22-argument constructor and filled by the 23-argument one or by setActive.
     */
    private String active;

    /**
     * Copies every argument as given, nulls included; active is not touched here, so it stays null
     * unless set later.
     */
    public JobPortalPojo(String id, String company_name, String mobile, String contact_person,
                         String email_id, String no_of_openings, String job_category, String city,
                         String job_title, String gender_preference, String minimum_qualification,
                         String monthly_in_hand_salary, String job_address, String job_description,
                         String job_requirements, String candidate_experience_needed,
                         String interview_details, String description, String created_by, String created_on,
                         String is_favourite, String seen) {
        this.id = id;
        this.company_name = company_name;
        this.mobile = mobile;
        this.contact_person = contact_person;
        this.email_id = email_id;
        this.no_of_openings = no_of_openings;
        this.job_category = job_category;
        this.city = city;
        this.job_title = job_title;
        this.gender_preference = gender_preference;
        this.minimum_qualification = minimum_qualification;
        this.monthly_in_hand_salary = monthly_in_hand_salary;
        this.job_address = job_address;
        this.job_description = job_description;
        this.job_requirements = job_requirements;
        this.candidate_experience_needed = candidate_experience_needed;
        this.interview_details = interview_details;
        this.description = description;
        this.created_by = created_by;
        this.created_on = created_on;
        this.is_favourite = is_favourite;
        this.seen = seen;
    }

    public JobPortalPojo(String id, String company_name, String mobile, String contact_person,
                         String email_id, String no_of_openings, String job_category, String city,
                         String job_title, String gender_preference, String minimum_qualification,
                         String monthly_in_hand_salary, String job_address, String job_description,
                         String job_requirements, String candidate_experience_needed,
                         String interview_details, String description, String created_by, String created_on,
                         String is_favourite, String seen, String active) {
        // Delegates all shared fields to the shorter constructor first so both keep the same
        // assignments, then adds active; a new field means changing both signatures.
        this(id, company_name, mobile, contact_person, email_id, no_of_openings, job_category, city,
                job_title, gender_preference, minimum_qualification, monthly_in_hand_salary, job_address,
                job_description, job_requirements, candidate_experience_needed, interview_details,
                description, created_by, created_on, is_favourite, seen);
        this.active = active;
    }

    public String getId() {
        return id;
    }

    public String getCompanyName() {
        return company_name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getContactPerson() {
        return contact_person;
    }

    public String getEmailId() {
        return email_id;
    }

    /**
     * Returns the raw no_of_openings text, unparsed.
     */
    public String getnOpenings() {
        return no_of_openings;
    }

    public String getJobCategory() {
        return job_category;
    }

    public String getJobLocation() {
        return city;
    }

    public String getJobTitle() {
        return job_title;
    }

    public String getGenderPreference() {
        return gender_preference;
    }

    public String getMinimumQualification() {
        return minimum_qualification;
    }

    public String getMonthlySalary() {
        return monthly_in_hand_salary;
    }

    public String getJobAddress() {
        return job_address;
    }

    public String getJobDescription() {
        return job_description;
    }

    public String getJobRequirements() {
        return job_requirements;
    }

    public String getCandidateExperience() {
        return candidate_experience_needed;
    }

    public String getInterviewDetails() {
        return interview_details;
    }

    public String getDescription() {
        return description;
    }

    public String getCreatedBy() {
        return created_by;
    }

    public String getCreatedOn() {
        return created_on;
    }

    public String getIsFav() {
        return is_favourite;
    }

    /**
     * Replaces the favourite flag in place, so any list holding this object sees the new value
     * without being rebuilt.
     */
    public void setIsFav(String is_favourite) {
        this.is_favourite = is_favourite;
    }

    public String getSeen() {
        return seen;
    }

    public String getActive() {
        return active;
    }

    /**
     * Lets an object built without active get one later; passing null clears it again.
     */
    public void setActive(String active) {
        this.active = active;
    }
}
