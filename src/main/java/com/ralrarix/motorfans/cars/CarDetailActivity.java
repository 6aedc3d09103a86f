/*
 * Runs the condition-based car picker screen. It always hosts one CarSelectListFragment and uses
 * the header's right button as a reset control. A result for request code 100 rewrites the title
 * as a colored count of matching models and hands the search entity to the fragment. Reset clears
 * the fragment's conditions, restores the default title and hides the button again.
 */
package com.ralrarix.motorfans.cars;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.ralrarix.motorfans.BaseFragment;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.BaseSimpleTitleAndFragmentActivity;
import com.ralrarix.motorfans.entity.CarSearchEntity;
import com.ralrarix.motorfans.modules.log.MotorLogManager;

public class CarDetailActivity extends BaseSimpleTitleAndFragmentActivity {

    /**
     * Created in makeFragment; the reset handler and onActivityResult both dereference it, so they
     * rely on makeFragment having run first.
     */
    CarSelectListFragment selectFragment;
    private TextView resetButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetButton = (TextView) findViewById(R.id.btn_reset);
        resetButton.setText("重置");
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title is restored from getCustomTitle, so the count shown after a search is
                // replaced by the fixed default label.
                selectFragment.rest();
                mTvTitle.setText(getCustomTitle());

                resetButton.setVisibility(View.GONE);

            }
        });
    }

    @Override
    protected String getCustomTitle() {
        String data = "条件选车";

        return data;
    }

    @Override
    public boolean showRightViewVisible() {
        return false;
    }

    @Override
    protected BaseFragment makeFragment() {
        selectFragment = CarSelectListFragment.newInstance();
        return selectFragment;
    }

    /**
     * Skips the update when the title view is not yet bound.
     */
    public void setTitle(String s) {
        if (mTvTitle != null) {
            mTvTitle.setText(s);
        }
    }


    /**
     * Lets callers show the reset button again after conditions change, using a View visibility
     * constant.
     */
    public void SetVis(int vv) {

        resetButton.setVisibility(vv);
    }

    public void setTitleText(String goodType, String carCount, String text) {
        // goodType "7" swaps in a fixed label, and any other value, including null, builds a
        // spanned title. For example, with carCount "12" and text "款车型符合条件", characters 0–2 get
        // the first color and 2–9 the second, and all 9 are sized 17dp.
        if ("7".equals(goodType)) {
            setTitle("新车");
        } else {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(carCount);
            spannableStringBuilder.append(text);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.cff8400)), 0, carCount.length(), SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.cdddddd)), carCount.length(), carCount.length() + text.length(), SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan(17, true), 0, carCount.length() + text.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvTitle.setText(spannableStringBuilder);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            CarSearchEntity searchEntity = (CarSearchEntity) data.getSerializableExtra("intent_search");

            // Negative counts are clamped to 0 so the title never shows a minus sign. goodType is
            // passed as null, so the spanned title path is always taken.
            if (searchEntity.carCount <= 0) {
                searchEntity.carCount = 0;
            }
            setTitleText(null, searchEntity.carCount + "", "款车型符合条件");
            selectFragment.resetPare(searchEntity);
        }
    }

    @Override
    public void clickBack() {

        MotorLogManager.getInstance().updateLog(CarEvent.CAR_SELECT_BACK, null, null);

        super.clickBack();
    }


}
