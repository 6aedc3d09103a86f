/*
 * Hosts a fragment that shows the details of one motion, reached either with a full MotionEntity
 * or with just its id. The static launchers put one of the two extras into the intent, start the
 * activity and log a "qzdt" analytics event. onCreate chooses the extra and installs the fragment,
 * and the "more" button hands its click to that fragment. When the page is finally closed,
 * onDestroy starts MTMainActivity if ActivityCollector does not report it as running.
 */
package com.ralrarix.motorfans.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralrarix.motorfans.BaseActiviy;
import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.StringUtil;
import com.ralrarix.motorfans.common.utils.ActivityCollector;
import com.ralrarix.motorfans.entity.MotionEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class MotionsDetailActivity extends BaseActiviy implements View.OnClickListener {
    public static final String INTENT_MOTIONENTITY="motion_entity";
    public static final String INTENT_MOTION_ID="motion_id";

    private MotionDetailFragment detailFragment;
    HashMap<String, String> moreClickParams;
    /**
     * Sends the whole entity as a serializable extra, so the fragment can build its view from it
     * rather than from an id.
     */
    public static void startActivity(Context c, MotionEntity motionEntity){
        Intent intent=new Intent(c,MotionsDetailActivity.class);
        intent.putExtra(INTENT_MOTIONENTITY,motionEntity);
        c.startActivity(intent);
        HashMap<String, String> params = new HashMap<>();
        params.put("查看动态", StringUtil.getTime());
        MobclickAgent.onEvent(c, "qzdt", params);
    }

    /**
     * Sends only the id; the fragment is created from the id alone.
     */
    public static void startActivity(Context c, int id){
        Intent intent=new Intent(c,MotionsDetailActivity.class);
        intent.putExtra(INTENT_MOTION_ID,id);
        c.startActivity(intent);
        HashMap<String, String> params = new HashMap<>();
        params.put("查看动态", StringUtil.getTime());
        MobclickAgent.onEvent(c, "qzdt", params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.motion_detail_activity);
        findViewById(R.id.id_back).setOnClickListener(this);
        findViewById(R.id.id_more).setOnClickListener(this);
        // An intent with no extras has nothing to show, so the activity closes at once.
        if(getIntent().getExtras()!=null){
            MotionEntity motionEntity = (MotionEntity) getIntent().getExtras().getSerializable(INTENT_MOTIONENTITY);
            // getInt returns 0 when the id extra is absent, but that value is used only if no
            // entity was passed.
            int motion_id = getIntent().getExtras().getInt(INTENT_MOTION_ID);
            // A passed entity takes priority over the id.
            if(motionEntity!=null){
                detailFragment = MotionDetailFragment.newInstance(motionEntity);
            }else{
                detailFragment = MotionDetailFragment.newInstance(motion_id);
            }
            // Uses replace so that only one fragment stays in the container when onCreate runs
            // again for the same intent.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,detailFragment,"MotionDetailFragment").commit();
        }else{
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.id_back:
                finish();
                break;
            case R.id.id_more:
                // detailFragment is set in onCreate whenever the activity did not finish early.
                detailFragment.onClickMore();
                moreClickParams = new HashMap<>();
                moreClickParams.put("更多", StringUtil.getTime());
                MobclickAgent.onEvent(MotionsDetailActivity.this, "qz_xq", moreClickParams);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A page destroyed only to be recreated (e.g. on rotation) is not being left.
        if(!isFinishing()){
            return;
        }
        // If MTMainActivity is not running, it is started so that closing this page returns to the
        // main screen instead of leaving the app.
        if(ActivityCollector.isActivityExist(MTMainActivity.class)){
            finish();
        }else{
            startActivity(new Intent(this,MTMainActivity.class));
            finish();
        }
    }
}
