/*
 * Builds the forum "more" screen from two sources: a row of top-level plates fetched from the
 * server, and a list of previously visited plates kept in shared preferences. onViewCreated binds
 * the views, builds the history list with its footer, then starts the network load. onResume
 * re-reads the stored history each time the screen comes back, so entries saved by other screens
 * appear here. Tapping a top plate opens ForumMoreSubActivity and tapping a history row opens
 * ForumSubPageActivity. Deleting or clearing history updates both the adapter and the stored list,
 * and the history section is hidden once it is empty.
 */
package com.ralrarix.motorfans.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrarix.motorfans.BaseFragment;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.adapter.SingleDataSetListAdapter;
import com.ralrarix.motorfans.common.ui.widget.LoadErrorView;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.ForumPlateEntity;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;

import java.util.ArrayList;
import java.util.List;

public class ForumMoreFragment extends BaseFragment {

    /**
     * Horizontal container that receives one inflated cell per top-level plate; cells are only
     * ever appended, never removed.
     */
    private LinearLayout categoryLayout;
    private ListView listView;
    /**
     * historyContainer wraps the history section and footerView is the clear-history row; the code
     * always shows or hides the two together as the history becomes non-empty or empty.
     */
    private View historyContainer, footerView;
    private ForumPlateAdapter historyAdapter;
    /**
     * Made visible in onViewCreated and hidden only when a load returns a data list, so it covers
     * the category area while loading and after an error.
     */
    private LoadErrorView loadErrorView;

    public static ForumMoreFragment newInstance() {
        return new ForumMoreFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_forum_more, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        categoryLayout = (LinearLayout) view.findViewById(R.id.id_forum_category);
        historyContainer = view.findViewById(R.id.id_views);
        listView = (ListView) view.findViewById(R.id.list_view);
        loadErrorView = (LoadErrorView) view.findViewById(R.id.loaderrorview);

        // Retry sends the same request again; on success its cells are appended to categoryLayout.
        loadErrorView.setOnClickRetryListener(new LoadErrorView.OnClickRetryListener() {
            @Override
            public void onRetry() {
                loadForumPlates();
            }
        });
        loadErrorView.setVisibility(View.VISIBLE);

        // initHistoryView must run before onResume, because updateVisibility dereferences
        // footerView and historyAdapter, which are created only there; onViewCreated precedes
        // onResume in the fragment lifecycle, so this order holds.
        initHistoryView();
        loadForumPlates();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisibility();
    }

    /**
     * A null or empty stored list hides the container and the footer; otherwise both are shown and
     * the adapter's rows are replaced with the stored entries.
     */
    private void updateVisibility() {
        List<ForumPlateEntity.DataBean> plateEntities = SharePrefrenceUtil.getInstance().getForumPlateFromSP();
        if (plateEntities == null || plateEntities.isEmpty()) {
            historyContainer.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
        } else {
            historyContainer.setVisibility(View.VISIBLE);
            footerView.setVisibility(View.VISIBLE);
            historyAdapter.updateData(plateEntities);
        }
    }

