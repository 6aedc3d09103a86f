/*
 * Renders search result rows for one result category fixed at construction. getView picks an item
 * view class by the searchType string and reuses convertView only when its R.id.type tag matches
 * that class. It then binds the row's data together with the current search key. Each built row
 * carries two tags, the integer type under R.id.type and a ViewHolder as the default tag, and the
 * recycling check depends on both being written after binding. setKey swaps the key without
 * rebuilding the adapter, while searchType has no setter.
 */
package com.ralrarix.motorfans.search;

import android.view.View;
import android.view.ViewGroup;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.ptr.BasePtrLoadMoreListAdapter;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.entity.SearchResult;
import com.ralrarix.motorfans.search.widget.SearchCarBrandItemView;
import com.ralrarix.motorfans.search.widget.SearchCarItemView;
import com.ralrarix.motorfans.search.widget.SearchForumItemView;
import com.ralrarix.motorfans.search.widget.SearchMomentItemView;
import com.ralrarix.motorfans.search.widget.SearchOnePicItemView;
import com.ralrarix.motorfans.search.widget.SearchShortMomentItemView;
import com.ralrarix.motorfans.search.widget.SearchTopicItemView;
import com.ralrarix.motorfans.search.widget.SearchUserItemView;

public class SearchAdapter extends BasePtrLoadMoreListAdapter<SearchResult.ResultData> {
    /**
     * Each row stores one of these values in its R.id.type tag, and it is compared on recycling,
     * so the values only need to differ from each other; TYPE_ONE_PIC covers three searchType
     * strings.
     */
    public static final int TYPE_USER = 1;// 用户
    public static final int TYPE_ONE_PIC = 2;// 图文
    public static final int TYPE_TOPIC = 3;// 话题
    public static final int TYPE_MOMENT = 4;// 动态
    public static final int TYPE_CAR = 5;// 车型
    public static final int TYPE_CAR_BRAND = 6;// 品牌
    public static final int TYPE_FORUM = 7;// 版块
    public static final int TYPE_SHORT_TOPIC = 8;// 短话题
    /**
     * Chooses the row view class in every getView call; it is set only by the constructor.
     */
    private String searchType;
    /**
     * Passed to every setData call; when replaced through setKey, rows bound afterwards see the
     * new key.
     */
    private String searchKey;

    public SearchAdapter(String searchType, String searchKey) {
        super();
        this.searchType = searchType;
        this.searchKey = searchKey;
    }

