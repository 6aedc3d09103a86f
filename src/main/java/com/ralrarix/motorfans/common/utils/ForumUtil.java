package com.ralrarix.motorfans.common.utils;

import android.text.TextUtils;
import android.util.Log;

import com.zenderen.android.log.L;
import com.ralrarix.motorfans.entity.TopicTmpEntity;

import java.util.List;

/**
 * All helpers are static except replaceAllTopicTag, which needs an instance.
 */
public class ForumUtil {

    /**
     * 解析帖子正文标签，收集图片和视频地址，出错时返回提示文字
     */
    public static String replaceHtmlContent(String postInfo, List<String> imgArr, List<String> videoArr) {
        // Returned whenever parsing throws, so callers get a readable notice instead of an
        // exception.
        String errContent = "“抱歉，帖子正文解析出错，已反馈后台！请您浏览其他帖子！”";
        String result = errContent;
        try {
            // A null post gives an empty string, not the error notice.
            if (postInfo != null) {
                // Doubled brackets are collapsed first so that [[img]] is parsed like [img].
                if (postInfo.contains("[[")) {
                    postInfo = postInfo.replaceAll("\\[\\[", "[");
                }
                if (postInfo.contains("]]")) {
                    postInfo = postInfo.replaceAll("\\]\\]", "]");
                }
                boolean exitFlag = false;
                while (exitFlag == false) {
                    // Each pass handles the first bracket label in the text and removes or
                    // replaces it. The loop ends once the text has no '[' or no ']' left.
                    if (postInfo.contains("[") && postInfo.contains("]")) {
                        int startIndex = postInfo.indexOf("[");
                        int endIndex = postInfo.indexOf("]");
                        // The label runs from the first '[' to the first ']'. If a ']' comes
                        // before the first '[', this substring throws and the method returns the
                        // error notice.
                        String label = postInfo.substring(startIndex, endIndex + 1);
                        if (label.contains("[img")) {
                            // The second ']' ends the closing tag, so temp spans the whole block.
                            // For a[img]U[/img]b, where U starts with http, the label is [img],
                            // imgUrl is U, and the text becomes a, the image marker, then b.
                            int startIndex2 = postInfo.indexOf("]", endIndex + 1);
                            String temp = postInfo.substring(startIndex, startIndex2 + 1);
                            // The first ']' and the next '[' after it bound the address, which is
                            // the text between the opening and closing tags.
                            int imgStartIndex = postInfo.indexOf("]");
                            int imgEndIndex = postInfo.indexOf("[", imgStartIndex);
                            String imgUrl = postInfo.substring(imgStartIndex + 1, imgEndIndex);
                            // Only addresses starting with http are collected and marked. Any
                            // other image block is deleted with no marker.
                            if (imgUrl.startsWith("http")) {
                                imgArr.add(imgUrl);
                                Log.i("photoList", imgArr.size() + "---url---" + imgUrl);
                                Log.i("photoList", "---tmp---" + temp);
                                StringBuffer sb = new StringBuffer(postInfo);
                                // The marker keeps the image's position in the text, and images
                                // are added to imgArr in the same order that their markers appear.
                                sb.replace(startIndex, startIndex2 + 1, "69eb208ce481723c19516bd14c3abdf9");
                                postInfo = sb.toString();
                            } else {
                                postInfo = postInfo.replace(temp, "");
                            }
                        } else if ("[wma]".equals(label)) {
                            // The [wma], [swf], [flash] and [media] branches share one shape: take
                            // the text between the tags as the video address, add it to videoArr,
                            // and splice the video marker in at startIndex in place of the whole
                            // block.
                            int startIndex2 = postInfo.indexOf("]", endIndex + 1);
                            String temp = postInfo.substring(startIndex, startIndex2 + 1);
                            int urlStartIndex = postInfo.indexOf("]");
                            int urlEndIndex = postInfo.indexOf("[", urlStartIndex);
                            String videoUrl = postInfo.substring(urlStartIndex + 1, urlEndIndex);
                            videoArr.add(videoUrl);
                            // Splicing by position rather than using replace touches only this
                            // block, even if the same block text appears again later.
                            postInfo = postInfo.substring(0, startIndex) + "video789987video" + postInfo.substring(startIndex + temp.length());
                        } else if ("[swf]".equals(label)) {
                            int startIndex2 = postInfo.indexOf("]", endIndex + 1);
                            String temp = postInfo.substring(startIndex, startIndex2 + 1);
                            int urlStartIndex = postInfo.indexOf("]");
                            int urlEndIndex = postInfo.indexOf("[", urlStartIndex);
                            String videoUrl = postInfo.substring(urlStartIndex + 1, urlEndIndex);
                            videoArr.add(videoUrl);
                            postInfo = postInfo.substring(0, startIndex) + "video789987video" + postInfo.substring(startIndex + temp.length());
                        } else if (label.contains("[flash")) {
                            int startIndex2 = postInfo.indexOf("]", endIndex + 1);
                            String temp = postInfo.substring(startIndex, startIndex2 + 1);
                            int urlStartIndex = postInfo.indexOf("]");
                            int urlEndIndex = postInfo.indexOf("[", urlStartIndex);
                            String videoUrl = postInfo.substring(urlStartIndex + 1, urlEndIndex);
                            videoArr.add(videoUrl);
                            postInfo = postInfo.substring(0, startIndex) + "video789987video" + postInfo.substring(startIndex + temp.length());
                        } else if (label.contains("[media")) {
                            int startIndex2 = postInfo.indexOf("]", endIndex + 1);
                            String temp = postInfo.substring(startIndex, startIndex2 + 1);
                            int urlStartIndex = postInfo.indexOf("]");
                            int urlEndIndex = postInfo.indexOf("[", urlStartIndex);
                            String videoUrl = postInfo.substring(urlStartIndex + 1, urlEndIndex);
                            videoArr.add(videoUrl);
                            postInfo = postInfo.substring(0, startIndex) + "video789987video" + postInfo.substring(startIndex + temp.length());
                        } else if (label.contains("[url")) {// 其他视频
                            // A [url] block runs to the next [/url]. Only links from which
                            // getOtherVideoUrl extracts an id count as videos; every copy of any
                            // other link block is deleted.
                            int startIndex2 = postInfo.indexOf("[/url]", endIndex + 1);
                            String temp = postInfo.substring(startIndex, startIndex2 + "[/url]".length());
                            String videoUrl = getOtherVideoUrl(temp);
                            if (videoUrl != null && !videoUrl.equals("")) {
                                videoUrl = "http://id_" + videoUrl + "==";
                                videoArr.add(videoUrl);
                                postInfo = postInfo.substring(0, startIndex) + "video789987video" + postInfo.substring(startIndex + temp.length());
                            } else {
                                postInfo = postInfo.replace(temp, "");
                            }
                            System.out.println("url video =  " + videoUrl);
                        } else if ("[postbg]".equals(label)) {
                            // [postbg] and [attach] blocks, tag and contents together, are removed
                            // wherever they occur, since replace acts on every match.
                            int startIndex2 = postInfo.indexOf("]", endIndex + 1);
                            String temp = postInfo.substring(startIndex, startIndex2 + 1);
                            postInfo = postInfo.replace(temp, "");
                        } else if ("[attach]".equals(label)) {
                            int startIndex2 = postInfo.indexOf("]", endIndex + 1);
                            String temp = postInfo.substring(startIndex, startIndex2 + 1);
                            postInfo = postInfo.replace(temp, "");
                        } else if ("[topic]".equals(label)) {
                            int startIndex2 = postInfo.indexOf("]", endIndex + 1);
                            String temp = postInfo.substring(startIndex, startIndex2 + 1);
                            int urlStartIndex = postInfo.indexOf("]");
                            int urlEndIndex = postInfo.indexOf("[", urlStartIndex);
                            String videoUrl = postInfo.substring(urlStartIndex + 1, urlEndIndex);
                            // [topic] contents also go into the video list, but the topic marker
                            // rather than the video marker holds their place.
                            videoArr.add(videoUrl);
                            postInfo = postInfo.substring(0, startIndex) + "topic2017topic" + postInfo.substring(startIndex + temp.length());
                        } else {
                            System.out.println(label);
                            // Any other label, such as a closing tag or unknown formatting, is
                            // deleted everywhere. A CRLF right after it is deleted along with it,
                            // so no empty line is left behind.
                            if (postInfo.contains(label + "\r\n")) {
                                postInfo = postInfo.replace(label + "\r\n", "");
                            }
                            postInfo = postInfo.replace(label, "");
                        }
                    } else {
                        exitFlag = true;
                    }
                }
                // Trimming runs on the finished text, after every tag has been turned into a
                // marker or removed.
                result = delectNoUseTabLine(postInfo);
            } else {
                result = "";
            }
        } catch (Exception ex) {
            // Any runtime error, such as a missing closing tag making an index -1, returns the
            // error notice. Entries already added to the lists stay there.
            return result;
        }
        return result;
    }

