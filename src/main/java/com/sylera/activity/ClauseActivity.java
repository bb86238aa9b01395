/*
 * Shows the user agreement layout and closes the screen when its back image button is tapped.
 */
package com.sylera.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.sylera.utils.CrashApplication;
import com.zaltelix.categoryId_12.R;

/**
 * 用户协议
 */
public class ClauseActivity extends Activity {
    private ImageButton ib_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clause_layout);
        // Registered with CrashApplication, as CityActivity also does when created.
        CrashApplication.addActivity(this);
        ib_back = (ImageButton) this.findViewById(R.id.imageButton_clause_back);//返回按钮
        // Tapping back only calls finish, returning to the previous screen.
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
