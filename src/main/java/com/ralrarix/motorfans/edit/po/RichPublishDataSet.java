/*
 * Backs the rich post editor's list. An optional header of title and location rows comes first,
 * followed by content rows that the code casts to ContentBean. setDataList fills it from
 * PublishParams. The add, move and delete methods edit the rows and keep exactly one content row
 * selected. convertToPublishParam writes title and rows back. Every change goes through
 * notifyChanged, which also calls the DataChangedListener. An AddVOImpl placeholder stands in
 * whenever no content rows remain.
 */
package com.ralrarix.motorfans.edit.po;

import android.support.annotation.NonNull;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.edit.vo.AddVOImpl;
import com.ralrarix.motorfans.edit.vo.LocationVOImpl;
import com.ralrarix.motorfans.modules.detail.bean.ArticleDetailBean;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.detail.voImpl.ImageVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.ParagraphVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.PlainTextVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.TitleVoImpl;
import com.ralrarix.motorfans.util.Check;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 多模块的富文本发布Dataset
 */

public class RichPublishDataSet extends DataSet {

    /**
     * Header rows sit at indices below headerCount. Every row from headerCount on is cast to
     * ContentBean in selectItem and convertToPublishParam.
     */
    private List<Data> dataList = new ArrayList<>();

    private DataChangedListener listener;

    /**
     * This is 2 for "essay_detail" (title at 0, location at 1) and 0 otherwise. setTitle,
     * refreshLocation and convertToPublishParam test or rely on it.
     */
    private int headerCount;

    /**
     * Rows are appended, and the list is not cleared first.
     */
    public void setDataList(@NonNull PublishParams params, DataChangedListener listener) {
        if ("essay_detail".equals(params.type)) {
            headerCount = 2;
            dataList.add(new TitleVoImpl(params.title));
            LocationVOImpl locationVO = new LocationVOImpl();
            locationVO.lat = params.latitude;
            locationVO.lon = params.longitude;
            locationVO.location = params.location;
            dataList.add(locationVO);

        } else {
            headerCount = 0;
        }

        if (Check.isListNullOrEmpty(params.content)) {
            // Empty content still yields one blank text row. Without headers, position is -1,
            // removeAddItem returns 1 and the row lands at 0. With the two headers, position is 1
            // and the row lands at 2.
            addContext(dataList.size() - 1 , "", params.type);
        } else {
            List<ContentBean> dataList = ArticleDetailBean.transform(params.content, false, params.type);
            if (Check.isListNullOrEmpty(dataList)) {
                addContext(this.dataList.size() - 1, "", params.type);
            } else {
                this.dataList.addAll(dataList);
            }
        }

        ((ContentBean) this.dataList.get(this.dataList.size() - 1)).isSelect = true;
        notifyChanged();

        // The listener is assigned only after the first notifyChanged, so the initial fill reaches
        // it only if one was set by an earlier call.
        this.listener = listener;
    }

    /**
     * 只剩添加占位项时移除它，返回插入位置的偏移量
     */
    private int removeAddItem(){
        // Returns 0 when the lone placeholder after the headers was removed, so an insert takes
        // its slot. Otherwise it returns 1 so the new row goes after the given position. With
        // headers and placeholder (size 3 = 2 + 1), addImage(2, url) inserts at 2. Without the
        // placeholder, it inserts at 3.
        int iValue = 1;
        if (this.dataList.size() == headerCount + 1) {
            if (this.dataList.get(this.dataList.size() - 1) instanceof AddVOImpl) {
                 dataList.remove(this.dataList.size() - 1);
                 iValue = 0;
            }
        }

        return iValue;
    }

    /**
     * Row 0 is cast to TitleVoImpl, so this needs the essay header.
     */
    public void setTitle(String title){
        ((TitleVoImpl) getItem(0)).contentText = title;
        notifyChanged();
    }

    /**
     * 上移
     */
    public boolean upPosition(int position){
        if (position >= 1 && dataList.get(position -1) instanceof ContentBean) {
            Collections.swap(dataList, position - 1, position);
            notifyChanged();
            return true;
        } else {
            return false;
        }
    }

    /**
     * 下移
     */
    public boolean downPosition(int position){
        if (position > (dataList.size() - 2)) {
            return false;
        } else {
            Collections.swap(dataList, position, position + 1);
            notifyChanged();
            return true;
        }
    }