    private void initHistoryView() {
        historyAdapter = new ForumPlateAdapter(new ArrayList<ForumPlateEntity.DataBean>(), getContext());
        historyAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both tags are set by ForumPlateAdapter.getView on the delete button, so a view
                // lacking either is ignored.
                if (view.getTag(R.id.position) == null || view.getTag(R.id.data) == null) {
                    return;
                }
                int pos = (int) view.getTag(R.id.position);
                // removeItem drops the entry from preferences and from the adapter; deleting one
                // of three entries leaves two, and only removing the last one hides the section
                // below.
                historyAdapter.removeItem(pos);

                if (historyAdapter.getCount() == 0) {
                    footerView.setVisibility(View.GONE);
                    historyContainer.setVisibility(View.GONE);
                }
            }
        });

        // Inflated with a null parent so it can be handed to addFooterView; the label set next is
        // the clear-history action.
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.common_list_foot, null);
        TextView footerTitle = (TextView) footerView.findViewById(R.id.id_title);
        footerTitle.setText("清除浏览记录");
        footerTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears both the adapter list and the stored history (see
                // ForumPlateAdapter.clearData), so the next onResume also finds nothing and keeps
                // the section hidden.
                historyAdapter.clearData();
                historyContainer.setVisibility(View.GONE);
                footerView.setVisibility(View.GONE);
            }
        });
        // The footer is added before setAdapter, which older ListView versions require; the
        // ListView then wraps the adapter, so click positions can reach one past
        // historyAdapter.getCount().
        listView.addFooterView(footerView);

        listView.setAdapter(historyAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // The footer row lies past the data and has no item; such a click does nothing.
                ForumPlateEntity.DataBean item = pos < historyAdapter.getCount() ? historyAdapter.getItem(pos) : null;
                if (item == null) {
                    return;
                }
                Intent intent = new Intent(getContext(), ForumSubPageActivity.class);
                // The forum id goes as a string under "fid" with the title under "TITLE", the same
                // extras ForumMoreSubListFragment sends to this activity.
                intent.putExtra("fid", String.valueOf(item.forumid));
                intent.putExtra("TITLE", item.forumname);
                startActivity(intent);
            }
        });
    }

    /**
     * The anonymous callback keeps the parsed entity in its own field, so onAfter, which runs
     * after either outcome, can tell whether a usable result arrived.
     */
    private void loadForumPlates() {
        WebApi.getForumAllParts(new MyCallBack() {
            ForumPlateEntity plateEntity = null;

            @Override
            public void onSuccess(String responses) {
                // processResult decides whether the response counts as success; only then is it
                // parsed with Gson and its plates copied into a new list for the category row.
                if (processResult(responses, getContext(), true)) {
                    plateEntity = Utility.getGson().fromJson(responses, ForumPlateEntity.class);
                    Debug.i(getLogTag(), "ForumPlateEntity=" + plateEntity.data.size());
                    List<ForumPlateEntity.DataBean> list = new ArrayList<>();
                    list.addAll(plateEntity.data);
                    addTopPlateViews(list);
                }
            }

            @Override
            public void onError(int error, String errorMsg) {
                super.onError(error, errorMsg);
                loadErrorView.showErrorView(error, errorMsg);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // After an error plateEntity stays null, so the error view stays up and keeps
                // offering retry.
                if (plateEntity != null && plateEntity.data != null) {
                    loadErrorView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void addTopPlateViews(List<ForumPlateEntity.DataBean> dataBeens) {
        // One LayoutParams instance is shared by every cell and fixes each at a fifth of the
        // window width, e.g. a 1080 px window gives 216 px cells; height wraps the content.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utility.getWindowsWidth(getActivity()) / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view;
        ImageView imageView;
        TextView textView;

        for (final ForumPlateEntity.DataBean plateEntity : dataBeens) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.form_more_top_view, null);
            View clickView = view.findViewById(R.id.id_click_ivew);
            imageView = (ImageView) view.findViewById(R.id.id_top_ic);
            textView = (TextView) view.findViewById(R.id.id_top_title);

            // R.mipmap.brand is passed as the default image for the plate icon.
            ImageLoader.Factory.with(this).loadImg(imageView, plateEntity.forumimg, R.mipmap.brand);
            textView.setText(plateEntity.forumname);

            // The click handler below reads the captured plateEntity, not this tag.
            clickView.setTag(R.id.data, plateEntity);
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), ForumMoreSubActivity.class);
                    // forumid is passed with its own type under INTENT_FID, whereas history rows
                    // and the sub list send it as a string under "fid".
                    intent.putExtra(ForumMoreSubActivity.INTENT_FID, plateEntity.forumid);
                    intent.putExtra(ForumMoreSubActivity.INTENT_TITLE, plateEntity.forumname);
                    startActivity(intent);
                }
            });
            view.setLayoutParams(params);
            categoryLayout.addView(view);
        }
    }

    /**
     * List adapter for the visited-plate history; each row has a delete button whose click is
     * forwarded to the listener set by the fragment, and removing or clearing also updates the
     * copy stored in preferences.
     */
    class ForumPlateAdapter extends SingleDataSetListAdapter<ForumPlateEntity.DataBean> {
        private View.OnClickListener itemClickListener;

        public ForumPlateAdapter(List<ForumPlateEntity.DataBean> mData, Context context) {
            super(mData, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PlateViewHolder viewHolder;
            // A recycled row already carries its PlateViewHolder as tag, so findViewById runs only
            // when a row is first inflated.
            if (convertView != null) {
                viewHolder = (PlateViewHolder) convertView.getTag();
            } else {
                viewHolder = new PlateViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.forum_history_item, parent, false);
                viewHolder.picture = (ImageView) convertView.findViewById(R.id.id_picture);
                viewHolder.title = (TextView) convertView.findViewById(R.id.id_title);
                viewHolder.deleteButton = convertView.findViewById(R.id.id_del);
                convertView.setTag(viewHolder);
            }

            ForumPlateEntity.DataBean plateEntity = getItem(position);
            if (plateEntity != null) {
                viewHolder.title.setText(plateEntity.forumname);
                ImageLoader.Factory.with(getContext()).loadImg(viewHolder.picture, plateEntity.forumimg, R.drawable.default_grey_bg);

                // Both tags are rewritten on every bind, so a recycled row reports the position
                // and entity it currently shows.
                viewHolder.deleteButton.setTag(R.id.position, position);
                viewHolder.deleteButton.setTag(R.id.data, plateEntity);
                viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (itemClickListener != null) {
                            itemClickListener.onClick(view);
                        }
                    }
                });
            }
            return convertView;
        }

        public void setItemClickListener(View.OnClickListener listener) {
            this.itemClickListener = listener;
        }

        public void removeItem(int position) {
            // The stored copy is removed by entity before the list entry is removed by index; in
            // the other order mData.get(position) would return the next entry.
            SharePrefrenceUtil.getInstance().removeForumPlate(mData.get(position));
            mData.remove(position);
            notifyDataSetChanged();
        }

        @Override
        public void clearData() {
            // The base class clears the adapter's rows; the stored history is cleared next, so
            // onResume does not bring the entries back.
            super.clearData();
            SharePrefrenceUtil.getInstance().clearForumPlateList();

        }

        class PlateViewHolder {
            ImageView picture;
            TextView title;
            View deleteButton;
        }
    }
}
