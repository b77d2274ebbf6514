/*
 * Lets the user pick a camera type, a speed and a direction mode for one camera object. The object
 * is either new (cameraId 0) or an existing one read from DataBase by id. The working values live
 * in speed, type and dirType, while the initial* fields hold what the stored camera had; position
 * and dir come from the launching intent. All of these go into the saved instance state and come
 * back in onCreate, which reads the database only on a fresh start. refreshViews repaints every
 * control from these fields after creation, on start and on resume; each click listener receives
 * this activity, and each type slot also receives its index.
 */
package air.StrelkaSD;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.DataBase.DataBase;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Views.ItemCamType;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import androidx.core.content.ContextCompat;

import app.ui.listeners.ActionClickListener2;
import app.ui.listeners.ButtonClickListener;
import app.ui.listeners.DialogClickListener2;
import app.ui.listeners.MenuClickListener2;
import app.ui.listeners.NavClickListener;
import app.ui.listeners.ScreenClickListener;
import app.ui.listeners.SlotClickListener;
import app.ui.listeners.ViewActionClickListener;

import androidx.appcompat.content.res.AppCompatResources;

import app.support.CameraTypes;

import app.traffic.Intersection;

public class CamEditorActivity extends AppCompatActivity {
	/**
	 * Type codes from CameraTypes; typeViews is a parallel array, so typeViews[i] shows and
	 * selects typeIds[i].
	 */
	public final int[] typeIds = CameraTypes.typeCodes;
	public final ItemCamType[] typeViews = new ItemCamType[typeIds.length];
	public TextView speedNoControlText;
	/**
	 * Working speed, starting at 60 for a new object; 0 makes refreshViews show the
	 * no-speed-control text and box instead of a number.
	 */
	public int speed = 60;
	public TextView speedValueText;
	public ImageButton speedUpButton;
	public ImageButton speedDownButton;
	public ImageButton frontModeButton;
	public ImageButton rearModeButton;
	public ImageButton frontAndRearModeButton;
	public Button cancelButton;
	public Button saveButton;
	public ImageView speedBox;
	public ImageView camIcon;
	public final int defaultDir = 1;
	public int cameraId;
	/**
	 * Working camera type; the constructor starts it at 5, so a new object opens with that type
	 * selected.
	 */
	public int type;
	public int initialType;
	public int initialSpeed;
	public int initialSpeedControlId;
	public int dir;
	public float latitude;
	public float longitude;
	/**
	 * Direction mode read by refreshViews: 3 highlights the rear button, 4 the front-and-rear
	 * button, and any other value the front button; the constructor starts it at 1.
	 */
	public int dirType;
	public int initialDirType;
	public final AppSettings settings;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_cam_editor );
		getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
		getWindow().setStatusBarColor( ContextCompat.getColor( this, R.color.colorPrimary ) );
		getWindow().setNavigationBarColor( ContextCompat.getColor( this, R.color.colorPrimary ) );
		speedNoControlText = findViewById( R.id.speed_no_control_description );
		speedValueText = findViewById( R.id.speed_value );
		speedUpButton = findViewById( R.id.btn_speed_up );
		speedDownButton = findViewById( R.id.btn_speed_down );
		frontModeButton = findViewById( R.id.btn_front_mode );
		rearModeButton = findViewById( R.id.btn_rear_mode );
		frontAndRearModeButton = findViewById( R.id.btn_front_and_rear_mode );
		cancelButton = findViewById( R.id.btn_cancel );
		saveButton = findViewById( R.id.btb_save );
		speedBox = findViewById( R.id.speed_box );
		camIcon = findViewById( R.id.cam_icon );
		// A restored bundle wins over the intent so that edits made before recreation survive;
		// these keys must match the ones written in onSaveInstanceState.
		if (savedInstanceState != null) {
			speed = savedInstanceState.getInt( "speed" );
			type = savedInstanceState.getInt( "type" );
			cameraId = savedInstanceState.getInt( "cameraID" );
			dir = savedInstanceState.getInt( "dir" );
			latitude = savedInstanceState.getFloat( "latitude" );
			longitude = savedInstanceState.getFloat( "longitude" );
			initialSpeedControlId = savedInstanceState.getInt( "initialSpeedControlID" );
			initialSpeed = savedInstanceState.getInt( "initialSpeed" );
			initialType = savedInstanceState.getInt( "initialType" );
			dirType = savedInstanceState.getInt( "dirType" );
			initialDirType = savedInstanceState.getInt( "initialDirType" );
		} else {
			// Absent intent extras default to 0, and a cameraID of 0 means a new object.
			cameraId = getIntent().getIntExtra( "cameraID", 0 );
			latitude = getIntent().getFloatExtra( "latitude", 0 );
			longitude = getIntent().getFloatExtra( "longitude", 0 );
			dir = getIntent().getIntExtra( "dir", 0 );
		}
		// The database is read only on a fresh start; after recreation it would otherwise
		// overwrite the restored fields with the stored camera's values.
		if (cameraId != 0 && savedInstanceState == null) {

			Intersection camera = DataBase.instance.getCamById( cameraId );
			initialType = camera.roadType;
			initialDirType = camera.direction;
			// types 4, 41 and 42 take the second speed value and control id 2
			if (camera.roadType == 4 || camera.roadType == 41 || camera.roadType == 42) {
				// getSpeeds returns the array for the current vehicle mode; for example, a type-41
				// camera takes speeds[1] and looks up its detector with 2, while a type-5 camera
				// takes speeds[0] and uses 1.
				initialSpeed = camera.getSpeeds( settings.getVehicleMode() )[1];
				initialSpeedControlId = camera.findBestDetector( settings.getVehicleMode(), (byte) 2 );
			} else {
				initialSpeed = camera.getSpeeds( settings.getVehicleMode() )[0];
				initialSpeedControlId = camera.findBestDetector( settings.getVehicleMode(), (byte) 1 );
			}
			// The working values start equal to the stored ones, so the editor opens showing the
			// camera as stored.
			speed = initialSpeed;
			type = initialType;
			dirType = initialDirType;
		}
		TextView headerView = findViewById( R.id.editor_header );
		// The title is the new-object text only when cameraId is 0.
		headerView.setText( cameraId == 0 ? getString( R.string.editor_title_new_object ) : getString( R.string.editor_title_edit_object ) );
		TextView localModeNotice = findViewById( R.id.text_only_local_mode );
		LinearLayout localModeBorder = findViewById( R.id.local_mode_horizontal_border );
		// The local-only notice shows while the feature is locked, and its border copies the
		// notice's visibility.
		localModeNotice.setVisibility( settings.isFeatureUnlocked() ? View.GONE : View.VISIBLE );
		localModeBorder.setVisibility( localModeNotice.getVisibility() );
		LinearLayout camSelectViewGroup = findViewById( R.id.cam_types_container );
		// Cleared first so the container holds only the items built below, one per type code.
		camSelectViewGroup.removeAllViews();
		for (int i = 0; i < typeViews.length; i++) {
			typeViews[i] = new ItemCamType( this );
			typeViews[i].setText( CameraTypes.getStringResId( this, typeIds[i] ) );
			typeViews[i].setImage( CameraTypes.getDrawableResId( this, typeIds[i] ) );
			// Each slot listener receives its index i, which maps back to typeIds[i].
			typeViews[i].setOnClickListener( new SlotClickListener( this, i,0 ) );
			// The extra view is hidden in every slot.
			typeViews[i].extraView.setVisibility( View.GONE );
			camSelectViewGroup.addView( typeViews[i] );
		}
		// First paint, done before any listener is attached.
		refreshViews();
		speedUpButton.setOnClickListener( new NavClickListener( 1,this ) );
		speedDownButton.setOnClickListener( new DialogClickListener2( 1,this ) );
		frontModeButton.setOnClickListener( new ViewActionClickListener( 0,this ) );
		rearModeButton.setOnClickListener( new MenuClickListener2( 0,this ) );
		frontAndRearModeButton.setOnClickListener( new ButtonClickListener( 0,this ) );
		saveButton.setOnClickListener( new ActionClickListener2( 0,this ) );
		cancelButton.setOnClickListener( new ScreenClickListener( 0,this ) );
	}

	/**
	 * Reads the fields and changes none of them, so it can be called any number of times.
	 */
	public final void refreshViews() {
		for (int i = 0; i < typeViews.length; i++) {
			// Exactly one slot is selected when type is among typeIds, and none otherwise; type 5
			// selects only the slot whose code is 5.
			typeViews[i].setSelected( typeIds[i] == type );
		}
		camIcon.setImageResource( CameraTypes.getDrawableResId( this, type ) );
		if (speed != 0) {
			speedNoControlText.setVisibility( View.GONE );
			speedValueText.setVisibility( View.VISIBLE );
			speedValueText.setText( String.valueOf( speed ) );
			speedBox.setImageDrawable( AppCompatResources.getDrawable( this, R.drawable.cam_speed_box ) );
		} else {
			speedNoControlText.setVisibility( View.VISIBLE );
			speedValueText.setVisibility( View.GONE );
			speedBox.setImageDrawable( AppCompatResources.getDrawable( this, R.drawable.cam_no_speed_box ) );
		}

		// One of the three direction buttons gets the red tint and the other two light gray; an
		// unlisted dirType falls to default and lights the front button.
		switch (dirType) {
			case 3: {
				frontModeButton.setColorFilter( ContextCompat.getColor( this, R.color.colorLightGray ),
											   PorterDuff.Mode.SRC_IN );
				rearModeButton.setColorFilter( ContextCompat.getColor( this, R.color.colorRedLight ),
											  PorterDuff.Mode.SRC_IN );
				frontAndRearModeButton.setColorFilter( ContextCompat.getColor( this, R.color.colorLightGray ),
													  PorterDuff.Mode.SRC_IN );
				break;
			}
			case 4: {
				frontModeButton.setColorFilter( ContextCompat.getColor( this, R.color.colorLightGray ),
											   PorterDuff.Mode.SRC_IN );
				rearModeButton.setColorFilter( ContextCompat.getColor( this, R.color.colorLightGray ),
											  PorterDuff.Mode.SRC_IN );
				frontAndRearModeButton.setColorFilter( ContextCompat.getColor( this, R.color.colorRedLight ),
													  PorterDuff.Mode.SRC_IN );
				break;
			}
			default: {
				frontModeButton.setColorFilter( ContextCompat.getColor( this, R.color.colorRedLight ),
											   PorterDuff.Mode.SRC_IN );
				rearModeButton.setColorFilter( ContextCompat.getColor( this, R.color.colorLightGray ),
											  PorterDuff.Mode.SRC_IN );
				frontAndRearModeButton.setColorFilter( ContextCompat.getColor( this, R.color.colorLightGray ),
													  PorterDuff.Mode.SRC_IN );
				break;
			}
		}
	}

	/**
	 * Repaints on every resume so the views match the fields after returning from another screen.
	 */
	@Override
	public final void onResume() {
		super.onResume();
		refreshViews();
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		// Stores both the working and the initial values, with latitude and longitude as floats,
		// under the same names that onCreate reads.
		super.onSaveInstanceState( outState );
		outState.putInt( "speed", speed );
		outState.putInt( "type", type );
		outState.putInt( "cameraID", cameraId );
		outState.putInt( "dir", dir );
		outState.putFloat( "latitude", latitude );
		outState.putFloat( "longitude", longitude );
		outState.putInt( "initialSpeed", initialSpeed );
		outState.putInt( "initialSpeedControlID", initialSpeedControlId );
		outState.putInt( "initialType", initialType );
		outState.putInt( "initialDirType", initialDirType );
		outState.putInt( "dirType", dirType );
	}

	@Override
	public final void onStart() {
		super.onStart();
		refreshViews();
	}

	@Override
	public final void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate( savedInstanceState );
	}
	/**
	 * Defaults for a new object: type 5 and direction mode 1, with speed at 60 from its
	 * initialiser and the other values 0.
	 */
	public CamEditorActivity() {
		type = 5;
		initialType = 0;
		initialSpeedControlId = 0;
		initialSpeed = 0;
		dir = 0;
		latitude = 0;
		longitude = 0;
		dirType = 1;
		initialDirType = 1;
		settings = AppSettings.getInstance();
	}
}
