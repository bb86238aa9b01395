/*
 * Fixes the create order for activities: the NightOwl before-create hook, then super.onCreate,
 * then the subclass layout, then the after-create hook, then loadData. onResume hands the activity
 * to NightOwl again.
 */
package com.sylera.method;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.asha.nightowllib.NightOwl;

public abstract class BaseActivity extends AppCompatActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		NightOwl.owlBeforeCreate(this);
	    super.onCreate(savedInstanceState);
	    initContentView(savedInstanceState);
	    NightOwl.owlAfterCreate(this);
	    loadData();
	}
	/** 设置界面布局 */
	protected abstract void initContentView(Bundle savedInstanceState);
	//	加载数据
	protected abstract void loadData();
	
	@Override
	protected void onResume(){
		super.onResume();
		NightOwl.owlResume(this);
	}
}
