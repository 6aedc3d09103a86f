/*
 * Splits a list of items into pages of six cells shown by a ViewPager. setData copies the list and
 * tells the adapter, whose POSITION_NONE answer makes every page rebuild. instantiateItem builds
 * each page as two weighted rows of three cells. newCell builds each cell, hands it to the
 * Callback to fill and wires its click. Cells built while no Callback is set stay unfilled until
 * their page is rebuilt.
 */
package com.ralrarix.motorfans.common.ui.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Swipeable pages of cells, two rows of three per page, 8dp apart. Each cell holds a picture
 * ({@code R.id.id_picture}) above a title ({@code R.id.id_title}) that the {@link Callback} fills;
 * a tap on a cell reports its item. The height is the width times the height ratio.
 */
public class BannerGridViewPager<T> extends FrameLayout {

    private static final int ROWS = 2, COLUMNS = 3, PAGE_SIZE = ROWS * COLUMNS;

    private final ViewPager viewPager;
    private final List<T> data = new ArrayList<>();
    private Callback<T> callback;
    private double heightRatio;

    public BannerGridViewPager(Context context) {
        this(context, null);
    }

    public BannerGridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setAdapter(new GridPagerAdapter());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (heightRatio > 0) {
            // The ratio turns the width into an EXACTLY height: a width of 1080 with ratio 0.5
            // gives 540. A ratio of 0 or less keeps the parent's height spec.
            int height = (int) (MeasureSpec.getSize(widthMeasureSpec) * heightRatio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setHeightRatio(double ratio) {
        heightRatio = ratio;
        requestLayout();
    }

    public void setCallback(Callback<T> callback) {
        this.callback = callback;
    }

    public void setData(List<T> list) {
        data.clear();
        // Items are copied into the pager's own list; a null list leaves it empty.
        if (list != null) data.addAll(list);
        viewPager.getAdapter().notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    public interface Callback<T> {
        void onBindView(View view, T data);

        void onClicked(T data);
    }

    private View newCell(final T item) {
        Context context = getContext();
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView picture = new ImageView(context);
        picture.setId(R.id.id_picture);
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Height 0 with weight 1 gives the picture all the height the title does not take.
        cell.addView(picture, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        TextView title = new TextView(context);
        title.setId(R.id.id_title);
        title.setGravity(Gravity.CENTER);
        title.setSingleLine();
        cell.addView(title, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Null marks a slot past the last item. The cell is INVISIBLE, so it keeps its space and
        // the cells on the last page stay the same size as on full pages.
        if (item == null) {
            cell.setVisibility(INVISIBLE);
        } else {
            if (callback != null) callback.onBindView(cell, item);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback is read at tap time, so a later setCallback changes what taps
                    // report.
                    if (callback != null) callback.onClicked(item);
                }
            });
        }
        return cell;
    }

    private final class GridPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Pages are rounded up: 7 items give (7 + 5) / 6 = 2 pages, and no items give 0 pages.
            return (data.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page counts as changed, so notifyDataSetChanged makes the ViewPager destroy
            // the pages it holds and rebuild them with the new data.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int gap = DisplayUtils.convertDpToPx(getContext(), 8);
            LinearLayout page = new LinearLayout(getContext());
            page.setOrientation(LinearLayout.VERTICAL);
            // Only left and top padding are set. Each cell's right margin and each row's bottom
            // margin supply the other gaps, so every cell has 8dp on all sides.
            page.setPadding(gap, gap, 0, 0);
            for (int r = 0; r < ROWS; r++) {
                LinearLayout row = new LinearLayout(getContext());
                for (int c = 0; c < COLUMNS; c++) {
                    // The item index comes from page, row and column: page 1, row 1, column 2
                    // gives 6 + 3 + 2 = 11.
                    int index = position * PAGE_SIZE + r * COLUMNS + c;
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
                    lp.rightMargin = gap;
                    row.addView(newCell(index < data.size() ? data.get(index) : null), lp);
                }
                LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1);
                rowLp.bottomMargin = gap;
                page.addView(row, rowLp);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
