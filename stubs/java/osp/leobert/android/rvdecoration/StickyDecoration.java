// Replacement for leobert's rvdecoration: draws a group header above the first item of each group in a vertical list, the current group's header sticking at the top.
package osp.leobert.android.rvdecoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import osp.leobert.android.rvdecoration.listener.GroupDataSet;

public class StickyDecoration extends RecyclerView.ItemDecoration {
    private final GroupDataSet dataSet;
    private final IgnoreDelegate ignoreDelegate;
    private final int headerHeight;
    private final int dividerHeight;
    private final int textSideMargin;
    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private StickyDecoration(Builder b) {
        dataSet = b.dataSet;
        ignoreDelegate = b.ignoreDelegate;
        headerHeight = b.headerHeight;
        dividerHeight = b.dividerHeight;
        textSideMargin = b.textSideMargin;
        backgroundPaint.setColor(b.background);
        textPaint.setColor(b.textColor);
        textPaint.setTextSize(b.textSize);
    }

    private String group(int position) {
        if (position < 0 || (ignoreDelegate != null && ignoreDelegate.isIgnore(position))) {
            return null;
        }
        return dataSet.getGroupName(position);
    }

    private boolean firstInGroup(int position) {
        String name = group(position);
        return name != null && (position == 0 || !TextUtils.equals(name, group(position - 1)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (group(position) == null) {
            return;
        }
        outRect.top = firstInGroup(position) ? headerHeight : dividerHeight;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            String name = group(position);
            if (name == null) {
                continue;
            }
            int bottom;
            if (i == 0) {
                // The top header sticks, and is pushed up by the next group's header.
                bottom = Math.max(headerHeight, child.getTop());
                String next = group(position + 1);
                if (next != null && !next.equals(name) && child.getBottom() < bottom) {
                    bottom = child.getBottom();
                }
            } else if (firstInGroup(position)) {
                bottom = child.getTop();
            } else {
                continue;
            }
            c.drawRect(left, bottom - headerHeight, right, bottom, backgroundPaint);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float baseline = bottom - headerHeight / 2f - (fm.ascent + fm.descent) / 2;
            c.drawText(name, left + textSideMargin, baseline, textPaint);
        }
    }

    public static class Builder {
        private final GroupDataSet dataSet;
        private IgnoreDelegate ignoreDelegate;
        private int headerHeight;
        private int dividerHeight;
        private int textSideMargin;
        private int background;
        private int textColor;
        private float textSize;

        private Builder(GroupDataSet dataSet) {
            this.dataSet = dataSet;
        }

        public static Builder init(GroupDataSet dataSet) {
            return new Builder(dataSet);
        }

        public Builder setGroupHeaderViewHeight(int height) {
            this.headerHeight = height;
            return this;
        }

        public Builder setGroupBackground(int color) {
            this.background = color;
            return this;
        }

        public Builder setGroupTextSize(float size) {
            this.textSize = size;
            return this;
        }

        public Builder setGroupTextColor(int color) {
            this.textColor = color;
            return this;
        }

        public Builder setDividerHeight(int height) {
            this.dividerHeight = height;
            return this;
        }

        public Builder setTextSideMargin(int margin) {
            this.textSideMargin = margin;
            return this;
        }

        public Builder setIgnoreDelegate(IgnoreDelegate ignoreDelegate) {
            this.ignoreDelegate = ignoreDelegate;
            return this;
        }

        public StickyDecoration build() {
            return new StickyDecoration(this);
        }
    }
}
