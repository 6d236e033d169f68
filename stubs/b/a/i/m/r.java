package b.a.i.m;

/**
 * Stand-in for the VPN SDK's error when the user revoked the VPN permission.
 */
public class r extends o {
    public r(String message) {
        super(message);
    }
}
