/*
 * Shows a three-page intro pager after logging a tracking event with the current user's uid.
 */
package com.ralrarix.motorfans;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ralrarix.motorfans.common.ui.adapter.GeneralFragmentPagerAdapter;
import com.ralrarix.motorfans.common.ui.widget.MViewPager;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;

import java.util.ArrayList;
import java.util.List;

public class IndexActivity extends BaseActiviy {

    protected ViewHolder mHolder = new ViewHolder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MyApplication.userInfo must be set before this activity starts, since its uid is read
        // here.
        BuriedPointUtil.upData(501002, MyApplication.userInfo.getUid(), "","");
        setContentView(R.layout.activity_index);
        mHolder.view_pager = (MViewPager) findViewById(R.id.view_pager);
        setupPager();
    }

    private void setupPager() {
        List<Fragment> fragments = new ArrayList<>();
        // Each page is an IndexFragment given its index from 0 to 2, which selects its images and
        // buttons.
        for (int i =0 ;i <3; i++) {
            fragments.add(IndexFragment.newInstance(i));
        }
        GeneralFragmentPagerAdapter<Fragment> adapter = new GeneralFragmentPagerAdapter<Fragment>(getSupportFragmentManager(),fragments,null);
        mHolder.view_pager.setAdapter(adapter);
    }


    protected static class ViewHolder {

        public MViewPager view_pager;
    }
}
