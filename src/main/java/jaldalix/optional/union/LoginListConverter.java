package jaldalix.optional.union;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Stores the cloud config's list of login ways as JSON text.
 */
public class LoginListConverter {
    private static final Gson GSON = new Gson();

    public static String toJson(List<Integer> loginList) {
        return loginList == null ? null : GSON.toJson(loginList);
    }

    public static List<Integer> fromJson(String json) {
        return json == null ? null : GSON.fromJson(json, new TypeToken<List<Integer>>() { }.getType());
    }
}
