/*
 * Inflates the camera-type row layout into this view and keeps its child views in public fields,
 * so code building the list can fill them directly or through the small setters. Selection is
 * mirrored on the radio button.
 */
package air.StrelkaSD.Views;

import air.StrelkaHUDFREF.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Camera-type row made in code: icon, name, notification mode text, a radio button that shows
 * whether the row is selected, and an extra warnings image.
 */
public class ItemCamType extends RelativeLayout {

    public TextView nameText, modeText;
    public ImageView icon;
    public ImageView extraView;
    public RadioButton radioButton;

    public ItemCamType(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        // Inflated without attaching and then added, so the layout's root becomes the single child
        // of this view.
        View rootView = inflater.inflate(R.layout.item_cam_type, this, false);
        nameText = rootView.findViewById(R.id.item_cam_type_name);
        icon = rootView.findViewById(R.id.item_cam_icon);
        modeText = rootView.findViewById(R.id.item_cam_notification_mode);
        radioButton = rootView.findViewById(R.id.radio_button);
        extraView = rootView.findViewById(R.id.item_cam_extra);
        addView(rootView);
    }

    public void setImage(int drawableId) {
        icon.setImageResource(drawableId);
    }

    public void setText(String textStr) {
        nameText.setText(textStr);
    }

    public void setNotificationModeText(String textStr) {
        modeText.setText(textStr);
    }

    public void setItemNotificationModeColor(int color) {
        modeText.setTextColor(color);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Keeps the radio button in step with the view's selected state, so selecting the row is
        // enough to check it.
        radioButton.setChecked(selected);
    }
}
