/*
 * A dialog fragment that picks an audio output channel 1 to 3 with radio buttons and plays a test
 * alert on it. channel and relativeVolume hold its state: radio taps set channel, the test button
 * reads both, onSaveInstanceState stores both, and onCreateDialog restores them. The result goes
 * to listener, taken from the host in onAttach. OK reports the channel and Cancel reports
 * cancellation. onDismiss also reports cancellation and stops the test player.
 */
package dialogs;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.Settings.AppSettings;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import audio.SoundPlayer;

/**
 * Диалог для выбора аудио-канала.
 *
 * Позволяет выбрать канал (1-3) и проверить
 * звучание с помощью кнопки теста.
 */
public class SoundChannelDialog extends AppCompatDialogFragment {

    /** Интерфейс для получения результата */
    public interface SoundChannelDialogListener {
        void onSoundChannelSelected(int channel);
        void onSoundChannelCancelled();
    }

    /**
     * Set in onAttach, and checked for null before each callback.
     */
    public SoundChannelDialogListener listener;
    public RadioButton channel1Button;
    public RadioButton channel2Button;
    public RadioButton channel3Button;
    public Button soundTestButton;
    public final AppSettings settings;
    /**
     * The chosen channel. It stays 0 until a button is tapped or a saved value is restored, and 0
     * matches no case in updateRadioButtons.
     */
    public int channel;
    public SoundPlayer soundTestPlayer;
    /**
     * Volume passed to the test playback. onCreateDialog sets it only from a saved bundle.
     */
    public float relativeVolume;

    public SoundChannelDialog() {
        super();
        settings = AppSettings.getInstance();
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View rootView = inflater.inflate(R.layout.dialog_sound_channel, null);
        builder.setView(rootView);
        builder.setTitle(getResources().getString(R.string.dialog_sound_channel));
        builder.setPositiveButton(getString(R.string.btn_ok), new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(android.content.DialogInterface dialogInterface, int which) {
                if (listener != null) {
                    // Passes the channel as it stands, which is 0 if the user chose nothing.
                    listener.onSoundChannelSelected(channel);
                }
            }
        });
        builder.setNegativeButton(getString(R.string.btn_cancel), new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(android.content.DialogInterface dialogInterface, int which) {
                if (listener != null) {
                    listener.onSoundChannelCancelled();
                }
            }
        });
        // A new player is made each time the dialog is built. onDismiss stops it.
        soundTestPlayer = new SoundPlayer();

        channel1Button = rootView.findViewById(R.id.radio_channel_1);
        channel2Button = rootView.findViewById(R.id.radio_channel_2);
        channel3Button = rootView.findViewById(R.id.radio_channel_3);
        soundTestButton = rootView.findViewById(R.id.btn_sound_test);

        channel1Button.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // isPressed separates user taps from the setChecked calls in updateRadioButtons.
                // Those calls fire this listener too and would otherwise change channel.
                if (button.isPressed()) {
                    channel = 1;
                    updateRadioButtons();
                }
            }
        });

        channel2Button.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (button.isPressed()) {
                    channel = 2;
                    updateRadioButtons();
                }
            }
        });

        channel3Button.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (button.isPressed()) {
                    channel = 3;
                    updateRadioButtons();
                }
            }
        });

        soundTestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first five arguments are fixed. The current volume, channel and audio-focus
                // setting come after them.
                soundTestPlayer.playCameraAlert(
                        1,
                        1,
                        60,
                        500,
                        Boolean.FALSE,
                        relativeVolume,
                        channel,
                        settings.isRequestAudioFocus());
            }
        });

        // Without a bundle, both fields keep their defaults of 0 and 0.0.
        if (bundle != null) {
            channel = bundle.getInt("soundChannel");
            relativeVolume = bundle.getFloat("relativeVolume");
        }

        updateRadioButtons();
        return builder.create();
    }

    @Override
    public final void onDismiss(android.content.DialogInterface dialogInterface) {
        // Runs on every dismissal. Stopping the player cuts off any test sound still playing.
        if (listener != null) {
            listener.onSoundChannelCancelled();
        }
        soundTestPlayer.stop();
        super.onDismiss(dialogInterface);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Both values survive recreation. onCreateDialog restores them only when a saved bundle
        // exists.
        outState.putInt("soundChannel", channel);
        outState.putFloat("relativeVolume", relativeVolume);
        super.onSaveInstanceState(outState);
    }

    public final void updateRadioButtons() {
        // Sets all three buttons explicitly, so exactly one is checked for channels 1 to 3. Any
        // other value leaves the buttons as they are.
        switch (channel) {
            case 1:
                channel1Button.setChecked(true);
                channel2Button.setChecked(false);
                channel3Button.setChecked(false);
                break;
            case 2:
                channel1Button.setChecked(false);
                channel2Button.setChecked(true);
                channel3Button.setChecked(false);
                break;
            case 3:
                channel1Button.setChecked(false);
                channel2Button.setChecked(false);
                channel3Button.setChecked(true);
                break;
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Same rule as in SensitivityDialog: the host must implement the listener interface,
            // or attaching fails.
            listener = (SoundChannelDialogListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement SoundChannelDialogListener");
        }
    }
}
