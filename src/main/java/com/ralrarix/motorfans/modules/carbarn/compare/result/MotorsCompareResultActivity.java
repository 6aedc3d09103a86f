/*
 * Runs the comparison screen: a horizontal list of candidate models, two result columns below it,
 * and an indicator row that follows the first visible candidate. The activity acts as the view for
 * a CarComparePresenter. Taps, section scrolls and brand-picker results are forwarded to the
 * presenter, which calls back to refresh the adapter, the indicators and the columns. The same
 * indicator manager object is also handed to the presenter. Launches go through Starter, which
 * passes the starting candidates as parcelables.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.result;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.CarEvent;
import com.ralrarix.motorfans.cars.MotorPhotosActivity;
import com.ralrarix.motorfans.common.base.vo.TypeBeanWrapper;
import com.ralrarix.motorfans.common.presentation.activity.ApiRequestActivity;
import com.ralrarix.motorfans.common.presentation.view.IBaseInteractView;
import com.ralrarix.motorfans.common.ui.share.More;
import com.ralrarix.motorfans.common.utils.DisplayUtils;
import com.ralrarix.motorfans.entity.CarBriefDetail;
import com.ralrarix.motorfans.modules.carbarn.compare.brand.BrandChooseActivity;
import com.ralrarix.motorfans.modules.carbarn.compare.result.adapter.CandidatesAdapter;
import com.ralrarix.motorfans.modules.carbarn.compare.result.adapter.GridItemMarginDecoration;
import com.ralrarix.motorfans.modules.carbarn.compare.result.entity.CarDetailEntity;
import com.ralrarix.motorfans.modules.carbarn.compare.result.viewext.CompareResultDisplayView;
import com.ralrarix.motorfans.modules.carbarn.compare.result.viewext.Indicator;
import com.ralrarix.motorfans.modules.carbarn.compare.result.viewext.IndicatorGroup;
import com.ralrarix.motorfans.modules.carbarn.compare.result.viewext.SectionScrollHelper;
import com.ralrarix.motorfans.modules.carbarn.compare.result.viewext.StickyLayoutsManager;
import com.ralrarix.motorfans.view.nestedscroll.AttachUtil;
import com.ralrarix.motorfans.view.nestedscroll.NestedScrollLayout;

import java.util.ArrayList;
import java.util.List;

public class MotorsCompareResultActivity extends ApiRequestActivity implements CarEvent,
        Contract.View {

    @BindView(R.id.motor_compare_nsl) NestedScrollLayout nestedScrollLayout;
    @BindView(R.id.motor_compare_sv_detail) NestedScrollView svDetailArea;
    @BindView(R.id.motor_compare_rv_targets) RecyclerView rvTargets;
    @BindView(R.id.motor_compare_indicators) IndicatorGroup indicatorGroup;
    @BindView(R.id.motor_compare_result_display) CompareResultDisplayView resultDisplayView;

    @BindView(R.id.bar_img_back) ImageView barImgBack;
    @BindView(R.id.bar_tv_title) TextView barTvTitle;
    @BindView(R.id.bar_img_more) ImageView barImgMore;

    private CandidatesAdapter candidatesAdapter;

    private SectionScrollHelper sectionScrollHelper;

    private IndicatorGroup.Manager indicatorManager;

    private Contract.Presenter presenter;
    /**
     * Built in initView before the adapter, because the adapter takes it in its constructor.
     */
    private StickyLayoutsManager stickyLayoutsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_motors_compare_result);

        // initView must run first: it creates indicatorManager, which initPresenter passes to the
        // presenter's constructor. Swapping the two calls would hand the presenter null.
        initView();
        initPresenter();

        // Only launches made through Starter.start carry actionCompare. Any other launch skips the
        // preset candidates.
        if (Starter.actionCompare.equals(getIntent().getAction())) {
            ArrayList<CarBriefDetail> targets = Starter.getTargets(getIntent());
            // getParcelableArrayListExtra yields null when the extra is absent, so a missing list
            // and an empty list both close the screen after a toast.
            if (targets == null || targets.isEmpty()) {
                showNoticeMsg("参数异常", IBaseInteractView.TYPE_HEAD_TOAST);
                finish();
                return;
            }

            // Each target is added one at a time, in list order, through the same presenter call
            // used for a candidate picked later.
            for (CarBriefDetail vo : targets)
                presenter.onAddingCandidateReceived(vo);

            // 打点
            presenter.updateEvent("P_40082");
        }
    }

    @Override
    protected void initView() {
        // Fills the @BindView fields. It runs first because every later line here uses them.
        ButterKnife.bind(this);
        barImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) presenter.updateEvent("A_400820184");
                finish();
            }
        });

        barTvTitle.setText(R.string.title_motor_compare_result);

        barImgMore.setVisibility(View.VISIBLE);
        barImgMore.setImageResource(R.drawable.icon_share);
        barImgMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.updateEvent("A_400820187");
                presenter.callShare();
            }
        });

        svDetailArea.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX,
                                       int scrollY, int oldScrollX, int oldScrollY) {
                // Touch mode follows whether the detail scroll view sits at its top edge, and it
                // is recomputed on every scroll change.
                boolean atTop = AttachUtil.isNestedScrollViewAttach(svDetailArea);
                nestedScrollLayout.setTouchMode(atTop);
            }
        });

        // 添加吸顶标题
        stickyLayoutsManager = new StickyLayoutsManager(DisplayUtils.convertDpToPx(this, 80));
        nestedScrollLayout.listener(new NestedScrollLayout.SimplePanelListener() {
            private int topOffset = DisplayUtils.convertDpToPx(MotorsCompareResultActivity.this, 40);
            private int expandedHeight = DisplayUtils.convertDpToPx(MotorsCompareResultActivity.this, 215);
            // 360 - 270 is 90 dp, converted to pixels once when the listener is built.
            private final int collapsedHeight = DisplayUtils.convertDpToPx(MotorsCompareResultActivity.this, 360 - 270);

            @Override
            public void onPanelStateChanged(NestedScrollLayout.PanelState state) {
                super.onPanelStateChanged(state);
                // Only the collapsed state uses the 90 dp height. Every other panel state restores
                // the 215 dp height.
                if (NestedScrollLayout.PanelState.COLLAPSED.equals(state)) {
                    stickyLayoutsManager.asCollapsed(collapsedHeight);
                } else {
                    stickyLayoutsManager.asNormal(expandedHeight);
                }
            }
        });

        initCandidatesList();

        indicatorManager = new IndicatorGroup.Manager(2, 7);
        indicatorManager.setSpotlightCount(2);
        indicatorGroup.setManager(indicatorManager);
    }

    private void initCandidatesList() {
        // 设置左侧候选集
        rvTargets.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvTargets.setItemAnimator(new DefaultItemAnimator());
        rvTargets.addItemDecoration(new GridItemMarginDecoration());
        initCandidatesAdapter();
        rvTargets.setAdapter(candidatesAdapter);
        sectionScrollHelper = new SectionScrollHelper();
        sectionScrollHelper.setUpRecycleView(rvTargets, "0.5");
        sectionScrollHelper.updateLayoutManger();
        sectionScrollHelper.setOnSectionChangeListener(new SectionScrollHelper.OnSectionChangeListener() {
            @Override
            public void onSectionChanged(int firstScreenPosition, float visibleRatio) {
                // The indicators move before the presenter is notified, so the shared indicator
                // manager already holds the new first position when the presenter runs.
                indicatorManager.autoMove(firstScreenPosition);

                presenter.notifySectionChanged();
            }
        });
    }

    private void initCandidatesAdapter() {
        // Built after stickyLayoutsManager, which the adapter receives.
        candidatesAdapter = new CandidatesAdapter(stickyLayoutsManager);
        candidatesAdapter.setOnAddClickedListener(new CandidatesAdapter.OnAddClickedListener() {
            @Override
            public void onAddClicked() {
                presenter.updateEvent("A_400820186");
                presenter.callAddCandidate(false);
            }
        });
        candidatesAdapter.setOnCandidateRequestListener(new CandidatesAdapter.OnCandidateRequestListener() {
            @Override
            public void onDeleteRequested(int position) {
                presenter.updateEvent("A_400820185");
                presenter.callRemoveCandidate(position);
            }

            @Override
            public void onReplaceRequested(int position) {
                presenter.updateEvent("A_400820189");
                presenter.callReplaceCandidate(position);
            }

            @Override
            public void onNavigate2Images(int position) {
                presenter.callNavigate2Images(position);
            }
        });
    }

    @Override
    protected void initPresenter() {
        // executor and mainThread come from ApiRequestActivity, and indicatorManager has already
        // been set by initView.
        presenter = new CarComparePresenter(executor, mainThread, indicatorManager);
        presenter.bindView(this);
    }

    @Override
    public void setCandidates(List<TypeBeanWrapper<CarBriefDetail>> targets) {
        // Swaps in the whole data set and redraws every cell.
        candidatesAdapter.setDataSet(targets);
        candidatesAdapter.notifyDataSetChanged();

        // Appends one indicator per target to any indicators that already exist.
        for (int i = 0; i < targets.size(); i++) {
            indicatorManager.addIndicatorItem(new Indicator(this));
        }
    }

    @Override
    public void notifyCandidateHasAdded(int addedPosition) {
        // The whole list is redrawn instead of animating one inserted cell. One indicator is
        // appended for the new candidate.
        candidatesAdapter.notifyDataSetChanged();
        indicatorManager.addIndicatorItem(new Indicator(this));

        // An add at index 0 restarts the spotlight from the first indicator.
        if (0 == addedPosition) indicatorManager.spotlightFrom(0);
    }

    @Override
    public void notifyCandidateHasRemoved(int removedPosition) {
        // Runs only when the removed index equals getFromHolder() and is not 0. The flag reports
        // whether the spotlight window reaches the end. Example: with 2 spotlighted of 4
        // indicators, removing index 2 gives 2 + 2 >= 4, which is true, and removing index 1 gives
        // 3 >= 4, which is false. The count is read before removeIndicatorItem, so it still
        // includes the removed item.
        if (removedPosition == indicatorManager.getFromHolder() && removedPosition != 0)
            sectionScrollHelper.frontSectionHasBeenRemoved(
                    removedPosition + indicatorManager.getSpotlightCount() >= indicatorManager.getCurrentCount()
            );

        // With exactly two cells left, the whole list is redrawn. Otherwise only the removed cell
        // is animated out.
        if (2 == candidatesAdapter.getItemCount()) candidatesAdapter.notifyDataSetChanged();
        else candidatesAdapter.notifyItemRemoved(removedPosition);

        // The indicator is removed after the adapter update, so the check above still saw the old
        // count.
        indicatorManager.removeIndicatorItem(removedPosition);
    }

    @Override
    public void notifyCandidateHasReplaced(int replacedPosition) {
        // Only the replaced cell rebinds. The indicators stay as they are because the count does
        // not change.
        candidatesAdapter.notifyItemChanged(replacedPosition);
    }

    @Override
    public void displayCompareResult(@IntRange(from = 0, to = 1) int fromGroupIndex, CarDetailEntity entity) {
        // fromGroupIndex is annotated as 0 to 1. Any value other than 0 goes to the right column.
        if (fromGroupIndex == 0) {
            resultDisplayView.updateLeftColumn(entity);
        } else {
            resultDisplayView.updateRightColumn(entity);
        }
    }

    @Override
    public void navigate2BrandChoose(String action, int selectedCap, boolean finishOnCancel) {
        // The picker's reply is recognised in onActivityResult through
        // BrandChooseActivity.Starter.isRespFrom.
        BrandChooseActivity.Starter.start(this, action, selectedCap, finishOnCancel);
    }

    @Override
    public void displaySharePanel(More.ShareConfig shareConfig) {
        More.of(shareConfig).show(this);
    }

    @Override
    public void navigate2MotorImages(@NonNull CarBriefDetail target) {
        if (presenter != null) presenter.updateEvent("A_40082000604");


        // Photos are opened by goodId and titled with the model's display name.
        MotorPhotosActivity.newInstance(
                this,
                target.goodId,
                CarBriefDetail.getDisplayName(target).toString()
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results from any other screen are ignored here.
        if (BrandChooseActivity.Starter.isRespFrom(requestCode, data)) {
            if (resultCode == RESULT_OK) {
                // With RESULT_OK, the raw Intent goes to the presenter.
                presenter.onResponse(data);
            } else {
                // On cancel, the screen closes only if the returned Intent exists and carries
                // extra_finish_on_cancel set to true. A null Intent keeps the screen open.
                if (data != null && data.getBooleanExtra("extra_finish_on_cancel", false)) finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The section listener is cleared before the presenter is destroyed, so a late scroll
        // callback can no longer call notifySectionChanged on it.
        sectionScrollHelper.setOnSectionChangeListener(null);
        presenter.destroy();
        super.onDestroy();
    }

    /**
     * Builds and reads the launch Intent. The extra key and the action live here, so the launcher
     * and onCreate share them.
     */
    public static final class Starter {
        private static final String extraTargetsKey = "extra_list_parcel_target";
        private static final String actionCompare = "action.compare";

        /**
         * onCreate checks this action before it reads the list, so starting the activity any other
         * way skips the preset candidates.
         */
        public static void start(Context context, ArrayList<CarBriefDetail> targets) {
            Intent intent = new Intent(context, MotorsCompareResultActivity.class);
            intent.putParcelableArrayListExtra(extraTargetsKey, targets);
            intent.setAction(actionCompare);
            context.startActivity(intent);
        }

        private static ArrayList<CarBriefDetail> getTargets(Intent intent) {
            return intent.getParcelableArrayListExtra(extraTargetsKey);
        }
    }


}
