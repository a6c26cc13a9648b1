/*
 * Holds the drawer tab setup: two tab lists read from the "horizontal_list" and "tab_list" keys,
 * plus built-in default tabs made from plugin resources. Server tabs carry text, icon URLs, a
 * default flag and a target type. DrawerTab.createTab builds a default tab for one of six tab
 * types by looking up a title, a hint and an icon drawable through a plugin-wrapped context.
 * createTab first offers its arguments to PatchProxy and returns the patch result whenever one is
 * present.
 */
package jaldalix.optional.union;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.plugin.union.R;

import java.util.List;

public class DrawerTabConfig {

    /**
     * Either list is null when its key is missing from the parsed JSON.
     */
    @SerializedName("horizontal_list")
    public List<DrawerTab> horizontalList;
    @SerializedName("tab_list")
    public List<DrawerTab> tabList;


    public static class DrawerTab {
        /**
         * Passed to the PatchProxy.proxy call in createTab; nothing in this class assigns it.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Tab types accepted by createTab. The values 0 to 5 are switched on directly, so changing
         * one changes which resources a caller gets.
         */
        public static final int TAB_ACTIVITY = 0;
        public static final int TAB_GIFT = 2;
        public static final int TAB_MY_ASSETS = 3;
        public static final int TAB_NOTICE = 1;
        public static final int TAB_OTHER = 4;
        public static final int TAB_VIDEO = 5;
        /**
         * Possible values of targetType; no code here branches on them.
         */
        public static final int TARGET_TYPE_0 = 0;
        public static final int TARGET_TYPE_1 = 1;
        public static final int TARGET_TYPE_10 = 10;
        public static final int TARGET_TYPE_2 = 2;
        public static final int TARGET_TYPE_3 = 3;
        public static final int TARGET_TYPE_4 = 4;
        public static final int TARGET_TYPE_5 = 5;
        public static final int TARGET_TYPE_6 = 6;
        public static final int TARGET_TYPE_7 = 7;
        public static final int TARGET_TYPE_8 = 8;
        public static final int TARGET_TYPE_9 = 9;
        @SerializedName("content")
        public String content;
        /**
         * Read from the "default" key as an int, not a boolean.
         */
        @SerializedName("default")
        public int isDefault;
        @SerializedName("desc")
        public String desc;
        @SerializedName("detail_icon")
        public String detailIcon;
        @SerializedName("guide_icon")
        public String guideIcon;
        @SerializedName("icon")
        public String icon;
        /**
         * subType, titleIcon and tabType are boxed Integers set by the private constructor and
         * createTab; both public constructors leave them null.
         */
        @Expose
        public Integer subType;
        @SerializedName("target_type")
        public int targetType;
        @SerializedName("title")
        public String title;
        /**
         * Mapped drawable id, set only for TAB_NOTICE and TAB_GIFT tabs and null on every other
         * tab.
         */
        @Expose
        public Integer titleIcon;
        @Expose
        public Integer tabType;

        public DrawerTab() {

        }

        /**
         * Builds a server-style entry; tabType, subType, titleIcon and guideIcon are left unset.
         */
        public DrawerTab(String title, String desc, String icon, String detailIcon,
                int isDefault, String content, int targetType) {
            this.title = title;
            this.desc = desc;
            this.icon = icon;
            this.detailIcon = detailIcon;
            this.isDefault = isDefault;
            this.content = content;
            this.targetType = targetType;
        }

        /**
         * Used only by createTab. The iconRes drawable id is stored in subType, so the String icon
         * field stays null on default tabs.
         */
        private DrawerTab(int tabType, String title, String desc, int iconRes) {
            this.tabType = tabType;
            this.subType = iconRes;
            this.title = title;
            this.desc = desc;
        }

