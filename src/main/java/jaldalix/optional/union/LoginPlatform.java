package jaldalix.optional.union;

/**
 * The platforms a login goes through, each with its login type code: the user type that the
 * server is sent and that the account keeps (1 device, 2 phone, 3 and 4 the two third-party
 * accounts).
 */
public enum LoginPlatform {
    Device(1),
    Phone(2),
    Toutiao(3),
    Aweme(4);

    public final int typeId;

    LoginPlatform(int typeId) {
        this.typeId = typeId;
    }
}
