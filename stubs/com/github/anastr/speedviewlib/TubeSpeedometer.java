// Stand-in for speedviewlib's com.github.anastr.speedviewlib.TubeSpeedometer: a plain view that fills a bar to its speed (0 to 100).
package com.github.anastr.speedviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class TubeSpeedometer extends View {
    private final Paint paint = new Paint();
    private float speed;

    public TubeSpeedometer(Context context) {
        super(context);
    }

    public TubeSpeedometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TubeSpeedometer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The bar jumps at once in this stub, unlike speedviewlib, which animates to the percent of
     * its speed range.
     */
    public void speedPercentTo(int percent) {
        setSpeedAt(percent);
    }

    public void setSpeedAt(float speed) {
        this.speed = Math.max(0, Math.min(100, speed));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(Color.rgb(0, 150, 136));
        canvas.drawRect(0, 0, getWidth() * speed / 100, getHeight(), paint);
    }
}
