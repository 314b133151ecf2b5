/*
 * Serializable record of one bank's contact details, with a getter and setter for each string
 * field. BankGrid reads it to fill a card: Bank_Title is the card label, Bank_Logo the image
 * address passed to Glide, the three number fields feed the dial lines, and Bank is the dialog
 * title. Fields start as null until a setter runs.
 */
package com.dordaro.app.Bank;

import java.io.Serializable;

public class BankPojo implements Serializable {

    /**
     * Field names keep the underscore form used by the getters and setters.
     */
    String id,Bank_Logo,Bank_Title,Bank_Website,Bank_Balance_enquiry,Bank_Card_Tollfree,Bank_Tollfree;

    /**
     * Separate from Bank_Title; BankGrid shows this one as the popup title.
     */
    String Bank;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBank_Logo() {
        return Bank_Logo;
    }

    public void setBank_Logo(String bank_Logo) {
        Bank_Logo = bank_Logo;
    }

    public String getBank_Title() {
        return Bank_Title;
    }

    public void setBank_Title(String bank_Title) {
        Bank_Title = bank_Title;
    }

    public String getBank() {
        return Bank;
    }

    public void setBank(String bank) {
        Bank = bank;
    }

    public String getBank_Website() {
        return Bank_Website;
    }

    public void setBank_Website(String bank_Website) {
        Bank_Website = bank_Website;
    }

    public String getBank_Balance_enquiry() {
        return Bank_Balance_enquiry;
    }

    public void setBank_Balance_enquiry(String bank_Balance_enquiry) {
        Bank_Balance_enquiry = bank_Balance_enquiry;
    }

    public String getBank_Card_Tollfree() {
        return Bank_Card_Tollfree;
    }

    public void setBank_Card_Tollfree(String bank_Card_Tollfree) {
        Bank_Card_Tollfree = bank_Card_Tollfree;
    }

    public String getBank_Tollfree() {
        return Bank_Tollfree;
    }

    public void setBank_Tollfree(String bank_Tollfree) {
        Bank_Tollfree = bank_Tollfree;
    }
}
