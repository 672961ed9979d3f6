/*
 * Bridges a dialog helper's callbacks and view clicks to a pluggable InterfaceCallBack, keeping at
 * most one dialog open because each new dialog dismisses the one before it. Views passed to
 * setListener report clicks here, and only the view id is forwarded. setInterfaceCallBack must run
 * before any click or dialog event, since onClick and onDialog call it without a null check.
 */
package com.renravex.yzkj.views.card;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;

import com.renravex.yzkj.widget.DialogWiget;

public class CardPanelCallBack implements DialogWiget.Diy {
	/**
	 * Arbitrary payload set by the creator; this class only stores and returns it.
	 */
	private Object object;
	private AlertDialog lDialog;
	private InterfaceCallBack interfaceCallBack;

	public CardPanelCallBack(Object object) {
		this.object = object;
	}

	public Object getObject() {
		return object;
	}


	public void setObject(Object object) {
		this.object = object;
	}

	/**
	 * 命名说明：V-VIew i-int I-Integer B-Bundle
	 */
	public static interface InterfaceCallBack {

		/**
		 * @param V_Vid 被点击控件的id
		 */
		public abstract void onClick(int V_Vid);

		/**
		 * findViews In Dialog
		 * 
		 * @param vs_LDialogWindow
		 */
		public abstract void findViewsInDialog(Window vs_LDialogWindow);

		public abstract void closeProgressDialog();

	}

	@Override
	public void onClick(View v) {
		interfaceCallBack.onClick(v.getId());
	}

	// 关闭之前的对话框，再为新对话框查找控件
	@Override
	public void onDialog(AlertDialog l_Dialog, Window vs_LDialogWindow) {
		// On the first call lDialog is null, so closeProgressDialog is skipped; later calls close
		// the previous dialog before looking up views in the new window.
		if(lDialog != null){
			lDialog.dismiss();
			interfaceCallBack.closeProgressDialog();
		}
		interfaceCallBack.findViewsInDialog(vs_LDialogWindow);
		// Stored only after findViewsInDialog, so dismiss() acts on this dialog until the next
		// onDialog call.
		lDialog = l_Dialog;
	}

	@Override
	public void builder(AlertDialog.Builder i_Builder) {

	}

	public void dismiss() {
		if(lDialog != null){
			lDialog.dismiss();
		}
		
	}

	public void setListener(View V_VToShort) {
		V_VToShort.setOnClickListener(this);
	}

	public InterfaceCallBack getInterfaceCallBack() {
		return interfaceCallBack;
	}

	public void setInterfaceCallBack(InterfaceCallBack interfaceCallBack) {
		this.interfaceCallBack = interfaceCallBack;
	}

}
