/* Stand-in for the type ListIteratorVisitor names (its library is unknown). */
package io.neun;

public interface ListItem {
}
