/*
 * Monthly sign-in model. It holds month totals, a rank percentile, end-of-month prize state and
 * the makeup rule text, plus one SignCard per day. Each card's status matches a SignDayState code,
 * and secretPrizeStatus matches a SecretPrizeStatus code. Both annotations keep only source
 * retention, so a parsed value outside these codes is stored unchanged.
 */
package com.ralrarix.motorfans.entity.energy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class SignEntity {

    public int contSignDays;                                // 当月签到总天数
    public String monthZh;                                  // 月份, 中文
    public String rankPercent;                              // 当月签到天数 > 全网百分比
    public String descrDetail;                              // 月底彩蛋奖励详情
    public int secretPrizeStatus;                           // 月底彩蛋领取状态
    public String secretPrizeInfo;                          // 月底彩蛋提示信息
    public int suplTimes;                                   // 预设连续签到多少天送星能
    public String suplRule;                                 // 关于补签规则说明
    public List<SignCard> dailySignInfoList;                // 日签到详情卡列表


    /**
     * One day's card: its sign-in state, the day number and labels, and the reward text and energy
     * for that day.
     */
    public static class SignCard {

        /**
         *
         * @see com.ralrarix.motorfans.entity.energy.SignEntity.SignDayState
         */
        public int status;              // 签到状态, 0-初始, 1-已完成 2-可补签 3-期后补签 4--已补签

        public int dayIndex;                       // 编号, 日期1,2...31
        public String dayZh;                                // 日期文字描述，如 星期x
        public String weekDate;                     // 日期文字描述，如 3.14
        public String extraPrize;                       // 可补签提示奖励文字
        public int obtainingCoins;                     //奖励的星能， 可补签时，为推荐值
        public String extraPrizeDetail;     // 补签详情 (连续签到中断后)
    }

    /**
     * Names the SignCard.status codes from 0 to 4; it is dropped at compile time, so nothing
     * limits the stored int.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SignDayState{
        int INIT = 0;
        int COMPLETE = 1;
        int SUPPLE = 2;
        int FUTURE = 3;
        int COMP_SUPPLE = 4;
    }

    /**
     * Names the secretPrizeStatus codes: 0 for the initial state and 1 for complete.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SecretPrizeStatus{
        int INIT = 0;
        int COMPLETE = 1;
    }
}
