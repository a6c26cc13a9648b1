/*
 * Contract for objects that serialize to a JSON report and name a report type.
 */
package jaldalix.optional.union;

import org.json.JSONObject;

@PluginApi
public interface UnionReportable {
    JSONObject toJson();

    int getReportType();
}
