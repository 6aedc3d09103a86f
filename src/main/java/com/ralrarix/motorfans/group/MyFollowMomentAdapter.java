/*
 * Supplies rows for a follow feed that mixes three kinds of items in one list: posts
 * (`MotionEntity`), a horizontally scrolling strip of recommended people, and a recommended-topic
 * card. `getItemViewType` sorts each element by its class and, for posts, by the number of images.
 * `getView` switches on that type to build or reuse a row and fill it from the item. Reused rows
 * carry their state in view tags. The default tag holds the holder, `R.id.type` holds the photo
 * row type, and `R.id.data` holds the last bound recommendation entity.
 */
package com.ralrarix.motorfans.group;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.ui.ptr.BasePtrLoadMoreListAdapter;
import com.ralrarix.motorfans.common.ui.widget.CircleImageView;
import com.ralrarix.motorfans.common.ui.widget.CustomerHorizonScrollview;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.entity.MotionEntity;
import com.ralrarix.motorfans.entity.shorttopic.FollowMomentEntity;
import com.ralrarix.motorfans.entity.shorttopic.ShortTopicPeopleRecEntity;
import com.ralrarix.motorfans.mine.AuthorDataActivity;
import com.ralrarix.motorfans.modules.global.glide.transformations.BlurTransformation;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.view.FollowView;

import java.util.ArrayList;
import java.util.List;

public class MyFollowMomentAdapter extends BasePtrLoadMoreListAdapter<Object> {

    /**
     * Types 0 to 9 select a post layout by image count, with 9 also covering more than 9 images.
     * Types 10 and 11 are the people strip and the topic card, and 12 marks any other item.
     */
    public static final int TYPE_PHOTO_0 = 0;
    public static final int TYPE_PHOTO_1 = 1;
    public static final int TYPE_PHOTO_2 = 2;
    public static final int TYPE_PHOTO_3 = 3;
    public static final int TYPE_PHOTO_4 = 4;
    public static final int TYPE_PHOTO_5 = 5;
    public static final int TYPE_PHOTO_6 = 6;
    public static final int TYPE_PHOTO_7 = 7;
    public static final int TYPE_PHOTO_8 = 8;
    public static final int TYPE_PHOTO_9 = 9;
    public static final int TYPE_RECOMMED = 10;
    public static final int TYPE_TOPIC = 11;
    public static final int TYPE_UNKNOW = 12;

    /**
     * Appends to the backing list without any notify call in this method. The list redraws the new
     * rows only once something else signals a data change.
     */
    public void addDataOnly(List<Object> data) {
        mDataList.addAll(data);
    }

    /**
     * Returns the raw element. Callers cast it to the class that `getItemViewType` derived for the
     * same position, so the cast in each `getView` branch matches.
     */
    @Override public Object getItem(int position) {
        return mDataList.get(position);
    }

