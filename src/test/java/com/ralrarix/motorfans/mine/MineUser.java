package com.ralrarix.motorfans.mine;

import com.ralrarix.motorfans.Await;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.stub.MotorServer;
import com.ralrarix.motorfans.stub.Store;


import java.util.List;

/**
 * For the mine and message parts' tests: accounts on the running server stand-in, and the app
 * signed in as one of them.
 */
public final class MineUser {
    private MineUser() {
    }

    /** Makes an account on the server; returns its uid. */
    public static int account(String name) {
        Store store = MotorServer.store();
        synchronized (store) {
            return store.addUser(name, "").get("uid").getAsInt();
        }
    }

    /** Makes an account and signs the app in as it; returns its uid. */
    public static int signIn(String name) {
        int uid = Await.signIn(name);
        SharePrefrenceUtil.getInstance().keep("uid", uid);
        SharePrefrenceUtil.getInstance().keep("token", MyApplication.userInfo.getToken());
        return uid;
    }

    /** Whether a TextView under the view shows text that holds the words. */
    public static boolean shows(View view, String words) {
        if (view instanceof TextView) return ((TextView) view).getText().toString().contains(words);
        if (!(view instanceof ViewGroup)) return false;
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) if (shows(group.getChildAt(i), words)) return true;
        return false;
    }

    /** Adds a record to a table of the server's store. */
    public static JsonObject add(String table, JsonObject record) {
        Store store = MotorServer.store();
        synchronized (store) {
            return store.add(table, record);
        }
    }

    /** The records of a table whose field has the value. */
    public static List<JsonObject> find(String table, String field, Object value) {
        Store store = MotorServer.store();
        synchronized (store) {
            return store.findAll(table, field, value);
        }
    }
}
