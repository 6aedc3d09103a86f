/*
 * Shows the pool of car models queued for comparison and lets the user pick some to compare, add
 * more, or delete them. initView builds the list: a CccDataSet feeding a RecyclerView, with a
 * swipe-to-delete menu, an add row and per-candidate selection callbacks. initData reads the
 * target model from the launching Intent. initListener creates the presenter and wires the
 * toolbar's normal and modify modes and the two bottom buttons. The presenter owns persistence and
 * pushes full candidate lists back through resetCandidates, while a DataSet observer keeps the
 * buttons and toolbar in step with selection state, and onStart adds the launching target once
 * after the presenter has loaded the stored pool.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.pool;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.utils.DisplayUtils;
import com.ralrarix.motorfans.entity.CarBriefDetail;
import com.ralrarix.motorfans.modules.carbarn.compare.brand.BrandChooseActivity;
import com.ralrarix.motorfans.modules.carbarn.compare.pool.bean.AddItemVo;
import com.ralrarix.motorfans.modules.carbarn.compare.pool.bean.CompareCandidateVo;
import com.ralrarix.motorfans.modules.carbarn.compare.result.MotorsCompareResultActivity;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.view.bar.BarStyle5;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.rvswipeitem.swipe.Closeable;
import osp.leobert.android.rvswipeitem.swipe.OnSwipeMenuItemClickListener;
import osp.leobert.android.rvswipeitem.swipe.SwipeMenu;
import osp.leobert.android.rvswipeitem.swipe.SwipeMenuAdapterHelper;
import osp.leobert.android.rvswipeitem.swipe.SwipeMenuCreator;
import osp.leobert.android.rvswipeitem.swipe.SwipeMenuItem;

/**
 * 车型对比候选池 首页
 */
public class CarCompareCandidatesActivity extends CommonActivity implements Contact.View {

    private BarStyle5 toolbar;
    private RecyclerView recyclerView;
    private Button compareButton;
    private Button deleteButton;

    /**
     * Model passed in through Starter.start; it is added to the pool during the first onStart.
     */
    private CarBriefDetail target;
    /**
     * True only when the activity is created fresh (no saved state), so a restored activity does
     * not add the target again; onStart clears it once it is used.
     */
    private boolean shouldAddTarget=false;

    /**
     * Backs the list; in normal mode it puts an add row at position 0, so adapter positions run
     * one ahead of candidate indexes.
     */
    private CccDataSet dataSet;
    private RvAdapter adapter;
    private SwipeMenuAdapterHelper swipeMenuHelper;
    private Contact.CandidateItemInteract candidateItemInteract;
    private Contact.AddItemInteract addItemInteract;

    private Contact.Presenter presenter;

    /**
     * Re-evaluates the toolbar and button enablement each time the data set notifies a change.
     */
    private DataSet.DataObserver dataSetObserver;

    @Override
    protected int setContentViewId() {
        return R.layout.app_activity_car_compare_candidates;
    }

