/*
 * Result wrapper that adds a list of ShortTopicEntity items under data.
 */
package com.ralrarix.motorfans.moment.entity;

import com.ralrarix.motorfans.entity.SimpleResult;

import java.util.List;

public class ShortTempEntity extends SimpleResult {
    public List<ShortTopicEntity> data;
}
