/*
 * Draws one row of the post timeline: it inflates my_motion_list_item into itself and binds a post
 * through setData. The post's type decides where a click goes, the image list fills a reusable
 * NineDialView, and the first link shows in a MotorLinkView. Year and day headings appear only
 * when non-empty, and the end dot appears only when isLastOne is set. MyMotionsFragment sets those
 * fields before the row is bound. Each call to setData resets visibility and listeners, so the
 * same view can be bound again with another post.
 */
package com.ralrarix.motorfans.group;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorLinkView;
import com.ralrarix.motorfans.common.ui.widget.BaseView;
import com.ralrarix.motorfans.common.ui.widget.NineDialView;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.entity.MyMotionEntity;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.Transformation;

import java.util.ArrayList;
import java.util.List;

public class MyMotionsItemView extends BaseView implements View.OnClickListener{

    public static final String TAG = "MyMotionsItemView";

    View rootView;
    TextView yearText;
    TextView dayText;
    TextView timeText;
    View topDot;
    TextView contentText;
    LinearLayout photoContainer;
    TextView replyPraiseText;
    View endDot;
    TextView locationText;

    MotorLinkView linkView;
    
    MyMotionEntity.MyMotion motion;

    public MyMotionsItemView(Context context) {
        this(context,null);
    }

    public MyMotionsItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        View root = View.inflate(getContext(), R.layout.my_motion_list_item, null);
        rootView = $(root, R.id.view_root);
        yearText = (TextView)$(root, R.id.id_date_year);
        dayText = (TextView)$(root, R.id.id_date_day);
        timeText = (TextView)$(root, R.id.id_time);
        topDot = $(root, R.id.id_top_dot);
        contentText = (TextView)$(root, R.id.id_content);
        photoContainer = (LinearLayout)$(root, R.id.id_photo_views);
        replyPraiseText = (TextView)$(root, R.id.tv_reply_praise);
        endDot = $(root, R.id.id_end_dot);
        locationText = (TextView) $(root,R.id.id_note_location);
        linkView = (MotorLinkView) $(root,R.id.view_motor_link);

        // The inflated layout is attached as the only child, full width and wrapping its content
        // height.
        addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setData(MyMotionEntity.MyMotion entity){
        // A null entity returns at once and leaves the previous binding in place.
        if (null == entity) return;

        motion = entity;
        // Tapping the row first reports a tracking event with the user's uid and the post id. A
        // travel_detail post then opens with relatedid and id, an opinion_detail post with id and
        // content, and any other type opens MotionsDetailActivity.
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BuriedPointUtil.upData(300004, MyApplication.userInfo.getUid(), entity.id + "" , "moment_detail");
                String type = entity.type;
               if(entity.type.equals("travel_detail")){
                   Transformation.jumpBannerNextPage(getContext(),entity.type,String.valueOf(entity.relatedid),String.valueOf(entity.id));
               }else if(entity.type.equals("opinion_detail")){
                   Transformation.jumpBannerNextPage(getContext(),entity.type,String.valueOf(entity.id),entity.content);
               }else{
                   MotionsDetailActivity.startActivity(getContext(), entity);
               }
            }
        });

        // Visibility is reset before the checks so that a post with images shows the grid again
        // after a rebind that had hidden it.
        photoContainer.setVisibility(VISIBLE);
        if (null == entity.image) {
            photoContainer.setVisibility(GONE);
        } else {
            int sz = entity.image.size();
            switch (sz) {
                case 0:
                    photoContainer.setVisibility(GONE);
                    break;
                default:
                    NineDialView dialView;
                    // The grid view is created on the first bind only and reused on later binds.
                    if (photoContainer.getChildCount() == 0) {
                        dialView = new NineDialView(getContext());
                        photoContainer.addView(dialView);
                    } else {
                        dialView = (NineDialView) photoContainer.getChildAt(0);
                    }
                    List<String> thumnails = new ArrayList<>();
                    List<String> originals = new ArrayList<>();

                    // Thumbnail and original URLs are kept in parallel lists in the same order.
                    for (int i = 0; i < entity.image.size(); i++) {
                        thumnails.add(entity.image.get(i).imgUrl);
                        originals.add(entity.image.get(i).imgOrgUrl);
                    }

                    //设置是否是映迹item
                    if (entity.type.equals("riding_detail")){
                        // A riding_detail post also passes imgOriginal, 0 and relatedid to the
                        // grid.
                        dialView.setData( thumnails, originals ,  entity.imgOriginal,0,entity.relatedid);
                        Log.i("NineDialView","map==="+entity.imgOriginal);
                    }else{
                        dialView.setData(thumnails, originals);
                    }

                    break;
            }
        }

        bindDateAndContent();

        bindReplyCount();

        bindLink(entity);

    }

    private void bindLink(MyMotionEntity.MyMotion entity) {
        // Only the first link is shown; a null or empty list hides the link view.
        if(Check.isListNullOrEmpty(entity.link)){
            linkView.setVisibility(GONE);
        }else{
            linkView.setLinkData(entity.link.get(0));
            linkView.setVisibility(VISIBLE);
        }
    }

    private void bindDateAndContent(){

        // Both headings are hidden first, so a rebind with a blank year or day does not keep the
        // old text.
        yearText.setVisibility(View.GONE);
        dayText.setVisibility(View.GONE);

        endDot.setVisibility(motion.isLastOne ? View.VISIBLE : View.GONE);

        if (!TextUtils.isEmpty(motion.year)) {
            yearText.setText(motion.year);
            yearText.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(motion.day)) {
            dayText.setText(motion.day);
            dayText.setVisibility(View.VISIBLE);

            // When the row starts a new day, the top dot becomes INVISIBLE, which keeps its space.
            // Rows that continue a day show the dot instead.
            topDot.setVisibility(View.INVISIBLE);
        } else {
            topDot.setVisibility(View.VISIBLE);
        }
        timeText.setText(motion.time);

        if(TextUtils.isEmpty(motion.content)){
            contentText.setVisibility(View.GONE);
        }else{
            contentText.setText(motion.content);
            // Tapping the text follows the same type routing as tapping the row, without the
            // tracking call.
            contentText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(motion.type.equals("travel_detail")){
                        Transformation.jumpBannerNextPage(getContext(),motion.type,String.valueOf(motion.relatedid),String.valueOf(motion.id));

                    }else if(motion.type.equals("opinion_detail")){
                        Transformation.jumpBannerNextPage(getContext(),motion.type,String.valueOf(motion.id),motion.content);
                    }else{
                        MotionsDetailActivity.startActivity(getContext(), motion);
                    }
                }
            });
            contentText.setVisibility(View.VISIBLE);
        }

        String content = motion.location;
        if(TextUtils.isEmpty(content)){
            locationText.setVisibility(View.GONE);
        }else{
            locationText.setVisibility(View.VISIBLE);
            locationText.setText(content);
        }
    }

    private void bindReplyCount(){
        // Counts are formatted with %s, so 3 replies and 12 likes give "3评论 · 12赞".
        String contentReplyAndPraise = String.format("%1$s评论 · %2$s赞",motion.replycnt,motion.praisecnt);
        replyPraiseText.setText(contentReplyAndPraise);

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            default:
                break;
        }
    }
}
