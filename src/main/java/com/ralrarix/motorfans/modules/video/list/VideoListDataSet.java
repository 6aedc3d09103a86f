/*
 * Holds the video beans behind the load-more adapter and drops beans whose isLegalBean is false,
 * on both set and append. It also tracks which row is the play target. setPlayPosition flags only
 * the item at the given position and notifies only when that item was not already flagged.
 * markAllDestroyed flags every item, and VideoViewHolder.setData then stops that row's player.
 */
package com.ralrarix.motorfans.modules.video.list;

import android.support.annotation.NonNull;

import com.ralrarix.motorfans.common.base.adapter.data.ListDataSetLM;
import com.ralrarix.motorfans.modules.video.list.bean.VideoItemBean;

import java.util.List;

class VideoListDataSet extends ListDataSetLM<VideoItemBean> {

    /**
     * -1 means no position has been set yet.
     */
    private int playIndex = -1;   //正在播放

    @Override
    public void setData(@NonNull List<VideoItemBean> d) {
        // Removes bad beans from the caller's list in place; stepping i back re-checks the element
        // that shifted into the removed slot. For example, with [ok, bad, bad, ok] both bad beans
        // are removed.
        for (int i = 0 ; i< d.size(); ++i) {
            if(!d.get(i).isLegalBean()){
                d.remove(i);
                --i;
            }
        }
        super.setData(d);
    }

    @Override
    public void appendData(List<VideoItemBean> d) {
        for (int i = 0 ; i< d.size(); ++i) {
            if(!d.get(i).isLegalBean()){
                d.remove(i);
                --i;
            }
        }
        super.appendData(d);
    }

    public void setPlayPosition(int pos){
        // Ignored when pos is unchanged or not below the item count. A negative pos that differs
        // from playIndex clears every item's flag without notifying.
        if(playIndex != pos && dataCountWithoutFooter() > pos){
            boolean hasNotify = false;
            playIndex = pos;
            VideoItemBean temp;
            for(int i=0;i<dataCountWithoutFooter(); ++i){
                temp = getItem2(i);
                if(temp != null){
                    if(i == pos){
                        hasNotify = !temp.isPlayTarget();
                        temp.setPlayTarget(true);
                    }else{
                        temp.setPlayTarget(false);
                    }
                }
            }
            // Clearing the flags on other items alone never triggers a notify.
            if(hasNotify) notifyChanged();
        }
    }
    public void markAllDestroyed(){
        // Any exception is printed, and the remaining items and the notify are skipped.
        try{
            for(int i=0; i<dataCountWithoutFooter(); ++i){
                VideoItemBean itemBean = getItem2(i);
                itemBean.setOnDestroy(true);
            }
            notifyChanged();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
