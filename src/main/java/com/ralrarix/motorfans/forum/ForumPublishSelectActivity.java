/*
 * Loads the forums the current user may post to and lays them out as groups of selectable
 * sub-forums. onCreate binds the views and starts the request with MyApplication.userInfo's uid,
 * so userInfo must be set before this screen opens. A parsed response yields one
 * ReleaseForumSelectView for the "scrible" list, wrapped in a group with forumid -1, followed by
 * one view per "shared" group. Choosing any entry opens PublishForumActivity with that entry's
 * forumid as a string and finishes this activity. The error view covers the content until a
 * response is parsed, and its retry repeats the request.
 */
package com.ralrarix.motorfans.forum;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrarix.motorfans.BaseActiviy;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.widget.LoadErrorView;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.ForumSelectEntity;
import com.ralrarix.motorfans.forum.widget.ReleaseForumSelectView;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;

import java.util.List;

/**
 * 发帖时选择子版块和分区的列表界面
 */

public class ForumPublishSelectActivity extends BaseActiviy {
    TextView titleView;
    LoadErrorView loadErrorView;

    /**
     * closeView finishes the activity; startView is made visible once a response is parsed.
     */
    View closeView, startView;
    /**
     * Receives the select views in the order they are built; each successful load appends to it.
     */
    LinearLayout contentLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_select);
        initViews();
        loadSelectData();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.id_title);
        startView = findViewById(R.id.id_select_start);
        contentLayout = (LinearLayout) findViewById(R.id.id_content);
        closeView = findViewById(R.id.id_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        loadErrorView = (LoadErrorView) findViewById(R.id.loaderrorview);
        loadErrorView.setOnClickRetryListener(new LoadErrorView.OnClickRetryListener() {
            @Override
            public void onRetry() {
                loadSelectData();
            }
        });
        loadErrorView.setVisibility(View.VISIBLE);
    }

    private void loadSelectData() {
        WebApi.getForumSelectPart(MyApplication.userInfo.getUid(), new MyCallBack() {
            // Set before the lists are read, so onAfter hides the error view once processResult
            // accepts and Gson parses a response, even when both lists are empty.
            boolean dataLoaded = false;
            @Override
            public void onSuccess(String responses) {
                if (processResult(responses, ForumPublishSelectActivity.this, true)) {
                    ForumSelectEntity selectEntity = Utility.getGson().fromJson(responses, ForumSelectEntity.class);
                    startView.setVisibility(View.VISIBLE);
                    dataLoaded = true;
                    List<ForumSelectEntity.DataBean.SharedBean.SublistBean> scribleBeanList = selectEntity.data.scrible;

                    List<ForumSelectEntity.DataBean.SharedBean> sharedBeanList = selectEntity.data.shared;

                    // The scrible entries arrive without a group, so a SharedBean with forumid -1
                    // is made to hold them as its sublist.
                    if (scribleBeanList != null && !scribleBeanList.isEmpty()) {
                        ForumSelectEntity.DataBean.SharedBean scribleItem = new ForumSelectEntity.DataBean.SharedBean();
                        scribleItem.forumid = -1;
                        scribleItem.sublist = scribleBeanList;
                        // Views are built with the application context, not the activity.
                        ReleaseForumSelectView selectView = new ReleaseForumSelectView(getApplicationContext());
                        selectView.setData(scribleItem);
                        selectView.setOnItemClickCallBack(new ReleaseForumSelectView.ClickCallBack() {
                            @Override
                            public void onClickView(ForumSelectEntity.DataBean.SharedBean.SublistBean data) {
                                // The chosen entry's id is sent as a string under "forumid";
                                // finish removes this screen, so leaving PublishForumActivity does
                                // not return here.
                                Intent intent = new Intent(ForumPublishSelectActivity.this, PublishForumActivity.class);
                                intent.putExtra("forumid", String.valueOf(data.forumid));
                                startActivity(intent);
                                finish();
                            }
                        });
                        contentLayout.addView(selectView);
                    }

                    if (sharedBeanList != null && !sharedBeanList.isEmpty()) {
                        // One view per shared group in response order, each with the same click
                        // handling as the scrible group.
                        for (final ForumSelectEntity.DataBean.SharedBean item : sharedBeanList) {
                            ReleaseForumSelectView selectView = new ReleaseForumSelectView(getApplicationContext());
                            selectView.setData(item);
                            selectView.setOnItemClickCallBack(new ReleaseForumSelectView.ClickCallBack() {
                                @Override
                                public void onClickView(ForumSelectEntity.DataBean.SharedBean.SublistBean data) {
                                    Intent intent = new Intent(ForumPublishSelectActivity.this, PublishForumActivity.class);
                                    intent.putExtra("forumid", String.valueOf(data.forumid));
                                    startActivity(intent);
                                    finish();
                                }
                            });
                            contentLayout.addView(selectView);
                        }
                    }
                }
            }

            @Override
            public void onError(int error, String errorMsg) {
                // Unlike onAfter this override does not call super; it passes the code and message
                // to the error view, whose retry reloads.
                loadErrorView.showErrorView(error, errorMsg);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                if (dataLoaded) {
                    loadErrorView.setVisibility(View.GONE);
                }
            }
        }, 0);
    }


}
