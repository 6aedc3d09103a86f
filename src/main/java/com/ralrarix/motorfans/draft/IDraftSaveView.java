package com.ralrarix.motorfans.draft;

/**
 * 草稿保存接口
 */
public interface IDraftSaveView {
    /**
     * 保存草稿
     */
    void saveDraft();

    /**
     * 数据是否为空
     */
    boolean isDataNull();
}
