/*
 * Declares a View that receives the photo category list, and a Presenter that loads the categories
 * for a brand id and records photo events.
 */
package com.ralrarix.motorfans.cars.mvp;

import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.cars.CarEvent;
import com.ralrarix.motorfans.cars.vo.MotorPhotoCategory;

import java.util.List;

public interface MotorPhotosContract {

    interface View extends ICommonView{

        void onGetCategorySuccess(List<MotorPhotoCategory.ConfBean> categoryList);

    }

    interface Presenter{


        void getPhotoCategory(int brandId);

        /**
         * keys and values are parallel arrays: each value belongs to the key at the same index.
         */
        void updateEvent(@CarEvent.CarPhotoEvent String event, String[] keys, String[] values);
    }
}
