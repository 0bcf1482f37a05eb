/*
 * onMeasure and onLayout apply the same wrapping rule to the children's measured sizes, so the two
 * methods must stay in step. onMeasure measures each visible child, and adds up the row heights
 * and the widest row to get its own size. onLayout then replays those rows from the laid-out width
 * to place each child.
 */
package com.lanvelor.fnsdk.chat.ui.widget.common.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right, at their measured size, and starts a new row when the next
 * child does not fit in what is left of the width (inside this layout's padding). A row is as high
 * as its highest child. Gone children take no room.
 */
public class FNTagFlowLayout extends ViewGroup {

    public FNTagFlowLayout(Context context) {
        super(context);
    }

    public FNTagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When the width is UNSPECIFIED the row never wraps, so all visible children form one row.
        int maxRowWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int rowWidth = 0;
        int rowHeight = 0;
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // measureChild subtracts this layout's padding from the parent spec before measuring
            // the child.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            // The rowWidth > 0 test keeps a child wider than the row from leaving an empty row
            // behind. Example with maxRowWidth 100 and children 60, 50 and 120: 60 fills row 1, 50
            // breaks to row 2 because 110 > 100, and 120 breaks to row 3 on its own, so width ends
            // at 120.
            if (rowWidth > 0 && rowWidth + childWidth > maxRowWidth) {
                height += rowHeight;
                rowWidth = 0;
                rowHeight = 0;
            }
            rowWidth += childWidth;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            width = Math.max(width, rowWidth);
        }
        // Adds the last row, which the loop never closes. With no visible children, height stays 0
        // and only padding counts.
        height += rowHeight;
        // resolveSize keeps an EXACTLY size as given, and caps the content size at an AT_MOST
        // limit.
        setMeasuredDimension(
                resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Wrapping here uses the actual laid-out width, r - l. It matches onMeasure's limit
        // whenever the final width equals the measured spec size.
        int right = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // x > getPaddingLeft() mirrors rowWidth > 0 in onMeasure: the first child of a row
            // never wraps, however wide it is.
            if (x > getPaddingLeft() && x + childWidth > right) {
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + childHeight);
            x += childWidth;
            rowHeight = Math.max(rowHeight, childHeight);
        }
    }
}
