package b.b.a.c;

import android.app.Activity;

import b.b.a.c.w.c_2;
import b.b.a.c.w.d_2;

/**
 * Stand-in for the sign-in SDK's entry point, which is not rebuilt: no screens, no server.
 * What the person does at the sign-in screen is said by signIn and refuse, for tests and the
 * example only.
 */
public final class a_2 {
    private static c_2 loginListener;
    private static b.b.a.c.f.a_2 account;
    private static int refusedCode = 1001;
    private static String refusedMessage = "nobody signed in";

    /** Initialises the SDK for gameId. */
    public static void j(Activity activity, String gameId, int mode, d_2 listener) {
        listener.a();
    }

    /** Takes the anti-addiction listener; the stand-in has no play-time limits to report. */
    public static void o(b.b.a.c.w.a_2 listener) {
    }

    public static void p(c_2 listener) {
        loginListener = listener;
    }

    /** Logs in: the account signed in with, else the refusal; nothing once released. */
    public static void l(Activity activity) {
        if (loginListener == null) return;
        if (account != null) {
            loginListener.a(account);
        } else {
            loginListener.b(refusedCode, refusedMessage);
        }
    }

    /** Logs out. */
    public static void m(Activity activity) {
        account = null;
    }

    /** Releases the SDK. */
    public static void n() {
        loginListener = null;
    }

    /** The person signs in with this account, kept until logout. */
    public static void signIn(b.b.a.c.f.a_2 signedIn) {
        account = signedIn;
    }

    /** The answer to a login while nobody is signed in. */
    public static void refuse(int code, String message) {
        refusedCode = code;
        refusedMessage = message;
    }
}
