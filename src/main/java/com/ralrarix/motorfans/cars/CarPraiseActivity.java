/*
 * Lets a user rate a motorcycle by label groups and upload the result. The caller passes the car
 * as JSON, and onCreate parses it into carHead; the screen finishes at once if the data is absent
 * or unparseable. loadLabels fetches the label groups. For a logged-in user, applyUserPraise first
 * fetches that user's earlier praise and marks the matching scores and labels. showLabels then
 * lists the car header followed by the groups and records the adapter's submit JSON as a baseline.
 * Back compares the current JSON with that baseline to decide whether to ask before leaving, and a
 * successful commit returns RESULT_OK to the caller.
 */
package com.ralrarix.motorfans.cars;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrarix.motorfans.BaseActiviy;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.OrangeToast;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.car.PraiseLabelEntity;
import com.ralrarix.motorfans.entity.car.UserPraiseEntity;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.util.Check;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 摩托车赞美
 */

public class CarPraiseActivity extends BaseActiviy {

    @BindView(R.id.id_back)
    ImageView mImageBack;
    @BindView(R.id.id_title)
    TextView mTextTitle;
    @BindView(R.id.rec_label)
    RecyclerView mRecyclerView;
    @BindView(R.id.view_bottom)
    View mViewBottom;

    public static final int SUCCESS = 69;
    /**
     * Intent extra key holding the car JSON that onCreate parses into PraiseLabelEntity.CarHead.
     */
    private static final String EXTRA_CAR_INFO = "c";

    private CarPraiseLabelAdapter adapter;
    /**
     * Submit JSON captured after the labels are shown. It stays empty until then, so before
     * loading ends any non-empty current JSON counts as changed.
     */
    private String initialPraiseJson;
    private PraiseLabelEntity.CarHead carHead;

