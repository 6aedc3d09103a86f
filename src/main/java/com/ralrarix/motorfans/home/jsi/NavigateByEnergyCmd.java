package com.ralrarix.motorfans.home.jsi;

/**
 * Single-field command whose type string selects a navigation target.
 */
public class NavigateByEnergyCmd {
    /**
     * 导航类型：详情页类型(如 essay_detail)、列表类型(如 lbs、moments)
     * 或自定义路由(routes)类型
     */
    public String type;
}
