package b.a.f.a;

import b.a.i.m.o;

/**
 * Stand-in for the partner API's error; c(o) wraps a VPN SDK error.
 */
public class e_2 extends o {
    private e_2(o cause) {
        super(cause.getMessage());
        initCause(cause);
    }

    public static e_2 c(o cause) {
        return new e_2(cause);
    }
}