    /**
     * Each branch either reuses `convertView` or inflates a new row, binds the item, and returns
     * that row. The photo branches check the stored type tag before reuse. The people and topic
     * branches reuse any non-null `convertView` and read its default tag as their own holder
     * class.
     */
    @Override public View getView(final int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case TYPE_PHOTO_0:
                GroupHomeListAdapter.ViewHolder holder_0;
                // A recycled row whose stored type differs from the current one is discarded and a
                // fresh item view is created. For example, a row tagged 3 that arrives for a
                // type-1 post gets a new view rather than a three-image layout.
                if (convertView == null || (Integer) convertView.getTag(R.id.type) != TYPE_PHOTO_0) {
                    holder_0 = new GroupHomeListAdapter.ViewHolder();
                    convertView = new GroupHomeItemPhoto1View(parent.getContext());
                    holder_0.view = convertView;
                } else {
                    holder_0 = (GroupHomeListAdapter.ViewHolder) convertView.getTag();
                    Debug.i(getLogTag(), "TYPE_PHOTO_0");
                }
                ((GroupHomeItemPhoto1View) holder_0.view).setData((MotionEntity) getItem(position));
                // Both tags are written after binding on every path, so the next reuse check and
                // the `getTag()` holder lookup see this row's type and holder.
                convertView.setTag(R.id.type, TYPE_PHOTO_0);
                convertView.setTag(holder_0);
                break;
            case TYPE_PHOTO_1:
                GroupHomeListAdapter.ViewHolder holder_1;
                if (convertView == null || (Integer) convertView.getTag(R.id.type) != TYPE_PHOTO_1) {
                    holder_1 = new GroupHomeListAdapter.ViewHolder();
                    convertView = new GroupHomeItemPhoto1View(parent.getContext());
                    holder_1.view = convertView;
                } else {
                    holder_1 = (GroupHomeListAdapter.ViewHolder) convertView.getTag();
                    Debug.i(getLogTag(), "TYPE_PHOTO_1");
                }
                ((GroupHomeItemPhoto1View) holder_1.view).setData((MotionEntity) getItem(position));
                convertView.setTag(R.id.type, TYPE_PHOTO_1);
                convertView.setTag(holder_1);
                break;
            case TYPE_PHOTO_2:
                GroupHomeListAdapter.ViewHolder holder_2;
                if (convertView == null || (Integer) convertView.getTag(R.id.type) != TYPE_PHOTO_2) {
                    holder_2 = new GroupHomeListAdapter.ViewHolder();
                    convertView = new GroupHomeItemPhoto2View(parent.getContext());
                    holder_2.view = convertView;
                } else {
                    holder_2 = (GroupHomeListAdapter.ViewHolder) convertView.getTag();
                    Debug.i(getLogTag(), "TYPE_PHOTO_2");
                }
                ((GroupHomeItemPhoto2View) holder_2.view).setData((MotionEntity) getItem(position));
                convertView.setTag(R.id.type, TYPE_PHOTO_2);
                convertView.setTag(holder_2);
                break;
            case TYPE_PHOTO_3:
                GroupHomeListAdapter.ViewHolder holder_3;
                if (convertView == null || (Integer) convertView.getTag(R.id.type) != TYPE_PHOTO_3) {
                    holder_3 = new GroupHomeListAdapter.ViewHolder();
                    convertView = new GroupHomeItemPhoto3View(parent.getContext());
                    holder_3.view = convertView;
                } else {
                    holder_3 = (GroupHomeListAdapter.ViewHolder) convertView.getTag();
                    Debug.i(getLogTag(), "TYPE_PHOTO_3");
                }
                ((GroupHomeItemPhoto3View) holder_3.view).setData((MotionEntity) getItem(position));
                convertView.setTag(R.id.type, TYPE_PHOTO_3);
                convertView.setTag(holder_3);
                break;
            case TYPE_PHOTO_4:
                GroupHomeListAdapter.ViewHolder holder_4;
                if (convertView == null || (Integer) convertView.getTag(R.id.type) != TYPE_PHOTO_4) {
                    holder_4 = new GroupHomeListAdapter.ViewHolder();
                    convertView = new GroupHomeItemPhoto4View(parent.getContext());
                    holder_4.view = convertView;
                } else {
                    holder_4 = (GroupHomeListAdapter.ViewHolder) convertView.getTag();
                    Debug.i(getLogTag(), "TYPE_PHOTO_4");
                }
                ((GroupHomeItemPhoto4View) holder_4.view).setData((MotionEntity) getItem(position));
                convertView.setTag(R.id.type, TYPE_PHOTO_4);
                convertView.setTag(holder_4);
                break;
            case TYPE_PHOTO_5:
                GroupHomeListAdapter.ViewHolder holder_5;
                if (convertView == null || (Integer) convertView.getTag(R.id.type) != TYPE_PHOTO_5) {
                    holder_5 = new GroupHomeListAdapter.ViewHolder();
                    convertView = new GroupHomeItemPhoto5View(parent.getContext());
                    holder_5.view = convertView;
                } else {
                    holder_5 = (GroupHomeListAdapter.ViewHolder) convertView.getTag();
                    Debug.i(getLogTag(), "TYPE_PHOTO_5");
                }
                ((GroupHomeItemPhoto5View) holder_5.view).setData((MotionEntity) getItem(position));
                convertView.setTag(R.id.type, TYPE_PHOTO_5);
                convertView.setTag(holder_5);
                break;
            case TYPE_PHOTO_6:
                GroupHomeListAdapter.ViewHolder holder_6;
                if (convertView == null || (Integer) convertView.getTag(R.id.type) != TYPE_PHOTO_6) {
                    holder_6 = new GroupHomeListAdapter.ViewHolder();
                    convertView = new GroupHomeItemPhoto6View(parent.getContext());
                    holder_6.view = convertView;
                } else {
                    holder_6 = (GroupHomeListAdapter.ViewHolder) convertView.getTag();
                    Debug.i(getLogTag(), "TYPE_PHOTO_6");
                }
                ((GroupHomeItemPhoto6View) holder_6.view).setData((MotionEntity) getItem(position));
                convertView.setTag(R.id.type, TYPE_PHOTO_6);
                convertView.setTag(holder_6);
                break;
            case TYPE_PHOTO_7:
                GroupHomeListAdapter.ViewHolder holder_7;
                if (convertView == null || (Integer) convertView.getTag(R.id.type) != TYPE_PHOTO_7) {
                    holder_7 = new GroupHomeListAdapter.ViewHolder();
                    convertView = new GroupHomeItemPhoto7View(parent.getContext());
                    holder_7.view = convertView;
                } else {
                    holder_7 = (GroupHomeListAdapter.ViewHolder) convertView.getTag();
                    Debug.i(getLogTag(), "TYPE_PHOTO_7");
                }
                ((GroupHomeItemPhoto7View) holder_7.view).setData((MotionEntity) getItem(position));
                convertView.setTag(R.id.type, TYPE_PHOTO_7);
                convertView.setTag(holder_7);
                break;
            case TYPE_PHOTO_8:
                GroupHomeListAdapter.ViewHolder holder_8;
                if (convertView == null || (Integer) convertView.getTag(R.id.type) != TYPE_PHOTO_8) {
                    holder_8 = new GroupHomeListAdapter.ViewHolder();
                    convertView = new GroupHomeItemPhoto8View(parent.getContext());
                    holder_8.view = convertView;
                } else {
                    holder_8 = (GroupHomeListAdapter.ViewHolder) convertView.getTag();
                    Debug.i(getLogTag(), "TYPE_PHOTO_8");
                }
                ((GroupHomeItemPhoto8View) holder_8.view).setData((MotionEntity) getItem(position));
                convertView.setTag(R.id.type, TYPE_PHOTO_8);
                convertView.setTag(holder_8);
                break;
            case TYPE_PHOTO_9:
                GroupHomeListAdapter.ViewHolder holder_9;
                if (convertView == null || (Integer) convertView.getTag(R.id.type) != TYPE_PHOTO_9) {
                    holder_9 = new GroupHomeListAdapter.ViewHolder();
                    convertView = new GroupHomeItemPhoto9View(parent.getContext());
                    holder_9.view = convertView;
                } else {
                    holder_9 = (GroupHomeListAdapter.ViewHolder) convertView.getTag();
                    Debug.i(getLogTag(), "TYPE_PHOTO_9");
                }
                ((GroupHomeItemPhoto9View) holder_9.view).setData((MotionEntity) getItem(position));
                convertView.setTag(R.id.type, TYPE_PHOTO_9);
                convertView.setTag(holder_9);
                break;
            case TYPE_RECOMMED:
                final RecommendView viewholder;
                // A new row is inflated with `attachToRoot` false so the list attaches it itself.
                // The holder binds its views once and is kept in the default tag.
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_short_topic_recommed, parent, false);
                    viewholder = new RecommendView(convertView);
                    convertView.setTag(viewholder);
                } else {
                    viewholder = (RecommendView) convertView.getTag();
                }

                ShortTopicPeopleRecEntity shortTopicPeopleRecEntity = (ShortTopicPeopleRecEntity) getItem(position);
                // The entity bound last time is read from the `R.id.data` tag. That tag is null on
                // a freshly inflated row.
                final ShortTopicPeopleRecEntity tagData = (ShortTopicPeopleRecEntity) convertView.getTag(R.id.data);
                // The check is on object identity, not on equal contents. A rebind with the same
                // instance skips rebuilding the strip, while a new entity with identical people
                // still rebuilds it.
                if (tagData != null && tagData == shortTopicPeopleRecEntity) {
                    // Same data as last bind: just refresh the existing cards
                    List<View> peopleList = (List<View>) viewholder.horizonScrollview.getTag();
                    for (int i = 0; i < peopleList.size(); i++) {
                        View pv = peopleList.get(i);
                        bindPeopleCard(pv, (ShortTopicPeopleRecEntity.People) pv.getTag(), parent.getContext());
                    }
                } else {
                    // The strip is emptied first so cards from an earlier entity do not pile up in
                    // front of the new ones.
                    viewholder.horizonScrollview.clearAllView();
                    List<View> viewList = new ArrayList<>();
                    for (int i = 0; i < shortTopicPeopleRecEntity.data.size(); i++) {
                        ShortTopicPeopleRecEntity.People people = shortTopicPeopleRecEntity.data.get(i);
                        // Cards are inflated without a parent because the custom scroll view adds
                        // them through `addItemView`.
                        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_short_topic_card_people, null);
                        bindPeopleCard(v, people, parent.getContext());
                        // The `People` is stored on the card so the identity fast path can rebind
                        // it later without the entity.
                        v.setTag(people);
                        viewholder.horizonScrollview.addItemView(v);
                        // Tapping a card reports a fixed event code with the current user's uid
                        // and the person's `followId`. It then opens that person's author page.
                        v.setOnClickListener(new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                BuriedPointUtil.upData(300010, MyApplication.userInfo.getUid(),
                                        people.followId + "", "");
                                AuthorDataActivity.startActivity(parent.getContext(), people.followId);
                            }
                        });
                        viewList.add(v);
                    }
                    // An extra layout is added after the last card. It is left out of `viewList`,
                    // so the fast path never tries to rebind it as a person card.
                    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_h_scroll_zhan_wei, null);
                    viewholder.horizonScrollview.addItemView(v);
                    // The card list is stored on the scroll view, where the fast path reads it
                    // back.
                    viewholder.horizonScrollview.setTag(viewList);
                }

                // The listener is set again on each bind, whichever path ran. A tap reports a
                // fixed event code and asks the shared `GroupPeopleRecommend` instance for a
                // refresh of recommended people.
                viewholder.textChange.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        BuriedPointUtil.upData(300009, MyApplication.userInfo.getUid(), "", "");
                        GroupPeopleRecommend.getInstance().refreshGroupPeople(false);
                    }
                });

                // The entity is recorded last so the next bind of this row can compare against it
                // in the identity check above.
                convertView.setTag(R.id.data, shortTopicPeopleRecEntity);
                break;
            // The topic card is inflated on first use and its holder is reused afterwards. Every
            // field is set on each bind, so nothing from a previous topic remains visible.
            case TYPE_TOPIC:
                TopicViewHolder helper;
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_topic, parent, false);
                    helper = new TopicViewHolder(convertView);
                    convertView.setTag(helper);
                } else {
                    helper = (TopicViewHolder) convertView.getTag();
                }

                final FollowMomentEntity.RecommendTopic dataTopic = (FollowMomentEntity.RecommendTopic) getItem(position);

                // The background is loaded with a blur transformation and a fixed placeholder
                // drawable.
                ImageLoader.Factory.with(parent.getContext()).loadImg(helper.imageBg, dataTopic.background, R.mipmap.article_details,
                        new BlurTransformation());

                if (!Check.isListNullOrEmpty(dataTopic.shortTopicFans)) {
                    // Only the first four avatar slots are used for fans. `headIcon_5` is bound by
                    // the holder but is neither shown nor hidden here.
                    List<CircleImageView> tempList = new ArrayList<>();
                    tempList.add(helper.headIcon_1);
                    tempList.add(helper.headIcon_2);
                    tempList.add(helper.headIcon_3);
                    tempList.add(helper.headIcon_4);
                    // `length` is the number of slots to fill. With 2 fans it is 2, so slots 1 and
                    // 2 are shown and loaded and slots 3 and 4 are hidden. With 7 fans it is 4.
                    int length = Math.min(dataTopic.shortTopicFans.size(), tempList.size());
                    // Visibility is set for all four slots on each bind. A recycled card that
                    // showed four avatars would otherwise keep stale ones when the new topic has
                    // fewer fans.
                    for (int i = 0; i < tempList.size(); i++) {
                        tempList.get(i).setVisibility(i < length ? View.VISIBLE : View.GONE);
                    }
                    for (int i = 0; i < length; i++) {
                        ImageLoader.Factory.with(parent.getContext()).loadImg(tempList.get(i), dataTopic.shortTopicFans.get(i).image, R.drawable.avatar);
                    }
                } else {
                    // With a null or empty fan list, all four slots are hidden.
                    helper.headIcon_1.setVisibility(View.GONE);
                    helper.headIcon_2.setVisibility(View.GONE);
                    helper.headIcon_3.setVisibility(View.GONE);
                    helper.headIcon_4.setVisibility(View.GONE);
                }

                // The title is wrapped in `#` markers with spaces, so `Ride` becomes `# Ride #`.
                helper.textTitle.setText("# " + dataTopic.title + " #");

                // The fan count is capped at 99 before display. For example, 150 fans shows "99+",
                // 4 fans shows "4+", and 3 or fewer shows an empty label and hides `viewPress`.
                int fans = Math.min(dataTopic.fans, 99);
                if (fans >= 4) {
                    helper.textNumber.setText(fans + "+");
                    helper.viewPress.setVisibility(View.VISIBLE);
                } else {
                    helper.textNumber.setText("");
                    helper.viewPress.setVisibility(View.GONE);
                }

                // Tapping the background reports a fixed event code and opens the topic detail
                // screen for `dataTopic.id`.
                helper.imageBg.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        BuriedPointUtil.upData(300012, MyApplication.userInfo.getUid(), "", "");
                        ShortTopicDetailActivity.startActivity(parent.getContext(), dataTopic.id);
                    }
                });

                break;

        }
        // For an unknown type no case matches, and the incoming `convertView` is returned
        // unchanged.
        return convertView;
    }

    /**
     * Fills one person card by finding each child view by id on every call, so it works on both
     * new and reused cards.
     */
    private void bindPeopleCard(View v, ShortTopicPeopleRecEntity.People people, Context context) {
        MotorGenderView headIcon = ButterKnife.findById(v, R.id.civ_head);
        headIcon.setData(people.gender, people.avatar);
        TextView nameTv = ButterKnife.findById(v, R.id.tv_name);
        nameTv.setText(people.name);

        TextView tvIntro = ButterKnife.findById(v, R.id.tv_intro);
        TextView tvLabel = ButterKnife.findById(v, R.id.tv_lable);
        // An empty or null signature falls back to a string resource instead of showing blank
        // text.
        tvIntro.setText(TextUtils.isEmpty(people.signature) ? context.getString(R.string.motor_people_no_intro) : people.signature);
        // An empty label is made `INVISIBLE` rather than `GONE`, so it still takes up its space in
        // the card.
        if (TextUtils.isEmpty(people.recommendLabel)) {
            tvLabel.setVisibility(View.INVISIBLE);
        } else {
            tvLabel.setVisibility(View.VISIBLE);
            tvLabel.setText(people.recommendLabel);
        }
        FollowView followView = ButterKnife.findById(v, R.id.view_follow);
        // The follow button is set up with the person's follow id and follow type plus two fixed
        // numeric event codes.
        followView.addPeopleListener(people.followId, people.followType, 300011, 300017);

    }

    /**
     * Returns 13 because the types run from 0 to 12. Android requires every value from
     * `getItemViewType` to be below this count.
     */
    @Override public int getViewTypeCount() {
        return TYPE_UNKNOW + 1;
    }

    /**
     * Classifies each item by its runtime class. Anything that is not one of the three known
     * classes becomes `TYPE_UNKNOW`.
     */
    @Override public int getItemViewType(int position) {
        Object item = getItem(position);
        if (item instanceof MotionEntity) {
            MotionEntity motionEntity = (MotionEntity) getItem(position);
            // A null image list counts as zero images, which gives `TYPE_PHOTO_0`.
            int d = motionEntity.image != null ? motionEntity.image.size() : 0;
            int retult;
            switch (d) {
                case 0:
                    retult = TYPE_PHOTO_0;
                    break;
                case 1:
                    retult = TYPE_PHOTO_1;
                    break;
                case 2:
                    retult = TYPE_PHOTO_2;
                    break;
                case 3:
                    retult = TYPE_PHOTO_3;
                    break;
                case 4:
                    retult = TYPE_PHOTO_4;
                    break;
                case 5:
                    retult = TYPE_PHOTO_5;
                    break;
                case 6:
                    retult = TYPE_PHOTO_6;
                    break;
                case 7:
                    retult = TYPE_PHOTO_7;
                    break;
                case 8:
                    retult = TYPE_PHOTO_8;
                    break;
                // Nine or more images all map to `TYPE_PHOTO_9`. For example, 12 images use the
                // same row type as 9.
                default:
                    retult = TYPE_PHOTO_9;
                    break;
            }
            return retult;
        } else if (item instanceof ShortTopicPeopleRecEntity) {
            return TYPE_RECOMMED;
        } else if (item instanceof FollowMomentEntity.RecommendTopic) {
            return TYPE_TOPIC;
        }
        return TYPE_UNKNOW;
    }

    public static class ViewHolder {
        View itemView;
    }

    /**
     * The holder for the people strip. `ButterKnife.bind` fills both fields through the generated
     * binding, which fails if either id is missing from the layout.
     */
    class RecommendView {
        @BindView(R.id.chs_recommend)
        CustomerHorizonScrollview horizonScrollview;
        @BindView(R.id.tv_change)
        TextView textChange;

        RecommendView(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }

    /**
     * The holder for the topic card. Every annotated id must exist in the topic layout, or binding
     * fails in the constructor.
     */
    class TopicViewHolder {
        @BindView(R.id.iv_bg)
        ImageView imageBg;
        @BindView(R.id.tv_title)
        TextView textTitle;
        @BindView(R.id.civ_icon_1)
        CircleImageView headIcon_1;
        @BindView(R.id.view_text_press)
        View viewPress;
        @BindView(R.id.civ_icon_2)
        CircleImageView headIcon_2;
        @BindView(R.id.civ_icon_3)
        CircleImageView headIcon_3;
        @BindView(R.id.civ_icon_4)
        CircleImageView headIcon_4;
        @BindView(R.id.civ_icon_5)
        CircleImageView headIcon_5;
        @BindView(R.id.tv_number)
        TextView textNumber;

        TopicViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
}
