/*
 * Hosts an article detail fragment below a top bar with back and "more" buttons. startActivity
 * puts the article id, comment type and title into the intent. onCreate reads them back, falling
 * back to a JSON "extraMap" extra when the id is 0, and finishes the screen if there are no extras
 * or that JSON cannot be used. The top bar and title view are available through getters. Back,
 * whether from the toolbar or the hardware key, finishes the screen and first starts
 * MTMainActivity when it is not already alive.
 */
package com.ralrarix.motorfans.information;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrarix.motorfans.BaseActiviy;
import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.ActivityCollector;
import com.ralrarix.motorfans.common.utils.Debug;

import org.json.JSONObject;

public class InformationDetailActivity extends BaseActiviy implements View.OnClickListener {

    public static final String INTENT_INFORMATION_ID = "Information_id";
    public static final String INTENT_INFORMATION_COMMENT_TYPE = "Information_comment_type";
    public static final String INTENT_INFORMATION_TITLE = "Information_title";
    LinearLayout topBarView;
    TextView titleView;
    LinearLayout.LayoutParams titleLayoutParams;

    /**
     * Set only when the intent carries extras; the "more" button forwards to it.
     */
    private InformationDetailFragment fragment;

    public static void startActivity(Context context, int informationId, String type, String title){
        final Intent intent = new Intent(context, InformationDetailActivity.class);
        intent.putExtra(INTENT_INFORMATION_ID, informationId);
        intent.putExtra(INTENT_INFORMATION_COMMENT_TYPE, type);
        intent.putExtra(INTENT_INFORMATION_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.information_detail_activity);
        findViewById(R.id.id_back).setOnClickListener(this);
        findViewById(R.id.id_more).setOnClickListener(this);
        topBarView = ((LinearLayout) findViewById(R.id.id_top_bar_view));
        titleView = ((TextView) findViewById(R.id.id_title));
        titleLayoutParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();


        if (getIntent().getExtras() != null){
           // getInt returns 0 when the key is absent, which is what sends a launch without an id
           // into the extraMap branch below.
           int articleId = getIntent().getExtras().getInt(INTENT_INFORMATION_ID);
           String title = getIntent().getExtras().getString(INTENT_INFORMATION_TITLE);
           String articleType = getIntent().getExtras().getString(INTENT_INFORMATION_COMMENT_TYPE);
            /* 推送进入：从extraMap读取文章信息 */
           if (articleId == 0) {
               JSONObject object;
               // A missing extraMap, malformed JSON, a missing key or a subjectId that is not an
               // integer all land in the catch block, which closes the screen.
               try {
                   object = new JSONObject(getIntent().getStringExtra("extraMap"));
                   Debug.i(getLogTag(), "articleId=" + object.toString());
                   // subjectId is stored as a JSON string and parsed; for example "123" becomes
                   // 123.
                   articleId = Integer.parseInt(object.getString("subjectId"));
                   title = "推送 资讯";
                   // Only "info_detail" is kept as it is; any other newtype value becomes
                   // "news_detail".
                   articleType=object.getString("newtype").equals("info_detail")?
                           "info_detail":"news_detail";
               } catch (Exception e) {
                   e.printStackTrace();
                   finish();
                   return;
               }
           }
            fragment = InformationDetailFragment.newInstance(articleId,title, articleType);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container,
                            fragment,
                            "InformationDetailFragment")
                    .commit();
       }else{
          // With no extras there is no article to show.
          finish();
       }
    }

    public LinearLayout getTopBarView() {
        return topBarView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_more:
                fragment.onClickMore();
                break;
            case R.id.id_back:
                // If MTMainActivity is still alive, finishing simply returns to it. Otherwise it
                // is started first, so there is a screen to go back to.
                if (ActivityCollector.isActivityExist(MTMainActivity.class)){
                    finish();
                    return;
                }else{
                    startActivity(new Intent(this, MTMainActivity.class));
                    finish();
                }
                break;
        }
    }

    /** 重写物理返回按钮 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consume = false;
        // Back gets the same handling as the toolbar back button, and false is still returned
        // after finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ActivityCollector.isActivityExist(MTMainActivity.class)){
                finish();
            }else{
                startActivity(new Intent(this, MTMainActivity.class));
                finish();
            }
        } else {
            // Keys other than back get the default handling, and its result is returned.
            consume =  super.onKeyDown(keyCode, event);
        }
        return consume;
    }
}