    /**
     * Every case follows the same steps: create or reuse the view, bind item and key, rewrite both
     * tags. Example: with searchType "thread_detail", a first call with a null convertView creates
     * a SearchOnePicItemView tagged 2; when the list later hands that view back for another
     * position, its tag equals TYPE_ONE_PIC, so only setData runs again.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        Debug.i("SearchAdapter", "currentPos: " + position);
        ViewHolder holder;
        switch (searchType) {
            case "user_detail":
                // The negated test builds a new view when there is nothing to recycle or the
                // recycled view was made for another type; short-circuit && reads the tag only
                // when convertView is non-null.
                if (!(convertView != null && ((Integer) (convertView.getTag(R.id.type))) == TYPE_USER)) {
                    holder = new ViewHolder();
                    view = new SearchUserItemView(parent.getContext(), parent);
                    holder.view = view;
                } else {
                    // The holder's view is the same object as convertView, stored in the default
                    // tag at the end of the earlier binding.
                    holder = (ViewHolder) convertView.getTag();
                    view = convertView;
                }

                ((SearchUserItemView) holder.view).setData(getItem(position), searchKey);
                // Tags are written on every call, new or reused, so a view's R.id.type always
                // names the class it was created as.
                view.setTag(R.id.type, TYPE_USER);
                view.setTag(holder);
                break;
            // Travel, news and thread results share one row class, which also receives searchType
            // in its constructor; a reused instance keeps the value it was built with, which
            // equals the adapter's fixed searchType.
            case "travel_detail":
            case "news_detail":
            case "thread_detail":
                if (!(convertView != null && ((Integer) (convertView.getTag(R.id.type))) == TYPE_ONE_PIC)) {
                    holder = new ViewHolder();
                    view = new SearchOnePicItemView(parent.getContext(), parent, searchType);
                    holder.view = view;
                } else {
                    holder = (ViewHolder) convertView.getTag();
                    view = convertView;
                }

                ((SearchOnePicItemView) holder.view).setData(getItem(position), searchKey);
                view.setTag(R.id.type, TYPE_ONE_PIC);
                view.setTag(holder);
                break;
            case "topic_detail":
                if (!(convertView != null && ((Integer) (convertView.getTag(R.id.type))) == TYPE_TOPIC)) {
                    holder = new ViewHolder();
                    view = new SearchTopicItemView(parent.getContext(), parent);
                    holder.view = view;
                } else {
                    holder = (ViewHolder) convertView.getTag();
                    view = convertView;
                }

                ((SearchTopicItemView) holder.view).setData(getItem(position), searchKey);
                view.setTag(R.id.type, TYPE_TOPIC);
                view.setTag(holder);
                break;
            case "moment_detail":
                if (!(convertView != null && ((Integer) (convertView.getTag(R.id.type))) == TYPE_MOMENT)) {
                    holder = new ViewHolder();
                    view = new SearchMomentItemView(parent.getContext(), parent);
                    holder.view = view;
                } else {
                    holder = (ViewHolder) convertView.getTag();
                    view = convertView;
                }

                ((SearchMomentItemView) holder.view).setData(getItem(position), searchKey);
                view.setTag(R.id.type, TYPE_MOMENT);
                view.setTag(holder);
                break;
            // SearchConfig's constants are compile-time strings, which a switch on String needs
            // for its case labels.
            case SearchConfig.SEARCH_CAR:
                if (!(convertView != null && ((Integer) (convertView.getTag(R.id.type))) == TYPE_CAR)) {
                    holder = new ViewHolder();
                    view = new SearchCarItemView(parent.getContext(), parent);
                    holder.view = view;
                } else {
                    holder = (ViewHolder) convertView.getTag();
                    view = convertView;
                }
                ((SearchCarItemView) holder.view).setData(getItem(position), searchKey);
                view.setTag(R.id.type, TYPE_CAR);
                view.setTag(holder);
                break;
            case SearchConfig.SEARCH_CAR_BRAND:
                if (!(convertView != null && ((Integer) (convertView.getTag(R.id.type))) == TYPE_CAR_BRAND)) {
                    holder = new ViewHolder();
                    view = new SearchCarBrandItemView(parent.getContext(), parent);
                    holder.view = view;
                } else {
                    holder = (ViewHolder) convertView.getTag();
                    view = convertView;
                }
                ((SearchCarBrandItemView) holder.view).setData(getItem(position), searchKey);
                view.setTag(R.id.type, TYPE_CAR_BRAND);
                view.setTag(holder);
                break;
            case "forum_detail":
                if (!(convertView != null && ((Integer) (convertView.getTag(R.id.type))) == TYPE_FORUM)) {
                    holder = new ViewHolder();
                    view = new SearchForumItemView(parent.getContext(), parent);
                    holder.view = view;
                } else {
                    holder = (ViewHolder) convertView.getTag();
                    view = convertView;
                }
                ((SearchForumItemView) holder.view).setData(getItem(position), searchKey);
                view.setTag(R.id.type, TYPE_FORUM);
                view.setTag(holder);
                break;
            case "short_topic":
                if (!(convertView != null && ((Integer) (convertView.getTag(R.id.type))) == TYPE_SHORT_TOPIC)) {
                    holder = new ViewHolder();
                    view = new SearchShortMomentItemView(parent.getContext(), parent);
                    holder.view = view;
                } else {
                    holder = (ViewHolder) convertView.getTag();
                    view = convertView;
                }
                ((SearchShortMomentItemView) holder.view).setData(getItem(position), searchKey);
                view.setTag(R.id.type, TYPE_SHORT_TOPIC);
                view.setTag(holder);
                break;
            // No row is built for any other searchType; convertView is returned exactly as the
            // list passed it.
            default:
                view = convertView;
                break;
        }

        return view;
    }

    /**
     * Only rows bound after this call get the new key; rows already on screen keep the old one
     * until getView runs for them again.
     */
    public void setKey(String searchKey) {
        this.searchKey = searchKey;
    }

    /**
     * Holds the item view itself, the same object as the row; getView casts it to the class
     * matching the row's type tag.
     */
    public static class ViewHolder {
        View view;
    }
}
