/*
 * Holds fixed result codes as int constants: four named negative codes, -1 for unknown, and one
 * positive code.
 */
package jaldalix.optional.union;

public class ErrorCodes {
    public static final int ERROR_CODE_NEG_4001= -4001;
    public static final int ERROR_CODE_NEG_16000= -16000;
    public static final int ERROR_CODE_NEG_3000= -3000;
    public static final int ERROR_CODE_UNKNOWN= -1;
    public static final int ERROR_CODE_NEG_4201= -4201;
    public static final int ERROR_CODE_201101= 201101;
}
