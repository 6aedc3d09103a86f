/*
 * Turns forum post markup written in square-bracket tags into plain text plus side lists. Image
 * URLs, video URLs and links to forum threads go into the caller's lists, and their tags are
 * replaced by fixed placeholder tokens that display code can split on. replaceHtmlContent drives
 * the loop and calls getOtherVideoUrl and parseThreadEntity, which uses extractLinkText;
 * delectNoUseTabLine then tidies newlines around placeholders. getCollapsedContent cuts that
 * output to a summary. Each placeholder is inserted together with one list entry, so placeholders
 * and entries line up in order of appearance.
 */
package com.ralrarix.motorfans.util;

import android.text.TextUtils;
import android.util.Log;

import com.ralrarix.motorfans.common.utils.Debug;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForumDecode {

    /**
     * Consumes sss one tag at a time: each pass finds the first "[" and the first "]", handles
     * that tag, and rewrites sss so that tag is gone. The loop ends once either bracket no longer
     * appears. Returns "" for null, and a fixed apology text if any step throws, e.g. when an
     * unclosed tag makes indexOf return -1 and substring fails.
     */
    public static String replaceHtmlContent(String sss,List<String> photoList,List<String> videoList,List<UrlEntity> bbsUrlList){
        String strTmp = null;
        String urlTmp = null;
        String content;

        Debug.i("decode","sss = " + sss);

        try {
            if (sss == null) {
                return "";
            } else {
                // Doubled brackets are collapsed first so the tag scan below only sees single
                // brackets.
                if (sss.contains("[[")) {
                    sss = sss.replaceAll("\\[\\[","[");
                }

                if (sss.contains("]]")) {
                    sss = sss.replaceAll("\\]\\]","]");
                }

                boolean isParseEnd;
                isParseEnd = false;
                while (!isParseEnd) {
                    if (sss.contains("[") && sss.contains("]")) {
                        int index1 = sss.indexOf("[");
                        int index2 = sss.indexOf("]");
                        // A "]" before the first "[" cannot close a tag, so that "]" is dropped
                        // and the scan restarts; e.g. "a]b[c]" becomes "ab[c]".
                        if (index2 < index1) {
                            sss = sss.replaceFirst("]", "");
                            continue;
                        }

                        // temp is only the opening tag, such as "[img]" or "[url=...]", and it
                        // picks the branch below.
                        String temp = sss.substring(index1, index2 + 1);
                        if (temp.contains("[img")) {// [img]url[/img]
                            // index is the "]" of the end tag, so strTmp spans the whole
                            // [img]url[/img]. urlTmp is the text between the opening tag's "]" and
                            // the next "[".
                            int index = sss.indexOf("]", index2 + 1);
                            strTmp = sss.substring(index1, index + 1);
                            int index3 = sss.indexOf("]");
                            int index4 = sss.indexOf("[", index3);
                            urlTmp = sss.substring(index3 + 1, index4);
                            // Only URLs starting with http become a placeholder and a photoList
                            // entry; anything else is deleted together with its tags.
                            if (urlTmp.startsWith("http")) {
                                photoList.add(urlTmp);
                                Log.i("photoList",photoList.size() + "---url---" + urlTmp);
                                Log.i("photoList","---tmp---" + strTmp);
                                // Replacing by position touches only this tag, whereas
                                // String.replace would also remove later identical image tags.
                                StringBuffer sb = new StringBuffer(sss);//构造一个StringBuffer对象
                                sb.replace(index1,index+1,"69eb208ce481723c19516bd14c3abdf9");
                                sss = sb.toString();
                            } else {
                                sss = sss.replace(strTmp, "");
                            }
                        } else if ("[wma]".equals(temp)) {// [wma]url[/wma]
                            int index = sss.indexOf("]", index2 + 1);
                            strTmp = sss.substring(index1, index + 1);
                            int index3 = sss.indexOf("]");
                            index = sss.indexOf("[", index3);
                            urlTmp = sss.substring(index3 + 1, index);
                            videoList.add(urlTmp);
                            sss = sss.substring(0, index1) + "video789987video" + sss.substring(index1 + strTmp.length());
                        } else if ("[swf]".equals(temp)) {// [swf]url[/swf]
                            int index = sss.indexOf("]", index2 + 1);
                            strTmp = sss.substring(index1, index + 1);
                            int index3 = sss.indexOf("]");
                            index = sss.indexOf("[", index3);
                            urlTmp = sss.substring(index3 + 1, index);
                            videoList.add(urlTmp);
                            sss = sss.substring(0, index1) + "video789987video" + sss.substring(index1 + strTmp.length());

                        } else if (temp.contains("[flash")) {// [flash=flv]url[/flash]
                            int index = sss.indexOf("]", index2 + 1);
                            strTmp = sss.substring(index1, index + 1);
                            int index3 = sss.indexOf("]");
                            index = sss.indexOf("[", index3);
                            urlTmp = sss.substring(index3 + 1, index);
                            videoList.add(urlTmp);
                            sss = sss.substring(0, index1) + "video789987video" + sss.substring(index1 + strTmp.length());
                        } else if (temp.contains("[media")) {// [media=swf,480,400]url[/media]
                            int index = sss.indexOf("]", index2 + 1);
                            strTmp = sss.substring(index1, index + 1);
                            int index3 = sss.indexOf("]");
                            index = sss.indexOf("[", index3);
                            urlTmp = sss.substring(index3 + 1, index);
                            videoList.add(urlTmp);
                            sss = sss.substring(0, index1) + "video789987video" + sss.substring(index1 + strTmp.length());
                        } else if (temp.contains("[url")) {// [url=url]text[/url]
                            // Link tags end at "[/url]" rather than the next "]", because the
                            // inner text can itself contain brackets.
                            int index = sss.indexOf("[/url]", index2 + 1);
                            strTmp = sss.substring(index1, index + "[/url]".length());

                            String video = getOtherVideoUrl(strTmp);
                            if (!TextUtils.isEmpty(video)) {
                                video = "http://id_" + video + "==";
                                videoList.add(video);
                                sss = sss.substring(0, index1) + "video789987video" + sss.substring(index1 + strTmp.length());
                            }else{
                                // Otherwise, a thread link on one of the listed hosts becomes a
                                // UrlEntity plus the thread placeholder; any other link is dropped
                                // together with its text.
                                UrlEntity entity = parseThreadEntity(strTmp);
                                if(entity != null && !TextUtils.isEmpty(entity.url)){
                                    Debug.i("decode",entity.url + "@" + entity.text);
                                    bbsUrlList.add(entity);
                                    sss = sss.substring(0, index1) + "forum_9527motor_forum" + sss.substring(index1 + strTmp.length());
                                }else{
                                    sss = sss.replace(strTmp, "");
                                }
                            }
                            System.out.println("url video =  " + video);

                        }else if ("[postbg]".equals(temp)) { // 背景标签，直接去掉
                            int index = sss.indexOf("]", index2 + 1);
                            strTmp = sss.substring(index1, index + 1);
                            sss = sss.replace(strTmp, "");
                        } else if ("[attach]".equals(temp)) {// [attach]id[/attach]
                            int index = sss.indexOf("]", index2 + 1);
                            strTmp = sss.substring(index1, index + 1);
                            sss = sss.replace(strTmp, "");
                        } else {
                            System.out.println(temp);
                            if(sss.contains(temp + "\r\n")){
                                sss = sss.replace(temp + "\r\n", "");
                            }
                            sss = sss.replace(temp, "");

                        }
                    } else {
                        isParseEnd = true;
                    }
                }
                //去掉\n    \r\n后面有图片或者视频的
                content = delectNoUseTabLine(sss);
            }
        } catch (Exception e) {
            e.printStackTrace();
            content = "“抱歉，帖子正文解析出错，已反馈后台！请您浏览其他帖子！”";
        }

        return content;
    }

    //获取帖子摘要
    public static String getCollapsedContent(String content){
        //目前逻辑是数当前文本中“69eb208ce481723c19516bd14c3abdf9”出现次数，第四次结束
        if(!TextUtils.isEmpty(content) && content.contains("69eb208ce481723c19516bd14c3abdf9")){
            // Keeps the text up to and including the fourth image placeholder; with fewer than
            // four, the content is returned unchanged. start adds up the absolute end offset of
            // each placeholder found in the shrinking copy strTemp. E.g. with the 32-character
            // placeholder at 0, 40, 80 and 120, start goes 32, 72, 112, 152, and the text is cut
            // at 152.
            String strTemp = content;

            int count = 0;
            int start = 0;
            while(true){
                if(count == 4){
                    content = content.substring(0,start);
                    break;
                }

                if(!TextUtils.isEmpty(strTemp) && strTemp.contains("69eb208ce481723c19516bd14c3abdf9") && count < 4){
                    count++;
                    int index = strTemp.indexOf("69eb208ce481723c19516bd14c3abdf9");
                    start = start + index + "69eb208ce481723c19516bd14c3abdf9".length();
                }else{
                    break;
                }

                strTemp = strTemp.substring(strTemp.indexOf("69eb208ce481723c19516bd14c3abdf9") + "69eb208ce481723c19516bd14c3abdf9".length());
            }
        }
        return content;
    }

    /**
     * 去掉图片标记前后以及帖子链接标记前的换行符
     */
    public static String delectNoUseTabLine(String content){
         // Removes a blank line ("\n\n") or a CRLF on either side of an image placeholder, and a
         // CRLF before a thread placeholder, so these line breaks add no gaps around the blocks
         // shown there.
         return content.replaceAll("\n\n69eb208ce481723c19516bd14c3abdf9","69eb208ce481723c19516bd14c3abdf9")
             .replaceAll("\r\n69eb208ce481723c19516bd14c3abdf9","69eb208ce481723c19516bd14c3abdf9")
             .replaceAll("69eb208ce481723c19516bd14c3abdf9\n\n","69eb208ce481723c19516bd14c3abdf9")
             .replaceAll("69eb208ce481723c19516bd14c3abdf9\r\n","69eb208ce481723c19516bd14c3abdf9")
             .replaceAll("\r\nforum_9527motor_forum","forum_9527motor_forum");
    }

    /**
     * Takes the video id from the first "id_<id>==" pattern, or else from the first
     * "sid/<id>/v.swf" pattern, and returns "" when neither marker pair is present.
     */
    public static String getOtherVideoUrl(String url){
        String video = "";
        if(url.contains("id_") && url.contains("==")){
            int index1 = url.indexOf("id_");
            int index2 = url.indexOf("==");
            video = url.substring(index1 + "id_".length(),index2);
        } else if(url.contains("sid/") && url.contains("/v.swf")){
            int index3 = url.indexOf("sid/");
            int index4 = url.indexOf("/v.swf");
            video = url.substring(index3 + "sid/".length(),index4);
        }
        System.out.println("getOtherVideoUrl =  " + video);
        return video;
    }

    /**
     * 判断链接是否为本站帖子链接（形如 thread-帖子id-页码-x.html），是则解析出帖子id和链接文字
     */
    static UrlEntity parseThreadEntity(String content ) {
        UrlEntity urlEntity = null;
        if(content.contains("http://motorcycle.sh.cn/thread-") || content.contains
            ("http://www.chyangwa.net/thread-") || content.contains("http://www.motorfans.com.cn/thread-")){
            // The regex finds the first "thread-<digits>-", and splitting it on "-" leaves the
            // digits at index 1; e.g. "thread-123-1-1.html" gives url "123". Returns null for
            // other hosts or when the pattern is absent.
            Pattern pattern = Pattern.compile("thread-\\d+-");
            Matcher matcher = pattern.matcher(content);
            if (matcher.find()) {
                String threadId = matcher.group();
                urlEntity = new UrlEntity();
                urlEntity.url = threadId.split("-")[1];
                urlEntity.text = extractLinkText(content);
            }
        }
        return urlEntity;
    }

    static UrlEntity parseHttpUrlEntity(String content) {

        UrlEntity urlEntity= null;
        Pattern pattern = Pattern.compile("http://(.*?)]");
        Matcher matcher = pattern.matcher(content);
        if (matcher.find()) {
            urlEntity = new UrlEntity();
            String url = matcher.group();
            urlEntity.url = url.replace("]","").trim();
            urlEntity.text = extractLinkText(content);
        }
        return urlEntity;
    }

    static String extractLinkText(String content){
        String text = "链接";
        // Matches from a "]" lazily up to the next "[/url]"; e.g. "[url=x]hello[/url]" yields
        // "hello". Because "." does not match a newline, link text spanning lines falls back to
        // the default word, as does blank text.
        Pattern pattern1 = Pattern.compile("](.*?)\\[/url]");
        Matcher matcher = pattern1.matcher(content);
        if (matcher.find()) {
            String txt = matcher.group();
            txt = txt.replace("[/url]", "");
            String substring = txt.replace("]", "").trim();
            if(!TextUtils.isEmpty(substring)){
                text = substring;
            }
        }
        return text;
    }


    /**
     * url holds the thread id when built by parseThreadEntity and the address when built by
     * parseHttpUrlEntity; text holds the visible link text.
     */
    public static class UrlEntity{
        public String text;
        public String url;
    }

}
