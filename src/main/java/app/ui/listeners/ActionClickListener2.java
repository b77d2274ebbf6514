/*
 * Routes clicks from several screens through one listener: the constructor stores an action code
 * and a target object, and onClick casts the target to the type that code expects before acting on
 * it. Codes 0 to 7 each handle one screen, for example saving a camera edited in
 * CamEditorActivity, recording an upvote for the nearest camera on MainActivity, or opening the
 * alert-distance picker whose OK button goes to AlertOptionListener with action 1. Any other code
 * runs the callback held by a LazyCallbackHolder. If the action and target type don't match, the
 * click fails with a ClassCastException.
 */
package app.ui.listeners;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.CamEditorActivity;
import air.StrelkaSD.DataBase.DataBase;
import air.StrelkaSD.MainActivity;
import air.StrelkaSD.MainApplication;
import air.StrelkaSD.RewardUpdateYandexActivity;
import air.StrelkaSD.SettingsActivity;
import air.StrelkaSD.SettingsAlertsActivity;
import air.StrelkaSD.SettingsInterfaceActivity;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.TripActivity;
import air.StrelkaSD.Views.OnboardResetSheet;
import app.support.BrowserLauncher;
import app.support.CameraTypes;
import app.traffic.Detector;
import app.traffic.Intersection;
import callbacks.LazyCallbackHolder;
import dialogs.SensitivityDialog;
import events.DataBaseUpdateEvent;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

public final class ActionClickListener2 implements View.OnClickListener
{
    /**
     * Selects the branch in onClick; values 0 to 7 have their own case and every other value takes
     * the default branch.
     */
    public final int action;
    /**
     * Cast in onClick to the type the action requires, for example OnboardResetSheet for 7,
     * TripActivity for 6 and LazyCallbackHolder for any unlisted code.
     */
    public final Object target;
    
    public ActionClickListener2(final int action, final Object target) {
        this.action = action;
        this.target = target;
    }
    
