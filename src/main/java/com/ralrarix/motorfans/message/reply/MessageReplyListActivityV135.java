/*
 * Hosts the reply view for one notification. actionStart puts the MessageNotifyEntity into the
 * intent, and onCreate reads it back and places a single fragment in fragment_container. The title
 * bar's back and detail buttons either finish the activity or route to the subject's detail page.
 * A thread_detail category gets MessageReplyForumFragmentV135; every other category gets
 * MessageReplyV135Fragment with the subject type as well, and both receive the category after
 * normalizeCategory.
 */
package com.ralrarix.motorfans.message.reply;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrarix.motorfans.BaseActiviy;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.message.entity.MessageNotifyEntity;
import com.ralrarix.motorfans.util.IntentUtil;

public class MessageReplyListActivityV135 extends BaseActiviy {

    public final static String INTENT_BEAN = "intent_bean";
    public final static String INTENT_SUBJECT = "intent_subject";
    public static final String INTENT_REPLYID = "intent_replyid";
    public static final String INTENT_TYPE = "intent_idType";
    public static final String INTENT_SUBJECT_TYPE = "intent_subject_type";

    /**
     * Set once in onCreate and read again by openDetail, so toDetail relies on onCreate having
     * run.
     */
    MessageNotifyEntity notifyEntity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_forum_reply);
        ButterKnife.bind(this);

        // The extra must be present: a launch that did not go through actionStart leaves this
        // null, and the category check below then fails.
        notifyEntity = (MessageNotifyEntity) getIntent().getSerializableExtra(INTENT_BEAN);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // normalizeCategory leaves thread_detail unchanged, so the forum fragment always receives
        // thread_detail.
        if (notifyEntity.category.equals("thread_detail")){
            transaction.replace(R.id.fragment_container,
                    MessageReplyForumFragmentV135.newInstance(
                            normalizeCategory(notifyEntity.category),
                            String.valueOf(notifyEntity.replyId),
                            String.valueOf(notifyEntity.subjectId))
            );
        }
        else {
            transaction.replace(R.id.fragment_container,
                    MessageReplyV135Fragment.newInstance(
                            normalizeCategory(notifyEntity.category),
                            String.valueOf(notifyEntity.replyId),
                            String.valueOf(notifyEntity.subjectId),
                            String.valueOf(notifyEntity.subjectType)));
        }
        transaction.commit();
    }

    @OnClick(R.id.id_back)
    public void toBack() {
        finish();
    }

    @OnClick(R.id.id_right_title)
    public void toDetail() {
        openDetail();
    }

    public static void actionStart(Context context, MessageNotifyEntity bean) {
        Intent intent = new Intent(context, MessageReplyListActivityV135.class);
        intent.putExtra(INTENT_BEAN, bean);
        context.startActivity(intent);
    }

    /**
     * 统一路由入口，消息列表进入详情。
     */
    private void openDetail(){
        // Routes with the raw server category, not the normalized one, so route_detail reaches
        // IntentUtil as route_detail.
        IntentUtil.toIntent(this, String.valueOf(notifyEntity.subjectId), notifyEntity.category);
    }

    /**
     * 将服务器传来的类别转换为客户端路由使用的值。
     *
     * @param category 服务器对应字段
     * @return 客户端本地对应值
     */
    private String normalizeCategory(String category){

        // Four server categories collapse into moment_detail; for example, travel_detail becomes
        // moment_detail. Any other value, including thread_detail, is returned as given.
        switch (category){
            case "moment_detail":
            case "opinion_detail":
            case "travel_detail":
            case "route_detail":
                category = "moment_detail";
                break;
            default:
                break;
        }
        return category;
    }
}
