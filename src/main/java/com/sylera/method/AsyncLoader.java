/*
 * Wraps an AsyncTask with an optional indeterminate progress dialog: onPreExecute shows it on the
 * UI thread, and both onPostExecute and onCancelled dismiss it. Backing out of the dialog cancels
 * the task through the listener. Subclasses supply doInBackground and can turn the dialog off
 * before execute().
 */
package com.sylera.method;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

public abstract class AsyncLoader<Params,Progress,Result> extends AsyncTask<Params,Progress,Result>{

	/** 弹出框 */
	public ProgressDialog dialog;
	/** 显示Dialog标志 */
	private boolean showDialog = true;
	/** 上下文 */
	private Context mContext;
	/** dialg message */
	private String mMessage;
	
	public AsyncLoader(Context mContext){
		this.mContext = mContext;
	}
	
	public AsyncLoader(Context mContext,String msg){
		this(mContext);
		this.mContext = mContext;
		this.mMessage = msg;
	}
	
	public AsyncLoader(Context context,String msg,boolean show){
		this(context, msg);
		this.mContext = context;
		this.mMessage = msg;
		this.showDialog = show;
	}
	
	public void setDialogOpen(boolean show){
		this.showDialog = show;
	}
	
	@Override	
	protected void onPreExecute() {
		getProgressDialog();
	}

	/**
	 * 当后台操作结束时，此方法将会被调用，
	 */
	@Override
	protected void onPostExecute(Result result) {
		dismissDialog();
	}
	
	/**
	 * 当cancel()被执行，dismiss对话框
	 */
	@Override
	protected void onCancelled() {
		dismissDialog();
	}
	
	/** 取消对话框时取消任务 */
	DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
		@Override
		public void onCancel(DialogInterface dialog) {
			AsyncLoader.this.cancel(true);
		}
	};
	
	/**
	 * 创建ProgressDialog
	 */
	protected void getProgressDialog(){
		// With showDialog false, no dialog is built and the dismiss calls find null and do
		// nothing.
		if(showDialog){
			if(dialog == null){
				dialog = new ProgressDialog(mContext);
				dialog.setMessage(mMessage == null ? "加载中，请稍候..." : mMessage);
				dialog.setIndeterminate(true);
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(false);
				dialog.setOnCancelListener(cancelListener);
				dialog.show();
			}
			dialog.show();
		}
	}
	
	/** 取消Progress */
	public void dismissDialog(){
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// Clearing the field lets the next getProgressDialog build a fresh dialog instead of
		// reusing a dismissed one.
		dialog = null;
	}
	
}
