/*
 * Shows two switches for position sharing and keeps them in step with SingletonPositionShare, the
 * only state this screen touches. The base CommonActivity drives setup through the overridden
 * hooks. The toolbar gets a title and back navigation, and the layout id is supplied. initView
 * copies the singleton's current friend and strange values into the switches. initData attaches
 * listeners that write each later toggle back to the singleton.
 */
package com.ralrarix.motorfans.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;

import butterknife.BindView;

import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.ui.CommonToolbar;
import com.ralrarix.motorfans.R;

/**
 * 隐私设置
 */
public class PositionShareSettingActivity extends CommonActivity {

    @BindView(R.id.switch_friend)
    SwitchCompat mSwitchFriend;

    @BindView(R.id.switch_strange)
    SwitchCompat mSwitchStrange;

    /**
     * Starts the screen from any context with no extras, since the switches read all their state
     * from the singleton.
     */
    public static void newInstance(Context context) {
        Intent intent = new Intent(context, PositionShareSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected boolean needShowToolbar() {
        return true;
    }

    @Override
    protected void initToolbar() {
        CommonToolbar mToolbar = (CommonToolbar) toolbar;
        mToolbar.setTitle(R.string.user_privacy);
        mToolbar.setOnToolbarClickListener(new CommonToolbar.SimpleToolbarClickListener(){
            @Override
            public void onBackViewClicked() {
                onBackPressed();
            }

            @Override
            public void onRightViewClicked() {
            }
        });
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_position_setting;
    }

    @Override
    protected void initView() {
        // Sets only the starting positions. If the change listeners were already attached at this
        // point, setChecked would fire them and write the same values back to the singleton.
        mSwitchFriend.setChecked(SingletonPositionShare.getInstance().getFriendSwitch());
        mSwitchStrange.setChecked(SingletonPositionShare.getInstance().getStrangeSwitch());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mSwitchFriend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SingletonPositionShare.getInstance().setFriendSwitch(isChecked);
            }
        });
        mSwitchStrange.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SingletonPositionShare.getInstance().setStrangeSwitch(isChecked);
            }
        });
    }

    @Override
    protected void initListener() {

    }
}