    /**
     * 删除无用的换行
     */
    public static String delectNoUseTabLine(String newContent) {
        // Removes one \n\n or one \r\n on either side of each image marker. With M as the marker,
        // x\n\nM\n\ny becomes xMy. The marker has no regex metacharacters, so replaceAll matches
        // it literally. The input must be non-null.
        if (newContent.contains("\n\n69eb208ce481723c19516bd14c3abdf9")) {
            newContent = newContent.replaceAll("\n\n69eb208ce481723c19516bd14c3abdf9", "69eb208ce481723c19516bd14c3abdf9");
        }
        if (newContent.contains("\r\n69eb208ce481723c19516bd14c3abdf9")) {
            newContent = newContent.replaceAll("\r\n69eb208ce481723c19516bd14c3abdf9", "69eb208ce481723c19516bd14c3abdf9");
        }
        if (newContent.contains("69eb208ce481723c19516bd14c3abdf9\n\n")) {
            newContent = newContent.replaceAll("69eb208ce481723c19516bd14c3abdf9\n\n", "69eb208ce481723c19516bd14c3abdf9");
        }
        if (newContent.contains("69eb208ce481723c19516bd14c3abdf9\r\n")) {
            newContent = newContent.replaceAll("69eb208ce481723c19516bd14c3abdf9\r\n", "69eb208ce481723c19516bd14c3abdf9");
        }
        return newContent;
    }

