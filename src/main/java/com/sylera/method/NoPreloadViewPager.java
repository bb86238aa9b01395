/*
 * A paging ViewGroup that keeps only the current page alive. populate destroys the previous
 * adapter object before creating the next one, and onLayout places that single child at the
 * current page's x offset while the whole view scrolls in page-width steps. Touch handling detects
 * a horizontal drag, limits scrolling to one page either side, and on release chooses a page from
 * the offset and the fling velocity. setCurrentItemInternal then repopulates and animates through
 * mScroller, driven frame by frame by mSettleRunnable. Adapter changes arrive through mObserver,
 * and the listener is told about selection, scroll progress and state changes.
 */
package com.sylera.method;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.viewpager.widget.PagerAdapter;

/**
 * 不预加载的ViewPager：只实例化当前页，左右滑动切换页面
 */
public class NoPreloadViewPager extends ViewGroup {
    /**
     * Scroll states reported to OnPageChangeListener.onPageScrollStateChanged.
     */
    private static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    private static final int SCROLL_STATE_SETTLING = 2;

    public interface OnPageChangeListener {
        void onPageSelected(int position);

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageScrollStateChanged(int state);
    }

    private PagerAdapter mAdapter;
    /**
     * Index the pager is showing or settling toward; it stays within 0..count-1 whenever the
     * adapter has pages.
     */
    private int mCurItem;
    // 当前页的对象及其位置
    private Object mCurObject;
    /**
     * Position at which mCurObject was instantiated. It differs from mCurItem only between a
     * change of mCurItem and the next populate, which uses that difference to know the object must
     * be destroyed.
     */
    private int mCurObjectPos;
    // 翻页滚动（可通过反射替换以改变滚动时长）
    private Scroller mScroller;
    private OnPageChangeListener mOnPageChangeListener;
    private int mScrollState = SCROLL_STATE_IDLE;
    /**
     * Adapter data changes reach the pager through this observer, which is registered only while
     * an adapter is set.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }
    };

    /**
     * Shared by onInterceptTouchEvent and onTouchEvent, so a drag detected in either method is
     * continued by onTouchEvent.
     */
    private boolean mIsBeingDragged;
    /**
     * Initial values are taken at ACTION_DOWN for the slop test; mLastMotionX advances on every
     * drag move to give incremental scroll deltas.
     */
    private float mInitialMotionX, mInitialMotionY, mLastMotionX;
    private int mTouchSlop, mMinimumVelocity;
    /**
     * Obtained lazily on the first touch event and recycled at every up or cancel.
     */
    private VelocityTracker mVelocityTracker;

