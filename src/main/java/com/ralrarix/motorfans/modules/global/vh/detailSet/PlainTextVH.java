/*
 * Displays a plain-text row whose text may carry tappable spans. setData turns the item's text and
 * short topic list into display text through Transformation.getFinalTopic, caches it on the
 * holder, and sets it on a link-enabled text view. Creator inflates the text layout and builds the
 * holder.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.util.CommonUtil;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.util.Transformation;

public class PlainTextVH extends AbsViewHolder<PlainTextVO> {

    private final ItemInteract itemInteract;
    @BindView(R.id.text) TextView text;

    public PlainTextVH(View itemView, ItemInteract mItemInteract) {
        super(itemView);
        this.itemInteract = mItemInteract;
    }

    private PlainTextVO plainTextData;
    /**
     * Last display text set on this holder; since holders are reused, it carries over from the
     * previous bind.
     */
    CharSequence displayText;

    @Override
    public void setData(PlainTextVO data) {
        this.plainTextData = data;

        this.text.setClickable(true);
        // LinkMovementMethod lets clickable spans in the text react to taps; without it they
        // render but do nothing.
        this.text.setMovementMethod(LinkMovementMethod.getInstance());

        // Rebuilds when nothing is cached yet or when the item's raw text differs from the cached
        // value. On a first bind displayText is null, so it is always built.
        if(TextUtils.isEmpty(this.displayText) || !TextUtils.equals(this.plainTextData.getText(),this.displayText)){
            this.displayText = Transformation.getFinalTopic(getContext()
                    , CommonUtil.isNull(plainTextData.getText())
                    , plainTextData.getShortTopicList());
        }

        this.text.setText(displayText);
    }

    public interface ItemInteract{
    }

    public static final class Creator extends ViewHolderCreator {

        private final ItemInteract itemInteract;

        public Creator(PlainTextVH.ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_detailset_text, parent, false);
            return new PlainTextVH(view, itemInteract);
        }
    }
}
