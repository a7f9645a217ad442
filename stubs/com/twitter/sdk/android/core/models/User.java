// Stand-in for Twitter Kit's user model.
package com.twitter.sdk.android.core.models;

public class User {
  public final String name;

  public User(String name) {
    this.name = name;
  }
}
