// Stand-in for the CircularProgressBar library view: keeps the progress and its maximum and draws the
// progress as an arc over a grey ring.
package com.mikhaellopez.circularprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircularProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;
    private float progressMax = 100;

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(12);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressMax(float progressMax) {
        this.progressMax = progressMax;
        invalidate();
    }

    /** Sets the progress; the change is drawn at once rather than animated over duration ms. */
    public void setProgressWithAnimation(float progress, long duration) {
        setProgress(progress);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth() / 2;
        float right = getWidth() - inset;
        float bottom = getHeight() - inset;
        paint.setColor(Color.LTGRAY);
        canvas.drawOval(inset, inset, right, bottom, paint);
        if (progressMax > 0) {
            paint.setColor(Color.rgb(4, 99, 29));
            canvas.drawArc(inset, inset, right, bottom, -90, 360 * Math.min(progress / progressMax, 1), false, paint);
        }
    }
}
