/*
 * Uploads one locally stored ride to the server in stages. It finds the RideData row whose
 * startTime equals the given local id and uploads the route screenshot if its path is still local.
 * It then writes the ride's LocationData rows to a CSV, zips that file and uploads the zip. Each
 * stage reports through UpLoadListener, and only a successful trace upload yields the server's
 * ride id. The rideData field, loaded by startUpload, is shared by every later stage, so the
 * private upload methods expect it to be set.
 */
package com.ralrarix.motorfans.locationservice;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.common.ui.selectimg.FileUtils;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.entity.UploadFileEntity;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.util.Check;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.Call;

import org.litepal.crud.DataSupport;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

public class UpRideDataPresent {

    private final String tag = "UpRideDataPresent";
    private UpLoadListener listener;
    private RideData rideData;
    /**
     * Matched against RideData.startTime. That start time is in turn matched against
     * LocationData's rideid, so one value keys both tables.
     */
    private long localId;

    /**
     * onScreenUploadSuccess fires before the trace upload starts. upLoadRidingFailed can be raised
     * from any stage, with a message naming that stage.
     */
    public interface UpLoadListener {
        void onScreenUploadSuccess(String url);
        void upLoadRidingSuccess(int rideId);
        void upLoadRidingFailed(String msg);
    }

    public UpRideDataPresent(@NonNull UpLoadListener listener,@NonNull long localId) {
        this.listener = listener;
        this.localId=localId;
    }


    /**
     * When several rows match, the first one returned is used. When none match, failure is
     * reported and rideData is left unchanged.
     */
    private void loadRideData(){
        List<RideData> rideDatas = DataSupport.where("startTime = ?", String.valueOf(localId)).find(RideData.class);
        if (Check.isListNullOrEmpty(rideDatas)){
            listener.upLoadRidingFailed("无法找到本地数据！");
        }else {
            rideData=rideDatas.get(0);
        }
    }


