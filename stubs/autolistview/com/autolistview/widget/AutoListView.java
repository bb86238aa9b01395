// Stand-in for the unserved AutoListView widget (com.autolistview.widget): only the members this app calls.
package com.autolistview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with a pull-down header that asks for a refresh and a footer that asks for the next page,
 * by scrolling to the end or by a tap. The header is the list's first row: item positions start at 1.
 */
public class AutoListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadListener {
        void onLoad();
    }

    /** Rows the server sends per page: fewer means the last page. */
    private static final int PAGE_SIZE = 10;

    private final TextView header;
    private final TextView footer;
    private final int padding;
    private final int pullToRefresh;
    private OnRefreshListener onRefreshListener;
    private OnLoadListener onLoadListener;
    private boolean refreshing;
    private boolean loading;
    private boolean loadFull;
    private float startY = -1;
    private int pulled;

    public AutoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        padding = (int) (12 * density);
        pullToRefresh = (int) (60 * density);

        header = row(context, "下拉刷新");
        addHeaderView(header, null, false);

        footer = row(context, "加载更多");
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                load();
            }
        });
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        onLoadListener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
        header.setText("下拉刷新");
    }

    public void onLoadComplete() {
        loading = false;
    }

    /**
     * Rows of the page just received (the refresh or load is over); fewer than a page, or -1 for none,
     * means nothing more to load.
     */
    public void setResultSize(int resultSize) {
        onRefreshComplete();
        onLoadComplete();
        loadFull = resultSize < PAGE_SIZE;
        footer.setText(loadFull ? "已加载全部" : "加载更多");
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            load();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = (!refreshing && getFirstVisiblePosition() == 0) ? ev.getY() : -1;
                pulled = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (startY >= 0) {
                    pulled = Math.max(0, (int) (ev.getY() - startY) / 2);
                    header.setPadding(0, padding + pulled, 0, padding);
                    header.setText(pulled >= pullToRefresh ? "松开刷新" : "下拉刷新");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (startY >= 0) {
                    header.setPadding(0, padding, 0, padding);
                    if (pulled >= pullToRefresh && onRefreshListener != null) {
                        refreshing = true;
                        header.setText("正在刷新...");
                        onRefreshListener.onRefresh();
                    } else {
                        header.setText("下拉刷新");
                    }
                    startY = -1;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void load() {
        if (loading || loadFull || refreshing || onLoadListener == null) {
            return;
        }
        loading = true;
        footer.setText("正在加载...");
        onLoadListener.onLoad();
    }

    private TextView row(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, padding, 0, padding);
        return view;
    }
}
