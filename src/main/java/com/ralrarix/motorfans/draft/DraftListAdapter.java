/*
 * Binds a list of drafts to rows that show a title, a cleaned-up preview and a send button, and
 * turns a tap on that button into a publish request. getView picks the data class from the draft's
 * int type, builds the text through bindText and swaps the send icon for a spinning loader while
 * the draft is marked as sending. A tap goes through ItemClickListener to publishDraft.
 * publishDraft checks login, validates the fields each type needs, shows the owning fragment's
 * blocking dialog and hands the draft to one of three background publishing paths.
 */
package com.ralrarix.motorfans.draft;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.adapter.SingleDataSetListAdapter;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.edit.PublishService;
import com.ralrarix.motorfans.edit.po.PublishParams;
import com.ralrarix.motorfans.entity.ArticleEntity;
import com.ralrarix.motorfans.entity.ForumEntity;
import com.ralrarix.motorfans.entity.ForumReplyEntityV3;
import com.ralrarix.motorfans.entity.PubMomentsEntity;
import com.ralrarix.motorfans.forum.ForumPublishService;
import com.ralrarix.motorfans.forum.PublishPlService;
import com.ralrarix.motorfans.util.Check;

import java.util.List;

public class DraftListAdapter extends SingleDataSetListAdapter<DraftEntity> {

    /**
     * Owning screen whose non-cancelable loading dialog publishDraft opens before starting a
     * publish; only the three-argument constructor sets it.
     */
    DraftFragment fragment;

    DraftListAdapter(List<DraftEntity> data, Context context) {
        super(data, context);
    }

    DraftListAdapter(List<DraftEntity> data, Context context, DraftFragment fragment) {
        this(data, context);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // Standard row recycling: a fresh row caches its child views in a ViewHolder stored as the
        // tag, so a recycled row skips the findViewById lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_draft, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.titleView = convertView.findViewById(R.id.tv_title_draft);
            viewHolder.desView = convertView.findViewById(R.id.tv_des_draft);
            viewHolder.operationView = convertView.findViewById(R.id.fl_operation);
            viewHolder.sendView = convertView.findViewById(R.id.iv_send_draft);
            viewHolder.loadingView = convertView.findViewById(R.id.iv_loading_draft);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        DraftEntity entity = mData.get(position);
        // The data class depends on the type, and each cast assumes the two match. Deprecated
        // types have no case of their own and show an empty title and description.
        switch (entity.getType()) {
            // Article, answer and ask drafts fall back to the generic article label when their
            // title is empty.
            case DraftType.TYPE_ARTICLE:
            case DraftType.TYPE_ANSWER:
            case DraftType.TYPE_ASK: {
                PublishParams data = (PublishParams) entity.getData();
                bindText(TextUtils.isEmpty(data.title) ? mContext.getString(R.string.mf_draft_type_article) : data.title,
                        data.getDraftDes(), viewHolder);
                break;
            }
            case DraftType.TYPE_PUB: {
                ArticleEntity data = (ArticleEntity) entity.getData();
                bindText(data.title, data.content, viewHolder);
                break;
            }
            case DraftType.TYPE_REPLY: {
                PubMomentsEntity data = (PubMomentsEntity) entity.getData();
                bindText(mContext.getString(R.string.mf_draft_type_reply), data.content, viewHolder);
                break;
            }
            case DraftType.TYPE_PUB_EDIT: {
                ForumEntity.ForumBean data = (ForumEntity.ForumBean) entity.getData();
                bindText(data.subject, data.content, viewHolder);
                break;
            }
            case DraftType.TYPE_REPLY_EDIT: {
                ForumReplyEntityV3.DataBean data = (ForumReplyEntityV3.DataBean) entity.getData();
                bindText(mContext.getString(R.string.mf_draft_type_reply), data.content, viewHolder);
                break;
            }
            default: {
                bindText("", "", viewHolder);
                break;
            }
            case DraftType.TYPE_MOTION: {
                PublishParams data = (PublishParams) entity.getData();
                bindText(mContext.getString(R.string.mf_draft_type_motion), data.getDraftDes(), viewHolder);
                break;
            }
        }

        // A new listener is set on each bind, because a recycled row would otherwise keep the
        // position of the item it showed before.
        viewHolder.operationView.setOnClickListener(new ItemClickListener(position));

        // Both branches must run on every bind, since a recycled row may carry the other state,
        // including a spinner still running for a different draft. Disabling the click while
        // sending stops a second publish of the same draft.
        if (entity.isSending()) {
            viewHolder.operationView.setClickable(false);
            showSending(viewHolder.sendView, viewHolder.loadingView);
        } else {
            viewHolder.operationView.setClickable(true);
            showIdle(viewHolder.sendView, viewHolder.loadingView);
        }

        return convertView;
    }

    /**
     * Builds a one-line preview. The image marker becomes a localized label, all line breaks and
     * spaces are stripped, a second marker is removed, and each [topic]...[/topic] span becomes a
     * related-content label. For example "a b\n[topic]x[/topic]" becomes "ab" followed by that
     * label. Empty or null content gives an empty description.
     */
    private void bindText(String title, String content, ViewHolder viewHolder) {
        String cc = "";

        if (!TextUtils.isEmpty(content)) {
            cc = content.replaceAll("69eb208ce481723c19516bd14c3abdf9", mContext.getString(R.string.mf_draft_element_image))
                    .trim()
                    .replaceAll("\n", "")
                    .replaceAll(" ", "")
                    .replaceAll("69eb_motor_abf9", "")
                    .replaceAll("\\[topic](.*?)\\[/topic]", mContext.getString(R.string.mf_draft_element_relate));
        }

        viewHolder.titleView.setText(title);
        viewHolder.desView.setText(cc);
    }

