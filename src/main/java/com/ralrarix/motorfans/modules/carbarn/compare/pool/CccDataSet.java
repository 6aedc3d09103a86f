/*
 * Holds the comparison candidates for the list adapter, adding a synthetic add row at position 0
 * in normal mode and dropping it in modify mode. Each candidate carries two independent selection
 * flags: one for normal mode (which models to compare) and one for modify mode (which to delete).
 * The helpers here count, set or collect those flags. Bulk changes end with notifyChanged, so the
 * activity's observer can update its buttons.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.pool;

import android.support.annotation.IntRange;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.modules.carbarn.compare.pool.bean.AddItemVo;
import com.ralrarix.motorfans.modules.carbarn.compare.pool.bean.CompareCandidateVo;

import java.util.ArrayList;
import java.util.List;

public class CccDataSet extends DataSet.ListDataSet<CompareCandidateVo> {

    /**
     * Starts at 0, which isOnModifyMode treats like normal mode until setMode is called.
     */
    private int mode;

    private final AddItemVo addItem = new AddItemVo();

    public void setMode(int mode) {
        // Notifies only on an actual change, which also shifts getCount by the add row.
        if (this.mode != mode) {
            this.mode = mode;
            notifyChanged();
        }
    }

    public boolean isOnModifyMode() {
        return mode == Contact.MODE_MODIFY;
    }

    /**
     * True when more than threshold rows are checked for deletion; counting stops early once that
     * is certain.
     */
    public boolean hasSelectModifyAmount(@IntRange(from = 0) int threshold){
        int count=0;
        boolean ret=false;

        // super.getCount gives the raw candidate count; the overridden getCount would include the
        // add row and index one past the end of data.
        for(int i=0;i<super.getCount();i++){
            if(getCandidate(i).isSelectedInModifyMode()){
                count++;
            }
            if(count>threshold){
                ret=true;
                break;
            }
        }
        if(count>threshold){
            ret=true;
        }

        return ret;
    }

    /**
     * Same rule for normal-mode selection: with threshold 1 and two checked rows, the count
     * reaches 2 > 1 and the loop stops with true.
     */
    public boolean hasSelectNormalAmount(@IntRange(from = 0) int threshold){
        int count=0;
        boolean ret=false;

        for(int i=0;i<super.getCount();i++){
            if(getCandidate(i).isSelectedInNormalMode()){
                count++;
            }
            if(count>threshold){
                ret=true;
                break;
            }
        }
        if(count>threshold){
            ret=true;
        }

        return ret;
    }

    @Override
    public int getCount() {
        int size = super.getCount();

        // Example: three candidates give 4 rows in normal mode and 3 in modify mode.
        if (!isOnModifyMode()) {
            size += 1;
        }

        return size;
    }

    @Override
    public DataSet.Data getItem(int position) {
        if (isOnModifyMode()) {
            return super.getItem(position);
        } else {
            // Position 0 is the add row, and position 1 maps to data index 0.
            if (position <= 0) {
                return addItem;
            } else {
                return super.getItem(position - 1);
            }
        }
    }

    /**
     * Reads data directly with no add-row offset, unlike getItem.
     */
    private CompareCandidateVo getCandidate(int i) {
        return data.get(i);
    }



    public void try2SelectThreeForwardItem() {
        int i = 0;
        for (CompareCandidateVo vo : data) {
            // The first three candidates in list order become selected for comparison and every
            // later one is cleared; with two candidates, both are selected.
            vo.setSelectedInNormalMode(i < 3);
            i++;
        }
        notifyChanged();
    }

    public void emitSelectAllInModify() {
        for (CompareCandidateVo vo : data) {
            vo.setSelectedInModifyMode(true);
        }
        notifyChanged();
    }

    public void emitSelectNoneInModify() {
        for (CompareCandidateVo vo : data) {
            vo.setSelectedInModifyMode(false);
        }
        notifyChanged();
    }

    public List<CompareCandidateVo> dumpAllSelectedModify() {

        List<CompareCandidateVo> ret = new ArrayList<>();
        if (data != null) {
            for (CompareCandidateVo vo : data) {
                if (vo.isSelectedInModifyMode()) {
                    ret.add(vo);
                }
            }
        }
        return ret;

    }

    public List<CompareCandidateVo> dumpAllSelectedNormal() {

        List<CompareCandidateVo> ret = new ArrayList<>();
        if (data != null) {
            for (CompareCandidateVo vo : data) {
                if (vo.isSelectedInNormalMode()) {
                    ret.add(vo);
                }
            }
        }
        return ret;

    }

}
