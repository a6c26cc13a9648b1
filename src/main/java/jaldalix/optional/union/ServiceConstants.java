/*
 * Holds the customer service base URL and application key constants.
 */
package jaldalix.optional.union;

public interface ServiceConstants {

    String SERVICE_URL = "https://cs.service.example/";
    String APP_KEY = "YOUR_APP_KEY";
}
