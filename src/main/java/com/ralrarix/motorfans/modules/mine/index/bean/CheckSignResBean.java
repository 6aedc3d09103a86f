/*
 * Holds the sign-in check result parsed by Gson (today's value, tomorrow's value and a signed
 * flag) and turns it into styled hint text. Each static hint builder writes a fixed prefix, the
 * matching value and a "*" placeholder, covers that placeholder with an icon span, and then
 * appends a suffix. The span must be set before the suffix is added, because its position is taken
 * from the current end of the text.
 */
package com.ralrarix.motorfans.modules.mine.index.bean;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.zenderen.android.ui.span.ImageSpanPlus;
import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;

public class CheckSignResBean {
    @SerializedName("tomorrowValue") private String tomorrowValue;
    public void setTomorrowValue(String tomorrowValue) {
        this.tomorrowValue = tomorrowValue;
    }
    public String getTomorrowValue() {
        return tomorrowValue;
    }
    @SerializedName("todayValue") private String todayValue;
    public void setTodayValue(String todayValue) {
        this.todayValue = todayValue;
    }
    public String getTodayValue() {
        return todayValue;
    }
    /**
     * Gson fills this from the "isSign" key, and it stays false when the key is missing.
     */
    @SerializedName("isSign") private boolean isSign;
    public void setIsSign(boolean isSign) {
        this.isSign = isSign;
    }
    public boolean isIsSign() {
        return isSign;
    }
    @Override
    public String toString(){
        return "CheckSignResBean{" +
                "tomorrowValue = '"+tomorrowValue+'\''+
                ",todayValue = '"+todayValue+'\''+
                ",isSign = '"+isSign+'\''+
                "}";
    }

    /**
     * Returns an empty string for a null bean instead of throwing. Example: with todayValue "5",
     * the six-character prefix plus "5" plus "*" gives length 8, so the span covers index 7 to 8,
     * which is exactly the "*".
     */
    public static CharSequence getTodaySignInHint(CheckSignResBean bean){
        if(bean==null)return "";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("今天签到可+");
        spannableStringBuilder.append(bean.getTodayValue());
        spannableStringBuilder.append("*");

        // the trailing "*" is replaced by the energy icon
        Drawable drawable = MyApplication.getInstance().getResources().getDrawable(R.drawable.icon_energy);
        // A drawable needs bounds before it can be drawn inside a span, so its minimum width and
        // height are used as they are.
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        ImageSpanPlus imageSpan = new ImageSpanPlus(drawable, 2);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the suffix appended next from being pulled into the icon
        // span.
        spannableStringBuilder.setSpan(imageSpan,
                spannableStringBuilder.length()-1,spannableStringBuilder.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append("能量");
        return spannableStringBuilder;
    }

    /**
     * Follows the same steps as the today hint but reads tomorrowValue, and a null bean again
     * yields "".
     */
    public static CharSequence getTomorrowSignInHint(CheckSignResBean bean){
        if(bean==null)return "";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("明天签到可+");
        spannableStringBuilder.append(bean.getTomorrowValue());
        spannableStringBuilder.append("*");

        // the trailing "*" is replaced by the energy icon
        Drawable drawable = MyApplication.getInstance().getResources().getDrawable(R.drawable.icon_energy);
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        ImageSpanPlus imageSpan = new ImageSpanPlus(drawable, 2);
        // length()-1 points at the "*" only because the suffix hasn't been appended yet.
        spannableStringBuilder.setSpan(imageSpan,
                spannableStringBuilder.length()-1,spannableStringBuilder.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append("能量");
        return spannableStringBuilder;
    }
}
