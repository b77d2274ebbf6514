/*
 * Builds a bottom sheet of reset actions for one onboard computer slot. onCreateView reads the
 * slot index from the fragment arguments, maps it through the settings to a computer slot, shows
 * that slot's name, and picks by slot type which buttons stay visible and which listener each one
 * gets. A reset button is shown only when its statistic holds something to reset. The settings and
 * the onboard computer statistics come from shared singletons. onResetClicked walks from the
 * listener to the main activity so it can refresh its onboard computers.
 */
package air.StrelkaSD.Views;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.API.SettingsSlots;
import air.StrelkaSD.DataBase.DataBase;
import air.StrelkaSD.MainActivity;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Settings.ComputerSlotType;
import air.StrelkaSD.Statistics.OnboardComputer;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.overlay.ActionClickListener;
import app.overlay.BottomSheetShowListener;
import app.overlay.DelegatingCallback;
import app.overlay.SlotPickerClickListener;

import app.ui.listeners.ActionClickListener2;
import app.ui.listeners.ButtonClickHandler;
import app.ui.listeners.ButtonClickListener;
import app.ui.listeners.ClickActions;
import app.ui.listeners.ComputerViewCallback;
import app.ui.listeners.DialogClickListener2;
import app.ui.listeners.MenuClickListener;
import app.ui.listeners.MenuClickListener2;
import app.ui.listeners.NavClickListener;
import app.ui.listeners.ScreenClickListener;
import app.ui.listeners.SignupClickListener;
import app.ui.listeners.TaggedClickListener;
import app.ui.listeners.ViewActionClickListener;

import java.util.Date;

public class OnboardResetSheet extends BottomSheetDialogFragment {
    public final AppSettings settings = AppSettings.getInstance();
    public final OnboardComputer statistics = OnboardComputer.INSTANCE;
    public final DataBase database = DataBase.instance;
    public AlertDialog dialog;
    /**
     * onResetClicked needs this to be a DelegatingCallback wrapping an OnboardComputerView; when
     * it is null, onResetClicked does nothing.
     */
    public OnboardResetListener listener;

    @Override
    public final void onDestroyView() {
        // Dismisses any dialog still held before delegating to super.onDestroyView().
        if (dialog != null) dialog.dismiss();
        super.onDestroyView();
    }