        /**
         * Returns a default tab for tabType, or null when tabType matches none of the six TAB_
         * constants; for example 7 falls through the switch. needPrefix matters only for TAB_VIDEO
         * and TAB_MY_ASSETS, where true picks the longer title string.
         */
        public static DrawerTab createTab(Context context, int tabType,
                boolean needPrefix) {
            // A non-null PatchProxy result replaces the whole method body. needPrefix is passed as
            // a Byte of 1 or 0.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context,
                            new Integer(tabType), new Byte(needPrefix ? (byte) 1 : (byte) 0)}, null,
                    changeQuickRedirect, true, "a79b05b2a1c5679cbb2252479894041e");
            if (result != null) {
                return (DrawerTab) result.result;
            }
            // Strings and drawables are looked up through the context wrapped for
            // "jaldalix.plugin.union", not through the caller's context directly.
            Context pluginContext = (Context) ZeusTransformUtils.wrapperContextForParams(
                    context, Context.class, "jaldalix.plugin.union");
            // Stays null unless one of the cases below matches.
            DrawerTab tab = null;
            switch (tabType) {
                case TAB_ACTIVITY:
                    // Each resource id goes through ZeusTransformUtils.mapRes together with its
                    // type and name. The name string must refer to the same resource as the id.
                    tab = new DrawerTab(tabType,
                            pluginContext.getString(
                                    ZeusTransformUtils.mapRes(R.string.union_drawer_default_tab_activity, "string", "union_drawer_default_tab_activity")), pluginContext
                            .getString(
                                    ZeusTransformUtils.mapRes(R.string.union_drawer_default_tab_activity_hint, "string", "union_drawer_default_tab_activity_hint")),
                            ZeusTransformUtils.mapRes(R.drawable.union_drawer_icon_activity, "drawable", "union_drawer_icon_activity"));
                    break;
                case TAB_VIDEO:
                    // needPrefix=true picks union_drawer_game_video and false picks
                    // union_drawer_video. The name string on the next line must make the same
                    // choice.
                    int recordTitleResId = needPrefix ? R.string.union_drawer_game_video
                            : R.string.union_drawer_video;
                    String recordTitleResIdObfuried = needPrefix ? "union_drawer_game_video"
                            : "union_drawer_video";
                    String recordTitle = pluginContext.getString(
                            ZeusTransformUtils.mapRes(recordTitleResId, "string",
                                    recordTitleResIdObfuried));
                    tab = new DrawerTab(tabType, recordTitle, pluginContext
                            .getString(
                                    ZeusTransformUtils.mapRes(R.string.union_drawer_video_prompt, "string", "union_drawer_video_prompt")),
                            ZeusTransformUtils.mapRes(R.drawable.union_drawer_tab_record, "drawable", "union_drawer_tab_record"));
                    break;
                case TAB_OTHER:
                    tab = new DrawerTab(tabType,
                            pluginContext.getString(
                                    ZeusTransformUtils.mapRes(R.string.union_drawer_default_tab_other, "string", "union_drawer_default_tab_other")), pluginContext
                            .getString(
                                    ZeusTransformUtils.mapRes(R.string.union_drawer_default_tab_other_hint, "string", "union_drawer_default_tab_other_hint")),
                            ZeusTransformUtils.mapRes(R.drawable.union_drawer_icon_other, "drawable", "union_drawer_icon_other"));
                    break;
                case TAB_NOTICE:
                    tab = new DrawerTab(tabType,
                            pluginContext.getString(
                                    ZeusTransformUtils.mapRes(R.string.union_drawer_default_tab_notice, "string", "union_drawer_default_tab_notice")), pluginContext
                            .getString(
                                    ZeusTransformUtils.mapRes(R.string.union_drawer_default_tab_notice_hint, "string", "union_drawer_default_tab_notice_hint")),
                            ZeusTransformUtils.mapRes(R.drawable.union_drawer_icon_notice, "drawable", "union_drawer_icon_notice"));
                    // Only notice and gift tabs get a titleIcon, and it is set after construction.
                    tab.titleIcon = ZeusTransformUtils.mapRes(R.drawable.union_drawer_icon_notice_title, "drawable", "union_drawer_icon_notice_title");
                    break;
                case TAB_GIFT:
                    tab = new DrawerTab(tabType,
                            pluginContext.getString(
                                    ZeusTransformUtils.mapRes(R.string.union_drawer_default_tab_gift, "string", "union_drawer_default_tab_gift")), pluginContext
                            .getString(
                                    ZeusTransformUtils.mapRes(R.string.union_drawer_default_tab_gift_hint, "string", "union_drawer_default_tab_gift_hint")),
                            ZeusTransformUtils.mapRes(R.drawable.union_drawer_icon_gift, "drawable", "union_drawer_icon_gift"));
                    tab.titleIcon = ZeusTransformUtils.mapRes(R.drawable.union_drawer_icon_gift_title, "drawable", "union_drawer_icon_gift_title");
                    break;
                case TAB_MY_ASSETS:
                    // needPrefix=true uses the full my-assets title and false uses the _short
                    // variant. The name chosen below has to match.
                    int assetTitleResId = needPrefix ?
                            R.string.union_drawer_default_tab_my_assets :
                            R.string.union_drawer_default_tab_my_assets_short;
                    String assetTitleResIdObfuried = needPrefix
                            ? "union_drawer_default_tab_my_assets"
                            : "union_drawer_default_tab_my_assets_short";
                    String assetTitle = pluginContext.getString(
                            ZeusTransformUtils.mapRes(assetTitleResId, "string",
                                    assetTitleResIdObfuried));
                    tab = new DrawerTab(tabType, assetTitle,
                            pluginContext.getString(
                                    ZeusTransformUtils.mapRes(R.string.union_drawer_default_tab_my_assets_hint, "string", "union_drawer_default_tab_my_assets_hint")),
                            ZeusTransformUtils.mapRes(R.drawable.union_drawer_icon_my_assets, "drawable", "union_drawer_icon_my_assets"));
                    break;
            }
            // Null for unknown tab types, so callers must check it before use.
            return tab;
        }
    }


}
