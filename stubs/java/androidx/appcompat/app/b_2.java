// Stand-in for the AppCompat library's AlertDialog (minified name b_2) and its builder a_2.
package androidx.appcompat.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class b_2 extends AlertDialog {

    b_2(Context context) {
        super(context);
    }

    public static class a_2 {
        private final b_2 dialog;

        public a_2(Context context) {
            dialog = new b_2(context);
        }

        public a_2 l(CharSequence title) {
            dialog.setTitle(title);
            return this;
        }

        public a_2 g(CharSequence message) {
            dialog.setMessage(message);
            return this;
        }

        public a_2 d(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public a_2 j(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_POSITIVE, text, listener);
            return this;
        }

        public a_2 h(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_NEGATIVE, text, listener);
            return this;
        }

        public b_2 a() {
            return dialog;
        }

        public b_2 m() {
            dialog.show();
            return dialog;
        }
    }
}
