/*
 * Lists the stored trips in a RecyclerView and opens TripActivity for a tapped trip. It passes the
 * trip's sessionId as the "tripId" extra that TripActivity searches for. The trips field holds the
 * list given to the adapter, and onPrepareOptionsMenu reads it to decide whether the clear action
 * is enabled. Clearing empties and saves a fresh TripsBase, then rebuilds the adapter around its
 * list.
 */
package air.StrelkaSD;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.Statistics.TripsBase;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.traffic.Session;
import app.ui.adapters.TripsAdapter;

import java.util.ArrayList;

public class TripsListActivity extends AppCompatActivity {
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public TripsAdapter adapter;
    public ArrayList<Session> trips;

    /**
     * Called from onCreate and again after clearing; each call builds a new layout manager and
     * adapter, so trips must be set before it runs.
     */
    public final void setupRecyclerView() {
        recyclerView = findViewById(R.id.trips_recycler_view);
        layoutManager = new LinearLayoutManager(this);
        adapter = new TripsAdapter(trips);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // The sessionId sent here is the value TripActivity compares against each stored trip.
        adapter.clickListener = trip -> startActivity(new Intent(this, TripActivity.class).putExtra("tripId", trip.sessionId));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trips_list);

        getSupportActionBar().setTitle(getResources().getString(R.string.trips_history));
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryLight));
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimarySubDark));

        // A new TripsBase is loaded only if it reports not loaded.
        TripsBase base = new TripsBase();
        if (!base.loaded) {
            base.load();
        }
        trips = base.trips;

        setupRecyclerView();
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.clear_trips) {
            TripsBase base = new TripsBase();
            if (!base.loaded) {
                base.load();
            }
            // The list is emptied in memory before save persists the empty state.
            base.trips.clear();
            base.save();

            // load runs again only if the base still reports not loaded; otherwise trips becomes
            // the list that was just cleared.
            if (!base.loaded) {
                base.load();
            }
            trips = base.trips;
            setupRecyclerView();
            Toast.makeText(this, getString(R.string.trip_history_cleared), Toast.LENGTH_LONG).show();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.trip_list_menu, menu);
        return true;
    }

    @Override
    public final boolean onPrepareOptionsMenu(final Menu menu) {
        MenuItem clearTrips = menu.findItem(R.id.clear_trips);
        // The clear action is enabled only while trips has at least one entry at the moment the
        // menu is prepared.
        if (trips.size() > 0) {
            clearTrips.setEnabled(true);
        } else {
            clearTrips.setEnabled(false);
        }
        return true;
    }
}
