/*
 * A fixed-size follow button that draws one of three states and, once bound to a short topic or a
 * user, sends follow and unfollow requests itself. setStatusFollow, setStatusEachFollow and
 * setStatusUnFollow set background, optional icon, text colour and text, and record status;
 * setUnFollowSource changes how the not-followed state looks. addShortTopicListener and
 * addPeopleListener draw the starting state and install a click listener that keeps its own copy
 * of the state. Both listeners need a positive id and a logged-in user, disable the view while a
 * confirmation dialog or request is pending, ask for confirmation before unfollowing, post results
 * on EventBus, and on response code 1003 clear the user info and post logout events.
 */
package com.ralrarix.motorfans.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.OrangeToast;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.common.utils.DisplayUtils;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.UserInfoEntity;
import com.ralrarix.motorfans.event.LoginEvent;
import com.ralrarix.motorfans.event.TokenErrorEntity;
import com.ralrarix.motorfans.event.travel.FollowPeopleEvent;
import com.ralrarix.motorfans.event.travel.FollowShortTopicEvent;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.modules.log.MotorLogManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class notes：关注
 */

public class FollowView extends LinearLayout {

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({FOLLOWED, FOLLOW_EACH_OTHER, UNFOLLOW})
    public @interface Status {
    }

    /**
     * These values serve setStatus and the short-topic path; the people path codes states
     * differently, with 0 followed, 1 mutual and 2 not followed.
     */
    public static final int FOLLOWED = 1;
    public static final int FOLLOW_EACH_OTHER = 2;
    public static final int UNFOLLOW = 0;

    /**
     * Tracking event IDs for the people path; 0 means the defaults 301004 for follow and 301005
     * for unfollow.
     */
    int followEventId = 0, unFollowEventId = 0;

    int status = UNFOLLOW;

    /**
     * 埋点用的数据
     */
    String sourceType;

    View rootView;
    ImageView statusIcon;
    TextView statusText;

    /**
     * These four fields describe the not-followed look; the constructor fills defaults and
     * setUnFollowSource overrides them.
     */
    boolean showStatusIcon;
    int followIconRes;
    int unFollowBgRes;
    int unFollowTextColor;

