// Stand-in for the native ads template library class TemplateView: an empty FrameLayout (an ad
// slot; no ad network is linked).
package in.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TemplateView extends FrameLayout {

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
