/*
 * Holds permission name constants in a nested permission class for code that needs these
 * permission strings.
 */
package com.ralrarix.motorfans;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.ralrarix.motoqixing.permission.C2D_MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.ralrarix.motoqixing.permission.MIPUSH_RECEIVE";
    }
}
