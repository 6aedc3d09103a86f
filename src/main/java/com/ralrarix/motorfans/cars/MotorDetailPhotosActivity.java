/*
 * Shows a three-column grid of photos for the id passed in the launch intent and loads them page
 * by page through MotorDetailPhotosPresenter. getIntentInfo reads the extras and works out how
 * many pages to expect. initView builds the grid, creates the presenter and wraps the adapter in
 * LoadMoreSupport. initData asks for the first page, and the load-more callback asks for each page
 * after it. Every result comes back through onGetPhotoList, which appends the photos and their
 * URLs and advances page. The loading and hasNoMore flags decide whether the load-more callback
 * may send another request.
 */
package com.ralrarix.motorfans.cars;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import butterknife.BindView;

import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.log.L;
import com.zenderen.android.ui.CommonToolbar;
import com.zenderen.base.HeaderFooterAdapter;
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
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.util.Check;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

/**
 * 车型-> 图库
 */
@Deprecated
public class MotorDetailPhotosActivity extends CommonActivity implements MotorDetailPhotoContract.View{
    /**
     * Bound by the generated MotorDetailPhotosActivity_ViewBinding, which looks the view up by
     * R.id.recyclerView.
     */
    @BindView(R.id.recyclerView) RecyclerView recyclerView;

    /**
     * Original-size URLs, appended in the same order as the photos added to the adapter, so a
     * tapped grid position can be used directly as an index into this list.
     */
    ArrayList<String> imageUrls = new ArrayList<>();
    MotorDetailPhotosPresenter presenter;


    /**
     * True from the moment a load-more request is sent until onGetPhotoList or
     * onGetPhotoListFailure clears it; while true, further load-more callbacks are ignored.
     */
    private boolean loading;
    private View loadMoreView;
    /**
     * Set once the last expected page has arrived or a page comes back empty; after that,
     * load-more callbacks send no requests.
     */
    private boolean hasNoMore;

    /**
     * Number of the next page to request through load-more; it goes up by one after each non-empty
     * result, including the first page requested by initData.
     */
    private int page = 1;

    private static final int PAGE_SIZE = 18;

    String motorId;
    MotorDetailPhotoAdapter adapter;
    LoadMoreSupport loadMoreSupport;
    String title;
    int totalImgs;
    /**
     * Expected number of pages, computed in getIntentInfo from totalImgs and PAGE_SIZE; it is
     * compared with page to decide when the list is complete.
     */
    int pageCount;
    public static final int TYPE_MOTOR = 1;
    public static final int TYEP_SHOP = 2;

    private static final String ARG_ID = "args_id";
    private static final String ARG_TOTAL_IMGS = "args_total_imgs";
    private static final String ARG_TITLE = "args_title";
    private static final String ARG_TYPE = "type";

    /**
     * Starts the activity only if the intent resolves to an activity; otherwise it does nothing
     * and reports nothing.
     */
    public static void newInstance(Context context, String id, String title, int total, int type) {
        Intent intent = new Intent(context, MotorDetailPhotosActivity.class);
        intent.putExtra(ARG_ID, id);
        intent.putExtra(ARG_TITLE, title);
        intent.putExtra(ARG_TOTAL_IMGS, total);
        intent.putExtra(ARG_TYPE, type);

        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }


    @Override
    protected int setContentViewId() {
        return R.layout.activity_motor_detail_photo_list;
    }

    @Override
    protected boolean needShowToolbar() {
        return true;
    }

