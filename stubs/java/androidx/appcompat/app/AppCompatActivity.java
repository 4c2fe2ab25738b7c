// Stand-in for the AppCompat library class AppCompatActivity: a plain Activity (the code uses only
// Activity members).
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
