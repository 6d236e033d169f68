package b.a.i.m;

/**
 * Stand-in for the VPN SDK's base exception.
 */
public class o extends Exception {
    public o(String message) {
        super(message);
    }
}
