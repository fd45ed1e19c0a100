/*
 * Builds a navigation bar at runtime inside a RelativeLayout: an optional back button and a left
 * button pinned to the left, a right button pinned to the right, and one centred title that is
 * either text or a view the caller supplies. Every constructor creates one NavBarClickListener
 * that all three buttons share. That listener tells the buttons apart by the fixed ids set here.
 * It forwards each tap to whatever NavBarListener is set at click time, so the listener may be set
 * before or after the buttons exist.
 */
package com.zenreno.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenreno.firstaid.R;

public class ANavBar extends RelativeLayout {

    private Button leftButton;
    private Button backButton;
    private Button rightButton;
    private View titleView;
    /**
     * NavBarClickListener reads this on each click; while it is null, clicks on the buttons are
     * ignored.
     */
    NavBarListener navListener;
    private View.OnClickListener clickListener;

    public ANavBar(Context context) {
        super(context);
        initClickListener();
    }

    public ANavBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClickListener();
    }

    public ANavBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initClickListener();
    }

    private void initClickListener() {
        clickListener = new NavBarClickListener(this);
    }

    /**
     * Creates the back button on the first call only and reuses it afterwards, so later calls just
     * make it visible again. It is vertically centred and pinned left.
     */
    public void showBackButton() {
        if (backButton == null) {
            backButton = new Button(getContext());
            // This id must equal the back case in NavBarClickListener.onClick, or taps on the
            // button reach no callback.
            backButton.setId(2000953857);
            backButton.setBackgroundResource(R.drawable.btn_bg_back);
            backButton.setOnClickListener(clickListener);
            backButton.setText(R.string.back);
            backButton.setTextColor(Color.WHITE);
            backButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            backButton.setGravity(Gravity.CENTER);
            int paddingLeft = getResources().getDimensionPixelSize(R.dimen.nav_padding_left);
            int paddingRight = getResources().getDimensionPixelSize(R.dimen.nav_padding_right);
            backButton.setPadding(paddingLeft, 0, paddingRight, 0);

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);

            // A margin rather than padding offsets the whole button, including its background,
            // from the bar's left edge.
            lp.leftMargin = getResources().getDimensionPixelSize(R.dimen.nav_margin_left);
            addView(backButton, lp);
        }

        backButton.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike showBackButton, each call constructs and adds a fresh button and points leftButton at
     * it. Its id routes taps to onLeftClicked.
     */
    public void setLeftButton(String title) {
        leftButton = new Button(getContext());
        leftButton.setId(2000953858);
        leftButton.setOnClickListener(clickListener);
        leftButton.setText(title);
        leftButton.setTextColor(Color.WHITE);
        leftButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        leftButton.setGravity(Gravity.CENTER);
        int paddingLeft = getResources().getDimensionPixelSize(R.dimen.nav_padding_left);
        int paddingRight = getResources().getDimensionPixelSize(R.dimen.nav_padding_right);
        leftButton.setPadding(paddingLeft, 0, paddingRight, 0);
        leftButton.setBackgroundResource(R.drawable.btn_bg);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.leftMargin = getResources().getDimensionPixelSize(R.dimen.nav_margin_left);
        addView(leftButton, lp);
    }

    public void setOnNavButtonClickedListener(NavBarListener listener) {
        navListener = listener;
    }

    /**
     * Each call constructs and adds a fresh button pinned to the right edge and vertically
     * centred. Its id routes taps to onRightClicked.
     */
    public void setRightButton(String title) {
        rightButton = new Button(getContext());
        rightButton.setId(2000953859);
        rightButton.setOnClickListener(clickListener);
        rightButton.setText(title);
        rightButton.setTextColor(Color.WHITE);
        rightButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightButton.setBackgroundResource(R.drawable.btn_bg);
        rightButton.setGravity(Gravity.CENTER);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.rightMargin = getResources().getDimensionPixelSize(R.dimen.nav_margin_right);
        addView(rightButton, lp);
    }

    public void setTitle(String title) {
        // Removing the previous title first keeps a single centred title. setTitle and
        // setTitleView share titleView, so either one replaces what the other added.
        if (titleView != null) {
            this.removeView(titleView);
        }

        TextView tv = new TextView(getContext());
        tv.setId(2000953860);
        tv.setText(title);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tv.setGravity(Gravity.CENTER);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(tv, lp);
        titleView = tv;
    }

    /**
     * Centres the caller's view at its wrap_content size, replacing any text title or earlier
     * custom view.
     */
    public void setTitleView(View view) {
        if (titleView != null) {
            this.removeView(titleView);
        }

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(view, lp);
        titleView = view;
    }

}
