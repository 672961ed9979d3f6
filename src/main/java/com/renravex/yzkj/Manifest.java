/*
 * Holds the app-specific custom permission name as a string constant for use in code.
 */
package com.renravex.yzkj;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String MIPUSH_RECEIVE
                ="com.renravex.yzkj.permission.MIPUSH_RECEIVE";
    }
}
