/*
 * Holds the app's custom permission names as string constants, grouped in a nested permission
 * class for lookup from code.
 */
package com.cytalin.coldChainLogistics;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.cytalin.coldChainLogistics.permission.C2D_MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.cytalin.coldChainLogistics.permission.MIPUSH_RECEIVE";
  }
}
