/*
 * Holds a time span as one long: the unit bit described above the class, plus the signed amount in
 * the remaining bits, read with an arithmetic shift right by one. Two raw values stand for
 * positive and negative infinity, and convertDurationUnit maps them to Long.MAX_VALUE and
 * Long.MIN_VALUE. compareTo, equals and hashCode work on the raw long. toString splits the value
 * into days, hours, minutes, seconds and a fraction, printing forms such as "1d 2h 3m 4.5s".
 */
package time;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;
import kotlin.time.DurationJvmKt;
import kotlin.time.DurationUnit;

// The lowest bit of the raw value selects its unit: 0 for nanoseconds, 1 for milliseconds.
public final class Duration implements Comparable {
    public static final int ZERO;
    public static final long INFINITE;
    public static final long NEG_INFINITE;
    public final long rawValue;

    static {
        ZERO = 0;
        boolean marker = DurationJvmKt.getDurationAssertionsEnabled();
        INFINITE = Long.MAX_VALUE;
        NEG_INFINITE = -9223372036854775805L;
    }

    /**
     * Infinities saturate; otherwise the unit bit chooses the source unit, and TimeUnit.convert,
     * which truncates and saturates on overflow, scales rawValue >> 1. Raw 3001 is 1500 ms, which
     * gives 1 in SECONDS.
     */
    public static final long convertDurationUnit(long rawValue, DurationUnit durationUnit) {
        long converted;
        Intrinsics.checkNotNullParameter(durationUnit, "unit");
        if (rawValue == INFINITE) {
            converted = Long.MAX_VALUE;
        } else if (rawValue == NEG_INFINITE) {
            converted = Long.MIN_VALUE;
        } else {
            DurationUnit sourceUnit;
            if ((1 & ((int) rawValue)) == 0) {
                sourceUnit = DurationUnit.NANOSECONDS;
            } else {
                sourceUnit = DurationUnit.MILLISECONDS;
            }
            Intrinsics.checkNotNullParameter(sourceUnit, "sourceUnit");
            converted = durationUnit.getTimeUnit$kotlin_stdlib().convert(rawValue >> 1, sourceUnit.getTimeUnit$kotlin_stdlib());
        }
        return converted;
    }

    @Override
    public final int compareTo(Object obj) {
        long other = ((Duration) obj).rawValue;
        long self = this.rawValue;
        long mixed = self ^ other;
        int order = 0;
        int result;
        // mixed has its sign bit clear when both values share a sign, and its low bit set when
        // their units differ; only then are the raw magnitudes not comparable directly.
        if (mixed >= 0L && (1 & ((int) mixed)) != 0) {
            // same sign, different units
            result = ((int) self & 1) - ((int) other & 1);
            if (self < 0L) {
                result = -result;
            }
        } else {
            // With the same unit or opposite signs the raw longs compare directly; nanosecond raws
            // 10 and 14 (5 ns and 7 ns) give -1.
            if (self < other) {
                order = -1;
            } else if (self != other) {
                order = 1;
            }
            result = order;
        }
        return result;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Duration) {
            // Equality is on the raw bits, so the unit bit takes part.
            return this.rawValue == ((Duration)obj).rawValue;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long value = this.rawValue;
        // Folds the high 32 bits into the low ones, as Long.hashCode does.
        return (int)(value ^ value >>> 32);
    }

