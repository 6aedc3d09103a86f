/*
 * MVP contract for the ride-record screen. Presenter lists the requests: local traces, network
 * totals, paged network traces and both kinds of deletion. View receives the results and removals,
 * and DataModel repeats the View's four setters for a data holder. The two item interfaces let
 * list rows open a detail page, and LocalTraceRecordDao wraps local storage reads and deletes.
 */
package com.ralrarix.motorfans.modules.ride.record;

import android.support.annotation.CheckResult;

import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.ICommonView;
import com.zenderen.android.ui.StateView;
import com.ralrarix.motorfans.locationservice.RideData;
import com.ralrarix.motorfans.modules.home.center.bean.RidingDetailEntity;
import com.ralrarix.motorfans.modules.ride.record.bean.NetTraceRecord;

import java.util.List;

interface Contact {

    interface Presenter extends IBasePresenter<View> {

        /**
         * Default page size for fetchNetTrace requests.
         */
        int NET_TRACE_PAGE_SIZE = 20;

        /**
         * 获取本地骑行记录
         */
        void fetchAllLocalTrace(int uid);

        /**
         * 获取网络骑行记录总数据
         */
        void fetchUserTraceInfo(int uid);

        /**
         * 获取网络骑行记录
         */
        void fetchNetTrace(int page, int size, StateView.OnRetryClickListener onRetryClickListener);

        /**
         * 删除本地骑行记录
         */
        void deleteLocalTrace(RideData record, int uid);

        /**
         * 删除网络骑行记录
         */
        void deleteNetTrace(int traceId, int uid);
    }


    /**
     * setNetTraces replaces the shown network list, while appendNetTraces adds a further page
     * after it; a removal call takes the record or trace id just deleted.
     */
    interface View extends ICommonView {

        /**
         * 设置当前的总数据
         */
        void setUserTraceInfo(RidingDetailEntity entity);

        /**
         * 设置当前的网络骑行记录
         */
        void setNetTraces(List<NetTraceRecord> records);

        /**
         * 设置加载更多的网络骑行记录
         */
        void appendNetTraces(List<NetTraceRecord> records);

        /**
         * 设置本地骑行记录
         */
        void setLocalTraces(List<RideData> records);

        /**
         * 删除本地骑行纪录
         *
         * @param record 骑行纪录
         */
        void removeLocalTrace(RideData record);

        /**
         * 删除网络骑行纪录
         *
         * @param traceId 骑行纪录id
         */
        void removeNetTrace(int traceId);
    }

    /**
     * Implemented by whoever opens the local record detail; rows call it on tap.
     */
    interface LocalItemInteract{
        /**
         * 进入本地骑行记录详情
         */
        void navigate2detail(RideData data);
    }

    /**
     * Counterpart for network records, taking the server-side trace record instead of local
     * RideData.
     */
    interface NetItemInteract{

        /**
         * 进入网络骑行记录详情
         */
        void navigate2detail(NetTraceRecord traceRecord);
    }

    /**
     * Same signatures as the View's four data setters.
     */
    interface DataModel {
        /**
         * 设置当前的总数据
         */
        void setUserTraceInfo(RidingDetailEntity entity);

        /**
         * 设置当前的网络骑行记录
         */
        void setNetTraces(List<NetTraceRecord> records);

        /**
         * 设置加载更多的网络骑行记录
         */
        void appendNetTraces(List<NetTraceRecord> records);

        /**
         * 设置本地骑行记录
         */
        void setLocalTraces(List<RideData> records);
    }

    interface LocalTraceRecordDao{

        /**
         * 获取本地骑行记录
         */
        List<RideData> fetchAllLocalTrace(int currentUid);

        /**
         * 删除本地骑行纪录
         * @return 是否成功
         */
        @CheckResult
        boolean deleteLocalTrace(RideData traceRecord, int uid);
    }

}
