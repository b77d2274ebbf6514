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
 * Lets the user pick a speeding threshold in kph, equal to the seek bar progress. The title comes
 * from dialogTitle, which the host sets. The host activity must implement
 * SpeedingThresholdListener.
 */
public class SpeedingThresholdDialog extends AppCompatDialogFragment {
    public int curValue;
    public SeekBar seekBar;
    public TextView curValueText;

    /**
     * Set by the host before showing, and restored from saved state on recreation.
     */
    public String dialogTitle;

    // public interface for the listener to pass events
    public interface SpeedingThresholdListener {
        void onThresholdConfirmed(int newSpeedingThreshold);
        void onThresholdCancelled();
        void onThresholdDismissed();
    }

    public SpeedingThresholdDialog.SpeedingThresholdListener listener;

    // override the Fragment.onAttach() method to instantiate the SpeedingThresholdDialogListener to be used by this dialog to notify other Fragments of any events
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        // verify that the host activity implements the callback interface
        try {
            // instantiate the SpeedingThresholdDialogListener so we can send events to the host
            listener = (SpeedingThresholdDialog.SpeedingThresholdListener) context;
        } catch (ClassCastException e) {
            // the activity doesn't implement the interface, throw exception
            throw new ClassCastException(context.toString()
                    + " must implement SpeedingThresholdDialogListener");
        }
    }

    // override the Fragment.onCreateDialog() method to instantiate the AlertDialog with the custom Customize layout
    @SuppressLint("SetTextI18n")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder =
                new AlertDialog.Builder(getActivity());

        // inflate and set the layout for the dialog
        // pass null as the parent view because its going in the dialog layout
        @SuppressLint("InflateParams") final View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_speeding_threshold, null);

        // if in-activity recreation occurred, restore current values
        if (savedInstanceState != null) {
            // Restored before setTitle and setProgress below, which both depend on these values.
            curValue = savedInstanceState.getInt("curValue");
            dialogTitle = savedInstanceState.getString("dialogTitle");
        }

        builder.setView(dialogView);
        builder.setTitle(dialogTitle);

        // if cancel button is clicked, close the custom dialog
        builder.setNegativeButton(getString(R.string.btn_cancel), (dialog, which) -> {
            if (listener != null) {
                // notify the listener
                listener.onThresholdCancelled();
            }
        });

        builder.setPositiveButton(getString(R.string.btn_ok), (dialog, which) -> {
            if (listener != null) {
                // notify the listener
                listener.onThresholdConfirmed(curValue);
            }
        });

        seekBar = dialogView.findViewById(R.id.seek_bar);
        curValueText = dialogView.findViewById(R.id.cur_value_text);

        seekBar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        if(fromUser) {
                            // The allowed range is whatever min and max the layout gives the bar.
                            curValue = progress; // in SeekBar progress value serves as speeding threshold in kph

                            updateLabel();
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        // NotUsed
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // NotUsed
                    }
                });

        // fromUser is false for this call, so the listener leaves curValue unchanged.
        seekBar.setProgress(curValue); // initial seek bar position

        updateLabel();

        // create the AlertDialog object and return it
        return builder.create();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // save current states to restore on fragment recreation during in-activity recreation
        savedInstanceState.putInt("curValue", curValue);
        // Keys must match those read in onCreateDialog. The title is saved too, because the host
        // only supplies it once.
        savedInstanceState.putString("dialogTitle", dialogTitle);
    }

    // update the label showing the current threshold value
    @SuppressLint("SetTextI18n")
    public void updateLabel() {
        curValueText.setText(curValue + " " + getString(R.string.kph));
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        if (listener != null) {
            // Runs on every dismissal, including after onThresholdConfirmed or
            // onThresholdCancelled.
            listener.onThresholdDismissed();
        }

        super.onDismiss(dialog);
    }
}
