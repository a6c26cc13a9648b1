/*
 * Base model for the privacy notice: a header, a title, a content string and two link lists,
 * mapped to privacy_protection_* JSON keys. Defaults are empty strings and immutable empty lists,
 * so no field starts null.
 */
package jaldalix.optional.union;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class PrivacyProtection {

    @SerializedName("privacy_protection_header")
    public String header = "";

    @SerializedName("privacy_protection_title")
    public String title = "";

    @SerializedName("privacy_protection_title_url_list")
    public List<PrivacyLink> titleUrls = Collections.emptyList();

    @SerializedName("privacy_protection_content")
    public String content = "";

    @SerializedName("privacy_protection_content_url_list")
    public List<PrivacyLink> contentUrls = Collections.emptyList();

}
