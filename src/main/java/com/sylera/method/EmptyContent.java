/*
 * Adds an empty-data hint layout to a given root view. The setters fill in its text and icon and
 * return this, so calls can be chained.
 */
package com.sylera.method;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltelix.categoryId_12.R;

/**空数据提示*/
public class EmptyContent {

    private Context context;
    private View contentView;
    private View rootView;
    
    public EmptyContent(Context context,View rootView){
        this.context = context;
        this.rootView = rootView;
        init();
    }
    
    private void init(){
        // With attachToRoot true, inflate returns rootView itself, so the lookups below search the
        // whole root; rootView must be a ViewGroup or the cast throws.
        contentView = LayoutInflater.from(context).inflate(R.layout.empty_layout, (ViewGroup) rootView, true);
    }
    
    public EmptyContent setExplain(String str){
        TextView tv = (TextView) contentView.findViewById(R.id.empty_explain);
        tv.setText(str);
        return this;
    }
    
    public EmptyContent setIco(int resId){
        ImageView imgView = (ImageView) contentView.findViewById(R.id.empty_ico);
        imgView.setImageResource(resId);
        return this;
    }
}
