/*
 * Runs Validation's checks on real EditText fields and on plain strings, pinning which inputs each
 * check accepts or rejects at its edges. Robolectric supplies the application context the fields
 * need.
 */
package com.dordaro.app.helper;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The field checks as the forms (register, feedback, events, offers, posts) use them. */
@RunWith(RobolectricTestRunner.class)
public class ValidationTest {

    private final Validation v = new Validation();

    @Test
    public void formChecksAcceptAndReject() {
        // Whitespace alone counts as blank; a letter with spaces around it does not.
        assertTrue(v.isBlank(field("   ")));
        assertFalse(v.isBlank(field(" a ")));

        // Ten digits pass, including with "+91", a space and a hyphen, or with a leading 0. A
        // number starting with 5, nine or eleven digits, and an empty field all fail.
        assertTrue(v.isValidPhone(field("9820012345")));
        assertTrue(v.isValidPhone(field("+91 98200-12345")));
        assertTrue(v.isValidPhone(field("09820012345")));
        assertFalse(v.isValidPhone(field("5820012345")));
        assertFalse(v.isValidPhone(field("982001234")));
        assertFalse(v.isValidPhone(field("98200123456")));
        assertFalse(v.isValidPhone(field("")));

        // Spaces around an address are tolerated.
        assertTrue(v.isValidMail(field(" asha@mail.example ")));
        assertFalse(v.isValidMail(field("asha@")));
        assertFalse(v.isValidMail(field("asha mail.example")));
        assertFalse(v.isValidMail(field("")));

        // Only http and https with a host pass; a bare host, another scheme, or a scheme alone all
        // fail.
        assertTrue(v.isValidUrl(field("https://mbmc.gov.in/complaints?id=4")));
        assertTrue(v.isValidUrl(field("http://city.example")));
        assertFalse(v.isValidUrl(field("www.city.example")));
        assertFalse(v.isValidUrl(field("ftp://city.example/file")));
        assertFalse(v.isValidUrl(field("https://")));

        // The limit is inclusive: exactly CONTENT_LIMIT characters pass and one more fails.
        assertTrue(v.isValidContent(repeat('x', Validation.CONTENT_LIMIT)));
        assertFalse(v.isValidContent(repeat('x', Validation.CONTENT_LIMIT + 1)));
        assertFalse(v.isValidContent("  \n "));
        assertFalse(v.isValidContent(null));
    }

    private static EditText field(String text) {
        EditText e = new EditText(RuntimeEnvironment.getApplication());
        e.setText(text);
        return e;
    }

    private static String repeat(char c, int n) {
        // A new char array holds only '\0', so replacing that character yields n copies of c.
        return new String(new char[n]).replace('\0', c);
    }
}
