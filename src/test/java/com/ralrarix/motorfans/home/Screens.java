package com.ralrarix.motorfans.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrarix.motorfans.Await;
import com.ralrarix.motorfans.cars.FragmentContainerActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** For the home and content tests: opens screens, waits for texts on them, signs a user in. */
public final class Screens {
    private Screens() {
    }

    public static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static Activity openFragment(Class<? extends Fragment> fragment, Bundle args) throws Exception {
        FragmentContainerActivity.startFragmentOverlay(RuntimeEnvironment.getApplication(), fragment, args);
        return open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Waits until the screen, laid out, shows a text containing this one. */
    public static void awaitText(final Activity a, final String text) throws Exception {
        Await.until("\"" + text + "\" on screen", () -> shows(a, text));
    }

    public static boolean shows(Activity a, String text) {
        View decor = a.getWindow().getDecorView();
        // Tall enough that a list lays out all of its rows.
        int w = a.getResources().getDisplayMetrics().widthPixels, h = 8000;
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, w, h);
        return has(decor, text);
    }

    /** Whether the screen shows the first text above the second (both must be shown). */
    public static boolean above(Activity a, String first, String second) {
        shows(a, first);
        List<String> texts = new ArrayList<>();
        collect(a.getWindow().getDecorView(), texts);
        int i = -1, j = -1;
        for (int k = 0; k < texts.size(); k++) {
            if (i < 0 && texts.get(k).contains(first)) i = k;
            if (j < 0 && texts.get(k).contains(second)) j = k;
        }
        return i >= 0 && j >= 0 && i < j;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add(String.valueOf(((TextView) v).getText()));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Whether the view or one inside it shows a text containing this one. */
    public static boolean has(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView && String.valueOf(((TextView) v).getText()).contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (has(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

}
