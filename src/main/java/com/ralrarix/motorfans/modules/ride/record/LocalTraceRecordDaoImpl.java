/*
 * LitePal-backed local storage for ride records. Reading returns every RideData row whose isend
 * column is "1". Deleting first removes the ride's LocationData rows, linked through the ride's
 * start time as rideid, and then the RideData row itself.
 */
package com.ralrarix.motorfans.modules.ride.record;

import android.support.annotation.NonNull;

import com.ralrarix.motorfans.locationservice.LocationData;
import com.ralrarix.motorfans.locationservice.RideData;

import java.util.List;

import org.litepal.crud.DataSupport;

public class LocalTraceRecordDaoImpl implements Contact.LocalTraceRecordDao {

    /**
     * 获取本地骑行记录
     */
    @Override
    public List<RideData> fetchAllLocalTrace(int uid) {

        // 获取所有本地历史骑行记录
        return DataSupport
                .where("isend = ?","1")
                .find(RideData.class);

    }

    /**
     * 删除本地骑行纪录
     * @return 是否成功
     */
    @Override
    public boolean deleteLocalTrace(@NonNull RideData traceRecord, int uid) {

        // Stays true unless an exception is thrown; the number of rows deleted is not checked.
        boolean result = true;
        try {
            // 1. 删除 LocationData
            DataSupport.deleteAll(LocationData.class, "rideid = ?", String.valueOf(traceRecord.startTime));

            // 2. 删除 RideData
            DataSupport.delete(RideData.class, traceRecord.getLitePalId());
        } catch (Exception e) {
            // Any exception from either delete yields false; if the second delete fails, the
            // location rows removed in step 1 remain deleted.
            result = false;
            e.printStackTrace();
        }
        return result;
    }
}
