/*
 * Declares this package's custom RECEIVE permission name as a string constant.
 */
package com.syviro.dmw;

public final class Manifest {
  public static final class permission {
    public static final String RECEIVE = "com.syviro.dmw.permission.xenv.RECEIVE"; 
  }
}
