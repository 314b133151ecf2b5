/*
 * Stores id, title and payment_url as given to the constructor; there are no setters, so an
 * instance keeps those values and returns them through the getters.
 */
package com.dordaro.app.Epay;

/**
 * One e-payment service: id, name and the payment page URL.
 */
public class EpayPojo {

    private String id;
    private String title;
    private String payment_url;

    public EpayPojo(String id, String title, String payment_url) {
        this.id = id;
        this.title = title;
        this.payment_url = payment_url;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPayment_url() {
        return payment_url;
    }
}
