package app.infoc;

/** One part of a post's body: encoded rows. */
public class LinkValue {
    public final byte[] data;

    public LinkValue(byte[] data) {
        this.data = data;
    }
}
