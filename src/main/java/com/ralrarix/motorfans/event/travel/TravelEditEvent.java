package com.ralrarix.motorfans.event.travel;

/**
 * 编辑完回调
 * 修改行程细节，回调
 *
 */
public class TravelEditEvent {

}
