/*
 * Converts a one-based slot to a zero-based index by subtracting one, so slot 3 gives 2; nothing
 * is range-checked.
 */
package air.StrelkaSD.Settings;

/** An onboard-computer slot (1..9, see SettingsSlots) as its position 0..8 in SettingsSlots.slotValues(). */
public final class ComputerSlotType {

    public static int fromSlot(int slot) {
        return slot - 1;
    }
}
