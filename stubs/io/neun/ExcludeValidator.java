/* Stand-in for the validator type that the io.neun qualifier annotations name by class (its library is unknown). */
package io.neun;

public interface ExcludeValidator {
}
