/*
 * Builds the share configuration for a motorcycle comparison page from a fixed Chinese title and
 * text, an image URL and a link that carries the compared car ids.
 */
package com.ralrarix.motorfans.modules.share;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ralrarix.motorfans.common.ui.share.More;
import com.ralrarix.motorfans.common.utils.ConstantUtil;

import java.util.List;
import java.util.Locale;

public class ShareEntityFactory {

    /**
     * 摩型对比的分享实体
     * @param carIds
     * @param picUrl
     */
    public static More.ShareConfig newMotorCompareShareEntity(@NonNull List<Integer> carIds,String picUrl) {
        StringBuilder allCarIds = new StringBuilder();

        // Non-null ids are joined with underscores; for example, [12, null, 7] gives "12_7". The
        // flag is only cleared when an id is actually appended, so a leading null leaves no stray
        // separator.
        boolean first = true;
        for (Integer carId : carIds){
            if (carId != null){
                if (first){
                    first = false;
                }else{
                    allCarIds.append("_");
                }

                allCarIds.append(carId);
            }
        }

        return new More.ShareConfig("我在摩托迷车库对比的这几辆车已经有结果",
                "我从摩托迷车库挑选的这几辆车的对比结果已经出来，你也来看看结果吧！",
                TextUtils.isEmpty(picUrl) ? ConstantUtil.SHARE_LOGO_URL :picUrl,
                String.format(Locale.CHINA,"https://wap.sharehost.example/compare-car?carId=%s&share=true",allCarIds.toString()));
    }
}
