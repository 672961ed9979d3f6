/*
 * A ListView that drops a press when the finger is lifted, or the gesture cancelled, over a
 * different item than the one first touched. dispatchTouchEvent records the item under ACTION_DOWN
 * in mPosition and compares it with the item under ACTION_UP or ACTION_CANCEL. Move events are
 * consumed without being passed to the ListView.
 */
package com.renravex.yzkj.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/** 
 * 抬起/取消位置与按下位置不是同一项时取消按下状态的ListView
 */  
public class ScrollNoScrollListView extends ListView{  
    
  /**
   * Item index under the last ACTION_DOWN, as returned by pointToPosition; a touch outside any
   * item gives INVALID_POSITION (-1).
   */
  private int mPosition;  
  public ScrollNoScrollListView(Context context, AttributeSet attrs) {  
   super(context, attrs);  
  }  
  
  @Override  
  public boolean dispatchTouchEvent(MotionEvent ev) {  
      
   boolean dispatchTouchEvent = true;  
   int action = ev.getActionMasked() & MotionEvent.ACTION_MASK;  
   switch (action) {  
   case MotionEvent.ACTION_DOWN:  
    // 记下ACTION_DOWN发生的位置  
    mPosition = pointToPosition((int) ev.getX(), (int) ev.getY());  
    dispatchTouchEvent = super.dispatchTouchEvent(ev);  
    break;  
  // Returning true without calling super swallows moves, so the list itself never sees a drag.
  case MotionEvent.ACTION_MOVE:  
       
   break;  
   case MotionEvent.ACTION_UP:// only up/cancel  
   case MotionEvent.ACTION_CANCEL:  
    // Down on item 2 and up on item 4 gives 2 != 4, so the press is cleared and the up is not
    // delivered, and no item click fires. Down and up both outside any item give -1 and -1, which
    // count as the same position.
    int curPosition = pointToPosition((int) ev.getX(), (int) ev.getY());  
    // 当前位置和ACTION_DOWN发生的位置不同时，取消按下状态且不分发事件  
    if (curPosition != mPosition){  
     setPressed(false);  
     invalidate();  
     return dispatchTouchEvent;  
    }else{//只有发生点击的时  
     dispatchTouchEvent = super.dispatchTouchEvent(ev);  
    }  
   default:  
    dispatchTouchEvent = super.dispatchTouchEvent(ev);  
    break;  
   }  
   return dispatchTouchEvent;  
  }  
 }
