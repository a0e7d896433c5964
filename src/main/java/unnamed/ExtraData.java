package unnamed;

/**
 * Extra data a PC2/AMS2 store keeps beside its packets. The stores create one; nothing is read
 * from it.
 */
public final class ExtraData {
}
