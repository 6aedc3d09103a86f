/*
 * Binds notification rows and keeps the batch-delete selection. Each row shows avatar, name, time,
 * an action label built from action, subjectType and category, an optional subject line and image,
 * and an optional quoted reply with its image, all colored by read status. In edit mode, tapping a
 * row or its checkbox flips the entity's isChecked and adds it to or removes it from sparseArray,
 * keyed by data position. Outside edit mode, a row tap goes to the fragment's
 * OnItemClickUnCheckedListener. refreshEdit and clearSparesArray reset the selection that the
 * fragment reads when deleting.
 */
package com.ralrarix.motorfans.message.notify;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenderen.base.BaseRecyclerViewAdapter;
import com.zenderen.base.BaseRecyclerViewHolder;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.ui.TaggedOnClickListener;
import com.ralrarix.motorfans.common.utils.DateUtils;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.message.entity.MessageNotifyEntity;
import com.ralrarix.motorfans.util.Check;

public class NotifyListAdapter extends BaseRecyclerViewAdapter<MessageNotifyEntity> {

    /**
     * Maps the data position at the time of checking to the selected entity; doDelete and
     * notifyDelete in the fragment go through its values.
     */
    public SparseArray<MessageNotifyEntity> sparseArray = new SparseArray<>();

    public NotifyListAdapter() {
        super(R.layout.app_news_notify_item);
    }

