package app.ui.listeners;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.API.ApiClient;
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

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

/**
 * Click handler whose behaviour depends on action. The target is cast to the type that action
 * expects, so a mismatched pair throws ClassCastException on click. Any action outside 0..7 treats
 * target as a LazyCallbackHolder.
 */
public final class ActionClickListener2 implements View.OnClickListener
{
    public final int action;
    public final Object target;
    
    public ActionClickListener2(final int action, final Object target) {
        this.action = action;
        this.target = target;
    }
    
    @Override
    public void onClick(final View view) {
        switch (this.action) {
            // Clears only the average-speed count and sum, and saves them before notifying and
            // closing the sheet. All other statistics are kept.
            case 7: {
                final OnboardResetSheet onboardResetSheet = (OnboardResetSheet)this.target;
                onboardResetSheet.statistics.averageSpeedCount = 0;
                onboardResetSheet.statistics.averageSpeedSum = 0.0;
                onboardResetSheet.statistics.save("IMPORTANCE_HIGH");
                onboardResetSheet.onResetClicked();
                onboardResetSheet.dismiss();
                break;
            }
            case 6: {
                final TripActivity tripActivity = (TripActivity)this.target;
                // URL is the radar base for the selected server, then "object/", then the trip's
                // objectId.
                BrowserLauncher.openWebView(tripActivity, tripActivity.getString(AppSettings.getInstance().getUseBetaServer().booleanValue() ? R.string.url_radar_base_beta : R.string.url_radar_base) + "object/" + tripActivity.objectId, "service.example", true);
                break;
            }
            case 5: {
                ((SettingsInterfaceActivity)this.target).showSlotDialog(1);
                break;
            }
            case 4: {
                final SettingsAlertsActivity settingsAlertsActivity = (SettingsAlertsActivity)this.target;
                final int defaultState = SettingsAlertsActivity.DEFAULT_STATE;
                // Item order must match both the index mapping below and AlertOptionListener.
                // Index 0 is auto, and indexes 1..10 are 300..1200 m in 100 m steps.
                final String[] array = {settingsAlertsActivity.getString(R.string.settings_additional_alert_distance_auto), "300 " + settingsAlertsActivity.getString(R.string.meters), "400 " + settingsAlertsActivity.getString(R.string.meters), "500 " + settingsAlertsActivity.getString(R.string.meters), "600 " + settingsAlertsActivity.getString(R.string.meters), "700 " + settingsAlertsActivity.getString(R.string.meters), "800 " + settingsAlertsActivity.getString(R.string.meters), "900 " + settingsAlertsActivity.getString(R.string.meters), "1000 " + settingsAlertsActivity.getString(R.string.meters), "1100 " + settingsAlertsActivity.getString(R.string.meters), "1200 " + settingsAlertsActivity.getString(R.string.meters)};
                int alertDistance = 0;
                // Turns the stored distance into a list index, (distance - 200) / 100, so 700
                // selects index 5. Any other value, including 0, leaves index 0 (auto) checked.
                switch (settingsAlertsActivity.settings.getAlertDistance()) {
                    case 1200: {
                        alertDistance = 10;
                        break;
                    }
                    case 1100: {
                        alertDistance = 9;
                        break;
                    }
                    case 1000: {
                        alertDistance = 8;
                        break;
                    }
                    case 900: {
                        alertDistance = 7;
                        break;
                    }
                    case 800: {
                        alertDistance = 6;
                        break;
                    }
                    case 700: {
                        alertDistance = 5;
                        break;
                    }
                    case 600: {
                        alertDistance = 4;
                        break;
                    }
                    case 500: {
                        alertDistance = 3;
                        break;
                    }
                    case 400: {
                        alertDistance = 2;
                        break;
                    }
                    case 300: {
                        alertDistance = 1;
                        break;
                    }
                }
                final AlertDialog.Builder builder = new AlertDialog.Builder(settingsAlertsActivity);
                final String string = settingsAlertsActivity.getResources().getString(R.string.dialog_alert_distance);
                builder.setTitle(string);
                builder.setSingleChoiceItems(array, alertDistance, null);
                // Action 1 makes the OK listener turn the checked position back into a distance
                // and save it.
                builder.setPositiveButton(settingsAlertsActivity.getResources().getString(R.string.btn_ok), new AlertOptionListener(settingsAlertsActivity, 1));
                builder.setNegativeButton(settingsAlertsActivity.getResources().getString(R.string.btn_cancel), null);
                // Kept on the activity so the OK listener can dismiss it.
                settingsAlertsActivity.dialog = builder.create();
                settingsAlertsActivity.dialog.show();
                break;
            }
            case 3: {
                final SettingsActivity settingsActivity = (SettingsActivity)this.target;
                // The sensitivity dialog opens only when the feature is unlocked. Otherwise the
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
                // A vote is sent only when the nearest camera differs from the last rated one.
                // Repeated taps on the same camera are neither sent nor counted again.
                if (mainActivity.lastRatedCamId != mainActivity.lastNearestCamId) {
                    mainActivity.lastRatedCamId = mainActivity.lastNearestCamId;
                    mainActivity.hideActiveCamButtons();
                    final DataBase dataBase = mainActivity.dataBase;
                    final int lastRatedCamId = mainActivity.lastRatedCamId;
                    final int eventType = 1;
                    final AppSettings settings = mainActivity.settings;
                    dataBase.addCameraEvent(lastRatedCamId, eventType, settings.getAppId(), settings.getUserToken(), settings.getUseBetaServer());
                    Toast.makeText(view.getContext(), (CharSequence) mainActivity.getString(R.string.toast_vote_counted), 0).show();
                    // Local count of accepted up-votes in "trips_stat", incremented once per sent
                    // vote. apply() writes in the background.
                    final SharedPreferences sharedPreferences = MainApplication.appContext.getSharedPreferences("trips_stat", 0);
                    final SharedPreferences.Editor edit = sharedPreferences.edit();
                    edit.putInt("votesUpCount", sharedPreferences.getInt("votesUpCount", 0) + 1);
                    edit.apply();
                    break;
                }
                break;
            }
            case 0: {
                final CamEditorActivity camEditorActivity = (CamEditorActivity)this.target;
                final AppSettings settings2 = camEditorActivity.settings;
                final boolean featureUnlocked = settings2.isFeatureUnlocked();
                final int type = camEditorActivity.type;
                int n;
                // Detector type is 2 for camera types 4, 41 and 42, and 1 for every other type.
                if (type != 4 && type != 41 && type != 42) {
                    n = 1;
                }
                else {
                    n = 2;
                }
                final int cameraId = camEditorActivity.cameraId;
                // A cameraId of 0 creates a new object. Any other id edits an existing one.
                if (cameraId == 0) {
                    final Intersection intersection = new Intersection();
                    // New objects get a local id in [-1000000000, 0]. Ids that are not positive
                    // are skipped by the upload check (count > 0) further down.
                    intersection.count = (int)(-1L * Math.round(Math.random() * 1.0E9));
                    intersection.stopId = (short)CameraTypes.getCameraTypeInfo(camEditorActivity.type).durationMs;
                    intersection.lane = (short)CameraTypes.getCameraTypeInfo(camEditorActivity.type).fadeMs;
                    intersection.laneType = (short)18;
                    intersection.direction = (byte)camEditorActivity.dirType;
                    intersection.heading = -2.5f;
                    intersection.signalId = (short)camEditorActivity.dir;
                    intersection.posLng = camEditorActivity.longitude;
                    intersection.posLat = camEditorActivity.latitude;
                    intersection.roadType = (short)camEditorActivity.type;
                    intersection.speedUnit = (byte)camEditorActivity.defaultDir;
                    final Detector detector = new Detector();
                    // Speed is narrowed to short, so values outside the short range wrap.
                    detector.counter = (short)camEditorActivity.speed;
                    detector.type = (byte)n;
                    intersection.detectors.add(detector);
                    DataBase.instance.addObject(intersection, settings2.getAppId(), settings2.getUserToken(), settings2.getUseBetaServer(), featureUnlocked);
                }
                else if (type != camEditorActivity.initialType || camEditorActivity.speed != camEditorActivity.initialSpeed || camEditorActivity.dirType != camEditorActivity.initialDirType) {
                    final DataBase db = DataBase.instance;
                    // initialControlId holds the edited dirType, speedVal the id of the detector
                    // the editor started with (-1 meaning none), and dirVal the edited speed.
                    final int initialControlId = camEditorActivity.dirType, speedVal = camEditorActivity.initialSpeedControlId, dirVal = camEditorActivity.speed;
                    final String appId = settings2.getAppId(), uToken = settings2.getUserToken();
                    final Boolean useBeta = settings2.getUseBetaServer();
                    int editCamId = cameraId;

                    // Временный ID заменяется постоянным
                    if (db.isTemporaryId(editCamId)) {
                        editCamId = db.resolveId(editCamId);
                    }

                    // For this branch the object in userCams is changed in place. It is not passed
                    // to addObject.
                    if (db.isUserCam(editCamId)) {
                        final String appId2 = appId;
                        final String uToken2 = uToken;
                        final Boolean useBeta2 = useBeta;

                        final ApiClient api = db.api;
                        final boolean featureUnlocked2 = featureUnlocked;

                        Intersection existing = null;
                        boolean camTypeChanged = false;
                        boolean directionChanged = false;
                        boolean speedChanged = false;
                        final Iterator<Intersection> iterator = db.userCams.iterator();
                        while (iterator.hasNext()) {
                            final Intersection cam = iterator.next();
                            if (cam.count == editCamId) {
                                existing = cam;
                                // Each change flag is computed before the field is overwritten,
                                // because the comparison must see the old value.
                                camTypeChanged = (cam.roadType != type);
                                cam.roadType = (short) type;
                                directionChanged = (cam.direction != initialControlId);
                                cam.direction = (byte) initialControlId;
                                // Обновить или создать детектор
                                if (dirVal != 0) {
                                    if (speedVal != -1) {
                                        speedChanged = (cam.findDetectorById(speedVal).counter != dirVal);
                                        if (cam.findDetectorById(speedVal).type != n) speedChanged = true;
                                        for (final Detector d : cam.detectors) {
                                            if (d.randomId == speedVal) {
                                                d.counter = (short) dirVal;
                                                break;
                                            }
                                        }

                                        for (final Detector d : cam.detectors) {
                                            if (d.randomId == speedVal) {
                                                d.type = (byte) n;
                                                break;
                                            }
                                        }
                                    } else {
                                        final Detector d = new Detector();
                                        d.counter = (short) dirVal;
                                        d.type = (byte) n;
                                        cam.detectors.add(d);
                                        speedChanged = true;
                                    }
                                } else {
                                    speedChanged = cam.detectors.size() > 0;
                                    cam.detectors.clear();
                                }
                                break;
                            }
                        }
                        // Upload happens only if the object was found in userCams and has a
                        // positive id. Locally created objects stay local.
                        if (existing != null && existing.count > 0) {
                            // Загрузить на сервер только если пользователь разблокировал фичу
                            if (featureUnlocked2) {
                                // Speed/type and direction go out as separate queued requests, so
                                // one edit may enqueue both.
                                if (camTypeChanged || speedChanged) {
                                    // Если изменена speed/type, отправить speedUpdate
                                    db.api.enqueueSpeedUpdate(existing, camTypeChanged, speedChanged, appId2, uToken2, useBeta2);
                                }
                                if (directionChanged) {
                                    api.enqueueDirectionUpdate(existing, appId2, uToken2, useBeta2);
                                }
                            }
                        }
                    } else {
                        final Intersection camInfo = db.getCamById(editCamId);
                        final boolean camTypeChanged = camInfo.roadType != type;
                        camInfo.roadType = (short) type;
                        final boolean directionChanged = camInfo.direction != initialControlId;
                        camInfo.direction = (byte) initialControlId;
                        // Обновить или создать детектор
                        boolean speedChanged;
                        // Same detector rules as the branch above: 0 clears, -1 adds, any other id
                        // updates that detector.
                        if (dirVal != 0) {
                            if (speedVal != -1) {
                                speedChanged = camInfo.findDetectorById(speedVal).counter != dirVal;
                                if (camInfo.findDetectorById(speedVal).type != n) {
                                    speedChanged = true;
                                }
                                for (Detector d2 : camInfo.detectors) {
                                    if (d2.randomId == speedVal) {
                                        d2.counter = (short) dirVal;
                                        break;
                                    }
                                }
                                for (Detector d2 : camInfo.detectors) {
                                    if (d2.randomId == speedVal) {
                                        d2.type = (byte) n;
                                        break;
                                    }
                                }
                            }
                            else {
                                final Detector d = new Detector();
                                d.counter = (short) dirVal;
                                d.type = (byte) n;
                                camInfo.detectors.add(d);
                                speedChanged = true;
                            }
                        } else {
                            speedChanged = camInfo.detectors.size() > 0;
                            camInfo.detectors.clear();
                        }
                        
                        if (featureUnlocked) {
                            if (camTypeChanged || speedChanged) {
                                db.api.enqueueSpeedUpdate(camInfo, camTypeChanged, speedChanged, appId, uToken, useBeta);
                            }
                            if (directionChanged) {
                                db.api.enqueueDirectionUpdate(camInfo, appId, uToken, useBeta);
                            }
                        }
                        
                        // Сохранить обновленную камеру
                        db.addObject(camInfo, appId, uToken, useBeta, featureUnlocked);
                    }
                    // Runs after either branch. The event carries the current size of db.cams.
                    db.saveUserCams();
                    EventBus.getDefault().post(new DataBaseUpdateEvent(db.cams.size(), 0, (byte) 4));
                }
                // The editor closes in every case, including when nothing changed.
                camEditorActivity.finish();
                break;
            }
            default:
                ((LazyCallbackHolder)this.target).onClickListener.invoke();
                break;
        }
    }
}
