/*
 * Carries two string ids, uid and toid, set once through the constructor.
 */
package com.ralrarix.motorfans.message.entity;

import android.support.annotation.Keep;

@Keep
public class PostPmsEntity {

    public String uid ;
    public String toid ;
    public PostPmsEntity(String uid,String toid){
        this.uid = uid ;
        this.toid = toid ;
    }
}
