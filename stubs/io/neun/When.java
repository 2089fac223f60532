/* Stand-in for the When type TypeQualifier's value takes (jsr305's javax.annotation.meta.When has no constant "one"). */
package io.neun;

public enum When {
    one
}
