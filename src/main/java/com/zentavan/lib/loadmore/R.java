package com.zentavan.lib.loadmore;

public final class R {
    public static final class id {
        public static final int cube_views_load_more_default_footer_text_view = 2131625148;
    }

    public static final class layout {
        public static final int cube_views_load_more_default_footer = 2130968853;
    }

    public static final class string {
        public static final int cube_views_load_more_click_to_load_more = 2131230830;
        public static final int cube_views_load_more_error = 2131230831;
        public static final int cube_views_load_more_loaded_empty = 2131230832;
        public static final int cube_views_load_more_loaded_no_more = 2131230833;
        public static final int cube_views_load_more_loading = 2131230834;
    }
}
