/*
 * Keeps a process-wide registry of fragments by tag in a static insertion-ordered map. Adding
 * under an existing tag replaces the old fragment, and isFragmentExist is true only for a
 * registered fragment that is neither detached nor being removed.
 */
package com.ralrarix.motorfans.common.utils;

import android.support.v4.app.Fragment;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class HomeFragmentCollector {
    public static HashMap<String, Fragment> fragments = new LinkedHashMap<>();

    public static void addFragment(Fragment t, String tag) {
        fragments.put(tag, t);
    }

    public static <T extends Fragment> boolean isFragmentExist(String tag) {
        T fragment = getFragment(tag);
        return fragment != null && !fragment.isDetached() && !fragment.isRemoving();
    }

    public static <T extends Fragment> T getFragment(String tag) {
        return (T) fragments.get(tag);
    }
}
