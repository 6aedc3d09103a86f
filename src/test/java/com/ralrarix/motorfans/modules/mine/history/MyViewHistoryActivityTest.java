package com.ralrarix.motorfans.modules.mine.history;

import android.view.View;

import com.ralrarix.motorfans.Await;
import com.ralrarix.motorfans.MotorServerRule;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.dbcache.entity.ViewedCacheEntityV150;
import com.ralrarix.motorfans.modules.mine.history.cache.ViewHistoryCache;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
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
        viewed.authorId = String.valueOf(me);
        viewed.title = "川藏线摩旅攻略";
        viewed.content = "川藏线摩旅攻略";
        ViewHistoryCache.getInstance(me).saveOrUpdate(viewed);

        MyViewHistoryActivity screen = Robolectric.buildActivity(MyViewHistoryActivity.class).setup().get();
        View list = screen.findViewById(R.id.view_history_rv);
        Await.until("the viewed thread", () -> Await.shows(list, "川藏线摩旅攻略"));
    }
}
