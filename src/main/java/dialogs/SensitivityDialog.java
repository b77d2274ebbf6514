/*
 * A dialog fragment whose slider picks one of three sensitivity levels. The start value comes from
 * saved state or from two AppSettings flags. The field sensitivity is the only shared state.
 * onCreateDialog sets it, the slider listener changes it when the user drags, and
 * onSaveInstanceState stores it. The OK button sends it to listener and Cancel sends a cancel;
 * listener comes from the host context in onAttach. Nothing here writes the choice back to
 * AppSettings.
 */
package dialogs;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.Settings.AppSettings;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

/**
 * Диалог для настройки чувствительности.
 *
 * Предоставляет ползунок для выбора уровня чувствительности (0-2)
 * и возвращает выбранное значение через callback-интерфейс.
 */
public class SensitivityDialog extends AppCompatDialogFragment {

    /** Интерфейс для получения результата */
    public interface SensitivityDialogListener {
        void onSensitivityConfirmed(int sensitivity);
        void onSensitivityCancelled();
    }

    /**
     * Set in onAttach. Both button handlers check it for null before calling it.
     */
    public SensitivityDialogListener listener;
    public final AppSettings settings;
    public SeekBar sensitivitySeekBar;
    public TextView minSensitivityText;
    public TextView normalSensitivityText;
    public TextView maxSensitivityText;

    /**
     * The current unconfirmed choice. updateViews reads it, and so does the OK handler.
     */
    public int sensitivity;

    public SensitivityDialog() {
        super();
        settings = AppSettings.getInstance();
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View rootView = inflater.inflate(R.layout.dialog_sensitivity, null);
        builder.setView(rootView);
        builder.setTitle(getResources().getString(R.string.settings_sensitivity));

        // ActionClickListener with code 0 reports the value, and ModeClickListener with code 0
        // reports the cancel.
        builder.setPositiveButton(getString(R.string.btn_ok), new ActionClickListener(0, this));
        builder.setNegativeButton(getString(R.string.btn_cancel), new ModeClickListener(0, this));

        if (bundle != null) {
            sensitivity = bundle.getInt("sensitivity");
        } else if (settings.getOnlyNonNewbie()) {
            sensitivity = 2;
        } else if (settings.getOnlyHighRank()) {
            sensitivity = 1;
        } else {
            sensitivity = 0;
        }

        maxSensitivityText = rootView.findViewById(R.id.max_sensitivity_text);
        normalSensitivityText = rootView.findViewById(R.id.normal_sensitivity_text);
        minSensitivityText = rootView.findViewById(R.id.min_sensitivity_text);

        sensitivitySeekBar = rootView.findViewById(R.id.seek_bar_sensitivity);
        sensitivitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The setProgress call in updateViews arrives here with fromUser false and is
                // ignored, so updateViews does not call itself again.
                if (fromUser) {
                    sensitivity = progress;
                    updateViews();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // All four views must already be found before this call, because updateViews uses each of
        // them.
        updateViews();
        return builder.create();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Keeps the unconfirmed choice across recreation. onCreateDialog reads it back before it
        // looks at settings.
        outState.putInt("sensitivity", sensitivity);
        super.onSaveInstanceState(outState);
    }

    public final void updateViews() {
        sensitivitySeekBar.setProgress(sensitivity);
        // Value 0 shows the min label and 2 the max label, as the settings row names them. Any
        // value outside 0..2 hides all three labels.
        minSensitivityText.setVisibility(sensitivity == 0 ? View.VISIBLE : View.INVISIBLE);
        normalSensitivityText.setVisibility(sensitivity == 1 ? View.VISIBLE : View.INVISIBLE);
        maxSensitivityText.setVisibility(sensitivity == 2 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must implement the listener interface. Otherwise attaching fails with a
            // message that names the context.
            listener = (SensitivityDialogListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement SensitivityDialogListener");
        }
    }
}
