/*
 * Holds one location keyword search result, mapped from JSON by Gson: its type entries, shop name
 * and shop id. It also serves as adapter data and binds itself into
 * LocusKwSearchResultAdapter.ViewHolder. The static keywordsHolder is shared by every instance,
 * and the presenter sets it when a first-page search starts. getDisplayName reads it to turn the
 * shop name into a highlighted span through SearchUtil.str2Span. When no keyword is set,
 * getDisplayName returns the plain name.
 */
package com.ralrarix.motorfans.modules.ride.map.search.bean;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.modules.ride.map.search.LocusKwSearchResultAdapter;
import com.ralrarix.motorfans.search.SearchUtil;

import java.util.List;

/**
 * @描述 地址位置搜索 Dto
 */
public class LocusKeywordSearchResult
        implements DataSet.Data<LocusKeywordSearchResult, LocusKwSearchResultAdapter.ViewHolder> {

    public static final int VIEW_TYPE = 0;

    @SerializedName("types")
    private List<TypesItem> types;

    @SerializedName("shopName")
    private String shopName;

    @SerializedName("shopId")
    private int shopId;

    /**
     * Static, so the latest keyword applies to every result rendered afterwards, including rows
     * from an earlier search that are rebound.
     */
    private static String keywordsHolder;

    public static void setKeywordsHolder(String keywordsHolder) {
        LocusKeywordSearchResult.keywordsHolder = keywordsHolder;
    }

    @Override
    public void setToViewHolder(LocusKwSearchResultAdapter.ViewHolder holder) {
        // The adapter calls this to bind, so the holder receives the whole result object.
        holder.setData(this);
    }

    public void setTypes(List<TypesItem> types) {
        this.types = types;
    }

    public List<TypesItem> getTypes() {
        return types;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public int getShopId() {
        return shopId;
    }

    @Override
    public String toString() {
        return
                "Response{" +
                        "types = '" + types + '\'' +
                        ",shopName = '" + shopName + '\'' +
                        ",shopId = '" + shopId + '\'' +
                        "}";
    }

    /**
     * One category entry of a result, filled by Gson from typeName and typeId.
     */
    public static class TypesItem {

        @SerializedName("typeName")
        private String typeName;

        @SerializedName("typeId")
        private int typeId;

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public int getTypeId() {
            return typeId;
        }

        @Override
        public String toString() {
            return
                    "TypesItem{" +
                            "typeName = '" + typeName + '\'' +
                            ",typeId = '" + typeId + '\'' +
                            "}";
        }

    }

    public static CharSequence getDisplayName(@NonNull LocusKeywordSearchResult searchResult){
        // A null or empty keyword gives the raw shop name; otherwise the name is returned as a
        // span with the keyword highlighted.
        if(TextUtils.isEmpty(keywordsHolder)){
            return searchResult.getShopName();
        }else{
            return SearchUtil.str2Span(MyApplication.getInstance(), searchResult.getShopName(), keywordsHolder);
        }
    }
}
