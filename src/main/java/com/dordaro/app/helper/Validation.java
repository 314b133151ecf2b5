/*
 * Stateless checks: each reads the field's text through text(), normalises it by trimming or
 * stripping separators, and tests it against a pattern or a length rule.
 */
package com.dordaro.app.helper;

import android.util.Patterns;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * Field checks shared by the forms. Each returns true when the text passes; the callers set the
 * error messages themselves.
 */
public class Validation {

    /**
     * An Indian number: ten digits starting 6-9, optionally after +91, 91 or 0. Spaces and dashes
     * are ignored.
     */
    private static final Pattern PHONE = Pattern.compile("^(\\+?91|0)?[6-9]\\d{9}$");
    private static final Pattern URL = Pattern.compile("^(?i)https?://.+");
    /**
     * Longest post content accepted (in characters).
     */
    public static final int CONTENT_LIMIT = 1000;

    public Validation() {
    }

    public boolean isBlank(EditText editText) {
        return text(editText).trim().isEmpty();
    }

    public boolean isValidPhone(EditText editText) {
        // E.g. "+91 98765-43210" becomes "+919876543210" and matches; "5876543210" fails because
        // its first digit must be 6-9.
        String number = text(editText).replaceAll("[\\s-]", "");
        return PHONE.matcher(number).matches();
    }

    public boolean isValidMail(EditText editText) {
        String mail = text(editText).trim();
        return !mail.isEmpty() && Patterns.EMAIL_ADDRESS.matcher(mail).matches();
    }

    /**
     * An http or https address that also matches the platform's web-URL pattern.
     */
    public boolean isValidUrl(EditText editText) {
        String url = text(editText).trim();
        // Both patterns must match; the first rejects a bare host name with no http or https
        // scheme, which the platform pattern alone would accept.
        return URL.matcher(url).matches() && Patterns.WEB_URL.matcher(url).matches();
    }

    /**
     * Content must have some non-space text and stay within CONTENT_LIMIT characters.
     */
    public boolean isValidContent(String content) {
        // Length is counted after trimming, so leading or trailing spaces never push content over
        // the limit.
        return content != null && !content.trim().isEmpty() && content.trim().length() <= CONTENT_LIMIT;
    }

    private static String text(EditText editText) {
        // A null Editable counts as empty, so every check works on a non-null string.
        return editText.getText() == null ? "" : editText.getText().toString();
    }
}
