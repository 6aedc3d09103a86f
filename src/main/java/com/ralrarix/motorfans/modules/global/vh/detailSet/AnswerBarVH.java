/*
 * Binds the bar above a question's answers: it shows the answer-count title and wires two taps to
 * screens for the bound question. Tapping the title opens the question detail by id, and tapping
 * the answer icon opens the rich editor for a new answer with the question's title and id. Both
 * listeners read currentData at tap time, and Creator passes its ItemInteract into each holder.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.util.OnSingleClickListener;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.edit.RichPublishActivity;
import com.ralrarix.motorfans.modules.qa.detail.QuestionDetailActivity;

/**
 * Description: 分割栏
 */
public class AnswerBarVH extends AbsViewHolder<AnswerBarVO> {

    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_answer)
    ImageView tvAnswer;
    private AnswerBarVO currentData;
    private final ItemInteract itemInteract;

    public AnswerBarVH(View itemView, ItemInteract mItemInteract) {
        super(itemView);
        this.itemInteract = mItemInteract;
    }

    @Override
    public void setData(AnswerBarVO data) {
        this.currentData = data;
        tvCount.setText(currentData.getAllAnswerTitle());
        // Listeners are reassigned on every bind, so a recycled bar never opens the previous
        // question.
        tvCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuestionDetailActivity.startActivity(getContext(),currentData.getQuestionId());
            }
        });
        tvAnswer.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                // getContext() must be an Activity here, or the cast throws ClassCastException;
                // the int question id becomes a String by concatenation, e.g. 42 becomes "42".
                RichPublishActivity.newAnswer((Activity) getContext(),currentData.getTitle(),currentData.getQuestionId() + "");
            }
        });


    }

    public interface ItemInteract {

    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract itemInteract;

        public Creator(ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            // Inflated against the list, so the row takes the layout root's width (the list's).
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.app_vh_detaiset_answer_bar, parent, false);

            return new AnswerBarVH(view, itemInteract);
        }
    }

}
