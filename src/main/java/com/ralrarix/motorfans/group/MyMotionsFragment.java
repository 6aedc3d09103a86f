/*
 * Shows a paged timeline of one author's posts and groups them under year and day headings.
 * invokeListWebAPI asks WebApi for a page, passing the id of the last shown item after page 1.
 * parseListData splits each item's formatted date, then blanks headings that repeat within the
 * page and across the page break, and noMoreData flags the final item for the end dot.
 * Publish-result and delete events from EventBus reset to page 1 and reload. Publishing starts
 * from a camera-or-album dialog, and onActivityResult turns the returned image paths into a
 * quick-publish screen.
 */
package com.ralrarix.motorfans.group;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.CustomToast;
import com.ralrarix.motorfans.common.ui.OrangeToast;
import com.ralrarix.motorfans.common.ui.ptr.NewBasePtrLoadMoreListFragment;
import com.ralrarix.motorfans.common.ui.selectimg.FileUtils;
import com.ralrarix.motorfans.common.ui.selectimg.SelectImageActivity;
import com.ralrarix.motorfans.common.utils.DateUtils;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.DialogUtils;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.draft.DraftActivity;
import com.ralrarix.motorfans.edit.QuickPublishActivity;
import com.ralrarix.motorfans.edit.po.MotionPublishData;
import com.ralrarix.motorfans.entity.MyMotionEntity;
import com.ralrarix.motorfans.entity.SimpleResult;
import com.ralrarix.motorfans.event.ClickDeleteGroupRefreshEvent;
import com.ralrarix.motorfans.event.PublishMomentEntity;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.util.Check;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class MyMotionsFragment extends NewBasePtrLoadMoreListFragment {

    private int authorId;
    private MyMotionsListAdapter adapter;

    /**
     * The author id travels under the "k_a_i" argument key and is read back in onCreate; without
     * arguments authorId stays 0.
     */
    public static MyMotionsFragment newInstance(int authorId) {
        MyMotionsFragment fragment = new MyMotionsFragment();
        Bundle args = new Bundle();
        args.putInt("k_a_i", authorId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy, so both subscriber methods
        // below receive events for the fragment's whole lifetime and run on the main thread.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            authorId = getArguments().getInt("k_a_i", 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.my_motions_fragment, container, false);
    }

    @Override
    protected void findViews() {
        super.findViews();

        // getView() must already exist, so this runs after onCreateView has inflated the layout.
        // Tapping the failure banner collapses it, then opens the drafts screen, or the login
        // screen when not logged in.
        pubFailedView = getView().findViewById(R.id.id_pub_failed);
        pubFailedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPubFailed(false);
                if (!Utility.checkHasLogin()) {
                    Utility.startLogin(getContext());
                } else {
                    goToForumCache();
                }
            }
        });
        pubSuccessView = getView().findViewById(R.id.id_pub_success);
    }

    public void goToForumCache() {
        if (!Utility.checkHasLogin()) {
            Utility.startLogin(getContext());
            return;
        }

        DraftActivity.startActivity(getActivity());
    }

    /**
     * With true, the banner grows from 0 to 52dp over 200 ms and is set GONE ten seconds later
     * whether or not it was tapped. With false, only its height drops to 0 and the visibility is
     * left alone. Both paths cast the layout params to LinearLayout.LayoutParams, so the banner's
     * parent must be a LinearLayout.
     */
    public void showPubFailed(boolean isShow) {
        if (isShow) {
            pubFailedView.setVisibility(View.VISIBLE);
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, Utility.dip2px(getContext(), 52));
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int currentValue = (Integer) valueAnimator.getAnimatedValue();
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) pubFailedView.getLayoutParams();
                    layoutParams.height = currentValue;
                    pubFailedView.requestLayout();
                }
            });
            valueAnimator.setDuration(200);
            valueAnimator.start();

            // The Handler binds to the calling thread's looper, which is the main thread when this
            // is reached from the MAIN-mode subscriber.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pubFailedView.setVisibility(View.GONE);
                }
            }, 10000);
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)pubFailedView.getLayoutParams();
            layoutParams.height = 0;
            pubFailedView.requestLayout();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishMomentEntity(PublishMomentEntity publishMomentEntity) {
        Debug.i("test", "PublishMomentEntity  " + publishMomentEntity.publishSuccess);
        // A failed publish only shows the banner; a successful one reloads from the first page so
        // the new post appears at the top.
        if (!publishMomentEntity.publishSuccess) {
            //动态发布失败
            showPubFailed(true);
        } else {
            OrangeToast.showToast("动态发布成功！");
            // Resetting mPage before the call makes invokeListWebAPI send lastId 0, which restarts
            // the list.
            mPage = 1;
            invokeListWebAPI();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickDeleteGroupRefreshEvent(ClickDeleteGroupRefreshEvent event){
        if (event.refresh){
            mPage = 1;
            invokeListWebAPI();
        }
    }

    View pubSuccessView;
    View pubFailedView;

    public void goToPublishMoments() {
        showPublishOptions();
    }

    @Override
    protected void initListAdapter() {
        mListView.setDividerHeight(Utility.dip2px(getActivity(), 0));
        super.initListAdapter();
    }

    @Override
    protected BaseAdapter getListAdapter() {
        if (null == adapter) {
            adapter = new MyMotionsListAdapter();
        }
        return adapter;
    }

    @Override
    protected void invokeListWebAPI() {
        // lastId stays 0 on page 1; on later pages it is the id of the last item the adapter
        // holds. If reading that item throws, lastId also stays 0.
        int lastId = 0;
        if (mPage > 1) {
            try {
                lastId = adapter.getItem(adapter.getCount() - 1).id;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        WebApi.getMyMotionsList(mPage, authorId, lastId, getListResponseCallback());
    }

    @Override
    protected SimpleResult getListJsonParserResult(String response) {
        return Utility.getGson().fromJson(response, MyMotionEntity.class);
    }

    @Override
    public String getListNoMoreDataMsg() {
        return "没有更多动态了！";
    }

    @Override
    protected boolean parseHasListData(SimpleResult result) {
        MyMotionEntity entity = (MyMotionEntity) result;
        // A null or empty data list counts as no data.
        return entity.data != null && !entity.data.isEmpty();
    }

    @Override
    protected List<?> parseListData(SimpleResult result) {
        MyMotionEntity entity = (MyMotionEntity) result;
        // The list is new, but it holds the same item objects as entity.data, so the date fields
        // written below change those items. A null entity or null data returns null.
        List<MyMotionEntity.MyMotion> data = null;
        if (entity != null && entity.data != null) {
            data = new ArrayList<>();
            data.addAll(entity.data);

            for (int i = 0; i < data.size(); i++) {
                // The date string is split on "-": three parts fill year, day and time, and two
                // parts fill day and time and leave year as parsed. Any other count leaves all
                // three untouched; for example "A-B-C" gives year A, day B, time C.
                String[] array = DateUtils.getMotionDate(data.get(i).dateline).split("-");
                if (array.length == 3) {
                    data.get(i).year = array[0];
                    data.get(i).day = array[1];
                    data.get(i).time = array[2];
                } else if (array.length == 2) {
                    data.get(i).day = array[0];
                    data.get(i).time = array[1];
                }
            }

            // Each item blanks the year of every later item in the same year, and also the day
            // when the day matches, so only the first item of a year or day keeps that heading.
            // Trace: days Y/D, Y/D, Y/E end as Y/D, ""/"", ""/E. Every item needs a non-null year
            // and day here, or equals throws.
            for (int i = 0; i < data.size(); i++) {
                MyMotionEntity.MyMotion oneMotion = data.get(i);
                for (int j = i + 1; j < data.size(); j++) {
                    MyMotionEntity.MyMotion twoMotion = data.get(j);
                    if (oneMotion.year.equals(twoMotion.year)) {
                        if (oneMotion.day.equals(twoMotion.day)) {
                            twoMotion.year = "";
                            twoMotion.day = "";
                        } else {
                            twoMotion.year = "";
                        }
                    }
                }
            }

            // The first item of a new page is compared with the last item already shown, so a date
            // heading is not repeated across the page break. Blanking year and day hides those
            // headings in the item view, which hides any empty field. This runs after the grouping
            // above, which leaves the first item's headings whole and blanks the later items that
            // share them.
            if (adapter.getCount() > 0) {
                // Walks back from the last shown item to the nearest non-empty day, then on to the
                // nearest non-empty year, stopping at index 0. Trace: shown Y/D, ""/"", ""/""
                // leads back to index 0, giving day D and year Y, so a new first item Y/D loses
                // both headings.
                int k = adapter.getData().size() - 1;
                while (k > 0 && "".equals(adapter.getData().get(k).day)) k--;
                String day = adapter.getData().get(k).day;
                while (k > 0 && "".equals(adapter.getData().get(k).year)) k--;
                String year = adapter.getData().get(k).year;
                if (data.get(0).year.equals(year)) {
                    if (data.get(0).day.equals(day)) {
                        data.get(0).year = "";
                        data.get(0).day = "";
                    } else {
                        data.get(0).year = "";
                    }
                }
            }
        }
        // Returns null when the response or its data was null.
        return data;
    }

    @Override
    public void noMoreData() {
        super.noMoreData();
        // isLastOne on the last loaded item is what makes MyMotionsItemView show its end dot.
        if (adapter.getData().size() > 0) {
            adapter.getData().get(adapter.getData().size() - 1).isLastOne = true;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 空页面文字
     */
    @Override
    protected String getEmptyText() {
        return getResources().getString(R.string.no_data);
    }

    @Override
    public int getEmptyImageResourceId() {
        return R.mipmap.qsy_no_collection;
    }


    private void showPublishOptions(){
        // The first option ("拍照") comes back through onClickRepot and starts the camera; the
        // second ("相册选择") comes back through onClickEdit and opens the album picker.
        DialogUtils.getForumMoreDialogAndEdit(getContext(), new DialogUtils.OnForumMoreAndEditClickListener() {
            @Override
            public void onClickRepot() {
                launchCamera();
            }

            @Override
            public void onClickEdit() {
                chooseImage();
            }
        }, "拍照", "相册选择",true).show();
    }



    public void chooseImage(){
        // Stores false under "pub_motion" in shared preferences before the picker opens.
        SharePrefrenceUtil.getInstance().keep("pub_motion",false);
        SelectImageActivity.startActivityForResult(this,9,false,REQUEST_SELECT_IMAGE);

    }

    /**
     * Holds the temporary photo file from launchCamera until onActivityResult, which either
     * publishes it or deletes it on cancel.
     */
    private File cameraImageFile;

    /**
     * These two request codes tell the camera result and the picker result apart in
     * onActivityResult.
     */
    private static final int REQUEST_CAPTURE = 100;

    private static final int REQUEST_SELECT_IMAGE = 101;
    private void launchCamera() {
        // When Check.cameraIsCanUse returns false nothing happens and no message is shown; a toast
        // appears only when no app can handle the capture intent.
        if (Check.cameraIsCanUse()) {
            // 调用系统相机拍照
            String action = MediaStore.ACTION_IMAGE_CAPTURE;
            Intent intent = new Intent(action);
            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                cameraImageFile = FileUtils.createTmpImageFile(getActivity(), "jpg");
                // The file Uri goes in EXTRA_OUTPUT, so the camera writes the full image into
                // cameraImageFile rather than returning it in the result Intent.
                Uri uri = Uri.fromFile(cameraImageFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, REQUEST_CAPTURE);
            } else {
                CustomToast.makeText(getActivity(), R.string.msg_no_camera, Toast.LENGTH_SHORT).show();

            }
        }
    }

    public void goToPublishMoments(ArrayList<String> images) {
        if (!Utility.checkHasLogin()) {
            Utility.startLogin(getContext());
            return;
        }

        // Opens the quick publish screen with empty text and the given image paths.
        QuickPublishActivity.newMotionPublish(getContext(), new MotionPublishData("",images));
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_IMAGE) {
            // The picker returns its selected paths under the "k_p" extra; a missing extra or a
            // non-OK result does nothing.
            if (resultCode == Activity.RESULT_OK && null!= data && null != data.getStringArrayListExtra("k_p")){
                ArrayList<String> images = data.getStringArrayListExtra("k_p");
               goToPublishMoments(images);
            }

        }
        if (requestCode == REQUEST_CAPTURE) {
            if (resultCode == Activity.RESULT_OK) {
                // A successful capture publishes the single photo by its absolute path; any other
                // result deletes the temporary file if it exists.
                if (null != cameraImageFile) {
                    List<String> list = new ArrayList<>();
                    ArrayList<String> images = new ArrayList<>();
                    list.add(cameraImageFile.getAbsolutePath());
                    images.addAll(list);
                    goToPublishMoments(images);
                }
            }else{
                if (null != cameraImageFile && cameraImageFile.exists()) {
                    cameraImageFile.delete();
                }
            }
        }

    }

}
