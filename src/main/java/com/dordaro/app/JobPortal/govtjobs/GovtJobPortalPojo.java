/*
 * Holds one job row as seven strings. The activity builds it from one entry of the response's data
 * array, and the adapter reads it while binding.
 */
package com.dordaro.app.JobPortal.govtjobs;

class GovtJobPortalPojo {
    String id;
    String jobTitle;
    /**
     * Holds the full image path, img_url plus the photo value, not the bare file name.
     */
    String jobpic;
    /**
     * Rendered by the adapter as HTML, so markup in it is interpreted rather than shown.
     */
    String JobDescription;
    String date;
    String pdflink;
    String applylink;

    public GovtJobPortalPojo(String id, String jobTitle, String jobpic, String jobDescription, String date, String pdflink, String applylink) {
        this.id = id;
        this.jobTitle = jobTitle;
        this.jobpic = jobpic;
        // Assigned without this because the field name differs in case from the parameter.
        JobDescription = jobDescription;
        this.date = date;
        this.pdflink = pdflink;
        this.applylink = applylink;
    }


    public String getPdflink() {
        return pdflink;
    }

    public void setPdflink(String pdflink) {
        this.pdflink = pdflink;
    }

    public String getApplylink() {
        return applylink;
    }

    public void setApplylink(String applylink) {
        this.applylink = applylink;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getJobpic() {
        return jobpic;
    }

    public void setJobpic(String jobpic) {
        this.jobpic = jobpic;
    }

    public String getJobDescription() {
        return JobDescription;
    }

    public void setJobDescription(String jobDescription) {
        JobDescription = jobDescription;
    }
}
