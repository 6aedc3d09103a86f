/*
 * Serializable request for one tag list: an entity id plus a position type, passed to the list
 * fragment through its arguments Bundle.
 */
package com.ralrarix.motorfans.modules.home.tag.sub;

import com.ralrarix.motorfans.modules.global.vh.feedflow.Digest;

import java.io.Serializable;

public class SubHomeTagRequestEntity implements Serializable {

  int entityId;

  /**
   * Annotated with Digest.DigestType, which limits the values it should hold.
   */
  @Digest.DigestType
  int positionType;


  /**
   * The second argument is stored as positionType.
   */
  public SubHomeTagRequestEntity(int entityId,int type) {
    this.entityId = entityId;
    this.positionType = type;
  }

  public int getId() {
    return entityId;
  }

  public void setId(int id) {
    this.entityId = id;
  }


  public int getPositionType() {
    return positionType;
  }

  public void setPositionType(int positionType) {
    this.positionType = positionType;
  }
}
