package com.ralrarix.motorfans.cars.mvp;

import com.ralrarix.motorfans.common.presentation.BasePresenter;
import com.ralrarix.motorfans.common.presentation.view.IBaseInteractView;

/**
 * MVP contract for the motor configuration screen, where users send corrections of its fields.
 */
public interface MotorConfigCorrectContract {

    interface View extends IBaseInteractView {
        void onSubmitSuccess();
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * Sends the changed fields of one SKU, joined as "title:text#title:text".
         */
        void submit(String skuId, String feedbackContent);
    }
}
