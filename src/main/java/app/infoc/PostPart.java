package app.infoc;

/** One part of a post's body: encoded rows. */
public class PostPart {
    public final byte[] data;

    public PostPart(byte[] data) {
        this.data = data;
    }
}
