/*
 * Binds MomentEntity items into R.layout.app_item_center rows of a recycler list. A card click
 * opens the essay detail through IntentUtil, while a click on the like area is forwarded to a
 * listener set from outside through setOnRecyclerItemLikeClickListener. The like icon and colour
 * follow the login state and item.praise, and the row switches between a text-only mode and a
 * first-image mode with a picture-count badge. The adapter never changes like state itself, so the
 * owner must update the item and rebind it to show a new count.
 */
package com.ralrarix.motorfans.modules.home.center;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenderen.android.util.OnSingleClickListener;
import com.zenderen.android.util.ScreenUtil;
import com.zenderen.base.BaseRecyclerViewAdapter;
import com.zenderen.base.BaseRecyclerViewHolder;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.utils.DateUtils;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.modules.home.bean.MomentEntity;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.ImageUtil;
import com.ralrarix.motorfans.util.IntentUtil;
import com.ralrarix.motorfans.util.Transformation;

/**
 * Rows are built from the single layout passed to the base constructor; each bind fills one
 * recycled holder.
 */
public class HomeCenterAdapter extends BaseRecyclerViewAdapter<MomentEntity> {

    public HomeCenterAdapter() {
        super(R.layout.app_item_center);
    }

    /**
     * Every view's visibility is set in both branches below, because holders are reused and a row
     * would otherwise keep settings left by an earlier item.
     */
    @Override
    public void onBind(BaseRecyclerViewHolder holder, final int position, final MomentEntity item) {
        final ImageView ivPic = holder.getImageView(R.id.iv_pic);
        TextView tvTitle = holder.getTextView(R.id.tv_moment_title);
        TextView tvTime = holder.getTextView(R.id.tv_moment_time);
        TextView tvLocation = holder.getTextView(R.id.tv_moment_location);
        LinearLayout llTextContent = (LinearLayout) holder.getView(R.id.ll_text_content);
        TextView tvContent = (TextView) holder.getView(R.id.tv_content);
        //看点标签
        TextView tvType = (TextView) holder.getView(R.id.tv_type);
        //点赞
        ImageView ivPraise = (ImageView) holder.getView(R.id.iv_praise);
        TextView tvPraise = (TextView) holder.getView(R.id.tv_praise_cnt);
        LinearLayout llPraise = (LinearLayout) holder.getView(R.id.ll_praise);
        //图片张数
        TextView tvPicNum = (TextView) holder.getView(R.id.text_pic_num);
        FrameLayout flPic = (FrameLayout) holder.getView(R.id.fl_pic);

        MotorGenderView motorGenderView = (MotorGenderView) holder.getView(R.id.motor_gender_view);

        View viewCard = holder.getView(R.id.view_card_container);

        // Opens the detail screen with the item id turned into a string and the "essay_detail"
        // type key.
        viewCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.toIntent(getContext(),String.valueOf(item.id),"essay_detail");
            }
        });

        // OnSingleClickListener wraps the like click; the adapter only reports the bind-time
        // position and leaves the request to the listener.
        llPraise.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View view) {
                // Clicks made before any listener is set are ignored.
                if (null != likeClickListener){
                    likeClickListener.onItemLike(position);
                }
            }
        });

        // The count text comes from Transformation.getViewCount, so praisecnt may be shown in a
        // shortened form rather than as the raw number.
        tvPraise.setText(Transformation.getViewCount(item.praisecnt));
        // When logged out, the row always shows the unliked icon and grey colour, whatever
        // item.praise holds.
        if (Utility.checkHasLogin()) {
            // Only 0 counts as not liked; any other value shows the highlighted icon and colour.
            if (item.praise == 0) {
                ivPraise.setImageResource(R.drawable.icon_zan);
                tvPraise.setTextColor(getContext().getResources().getColor(R.color.c999999));
            } else {
                ivPraise.setImageResource(R.drawable.icon_zan_pre);
                tvPraise.setTextColor(getContext().getResources().getColor(R.color.cffa10d));
            }
        } else {
            ivPraise.setImageResource(R.drawable.icon_zan);
            tvPraise.setTextColor(getContext().getResources().getColor(R.color.c999999));
        }
        //如果图片为空，则只显示文字
        if (Check.isListNullOrEmpty(item.image)) {
            // A null or empty image list hides the picture frame and shows the text content
            // instead.
            ivPic.setVisibility(View.GONE);
            llTextContent.setVisibility(View.VISIBLE);
            tvContent.setText(item.content);

            flPic.setVisibility(View.GONE);
        } else {
            // The badge is hidden for exactly one image; with three images it shows "3".
            if (item.image.size() == 1){
                tvPicNum.setVisibility(View.GONE);
            }else {
                tvPicNum.setVisibility(View.VISIBLE);
                tvPicNum.setText(String.valueOf(item.image.size()));
            }
            ivPic.setVisibility(View.VISIBLE);
            llTextContent.setVisibility(View.GONE);
            flPic.setVisibility(View.VISIBLE);
            // Example: on a 1080 px screen where dip2px(41.0F) returns 123, width is 957, and 478
            // (integer division) goes to getImageHeight.
            int width = ScreenUtil.getScreenWidth(getContext()) - Utility.dip2px(41.0F);
            // The height is measured from the first image's original URL; only index 1 of the
            // result is used below.
            int[] widthHeight = ImageUtil.getImageHeight(getContext(), width /2, item.image.get(0).imgOrgUrl, 295, 0);
            // The width is forced to MATCH_PARENT, so only the computed height limits the image
            // size.
            ViewGroup.LayoutParams vl = ivPic.getLayoutParams();
            vl.height = widthHeight[1];
            vl.width = ViewGroup.LayoutParams.MATCH_PARENT;
            ivPic.setLayoutParams(vl);

            // The same article_list drawable is used while loading, for a null URL and on failure,
            // so the row never shows an empty frame.
            ImageLoader.Factory.with(getContext()).custom(ivPic)
                    .load(item.image.get(0).getImgUrl())
                    .placeholder(R.drawable.article_list)
                    .fallback(R.drawable.article_list)
                    .error(R.drawable.article_list)
                    .override(vl.width,vl.height)
                    .into(ivPic);
        }
        // Author avatar and gender go to the custom view together; the name and the formatted date
        // follow.
        motorGenderView.setData(item.gender,item.autherimg);
        tvTitle.setText(item.auther);
        tvTime.setText(DateUtils.getArticleDateList(item.dateline));
        //地址
        if (TextUtils.isEmpty(item.location)) {
            //无地址
            tvLocation.setVisibility(View.GONE);
        } else {
            // An empty or null location hides the field, so no blank line is left in the row.
            tvLocation.setVisibility(View.VISIBLE);
            tvLocation.setText(item.location);
        }
    }

    /**
     * Single listener slot; setting it again replaces the previous one.
     */
    private OnRecyclerItemLikeClickListener likeClickListener;

    public void setOnRecyclerItemLikeClickListener(OnRecyclerItemLikeClickListener likeClickListener){
        this.likeClickListener = likeClickListener;
    }

    /**
     * The owner implements this to turn a like tap at a list position into its request and
     * refresh.
     */
    public interface OnRecyclerItemLikeClickListener{
        void onItemLike(int position);
    }

}
