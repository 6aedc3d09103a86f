/*
 * Fills the rows of a follow list from FollowEntity.DataBean items, covering followed topics as
 * well as users. getView reuses row views through a ViewHolder and shows either the avatar or a
 * one-letter text logo. It shows a follow button only when the list belongs to the signed-in user,
 * and the button's style then depends on the list flag and the item's mutual value. Taps on the
 * button go to the listener set through setmLikeClickListener, with the row position stored in the
 * button tag. A tap on the row opens either a topic detail page or an author page.
 */
package com.ralrarix.motorfans.mine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.ptr.BasePtrLoadMoreListAdapter;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.entity.FollowEntity;
import com.ralrarix.motorfans.group.ShortTopicDetailActivity;

public class FollowListAdapter extends
		BasePtrLoadMoreListAdapter<FollowEntity.DataBean>
		implements OnClickListener {


	private Context context;


	/**
	 * Compared with "myFollowees" and "myFollowers" to pick the button styling. Any other value
	 * still shows the button but applies no styling to it.
	 */
	private String listFlag = "";

	/**
	 * Receives every follow-button tap. It must be set before a button is tapped, because the
	 * click handler calls it without a null check.
	 */
	private OnClickListener likeClickListener;

	/**
	 * Compared with the signed-in uid to decide whether follow buttons appear at all.
	 */
	private int authorId;


	public FollowListAdapter(Context context, String listFlag, int authorId) {
		this.context = context;
		this.listFlag = listFlag;
		this.authorId = authorId;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;

		// A recycled view already carries its ViewHolder as a tag, which is set at the end of this
		// method.
		if (convertView != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.follow_list_item, null);

			viewHolder.nameView = (TextView) convertView.findViewById(R.id.id_name);
			viewHolder.avatar = (ImageView) convertView.findViewById(R.id.id_avatar);
			viewHolder.rightIcon = (ImageView) convertView.findViewById(R.id.ri_icon);
			viewHolder.contentView = (TextView) convertView.findViewById(R.id.id_content);
			viewHolder.followButton = (Button) convertView.findViewById(R.id.rela_gz);
			viewHolder.itemLayout = (LinearLayout) convertView.findViewById(R.id.id_item);
			viewHolder.logoText = (TextView) convertView.findViewById(R.id.tv_logo);
			viewHolder.logoLayout = (RelativeLayout) convertView.findViewById(R.id.fra_logo);
		}

		// 头像
		ImageLoader.Factory.with(context).loadImg(viewHolder.avatar, getItem(position).avatar, R.drawable.avatar);

		// 关注内容
		if (getItem(position).type.equals("topic")) {
			viewHolder.contentView.setVisibility(View.GONE);
			viewHolder.nameView.setText("#" + getItem(position).name + "#");

			// A topic with an avatar URL shows the image. Without one, it shows a logo box holding
			// the first character of the name, so the name must not be empty on that path.
			if (getItem(position).avatar != null && !getItem(position).avatar.equals("")) {
				viewHolder.avatar.setVisibility(View.VISIBLE);
				viewHolder.logoLayout.setVisibility(View.GONE);
			} else {
				viewHolder.avatar.setVisibility(View.GONE);
				viewHolder.logoLayout.setVisibility(View.VISIBLE );
                viewHolder.rightIcon.setVisibility(View.VISIBLE);
				viewHolder.logoText.setText(getItem(position).name.substring(0, 1));
			}
		} else {
			// 个性签名
			viewHolder.contentView.setText(getItem(position).signature);
			// User rows always restore the signature line and the avatar and hide the logo box.
			// This matters because a recycled view may have come from a topic row with those views
			// switched.
			viewHolder.contentView.setVisibility(View.VISIBLE);
			viewHolder.logoLayout.setVisibility(View.GONE);
			viewHolder.nameView.setText(getItem(position).name);

			viewHolder.avatar.setVisibility(View.VISIBLE);

		}

		// The tag carries the row position, so the shared likeClickListener can tell which item
		// was tapped. For example, tapping row 3 gives a tag of Integer 3.
		viewHolder.followButton.setTag(Integer.valueOf(position));

		viewHolder.followButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				Debug.l(getLogTag(), "rela_gz```");
				likeClickListener.onClick(v);
			}
		});

		// 根据当前登录是否是自己，来确定显示什么
		if (MyApplication.userInfo.getUid() == authorId) {
			// 关注按钮是否可见
			bindFollowButton(viewHolder, position);
		} else {
			hideFollowButton(viewHolder,position);
		}

		viewHolder.itemLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getItem(position).type.equals("topic")) {
					// 跳转 话题详情界面
					ShortTopicDetailActivity.startActivity(context,
							getItem(position).name);

				} else {

					// followId is turned into text and parsed back into an int: 42 becomes "42"
					// and then 42. A value that is not a whole number within int range throws
					// NumberFormatException.
					AuthorDataActivity.startActivity(context,
							Integer.parseInt(getItem(position).followId + ""));

				}
			}
		});

		// Stores the holder so the next reuse of this view can skip the findViewById lookups.
		convertView.setTag(viewHolder);
		return convertView;
	}

	/**
	 * 隐藏关注按钮
	 * @param viewHolder
	 * @param position
     */
	private void hideFollowButton(ViewHolder viewHolder, int position) {
		viewHolder.followButton.setVisibility(View.GONE);

	}

	/**
	 *
	 * 绑定关注按钮
	 * @param viewHolder
	 * @param position
     */
	private void bindFollowButton(ViewHolder viewHolder, int position) {
		// 关注按钮
		if (listFlag.equals("myFollowees")) {
			bindFolloweesButton(viewHolder, position);
		} else if (listFlag.equals("myFollowers")) {
			bindFollowersButton(viewHolder, position);
		}

		// The button is made visible after styling, which undoes a GONE left by hideFollowButton
		// on a recycled view.
		viewHolder.followButton.setVisibility(View.VISIBLE);

	}

	/**
	 * 绑定我的粉丝列表的关注按钮
	 * @param viewHolder
	 * @param position
     */
	private void bindFollowersButton(ViewHolder viewHolder, int position) {
		// On the followers list, a mutual value of 1 gets the grey mutual-follow style. Every
		// other value gets the orange follow style.
		if (getItem(position).mutual == 1) {
			// 相互关注
			viewHolder.followButton.setText("相互关注");

			Drawable drawable = context.getResources().getDrawable(R.drawable.icon_follow_hui);
			// setCompoundDrawables draws nothing without explicit bounds, so the icon is sized to
			// its minimum width and height first.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			viewHolder.followButton.setCompoundDrawables(drawable, null, null, null);

			viewHolder.followButton.setBackgroundResource(R.drawable.bg_777777_stroke_radius_2);
			viewHolder.followButton.setTextColor(
					context.getResources().getColor(R.color.c777777));
		} else {
			viewHolder.followButton.setText("关注");
			Drawable drawable = context.getResources().getDrawable(R.drawable.icon_follow_s);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			viewHolder.followButton.setCompoundDrawables(drawable, null, null, null);
			viewHolder.followButton.setBackgroundResource(R.drawable.bg_ff8400_stroke_radius_2);
			viewHolder.followButton.setTextColor(context.getResources().getColor(R.color.cff8400));
		}

	}

	/**
	 * 绑定我的关注列表的关注按钮
	 * @param viewHolder
	 * @param position
     */
	private void bindFolloweesButton(ViewHolder viewHolder, int position) {
		// On the followees list there are three styles: 1 gives grey mutual follow, 99 gives
		// orange follow, and any other value gives the grey already-followed style.
		if (getItem(position).mutual == 1) {
			// 相互关注
			viewHolder.followButton.setText("相互关注");

			Drawable drawable = context.getResources().getDrawable(R.drawable.icon_follow_hui);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			viewHolder.followButton.setCompoundDrawables(drawable, null, null, null);

			viewHolder.followButton.setBackgroundResource(R.drawable.bg_777777_stroke_radius_2);
			viewHolder.followButton.setTextColor(context.getResources().getColor(R.color.c777777));
		} else if (getItem(position).mutual == 99) {
			viewHolder.followButton.setText("关注");
			Drawable drawable = context.getResources().getDrawable(R.drawable.icon_follow_s);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			viewHolder.followButton.setCompoundDrawables(drawable, null, null, null);
			viewHolder.followButton.setBackgroundResource(R.drawable.bg_ff8400_stroke_radius_2);
			viewHolder.followButton.setTextColor(context.getResources().getColor(R.color.cff8400));
		} else {
			// 已关注
			viewHolder.followButton.setText("已关注");
			Drawable drawable = context.getResources().getDrawable(R.drawable.icon_follow_d_hui);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			viewHolder.followButton.setCompoundDrawables(drawable, null, null, null);
			viewHolder.followButton.setBackgroundResource(R.drawable.bg_777777_stroke_radius_2);
			viewHolder.followButton.setTextColor(context.getResources().getColor(R.color.c777777));
		}
	}

	/**
	 * Required by the OnClickListener interface and does nothing. Row and button taps use their
	 * own listeners instead.
	 */
	@Override
	public void onClick(View v) {
	}



	public static class ViewHolder {
		TextView nameView;
		ImageView avatar;
		ImageView rightIcon;
		TextView contentView;
		Button followButton;
		LinearLayout itemLayout;
		TextView logoText;
		RelativeLayout logoLayout;
	}


	/**
	 * Sets the listener that each follow button forwards its tap to. The tapped view's tag holds
	 * the row position.
	 */
	public void setmLikeClickListener(OnClickListener mLikeClickListener) {
		this.likeClickListener = mLikeClickListener;
	}

}
