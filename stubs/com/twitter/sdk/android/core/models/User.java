// Stand-in for Twitter Kit's user model.
package com.twitter.sdk.android.core.models;

public class User {
  public final long id;
  public final String name, screenName, email, profileImageUrl;

  public User(long id, String name, String screenName, String email, String profileImageUrl) {
    this.id = id;
    this.name = name;
    this.screenName = screenName;
    this.email = email;
    this.profileImageUrl = profileImageUrl;
  }
}
