/*
 * Shows a question's author avatar with a gender mark, the author name and the publish date. A tap
 * on the avatar opens that author's profile through a caller-supplied handler. setData stores the
 * value object and pushes its fields into the three views, and the avatar listener and the
 * attach/detach callbacks read that stored object. Creator inflates the layout and builds holders
 * that share one handler.
 */
package com.ralrarix.motorfans.modules.global.vh.qa;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;

public class QuestionDetailInfoVH  extends AbsViewHolder<QuestionDetailInfoVO> {
    @BindView(R.id.item_qa_info_img_author)
    MotorGenderView motorGenderView;

    @BindView(R.id.item_qa_info_tv_author_name)
    TextView tvAuthorName;

    @BindView(R.id.item_qa_info_tv_desc)
    TextView tvInfo;

    private final ItemInteract interact;
    private QuestionDetailInfoVO data;
    public QuestionDetailInfoVH(View itemView, ItemInteract itemInteract) {
        super(itemView);
        this.interact = itemInteract;
        motorGenderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because of the data check, taps on a holder that has never been bound do
                // nothing. The window callbacks below differ: they pass null through.
                if (interact!=null && data!=null) interact.navigate2Profile(data);
            }
        });
    }

    @Override
    public void setData(QuestionDetailInfoVO data) {
        this.data = data;
        // Gender and icon are passed together, so the avatar view receives both in one call.
        this.motorGenderView.setData(data.getAuthorGender(), data.getAuthorIcon());
        this.tvAuthorName.setText(data.getAuthorName());
        // tvInfo shows the publish date text exactly as the value object returns it; nothing here
        // formats it.
        this.tvInfo.setText(data.getPublishDate());
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        if (interact!=null) interact.onAttachedToWindow(this,data);
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        if (interact!=null) interact.onDetachedFromWindow(this,data);
    }

    public interface ItemInteract{
        //导航到个人主页
        void navigate2Profile(QuestionDetailInfoVO data);

        void onAttachedToWindow(QuestionDetailInfoVH view, QuestionDetailInfoVO data);

        void onDetachedFromWindow(QuestionDetailInfoVH view, QuestionDetailInfoVO data);
    }


    /**
     * Holds one handler and gives that same handler to every holder it creates.
     */
    public static final class Creator extends ViewHolderCreator{
        private final ItemInteract interact;
        public Creator(ItemInteract itemInteract) {
            this.interact = itemInteract;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_question_detail_info, null);
            return new QuestionDetailInfoVH(view, interact);
        }
    }

}
