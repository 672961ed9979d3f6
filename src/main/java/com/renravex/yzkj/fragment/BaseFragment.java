/*
 * Base fragment that forwards every lifecycle callback to an overridable hook, and each hook by
 * default logs the event under tag "fraglife" with the subclass's getFragmentName. onCreateView
 * runs initView, then setListener, then its hook. Subclasses can therefore build their views
 * before wiring listeners or starting requests in setListener. The activity saved in onAttach is
 * shared by startNewActivity and showMsg, so both need the fragment attached.
 */
package com.renravex.yzkj.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renravex.yzkj.widget.ToastWidget;

public abstract class BaseFragment extends Fragment {

	/**
	 * Assigned in onAttach and never cleared; startNewActivity and showMsg pass it as their
	 * context.
	 */
	private Activity activity;

	protected abstract View initView(LayoutInflater inflater);

	protected abstract String getFragmentName();

	protected abstract void setListener();

	@Override
	public void onAttach(Activity activity) {
		// Stored before the hook runs, so an overriding onParentAttach can already rely on it.
		this.activity = activity;
		super.onAttach(activity);
		onParentAttach();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		onParentonCreate();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The container and saved state are ignored, so each subclass inflates without a parent.
		View v = initView(inflater);

		// Must follow initView: subclasses look up the views initView created and set listeners on
		// them.
		setListener();

		onParentonCreateView();

		return v;
	}

	@Override
	public void onStart() {
		super.onStart();

		onParentStart();
	}

	@Override
	public void onResume() {
		super.onResume();

		onParentResume();
	}

	@Override
	public void onPause() {
		super.onPause();

		onParentPause();
	}

	@Override
	public void onStop() {
		super.onStop();

		onParentStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		onParentDestoryView();
	}

	protected void onParentDetach() {
		// If getFragmentName returns null, string concatenation logs "null : onDetach()"; the same
		// holds for every hook.
		Log.i("fraglife", getFragmentName() + " : onDetach()");
	};

	protected void onParentDestory() {
		Log.i("fraglife", getFragmentName() + " : onDestroy()");
	};

	protected void onParentDestoryView() {
		Log.i("fraglife", getFragmentName() + " : onDestroyView()");
	};

	protected void onParentStop() {
		Log.i("fraglife", getFragmentName() + " : onStop()");
	};

	protected void onParentPause() {
		Log.i("fraglife", getFragmentName() + " : onPause()");
	};

	protected void onParentResume() {
		Log.i("fraglife", getFragmentName() + " : onResume()");
	};

	protected void onParentStart() {
		Log.i("fraglife", getFragmentName() + " : onStart()");
	};

	protected void onParentActivityCreate() {
		Log.i("fraglife", getFragmentName() + " : onActivityCreated()");
	}

	protected void onParentAttach() {
		Log.i("fraglife", getFragmentName() + " : onAttach()");
	}

	protected void onParentonCreate() {
		Log.i("fraglife", getFragmentName() + " : onCreate()");
	}

	protected void onParentonCreateView() {
		Log.i("fraglife", getFragmentName() + " : onCreateView()");
	}

	public void startNewActivity(Class<?> mClass) {
		// Explicit intent built from the stored activity, then started through the fragment's own
		// startActivity.
		Intent it = new Intent();
		it.setClass(activity, mClass);
		startActivity(it);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		onParentDestory();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		onParentDetach();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		onParentActivityCreate();
	}

	/**
	 * 显示消息
	 * 
	 * @param msg
	 */
	protected void showMsg(String msg) {
		ToastWidget.showMsg(activity, msg);
	}
}
