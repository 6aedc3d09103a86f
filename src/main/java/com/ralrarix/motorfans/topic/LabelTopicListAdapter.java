/*
 * Adapter that shows LabelTopicEntity.ForumBean items in LabelTopicView rows, with the option of
 * hiding user info through hideUserInfo. Rows are recycled through a ViewHolder kept in the view's
 * tag.
 */
package com.ralrarix.motorfans.topic;

import android.view.View;
import android.view.ViewGroup;

import com.ralrarix.motorfans.common.ui.ptr.BasePtrLoadMoreListAdapter;
import com.ralrarix.motorfans.common.ui.widget.LabelTopicView;
import com.ralrarix.motorfans.entity.LabelTopicEntity;

public class LabelTopicListAdapter extends BasePtrLoadMoreListAdapter<LabelTopicEntity.ForumBean> implements View.OnClickListener {
    /**
     * Starts true, and only hideUserInfo changes it; nothing in this class sets it back to true.
     */
    private boolean showUserInfo=true;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            viewHolder = new ViewHolder();
            convertView = new LabelTopicView(parent.getContext());
            viewHolder.labelView = (LabelTopicView) convertView;

        }
        // hideUserInfo is called on each bound row while the flag is false, so recycled and new
        // rows alike lose the user info. No show call exists for the true case.
        if (!showUserInfo){

            viewHolder.labelView.hideUserInfo();
        }

        viewHolder.labelView.setData(getItem(position));


        convertView.setTag(viewHolder);
        return convertView;
    }
    public void hideUserInfo(){
        showUserInfo = false;
    }

    public static class ViewHolder {
        LabelTopicView labelView;

    }

    @Override
    public void onClick(View v) {

    }
}
