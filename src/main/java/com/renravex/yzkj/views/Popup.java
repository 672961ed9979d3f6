/*
 * Shows a row of equally wide option buttons in a PopupWindow. The constructor asks
 * createOptionsByCount to build a horizontal LinearLayout from the map of PopupType entries: one
 * button per entry, thin dividers between them, and the popup itself registered as every button's
 * click listener. A click goes to onClick, which dismisses the popup first and then forwards the
 * clicked view to the listener given through setListener. That view's tag holds its PopupType. The
 * listener must be set before the click, or the click only closes the popup.
 */
package com.renravex.yzkj.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renravex.yzkj.R;
import com.renravex.yzkj.app.App;
import com.renravex.yzkj.constants.PopupType;

import java.util.HashMap;

public class Popup extends PopupWindow implements android.view.View.OnClickListener {

    /**
     * Root of the button row; it is null only when the constructor received a null map, and then
     * no content view is set.
     */
    private ViewGroup mMenuView;
    public int bridge;
    public int bridge_second;
    /**
     * Receives each click after the popup has dismissed itself; while it is still null, clicks
     * only close the popup.
     */
    OnClickPopItemListener listener;


    public Popup(){

    }

    @SuppressLint("NewApi")
    @SuppressWarnings({ "deprecation" })
    public Popup(Activity context, HashMap<Integer, PopupType> map, View.OnClickListener itemsOnClick) {
        super(context);
        // Passes this, not the caller's click listener, so every button click runs onClick below.
        mMenuView = createOptionsByCount(context ,map,this) ;

        // A null map yields no layout, so the window is dismissed at once instead of getting
        // content.
        if(mMenuView == null)
            dismiss();
        else {
            // 设置弹出窗体的View
            this.setContentView(mMenuView);
            // 设置弹出窗体的宽
            this.setWidth(App.getInstance().W);
            // 设置弹出窗体的高
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // 弹出窗体不获取焦点
            this.setFocusable(false);
            // 实例化一个ColorDrawable颜色为透明
            ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
            // 设置弹出窗体的背景
            this.setBackgroundDrawable(dw);
        }
    }

    // 按选项数量创建横向菜单按钮
    public  ViewGroup createOptionsByCount(Activity context, HashMap<Integer, PopupType> map, View.OnClickListener listener) {
        LinearLayout layout = null ;
        // A null map returns null; an empty map still gets an empty, non-null layout.
        if(map == null) return  null ;
        layout = new LinearLayout(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(params);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setBackgroundColor(0xFF303030);
        Button[] btns = new Button[map.size()] ;
        // Entries are read by the Integer keys 0 up to size minus 1, so those keys must all be
        // present, and they fix the left-to-right order: for a map of 3 entries the keys are 0, 1
        // and 2.
        for(int i = 0 ; i < map.size() ; i++ ){
            PopupType value = map.get(i);
            btns[i] = cycleCreatMenu(context , value);
            // The tag carries the PopupType so the click listener can tell which option was chosen
            // from the view alone.
            btns[i].setTag(value);
            btns[i].setOnClickListener(listener);
            layout.addView(btns[i]);
            layout.addView(divider(context)) ;
        }
        // Each button is followed by a divider, so 3 entries add 6 children; dropping the last
        // leaves 5, with dividers only between buttons. With no entries the count is 0 and nothing
        // is removed.
        if(layout.getChildCount() > 0)
            layout.removeViewAt(layout.getChildCount()-1);
        return layout ;
    }

    private  TextView divider(Activity context) {
        TextView tv = new TextView(context);
        // A divider 2 pixels wide that fills the row height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( 2, LinearLayout.LayoutParams.FILL_PARENT);
        tv.setLayoutParams(params);
        tv.setBackgroundColor(0xFF252525);
        return tv ;
    }

    private  Button cycleCreatMenu(Activity context ,PopupType value)
    {
        Button bt = new Button(context);
        @SuppressWarnings({ "deprecation", "unused" })
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(  0, LinearLayout.LayoutParams.WRAP_CONTENT , 1);
        bt.setLayoutParams(params);
        bt.setTextColor(Color.WHITE);

        bt.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bt_popup_cell));
        bt.setTextSize(16);
        String text = value.getName();
        bt.setText(text);
        return bt ;
    }

    @Override
    public  void dismiss() {
        super.dismiss();
    }

    @Override
    public  boolean isShowing() {

        return super.isShowing();
    }

    @Override
    public void onClick(View v) {
        // Dismissing before forwarding means the popup is already closed when the listener runs.
        dismiss();
        if(listener != null)
            listener.onClick(v);
    }

    public void setListener(OnClickPopItemListener listener) {
        this.listener = listener;
    }

    public static interface OnClickPopItemListener{
        public void onClick(View v);
    }
}
