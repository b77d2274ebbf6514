/*
 * Reads a user's account from a Gson JsonObject under result and result.user: the name, rank and
 * token, and for both the aHP and aSP entries the pro status, the days left and whether an expiry
 * date is set. A required member that is absent makes get return null, so the next call on it
 * throws; only token has a default.
 */
package app.traffic;

import com.google.gson.JsonObject;

public final class UserProfile {

    public int rank;
    public String userName;
    public String token;
    public boolean hasPrimaryPro;
    public boolean hasSecondaryPro;
    public Integer primaryDaysLeft;
    public Integer secondaryDaysLeft;
    public boolean hasPrimaryExpiry;
    public boolean hasSecondaryExpiry;
    public boolean success;

    public UserProfile(JsonObject json) {
        boolean expired;
        this.success = true;
        // A missing token becomes the empty string.
        this.token = json.get("result").getAsJsonObject().get("token") != null ? json.get("result").getAsJsonObject().get("token").getAsString() : "";
        this.userName = json.get("result").getAsJsonObject().get("user").getAsJsonObject().get("name").getAsString();
        // rank is read as a double and cut toward zero, so 3.9 becomes 3.
        this.rank = (int) json.get("result").getAsJsonObject().get("user").getAsJsonObject().get("rank").getAsDouble();
        this.hasPrimaryPro = json.get("result").getAsJsonObject().get("user").getAsJsonObject().get("appPro").getAsJsonObject().get("aHP").getAsBoolean();
        this.hasSecondaryPro = json.get("result").getAsJsonObject().get("user").getAsJsonObject().get("appPro").getAsJsonObject().get("aSP").getAsBoolean();
        // Days left stay null when expiresInDays is not a JSON number, such as a string.
        this.primaryDaysLeft = json.get("result").getAsJsonObject().get("user").getAsJsonObject().get("appProDetails").getAsJsonObject().get("aHP").getAsJsonObject().get("expiresInDays").getAsJsonPrimitive().isNumber() ? Integer.valueOf((int) json.get("result").getAsJsonObject().get("user").getAsJsonObject().get("appProDetails").getAsJsonObject().get("aHP").getAsJsonObject().get("expiresInDays").getAsDouble()) : null;
        this.secondaryDaysLeft = json.get("result").getAsJsonObject().get("user").getAsJsonObject().get("appProDetails").getAsJsonObject().get("aSP").getAsJsonObject().get("expiresInDays").getAsJsonPrimitive().isNumber() ? Integer.valueOf((int) json.get("result").getAsJsonObject().get("user").getAsJsonObject().get("appProDetails").getAsJsonObject().get("aSP").getAsJsonObject().get("expiresInDays").getAsDouble()) : null;
        // Any non-empty expiredOn string counts as having an expiry date.
        this.hasPrimaryExpiry = !json.get("result").getAsJsonObject().get("user").getAsJsonObject().get("appProDetails").getAsJsonObject().get("aHP").getAsJsonObject().get("expiredOn").getAsString().equals("");
        if (!json.get("result").getAsJsonObject().get("user").getAsJsonObject().get("appProDetails").getAsJsonObject().get("aSP").getAsJsonObject().get("expiredOn").getAsString().equals("")) {
            expired = true;
        } else {
            expired = false;
        }
        this.hasSecondaryExpiry = expired;
        // Negative day counts are clamped to 0, so -3 becomes 0, while null stays null.
        if (this.primaryDaysLeft != null && this.primaryDaysLeft.intValue() < 0) {
            this.primaryDaysLeft = 0;
        }
        if (this.secondaryDaysLeft != null && this.secondaryDaysLeft.intValue() < 0) {
            this.secondaryDaysLeft = 0;
        }
    }

    /**
     * Leaves every field at its Java default, so success is false and the strings and day counts
     * are null.
     */
    public UserProfile() {}

}
