/*
 * Holds the app's custom MAPS_RECEIVE permission name as a compile-time string constant.
 */
package com.ralvorio.bicitaxis;

public final class Manifest {
  public static final class permission {
    public static final String MAPS_RECEIVE="com.ralvorio.bicitaxis.permission.MAPS_RECEIVE";
  }
}