    /**
     * 删除无用的换行(只针对有话题标签的文本的的编辑状态)
     */
    public static String delectNoUseTabLineInTextTopicTagLayout(String content) {
        String formContent = formatMixedContentForEdit(content);
        // After formatting, each occurrence of the editor marker string is turned back into a
        // blank line.
        String result = formContent.replace("69eb_motor_abf9", "\n\n");
        return result;
    }

    /**
     * 格式化混合内容(去除[],\r\n的意外换行)(编辑状态用到)
     */
    public static String formatMixedContentForEdit(String content) {
        // Line breaks touching '[' are removed. The \n\n case goes first because a single pass of
        // \n\\[ over \n\n[ removes only the newline next to the bracket. The later single \n and
        // \r checks catch what is left. The input must be non-null.
        if (content.contains("\n\n[")) {
            content = content.replaceAll("\n\n\\[", "[");
        }
        if (content.contains("\r\n[")) {
            content = content.replaceAll("\r\n\\[", "[");
        }
        if (content.contains("\n[")) {
            content = content.replaceAll("\n\\[", "[");
        }
        if (content.contains("\r[")) {
            content = content.replaceAll("\r\\[", "[");
        }
        // The same order applies after ']': double newline first, then CRLF, then single \n and
        // \r.
        if (content.contains("]\n\n")) {
            content = content.replaceAll("\\]\n\n", "]");
        }
        if (content.contains("]\r\n")) {
            content = content.replaceAll("\\]\r\n", "]");
        }
        if (content.contains("]\n")) {
            content = content.replaceAll("\\]\n", "]");
        }
        if (content.contains("]\r")) {
            content = content.replaceAll("\\]\r", "]");
        }
        return content;
    }

    /**
     * 判断内容只有[img][/img]标签
     */
    public static boolean checkContentOnlyHasImgTxt(String postInfo) {
        // Null input gives false. Text with no brackets at all, including an empty string, gives
        // true.
        boolean onlyHasImgTxt = false;
        if (postInfo != null) {
            boolean exitFlag = false;
            String temp = postInfo;
            onlyHasImgTxt = true;
            while (exitFlag == false) {
                if (temp.contains("[") && temp.contains("]")) {
                    int startIndex = temp.indexOf("[");
                    // Searching from startIndex keeps a stray ']' before the '[' from being taken
                    // as the label end. When no ']' follows, the scan stops and the current result
                    // stands.
                    int endIndex = temp.indexOf("]", startIndex);
                    if (endIndex < 0) {
                        break;
                    }
                    String label = temp.substring(startIndex, endIndex + 1);
                    // An [img] label is removed together with everything up to the next ']', that
                    // is, through [/img], and every other copy of that exact block goes too.
                    if (label.contains("[img")) {
                        int startIndex2 = temp.indexOf("]", endIndex + 1);
                        if (startIndex2 < 0) {
                            break;
                        }
                        String label2 = temp.substring(startIndex, startIndex2 + 1);
                        temp = temp.replace(label2, "");
                    } else {
                        // The first non-image label settles the answer as false.
                        onlyHasImgTxt = false;
                        exitFlag = true;
                    }
                } else {
                    exitFlag = true;
                }
            }
            Debug.i("ForumUtil", "onlyHasImgTxt = " + onlyHasImgTxt + "     contetn = " + postInfo);
        }
        return onlyHasImgTxt;
    }

