// Stand-in for the CFAlertDialog library (com.crowdfire.cfalertdialog), which no registry serves:
// its Builder makes an alert with a title and a list of items whose tap goes to the given
// listener; the dialog shown is a platform AlertDialog.
package com.crowdfire.cfalertdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public final class CFAlertDialog {

    private CFAlertDialog() {
    }

    public enum CFAlertStyle {
        ALERT
    }

    public static class Builder {

        private final AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        /** Only the centred alert style exists here. */
        public Builder setDialogStyle(CFAlertStyle style) {
            // The style is ignored here, while CFAlertDialog's Builder uses it to choose an alert,
            // bottom sheet or notification layout.
            return this;
        }

        public Builder setTitle(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setItems(String[] items, DialogInterface.OnClickListener listener) {
            builder.setItems(items, listener);
            return this;
        }

        public AlertDialog show() {
            return builder.show();
        }
    }
}
