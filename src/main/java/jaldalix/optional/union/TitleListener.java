package jaldalix.optional.union;

/** Hears the title a web page sets through its title bridge. */
public interface TitleListener {
    void onTitleChanged(String title);
}
