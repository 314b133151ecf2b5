/*
 * Handles SMS_RECEIVED broadcasts by decoding each PDU into an SmsMessage. For messages whose
 * sender address ends with "CTZAPP", it copies digit runs from the body into an EditText and a
 * TextView. The two views live in static fields set by the two-argument constructor. As a result,
 * every instance, including one built with the no-argument constructor, writes into the views
 * passed in most recently.
 */
package com.dordaro.app.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.widget.EditText;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MySMSApp extends BroadcastReceiver {

    public static final String ACTION = "android.provider.Telephony.SMS_RECEIVED";
    /**
     * Static, so shared across all instances; stays null until the two-argument constructor has
     * run.
     */
    static EditText editText;
    static TextView textView;

    public MySMSApp() {
    }

    public MySMSApp(EditText editText1, TextView textView1) {
        editText = editText1;
        textView = textView1;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        // Only this action goes on to parsing; every other broadcast action is ignored.
        if (action.equals(ACTION)) {

            Bundle intentExtras = intent.getExtras();
            if (intentExtras != null) {

                // "pdus" holds one raw byte array per message part, and each part is decoded into
                // its own SmsMessage in the loop below.
                Object[] sms = (Object[]) intentExtras.get("pdus");
                final SmsMessage[] message = new SmsMessage[sms.length];

                for (int i = 0; i < sms.length; i++) {
                    message[i] = SmsMessage.createFromPdu((byte[]) sms[i]);
                }

                for (SmsMessage msg : message) {

                    //get Phone number, sender
                    String sender = msg.getDisplayOriginatingAddress();

                    //get Message Body
                    String messageBody = msg.getDisplayMessageBody();

                    if (sender.endsWith("CTZAPP")) {

                        Pattern p = Pattern.compile("(\\d+)");
                        Matcher m = p.matcher(messageBody);

                        // Each match overwrites the previous one, so the views end up holding the
                        // last digit run: for the body "Code 1234 valid 10 min" they show "10".
                        while (m.find()) {
                            String otp = m.group();
                            editText.setText(otp);
                            textView.setText(otp);
                        }
                    }
                }
            }
        }
    }
}
