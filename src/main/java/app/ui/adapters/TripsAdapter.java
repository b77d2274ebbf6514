/*
 * Adapts a list of Session objects to RecyclerView rows inflated from item_trip. The list is kept
 * by reference, so a caller that changes it must notify the adapter; clickListener may be set or
 * replaced at any time.
 */
package app.ui.adapters;

import air.StrelkaHUDFREF.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.traffic.Session;

import java.util.ArrayList;

/**
 * One row per stored trip: start, end and the number of cameras passed. A tap hands the trip to
 * clickListener.
 */
public final class TripsAdapter extends RecyclerView.Adapter<TripsAdapter.Holder> {
    public final ArrayList<Session> trips;
    public OnTripClickListener clickListener;

    public TripsAdapter(ArrayList<Session> trips) {
        this.trips = trips;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trip, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Session trip = trips.get(position);
        // The holder keeps no view references, so each bind looks the three text views up again.
        View item = holder.itemView;
        ((TextView) item.findViewById(R.id.item_trip_start_text)).setText(item.getContext().getString(R.string.trip_start_date) + ": " + trip.formatStartTime());
        ((TextView) item.findViewById(R.id.item_trip_end_text)).setText(item.getContext().getString(R.string.trip_end_date) + ": " + trip.formatEndTime());
        ((TextView) item.findViewById(R.id.item_trip_cams_detected_text)).setText(item.getContext().getString(R.string.trip_cams_detected) + ": " + trip.events.size());
        // The listener is read at click time, so with none set a tap does nothing and a later one
        // takes effect without rebinding; the lambda holds the trip bound here.
        item.setOnClickListener(v -> {
            if (clickListener != null) clickListener.onTripClick(trip);
        });
    }

    @Override
    public int getItemCount() {
        return trips.size();
    }

    public interface OnTripClickListener {
        void onTripClick(Session trip);
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
