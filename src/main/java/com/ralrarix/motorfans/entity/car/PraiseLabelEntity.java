/*
 * Response model for car praise labels, where data holds label groups, each a typed and scored
 * category of selectable labels. ICarPraiseData gives list items an int type code. CarHead always
 * reports TYPE_HEAD and LabelGroup always reports TYPE_DATA. No class here returns TYPE_LOADING or
 * TYPE_ERROR.
 */
package com.ralrarix.motorfans.entity.car;

import com.ralrarix.motorfans.entity.SimpleResult;

import java.util.List;

public class PraiseLabelEntity extends SimpleResult {


    public List<LabelGroup> data;

    /**
     * 车评点赞列表接口
     */
    public interface ICarPraiseData {
        /**
         * Row kinds that getType can report, so one list can mix head, data, loading and error
         * items.
         */
        int TYPE_LOADING = 0;
        int TYPE_ERROR = 1;
        int TYPE_HEAD = 2;
        int TYPE_DATA = 3;

        int getType();
    }

    /**
     * 车评head
     */
    public static class CarHead implements ICarPraiseData {

        @Override
        public int getType() {
            return ICarPraiseData.TYPE_HEAD;
        }

        /**
         * 产品id
         */
        public int id;
        /**
         * 品牌名称
         */
        public String brandName;
        /**
         * 产品名
         */
        public String name;

        /**
         * Carried beside brandName, so the head holds both the brand's id and its display name.
         */
        public int brandId;
        /**
         * 车型图片
         */
        public String goodPic;

        /**
         * Sale state is held twice, as this flag and as the saleStatus code below.
         */
        public boolean isOnSale;
        public String price;

        //车辆在售状态
        public int saleStatus;
    }

    public static class LabelGroup implements ICarPraiseData {

        public List<Label> labels;
        /**
         * This field comes from the data and is separate from getType, which returns TYPE_DATA
         * whatever type holds.
         */
        public int type;
        public String typeName;
        /**
         * Stays 0 when the response gives no score.
         */
        public int score = 0;

        @Override
        public int getType() {
            return ICarPraiseData.TYPE_DATA;
        }
    }

    /**
     * 具体标签
     */
    public static class Label {
        public boolean select;
        public int labelId;
        public String labelName;
        public boolean tag;
    }
}
