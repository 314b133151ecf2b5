/*
 * Builds raw 3GPP SMS-DELIVER PDUs byte by byte, broadcasts them as SMS_RECEIVED intents, and
 * checks that the OTP views change only for the app's alphanumeric sender. The MySMSApp instance
 * is discarded, so the views reach the manifest receiver through MySMSApp itself. The helpers
 * encode the sender address and the GSM 7-bit text so that the platform's parser decodes them back
 * to the given strings.
 */
package com.dordaro.app.helper;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The OTP auto-fill: the OTP popup hands its fields to MySMSApp, and the receiver the manifest
 * declares for SMS_RECEIVED fills them from the app's own sender only.
 */
@RunWith(RobolectricTestRunner.class)
public class MySMSAppTest {

    @Test
    public void smsFromTheAppSenderFillsTheOtpFieldsWithTheLastNumber() {
        EditText otpField = new EditText(RuntimeEnvironment.getApplication());
        TextView otpLabel = new TextView(RuntimeEnvironment.getApplication());
        new MySMSApp(otpField, otpLabel);

        // The body holds "12" before "4821" and both views get "4821", so the last number in the
        // text is the one taken.
        receive(alphanumeric("VM-CTZAPP"), "Ref 12: your CityApp OTP is 4821");
        assertEquals("4821", otpField.getText().toString());
        assertEquals("4821", otpLabel.getText().toString());

        // A numeric sender and a different alphanumeric sender must both leave the earlier OTP
        // unchanged.
        receive(digits("919820012345"), "Your OTP is 7777");
        receive(alphanumeric("VM-OTHERS"), "Your OTP is 5555");
        assertEquals("4821", otpField.getText().toString());
        assertEquals("4821", otpLabel.getText().toString());
    }

    private static void receive(byte[] address, String body) {
        Intent sms = new Intent(MySMSApp.ACTION);
        sms.putExtra("pdus", new Object[]{deliverPdu(address, body)});
        sms.putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        // sendBroadcast only queues delivery; idling the main looper runs the receiver before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** SMS-DELIVER, no SMSC, PID 0, DCS 0 (GSM 7-bit), a fixed timestamp. */
    private static byte[] deliverPdu(byte[] address, String body) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00);
        pdu.write(0x04);
        pdu.write(address, 0, address.length);
        pdu.write(0x00);
        pdu.write(0x00);
        byte[] time = {0x52, 0x10, 0x20, 0x11, 0x30, 0x00, 0x00};
        pdu.write(time, 0, time.length);
        // With 7-bit coding the length byte counts characters (septets), not packed bytes.
        pdu.write(body.length());
        byte[] packed = pack(body);
        pdu.write(packed, 0, packed.length);
        return pdu.toByteArray();
    }

    /** Alphanumeric sender: semi-octet count of the packed text, type 0xD0, packed text. */
    private static byte[] alphanumeric(String name) {
        byte[] packed = pack(name);
        byte[] a = new byte[packed.length + 2];
        // The length counts semi-octets of packed bits, rounded up: "VM-CTZAPP" is 9 × 7 = 63
        // bits, so (63 + 3) / 4 = 16, while pack returns 8 bytes.
        a[0] = (byte) ((name.length() * 7 + 3) / 4);
        a[1] = (byte) 0xD0;
        System.arraycopy(packed, 0, a, 2, packed.length);
        return a;
    }

    /** International number: digit count, type 0x91, swapped semi-octets. */
    private static byte[] digits(String number) {
        byte[] a = new byte[2 + (number.length() + 1) / 2];
        a[0] = (byte) number.length();
        a[1] = (byte) 0x91;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(i) - '0';
            // Even positions fill the low nibble and odd ones the high nibble, so the digits "91"
            // become the byte 0x19.
            a[2 + i / 2] |= (byte) (i % 2 == 0 ? d : d << 4);
        }
        // An odd digit count leaves the last high nibble empty, and it is filled with 0xF as
        // padding.
        if (number.length() % 2 == 1) a[a.length - 1] |= (byte) 0xF0;
        return a;
    }

    /** GSM 7-bit packing; letters, digits, space, '-' and ':' share their ASCII codes. */
    private static byte[] pack(String text) {
        // Seven bits per character are rounded up to whole bytes: "4821" is 28 bits, so 4 bytes.
        byte[] out = new byte[(text.length() * 7 + 7) / 8];
        int bit = 0;
        for (char c : text.toCharArray()) {
            for (int b = 0; b < 7; b++, bit++) {
                // Bits are laid down least significant first and run across byte boundaries, so
                // one character can span two bytes.
                if ((c >> b & 1) != 0) out[bit / 8] |= (byte) (1 << (bit % 8));
            }
        }
        return out;
    }
}
