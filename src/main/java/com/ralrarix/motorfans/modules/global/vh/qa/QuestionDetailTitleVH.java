/*
 * Shows a question's title text and reports attach and detach of the row to a caller-supplied
 * handler. setData keeps the value object so the window callbacks can pass it along with the
 * holder; before the first setData they pass null. Creator inflates the title layout and builds
 * holders that share one handler.
 */
package com.ralrarix.motorfans.modules.global.vh.qa;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;

public class QuestionDetailTitleVH  extends AbsViewHolder<QuestionDetailTitleVO> {
    @BindView(R.id.vh_qa_title_tv_question)
    TextView tvTitle;

    private final ItemInteract interact;

    private QuestionDetailTitleVO data;

    public QuestionDetailTitleVH(View itemView, ItemInteract itemInteract) {
        super(itemView);
        // No click handling is set up, so the handler only receives window events.
        this.interact = itemInteract;
    }

    @Override
    public void setData(QuestionDetailTitleVO data) {
        this.data = data;
        tvTitle.setText(data.getQuestion());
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
        void onAttachedToWindow(QuestionDetailTitleVH view, QuestionDetailTitleVO data);

        void onDetachedFromWindow(QuestionDetailTitleVH view, QuestionDetailTitleVO data);
    }

    /**
     * Reuses one handler for every holder it creates.
     */
    public static final class Creator extends ViewHolderCreator{
        private final ItemInteract interact;
        public Creator(ItemInteract itemInteract) {
            this.interact = itemInteract;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_question_detail_title, null);
            return new QuestionDetailTitleVH(view, interact);
        }
    }
}
