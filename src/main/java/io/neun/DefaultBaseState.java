/*
 * Final BaseState subclass that adds nothing to the state it inherits.
 */
package io.neun;

public final class DefaultBaseState extends BaseState {
}