    @Override
    protected void initView() {
        toolbar = findViewById(R.id.car_compare_candidates_toolbar);
        recyclerView = findViewById(R.id.car_compare_candidates_rv);
        compareButton = findViewById(R.id.car_compare_candidates_btn_compare);
        deleteButton = findViewById(R.id.car_compare_candidates_btn_delete);

        {// initToolbar
            toolbar.setTitle("车型对比");
            toolbar.showBottomDivider();
            toolbar.displayLeft(R.drawable.ic_back, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        {//init RecyclerView

            //SwipeMenuAdapterHelper
            swipeMenuHelper = new SwipeMenuAdapterHelper();
            swipeMenuHelper.setSwipeMenuCreator(new SwipeMenuCreator() {
                @Override
                public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {

                    // The delete item is 77dp wide and 95dp tall, converted to pixels for the
                    // current display density.
                    int width = DisplayUtils.convertDpToPx(getContext(), 77);
                    int height = DisplayUtils.convertDpToPx(getContext(), 95);

                    swipeRightMenu.setOrientation(LinearLayout.HORIZONTAL);

                    SwipeMenuItem deleteItem = new SwipeMenuItem(getContext())
                            .setBackgroundDrawable(R.color.primary_bg_dark)
                            .setImage(R.drawable.icon_cehua_delete_anzhuo)
                            .setWidth(width)
                            .setHeight(height);

                    swipeRightMenu.addMenuItem(deleteItem);

                }
            });

            swipeMenuHelper.setSwipeMenuItemClickListener(new OnSwipeMenuItemClickListener() {
                @Override
                public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {

                    // Closes the open swipe menu before the row is removed.
                    closeable.smoothCloseMenu();
                    try {
                        // getItem applies the add-row offset in normal mode, so adapterPosition
                        // maps to the candidate shown; any lookup or cast failure is caught below
                        // and the deletion is skipped.
                        CompareCandidateVo vo = (CompareCandidateVo) dataSet.getItem(adapterPosition);
                        MotorLogManager.getInstance().updateLog(Contact.BP.BP_DELETE_SINGLE_CANDIDATE,
                                new String[]{"id", "type"},
                                new String[]{String.valueOf(vo.goodId), "car_detail"});
                        // The presenter deletes through the DAO, whose state-change callback
                        // resets the whole list; the data set is not edited here directly.
                        presenter.removeCandidate(vo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            });

            //AddItem interact
            addItemInteract = new Contact.AddItemInteract() {
                @Override
                public void onAddItemCalled() {
                    startBrandChoose();
                }

            };

            //DataSet.DataObserver
            dataSetObserver = new DataSet.DataObserver() {
                @Override
                public void onDataSetChanged() {
                    // In modify mode the list has no add row, so a count of zero means every
                    // candidate is gone and the toolbar is switched back to normal mode.
                    if (dataSet.isOnModifyMode()) {
                        if (dataSet.getCount() <= 0) {
                            toolbar.manualSetNormalMode();
                        } else {
                            // Threshold 0 means true once at least one row is checked for
                            // deletion.
                            boolean haveSelected = dataSet.hasSelectModifyAmount(0);
                            deleteButton.setEnabled(haveSelected);
                        }
                    } else {
                        // In normal mode getCount includes the add row, so a count above 1 means
                        // at least one real candidate exists before the toolbar's right action
                        // becomes clickable.
                        toolbar.setRightOpClickable(dataSet.getCount() > 1);
                        // Threshold 1 means comparing needs at least two selected models.
                        boolean hasSelect = dataSet.hasSelectNormalAmount(1);
                        compareButton.setEnabled(hasSelect);
                    }
                }
            };

            //CandidateItemInteract
            candidateItemInteract = new Contact.CandidateItemInteract() {
                @Override
                public void onSelectedChanged(CompareCandidateVo data) {
                    // The row's selection flag is already toggled when this runs, so the count
                    // below includes it.
                    if (!data.isModifyMode()) {
                        //非编辑模式下,最多允许6个被选择

                        boolean should2Block = data.isSelectedInNormalMode() && dataSet.hasSelectNormalAmount(6);
                        // hasSelectNormalAmount(6) is true once seven are selected: with six
                        // already checked, selecting a seventh makes the count 7 > 6, so that
                        // selection is undone and a toast is shown.
                        if (should2Block) {
                            data.setSelectedInNormalMode(false);
                            showToastMessage("最多支持6款车型同时对比~");
                        }
                    }
                    // Notifies even when nothing was blocked, so the observer refreshes the
                    // compare button.
                    dataSet.notifyChanged();
                }
            };

            //CccDataSet
            dataSet = new CccDataSet();
            // Maps each item class to its view holder creator: AddItemVo rows open brand choice,
            // and CompareCandidateVo rows get the swipe menu and selection callbacks.
            dataSet.registerDVRelation(AddItemVo.class,
                    new PoolAdapterFactory.AddViewHolder.Creator(addItemInteract));
            dataSet.registerDVRelation(CompareCandidateVo.class,
                    new PoolAdapterFactory.CandidateViewHolder.Creator(swipeMenuHelper, candidateItemInteract));

            recyclerView.addItemDecoration(Divider.generalRvDividerSec(this, 1,null));
            adapter = PoolAdapterFactory.newAdapter(dataSet);

            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //接收用户点击车型
        if (getIntent() == null) {
            showToastMessage("参数异常");
            finish();
            return;
        }

        // Reads the Serializable extra written by Starter.start.
        target = Starter.getTarget(getIntent());

        if (target == null) {
            showToastMessage("参数异常");
            finish();
            return;
        }

        shouldAddTarget = savedInstanceState == null;

    }

    @Override
    protected void initListener() {
        // Creates the presenter, which registers itself with the shared DAO and is used by the
        // listeners below.
        initPresenter();
        toolbar.setOnModeChangeListener(new BarStyle5.OnModeChangeListener() {
            @Override
            public void onModeChanged(int currentMode) {
                // The class-wide CompareCandidateVo mode is set before dataSet.setMode, whose
                // change notification drives the refresh; setMode also adds or removes the add row
                // at position 0.
                if (currentMode == Contact.MODE_NORMAL) {
                    CompareCandidateVo.setMode(Contact.MODE_NORMAL);
                    compareButton.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.GONE);
                    dataSet.setMode(Contact.MODE_NORMAL);
                } else {
                    CompareCandidateVo.setMode(Contact.MODE_MODIFY);
                    deleteButton.setVisibility(View.VISIBLE);
                    compareButton.setVisibility(View.GONE);
                    dataSet.setMode(Contact.MODE_MODIFY);
                    MotorLogManager.getInstance().updateLog(Contact.BP.BP_CLICK_MODIFY);
                }
            }
        });

        toolbar.setModifyModeCallbacks(new BarStyle5.ModifyModeCallbacks() {

            @Override
            public void onSelectModeEmitted(int selectMode) {
                // The toolbar reports 1 for select all; any other value clears every modify-mode
                // check.
                if (selectMode == 1) {
                    dataSet.emitSelectAllInModify();
                } else {
                    dataSet.emitSelectNoneInModify();
                }
            }

        });

        dataSet.addDataObserver(dataSetObserver);

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Collects every row checked for deletion and removes them in one DAO call.
                List<CompareCandidateVo> candidateVoList = dataSet.dumpAllSelectedModify();
                presenter.removeCandidate(candidateVoList);

            }
        });

        compareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The presenter collects the candidates selected in normal mode and calls
                // navigate2Result.
                presenter.callCompare();

            }
        });

    }

    @Override
    public void initPresenter() {
        presenter = new CarCompareCandidatesPresenter(this);
    }

    private void startBrandChoose() {
        MotorLogManager.getInstance().updateLog(Contact.BP.BP_ADD_CANDIDATE);
        // The picked model comes back through onActivityResult, where isRespFrom recognizes the
        // result.
        BrandChooseActivity.Starter.start(this,Contact.Presenter.ACTION_ADD,-1,false);
    }

    @Override
    public void addOrUpdateCandidate(CarBriefDetail data) {
        if (data != null) {
            // Only appends to the displayed list; persistence goes through the presenter's
            // addOrUpdateCandidate instead.
            dataSet.appendData(CompareCandidateVo.fromCarBrief(data));
        }
    }

    @Override
    public void resetCandidates(List<CarBriefDetail> data) {
        // Replaces the whole list; the presenter calls this on start and after every DAO change.
        dataSet.setData(CompareCandidateVo.fromCarBrief(data));
    }
    @Override
    public void navigate2Result(ArrayList<CarBriefDetail> targets) {
        MotorLogManager.getInstance().updateLog(Contact.BP.BP_NAVIGATE_COMPARE);
        MotorsCompareResultActivity.Starter.start(this, targets);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // presenter.onStart loads the pool from the DAO first; the DAO ignores writes until it has
        // loaded, so the target must be added after this call.
        presenter.onStart();
        if (shouldAddTarget) {
            shouldAddTarget = false;
            presenter.addOrUpdateCandidate(target);
            // Runs after the add, whose DAO notification has already reset the list on this
            // thread, so the first three candidates now shown are preselected.
            dataSet.try2SelectThreeForwardItem();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter unregister from the singleton DAO.
        presenter.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from brand choice are handled; a confirmed pick is parsed and added by the
        // presenter.
        if (BrandChooseActivity.Starter.isRespFrom(requestCode,data)) {
            if (resultCode == RESULT_OK) {
                presenter.onResponse(data);
            }
            else {
                // On cancel, the picker can ask this screen to close too by setting
                // extra_finish_on_cancel.
                if(data!=null
                        && data.getBooleanExtra("extra_finish_on_cancel",false)) {
                    CarCompareCandidatesActivity.this.finish();
                }
            }
        }
    }

    /**
     * Builds the launch Intent and reads its extra back; the key and the action are private, so
     * only this class writes and reads them.
     */
    public static final class Starter {

        //入参:需要对比的车型详情
        private static final String extraSerialTargetKey="extra_serial_target";

        private static final String compareAction="action.compare";

        public static void start(Context mContext,CarBriefDetail target) {

            // A null target is rejected with a toast and nothing is started, matching the null
            // check in initData.
            if (target == null) {
                OrangeToast.showToast("参数异常");
                return;
            }

            Intent intent = new Intent(mContext,CarCompareCandidatesActivity.class);
            // CarBriefDetail is cast to Serializable for the extra; getTarget reverses this cast.
            intent.putExtra(extraSerialTargetKey, (Serializable) target);
            intent.setAction(compareAction);

            mContext.startActivity(intent);

        }

        private static CarBriefDetail getTarget(Intent intent) {
            return (CarBriefDetail) intent.getSerializableExtra(extraSerialTargetKey);
        }
    }

}
