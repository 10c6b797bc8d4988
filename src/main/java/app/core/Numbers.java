package app.core;

public final class Numbers {
    public enum NumberType { INT, LONG, BIG_INTEGER }

    private Numbers() {}
}
