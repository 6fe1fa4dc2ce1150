package b.b.a.c.w;

/**
 * Stand-in for the sign-in SDK's anti-addiction listener.
 */
public interface a_2 {
    void a(int code, String message);
}