    public NoPreloadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    /**
     * The observer is removed first so that the old adapter no longer reaches this pager. The old
     * adapter's page is then destroyed inside its own startUpdate/finishUpdate pair, so that
     * adapter can commit the removal.
     */
    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
            if (mCurObject != null) {
                mAdapter.startUpdate(this);
                mAdapter.destroyItem(this, mCurObjectPos, mCurObject);
                mAdapter.finishUpdate(this);
                mCurObject = null;
            }
        }
        mAdapter = adapter;
        // A new adapter always starts at page 0 with scroll and state reset; onPageSelected is not
        // called for this.
        mCurItem = 0;
        mScroller.forceFinished(true);
        scrollTo(0, 0);
        setScrollState(SCROLL_STATE_IDLE);
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
            // Creates page 0 straight away when the adapter has items.
            populate(false);
        }
    }

    // 不预加载：只实例化当前页，忽略预加载页数
    public void setOffscreenPageLimit(int limit) {
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    /**
     * Passes always=false, so requesting the page already shown does nothing once its object
     * exists; otherwise the move animates if the view has been laid out.
     */
    public void setCurrentItem(int item) {
        setCurrentItemInternal(item, false);
    }

    /**
     * always forces a repopulate and scroll even when item equals mCurItem; touch release relies
     * on this so that a drag ending on the same page still snaps back.
     */
    private void setCurrentItemInternal(int item, boolean always) {
        if (mAdapter == null || mAdapter.getCount() <= 0) {
            return;
        }
        // Out-of-range requests are clamped; with 5 pages, item 7 becomes 4 and item -1 becomes 0.
        item = Math.max(0, Math.min(item, mAdapter.getCount() - 1));
        if (!always && item == mCurItem && mCurObject != null) {
            return;
        }
        // Computed before mCurItem is overwritten, because it decides whether onPageSelected
        // fires.
        boolean changed = item != mCurItem;
        mCurItem = item;
        // Swaps in the new page first, so the only child already sits at the destination offset
        // while the view scrolls toward it.
        populate(false);
        // Example: page width 1080 and item 2 give a target scrollX of 2160.
        int destX = getPageWidth() * item;
        // 平滑滚动到目标页（尚未布局时直接跳转）
        if (getPageWidth() > 0) {
            int dx = destX - getScrollX();
            if (dx == 0) {
                setScrollState(SCROLL_STATE_IDLE);
            } else {
                setScrollState(SCROLL_STATE_SETTLING);
                // Scroller's default duration is used; mSettleRunnable applies each step.
                mScroller.startScroll(getScrollX(), 0, dx, 0);
                // Removing a pending runnable keeps one settle chain per frame when pages change
                // in quick succession.
                removeCallbacks(mSettleRunnable);
                postOnAnimation(mSettleRunnable);
            }
        } else {
            // Before layout the page width is 0, so the pager jumps without animating;
            // onSizeChanged later scrolls to mCurItem at the real width.
            mScroller.forceFinished(true);
            scrollTo(destX, 0);
            setScrollState(SCROLL_STATE_IDLE);
        }
        // Fires when the settle starts, not when it ends, and only if the index actually changed.
        if (changed && mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageSelected(item);
        }
    }

    // 销毁不是当前页的对象，实例化当前页
    private void populate(boolean recreate) {
        // Every adapter change is wrapped in startUpdate and finishUpdate, since some adapters,
        // such as fragment adapters, commit their work in finishUpdate.
        mAdapter.startUpdate(this);
        // The old object is destroyed when a recreate is requested or when the current index has
        // moved away from where the object was created.
        if (mCurObject != null && (recreate || mCurObjectPos != mCurItem)) {
            mAdapter.destroyItem(this, mCurObjectPos, mCurObject);
            mCurObject = null;
        }
        // With an empty adapter nothing is instantiated and the pager shows no page.
        if (mCurObject == null && mCurItem < mAdapter.getCount()) {
            mCurObject = mAdapter.instantiateItem(this, mCurItem);
            mCurObjectPos = mCurItem;
        }
        if (mCurObject != null) {
            // Reported on every populate, so the adapter always knows which object is primary.
            mAdapter.setPrimaryItem(this, mCurItem, mCurObject);
        }
        mAdapter.finishUpdate(this);
        // The new child must be measured and placed at the current page offset.
        requestLayout();
    }

    // 数据改变：getItemPosition返回POSITION_NONE时重新实例化当前页
    private void dataSetChanged() {
        boolean recreate = false;
        if (mCurObject != null) {
            // POSITION_UNCHANGED is negative, so it keeps both indices as they are; a non-negative
            // value means the object moved, and both indices follow it.
            int newPos = mAdapter.getItemPosition(mCurObject);
            if (newPos == PagerAdapter.POSITION_NONE) {
                recreate = true;
            } else if (newPos >= 0) {
                mCurObjectPos = mCurItem = newPos;
            }
        }
        int count = mAdapter.getCount();
        // Clamped when the count shrinks: with mCurItem 4 and a new count of 3 it becomes 2, and a
        // count of 0 gives 0. populate then rebuilds the page because the indices differ.
        if (mCurItem >= count) {
            mCurItem = Math.max(0, count - 1);
        }
        populate(recreate);
        // Snaps to the page without animation and without onPageSelected, even when the index has
        // changed.
        mScroller.forceFinished(true);
        scrollTo(getPageWidth() * mCurItem, 0);
    }

    /**
     * Page width excludes horizontal padding and is 0 before layout.
     */
    private int getPageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    /**
     * The listener hears only real transitions, so repeated calls with the same state are silent.
     */
    private void setScrollState(int state) {
        if (mScrollState != state) {
            mScrollState = state;
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }

    /**
     * Splits an absolute scroll into a page index and an offset. Example: width 1000 and xpos 2350
     * give position 2, offset 350 px and fraction 0.35.
     */
    private void pageScrolled(int xpos) {
        int width = getPageWidth();
        // Skipped before layout to avoid dividing by zero.
        if (width <= 0 || mOnPageChangeListener == null) {
            return;
        }
        int position = xpos / width;
        int offsetPixels = xpos - position * width;
        mOnPageChangeListener.onPageScrolled(position, (float) offsetPixels / width, offsetPixels);
    }

    // 每帧按mScroller滚动，直到翻页结束
    private final Runnable mSettleRunnable = new Runnable() {
        @Override
        public void run() {
            // computeScrollOffset returns false once the scroll is finished or was force-finished.
            if (mScroller.computeScrollOffset()) {
                scrollTo(mScroller.getCurrX(), 0);
                pageScrolled(getScrollX());
                if (!mScroller.isFinished()) {
                    // Continues on the next animation frame until the scroller reports it is
                    // finished.
                    postOnAnimation(this);
                    return;
                }
            }
            // A drag that began during the settle force-finished the scroller and set DRAGGING,
            // and this check keeps that state in place.
            if (mScrollState == SCROLL_STATE_SETTLING) {
                setScrollState(SCROLL_STATE_IDLE);
            }
        }
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes whatever size the parent offers, ignoring the children's own preferences.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        // Every child is forced to exactly the padded page size, so one child fills one page.
        int childWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 页面只有当前页，放在当前页的位置
        int left = getPaddingLeft() + getPageWidth() * mCurItem;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mScroller.forceFinished(true);
        scrollTo(getPageWidth() * mCurItem, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Records the start of every gesture. It returns true only once a drag begins, so taps and
        // vertical gestures still reach the children.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mInitialMotionX = mLastMotionX = ev.getX();
            mInitialMotionY = ev.getY();
            mIsBeingDragged = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && !mIsBeingDragged) {
            checkStartDrag(ev);
        }
        return mIsBeingDragged;
    }

    // 横向移动超过阈值时开始拖动
    private void checkStartDrag(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - mInitialMotionX);
        // The horizontal distance must exceed both the touch slop and the vertical distance; for
        // example, with a slop of 24, dx 30 and dy 40 starts no drag.
        if (dx > mTouchSlop && dx > Math.abs(ev.getY() - mInitialMotionY)) {
            mIsBeingDragged = true;
            // Resetting here keeps the slop distance from being applied as an initial jump.
            mLastMotionX = ev.getX();
            // Grabbing the page stops any settle in progress.
            mScroller.forceFinished(true);
            if (getParent() != null) {
                // Keeps parent scroll containers from taking over the rest of the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            setScrollState(SCROLL_STATE_DRAGGING);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no pages, returning false lets the events pass to other views.
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child consumed the down event, so the start point must be
                // recorded here as well.
                mInitialMotionX = mLastMotionX = ev.getX();
                mInitialMotionY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    checkStartDrag(ev);
                }
                if (mIsBeingDragged) {
                    // 拖动范围：相邻页之内
                    int width = getPageWidth();
                    // Moving the finger left increases scrollX, which pulls the next page in.
                    float scrollX = getScrollX() + mLastMotionX - ev.getX();
                    // Limits the drag to the neighbouring pages. Example: width 1000 with 3 pages
                    // gives 0..1000 on page 0 and 1000..2000 on page 2.
                    float min = Math.max(0, width * (mCurItem - 1));
                    float max = width * Math.min(mAdapter.getCount() - 1, mCurItem + 1);
                    scrollX = Math.max(min, Math.min(scrollX, max));
                    mLastMotionX = ev.getX();
                    scrollTo((int) scrollX, 0);
                    pageScrolled((int) scrollX);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float velocity = mVelocityTracker.getXVelocity();
                    // A positive offset means the view was dragged toward the next page.
                    int offset = getScrollX() - getPageWidth() * mCurItem;
                    int item = mCurItem;
                    // On cancel no page change is considered and the pager snaps back to the
                    // current page.
                    if (ev.getAction() == MotionEvent.ACTION_UP) {
                        // Pages forward when the drag passes a third of the page, or on a leftward
                        // fling faster than the minimum. Example: width 900 with offset 320 pages
                        // forward, and offset 100 with velocity -2000 also pages forward.
                        if (offset > getPageWidth() / 3 || (offset > 0 && velocity < -mMinimumVelocity)) {
                            item++;
                        } else if (offset < -getPageWidth() / 3 || (offset < 0 && velocity > mMinimumVelocity)) {
                            item--;
                        }
                    }
                    mIsBeingDragged = false;
                    // always=true makes a snap-back to the same page animate too; an item past
                    // either end is clamped there.
                    setCurrentItemInternal(item, true);
                }
                // The tracker is recycled at every up or cancel, even without a drag, so each
                // gesture starts with fresh velocity data.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}
