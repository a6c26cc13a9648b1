package jaldalix.optional.union;

/** A JS bridge through which a web page sets the title of its screen. */
public interface TitleBridge {
    void setTitleListener(TitleListener listener);
}
