package jaldalix.optional.union;

import java.io.Serializable;

/**
 * One agreement page that ProtocolFragment shows. Callers fill it in different ways: the login
 * agreement links set name and url, the login page sets title and url, the real-name page sets
 * title and puts the address into content. ProtocolFragment therefore takes the title from title
 * or else name, and the address from url or else content.
 * <p>
 * Serializable because it travels in the fragment arguments under "protocol_info", alone or in an
 * ArrayList.
 */
public class ProtocolInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Title shown in the page's title bar. */
    public String title;

    /** Display name of the agreement, used as the title when no title is set. */
    public String name;

    /** Address of the agreement page. */
    public String url;

    /** Address of the agreement page when url is not set. */
    public String content;

    public ProtocolInfo() {
    }

    /** The title to show: title, or name when title is empty. May be null. */
    public String getDisplayTitle() {
        return title != null && title.length() > 0 ? title : name;
    }

    /** The address to load: url, or content when url is empty. May be null. */
    public String getPageUrl() {
        return url != null && url.length() > 0 ? url : content;
    }
}
