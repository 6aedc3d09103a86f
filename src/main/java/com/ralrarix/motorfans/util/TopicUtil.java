/*
 * Parses a single [topic]...[/topic] string into a TextTagEntity, joining a '|||'-separated second
 * field into space-separated text.
 */
package com.ralrarix.motorfans.util;

import android.text.TextUtils;

import com.ralrarix.motorfans.entity.TextTagEntity;

public class TopicUtil {

    //result: [topic]互动@女神那些事儿@showbiz@1@213[/topic]
    public static TextTagEntity parasLinkStr(String htmlStr) {
        TextTagEntity result = null;
        if (!TextUtils.isEmpty(htmlStr)) {
            // Returns null unless the input is wrapped in [topic]...[/topic] with at least five '@'-separated
            // fields; the sample yields "互动", "女神那些事儿", "showbiz", "1", "213".
            if (htmlStr.startsWith("[topic]") && htmlStr.endsWith("[/topic]")) {
                String nohtmlStr = htmlStr.substring("[topic]".length(), htmlStr.length() - "[/topic]".length());
                // The -1 limit keeps trailing empty fields, so "a@b@@@" still gives five fields
                // where a plain split would give two.
                String[] treeParasArray = nohtmlStr.split("@", -1);
                if (treeParasArray.length < 5) {
                    return null;
                }
                String pic = treeParasArray[1];
                // Splits on the literal "|||", escaped because | is a regex metacharacter; "x|||y"
                // becomes "x y" once the trailing space is deleted.
                String picStrArray[] = pic.split("\\|\\|\\|");
                StringBuilder stringBuilder = new StringBuilder();
                if (picStrArray.length > 1) {
                    for (String s : picStrArray) {
                        stringBuilder.append(s);
                        stringBuilder.append(" ");
                    }
                    stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
                } else {
                    stringBuilder.append(treeParasArray[1]);
                }
                // Fields two to four pass through unchanged, and the last argument is the fixed
                // "[topic]" tag, not the input string.
                result = new TextTagEntity(treeParasArray[0], stringBuilder.toString(), treeParasArray[2], treeParasArray[3], treeParasArray[4], "[topic]");
            }
        }
        return result;
    }

}
