package b.a.i.m;

/**
 * Stand-in for the VPN SDK's network error.
 */
public class i extends o {
    public i(String message) {
        super(message);
    }
}
