/*
 * Declares the push-service permission string used by this package.
 */
package com.dalvinex.app;

public final class Manifest {
  public static final class permission {
    /**
     * 推送权限
     */
    public static final String app = "getui.permission.GetuiService.com.dalvinex.app";
  }
}