    /**
     * 编辑状态下解析混合话题文本
     */
    public static TopicTmpEntity replaceTopicHLable(String postInfo) {
        // Returns null only for null input. Otherwise content is the text before the first
        // [topic], or the whole text if either tag is missing; text after [/topic] is not kept.
        TopicTmpEntity topicContent = null;
        if (postInfo != null) {
            String textcontent = null;
            StringBuilder sb = new StringBuilder();
            if (postInfo.contains("[topic]")
                    && postInfo.contains("[/topic]")) {
                int start = postInfo.indexOf("[topic]");
                int end = postInfo.indexOf("[/topic]");
                textcontent = postInfo.substring(start
                        + "[topic]".length(), end);
                sb.append(postInfo.substring(0, start));
            } else {
                sb.append(postInfo);
            }
            topicContent = new TopicTmpEntity();
            if (!TextUtils.isEmpty(textcontent)) {
                String[] strs = textcontent.split("@");
                try {
                    // The tag body is id@subject: hi[topic]12@Ride[/topic] gives content hi, id 12
                    // and subject Ride. If the id is not a number, the parse fails before the
                    // subject is read, so neither is set.
                    topicContent.id = Long.parseLong(strs[0]);
                    if (strs.length > 1) {
                        topicContent.subject = strs[1];
                    }
                } catch (NumberFormatException e1) {
                    e1.printStackTrace();
                }
            }
            topicContent.content = sb.toString();
            L.d("topicContentEntity subject=" + topicContent.subject + "  content=" + topicContent.content);
        }
        return topicContent;
    }

    /**
     * 获取视频id
     */
    public static String getVideoUrl(String result) {
        if (result.contains("id_") && result.contains("==")) {
            int start = result.indexOf("id_");
            int end = result.indexOf("==");
            result = result.substring(start + "id_".length(), end);
        } else if (result.contains("sid/") && result.contains("/v.swf")) {
            int start = result.indexOf("sid/");
            int end = result.indexOf("/v.swf");
            result = result.substring(start + "sid/".length(), end);
        }
        return result;
    }

    /**
     * 获取其他视频视频Url
     */
    public static String getOtherVideoUrl(String result) {
        // Same extraction as getVideoUrl plus the id_-to-last-dot case, but returns null when
        // nothing matches, which makes replaceHtmlContent drop the link.
        if (result.contains("id_") && result.contains("==")) {
            int start = result.indexOf("id_");
            int end = result.indexOf("==");
            result = result.substring(start + "id_".length(), end);
        } else if (result.contains("id_")) {
            // 形如 [url]http://id_xxx.html[/url]，取 id_ 与最后一个 . 之间的部分
            int start = result.indexOf("id_");
            int end = result.lastIndexOf(".");
            result = result.substring(start + "id_".length(), end);
        } else if (result.contains("sid/") && result.contains("/v.swf")) {
            int start = result.indexOf("sid/");
            int end = result.indexOf("/v.swf");
            result = result.substring(start + "sid/".length(), end);
        } else {
            // A null result is what tells replaceHtmlContent that the [url] block is not a video.
            result = null;
        }
        System.out.println("getOtherVideoUrl =  " + result);
        return result;
    }

    /**
     * 去除[topic]标签：按@分段，有两段或三段时保留第二段，否则保留原文
     */
    public String replaceAllTopicTag(String text) {
        StringBuilder sb = new StringBuilder();
        // Turning /topic into topic makes [/topic] look like [topic], so one split cuts at both
        // the opening and closing tags.
        String content = text.replaceAll("/topic", "topic");
        String[] strs = content.split("\\[topic\\]");
        for (String str : strs) {
            String[] strs2 = str.split("@");
            // For a[topic]12@Ride[/topic]b the segments are a, 12@Ride and b, giving aRideb. A
            // segment with one or two '@' keeps the part after the first '@', up to the second '@'
            // if there is one.
            if (strs2.length == 3) {
                sb.append(strs2[1]);
            } else if (strs2.length == 2) {
                sb.append(strs2[1]);
            } else {
                sb.append(strs2[0]);
            }
        }
        return sb.toString();
    }

}
