/*
 * Defines this app's C2D_MESSAGE permission name; sibling classes therefore write android.Manifest
 * in full.
 */
package com.calnenor.simname;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.calnenor.simname.permission.C2D_MESSAGE";
  }
}
