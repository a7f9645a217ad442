/*
 * Checks each login route through SdkFun.login and SdkFun.logout, with UnityHost answering the
 * screens the logins start: OK with the JSON's fields as extras, or cancelled for null. Results
 * are read back from the messages Unity was sent to onLogin and onLogout, and the onLogin fields
 * are joined with spaces so that one string compares a whole login. The expected strings show that
 * Google game login, Twitter and Facebook all leave email empty.
 */
package com.ixmedex.undead.gp;

import static com.ixmedex.undead.gp.UnityHost.idle;
import static com.ixmedex.undead.gp.UnityHost.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final UnityHost host = new UnityHost();

    /**
     * Starts the login, lets the screen start, answers it, then reads the first onLogin; a null
     * account cancels the screen instead.
     */
    private String login(String logintype, String account) throws Exception {
        SdkFun.login("{\"logintype\":\"" + logintype + "\"}");
        idle();
        host.answer(account);
        return onLogin();
    }

    /** The fields of Unity's first onLogin, or "" when it got none. */
    private static String onLogin() throws Exception {
        // optString gives "" for a missing field, so an empty field leaves a double space, as in
        // "1 google p1 code  Ann".
        if (sent("onLogin").isEmpty()) return "";
        JSONObject o = new JSONObject(sent("onLogin").get(0));
        return String.join(" ", o.optString("result"), o.optString("logintype"), o.optString("uid"), o.optString("token"), o.optString("email"), o.optString("displayname"));
    }

    private void assertLogout() throws Exception {
        SdkFun.logout("{}");
        idle();
        // Result 3 is expected on logout for each provider checked below.
        assertEquals("[{\"result\":\"3\"}]", sent("onLogout").toString());
    }

    @Test
    public void googleGameLoginAndLogout() throws Exception {
        // Google game login sends the server auth code as the token and no email.
        assertEquals("1 google p1 code  Ann", login("google", "{\"id\":\"p1\",\"displayName\":\"Ann\",\"serverAuthCode\":\"code\"}"));
        assertEquals("You are signed in as Ann", ShadowToast.getTextOfLatestToast());
        assertFalse(SdkFun.mProgressDialog.isShowing());
        assertLogout();
        assertEquals("Sign out Success", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void plainGoogleLoginTakesOnlyItsOwnRequestCode() throws Exception {
        GoogleLogin.getInstance().signIn();
        // 9001 is the request code the plain Google login started with. MainActivity hands this
        // result to every helper, and a single onLogin shows that all the others ignored it.
        assertEquals(9001, host.answer("{\"id\":\"a1\",\"idToken\":\"jwt\",\"email\":\"a@b.c\",\"displayName\":\"Ann\"}").requestCode);
        assertEquals(1, sent("onLogin").size());
        assertEquals("1 google a1 jwt a@b.c Ann", onLogin());
    }

    @Test
    public void twitterLoginAndLogout() throws Exception {
        // user_id becomes uid and token the token; user_name and secret appear in none of the
        // fields read here.
        assertEquals("1 twitter 42 t  Ann T", login("twitter", "{\"user_id\":\"42\",\"user_name\":\"ann\",\"token\":\"t\",\"secret\":\"s\",\"name\":\"Ann T\"}"));
        assertEquals("welcome,Ann T", ShadowToast.getTextOfLatestToast());
        assertLogout();
    }

    @Test
    public void facebookLoginAndLogout() throws Exception {
        assertEquals("1 facebook 7 fb  Ann F", login("facebook", "{\"user_id\":\"7\",\"token\":\"fb\",\"name\":\"Ann F\"}"));
        assertLogout();
    }

    @Test
    public void googleSignOutsAfterARestartClearTheCachedAccount() throws Exception {
        login("google", "{\"id\":\"p1\"}");
        // A new instance signs out, yet the singleton reports signed out, so the signed-in account
        // is not held per instance.
        new GoogleGameLogin().signOut();
        assertFalse(GoogleGameLogin.getInstance().isSignedIn());
        GoogleLogin.getInstance().signIn();
        host.answer("{\"id\":\"a1\"}");
        new GoogleLogin().signOut();
        assertFalse(GoogleLogin.getInstance().isSignedIn());
    }

    @Test
    public void cancelledLoginsAndLogoutBeforeAnyLoginSendNothing() throws Exception {
        // With no login type set, logout before any login must send no onLogout, which the last
        // assertion checks.
        SdkFun.m_logintype = null;
        SdkFun.logout("{}");
        idle();
        // A cancelled screen gives no onLogin, so login returns "", and each provider shows its
        // own toast.
        assertEquals("", login("google", null));
        assertEquals("SIGN_IN_CANCELLED", ShadowToast.getTextOfLatestToast());
        assertFalse(SdkFun.mProgressDialog.isShowing());
        assertEquals("", login("twitter", null));
        assertEquals("Authorize failed.", ShadowToast.getTextOfLatestToast());
        assertEquals("", login("facebook", null));
        assertEquals("facebook login cancel", ShadowToast.getTextOfLatestToast());
        assertEquals("[]", sent("onLogout").toString());
    }
}
