/*
 * Dagger factory for the dependency-free ProtocolVersionInterceptor. The factory itself is a
 * lazily created singleton, while get and newInstance make a new interceptor on each call.
 */
package io.jalrivik.basic.network;

import dagger.internal.Factory;

public final class ProtocolVersionInterceptorFactory implements Factory<ProtocolVersionInterceptor> {
    @Override
    public ProtocolVersionInterceptor get() {
        return newInstance();
    }

    public static ProtocolVersionInterceptorFactory getInstance() {
        return InstanceHolder.instance;
    }

    public static ProtocolVersionInterceptor newInstance() {
        return new ProtocolVersionInterceptor();
    }

    /**
     * Holder idiom: the JVM initialises this class on the first getInstance call, which yields one
     * shared factory without explicit locking.
     */
    private static final class InstanceHolder {
        private static final ProtocolVersionInterceptorFactory instance = new ProtocolVersionInterceptorFactory();
    }
}
