// Stand-in for Twitter Kit's entry point.
package com.twitter.sdk.android.core;

public class Twitter {
  /**
   * Does nothing here; the real call sets up Twitter Kit.
   */
  public static void initialize(TwitterConfig config) {}
}
