/*
 * Shows a truck icon together with the distance to the nearest truck camera. The icon is fixed in
 * the constructor, and setDistance rewrites the text on each call.
 */
package air.StrelkaSD.Views;

import air.StrelkaHUDFREF.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

public class NearestTruckCamView extends LinearLayout {

    public ImageView truckIcon;
    public TextView distanceText;
    public View rootView;

    public NearestTruckCamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        rootView = inflater.inflate(R.layout.nearest_truck_cam, this, false);

        truckIcon = rootView.findViewById(R.id.truck_icon);
        distanceText = rootView.findViewById(R.id.nearest_truck_cam_distance);
        truckIcon.setImageResource(R.drawable.vehicle_truck);
        addView(rootView);

    }

    public final void setDistance(int meters) {
        // Builds the number, a space, and the short-meters string upper-cased with Locale.ROOT so
        // the casing does not depend on the device language. For example, 250 gives "250 "
        // followed by that string in capitals.
        String text = meters + " " + getContext().getString(R.string.meters_short).toUpperCase(Locale.ROOT);
        distanceText.setText(text);
    }

}
