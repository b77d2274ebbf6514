package dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import air.StrelkaHUDFREF.R;

/**
 * Picks a speed factor between 0.8 and 1.2 and previews what the display would show for a 100 kph
 * GPS speed. The host activity must implement SpeedCalibrationListener.
 */
public class SpeedCalibrationDialog extends AppCompatDialogFragment {
    /**
     * Expected in 0.8–1.2. It must be set by the host before showing, since it is otherwise only
     * restored from saved state.
     */
    public float speedCalibration;
    public SeekBar seekBar;
    public TextView gpsSpeedText, displaySpeedText;

    public interface SpeedCalibrationListener {
        void onCalibrationSaved(float newSpeedCalibration);
        void onCalibrationCancelled();
        void onCalibrationDismissed();
    }

    // listener to pass events
    public SpeedCalibrationListener listener;

    // override the Fragment.onAttach() method to instantiate the SpeedCalibrationDialogListener to be used by this Fragment to notify other Fragments of any events
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        // verify that the host activity implements the callback interface
        try {
            // instantiate the SpeedCalibrationDialogListener so we can send events to the host
            listener = (SpeedCalibrationListener) context;
        } catch (ClassCastException e) {
            // the activity doesn't implement the interface, throw exception
            throw new ClassCastException(context.toString()
                    + " must implement SpeedCalibrationDialogListener");
        }
    }

    // override the Fragment.onCreateDialog() method to instantiate the AlertDialog with the custom Customize layout
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // build the dialog
        final AlertDialog.Builder builder =
                new AlertDialog.Builder(getActivity());
        // inflate and set the layout for the dialog
        // pass null as the parent view because its going in the dialog layout
        @SuppressLint("InflateParams") final View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_speed_calibration, null);
        builder.setView(dialogView);
        builder.setTitle(getString(R.string.speed_calibration));

        // if cancel button is clicked, close the custom dialog
        builder.setNegativeButton(getString(R.string.btn_cancel), (dialog, which) -> {
            if (listener != null) {
                // notify the listener
                listener.onCalibrationCancelled();
            }
        });

        builder.setPositiveButton(getString(R.string.btn_ok), (dialog, which) -> {
            if (listener != null) {
                // notify the listener
                listener.onCalibrationSaved(speedCalibration);
            }
        });

        seekBar = dialogView.findViewById(R.id.seek_bar);
        gpsSpeedText = dialogView.findViewById(R.id.speed_by_gps_value);
        displaySpeedText = dialogView.findViewById(R.id.speed_on_display_value);

        seekBar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        if(fromUser) {
                            // Progress 0 gives 0.8, 25 gives 0.9, 50 gives 1.0 and 100 gives 1.2.
                            speedCalibration = progress * 0.4f / 100.0f + 0.8f; // set speed calibration in range from 0.8 to 1.2

                            updateLabels();
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {}

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {}
                });

        // if in-activity recreation occurred, restore current values
        if (savedInstanceState != null) {
            // Restored before the bar position is set below, so the bar reflects the restored
            // value.
            speedCalibration = savedInstanceState.getFloat("speedCalibration");
        }

        // Inverse of the mapping in onProgressChanged, e.g. 1.0 gives 50. Math.round on a double
        // returns long, hence the cast. fromUser is false here, so speedCalibration is not
        // rewritten.
        seekBar.setProgress((int) Math.round(((speedCalibration - 0.8) / 0.4) * 100)); // initial seek bar position

        updateLabels();

        // create the AlertDialog object and return it
        return builder.create();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        // Key must match the one read in onCreateDialog.
        super.onSaveInstanceState(savedInstanceState);

        // save current states to restore on fragment recreation during in-activity recreation
        savedInstanceState.putFloat("speedCalibration", speedCalibration);
    }

    // update the labels showing the GPS speed and the calibrated displayed speed
    @SuppressLint("SetTextI18n")
    public void updateLabels() {
        // The factor applied to the fixed 100 kph reference, e.g. 1.05 shows 105 kph.
        displaySpeedText.setText(Math.round(100.0f * speedCalibration) + " " + getString(R.string.kph));
        // Fixed reference speed the calibrated value is compared against.
        gpsSpeedText.setText("100 " + getString(R.string.kph));
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        if (listener != null) {
            // Runs on every dismissal, including after onCalibrationSaved or
            // onCalibrationCancelled.
            listener.onCalibrationDismissed();
        }

        super.onDismiss(dialog);
    }
}
