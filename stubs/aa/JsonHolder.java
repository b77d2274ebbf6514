// Stand-in for DivKit's holder of the JSON a parsing error came from (a guessed name, not served).
package aa;

import org.json.JSONObject;

public final class JsonHolder {

    public final JSONObject json;

    public JsonHolder(JSONObject json) {
        this.json = json;
    }
}
