/*
 * Defines the integer codes that the adapter switches on to pick a draft's data class and publish
 * path, plus a separate set of short string tags. The codes marked deprecated have no case in the
 * adapter's switches.
 */
package com.ralrarix.motorfans.draft;

public class DraftType {
    /**
     * Each active code is a case label in the adapter's switches, so two of them sharing a value
     * would not compile.
     */
    public static final int TYPE_PUB                =   1;
    public static final int TYPE_REPLY              =   2;
    @Deprecated
    public static final int TYPE_TRAVEL             =   3;
    // 动态
    @Deprecated
    public static final int TYPE_MOMENT             =   4;
    // 编辑发布
    public static final int TYPE_PUB_EDIT           =   5;

    @Deprecated
    public static final int TYPE_TOPIC              =   6;

    public static final int TYPE_REPLY_EDIT         =   7;
    public static final int TYPE_MOTION             =   8;
    public static final int TYPE_ARTICLE            =   9;
    public static final int TYPE_ANSWER             =   10;
    public static final int TYPE_ASK                =   11;


    /**
     * Nothing here maps these string tags to the integer codes; they form a separate naming.
     */
    public static final String PUB_TAG            =   "pub";
    // 编辑发布
    public static final String PUB_EDIT_TAG       =   "pubet";
    public static final String REPLY_TAG          =   "reply";
    // 编辑回复
    public static final String REPLY_EDIT_TAG     =   "repet";
    // 发动态
    @Deprecated
    public static final String MOMENT_TAG          =   "moment";
    public static final String ARTICLE_TAG          =   "art";
    public static final String ANSWER_TAG           =   "ans";
    public static final String MOTION_TAG           =   "mot";
    public static final String ASK_TAG              =   "ask";

    @Deprecated
    public static final String TRAVEL_TAG = "travel";
    @Deprecated
    public static final String TOPIC_TAG = "topic";
}
