/*
 * Template base for fragments. onAttach stores the context and reads arguments; onCreateView
 * inflates the layout once, reuses it on later view creations and optionally wraps it under a 44dp
 * toolbar; onViewCreated runs initToolbar, initView, then initData or a hidden-state restore, and
 * finally initListener. Visibility from ViewPager hints, hide/show changes and resume all passes
 * through notifyVisible, which calls onFirstUserVisible once per created view and onUserVisible
 * after that. The hidden flag is saved with the instance state so a restored fragment is hidden or
 * shown again, and subclasses keep their own data through saveData and restoreData.
 */
package com.zenderen.android.framework;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenderen.android.log.L;
import com.zenderen.android.ui.CommonToolbar;
import com.zenderen.android.util.CommonUtil;

public abstract class BaseFragment extends Fragment {

    @Nullable
    public Context context;

    public BaseFragment fragment;

    protected View rootView;

    private boolean isFinished;

    /**
     * Set in onViewCreated. Visibility hints that arrive before this only mark the fragment as
     * being in a ViewPager.
     */
    private boolean viewHasCreated = false;

    protected Unbinder unbinder;

    public View toolbar;

    /**
     * Set when setUserVisibleHint arrives before the view exists; it makes onResume also require
     * the user-visible hint.
     */
    private boolean inViewPager = false;

    /**
     * Reset in onCreateView, so each new view gets exactly one onFirstUserVisible call.
     */
    private boolean hasFirstVisible = false;

    public static final String STATUS_IS_HIDDEN = "STATUS_IS_HIDDEN";

    public final String TAG = getClass().getSimpleName();

    /**
     * 设置fragment布局的id
     */
    @LayoutRes
    protected abstract int setContentViewId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract void getIntentInfo();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.fragment = this;
        this.context = context;
        // Called on attach, before any view is created, so initView can use whatever it reads.
        getIntentInfo();
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {

        // The inflated view is kept after the view is destroyed and reused, so fields bound to it
        // stay valid.
        if (rootView == null) {
            // A layout id of zero means no layout, and it throws.
            if (setContentViewId() != 0) {
                rootView = inflater.inflate(setContentViewId(), null);
            } else {
                throw new RuntimeException("must set a layout for this fragment");
            }
        }

        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A reused view may still sit in its previous container, and a view can have only one
        // parent, so it is detached first.
        if (parent != null) {
            parent.removeView(rootView);
        }

        hasFirstVisible = false;

        // Bound to the inflated content before any toolbar wrapper is added.
        unbinder = ButterKnife.bind(this, rootView);


        if (needShowToolbar()) {
            // On a later call, rootView is already the wrapper holding the toolbar, so it is
            // returned without being wrapped again.
            if (toolbar != null && toolbar.getParent() == this.rootView) {
                return this.rootView;
            }
            toolbar = setCustomToolbar();
            if (toolbar == null) {
                toolbar = new CommonToolbar(context);
            }
            LinearLayout rootView = new LinearLayout(context);
            rootView.setOrientation(LinearLayout.VERTICAL);
            rootView.addView(toolbar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    CommonUtil.dpToPx(getContext(), 44)));
            rootView.addView(this.rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // In this branch the return value of decorRootView is not used; the wrapper becomes
            // rootView.
            decorRootView(this.rootView);
            this.rootView = rootView;
        } else {
            this.rootView = decorRootView(this.rootView);
        }

        return this.rootView;
    }

    protected View decorRootView(View inflate) {
        return inflate;
    }

    protected View setCustomToolbar() {
        return null;
    }

    protected boolean needShowToolbar() {
        return false;
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewHasCreated = true;
        initToolbar();
        initView();
        // On restore, the saved hidden flag is reapplied through a transaction and initData is
        // skipped, so restored data comes through restoreData instead.
        if (savedInstanceState != null) {
            boolean isSupportHidden = savedInstanceState.getBoolean(STATUS_IS_HIDDEN);
            L.d(TAG, "onViewCreated: savedInstanceState not null,getFragmentManager = null?" + (getFragmentManager() == null));
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (isSupportHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commitAllowingStateLoss();
        } else {
            L.i("lmsg", getTag() + "initData: ");
            initData();
        }
        initListener();
    }

    /**
     * setUserVisibleHint 可能在onCreateView调用之前调用,这个时候还没执行onCreateView()的话就不去通知可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Example in a ViewPager: a hint of false before onCreateView sets inViewPager; onResume
        // then does nothing while the hint stays false, and a later hint of true calls
        // onFirstUserVisible.
        if (!viewHasCreated) {
            inViewPager = true;
            L.i("lmsg", getTag() + "onSetUserVisible:" + isVisibleToUser + "  , but has not prepared, " +
                    "never onCreateView, so ignore, and guess in viewpager");
        } else {
            if (inViewPager) {
                if (getUserVisibleHint() && !isHidden()) {
                    notifyVisible();
                }
            }
        }
    }

    /**
     * 结合onHiddenChanged()和isHidden()重写这个方法
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Being shown counts as the first visibility if none has been reported yet.
        if (!hidden) {
            notifyVisible();
        } else {
            L.d(TAG, "--onHiddenChanged--");
            onUserInvisible();
        }
    }

    protected void onUserInvisible() {

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("lmsg", getTag() + "onResume");
        // Outside a ViewPager, only the hidden state decides visibility.
        if (inViewPager) {
            if (getUserVisibleHint() && !isHidden()) {
                notifyVisible();
            }
        } else {
            if (!isHidden()) {
                notifyVisible();
            }
        }
    }

    private void notifyVisible() {
        if (hasFirstVisible) {
            onUserVisible();
        } else {
            onFirstUserVisible();
            hasFirstVisible = true;
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            restoreData(savedInstanceState);
        }
    }
    protected void restoreData(Bundle savedInstanceState) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored before super, so onViewCreated can read it back on restore.
        outState.putBoolean(STATUS_IS_HIDDEN, isHidden());
        saveData(outState);
        super.onSaveInstanceState(outState);
    }

    protected void saveData(Bundle outState) {

    }

    protected void onFirstUserVisible() {
        Log.i("lmsg", getTag() + "onFirstUserVisible");
    }

    protected void onUserVisible() {
        Log.i("lmsg", getTag() + "onUserVisible,but not the first time");
    }

    protected void initToolbar() {

    }

    @SuppressWarnings("unchecked")
    public <K extends View> K getViewById(int viewId) {
        return getViewById(rootView, viewId);
    }

    @SuppressWarnings("unchecked")
    public <K extends View> K getViewById(View parent, int viewId) {
        return parent.findViewById(viewId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {

        Log.e("lmsg", getTag() + "onDestroy");
        this.isFinished = true;

        if (unbinder != null) {
            unbinder.unbind();
        }

        super.onDestroy();
    }

    public boolean isFinished() {
        return isFinished;
    }
}
