/*
 * Shows the forums of one group as a picture grid and, for the recommended group, a grid of
 * recently visited forums kept through SharePrefrenceUtil. onCreate reads the group and two flags
 * from the arguments set by GoodsActivity; onCreateView wires both grids, and onResume rereads the
 * stored history and decides its visibility. What a forum tap does depends on fromClick: open the
 * publish screen, open the forum page and record the visit, or return the forum to the caller.
 * needRefresh links a recorded visit to the history reload on return, and isShow has the last word
 * on hiding the history.
 */
package com.ralrarix.motorfans.forum.fity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ralrarix.motorfans.BaseFragment;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.glide.GlideApp;
import com.ralrarix.motorfans.common.ui.adapter.SingleDataSetListAdapter;
import com.ralrarix.motorfans.common.ui.widget.MyGridView;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.entity.ForumPlateEntity;
import com.ralrarix.motorfans.entity.ForumSelectEntity;
import com.ralrarix.motorfans.forum.ForumSubPageActivity;
import com.ralrarix.motorfans.forum.PublishForumActivity;

import java.util.ArrayList;
import java.util.List;

public class GoodsFragment extends BaseFragment {
    public static final String TAG = "info";
    private MyGridView gridView;
    private GridAdapter gridAdapter;

    public static final String IS_FROM_CLICK = "IS_FROM_CLICK";
    private int fromClick;
    private GoodsInfoBean goodsInfo;
    /**
     * Set when a recommended-group forum is opened with fromClick 1, so the next onResume rereads
     * the history.
     */
    private boolean needRefresh = false;

