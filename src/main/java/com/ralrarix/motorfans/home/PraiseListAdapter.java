/*
 * Shows each user of a PraisePeopleEntity list as a row with a gender-marked avatar, a name and a
 * brief. Each inflated row looks up its views once and keeps them in a ViewHolder tag, so recycled
 * rows skip findViewById.
 */
package com.ralrarix.motorfans.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.ui.ptr.BasePtrLoadMoreListAdapter;
import com.ralrarix.motorfans.entity.PraisePeopleEntity;

/**
 * Rows of the users who praised (or joined) something: avatar with gender, name and brief.
 */
public class PraiseListAdapter extends BasePtrLoadMoreListAdapter<PraisePeopleEntity.Author> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_praise_user, parent, false);
            holder = new ViewHolder();
            holder.avatarView = (MotorGenderView) convertView.findViewById(R.id.motor_gender_view);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.briefView = (TextView) convertView.findViewById(R.id.tv_brief);
            // The else branch gets its holder back from this tag, so every row passed back as
            // convertView must come from this inflation path.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PraisePeopleEntity.Author author = getItem(position);
        // Gender and avatar go to MotorGenderView together; every field is set on each call, so a
        // reused row shows nothing of its previous user.
        holder.avatarView.setData(author.gender, author.autherimg);
        holder.nameView.setText(author.auther);
        holder.briefView.setText(author.brief);
        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to the adapter.
     */
    static class ViewHolder {
        MotorGenderView avatarView;
        TextView nameView;
        TextView briefView;
    }
}
