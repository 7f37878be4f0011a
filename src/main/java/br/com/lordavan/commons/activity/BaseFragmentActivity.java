/*
 * Routes the back key for an activity that shows fragment screens in a single container. An
 * installed listener takes priority, then the current fragment may veto back, and otherwise the
 * normal back-stack behaviour runs. Subclasses pass the container id through the constructor.
 */
package br.com.lordavan.commons.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import br.com.lordavan.commons.fragment.BaseFragment;
import br.com.lordavan.commons.listener.BackPressedEventListener;

/**
 * Activity whose screens are fragments shown in one container view.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

	private final int fragmentContainerId;
	private BackPressedEventListener onBackPressedListener;

	public BaseFragmentActivity(int fragmentContainerId) {
		this.fragmentContainerId = fragmentContainerId;
	}

	/**
	 * Replaces any listener set before; null restores the default back behaviour.
	 */
	public void setOnBackPressedListener(BackPressedEventListener listener) {
		this.onBackPressedListener = listener;
	}

	/**
	 * A listener, when set, handles back alone. Otherwise back is ignored while the fragment in
	 * the container has turned it off, and else it pops the back stack or finishes.
	 */
	@Override
	public void onBackPressed() {
		if (onBackPressedListener != null) {
			onBackPressedListener.onBackPressed();
			return;
		}

		// Only the fragment currently in the container is asked; a fragment that is not a
		// BaseFragment never blocks back.
		Fragment fragment = getSupportFragmentManager().findFragmentById(fragmentContainerId);
		if (fragment instanceof BaseFragment && !((BaseFragment) fragment).isCanPressBack()) {
			return;
		}

		super.onBackPressed();
	}
}
