/*
 * Shows a dropdown popup menu anchored to a view, listing MenuItem rows through a DDMenuAdapter
 * inside a vertical RecyclerView. Callers chain the setters to configure size, icons, animation,
 * highlight and dimming, then call showAsDropDown. The PopupWindow is built lazily on the first
 * show and reused afterwards, so options read while building it take effect only if set before
 * that first show. While the menu is open, the host activity's window is faded to a lower alpha,
 * and it is faded back when the menu closes.
 */
package com.sylera.method.menu;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltelix.categoryId_12.R;

import java.util.ArrayList;
import java.util.List;

public class DropDownMenu {
    private static final int DEFAULT_ANIM_STYLE = R.style.TRM_ANIM_RIGHT_STYLE;
    /**
     * Height in pixels used whenever setHeight receives a value it does not accept.
     */
    private static final int DEFAULT_HEIGHT = 480;
    private Activity mContext;
    private PopupWindow mPopupWindow;
    private RecyclerView mRecyclerView;
    /**
     * The same list instance the adapter was created with, so items added later reach the adapter.
     * Rows refresh only when getPopupWindow calls setData.
     */
    private List<MenuItem> menuItemList;
    private DDMenuAdapter mAdapter;
    private View content;

    private int popHeight = DEFAULT_HEIGHT;
    private int popWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean showIcon = true;
    private boolean dimBackground = true;
    private boolean needAnimationStyle = true;
    /**
     * 0 means no style was chosen, so DEFAULT_ANIM_STYLE is used instead.
     */
    private int animationStyle;
    private int checkItemPosition = -1;
    private boolean isCheckItem = true;
    /**
     * Window alpha the activity fades to while the menu is open.
     */
    private float alpha = 0.6f;

    public DropDownMenu(Activity context) {
        this.mContext = context;
        init();
    }

    private void init() {
        // Inflated once with no parent and reused as the content of the popup window.
        content = LayoutInflater.from(mContext).inflate(R.layout.trm_popup_menu, null);
        mRecyclerView = (RecyclerView) content.findViewById(R.id.trm_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        menuItemList = new ArrayList<>();
        mAdapter = new DDMenuAdapter(mContext, this, menuItemList, showIcon);
    }

    /**
     * Creates the window and copies the current options into the adapter before attaching it. Only
     * showAsDropDown calls this, and only when no window exists yet.
     */
    private PopupWindow getPopupWindow() {
        mPopupWindow = new PopupWindow(mContext);
        mPopupWindow.setContentView(content);
        mPopupWindow.setHeight(popHeight);
        mPopupWindow.setWidth(popWidth);
        if (needAnimationStyle) {
            mPopupWindow.setAnimationStyle(animationStyle > 0 ? animationStyle : DEFAULT_ANIM_STYLE);
        }
        //设置可以获得焦点
        mPopupWindow.setFocusable(true);
        //设置弹窗外可点击
        mPopupWindow.setOutsideTouchable(true);
        // Gives the window a transparent background, which PopupWindow uses for outside-touch and
        // back-key dismissal.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Fades back from the dimmed alpha to fully opaque over 300 ms, however the popup
                // was closed.
                if (dimBackground)
                    setBackgroundAlpha(alpha, 1.0f, 300);
            }
        });
        mAdapter.setData(menuItemList);
        mAdapter.setShowIcon(showIcon);
        mAdapter.setCheckItem(checkItemPosition);
        mAdapter.isCheckItem(isCheckItem);
        mRecyclerView.setAdapter(mAdapter);
        return mPopupWindow;
    }

    public DropDownMenu setHeight(int height) {
        // Accepts positive pixel heights and the two layout constants. Anything else, such as 0 or
        // -5, falls back to 480.
        if (height > 0 || height == ViewGroup.LayoutParams.WRAP_CONTENT || height == ViewGroup.LayoutParams.MATCH_PARENT)
            this.popHeight = height;
        else
            this.popHeight = DEFAULT_HEIGHT;
        return this;
    }

    public DropDownMenu setWidth(final int width) {
        // Keeps only positive widths and MATCH_PARENT. Every other value, including 0, becomes
        // WRAP_CONTENT.
        if (width > 0 || width == ViewGroup.LayoutParams.MATCH_PARENT)
            this.popWidth = width;
        else
            this.popWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        return this;
    }

    public DropDownMenu showIcon(boolean showIcon) {
        this.showIcon = showIcon;
        return this;
    }

    public DropDownMenu addMenuItem(MenuItem menuItem) {
        menuItemList.add(menuItem);
        return this;
    }

    public DropDownMenu addMenuList(List<MenuItem> menuItemList) {
        this.menuItemList.addAll(menuItemList);
        return this;
    }

    public DropDownMenu dimBackground(boolean dimBackground) {
        this.dimBackground = dimBackground;
        return this;
    }

    public DropDownMenu needAnimationStyle(boolean needAnimationStyle) {
        this.needAnimationStyle = needAnimationStyle;
        return this;
    }

    public DropDownMenu setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
        return this;
    }


    /**
     * Returns nothing, so it cannot sit in a setter chain. -1 means no explicit selection.
     */
    public void setCheckItem(int checkItemPosition){
        this.checkItemPosition = checkItemPosition;
    }

    public DropDownMenu isCheckItem(boolean isCheckItem){
        this.isCheckItem = isCheckItem;
        return this;
    }

    public DropDownMenu setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        // Passed straight to the adapter, so it works whether set before or after the first show.
        mAdapter.setOnMenuItemClickListener(listener);
        return this;
    }

    public DropDownMenu showAsDropDown(View anchor) {
        showAsDropDown(anchor, 0, 0);
        return this;
    }

    public DropDownMenu showAsDropDown(View anchor, int xOff, int yOff) {
        // The first call builds the window, and later calls reuse it. Size, icon, animation and
        // highlight changes made after the first show are therefore not applied.
        if (mPopupWindow == null) {
            getPopupWindow();
        }
        // Showing a menu that is already open does nothing, which also avoids restarting the dim
        // animation.
        if (!mPopupWindow.isShowing()) {
            mPopupWindow.showAsDropDown(anchor, xOff, yOff);
            // Dims from fully opaque to alpha over 240 ms.
            if (dimBackground)
                setBackgroundAlpha(1.0f, alpha, 240);
        }
        return this;
    }

    private void setBackgroundAlpha(float startAlpha, float endAlpha, int duration) {
        // The same attributes object is edited and reapplied to the window on every animation
        // frame.
        final WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        ValueAnimator va = ValueAnimator.ofFloat(startAlpha, endAlpha);
        va.setDuration(duration);
        //给ValueAnimator添加监听事件
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lp.alpha = (float) animation.getAnimatedValue();
                mContext.getWindow().setAttributes(lp);
            }
        });
        va.start();
    }

    public void dismiss() {
        // Does nothing if the window has not been built yet or is already closed.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position);
    }
}
