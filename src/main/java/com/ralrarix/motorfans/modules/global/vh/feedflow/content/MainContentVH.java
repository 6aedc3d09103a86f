/*
 * Shows one feed post with a title, an author avatar with gender, and a hint line, and sends the
 * post's id and type when the item is tapped. The click listener is attached once in the
 * constructor and reads the content field that setData writes. Because of this, setData must run
 * before any tap and every rebind changes what a tap opens. Creator inflates the row layout and
 * gives its ItemInteract to each holder.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.content;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.search.SearchUtil;

public class MainContentVH extends AbsViewHolder<ContentVO> {

    @BindView(R.id.vh_content_main_item_tv_title)
    TextView vTitleTV;

    @BindView(R.id.vh_content_main_item_tv_content)
    TextView vContentTV;

    @BindView(R.id.vh_content_main_item_avatar)
    MotorGenderView vGenderView;

    @BindView(R.id.vh_content_main_item_tv_info)
    TextView vHintTV;

    @BindView(R.id.vh_content_main_item_container)
    RelativeLayout vItemContainerRL;

    private ItemInteract interactor;

    public interface ItemInteract {
        void navigate2Detail(String tid, String type);
    }

    /**
     * Holds the item most recently bound by setData. The constructor's listener reads it at click
     * time.
     */
    private ContentVO content;

    public MainContentVH(View itemView, ItemInteract itemInteractDecor) {
        super(itemView);
        this.interactor = itemInteractDecor;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null!= interactor){
                    // If the handler is set, content must already be bound, because getId() is
                    // called on it.
                    interactor.navigate2Detail(content.getId(), content.getType());
                }
            }
        });
    }

    @Override
    public void setData(ContentVO data) {
        this.content = data;

        // TextUtils.isEmpty is true for both null and zero length, and in that case the post body
        // is used as the title. For example, an empty subject with content "hello" builds the
        // title from "hello" with the search key and digest.
        if (TextUtils.isEmpty( data.getSubject())){
            vTitleTV.setText(SearchUtil.str2SpanTopic(getContext(), data.getContent().toString(), data.getSearchKey(),data.getDigest()));
        }else {
            vTitleTV.setText(SearchUtil.str2SpanTopic(getContext(), data.getSubject().toString(), data.getSearchKey(),data.getDigest()));
        }

        // getUserInfo() must be non-null, because its gender and autherimg fields are read
        // directly.
        vGenderView.setData(data.getUserInfo().gender, data.getUserInfo().autherimg);
        vHintTV.setText(data.getHintInfo());

    }

    public static final class Creator extends ViewHolderCreator<MainContentVH> {

        private final ItemInteract interactor;

        public Creator(ItemInteract itemInteract) {
            this.interactor = itemInteract;
        }

        @Override
        public MainContentVH createViewHolder(ViewGroup parent) {
            // The null root leaves the root element's layout_* attributes unresolved against the
            // parent.
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_content_main, null);
            return new MainContentVH(inflate, interactor);
        }
    }
}
