/*
 * Holds the callback, result and join point packed by HttpCallback.onSuccess; run ignores its own
 * argument and replays that stored state into HttpCallback.onSuccessBody, returning null because
 * onSuccess is void.
 */
package org.xutils.common;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure whose run() invokes the original onSuccess body
 */
public class OnSuccessClosure extends AroundClosure {
    public OnSuccessClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        HttpCallback.onSuccessBody((HttpCallback) state[0], state[1], (JoinPoint) state[2]);
        return null;
    }
}
