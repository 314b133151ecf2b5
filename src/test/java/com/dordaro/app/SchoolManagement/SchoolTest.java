/*
 * Builds SchoolLoginActivity and taps Login twice, first with blank fields and then with filled
 * ones, reading each field's error after each tap.
 */
package com.dordaro.app.SchoolManagement;

import android.content.Intent;
import android.widget.EditText;

import com.dordaro.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** School login form: Login flags each blank field and passes filled ones. */
@RunWith(RobolectricTestRunner.class)
public class SchoolTest {

    @Test
    public void loginFlagsBlankFieldsOnly() {
        SchoolLoginActivity login = Robolectric.buildActivity(SchoolLoginActivity.class, new Intent()).setup().get();
        EditText user = login.findViewById(R.id.etUserName);
        EditText password = login.findViewById(R.id.etPassword);

        // A password made only of spaces must count as blank, and the untouched user name is blank
        // too.
        password.setText("   ");
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("Cannot be empty...", String.valueOf(user.getError()));
        assertEquals("Cannot be empty...", String.valueOf(password.getError()));

        user.setText("principal");
        // Errors are cleared by hand before the second tap, so a null afterwards shows that tap
        // set no new error.
        user.setError(null);
        password.setText("s3cret");
        password.setError(null);
        login.findViewById(R.id.btnLogin).performClick();
        assertNull(user.getError());
        assertNull(password.getError());
    }
}
