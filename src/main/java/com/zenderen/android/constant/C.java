/*
 * Groups app-wide constants into nested holder classes: result codes and a network error message,
 * preference keys, a config file name, paging values and favorite-type parameters. The cache,
 * file, event and key holders are empty.
 */
package com.zenderen.android.constant;

public final class C {
    public static final class http {

        /**
         * Integer result codes. Zero is success, and HTTP_UNKNOWN uses -1, which sits outside the
         * positive ranges of the named failures.
         */
        public static final int HTTP_SUCCESS = 0; // 成功
        public static final int HTTP_ILLEGAL_PARAMETER = 1001; // 非法参数
        public static final int HTTP_LACK_PARAMETER = 1002; // 缺少参数
        public static final int HTTP_TOKEN_INVALID = 1003;
        public static final int HTTP_ERROR_SIGN = 1014;// sign验证错误

        public static final int HTTP_UNKNOWN = -1; // 未知错误
        public static final int HTTP_ERROR_UNAPPROVED_CONTENT = 101006; // 内容未审核通过
        public static final int HTTP_ERROR_EMPTY_CONTENT = 101007; // 内容为空

        public static final String HTTP_NETWORK_ERROR = "当前网络不可用，请检查网络！"; // 网络不可用

        /**
         * Success code in string form, for comparing against text codes. Unlike the other
         * constants it is not final, so any code can reassign it.
         */
        public static String HTTP_SUCCESS_STR = "0"; // 成功
    }

    public static final class cache {
    }

    public static final class preference {

        /**
         * Keys under which values are stored in preferences. Each key's text equals its constant
         * name, so renaming a constant only keeps stored data readable if the string stays the
         * same.
         */
        public static final String HomeCenterFragment_IsFirstCheckCityChange = "HomeCenterFragment_IsFirstCheckCityChange"; // 是否正在检测城市变化

        public static final String HomeCenterFragment_OldLocation = "HomeCenterFragment_OldLocation"; // 旧的位置

        public static final String MotorAgencyListActivity_lastCheckGpsTime = "MotorAgencyListActivity_lastCheckGpsTime"; // lastCheckGpsTime

        // 是否第一次进入车商列表
        public static final String first_enter_agency_list = "first_enter_agency_list";

        public static final String token = "token";

        public static final String location_city = "location_city";
    }

    public static final class file {

    }

    public static final class config {
        public static final String all_area_json = "allarea.json"; // 保存所有地区的json文件
    }

    public static final class event {

    }

    public static final class key {

    }

    public static final class constant {

        /**
         * Page size for paged list requests.
         */
        public static final int rows_per_page = 20;

        public static final String PLATFORM = "1"; // 平台值

    }

    public static final class param {

        /**
         * Type values for adding a favorite. The question-detail type is sent as topic_detail, not
         * question_detail.
         */
        public static final String add_favorite_type_shop_detail = "shop_detail"; // 添加商家收藏到我的收藏中的type
        public static final String add_favorite_type_question_detail = "topic_detail"; // 添加问答详情收藏到我的收藏中的type
        public static final String add_favorite_type_essay_detail = "essay_detail"; // 添加心得详情收藏到我的收藏中的type
    }
}
