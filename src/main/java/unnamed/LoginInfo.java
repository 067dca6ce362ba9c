/*
 * A plain mutable holder filled field by field by ResponseParser.parseLoginInfo. Every object
 * field starts non-null (empty strings, an empty JSON object, an inactive zero reward state) and
 * scaleFactor starts at 1, so fields the answer lacks keep these values.
 */
package unnamed;

import org.json.JSONObject;

/** The signed-in user as the backend's login answers it (ResponseParser.parseLoginInfo). */
public class LoginInfo {
    public long userId;
    public String token = "";
    public JSONObject extra = new JSONObject();
    public double balance;
    public String avatar = "";
    public String nickname = "";
    public String wechatOpenId = "";
    public String wechatUnionId = "";
    public String name = "";
    public String remark = "";
    public String tag = "";
    public RewardState rewardState = new RewardState(false, 0L, 0L, 0);
    public boolean member;
    public boolean signedIn;
    public boolean loggedIn;
    public double scaleFactor = 1.0D;
    public String wxUserId = "";
    public String aliUserId = "";
    public String gameName = "";
    public String gamePid = "";
}
