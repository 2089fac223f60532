package io.neun;

/** Display modes of a seasons/episodes tile (SeasonsAdapter). */
public final class CategoryDisplay {
    public enum Mode { ALL, TOP }
}
