/*
 * Adds a sliding left menu to BaseActivity and routes the back key so it closes an open menu
 * before leaving the screen, playing a slide-left animation on exit. Subclasses must call initMenu
 * before toggleMenu, which uses leftMenu without a null check.
 */
package br.com.lordavan.android.azbus.activity;

import android.view.KeyEvent;

import br.com.lordavan.android.azbus.menu.LeftMenu;
import br.com.lordavan.commons.animation.AnimationType;
import br.com.lordavan.commons.helper.ActivityHelper;

public class BaseMenuActivity extends BaseActivity {
	
	protected LeftMenu leftMenu;

	public void initMenu() {
		leftMenu = new LeftMenu(this);
		leftMenu.createSlidingMenu();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			onCustomBackPressed();
			// Returning true consumes the key so the default back handling does not also run.
			return true;

		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	private void onCustomBackPressed() {
		if (leftMenu != null && leftMenu.getSlidingMenu().isMenuShowing()) {
			leftMenu.getSlidingMenu().toggle();
		} else {
			this.onBackPressed();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		ActivityHelper.runAnimation(this, AnimationType.SLIDE_LEFT);
	}

	public void toggleMenu() {
		leftMenu.getSlidingMenu().toggle();
	}
}
