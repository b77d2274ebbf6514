/*
 * Holds up to 127 tasks in a 128-slot ring, indexed by producer and consumer counters that only
 * grow and are masked with 127. offer stores at the producer index, poll claims the consumer index
 * by compare-and-set, and stealAt takes the task from one given slot. A separate counter tracks
 * how many tasks of mode 1 sit in the buffer.
 */
package app.scheduling;

import kotlinx.coroutines.DebugKt;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Ring buffer of 128 tasks with lock-free offer, poll and steal.
 */
public final class WorkQueue {
    public static final AtomicReferenceFieldUpdater lastScheduledTaskUpdater = AtomicReferenceFieldUpdater.newUpdater(WorkQueue.class, Object.class, "lastScheduledTask");
    public static final AtomicIntegerFieldUpdater producerIndexUpdater = AtomicIntegerFieldUpdater.newUpdater(WorkQueue.class, "producerIndex");
    public static final AtomicIntegerFieldUpdater consumerIndexUpdater = AtomicIntegerFieldUpdater.newUpdater(WorkQueue.class, "consumerIndex");
    public static final AtomicIntegerFieldUpdater blockingTasksInBufferUpdater = AtomicIntegerFieldUpdater.newUpdater(WorkQueue.class, "blockingTasksInBuffer");
    private volatile Object lastScheduledTask;
    private volatile int producerIndex;
    private volatile int consumerIndex;
    private volatile int blockingTasksInBuffer;
    public final AtomicReferenceArray<Task> buffer = new AtomicReferenceArray<>(128);

    /**
     * Tries to add [task] to the local queue.
     */
    public final Task offer(Task task) {
        int slot;
        AtomicIntegerFieldUpdater producer = producerIndexUpdater;
        // The queue is full when the producer is 127 ahead of the consumer; the task is then
        // handed back to the caller, while a null return means it was accepted.
        if (producer.get(this) - consumerIndexUpdater.get(this) == 127) {
            return task;
        }
        // Tasks whose context has mode 1 are counted in blockingTasksInBuffer before they are
        // stored.
        if ((task.context.getTaskMode() == 1 ? (char) 1 : (char) 0) != 0) {
            blockingTasksInBufferUpdater.incrementAndGet(this);
        }
        int index = producer.get(this) & 127;

        // A consumer advances consumerIndex before clearing its slot, so the target slot may still
        // hold the old task; the loop yields until that slot is emptied.
        while (true) {
            slot = index & 127;
            if (this.buffer.get(slot) == null) {
                break;
            }
            Thread.yield();
        }
        // The slot is written before producerIndex grows, so a poll that sees the new index finds
        // the task in place.
        this.buffer.lazySet(slot, task);
        producer.incrementAndGet(this);
        return null;
    }

    /**
     * Tries to poll from the local queue.
     */
    public final Task poll() {
        while (true) {
            int index = consumerIndexUpdater.get(this);
            if (index - producerIndexUpdater.get(this) == 0) {
                return null;
            }
            int slot = index & 127;
            // Only the thread whose compare-and-set wins takes this slot; a losing thread rereads
            // the index and tries again.
            if (consumerIndexUpdater.compareAndSet(this, index, index + 1)) {
                Task polled = this.buffer.getAndSet(slot, null);
                // A slot that is already empty, for example after stealAt, is skipped by retrying
                // at the next index.
                if (polled == null) {
                    continue;
                } else {
                    if ((polled.context.getTaskMode() == 1 ? (char) 1 : (char) 0) != 0) {
                        blockingTasksInBufferUpdater.decrementAndGet(this);
                        // debug flag is read but not used
                        boolean assertionsEnabled = DebugKt.getASSERTIONS_ENABLED();
                    }
                    return polled;
                }
            }
        }
    }

    /**
     * Tries to steal from the current local queue.
     */
    public final Task stealAt(int stealingMode, boolean tailDispatch) {
        int slot = stealingMode & 127;
        Object candidate = this.buffer.get(slot);
        // Nothing is stolen from an empty slot or when the task's mode-1 status differs from
        // tailDispatch: a mode-1 task is taken only with tailDispatch true, and any other task
        // only with false.
        if (candidate == null || ((((Task) candidate).context.getTaskMode() == 1) ^ tailDispatch)) {
            return null;
        }
        // Retries the compare-and-set while the same task is still there, and gives up once
        // another thread has changed the slot.
        while (!this.buffer.compareAndSet(slot, (Task) candidate, null)) {
            if (this.buffer.get(slot) != candidate) {
                return null;
            }
        }
        Task task = (Task) candidate;
        if (tailDispatch) {
            blockingTasksInBufferUpdater.decrementAndGet(this);
        }
        return task;
    }
}
