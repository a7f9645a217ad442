/*
 * Bridges Unity to the platform SDKs: each public entry point takes a JSON string, parses the
 * fields it needs into shared static fields and then dispatches to a Google, Facebook or Twitter
 * helper, mostly by posting to the main looper. State set by one call is read by later ones;
 * m_logintype from login steers logout, so logout does nothing until a login has been parsed.
 * Except in init, a JSONException from a missing or malformed field is printed and ends the call
 * before anything is dispatched. The progress dialog helpers are also used by the Google games
 * login.
 */
package com.ixmedex.undead.gp;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkFun {

    public static final String TAG = "SdkFun";

    /**
     * Provider from the last parsed login call; stays null until then, and logout reads it to
     * choose whom to sign out.
     */
    public static String m_logintype;
    public static String m_deviceid;
    public static String m_product_id;
    public static int m_product_price;
    public static String m_product_order;
    public static String m_product_name;
    public static String m_product_ext;
    /**
     * Starts empty and is replaced by product_notifyurl in both init and pay.
     */
    public static String m_product_url = "";
    public static String m_product_actorname;
    public static String m_ExtendDataStep;
    public static String m_actorname;
    public static String m_actorid;
    public static String m_actorlevel;
    public static String m_actorvip;
    public static String m_actortoken;
    public static String m_clubname;
    public static String m_createtime;
    public static String m_levelmtime;
    public static String m_serverid;
    public static String m_servername;

    /**
     * Created on the first show and reused afterwards, so it stays bound to the activity that was
     * current at that first call.
     */
    public static ProgressDialog mProgressDialog;

    public static String getDeviceDesc() {

        return DeviceTools.getDesc(UnityPlayer.currentActivity);
    }

    public static void init(final String jsonParam) {

        try {
            JSONObject jsonObject = new JSONObject(jsonParam);
            // A missing product_notifyurl is only printed; the onInit message with result 1 is
            // still posted below.
            m_product_url = jsonObject.getString("product_notifyurl");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The Unity message is sent from the main looper rather than from the calling thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                UnityPlayer.UnitySendMessage("SdkAndroidCallbackEntry", "onInit", "{\"result\":\"1\"}");
            }
        });
    }

    public static void login(final String jsonParam) {
        try {
            JSONObject jsonObject = new JSONObject(jsonParam);
            m_logintype = jsonObject.getString("logintype");
            // deviceid is read only for anonymous login, and no branch below handles anonymous, so
            // that type just records the device id; any other unknown type is stored but starts no
            // sign-in.
            if (m_logintype.equals("anonymous"))
                m_deviceid = jsonObject.getString("deviceid");
            // The sign-in helpers start activities and show toasts, so they are run on the main
            // looper.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (m_logintype.equals("google")) {
                        GoogleGameLogin.getInstance().signIn();
                    } else if (m_logintype.equals("facebook")) {
                        FacebookLogin.getInstance().signIn();
                    }
                    else if (m_logintype.equals("twitter")) {
                        TwitterLogin.getInstance().signIn();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void logout(final String jsonParam) {
        Log.d(TAG, "logout:" + jsonParam);
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Comparing from the literal side lets a null m_logintype fall through every
                // branch, so nothing is signed out.
                if ("google".equals(m_logintype)) {
                    GoogleGameLogin.getInstance().signOut();
                }
                else if ("facebook".equals(m_logintype)) {
                    FacebookLogin.getInstance().signOut();
                }
                else if ("twitter".equals(m_logintype)) {
                    TwitterLogin.getInstance().signOut();
                }
            }
        });
    }

    public static void pay(final String jsonParam) {
        Log.d(TAG, jsonParam);
        // All five keys are required; a missing one throws before GoogleBilling.pay, leaving
        // fields read before it updated. Unlike most dispatches here, pay runs on the calling
        // thread.
        try {
            JSONObject jsonObject = new JSONObject(jsonParam);
            m_product_id = jsonObject.getString("product_id");
            m_product_price = jsonObject.getInt("product_price");
            m_product_order = jsonObject.getString("product_order");
            m_product_ext = jsonObject.getString("product_ext");
            m_product_url = jsonObject.getString("product_notifyurl");
            GoogleBilling.getInstance().pay(m_product_id, m_product_order, m_product_ext);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void setExtendData(final String jsonParam) {

        Log.d(TAG, jsonParam);
        try {
            JSONObject jsonObject = new JSONObject(jsonParam);
            // Every key from step to servername must be present; if, say, clubname is missing, the
            // actor fields before it are already overwritten, the ones after keep their old values
            // and nothing is posted.
            m_ExtendDataStep = jsonObject.getString("step");

            m_actorname = jsonObject.getString("actorname");
            m_actorid = jsonObject.getString("actorid");
            m_actorlevel = jsonObject.getString("actorlevel");
            m_actorvip = jsonObject.getString("actorvip");
            m_actortoken = jsonObject.getString("actortoken");
            m_clubname = jsonObject.getString("clubname");
            m_createtime = jsonObject.getString("createtime");
            m_levelmtime = jsonObject.getString("levelmtime");
            m_serverid=jsonObject.getString("serverid");
            m_servername=jsonObject.getString("servername");
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Entering a server triggers a purchase query in GoogleBilling; levelup and
                    // any other step do nothing further.
                    if (m_ExtendDataStep.equals("enterServer")) {
                        GoogleBilling.getInstance().queryPurchases();
                    } else if (m_ExtendDataStep.equals("levelup")) {

                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void exec(final String jsonParam) {
        Log.d(TAG, jsonParam);
        try {
            JSONObject jsonObject = new JSONObject(jsonParam);
            String op = jsonObject.getString("op");
            // An unknown op matches no case and is ignored. Review and ads calls are posted to the
            // main looper, while the two share calls run on the calling thread; a share without
            // url throws and shares nothing.
            switch (op) {
                case "GoogleReviews":
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            GoogleReviews.getInstance().create();
                        }
                    });
                    break;
                case "FacebookShare": {
                    String url = jsonObject.getString("url");
                    FacebookShare.getInstance().share(url);
                    break;
                }
                case "TwitterShare": {
                    String url = jsonObject.getString("url");
                    TwitterShare.getInstance().share(url);
                    break;
                }
                case "GoogleAds":
                    Handler mainHandler2 = new Handler(Looper.getMainLooper());
                    mainHandler2.post(new Runnable() {
                        @Override
                        public void run() {
                            GoogleAds.getInstance().play();
                        }
                    });
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void user_center(final String jsonParam) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    public static void exit(final String jsonParam) {
        Log.d(TAG, "exit");
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
            }
        });

    }

    public static void showProgressDialog() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Created lazily on the main thread inside the post; back presses and outside
                // touches cannot dismiss it, so only hideProgressDialog closes it.
                if (mProgressDialog == null) {
                    mProgressDialog = new ProgressDialog(UnityPlayer.currentActivity);
                    mProgressDialog.setMessage("Waiting");
                    mProgressDialog.setIndeterminate(true);
                    mProgressDialog.setCancelable(false); //相应点击back键无响应
                    mProgressDialog.setCanceledOnTouchOutside(false); //相应away无响应
                }
                mProgressDialog.show();
            }
        });

    }

    public static void hideProgressDialog() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Posted to the same main looper as show, so a hide called after a show runs after
                // it; the isShowing check makes an extra hide, or one before any show, do nothing.
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        });
    }
}
