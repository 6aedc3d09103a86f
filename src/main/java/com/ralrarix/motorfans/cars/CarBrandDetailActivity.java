/*
 * Hosts one list fragment under a titled screen whose title and fragment both depend on the "type"
 * intent extra, and logs page events through MotorLogManager. getCustomTitle reads that extra into
 * pageType, and makeFragment branches on the same field. If makeFragment ran before the title
 * lookup, pageType would still be 0 and the default detail list would be chosen. The right-hand
 * header button is repurposed to open a brand-story web page for the brandId extra.
 */
package com.ralrarix.motorfans.cars;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralrarix.motorfans.BaseFragment;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.BaseSimpleTitleAndFragmentActivity;
import com.ralrarix.motorfans.common.ui.ptr.NewBasePtrLoadMoreListFragment;
import com.ralrarix.motorfans.home.WebActivity;
import com.ralrarix.motorfans.modules.log.MotorLogManager;

public class CarBrandDetailActivity extends BaseSimpleTitleAndFragmentActivity {

    /**
     * Assigned only in getCustomTitle. 0 gives filter results and 1 search results; 2 and 3 take
     * the caller's "title" extra.
     */
    int pageType;//0是详情的筛选
    CarSelectListFragment selectFragment;
    String brandId;
    private TextView resetButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetButton = (TextView) findViewById(R.id.btn_reset);

        resetButton.setVisibility(View.VISIBLE);
        resetButton.setText("品牌故事");

        // Read once here; both the click handler and the page log use this value.
        brandId = getIntent().getStringExtra("brandId");
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                reportLog(CarEvent.CAR_BRAND_STORY, new String[]{"id", "type"}, new String[]{brandId, "brand_detail"});

                WebActivity.startActivity(CarBrandDetailActivity.this, "https://wap.brandsite.example/brand-story/" + brandId, "品牌故事");
            }
        });

        reportLog(CarEvent.CAR_BRAND_SELECT, new String[]{"id", "type"}, new String[]{brandId, "brand_detail"});
    }

    @Override
    public void clickBack() {

        reportLog(CarEvent.CAR_BRAND_SELECT_BACK, null, null);

        super.clickBack();
    }

    @Override
    protected String getCustomTitle() {
        String data = "";
        pageType = getIntent().getIntExtra("type", 0);
        // Any other type leaves the title as the empty string. Type 2 returns null when no "title"
        // extra exists, while type 3 falls back to a default label.
        switch (pageType) {
            case 0:
                data = "筛选结果";
                break;
            case 1:
                data = "搜索结果";
                break;
            case 2:
                data = getIntent().getStringExtra("title");
                break;
            case 3:
                data = getIntent().getStringExtra("title");

                if (data == null) {
                    data = "条件选车";
                }
                break;
        }
        return data;
    }

    @Override
    public boolean showRightViewVisible() {
        return false;
    }

    @Override
    protected BaseFragment makeFragment() {
        NewBasePtrLoadMoreListFragment fragment;
        // Type 3 gets the selection list and keeps it in selectFragment, type 2 gets the brand
        // list, and every other value gets the car detail list.
        if (pageType == 3) {
            String title = getIntent().getStringExtra("title");
            selectFragment = CarSelectListFragment.newInstance();
            fragment = selectFragment;
        } else if (pageType == 2) {
            fragment = BrandFragment.newInstance();
        } else {
            fragment = CarDetailListFragment.newInstance();
        }
        return fragment;
    }


    /**
     * Lets callers show or hide the brand-story button by passing a View visibility constant.
     */
    public void SetVis(int vv) {

        resetButton.setVisibility(vv);
    }


    /**
     * app 日志汇总上报
     *
     * @param eventId 唯一标识
     * @param keys    KEY
     * @param values  对应的值
     */
    private void reportLog(@CarEvent.CarBrandSelect String eventId, String[] keys, String[] values) {
        // Keys and values are parallel arrays; the back event passes null for both.
        MotorLogManager.getInstance().updateLog(eventId, keys, values);
    }

}
