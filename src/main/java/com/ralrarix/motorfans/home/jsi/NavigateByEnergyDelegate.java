/*
 * Maps navigation type strings to actions and runs them on the main thread. The constructor fills
 * the strategies map. Home-related types start the main activity with the type as an extra.
 * Profile and security types open those screens, or start the login flow when no user is logged
 * in, and routes only starts login when the user is logged out. helpHomePage is a static
 * counterpart that checks the same home lists in a fixed order to pick which sub-page handler
 * receives a type.
 */
package com.ralrarix.motorfans.home.jsi;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.zenderen.android.log.L;
import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.common.domain.Closure;
import com.ralrarix.motorfans.common.threading.MainThreadImpl;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.mine.UserCenter;
import com.ralrarix.motorfans.modules.mine.security.AccountSecurityActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NavigateByEnergyDelegate {

    /**
     * Public subsets of the index types, for callers that need to tell these sub-pages apart.
     */
    public static final List<String> types2HomeIndex_Follow = Arrays.asList("moments","follow");
    public static final List<String> types2HomeIndex_Question = Arrays.asList("topic_detail","opnions");

    /**
     * The five home lists both fill strategies and drive helpHomePage, so adding a type to one of
     * them routes it to the main activity and to the matching sub-page. No type appears in two
     * lists, so the put order in prepare does not matter.
     */
    private static final List<String> types2HomeIndex = Arrays.asList("moments","topic_detail", "praise", "share", "replyEssay", "opnions","follow");
    private static final List<String> types2HomeForum = Arrays.asList("threads","posts"); //社区
    private static final List<String> types2HomeSquare = Arrays.asList("lbs"); //骑乐
    private static final List<String> types2HomeCarbarn = Collections.singletonList("replyCarport"); //车库
    private static final List<String> types2HomeMine = Collections.singletonList("essay_detail"); //个人中心
    private static final List<String> types2Profile = Arrays.asList("avatar","gender");
    private static final List<String> types2Security = Arrays.asList("mobile","wechat");

    /**
     * Filled once in the constructor, then only read from the posted runnable on the main thread.
     */
    private final Map<String, Closure> strategies = new HashMap<>();

    private Context context;

    public NavigateByEnergyDelegate(Context context) {
        this.context = context;
        // Field initializers run before the constructor body, so the closure fields that prepare
        // stores are already set.
        prepare();
    }



    public void navigate(final String type) {
        // Posting defers both the lookup and the action to the main thread even when called from
        // another thread; a type with no strategy starts nothing.
        MainThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                Closure closure = strategies.get(type);
                if (null != closure) {
                    // The type is passed as the only argument, and only the home closure reads it.
                    closure.invoke(new Object[]{type});
                } else {
                    L.e("unsupported type:" + type);
                }
            }
        });
    }

    private void navigate2Profile() {
        if (!Utility.checkHasLogin()) {
            Utility.startLogin(context);
        } else {
            UserCenter.startActivity(context);
        }
    }

    private void navigate2Security() {
        if (!Utility.checkHasLogin()) {
            Utility.startLogin(context);
        } else {
            Intent intent = new Intent(context, AccountSecurityActivity.class);
            context.startActivity(intent);
        }
    }

    private void navigate2Home(String type) {
        Intent intent = new Intent(context, MTMainActivity.class);
        // The type travels under the e_a extra so the main activity receives which type was
        // requested.
        intent.putExtra("e_a", type);
        context.startActivity(intent);

    }

    /**
     * When a user is already logged in, this starts nothing.
     */
    private void navigate2TravelNote() {
        if (!Utility.checkHasLogin()) {
            Utility.startLogin(context);
        }
    }

    private Closure invokeNavigate2Home = new Closure() {
        @Override
        public void invoke(Object... paras) {
            // With no argument, nothing is started.
            if (paras != null && paras.length > 0) {
                String type = (String) paras[0];
                navigate2Home(type);
            }
        }
    };

    private Closure invokeNavigate2Profile = new Closure() {
        @Override
        public void invoke(Object... paras) {
            navigate2Profile();
        }
    };

    private Closure invokeNavigate2Security = new Closure() {
        @Override
        public void invoke(Object... paras) {
            navigate2Security();
        }
    };

    private void prepare(){
        for (String key : types2HomeIndex) {
            strategies.put(key, invokeNavigate2Home);
        }
        for (String key : types2HomeForum) {
            strategies.put(key, invokeNavigate2Home);
        }
        for (String key : types2HomeSquare) {
            strategies.put(key, invokeNavigate2Home);
        }
        for (String key : types2HomeCarbarn) {
            strategies.put(key, invokeNavigate2Home);
        }
        for (String key : types2HomeMine) {
            strategies.put(key, invokeNavigate2Home);
        }
        for (String key : types2Profile) {
            strategies.put(key, invokeNavigate2Profile);
        }
        for (String key : types2Security) {
            strategies.put(key, invokeNavigate2Security);
        }

        // routes gets its own closure because it is in none of the lists.
        strategies.put("routes", new Closure() {
            @Override
            public void invoke(Object... paras) {
                navigate2TravelNote();
            }
        });
    }


    /**判断这个cmd进入首页之后去哪个子页面
     */
    public static void helpHomePage(@NonNull HomeNextNavigatorHandler handler, @NonNull String cmd){
        // The order of these checks decides a type's sub-page. A type outside the five home lists,
        // such as avatar, reaches the final error branch.
        if (types2HomeIndex.contains(cmd)){
            handler.indexSubNavigate(cmd);
        }else if (types2HomeForum.contains(cmd)){
            handler.forumSubNavigate(cmd);
        }else if (types2HomeSquare.contains(cmd)){
            handler.rideSubNavigate(cmd);
        }else if (types2HomeCarbarn.contains(cmd)){
            handler.carbarnSubNavigate(cmd);
        }else if (types2HomeMine.contains(cmd)){
            handler.mineSubNavigate(cmd);
        }else{
            L.e("unknown navigation cmd:"+cmd);
        }

    }

    /**
     * Combines the five sub-page interfaces so one handler can take every branch of helpHomePage.
     */
    public interface HomeNextNavigatorHandler extends
            HomeCarbarnNextHandler, HomeForumNextHandler, HomeIndexNextHandler, HomeMineNextHandler, HomeRideNextHandler{
    }
    public interface HomeIndexNextHandler{
        void indexSubNavigate(String cmd);
    }

    public interface HomeForumNextHandler{
        void forumSubNavigate(String cmd);
    }

    public interface HomeRideNextHandler{
        void rideSubNavigate(String cmd);
    }

    public interface HomeCarbarnNextHandler{
        void carbarnSubNavigate(String cmd);
    }

    public interface HomeMineNextHandler{
        void mineSubNavigate(String cmd);
    }

}
