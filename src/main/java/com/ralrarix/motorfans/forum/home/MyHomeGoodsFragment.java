/*
 * Shows a selectable list of goods categories on the left and the chosen category's detail in a
 * GoodsFragment container. onViewCreated issues a network request; its success callback rebuilds
 * goodsInfos and calls setupGoodsList, which installs the adapter and shows the first entry. Item
 * clicks move the selection flag and swap in a new GoodsFragment for the tapped entry. Any
 * failure, or an empty result, switches to an empty view whose refresh button repeats the request.
 */
package com.ralrarix.motorfans.forum.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrarix.motorfans.BaseFragment;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.ForumSelectEntity;
import com.ralrarix.motorfans.forum.fity.GoodsAdapter;
import com.ralrarix.motorfans.forum.fity.GoodsFragment;
import com.ralrarix.motorfans.forum.fity.GoodsInfoBean;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表的Fragment
 */
public class MyHomeGoodsFragment extends BaseFragment
        implements AdapterView.OnItemClickListener {

    @BindView(R.id.listview)
    ListView listView;
    @BindView(R.id.empty_view)
    LinearLayout emptyLL;
    @BindView(R.id.empty_text)
    TextView emptyTV;
    @BindView(R.id.btn_refresh)
    Button refreshBtn;
    @BindView(R.id.ll_content)
    LinearLayout contentLL;
    /**
     * Sent both to the server request and to each GoodsFragment as IS_FROM_CLICK; it is not
     * reassigned in this class.
     */
    private int fromClickType = 1;

    private GoodsFragment goodsFragment;

    private GoodsAdapter adapter;
    /**
     * Shared by the adapter, the click handler and the response parser; it is cleared and refilled
     * on every successful response, and index 0 is treated as the default selection.
     */
    @NonNull
    final List<GoodsInfoBean> goodsInfos = new ArrayList<>();

    public MyHomeGoodsFragment() {
        // Required empty public constructor
    }

    public static MyHomeGoodsFragment newInstance() {
        return new MyHomeGoodsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_goods
                , container
                , false);
        // Fills the annotated view fields through the generated MyHomeGoodsFragment_ViewBinding
        // before any of them are used.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requestGoodsData();
    }

    @OnClick(R.id.btn_refresh)
    public void clickRefreshBtn() {
        requestGoodsData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Selection is by title: for example, with titles [推荐, A, B] and a tap on position 2,
        // chick becomes false, false, true, and every entry sharing the tapped title is flagged.
        GoodsInfoBean info = goodsInfos.get(position);
        for (int i = 0; i < goodsInfos.size(); i++) {
            goodsInfos.get(i).chick = goodsInfos.get(i).forumTitle
                    .equals(info.forumTitle);
        }

        adapter.notifyDataSetChanged();

        goodsFragment = new GoodsFragment();

        // The activity's fragment manager is used rather than the child manager, and plain
        // commit() here runs only from a user tap while the UI is active.
        FragmentTransaction fragmentTransaction
                = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container_goods, goodsFragment);
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", goodsInfos.get(position));
        bundle.putInt("IS_FROM_CLICK", fromClickType);
        goodsFragment.setArguments(bundle);
        fragmentTransaction.commit();
    }

    private void setupGoodsList() {
        // The network callback can arrive after the fragment has left its activity, so nothing is
        // built then.
        if (null == getActivity() || this.isDetached()) {
            Debug.i(getLogTag(), "getActivity is null or has been detached");
            return;
        }

        // An empty parse result is shown the same way as a network error.
        if (goodsInfos.isEmpty() || goodsInfos.get(0) == null) {
            Debug.i(getLogTag(), "listinfoInfos is empty or the first item is null");
            showEmptyView(true);
            return;
        }

        showEmptyView(false);

        // The first entry starts selected, matching the detail fragment opened below for index 0.
        goodsInfos.get(0).chick = true;
        adapter = new GoodsAdapter(getActivity(), goodsInfos);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        goodsFragment = new GoodsFragment();
        FragmentTransaction fragmentTransaction
                = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container_goods, goodsFragment);
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", goodsInfos.get(0));
        bundle.putInt("IS_FROM_CLICK", fromClickType);
        goodsFragment.setArguments(bundle);
        // State loss is allowed because this runs from an asynchronous callback that may land
        // after the activity saved its state.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void requestGoodsData() {
        WebApi.getForumSelectPart(
                MyApplication.userInfo.getUid(),
                new MyCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        // Parsing happens only when processResult accepts the response; otherwise
                        // the empty view is shown.
                        if (processResult(result, MyHomeGoodsFragment.this.getActivity(), true)) {
                            ForumSelectEntity entity
                                    = Utility.getGson().fromJson(
                                    result, ForumSelectEntity.class);

                            // Cleared only after a successful parse, so a failed request leaves
                            // the previous entries untouched.
                            goodsInfos.clear();

                            List<ForumSelectEntity.DataBean.SharedBean.SublistBean>
                                    sublistBeans = entity.data.scrible;
                            // When the scrible list has entries, they become one synthetic
                            // recommended entry placed ahead of all the shared forums.
                            if (sublistBeans != null && !sublistBeans.isEmpty()) {
                                GoodsInfoBean bean = new GoodsInfoBean();
                                bean.isRecommend = true;
                                bean.forumTitle = "推荐";
                                bean.imgUrlList = sublistBeans;
                                goodsInfos.add(bean);
                            }

                            List<ForumSelectEntity.DataBean.SharedBean> sharedBeans = entity.data.shared;
                            if (sharedBeans != null && !sharedBeans.isEmpty()) {
                                // Each shared forum becomes one entry, titled with its forum name
                                // and holding its sublist.
                                for (ForumSelectEntity.DataBean.SharedBean sharedBean : sharedBeans) {
                                    GoodsInfoBean infoBean = new GoodsInfoBean();
                                    infoBean.isRecommend = false;
                                    infoBean.forumTitle = sharedBean.forumname;
                                    infoBean.imgUrlList = sharedBean.sublist;
                                    goodsInfos.add(infoBean);
                                }
                            }

                            setupGoodsList();

                        } else {
                            showEmptyView(true);
                        }
                    }

                    @Override
                    public void onError(int errorState, String errorMsg) {
                        showEmptyView(true);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }
                }, fromClickType);
    }

    private void showEmptyView(boolean show) {
        // Hides the content and shows the message and the refresh button; false reverses only the
        // two containers.
        if (show) {
            contentLL.setVisibility(View.GONE);
            emptyLL.setVisibility(View.VISIBLE);
            emptyTV.setText("网络开小差了，刷新数据试试");
            refreshBtn.setVisibility(View.VISIBLE);
        } else {
            emptyLL.setVisibility(View.GONE);
            contentLL.setVisibility(View.VISIBLE);
        }
    }
}
