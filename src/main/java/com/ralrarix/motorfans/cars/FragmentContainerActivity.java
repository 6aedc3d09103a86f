/*
 * Hosts one support fragment whose class and optional arguments come in through the launching
 * intent. The static starters put the fragment class, and the argument bundle when it is not
 * empty, into the intent, and start this activity only if the intent resolves. getIntentInfo reads
 * them back and initView shows the fragment through FragmentUtil.replaceFragment. initView needs
 * getIntentInfo to have run first, since it reads the fields that getIntentInfo fills.
 * switchFragment later moves from that first fragment to another, and a back press closes the
 * activity when one back-stack entry is left.
 */
package com.ralrarix.motorfans.cars;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.zenderen.android.framework.BaseActivity;
import com.zenderen.android.util.FragmentUtil;
import com.ralrarix.motorfans.R;

/**
 * Desc: 封装container的{@link android.support.v4.app.Fragment}
 */
public class FragmentContainerActivity extends BaseActivity {

    /**
     * Intent extra keys: the starters write them and getIntentInfo reads them, so both sides must
     * use these same constants.
     */
    private static final String
            FRAGMENT_ARG = "ARGS_FRAGMENT",
            BUNDLE_ARG = "ARGS_BUNDLE";

    /**
     * Filled from the intent in getIntentInfo; when it stays null, initView finishes the activity.
     */
    Class<? extends Fragment> fragmentClass;
    /**
     * Null when the caller passed no bundle or an empty one, because the starters then skip this
     * extra.
     */
    Bundle fragmentArgs;

    /**
     * The fragment returned by showFragment; switchFragment uses it as the fragment to switch away
     * from.
     */
    public Fragment currentFragment;

    //region  启动Fragment

    /**
     * 在基于Activity的情景下，弹出Fragment Overlay
     * @param ctx                       Context
     * @param clz                       Class
     */
    public static void startFragmentOverlay(Context ctx, Class<? extends Fragment> clz) {
        // Delegates with a null bundle, so no argument extra is written.
        startFragmentOverlay(ctx, clz, null);
    }

    public static void startFragmentOverlay(Context ctx, Class<? extends Fragment> clz, Bundle args) {
        Intent i = new Intent(ctx, com.ralrarix.motorfans.cars.FragmentContainerActivity.class);
        // NEW_TASK lets a non-Activity context start this activity; CLEAR_TOP reuses an instance
        // already in the task and clears the activities above it.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A Class object is Serializable, which is why getIntentInfo reads it back with
        // getSerializableExtra.
        i.putExtra(FRAGMENT_ARG, clz);
        if (args != null && !args.isEmpty()) i.putExtra(BUNDLE_ARG, args);
        // Starts only when some activity resolves the intent; otherwise the call does nothing and
        // reports nothing.
        if (i.resolveActivity(ctx.getPackageManager()) != null) {
            ctx.startActivity(i);
        }
    }

    /**
     * Builds the same intent but without NEW_TASK, and the result returns to the activity's
     * onActivityResult with requestCode.
     */
    public static void startFragmentForResult(Activity activity, Class<? extends Fragment> clz, Bundle args, int requestCode) {
        Intent i = new Intent(activity, com.ralrarix.motorfans.cars.FragmentContainerActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra(FRAGMENT_ARG, clz);
        if (args != null && !args.isEmpty()) i.putExtra(BUNDLE_ARG, args);
        if (i.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(i, requestCode);
        }
    }

    /**
     * Starting through the fragment sends the result to that fragment's onActivityResult; the
     * fragment must be attached, since getActivity() is dereferenced to resolve the intent.
     */
    public static void startFragmentForResult(Fragment fragment, Class<? extends Fragment> clz, Bundle args, int requestCode) {
        Intent i = new Intent(fragment.getContext(), com.ralrarix.motorfans.cars.FragmentContainerActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra(FRAGMENT_ARG, clz);
        if (args != null && !args.isEmpty()) i.putExtra(BUNDLE_ARG, args);
        if (i.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
            fragment.startActivityForResult(i, requestCode);
        }
    }
    //endregion

    @BindView(R.id.fl_container)
    FrameLayout layoutContainer;

    @Override
    protected int setContentViewId() {
        // This layout must contain fl_container, which showFragment fills and the view binding
        // looks up.
        return R.layout.app_activity_fragment_container;
    }

    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
        if (getIntent() != null) {
            // The cast is unchecked, so the Fragment bound is not verified here.
            fragmentClass = (Class<? extends Fragment>) getIntent().getSerializableExtra(FRAGMENT_ARG);
            fragmentArgs = getIntent().getBundleExtra(BUNDLE_ARG);
        }
    }

    @Override
    protected void initView() {
        // Without a fragment class there is nothing to show, so the activity closes instead of
        // staying empty.
        if (fragmentClass == null) {
            finish();
        } else {
            // Failures while creating or adding the fragment are printed and the activity closes,
            // so no empty container is left on screen.
            try {
                showFragment(fragmentClass, fragmentArgs);
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }
        }
    }

    @Override
    protected void initData(Bundle bundle) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onBackPressed() {
        // With exactly one back-stack entry the activity finishes instead of letting the default
        // handler pop it; with more entries the default handling pops the top one.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1){
            finish();
        }else {
            super.onBackPressed();
        }
    }

    private void showFragment(Class<? extends Fragment> fragmentClass, Bundle args) {
        // Keeps the fragment that FragmentUtil returns so switchFragment has a source fragment.
        this.currentFragment = FragmentUtil.replaceFragment(getSupportFragmentManager(),
                R.id.fl_container,
                fragmentClass,
                args,
                true);
    }

    /**
     * Switches from currentFragment to dst inside fl_container. currentFragment stays the first
     * fragment, which a back press shows again when it pops dst.
     */
    public void switchFragment(Fragment dst) {
        FragmentUtil.switchFragmentByTag(getSupportFragmentManager(), R.id.fl_container,
                currentFragment, dst, true);
    }
}
