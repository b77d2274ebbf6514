/*
 * Builds a menu row by inflating its layout into this view and exposing the child views, including
 * the switch, as public fields. Title, description and icon come from the itemTitle,
 * itemDescription and itemIcon XML attributes while constructing; showProLock later disables the
 * switch.
 */
package air.StrelkaSD.Views;

import air.StrelkaHUDFREF.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

/**
 * Menu row with a title, an optional description and icon set from XML attributes, and a switch
 * (btn_switch) that the screens look up and listen to.
 */
public class ItemMenuBooleanView extends RelativeLayout {

    public TextView title, description;
    public ImageView icon, proLock;
    public Switch switchView;

    public ItemMenuBooleanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        View rootView = inflater.inflate(R.layout.item_menu_boolean, this, false);
        title = rootView.findViewById(R.id.item_title);
        description = rootView.findViewById(R.id.item_description);
        icon = rootView.findViewById(R.id.item_icon);
        proLock = rootView.findViewById(R.id.item_pro_lock);
        switchView = rootView.findViewById(R.id.btn_switch);
        addView(rootView);

        // Without attributes, as when built in code, the layout's own texts and visibility stay as
        // inflated.
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ItemMenuBooleanView);

            // The local names shadow the fields, hence the explicit this. on each field below.
            String title = typedArray.getString(R.styleable.ItemMenuBooleanView_itemTitle);
            if (title != null) this.title.setText(title);

            String descr = typedArray.getString(R.styleable.ItemMenuBooleanView_itemDescription);
            // A missing description or icon is hidden with GONE, so the row takes no space for it.
            if (descr != null) this.description.setText(descr);
            else this.description.setVisibility(GONE);

            Drawable icon = typedArray.getDrawable(R.styleable.ItemMenuBooleanView_itemIcon);
            // The icon is set as the ImageView's background, not as its image.
            if (icon != null) this.icon.setBackground(icon);
            else this.icon.setVisibility(GONE);

            // The TypedArray is recycled once all three values are read.
            typedArray.recycle();
        }
    }

    /**
     * Shows the lock in place of a Pro-only setting: the switch still shows the stored value, but
     * the user can't change it.
     */
    public final void showProLock() {
        proLock.setVisibility(VISIBLE);
        // Nothing here enables the switch again or hides the lock, so the call is one-way for this
        // view.
        switchView.setEnabled(false);
    }
}