    @Override
    public final String toString() {
        long value = this.rawValue;
        String result;
        if (value == 0L) {
            result = "0s";
        } else if (value == INFINITE) {
            result = "Infinity";
        } else if (value == NEG_INFINITE) {
            result = "-Infinity";
        } else {
            boolean negative = value < 0L;
            StringBuilder builder = new StringBuilder();
            if (negative) {
                builder.append('-');
            }
            if (value < 0L) {
                // absolute value, keeping the unit bit
                value = ((int) value & 1) + (-(value >> 1) << 1);
                boolean marker = DurationJvmKt.getDurationAssertionsEnabled();
            }
            long days = Duration.convertDurationUnit(value, DurationUnit.DAYS);
            // The remainders split the total into clock fields: 90061 s gives days 1, hours 1,
            // minutes 1 and seconds 1.
            int hours = Duration.isInfinite(value) ? 0 : (int) (Duration.convertDurationUnit(value, DurationUnit.HOURS) % 24);
            int minutes = Duration.isInfinite(value) ? 0 : (int) (Duration.convertDurationUnit(value, DurationUnit.MINUTES) % 60);
            int seconds = Duration.isInfinite(value) ? 0 : (int) (Duration.convertDurationUnit(value, DurationUnit.SECONDS) % 60);
            int nanos;
            if (Duration.isInfinite(value)) {
                nanos = 0;
            } else {
                long shifted = value >> 1;
                long fraction;
                if ((1 & ((int) value)) == 1) {
                    // Sub-second part in nanoseconds; for a millisecond value it is the last three
                    // digits times one million, so 1500 ms gives 500000000.
                    fraction = shifted % 1000 * 1000000;
                } else {
                    fraction = shifted % 1000000000;
                }
                nanos = (int) fraction;
            }
            boolean hasDays = days != 0L;
            boolean hasHours = hours != 0;
            boolean hasMinutes = minutes != 0;
            boolean hasSeconds = seconds != 0 || nanos != 0;
            int components;
            if (hasDays) {
                builder.append(days);
                builder.append('d');
                components = 1;
            } else {
                components = 0;
            }
            // A zero hour field is still printed between days and smaller fields, as in "1d 0h
            // 5m"; minutes follow the same rule before seconds.
            if (hasHours || (hasDays && (hasMinutes || hasSeconds))) {
                int next = components + 1;
                if (components > 0) {
                    builder.append(' ');
                }
                builder.append(hours);
                builder.append('h');
                components = next;
            }
            if (hasMinutes || (hasSeconds && (hasHours || hasDays))) {
                int next = components + 1;
                if (components > 0) {
                    builder.append(' ');
                }
                builder.append(minutes);
                builder.append('m');
                components = next;
            }
            if (hasSeconds) {
                int next = components + 1;
                if (components > 0) {
                    builder.append(' ');
                }
                appendSeconds: {
                    int width;
                    String unitName;
                    // With no larger field, sub-second values move to the largest unit that fits:
                    // 1234000 ns becomes seconds 1 and nanos 234000 with unit "ms" and 6 fraction
                    // digits, and a value below 1000 ns prints as a plain count with "ns".
                    if (seconds == 0 && !hasDays && !hasHours && !hasMinutes) {
                        if (nanos >= 1000000) {
                            seconds = nanos / 1000000;
                            nanos %= 1000000;
                            width = 6;
                            unitName = "ms";
                        } else {
                            if (nanos < 1000) {
                                builder.append(nanos);
                                builder.append("ns");
                                break appendSeconds;
                            }
                            seconds = nanos / 1000;
                            nanos %= 1000;
                            unitName = "us";
                            width = 3;
                        }
                    } else {
                        unitName = "s";
                        width = 9;
                    }
                    builder.append(seconds);
                    if (nanos != 0) {
                        builder.append('.');
                        // Left-padding to width keeps leading zeros, so 5000 with width 9 becomes
                        // "000005000".
                        String digits = StringsKt.padStart(String.valueOf(nanos), width, '0');
                        int length = digits.length();
                        int lastNonZero = -1;
                        int index = length - 1;
                        if (index >= 0) {
                            while (true) {
                                int previous = index - 1;
                                if (digits.charAt(index) != '0') {
                                    lastNonZero = index;
                                    break;
                                }
                                if (previous < 0) {
                                    break;
                                }
                                index = previous;
                            }
                        }
                        // keep the digits up to the last non-zero one, rounded up to groups of three
                        int end = lastNonZero + 1;
                        // Trims trailing zeros but keeps whole groups of three: "500000000" has
                        // its last non-zero digit at index 0, so end is 1 and the output is
                        // "1.5s", while "123400" gives end 4, raised to 6, so all six digits stay.
                        if (end >= 3) {
                            end += 2;
                            end = end / 3 * 3;
                        }
                        builder.append(digits, 0, end);
                    }
                    builder.append(unitName);
                }
                components = next;
            }
            // With several fields the text is wrapped after the sign, as in "-(1h 30m)", while a
            // single field stays "-5ns".
            if (negative && components > 1) {
                builder.insert(1, '(').append(')');
            }
            result = builder.toString();
            Intrinsics.checkNotNullExpressionValue(result, "StringBuilder().apply(builderAction).toString()");
        }
        return result;
    }

    public Duration(long rawValue) {
        this.rawValue = rawValue;
    }

    /**
     * True only for the two sentinel raw values.
     */
    public static final boolean isInfinite(long rawValue) {
        return rawValue == INFINITE || rawValue == NEG_INFINITE;
    }
}
