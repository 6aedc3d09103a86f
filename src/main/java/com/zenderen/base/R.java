package com.zenderen.base;

public final class R {

    public static final class layout {
        public static final int item_layout_load_more = 2130968965;
        public static final int loadmore_progress = 2130969019;
        public static final int no_more = 2130969045;
    }

    public static final class drawable {
        public static final int icon_loading = 2130837865;
        public static final int pbar_loading_more = 2130838045;
    }

    public static final class id {
        public static final int progressBar = 2131624968;
        public static final int recyclerview_item_click_support = 2131623963;
        public static final int recyclerview_load_more_support = 2131623964;
        public static final int stub_error = 2131625458;
        public static final int stub_loading = 2131625456;
        public static final int stub_no_more = 2131625457;
        public static final int tv_loading_text = 2131625709;
        public static final int txt_no_more = 2131625754;
    }
}
