/*
 * Contract between the store detail screen and its presenter: adding a favourite and loading one
 * store's detail, with view callbacks for success and for the loaded entity.
 */
package com.ralrarix.motorfans.map.mvp;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.map.vo.MapSearchEntity;

/**
 * 收藏相关的
 */
public interface StoreDetailContract {
    interface View extends ICommonView {
        void onFavoriteSuccess();

        void onGetDetailInfo(MapSearchEntity entity);

    }

    interface Presenter {
        void addFavorite(int code, int userId, int relatedId);

        void getStoreDetailInfo(@NonNull String id,@Nullable String evaId,@NonNull String lon,@NonNull String lat);
    }
}
