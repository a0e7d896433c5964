package unnamed;

/**
 * Counts the lap rows written to the local database and the time spent writing them.
 */
final class LapWriteStats {

	private long count;
	private long totalNanos;

	final synchronized void recordTiming(long nanos) {
		count++;
		totalNanos += nanos;
	}

}
