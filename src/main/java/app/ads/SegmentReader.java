/*
 * Holds state for one of two unrelated jobs, chosen by the constructor, with the four fields
 * reused under different types. The no-argument form puts a lock object in currentSegment and uses
 * refCount as a user count and holder as a HandlerThread for acquireLooper. The other form keeps
 * bounds in holder, a threshold in refCount and an e0 reader. In that form setCurrentSegment must
 * run before advance, which narrows a b0_2 interval from the reader's results and returns seek
 * requests through seekInSegment.
 */
package app.ads;

import android.os.HandlerThread;
import android.os.Looper;

import com.google.android.gms.internal.ads.qk1;

import common.Checks;
import media.StateChecks;

public class SegmentReader {
    public Object currentSegment;
    public Object reader;
    public int refCount;
    public Object holder;

    public final Looper acquireLooper() {
        synchronized (this.currentSegment) {
            // The first user after a zero count either starts the thread or, if one already
            // exists, wakes threads waiting on the lock object.
            if (this.refCount == 0) {
                if ((HandlerThread) this.holder == null) {
                    AdLogger.log("Starting the looper thread.");
                    HandlerThread thread = new HandlerThread("LooperProvider");
                    this.holder = thread;
                    thread.start();
                    this.reader = new qk1(((HandlerThread) this.holder).getLooper());
                    AdLogger.log("Looper thread started.");
                } else {
                    AdLogger.log("Resuming the looper thread");
                    this.currentSegment.notifyAll();
                }
            } else {
                Checks.checkNotNull((HandlerThread) this.holder, "Invalid state: handlerThread should already been initialized.");
            }
            // Each call adds one user, so every acquire is counted even when the existing thread
            // is reused.
            this.refCount++;
            return ((HandlerThread) this.holder).getLooper();
        }
    }

    public final void setCurrentSegment(long targetTime) {
        com.google.android.gms.internal.ads.b0_2 segment = (com.google.android.gms.internal.ads.b0_2) this.currentSegment;
        // A segment already built for the same target time is kept, along with any narrowing that
        // advance has applied to it.
        if (segment == null || segment.a != targetTime) {
            com.google.android.gms.internal.ads.a0_2 bounds = (com.google.android.gms.internal.ads.a0_2) this.holder;
            this.currentSegment = new com.google.android.gms.internal.ads.b0_2(targetTime, bounds.a.f(targetTime), bounds.c, bounds.d, bounds.e, bounds.f);
        }
    }

    public SegmentReader(com.google.android.gms.internal.ads.c0_2 seeker, com.google.android.gms.internal.ads.e0 reader, long first, long second, long third, long fourth, long fifth, int threshold) {
        this.reader = reader;
        this.refCount = threshold;
        this.holder = new com.google.android.gms.internal.ads.a0_2(seeker, first, second, third, fourth, fifth);
    }

    // Returns 0 when the input is already at the position, otherwise requests a seek to it.
    public static final int seekInSegment(com.google.android.gms.internal.ads.g0 input, long position, com.google.android.gms.internal.ads.y0_2 seekResult) {
        // Returning 1 leaves the seek target in seekResult.a for the caller.
        if (position == input.d) {
            return 0;
        }
        seekResult.a = position;
        return 1;
    }

    // Narrows the current segment until it is small enough or the target is found.
    public final int advance(com.google.android.gms.internal.ads.g0 input, com.google.android.gms.internal.ads.y0_2 seekResult) {
        while (true) {
            com.google.android.gms.internal.ads.b0_2 segment = (com.google.android.gms.internal.ads.b0_2) this.currentSegment;
            StateChecks.requireNotNull(segment);
            long lowerBound = segment.f;
            long gap = segment.g - lowerBound;
            // Stops once the interval is no wider than the threshold. For example, f 1000, g 1500
            // and threshold 600 give a gap of 500, so the segment is dropped and a seek to 1000 is
            // returned.
            if (gap <= this.refCount) {
                this.currentSegment = null;
                ((com.google.android.gms.internal.ads.e0) this.reader).v();
                return seekInSegment(input, lowerBound, seekResult);
            }
            long nextPosition = segment.h;
            long skip = nextPosition - input.d;
            boolean skipped = false;
            // Gaps of up to 262144 ahead are skipped inside the input, which also keeps the cast
            // to int in range. A backward or larger gap returns a seek to the next position
            // instead and leaves the segment in place for a later call.
            boolean inRange = skip >= 0 && skip <= 262144;
            if (inRange) {
                input.f((int) skip);
                skipped = true;
            }
            if (!skipped) {
                return seekInSegment(input, nextPosition, seekResult);
            }
            input.f = 0;
            com.google.android.gms.internal.ads.d0_2 result = ((com.google.android.gms.internal.ads.e0) this.reader).d(input, segment.b);
            int type = result.a;
            // Result -3 abandons the search and seeks to the estimated position. Result -2 raises
            // the lower bound and -1 lowers the upper bound; both recompute the next position h
            // and loop. Any other type is a hit at result.c.
            if (type == -3) {
                this.currentSegment = null;
                ((com.google.android.gms.internal.ads.e0) this.reader).v();
                return seekInSegment(input, nextPosition, seekResult);
            } else if (type == -2) {
                segment.d = result.b;
                segment.f = result.c;
                segment.h = com.google.android.gms.internal.ads.b0_2.a(segment.b, result.b, segment.e, result.c, segment.g, segment.c);
            } else if (type != -1) {
                long foundPosition = result.c;
                long remaining = foundPosition - input.d;
                // The hit position is skipped to directly only when it lies 0 to 262144 ahead; the
                // returned seek request covers every other case.
                if (remaining >= 0 && remaining <= 262144) {
                    input.f((int) remaining);
                }
                this.currentSegment = null;
                ((com.google.android.gms.internal.ads.e0) this.reader).v();
                return seekInSegment(input, foundPosition, seekResult);
            } else {
                long upperTime = result.b;
                segment.e = upperTime;
                segment.g = result.c;
                segment.h = com.google.android.gms.internal.ads.b0_2.a(segment.b, segment.d, upperTime, segment.f, segment.g, segment.c);
            }
        }
    }

    public SegmentReader() {
        this.holder = null;
        this.reader = null;
        this.refCount = 0;
        this.currentSegment = new Object();
    }
}
