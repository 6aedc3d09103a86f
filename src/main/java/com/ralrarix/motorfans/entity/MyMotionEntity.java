/*
 * Response shape for a user's own posts. Each MyMotion extends MotionEntity with timeline display
 * fields: year, day, time and a last-item flag. The static transform methods map
 * PostRecordItemBean records from post history into MyMotion values. Each result is typed as a
 * moment post in circle 1, with counts, images, coordinates and author info copied over.
 */
package com.ralrarix.motorfans.entity;

import com.ralrarix.motorfans.modules.mine.record.bean.PostRecordItemBean;

import java.util.ArrayList;
import java.util.List;

public class MyMotionEntity extends SimpleResult {

    public List<MyMotion> data;

    public static class MyMotion extends MotionEntity {

        public boolean isLastOne;
        public String time;
        /**
         * year and day start as empty strings rather than null.
         */
        public String year = "";
        public String day = "";

        /**
         * Builds one MyMotion field by field from a history record. type is fixed to TYPE_MOMENT
         * and mid to 1, whatever the source record holds.
         */
        public static MyMotion transform(PostRecordItemBean item) {
            MyMotion copy = new MyMotion();
            copy.type = TYPE_MOMENT;//摩友说
            copy.praise = item.praise;
            copy.praisecnt = item.praisecnt;
            copy.relatedid = Integer.valueOf(item.relatedid);
            copy.replycnt = item.replycnt;

            // A NumberFormatException while parsing falls back to 0, which
            // MotionEntity.getDisplayLocation treats as no position; longitude below is handled
            // the same way.
            try {
                copy.latitude = Double.valueOf(item.latitude);
            } catch (NumberFormatException nfe) {
                copy.latitude = 0;
            }

            // Records built from history carry no content link list.
            copy.link = null;
            copy.location = item.location;

            try {
                copy.longitude = Double.valueOf(item.longitude);
            } catch (NumberFormatException nfe) {
                copy.longitude = 0;
            }
            copy.mid = 1;//(1摩友说，2话题广场)
            copy.id = item.id;//摩友说主键id

            copy.image = item.img;

            // Author fields are copied only when userInfo exists. Otherwise they keep their
            // defaults: null strings, 0 for autherid, and a null gender, so getGenderTag returns
            // 0.
            if (null != item.userInfo) {
                copy.auther = item.userInfo.auther;
                copy.autherid = item.userInfo.autherid;
                copy.autherimg = item.userInfo.autherimg;
                copy.gender = String.valueOf(item.userInfo.gender);
            }

            // Narrowed by a cast to fit MotionEntity's int dateline.
            copy.dateline = (int) item.dateline;

            return copy;
        }

        /**
         * Converts each element in order with the single-record transform. A null list gives an
         * empty list, not null.
         */
        public static List<MyMotion> transform(List<PostRecordItemBean> list) {
            List<MyMotion> copy = new ArrayList<>();

            if (null != list) {
                PostRecordItemBean recordItemBean;
                MyMotion result;

                for (int i = 0, len = list.size(); i < len; i++) {
                    recordItemBean = list.get(i);
                    result = transform(recordItemBean);
                    copy.add(result);
                }
            }

            return copy;
        }
    }
}
