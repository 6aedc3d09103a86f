/*
 * Adapter for a pull-to-refresh, load-more list of travel note routes. Each row's MyNoteItemView
 * is created once and then recycled through a ViewHolder kept in the view's tag. getView passes
 * each row its item, its index and whether it is the final row.
 */
package com.ralrarix.motorfans.travel;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.ralrarix.motorfans.common.ui.ptr.BasePtrLoadMoreListAdapter;
import com.ralrarix.motorfans.entity.TravelNoteListEntity;

public class TravelListNoteAdapter extends BasePtrLoadMoreListAdapter<TravelNoteListEntity.RoutesEntity>
        implements View.OnClickListener {

    /**
     * A recycled view already carries its holder in its tag; a fresh one gets a new
     * MyNoteItemView, which becomes the row itself.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            holder = new ViewHolder();
            MyNoteItemView noteItemView = new MyNoteItemView(this, viewGroup.getContext(), viewGroup);
            holder.noteItemView = noteItemView;
            view = noteItemView;
        }
        Log.i("NoteList", getData().size() + "-----" + i);
        // the last item is told so, e.g. to hide its divider
        if (getData().size() == (i + 1)) {
            holder.noteItemView.setData(getItem(i), true, i);
        } else {
            holder.noteItemView.setData(getItem(i), false, i);
        }
        view.setTag(holder);
        return view;
    }

    /**
     * Does nothing.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Holds the row's item view so that recycled rows can skip building it again.
     */
    public static class ViewHolder {
        MyNoteItemView noteItemView;
    }
}