    @Override
    protected void initListener() {
        // On a tap, opens ImageActivity with the whole URL list, the tapped position and the
        // cell's on-screen bounds. Width and height lists are passed as null.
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

                MotorDetailPhotosActivity.this.startActivity(intent);
            }
        });
    }

    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
        Intent intent = getIntent();
        if (intent != null) {
            motorId = intent.getStringExtra(ARG_ID);
            totalImgs = intent.getIntExtra(ARG_TOTAL_IMGS, 0);
            // Rounds up so that a partial last page still counts; for example, 40 images / 18 =
            // 2.22, which gives 3 pages. A missing total gives 0 pages.
            pageCount = (int) Math.ceil(totalImgs / ((double) PAGE_SIZE));
            title = intent.getStringExtra(ARG_TITLE);
        }
    }

    @Override
    protected void initView() {
        loadMoreView = View.inflate(context, R.layout.loadmore_progress, null);
        adapter = new MotorDetailPhotoAdapter();
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(manager);
        int margin = DisplayUtils.convertDpToPx(context, 2f);
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(margin));

        // Removes change animations and then removes the item animator itself, so appended pages
        // show up without item animations.
        disableItemChangeAnimation();

        initPresenter();

        loadMoreSupport = LoadMoreSupport.attachedTo(recyclerView).withAdapter(adapter);
        loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                L.d("calvin", "onLoadMore: -=======");
                // Drops the callback while a request is in flight or after the end has been
                // reached, so the same page is not requested twice.
                if (hasNoMore || loading) return;
                loading = true;
                if(presenter != null) presenter.getPhotoList(motorId, page);
            }


        });

        recyclerView.setAdapter(loadMoreSupport.getAdapter());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The first page is requested without a page number, and page stays at 1 until that result
        // arrives.
        if(presenter != null) presenter.getPhotoList(motorId);
    }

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
    protected void initToolbar() {
        CommonToolbar commonToolbar = (CommonToolbar) this.toolbar;
        commonToolbar.setTitle(Utility.isNull(title));
        commonToolbar.setOnToolbarClickListener(new CommonToolbar.SimpleToolbarClickListener() {
            @Override
            public void onRightViewClicked() {

            }

            @Override
            public void onBackViewClicked() {
                MotorDetailPhotosActivity.this.finish();
            }
        });
    }

    @Override public void initPresenter() {
        if(presenter == null){
            // The type extra is read straight from the intent, and TYPE_MOTOR is used when it is
            // absent.
            presenter = new MotorDetailPhotosPresenter(this,getIntent().getIntExtra(ARG_TYPE,MotorDetailPhotosActivity.TYPE_MOTOR));
        }
    }

    @Override
    public void onGetPhotoList(List<MotorPhoto> photos) {
        loading = false;
        // A null result only clears loading and leaves the footer as it was, while an empty list
        // marks the end.
        if (photos == null) return;
        if (!Check.isListNullOrEmpty(photos)) {
            for (MotorPhoto photo:
                    photos) {
                imageUrls.add(photo.imgOrgUrl);
            }
            if (adapter== null) {
                adapter = new MotorDetailPhotoAdapter();
            }
            adapter.addAll(photos);

            // Worked example with pageCount 3: after the first result, page is 1 < 3, so the
            // footer resets and page becomes 2. After the second, page is 2 < 3 and becomes 3.
            // After the third, 3 < 3 is false, so the footer switches to no more.
            if (page < pageCount) {
                loadMoreSupport.endLoadMore();
                hasNoMore = false;
            } else {
                loadMoreSupport.setNoMore();
                hasNoMore = true;
            }
            page++;
        } else {
            loadMoreSupport.setNoMore();
            hasNoMore = true;
        }
    }

    @Override
    public void onGetPhotoListFailure() {
        loading = false;
    }
    /**
     * Adds the loadMoreView footer only if no footer exists yet. The span lookup gives one column
     * to items of view type 0 and the full grid width to any other view type.
     */
    public void addEndFooter(@NonNull final RecyclerView recyclerView, @NonNull final HeaderFooterAdapter adapter) {
        if (adapter.getFooterViewsCount() <= 0) {
            adapter.addFooterView(loadMoreView);
            final GridLayoutManager layoutManager = ((GridLayoutManager) recyclerView.getLayoutManager());
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return adapter.getItemViewType(position) == 0 ? 1 : layoutManager.getSpanCount();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Lets the presenter release its resources before the activity is torn down.
        if(presenter != null) presenter.onDestroy();
        super.onDestroy();
    }
}
