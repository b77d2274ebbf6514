/*
 * Builds a menu row from the item_menu_description layout and sets it up from XML attributes:
 * title and description text, an icon background, a bottom divider, a choice between the top and
 * top-middle dividers, and a "new" badge. The constructor inflates the layout and keeps its child
 * views in public fields so callers can change them later. It then applies the attributes; a row
 * created without attributes keeps the layout's defaults. showProBadge and the two setters adjust
 * the row after construction.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ItemMenuDescriptionView extends RelativeLayout {

    public TextView title, description;
    public View rootView, badge;
    public LinearLayout topLine, bottomLine, topMiddleLine;
    public ImageView icon, proBadge, arrow;

    public ItemMenuDescriptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        // Inflating with attachToRoot false returns the inflated row itself, so rootView is that
        // row and not this parent. The row is then attached once by the addView call below.
        rootView = inflater.inflate(R.layout.item_menu_description, this, false);
        title = rootView.findViewById(R.id.item_title);
        description = rootView.findViewById(R.id.item_description);
        topLine = rootView.findViewById(R.id.item_line_top);
        bottomLine = rootView.findViewById(R.id.item_line_bottom);
        topMiddleLine = rootView.findViewById(R.id.item_line_top_middle);
        icon = rootView.findViewById(R.id.item_icon);
        badge = rootView.findViewById(R.id.badge);
        proBadge = rootView.findViewById(R.id.item_pro_badge);
        arrow = rootView.findViewById(R.id.item_arrow);
        addView(rootView);

        if (attrs != null) {
            // A TypedArray must be recycled after reading, which the end of this block does; every
            // read below must come before that call.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ItemMenuDescriptionView);

            String title = typedArray.getString(R.styleable.ItemMenuDescriptionView_itemTitle);
            if (title != null) this.title.setText(title);

            String descr = typedArray.getString(R.styleable.ItemMenuDescriptionView_itemDescription);
            // With no description, the text view is set to GONE so it takes no layout space and
            // the row shrinks to the title line.
            if(descr != null) this.description.setText(descr);
            else this.description.setVisibility(GONE);

            Drawable icon = typedArray.getDrawable(R.styleable.ItemMenuDescriptionView_itemIcon);
            // The drawable becomes the image view's background, not its image source. With no
            // icon, the view is removed from the layout instead.
            if(icon != null) this.icon.setBackground(icon);
            else this.icon.setVisibility(GONE);

            boolean bottomLineEnabled = typedArray.getBoolean(R.styleable.ItemMenuDescriptionView_itemLineBottom, false);
            if(!bottomLineEnabled) this.bottomLine.setVisibility(GONE);

            // One flag picks between two dividers. False hides topLine and leaves topMiddleLine as
            // the layout has it; true hides topMiddleLine and leaves topLine.
            boolean topMiddleLine = typedArray.getBoolean(R.styleable.ItemMenuDescriptionView_itemLineTopMiddle, false);
            if(!topMiddleLine) this.topLine.setVisibility(GONE);
            else this.topMiddleLine.setVisibility(GONE);

            boolean newItem = typedArray.getBoolean(R.styleable.ItemMenuDescriptionView_itemBadgeNew, false);
            // The badge is shown only when itemBadgeNew is true, and it defaults to false when the
            // attribute is absent.
            if(!newItem) this.badge.setVisibility(GONE);
            else this.badge.setVisibility(VISIBLE);

            // The pro flag is read, but the pro badge always stays hidden here
            typedArray.getBoolean(R.styleable.ItemMenuDescriptionView_itemPro, false);
            this.proBadge.setVisibility(GONE);

            typedArray.recycle();
        }
    }


    /**
     * Replaces the trailing icon and arrow with the pro badge. Nothing in this class hides the
     * badge or restores the icon and arrow afterwards.
     */
    public final void showProBadge() {
        proBadge.setVisibility(VISIBLE);
        icon.setVisibility(GONE);
        arrow.setVisibility(GONE);
    }

    public void setItemDescription(String str) {
        description.setText(str);
    }

    public void setItemTitle(String str) {
        title.setText(str);
    }

}
