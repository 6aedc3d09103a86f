/*
 * Keeps an ordered list of FolderEntity objects and looks one up by sign while updating each
 * folder's selection flag.
 */
package com.ralrarix.motorfans.common.ui.selectimg;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

class FolderList {

    private List<FolderEntity> folders = new ArrayList<>();

    public FolderList() {}

    public void addFolder(FolderEntity folder){
        folders.add(folder);
    }

    public void insertFolder(int pos , FolderEntity entity){
        this.folders.add(pos,entity);
    }

    public FolderEntity getFolder(int pos){
        return folders.get(pos);
    }

    public List<FolderEntity> getFolders() {
        // The live backing list is returned, so changes made by the caller alter this object.
        return folders;
    }

    public int getFolderCount(){
        return folders.size();
    }

    @Nullable
    public FolderEntity findFolderBySign(String sign){
        FolderEntity aimFolder=null;

        // The sign goes through FolderEntity.signGenerator before comparing, and every non-null
        // folder gets setSec(true) on a match or setSec(false) otherwise; with several matches all
        // are flagged and the last one is returned, and with none the result is null.
        String signInMd5 = FolderEntity.signGenerator.getMd5Sign(sign);
        for(FolderEntity folder : folders){
            if(folder!=null){
                if(signInMd5.equals(folder.getMd5Sign())){
                    aimFolder=folder;
                    folder.setSec(true);
                }else{
                    folder.setSec(false);
                }
            }
        }

        return aimFolder;
    }
}