    /**
     * Login is checked before the null check, so a logged-out tap always opens login. Types with
     * no case in this switch, such as the deprecated ones, do nothing.
     */
    void publishDraft(DraftEntity entity) {
        if (!Utility.checkHasLogin()) {
            Utility.startLogin(getContext());
            return;
        }

        if (entity == null) {
            return;
        }

        switch (entity.getType()) {
            case DraftType.TYPE_PUB: {
                ArticleEntity data = (ArticleEntity) entity.getData();
                // A new post needs a title plus either text or at least one photo, so a titled
                // draft with photos and no text still publishes.
                if (!TextUtils.isEmpty(data.title)
                        && (!TextUtils.isEmpty(data.content) || !Check.isListNullOrEmpty(data.photoUrls))) {
                    fragment.showNoCancelLoadingDialog("正在发布...");
                    Intent intent = new Intent(mContext, ForumPublishService.class);
                    intent.setAction("com.motors.publish");
                    intent.putExtra("draft_entity", entity);
                    mContext.startService(intent);
                } else {
                    OrangeToast.showToast("内容不完整，请重新编辑");
                }

                break;
            }
            // Replies and edited replies are sent without any field check.
            case DraftType.TYPE_REPLY:
            case DraftType.TYPE_REPLY_EDIT: {

                fragment.showNoCancelLoadingDialog("正在发布...");
                Intent intent2 = new Intent(mContext, PublishPlService.class);
                intent2.setAction("com.motors.moment");
                intent2.putExtra("draft_entity", entity);
                mContext.startService(intent2);
                break;
            }
            case DraftType.TYPE_PUB_EDIT: {
                ForumEntity.ForumBean data = (ForumEntity.ForumBean) entity.getData();
                // An edited post needs both subject and text; unlike a new post, photos alone are
                // not enough.
                if (TextUtils.isEmpty(data.subject) || TextUtils.isEmpty(data.content)) {
                    OrangeToast.showToast("内容不完整，请重新编辑");
                    return;
                }
                fragment.showNoCancelLoadingDialog("正在发布...");
                Intent intent1 = new Intent(mContext, ForumPublishService.class);
                intent1.setAction("com.motors.publish");
                intent1.putExtra("draft_entity", entity);
                mContext.startService(intent1);
                break;
            }
            case DraftType.TYPE_MOTION:
            case DraftType.TYPE_ARTICLE:
            case DraftType.TYPE_ANSWER:
            case DraftType.TYPE_ASK: {
                PublishParams data = (PublishParams) entity.getData();
                if (data.isTitleNull()) {
                    OrangeToast.showToast("请填写标题");
                    return;
                } else if (data.isContentNull() && !"ask_self".equals(data.type)) {
                    OrangeToast.showToast(R.string.mf_publish_null);
                    return;
                } else {
                    fragment.showNoCancelLoadingDialog("正在发布...");
                    // These types publish through PublishService with the draft id and params,
                    // while the others send the whole entity as an intent extra.
                    PublishService.newInstance(mContext, entity.getId(), (PublishParams) entity.getData());
                }
                break;
            }
        }
    }

    private void showSending(ImageView sendIcon, ImageView loadingIcon) {
        sendIcon.setVisibility(View.GONE);
        loadingIcon.setVisibility(View.VISIBLE);
        // Any animator left on this view from an earlier bind is cancelled first, so rotations
        // never stack on a recycled row.
        cancelLoading(loadingIcon);

        ObjectAnimator myAnim = ObjectAnimator.ofFloat(loadingIcon, "rotation", 0.0F, 360.0F);
        myAnim.setDuration(1500); //动画旋转一周的时间为1.5秒
        myAnim.setRepeatCount(ObjectAnimator.INFINITE); //设置动画重复次数
        myAnim.start();
        // The animator is kept in the view's tag so that cancelLoading can find and stop it later.
        loadingIcon.setTag(myAnim);

    }

    /**
     * Stops the animator stored by showSending, if there is one, and always resets the tag to
     * null.
     */
    private void cancelLoading(ImageView loadingIcon) {
        Object tag = loadingIcon.getTag();
        if (tag instanceof ObjectAnimator) {
            ((ObjectAnimator) tag).cancel();
        }
        loadingIcon.setTag(null);
    }



    private void showIdle(ImageView sendIcon, ImageView loadingIcon) {
        sendIcon.setVisibility(View.VISIBLE);
        loadingIcon.clearAnimation();
        cancelLoading(loadingIcon);
        loadingIcon.setVisibility(View.GONE);
    }

    private class ItemClickListener implements View.OnClickListener {
        int position;
        ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The item is looked up at click time, so the tap publishes whatever sits at that
            // position when it is tapped.
            DraftEntity item = getItem(position);
            publishDraft(item);
        }
    }

    class ViewHolder {
        TextView titleView;
        TextView desView;
        View operationView;
        ImageView sendView;
        ImageView loadingView;
    }
}
