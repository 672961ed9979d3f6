/*
 * Lists four back states, each identified only by its name and ordinal.
 */
package com.renravex.yzkj.constants;

public enum BackState {
    
    BACKSTATE_DIALOG_IME,
    
    BACKSTATE_FRESH_WITH_EXIT,
    
    BACKSTATE_NAVI_BACK,
    
    BACKSTATE_NIL;

}
