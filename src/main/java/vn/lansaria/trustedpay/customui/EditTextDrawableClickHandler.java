/*
 * Adds tappable compound icons to an EditText. A Builder collects up to five icon and listener
 * pairs, and the private constructor normalizes the left and right icons, installs them, then
 * attaches touch, focus and text listeners. setupDrawables is the one place that picks which icons
 * show, reading the Mode and the showClear flag that the focus and text listeners keep current.
 * handleRightDrawableClick matches taps by comparing the touch X with pixel ranges built from the
 * same 24dp icon size and 8dp gap that the right-hand layer uses, so the two must change together.
 * Right-hand listeners receive 1 for the first right icon and 2 for the second.
 */
package vn.lansaria.trustedpay.customui;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.Editable;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import vn.lansaria.trustedpay.R;

public class EditTextDrawableClickHandler {
    private EditText editText;
    private DrawableItem leftDrawable;
    private DrawableItem topDrawable;
    private DrawableItem rightDrawable1;
    private DrawableItem rightDrawable2;
    private DrawableItem bottomDrawable;
    /**
     * Drives the first right icon in ENTER mode; the focus and text listeners set it true only
     * while the field has focus and non-empty text.
     */
    private boolean showClear = false;
    /**
     * Defaults to ENTER; setMode changes it and redraws at once.
     */
    private Mode mode = Mode.ENTER;
    private Drawable magnifyNormal, magnifyHover;

    // Cached drawables
    private Drawable cachedLeftDrawable;
    /**
     * Built once in the constructor and only when both right icons exist; setupDrawables reuses it
     * and only changes its first layer's alpha, so nothing is rebuilt on each keystroke.
     */
    private LayerDrawable cachedRightLayerDrawable;

    /**
     * Decides how the first right icon's visibility is found: ENTER follows showClear, SELECT
     * follows whether the text is non-empty, focused or not.
     */
    public enum Mode {
        ENTER,
        SELECT
    }

    /**
     * Pairs one icon with the listener to call when it is tapped; a null drawable is treated as no
     * icon in that slot.
     */
    public static class DrawableItem {
        private Drawable drawable;
        private DrawableClickListener clickListener;

        public DrawableItem(Drawable drawable, DrawableClickListener listener) {
            this.drawable = drawable;
            this.clickListener = listener;
        }

        public Drawable getDrawable() { return drawable; }
        public DrawableClickListener getClickListener() { return clickListener; }
    }

    /**
     * Each setter replaces any earlier item for the same slot; slots never set stay null and are
     * drawn empty.
     */
    public static class Builder {
        private EditText editText;
        private DrawableItem leftDrawable;
        private DrawableItem topDrawable;
        private DrawableItem rightDrawable1;
        private DrawableItem rightDrawable2;
        private DrawableItem bottomDrawable;

        public Builder(EditText editText) {
            this.editText = editText;
        }

        public Builder setLeftDrawable(Drawable drawable, DrawableClickListener listener) {
            this.leftDrawable = new DrawableItem(drawable, listener);
            return this;
        }

        public Builder setTopDrawable(Drawable drawable, DrawableClickListener listener) {
            this.topDrawable = new DrawableItem(drawable, listener);
            return this;
        }

        public Builder setRightDrawable1(Drawable drawable, DrawableClickListener listener) {
            this.rightDrawable1 = new DrawableItem(drawable, listener);
            return this;
        }

        public Builder setRightDrawable2(Drawable drawable, DrawableClickListener listener) {
            this.rightDrawable2 = new DrawableItem(drawable, listener);
            return this;
        }

        public Builder setBottomDrawable(Drawable drawable, DrawableClickListener listener) {
            this.bottomDrawable = new DrawableItem(drawable, listener);
            return this;
        }

        public EditTextDrawableClickHandler build() {
            return new EditTextDrawableClickHandler(this);
        }
    }