    /**
     * 移除
     */
    public void deletePosition(int position){
        dataList.remove(position);
        if (dataList.size() == headerCount) {
            dataList.add(new AddVOImpl(true));
        }

        notifyChanged();
    }

    /**
     * 添加文本
     */
    public void addContext(int position, String content, String type){
        // The hint depends on the post type, and the new row becomes the selected one.
        PlainTextVoImpl voImpl = new PlainTextVoImpl();
        voImpl.content = content;
        voImpl.setTextHint(type);

        int insertPosition = removeAddItem() + position;
        dataList.add(insertPosition, voImpl);
        selectItem(insertPosition);
        notifyChanged();
    }

    /**
     * 添加段落
     */
    public void addParagraph(int position, String paragraph){
        ParagraphVoImpl voImpl = new ParagraphVoImpl();
        voImpl.content = paragraph;

        int insertPosition = removeAddItem() + position;
        dataList.add(insertPosition, voImpl);
        selectItem(insertPosition);
        notifyChanged();
    }

    /**
     * 添加图片
     */
    public void addImage(int position, String imgUrl){
        ImageVoImpl imageVo = new ImageVoImpl();
        imageVo.img = imgUrl;

        int insertPosition = removeAddItem() + position;
        dataList.add(insertPosition, imageVo);
        selectItem(insertPosition);
        notifyChanged();
    }

    /**
     * 添加图片列表
     * @param imageUrlList 图片url列表
     */
    public void addImageList(int position, ArrayList<String> imageUrlList){
        // Inserting from the last URL backwards at one fixed index keeps list order: [a, b, c]
        // ends up as a, b, c. The flag is set on c's bean when it is inserted, so the last image
        // in the list is the selected row.
        int add = removeAddItem();
        if (!Check.isListNullOrEmpty(imageUrlList)) {
            for (int i = imageUrlList.size() - 1; i >= 0; i--) {
                ImageVoImpl imageVo = new ImageVoImpl();
                imageVo.img = imageUrlList.get(i);
                dataList.add(position + add, imageVo);
                if (i == imageUrlList.size() - 1) {
                    selectItem(position + add);
                }
            }

            notifyChanged();
        }
    }

    /**
     * 刷新地址
     */
    public void refreshLocation(String location, String lat, String lon, boolean isTmp){
        // Without headers there is no location row, and the call does nothing. Row 1 is cast to
        // LocationVOImpl.
        if (headerCount > 0) {
            LocationVOImpl locationVO = (LocationVOImpl) getItem(1);
            locationVO.location = location;
            locationVO.lat = lat;
            locationVO.lon = lon;
            locationVO.isTmp = isTmp;

            notifyChanged();
        }
    }

    /**
     * Clears isSelect on every content row and then sets it on selectPosition, so at most one row
     * stays selected.
     */
    private void selectItem(int selectPosition){
        if (!Check.isListNullOrEmpty(dataList)) {
            if (headerCount < dataList.size()) {
                for (int i = headerCount; i < dataList.size(); i++) {
                    ((ContentBean) dataList.get(i)).isSelect = false;
                }
            }
            ((ContentBean) dataList.get(selectPosition)).isSelect = true;
        }
    }

    public void onToolExpand(int position){
        selectItem(position);
        notifyChanged();
    }

    @Override
    public void notifyChanged() {
        super.notifyChanged();
        if (listener != null) {
            listener.onDataChanged();
        }
    }

    /**
     * Content is rebuilt from the rows after the headers, using the same bean objects. When the
     * last row is the placeholder, content is left empty.
     */
    public void convertToPublishParam(PublishParams params){
        params.content.clear();
        if (headerCount > 0) {
            params.title = ((TitleVoImpl) dataList.get(0)).contentText;
        }

        if (!Check.isListNullOrEmpty(dataList) && !(dataList.get(dataList.size() - 1) instanceof AddVOImpl)){
            if (headerCount < dataList.size()) {
                for (int i = headerCount; i < dataList.size(); i++) {
                    params.content.add((ContentBean) dataList.get(i));
                }
            }
        }
    }

    @Override
    public int getCount() {
        return Check.isListNullOrEmpty(dataList) ? 0 : dataList.size();
    }

    @Override
    public Data getItem(int index) {
        return dataList.get(index);
    }

    public interface DataChangedListener {
        void onDataChanged();
    }
}
