package vn.lansaria.trustedpay.customui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Darkens everything except one rounded rectangle, the frame the camera user lines the face or
 * card up with. The rectangle is in this view's coordinates; until it is set the whole view is
 * darkened.
 */
public class HighlightOverlayView extends View {

    private final Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final Path borderPath = new Path();
    private RectF highlightRect;
    private float[] radii = new float[8];

    public HighlightOverlayView(Context context) {
        super(context);
        init();
    }

    public HighlightOverlayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HighlightOverlayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        overlayPaint.setColor(Color.argb(153, 0, 0, 0));
        overlayPaint.setStyle(Paint.Style.FILL);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setHighlightRect(RectF highlightRect) {
        this.highlightRect = highlightRect;
        invalidate();
    }

    /**
     * Corner radii as Path.addRoundRect takes them: eight values, x and y for each corner.
     */
    public void setRadii(float[] radii) {
        this.radii = radii;
        invalidate();
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        path.reset();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (highlightRect != null) {
            path.addRoundRect(highlightRect, radii, Path.Direction.CW);
        }
        canvas.drawPath(path, overlayPaint);
        if (highlightRect != null) {
            borderPath.reset();
            borderPath.addRoundRect(highlightRect, radii, Path.Direction.CW);
            canvas.drawPath(borderPath, borderPaint);
        }
    }
}
