/*
 * Question-and-answer contract whose view and presenter add nothing to their base MVP interfaces.
 */
package com.ralrarix.motorfans.modules.qa;

import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.ICommonView;

/**
 * Describe: 创建契约.
 */
interface Contract {

    interface View extends ICommonView {

    }

    interface Presenter extends IBasePresenter<Contract.View> {

    }
}