    /**
     * This is the only constructor, so the view is made from layout XML or with explicit
     * attributes; the icon is shown and the not-followed text is orange by default.
     */
    public FollowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_follow, this);
        rootView = findViewById(R.id.view_root);
        statusIcon = (ImageView) findViewById(R.id.iv_status);
        statusText = (TextView) findViewById(R.id.tv_status);
        showStatusIcon = true;
        followIconRes = R.drawable.icon_follow_s;
        unFollowBgRes = R.drawable.bg_orange_stroke_trans_solid;
        unFollowTextColor = Color.parseColor("#ff8400");
    }

    /**
     * TextView.setTextSize(float) reads the value in sp units.
     */
    public void setTextSize(int sp){
        statusText.setTextSize(sp);
    }

    /**
     * Passes imageSource 0, which hides the status icon.
     */
    public void setUnFollowSource(int bgId, int textColor) {
        setUnFollowSource(0, bgId, textColor);
    }

    public void setUnFollowSource(int imageSource, int bgId, int textColor) {
        // An image resource below 1 hides the icon, and nothing in this class sets showStatusIcon
        // back to true. Nothing is redrawn here; the new values show on the next
        // setStatusUnFollow.
        if (imageSource < 1) {
            showStatusIcon = false;
            statusIcon.setVisibility(View.GONE);
        } else {
            followIconRes = imageSource;
        }
        unFollowBgRes = bgId;
        unFollowTextColor = textColor;
    }

    /**
     * Takes the Status constants (0 not followed, 1 followed, 2 mutual); other values leave the
     * view unchanged.
     */
    public void setStatus(@Status final int status) {
        switch (status) {
            case UNFOLLOW:
                setStatusUnFollow();
                break;
            case FOLLOWED:
                setStatusFollow();
                break;
            case FOLLOW_EACH_OTHER:
                setStatusEachFollow();
                break;
            default:
                break;

        }
    }

    public int getStatus() {
        return status;
    }

    public void setStatusFollow() {
        rootView.setBackgroundResource(R.drawable.bg_999_stroke_trans_solid);
        if (showStatusIcon) {
            statusIcon.setImageResource(R.drawable.icon_follow_d_hui);
        }
        statusText.setTextColor(Color.parseColor("#999999"));
        statusText.setText(R.string.motor_followed);
        this.status = FOLLOWED;
    }

    public void setStatusEachFollow() {
        rootView.setBackgroundResource(R.drawable.bg_999_stroke_trans_solid);
        if (showStatusIcon) {
            statusIcon.setImageResource(R.drawable.icon_follow_hui);
        }
        statusText.setTextColor(Color.parseColor("#999999"));
        statusText.setText(R.string.motor_followed_each);
        this.status = FOLLOW_EACH_OTHER;
    }

    public void setStatusUnFollow() {
        rootView.setBackgroundResource(unFollowBgRes);
        if (showStatusIcon) {
            statusIcon.setImageResource(followIconRes);
        }
        statusText.setTextColor(unFollowTextColor);
        statusText.setText(R.string.motor_action_follow);
        this.status = UNFOLLOW;
    }


    /**
     * Only FOLLOWED draws the followed look; FOLLOW_EACH_OTHER and any other value draw not
     * followed. The listener keeps the status passed here as its own state.
     */
    public void addShortTopicListener(int topicId, @Status int status) {
        switch (status) {
            case FOLLOWED:
                setStatusFollow();
                break;
            case UNFOLLOW:
                setStatusUnFollow();
                break;
            default:
                setStatusUnFollow();
                break;
        }
        this.setOnClickListener(new ShortTopicClickListener(topicId, status));
    }

    /**
     * status 取值：0 已关注，1 相互关注，2 未关注
     */
    public void addPeopleListener(int authorId, int status, int followEventId, int unFollowEventId) {

        // Stored on the view, so the listener reads whichever IDs were set by the latest call.
        this.followEventId = followEventId;
        this.unFollowEventId = unFollowEventId;

        // Uses the people coding, so 0 here draws followed while setStatus(0) draws not followed.
        // Unknown values leave the look unchanged but still install the listener.
        switch (status) {
            case 0:
                setStatusFollow();
                break;
            case 1:
                setStatusEachFollow();
                break;
            case 2:
                setStatusUnFollow();
                break;
            default:
                break;
        }
        // The listener keeps status as its followType, which it updates after a successful
        // request.
        this.setOnClickListener(new OnFollowPeopleClickListener(authorId, status));
    }

    class ShortTopicClickListener implements OnClickListener {

        /**
         * topicId and status are fixed at construction; nothing in the listener changes them after
         * a request.
         */
        private int topicId;
        private int status; //当前状态

        ShortTopicClickListener(int topicId, int status) {
            this.topicId = topicId;
            this.status = status;
        }

        @Override
        public void onClick(final View v) {
            // Ids below 1 are ignored before the view is disabled, so it stays clickable.
            if (topicId < 1) {
                return;
            }

            if (!Utility.checkHasLogin()) {
                Utility.startLogin(getContext());
                return;
            }
            // Disabled to block repeated taps; the dialog's cancel button or the request's onAfter
            // turns it back on.
            v.setClickable(false);

            // switch same to status change.
            // Because doing this click action will change status.
            int typeApi;
            // The action is the opposite of the current state: FOLLOWED leads to unfollow,
            // UNFOLLOW to follow, and any other value to unfollow.
            switch (status) {
                case FOLLOWED:
                    typeApi = UNFOLLOW;
                    break;
                case UNFOLLOW:
                    typeApi = FOLLOWED;
                    break;
                default:
                    typeApi = UNFOLLOW;
            }

            // The unfollow path asks for confirmation first; declining re-enables the view without
            // a request.
            if (typeApi == UNFOLLOW) {
                new CommonDialog(getContext(), "", "确定要取消关注吗？",
                        "放弃", "确定", new OnClickListener() {
                    @Override
                    public void onClick(View dialogView) {
                        v.setClickable(true);
                    }
                }, new OnClickListener() {
                    @Override
                    public void onClick(View dialogView) {
                        // 2：取消关注
                        toggleShortTopic(v, topicId, 2);
                    }
                }).showDialog();
            } else {
                // The follow path reports its tracking event with the topic id and sends FOLLOWED
                // (1) as the request's status, against 2 for unfollow.
                BuriedPointUtil.upData(300014, "" + topicId, "");
                toggleShortTopic(v, topicId, FOLLOWED);
            }
        }
    }

    /**
     * Sends the request with the current user's uid. On code 0 it only posts a
     * FollowShortTopicEvent; this view is not redrawn here.
     */
    private void toggleShortTopic(final View v, final int topicId, final int status) {
        WebApi.shortTopicController("" + topicId, MyApplication.userInfo.getUid(), status, new MyCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code", -1);
                    if (code == 0) {
                        // Maps the request code to the event value: FOLLOWED (1) gives 1, and the
                        // unfollow code 2 falls to the default 0.
                        int followStatus = 0;
                        switch (status) {
                            case FOLLOWED:
                                followStatus = 1;
                                break;
                            default:
                                break;
                        }
                        EventBus.getDefault().post(new FollowShortTopicEvent(topicId, followStatus));
                    } else {
                        // Any non-zero code shows the server's msg, or the default text when msg
                        // is missing.
                        OrangeToast.showToast(jsonObject.optString("msg", "操作失败！"));
                        // Code 1003 also clears the stored user info, posts TokenErrorEntity and
                        // LoginEvent(false), and opens the login screen from the clicked view's
                        // context.
                        if (code == 1003) {
                            UserInfoEntity.clearUserInfo(MyApplication.userInfo);
                            EventBus.getDefault().post(new TokenErrorEntity());
                            //通知关注页面刷新
                            EventBus.getDefault().post(new LoginEvent(false));
                            if (v != null) {
                                Utility.startLogin(v.getContext());
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A response that is not valid JSON with a code only shows a parse error
                    // toast.
                    OrangeToast.showToast("解析数据出错！");
                }
            }

            @Override
            public void onError(int errorState, String errorMsg) {
                super.onError(errorState, errorMsg);
                OrangeToast.showToast(TextUtils.isEmpty(errorMsg) ? "操作失败！" : errorMsg);
            }

            @Override
            public void onAfter(int id) {
                // Re-enables the view disabled in onClick.
                if (v != null) {
                    v.setClickable(true);
                }
            }
        });
    }

    /**
     * followType uses the people coding: 0 followed, 1 mutual, 2 not followed. setFollowType lets
     * a caller bring it in line with a change made elsewhere.
     */
    public class OnFollowPeopleClickListener implements OnClickListener {
        int authorId;
        int followType;

        public void setFollowType(int followType) {
            this.followType = followType;
        }

        public OnFollowPeopleClickListener(int authorId, int followType) {
            this.authorId = authorId;
            this.followType = followType;
        }

        @Override
        public void onClick(final View v) {
            // Ids of 0 or below are ignored while the view is still clickable.
            if (authorId <= 0) {
                return;
            }
            if (!Utility.checkHasLogin()) {
                Utility.startLogin(v.getContext());
                return;
            }

            // Stays disabled until the dialog's cancel button or the request's onAfter runs.
            v.setClickable(false);

            // 0 and 1 lead to a confirmed unfollow, 2 to a direct follow; any other value only
            // re-enables the view.
            switch (followType) {
                //已关注或相互关注，取消关注
                case 0:
                case 1:
                    new CommonDialog(getContext(), "", "确定要取消关注吗？",
                            "放弃", "确定", new OnClickListener() {
                        @Override
                        public void onClick(View dialogView) {
                            v.setClickable(true);
                        }
                    }, new OnClickListener() {
                        @Override
                        public void onClick(View dialogView) {
                            //Class notes：车详页埋点“A_400720142”
                            if ("car_detail".equals(sourceType)) {
                                MotorLogManager.getInstance().updateLog("A_400720142", null, null);
                            }
                            // A stored event ID of 0 means the default ID is reported.
                            BuriedPointUtil.upData(
                                    unFollowEventId == 0 ? 301005 : unFollowEventId,
                                    "" + authorId,
                                    ""
                            );
                            WebApi.unFollow("" + authorId, new MyCallBack() {
                                // Set in onSuccess and read in onAfter, so the view is redrawn and
                                // the event posted only after code 0.
                                boolean unfollowed = false;
                                @Override
                                public void onSuccess(String response) {
                                    try {
                                        JSONObject jsonResponse = new JSONObject(response);
                                        if (jsonResponse.getInt("code") == 0) {
                                            unfollowed = true;
                                        } else if (jsonResponse.getInt("code") == 1003) {
                                            UserInfoEntity.clearUserInfo(MyApplication.userInfo);
                                            EventBus.getDefault().post(new TokenErrorEntity());
                                            //通知关注页面刷新
                                            EventBus.getDefault().post(new LoginEvent(false));
                                            OrangeToast.showToast(jsonResponse.optString("msg", "无法操作！"));
                                        } else {
                                            OrangeToast.showToast(jsonResponse.optString("msg", "操作失败！"));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        OrangeToast.showToast("无法解析服务器数据！");
                                    }
                                }

                                @Override
                                public void onError(int errorState, String errorMsg) {
                                    super.onError(errorState, errorMsg);
                                    OrangeToast.showToast(TextUtils.isEmpty(errorMsg) ? "操作失败！" : errorMsg);
                                }

                                @Override
                                public void onAfter(int id) {
                                    if (v != null) {
                                        v.setClickable(true);
                                        // After a successful unfollow, followType becomes 2, so
                                        // the next click follows, and a FollowPeopleEvent with 2
                                        // is posted.
                                        if (unfollowed){
                                            followType = 2;
                                            setStatusUnFollow();
                                            EventBus.getDefault().post(new FollowPeopleEvent(authorId, followType));
                                        }
                                    }
                                }
                            });
                        }
                    }).showDialog();
                    break;

                //未关注，加关注
                case 2:
                    //Class notes：车详页埋点“A_400720141”
                    if ("car_detail".equals(sourceType)) {
                        MotorLogManager.getInstance().updateLog("A_400720141", null, null);
                    }
                    BuriedPointUtil.upData(
                            followEventId == 0 ? 301004 : followEventId,
                            "" + authorId,
                            ""
                    );
                    WebApi.follow("" + authorId, new MyCallBack() {
                        boolean followed;
                        @Override
                        public void onSuccess(String response) {
                            try {
                                JSONObject jsonResponse = new JSONObject(response);
                                if (jsonResponse.getInt("code") == 0) {
                                    // The new state comes from the response's data field, with 0
                                    // if it is missing. For example, data 1 draws mutual and makes
                                    // the next click a confirmed unfollow, while 0 or any other
                                    // value draws followed.
                                    followType = jsonResponse.optInt("data", 0);
                                    if (v != null) {
                                        switch (followType) {
                                            case 1:
                                                setStatusEachFollow();
                                                break;
                                            default:
                                                setStatusFollow();
                                                break;
                                        }
                                        followed = true;
                                        // The redraw and event happen in onSuccess on this path,
                                        // while the unfollow path waits for onAfter.
                                        EventBus.getDefault().post(new FollowPeopleEvent(authorId, followType));
                                    }
                                } else if (jsonResponse.getInt("code") == 1003) {
                                    UserInfoEntity.clearUserInfo(MyApplication.userInfo);
                                    EventBus.getDefault().post(new TokenErrorEntity());
                                    //通知关注页面刷新
                                    EventBus.getDefault().post(new LoginEvent(false));
                                    OrangeToast.showToast(jsonResponse.optString("msg", "无法操作！"));
                                } else {
                                    OrangeToast.showToast(jsonResponse.optString("msg", "无法操作！"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                OrangeToast.showToast("无法解析服务器数据！");
                            }
                        }

                        @Override
                        public void onError(int errorState, String errorMsg) {
                            super.onError(errorState, errorMsg);
                            OrangeToast.showToast(TextUtils.isEmpty(errorMsg) ? "操作失败" : errorMsg);
                        }

                        @Override
                        public void onAfter(int id) {
                            // Only re-enables the view; the redraw was done in onSuccess.
                            if (v != null) {
                                v.setClickable(true);
                            }
                        }
                    });
                    break;
                default:
                    // No dialog or request is pending, so the view is re-enabled at once.
                    v.setClickable(true);
                    break;
            }
        }
    }

    // 控件尺寸固定为 72dp x 27dp，不受布局中 wrap_content 或 layout_weight 影响
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super still measures the children; the next call then replaces only this view's own
        // measured size, whatever the specs ask for.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(
                DisplayUtils.convertDpToPx(getContext(), 72),
                DisplayUtils.convertDpToPx(getContext(), 27)
        );
    }

    public void addPeopleListener(int authorId, int status) {
        // Event IDs of 0 mean the default tracking IDs are reported.
        addPeopleListener(authorId, status, 0, 0);
    }

    public void addPeopleListener(int authorId, int status, String type) {
        // Stored before binding; "car_detail" adds log entries on follow and unfollow.
        this.sourceType = type;
        addPeopleListener(authorId, status);
    }
}
