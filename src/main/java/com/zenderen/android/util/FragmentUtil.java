package com.zenderen.android.util;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public final class FragmentUtil {

    private FragmentUtil() {
    }

    /**
     * Puts a new instance of fragmentClass, with args, into the container in place of what it
     * holds, tagged with the class name, and returns it.
     */
    public static Fragment replaceFragment(FragmentManager manager, @IdRes int containerId,
                                           Class<? extends Fragment> fragmentClass, Bundle args,
                                           boolean addToBackStack) {
        Fragment fragment;
        try {
            fragment = fragmentClass.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot instantiate " + fragmentClass.getName(), e);
        }
        fragment.setArguments(args);
        String tag = fragmentClass.getName();
        FragmentTransaction transaction = manager.beginTransaction().replace(containerId, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
        return fragment;
    }

    /**
     * Hides from and shows to in the container; to is added first (tagged with its class name)
     * when the manager does not hold it yet.
     */
    public static void switchFragmentByTag(FragmentManager manager, @IdRes int containerId,
                                           Fragment from, Fragment to, boolean addToBackStack) {
        String tag = to.getClass().getName();
        FragmentTransaction transaction = manager.beginTransaction();
        if (from != null && from != to) {
            transaction.hide(from);
        }
        if (to.isAdded()) {
            transaction.show(to);
        } else {
            transaction.add(containerId, to, tag);
        }
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }
}
