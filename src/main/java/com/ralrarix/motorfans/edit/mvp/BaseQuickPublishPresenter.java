/*
 * Drives a quick-publish screen. It keeps the picked pictures followed by an empty add-picture
 * slot, launches the camera, gallery, topic, location and title pickers, and applies their
 * results. Before publishing it copies the pictures and text back into the shared PublishParams.
 * initParams must run first because it stores the params, builds the picture adapter and seeds the
 * view; later calls read mPublishParams and picAdapter. For moment posts with no location yet, it
 * reads coordinates from a local photo and reverse-geocodes them to suggest a place, and gallery
 * picks also arrive over EventBus.
 */
package com.ralrarix.motorfans.edit.mvp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.zenderen.android.log.L;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.selectimg.FileUtils;
import com.ralrarix.motorfans.common.ui.selectimg.ImageItem;
import com.ralrarix.motorfans.common.ui.selectimg.SelectImageActivity;
import com.ralrarix.motorfans.common.ui.widget.imgbrowse.ImageBrowseActivity;
import com.ralrarix.motorfans.common.utils.DialogUtils;
import com.ralrarix.motorfans.edit.TitleEditActivity;
import com.ralrarix.motorfans.edit.adapter.QuickPubPicAdapter;
import com.ralrarix.motorfans.edit.api.PublishApiManager;
import com.ralrarix.motorfans.edit.po.GeocodeBean;
import com.ralrarix.motorfans.edit.po.PublishParams;
import com.ralrarix.motorfans.edit.vo.PubPicVO;
import com.ralrarix.motorfans.event.ImageSelectEntity;
import com.ralrarix.motorfans.group.SelectShortTopicActivity;
import com.ralrarix.motorfans.http.AmapData;
import com.ralrarix.motorfans.http.AmapRetrofitSubscriber;
import com.ralrarix.motorfans.map.SelectLocationActivity;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.home.moment.bean.LatAndLonEntity;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.LocationManager;
import com.ralrarix.motorfans.util.callback.GetLocationListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseQuickPublishPresenter extends BasePresenter<QuickPublishContract.View> implements QuickPubPicAdapter.OnChildViewClickListener, QuickPublishContract.Presenter {

    /**
     * Post kinds returned by getType; motion selects the location behaviour, ask selects the title
     * behaviour.
     */
    public static final int TYPE_MOTION = 0;
    public static final int TYPE_ASK = 1;

    /**
     * Request codes tell apart the results routed back through onActivityResult, so each must
     * differ from the others.
     */
    private final int imageRequestCode = 100;
    private final int cameraRequestCode = 101;
    private final int shortTopicRequestCode = 102;
    private final int locationRequestCode = 103;
    private final int titleRequestCode = 104;
    /**
     * Upper bound on real pictures; the add slot is only appended while fewer than this many are
     * held.
     */
    private final int maxPicCount = 9;

    /**
     * Real pictures in grid order, followed by one empty-url add slot while fewer than maxPicCount
     * pictures are held.
     */
    private List<PubPicVO> pics = new ArrayList<>();
    private QuickPubPicAdapter picAdapter;

    /**
     * Temp file the camera writes into, kept so the result handler can add it or delete it on
     * cancel.
     */
    private File cameraFile;

    protected PublishParams mPublishParams;
    final String logTag = "BaseQuickPublishPresenter";
    /**
     * Once true, photo-based location suggestions stop and late geocode results are ignored.
     */
    private boolean locationChosen;//是否选择了地点
    /**
     * Coordinates and address from the last photo geocode; they reach the params only through
     * addPhotoLocation.
     */
    private LatAndLonEntity photoLatLon;

    BaseQuickPublishPresenter(QuickPublishContract.View view) {
        super(view);

        // Starts with just the add slot so the grid shows the placeholder before any picture
        // exists.
        pics.add(new PubPicVO("", 0));
        photoLatLon = new LatAndLonEntity();
        // Registration is needed for onImageSelectEntity to receive events; onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    public PublishParams getPublishParams() {
        return mPublishParams;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Unpacks existing post params. A type "1" item supplies the text, and the last such item
     * wins. Types "2" and "3" supply image urls. Null items and empty images are skipped.
     */
    public void initParams(PublishParams params) {
        mPublishParams = params;

        String title = "", content = "";

        if (!TextUtils.isEmpty(params.title)) {
            title = params.title;
        }

        List<String> urls = new ArrayList<>();
        if (!Check.isListNullOrEmpty(params.content)) {
            for (ContentBean contentBean : params.content) {
                if (contentBean != null) {
                    switch (contentBean.type) {
                        case "1":
                            content = contentBean.content;
                            break;
                        case "3":
                        case "2":
                            if (!TextUtils.isEmpty(contentBean.img)) {
                                urls.add(contentBean.img);
                            }
                            break;
                    }
                }
            }
        }

        initView(title, content, urls);
    }

    /**
     * If the actual coordinates are missing, it asks for one location fix and stores it as strings
     * when it arrives. It then sets hint and text, creates the adapter with this presenter as
     * delete listener, and loads the initial pictures. Ask posts overwrite the toolbar with the
     * fixed question title after any short topic was written there.
     */
    private void initView(String t, String c, List<String> urls) {
        if(TextUtils.isEmpty(mPublishParams.actualLatitude) || TextUtils.isEmpty(mPublishParams.actualLongitude)){
            LocationManager.getInstance().getLocationOnce(new GetLocationListener() {
                @Override
                public void onLocationResult(AMapLocation location) {
                    mPublishParams.actualLatitude = location.getLatitude() + "";
                    mPublishParams.actualLongitude = location.getLongitude() + "";
                }
            });
        }

        viewInterface().setContentHint(getHint());
        viewInterface().initViewData(t, c);

        picAdapter = new QuickPubPicAdapter(this);
        viewInterface().setPicAdapter(picAdapter);

        addPictures(urls);
        if (!TextUtils.isEmpty(mPublishParams.shortTopic)) {
            viewInterface().setToolbarText(mPublishParams.shortTopic);
        }

        switch (getType()) {
            case TYPE_MOTION:
                viewInterface().setLocation(mPublishParams.location, false);
                break;

            case TYPE_ASK:
                viewInterface().setTitle(mPublishParams.title);
                viewInterface().setToolbarText(viewInterface().getAttachActivity().getString(R.string.mf_title_ask));
                break;
        }
    }

    /**
     * The edited title returns with titleRequestCode and is read from extra "t" in
     * onActivityResult.
     */
    public void onTitleClick(String title) {
        TitleEditActivity.newInstanceForResult(viewInterface().getAttachActivity(), titleRequestCode,
                title, getTitleHint(), viewInterface().getAttachActivity().getString(R.string.mf_publish_ask_hint),
                viewInterface().getAttachActivity().getString(R.string.mf_title_ask));
    }

    /**
     * A completed selection replaces the whole list: only entries flagged isSelect are kept, in
     * list order, and the add slot is appended when fewer than nine remain. It runs on the main
     * thread because it touches the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageSelectEntity(ImageSelectEntity entity) {
        if (entity.isComplete && entity.list != null) {
            pics.clear();
            for (int i = 0; i <= entity.list.size() - 1; i++) {
                if (entity.list.get(i).isSelect) {
                    pics.add(new PubPicVO(entity.list.get(i).path, 0));
                }
            }

            if (pics.size() < maxPicCount) {
                pics.add(new PubPicVO("", 0));
            }

            picAdapter.replaceAll(pics);
        }
    }

    /**
     * Appends urls after the current pictures by dropping the last element, taken as the add slot,
     * then adding each non-empty url and capping at nine. For example, 7 pictures plus the slot
     * with 4 new urls gives 11, which is cut to the first 9 with no slot. With 3 pictures plus 2
     * urls it gives 5, plus a new slot. Photo location is checked only when urls were given.
     */
    private void addPictures(List<String> urls) {
        if (!Check.isListNullOrEmpty(urls)) {
            List<PubPicVO> tmPics = new ArrayList<>();
            tmPics.addAll(pics);
            tmPics.remove(tmPics.size() - 1);

            for (String url : urls) {
                if (!TextUtils.isEmpty(url)) {
                    tmPics.add(new PubPicVO(url, 0));
                }
            }

            if (tmPics.size() > maxPicCount) {
                // subList returns a view backed by tmPics, which becomes the new list.
                pics = tmPics.subList(0, maxPicCount);

            } else if (tmPics.size() < maxPicCount) {
                tmPics.add(new PubPicVO("", 0));
                pics = tmPics;
            } else {
                pics = tmPics;
            }

            checkPhotoLocation();
        }
        picAdapter.replaceAll(pics);
        if (pics.size() > 0) {
            viewInterface().scrollImagePosition(pics.size() - 1);
        }
    }

    /**
     * Tapping the add slot offers the camera or the gallery; tapping a real picture opens the
     * browser at that position over all real pictures.
     */
    public void onItemClicked(RecyclerView parent, int position, View view) {
        if (position < picAdapter.getItemCount()) {
            PubPicVO pubPicVO = picAdapter.getItem(position);
            switch (pubPicVO.type) {
                case 0:
                    if (TextUtils.isEmpty(pubPicVO.url)) {
                        DialogUtils.getForumMoreDialogAndEdit(viewInterface().getAttachedContext(), new DialogUtils.OnForumMoreAndEditClickListener() {
                            @Override
                            public void onClickRepot() {
                                // The output file is created before launch so the full-size photo
                                // lands at a known path; a toast is shown when no app handles the
                                // capture intent.
                                if (Check.cameraIsCanUse()) {
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    if (intent.resolveActivity(viewInterface().getAttachActivity().getPackageManager()) != null) {
                                        cameraFile = FileUtils.createTmpImageFile(viewInterface().getAttachActivity(), "jpg");
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                                        viewInterface().getAttachActivity().startActivityForResult(intent, cameraRequestCode);
                                    } else {
                                        OrangeToast.showToast(R.string.msg_no_camera);
                                    }
                                }
                            }

                            @Override
                            public void onClickEdit() {
                                // The gallery limit is the remaining capacity. The item count
                                // includes the add slot, so 3 pictures plus the slot (count 4)
                                // gives 9 - 4 + 1 = 6 more.
                                SelectImageActivity.startActivityForResult(viewInterface().getAttachActivity(),
                                        maxPicCount - picAdapter.getItemCount() + 1, false, imageRequestCode);
                            }
                        }, "拍照", "相册选择", true).show();

                    } else {
                        // Real pictures precede the slot, so the tapped position equals the index
                        // in the list from buildImageItems.
                        ImageBrowseActivity.startActivity(viewInterface().getAttachActivity(), 0, position, buildImageItems());
                    }
                    break;
            }
        }
    }

    /**
     * Wraps every non-empty url as a selected ImageItem, which skips the add slot.
     */
    private ArrayList<ImageItem> buildImageItems() {
        ArrayList<ImageItem> imageItems = new ArrayList<>();
        for (int i = 0; i < pics.size(); i++) {
            if (!TextUtils.isEmpty(pics.get(i).url)) {
                ImageItem imageItem = new ImageItem();
                imageItem.path = pics.get(i).url;
                imageItem.isSelect = true;
                imageItems.add(imageItem);
            }
        }
        return imageItems;
    }

    /**
     * Removes by the position captured at bind time. If eight items remain and the last is a real
     * picture, the list had been full without a slot, so the slot is restored. For example,
     * deleting one of nine pictures leaves eight plus the slot.
     */
    @Override
    public void onDeleteClick(int position, PubPicVO pubPicVO) {
        pics.remove(position);
        // 如果当前位置为第9张图片，为“添加图片”按钮添加位置
        if (pics.size() == (maxPicCount - 1) && !TextUtils.isEmpty(pics.get(pics.size() - 1).url)) {
            pics.add(new PubPicVO("", 0));
        }
        picAdapter.replaceAll(pics);
    }

    public void selectShortTopic() {
        SelectShortTopicActivity.startActivityForResult(viewInterface().getAttachActivity(), shortTopicRequestCode);
    }

    public void selectLocation() {
        SelectLocationActivity.newInstanceForResult(viewInterface().getAttachActivity(), locationRequestCode);
    }

    /**
     * Returns true when the request code belongs to this presenter and false for any other code,
     * so the caller can tell whether the result was consumed.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean resolved = true;
        switch (requestCode) {
            case imageRequestCode:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Selected paths come back under extra "k_p" and are appended to the existing
                    // pictures.
                    ArrayList<String> paths = data.getStringArrayListExtra("k_p");

                    if (!Check.isListNullOrEmpty(paths)) {
                        addPictures(paths);
                    }
                }
                break;

            case cameraRequestCode:
                // On success the temp file path is added the same way as a gallery pick.
                if (resultCode == Activity.RESULT_OK) {
                    if (cameraFile != null) {
                        ArrayList<String> filePaths = new ArrayList<>();
                        filePaths.add(cameraFile.getAbsolutePath());
                        addPictures(filePaths);
                    }
                } else {
                    //取消，则删除本文件
                    if (cameraFile != null && cameraFile.exists()) {
                        cameraFile.delete();
                    }
                }
                break;

            case shortTopicRequestCode:
                if (data != null) {
                    String r_k = data.getStringExtra("r_k");
                    if (!TextUtils.isEmpty(r_k)) {
                        // The topic is inserted with a trailing "# " so typing continues after it.
                        viewInterface().addShortTopic(r_k + "# ");
                    }
                }
                break;

            case locationRequestCode:
                // The location picker signals success with result code 101 and returns address,
                // lat and lon extras.
                if (resultCode == 101 && data != null) {
                    mPublishParams.location = data.getStringExtra("adress");
                    mPublishParams.latitude = data.getStringExtra("lat");
                    mPublishParams.longitude = data.getStringExtra("lon");
                    // Picking the label for hiding the location clears both coordinates but keeps
                    // the label as the location text.
                    if("不显示位置".equals(mPublishParams.location)){
                        mPublishParams.latitude = "";
                        mPublishParams.longitude = "";
                    }
                    // Marks the choice as manual so photo geocoding no longer replaces it.
                    locationChosen = true;

                    viewInterface().setLocation(mPublishParams.location, false);
                }
                break;

            case titleRequestCode:
                if (resultCode == Activity.RESULT_OK) {
                    String title = data.getStringExtra("t");
                    viewInterface().setTitle(title);
                }
                break;

            default:
                resolved = false;
                break;
        }
        return resolved;
    }

    /**
     * 显示照片位置(地址和地点)
     */

    public void checkPhotoLocation() {
        // Only applies to motion posts without a chosen location. If the params already hold any
        // of location, latitude or longitude, that counts as chosen. Otherwise the first local
        // picture with coordinates is geocoded, with the coordinates sent in lon,lat order.
        if (getType() == TYPE_MOTION && !locationChosen) {
            if (TextUtils.isEmpty(mPublishParams.location) && TextUtils.isEmpty(mPublishParams.latitude) && TextUtils.isEmpty(mPublishParams.longitude)) {
                for (PubPicVO vo : pics) {
                    if (!TextUtils.isEmpty(vo.url) && !vo.url.startsWith("http")) {
                        float[] pointXY = FileUtils.getLocalImageLocationInfo(vo.url);
                        if (pointXY != null) {
                            L.d(logTag, "latitude:" + pointXY[0] + " longitude:" + pointXY[1]);
                            photoLatLon.lat = pointXY[0];
                            photoLatLon.lon = pointXY[1];
                            requestGeocode(photoLatLon.lon + "," + photoLatLon.lat);
                            break;
                        }
                    }
                }

            } else {
                locationChosen = true;
            }
        }
    }

    // 根据坐标查询地址
    private void requestGeocode(String latlon) {
        // The request runs on the io scheduler and is delivered on the main thread so the view can
        // be updated; the disposable is registered with the presenter's helper.
        Disposable disposable = PublishApiManager.getApi().getGeocode("http://restapi.amap.com/v3/geocode/regeo", "YOUR_AMAP_KEY", latlon)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new AmapRetrofitSubscriber() {
                    @Override
                    public void onSuccess(AmapData data) {
                        applyGeocode((GeocodeBean) data);
                    }

                    public void applyGeocode(GeocodeBean data) {
                        // Skipped if a location was chosen meanwhile. With a city, the text is the
                        // city without a trailing 市 plus the address after the city. For example,
                        // city "X市" and address "Y省X市Z路" give "X · Z路". With no city, the full
                        // address is used.
                        if (!locationChosen) {
                            String city = data.regeocode.addressComponent.city;
                            if (TextUtils.isEmpty(city)) {
                                photoLatLon.location = data.regeocode.formattedAddress;
                            } else {
                                String address;
                                if (data.regeocode.formattedAddress.contains(city)) {
                                    String[] addresses = data.regeocode.formattedAddress.split(city);
                                    address = addresses.length > 1 ? addresses[1] : data.regeocode.formattedAddress.replace(city, "");
                                } else {
                                    address = data.regeocode.formattedAddress;
                                }
                                String cityText = city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
                                photoLatLon.location = cityText + " · " + address;
                            }
                            // The suggestion is shown flagged as a photo location, and the params
                            // stay unchanged until addPhotoLocation runs.
                            viewInterface().setLocation(photoLatLon.location, true);
                            locationChosen = true;
                        }
                    }

                });
        disposableHelper.addDisposable(disposable);
    }

    /**
     * Copies the suggested photo location into the params, with the coordinates turned into
     * decimal strings.
     */
    public void addPhotoLocation() {
        mPublishParams.latitude = photoLatLon.lat + "";
        mPublishParams.longitude = photoLatLon.lon + "";
        mPublishParams.location = photoLatLon.location;

        viewInterface().setLocation(mPublishParams.location, false);
    }

    /**
     * Rebuilds the content from the screen: image beans in grid order, then one text bean if the
     * text is non-empty. Only non-motion posts take the edited title.
     */
    public void updatePublishPublishParams() {
        if (getType() != TYPE_MOTION) {
            mPublishParams.title = viewInterface().getEditTitle();
        }

        mPublishParams.content.clear();

        for (PubPicVO vo : pics) {
            if (!TextUtils.isEmpty(vo.url)) {
                mPublishParams.content.add(ContentBean.createImageBean(vo.url));
            }
        }

        if (!TextUtils.isEmpty(viewInterface().getContentText())) {
            mPublishParams.content.add(ContentBean.createTextBean(viewInterface().getContentText()));
        }
    }

    /**
     * Subclasses fix the post kind, which selects the location or title behaviour in this class.
     */
    public abstract int getType();

    public abstract String getHint();

    public abstract String getTitleHint();

}
