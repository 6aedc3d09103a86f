/*
 * Drives a rich post editor for two post types, essay_detail and opinion_detail, keeping the
 * editable blocks in a RichPublishDataSet whose items are drawn by view holders that call back
 * into this presenter. Start-up goes through initData, which either offers a matching local draft
 * or shows the given PublishParams, and refreshView binds the chosen params to the data set. Each
 * block is edited in a separate activity launched for result, and onActivityResult writes the
 * output back into the data set at an index carried in the result or at a position stored in a
 * field before launch. After the data set reports a change, a timer saves drafts periodically;
 * back press and publish stop that timer, copy the data set into publishParams and write a draft
 * before finishing. Photo locations are read from local image metadata and reverse-geocoded into a
 * display address, unless a location is already set.
 */
package com.ralrarix.motorfans.edit.mvp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.zenderen.android.log.L;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.util.CenterToast;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.ui.selectimg.FileUtils;
import com.ralrarix.motorfans.common.ui.selectimg.SelectImageActivity;
import com.ralrarix.motorfans.common.utils.DialogUtils;
import com.ralrarix.motorfans.draft.DraftEntity;
import com.ralrarix.motorfans.draft.DraftSaveEvent;
import com.ralrarix.motorfans.draft.DraftUtil;
import com.ralrarix.motorfans.draft.MD5;
import com.ralrarix.motorfans.edit.ContentEditActivity;
import com.ralrarix.motorfans.edit.PublishService;
import com.ralrarix.motorfans.edit.TitleEditActivity;
import com.ralrarix.motorfans.edit.api.PublishApiManager;
import com.ralrarix.motorfans.edit.po.ContentEditData;
import com.ralrarix.motorfans.edit.po.GeocodeBean;
import com.ralrarix.motorfans.edit.po.PublishParams;
import com.ralrarix.motorfans.edit.po.RichPublishDataSet;
import com.ralrarix.motorfans.edit.view.PublishAddVH;
import com.ralrarix.motorfans.edit.view.PublishContentVH;
import com.ralrarix.motorfans.edit.view.PublishImageVH;
import com.ralrarix.motorfans.edit.view.PublishLinkVH;
import com.ralrarix.motorfans.edit.view.PublishLocationVH;
import com.ralrarix.motorfans.edit.view.PublishParagraphVH;
import com.ralrarix.motorfans.edit.view.PublishTitleVH;
import com.ralrarix.motorfans.edit.vo.AddVOImpl;
import com.ralrarix.motorfans.edit.vo.LocationVO;
import com.ralrarix.motorfans.edit.vo.LocationVOImpl;
import com.ralrarix.motorfans.http.AmapData;
import com.ralrarix.motorfans.http.AmapRetrofitSubscriber;
import com.ralrarix.motorfans.map.SelectLocationActivity;
import com.ralrarix.motorfans.modules.detail.voImpl.ImageVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.LinkVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.ParagraphVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.PlainTextVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.TitleVoImpl;
import com.ralrarix.motorfans.modules.global.vh.detailSet.ImageVO;
import com.ralrarix.motorfans.modules.global.vh.detailSet.ParagraphVO;
import com.ralrarix.motorfans.modules.global.vh.detailSet.PlainTextVO;
import com.ralrarix.motorfans.modules.global.vh.detailSet.TitleVO;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.LocationManager;
import com.ralrarix.motorfans.util.Transformation;
import com.ralrarix.motorfans.util.callback.GetLocationListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the data set's change listener and as the interaction callback for every block view
 * holder, so all user actions on the list end up here.
 */
