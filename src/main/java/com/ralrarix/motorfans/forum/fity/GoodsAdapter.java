/*
 * Adapts the activity's list of forum groups to the left ListView, drawing the selected row (chick
 * true) with highlight colors and a visible marker image and the rest plainly.
 */
package com.ralrarix.motorfans.forum.fity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrarix.motorfans.R;

import java.util.List;

public class GoodsAdapter extends BaseAdapter{
    private Context context;
    private List<GoodsInfoBean> infos;

    public GoodsAdapter(Context context, List<GoodsInfoBean> listinfos) {
        super();
        this.context = context;
        // Keeps the caller's list object itself, so the activity's clears and appends show after
        // notifyDataSetChanged.
        this.infos = listinfos;
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public Object getItem(int i) {
        return infos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call rather than reusing the recycled view, so each
        // row's look comes entirely from info.chick below.
        view = LayoutInflater.from(context).inflate(R.layout.list_item, null);
        TextView tv = (TextView) view.findViewById(R.id.tv);
        ImageView img = (ImageView) view.findViewById(R.id.img);
        GoodsInfoBean info = infos.get(i);

        tv.setText(info.forumTitle);
        if (info.chick) {
            tv.setTextColor(Color.parseColor("#ffa10d"));
            view.setBackgroundColor(Color.parseColor("#26262a"));
            img.setVisibility(View.VISIBLE);
        } else {
            tv.setTextColor(Color.parseColor("#dddddd"));
            view.setBackgroundColor(Color.parseColor("#1b1b1e"));
            img.setVisibility(View.GONE);
        }
        return view;
    }
}
