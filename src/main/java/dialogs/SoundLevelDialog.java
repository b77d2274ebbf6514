package dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.Settings.AppSettings;
import audio.SoundPlayer;

/**
 * Volume picker: the global bar changes the system STREAM_MUSIC volume as it moves. The relative
 * level is only passed to the host when OK is pressed. The host activity must implement
 * SoundLevelListener.
 */
public class SoundLevelDialog extends AppCompatDialogFragment {
    public final AppSettings settings = AppSettings.getInstance();

    public SeekBar globalSeekBar, relativeSeekBar;
    public TextView globalValueText, relativeValueText;

    public int globalVolume;
    public int maxVolume;
    /**
     * Fraction taken from the relative bar's progress divided by 100, e.g. progress 75 gives 0.75.
     */
    public float relativeVolume;
    /**
     * Within this class it is only read back from saved state, so it stays 0 unless the host sets
     * it before showing.
     */
    public int soundChannel;

    public AudioManager audioManager;
    public SoundPlayer tonePlayer;

    public Button soundTestButton;

    public interface SoundLevelListener {
        void onVolumeChosen(float volume);

        void onCancel();
    }

    public SoundLevelDialog.SoundLevelListener listener;

    // override the Fragment.onAttach() method to instantiate the SoundLevelDialogListener
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        // verify that the host activity implements the callback interface
        try {
            // instantiate the SoundLevelDialogListener so we can send events to the host
            listener = (SoundLevelDialog.SoundLevelListener) context;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(context.toString()
                    + " must implement SoundLevelDialogListener");
        }
    }

    // override the Fragment.onCreateDialog() method to instantiate the AlertDialog with the custom Customize layout
    @Override
    @SuppressLint({"SetTextI18n", "AppCompatCustomView"})
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // build the dialog
        final AlertDialog.Builder builder =
                new AlertDialog.Builder(getActivity());
        // get the current activity and its layout inflater
        final Activity activity = getActivity();
        LayoutInflater inflater = activity.getLayoutInflater();
        @SuppressLint("InflateParams") final View dialogView = inflater.inflate(R.layout.dialog_sound_level, null);
        builder.setView(dialogView);

        builder.setPositiveButton(getString(R.string.btn_ok), (dialog, which) -> {
            // the user has chosen the volume and dismisses the dialog
            if (listener != null) {
                // Only the relative level is reported, because the global volume was already
                // applied to the stream while dragging.
                listener.onVolumeChosen(relativeVolume);
            }
        });

        builder.setNegativeButton(getString(R.string.btn_cancel), (dialog, which) -> {
            // the user canceled the dialog
            if (listener != null) {
                listener.onCancel();
            }
        });

        // if in-activity recreation occurred, restore current values
        if (savedInstanceState != null) {
            // Keys must match those written in onSaveInstanceState. globalVolume is overwritten
            // below by the live stream volume anyway.
            globalVolume = savedInstanceState.getInt("globalVolume");
            relativeVolume = savedInstanceState.getFloat("relativeVolume");
            soundChannel = savedInstanceState.getInt("soundChannel");
        }

        // the system audio settings volume control sets its own volume of the target stream, so we're going to seek these values too
        globalSeekBar = dialogView.findViewById(R.id.seek_bar_global);
        relativeSeekBar = dialogView.findViewById(R.id.seek_bar_relative);
        globalValueText = dialogView.findViewById(R.id.global_value);
        relativeValueText = dialogView.findViewById(R.id.relative_value);
        soundTestButton = dialogView.findViewById(R.id.btn_sound_test);

        tonePlayer = new SoundPlayer();
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // getStreamMinVolume exists only from API 28; older versions assume a minimum of 0.
        int minVolume = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? audioManager.getStreamMinVolume(AudioManager.STREAM_MUSIC) : 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // setMin exists only from API 26, so below that the bar starts at 0 even if the stream
            // minimum differs.
            globalSeekBar.setMin(minVolume);
        }

        // Taken from the stream itself, so the bar starts at the actual system level, not the
        // restored value.
        globalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // One bar step equals one stream volume step.
        globalSeekBar.setMax(maxVolume);
        globalSeekBar.setProgress(globalVolume);
        globalSeekBar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {

                        // updateLabels calls setProgress, which fires this callback with fromUser
                        // false. The check stops that from re-setting the stream volume.
                        if (fromUser) {
                            int prevVolume = globalVolume;
                            globalVolume = progress;
                            try {
                                audioManager.setStreamVolume(
                                        AudioManager.STREAM_MUSIC, globalVolume, AudioManager.FLAG_SHOW_UI);
                            } catch (SecurityException ignorePhoneSilenceMode) {
                                // setStreamVolume throws SecurityException when the change would
                                // toggle Do Not Disturb without access. The value is reverted so
                                // updateLabels moves the bar back.
                                globalVolume = prevVolume;
                                String message = getString(R.string.overall_volume_change_error_do_not_disturb_state);
                                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                            }
                            updateLabels();
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });

        // listen for relative value changes to alter internal value and update UI
        relativeSeekBar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {

                        if (fromUser) {
                            // The 100 divisor must match the factor used in updateLabels.
                            relativeVolume = (float) progress / 100.0f;
                            updateLabels();
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });

        // play sound sample
        soundTestButton.setOnClickListener(v -> {
            // stop previous tone
            tonePlayer.stop();

            // play new tone
            tonePlayer.playCameraAlert(1, 1, 60, 500, false, relativeVolume, soundChannel, settings.isRequestAudioFocus());
        });

        // Initial sync places the relative bar at relativeVolume and fills both labels.
        updateLabels();

        return builder.create(); // return the AlertDialog
    }

    // update the labels showing the relative and global volume numbers
    @SuppressLint("SetTextI18n")
    public void updateLabels() {
        // keep the seek bars in sync with the current values
        relativeSeekBar.setProgress(Math.round(relativeVolume * 100.0f));
        globalSeekBar.setProgress(globalVolume);

        // The float cast avoids integer division. For example, 7 of 15 gives 0.4667, shown as 47%.
        globalValueText.setText(Math.round(100.0f * ((float) globalVolume / maxVolume)) + "%");
        relativeValueText.setText(Math.round(relativeVolume * 100.0f) + "%");
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dlg) {
        // notify the listener
        if (listener != null) {
            // Runs on every dismissal, including right after the OK or Cancel button callbacks.
            listener.onCancel();
        }

        // stop sound test tone on dialog dismissal
        tonePlayer.stop();
        super.onDismiss(dlg);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        // save current states to restore on fragment recreation during in-activity recreation
        savedInstanceState.putInt("globalVolume", globalVolume);
        // Keys must match those read in onCreateDialog.
        savedInstanceState.putFloat("relativeVolume", relativeVolume);
        savedInstanceState.putInt("soundChannel", soundChannel);

        super.onSaveInstanceState(savedInstanceState);
    }
}
