// Stand-in for XRecyclerView (com.jcodecraeer:xrecyclerview 1.5.x/1.6.0), which no registry here
// serves. It holds only the members the app calls, written from its call sites.
package com.jcodecraeer.xrecyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView with a pull-to-refresh header, extra header views and a load-more footer.
 *
 * <p>The user's adapter is wrapped. Wrapper position 0 is always the refresh header (even with
 * pull-refresh off, when it is simply 0 px high), the views given to {@link #addHeaderView} follow,
 * then the user's items, then the footer while load-more is enabled. Item holders are bound through
 * the user's adapter, so {@code holder.getAdapterPosition()} of an item is its index + 1 + the
 * number of header views, which is the offset the app's click handlers subtract.
 * {@link #getAdapter()} returns the user's adapter; its notifications reach the wrapper.
 */
public class XRecyclerView extends RecyclerView {

    /** Callbacks for a finished pull (refresh) and for reaching the end of the list (load more). */
    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * The reserved view types here sit just above Integer.MIN_VALUE, whereas the library reserves
     * types from 10000 upward. A user adapter's view types therefore clash with the stub's
     * reserved values (and throw) in a different range than with the library.
     */
    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;
    private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE + 2;
    private static final int MAX_HEADERS = 1000;
    private static final float DRAG_RATE = 3f;

    private final List<View> headerViews = new ArrayList<>();
    private final RefreshHeader refreshHeader;
    private final LoadingFooter footer;
    private WrapAdapter wrapAdapter;
    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean isLoadingData;
    private float lastY = -1;

    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyWrapperChanged();
        }

        // Range changes keep their position: the app calls notifyItemChanged on its adapter with
        // the position it got from a holder, which is already a wrapper position.
        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            if (wrapAdapter != null && positionStart >= 0
                    && positionStart + itemCount <= wrapAdapter.getItemCount()) {
                wrapAdapter.notifyItemRangeChanged(positionStart, itemCount);
            } else {
                notifyWrapperChanged();
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            if (wrapAdapter != null && positionStart >= 0
                    && positionStart + itemCount <= wrapAdapter.getItemCount()) {
                wrapAdapter.notifyItemRangeChanged(positionStart, itemCount, payload);
            } else {
                notifyWrapperChanged();
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyWrapperChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyWrapperChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyWrapperChanged();
        }
    };

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshHeader = new RefreshHeader(context);
        footer = new LoadingFooter(context);
        footer.setLoading(false);
    }

    // ---- configuration ----

    public void setLoadingListener(LoadingListener listener) {
        this.loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
        if (!enabled && refreshHeader.state != RefreshHeader.STATE_REFRESHING) {
            refreshHeader.reset();
        }
    }

    public boolean isPullRefreshEnabled() {
        return pullRefreshEnabled;
    }

    /** Turning load-more on or off adds or removes the footer row. */
    public void setLoadingMoreEnabled(boolean enabled) {
        if (loadingMoreEnabled == enabled) {
            return;
        }
        loadingMoreEnabled = enabled;
        if (!enabled) {
            isLoadingData = false;
            footer.setLoading(false);
        }
        notifyWrapperChanged();
    }

    public boolean isLoadingMoreEnabled() {
        return loadingMoreEnabled;
    }

    public void addHeaderView(View view) {
        if (headerViews.size() >= MAX_HEADERS) {
            throw new IllegalStateException("too many header views");
        }
        headerViews.add(view);
        notifyWrapperChanged();
    }

    /** Ends a pull-to-refresh: the header shows "done" briefly and then folds away. */
    public void refreshComplete() {
        refreshHeader.refreshComplete();
    }

    /** Ends a load-more: the footer is hidden and the next scroll to the end may load again. */
    public void loadMoreComplete() {
        isLoadingData = false;
        footer.setLoading(false);
    }

    // ---- adapter wrapping ----

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setAdapter(Adapter adapter) {
        if (wrapAdapter != null) {
            wrapAdapter.inner.unregisterAdapterDataObserver(dataObserver);
        }
        if (adapter == null) {
            wrapAdapter = null;
            super.setAdapter(null);
            return;
        }
        wrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
        adapter.registerAdapterDataObserver(dataObserver);
        installSpanLookup();
    }

    /** The user's adapter, not the wrapper. */
    @Override
    public Adapter getAdapter() {
        return wrapAdapter != null ? wrapAdapter.inner : super.getAdapter();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        installSpanLookup();
    }

    private void notifyWrapperChanged() {
        if (wrapAdapter == null) {
            return;
        }
        if (isComputingLayout()) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (wrapAdapter != null) wrapAdapter.notifyDataSetChanged();
                }
            });
        } else {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /** In a grid, the refresh header, header views and footer take a whole row. */
    private void installSpanLookup() {
        if (wrapAdapter == null || !(getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        final GridLayoutManager grid = (GridLayoutManager) getLayoutManager();
        final GridLayoutManager.SpanSizeLookup previous = grid.getSpanSizeLookup();
        if (previous instanceof FullRowLookup) {
            return;
        }
        grid.setSpanSizeLookup(new FullRowLookup(grid, previous));
    }

    private final class FullRowLookup extends GridLayoutManager.SpanSizeLookup {
        private final GridLayoutManager grid;
        private final GridLayoutManager.SpanSizeLookup previous;

        FullRowLookup(GridLayoutManager grid, GridLayoutManager.SpanSizeLookup previous) {
            this.grid = grid;
            this.previous = previous;
        }

        @Override
        public int getSpanSize(int position) {
            if (wrapAdapter == null || wrapAdapter.isSpecial(position)) {
                return grid.getSpanCount();
            }
            return previous != null ? previous.getSpanSize(position - 1 - headerViews.size()) : 1;
        }
    }

    private static boolean isSpecialType(int viewType) {
        return viewType >= Integer.MIN_VALUE && viewType < TYPE_HEADER_BASE + MAX_HEADERS;
    }

    private final class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter<ViewHolder> inner;

        WrapAdapter(Adapter<ViewHolder> inner) {
            this.inner = inner;
            setHasStableIds(inner.hasStableIds());
        }

        int headerCount() {
            return 1 + headerViews.size();
        }

        boolean isSpecial(int position) {
            return position < headerCount() || position >= headerCount() + inner.getItemCount();
        }

        @Override
        public int getItemCount() {
            return headerCount() + inner.getItemCount() + (loadingMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position < headerCount()) {
                return TYPE_HEADER_BASE + position - 1;
            }
            int innerPos = position - headerCount();
            if (innerPos < inner.getItemCount()) {
                int type = inner.getItemViewType(innerPos);
                if (isSpecialType(type)) {
                    throw new IllegalStateException("view type " + type + " is reserved by XRecyclerView");
                }
                return type;
            }
            return TYPE_FOOTER;
        }

        @Override
        public long getItemId(int position) {
            if (isSpecial(position)) {
                return NO_ID;
            }
            return inner.getItemId(position - headerCount());
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View special = null;
            if (viewType == TYPE_REFRESH_HEADER) {
                special = refreshHeader;
            } else if (viewType == TYPE_FOOTER) {
                special = footer;
            } else if (isSpecialType(viewType)) {
                special = headerViews.get(viewType - TYPE_HEADER_BASE);
                if (special.getLayoutParams() == null) {
                    special.setLayoutParams(new RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
            if (special != null) {
                ViewHolder holder = new ViewHolder(special) { };
                // Each of these views exists once, so its holder is never reused for another row.
                holder.setIsRecyclable(false);
                return holder;
            }
            return inner.createViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (!isSpecial(position)) {
                // bindViewHolder (not onBindViewHolder) makes the user's adapter the holder's
                // binding adapter, so getAdapterPosition() answers with the wrapper position.
                inner.bindViewHolder(holder, position - headerCount());
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            if (!isSpecialType(holder.getItemViewType())) inner.onViewRecycled(holder);
        }

        @Override
        public boolean onFailedToRecycleView(@NonNull ViewHolder holder) {
            return !isSpecialType(holder.getItemViewType()) && inner.onFailedToRecycleView(holder);
        }

        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            if (!isSpecialType(holder.getItemViewType())) inner.onViewAttachedToWindow(holder);
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            if (!isSpecialType(holder.getItemViewType())) inner.onViewDetachedFromWindow(holder);
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            inner.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            inner.onDetachedFromRecyclerView(recyclerView);
        }
    }

    // ---- pull to refresh ----

    private boolean isOnTop() {
        return refreshHeader.getParent() != null && !canScrollVertically(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE: {
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (pullRefreshEnabled && isOnTop() && refreshHeader.state != RefreshHeader.STATE_REFRESHING) {
                    refreshHeader.onMove(deltaY / DRAG_RATE);
                    if (refreshHeader.getVisibleHeight() > 0) {
                        // The drag pulls the header instead of scrolling the list.
                        return false;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (pullRefreshEnabled && isOnTop() && refreshHeader.releaseAction()) {
                    if (loadingListener != null) {
                        loadingListener.onRefresh();
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    // ---- load more ----

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadingListener == null || isLoadingData
                || !loadingMoreEnabled || wrapAdapter == null
                || refreshHeader.state == RefreshHeader.STATE_REFRESHING) {
            return;
        }
        LayoutManager lm = getLayoutManager();
        // This stub runs load-more only under a LinearLayoutManager or a subclass such as
        // GridLayoutManager. A StaggeredGridLayoutManager never triggers it, whereas the library
        // also finds the last visible item under a staggered grid.
        if (!(lm instanceof LinearLayoutManager)) {
            return;
        }
        int lastVisible = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        int total = wrapAdapter.getItemCount();
        // The last user item (just above the footer) is on screen and the list is longer than
        // the screen.
        if (lastVisible >= total - 2 && total > lm.getChildCount()
                && wrapAdapter.inner.getItemCount() > 0) {
            isLoadingData = true;
            footer.setLoading(true);
            loadingListener.onLoadMore();
        }
    }

    // ---- header and footer views ----

    private static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Row 0: grows while pulled, shows a spinner while refreshing. */
    private static final class RefreshHeader extends LinearLayout {
        static final int STATE_NORMAL = 0;
        static final int STATE_RELEASE_TO_REFRESH = 1;
        static final int STATE_REFRESHING = 2;
        static final int STATE_DONE = 3;

        final int contentHeight;
        final ProgressBar progress;
        final TextView status;
        int state = STATE_NORMAL;
        private ValueAnimator animator;

        RefreshHeader(Context context) {
            super(context);
            setOrientation(VERTICAL);
            setGravity(Gravity.BOTTOM);
            contentHeight = dp(context, 60);
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(HORIZONTAL);
            content.setGravity(Gravity.CENTER);
            progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            progress.setVisibility(GONE);
            status = new TextView(context);
            status.setPadding(dp(context, 8), 0, 0, 0);
            content.addView(progress);
            content.addView(status);
            addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentHeight));
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            setState(STATE_NORMAL);
        }

        int getVisibleHeight() {
            ViewGroup.LayoutParams lp = getLayoutParams();
            return lp == null ? 0 : Math.max(lp.height, 0);
        }

        void setVisibleHeight(int height) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            if (lp == null) {
                lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            }
            lp.height = Math.max(height, 0);
            setLayoutParams(lp);
        }

        void setState(int newState) {
            state = newState;
            progress.setVisibility(newState == STATE_REFRESHING ? VISIBLE : GONE);
            switch (newState) {
                case STATE_RELEASE_TO_REFRESH:
                    status.setText("释放立即刷新");
                    break;
                case STATE_REFRESHING:
                    status.setText("正在刷新...");
                    break;
                case STATE_DONE:
                    status.setText("刷新完成");
                    break;
                default:
                    status.setText("下拉刷新");
                    break;
            }
        }

        void onMove(float delta) {
            if (getVisibleHeight() > 0 || delta > 0) {
                cancelAnimation();
                setVisibleHeight(getVisibleHeight() + (int) delta);
                if (state <= STATE_RELEASE_TO_REFRESH) {
                    setState(getVisibleHeight() > contentHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
                }
            }
        }

        /** Called when the finger lifts; true if this starts a refresh. */
        boolean releaseAction() {
            int height = getVisibleHeight();
            if (height == 0) {
                return false;
            }
            boolean starts = false;
            if (height > contentHeight && state < STATE_REFRESHING) {
                setState(STATE_REFRESHING);
                starts = true;
            }
            animateTo(state == STATE_REFRESHING ? contentHeight : 0);
            return starts;
        }

        void refreshComplete() {
            if (state != STATE_REFRESHING) {
                reset();
                return;
            }
            setState(STATE_DONE);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    reset();
                }
            }, 200);
        }

        void reset() {
            animateTo(0);
            setState(STATE_NORMAL);
        }

        private void cancelAnimation() {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
        }

        private void animateTo(int target) {
            cancelAnimation();
            int from = getVisibleHeight();
            if (from == target) {
                return;
            }
            animator = ValueAnimator.ofInt(from, target);
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setVisibleHeight((Integer) animation.getAnimatedValue());
                }
            });
            animator.start();
        }
    }

    /** Last row while load-more is enabled; visible only while a page is loading. */
    private static final class LoadingFooter extends LinearLayout {
        LoadingFooter(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            int pad = dp(context, 12);
            setPadding(0, pad, 0, pad);
            ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            TextView text = new TextView(context);
            text.setText("正在加载...");
            text.setPadding(dp(context, 8), 0, 0, 0);
            addView(progress);
            addView(text);
            setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        void setLoading(boolean loading) {
            setVisibility(loading ? VISIBLE : GONE);
        }
    }
}
