/*
 * Hosts a TopicJoinUserFragment under the fixed title "话题参与人" with the right-hand title view
 * hidden. startActivity stores the topic id and type under the keys that TopicJoinUserFragment
 * reads from its arguments.
 */
package com.ralrarix.motorfans.topic;

import android.content.Context;
import android.content.Intent;

import com.ralrarix.motorfans.BaseFragment;
import com.ralrarix.motorfans.common.base.BaseSimpleTitleAndFragmentActivity;

/**
 * 参与话题的用户列表
 *
 */

public class TopicJoinUserListActivity extends BaseSimpleTitleAndFragmentActivity {
    public static void startActivity(Context context, String type, String topicId) {
        Intent intent = new Intent(context, TopicJoinUserListActivity.class);
        intent.putExtra(TopicJoinUserFragment.INTENT_TOPIC_ID, topicId);
        intent.putExtra(TopicJoinUserFragment.INTENT_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected String getCustomTitle() {
        return "话题参与人";
    }

    @Override
    protected BaseFragment makeFragment() {
        return new TopicJoinUserFragment();
    }

    @Override
    public boolean showRightViewVisible() {
        return false;
    }
}
