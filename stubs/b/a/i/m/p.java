package b.a.i.m;

/**
 * Stand-in for the VPN SDK's error when the user did not grant the VPN permission.
 */
public class p extends o {
    public p(String message) {
        super(message);
    }
}
