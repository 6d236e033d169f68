package b.a.i.m;

/**
 * Stand-in for the VPN SDK's error that carries a code.
 */
public class s extends o {
    private final int code;

    public s(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
