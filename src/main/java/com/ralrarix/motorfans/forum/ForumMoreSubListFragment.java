/*
 * Shows the sub-plates of one forum as a pull-to-refresh list with load-more turned off. The forum
 * id is read from the fragment arguments in onCreate and sent with WebApi.getForumMoreSubList
 * through the base class's list callback. The overrides below turn the raw response into a
 * ForumPlateMoreSubEntity, report whether it holds rows and return its data list. Tapping a row
 * records the plate in the preference-backed history that ForumMoreFragment displays, then opens
 * ForumSubPageActivity for it.
 */
package com.ralrarix.motorfans.forum;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.ptr.BasePtrLoadMoreListAdapter;
import com.ralrarix.motorfans.common.ui.ptr.NewBasePtrLoadMoreListFragment;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.ForumPlateEntity;
import com.ralrarix.motorfans.entity.ForumPlateMoreSubEntity;
import com.ralrarix.motorfans.entity.SimpleResult;
import com.ralrarix.motorfans.http.WebApi;

import java.util.List;

public class ForumMoreSubListFragment extends NewBasePtrLoadMoreListFragment {
    private ForumMoreSubAdapter adapter;
    /**
     * Stays 0 when the fragment has no arguments, and that 0 is still sent with the request.
     */
    private int fid;

    public static ForumMoreSubListFragment newInstance() {
        return new ForumMoreSubListFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readFidArgument();
    }

    private void readFidArgument(){
        if (getArguments()!=null){
            // Bundle.getInt returns 0 when the key is missing or holds a value of another type.
            fid = getArguments().getInt(ForumMoreSubActivity.INTENT_FID);
        }
        Debug.l(getLogTag(),"fid="+fid);
    }

    @Override
    protected void initListAdapter() {
        // The divider drawable and its 1 px height are set on mListView before
        // super.initListAdapter runs.
        mListView.setDivider(getResources().getDrawable(R.drawable.general_divider_1));
        mListView.setDividerHeight(1);
        super.initListAdapter();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // A null item at the clicked position means the click does nothing; each use below
                // calls getItem again for the same position.
                if (adapter.getItem(pos) != null) {
                    // Saving here feeds the history list that ForumMoreFragment reads in onResume;
                    // the rows are ForumPlateEntity.DataBean, the type that history stores.
                    SharePrefrenceUtil.getInstance().saveForumPlateToSP(adapter.getItem(pos));
                    Intent intent = new Intent(getContext(), ForumSubPageActivity.class);
                    intent.putExtra("fid", String.valueOf(adapter.getItem(pos).forumid));
                    intent.putExtra("TITLE",adapter.getItem(pos).forumname);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected BaseAdapter getListAdapter() {
        // Created on the first call and reused after that, so every call returns the adapter the
        // click listener reads from.
        if (adapter==null)adapter = new ForumMoreSubAdapter();
        return adapter;
    }

    @Override
    protected void invokeListWebAPI() {
        WebApi.getForumMoreSubList(fid,getListResponseCallback());
    }

    @Override
    protected boolean enableLoadMoreFeature() {
        return false;
    }

    @Override
    protected SimpleResult getListJsonParserResult(String res) {
        // Parsed with the shared Gson instance into ForumPlateMoreSubEntity, the type that the two
        // methods below cast back to.
        return Utility.getGson().fromJson(res,ForumPlateMoreSubEntity.class);
    }

    @Override
    protected boolean parseHasListData(SimpleResult responseData) {
        ForumPlateMoreSubEntity result = (ForumPlateMoreSubEntity)responseData;
        // A null or an empty data list both count as having no list data.
        return result.data!=null && !result.data.isEmpty();
    }

    @Override
    protected List<?> parseListData(SimpleResult responseData) {
        ForumPlateMoreSubEntity result = (ForumPlateMoreSubEntity)responseData;
        return result.data;
    }

    @Override
    protected String getEmptyText() {
        return getResources().getString(R.string.no_data_forum);
    }

    @Override
    public int getEmptyImageResourceId() {
        return R.mipmap.qsy_no_tips;
    }

    @Override
    public String getListNoMoreDataMsg() {
        return getResources().getString(R.string.no_more_data_common);
    }

    /**
     * Binds each plate's name and image to a row, reusing the ForumMoreSubViewHolder kept in the
     * row's tag.
     */
    class ForumMoreSubAdapter extends BasePtrLoadMoreListAdapter<ForumPlateEntity.DataBean> {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ForumMoreSubViewHolder viewHolder;
            if (convertView != null) {
                viewHolder = (ForumMoreSubViewHolder) convertView.getTag();
            } else {
                viewHolder = new ForumMoreSubViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.forum_more_sub_listitem, parent, false);
                viewHolder.picture = (ImageView) convertView.findViewById(R.id.id_picture);
                viewHolder.title = (TextView) convertView.findViewById(R.id.id_title);
                convertView.setTag(viewHolder);
            }

            ForumPlateEntity.DataBean plateEntity = getItem(position);
            if (plateEntity != null) {
                viewHolder.title.setText(plateEntity.forumname);
                // Images load with the fragment as context, and the grey drawable is passed as the
                // default image.
                ImageLoader.Factory.with(ForumMoreSubListFragment.this).loadImg(viewHolder.picture, plateEntity.forumimg, R.drawable.default_grey_bg);
            }
            return convertView;
        }

        class ForumMoreSubViewHolder {
            ImageView picture;
            TextView title;
        }
    }
}
