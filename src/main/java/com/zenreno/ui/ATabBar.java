/*
 * Lays out a vertical tab bar: an optional sliding indicator image above a single-row GridView of
 * icon-and-title tabs. Callers queue tabs with addTab and set the item layout and indicator image
 * before the bar is attached. onAttachedToWindow then builds the indicator and the grid. Taps and
 * item selections on the grid both go through setSelection, which slides the indicator, makes
 * TabAdapter redraw the pressed state and notifies the TabSelectedListener.
 */
package com.zenreno.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenreno.firstaid.R;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ATabBar extends LinearLayout implements AdapterView.OnItemSelectedListener,
        AdapterView.OnItemClickListener {
    private static Logger LOG = LoggerFactory.getLogger(ATabBar.class);

    private GridView gridView;

    /**
     * These are parallel lists indexed by tab position. addTab appends to both, so TabAdapter
     * finds a title for every position it counts from icons.
     */
    ArrayList<String> titles;
    ArrayList<Integer> icons;
    LayoutInflater inflater;

    /**
     * -1 means no tab is selected. TabAdapter then marks no tab pressed, and the indicator sits
     * one tab width left of its first-tab position.
     */
    int selectedIndex = -1;

    private ImageView indicatorView;
    private int indicatorImageResource;
    private int screenWidth;
    private int indicatorWidth;

    private TabSelectedListener tabSelectedListener;

    /**
     * TabAdapter inflates this layout once per tab, and it must contain the tab_icon and tab_title
     * views. Zero makes setupTabs throw.
     */
    int tabItemLayout;

    private TabAdapter adapter;

    public ATabBar(Context context) {
        super(context);
        init();
    }

    public ATabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Slides the indicator horizontally between tab centres, computed from the display width
     * rather than this view's width. Example: a width of 720, 4 tabs and an indicator 60 wide give
     * widthPerItem 180 and paddingLeft 60, so moving from tab 1 to tab 2 translates x from 240 to
     * 420. getTabCount() must be non-zero here because the width is divided by it.
     */
    private void animateIndicator(int from, int to) {
        if (hasIndicatorImage()) {
            int widthPerItem = screenWidth / getTabCount();
            int paddingLeft = widthPerItem / 2 - indicatorWidth / 2;

            TranslateAnimation animation = new TranslateAnimation(
                    widthPerItem * from + paddingLeft, widthPerItem * to + paddingLeft,
                    0, 0);
            // Keeps the indicator at its end position after the 500 ms run; without this the view
            // would jump back to its layout position.
            animation.setFillAfter(true);
            animation.setDuration(500);
            indicatorView.startAnimation(animation);
        }
    }

    private void init() {
        titles = new ArrayList<String>();
        icons = new ArrayList<Integer>();
        inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        setOrientation(VERTICAL);
    }

    private boolean hasIndicatorImage() {
        return indicatorImageResource != 0;
    }

    private void setupTabs() {
        if (tabItemLayout == 0) {
            throw new RuntimeException("Do you forget setTabItemLayout()");
        }

        setupIndicator();
        setupGridView();
    }

    private void setupIndicator() {
        if (hasIndicatorImage()) {
            screenWidth = getResources().getDisplayMetrics().widthPixels;
            indicatorWidth = getResources().getDrawable(indicatorImageResource).getIntrinsicWidth();
            indicatorView = new ImageView(getContext());
            indicatorView.setImageResource(indicatorImageResource);
            this.addView(indicatorView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // Starting from -1 slides the indicator in from left of the first tab to the current
            // selection.
            animateIndicator(-1, selectedIndex);
        }
    }

    public void setupGridView() {
        gridView = new GridView(getContext());
        // The column count is read only once, here, so tabs added after attachment do not add
        // columns.
        gridView.setNumColumns(getTabCount());
        adapter = new TabAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        gridView.setOnItemSelectedListener(this);
        gridView.setVerticalSpacing(0);
        gridView.setVerticalFadingEdgeEnabled(false);
        gridView.setHorizontalSpacing(0);
        gridView.setHorizontalFadingEdgeEnabled(false);
        gridView.setFadingEdgeLength(0);
        gridView.setCacheColorHint(Color.TRANSPARENT);
        gridView.setSelector(R.drawable.transparent);

        this.addView(gridView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void addTab(String title, int icon) {
        titles.add(title);
        icons.add(icon);
    }

    public int getIndicatorImageResource() {
        return indicatorImageResource;
    }

    public int getTabCount() {
        return icons.size();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LOG.info("onAttachedToWindow");
        setupTabs();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LOG.info("onItemClick...{}", position);
        setSelection(position);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        LOG.info("onItemSelected...{}", position);
        setSelection(position);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        LOG.info("onMeasure");
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    public void setIndicatorImageResource(int indicatorImageResource) {
        this.indicatorImageResource = indicatorImageResource;
    }

    public void setOnTabSelectedListener(TabSelectedListener listener) {
        this.tabSelectedListener = listener;
    }

    /**
     * Animates from the old selectedIndex before overwriting it; in the reverse order the
     * indicator would animate from the new position to itself. The listener is told on every call,
     * including repeated taps on the same tab.
     */
    public void setSelection(int index) {
        if (indicatorView != null) {
            animateIndicator(selectedIndex, index);
        }
        this.selectedIndex = index;

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        if (tabSelectedListener != null) {
            tabSelectedListener.onTabSelected(index);
        }
    }

    public void setTabItemLayoutResource(int layout) {
        this.tabItemLayout = layout;
    }
}
