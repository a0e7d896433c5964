package unnamed;

import java.util.LinkedList;

/**
 * A list that keeps at most capacity elements: add appends, and drops the oldest once the list is full.
 */
public class BoundedList<E> extends LinkedList<E> {

    private final int capacity;

    public BoundedList(final int capacity) {
        this.capacity = capacity;
    }

    @Override
    public boolean add(final E element) {
        super.add(element);
        while (size() > capacity) {
            removeFirst();
        }
        return true;
    }
}
