/*
 * Holds a folder name, its image list and a selection flag, with an MD5 sign of the name that
 * setBucketName recomputes whenever the name changes.
 */
package com.ralrarix.motorfans.common.ui.selectimg;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class FolderEntity {

    public static final Md5Sign<String> signGenerator = new Md5Sign.StringSignGenerator();

    private String bucketName;
    private List<ImageEntity>list;
    private boolean isSec;
    @NonNull private String md5Sign;

    public FolderEntity(String name, boolean secChoice) {
        this.bucketName = name;
        this.isSec = secChoice;
        list=new ArrayList<>();
        // Routed through setBucketName so md5Sign is set before construction ends; the default
        // generator lowercases the name first, so names that differ only in case get the same
        // sign.
        setBucketName(name);
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
        this.md5Sign = signGenerator.getMd5Sign(bucketName);
    }

    public List<ImageEntity> getList() {
        return list;
    }

    public void setList(List<ImageEntity> list) {
        this.list = list;
    }

    public boolean isSec() {
        return isSec;
    }

    public void setSec(boolean sec) {
        isSec = sec;
    }

    /**{@link #getBucketName()} 的已经MD5后的数据*/
    @NonNull
    public String getMd5Sign() {
        return md5Sign;
    }
}
