/*
 * Shows the post title row in the publish list. setData sets the hint and text, and a tap on the
 * text passes the text view and the bound TitleVO to ItemInteract.
 */
package com.ralrarix.motorfans.edit.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.modules.global.vh.detailSet.TitleVO;

/**
 * 标题
 */

public class PublishTitleVH extends AbsViewHolder<TitleVO> {
    /**
     * Read at tap time, so the click reports the TitleVO from the latest bind.
     */
    private TitleVO title;
    private ItemInteract interact;

    @BindView(R.id.tv_title)
    TextView mTextTitle;

    public PublishTitleVH(View itemView, ItemInteract interact) {
        this(itemView);
        this.interact = interact;
    }

    /**
     * A holder built only through this constructor has a null interact, so taps on its title do
     * nothing.
     */
    public PublishTitleVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(TitleVO data) {
        title = data;
        mTextTitle.setHint(data.getHintText());
        // Null and empty titles both become empty text, which leaves the hint visible.
        if (TextUtils.isEmpty(data.getTitle())) {
            mTextTitle.setText("");
        } else {
            mTextTitle.setText(data.getTitle());
        }
        mTextTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interact != null) {
                    interact.onTitleClick(mTextTitle, title);
                }
            }
        });
    }

    /**
     * Every holder this Creator builds gets the listener passed to its constructor.
     */
    public static class Creator extends ViewHolderCreator {
        private ItemInteract interact;

        public Creator(ItemInteract listener) {
            this.interact = listener;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_title_rich_publish, null, false);
            return new PublishTitleVH(itemView, interact);
        }
    }

    public interface ItemInteract {
        void onTitleClick(TextView v, TitleVO vo);
    }
}
