/*
 * Gathers static string and span transformations for forum content, and keeps no state. These
 * cover image URL rewriting, placeholder-to-[img] substitution, count, price, page and date
 * formatting, hashtag spans, a RenderScript blur and location labels. The main parsing path is
 * parasContent2Lst or mixedStringToListForEdit, which first normalize raw text through ForumUtil
 * and then pass it to splitIntoTags. splitIntoTags finds [topic], [media], [img] and [flash]
 * blocks, keeps the text between them as content entries, and expands each block through
 * parasTopicStr. The three hashtag methods share the same #...# scan, whose start and end pairs
 * become spans or extracted strings.
 */
package com.ralrarix.motorfans.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.support.v4.content.ContextCompat;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.amap.api.location.AMapLocation;
import com.zenderen.android.log.L;
import com.zenderen.android.util.ApplicationContext;
import com.zenderen.android.util.CommonUtil;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.ForumUtil;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.TextTagEntity;
import com.ralrarix.motorfans.entity.base.ShortTopicEntity;
import com.ralrarix.motorfans.group.ShortTopicClickableSpan;
import com.tencent.bugly.crashreport.CrashReport;

import java.net.URI;
import java.net.URISyntaxException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Transformation {
    /**
     * 根据图片url获取缩略图
     *
     * @param url
     * @return
     */
    public static String trans2SmallestPic(String url) {
        // Only URLs on host images.example change: every "_600." in the raw path becomes "_300.",
        // so /a/b_600.jpg becomes /a/b_300.jpg. URI.create throws IllegalArgumentException for a
        // malformed url.
        if (!TextUtils.isEmpty(url)) {
            URI uri = URI.create(url);
            if ("images.example".equals(uri.getHost())) {
                String path = uri.getRawPath();
                if (!TextUtils.isEmpty(path)) {
                    String newPath = path.replace("_600.", "_300.");
                    try {
                        // Rebuilds the URL from the raw authority, query and fragment, so their
                        // encoding is kept; a null scheme gives a scheme-relative "//host..." URL.
                        // On URISyntaxException the error is reported and the original url is
                        // returned.
                        url = new URI((uri.getScheme() == null ? "//" : uri.getScheme() + "://") + uri.getRawAuthority() + newPath
                                + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery())
                                + (uri.getRawFragment() == null ? "" : "#" + uri.getRawFragment())).toString();
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                        CrashReport.postCatchedException(e);
                    }
                }
            }
        }
        return url;
    }

    /**
     * Replaces each fixed marker string in content, in order, with the next URL from dataList as
     * [img]url[/img], then appends unused URLs. dataList is consumed, because URLs placed into
     * markers are removed from it. When dataList is null or empty the content is returned
     * untouched, markers included.
     */
    public static String transForumData(String content, List<String> dataList) {
        Debug.i("xxx", "content ==== " + content);
        if (dataList != null && dataList.size() > 0) {
            if (content.contains("69eb208ce481723c19516bd14c3abdf9")) {
                // Pads every marker with blank lines so an inserted image sits in its own
                // paragraph.
                content = content.replaceAll("69eb208ce481723c19516bd14c3abdf9", "\n\n69eb208ce481723c19516bd14c3abdf9\n\n");
                while (content.contains("69eb208ce481723c19516bd14c3abdf9")) {
                    StringBuilder sb = new StringBuilder();
                    String url = null;
                    if (dataList.size() > 0) {
                        url = dataList.remove(0);
                    }
                    if (url != null) {
                        sb.append("[img]").append(url).append("[/img]");
                        // quoteReplacement stops a '$' or '\' in a URL from being read as a group
                        // reference by replaceFirst.
                        content = content.replaceFirst("69eb208ce481723c19516bd14c3abdf9", Matcher.quoteReplacement(sb.toString()));
                    } else {
                        // no more pictures: leftover placeholders are removed below
                        break;
                    }
                }
                // Drops markers left over when URLs ran out, along with their padding, and
                // collapses four newlines before [img] into two.
                content = content.replaceAll("\n\n69eb208ce481723c19516bd14c3abdf9\n\n", "").replaceAll("69eb208ce481723c19516bd14c3abdf9", "").replaceAll("\n\n\n\n\\[img]", "\n\n[img]");
            }
            // For example, "a<marker>b" with [u1, u2] ends as
            // "a\n\n[img]u1[/img]\n\nb\n\n[img]u2[/img]"; null entries are skipped.
            if (dataList.size() > 0) {
                for (int i = 0; i < dataList.size(); i++) {
                    StringBuilder sb = new StringBuilder();
                    String url = dataList.get(i);
                    if (url != null) {
                        sb.append("\n").append("\n").append("[img]").append(url).append("[/img]");
                        content = content.concat(sb.toString());
                    }
                }
            }
        }
        return content;
    }

    /**
     * Counts above 1000 are divided by 1000 and passed to Utility.formatDouble with one digit plus
     * a "k" suffix, so 1500 goes through 1.5; 1000 prints as "1000".
     */
    public static String getViewCount(int count) {
        return count > 1000 ? Utility.formatDouble((double) count / 1000, 1) + "k" : count + "";
    }

    public static String getThousandCount(String count) {
        // Throws NumberFormatException if the value doesn't parse as a double. Above 10000 it is
        // divided by 10000, formatted to two digits and suffixed with 万, so 25000 goes through
        // 2.5; otherwise the input string is returned as is.
        Double countNumber = Double.valueOf(CommonUtil.isNull(count));
        if (countNumber > 10000) {
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            String countStr;
            countStr = Utility.formatDouble(countNumber / 10000, 2);
            L.d("getThousandCount", countStr);
            countStr += "万";
            return countStr;
        } else {
            return count;
        }
    }

    public static String getPageText(int page) {
        // Pads 0 to 9 with a leading zero, so 5 becomes "05"; 10 and above, and negative numbers,
        // print unchanged.
        return (page > -1 && page < 10) ? "0" + page : "" + page;
    }

    public static String dateConverToString(Date time, String timeRegular) {
        SimpleDateFormat simpleDateFormat;
        // Builds a new SimpleDateFormat on each call with the default locale and time zone; an
        // invalid pattern throws IllegalArgumentException.
        simpleDateFormat = new SimpleDateFormat(timeRegular);
        String date = simpleDateFormat.format(time);
        return date;
    }

    public static Date stringConverToDate(String time, String timeRegular) throws Exception {
        SimpleDateFormat simpleDateFormat;
        simpleDateFormat = new SimpleDateFormat(timeRegular);
        // Throws ParseException when time doesn't match the pattern.
        Date date = simpleDateFormat.parse(time);
        return date;
    }

    public static CharSequence getFinalTopic(Context context, String topic) {
        return getFinalTopic(context, topic, true);
    }

    /**
     * Links each #...# hashtag to a ShortTopicEntity id from list. For each hashtag in turn, the
     * first entity whose lowercased or uppercased shortContent occurs anywhere in topic gets the
     * span and is removed from list. The caller's list is therefore changed, and each entity is
     * used at most once.
     */
    public static CharSequence getFinalTopic(Context context, final String topic, List<ShortTopicEntity> list) {
        CharSequence _topic;
        if (TextUtils.isEmpty(topic)) {
            _topic = "";
        } else {
            // At least two '#' characters are needed for a pair; otherwise topic is returned
            // unchanged.
            if (topic.contains("#") && topic.indexOf("#") != topic.lastIndexOf("#")) {
                List<Point> posividtList = new ArrayList<>();
                Pattern compile = Pattern.compile("#(.*?)#");//定义Pattern对象
                Matcher matcher = compile.matcher(topic);//定义Matcher对象
                while (matcher.find()) {//查找符合规则的子串
                    String group = matcher.group(1);
                    int dif = matcher.start(1);
                    if (!TextUtils.isEmpty(group.replaceAll(" ", ""))) {
                        // x is the index of the opening '#' and y is the index just past the
                        // closing one. In "go #ride# now", start(1) is 4 and "ride" has length 4,
                        // giving (3, 9); groups that are empty or made only of spaces are skipped.
                        posividtList.add(new Point(dif - 1, dif + group.length() + 1));//存储话题 内容部分为话题
                    }
                }
                // With no hashtag or no entity, the plain topic is returned without spans.
                if (!Check.isListNullOrEmpty(posividtList) && !Check.isListNullOrEmpty(list)) {
                    SpannableString meSpannableString = new SpannableString(topic);
                    for (Point point : posividtList) {
                        for (ShortTopicEntity entity : list) {
                            if (topic.contains(entity.shortContent.toLowerCase()) || topic.contains(entity.shortContent.toUpperCase())) {
                                meSpannableString.setSpan(new ShortTopicClickableSpan(context, entity.id), point.x, point.y, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                list.remove(entity);
                                break;
                            }
                        }
                    }
                    _topic = meSpannableString;
                } else {
                    _topic = topic;
                }
            } else {
                _topic = topic;
            }
        }
        return _topic;
    }


    /**
     * Clickable spans carry the hashtag text without its '#' marks, taken as substring(x + 1, y -
     * 1), e.g. "ride"; otherwise the hashtag only gets the c2eaee5 colour.
     */
    public static CharSequence getFinalTopic(Context context, final String topic, boolean clickable) {
        CharSequence _topic;
        if (TextUtils.isEmpty(topic)) {
            _topic = "";
        } else {
            if (topic.contains("#") && topic.indexOf("#") != topic.lastIndexOf("#")) {
                List<Point> posividtList = new ArrayList<>();
                Pattern compile = Pattern.compile("#(.*?)#");//定义Pattern对象
                Matcher matcher = compile.matcher(topic);//定义Matcher对象
                // The lazy pattern pairs '#' marks from left to right: in "#a#b#c#" it finds "#a#"
                // and "#c#" but never "#b#".
                while (matcher.find()) {//查找符合规则的子串
                    String group = matcher.group(1);
                    int dif = matcher.start(1);
                    if (!TextUtils.isEmpty(group.replaceAll(" ", ""))) {
                        posividtList.add(new Point(dif - 1, dif + group.length() + 1));//存储话题 内容部分为话题
                    }
                }
                if (!Check.isListNullOrEmpty(posividtList)) {
                    SpannableString meSpannableString = new SpannableString(topic);
                    for (Point point : posividtList) {
                        if (clickable)
                            meSpannableString.setSpan(new ShortTopicClickableSpan(context, topic.substring(point.x + 1, point.y - 1)), point.x, point.y, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        else
                            meSpannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.c2eaee5)), point.x, point.y, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    _topic = meSpannableString;
                } else {
                    _topic = topic;
                }
            } else {
                _topic = topic;
            }
        }
        return _topic;
    }

    /**
     * 　#分组名# 可编辑部分
     *
     * @param editable
     */
    public static void setEditableFinalTopic(Editable editable) {
        // Colours hashtags in place on the editable, with the same bounds as getFinalTopic, and
        // takes the colour through the application context.
        final String topic = editable.toString();
        if (!TextUtils.isEmpty(topic)) {
            if (topic.contains("#") && topic.indexOf("#") != topic.lastIndexOf("#")) {
                List<Point> posividtList = new ArrayList<>();
                Pattern compile = Pattern.compile("#(.*?)#");//定义Pattern对象
                Matcher matcher = compile.matcher(topic);//定义Matcher对象
                while (matcher.find()) {//查找符合规则的子串
                    String group = matcher.group(1);
                    int dif = matcher.start(1);
                    if (!TextUtils.isEmpty(group.replaceAll(" ", ""))) {
                        posividtList.add(new Point(dif - 1, dif + group.length() + 1));//存储话题 内容部分为话题
                    }
                }
                if (!Check.isListNullOrEmpty(posividtList)) {
                    for (Point point : posividtList)
                        editable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ApplicationContext.getApplicationContext(), R.color.c2eaee5)), point.x, point.y, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

    /**
     * Returns the hashtag texts without '#' (so "go #ride# now" gives ["ride"]), or null rather
     * than an empty list when there are none.
     */
    public static List<String> getShortTopicList(String editable) {
        final String topic = editable;
        List<String> list = null;
        if (!TextUtils.isEmpty(topic) && topic.contains("#") && topic.indexOf("#") != topic.lastIndexOf("#")) {
            List<Point> posividtList = new ArrayList<>();
            Pattern compile = Pattern.compile("#(.*?)#");//定义Pattern对象
            Matcher matcher = compile.matcher(topic);//定义Matcher对象
            while (matcher.find()) {//查找符合规则的子串
                String group = matcher.group(1);
                int dif = matcher.start(1);
                if (!TextUtils.isEmpty(group.replaceAll(" ", ""))) {
                    // Unlike the span methods, these bounds leave out the '#' marks.
                    posividtList.add(new Point(dif, dif + group.length()));//存储话题 内容部分为话题
                }
            }
            if (!Check.isListNullOrEmpty(posividtList)) {
                list = new ArrayList<>();
                for (Point point : posividtList)
                    list.add(topic.substring(point.x, point.y));
            }
        }
        return list;
    }

    /**
     * 屏蔽  根据ID跳转详情页面　使用IntentUtil
     */
    @Deprecated
    public static void jumpBannerNextPage(Context context, String threadType, String appId, String ext) {
        // Only forwards to IntentUtil.toIntent, passing appId before threadType.
        IntentUtil.toIntent(context, appId, threadType);
    }

    /**
     * Returns a new ARGB_8888 bitmap of the same size holding a Gaussian blur of image at radius
     * 15, and leaves image unchanged; each call creates and destroys its own RenderScript context.
     */
    public static Bitmap blurBitmap(Context context, Bitmap image) {

        // Let's create an empty bitmap with the same size of the bitmap we want to blur

        Bitmap outputBitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);



        // Instantiate a new Renderscript

        RenderScript rs = RenderScript.create(context);


        // Create an Intrinsic Blur Script using the Renderscript

        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));



        // Create the Allocations (in/out) with the Renderscript and the in/out bitmaps

        Allocation allIn = Allocation.createFromBitmap(rs, image);

        Allocation allOut = Allocation.createFromBitmap(rs, outputBitmap);



        // Set the radius of the blur

        blurScript.setRadius(15f);



        // Perform the Renderscript

        blurScript.setInput(allIn);

        blurScript.forEach(allOut);



        // Copy the final bitmap created by the out Allocation to the outBitmap

        allOut.copyTo(outputBitmap);



        // After finishing everything, we destroy the Renderscript.

        rs.destroy();



        return outputBitmap;

    };


    /**
     * 获取话题文字内容
     *
     * @param rowContent
     * @return
     */
    public static String getTopicContent(String rowContent) {
        // Returns the content of the first entity whose type is "content", or "" when there is
        // none.
        List<TextTagEntity> entities = parasContent2Lst(rowContent);
        String str = "";
        for (TextTagEntity entity : entities) {
            if (entity.type.equals("content")) {
                str = entity.content;
                break;
            }
        }

        return str;
    }

    /**
     * 添加话题tag删除多余的回车
     *
     * @param rowContent
     * @return
     */

    public static List<TextTagEntity> parasContent2Lst(String rowContent) {
        // ForumUtil first trims surplus line breaks around topic tags; the text is then split into
        // entities.
        rowContent = ForumUtil.delectNoUseTabLineInTextTopicTagLayout(rowContent);
        return splitIntoTags(rowContent);
    }

    /**
     * Same splitting, applied after ForumUtil's edit-mode formatting.
     */
    public static List<TextTagEntity> mixedStringToListForEdit(String rawContent) {
        String formattedString = ForumUtil.formatMixedContentForEdit(rawContent);
        return splitIntoTags(formattedString);
    }

    /**
     * The text before each match becomes a content entity only if it holds more than line breaks,
     * while text after the last tag is always added. For example, "hi[img]u[/img]\n" gives content
     * "hi", img "u" and content "\n".
     */
    private static List<TextTagEntity> splitIntoTags(String topicStr) {
        int lastEndPot = 0;
        List<TextTagEntity> listEntities = new ArrayList<>();
        try {
            //分析文本，并且放进List
            String regex = "\\[topic\\]([\\s\\S]*?)\\[/topic\\]|\\[media\\](.*?)\\[/media\\]|\\[img\\](.*?)\\[/img\\]|\\[flash\\](.*?)\\[/flash\\]";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(topicStr);
            while (matcher.find()) {
                String normaStr = topicStr.substring(lastEndPot, matcher.start());
                if (isExitContentWithoutRN(normaStr)) {
                    listEntities.add(new TextTagEntity(null, "content", normaStr));
                }
                lastEndPot = matcher.end();
                String topic = matcher.group(0);
                listEntities.addAll(parasTopicStr(topic));
            }

            if (lastEndPot < topicStr.length()) {
                TextTagEntity endTextTag = new TextTagEntity(null, "content", topicStr.substring(lastEndPot, topicStr.length()));
                listEntities.add(endTextTag);

            }
        } catch (Exception e) {
            // Any exception stops parsing, and the entities found so far are still returned.
            e.printStackTrace();
        }
        return listEntities;
    }


    /**
     * <p>
     * 单条解析话题、视频、底部文字等
     * </p>
     * topic的格式是 标题@内容１｜｜｜内容２@showbiz@1@216 标题@内容@thread_detail@1@10
     *
     * @param topicStr
     * @return
     */
    public static List<TextTagEntity> parasTopicStr(String topicStr) throws Exception {
        // topicStr is a whole match, so the substring calls cut off its closing tag; a [flash]
        // body is typed "media", the same as [media].
        List<TextTagEntity> listEntity = new ArrayList<>();
        if (topicStr.startsWith("[topic]")) {
            String topicContent = topicStr.substring("[topic]".length(), topicStr.length() - "[/topic]".length());
            // A split without a limit drops trailing empty fields, so "t@c@x@1@" has four fields
            // and takes the four-field branch. Three fields pass the third field before the
            // second, and any count outside two to five yields an empty list.
            String[] treeParasArray = topicContent.split("@");
            if (treeParasArray.length == 5) {
                listEntity.add(new TextTagEntity(treeParasArray[0], treeParasArray[1], treeParasArray[2], treeParasArray[3], treeParasArray[4], topicStr));
            } else if (treeParasArray.length == 4) {
                listEntity.add(new TextTagEntity(treeParasArray[0], treeParasArray[1], treeParasArray[2], treeParasArray[3], "", topicStr));
            } else if (treeParasArray.length == 3) {
                listEntity.add(new TextTagEntity(treeParasArray[0], treeParasArray[2], treeParasArray[1], topicStr));
            } else if (treeParasArray.length == 2) {
                listEntity.add(new TextTagEntity(treeParasArray[0], "thread_detail", treeParasArray[1], topicStr));
            }
        } else if (topicStr.startsWith("[img]")) {
            String tagContent = topicStr.substring("[img]".length(), topicStr.length() - "[/img]".length());
            listEntity.add(new TextTagEntity(null, "img", tagContent, topicStr));
        } else if (topicStr.startsWith("[media]")) {
            String tagContent = topicStr.substring("[media]".length(), topicStr.length() - "[/media]".length());
            listEntity.add(new TextTagEntity(null, "media", tagContent, topicStr));
        } else if (topicStr.startsWith("[flash]")) {
            String tagContent = topicStr.substring("[flash]".length(), topicStr.length() - "[/flash]".length());
            listEntity.add(new TextTagEntity(null, "media", tagContent, topicStr));
        }
        return listEntity;
    }

    /**
     * 判断是否有文字内容
     *
     * @param text
     * @return
     */
    public static boolean isExitContentWithoutRN(String text) {
        // Only \r and \n are removed, so text made of spaces still counts as content.
        final String filterRNText = text.replaceAll("\r|\n", "");
        return !TextUtils.isEmpty(filterRNText);
    }


    public static String getPriceStr(int price) {
        String priceStr;
        // Values below 1 give "0"; from 1000 up, commas group the digits, so 1234567 becomes
        // "1,234,567".
        if (price < 1) {
            priceStr = "0";
        } else if (price < 1000) {
            priceStr = price + "";
        } else {
            priceStr = insertComma(price + "");
        }
        return priceStr;
    }



    public static String getPriceStr(String price) {
        String priceStr;
        // price must parse as a double, and when above 1 also as an int: "0.5" gives 暂无, while
        // "12.5" throws NumberFormatException at Integer.valueOf.
        Double priceDouble = Double.valueOf(price);
        if (priceDouble <= 1) {
            priceStr = "暂无";
        } else {
            int _price = Integer.valueOf(price);
            if (_price < 1000) {
                priceStr = _price + "";
            } else {
                priceStr = insertComma(_price + "");
            }
        }
        return priceStr;
    }

    public static String insertComma(String str)
    {
        // Splits off the last three characters recursively: "1234567" becomes insertComma("1234")
        // + ",567", which gives "1,234,567"; three characters or fewer return unchanged.
        if(str.length()>3){
            return insertComma(str.substring(0, str.length()-3))+","+str.substring(str.length()-3, str.length());
        }
        return str;
    }

    public static String getLocationDesc(AMapLocation aMapLocation) {
        // Gives "city · POI", with a trailing 市 removed, so 杭州市 becomes 杭州; if either value is
        // empty it falls back to the full address.
        String city = aMapLocation.getCity();
        String poiName =  aMapLocation.getPoiName();
        if (TextUtils.isEmpty(city) || TextUtils.isEmpty(poiName)) {
            return aMapLocation.getAddress();
        } else {
            if (city.endsWith("市")) city = city.substring(0, city.length() - 1);
            return city + " · " + poiName;
        }
    }

}
