/*
 * Holds the app-scoped permission string JPUSH_MESSAGE as a constant in a nested class.
 */
package com.bradano.dayou;

public final class Manifest
{
  public static final class permission
  {
    public static final String JPUSH_MESSAGE = "com.bradano.dayou.permission.JPUSH_MESSAGE";
  }
}
