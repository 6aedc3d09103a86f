/*
 * Binds chat conversation rows and tracks which rows the user has selected for deletion while edit
 * mode is on. sparseArray maps an adapter position to its checked MessageChatEntity. onBind reads
 * it to restore each checkbox, and both the checkbox click and the row click update it together
 * with the entity's isChecked flag. refreshEdit and clearSparesArray reset that selection. The
 * fragment reads it through getSparseArray to build a delete request and later to remove the
 * chosen rows.
 */
package com.ralrarix.motorfans.message.chat;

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
import com.ralrarix.motorfans.common.utils.DateUtils;
import com.ralrarix.motorfans.message.ChatDetailActivity;
import com.ralrarix.motorfans.message.entity.MessageChatEntity;

public class ChatListAdapter extends BaseRecyclerViewAdapter<MessageChatEntity> {
    /**
     * Holds only checked rows, keyed by the position they had when bound; an unchecked row has no
     * entry, so get returns null for it.
     */
    public SparseArray<MessageChatEntity> sparseArray = new SparseArray<>();

    public ChatListAdapter() {
        super(R.layout.app_news_item_chat_list);
    }

    @Override
    public void onBind(BaseRecyclerViewHolder holder, final int position, final MessageChatEntity item) {
        MotorGenderView ivHead = holder.getView(R.id.motor_gender_view);
        ImageView ivMsgType = holder.getView(R.id.iv_msg_type);
        TextView tvName = holder.getView(R.id.id_name);
        TextView tvTime = holder.getView(R.id.id_time);
        final TextView tvMsg = holder.getView(R.id.id_content);
        final LinearLayout itemContainer = holder.getView(R.id.id_item);
        final CheckBox box = holder.getView(R.id.checkbox);
        if (item.isEdit) {
            box.setVisibility(View.VISIBLE);
        } else {
            box.setVisibility(View.GONE);
        }
        // A missing entry means unchecked, so the null check avoids reading isChecked from a null
        // entity.
        box.setChecked((sparseArray.get(position) == null) ? false : sparseArray.get(position).isChecked);
        // The CheckBox flips its own checked state on click, so this listener only mirrors that
        // change into the entity and the selection map.
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isChecked) {
                    item.isChecked = false;
                    sparseArray.remove(position);
                } else {
                    item.isChecked = true;
                    sparseArray.put(position, item);
                }
            }
        });
        if (!TextUtils.isEmpty(item.oppositeAvatar)) {
            ivHead.setData(item.gender, item.oppositeAvatar);
        }
        // Only an isnew value of exactly 1 shows the marker; 0 or any other value hides it.
        if (item.isnew == 1) {
            ivMsgType.setVisibility(View.VISIBLE);
        } else {
            ivMsgType.setVisibility(View.GONE);
        }
        tvName.setText(item.oppositeAuthor);
        // A last message holding both [img] and [/img] tags is shown as the image placeholder text
        // instead of the raw markup; a message with only one of the two tags is shown as is.
        if (item.lastmessage.contains("[img]") && item.lastmessage.contains("[/img]")) {
            tvMsg.setText("[图片]");
        } else {
            tvMsg.setText(item.lastmessage);
        }
        tvTime.setText(DateUtils.getArticleDate(getItem(position).lastdateline));

        itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode a row tap acts like a checkbox tap. The map is updated before
                // isChecked flips, so the branch reads the old state, and setChecked then syncs
                // the box by hand because the tap did not hit it.
                if (item.isEdit) {
                    if (item.isChecked) {
                        sparseArray.remove(position);
                    } else {
                        sparseArray.put(position, item);
                    }
                    item.isChecked = !item.isChecked;
                    box.setChecked(item.isChecked);
                } else {
                    // Outside edit mode the unread marker is cleared locally and the row is
                    // rebound before the conversation with oppositeId opens.
                    item.isnew = 0;
                    notifyItemChanged(position);
                    ChatDetailActivity.actionStart(getContext(), item.oppositeId);
                }
            }
        });
    }


    public SparseArray<MessageChatEntity> getSparseArray() {
        return sparseArray;
    }

    public void clearSparesArray() {
        if (sparseArray != null) {
            sparseArray.clear();
        }
    }

    /**
     * Applies the edit flag to every loaded entity and unchecks them all, then empties the
     * selection; it does not redraw, so callers follow it with notifyDataSetChanged.
     */
    public void refreshEdit(boolean isEdit){
        for (MessageChatEntity item : getData()) {
            item.isEdit = isEdit;
            item.isChecked = false;
        }
        sparseArray.clear();
    }
}
