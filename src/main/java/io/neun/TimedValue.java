package io.neun;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.annotations.NonNull;

/**
 * Represents an immutable value associated with a time value.
 * 
 * <p>
 * This class can be seen as a pair of a value and a timestamp.
 * 
 * @param <T> The type of value to timestamp.
 */
public final class TimedValue<T> {

	public final T value;
	public final long time;
	public final TimeUnit unit;

    /**
     * Creates an immutable instance.
     * 
     * @param value value
     * @param time timestamp value
     * @param unit timestamp unit
     */
	public TimedValue(@NonNull T value, long time, @NonNull TimeUnit unit) {
		this.value = value;
		this.time = time;
		// The value may be null, but the unit may not. A null unit fails here, at construction.
		this.unit = Objects.requireNonNull(unit, "unit is null");
	}
	
	/**
	 * Retrieves the time as represented by the supplied <em>unit</em> at object construction time.
     * 
     * @return timestamp value.
	 */
	public long getTime() {
		return time;
	}
	
	/**
	 * Retrieves the time value converted to the specified target timeunit.
     * 
     * @param target target unit
     * @return timestamp value.
	 */
	public long getTimeIn(@NonNull TimeUnit target) {
		// TimeUnit.convert truncates and saturates on overflow. For example, 1500 ms in SECONDS
		// gives 1.
		return target.convert(time, unit);
	}
	
	/**
     * Return the unit of timestamp.
	 * @return unit
	 */
	public @NonNull TimeUnit getUnit() {
		return unit;
	}
	
	/**
     * Return the encapsulated value.
     * @return value.
	 */
	public @NonNull T getValue() {
		return value;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof TimedValue) {
			TimedValue<?> other = (TimedValue<?>)obj;
			// All three parts must match, so 1 s and 1000 ms are not equal.
			return Objects.equals(value, other.value) && time == other.time && Objects.equals(unit, other.unit);
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		int result = (value != null) ? value.hashCode() : 0;
		// Mixes the high bits of time into the int. For example, time 2^32 gives (int)(2^32 ^ 2) =
		// 2.
		result = 31 * result + ((int)(time ^ (time >>> 31)));
		result = 31 * result + unit.hashCode();
		return result;
	}

	@Override
	public String toString() {
		return "Timed[time=" + time + ", unit=" + unit + ", value=" + value + "]";
	}	
}
