/*
 * Base for fragment screens that can veto the back key and can get data from other screens through
 * a static map keyed by class. sendData stores a FragmentData, and onStart of the target class
 * removes the entry and hands it to onDataReceived.
 */
package br.com.lordavan.commons.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.lordavan.commons.activity.BaseFragmentActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Screen of a BaseFragmentActivity. Data sent with sendData waits for the target class and is
 * delivered once, to the next instance of it that starts.
 */
public abstract class BaseFragment extends Fragment {

	/**
	 * Pending data by target class. A later send to the same class replaces the earlier one.
	 */
	private static final Map<Class<?>, FragmentData> dadosPendentes = new HashMap<Class<?>, FragmentData>();

	private LayoutInflater inflater;
	/**
	 * Defaults to true; BaseFragmentActivity ignores back while it is false.
	 */
	private boolean canPressBack = true;

	/**
	 * Keeps the inflater for getInflater. Subclasses call this first and return their own view.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * Delivery comes after onViewStateRestored, so onDataReceived can use the views.
	 */
	@Override
	public void onStart() {
		super.onStart();

		// Keyed by the exact runtime class, so a subclass does not get data sent to its parent
		// class; remove means a later onStart of the same instance finds nothing.
		FragmentData fragmentData = dadosPendentes.remove(getClass());
		if (fragmentData != null) {
			onDataReceived(fragmentData);
		}
	}

	public BaseFragmentActivity getContext() {
		// The cast fails if the host is not a BaseFragmentActivity, and the result is null before
		// attach.
		return (BaseFragmentActivity) getActivity();
	}

	public LayoutInflater getInflater() {
		return inflater;
	}

	public void setCanPressBack(boolean canPressBack) {
		this.canPressBack = canPressBack;
	}

	public boolean isCanPressBack() {
		return canPressBack;
	}

	/**
	 * Leaves this screen like the header's back button, on the activity's back stack: a fragment
	 * shown inside another one (a tab) has an empty back stack of its own.
	 */
	protected void back() {
		getActivity().getSupportFragmentManager().popBackStack();
	}

	/**
	 * Called before the target is shown; the data reaches the target's onDataReceived when it
	 * starts.
	 */
	public void sendData(Class<?> from, Class<?> to, Serializable data) {
		// from is kept so the receiver can tell senders apart; a null payload is delivered as null
		// inside a non-null FragmentData.
		dadosPendentes.put(to, new FragmentData(from, data));
	}

	public abstract void onDataReceived(FragmentData fragmentData);
}
