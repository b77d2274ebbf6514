/*
 * Gson deserializer that builds a fresh Intersection for each cams entry and copies each JSON key
 * present into the field the code pairs it with. Each speedControls element then becomes a
 * Detector added to that camera. Cameras stay in file order, and keys not listed here are ignored.
 */
package json;

import app.traffic.Detector;
import app.traffic.Intersection;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Reads one chunk of a camera database file, {"v":1,"cams":[{...},...]}, into Intersections with
 * their Detectors. A field left out keeps the value of a new Intersection or Detector.
 */
public final class CamsTypeAdapter implements JsonDeserializer<ArrayList<Intersection>> {

    @Override
    public ArrayList<Intersection> deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        ArrayList<Intersection> cams = new ArrayList<>();
        // Only the cams array is read; the v field is not checked here.
        for (JsonElement element : json.getAsJsonObject().getAsJsonArray("cams")) {
            JsonObject entry = element.getAsJsonObject();
            Intersection cam = new Intersection();
            cam.count = entry.has("id") ? entry.get("id").getAsInt() : cam.count;
            cam.roadType = entry.has("typeId") ? entry.get("typeId").getAsShort() : cam.roadType;
            cam.posLat = entry.has("lat") ? entry.get("lat").getAsFloat() : cam.posLat;
            cam.posLng = entry.has("lng") ? entry.get("lng").getAsFloat() : cam.posLng;
            cam.signalId = entry.has("dir") ? entry.get("dir").getAsShort() : cam.signalId;
            cam.direction = entry.has("dirType") ? entry.get("dirType").getAsByte() : cam.direction;
            cam.stopId = entry.has("distance") ? entry.get("distance").getAsShort() : cam.stopId;
            cam.lane = entry.has("reverseDistance") ? entry.get("reverseDistance").getAsShort() : cam.lane;
            cam.heading = entry.has("rating") ? entry.get("rating").getAsFloat() : cam.heading;
            cam.enabled = entry.has("newbie") ? entry.get("newbie").getAsByte() : cam.enabled;
            cam.phase = entry.has("next") ? entry.get("next").getAsInt() : cam.phase;
            cam.speedUnit = entry.has("speedUnit") ? entry.get("speedUnit").getAsByte() : cam.speedUnit;
            cam.priority = entry.has("priority") ? entry.get("priority").getAsByte() : cam.priority;
            // A camera without speedControls gets no Detector from this step; with it, one
            // Detector per element is appended in order.
            if (entry.has("speedControls")) {
                for (JsonElement controlElement : entry.getAsJsonArray("speedControls")) {
                    JsonObject control = controlElement.getAsJsonObject();
                    Detector detector = new Detector();
                    detector.counter = control.has("speed") ? control.get("speed").getAsShort() : detector.counter;
                    if (control.has("speedType")) {
                        // The string average gives type 2 and any other string gives 1; without
                        // speedType the type keeps its initial value.
                        detector.type = (byte) (control.get("speedType").getAsString().equals("average") ? 2 : 1);
                    }
                    if (control.has("vehicleTypes")) {
                        JsonArray vehicles = control.getAsJsonArray("vehicleTypes");
                        for (JsonElement vehicle : vehicles) {
                            // Each listed vehicle sets its flag to 1: car sets baseline, bike sets
                            // state and truck sets pendingState; other strings are ignored and no
                            // flag is ever cleared. For car and truck, baseline and pendingState
                            // become 1 while state keeps its initial value.
                            switch (vehicle.getAsString()) {
                                case "car": detector.baseline = 1; break;
                                case "bike": detector.state = 1; break;
                                case "truck": detector.pendingState = 1; break;
                            }
                        }
                    }
                    // The detector is added even when the control object is empty, then with all
                    // initial values.
                    cam.detectors.add(detector);
                }
            }
            // Every entry yields one camera, even an entry with no keys at all.
            cams.add(cam);
        }
        return cams;
    }
}
