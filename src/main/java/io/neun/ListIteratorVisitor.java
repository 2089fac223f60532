package io.neun;

import java.util.ListIterator;

/**
 * Visitor for a {@link ListIterator} over {@link ListItem} instances.
 */
public interface ListIteratorVisitor {

    /**
     * @param iter the iterator of list items to accept.
     */
    void visit(ListIterator<ListItem> iter);
}