    /**
     * The caller receives RESULT_OK for requestCode only after a successful upload; leaving by
     * back sets no result.
     */
    public static void startSelfForResult(Activity activity, String carInfoJson,int requestCode){
        Intent intent = new Intent(activity,CarPraiseActivity.class);
        intent.putExtra(EXTRA_CAR_INFO,carInfoJson);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Validation happens before setContentView, so a launch without car data never inflates
        // the layout or binds views.
        if (getIntent() == null || TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CAR_INFO))) {
            finish();
            return;
        }
        try{
            carHead = Utility.getGson().fromJson(getIntent().getStringExtra(EXTRA_CAR_INFO),PraiseLabelEntity.CarHead.class);
        }catch (Exception e){
            e.printStackTrace();
            carHead = null;
        }
        
        if (carHead == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_car_praise_label);
        ButterKnife.bind(this);
        initialPraiseJson = "";
        initViews();
        loadLabels();
    }

    private void initViews() {
        mViewBottom.setVisibility(View.GONE);
        mTextTitle.setText(R.string.motor_car_praise);
        mImageBack.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // After this, change animations are turned off, so a row updated through notifyItemChanged
        // is redrawn in place without a cross-fade. The cast relies on the default item animator
        // being a SimpleItemAnimator.
        mRecyclerView.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Draws a one-pixel dark grey line between rows; the decoration insets it 15dp on each
        // side.
        mRecyclerView.addItemDecoration(new CarPraiseItemDecoration(
                this,
                CarPraiseItemDecoration.VERTICAL_LIST,
                1,
                Color.parseColor("#444444")));
        adapter = new CarPraiseLabelAdapter(this);
        mRecyclerView.setAdapter(adapter);
        // A single item whose getType returns 0 fills the list until showLabels replaces the data;
        // CarPraiseLabelAdapter decides how type 0 is drawn.
        List<PraiseLabelEntity.ICarPraiseData> data = new ArrayList<>();
        data.add(new PraiseLabelEntity.ICarPraiseData() {
            @Override
            public int getType() {
                return 0;
            }
        });
        adapter.setData(data);
    }

    private void loadLabels() {
        WebApi.getCarPraiseLabels(new MyCallBack() {
            // Set only when the response holds at least one label group; an empty or rejected
            // response leaves the placeholder and the hidden bottom bar in place.
            boolean loaded = false ;
            @Override
            public void onSuccess(String result) {
                if (analyzeResult(result, "", true)) {
                    PraiseLabelEntity entity = Utility.getGson().fromJson(result, PraiseLabelEntity.class);
                    if (entity != null && !Check.isListNullOrEmpty(entity.data)) {
                        loaded = true;
                        // Guests see the groups at once; logged-in users wait for a second request
                        // that restores their earlier answers.
                        if (Utility.checkHasLogin()) {
                            applyUserPraise(entity.data);
                        } else {
                            showLabels(entity.data);
                        }
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorDesc) {
                super.onError(errorCode, errorDesc);
            }

            @Override
            public void onAfter(int id) {
                if(!loaded){
                }
            }
        });
    }

    private void applyUserPraise(final List<PraiseLabelEntity.LabelGroup> labelGroups) {
        // labelGroups is changed in place, so the same objects reach showLabels with the user's
        // values merged in.
        WebApi.getUserCarPraise(carHead.id, new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                if (analyzeResult(result, "", false)) {
                    UserPraiseEntity entity = Utility.getGson().fromJson(result, UserPraiseEntity.class);
                    if (entity != null && !Check.isListNullOrEmpty(entity.data)) {
                        for (UserPraiseEntity.Data data : entity.data) {
                            for (PraiseLabelEntity.LabelGroup labelGroup : labelGroups) {
                                // Example: a user entry with type 2, score 4 and labelIds "3,7"
                                // gives the type-2 group a score of 4 and sets select on its
                                // labels 3 and 7; other labels keep their current flag.
                                if (data.type == labelGroup.type) {
                                    // A score of zero or less leaves the group's own score
                                    // unchanged.
                                    if (data.score > 0) {
                                        labelGroup.score = data.score;
                                    }
                                    if (!TextUtils.isEmpty(data.labelIds)) {
                                        String[] labelArray = data.labelIds.split(",");
                                        if (labelArray.length > 0) {
                                            for (String label : labelArray) {
                                                for (PraiseLabelEntity.Label item : labelGroup.labels) {
                                                    // Ids are compared as text, so "3, 7" would miss
                                                    // label 7 because of the space; break stops after
                                                    // the first label with that id.
                                                    if (label.equals("" + item.labelId)) {
                                                        item.select = true;
                                                        break;
                                                    }

                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onAfter(int id) {
                // Called from onAfter rather than onSuccess, so the groups are shown whichever way
                // the user-praise branch ends.
                showLabels(labelGroups);
            }
        });
    }

    /**
     * Puts carHead at position 0 with the groups after it, and reveals the bottom bar that
     * initViews hid.
     */
    private void showLabels(List<PraiseLabelEntity.LabelGroup> list) {
        mViewBottom.setVisibility(View.VISIBLE);
        List<PraiseLabelEntity.ICarPraiseData> data = new ArrayList<>();
        data.add(carHead);
        data.addAll(list);
        adapter.setData(data);
        // Posted so the baseline is built on a later main-thread pass, after setData. If building
        // throws, initialPraiseJson keeps its previous value.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    initialPraiseJson = adapter.buildSubmitJson();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick(R.id.id_back)
    void onTitleBackClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        String curPraiseJson = "";
        try {
            curPraiseJson = adapter.buildSubmitJson();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An empty current JSON (building failed) or one equal to the baseline leaves at once;
        // otherwise a dialog asks first.
        if (!TextUtils.isEmpty(curPraiseJson) && !curPraiseJson.equals(initialPraiseJson)) {
            // The confirm button finishes without setting a result; the cancel button's listener
            // does nothing, so editing continues.
            new CommonDialog(this, "", "删除当前内容并返回？", "删除并返回", "继续编辑",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            }).showDialog();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.tv_commit)
    void onCommitClick() {
        // A guest is sent to login instead, and nothing is built or uploaded.
        if (Utility.checkHasLogin()) {
            if (adapter != null) {
                String json = "";
                try {
                    json = adapter.buildSubmitJson();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // An empty string, left when building throws, or the value "-1" from
                // buildSubmitJson blocks the upload and shows the toast about the overall
                // experience score instead.
                if (!TextUtils.isEmpty(json) && !"-1".equals(json)) {
                    WebApi.commitCarPraise(carHead.id, json, new MyCallBack() {
                        @Override
                        public void onSuccess(String result) {
                            Debug.i("test", "commitCarPraise result: " + result);
                            if (analyzeResult(result, "", true)) {
                                OrangeToast.showToast("上传成功！");
                                // The result is set before finish so the caller sees RESULT_OK; if
                                // analyzeResult rejects the response, the screen stays open.
                                setResult(RESULT_OK);
                                finish();
                            }
                        }

                        @Override
                        public void onError(int errorCode, String errorDesc) {
                            // Shows the server's description as is and keeps the screen open for
                            // another try.
                            OrangeToast.showToast(errorDesc);
                        }
                    });
                } else {
                    OrangeToast.showToast("综合体验评分不能为空");
                }
            }
        } else {
            Utility.startLogin(this);
        }
    }


}
