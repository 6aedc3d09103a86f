/*
 * Page-picker dialog for paged content: a grid with one cell per page, plus links that jump to the
 * first and last page. The constructor stores the page data. onCreate binds the links and the
 * grid, then builds a per-page enabled list in which the single false entry marks the current
 * page. Use showDialog to get the bottom placement and transparent background. A link press
 * reports a tracking event, calls the caller's listener and closes the dialog. A grid press
 * reports an event and passes the zero-based position to the item listener.
 */
package com.ralrarix.motorfans.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.adapter.SingleDataSetListAdapter;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.common.utils.Debug;

import java.util.ArrayList;
import java.util.List;

public class PagePopDialog extends Dialog implements View.OnClickListener {
    private int gravity = Gravity.CENTER;
    private TextView titleView;
    private GridView gridView;
    private List<Boolean> enabledList;
    private Context context;
    private String title;
    private int forumId;
    /**
     * Holds one more than the page number being viewed: the value 2 marks page 1 as current, as
     * the checks in bindViews and getData show.
     */
    private int currentPage;
    /**
     * Total number of pages; it sets how many grid cells are built.
     */
    private int pageSize;
    private TextView firstPageView;
    private TextView lastPageView;
    /**
     * Public, so a caller may replace the first-page handler before a link is pressed.
     */
    public View.OnClickListener mFirstPageClickListener;//第一页
    private View.OnClickListener lastPageClickListener;//最后一页

    public PagePopDialog(Context context) {
        super(context, R.style.PageDialog);
        this.context = context;
    }


    public PagePopDialog(final Context context, String title, int currentPage, int total, int forumId,
                         View.OnClickListener firstPageClickListener, View.OnClickListener lastPageClickListener) {
        this(context);
        this.currentPage = currentPage;
        this.context = context;
        this.title = title;
        this.pageSize = total;
        this.forumId = forumId;
        mFirstPageClickListener = firstPageClickListener;
        this.lastPageClickListener = lastPageClickListener;
    }

    public void showDialog() {
        getWindow().setWindowAnimations(R.style.centerDialogWindowAnim);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        // verticalMargin is a fraction of the container height, so it lifts the bottom-anchored
        // window away from the bottom edge.
        attributes.verticalMargin = 0.17f;
        getWindow().setAttributes(attributes);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.page_pop_dialog);
        bindViews();
        initAdapter();
    }

    private void bindViews() {
        firstPageView = (TextView) this.findViewById(R.id.id_first_page);
        // On the first page (currentPage 2) the link is greyed and gets no click listener, so it
        // cannot fire.
        if (currentPage == 2) {
            firstPageView.setTextColor(Color.parseColor("#999999"));
        } else {
            firstPageView.setOnClickListener(this);
        }
        lastPageView = (TextView) this.findViewById(R.id.id_last_page);
        // Likewise, the last-page link is inert when currentPage equals pageSize + 1; for example,
        // page 10 of 10 gives currentPage 11.
        if (currentPage == pageSize + 1) {
            lastPageView.setTextColor(Color.parseColor("#999999"));
        } else {
            lastPageView.setOnClickListener(this);
        }
        titleView = (TextView) this.findViewById(R.id.id_title_page);
        gridView = (GridView) this.findViewById(R.id.id_grid_view);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A grid press reports the same event code as the links, but with empty extra
                // values.
                BuriedPointUtil.upData(203005, "" ,"");
                if (itemListener != null) {
                    // Position is zero-based; the cell at position p is labelled p + 1.
                    itemListener.itemClick(position);
                }
            }
        });


        setContentGravity(gravity);
    }

    private void initAdapter() {
        // The capacity is only a size hint; getData fills the list afterwards.
        enabledList = new ArrayList<Boolean>(pageSize);
        getData();
        gridView.setAdapter(new SingleDataSetListAdapter<Boolean>(enabledList, context) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                PageNumberHolder holder;

                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.item_page_pop, parent, false);
                    holder = new PageNumberHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (PageNumberHolder) convertView.getTag();
                }

                // The enabled flag decides how a cell looks: false marks the current page, which
                // gets the highlighted background and the formatted label, while every other page
                // shows its plain number.
                holder.pageText.setEnabled(getItem(position));

                String pageStr = String.valueOf((position + 1));

                if (holder.pageText.isEnabled()) {
                    holder.pageText.setBackgroundResource(R.drawable.transparent);
                    holder.pageText.setTextColor(getContext().getResources().getColor(R.color.cdddddd));
                    holder.pageText.setText(pageStr);
                } else {
                    holder.pageText.setBackgroundResource(R.drawable.bg_ff8400_radius_12);
                    holder.pageText.setTextColor(getContext().getResources().getColor(R.color.c333333));
                    holder.pageText.setText(String.format(mContext.getString(R.string.forum_page_select), pageStr));
                }

                return convertView;

            }

            class PageNumberHolder {
                TextView pageText;

                PageNumberHolder(View view) {
                    pageText = (TextView) view.findViewById(R.id.id_text_pop_page);
                }
            }
        });
    }

    /**
     * Appends one flag per page, so it expects the empty list that initAdapter has just created.
     * For example, currentPage 3 and pageSize 4 give [true, false, true, true], which highlights
     * the cell labelled 2. A currentPage below 2 or above pageSize + 1 matches no index, so every
     * cell stays plain.
     */
    public void getData() {
        Debug.i("TAG", "mPage = " + currentPage);
        Debug.i("TAG", "mTotal = " + pageSize);
        for (int i = 0; i < pageSize; i++) {
            if ((currentPage - 2) == i) {
                enabledList.add(false);
            } else {
                enabledList.add(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (firstPageView == v) {
            BuriedPointUtil.upData(203005, forumId+"", "thread_detail");
            if (mFirstPageClickListener != null) {
                mFirstPageClickListener.onClick(v);
            }
        } else if (lastPageView == v) {
            BuriedPointUtil.upData(203005, forumId+"", "thread_detail");
            if (lastPageClickListener != null) {
                lastPageClickListener.onClick(v);
            }
        }
        // Closes the dialog after either link press; presses on an inert link never reach this
        // point.
        this.cancel();
    }

    public void setContentGravity(int gravity) {
        // The title view's gravity changes only when a title was given. It is bound in onCreate;
        // until then the gravity is kept and applied there.
        this.gravity = gravity;
        if (title != null && titleView != null) {
            titleView.setGravity(gravity);
        }
    }

    private OnClickItemListener itemListener;

    public void setOnItemListener(OnClickItemListener l) {
        itemListener = l;
    }

    public interface OnClickItemListener {
        void itemClick(int position);
    }
}
