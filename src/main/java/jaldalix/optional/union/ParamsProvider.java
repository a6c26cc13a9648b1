package jaldalix.optional.union;

import java.util.List;
import java.util.Map;

/**
 * Supplies custom data, counters, tags and other values.
 */
public interface ParamsProvider {

    /**
     * AppGlobals.init wraps the provider for the plugin context before using it.
     */
    Map<String, Integer> getCounters();

    List<String> getTags();

    Map<String, Object> getCustomData();

    String getAppVersion();

    String getChannel();

    long getTimestamp();

}
