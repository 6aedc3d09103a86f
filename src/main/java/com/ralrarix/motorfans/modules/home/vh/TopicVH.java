/*
 * View holder for a rotating topic line. It hands its AutoTextView to the ItemInteractDecor once,
 * at construction, and on each bind loads the topic list into the view and starts its loop. A tap
 * sends the tapped view's id and the fixed type "topic_detail" back through the same decor.
 */
package com.ralrarix.motorfans.modules.home.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.home.AutoTextView;
import com.ralrarix.motorfans.util.Check;

public class TopicVH extends AbsViewHolder<TopicVO> {
  @BindView(R.id.autoTextView)
  AutoTextView autoTextView;


  ItemInteractDecor interactDecor;

  public TopicVH(View itemView,ItemInteractDecor itemInteractDecor) {
    super(itemView);
    this.interactDecor = itemInteractDecor;
    // delegateLifecycle is called once per holder, not on every bind; a null decor skips it.
    if (interactDecor!=null){
      interactDecor.delegateLifecycle(autoTextView);
    }
  }

  @Override
  public void setData(TopicVO data) {

    // A null or empty topic list leaves the view as it was, without starting a loop or setting a
    // listener.
    if (!Check.isListNullOrEmpty(data.getTopicList())) {
      autoTextView.setResources(data.getTopicList());
      // The interval of 5 is set before startLoop, so the loop runs at that interval from its
      // first step.
      autoTextView.setInterval(5L);
      autoTextView.startLoop();
      autoTextView.setOnClickListener(new AutoTextView.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The id passed on is the clicked view's id, turned into a string.
          if (interactDecor != null)
            interactDecor.navigate2Detail(String.valueOf(v.getId()),"topic_detail");
        }
      });
    }
  }

  public static final class Creater extends ViewHolderCreator {
    ItemInteractDecor interactDecor;

    public Creater(ItemInteractDecor itemInteractDecor) {
      this.interactDecor = itemInteractDecor;
    }

    @Override
    public AbsViewHolder createViewHolder(ViewGroup parent) {
      View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_topic, null);
      return new TopicVH(inflate, interactDecor);
    }
  }

  /**
   * Lets the host open a topic detail and take part in the AutoTextView's lifecycle.
   */
  public interface ItemInteractDecor{
  void navigate2Detail(String id,String type);

  void delegateLifecycle(AutoTextView autoTextView);
  }
}
