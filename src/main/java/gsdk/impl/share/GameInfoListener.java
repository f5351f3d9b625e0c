/*
 * Notified with the game name and id once the anchor request succeeds.
 */
package gsdk.impl.share;

public interface GameInfoListener {

    void onGameInfo(String keyword, String gameId);
}
