/*
 * Declares one constant string, reached as Manifest.permission.JPUSH_MESSAGE, that names the app's
 * custom JPush message permission.
 */
package com.vallador.wfs.androidforparents;

/**
 * 自定义JPush推送权限
 */
public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.vallador.wfs.androidforparents.permission.JPUSH_MESSAGE";
  }
}
