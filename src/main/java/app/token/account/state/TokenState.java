/*
 * A mutable token record for one key. The key is fixed at construction, and the other fields are
 * reset together.
 */
package app.token.account.state;

import androidx.annotation.Nullable;

public class TokenState {

    public final String key;

    public boolean loggedIn;

    public @Nullable String token;

    public @Nullable String sessionId;

    public @Nullable String secret;

    public long lastUpdateTime;

    public long refreshTime;

    public long lastCheckTime;

    public String tokenSign;

    public long expireTime;

    /**
     * tokenSign stays null here; reset sets it to an empty string.
     */
    public TokenState(String key) {
        this.key = key;
        this.loggedIn = false;
        this.token = "";
        this.sessionId = null;
        this.secret = "";
    }


    /**
     * Clears the login state back to the same values the constructor sets, and zeroes the sign and
     * all timing fields; the key is kept.
     */
    public void reset() {
        this.loggedIn = false;
        this.token = "";
        this.sessionId = null;
        this.secret = "";

        this.tokenSign = "";
        this.expireTime = 0;
        this.refreshTime = 0;
        this.lastCheckTime = 0;
        this.lastUpdateTime = 0;
    }
}
