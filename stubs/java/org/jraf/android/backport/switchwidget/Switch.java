/*
 * Stand-in for the switch backport org.jraf.android.backport.switchwidget.Switch, which no
 * registry serves: the platform's own Switch does the work.
 */
package org.jraf.android.backport.switchwidget;

import android.content.Context;
import android.util.AttributeSet;

public class Switch extends android.widget.Switch {

	public Switch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
