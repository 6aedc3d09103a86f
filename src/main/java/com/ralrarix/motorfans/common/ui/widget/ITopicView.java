/*
 * Shows one topic card. The constructor inflates topic_item straight into this view. setData fills
 * the view count, topic name and participant count, then rebuilds a row of overlapping author
 * avatars.
 */
package com.ralrarix.motorfans.common.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.LableListTopicEntity;

public class ITopicView extends BaseView {
    TextView viewCountView;
    TextView topicNameView;
    TextView participateView;
    AutoFlowLayout authorLayout;

    public ITopicView(Context context) {
        this(context, null);
    }

    public ITopicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    /**
     * Inflating with this as root attaches the layout directly, so the lookups below search this
     * view.
     */
    private void initView() {
        inflate(getContext(), R.layout.topic_item, this);
        viewCountView = (TextView) $(this, R.id.id_coach);
        participateView = (TextView) $(this, R.id.tv_number);
        topicNameView = (TextView) $(this, R.id.tv_content);
        authorLayout = (AutoFlowLayout) $(this, R.id.img_linear);
    }

    public void setData(LableListTopicEntity.TopicEntity entity) {
        if (entity != null) {
            String number = String.valueOf(entity.viewCount);
            // Counts above 10000 become tens of thousands with a "w" suffix, and counts above 1000
            // become thousands with "k", with one decimal from formatDouble. For example, 2500
            // becomes "2.5k", exactly 10000 takes the k branch, and exactly 1000 stays "1000".
            if(entity.viewCount>10000){
                number = Utility.formatDouble(entity.viewCount / 10000d, 1) + "w";
            }else if(entity.viewCount>1000){
                number = Utility.formatDouble(entity.viewCount/ 1000d,1)+"k";
            }
            viewCountView.setText(number);
            topicNameView.setText(entity.topicName);
            participateView.setText(entity.participateNum + "人参与");
            if (entity.authers.size() > 0) {
                authorLayout.setVisibility(VISIBLE);
                // Old avatars are removed first so rebinding the same view does not stack them.
                authorLayout.removeAllViews();
                LinearLayout.LayoutParams nLayoutParams = new LinearLayout.LayoutParams(
                        Utility.dip2px(getContext(),28), Utility.dip2px(getContext(),28));
                // The i<=9 bound caps the row at ten avatars.
                for (int i=0; i<entity.authers.size() && i<=9;i++) {
                    CircleImageView imageView = new CircleImageView(getContext());
                    // The first avatar is a plain 28dp square. Every later one shares a single
                    // params object with a -8dp left margin, so each overlaps its left neighbour.
                    if (i == 0) {
                        imageView.setLayoutParams(new LinearLayout.LayoutParams(
                                Utility.dip2px(getContext(),28), Utility.dip2px(getContext(),28)));
                    } else {
                        nLayoutParams.leftMargin = -Utility.dip2px(getContext(),8);
                        imageView.setLayoutParams(nLayoutParams);
                    }

                    loadImg(imageView,entity.authers.get(i).autherimg,R.drawable.avatar);

                    authorLayout.addView(imageView);
                }
            } else {
                authorLayout.setVisibility(GONE);
            }
        }
    }
}
