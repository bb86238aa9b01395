/*
 * Runs the settings screen: it finds the layout's views, then sends taps on five text rows to
 * other activities and closes on the back button. A switch turns night mode on or off. loadData
 * must call initViews before initOnClick, because the listeners are attached to the fields that
 * initViews fills. The switch is set from CommonUtils.isNightMode() before its listener exists, so
 * setting that first state does not cause a theme change.
 */
package com.sylera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;

import com.asha.nightowllib.NightOwl;
import com.sylera.method.BaseActivity;
import com.sylera.utils.CommonUtils;
import com.sylera.utils.CrashApplication;
import com.zaltelix.categoryId_12.R;

/**
 * 设置界面：个人资料、修改密码、意见反馈、关于我们、考试计划、夜间模式
 */
public class SettingsActivity extends BaseActivity {
    /**
     * Every view field stays null until initViews runs inside loadData.
     */
    private ImageButton ib_back;
    private TextView tv_infos, tv_alter, tv_feedback, tv_about, tv_examPlan;
    private Switch sw_night;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.settings_layout);
    }

    @Override
    protected void loadData() {
        // Adds this screen to CrashApplication's list of activities.
        CrashApplication.addActivity(this);
        // Must come before initOnClick, or setOnClickListener would be called on null fields.
        initViews();
        initOnClick();
    }

    public void initViews() {//初始化控件
        ib_back = (ImageButton) findViewById(R.id.imageButton_settings_back);
        tv_infos = (TextView) findViewById(R.id.textView_settings_infos);
        tv_alter = (TextView) findViewById(R.id.textView_settings_alter);
        tv_feedback = (TextView) findViewById(R.id.textView_settings_feedback);
        tv_about = (TextView) findViewById(R.id.textView_settings_about);
        tv_examPlan = (TextView) findViewById(R.id.textView_settings_examPlan);
        sw_night = (Switch) findViewById(R.id.switch_settings_night);
        // Runs before initOnClick attaches the change listener, so this programmatic setChecked
        // never reaches NightOwl.
        sw_night.setChecked(CommonUtils.isNightMode());
    }

    public void initOnClick() {
        // One listener instance serves all six clickable views and chooses what to do by view id.
        ClickListener listener = new ClickListener();
        ib_back.setOnClickListener(listener);
        tv_infos.setOnClickListener(listener);
        tv_alter.setOnClickListener(listener);
        tv_feedback.setOnClickListener(listener);
        tv_about.setOnClickListener(listener);
        tv_examPlan.setOnClickListener(listener);
        //切换白天/夜间模式，由CustomerInfo.SkinObserver保存
        sw_night.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isChecked is not read; any change of the switch calls NightOwl.owlNewDress on
                // this activity.
                NightOwl.owlNewDress(SettingsActivity.this);
            }
        });
    }

    class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // An id that is not listed here falls through and nothing happens.
            switch (v.getId()) {
                case R.id.imageButton_settings_back: // 返回
                    // Closes settings and returns to whichever activity opened it.
                    finish();
                    break;
                case R.id.textView_settings_infos: // 个人资料
                    startActivity(new Intent(SettingsActivity.this, UserInfosActivity.class));
                    break;
                case R.id.textView_settings_alter: // 修改密码
                    startActivity(new Intent(SettingsActivity.this, UserAlterActivity.class));
                    break;
                case R.id.textView_settings_feedback: // 意见反馈
                    startActivity(new Intent(SettingsActivity.this, FeedbackActivity.class));
                    break;
                case R.id.textView_settings_about: // 关于我们
                    startActivity(new Intent(SettingsActivity.this, AboutUsActivity.class));
                    break;
                case R.id.textView_settings_examPlan: // 考试计划
                    startActivity(new Intent(SettingsActivity.this, ExamPlanActivity.class));
                    break;
            }
        }
    }
}
