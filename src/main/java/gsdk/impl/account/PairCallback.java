/*
 * Single callback reporting a paired user together with an accompanying info string.
 */
package gsdk.impl.account;

public interface PairCallback {
    void onPair(String user, String info);
}
