/*
 * Binding-variable id table; id 0, _all, stands for all variables.
 */
package com.weldavel.basecore;

public class BR {
  public static final int _all = 0;
}
