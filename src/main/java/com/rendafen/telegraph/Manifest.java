/*
 * Holds the app's custom C2D_MESSAGE permission name as a string constant.
 */
package com.rendafen.telegraph;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.rendafen.telegraph.permission.C2D_MESSAGE";
  }
}
