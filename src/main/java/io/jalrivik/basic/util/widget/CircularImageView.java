/*
 * Draws its image cropped to a circle, optionally ringed by a border circle with a shadow, both
 * set from styled attributes in the constructor. On each onDraw it picks the static
 * profilePicBitMap if one is set, else its own drawable rasterized. It then scales that image to a
 * square of the smaller canvas side and paints it through a shader onto a circle. That side is
 * stored in viewSize, which measuring falls back to when the parent gives no size limit.
 */
package io.jalrivik.basic.util.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.StyleableAttributes;

public class CircularImageView extends ImageView {

    /**
     * Static, so it is shared by every instance: once set, all CircularImageViews draw it instead
     * of their own drawables.
     */
    public static Bitmap profilePicBitMap;

    private Paint imagePaint = new Paint();
    private Paint borderPaint;

    private Bitmap sourceBitmap;

    private int viewSize;
    private int borderWidth;

    public CircularImageView(Context context) {
        this(context, null);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.circularImageViewStyle);
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        imagePaint.setAntiAlias(true);
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);

        // Index 0 turns the border on (default on). Index 2 gives its width, defaulting to 4 dp
        // rounded to pixels, so density 2.0 gives 8. Index 1 gives its colour (default white), and
        // index 3 turns the shadow on (default off).
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttributes.CircularImageView, defStyleAttr, 0);

        if (ta.getBoolean(0, true)) {
            setBorderWidth(ta.getDimensionPixelOffset(2, (int) (4 * getContext().getResources().getDisplayMetrics().density + 0.5f)));
            setBorderColor(ta.getColor(1, Color.WHITE));
        }

        if (ta.getBoolean(3, false))
            enableShadow();

        ta.recycle();
    }

    /**
     * Same rule as measureWidth, then 2 pixels are added in every mode, e.g. AT_MOST 200 gives
     * 202; viewSize is 0 until the first draw.
     */
    private int measureHeight(int measureSpecHeight) {
        int specSize;
        int result;
        int specMode = MeasureSpec.getMode(measureSpecHeight);
        specSize = MeasureSpec.getSize(measureSpecHeight);

        if (specMode == MeasureSpec.EXACTLY || specMode == MeasureSpec.AT_MOST) {
            result = specSize;
        } else {
            result = viewSize;
        }
        result += 2;
        return result;
    }

    private int measureWidth(int measureSpecWidth) {
        int specSize;
        int specMode = MeasureSpec.getMode(measureSpecWidth);
        specSize = MeasureSpec.getSize(measureSpecWidth);

        if (specMode == MeasureSpec.EXACTLY || specMode == MeasureSpec.AT_MOST) {
            return specSize;
        } else {
            return viewSize;
        }
    }

    /**
     * A BitmapDrawable's own bitmap is returned; any other drawable is painted onto a new ARGB
     * bitmap of its intrinsic size, which must be positive for createBitmap to succeed.
     */
    public Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) return null;
        else if (drawable instanceof BitmapDrawable)
            return ((BitmapDrawable) drawable).getBitmap();

        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The shadow sits 2 pixels below with radius 4; the view is switched to a software layer so
     * this shadow layer on the border circle is rendered.
     */
    public void enableShadow() {
        setLayerType(LAYER_TYPE_SOFTWARE, borderPaint);
        borderPaint.setShadowLayer(4.0f, 0.0f, 2.0f, Color.BLACK);
    }

    public Bitmap getProfilePicBitMap() {
        return profilePicBitMap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        sourceBitmap = profilePicBitMap;
        if (sourceBitmap == null) {
            sourceBitmap = toBitmap(this.getDrawable());
        }

        if (sourceBitmap == null) {
            return;
        }

        // Non-square sources are stretched into a square of the smaller side, and a new scaled
        // copy is made on each draw.
        viewSize = canvas.getWidth();
        if (canvas.getHeight() < viewSize) viewSize = canvas.getHeight();

        int sourceBitmapSize = viewSize;

        BitmapShader bitmapShader = new BitmapShader
                (Bitmap.createScaledBitmap(sourceBitmap, sourceBitmapSize, sourceBitmapSize, false),
                        Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        imagePaint.setShader(bitmapShader);

        // Example: viewSize 100 and borderWidth 8 give center 42, so both circles are centred at
        // 50. The border circle has radius 42 + 8 - 4 = 46 and the image radius is 42 - 4 = 38,
        // leaving an 8 pixel ring.
        int center = (viewSize - (borderWidth * 2)) / 2;
        canvas.drawCircle(center + borderWidth, center + borderWidth,
                ((viewSize - (borderWidth * 2)) / 2) + borderWidth - 4.0f, borderPaint);

        canvas.drawCircle(center + borderWidth, center + borderWidth,
                ((viewSize - (borderWidth * 2)) / 2) - 4.0f, imagePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    public void setBorderColor(int color) {
        if (borderPaint != null) borderPaint.setColor(color);

        invalidate();
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        this.requestLayout();
        this.invalidate();
    }

    /**
     * Sets the shared static bitmap without invalidating, so views show it on their next redraw.
     */
    public void setProfilePicBitMap(Bitmap profilePicBitMap) {
        CircularImageView.profilePicBitMap = profilePicBitMap;
    }
}
