/*
 * Pairs the car home screen's view and presenter. The presenter's fetches report back through view
 * callbacks rather than return values, and a read of the cached brand list ends either in
 * showAllCarFromCache or in showCacheEnd.
 */
package com.ralrarix.motorfans.cars.home;

import android.content.Context;

import com.ralrarix.motorfans.common.presentation.BasePresenter;
import com.ralrarix.motorfans.common.presentation.view.IBaseInteractView;
import com.ralrarix.motorfans.entity.CarEntity;
import com.ralrarix.motorfans.entity.CarFilterEntity;
import com.ralrarix.motorfans.entity.HomeListBannerEntity;
import com.ralrarix.motorfans.modules.carbarn.compare.brand.entity.CarBrand;

import java.util.List;

public interface CarsHomeContract {
    interface View extends IBaseInteractView {
        void showFailView();
        void showBrandView(List<CarBrand> carBrandList);
        void showRecommendView(List<CarEntity> carEntityList);
        void showAllCar(List<CarBrand> carBrandList);
        void showAllCarFromCache(List<CarBrand> carBrandList);
        void showMyListCar(List<CarEntity> carEntityList);
        void showBanner(HomeListBannerEntity arrayListResult);
        void showCarFilter(CarFilterEntity arrayListResult);
        /**
         * Called when the cache holds no brand list, or holds one that parses to nothing.
         */
        void showCacheEnd();
    }

    interface Presenter extends BasePresenter<View> {
        void httpGetBrandList();
        void httpGetHotBrandList();
        void httpGetRecommendList();
        void httpGetBanner(Context context);
        void httpGetCarFilter();
        void httpGetMyCarList();

        /**
         * 初始化字母的数据
         */
        String[] generateAlphaBets(List<CarBrand> keyLetterList);

        /**
         * Reads the brand list that httpGetBrandList saved, without making a request.
         */
        void fetchAllCarFromCache();
    }
}
