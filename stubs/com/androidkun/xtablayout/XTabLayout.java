// Stand-in for XTabLayout (com.androidkun:XTabLayout 1.1.x), which no registry here serves.
// It holds only the members the app calls, written from its call sites.
package com.androidkun.xtablayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal strip of tabs with an indicator line under the selected one.
 *
 * <p>As in the design TabLayout: the first tab added is selected; {@link Tab#select()} calls
 * {@code onTabUnselected(old)} and then {@code onTabSelected(new)}, or {@code onTabReselected} when
 * the tab is already selected; {@link #setupWithViewPager} builds the tabs from the pager's page
 * titles and keeps tab and page in step.
 */
public class XTabLayout extends HorizontalScrollView {

    /** Tab mode value for {@link #setTabMode}: tabs keep their width and the strip scrolls. */
    public static final int MODE_SCROLLABLE = 0;
    /** Tab mode value for {@link #setTabMode}: tabs share the width equally (the default). */
    public static final int MODE_FIXED = 1;
    /** Tab gravity value for {@link #setTabGravity}: fixed tabs fill the width (the default). */
    public static final int GRAVITY_FILL = 0;
    /** Tab gravity value for {@link #setTabGravity}: fixed tabs sit together in the centre. */
    public static final int GRAVITY_CENTER = 1;

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public static final class Tab {
        private final XTabLayout parent;
        private final FrameLayout view;
        private View customView;
        private CharSequence text;
        private int position = -1;

        private Tab(XTabLayout parent) {
            this.parent = parent;
            this.view = new FrameLayout(parent.getContext());
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select();
                }
            });
            updateView();
        }

        @Nullable
        public View getCustomView() {
            return customView;
        }

        @NonNull
        public Tab setCustomView(@Nullable View view) {
            this.customView = view;
            updateView();
            return this;
        }

        /** Index of the tab in its layout, or -1 before it is added. */
        public int getPosition() {
            return position;
        }

        public void select() {
            parent.selectTab(this);
        }

        private void setText(CharSequence text) {
            this.text = text;
            updateView();
        }

        private void updateView() {
            view.removeAllViews();
            if (customView != null) {
                if (customView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) customView.getParent()).removeView(customView);
                }
                view.addView(customView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            } else {
                TextView tv = new TextView(view.getContext());
                tv.setText(text);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv.setTextColor(view.isSelected() ? parent.selectedTextColor : parent.normalTextColor);
                view.addView(tv, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
        }

        private void setSelectedState(boolean selected) {
            view.setSelected(selected);
            if (customView == null && view.getChildCount() > 0) {
                ((TextView) view.getChildAt(0)).setTextColor(selected ? parent.selectedTextColor : parent.normalTextColor);
            }
        }
    }

    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private final Strip strip;
    private Tab selected;
    private boolean populating;
    private int tabMode = MODE_FIXED;
    private int tabGravity = GRAVITY_FILL;
    private final int normalTextColor = Color.parseColor("#333333");
    private final int selectedTextColor = Color.parseColor("#FF6A00");

    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private ViewPager.OnPageChangeListener pageListener;
    private OnTabSelectedListener pagerTabListener;
    private final DataSetObserver pagerObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populateFromPager();
        }

        @Override
        public void onInvalidated() {
            populateFromPager();
        }
    };

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        strip = new Strip(context);
        addView(strip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        applyMode();
    }

    @NonNull
    public Tab newTab() {
        return new Tab(this);
    }

    public void addTab(@NonNull Tab tab) {
        if (tab.parent != this) {
            throw new IllegalArgumentException("Tab belongs to a different XTabLayout.");
        }
        tab.position = tabs.size();
        tabs.add(tab);
        strip.addView(tab.view, tabLayoutParams());
        if (selected == null) {
            selectTab(tab);
        }
    }

    @Nullable
    public Tab getTabAt(int index) {
        return index < 0 || index >= tabs.size() ? null : tabs.get(index);
    }

    public void addOnTabSelectedListener(@NonNull OnTabSelectedListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** {@link #MODE_SCROLLABLE} (0) or {@link #MODE_FIXED} (1). */
    public void setTabMode(int mode) {
        tabMode = mode;
        applyMode();
    }

    /** {@link #GRAVITY_FILL} (0) or {@link #GRAVITY_CENTER} (1); used by fixed tabs. */
    public void setTabGravity(int gravity) {
        tabGravity = gravity;
        applyMode();
    }

    /**
     * Makes one tab per page, titled by {@link PagerAdapter#getPageTitle}, and keeps the selected
     * tab and the current page in step. Null unlinks the pager.
     */
    public void setupWithViewPager(@Nullable ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
            if (pagerAdapter != null) pagerAdapter.unregisterDataSetObserver(pagerObserver);
        }
        if (pagerTabListener != null) {
            listeners.remove(pagerTabListener);
        }
        viewPager = pager;
        pagerAdapter = null;
        if (pager == null) {
            return;
        }
        pageListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Tab tab = getTabAt(position);
                if (tab != null && tab != selected) tab.select();
            }
        };
        pager.addOnPageChangeListener(pageListener);
        pagerTabListener = new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                if (!populating && viewPager != null && viewPager.getCurrentItem() != tab.getPosition()) {
                    viewPager.setCurrentItem(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        };
        listeners.add(pagerTabListener);
        pagerAdapter = pager.getAdapter();
        if (pagerAdapter != null) {
            pagerAdapter.registerDataSetObserver(pagerObserver);
        }
        populateFromPager();
    }

    private void populateFromPager() {
        removeAllTabs();
        if (pagerAdapter == null) {
            return;
        }
        populating = true;
        try {
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                Tab tab = newTab();
                tab.setText(pagerAdapter.getPageTitle(i));
                addTab(tab);
            }
        } finally {
            populating = false;
        }
        Tab current = getTabAt(viewPager.getCurrentItem());
        if (current != null && current != selected) {
            current.select();
        }
    }

    private void removeAllTabs() {
        for (Tab tab : tabs) {
            tab.position = -1;
        }
        tabs.clear();
        strip.removeAllViews();
        selected = null;
    }

    private void selectTab(Tab tab) {
        List<OnTabSelectedListener> snapshot = new ArrayList<>(listeners);
        if (tab == selected) {
            for (OnTabSelectedListener l : snapshot) l.onTabReselected(tab);
            return;
        }
        Tab old = selected;
        if (old != null) old.setSelectedState(false);
        selected = tab;
        tab.setSelectedState(true);
        strip.invalidate();
        scrollToTab(tab);
        if (old != null) {
            for (OnTabSelectedListener l : snapshot) l.onTabUnselected(old);
        }
        for (OnTabSelectedListener l : snapshot) l.onTabSelected(tab);
    }

    private void scrollToTab(final Tab tab) {
        post(new Runnable() {
            @Override
            public void run() {
                View v = tab.view;
                smoothScrollTo(Math.max(0, v.getLeft() - (getWidth() - v.getWidth()) / 2), 0);
            }
        });
    }

    private LinearLayout.LayoutParams tabLayoutParams() {
        LinearLayout.LayoutParams lp;
        if (tabMode == MODE_FIXED && tabGravity == GRAVITY_FILL) {
            lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        } else {
            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return lp;
    }

    private void applyMode() {
        setFillViewport(tabMode == MODE_FIXED);
        strip.setGravity(tabMode == MODE_FIXED && tabGravity == GRAVITY_CENTER ? Gravity.CENTER_HORIZONTAL : Gravity.START);
        for (Tab tab : tabs) {
            tab.view.setLayoutParams(tabLayoutParams());
        }
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The row of tab views; draws the indicator under the selected one. */
    private final class Strip extends LinearLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Strip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);
            setMinimumHeight((int) (44 * context.getResources().getDisplayMetrics().density));
            paint.setColor(selectedTextColor);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (selected == null || selected.view.getParent() != this) {
                return;
            }
            View v = selected.view;
            float h = 2 * getResources().getDisplayMetrics().density;
            canvas.drawRect(v.getLeft(), getHeight() - h, v.getRight(), getHeight(), paint);
        }

        @Override
        public void addView(View child, ViewGroup.LayoutParams params) {
            int pad = dp(12);
            child.setPadding(pad, 0, pad, 0);
            super.addView(child, params);
        }
    }
}
