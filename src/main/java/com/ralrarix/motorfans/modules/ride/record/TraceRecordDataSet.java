/*
 * Turns the ride history screen into one indexed list for a recycler adapter. The rows are a user
 * summary row, then a subtitle row and the local rides when there are any, then the server rides,
 * and last either a loading footer or a state row. getCount and getItem work out positions from
 * the three cached sources on every call, so each setter only swaps a source and calls
 * notifyChanged. getGroupName and the two position tests answer the activity's sticky header and
 * swipe code using the same position arithmetic.
 */
package com.ralrarix.motorfans.modules.ride.record;

import android.support.annotation.CheckResult;

import com.zenderen.android.util.TimeUtil;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.data.DataSetLM;
import com.ralrarix.motorfans.locationservice.RideData;
import com.ralrarix.motorfans.modules.home.center.bean.RidingDetailEntity;
import com.ralrarix.motorfans.modules.ride.record.bean.NetTraceRecord;
import com.ralrarix.motorfans.modules.ride.record.bean.SectionSubTitleBean;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import osp.leobert.android.rvdecoration.listener.GroupDataSet;

class TraceRecordDataSet extends DataSetLM<DataSet.Data> implements Contact.DataModel, GroupDataSet {

    /**
     * Pattern for begin times on or after yearStartMillis; older times use the long pattern, which
     * includes the year.
     */
    private static final String shortDateFormat = "MM月dd日";
    private static final String longDateFormat = "yyyy年MM月dd日";

    private RidingDetailEntity userTraceInfo = RidingDetailEntity.getNullRidingDetail();// 用户骑行信息缓存
    private List<RideData> localTraces;// 本地骑行记录缓存
    private List<NetTraceRecord> netTraces;// 网络骑行记录缓存
    private SectionSubTitleBean localSubTitle = new SectionSubTitleBean("未上传轨迹");
    /**
     * Maps a ride's exact begin time in millis to its header label. The 0 key is preset in the
     * constructor and is also the key used when a net position yields a null record.
     */
    Map<Long,String> groupNameCache = new HashMap<>();
    private DataSet.StateViewData stateViewData;

    /**
     * Set once in the constructor from the current year with month 0 and day 1; getGroupName
     * compares begin times against it to choose the date pattern.
     */
    private long yearStartMillis;

    public TraceRecordDataSet() {
        stateViewData = new DataSet.StateViewData();
        this.yearStartMillis = TimeUtil.newDateTransformer(TimeUtil.getYear(TimeUtil.getCurrentTimeInLong()),0,1).getMillisInLong();
        groupNameCache.put(0L,"更早以前");
    }

    /**
     * 判断网络记录和本地记录是否为空
     */
    private boolean isEmpty(){
        return getLocalCount() + getNetCount() == 0;
    }

    @Override
    public int getCount() {
        final int count = getUserInfoCount()
                + getNetCount()
                + getLocalCount();
        // The extra row is the footer or the state row; getItem checks for the state row first, so
        // when both apply the last position shows the state view. Example: 1 summary + 3 local
        // rows (subtitle plus 2 rides) + 5 net rows = 9, or 10 with the footer.
        return shouldDisplayFooter() || isEmpty() ? count + 1 : count;
    }

    private int getUserInfoCount(){
        return null == userTraceInfo ? 0 : 1;
    }
    private int getLocalCount(){
        // The extra 1 is the subtitle row that heads the local rides; a null or empty list hides
        // the subtitle as well.
        return localTraces == null || localTraces.isEmpty() ? 0 : localTraces.size() + 1;
    }
    private int getNetCount(){
        return netTraces == null || netTraces.isEmpty() ? 0 : netTraces.size();
    }

