/*
 * Builds one process-wide EventBus that takes subscriber info from a fixed index. EventBusHolder's
 * static block constructs an EventBusIndex, which runs that class's static block first. That block
 * fills the shared map before the bus is built, and getEventBus then hands out that single
 * instance. The index registers the two plugin activity base classes with empty method arrays. The
 * bus therefore finds entries for them but no subscribing methods in the index.
 */
package jaldalix.optional.union;

import com.volcengine.zeus.activity.GeneratePluginActivity;
import com.volcengine.zeus.activity.GeneratePluginAppCompatActivity;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * 利用 eventbus-index 管理订阅关联关系
 */
public class EventBusHolder {
    private static final EventBus eventBus;

    static {
        // 初始化 EventBus 时使用 addIndex 方法传入索引对象.
        eventBus = EventBus.builder().addIndex(new EventBusIndex()).build();
    }

    public static EventBus getEventBus() {
        return eventBus;
    }

    /**
     * EventBus 索引类。
     */
    public static class EventBusIndex implements SubscriberInfoIndex {
        private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

        /**
         * Each info is passed through ZeusTransformUtils.wrapperContextForParams before it is
         * keyed by its subscriber class. Registering the same class twice keeps only the later
         * info in the HashMap.
         */
        private static void register(SubscriberInfo info) {
            info = (SubscriberInfo) ZeusTransformUtils.wrapperContextForParams(info, SubscriberInfo.class, "jaldalix.plugin.union");
            SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
        }

        static {
            SUBSCRIBER_INDEX = new HashMap<>();
            // The true argument is SimpleSubscriberInfo's shouldCheckSuperclass flag, so EventBus
            // also looks at the superclasses of these activity classes.
            register(new SimpleSubscriberInfo(
                    GeneratePluginAppCompatActivity.class, true, new SubscriberMethodInfo[]{
                    // nothing
            }));
            register(new SimpleSubscriberInfo(GeneratePluginActivity.class, true, new SubscriberMethodInfo[]{
                    // nothing
            }));
        }

        private EventBusIndex() {

        }

        @Override
        public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
            // Classes with no entry give null, which tells EventBus the index has nothing for
            // them.
            SubscriberInfo info = (SubscriberInfo) ZeusTransformUtils.preCheckCast(this.SUBSCRIBER_INDEX.get(subscriberClass),
                    SubscriberInfo.class, "jaldalix.plugin.union");
            if (info != null) {
                return info;
            } else {
                return null;
            }
        }
    }
}
