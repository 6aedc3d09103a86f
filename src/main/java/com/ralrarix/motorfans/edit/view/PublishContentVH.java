/*
 * Shows one plain-text row with a toolbar to move it down or up, delete it, or insert text, a
 * paragraph or a picture, or shows an expand icon when it is collapsed. setData stores the item,
 * shows its text and hint, and chooses toolbar or icon from the ContentBean select flag. Taps on
 * the text and on every toolbar button are forwarded to the ItemInteract given to Creator, each
 * with the row's adapter position.
 */
package com.ralrarix.motorfans.edit.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.global.vh.detailSet.PlainTextVO;
import com.ralrarix.motorfans.util.Transformation;

public class PublishContentVH extends AbsViewHolder<PlainTextVO> {

    @BindView(R.id.tv_edit)
    TextView mTextEdit;
    @BindView(R.id.view_tool)
    LinearLayout mViewTool;
    @BindView(R.id.iv_expand)
    ImageView mImageExpand;

    private ItemInteract interact;
    /**
     * This holds the item from the latest setData. The text listener reads it when tapped, so it
     * reports whichever item is bound at that moment.
     */
    private PlainTextVO data;

    public PublishContentVH(View itemView, ItemInteract itemInteract) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.interact = itemInteract;
    }

    @Override
    public void setData(PlainTextVO data) {
        this.data = data;
        // The raw text passes through Transformation.getFinalTopic with false before display, and
        // the hint shows whenever the resulting text is empty.
        mTextEdit.setText(Transformation.getFinalTopic(getContext(), data.getText(), false));
        mTextEdit.setHint(data.getHintText());
        // This listener is set here rather than through @OnClick, so each bind replaces the
        // previous one. The callback gets the TextView itself along with the item.
        mTextEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interact != null)
                    interact.publishContentClick(getAdapterPosition(), PublishContentVH.this.data, mTextEdit);
            }
        });
        // The PlainTextVO must also be a ContentBean, or this cast throws ClassCastException. A
        // selected item shows the toolbar and hides the icon; any other item gets the reverse.
        if (((ContentBean) data).isSelect) {
            mViewTool.setVisibility(View.VISIBLE);
            mImageExpand.setVisibility(View.GONE);
        } else {
            mViewTool.setVisibility(View.GONE);
            mImageExpand.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.ib_down, R.id.ib_up, R.id.ib_delete, R.id.tv_add_text, R.id.tv_add_paragraph, R.id.tv_add_picture, R.id.iv_expand})
    public void onViewClicked(View view) {
        // Seven ids map one to one onto the BasePublishItemInteract callbacks, and any other id is
        // ignored. With no listener, every tap does nothing.
        switch (view.getId()) {
            case R.id.ib_down:
                if (interact != null) interact.onDownClick(getAdapterPosition());
                break;
            case R.id.ib_up:
                if (interact != null) interact.onUpClick(getAdapterPosition());
                break;
            case R.id.ib_delete:
                if (interact != null) interact.onDeleteClick(getAdapterPosition());
                break;
            case R.id.tv_add_text:
                if (interact != null) interact.onAddContentClick(getAdapterPosition());
                break;
            case R.id.tv_add_paragraph:
                if (interact != null) interact.onAddParagraphClick(getAdapterPosition());
                break;
            case R.id.tv_add_picture:
                if (interact != null) interact.onAddPhotoClick(getAdapterPosition());
                break;
            case R.id.iv_expand:
                if (interact != null) interact.onToolExpand(getAdapterPosition());
                break;
        }
    }

    /**
     * Adds the text-tap callback to the shared base set.
     */
    public interface ItemInteract extends BasePublishItemInteract {
        void publishContentClick(int adapterPosition, PlainTextVO contentBean, TextView textView);
    }

    public static class Creator extends ViewHolderCreator {

        private ItemInteract listener;

        public Creator(ItemInteract listener) {
            this.listener = listener;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_content_rich_publish, null, false);
            return new PublishContentVH(view, listener);
        }
    }

}