    public void startUpload() {
        // 加载赛事数据
        loadRideData();
        // A null rideData ends the call here without a second listener callback, because
        // loadRideData has already reported the failure.
        if(rideData != null){
            if(TextUtils.isEmpty(rideData.imageUrl)){
                listener.upLoadRidingFailed("截图地址不存在");
                return;
            }

            // A path that already starts with "http" means the screenshot was uploaded earlier, so
            // only the trace is exported and sent.
            if(rideData.imageUrl.startsWith("http")){
                exportAndUploadTrace();
            }else{
                //本地截图存在则先上传
                File screenPic = new File(rideData.imageUrl);
                if (screenPic.exists()) {
                    Debug.i(tag,"正在上传小图"+rideData.imageUrl);
                    WebApi.uploadPhotos(rideData.imageUrl, screenPic, true, "riding_detail", new MyCallBack() {
                        @Override
                        public void onSuccess(String response) {
                            if (processResult(response,MyApplication.getInstance(),true)) {
                                UploadFileEntity entity = new Gson().fromJson(response, UploadFileEntity.class);
                                // The response counts as valid only if its data is a non-empty
                                // http URL. That URL replaces the local path both in memory and in
                                // the stored row.
                                if(!TextUtils.isEmpty(entity.data) && entity.data.startsWith("http")){
                                    rideData.imageUrl=entity.data;
                                    listener.onScreenUploadSuccess(entity.data);
                                    // The local screenshot is deleted once the asynchronous update
                                    // reports finishing, whatever the affected row count. The
                                    // trace export below starts without waiting for it.
                                    rideData.updateAsync(rideData.getLitePalId()).listen(new UpdateOrDeleteCallback() {
                                        @Override
                                        public void onFinish(int rowsAffected) {
                                            screenPic.delete();
                                        }
                                    });
                                    exportAndUploadTrace();
                                    Debug.i(tag,"上传小图成功"+entity.toString());
                                }else{
                                    listener.upLoadRidingFailed("服务器返回错误图片地址！");
                                }
                            } else {
                                listener.upLoadRidingFailed("上传截图失败！");
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            listener.upLoadRidingFailed("上传截图,网络错误");
                        }
                    });
                }else{
                    listener.upLoadRidingFailed("本地截图不存在");
                }

            }
        }
    }

    /**
     * 导出轨迹
     */
    @SuppressLint({"CheckResult", "CheckResult"})
    private void exportAndUploadTrace() {
        Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                // The rideid column holds the ride's start time, not a server id.
                List<LocationData> locationDatas =
                        DataSupport.where("rideid = ?", String.valueOf(rideData.startTime)).find(LocationData.class);

                // With more than ten points, the first ten heights are overwritten in memory with
                // the eleventh point's height. For example, with 25 points, indexes 0 to 9 take
                // the height at index 10. With ten or fewer points, nothing is changed, and the
                // rows are not saved back.
                if(locationDatas.size()>10){
                    for (int i=0;i<10;i++){
                        locationDatas.get(i).height=locationDatas.get(10).height;
                    }
                }

                // Any earlier export for the same ride is deleted first, so the file holds only
                // this run's rows.
                File csvFile = new File(FileUtils.getProjectFilePath(), File.separator + "android_" + rideData.startTime + ".CSV");
                if (csvFile.exists()) csvFile.delete();
                StringBuilder strbf = new StringBuilder();
                strbf.append("lon,lat,name,angle,height,speed,user_id,time,type\r\n");

                FileWriter fileWriter = new FileWriter(csvFile);
                BufferedWriter bw = new BufferedWriter(fileWriter);
                // The finally block closes the writer even when building or writing a row throws.
                // That exception then reaches doOnError.
                try {
                    for (LocationData locationData : locationDatas) {
                        strbf.append(locationData.toCsvString());
                    }
                    //写入文件
                    bw.write(strbf.toString());
                    bw.flush();
                } finally {
                    bw.close();
                }

                //压缩文件
                File zipFile = new File(FileUtils.getProjectFilePath(), File.separator + "android_" + rideData.startTime + ".zip");
                if (zipFile.exists()) zipFile.delete();
                zipFile.createNewFile();
                FileUtils.compressFileByZIP(csvFile, zipFile);
                csvFile.delete();
                return zipFile;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    void handleError(Throwable e) {
                        e.printStackTrace();
                        listener.upLoadRidingFailed("写入数据异常！");
                    }
                }).subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        onTraceFile(file);
                    }

                    void onTraceFile(File file) throws Exception {
                        uploadTraceFile(file);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Already reported in doOnError.
                    }
                });
    }

    /**
     * The zip file is not deleted here after sending.
     */
    private void uploadTraceFile(File traceFile) {
        WebApi.upLoadLocation(rideData, traceFile.getAbsolutePath(), traceFile, new MyCallBack() {
            @Override
            public void onSuccess(String response) {
                if(processResult(response,MyApplication.getInstance(),true)){
                    //成功则返回赛事id
                    UploadFileEntity entity = new Gson().fromJson(response,UploadFileEntity.class);
                    // On code 0, data must parse as an integer ride id. Non-numeric data is sent
                    // to the crash reporter and reported as a failed save.
                    if(entity.getCode()==0){
                        try {
                            listener.upLoadRidingSuccess(Integer.parseInt(entity.data));
                        } catch (Exception ex) {
                            CrashReport.postCatchedException(ex);
                            listener.upLoadRidingFailed("服务器没有保存轨迹成功");
                        }
                    }
                }else{
                    //没成功则搜索有没有返回错误信息
                    UploadFileEntity entity = new Gson().fromJson(response,UploadFileEntity.class);
                    listener.upLoadRidingFailed(entity.getMessage());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                listener.upLoadRidingFailed("上传轨迹，网络错误");
            }
        });

    }
}
