/*
 * Compact view that shows one hot recommended topic as a picture and a title from
 * hot_recommend_topic_item. Both constructors inflate the layout through initViews. setData casts
 * the given TopicHomeListEntity.DataBean to HotRecommendEntity, loads hoTpic through
 * GlideUrlFactory.webp with GlideApp, and sets hoTname as the title.
 */
package com.ralrarix.motorfans.topic;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.glide.GlideApp;
import com.ralrarix.motorfans.common.ui.widget.BaseView;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.entity.HotRecommendEntity;
import com.ralrarix.motorfans.entity.TopicHomeListEntity;

public class HotTopicView extends BaseView {

    private Context context;

    ImageView pictureView;
    TextView titleView;

    public HotTopicView(Context context) {
        // This delegates to the two-argument constructor, which does the inflation; the context
        // field is set only on this path.
        this(context, null);
        this.context = context;
    }

    public HotTopicView(Context context,@Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews(){
        // Inflating with a null parent ignores the layout_ attributes of the XML root, and the
        // view is then attached through addView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.hot_recommend_topic_item,null);
        pictureView = (ImageView) $(view,R.id.id_picture);
        titleView = (TextView) $(view,R.id.id_title);
        addView(view);
    }

    public void setData(TopicHomeListEntity.DataBean dataBean){
        HotRecommendEntity entity = null;
        if(dataBean != null){
            // The cast needs dataBean to actually be a HotRecommendEntity; any other subtype
            // throws ClassCastException.
            entity = ((HotRecommendEntity)dataBean);

            GlideApp.with(getContext())
                    .load(GlideUrlFactory.webp(entity.hoTpic))
                    .transforms(new CenterCrop(), new RoundedCorners(16))
                    .placeholder(R.mipmap.video1)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(pictureView);
            titleView.setText(entity.hoTname);
        }
    }
}
