package app.infoc.data;

/** Holds one value. */
public class DataHolder<T> {
    public T value;
}
