/* Stand-in for the crash SDK's dump parameter source (DumpParamsSource). */
package jaldalix.optional.union;

import java.util.Map;

public interface DumpParamsSource {
    Map<? extends String, ? extends String> getDumpParams(DumpType dumpType);
}
