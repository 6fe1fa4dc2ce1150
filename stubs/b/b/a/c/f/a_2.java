package b.b.a.c.f;

/**
 * Stand-in for the sign-in SDK's account.
 */
public class a_2 {
    private final String uid;
    private final String accessToken;
    private final String nick;
    private final String token;
    private final String type;

    public a_2(String uid, String accessToken, String nick, String token, String type) {
        this.uid = uid;
        this.accessToken = accessToken;
        this.nick = nick;
        this.token = token;
        this.type = type;
    }

    public String e() { return uid; }

    public String a() { return accessToken; }

    public String b() { return nick; }

    public String c() { return token; }

    public String d() { return type; }
}
