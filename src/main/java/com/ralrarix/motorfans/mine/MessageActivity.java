/*
 * Shows a fixed message screen whose layout is activity_message. The back arrow in the title bar
 * is made visible, and tapping it closes the activity. The title text is the user_center string
 * resource.
 */
package com.ralrarix.motorfans.mine;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrarix.motorfans.R;

/**
 * 我的消息界面
 *
 */

public class MessageActivity extends Activity implements View.OnClickListener {

    private TextView titleView;
    private ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        initViews();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.id_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.id_title);
        titleView.setText(R.string.user_center);
    }


    @Override
    public void onClick(View v) {
        // The back arrow is the only view given this listener, so only its id is handled.
        switch (v.getId()) {
            case R.id.id_back:
                finish();
                break;

        }
    }
}
