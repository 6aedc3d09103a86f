/*
 * Declares a View that receives one page of motors for a brand, or a failure notice, and a
 * Presenter that asks for that page by brand id and page number.
 */
package com.ralrarix.motorfans.cars.mvp;

import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.cars.vo.MotorItemInfo;

import java.util.List;

public interface MotorListInBrandContract {

    interface View extends ICommonView{
        void onGetMotorListInBrand(List<MotorItemInfo> motorItemInfos);

        void onGetListFailure();

    }

    interface Presenter{
        /**
         * 根据品牌id 获取对应摩托车列表
         * @param brandId id
         */
        void getMotorListByBrandId(int brandId,int page);
    }

}
