package com.ralrarix.motorfans.cars;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrarix.motorfans.stub.MotorServer;
import com.ralrarix.motorfans.stub.Store;


/** For the cars part's tests: the app signed in as a new account of the server stand-in, and texts on screen. */
public final class Cars {
    private Cars() {
    }


    /** Whether a visible TextView under the view holds the words. */
    public static boolean shows(View view, String words) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(words)) return true;
        if (!(view instanceof ViewGroup)) return false;
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) if (shows(group.getChildAt(i), words)) return true;
        return false;
    }

    /** The favourites the server holds for a user. */
    public static int favourites(int uid) {
        Store store = MotorServer.store();
        synchronized (store) {
            return store.findAll("favoriteGoods", "uid", uid).size();
        }
    }
}