    @NonNull
    @Override
    public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The cast requires the base fragment to produce a BottomSheetDialog, and the show
        // listener is attached before the dialog is returned for showing.
        Dialog d = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        d.setOnShowListener(new BottomSheetShowListener());
        return d;
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater,
                                   @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet, container, false);
        LinearLayout btnReset = view.findViewById(R.id.btn_reset);
        LinearLayout btnResetAll = view.findViewById(R.id.btn_reset_all);
        LinearLayout btnSelectSlot = view.findViewById(R.id.btn_select_slot);
        LinearLayout btnClose = view.findViewById(R.id.btn_close);
        LinearLayout btnSelectCountry = view.findViewById(R.id.btn_select_country);
        LinearLayout btnSelectVehicleType = view.findViewById(R.id.btn_select_vehicle_type);
        TextView slotName = view.findViewById(R.id.txt_slot_name);
        // Without arguments and a context no view is built; the sheet is dismissed and null returned.
        if (getArguments() != null && getContext() != null) {
            // getInt yields 0 when the "selectedSlotIndex" key is absent, so a missing index falls
            // back to slot 0.
            var slot = getArguments().getInt("selectedSlotIndex");
            int computerSlot = settings.getComputerSlot(slot);
            // The resource name is built as slot_ plus the slot's name. getIdentifier returns 0
            // when no such string exists, and getString then throws, so every slot name needs a
            // matching string resource.
            slotName.setText(getResources().getString(getResources().getIdentifier("slot_"
                    .concat(SettingsSlots.slotName(computerSlot)), "string",
                    getContext().getPackageName())));
            btnSelectSlot.setOnClickListener(new SlotPickerClickListener(this, slot));
            btnClose.setOnClickListener(new DialogClickListener2(5, this));
            // The slot picker and close button get listeners in every case, and each slot type
            // then decides the four action buttons. A type outside 0–8 matches no case, which
            // leaves those buttons as the layout defines them and without listeners.
            switch (ComputerSlotType.fromSlot(computerSlot)) {
                // Types 0 and 8 offer no actions, so only the slot picker and close button remain.
                case 0, 8 -> {
                    btnSelectCountry.setVisibility(View.GONE);
                    btnSelectVehicleType.setVisibility(View.GONE);
                    btnReset.setVisibility(View.GONE);
                    btnResetAll.setVisibility(View.GONE);
                }
                case 1 -> {
                    btnSelectCountry.setVisibility(View.GONE);
                    btnSelectVehicleType.setVisibility(View.GONE);
                    btnResetAll.setOnClickListener(new ButtonClickHandler(4, this));
                    // Reset is offered only after a maximum speed above zero has been recorded.
                    if (statistics.maxSpeed > 0f) {
                        btnReset.setOnClickListener(new ActionClickListener(this, 1));
                    } else {
                        btnReset.setVisibility(View.GONE);
                    }
                }
                case 2 -> {
                    btnSelectCountry.setVisibility(View.GONE);
                    btnSelectVehicleType.setVisibility(View.GONE);
                    btnResetAll.setOnClickListener(new SignupClickListener(4, this));
                    // Reset appears only when more than one second has passed since the trip
                    // start. For a trip started 800 ms ago the difference is 800, which is not
                    // above 1000, so the button is hidden.
                    if (new Date().getTime() - statistics.tripStartTime > 1000L) {
                        btnReset.setOnClickListener(new NavClickListener(5,
                                this));
                    } else {
                        btnReset.setVisibility(View.GONE);
                    }
                }
                case 3 -> {
                    btnSelectCountry.setVisibility(View.GONE);
                    btnSelectVehicleType.setVisibility(View.GONE);
                    btnResetAll.setOnClickListener(new ActionClickListener(this, 0));
                    if (statistics.movementTime > 0) {
                        btnReset.setOnClickListener(new TaggedClickListener(3, this));
                    } else {
                        btnReset.setVisibility(View.GONE);
                    }
                }
                case 4 -> {
                    btnSelectCountry.setVisibility(View.GONE);
                    btnSelectVehicleType.setVisibility(View.GONE);
                    btnResetAll.setOnClickListener(new MenuClickListener(3, this));
                    if (statistics.activityTime > 0) {
                        btnReset.setOnClickListener(new ClickActions(6, this));
                    } else {
                        btnReset.setVisibility(View.GONE);
                    }
                }
                // Type 5 has nothing to reset. It offers country selection, and vehicle type
                // selection only while the feature is unlocked.
                case 5 -> {
                    btnSelectCountry.setOnClickListener(new ViewActionClickListener(3, this));
                    if (settings.isFeatureUnlocked()) {
                        btnSelectVehicleType.setOnClickListener(new MenuClickListener2(4, this));
                    } else {
                        btnSelectVehicleType.setVisibility(View.GONE);
                    }
                    btnReset.setVisibility(View.GONE);
                    btnResetAll.setVisibility(View.GONE);
                }
                case 6 -> {
                    btnSelectCountry.setVisibility(View.GONE);
                    btnSelectVehicleType.setVisibility(View.GONE);
                    btnResetAll.setOnClickListener(new ButtonClickListener(6, this));
                    // Loads the statistics once if they are not yet loaded, so the sample count
                    // and sum read below come from loaded data.
                    if (!statistics.loaded) {
                        statistics.load();
                    }
                    int samples = statistics.averageSpeedCount;
                    // average of the collected speed samples, 0 when there are none
                    if ((samples != 0 ? (float) (statistics.averageSpeedSum / samples) : 0f) > 0f) {
                        btnReset.setOnClickListener(new ActionClickListener2(7,
                                this));
                    } else {
                        btnReset.setVisibility(View.GONE);
                    }
                }
                case 7 -> {
                    btnSelectCountry.setVisibility(View.GONE);
                    btnSelectVehicleType.setVisibility(View.GONE);
                    btnResetAll.setOnClickListener(new ScreenClickListener(4, this));
                    // This is the same on-demand load as type 6, here done before the path length
                    // is checked.
                    if (!statistics.loaded) {
                        statistics.load();
                    }
                    if (statistics.pathLength > 0) {
                        btnReset.setOnClickListener(new app.ui.listeners.ActionClickListener(4,
                                this));
                    } else {
                        btnReset.setVisibility(View.GONE);
                    }
                }
            }
            return view;
        }
        dismiss();
        return null;
    }

    // Passes the reset on to the main activity through the onboard computer view's listener
    public final void onResetClicked() {
        // The chain of casts needs listener to be a DelegatingCallback whose wrapped object is an
        // OnboardComputerView, and that view's listener to be a ComputerViewCallback holding a
        // MainActivity. Any other type throws ClassCastException. A null at either listener step
        // skips the refresh.
        if (listener != null) {
            OnboardComputerView.OnboardComputerListener computerListener =
                    ((OnboardComputerView) ((DelegatingCallback) listener).wrapped).listener;
            if (computerListener != null) {
                MainActivity activity = (MainActivity) ((ComputerViewCallback) computerListener).activity;
                activity.updateOnboardComputers();
            }
        }
    }

    /**
     * Declares no methods; it only types the listener field, which onResetClicked casts to
     * DelegatingCallback.
     */
    public interface OnboardResetListener {
    }
}
