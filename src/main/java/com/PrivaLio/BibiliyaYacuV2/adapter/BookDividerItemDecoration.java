/*
 * Reserves a gap after every row of a RecyclerView and paints the divider drawable into it,
 * shortened at both ends by the margin. getItemOffsets sets the size of the gap from the
 * drawable's intrinsic size, and onDraw then places the drawable exactly in that gap for each
 * laid-out row but the last. Orientation picks between gaps below rows and gaps to the right of
 * them.
 */
package com.PrivaLio.BibiliyaYacuV2.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a drawable between the rows of a list, inset by a margin (in dp) from both ends.
 */
public class BookDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int orientation;
    private final int margin;

    public BookDividerItemDecoration(Context context, int orientation, int margin, int drawableRes) {
        this.divider = ContextCompat.getDrawable(context, drawableRes);
        this.orientation = orientation;
        // The margin is given in dp and stored in pixels. For example, a margin of 16 at a density
        // of 2.0 becomes 32 px, rounded to the nearest pixel.
        this.margin = Math.round(margin * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Any orientation other than vertical is treated as horizontal.
        if (orientation == LinearLayout.VERTICAL) {
            // Space equal to the drawable's height is added under each row, the last one included.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The loop stops one child short, so no divider is drawn after the last visible row even
        // though its gap is reserved.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayout.VERTICAL) {
                // The row's bottom margin is added so the divider starts just past the row and its
                // margin, inside the gap from getItemOffsets.
                int top = child.getBottom() + params.bottomMargin;
                // The divider spans the list's padded width minus the margin at each end. With a
                // width of 1080, no padding and a margin of 32, it runs from x 32 to x 1048.
                divider.setBounds(parent.getPaddingLeft() + margin, top,
                        parent.getWidth() - parent.getPaddingRight() - margin,
                        top + divider.getIntrinsicHeight());
            } else {
                int left = child.getRight() + params.rightMargin;
                divider.setBounds(left, parent.getPaddingTop() + margin,
                        left + divider.getIntrinsicWidth(),
                        parent.getHeight() - parent.getPaddingBottom() - margin);
            }
            divider.draw(canvas);
        }
    }
}