    private EditTextDrawableClickHandler(Builder builder) {
        this.editText = builder.editText;
        this.leftDrawable = builder.leftDrawable;
        this.topDrawable = builder.topDrawable;
        this.rightDrawable1 = builder.rightDrawable1;
        this.rightDrawable2 = builder.rightDrawable2;
        this.bottomDrawable = builder.bottomDrawable;

        magnifyNormal = ContextCompat.getDrawable(editText.getContext(), R.drawable.magnifyingglass);
        magnifyHover = ContextCompat.getDrawable(editText.getContext(), R.drawable.searchhover);

        // Pre-create cached drawables
        if (leftDrawable != null && leftDrawable.getDrawable() != null) {
            // The left icon is normalized to 24dp and then given a 12dp right inset, so its
            // intrinsic width becomes 36dp; at density 2.0 that is 48 + 24 = 72px, and the extra
            // 24px separates the icon from the text.
            int margin12dp = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 12f,
                    editText.getResources().getDisplayMetrics());

            // Normalize drawable size
            Drawable normalizedDrawable = normalizeDrawableSize(leftDrawable.getDrawable());

            // THÊM margin
            cachedLeftDrawable = new InsetDrawable(
                    normalizedDrawable,
                    0,  // left
                    0,  // top
                    margin12dp,  // right - tạo margin
                    0   // bottom
            );
        }

        // With only one right icon there is no cache; setupDrawables normalizes that icon again on
        // each call instead.
        if (rightDrawable1 != null && rightDrawable1.getDrawable() != null &&
                rightDrawable2 != null && rightDrawable2.getDrawable() != null) {
            cachedRightLayerDrawable = createRightLayerDrawable();
        }

