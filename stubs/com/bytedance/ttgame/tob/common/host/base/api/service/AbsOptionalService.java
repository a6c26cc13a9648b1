// Stand-in for the host's base class of an optional module's service.
package com.bytedance.ttgame.tob.common.host.base.api.service;

public abstract class AbsOptionalService extends AbsLifecycleService {
}