    @Override
    public Data getItem(int position) {
        Data temp;
        // Branch order matters: the trailing state or footer row is matched before the content
        // ranges. With 1 summary, 2 local rides and 5 net rides, position 1 gives index -1 and the
        // subtitle, position 2 gives the first local ride, and position 4 gives net index 4 - 1 -
        // 3 = 0.
        if(isEmpty() && position + 1 >= getCount()){
            temp = stateViewData;
        }else if(shouldDisplayFooter() && position + 1 >= getCount()){
            temp = footerData;
        }else if(position < getUserInfoCount()){// UserInfo
            temp = userTraceInfo;
        }else if(position < getUserInfoCount() + getLocalCount()){// LocalTraces
            final int index = position - getUserInfoCount() - 1;
            temp = index < 0 ? localSubTitle : localTraces.get(index);
        }else if(position < getUserInfoCount() + getLocalCount() + getNetCount()){// NetTraces
            final int index = position - getUserInfoCount() - getLocalCount();
            temp = netTraces.get(index);
        }else{
            temp = footerData;
        }
        return temp;
    }

    @Override
    public void setUserTraceInfo(RidingDetailEntity data) {
        this.userTraceInfo = data;
        if(this.userTraceInfo == null)this.userTraceInfo = RidingDetailEntity.getNullRidingDetail();
        notifyChanged();
    }

    @Override
    public void setLocalTraces(List<RideData> traces) {
        this.localTraces = traces;
        notifyChanged();
    }

    @Override
    public void setNetTraces(List<NetTraceRecord> traces) {
        // The old list is cleared before its reference is replaced by the new one.
        if(null != this.netTraces) this.netTraces.clear();
        this.netTraces = traces;
        notifyChanged();
    }

    @Override
    public void appendNetTraces(List<NetTraceRecord> traces) {
        // Needs an earlier setNetTraces with a non-null list; in the presenter, page 1 always goes
        // to setNetTraces and only later pages come here.
        this.netTraces.addAll(traces);
        notifyChanged();
    }

    @Override
    public String getGroupName(int position) {
        String result;
        // Only server rows get a label; every other row returns an empty string, and the
        // activity's sticky decoration ignores those rows anyway.
        if(!isNetPosition(position)){
            result = "";
        }else{

            final NetTraceRecord netItem = (NetTraceRecord)getItem(position);
            final long millis = null != netItem ? netItem.getBeginTime() : 0;
            // Labels are cached per exact timestamp, so two rides on the same day get separate
            // cache entries that hold the same text.
            if(groupNameCache.containsKey(millis)){
                result = groupNameCache.get(millis);
            }else{
                if(millis >= this.yearStartMillis){// 当前年 MM月DD日
                    result = TimeUtil.getTime(millis,new SimpleDateFormat(shortDateFormat,Locale.CHINA));
                }else{// 以前年 YYYY年MM月DD日
                    result = TimeUtil.getTime(millis,new SimpleDateFormat(longDateFormat,Locale.CHINA));
                }
                groupNameCache.put(millis,result);
            }
        }
        return result;
    }

    public boolean isNetPosition(int position){
        // True from the first net row to the end, minus the trailing footer or state row; with no
        // footer and a non-empty list, every position past the local block passes.
        return position >= getUserInfoCount() + getLocalCount()
                && (!shouldDisplayFooter() || position + 1 < getCount())
                && (!isEmpty() || position + 1 < getCount());
    }

    public boolean isLocalPosition(int position){
        // The position equal to getUserInfoCount is the subtitle, and the strict comparison
        // excludes it, so only RideData rows pass.
        return getLocalCount() > 0
                && position > getUserInfoCount()
                && position < getUserInfoCount() + getLocalCount();
    }

    public void removeNetTraceById(int traceId){
        if(null != this.netTraces){
            // Removes the first record with the given id; notifyChanged runs whether or not a
            // record matched.
            for(int i = 0 ; i < this.netTraces.size(); i++){
                try{
                    if(this.netTraces.get(i).getTraceId() == traceId){
                        this.netTraces.remove(i);
                        break;
                    }
                }catch (NullPointerException | IndexOutOfBoundsException e){
                    e.printStackTrace();
                }
            }
            notifyChanged();
        }
    }

    @CheckResult
    public boolean removeLocalTrace(RideData record){
        boolean result = false;
        if(record != null && getLocalCount() > 0){
            for(int i = 0 ; i< localTraces.size(); i++){
                if(record.equals(localTraces.get(i))){
                    localTraces.remove(i);
                    notifyChanged();
                    result = true;
                    break;
                }
            }
        }
        return result;
    }
}
