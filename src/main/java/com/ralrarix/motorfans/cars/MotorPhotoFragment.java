/*
 * Shows a three-column photo grid for the id and photo type passed in the fragment arguments,
 * loading pages through MotorDetailPhotosPresenter built with that type. initView resets the
 * presenter's pagination and the URL list before making a new adapter, so a rebuilt view starts
 * again from the first page. initData requests the first page, and LoadMoreSupport's callback
 * requests presenter.pagination.page after it. onGetPhotoList appends the photos and their URLs in
 * the same order, which lets a tapped grid position open ImageActivity at the matching URL.
 */
package com.ralrarix.motorfans.cars;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import butterknife.BindView;

import com.zenderen.android.framework.CommonFragment;
import com.zenderen.base.LoadMoreSupport;
import com.zenderen.base.RecyclerViewItemClickSupport;
import com.ralrarix.motorfans.GridSpaceItemDecoration;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.adapter.MotorDetailPhotoAdapter;
import com.ralrarix.motorfans.cars.mvp.MotorDetailPhotoContract;
import com.ralrarix.motorfans.cars.mvp.MotorDetailPhotosPresenter;
import com.ralrarix.motorfans.cars.vo.MotorPhoto;
import com.ralrarix.motorfans.common.ui.widget.ImageActivity;
import com.ralrarix.motorfans.common.utils.DisplayUtils;
import com.ralrarix.motorfans.util.Check;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

/**
 * motor detail fragment
 */

public class MotorPhotoFragment extends CommonFragment implements MotorDetailPhotoContract.View {
    /**
     * Read from the arguments in getIntentInfo (0 if there are no arguments) and sent to the
     * presenter as a string.
     */
    int motorId;
    /**
     * Passed to the presenter's constructor, so it has to be read before initPresenter runs.
     */
    int photoType;

    /**
     * Original-size URLs in the same order as the photos in the adapter, so a tapped position
     * works as an index into this list.
     */
    ArrayList<String> imageUrls = new ArrayList<>();
    MotorDetailPhotosPresenter presenter;
    private static final String KEY_ID      = "args_id";
    private static final String KEY_TYPE    = "args_type";
    MotorDetailPhotoAdapter adapter;
    LoadMoreSupport loadMoreSupport;

    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    public static MotorPhotoFragment newInstance(int id, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_ID,id);
        bundle.putInt(KEY_TYPE,type);
        MotorPhotoFragment fragment = new MotorPhotoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_recycleview;
    }

    @Override
    protected void getIntentInfo() {
        if(getArguments() != null){
            motorId = getArguments().getInt(KEY_ID);
            photoType = getArguments().getInt(KEY_TYPE);
        }
    }

    @Override
    protected void initView() {
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(manager);
        int margin                = DisplayUtils.convertDpToPx(context, 2f);
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(margin));
        disableItemChangeAnimation();
        initPresenter();
        // Pagination lives in the presenter and can outlast the view, so it is reset here along
        // with imageUrls to keep the page count, the URL list and the new adapter in step.
        presenter.pagination.reset();
        showLoadingView();
        imageUrls.clear();

        adapter = new MotorDetailPhotoAdapter();
        // Stable ids let the grid keep track of cells by id as pages are appended.
        adapter.setHasStableIds(true);

        loadMoreSupport = LoadMoreSupport.attachedTo(recyclerView).withAdapter(adapter);
        loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
            @Override public void onLoadMore() {
                // No in-flight flag is kept here, so every load-more callback sends a request for
                // the current page.
                if (presenter != null) presenter.getPhotoListByType(String.valueOf(motorId),presenter.pagination.page);
            }
        });
        recyclerView.setAdapter(loadMoreSupport.getAdapter());
    }

    /**
     * Removes change animations and then removes the item animator itself, so appended pages show
     * up without item animations.
     */
    private void disableItemChangeAnimation(){
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if(animator != null){
            animator.setChangeDuration(0);
            try {
                ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
            } catch (Exception e){e.printStackTrace();CrashReport.postCatchedException(e);}
        }
        recyclerView.setItemAnimator(null);
    }

    @Override
    protected void initData() {
        // The first page is requested without a page number, and pagination.page is advanced when
        // its result arrives.
        if (presenter != null) presenter.getPhotoListByType(String.valueOf(motorId));
    }

    @Override
    protected void initListener() {
        // On a tap, opens ImageActivity with all loaded URLs, the tapped position and the cell's
        // on-screen bounds. Width and height lists are passed as null.
        RecyclerViewItemClickSupport.addTo(recyclerView).setOnItemClickListener(new RecyclerViewItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int pos, View v) {
                Intent intent = new Intent(context, ImageActivity.class);
                intent.putStringArrayListExtra("URLS", imageUrls);
                intent.putExtra("POSITION", pos);  // 图片所在位置
                // 图片在屏幕上的位置大小
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                intent.putExtra("top", location[1]);
                intent.putExtra("left", location[0]);
                intent.putExtra("width", v.getWidth());
                intent.putExtra("height", v.getHeight());
                // 图片的宽高
                intent.putIntegerArrayListExtra("widths", null);
                intent.putIntegerArrayListExtra("heights", null);

                MotorPhotoFragment.this.startActivity(intent);
            }
        });
    }

    @Override
    public void initPresenter() {
        if (presenter == null) {
            presenter = new MotorDetailPhotosPresenter(this,photoType);
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // Pagination is reset before the presenter is released, so page numbering does not
            // carry over.
            presenter.pagination.reset();
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onGetPhotoList(List<MotorPhoto> photos) {
        dismissStateView();
        if (!Check.isListNullOrEmpty(photos)) {
            for (MotorPhoto photo :
                    photos) {
                imageUrls.add(photo.imgOrgUrl);
            }
            if (adapter == null) {
                adapter = new MotorDetailPhotoAdapter();
            }
            adapter.addAll(photos);
            // A page with fewer than 18 photos ends the list. For example, 40 photos arrive as 18,
            // 18 and 4, and page goes 1 → 2 → 3 → 4, with the footer switching to no more after
            // the third result.
            if (photos.size() < 18) {
                loadMoreSupport.setNoMore();
            } else {
                loadMoreSupport.endLoadMore();
            }
            presenter.pagination.page++;
        }else{
            // An empty first page shows the empty view, while an empty later page only ends the
            // list. For example, with exactly 36 photos, the empty third page calls setNoMore.
            if(presenter.pagination.page == 1){
                showEmptyView();
            }else{
                loadMoreSupport.setNoMore();
            }
        }
    }

    @Override
    public void onGetPhotoListFailure() {
        // A failure only hides the loading state and leaves the footer and page number unchanged.
        dismissStateView();
    }
}