    private MyGridView historyGridView;
    private RelativeLayout clearLayout;
    private TextView clearHistoryView;
    private GridAdapterHistory historyAdapter;
    /**
     * Null until onResume first reads storage, so on a first creation onCreateView finds no
     * history and hides it.
     */
    private List<ForumPlateEntity.DataBean> historyList;
    /**
     * Starts from INTENT_ISSHOW in the arguments; while true, the end of onResume hides the
     * history grid and the clear bar.
     */
    private boolean isShow = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are required; both paths in GoodsActivity set them before committing the
        // fragment.
        goodsInfo = (GoodsInfoBean) getArguments().getSerializable(TAG);
        fromClick = getArguments().getInt(IS_FROM_CLICK);
        isShow = getArguments().getBoolean(GoodsActivity.INTENT_ISSHOW);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.goodsfragment, null);
        gridView = (MyGridView) view.findViewById(R.id.grid_view);

        //最近浏览
        historyGridView = (MyGridView) view.findViewById(R.id.grid_look_history);
        clearLayout = (RelativeLayout) view.findViewById(R.id.id_clear_layout);
        clearHistoryView = (TextView) view.findViewById(R.id.id_clear_his);
        clearHistoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clearData also wipes the stored list (see GridAdapterHistory), and isShow goes
                // false so onResume will not hide history added later.
                historyAdapter.clearData();
                clearLayout.setVisibility(View.GONE);
                historyGridView.setVisibility(View.GONE);
                isShow = false;
            }
        });

        // Only the recommended group shows history here, and only when an earlier onResume already
        // loaded a non-empty list.
        if (goodsInfo.isRecommend) {
            if (!Utility.isEmpty(historyList)) {
                clearLayout.setVisibility(View.VISIBLE);
                historyGridView.setVisibility(View.VISIBLE);
                isShow = true;
            } else {
                clearLayout.setVisibility(View.GONE);
                historyGridView.setVisibility(View.GONE);
            }
        } else {
            clearLayout.setVisibility(View.GONE);
            historyGridView.setVisibility(View.GONE);
        }

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // fromClick 0 opens the publish screen for the tapped forum and closes the picker;
                // 1 opens the forum page and keeps the picker open; 3 hands the forum back as the
                // activity result; any other value does nothing.
                if (fromClick == 0) {
                    Intent intent = new Intent(getActivity(), PublishForumActivity.class);
                    intent.putExtra("forumid", String.valueOf(goodsInfo.imgUrlList.get(i).forumid));
                    startActivity(intent);
                    getActivity().finish();
                } else if (fromClick == 1) {
                    // Reports the tap with the user's uid and the forum id before navigating.
                    BuriedPointUtil.upData(201001, MyApplication.userInfo.getUid(), goodsInfo.imgUrlList.get(i).forumid + "", "");
                    // 数据存入sp
                    if (goodsInfo.isRecommend) {
                        needRefresh = true;
                    }

                    // The visit is stored before the forum page starts, so it is already saved
                    // when onResume runs on return; gridAdapter was filled from
                    // goodsInfo.imgUrlList, so position i is the same forum in both.
                    ForumPlateEntity.DataBean data = new ForumPlateEntity.DataBean();
                    data.forumid = gridAdapter.getItem(i).forumid;
                    data.forumimg = gridAdapter.getItem(i).forumimg;
                    data.forumname = gridAdapter.getItem(i).forumname;
                    SharePrefrenceUtil.getInstance().saveForumPlateToSP(data);

                    Intent intent = new Intent(getContext(), ForumSubPageActivity.class);
                    intent.putExtra("fid", String.valueOf(goodsInfo.imgUrlList.get(i).forumid));
                    intent.putExtra("TITLE", goodsInfo.imgUrlList.get(i).forumname);
                    startActivity(intent);
                } else if(fromClick==3){
                    Intent data=new Intent();
                    data.putExtra("forumid",String.valueOf(goodsInfo.imgUrlList.get(i).forumid));
                    data.putExtra("forumname",goodsInfo.imgUrlList.get(i).forumname);
                    // The caller receives forumid as a string plus forumname under RESULT_OK.
                    getActivity().setResult(Activity.RESULT_OK,data);
                    getActivity().finish();
                }

            }
        });

        // The adapter starts empty and receives the group's forums only when there are any, so a
        // null or empty list leaves an empty grid.
        gridAdapter = new GridAdapter(new ArrayList<>(), getContext());
        gridView.setAdapter(gridAdapter);

        if (goodsInfo.imgUrlList != null && !goodsInfo.imgUrlList.isEmpty()) {
            gridAdapter.updateData(goodsInfo.imgUrlList);
        }

        // 最近浏览
        historyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getContext(), ForumSubPageActivity.class);
                intent.putExtra("fid", String.valueOf(historyAdapter.getItem(i).forumid));
                intent.putExtra("TITLE", historyAdapter.getItem(i).forumname);
                startActivity(intent);
            }
        });
        // Created after the clear listener is set, but that listener runs only on a tap, by which
        // time this adapter exists.
        historyAdapter = new GridAdapterHistory(new ArrayList<>(), getContext());
        historyGridView.setAdapter(historyAdapter);
        if (!Utility.isEmpty(historyList)) {
            historyAdapter.updateData(historyList);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a recorded visit in the recommended group, history is reloaded and shown;
        // needRefresh is cleared only once something is found, so an empty read is retried on the
        // next resume.
        if (needRefresh && goodsInfo != null) {
            if (goodsInfo.isRecommend) {
                historyList = SharePrefrenceUtil.getInstance().getForumPlateFromSP();
                if (!Utility.isEmpty(historyList)) {
                    needRefresh = false;
                    if (historyAdapter == null) {
                        historyAdapter = new GoodsFragment.GridAdapterHistory(new ArrayList<>(), getContext());
                    }
                    historyGridView.setAdapter(historyAdapter);
                    historyAdapter.updateData(historyList);
                    if (clearLayout != null) {
                        clearLayout.setVisibility(View.VISIBLE);
                    }
                    if (historyGridView != null) {
                        historyGridView.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // Reached when needRefresh is false or goodsInfo is null; this branch loads and shows
            // the stored history without checking isRecommend.
            historyList = SharePrefrenceUtil.getInstance().getForumPlateFromSP();
            if (!Utility.isEmpty(historyList)) {
                needRefresh = false;
                if (historyAdapter == null) {
                    historyAdapter = new GoodsFragment.GridAdapterHistory(new ArrayList<>(), getContext());
                }
                historyGridView.setAdapter(historyAdapter);
                historyAdapter.updateData(historyList);
                if (clearLayout != null) {
                    clearLayout.setVisibility(View.VISIBLE);
                }
                if (historyGridView != null) {
                    historyGridView.setVisibility(View.VISIBLE);
                }
            }
        }

        // Runs after both branches, so a true isShow leaves the history hidden whatever was
        // loaded; onCreateView sets isShow true when it shows history, so a view recreated with
        // history ends hidden here.
        if (isShow) {
            historyGridView.setVisibility(View.GONE);
            clearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Picture grid for one group's forums, reusing recycled cells through a ViewHolder kept in
     * each view's tag.
     */
    private class GridAdapter extends SingleDataSetListAdapter<ForumSelectEntity.DataBean.SharedBean.SublistBean> {

        public GridAdapter(List<ForumSelectEntity.DataBean.SharedBean.SublistBean> data, Context context) {
            super(data, context);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view != null) {
                holder = (ViewHolder) view.getTag();
            } else {
                holder = new ViewHolder();
                view = LayoutInflater.from(getContext()).inflate(R.layout.grid_item_pic2, null);
                holder.pictureView = (ImageView) view.findViewById(R.id.id_picture);
                holder.titleView = (TextView) view.findViewById(R.id.id_title);
                view.setTag(holder);
            }
            // Sets the name, then Glide loads the image from the URL built by
            // GlideUrlFactory.webp, resized to 164 by 140 pixels with 16-pixel rounded corners,
            // showing the placeholder until ready, without the fade-in, and caching both source
            // and transformed images on disk.
            holder.titleView.setText(getItem(i).forumname);
            // 加载图片
            GlideApp.with(getContext())
                    .load(GlideUrlFactory.webp(getItem(i).forumimg))
                    .transforms(new RoundedCorners(16))
                    .placeholder(R.mipmap.article_details)
                    .override(164, 140)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.pictureView);
            return view;
        }

        public class ViewHolder {
            ImageView pictureView;
            TextView titleView;
        }
    }

    /**
     * Text-only grid of recently visited forums, filled from the list stored through
     * SharePrefrenceUtil.
     */
    private class GridAdapterHistory extends SingleDataSetListAdapter<ForumPlateEntity.DataBean> {

        public GridAdapterHistory(List<ForumPlateEntity.DataBean> data, Context context) {
            super(data, context);
        }

        @Override
        public void clearData() {
            // Clearing the adapter also clears the stored list, so the history stays empty when
            // the next onResume reads it.
            super.clearData();
            SharePrefrenceUtil.getInstance().clearForumPlateList();
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view != null) {
                holder = (ViewHolder) view.getTag();
            } else {
                holder = new ViewHolder();
                view = LayoutInflater.from(getContext()).inflate(R.layout.release_forum_grid_item, null);
                holder.titleView = (TextView) view.findViewById(R.id.id_title);
                view.setTag(holder);
            }
            holder.titleView.setText(getItem(i).forumname);
            return view;
        }

        public class ViewHolder {
            TextView titleView;
        }

    }

}
