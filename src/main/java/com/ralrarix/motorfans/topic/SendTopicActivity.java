/*
 * Plain activity that only inflates activity_send_topic as its content view and has no other
 * logic.
 */
package com.ralrarix.motorfans.topic;

import android.app.Activity;
import android.os.Bundle;

import com.ralrarix.motorfans.R;

public class SendTopicActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_topic);

    }
}
