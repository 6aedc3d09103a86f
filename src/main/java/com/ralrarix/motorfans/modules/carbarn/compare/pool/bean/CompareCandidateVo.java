/*
 * Holds one candidate vehicle for the comparison pool, copied from a CarBriefDetail, with separate
 * selection flags for normal and modify mode. A static MODE shared by every instance decides which
 * flag is in use. The constructor copies the selection kept in the detail's affiliate, then
 * attaches a new affiliate that points at this object. Building a new item from the same detail
 * therefore keeps its selection. The class also formats the price shown in the row.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.pool.bean;

import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import com.ralrarix.motorfans.common.base.Affiliate;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.entity.CarBriefDetail;
import com.ralrarix.motorfans.modules.carbarn.compare.pool.PoolAdapterFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 备选车辆
 */
public class CompareCandidateVo implements DataSet.Data<CompareCandidateVo, PoolAdapterFactory.CandidateViewHolder> {

    /**
     * Static, so setting it switches every candidate at once. A value of 2 means modify mode, and
     * any other value means normal mode.
     */
    public static int MODE;

    public String goodCylinder;//气缸数
    public int goodId;
    public String goodName;
    public String goodPic;
    public int goodPrice;
    public String brandName;
    public Boolean isNewCar;
    public int saleStatus;

    /**
     * Both flags start false unless the constructor copies them from an earlier item.
     */
    private boolean  selectedInNormalMode, selectedInModifyMode;//两种模式下的选中状态也是不一样的

    private Affiliate<CompareCandidateVo> affiliate;

    private CompareCandidateVo() {
    }

    public CompareCandidateVo(@NonNull CarBriefDetail detail) {
        goodCylinder = detail.goodCylinder;//气缸数
        goodId = detail.goodId;
        goodName = detail.goodName;
        goodPic = detail.goodPic;
        goodPrice = detail.goodPrice;
        brandName = detail.brandName;
        isNewCar = detail.isNewCar;
        saleStatus = detail.saleStatus;


        // Raw type; whatever getAffliate returns is cast to CompareCandidateVo, so any other type
        // held there throws ClassCastException.
        Affiliate affiliate = detail.getAffiliate();
        if(affiliate != null && affiliate.getAffliate() != null){

            CompareCandidateVo data = (CompareCandidateVo) affiliate.getAffliate();
            selectedInModifyMode = data.selectedInModifyMode;
            selectedInNormalMode = data.selectedInNormalMode;
        }

        // Replaces the detail's affiliate with one pointing at this item, so the next item built
        // from this detail copies this item's flags.
        this.affiliate = new Affiliate<>(this);
        detail.setAffiliate(this.affiliate);

    }

    public static CompareCandidateVo fromCarBrief(CarBriefDetail data){
        return new CompareCandidateVo(data);
    }

    public static List<CompareCandidateVo> fromCarBrief(List<CarBriefDetail> data){

        // A null list gives an empty result. Otherwise each detail yields one new item, in the
        // same order.
        if(null == data) data = new ArrayList<>();

        List<CompareCandidateVo> ret = new ArrayList<>();
        for (CarBriefDetail detail : data) {
            ret.add(new CompareCandidateVo(detail));
        }

        return ret;
    }


    @Override
    public void setToViewHolder(PoolAdapterFactory.CandidateViewHolder candidateViewHolder) {
        candidateViewHolder.setData(this);
    }

    public static void setMode(int mode){
        MODE = mode;
    }

    /**
     * Reads the shared static, not state of this instance.
     */
    public boolean isModifyMode(){

        return MODE == 2;
    }


    public static CharSequence getDisplayPrice(CompareCandidateVo detail){

        CharSequence ret;
        // A zero price shows fixed placeholder text instead of a number.
        if ((detail.goodPrice == 0)) {
            ret = "暂无";
        } else {
            // For example, goodPrice 12800 gives "￥12800"; %d adds no grouping separators.
            String text = String.format(Locale.CHINA, "￥%d", detail.goodPrice);
            SpannableStringBuilder priceText = new SpannableStringBuilder(text);

            // Shrinks only the first character, the currency sign, to 80% size.
            priceText.setSpan(new RelativeSizeSpan(0.8f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ret = priceText;
        }

        return ret;
    }

    public boolean isSelectedInNormalMode() {
        return selectedInNormalMode;
    }

    public void setSelectedInNormalMode(boolean selectedInNormalMode) {
        this.selectedInNormalMode = selectedInNormalMode;
    }

    public boolean isSelectedInModifyMode() {
        return selectedInModifyMode;
    }

    public void setSelectedInModifyMode(boolean selectedInModifyMode) {
        this.selectedInModifyMode = selectedInModifyMode;
    }
}
