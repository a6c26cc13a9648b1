package jaldalix.optional.union;

/**
 * Converts between login type codes (the user type of an account: 1 device, 2 phone, 3 and 4 the
 * two third-party accounts, 101 game account) and login way codes (5 device, 2 phone, 4 and 3
 * the two third-party logins, 6 game login). Login way 1 also means a device login. Codes
 * without a counterpart map to 0.
 */
public class LoginWayMapper {

    private LoginWayMapper() {
    }

    /**
     * Login type code to login way code; the same pairs as AccountEventReporter.convertLoginType
     * for types 1 to 4.
     */
    public static int toLoginWay(int loginType) {
        switch (loginType) {
            case 1:
                return 5;
            case 2:
                return 2;
            case 3:
                return 4;
            case 4:
                return 3;
            case 101:
                return 6;
            default:
                return 0;
        }
    }

    /**
     * Login way code back to the login type code.
     */
    public static int mapLoginWay(int loginWay) {
        switch (loginWay) {
            case 1:
            case 5:
                return 1;
            case 2:
                return 2;
            case 3:
                return 4;
            case 4:
                return 3;
            case 6:
                return 101;
            default:
                return 0;
        }
    }
}
