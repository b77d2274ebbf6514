/*
 * Inflates item_menu_group_title into this LinearLayout and keeps its TextView in a public field;
 * when the itemTitle attribute is present it is applied, and the TypedArray is recycled after that
 * single read.
 */
package air.StrelkaSD.Views;

import air.StrelkaHUDFREF.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Header text above a group of menu items, taken from the itemTitle attribute or set later in code.
 */
public class ItemMenuGroupTitle extends LinearLayout {

    public TextView title;
    public View rootView;

    public ItemMenuGroupTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        // With attachToRoot false the inflated view is returned rather than this parent, and it is
        // then added exactly once by addView.
        rootView = inflater.inflate(R.layout.item_menu_group_title, this, false);
        title = rootView.findViewById(R.id.item_menu_group_title);
        addView(rootView);

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ItemMenuGroupTitle);

            String title = typedArray.getString(R.styleable.ItemMenuGroupTitle_itemTitle);
            // When the attribute is absent, the layout's own text stays in place.
            if (title != null) this.title.setText(title);

            typedArray.recycle();
        }
    }
}
