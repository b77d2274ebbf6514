/*
 * Reuses the item_cam_type row layout as a permission entry. The constructor hides the row's radio
 * button and icon and takes the name from the itemTitle attribute; callers then fill in the mode
 * text and its colour through the setters.
 */
package air.StrelkaSD.Views;

import air.StrelkaHUDFREF.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ItemPermissionView extends RelativeLayout {

    public TextView nameText, modeText;
    public ImageView icon;
    public RadioButton radioButton;

    public ItemPermissionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        View rootView = inflater.inflate(R.layout.item_cam_type, this, false);
        nameText = rootView.findViewById(R.id.item_cam_type_name);
        icon = rootView.findViewById(R.id.item_cam_icon);
        modeText = rootView.findViewById(R.id.item_cam_notification_mode);
        radioButton = rootView.findViewById(R.id.radio_button);
        addView(rootView);

        // Both views are hidden regardless of attributes, and nothing in this class shows them
        // again.
        radioButton.setVisibility(GONE);
        icon.setVisibility(GONE);

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ItemPermissionView);

            String title = typedArray.getString(R.styleable.ItemPermissionView_itemTitle);
            if (title != null) this.nameText.setText(title);

            typedArray.recycle();
        }
    }

    public void setModeText(String textStr) {
        modeText.setText(textStr);
    }
    /**
     * The value goes straight to TextView.setTextColor, so it must be a resolved ARGB colour, not
     * a colour resource id.
     */
    public void setModeColor(int colorId) {
        modeText.setTextColor(colorId);
    }
    /**
     * Replaces the name text, which is the same view that the itemTitle attribute fills in the
     * constructor.
     */
    public void setText(String textStr) {
        nameText.setText(textStr);
    }
}
