// Stand-in for the support library's alert dialog builder (outside code), on the framework's.
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Chains settings into a framework AlertDialog.Builder; c() shows it and returns the framework
 * AlertDialog, whereas the support library's builder returns its own AlertDialog.
 */
public class b {

    public static class a {
        private final AlertDialog.Builder builder;

        public a(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public a a(int titleId) {
            builder.setTitle(titleId);
            return this;
        }

        public a b(int messageId) {
            builder.setMessage(messageId);
            return this;
        }

        public a a(int textId, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(textId, listener);
            return this;
        }

        public a c(int textId, DialogInterface.OnClickListener listener) {
            builder.setNeutralButton(textId, listener);
            return this;
        }

        public a b(int textId, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(textId, listener);
            return this;
        }

        public a a(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        public AlertDialog c() {
            return builder.show();
        }
    }
}
