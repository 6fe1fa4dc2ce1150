package b.b.a.c.w;

/**
 * Stand-in for the sign-in SDK's login listener: a, signed in; b, refused.
 */
public interface c_2 {
    void a(b.b.a.c.f.a_2 account);

    void b(int code, String message);
}
