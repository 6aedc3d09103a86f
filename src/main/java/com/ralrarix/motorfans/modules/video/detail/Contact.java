/*
 * Declares this package's MVP view and presenter interfaces, adding no members to their bases.
 */
package com.ralrarix.motorfans.modules.video.detail;

import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.ICommonView;

interface Contact {

    interface View extends ICommonView{

    }

    interface Presenter extends IBasePresenter<View>{

    }
}
