/*
 * Shows a forum category as a header with an arrow above a grid of its subforums, and reports a
 * tapped subforum through ClickCallBack. setData decides the starting state: for forumid -1 the
 * header is hidden and the grid is open; otherwise the header shows the category name and the grid
 * is collapsed. The arrow then flips between the two states, keeping expanded, the grid visibility
 * and the arrow image in step.
 */
package com.ralrarix.motorfans.forum.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.adapter.SingleDataSetListAdapter;
import com.ralrarix.motorfans.common.ui.widget.MyGridView;
import com.ralrarix.motorfans.entity.ForumSelectEntity;

import java.util.ArrayList;
import java.util.List;

public class ReleaseForumSelectView extends LinearLayout {
    View topView;
    TextView categoryText;
    ImageView arrowIcon;
    MyGridView gridView;

    /**
     * Tracks whether the grid is showing; the arrow handler and setData each set it together with
     * the grid's visibility and the arrow icon.
     */
    boolean expanded = true;

    GridAdapter gridAdapter;
    private ClickCallBack clickCallBack;

    public ReleaseForumSelectView(Context context) {
        this(context, null);
    }

    public ReleaseForumSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflates the layout straight into this view, so the findViewById calls below search its
        // children and must come after it.
        inflate(getContext(), R.layout.release_forum_select_view, this);

        topView = findViewById(R.id.id_top);
        categoryText = findViewById(R.id.id_category);
        arrowIcon = findViewById(R.id.id_right_view);
        gridView = findViewById(R.id.grid_view);

        // The adapter starts empty; setData fills it through updateData.
        gridAdapter = new GridAdapter(new ArrayList<ForumSelectEntity.DataBean.SharedBean
                .SublistBean>(), getContext());
        gridView.setAdapter(gridAdapter);

        arrowIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapsed pairs with the drop icon and expanded with the pull icon, the same
                // pairing setData uses.
                if (expanded) {
                    gridView.setVisibility(GONE);
                    arrowIcon.setImageResource(R.mipmap.drop);
                    expanded = false;
                } else {
                    expanded = true;
                    gridView.setVisibility(VISIBLE);
                    arrowIcon.setImageResource(R.mipmap.pull);
                }
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (null != clickCallBack){
                    // The tapped cell's SublistBean is taken from the adapter by position; with no
                    // registered callback, the tap does nothing.
                    clickCallBack.onClickView(gridAdapter.getItem(position));
                }
            }
        });
    }

    public void setOnItemClickCallBack (ClickCallBack clickCallBack){
        this.clickCallBack = clickCallBack;
    }

    public void setData(ForumSelectEntity.DataBean.SharedBean topCategory) {
        // A null category or a null sublist leaves the view exactly as it was, including expanded
        // and the grid items.
        if (topCategory == null || topCategory.sublist == null) {
            return;
        }

        //forumid 为 -1 时，默认展开子分类
        if (topCategory.forumid == -1) {
            expanded = true;
            topView.setVisibility(GONE);
            gridView.setVisibility(VISIBLE);
            arrowIcon.setImageResource(R.mipmap.pull);
        } else {
            expanded = false;
            //否则，默认只显示顶部分类
            topView.setVisibility(VISIBLE);
            categoryText.setText(topCategory.forumname);
            gridView.setVisibility(GONE);
            arrowIcon.setImageResource(R.mipmap.drop);
        }
        // An empty sublist skips updateData, so the grid keeps whatever items it had before.
        if (topCategory.sublist != null && !topCategory.sublist.isEmpty()){
            gridAdapter.updateData(topCategory.sublist);
        }
    }

    public interface ClickCallBack{
        void onClickView(ForumSelectEntity.DataBean.SharedBean.SublistBean bean);
    }

    private class GridAdapter extends SingleDataSetListAdapter<ForumSelectEntity.DataBean
            .SharedBean.SublistBean> {
        public GridAdapter(List<ForumSelectEntity.DataBean.SharedBean.SublistBean> data, Context
                mContext) {
            super(data, mContext);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A recycled row carries its ViewHolder as its tag, so findViewById runs only when a
            // new row is inflated.
            if (convertView != null) {
                viewHolder = (ViewHolder) convertView.getTag();
            } else {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout
                        .release_forum_grid_item, null);
                viewHolder.title = convertView.findViewById(R.id.id_title);
                convertView.setTag(viewHolder);
            }

            // Each cell shows only the subforum's forumname.
            viewHolder.title.setText(getItem(position).forumname);

            return convertView;
        }

        public class ViewHolder {
            TextView title;
        }
    }
}
