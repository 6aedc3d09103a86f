/*
 * Recycler adapter that draws every row either as a reply view or as a post view. The choice is
 * made once, by the mode passed to the constructor, and not for each item. onCreateViewHolder
 * builds the view for that mode, and onBind casts the holder's view back to the same type before
 * pushing a forum bean into it, so the two switches must stay in step.
 */
package com.ralrarix.motorfans.forum.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.zenderen.base.BaseRecyclerViewAdapter;
import com.zenderen.base.BaseRecyclerViewHolder;
import com.ralrarix.motorfans.common.ui.widget.MyPostView;
import com.ralrarix.motorfans.common.ui.widget.MyReplyView;
import com.ralrarix.motorfans.entity.ForumEntityv;

public class MyPostAndReplyAdapter extends BaseRecyclerViewAdapter<ForumEntityv.ForumBean> {
    /*this adapter is holding multi-view type*/
    int viewMode;

    /**
     * The mode is stored once and read by both overrides, so the cast in onBind matches the view
     * that was created only while the two agree.
     */
    public MyPostAndReplyAdapter(int viewMode) {
        this.viewMode = viewMode;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder viewHolder;
        // viewType is ignored here; the switch is on viewMode, so all rows share one layout.
        switch (viewMode) {
            // 7632: reply list, anything else: post list
            case 7632:
                MyReplyView replyV = new MyReplyView(parent.getContext());
                replyV.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                viewHolder = new BaseRecyclerViewHolder(replyV);
                break;

            default:
                MyPostView postV = new MyPostView(parent.getContext());
                postV.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                viewHolder = new BaseRecyclerViewHolder(postV);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBind(BaseRecyclerViewHolder holder, int position, ForumEntityv.ForumBean forumBean) {
        // The cast depends on onCreateViewHolder having built a view of the same kind for this
        // same mode.
        switch (viewMode) {
            case 7632:
                ((MyReplyView) (holder.getConvertView())).setData(forumBean);
                break;

            default:
                ((MyPostView) (holder.getConvertView())).setData(forumBean);
                break;
        }
    }
}
