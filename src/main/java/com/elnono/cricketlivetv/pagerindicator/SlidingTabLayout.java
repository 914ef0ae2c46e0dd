package com.elnono.cricketlivetv.pagerindicator;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrollable strip of page titles for a ViewPager. A tap selects that page. The pager's single
 * page listener is left to the activity; the strip follows the pager before each draw.
 */
public class SlidingTabLayout extends HorizontalScrollView implements
		View.OnClickListener, ViewTreeObserver.OnPreDrawListener {

	private final LinearLayout strip;
	private ViewPager viewPager;
	private int selected = -1;

	public SlidingTabLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setHorizontalScrollBarEnabled(false);
		strip = new LinearLayout(context);
		addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT));
	}

	/**
	 * Rebuilds the strip from the adapter's count and titles.
	 */
	public void setViewPager(ViewPager pager) {
		if (viewPager != pager) {
			viewPager = pager;
			pager.getViewTreeObserver().addOnPreDrawListener(this);
		}
		strip.removeAllViews();
		selected = -1;
		PagerAdapter adapter = pager.getAdapter();
		int count = adapter != null ? adapter.getCount() : 0;
		float density = getResources().getDisplayMetrics().density;
		int padding = (int) (12 * density);
		for (int i = 0; i < count; i++) {
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(padding, padding, padding, padding);
			tab.setOnClickListener(this);
			strip.addView(tab);
		}
		onPreDraw();
	}

	@Override
	public void onClick(View v) {
		int index = strip.indexOfChild(v);
		if (viewPager != null && index >= 0) {
			viewPager.setCurrentItem(index);
		}
	}

	/**
	 * Marks the pager's current page and keeps its tab in view.
	 */
	@Override
	public boolean onPreDraw() {
		if (viewPager == null) {
			return true;
		}
		int current = viewPager.getCurrentItem();
		if (current == selected || current >= strip.getChildCount()) {
			return true;
		}
		selected = current;
		for (int i = 0; i < strip.getChildCount(); i++) {
			TextView tab = (TextView) strip.getChildAt(i);
			tab.setTextColor(i == current ? Color.WHITE : Color.BLACK);
			tab.setBackgroundColor(i == current ? 0xFF2E7D32 : Color.TRANSPARENT);
		}
		View tab = strip.getChildAt(current);
		smoothScrollTo(Math.max(0, tab.getLeft() - tab.getWidth()), 0);
		return true;
	}
}
