/*
 * Pairs a View that gets one page of motor photos, or a failure signal, with a Presenter that asks
 * for a page by motor id, page and row count.
 */
package com.ralrarix.motorfans.cars.mvp;

import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.cars.vo.MotorPhoto;

import java.util.List;

public interface MotorDetailPhotoContract {
    interface View extends ICommonView {

        void onGetPhotoList(List<MotorPhoto> motorphotoList);

        void onGetPhotoListFailure();
    }

    interface Presenter {
        void getPhotoList(String motorId, int page,int rows);
    }
}
