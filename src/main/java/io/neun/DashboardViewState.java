package io.neun;

/** Type of DashboardFragment's view-state field, which nothing reads or sets. */
public final class DashboardViewState {
}
