package b.b.a.c.w;

/**
 * Stand-in for the sign-in SDK's init listener: a, success; b, failure.
 */
public interface d_2 {
    void a();

    void b(int code, String message);
}
