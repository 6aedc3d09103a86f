/*
 * Topic summary parsed by Gson, with each field bound to its JSON key by SerializedName.
 */
package com.ralrarix.motorfans.entity.home;

import com.google.gson.annotations.SerializedName;

public class TopicEntity {
    /**
     * viewCount : 3122
     * digest : 《天使》拍篇原创小说，顺带说点没用的车话。
     * participateNum : 215
     * topicId : 223
     * topicName : 天使拍小说
     */

    @SerializedName("viewCount")
    public String viewCount;
    @SerializedName("digest")
    public String digest;
    /**
     * Not in the sample above, so it stays null when a response leaves it out.
     */
    @SerializedName("topicDetail")
    public String topicDetail;
    @SerializedName("participateNum")
    public String participateNum;
    /**
     * topicId is an int, while viewCount and participateNum stay strings and are kept as the text
     * received.
     */
    @SerializedName("topicId")
    public int topicId;
    @SerializedName("topicName")
    public String topicName;
}
