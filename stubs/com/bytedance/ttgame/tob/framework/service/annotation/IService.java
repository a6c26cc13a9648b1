// Stand-in for the host framework's service marker: every service found through ServiceManager.
package com.bytedance.ttgame.tob.framework.service.annotation;

public interface IService {
}