    @Override
    public void onClick(final View view) {
        switch (this.action) {
            case 7: {
                final OnboardResetSheet onboardResetSheet = (OnboardResetSheet)this.target;
                // Zeroing both the count and the sum makes the next average start from no samples.
                // The save runs before onResetClicked, so the stored statistics already hold the
                // reset when the sheet's callback runs.
                onboardResetSheet.statistics.averageSpeedCount = 0;
                onboardResetSheet.statistics.averageSpeedSum = 0.0;
                onboardResetSheet.statistics.save("IMPORTANCE_HIGH");
                onboardResetSheet.onResetClicked();
                onboardResetSheet.dismiss();
                break;
            }
            case 6: {
                final TripActivity tripActivity = (TripActivity)this.target;
                // The URL is the beta or production base string, chosen by the beta-server
                // setting, followed by object/ and the trip's objectId.
                BrowserLauncher.openWebView(tripActivity, tripActivity.getString(AppSettings.getInstance().getUseBetaServer().booleanValue() ? R.string.url_radar_base_beta : R.string.url_radar_base) + "object/" + tripActivity.objectId, "service.example", true);
                break;
            }
            case 5: {
                ((SettingsInterfaceActivity)this.target).showSlotDialog(1);
                break;
            }
            case 4: {
                final SettingsAlertsActivity settingsAlertsActivity = (SettingsAlertsActivity)this.target;
                // Item order must match the index mapping below and AlertOptionListener's position
                // mapping: index 0 is automatic, then indexes 1 to 10 are 300 to 1200 metres in
                // steps of 100.
                final String[] options = {settingsAlertsActivity.getString(R.string.settings_additional_alert_distance_auto), "300 " + settingsAlertsActivity.getString(R.string.meters), "400 " + settingsAlertsActivity.getString(R.string.meters), "500 " + settingsAlertsActivity.getString(R.string.meters), "600 " + settingsAlertsActivity.getString(R.string.meters), "700 " + settingsAlertsActivity.getString(R.string.meters), "800 " + settingsAlertsActivity.getString(R.string.meters), "900 " + settingsAlertsActivity.getString(R.string.meters), "1000 " + settingsAlertsActivity.getString(R.string.meters), "1100 " + settingsAlertsActivity.getString(R.string.meters), "1200 " + settingsAlertsActivity.getString(R.string.meters)};
                int checkedIndex = 0;
                // Maps the stored distance to its list index, for example 700 gives (700 - 200) /
                // 100 = 5; any value not in the list, including 0, leaves the automatic item
                // checked.
                switch (settingsAlertsActivity.settings.getAlertDistance()) {
                    case 1200: {
                        checkedIndex = 10;
                        break;
                    }
                    case 1100: {
                        checkedIndex = 9;
                        break;
                    }
                    case 1000: {
                        checkedIndex = 8;
                        break;
                    }
                    case 900: {
                        checkedIndex = 7;
                        break;
                    }
                    case 800: {
                        checkedIndex = 6;
                        break;
                    }
                    case 700: {
                        checkedIndex = 5;
                        break;
                    }
                    case 600: {
                        checkedIndex = 4;
                        break;
                    }
                    case 500: {
                        checkedIndex = 3;
                        break;
                    }
                    case 400: {
                        checkedIndex = 2;
                        break;
                    }
                    case 300: {
                        checkedIndex = 1;
                        break;
                    }
                }
                final AlertDialog.Builder builder = new AlertDialog.Builder(settingsAlertsActivity);
                final String title = settingsAlertsActivity.getResources().getString(R.string.dialog_alert_distance);
                builder.setTitle(title);
                // No item listener is set; the choice is read from the list view's checked
                // position when OK is pressed.
                builder.setSingleChoiceItems(options, checkedIndex, null);
                // AlertOptionListener with action 1 turns the checked position back into metres,
                // saves it, and dismisses the dialog stored in the activity's dialog field below.
                builder.setPositiveButton(settingsAlertsActivity.getResources().getString(R.string.btn_ok), new AlertOptionListener(settingsAlertsActivity, 1));
                builder.setNegativeButton(settingsAlertsActivity.getResources().getString(R.string.btn_cancel), null);
                // Kept on the activity so AlertOptionListener can reach and dismiss it.
                settingsAlertsActivity.dialog = builder.create();
                settingsAlertsActivity.dialog.show();
                break;
            }
            case 3: {
                final SettingsActivity settingsActivity = (SettingsActivity)this.target;
                // The sensitivity dialog opens only when the feature is unlocked; otherwise the
                // click does nothing.
                if (settingsActivity.settings.isFeatureUnlocked()) {
                    new SensitivityDialog().show(settingsActivity.getSupportFragmentManager(), "sensitivityDialog");
                    break;
                }
                break;
            }
            case 2: {
                final RewardUpdateYandexActivity rewardUpdateYandexActivity = (RewardUpdateYandexActivity)this.target;
                rewardUpdateYandexActivity.finish();
                break;
            }
            case 1: {
                final MainActivity mainActivity = (MainActivity)this.target;
                // Allows one vote per nearest camera: further clicks while the same camera is
                // nearest are ignored, because lastRatedCamId already equals it.
                if (mainActivity.lastRatedCamId != mainActivity.lastNearestCamId) {
                    mainActivity.lastRatedCamId = mainActivity.lastNearestCamId;
                    mainActivity.hideActiveCamButtons();
                    final DataBase dataBase = mainActivity.dataBase;
                    final int lastRatedCamId = mainActivity.lastRatedCamId;
                    final int eventType = 1;
                    final AppSettings settings = mainActivity.settings;
                    dataBase.addCameraEvent(lastRatedCamId, eventType, settings.getAppId(), settings.getUserToken(), settings.getUseBetaServer());
                    Toast.makeText(view.getContext(), mainActivity.getString(R.string.toast_vote_counted), Toast.LENGTH_SHORT).show();
                    // Increments a persistent vote counter in the trips_stat preferences; apply
                    // writes the change asynchronously.
                    final SharedPreferences sharedPreferences = MainApplication.appContext.getSharedPreferences("trips_stat", Context.MODE_PRIVATE);
                    final SharedPreferences.Editor edit = sharedPreferences.edit();
                    edit.putInt("votesUpCount", sharedPreferences.getInt("votesUpCount", 0) + 1);
                    edit.apply();
                    break;
                }
                break;
            }
            case 0: {
                final CamEditorActivity camEditorActivity = (CamEditorActivity)this.target;
                final AppSettings settings = camEditorActivity.settings;
                // Read once, so the new-camera and edit paths use the same unlock state when
                // deciding on uploads.
                final boolean featureUnlocked = settings.isFeatureUnlocked();
                final int type = camEditorActivity.type;
                int detectorType;
                // Camera types 4, 41 and 42 get detector type 2; every other type gets detector
                // type 1.
                if (type != 4 && type != 41 && type != 42) {
                    detectorType = 1;
                }
                else {
                    detectorType = 2;
                }
                final int cameraId = camEditorActivity.cameraId;
                // A cameraId of 0 means a new camera is being created; any other id edits an
                // existing one.
                if (cameraId == 0) {
                    final Intersection intersection = new Intersection();
                    // Gives the new camera a negative id from a random value up to 1e9; for
                    // example a random value of 0.25 gives -250000000. The edit path below uploads
                    // user cameras only when their id is positive.
                    intersection.count = (int)(-1L * Math.round(Math.random() * 1.0E9));
                    // stopId and lane are copied from the camera type's durationMs and fadeMs
                    // values.
                    intersection.stopId = CameraTypes.getCameraTypeInfo(camEditorActivity.type).durationMs;
                    intersection.lane = CameraTypes.getCameraTypeInfo(camEditorActivity.type).fadeMs;
                    intersection.laneType = 18;
                    intersection.direction = (byte)camEditorActivity.dirType;
                    intersection.heading = -2.5f;
                    intersection.signalId = (short)camEditorActivity.dir;
                    intersection.posLng = camEditorActivity.longitude;
                    intersection.posLat = camEditorActivity.latitude;
                    intersection.roadType = (short)camEditorActivity.type;
                    intersection.speedUnit = (byte)camEditorActivity.defaultDir;
                    // A new camera always gets one detector holding the chosen speed, even when
                    // the speed is 0, whereas the edit path clears all detectors when the speed is
                    // 0.
                    final Detector detector = new Detector();
                    detector.counter = (short)camEditorActivity.speed;
                    detector.type = (byte)detectorType;
                    intersection.detectors.add(detector);
                    DataBase.instance.addObject(intersection, settings.getAppId(), settings.getUserToken(), settings.getUseBetaServer(), featureUnlocked);
                }
                else if (type != camEditorActivity.initialType || camEditorActivity.speed != camEditorActivity.initialSpeed || camEditorActivity.dirType != camEditorActivity.initialDirType) {
                    // Reached only when the type, speed or direction type differs from the values
                    // the editor opened with; an unchanged existing camera skips straight to
                    // finishing the activity.
                    final DataBase db = DataBase.instance;
                    // speedDetectorId is the id of the detector the editor started with (-1
                    // meaning none).
                    final int dirType = camEditorActivity.dirType, speedDetectorId = camEditorActivity.initialSpeedControlId, speed = camEditorActivity.speed;
                    final String appId = settings.getAppId(), userToken = settings.getUserToken();
                    final Boolean useBeta = settings.getUseBetaServer();
                    // Working id that may be replaced by the resolved id below, while cameraId
                    // keeps the editor's value.
                    int editCamId = cameraId;

                    // Временный ID заменяется постоянным
                    if (db.isTemporaryId(editCamId)) {
                        editCamId = db.resolveId(editCamId);
                    }

                    // User-added cameras are updated in place inside db.userCams; any other camera
                    // is fetched by id, updated and then re-added through addObject.
                    if (db.isUserCam(editCamId)) {
                        Intersection existing = null;
                        boolean camTypeChanged = false;
                        boolean directionChanged = false;
                        boolean speedChanged = false;
                        final Iterator<Intersection> iterator = db.userCams.iterator();
                        while (iterator.hasNext()) {
                            final Intersection cam = iterator.next();
                            // The count field holds the camera id that is matched here.
                            if (cam.count == editCamId) {
                                existing = cam;
                                // Each change flag is computed before its field is overwritten,
                                // because it compares the old value with the new one.
                                camTypeChanged = (cam.roadType != type);
                                cam.roadType = (short) type;
                                directionChanged = (cam.direction != dirType);
                                cam.direction = (byte) dirType;
                                // Обновить или создать детектор
                                if (speed != 0) {
                                    // With a known initial detector, that detector's speed and
                                    // type are compared and updated; without one, a new detector
                                    // is appended and counted as a speed change.
                                    if (speedDetectorId != -1) {
                                        speedChanged = (cam.findDetectorById(speedDetectorId).counter != speed);
                                        if (cam.findDetectorById(speedDetectorId).type != detectorType) speedChanged = true;
                                        // Two passes find the same detector by randomId, the first
                                        // setting the speed and the second the detector type; each
                                        // pass changes only the first match.
                                        for (final Detector d : cam.detectors) {
                                            if (d.randomId == speedDetectorId) {
                                                d.counter = (short) speed;
                                                break;
                                            }
                                        }

                                        for (final Detector d : cam.detectors) {
                                            if (d.randomId == speedDetectorId) {
                                                d.type = (byte) detectorType;
                                                break;
                                            }
                                        }
                                    } else {
                                        final Detector d = new Detector();
                                        d.counter = (short) speed;
                                        d.type = (byte) detectorType;
                                        cam.detectors.add(d);
                                        speedChanged = true;
                                    }
                                } else {
                                    // A speed of 0 removes every detector, which counts as a speed
                                    // change only if there was at least one detector to remove.
                                    speedChanged = cam.detectors.size() > 0;
                                    cam.detectors.clear();
                                }
                                break;
                            }
                        }
                        // Uploads happen only for user cameras with a positive id; a camera whose
                        // id is zero or negative, such as one made by the new-camera branch, is
                        // changed only locally.
                        if (existing != null && existing.count > 0) {
                            // Загрузить на сервер только если пользователь разблокировал фичу
                            if (featureUnlocked) {
                                // Speed and type changes share one request, with flags saying
                                // which of them changed; a direction change is sent as a separate
                                // request.
                                if (camTypeChanged || speedChanged) {
                                    // Если изменена speed/type, отправить speedUpdate
                                    db.api.enqueueSpeedUpdate(existing, camTypeChanged, speedChanged, appId, userToken, useBeta);
                                }
                                if (directionChanged) {
                                    db.api.enqueueDirectionUpdate(existing, appId, userToken, useBeta);
                                }
                            }
                        }
                    } else {
                        // Uses the same change detection and detector update as the user-camera
                        // branch, but queues server updates whatever the id's sign, then saves the
                        // camera through addObject.
                        final Intersection camInfo = db.getCamById(editCamId);
                        final boolean camTypeChanged = camInfo.roadType != type;
                        camInfo.roadType = (short) type;
                        final boolean directionChanged = camInfo.direction != dirType;
                        camInfo.direction = (byte) dirType;
                        // Обновить или создать детектор
                        boolean speedChanged;
                        if (speed != 0) {
                            if (speedDetectorId != -1) {
                                speedChanged = camInfo.findDetectorById(speedDetectorId).counter != speed;
                                if (camInfo.findDetectorById(speedDetectorId).type != detectorType) {
                                    speedChanged = true;
                                }
                                for (Detector d : camInfo.detectors) {
                                    if (d.randomId == speedDetectorId) {
                                        d.counter = (short) speed;
                                        break;
                                    }
                                }
                                for (Detector d : camInfo.detectors) {
                                    if (d.randomId == speedDetectorId) {
                                        d.type = (byte) detectorType;
                                        break;
                                    }
                                }
                            }
                            else {
                                final Detector d = new Detector();
                                d.counter = (short) speed;
                                d.type = (byte) detectorType;
                                camInfo.detectors.add(d);
                                speedChanged = true;
                            }
                        } else {
                            speedChanged = camInfo.detectors.size() > 0;
                            camInfo.detectors.clear();
                        }
                        
                        if (featureUnlocked) {
                            if (camTypeChanged || speedChanged) {
                                db.api.enqueueSpeedUpdate(camInfo, camTypeChanged, speedChanged, appId, userToken, useBeta);
                            }
                            if (directionChanged) {
                                db.api.enqueueDirectionUpdate(camInfo, appId, userToken, useBeta);
                            }
                        }
                        
                        // Сохранить обновленную камеру
                        db.addObject(camInfo, appId, userToken, useBeta, featureUnlocked);
                    }
                    // Both edit branches end by persisting the user cameras and posting a
                    // DataBaseUpdateEvent carrying the current camera count.
                    db.saveUserCams();
                    EventBus.getDefault().post(new DataBaseUpdateEvent(db.cams.size(), 0, (byte) 4));
                }
                // Runs on every path of this case, so the editor closes whether or not anything
                // changed.
                camEditorActivity.finish();
                break;
            }
            default:
                ((LazyCallbackHolder)this.target).onClickListener.invoke();
                break;
        }
    }
}
