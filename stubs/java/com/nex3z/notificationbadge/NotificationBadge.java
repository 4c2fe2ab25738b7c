// Stand-in for the NotificationBadge library view: a TextView showing a count, hidden when there
// is none.
package com.nex3z.notificationbadge;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class NotificationBadge extends TextView {

    public NotificationBadge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumber(int number) {
        setText(number > 0 ? String.valueOf(number) : "");
        setVisibility(number > 0 ? VISIBLE : GONE);
    }

    public void clear() {
        setNumber(0);
    }
}
