package brinenia.tv.videoplayer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Tiles its children (the multi-screen player containers) over its whole area in a grid of equal
 * cells, two columns once there is more than one child. A last child alone in its row takes the
 * full width. setCurrentLayoutType records the layout the user chose and lays the tiles out again.
 */
public class FlowLayout extends ViewGroup {
    public int currentLayoutType;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentLayoutType(int layoutType) {
        currentLayoutType = layoutType;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int count = getChildCount();
        int columns = count > 1 ? 2 : 1;
        int rows = Math.max(1, (count + columns - 1) / columns);
        for (int i = 0; i < count; i++) {
            boolean alone = i == count - 1 && i % columns == 0;
            int cellWidth = alone ? width : width / columns;
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height / rows, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int columns = count > 1 ? 2 : 1;
        int cellWidth = (r - l) / columns;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int left = (i % columns) * cellWidth;
            int top = (i / columns) * child.getMeasuredHeight();
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
