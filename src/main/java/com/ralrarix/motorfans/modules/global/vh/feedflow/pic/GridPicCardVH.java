/*
 * Binds a feed card that shows three pictures, a title and an image-count badge, and reports taps
 * through ItemInteract. Creator inflates the grid layout and passes its ItemInteract to each
 * holder. The constructor hands the avatar, info and title views to SubPicCardBaseVH's fields.
 * setData lets the base class bind first, then loads the images, picks the title text, sets the
 * badge and installs the click listener.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.pic;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.search.SearchUtil;
import com.ralrarix.motorfans.util.Check;

public class GridPicCardVH extends SubPicCardBaseVH<GridPicCardVO> {

    @BindView(R.id.vh_pic_grid_item_pic1) ImageView imgPic1;
    @BindView(R.id.vh_pic_grid_item_pic2) ImageView imgPic2;
    @BindView(R.id.vh_pic_grid_item_pic3) ImageView imgPic3;
    @BindView(R.id.vh_pic_grid_item_tv_title) TextView tvTitle;
    @BindView(R.id.vh_pic_grid_item_tv_info) TextView tvInfo;
    @BindView(R.id.vh_pic_grid_item_avatar) MotorGenderView motorGenderView;


    private final ItemInteract interact;
    @BindView(R.id.vh_pic_item_container) RelativeLayout vContainerRL;

    private GridPicCardVO currentData;

    @BindView(R.id.vh_pic_sub_item_ll)
    LinearLayout vPicSubItemLL;
    @BindView(R.id.vo_pic_sub_item_num)
    TextView vPicSubItemPicNumTV;

    public GridPicCardVH(View itemView, ItemInteract mItemInteract) {
        super(itemView);
        this.interact = mItemInteract;
        // Reads the fields ButterKnife filled and stores them in the inherited super* fields, so
        // the base class acts on this layout's views.
        this.superMotorGenderView = motorGenderView;
        this.superTvInfo = tvInfo;
        this.superTvTitle = tvTitle;
    }

    @Override
    public void setData(final GridPicCardVO data) {
        this.currentData = data;
        super.setData(data);

        // Images load only when the list holds at least three entries, and entries past the third
        // are ignored. With fewer entries, this call leaves the three image views as they are.
        // Each load center-crops and uses the same dark color as its placeholder, fallback and
        // error image.
        if(!Check.isListNullOrEmpty(data.getImg()) && data.getImg().size() >= 3){
            ImageLoader.Factory.with(imgPic1).custom(imgPic1).load(GlideUrlFactory.webp(data.getImg().get(0).imgUrl)).placeholder(R.color.c2e2e33).fallback(R.color.c2e2e33).error(R.color.c2e2e33).transforms(new CenterCrop()).into(imgPic1);
            ImageLoader.Factory.with(imgPic2).custom(imgPic2).load(GlideUrlFactory.webp(data.getImg().get(1).imgUrl)).placeholder(R.color.c2e2e33).fallback(R.color.c2e2e33).error(R.color.c2e2e33).transforms(new CenterCrop()).into(imgPic2);
            ImageLoader.Factory.with(imgPic3).custom(imgPic3).load(GlideUrlFactory.webp(data.getImg().get(2).imgUrl)).placeholder(R.color.c2e2e33).fallback(R.color.c2e2e33).error(R.color.c2e2e33).transforms(new CenterCrop()).into(imgPic3);
        }
        // An empty subject-or-content hides the title. Otherwise the title is shown, falling back
        // to the content when the title is empty, and the search key goes to SearchUtil for
        // highlighting.
        if(TextUtils.isEmpty(data.getSubjectOrContent())){
            tvTitle.setVisibility(View.GONE);
        }else {
            if(TextUtils.isEmpty(data.getTitle())){
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(SearchUtil.str2SpanTopic(getContext(), data.getContent().toString(), data.getSearchKey()));
            }else{
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(SearchUtil.str2SpanTopic(getContext(), data.getTitle().toString(), data.getSearchKey()));
            }

        }

        int countNum;
        // TextUtils.isEmpty treats null like empty, so a missing count becomes 0. Example: "4"
        // shows the badge reading 4, while "1", "" or null hide it. A count that is not a decimal
        // integer makes Integer.valueOf throw NumberFormatException.
        if(TextUtils.isEmpty(data.getImageCount())){
            countNum = 0;
        }else {
            countNum = Integer.valueOf(data.getImageCount());
        }
        if(countNum > 1){
            vPicSubItemLL.setVisibility(View.VISIBLE);
            vPicSubItemPicNumTV.setText(String.valueOf(countNum));
        }else{
            vPicSubItemLL.setVisibility(View.GONE);
        }

        // setOnClickListener replaces the listener from any earlier bind, and the new one captures
        // this call's data. A tap therefore reports the id and type bound last; with a null
        // interact, a tap does nothing.
        vContainerRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null!=interact){
                    interact.navigate2Detail(data.getId(),data.getType());
                }
            }
        });
    }

    public interface ItemInteract {
        void navigate2Detail(String id,String type);
    }

    public static final class Creator extends ViewHolderCreator {


        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup viewGroup) {
            return new GridPicCardVH(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.app_vh_pic_multi_grid,null),interact);
        }
    }

}
