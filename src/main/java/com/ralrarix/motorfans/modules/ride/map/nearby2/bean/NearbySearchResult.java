/*
 * A map search entity that also acts as a row item for the nearby list. It binds itself to a
 * NearbyViewHolder and has static helpers that format its distance and location as display text.
 */
package com.ralrarix.motorfans.modules.ride.map.nearby2.bean;

import android.support.annotation.NonNull;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.map.vo.MapSearchEntity;
import com.ralrarix.motorfans.modules.ride.map.nearby2.SearchResultAdapter;

public class NearbySearchResult extends MapSearchEntity implements DataSet.Data<NearbySearchResult, SearchResultAdapter.NearbyViewHolder> {
    public static final int VIEW_TYPE = 0;

    @Override
    public void setToViewHolder(SearchResultAdapter.NearbyViewHolder adapter) {
        adapter.setData(this);
    }

    public static String getDisplayDistance(@NonNull NearbySearchResult data) {
        // Plain concatenation with no rounding or unit change. For example, a distance that prints
        // as 1.5 gives "1.5km".
        return data.distance + "km";
    }

    public static String getDisplayLocation(@NonNull NearbySearchResult data) {
        // Province, city and district are joined with no separator, and one space comes before
        // addr. Java prints a null part as "null".
        return data.province + data.city + data.district + " " + data.addr;
    }
}