        // Runs after the caches are built because setupDrawables reads them rather than the
        // builder items; the listeners are attached last.
        setupDrawables();
        setupTouchListener();
        setupFocusAndTextWatcher();
    }

    /**
     * Redraws immediately, so switching to SELECT shows the first right icon for existing text
     * even when the field has no focus.
     */
    public void setMode(Mode mode) {
        this.mode = mode;
        setupDrawables();
    }

    /**
     * Normalize drawable size to 24dp (fixed)
     */
    private Drawable normalizeDrawableSize(Drawable originalDrawable) {
        // A null input returns null, which setupDrawables passes on as an empty slot.
        if (originalDrawable == null) return null;

        // newDrawable().mutate() gives an instance with its own state, so the alpha changes
        // setupDrawables makes on the first layer do not carry over to other users of the same
        // resource drawable.
        Drawable drawable = originalDrawable.getConstantState().newDrawable().mutate();

        int targetSizePx = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 24f,
                editText.getResources().getDisplayMetrics());

        int currentWidth = drawable.getIntrinsicWidth();
        int currentHeight = drawable.getIntrinsicHeight();

        // An icon already exactly at the target size is returned without a wrapper.
        if (currentWidth == targetSizePx && currentHeight == targetSizePx) {
            return drawable;
        }

        // Centers the icon in a 24dp box by splitting the difference. At density 2.0 the target is
        // 48px, and a 41x36 icon gets insets of left 3, top 6, right 4 and bottom 6, with the odd
        // pixel going right. An icon larger than the box gets negative insets.
        int scaledLeft = (targetSizePx - currentWidth) / 2;
        int scaledTop = (targetSizePx - currentHeight) / 2;
        int scaledRight = targetSizePx - currentWidth - scaledLeft;
        int scaledBottom = targetSizePx - currentHeight - scaledTop;

        return new InsetDrawable(drawable, scaledLeft, scaledTop, scaledRight, scaledBottom);
    }

    /**
     * Create LayerDrawable for right drawables with fixed 8dp spacing
     */
    private LayerDrawable createRightLayerDrawable() {
        Drawable normalizedDrawable1 = normalizeDrawableSize(rightDrawable1.getDrawable());
        Drawable normalizedDrawable2 = normalizeDrawableSize(rightDrawable2.getDrawable());

        int spacingPx = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 8f,
                editText.getResources().getDisplayMetrics());

        // Both layers start full-size; the insets below push layer 0 into the left slot and layer
        // 1 into the right slot.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{
                normalizedDrawable1, normalizedDrawable2
        });

        int iconSize24dp = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 24f,
                editText.getResources().getDisplayMetrics());

        // At density 2.0 the icon is 48px and the spacing 16px, so layer 0 is inset 64px on the
        // right and layer 1 is inset 64px on the left. The layer's intrinsic width is 112px, with
        // layer 0 at 0 to 48, a 16px gap, and layer 1 at 64 to 112. handleRightDrawableClick
        // assumes exactly this layout.
        layerDrawable.setLayerInset(0, 0, 0, (iconSize24dp + spacingPx), 0);  // super_clear: left slot
        layerDrawable.setLayerInset(1, (iconSize24dp + spacingPx), 0, 0, 0);  // barcode_enter: icon size + spacing from left

        return layerDrawable;
    }

    public void setupDrawables() {
        // Index order matches setCompoundDrawablesWithIntrinsicBounds: left, top, right, bottom.
        Drawable[] drawables = new Drawable[4];

        // Left drawable
        drawables[0] = cachedLeftDrawable;

        // Top drawable
        drawables[1] = (topDrawable != null && topDrawable.getDrawable() != null)
                ? topDrawable.getDrawable() : null;

        // Right drawables
        boolean hasRightDrawable1 = rightDrawable1 != null && rightDrawable1.getDrawable() != null;
        boolean hasRightDrawable2 = rightDrawable2 != null && rightDrawable2.getDrawable() != null;

        // With both right icons the layer is always installed, and the first icon is hidden with
        // alpha 0 rather than removed, so the second icon keeps its place at the right edge and
        // its tap range stays fixed.
        if (hasRightDrawable1 && hasRightDrawable2 && cachedRightLayerDrawable != null) {
            Drawable clearDrawable = cachedRightLayerDrawable.getDrawable(0);
            if (clearDrawable != null) {
                if (mode == Mode.SELECT) {
                    clearDrawable.setAlpha(editText.getText().length() > 0 ? 255 : 0);
                } else {
                    clearDrawable.setAlpha(showClear ? 255 : 0);
                }
            }
            drawables[2] = cachedRightLayerDrawable;
        } else if (hasRightDrawable1) {
            // With only the first right icon, hiding it removes the drawable, so that slot takes
            // no space while hidden.
            if (mode == Mode.ENTER) {
                drawables[2] = showClear ? normalizeDrawableSize(rightDrawable1.getDrawable()) : null;
            } else if (mode == Mode.SELECT) {
                drawables[2] = editText.getText().length() > 0 ? normalizeDrawableSize(rightDrawable1.getDrawable()) : null;
            }
        } else if (hasRightDrawable2) {
            // The second icon on its own is always shown.
            drawables[2] = normalizeDrawableSize(rightDrawable2.getDrawable());
        } else {
            drawables[2] = null;
        }

        // Bottom drawable
        drawables[3] = (bottomDrawable != null && bottomDrawable.getDrawable() != null)
                ? bottomDrawable.getDrawable() : null;

        // Intrinsic bounds means the normalized icons are drawn at 24dp plus their insets, while
        // the top and bottom icons keep their own sizes.
        editText.setCompoundDrawablesWithIntrinsicBounds(
                drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    /**
     * Setup touch listener that detects taps on the right drawables
     */
    private void setupTouchListener() {
        // Replaces any touch listener already set on this EditText.
        editText.setOnTouchListener((v, event) -> {
            // Only ACTION_UP is inspected, so DOWN and MOVE still reach the EditText, and an icon
            // listener fires on release.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                boolean handled = handleRightDrawableClick(event);
                // True only when a listener ran; a tap on an icon whose listener is null falls
                // through to normal EditText handling.
                if (handled) {
                    return true;
                }
                // Returning false lets the EditText process the UP event normally. The EditText
                // performs the click itself unless this UP only takes focus, so performClick is
                // called here only in that case.
                if (v.isFocusable() && v.isFocusableInTouchMode() && !v.isFocused()) {
                    v.performClick();
                }
            }
            return false;
        });
    }

    /**
     * Handle right drawable clicks with debug info
     */
    private boolean handleRightDrawableClick(MotionEvent event) {
        float touchX = event.getX();
        int editTextWidth = editText.getWidth();

        int paddingRight = editText.getPaddingRight();
        // The right compound drawable ends at the inner padding edge, so every hit range is
        // measured leftward from here.
        int rightEdge = editTextWidth - paddingRight;

        // KÍCH THƯỚC THỰC TẾ SAU NORMALIZE: 24dp
        int iconSize = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 24f,
                editText.getResources().getDisplayMetrics());
        int spacing = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 8f,
                editText.getResources().getDisplayMetrics());

        // 4dp of slop widens each range on both sides, so a slightly missed tap still counts.
        int touchSlop = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4f,
                editText.getResources().getDisplayMetrics());

        // DEBUG INFO
        Log.d("DrawableClick", "TouchX: " + touchX + ", RightEdge: " + rightEdge);

        // Case 1: Có cả 2 right drawables (layer drawable)
        boolean hasBothRightDrawables = rightDrawable1 != null && rightDrawable2 != null &&
                cachedRightLayerDrawable != null;

        if (hasBothRightDrawables) {
            // Visibility is worked out the same way as in setupDrawables, so a hidden icon takes
            // no taps.
            boolean clearVisible = mode == Mode.SELECT ?
                    editText.getText().length() > 0 : showClear;

            if (clearVisible) {
                // vị trí icon clear - spacing từ mép phải
                int clearStartX = rightEdge - (iconSize * 2) - spacing - touchSlop;
                int clearEndX = rightEdge - iconSize - spacing + touchSlop;

                // vị trí icon barcode ở mép phải
                int barcodeStartX = rightEdge - iconSize - touchSlop;
                int barcodeEndX = rightEdge + touchSlop;

                Log.d("DrawableClick", "Clear area: " + clearStartX + "-" + clearEndX);
                Log.d("DrawableClick", "Barcode area: " + barcodeStartX + "-" + barcodeEndX);

                if (touchX >= clearStartX && touchX <= clearEndX) {
                    Log.d("DrawableClick", "✅ CLEAR icon clicked");
                    if (rightDrawable1.getClickListener() != null) {
                        // The argument tells the listener which slot was tapped: 1 for the first
                        // right icon, 2 for the second.
                        rightDrawable1.getClickListener().onDrawableClick(1);
                        return true;
                    }
                } else if (touchX >= barcodeStartX && touchX <= barcodeEndX) {
                    Log.d("DrawableClick", "✅ BARCODE icon clicked");
                    if (rightDrawable2.getClickListener() != null) {
                        rightDrawable2.getClickListener().onDrawableClick(2);
                        return true;
                    }
                }
            } else {
                // Clear đang ẩn, chỉ có barcode icon
                int barcodeStartX = rightEdge - iconSize - touchSlop;
                int barcodeEndX = rightEdge + touchSlop;

                if (touchX >= barcodeStartX && touchX <= barcodeEndX) {
                    Log.d("DrawableClick", "✅ BARCODE icon clicked (clear hidden)");
                    if (rightDrawable2.getClickListener() != null) {
                        rightDrawable2.getClickListener().onDrawableClick(2);
                        return true;
                    }
                }
            }
        }
        // Case 2: Chỉ có 1 right drawable
        else if (rightDrawable2 != null && rightDrawable1 == null) {
            // A lone second icon sits flush at the right edge, so its range is one icon width plus
            // slop on each side.
            int barcodeStartX = rightEdge - iconSize - touchSlop;
            int barcodeEndX = rightEdge + touchSlop;

            if (touchX >= barcodeStartX && touchX <= barcodeEndX) {
                Log.d("DrawableClick", "✅ Single BARCODE icon clicked");
                if (rightDrawable2.getClickListener() != null) {
                    rightDrawable2.getClickListener().onDrawableClick(2);
                    return true;
                }
            }
        }
        else if (rightDrawable1 != null && rightDrawable2 == null) {
            boolean clearVisible = mode == Mode.SELECT ?
                    editText.getText().length() > 0 : showClear;

            if (clearVisible) {
                // A lone first icon also sits flush right, but it takes taps only while visible,
                // matching setupDrawables.
                int clearStartX = rightEdge - iconSize - touchSlop;
                int clearEndX = rightEdge + touchSlop;

                if (touchX >= clearStartX && touchX <= clearEndX) {
                    Log.d("DrawableClick", "✅ Single CLEAR icon clicked");
                    if (rightDrawable1.getClickListener() != null) {
                        rightDrawable1.getClickListener().onDrawableClick(1);
                        return true;
                    }
                }
            }
        }

        // False hands the event back to the EditText through the touch listener.
        return false;
    }

    private void setupFocusAndTextWatcher() {
        // Replaces any focus listener already on this EditText. Losing focus hides the first right
        // icon in ENTER mode and restores the plain background; gaining focus shows it only if
        // text exists and switches to the focused background.
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                showClear = false;
                setupDrawables();
                editText.setBackgroundResource(R.drawable.edittext_background);
            } else {
                showClear = editText.getText().length() > 0;
                setupDrawables();
                editText.setBackgroundResource(R.drawable.edit_focus);
            }
        });

        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Text changes redraw while focused, and in select mode also while unfocused;
                // otherwise an unfocused field is redrawn on the next focus change or setMode call.
                if (editText.hasFocus()) {
                    // Keeps showClear in step with typing, so the icon appears with the first
                    // character and hides when the text is emptied.
                    showClear = s.length() > 0;
                    setupDrawables();
                } else if (mode == Mode.SELECT) {
                    setupDrawables();
                }
            }
        });
    }
}
