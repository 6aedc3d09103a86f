/*
 * Opens the screens behind each entry of the mine screen, with every launch starting from the
 * activity passed at construction. Most methods share one pattern: a HasLoginCheckJob is queued on
 * the shared CheckableJobs instance, a listener is attached that opens the target screen, and
 * start() runs the check, so the screen opens only if every queued check passes. navigate2Login
 * and navigate2Setting skip that check and open their screens directly. The user id passed to
 * target screens is read from MyApplication.userInfo inside the callback, so it reflects whoever
 * is logged in when the check completes.
 */
package com.ralrarix.motorfans.modules.mine.index;

import android.app.Activity;
import android.content.Context;

import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.common.checkable.CheckableJobs;
import com.ralrarix.motorfans.common.checkable.jobs.HasLoginCheckJob;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.draft.DraftActivity;
import com.ralrarix.motorfans.forum.MyForumActivity;
import com.ralrarix.motorfans.home.WebActivity;
import com.ralrarix.motorfans.mine.AuthorDataActivity;
import com.ralrarix.motorfans.mine.EnergySignActivity;
import com.ralrarix.motorfans.mine.MyFollowActivity;
import com.ralrarix.motorfans.mine.MyQrCodeActivity;
import com.ralrarix.motorfans.mine.ScanActivity;
import com.ralrarix.motorfans.mine.SettingActivity;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.modules.mine.activities.JoinedActActivity;
import com.ralrarix.motorfans.modules.mine.collect.CollectionsPageActivity;
import com.ralrarix.motorfans.modules.mine.guest.GuestHistoryActivity;
import com.ralrarix.motorfans.modules.mine.history.MyViewHistoryActivity;
import com.ralrarix.motorfans.modules.mine.record.PublishRecordsActivity;
import com.ralrarix.motorfans.modules.ride.record.TracesActivity;

/**
 * Package-private, so only code in this package can create it; it is given the hosting activity
 * and answers the navigation calls of the mine screen.
 */
final class MineNavigator implements Contact.NavigationDelegate{

    /**
     * The single host for every launch; it serves both as the Activity and as the Context some
     * targets ask for.
     */
    private Activity activity;

    /**
     * Read on each call rather than cached, so a callback that runs after a login inside the check
     * sees the new user's id instead of a stale one.
     */
    private int getUid() {
        return MyApplication.userInfo.getUid();
    }

