/*
 * Constant ids for binding property names, turned back into names by DataBinderMapperImpl.
 */
package com.calvonex.smart.zibo;

public class BR {
    public static final int _all = 0;
    public static final int item = 1;
}
