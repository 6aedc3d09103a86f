/*
 * Checks the view-history screen against entries saved through ViewHistoryCache for a user id. One
 * test saves a thread entry and opens the screen. The other saves the same thread for two users in
 * turn, signing in as each, then signs back in as the first user and expects the thread still
 * listed. view waits until LitePal finds a row for that author id, so each save is visible before
 * the next sign-in.
 */
package com.ralrarix.motorfans.modules.mine.history;

import android.view.View;

import com.google.gson.JsonObject;
import com.ralrarix.motorfans.Await;
import com.ralrarix.motorfans.MotorServerRule;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.dbcache.entity.ViewedCacheEntityV150;
import com.ralrarix.motorfans.modules.mine.history.cache.ViewHistoryCache;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MyViewHistoryActivityTest {
    @ClassRule
    public static final MotorServerRule SERVER = new MotorServerRule();

    @Test
    public void aViewedThreadIsInTheHistory() throws Exception {
        int me = Await.signIn("rider");
        ViewedCacheEntityV150 viewed = new ViewedCacheEntityV150();
        viewed.type = "thread_detail";
        viewed.cacheId = "55";
        // authorId holds the viewer's uid as a string, the same form that view later uses in its
        // LitePal query.
        viewed.authorId = String.valueOf(me);
        viewed.title = "川藏线摩旅攻略";
        viewed.content = "川藏线摩旅攻略";
        ViewHistoryCache.getInstance(me).saveOrUpdate(viewed);

        MyViewHistoryActivity screen = Robolectric.buildActivity(MyViewHistoryActivity.class).setup().get();
        View list = screen.findViewById(R.id.view_history_rv);
        Await.until("the viewed thread", () -> Await.shows(list, "川藏线摩旅攻略"));
    }

    @Test
    public void aThreadAnotherRiderViewsStaysInTheFirstRidersHistory() throws Exception {
        // The rider object is kept so that the same account can be signed in again after pillion's
        // view.
        JsonObject rider = Await.account("rider", "");
        view(Await.signIn(rider));
        view(Await.signIn("pillion"));

        // Back as rider, whose history must still contain thread 55 after pillion saved the same
        // thread under their own id.
        Await.signIn(rider);
        MyViewHistoryActivity screen = Robolectric.buildActivity(MyViewHistoryActivity.class).setup().get();
        View list = screen.findViewById(R.id.view_history_rv);
        Await.until("the first rider's viewed thread", () -> Await.shows(list, "川藏线摩旅攻略"));
    }

    /** Views thread 55 as that rider and waits until the view is stored. */
    private static void view(int uid) throws Exception {
        ViewedCacheEntityV150 viewed = new ViewedCacheEntityV150();
        viewed.type = "thread_detail";
        viewed.cacheId = "55";
        viewed.authorId = String.valueOf(uid);
        viewed.title = "川藏线摩旅攻略";
        ViewHistoryCache.getInstance(uid).saveOrUpdate(viewed);
        // Polls the LitePal table by authorId instead of returning right away. This keeps the next
        // sign-in from starting before this save can be found.
        Await.until("the view stored", () -> !DataSupport.where("authorId = ?", String.valueOf(uid))
                .find(ViewedCacheEntityV150.class).isEmpty());
    }
}
