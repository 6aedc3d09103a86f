package com.ralrarix.motorfans.entity;

import java.util.List;

/**
 * The car filter file: the labels (kinds of motorcycle) a search can be narrowed to.
 */
public class CarFilterEntity {

    private List<ConfBean> conf;

    public List<ConfBean> getConf() {
        return conf;
    }

    public static class ConfBean {
        private int labelId;
        private String labelName;
        /** chosen on the filter screen, not sent by the server */
        private boolean check;

        public int getLabelId() {
            return labelId;
        }

        public String getLabelName() {
            return labelName;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