public class RichPublishPresenter extends BasePresenter<RichPublishContract.View>
        implements RichPublishDataSet.DataChangedListener,
        PublishContentVH.ItemInteract,
        PublishImageVH.ItemInteract,
        PublishLinkVH.ItemInteract,
        PublishLocationVH.ItemInteract,
        PublishParagraphVH.ItemInteract,
        PublishTitleVH.ItemInteract {

    private final String tag = "RichPublishPresenter";

    /**
     * Request codes for the launched activities; onActivityResult tells results apart only by
     * these values, so each must stay unique within this presenter.
     */
    private final int requestPlainText = 200;
    private final int requestImageDesc = 201;
    private final int requestCamera = 202;
    private final int requestSelectImages = 203;
    private final int requestParagraphEdit = 204;
    private final int requestLocation = 205;
    private final int requestTitle = 206;
    private final int requestAddContent = 207;
    private final int requestAddParagraph = 209;

    /**
     * Holds the ordered editor blocks; publishParams is rebuilt from it through
     * convertToPublishParam before any save, exit or publish.
     */
    private RichPublishDataSet dataSet;
    /**
     * Null until initData or the draft dialog picks the params, so methods that read it assume
     * start-up has finished.
     */
    private PublishParams publishParams;

    /**
     * Empty for fresh content; set from a restored draft or from the entity returned by an
     * auto-save, and passed to every draft write.
     */
    private String draftId;

    /**
     * Camera output file, created just before the capture intent is sent and kept so the result
     * can either insert it or delete it on cancel.
     */
    private File tmpImageFile;
    /**
     * Insert position recorded when the add-photo menu opens and read again when the camera or
     * gallery result arrives.
     */
    private int photoPosition;
    /**
     * Position of the paragraph being added or edited, shared between the launch and the matching
     * result case.
     */
    private int paragraphPosition;
    /**
     * Once true, photo metadata no longer fills the location; set by an existing location, an
     * opinion post, a manual choice or a finished reverse geocode.
     */
    private boolean locationResolved;

    /**
     * Periodic draft-save timer, started on the first data change and stopped by back press and
     * publish.
     */
    private Disposable autoSaveDisposable;
    /**
     * Pending delayed toolbar tip; while it is live, further tips are dropped.
     */
    private Disposable tipDisposable;

    /**
     * Maps each block class to the view holder creator that renders it, and passes this presenter
     * to every creator so each holder reports its clicks back here.
     */
    public RichPublishPresenter(RichPublishContract.View viewInterface) {
        super(viewInterface);
        dataSet = new RichPublishDataSet();
        dataSet.registerDVRelation(TitleVoImpl.class, new PublishTitleVH.Creator(this));
        dataSet.registerDVRelation(AddVOImpl.class, new PublishAddVH.Creator(this));
        dataSet.registerDVRelation(PlainTextVoImpl.class, new PublishContentVH.Creator(this));
        dataSet.registerDVRelation(ImageVoImpl.class, new PublishImageVH.Creator(this));
        dataSet.registerDVRelation(ParagraphVoImpl.class, new PublishParagraphVH.Creator(this));
        dataSet.registerDVRelation(LocationVOImpl.class, new PublishLocationVH.Creator(this));
        dataSet.registerDVRelation(LinkVoImpl.class, new PublishLinkVH.Creator(this));
    }

    public RichPublishDataSet getDataSet() {
        return dataSet;
    }

    public String getDraftId() {
        return draftId;
    }

    public void setDraftId(String draftId) {
        this.draftId = draftId;
    }

    public PublishParams getPublishParams() {
        return publishParams;
    }

    /**
     * A local draft is looked up only when no draft id was passed and the params carry an id; for
     * example an empty draftId with id "123" goes to restoreDraft, while any passed draftId uses
     * the params as given.
     */
    public void initData(@NonNull PublishParams params, String draftId) {
        this.draftId = draftId;
        if (TextUtils.isEmpty(this.draftId) && !TextUtils.isEmpty(params.id)) {
            restoreDraft(params);
        } else {
            publishParams = params;
            refreshView();
        }
    }

    /**
     * 是否有本地草稿
     */
    private void restoreDraft(PublishParams params) {
        // Drafts are kept in a per-user directory named by the MD5 of the user id, appended to the
        // draft root path.
        boolean hasLocalDraft = false;
        String tokenMD5 = MD5.encode(String.valueOf(MyApplication.userInfo.getUid()));
        File dir = new File(DraftUtil.getMotorsDraftPath(MyApplication.getInstance()) + tokenMD5);
        if (dir.exists()) {
            // Keeps only files with the "art" prefix for essay_detail or the "ans" prefix for
            // opinion_detail; any other or empty type accepts nothing, so no draft is offered.
            File[] files = dir.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathName) {
                    boolean accept = false;
                    if (!TextUtils.isEmpty(params.type)) {
                        switch (params.type) {
                            case "essay_detail":
                                accept = pathName.getName().startsWith("art");
                                break;
                            case "opinion_detail":
                                accept = pathName.getName().startsWith("ans");
                                break;
                        }
                    }
                    return accept;
                }
            });
            if (files != null && files.length > 0) {
                for (File file : files) {
                    if (file.isFile()) {
                        // File names are split on underscores, and the second part holds the
                        // content id; for example art_123_x gives three parts, and "123" must
                        // equal params.id.
                        String[] names = file.getName().split("_");
                        if (file.getName().startsWith("art")) {// 文章
                            if (names.length >= 3) {
                                if (params.id.equals(names[1])) {
                                    // Only the first readable match is offered; a matching file
                                    // that reads as null or holds no data is deleted, and the
                                    // search moves on.
                                    final DraftEntity draft = (DraftEntity) FileUtils.readObjectFromFile(file.getAbsolutePath());
                                    if (draft != null && draft.getData() != null) {
                                        showDraftDialog(draft, params);
                                        hasLocalDraft = true;
                                        break;
                                    } else {
                                        DraftUtil.deleteDraft(file.getName());
                                    }
                                }
                            }
                        } else if (file.getName().startsWith("ans")) {// 回答观点
                            // Answer names need a fourth part because the third part must also
                            // equal relatedId; ans_123_45_x matches id "123" with relatedId "45".
                            if (names.length >= 4) {
                                if (params.id.equals(names[1]) && params.relatedId.equals(names[2])) {
                                    final DraftEntity draft = (DraftEntity) FileUtils.readObjectFromFile(file.getAbsolutePath());
                                    if (draft != null && draft.getData() != null) {
                                        showDraftDialog(draft, params);
                                        hasLocalDraft = true;
                                        break;
                                    } else {
                                        DraftUtil.deleteDraft(file.getName());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // When a dialog was shown, refreshView is left to its buttons, so the list stays unbound
        // until the user decides.
        if (!hasLocalDraft) {
            publishParams = params;
            refreshView();
        }
    }

    private void showDraftDialog(DraftEntity draft, PublishParams params) {
        // The draft's stored time in milliseconds is shown in the prompt, formatted with the given
        // pattern.
        String date = Transformation.dateConverToString(new Date(draft.getTime()), "(yyyy年M月d日H:m)");
        // By argument order, the first callback goes with the discard label: it deletes the draft
        // and uses the passed params. The second adopts the draft's id and stored params, so later
        // saves pass that same draft id.
        CommonDialog dialog = new CommonDialog(viewInterface().getAttachActivity(),
                null, "是否使用草稿？草稿保存时间" + date, "舍弃草稿", "使用", (View v) -> {
            DraftUtil.deleteDraft(draft);
            publishParams = params;
            refreshView();
        }, (View v) -> {
            draftId = draft.getId();
            publishParams = (PublishParams) draft.getData();
            refreshView();
        });
        // Not cancelable, so one of the two buttons must run, and refreshView is always reached.
        dialog.setCancelable(false);
        dialog.showDialog();
    }

    private void refreshView() {
        // Passing this as the listener is what later triggers onDataChanged and, through it, the
        // auto-save timer.
        dataSet.setDataList(publishParams, this);
        // Opinion answers and posts that already have a location never take one from photo
        // metadata.
        if (!TextUtils.isEmpty(publishParams.location)
                || "opinion_detail".equals(publishParams.type)) {
            locationResolved = true;
        }
        if ("essay_detail".equals(publishParams.type)) {
            viewInterface().setToolbarTitle("写文章");
        } else if ("opinion_detail".equals(publishParams.type)) {
            viewInterface().setToolbarTitle("回答观点");
        }
        // Device coordinates are fetched once, and only when either actual coordinate is missing;
        // they are stored as strings without touching the display location.
        if (TextUtils.isEmpty(publishParams.actualLongitude)
                || TextUtils.isEmpty(publishParams.actualLatitude)) {
            LocationManager.getInstance().getLocationOnce(new GetLocationListener() {
                @Override
                public void onLocationResult(AMapLocation aMapLocation) {
                    L.d(tag, "get location");
                    publishParams.actualLatitude = aMapLocation.getLatitude() + "";
                    publishParams.actualLongitude = aMapLocation.getLongitude() + "";
                }
            });
        }
    }

    /**
     * Each case writes an activity's result into the data set, either at the index carried in the
     * result data or at a position field stored before launch.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case requestPlainText:
                if (resultCode == Activity.RESULT_OK) {
                    // The result text goes to the index that openContentEditor stored in the
                    // ContentEditData, so the item at that index must still be a plain text block.
                    ContentEditData resultData = data.getParcelableExtra("d");
                    PlainTextVoImpl plainText = (PlainTextVoImpl) dataSet.getItem(resultData.index);
                    plainText.content = resultData.text;
                    dataSet.notifyChanged();
                }
                break;
            case requestImageDesc:
                if (resultCode == Activity.RESULT_OK) {
                    ContentEditData resultData = data.getParcelableExtra("d");
                    ImageVoImpl plainText = (ImageVoImpl) dataSet.getItem(resultData.index);
                    plainText.content = resultData.text;
                    dataSet.notifyChanged();
                }
                break;
            // On success the captured file is inserted at photoPosition and tried as a location
            // source; on cancel the unused temp file is deleted.
            case requestCamera:
                if (resultCode == Activity.RESULT_OK) {
                    if (tmpImageFile != null) {
                        dataSet.addImage(photoPosition, tmpImageFile.getAbsolutePath());
                        scrollToItem(photoPosition);

                        List<String> list = new ArrayList<>();
                        list.add(tmpImageFile.getAbsolutePath());
                        resolveLocationFromImages(list);
                    }
                } else {
                    if (tmpImageFile != null && tmpImageFile.exists()) {
                        tmpImageFile.delete();
                    }
                }
                break;
            case requestSelectImages:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Selected image paths arrive under k_p; a null or empty list changes nothing.
                    ArrayList<String> list = data.getStringArrayListExtra("k_p");
                    if (!Check.isListNullOrEmpty(list)) {
                        dataSet.addImageList(photoPosition, list);
                        scrollToItem(photoPosition);

                        resolveLocationFromImages(list);
                    }
                }
                break;
            case requestParagraphEdit:
                if (resultCode == Activity.RESULT_OK) {
                    // Uses the position saved by publishParagraphClick; the text returned under t
                    // replaces that paragraph's content.
                    ParagraphVoImpl paragraph = (ParagraphVoImpl) dataSet.getItem(paragraphPosition);
                    paragraph.content = data.getStringExtra("t");
                    dataSet.notifyChanged();
                }
                break;
            case requestLocation:
                // The location picker reports success with result code 101, not RESULT_OK, and
                // returns the address, latitude and longitude under adress, lat and lon.
                if (resultCode == 101 && data != null) {
                    publishParams.location = data.getStringExtra("adress");
                    publishParams.latitude = data.getStringExtra("lat");
                    publishParams.longitude = data.getStringExtra("lon");

                    // The no-location choice keeps its label but clears both coordinates; either
                    // way the location is marked resolved, so photos no longer override it.
                    if ("不显示位置".equals(publishParams.location)) {
                        publishParams.latitude = "";
                        publishParams.longitude = "";
                    }
                    locationResolved = true;

                    dataSet.refreshLocation(publishParams.location, publishParams.latitude,
                            publishParams.longitude, false);
                }
                break;
            case requestTitle:
                if (resultCode == Activity.RESULT_OK) {
                    dataSet.setTitle(data.getStringExtra("t"));
                }
                break;
            case requestAddContent:
                if (resultCode == Activity.RESULT_OK) {
                    ContentEditData resultData = data.getParcelableExtra("d");
                    // The new text block is inserted at the index carried back from the editor,
                    // and the post type is passed along with it.
                    dataSet.addContext(resultData.index, resultData.text, publishParams.type);
                    scrollToItem(resultData.index);
                }
                break;
            case requestAddParagraph:
                if (resultCode == Activity.RESULT_OK) {
                    // Inserts the new paragraph at the position saved by onAddParagraphClick.
                    dataSet.addParagraph(paragraphPosition, data.getStringExtra("t"));
                    scrollToItem(paragraphPosition);
                }
                break;
        }
    }

    @Override
    public void onTitleClick(TextView v, TitleVO vo) {
        TitleEditActivity.newInstanceForResult(viewInterface().getAttachActivity(),
                requestTitle, vo.getTitle(), vo.getHintText());
    }

    @Override
    public void publishContentClick(int position, PlainTextVO vo, TextView v) {
        // Uses the view's hint and the block's current text, so the editor opens prefilled.
        openContentEditor(v.getHint().toString(), vo.getText(), position, requestPlainText);
    }

    /**
     * Shared editor setup for editing and adding text blocks, allowing up to 5000 characters with
     * short topics enabled; the position travels inside the data so the result can find the block.
     */
    private void openContentEditor(String hint, String content, int position, int requestCode) {
        ContentEditData editData = new ContentEditData();
        editData.title = viewInterface().getAttachActivity().getString(R.string.mf_title_add_content);
        editData.hint = hint;
        editData.setText(content);
        editData.maxCount = 5000;
        editData.hasShortTopic = true;
        editData.type = "1";

        editData.index = position;
        ContentEditActivity.newInstanceForResult(viewInterface().getAttachActivity(), requestCode,
                editData, true);
    }

    @Override
    public void onUpClick(int position) {
        // Scrolls only when the data set reports that the move happened, following the block to
        // its new position.
        if (dataSet.upPosition(position)) {
            scrollToItem(position - 1);
        }
    }

    @Override
    public void onDownClick(int position) {
        if (dataSet.downPosition(position)) {
            scrollToItem(position + 1);
        }
    }

    @Override
    public void onDeleteClick(int position) {
        // The first callback does nothing; only the second deletes, using the position captured
        // when the dialog was opened.
        CommonDialog dialog = new CommonDialog(viewInterface().getAttachActivity(),
                null,
                "是否确认删除该模块？",
                "再想想",
                "删除",
                (View v) -> {
                },
                (View v) -> {
                    dataSet.deletePosition(position);
                });
        dialog.showDialog();
    }

    private void scrollToItem(int position) {
        // The target is shifted by one from the data index; the flag is true only for the last two
        // indexes, for example count 10 and position 8 gives 9 > 8.
        viewInterface().scrollToPosition(position + 1, position + 1 > dataSet.getCount() - 2);
    }

    public void onBackPressed() {
        // Both timers are stopped first, so no auto-save or tip fires while the exit choice is
        // pending.
        if (autoSaveDisposable != null && !autoSaveDisposable.isDisposed()) {
            autoSaveDisposable.dispose();
        }
        if (tipDisposable != null && !tipDisposable.isDisposed()) {
            tipDisposable.dispose();
        }

        // Copies the current blocks into publishParams, so the emptiness check and the draft both
        // see the latest edits.
        dataSet.convertToPublishParam(publishParams);

        // 没有内容不用提示保存到草稿箱
        if (publishParams.isContentNull()) {
            viewInterface().getAttachActivity().finish();
        } else {
            // Only empty content skips the prompt, so a post that has just a title finishes
            // without saving a draft.
            String title = "退出后内容会自动保存在草稿箱，确定不发布你的精彩内容吗？";
            CommonDialog dialog = new CommonDialog(viewInterface().getAttachActivity(),
                    null, title, "保存并退出", "再想想",
                    (View v) -> {
                        // The activity finishes only inside the save callback, after a
                        // DraftSaveEvent tagged RichPublish is posted; the other button leaves the
                        // editor open.
                        DraftUtil.writePublishDraft(draftId, publishParams, new DraftUtil.SaveDraftListener() {
                            @Override
                            public void onFinish(DraftEntity entity) {
                                EventBus.getDefault().post(new DraftSaveEvent("RichPublish"));
                                viewInterface().getAttachActivity().finish();
                            }
                        });
                    },
                    (View v) -> {
                    });
            dialog.showDialog();
        }
    }

    public void publish() {
        // The loading dialog appears before validation, so every branch below must dismiss it.
        viewInterface().showLoadingDialog("正在准备发布...", false);
        if (autoSaveDisposable != null && !autoSaveDisposable.isDisposed()) {
            autoSaveDisposable.dispose();
        }
        if (tipDisposable != null && !tipDisposable.isDisposed()) {
            tipDisposable.dispose();
        }

        dataSet.convertToPublishParam(publishParams);
        // The title is checked before the content, so a post missing both reports the title first.
        if (publishParams.isTitleNull()) {
            CenterToast.showToast("请填写标题");
            viewInterface().dismissLoadingDialog();
        } else if (publishParams.isContentNull()) {
            CenterToast.showToast(R.string.mf_publish_null);
            viewInterface().dismissLoadingDialog();
        } else {
            // The post is first written as a draft, and the service receives the draft entity's
            // id; a failed write leaves the activity open with an error toast.
            DraftUtil.writePublishDraft(draftId, publishParams, new DraftUtil.SaveDraftListener() {
                @Override
                public void onFinish(DraftEntity entity) {
                    viewInterface().dismissLoadingDialog();
                    if (entity == null) {
                        OrangeToast.showToast("抱歉，发布失败！");
                    } else {
                        PublishService.newInstance(viewInterface().getAttachActivity(),
                                entity.getId(), publishParams);
                        viewInterface().getAttachActivity().finish();
                    }
                }
            });
        }
    }

    @Override
    public void onAddContentClick(int position) {
        // Opinion answers get their own hint; the block starts empty and is inserted at the given
        // position in the requestAddContent case.
        String hint = "opinion_detail".equals(publishParams.type) ?
                viewInterface().getAttachActivity().getString(R.string.mf_hint_content_option) :
                viewInterface().getAttachActivity().getString(R.string.mf_hint_content);
        openContentEditor(hint, "", position, requestAddContent);
    }

    @Override
    public void onAddParagraphClick(int position) {
        paragraphPosition = position;
        // Opens the title editor with empty text for a new paragraph; the result is inserted at
        // the stored paragraphPosition.
        TitleEditActivity.newInstanceForResult(viewInterface().getAttachActivity(), requestAddParagraph,
                "", MyApplication.getInstance().getString(R.string.mf_hint_paragraph),
                viewInterface().getAttachActivity().getString(R.string.mf_tip_paragraph),
                MyApplication.getInstance().getString(R.string.mf_hint_paragraph));
    }

    @Override
    public void onAddPhotoClick(int position) {
        photoPosition = position;
        DialogUtils.OnForumMoreAndEditClickListener listener = new DialogUtils.OnForumMoreAndEditClickListener() {
            @Override
            public void onClickRepot() {
                // Camera path: it needs a usable camera and an app that handles the capture
                // intent, and the output goes to a new temp file passed as a file Uri.
                if (Check.cameraIsCanUse()) {
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (takePictureIntent.resolveActivity(viewInterface().getAttachActivity().getPackageManager()) != null) {
                        tmpImageFile = FileUtils.createTmpImageFile(viewInterface().getAttachActivity(), "jpg");
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tmpImageFile));

                        viewInterface().getAttachActivity().startActivityForResult(takePictureIntent, requestCamera);
                    } else {
                        OrangeToast.showToast(R.string.msg_no_camera);
                    }
                }
            }

            @Override
            public void onClickEdit() {
                // Gallery path: the picker returns in the requestSelectImages case, where its
                // paths are inserted at photoPosition.
                SelectImageActivity.startActivityForResult(viewInterface().getAttachActivity(),
                        9, false, requestSelectImages);
            }
        };
        DialogUtils.getForumMoreDialogAndEdit(viewInterface().getAttachedContext(), listener, "拍照",
                "相册选择", true).show();
    }

    @Override
    public void publishImageClick(int position, ImageVO vo) {
    }

    @Override
    public void publishImageDesClick(int position, ImageVO vo, TextView v) {
        ContentEditData model = new ContentEditData();
        model.title =
                viewInterface().getAttachActivity().getString(R.string.mf_title_add_image_desc);
        model.hint = v.getHint().toString();
        model.setText(vo.getDesc());
        // Image captions are capped at 140 characters without short topics, and the result lands
        // by index in the requestImageDesc case.
        model.maxCount = 140;
        model.hasShortTopic = false;
        model.type = "3";

        model.index = position;
        ContentEditActivity.newInstanceForResult(viewInterface().getAttachActivity(),
                requestImageDesc, model, false);
    }

    @Override
    public void publishParagraphClick(int position, ParagraphVO vo) {
        // Stores the position for the requestParagraphEdit case, which replaces that paragraph's
        // content.
        paragraphPosition = position;
        TitleEditActivity.newInstanceForResult(viewInterface().getAttachActivity(), requestParagraphEdit,
                vo.getTitle(), vo.getHint(), viewInterface().getAttachActivity().getString(R.string.mf_tip_paragraph), vo.getHint());
    }

    @Override
    public void onLocationClick(LocationVO v, TextView title) {
        SelectLocationActivity.newInstanceForResult(viewInterface().getAttachActivity(), requestLocation);
    }

    @Override
    public void onToolExpand(int position) {
        dataSet.onToolExpand(position);
    }

    @Override
    public void onDataChanged() {
        // Starts the timer only if none is running, so repeated changes don't reset it.
        // Observable.interval first emits 0 after 8 seconds, and that tick is skipped, so the
        // first save comes at about 16 seconds and then every 8 seconds.
        if (autoSaveDisposable == null || autoSaveDisposable.isDisposed()) {
            autoSaveDisposable = Observable.interval(8, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<Long>() {
                        @Override
                        public void onNext(Long aLong) {
                            if (aLong > 0) {
                                dataSet.convertToPublishParam(publishParams);
                                // Saves when either the title or the content is not empty.
                                if (!publishParams.isTitleNull() || !publishParams.isContentNull()) {
                                    viewInterface().setToolBarTip("草稿保存中...");
                                    DraftUtil.writePublishDraft(draftId, publishParams, new DraftUtil.SaveDraftListener() {
                                        @Override
                                        public void onFinish(DraftEntity entity) {
                                            if (entity != null) {
                                                // The returned id is kept, so later auto-saves, the
                                                // exit save and publish all pass the same draft id.
                                                draftId = entity.getId();
                                            }
                                            String text = entity == null ? "草稿保存失败" : "草稿已保存";
                                            showToolBarTip(text);
                                        }
                                    });
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
            addDisposable(autoSaveDisposable);
        }
    }

    private void showToolBarTip(String text) {
        // If a tip is still waiting out its 500 ms delay, the new text is dropped rather than
        // queued; for example, a second result arriving within that window shows only the first.
        if (tipDisposable == null || tipDisposable.isDisposed()) {
            tipDisposable = Observable.just(text)
                    .delay(500, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            viewInterface().setToolBarTip(text);
                        }
                    });
            addDisposable(tipDisposable);
        }
    }

    /**
     * Tries photo metadata only while no location is resolved and all three location fields are
     * empty; if any field is set, it just marks the location resolved.
     */
    private void resolveLocationFromImages(List<String> list) {
        if (!locationResolved) {
            if (TextUtils.isEmpty(publishParams.location)
                    && TextUtils.isEmpty(publishParams.latitude)
                    && TextUtils.isEmpty(publishParams.longitude)) {
                float[] info;
                for (String url : list) {
                    // Remote http paths are skipped; the first local image with location metadata
                    // is geocoded and the rest are ignored, with info[0] as latitude and info[1]
                    // as longitude.
                    if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
                        info = FileUtils.getLocalImageLocationInfo(url);
                        if (info != null) {
                            L.d(tag, "latitude:" + info[0] + " longitude:" + info[1]);
                            reverseGeocode(info[0] + "", info[1] + "");
                            break;
                        }
                    }
                }
            } else {
                locationResolved = true;
            }
        }
    }

    private void reverseGeocode(final String lat, final String lon) {
        // The AMap reverse geocoding request takes longitude first, so the pair is sent as
        // lon,lat.
        Disposable d = PublishApiManager.getApi()
                .getGeocode("http://restapi.amap.com/v3/geocode/regeo",
                        "YOUR_AMAP_API_KEY", lon + "," + lat)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new AmapRetrofitSubscriber() {
                    @Override
                    public void onSuccess(AmapData baseBean) {
                        handleGeocode((GeocodeBean) baseBean);
                    }

                    private void handleGeocode(GeocodeBean data) {
                        // Checked again when the response arrives, because a manual pick or an
                        // earlier geocode may have resolved the location while the request ran.
                        if (!locationResolved) {
                            String address = "";
                            String city = data.regeocode.addressComponent.city;
                            // Without a city, the full formatted address is used as it stands.
                            if (TextUtils.isEmpty(city)) {
                                address = data.regeocode.formattedAddress;
                            } else {
                                // Otherwise a trailing 市 is dropped and the text up to the city is
                                // cut off; for example city 杭州市 and address 浙江省杭州市西湖区文三路 split
                                // into 浙江省 and 西湖区文三路, giving 杭州 · 西湖区文三路.
                                String shortCity = city;
                                if (shortCity.endsWith("市")) {
                                    shortCity = shortCity.substring(0, shortCity.length() - 1);
                                }
                                String location = data.regeocode.formattedAddress;
                                if (location.contains(city)) {
                                    String[] split = location.split(city);
                                    if (split.length > 1) {
                                        location = location.split(city)[1];
                                    } else {
                                        // When the address ends with the city, split drops the
                                        // trailing empty part and leaves one element, so the city
                                        // is removed with replace instead.
                                        location = location.replace(city, "");
                                    }
                                }
                                address = shortCity + " · " + location;
                            }

                            // Passes true here while manual choices pass false; the coordinates
                            // are the image's, not the device's.
                            dataSet.refreshLocation(address, lat, lon, true);

                            locationResolved = true;
                        }
                    }
                });
        disposableHelper.addDisposable(d);
    }

    @Override
    public void onPhotoLocationCLick(LocationVO vo) {
        // Copies the chosen photo location into publishParams first, then updates the displayed
        // block with false, as for a manual pick.
        publishParams.location = vo.getLocation();
        publishParams.latitude = vo.getLat();
        publishParams.longitude = vo.getLon();

        dataSet.refreshLocation(vo.getLocation(), vo.getLat(), vo.getLon(), false);
    }
}
