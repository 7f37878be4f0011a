/*
 * Replaces the main frame's content with a given fragment, sliding it in and out.
 */
package br.com.lordavan.android.azbus.helper;

import android.support.v4.app.Fragment;

import br.com.lordavan.android.azbus.R;
import br.com.lordavan.commons.activity.BaseFragmentActivity;
import br.com.lordavan.commons.animation.AnimationType;
import br.com.lordavan.commons.helper.FragmentHelper;

public class FragmentUtil {

	public static void display(BaseFragmentActivity context, Fragment fragment) {
		// The fragment's class name is the tag, so two fragments of the same class share one tag.
		FragmentHelper.replace(context, R.id.main_frame, fragment, AnimationType.SLIDE_LEFT, AnimationType.SLIDE_RIGHT, fragment.getClass().getName());
	}
	
}
