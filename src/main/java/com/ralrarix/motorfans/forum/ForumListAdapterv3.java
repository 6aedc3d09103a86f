/*
 * Binds forum posts to list rows in one of two styles, picked by the flag given at construction.
 * The flag my_reply builds HomeListForumViewv3 rows, which also get the flag, the user-info
 * setting and showForumName. Any other flag, null included, builds HomeFeedView rows, and there
 * the flag hide passes 8 to setTypeIsShow. Row views are reused through a ViewHolder kept in each
 * row's tag.
 */
package com.ralrarix.motorfans.forum;

import android.view.View;
import android.view.ViewGroup;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.ptr.BasePtrLoadMoreListAdapter;
import com.ralrarix.motorfans.common.ui.widget.HomeFeedView;
import com.ralrarix.motorfans.common.ui.widget.HomeListForumViewv3;
import com.ralrarix.motorfans.entity.ForumEntityv;

public class ForumListAdapterv3 extends BasePtrLoadMoreListAdapter<ForumEntityv.ForumBean>
        implements View.OnClickListener {
    private boolean showUserInfo = true;

    private String flag;
    /**
     * Passed to setTypeIsShow only in the my_reply style; it defaults to 8.
     */
    private int showForumName = 8;

    public ForumListAdapterv3() {
    }
    public ForumListAdapterv3(int showForumName) {
        this.showForumName = showForumName;
    }

    public ForumListAdapterv3(String flag) {
        this.flag = flag;
    }

    public ForumListAdapterv3(String flag, int showForumName) {
        this.flag = flag;
        this.showForumName = showForumName;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vholder;
        if (flag != null && flag.equals("my_reply")) {
            if (convertView != null) {
                vholder = (ViewHolder) convertView.getTag();
            } else {
                vholder = new ViewHolder();
                HomeListForumViewv3 view = new HomeListForumViewv3(parent.getContext());
                convertView = view;
                vholder.itemView = view;
                ((HomeListForumViewv3) convertView).setFlag(flag);
                convertView.setTag(vholder);
            }
            if (!showUserInfo) {
                ((HomeListForumViewv3) vholder.itemView).hideUserInfo();
            }

            ((HomeListForumViewv3) vholder.itemView).setData(getItem(position));
            ((HomeListForumViewv3) vholder.itemView).setTypeIsShow(showForumName);
        } else {
            if (convertView != null) {
                vholder = (ViewHolder) convertView.getTag();
            } else {
                vholder = new ViewHolder();
                convertView = new HomeFeedView(parent.getContext(),parent);
                vholder.itemView = convertView;
            }
            ((HomeFeedView) vholder.itemView).setData(getItem(position));
            // Marks the row with type 4 under the R.id.type key, apart from the ViewHolder tag.
            convertView.setTag(R.id.type, 4);
            if (flag != null && flag.equals("hide")) {
                ((HomeFeedView)vholder.itemView).setTypeIsShow(8);
            }

            // Set on every bind, so new rows and reused ones both carry the holder.
            convertView.setTag(vholder);
        }
        return convertView;
    }

    public void hideUserInfo() {
        showUserInfo = false;
    }

    @Override
    public void onClick(View v) {

    }

    public static class ViewHolder {
        View itemView;
    }
}
