/*
 * Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib), which no registry
 * serves. It holds a menu view behind the activity's content and slides the content aside to show
 * it. Only the members the app calls.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	/** The activity's content view slides; the window decor stays. */
	public static final int SLIDING_CONTENT = 1;

	/** A rightward swipe anywhere on the content opens the menu. */
	public static final int TOUCHMODE_FULLSCREEN = 1;
	/** Only toggle opens the menu. */
	public static final int TOUCHMODE_NONE = 2;

	private static final int DURACAO_MS = 250;

	private final FrameLayout menuFrame;
	private final FrameLayout contentFrame;
	private final int touchSlop;

	private int behindWidth;
	private float fadeDegree;
	private int touchModeAbove = TOUCHMODE_FULLSCREEN;
	private boolean menuShowing;

	private float inicioX;
	private float inicioY;
	private boolean fecharAoSoltar;

	public SlidingMenu(Activity activity) {
		super(activity);
		touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();

		menuFrame = new FrameLayout(activity);
		menuFrame.setVisibility(View.INVISIBLE);
		addView(menuFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// Added last, so the content is drawn over the menu.
		contentFrame = new FrameLayout(activity);
		addView(contentFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setBehindWidth(int width) {
		behindWidth = width;
		menuFrame.setLayoutParams(new LayoutParams(width, LayoutParams.MATCH_PARENT));
	}

	/**
	 * How much the menu is faded while closed: 0.5 starts it at half opacity as it slides in.
	 */
	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	public void setTouchModeAbove(int mode) {
		touchModeAbove = mode;
	}

	/**
	 * Moves the activity's content views into this view and puts this view in their place.
	 */
	public void attachToActivity(Activity activity, int slideStyle) {
		// The slideStyle argument is ignored and the content views are always moved, whereas the
		// real library moves the window decor when given SLIDING_WINDOW.
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		while (content.getChildCount() > 0) {
			View child = content.getChildAt(0);
			content.removeViewAt(0);
			contentFrame.addView(child);
		}
		content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int layoutResId) {
		menuFrame.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutResId, menuFrame, true);
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	public void toggle() {
		toggle(true);
	}

	public void toggle(boolean animate) {
		if (menuShowing) {
			showContent(animate);
		} else {
			showMenu(animate);
		}
	}

	private void showMenu(boolean animate) {
		menuShowing = true;
		menuFrame.setVisibility(View.VISIBLE);
		if (animate) {
			menuFrame.setAlpha(1 - fadeDegree);
			menuFrame.animate().alpha(1).setDuration(DURACAO_MS);
			contentFrame.animate().translationX(behindWidth).setDuration(DURACAO_MS);
		} else {
			menuFrame.setAlpha(1);
			contentFrame.setTranslationX(behindWidth);
		}
	}

	private void showContent(boolean animate) {
		menuShowing = false;
		if (animate) {
			menuFrame.animate().alpha(1 - fadeDegree).setDuration(DURACAO_MS);
			contentFrame.animate().translationX(0).setDuration(DURACAO_MS).withEndAction(new Runnable() {
				public void run() {
					if (!menuShowing) {
						menuFrame.setVisibility(View.INVISIBLE);
					}
				}
			});
		} else {
			contentFrame.setTranslationX(0);
			menuFrame.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * While the menu shows, a touch on the content beside it closes the menu; while it is closed,
	 * a rightward swipe opens it (TOUCHMODE_FULLSCREEN).
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				inicioX = event.getX();
				inicioY = event.getY();
				fecharAoSoltar = menuShowing && inicioX >= behindWidth;
				return fecharAoSoltar;
			case MotionEvent.ACTION_MOVE:
				return abrirPorGesto(event);
			default:
				return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				abrirPorGesto(event);
				break;
			case MotionEvent.ACTION_UP:
				if (fecharAoSoltar) {
					fecharAoSoltar = false;
					showContent(true);
				}
				break;
		}
		return true;
	}

	private boolean abrirPorGesto(MotionEvent event) {
		float dx = event.getX() - inicioX;
		// Once a swipe passes the touch slop, the menu opens fully in one animation; in the real
		// library the content follows the finger while it drags.
		if (!menuShowing && touchModeAbove == TOUCHMODE_FULLSCREEN && dx > touchSlop && dx > Math.abs(event.getY() - inicioY)) {
			showMenu(true);
			return true;
		}
		return false;
	}
}
