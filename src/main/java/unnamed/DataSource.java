/*
 * Names where a packet's data comes from: shared memory, UDP, or not set.
 */
package unnamed;

public enum DataSource {
	NOT_SET, SHMEM, UDP
}
