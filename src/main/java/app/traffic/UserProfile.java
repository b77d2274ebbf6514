package app.traffic;

import jsontree.JsonNode;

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

    public UserProfile(JsonNode json) {
        boolean expired;
        this.success = true;
        // Only the token is optional and defaults to ""; every other path is read without a
        // presence check.
        this.token = json.get("result").asObject().get("token") != null ? json.get("result").asObject().get("token").asString() : "";
        this.userName = json.get("result").asObject().get("user").asObject().get("name").asString();
        this.rank = (int) json.get("result").asObject().get("user").asObject().get("rank").asDouble();
        this.hasPrimaryPro = json.get("result").asObject().get("user").asObject().get("appPro").asObject().get("aHP").asBoolean();
        this.hasSecondaryPro = json.get("result").asObject().get("user").asObject().get("appPro").asObject().get("aSP").asBoolean();
        // Days left stay null unless expiresInDays holds a number; a fractional value is cut
        // toward zero.
        this.primaryDaysLeft = json.get("result").asObject().get("user").asObject().get("appProDetails").asObject().get("aHP").asObject().get("expiresInDays").asPrimitive().value instanceof Number ? Integer.valueOf((int) json.get("result").asObject().get("user").asObject().get("appProDetails").asObject().get("aHP").asObject().get("expiresInDays").asDouble()) : null;
        this.secondaryDaysLeft = json.get("result").asObject().get("user").asObject().get("appProDetails").asObject().get("aSP").asObject().get("expiresInDays").asPrimitive().value instanceof Number ? Integer.valueOf((int) json.get("result").asObject().get("user").asObject().get("appProDetails").asObject().get("aSP").asObject().get("expiresInDays").asDouble()) : null;
        // An expiry flag is true when expiredOn is non-empty.
        this.hasPrimaryExpiry = !json.get("result").asObject().get("user").asObject().get("appProDetails").asObject().get("aHP").asObject().get("expiredOn").asString().equals("");
        if (!json.get("result").asObject().get("user").asObject().get("appProDetails").asObject().get("aSP").asObject().get("expiredOn").asString().equals("")) {
            expired = true;
        } else {
            expired = false;
        }
        this.hasSecondaryExpiry = expired;
        // Negative day counts are clamped, so -3 becomes 0.
        if (this.primaryDaysLeft != null && this.primaryDaysLeft.intValue() < 0) {
            this.primaryDaysLeft = 0;
        }
        if (this.secondaryDaysLeft != null && this.secondaryDaysLeft.intValue() < 0) {
            this.secondaryDaysLeft = 0;
        }
    }

    /**
     * Leaves success false, the numbers 0 and the references null.
     */
    public UserProfile() {}

}
