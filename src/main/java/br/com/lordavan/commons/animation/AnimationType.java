/*
 * Pairs the enter and exit animation resources that the activity and fragment helpers apply to
 * their transitions.
 */
package br.com.lordavan.commons.animation;

import br.com.lordavan.commons.R;

/**
 * The (enter, exit) animation pair of a screen transition. PUSH_UP opens a screen over the current
 * one and PUSH_DOWN closes it; SLIDE_LEFT goes forward and SLIDE_RIGHT goes back.
 */
public enum AnimationType
{
	/**
	 * PUSH_UP animates only the entering screen and PUSH_DOWN only the leaving one, with no_change
	 * in the other slot.
	 */
	PUSH_UP(R.anim.push_up, R.anim.no_change),
	PUSH_DOWN(R.anim.no_change, R.anim.push_down),
	SLIDE_LEFT(R.anim.slide_left_in, R.anim.slide_left_out),
	SLIDE_RIGHT(R.anim.slide_right_in, R.anim.slide_right_out);

	private final int enterAnim;
	private final int exitAnim;

	private AnimationType(int enterAnim, int exitAnim)
	{
		this.enterAnim = enterAnim;
		this.exitAnim  = exitAnim;
	}

	public int getEnterAnim()
	{
		return enterAnim;
	}

	public int getExitAnim()
	{
		return exitAnim;
	}
}
