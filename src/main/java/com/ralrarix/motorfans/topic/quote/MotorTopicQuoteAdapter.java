/*
 * Renders forum threads as rows with a checkbox and a title, and collects the ticked items so a
 * caller can read the selection. The checked flag is stored on each item, so it survives view
 * recycling, and checkList follows it through the checkbox listener.
 */
package com.ralrarix.motorfans.topic.quote;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zenderen.base.BaseRecyclerViewAdapter;
import com.zenderen.base.BaseRecyclerViewHolder;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.entity.ForumEntity;

import java.util.ArrayList;
import java.util.List;

public class MotorTopicQuoteAdapter extends BaseRecyclerViewAdapter<ForumEntity.ForumBean> {
    /**
     * Filled and emptied by the checkbox listener in onBind; getCheckList returns this same list
     * object.
     */
    public List<ForumEntity.ForumBean> checkList= new ArrayList<>();

    public MotorTopicQuoteAdapter() {
        super(R.layout.topic_list_item_forum);
    }

    @Override
    public void onBind(final BaseRecyclerViewHolder holder, int position, final ForumEntity.ForumBean item) {
        final CheckBox checkBox = holder.getView(R.id.checkbox);
        final TextView title = holder.getView(R.id.id_title);

        // The listener is cleared before restoring the checked state; otherwise a recycled row
        // would fire the previous item's listener and add or remove the wrong item.
        checkBox.setOnCheckedChangeListener(null);
        if (item.isCheck){
            checkBox.setChecked(true);
        }else {
            checkBox.setChecked(false);
        }

        title.setText(item.subject);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.isCheck = isChecked;
                if (isChecked) {
                    checkList.add(item);
                } else {
                    checkList.remove(item);
                }
            }
        });

        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling the checkbox fires its listener, so a title tap updates the item and
                // checkList just as a direct tap does.
                checkBox.setChecked(!checkBox.isChecked());

            }
        });
    }

    public List<ForumEntity.ForumBean> getCheckList() {
        return checkList;
    }
}
