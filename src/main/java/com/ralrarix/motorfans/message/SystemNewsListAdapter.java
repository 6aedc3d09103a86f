/*
 * List adapter for system messages. getView binds each DataBean into a recycled row and picks one
 * color set for unread items (status 0) and another for the rest. It wires two click targets: the
 * more row and the url row both send a mark-read request for that item's id when it is unread. The
 * url row also opens the url in WebActivity. When the server returns code 0, the item's status is
 * set to 1 in place and the list is refreshed, which switches the row's colors.
 */
package com.ralrarix.motorfans.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.OrangeToast;
import com.ralrarix.motorfans.common.ui.ptr.BasePtrLoadMoreListAdapter;
import com.ralrarix.motorfans.common.utils.DateUtils;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.SimpleResult;
import com.ralrarix.motorfans.entity.SystemNewsEntity;
import com.ralrarix.motorfans.home.WebActivity;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;

public class SystemNewsListAdapter extends BasePtrLoadMoreListAdapter<SystemNewsEntity.DataBean> implements
        View.OnClickListener {
    private boolean enabled = true;
    /**
     * Used to inflate rows, resolve colors, load images and start WebActivity.
     */
    private Context context;

    public SystemNewsListAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void onClick(View v) {


    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A non-null convertView already carries its ViewHolder as its tag, set at the end of this
        // method, so findViewById runs only when a row is first inflated.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.message_news_item, null);
            holder.content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.picture = (ImageView) convertView.findViewById(R.id.id_picture);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.urlLayout = (LinearLayout) convertView.findViewById(R.id.linear_url);
            holder.moreUrl = (TextView) convertView.findViewById(R.id.tv_more_url);
            holder.moreLayout = (LinearLayout) convertView.findViewById(R.id.linear_url1);
        }

        // Both branches set all three colors, because a recycled view keeps the colors of the item
        // it showed before.
        if(getItem(position).status==0){
            holder.content.setTextColor(this.context.getResources().getColor(R.color.cdddddd));
            holder.time.setTextColor(this.context.getResources().getColor(R.color.ccccccc));
            holder.moreUrl.setTextColor(this.context.getResources().getColor(R.color.c999999));
        }else{
            holder.moreUrl.setTextColor(this.context.getResources().getColor(R.color.c777777));
            holder.time.setTextColor(this.context.getResources().getColor(R.color.c777777));
            holder.content.setTextColor(this.context.getResources().getColor(R.color.c777777));
        }
        holder.content.setText(getItem(position).content);
        holder.time.setText(DateUtils.getArticleDate(getItem(position).dateline));
        //判断是否需要显示图片
        if (getItem(position).imgs != null && getItem(position).imgs.length != 0) {
            ImageLoader.Factory.with(context).loadImg(holder.picture, getItem(position).imgs[0], R.mipmap.article_details);
            holder.picture.setVisibility(View.VISIBLE);
        } else {
            holder.picture.setVisibility(View.GONE);
        }

        // A new listener is set on every bind and replaces the one from the row's previous item.
        // position is final so the click acts on the item bound here.
        holder.moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final SystemNewsEntity.DataBean item = getItem(position);
                // The request body names one system message; for example, id 42 gives
                // {"normal":[],"system":[42]}, the same format SystemNewsListFragment builds.
                String rs = "{\"normal\":[],\"system\":[" + item.id + "]}";
                // Items that are already read send nothing. status changes only inside onSuccess
                // when the code is 0, so a failed request leaves the row unread, and a parse error
                // shows a retry toast.
                if(item.status==0){
                    WebApi.hasRead(rs, MyApplication.userInfo.getUid(), new MyCallBack() {

                        @Override
                        public void onSuccess(String t) {
                            try {
                                SimpleResult simpleResult = Utility.getGson().fromJson(t,
                                        SimpleResult.class);
                                Debug.l(getLogTag(), "hasRead```" + simpleResult.getCode());
                                if (simpleResult.getCode() == 0) {
                                    item.status=1;
                                    notifyDataSetChanged();
                                }
                            } catch (Exception e) {
                                OrangeToast.showToast(R.string.network_error_try_again);
                            }
                        }

                    });
                }
            }
        });
        // The url row is shown only for items with a non-empty url, and hidden otherwise so a
        // recycled row does not keep a previous item's link.
        if (!TextUtils.isEmpty(getItem(position).url)) {
            holder.urlLayout.setVisibility(View.VISIBLE);
            final String url = getItem(position).url;

            holder.urlLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final SystemNewsEntity.DataBean item = getItem(position);
                    String rs = "{\"normal\":[],\"system\":[" + item.id + "]}";
                    if(item.status==0){
                        WebApi.hasRead(rs, MyApplication.userInfo.getUid(), new MyCallBack() {

                            @Override
                            public void onSuccess(String t) {
                                try {
                                    SimpleResult simpleResult = Utility.getGson().fromJson(t,
                                            SimpleResult.class);
                                    Debug.l(getLogTag(), "hasRead```" + simpleResult.getCode());
                                    if (simpleResult.getCode() == 0) {
                                        item.status=1;
                                        notifyDataSetChanged();
                                    }
                                } catch (Exception e) {
                                    OrangeToast.showToast(R.string.network_error_try_again);
                                }
                            }

                        });
                    }

                    // WebActivity opens right away, without waiting for the mark-read response,
                    // and gets the item's content along with the url.
                    WebActivity.startActivity(context, url, getItem(position).content);
                }
            });
        } else {
            holder.urlLayout.setVisibility(View.GONE);
        }

        // Storing the holder on the view is what lets the recycling branch above find it again.
        convertView.setTag(holder);


        return convertView;
    }

    /**
     * Caches a row's child views so each later bind skips findViewById.
     */
    public static class ViewHolder {
        TextView content;//第一行标题
        ImageView picture;//第一行中的图片
        TextView time ;//发布时间
        LinearLayout urlLayout;
        LinearLayout moreLayout;//查看更多
        TextView moreUrl;//更多文字
    }

}
