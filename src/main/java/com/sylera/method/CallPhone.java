/*
 * Starting the call needs the CALL_PHONE permission, and it begins as soon as the object is
 * constructed.
 */
package com.sylera.method;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class CallPhone {
	public CallPhone(Activity activity){
		Intent intent=new Intent();
		intent.setAction(Intent.ACTION_CALL);
		intent.setData(Uri.parse("tel:4000000000"));
		activity.startActivity(intent);
	}
}
