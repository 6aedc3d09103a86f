/*
 * Lets the user choose between resetting the password by email or by phone, then closes once the
 * chosen screen reports success. Each choice starts its screen for a result under its own request
 * code, and the phone screen also receives forget="1". onActivityResult then forwards RESULT_OK
 * with finish="finish" to this screen's own caller and finishes.
 */
package com.ralrarix.motorfans.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralrarix.motorfans.R;

public class FindPassWayActivity extends Activity {

    /**
     * These codes only tell the two reset screens apart; onActivityResult handles both the same
     * way.
     */
    private static final int REQUEST_CODE_PHONE=99;
    private static final int REQUEST_CODE_EMAIL=100;

    private ImageView backIcon;
    private LinearLayout emailLayout,phoneLayout;

    public static void newInstance(Context context){
        Intent intent=new Intent(context, FindPassWayActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pass);
        initView();
    }

    private void initView() {
        backIcon=(ImageView) findViewById(R.id.id_back);
        backIcon.setVisibility(View.VISIBLE);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        emailLayout=findViewById(R.id.reset_pwd_ll_via_email);
        emailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(FindPassWayActivity.this,ForgetPasswordActivity.class);
                startActivityForResult(intent,REQUEST_CODE_EMAIL);
            }
        });

        phoneLayout=findViewById(R.id.reset_pwd_ll_via_phone);
        phoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(FindPassWayActivity.this,PassPhoneActivity.class);
                // forget="1" marks the phone screen as opened from the password-reset path.
                intent.putExtra("forget", "1");
                startActivityForResult(intent,REQUEST_CODE_PHONE);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.i("TAG",requestCode+"----resultCode====="+resultCode);

        // The result is forwarded only for RESULT_OK from one of the two request codes with finish
        // equal to "finish"; any other result leaves this screen open.
        if (resultCode == RESULT_OK){
            if (requestCode==REQUEST_CODE_EMAIL || requestCode==REQUEST_CODE_PHONE){
                String finish = data.getStringExtra("finish");
                if (finish.equals("finish")){
                    Intent intentData=new Intent();
                    intentData.putExtra("finish","finish");
                    setResult(RESULT_OK,intentData);
                    finish();
                }

            }
        }

    }
}
