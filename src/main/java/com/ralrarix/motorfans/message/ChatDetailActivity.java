/*
 * Screen for one chat conversation that hosts a ChatDetailFragment, built from the partner id that
 * actionStart puts in the Intent. It wires a back button and a more button. Back, whether from the
 * button or the hardware key, returns to MTMainActivity, starting it first if it is not already
 * alive. The more button opens a report dialog that sends plid to ReportForumActivity; plid comes
 * only from setPid, so a report made before that call sends 0. The title and count views are
 * exposed through getTitleView and setCount so other code can update them.
 */
package com.ralrarix.motorfans.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrarix.motorfans.BaseActiviy;
import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.ActivityCollector;
import com.ralrarix.motorfans.common.utils.DialogUtils;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.forum.ReportForumActivity;

public class ChatDetailActivity extends BaseActiviy implements View.OnClickListener {
    public static final String INTENT_ARTICLE_ID = "Article_id";
    TextView titleView, countView;
    /**
     * Stays 0 until setPid is called; it is sent as "relatedid" when the user reports the
     * conversation.
     */
    public int plid;

    /**
     * The value stored under INTENT_ARTICLE_ID is the opposite user's id, which onCreate passes to
     * the fragment.
     */
    public static void actionStart(Context context, int oppositeId) {
        Intent intent = new Intent(context, ChatDetailActivity.class);
        intent.putExtra(INTENT_ARTICLE_ID, oppositeId);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_detail_activity);
        findViewById(R.id.id_back).setOnClickListener(this);
        ((ImageView) findViewById(R.id.id_more)).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.id_title);
        countView = (TextView) findViewById(R.id.id_count);

        // Expects the Intent to carry extras, as actionStart provides; if the key itself is
        // missing, getInt yields 0.
        int uid = getIntent().getExtras().getInt(INTENT_ARTICLE_ID);
        titleView.setText("对话列表");

        ChatDetailFragment fragment = ChatDetailFragment.newInstance(uid);

        // replace keeps a single fragment in the container, tagged "chatDetailFragment" so it can
        // be found again.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, fragment, "chatDetailFragment").commit();
    }

    public TextView getTitleView() {
        return titleView;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_back:
                // If the main screen is already in the stack, finishing reveals it; otherwise it
                // is started first, so leaving the chat lands on the main screen.
                if (ActivityCollector.isActivityExist(MTMainActivity.class)) {
                    finish();
                } else {
                    startActivity(new Intent(this, MTMainActivity.class));
                    finish();
                }
                break;
            case R.id.id_more:
                // Only the report callback acts; the edit callback is left empty.
                DialogUtils.getForumMoreDialogAndEdit(this, new DialogUtils.OnForumMoreAndEditClickListener() {

                    @Override
                    public void onClickRepot() {
                        // Reporting requires a logged-in user; otherwise the login flow starts and
                        // no report screen opens.
                        if (!Utility.checkHasLogin()) {
                            Utility.startLogin(ChatDetailActivity.this);
                        } else {
                            Intent intent = new Intent(ChatDetailActivity.this, ReportForumActivity.class);
                            intent.putExtra("relatedid", plid);
                            intent.putExtra("idtype", "chat_detail");
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onClickEdit() {
                    }
                }, "举报", "取消", false).show();
                break;
        }
    }

    public void setCount(String count) {
        countView.setText(count);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled like id_back instead of the default behaviour; any other key falls
        // through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ActivityCollector.isActivityExist(MTMainActivity.class)) {
                finish();
            } else {
                startActivity(new Intent(this, MTMainActivity.class));
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stores the conversation id that a later report sends as "relatedid".
     */
    public void setPid(int plid) {
        this.plid = plid;
    }
}
