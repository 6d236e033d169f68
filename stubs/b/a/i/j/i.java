package b.a.i.j;

/**
 * Stand-in for the VPN SDK's traffic listener: bytes sent and received since the session started.
 */
public interface i {
    void p(long bytesTx, long bytesRx);
}
