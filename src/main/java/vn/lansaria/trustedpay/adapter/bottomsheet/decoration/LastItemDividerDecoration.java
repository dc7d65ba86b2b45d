/*
 * Reserves space under each row of a RecyclerView and paints the divider there, except for the
 * adapter's last item. getItemOffsets and onDraw both ask isLast, so the gap and the painted line
 * always skip the same row.
 */
package vn.lansaria.trustedpay.adapter.bottomsheet.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the divider drawable under every row of a vertical list except the last one, so the
 * list ends without a line.
 */
public class LastItemDividerDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;

    public LastItemDividerDecoration(Context context, Drawable divider) {
        this.divider = divider;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // With no divider, every row gets a zero inset. Otherwise the bottom inset equals the
        // drawable's intrinsic height, so a 1 px divider leaves a 1 px gap under each row but the
        // last.
        if (divider != null && !isLast(view, parent, state)) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.setEmpty();
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (divider == null) return;
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent, state)) continue;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts at the child's bottom plus its margin and current translation, so the line
            // moves with a row while it animates.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            divider.setBounds(left, top, right, top + divider.getIntrinsicHeight());
            divider.draw(canvas);
        }
    }

    private boolean isLast(View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position, such as one whose item has just been removed, counts as
        // last and gets no divider.
        return position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1;
    }
}
