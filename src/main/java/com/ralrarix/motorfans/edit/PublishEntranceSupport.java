/*
 * Starts a quick photo post from an activity. prepare either publishes at once with no images or
 * shows a dialog offering the camera or the image picker. Both are started from the host activity,
 * so the host must pass its onActivityResult calls to the same instance, which turns the picked
 * list or captured photo into paths and opens QuickPublishActivity. The captured file is kept only
 * in this instance, so a different instance cannot finish a camera result.
 */
package com.ralrarix.motorfans.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.selectimg.FileUtils;
import com.ralrarix.motorfans.common.ui.selectimg.SelectImageActivity;
import com.ralrarix.motorfans.common.utils.DialogUtils;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.edit.po.MotionPublishData;
import com.ralrarix.motorfans.util.Check;

import java.io.File;
import java.util.ArrayList;

public class PublishEntranceSupport {

    /**
     * The only request codes onActivityResult recognizes; any other code returns false so the host
     * can handle it.
     */
    private static final int REQUEST_SELECT_IMAGE=600;
    private static final int REQUEST_CAPTURE_IMAGE=855;
    private Activity activity;
    private File mCameraImageFile;

    private PublishEntranceSupport(Activity context){
        this.activity=context;
    }

    public static PublishEntranceSupport with(@NonNull Activity context){
        return new PublishEntranceSupport(context);
    }

    /**
     * agile true skips the dialog and opens the publish screen with a null image list.
     */
    public void prepare(boolean agile){
        if (agile){
            publishImages(null);
        }else {
            showMoreDialog();
        }
    }

    /**
     * 处理图片/跳转
     */
    @CheckResult
    public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        if(requestCode==REQUEST_SELECT_IMAGE){
            // Picked paths come in the "k_p" list. A cancelled or empty result falls through and
            // returns false.
            if(resultCode==Activity.RESULT_OK && intent!=null && intent.getStringArrayListExtra("k_p")!=null){
                publishImages(intent.getStringArrayListExtra("k_p"));
                return true;
            }
        } else if(requestCode==REQUEST_CAPTURE_IMAGE){
            if(resultCode==Activity.RESULT_OK){
                if(null!= mCameraImageFile){
                    // Registers the photo with the gallery, then publishes its absolute path as a
                    // one-item list.
                    Utility.updateImage2DCIM(getActivity(), mCameraImageFile);
                    ArrayList<String> paths = new ArrayList<>();
                    paths.add(mCameraImageFile.getAbsolutePath());
                    publishImages(paths);
                    return true;
                }
            } else {
                // On a cancelled capture, the temp file made in takePhoto is deleted.
                if(null!= mCameraImageFile && mCameraImageFile.exists()){
                    mCameraImageFile.delete();
                }
            }
        }
        return false;
    }

    private Context getContext() {return activity;}

    private Activity getActivity(){return activity;}

    /**
     * Without a login, the login screen opens and the images are dropped. Otherwise
     * QuickPublishActivity gets them with empty text.
     */
    private void publishImages(ArrayList<String> images){
        if(!Utility.checkHasLogin()){
            Utility.startLogin(getContext());
        }else {
            QuickPublishActivity.newMotionPublish(getContext(), new MotionPublishData("", images));
        }
    }

    private void showMoreDialog(){
        DialogUtils.getForumMoreDialogAndEdit(getContext(), new DialogUtils.OnForumMoreAndEditClickListener() {
            @Override
            public void onClickRepot() {
                // onClickRepot starts the camera; onClickEdit opens the picker.
                takePhoto();
            }
            @Override
            public void onClickEdit() {
                pickImage();
            }
        },"拍照", "相册选择", true).show();
    }

    private void takePhoto(){
        if (Check.cameraIsCanUse()) {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The temp file is created only after checking that some app can handle the capture
            // intent, so none is made when no camera app exists.
            if (cameraIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                // Create the File where the photo should go
                mCameraImageFile = FileUtils.createTmpImageFile(getActivity(), "jpg");
                // EXTRA_OUTPUT makes the camera write into the temp file just created, and
                // onActivityResult finds the photo through the same field.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraImageFile));
                getActivity().startActivityForResult(cameraIntent, REQUEST_CAPTURE_IMAGE);
            } else {
                OrangeToast.showToast(R.string.msg_no_camera);
            }
        }
    }

    private void pickImage(){
        SelectImageActivity.startActivityForResult(getActivity(),9, false, REQUEST_SELECT_IMAGE);
    }
}
