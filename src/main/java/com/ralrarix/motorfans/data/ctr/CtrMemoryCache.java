/*
 * Keeps CtrEntity records in an in-memory list that belongs to each cache object.
 */
package com.ralrarix.motorfans.data.ctr;

import java.util.ArrayList;
import java.util.List;

public class CtrMemoryCache {
    /**
     * Created empty per instance, so two CtrMemoryCache objects never share records.
     */
    private List<CtrEntity> entities = new ArrayList<>();

    public  void addCtrToMemory(CtrEntity entity){

    }
}
