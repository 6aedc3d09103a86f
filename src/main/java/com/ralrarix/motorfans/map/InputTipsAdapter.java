/*
 * Binds Tip suggestions to list rows, showing the name, the address only when it is non-empty, and
 * an extra create-address label only for the placeholder whose address is the "not found" text.
 * Rows are reused through a ViewHolder stored as the view's tag, and every call sets each field's
 * visibility again so that a reused row doesn't keep another tip's state. A null list is treated
 * as empty.
 */
package com.ralrarix.motorfans.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.help.Tip;
import com.ralrarix.motorfans.R;

import java.util.List;

/**
* 自定义输入提示条目
*/
public class InputTipsAdapter extends BaseAdapter {
	
	private Context context ;
	private List<Tip> tips ;
	
	public InputTipsAdapter(Context context, List<Tip>  tips) {
		this.context = context ;
		this.tips = tips ;
	}

	@Override
	public int getCount() {
		return tips != null ? tips.size() : 0 ;
	}

	@Override
	public Object getItem(int position) {
		return tips != null ? tips.get(position) : null ;
	}

	@Override
	public long getItemId(int position) {
		return position ;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder ;
		// A null view means no row is available for reuse, so one is inflated and its TextViews
		// are looked up once and cached in the tag.
		if (view == null) {
			holder = new ViewHolder() ;
			view = LayoutInflater.from(context).inflate(R.layout.adapter_inputtips, null);
			holder.name = (TextView) view.findViewById(R.id.name) ;
			holder.address = (TextView) view.findViewById(R.id.adress) ;
			holder.createAddress = (TextView) view.findViewById(R.id.creat_adress);
			view.setTag(holder);
		}else {
			holder = (ViewHolder) view.getTag() ;
		}
		if(tips != null) {
			holder.name.setText(tips.get(position).getName());

			String address = tips.get(position).getAddress();
			if(address != null && !address.equals("")){
				holder.address.setVisibility(View.VISIBLE);
				holder.address.setText(address);
			}else{
				holder.address.setVisibility(View.GONE);
			}

			// Matches the exact address set on the placeholder tip when a search finds nothing.
			if("没有找到该位置？".equals(address)) {
				holder.createAddress.setVisibility(View.VISIBLE);
			}else{
				holder.createAddress.setVisibility(View.GONE);
			}


		}
		return view;
	}
	
	class ViewHolder {
		TextView name ;
		TextView address ;
		TextView createAddress;
	}
}
