/*
 * Screen for choosing a car brand from a list grouped by pinyin initial, with a letter sidebar for
 * jumping between groups. onCreate binds views, creates the presenter and asks it for brands. The
 * presenter answers through displayAllBrandsInfo, which fills the sidebar and a sorted list with
 * section header rows inserted. Tapping a brand opens MotorChooseActivity, and an OK result there
 * goes back through presenter.onMotorSelected to responseAndFinish, which returns the car to the
 * caller. The nested Starter class builds the launch intent and both result intents, copying the
 * caller's action, foo and finishOnCancel extras into them. It also tags each result so callers
 * can recognise it.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.brand;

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

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.vo.PinYinOrderBean;
import com.ralrarix.motorfans.common.presentation.activity.ApiRequestActivity;
import com.ralrarix.motorfans.common.ui.widget.SideBar;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.entity.CarBriefDetail;
import com.ralrarix.motorfans.modules.carbarn.compare.brand.entity.CarBrand;
import com.ralrarix.motorfans.modules.carbarn.compare.car.MotorChooseActivity;
import com.ralrarix.motorfans.util.Check;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 品牌选择
 *
 */
public class BrandChooseActivity extends ApiRequestActivity
        implements Contact.View {

    /**
     * Created in initPresenter and destroyed in onDestroy; every data request goes through it.
     */
    private Contact.Presenter presenter;
    /**
     * Holds the sectioned list; it is created empty in initView before any data arrives.
     */
    private BrandsListAdapter adapter;
    @BindView(R.id.brands_selector_lv_brands)
    ListView lvCarBrands;
    @BindView(R.id.brands_selector_sidebar)
    SideBar sideBarAlphaBets;
    @BindView(R.id.bar_img_back)
    ImageView barImgBack;
    @BindView(R.id.bar_tv_title)
    TextView barTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_choose);
        initView();
        // The presenter must exist before the fetch; initView runs first so the adapter and
        // sidebar are ready when results are displayed.
        initPresenter();
        presenter.fetchAllBrandsInfo();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Debug.d(getLogTag(), "check the manifest,  it should be singleTask, but it is not appropriate to start this before it has handle one choose request");
        setIntent(intent);
    }

    @Override
    public void displayAllBrandsInfo(List<CarBrand> carBrandList) {
        // Sidebar letters come from the unsorted brand list, in first-seen order, plus a trailing
        // "#".
        sideBarAlphaBets.SetAz(presenter.generateAlphaBets(carBrandList));
        List<PinYinOrderBean<CarBrand>> pinYinOrderBeans = CarBrand.wrap2PinYinOrderBeans(carBrandList);
        // An empty or null wrapped list leaves the adapter showing whatever it held before.
        if (!Check.isListNullOrEmpty(pinYinOrderBeans)){
            PinYinOrderBean.sort(pinYinOrderBeans);
            adapter.updateData(buildSectionedList(pinYinOrderBeans));
        }
    }

    @Override
    public void navigate2CarSelector(CarBrand brandInfo) {
        MotorChooseActivity.Starter.start(this, brandInfo);
    }

    @Override
    public void responseAndFinish(CarBriefDetail carDetail) {
        // The result intent echoes the launching intent's action and extras, so it must be built
        // from getIntent().
        setResult(Activity.RESULT_OK, Starter.buildResultIntent(carDetail, getIntent()));
        finish();
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // Section rows and brand rows share one adapter, which is why later position lookups must
        // skip header rows.
        adapter = new BrandsListAdapter(new ArrayList<PinYinOrderBean<CarBrand>>(), this);
        lvCarBrands.setAdapter(adapter);
        sideBarAlphaBets.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // An index of -1 means no row has that letter, so the list is not moved.
                int index = adapter.getPositionForSelection(s);
                if (index != -1) {
                    // The adapter position is shifted by the header count because ListView
                    // positions include header views.
                    lvCarBrands.setSelection(index + lvCarBrands.getHeaderViewsCount());
                }
            }
        });
        barImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrandChooseActivity.this.onBackPressed();
            }
        });
        barTvTitle.setText(R.string.title_brand_choose);
        lvCarBrands.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tap positions count header views, so they are converted back to adapter indexes
                // before the lookup.
                int actualPosition = position - lvCarBrands.getHeaderViewsCount();
                CarBrand carBrand = (CarBrand) ((PinYinOrderBean) adapter.getItem(actualPosition)).getBean();
                // Section rows wrap a null bean, so a null brand marks a header tap, which is only
                // logged.
                if (carBrand == null) Debug.d(getLogTag(), "on section clicked");//分组标题被点击
                else selectBrand(carBrand);
            }
        });

    }

    @Override
    public void onBackPressed() {
        // The cancel result is set before super.onBackPressed finishes the activity; the title-bar
        // back button also goes through here.
        setResult(Activity.RESULT_CANCELED, Starter.buildCancelIntent(getIntent()));
        super.onBackPressed();
    }

    private void selectBrand(CarBrand info) {
        navigate2CarSelector(info);
    }


    @Override
    protected void initPresenter() {
        // Uses the executor and main-thread handles of the base activity, and binds this activity
        // as the view the presenter calls back.
        presenter = new BrandChoosePresenter(executor, mainThread);
        presenter.bindView(this);
    }


    /**
     * 在每组拼音首字母前插入分组标题
     */
    private List<PinYinOrderBean<CarBrand>> buildSectionedList(List<PinYinOrderBean<CarBrand>> pinYinOrderBeans) {
        // Expects the input sorted by section token so equal tokens are adjacent. For tokens A, A,
        // B, the result is [A header, a1, a2, B header, b1]. Header rows have a null bean and type
        // 1. An empty input returns null, which the caller avoids by checking for emptiness first.
        List<PinYinOrderBean<CarBrand>> result = null;
        for (PinYinOrderBean<CarBrand> each : pinYinOrderBeans) {
            if (result == null) {
                result = new ArrayList<>();
                PinYinOrderBean<CarBrand> sectionTag = new PinYinOrderBean<CarBrand>(null);
                sectionTag.setSectionToken(String.valueOf(each.getSectionToken()));
                sectionTag.setType(1);
                result.add(sectionTag);
                result.add(each);
            } else {
                String topToken = String.valueOf(each.getSectionToken());
                // The last element may be a header or a brand; both carry the section token, so
                // comparing against it detects a new group.
                if (!result.get(result.size() - 1).getSectionToken().equals(topToken)) {
                    PinYinOrderBean<CarBrand> sectionTag = new PinYinOrderBean<CarBrand>(null);
                    sectionTag.setSectionToken(String.valueOf(each.getSectionToken()));
                    sectionTag.setType(1);
                    result.add(sectionTag);
                }
                result.add(each);
            }
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores results from other requests, and a cancelled car choice, so this screen stays
        // open.
        if (!MotorChooseActivity.Starter.resultFromThis(requestCode)) return;
        if (resultCode != Activity.RESULT_OK) return;

        CarBriefDetail carDetail = MotorChooseActivity.Starter.parseCarEntityFromIntent(data);
        presenter.onMotorSelected(carDetail);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter drop its listener and cancel its request after the views are gone.
        presenter.destroy();
    }

    public static final class Starter {
        /**
         * Used both as the startActivityForResult code and as the value of the marker extra in
         * result intents.
         */
        private static final int REQUEST_CODE_CHOOSE = 10012;
        public static final String EXTRA_SERIALIZABLE_CAR_DETAIL = "extra_car_detail";
        public static final String EXTRA_INT_FOO = "extra_foo";
        public static final String EXTRA_BOOL_FINISH_ON_CANCEL = "extra_finish_on_cancel";

        /**
         * The result comes back to host.onActivityResult; callers should test it with isRespFrom
         * before calling parseResp.
         */
        public static void start(Activity host, String action, int foo, boolean finishOnCancel) {
            Intent starter = new Intent(host, BrandChooseActivity.class);
            starter.setAction(action);
            starter.putExtra(EXTRA_INT_FOO, foo);
            starter.putExtra(EXTRA_BOOL_FINISH_ON_CANCEL, finishOnCancel);
            host.startActivityForResult(starter, REQUEST_CODE_CHOOSE);
        }

        /**
         * When the launch intent lacks them, foo defaults to -1 and finishOnCancel to false.
         */
        private static Intent buildResultIntent(CarBriefDetail carDetail, Intent starterInput) {
            Intent result = new Intent();
            result.setAction(starterInput.getAction());
            result.putExtra(EXTRA_SERIALIZABLE_CAR_DETAIL, (Serializable) carDetail);
            result.putExtra(EXTRA_INT_FOO, starterInput.getIntExtra(EXTRA_INT_FOO, -1));
            // The marker extra, keyed by the Starter class name, lets isRespFrom tell this
            // screen's results apart from others that share the request code.
            result.putExtra(Starter.class.getName(), REQUEST_CODE_CHOOSE);
            result.putExtra(EXTRA_BOOL_FINISH_ON_CANCEL, starterInput.getBooleanExtra(EXTRA_BOOL_FINISH_ON_CANCEL, false));
            return result;
        }

        private static Intent buildCancelIntent(Intent starterInput){
            Intent result = new Intent();
            result.setAction(starterInput.getAction());
            result.putExtra(EXTRA_INT_FOO, starterInput.getIntExtra(EXTRA_INT_FOO, -1));
            result.putExtra(Starter.class.getName(), REQUEST_CODE_CHOOSE);
            result.putExtra(EXTRA_BOOL_FINISH_ON_CANCEL, starterInput.getBooleanExtra(EXTRA_BOOL_FINISH_ON_CANCEL, false));
            return result;
        }

        /**
         * Both a request-code match and the marker are required, and null data returns false.
         * Because the cancel intent also carries the marker, this returns true for cancels as
         * well, and parseResp then yields null.
         */
        public static boolean isRespFrom(int responseRC, Intent respData) {
            if (responseRC != REQUEST_CODE_CHOOSE) return false;
            return respData != null && respData.hasExtra(Starter.class.getName()) && respData.getIntExtra(Starter.class.getName(), 0) == REQUEST_CODE_CHOOSE;
        }

        /**
         * Returns null when the car-detail extra is absent, as in a cancel result.
         */
        public static CarBriefDetail parseResp(Intent respData) {
            return (CarBriefDetail) respData.getSerializableExtra(EXTRA_SERIALIZABLE_CAR_DETAIL);
        }

    }

}
