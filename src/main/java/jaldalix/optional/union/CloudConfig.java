package jaldalix.optional.union;

import java.io.Serializable;

/**
 * A config block that the server sends with an account (e.g. its vip info).
 */
public class CloudConfig implements Serializable {
}