    /**
     * Returns the same object as getActivity(), typed as Context for targets whose startActivity
     * takes a Context.
     */
    private Context getContext() {
        return activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public MineNavigator(Activity activity) {
        this.activity = activity;
    }

    /**
     * Needs no login check, since this is the screen a failed check would lead the user to.
     */
    @Override public void navigate2Login() {Utility.startLogin(getActivity());}

    /**
     * Settings open whether or not the user is logged in.
     */
    @Override public void navigate2Setting() {SettingActivity.startActivity(getActivity());}
    /**
     * The order next(...), then onAllCheckLegal(...), then start() matters: the listener must be
     * registered before start() runs the check, or a passing check would have nothing to call.
     */
    @Override public void navigate2MyQrCode() {
        CheckableJobs.getInstance().next(new HasLoginCheckJob(getActivity()))
                .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                    @Override public void onAllCheckLegal() {
                        MyQrCodeActivity.startActivity(getActivity());
                    }
                })
                .start();
    }

    @Override public void navigate2QrCodeScanActivity() {
        CheckableJobs.getInstance().next(new HasLoginCheckJob(getActivity()))
                .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                    @Override public void onAllCheckLegal() {
                        ScanActivity.startActivity(getActivity());
                    }
                })
                .start();
    }

    /**
     * Passes the current user's id, so the author page opened here is the user's own.
     */
    @Override public void navigate2UserMainPage() {
        CheckableJobs.getInstance().next(new HasLoginCheckJob(getActivity()))
                .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                    @Override public void onAllCheckLegal() {
                        AuthorDataActivity.startActivity(getActivity(),getUid());
                    }
                })
                .start();
    }

    /**
     * Opens the same screen as navigate2MyFans; the two differ only in the last argument, 0 here
     * and 1 there.
     */
    @Override public void navigate2MyFlavor() {
        CheckableJobs.getInstance().next(new HasLoginCheckJob(getActivity()))
                .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                    @Override public void onAllCheckLegal() {
                        MyFollowActivity.startActivity(getContext(),getUid(),0);
                    }
                })
                .start();
    }

    /**
     * Same launch as navigate2MyFlavor except for the final argument 1.
     */
    @Override public void navigate2MyFans() {
        CheckableJobs.getInstance().next(new HasLoginCheckJob(getActivity()))
                .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                    @Override public void onAllCheckLegal() {
                        MyFollowActivity.startActivity(getContext(),getUid(),1);
                    }
                })
                .start();
    }

    @Override public void navigate2MadelCenter() {
    }

    /**
     * Reads the id from MyApplication.userInfo directly; this is the same value getUid() returns.
     */
    @Override public void navigate2CurrentGuests() {
        CheckableJobs.getInstance().next(new HasLoginCheckJob(getActivity()))
                .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                    @Override public void onAllCheckLegal() {
                        GuestHistoryActivity.startActivity(getActivity(),MyApplication.userInfo.getUid());
                    }
                })
                .start();
    }

    /**
     * The published-records screen is opened for the current user's id, read after the login check
     * passes.
     */
    @Override public void navigate2MyPublish() {
        CheckableJobs.getInstance().next(new HasLoginCheckJob(getActivity()))
                .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                    @Override public void onAllCheckLegal() {
                        PublishRecordsActivity.startActivity(getActivity(),MyApplication.userInfo.getUid());
                    }
                })
                .start();
    }

    /**
     * Unlike most entries here, this target receives no user id.
     */
    @Override public void navigate2RideNotes() {
        CheckableJobs.getInstance().next(new HasLoginCheckJob(getActivity()))
                .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                    @Override public void onAllCheckLegal() {
                        TracesActivity.startActivity(getActivity());
                    }
                })
                .start();
    }

    @Override public void navigate2MyCollections() {
        CheckableJobs.getInstance().next(new HasLoginCheckJob(getActivity()))
                .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                    @Override public void onAllCheckLegal() {
                        CollectionsPageActivity.startActivity(getActivity());
                    }
                })
                .start();
    }

    /**
     * The draft screen receives only the activity, with no user id.
     */
    @Override public void navigate2Draft() {
        CheckableJobs.getInstance().next(new HasLoginCheckJob(getActivity()))
                .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                    @Override public void onAllCheckLegal() {
                        DraftActivity.startActivity(getActivity());
                    }
                })
                .start();
    }

    /**
     * The forum screen receives the current user's id from getUid().
     */
    @Override public void navigate2MyPost() {
        CheckableJobs.getInstance().next(new HasLoginCheckJob(getActivity()))
                .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                    @Override public void onAllCheckLegal() {
                        MyForumActivity.startActivity(getActivity(),getUid());
                    }
                })
                .start();
    }

    /**
     * Opens a fixed shop page inside WebActivity, passing the address and a page title; no user id
     * is passed, so any identification of the user is left to the web page.
     */
    @Override public void navigate2MyOrder() {
        CheckableJobs.getInstance().next(new HasLoginCheckJob(getActivity()))
                .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                    @Override public void onAllCheckLegal() {
                        WebActivity.startActivity(getActivity(), "https://wap.shop.example/my-order", "我的订单");
                    }
                })
                .start();
    }

    @Override public void navigate2ViewHistory() {
        CheckableJobs.getInstance().next(new HasLoginCheckJob(getActivity()))
                .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                    @Override public void onAllCheckLegal() {
                        MyViewHistoryActivity.startActivity(getContext());
                    }
                })
                .start();
    }

    @Override public void navigate2Activities() {
        CheckableJobs.getInstance().next(new HasLoginCheckJob(getActivity()))
                .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                    @Override public void onAllCheckLegal() {
                        JoinedActActivity.startActivity(getContext());
                    }
                })
                .start();
    }

    /**
     * The log call runs only after the login check passes and just before the screen opens; the
     * screen is started through newInstanceForResult with the value 104, so any result handling in
     * the host that checks that value must be kept in step with it.
     */
    @Override public void navigate2EnergyMission() {
        CheckableJobs.getInstance().next(new HasLoginCheckJob(getActivity()))
                .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                    @Override public void onAllCheckLegal() {
                        MotorLogManager.getInstance().updateLog("A_501100305",null,null);
                        EnergySignActivity.newInstanceForResult(getActivity(), 104);
                    }
                })
                .start();
    }

    /**
     * Same WebActivity pattern as navigate2MyOrder, with a different fixed address and title.
     */
    @Override public void navigate2MyBag() {
        CheckableJobs.getInstance().next(new HasLoginCheckJob(getActivity()))
                .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                    @Override public void onAllCheckLegal() {
                        WebActivity.startActivity(getActivity(), "https://wap.shop.example/my-exchange", "我的背包");
                    }
                })
                .start();
    }
}
