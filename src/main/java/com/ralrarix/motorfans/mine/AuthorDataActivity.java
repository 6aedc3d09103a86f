/*
 * Forwards a request to open an author's profile to UserBioActivity, and opens nothing when the
 * uid is below 1.
 */
package com.ralrarix.motorfans.mine;

import android.content.Context;

import com.ralrarix.motorfans.modules.mine.bio.UserBioActivity;

/**
 * 作者信息
 * <p>
 */
public class AuthorDataActivity {
    public static void startActivity(
            Context context,
            int uid) {

        if (uid < 1) {
            return;
        }

        UserBioActivity.startActivity(context, uid);
    }
}
