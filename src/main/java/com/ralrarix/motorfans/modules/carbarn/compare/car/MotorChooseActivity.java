/*
 * Lists the motors of one brand page by page and hands the tapped motor back to the caller as an
 * activity result. The brand arrives as a Serializable extra written by Starter.start. onCreate
 * reads it before building views and making the first request, because the title and the load-more
 * handler both use it. Presenter callbacks addMotors and noMoreMotors drive the load-more footer
 * and the page counter. Callers start it for a result, check resultFromThis on the request code,
 * then read the motor with parseCarEntityFromIntent.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.car;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentavan.lib.loadmore.LoadMoreContainer;
import com.zentavan.lib.loadmore.LoadMoreHandler;
import com.zentavan.lib.loadmore.LoadMoreListViewContainer;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.presentation.activity.ApiRequestActivity;
import com.ralrarix.motorfans.common.ui.ptr.PtrLoaderListFooterView;
import com.ralrarix.motorfans.entity.CarBriefDetail;
import com.ralrarix.motorfans.modules.carbarn.compare.brand.entity.CarBrand;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class MotorChooseActivity extends ApiRequestActivity implements Contact.View {
    private CarBrand brand;
    private Contact.Presenter presenter;
    private MotorsListAdapter adapter;

    /**
     * Next page to request. It starts at 1 and advances only after a page with rows arrives, so an
     * empty or failed fetch leaves it where it was.
     */
    private int page = 1;

    @BindView(R.id.motor_selector_lv_brands)
    ListView lvCarBrands;
    @BindView(R.id.bar_img_back)
    ImageView barImgBack;
    @BindView(R.id.bar_tv_title)
    TextView barTvTitle;
    @BindView(R.id.motor_selector_lv_container)
    LoadMoreListViewContainer loadMoreContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_motor_choose);
        // Must run before initView, which reads brand for the title.
        loadBrandFromIntent(getIntent());
        initView();
        initPresenter();
        presenter.fetchMotorsByBrandId(String.valueOf(brand.getBrandId()), page);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new extras. The brand field is replaced,
        // but the list is not fetched again here.
        setIntent(intent);
        loadBrandFromIntent(intent);
    }

    private void loadBrandFromIntent(Intent intent) {
        this.brand = Starter.getBrandFromIntent(intent);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);

        barImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MotorChooseActivity.this.onBackPressed();
            }
        });

        barTvTitle.setText(brand.getBrandName());

        adapter = new MotorsListAdapter();
        lvCarBrands.setAdapter(adapter);

        final PtrLoaderListFooterView frameFooterView = PtrLoaderListFooterView.getDefault(this);
        loadMoreContainer.setLoadMoreView(frameFooterView);
        loadMoreContainer.setLoadMoreUIHandler(frameFooterView);
        loadMoreContainer.setAutoLoadMore(true);

        // Auto load-more asks for the current page, the same counter used by the first request in
        // onCreate.
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                presenter.fetchMotorsByBrandId(String.valueOf(brand.getBrandId()), page);
            }
        });

        lvCarBrands.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int realPos;
                // Subtracting the header count keeps the index aligned with adapter data. No
                // headers are added here, so realPos equals position.
                realPos = position - lvCarBrands.getHeaderViewsCount();
                CarBriefDetail carDetail = adapter.getItem(realPos);
                finishWithMotor(carDetail);
            }
        });
    }

    private void finishWithMotor(CarBriefDetail carDetail) {
        // The caller gets RESULT_OK with the motor under CAR_EXTRA, readable through
        // parseCarEntityFromIntent.
        setResult(RESULT_OK, Starter.newResultIntent(carDetail));
        finish();
    }

    @Override
    protected void initPresenter() {
        // Uses the inherited executor and mainThread. The view must be bound before the first
        // fetch in onCreate, because the presenter calls back through it.
        presenter = new MotorChoosePresenter(executor, mainThread);
        presenter.bindView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter's destroy cancels WebApi requests tagged with this view, so late callbacks
        // are dropped.
        presenter.destroy();
    }

    @Override
    public void onBackPressed() {
        // Both the back arrow and system back end here, so the caller sees RESULT_CANCELED
        // whenever no motor was tapped.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void addMotors(List<CarBriefDetail> carDetailList) {
        // The first argument false marks the result as not empty, and true keeps auto load-more
        // active.
        loadMoreContainer.loadMoreFinish(false, true);
        adapter.appendData(carDetailList);
        // For example, the first successful page moves page from 1 to 2, so the next scroll asks
        // for page 2.
        page++;
    }

    @Override
    public void noMoreMotors() {
        // page == 1 only while no page has added rows. An empty first fetch gives (true, false),
        // and an end reached after one page gives (false, false); more loading is stopped either
        // way.
        loadMoreContainer.loadMoreFinish(page == 1, false);
    }

    public static final class Starter {
        private static final String BRAND_EXTRA = "data_Brand";
        private static final String CAR_EXTRA = "data_Car";

        private static final int REQUEST_CODE = 0x7F2A;
        /**
         * Set of request codes that resultFromThis accepts; it holds only REQUEST_CODE.
         */
        private static final List<Integer> requestCodes = Arrays.asList(REQUEST_CODE);

        /**
         * Throws IllegalArgumentException for a null activity or brand. It starts the activity for
         * a result, so the caller's onActivityResult receives the choice.
         */
        public static void start( Activity context, CarBrand carBrand) {
            if (context == null) throw new IllegalArgumentException("context cannot be null");
            if (carBrand == null) throw new IllegalArgumentException("carBrand cannot be null");

            Intent intent = new Intent(context, MotorChooseActivity.class);
            intent.putExtra(BRAND_EXTRA, carBrand);
            context.startActivityForResult(intent, REQUEST_CODE);
        }

        /**
         * Returns null when the intent is null or has no brand extra.
         */
        private static CarBrand getBrandFromIntent(Intent intent) {
            if (intent != null && intent.hasExtra(BRAND_EXTRA)) {
                return (CarBrand) intent.getSerializableExtra(BRAND_EXTRA);
            } else {
                return null;
            }
        }

        /**
         * True only for the request code used by start.
         */
        public static boolean resultFromThis(int reqCode) {
            return requestCodes.contains(reqCode);
        }

        /**
         * onActivityResult 的时候，拿本 Intent 去 parse 实体
         * @param carDetail Car Entity
         */
        public static Intent newResultIntent(CarBriefDetail carDetail) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra(CAR_EXTRA, (Serializable) carDetail);
            return resultIntent;
        }

        /**
         * Returns null when the intent is null or lacks the extra, for example a cancelled result
         * that carries no data.
         */
        public static CarBriefDetail parseCarEntityFromIntent(Intent intent) {
            if (intent != null && intent.hasExtra(CAR_EXTRA)) {
                return (CarBriefDetail) intent.getSerializableExtra(CAR_EXTRA);
            } else {
                return null;
            }
        }
    }
}
