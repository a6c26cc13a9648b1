/*
 * Serializable value carrying an OAuth open id, access token and expiry time, with plain getters
 * and setters.
 */
package jaldalix.optional.union;

import java.io.Serializable;

public class ThirdPartyOAuthSuccessEvent implements Serializable {

    /**
     * These defaults last only until the constructor runs, which always overwrites all three. Null
     * arguments therefore leave nulls rather than empty strings.
     */
    String openId       = "";
    String accessToken  = "";
    long   expireTime   = 0;

    public ThirdPartyOAuthSuccessEvent(String openId, String accessToken, long expireTime) {
        this.openId = openId;
        this.accessToken = accessToken;
        this.expireTime = expireTime;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    @Override
    public String toString() {
        // The output labels use aweme-prefixed names that differ from the field names.
        return "ThirdPartyOAuthSuccessEvent{" +
                "awemeOpenId='" + openId + '\'' +
                ", awemeAccessToken='" + accessToken + '\'' +
                ", awemeExpireTime=" + expireTime +
                '}';
    }
}
