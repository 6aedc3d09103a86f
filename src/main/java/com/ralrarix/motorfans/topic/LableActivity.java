/*
 * Hosts a label page: the title bar shows the intent's "title" extra, the right-hand title view is
 * hidden, and the body is one MyLableFragment.
 */
package com.ralrarix.motorfans.topic;

import android.util.Log;

import com.ralrarix.motorfans.BaseFragment;
import com.ralrarix.motorfans.common.base.BaseSimpleTitleAndFragmentActivity;

public class LableActivity extends BaseSimpleTitleAndFragmentActivity{
    private MyLableFragment fragment;
    public String id;
    @Override
    public boolean showRightViewVisible() {
        return false;
    }

    @Override
    public void onRightViewClick() {

    }

    @Override
    protected String getCustomTitle() {
        // Caches the "id" extra here as well; MyLableFragment reads the same extra from the intent
        // on its own.
        id = getIntent().getStringExtra("id");
        String title = getIntent().getStringExtra("title");
        Log.i("JDD",id +"---"+title);
        return title;
    }

    @Override
    protected BaseFragment makeFragment() {
        fragment = MyLableFragment.newInstance();
        return fragment;
    }
}
