package com.ralrarix.motorfans.common.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrarix.motorfans.R;

/**
 * Chip of one chosen car filter with a close button. The chip does not remove itself: the
 * listener decides (it gets the chip, whose tag holds the filter type).
 */
public class CarTypeWithCloseView extends RelativeLayout {

    private final TextView textView;
    private String content;
    private DeleteTypeListener deleteTypeListener;

    public CarTypeWithCloseView(Context context, String content) {
        super(context);
        inflate(context, R.layout.topic_view, this);
        textView = (TextView) findViewById(R.id.tv_content);
        findViewById(R.id.id_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteTypeListener != null) deleteTypeListener.deleteType(CarTypeWithCloseView.this);
            }
        });
        setContent(content);
    }

    public void setContent(String content) {
        this.content = content;
        textView.setText(content);
    }

    public String getContent() {
        return content;
    }

    public void setDeleteTypeListener(DeleteTypeListener listener) {
        this.deleteTypeListener = listener;
    }

    public interface DeleteTypeListener {
        void deleteType(View view);
    }
}