    @Override
    public void onBind(BaseRecyclerViewHolder viewHolder, final int position, final MessageNotifyEntity item) {
        MotorGenderView userImageView = (MotorGenderView) viewHolder.getView(R.id.image_user);
        TextView nikeNameView = (TextView) viewHolder.getView(R.id.tv_name);
        TextView actionTextView = (TextView) viewHolder.getView(R.id.tv_type);
        TextView timeTextView = (TextView) viewHolder.getView(R.id.id_time);
        View cView = viewHolder.getView(R.id.view_c);
        ImageView contentImage = (ImageView) viewHolder.getView(R.id.content_img);
        TextView subjectTextView = (TextView) viewHolder.getView(R.id.tv_tiezi);
        LinearLayout layoutReply = (LinearLayout) viewHolder.getView(R.id.linear_pl);
        ImageView content_img1 = (ImageView) viewHolder.getView(R.id.content_img1);
        TextView replayTextView = (TextView) viewHolder.getView(R.id.tv_pl);
        final CheckBox checkBox = (CheckBox) viewHolder.getView(R.id.checkbox);
        LinearLayout ll_check_container = (LinearLayout) viewHolder.getView(R.id.ll_check_container);

        LinearLayout ll_container = (LinearLayout) viewHolder.getView(R.id.ll_container);

        //是不是编辑状态
        if (item.isEdit) {
            ll_check_container.setVisibility(View.VISIBLE);
        } else {
            ll_check_container.setVisibility(View.GONE);
        }

        // The checkbox is restored from the selection map, so a recycled view shows this
        // position's state, and a position missing from the map shows unchecked.
        checkBox.setChecked(sparseArray.get(position) == null ? false : sparseArray.get(position).isChecked);
        // The listener carries the position as its tag and flips the data entity at that index,
        // keeping isChecked and the map in step.
        checkBox.setOnClickListener(new TaggedOnClickListener<Integer>(position) {
            @Override
            public void onClick(View v) {
                if (data.get(getTag()).isChecked) {
                    data.get(getTag()).isChecked = false;
                    sparseArray.remove(getTag());
                } else {
                    data.get(getTag()).isChecked = true;
                    sparseArray.put(getTag(), data.get(getTag()));
                }
            }
        });

        // The whole row repeats the checkbox toggle in edit mode and also updates the box;
        // otherwise it forwards the position as a normal tap.
        ll_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isEdit) {
                    // The map is updated from the old isChecked value before it is flipped: a
                    // checked row is removed, an unchecked one is added.
                    if (item.isChecked) {
                        sparseArray.remove(position);
                    } else {
                        sparseArray.put(position, item);
                    }

                    item.isChecked = !item.isChecked;
                    checkBox.setChecked(item.isChecked);
                } else {
                    if (NotifyListAdapter.this.itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }

            }
        });

        // Status 0 gets the unread color set; any other value, such as the 1 set by notifyHasRead,
        // uses c777777 for all five views.
        if (item.status == 0) {
            cView.setBackgroundColor(getContext().getResources().getColor(R.color.cffa10d));
            nikeNameView.setTextColor(getContext().getResources().getColor(R.color.ccccccc));
            replayTextView.setTextColor(getContext().getResources().getColor(R.color.cdddddd));
            actionTextView.setTextColor(getContext().getResources().getColor(R.color.cffa10d));
            subjectTextView.setTextColor(getContext().getResources().getColor(R.color.c999999));
        } else {
            cView.setBackgroundColor(getContext().getResources().getColor(R.color.c777777));
            nikeNameView.setTextColor(getContext().getResources().getColor(R.color.c777777));
            replayTextView.setTextColor(getContext().getResources().getColor(R.color.c777777));
            actionTextView.setTextColor(getContext().getResources().getColor(R.color.c777777));
            subjectTextView.setTextColor(getContext().getResources().getColor(R.color.c777777));
        }

        nikeNameView.setText(item.nickname);
        timeTextView.setText(DateUtils.getArticleDateList(item.dateline));
        // A null or empty avatar is passed on as an empty string, so setData still gets the gender
        // and never gets null.
        if (!TextUtils.isEmpty(item.avatar)) {
            userImageView.setData(item.gender, item.avatar);
        } else {
            userImageView.setData(item.gender, "");
        }
        actionTextView.setText(buildActionText(item.action, item.subjectType, item.category));
        if(TextUtils.isEmpty(item.subject)){
            subjectTextView.setVisibility(View.GONE);
        }else{
            subjectTextView.setText(item.subject);
            subjectTextView.setVisibility(View.VISIBLE);
        }

        // Only the first subject image is shown, with the avatar drawable as placeholder.
        if (Check.isListNullOrEmpty(item.subImgs) || item.subImgs.size() <= 0) {
            contentImage.setVisibility(View.GONE);
        } else {
            ImageLoader.Factory.with(getContext()).loadImg(contentImage, item.subImgs.get(0).imgUrl, R.drawable.avatar);
            contentImage.setVisibility(View.VISIBLE);
        }

        // The reply block is hidden only when both content and conImgs are empty; otherwise the
        // text and the first reply image are each shown or hidden on their own.
        if (TextUtils.isEmpty(item.content) && Check.isListNullOrEmpty(item.conImgs) ) {
            layoutReply.setVisibility(View.GONE);
        }else{
            layoutReply.setVisibility(View.VISIBLE);
            if(TextUtils.isEmpty(item.content)) {
                replayTextView.setVisibility(View.GONE);
            }else{
                replayTextView.setVisibility(View.VISIBLE);
                replayTextView.setText(item.content);
            }
            if(Check.isListNullOrEmpty(item.conImgs)) {
                content_img1.setVisibility(View.GONE);
            }else{
                content_img1.setVisibility(View.VISIBLE);
                ImageLoader.Factory.with(getContext()).loadImg(content_img1,item.conImgs.get(0).getImgUrl(),R.drawable.avatar);
            }
        }
    }

    /**
     * Builds the verb phrase for the action code. Examples: action 0 with subjectType 1 gives
     * 回复了你的评论; action 0 with topic_detail gives 回答了你的问题; action 1 with essay_detail gives 赞了你的文章;
     * action 3 gives a fixed text; any other code gives an empty label.
     */
    private StringBuilder buildActionText(int action, int subjectType, String subjectCategory) {
        StringBuilder stringBuilder = new StringBuilder();
        switch (action) {
            case 0:
                if (1 == subjectType) {
                    stringBuilder.append("回复了你的评论");
                } else {
                    if ("topic_detail".equals(subjectCategory)) {
                        stringBuilder.append("回答了你的");
                    } else {
                        stringBuilder.append("评论了你的");
                    }

                    stringBuilder.append(getSubjectText(subjectType, subjectCategory));
                }
                break;
            case 1:
                stringBuilder.append("赞了你的");
                stringBuilder.append(getSubjectText(subjectType, subjectCategory));
                break;
            case 2:
                stringBuilder.append("收藏了你的");
                stringBuilder.append(getSubjectText(subjectType, subjectCategory));
                break;
            case 3:
                stringBuilder.append("将您的文章设为精华");
                break;
        }
        return stringBuilder;
    }

    /**
     * subjectType 1 wins over the category; an unknown category returns an empty noun, so the
     * label ends after the verb.
     */
    private String getSubjectText(int subjectType, String subjectCategory) {
        String subject = "";
        if (1 == subjectType) {
            subject = "评论";
        } else if ("opinion_detail".equals(subjectCategory)) {
            subject = "观点";
        } else if ("moment_detail".equals(subjectCategory)) {
            subject = "动态";
        } else if ("thread_detail".equals(subjectCategory)) {
            subject = "帖子";
        } else if ("essay_detail".equals(subjectCategory)) {
            subject = "文章";
        } else if ("topic_detail".equals(subjectCategory)) {
            subject = "问题";
        }
        return subject;
    }

    /**
     * Returns the adapter's own map, so changes made by the caller act on the live selection.
     */
    public SparseArray<MessageNotifyEntity> getSparseArray() {
        return sparseArray;
    }

    public void clearSparesArray() {
        if (sparseArray != null) {
            sparseArray.clear();
        }
    }

    /**
     * Sets every loaded item's edit flag, unchecks it and empties the map; the caller has to call
     * notifyDataSetChanged, as the fragment does.
     */
    public void refreshEdit(boolean isEdit) {
        for (MessageNotifyEntity item : getData()) {
            item.isEdit = isEdit;
            item.isChecked = false;
        }
        sparseArray.clear();
    }

    /**
     * Set by the fragment; while it is null, taps outside edit mode do nothing.
     */
    OnItemClickUnCheckedListener itemClickListener;

    public void setOnItemClickUnCheckedListener(OnItemClickUnCheckedListener listener) {
        itemClickListener = listener;
    }

    public interface OnItemClickUnCheckedListener {
        void onItemClick(int position);
    }
}
