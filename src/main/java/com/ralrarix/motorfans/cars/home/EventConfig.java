/*
 * Collects the string event ids used for the car home screen and its entries. One id starts with
 * P_ and the rest with A_, grouped under comments by screen area.
 */
package com.ralrarix.motorfans.cars.home;

public class EventConfig {
	// home car
	public static final String EVENT_CAR = "P_40069";

	// event banner
	public static final String EVENT_BANNER_CAR = "A_400690105";

	// event advice
	public static final String EVENT_RECOMMOND_BRAND = "A_400690107";
	public static final String EVENT_RECOMMOND_CAR = "A_400690108";
	public static final String EVENT_SIDEBAR = "A_400690109";
	public static final String EVENT_ITEM_CAR = "A_400690110";

	// event more
	public static final String EVENT_MORE_CAR = "A_400690104";         // 更多
	public static final String EVENT_COLLECTION_CAR = "A_400690106";   // 我的车型
	public static final String EVENT_PRICE_CAR = "A_400690102";        // 按价格
	public static final String EVENT_TYPE_CAR = "A_400690102";         // 按类型
	public static final String EVENT_SEARCH = "A_400690101";           // 搜索
	public static final String EVENT_HTTP_TYPE_CAR = "A_400690103";    // 按类型

	public static final String EVENT_NEW_CAR = "A_400690295";          // 新发车型
	public static final String EVENT_AGENCY = "A_400690100";           // 车型出行

	public static final String EVENT_AGENCY_IN = "A_400690111";           // 车型出行 进入

	public static final String EVENT_HOME_CAR = "A_400690099";         // 车库

	/**
	 * A marker annotation with no elements. With no Retention given it has class retention by
	 * default, and it is visible only inside this package.
	 */
	@interface EventMarker {
	}

}
